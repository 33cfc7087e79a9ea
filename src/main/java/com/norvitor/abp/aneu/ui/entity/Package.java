package com.norvitor.abp.aneu.ui.entity;

/**
 * A found .apk file and its check state: the same row as an audio file (type 0 a file row; 1 and
 * 2 are ad rows the screen inserts).
 */
public class Package extends Music {
}
