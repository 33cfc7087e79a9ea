package com.norvitor.abp.aneu.ui.util;

public class Constant {

    /**
     * Bytes per second at the end of the speed dial: a count of totalBytes puts the needle at
     * 180°. 10 MB/s.
     */
    public static float totalBytes = 10 * 1024 * 1024;
}
