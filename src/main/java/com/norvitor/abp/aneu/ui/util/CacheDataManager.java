/*
 * Sums the app's cache usage by walking both cache folders depth-first and adding up every file's
 * length.
 */
package com.norvitor.abp.aneu.ui.util;

import android.content.Context;

import java.io.File;

public class CacheDataManager {

    /**
     * Bytes of all files under the app's cache folder and its external cache folder.
     */
    public static long getTotalCacheSize(Context context) {
        return getFolderSize(context.getCacheDir()) + getFolderSize(context.getExternalCacheDir());
    }

    private static long getFolderSize(File file) {
        // getExternalCacheDir returns null when external storage is unavailable. That folder then
        // counts as 0.
        if (file == null) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] files = file.listFiles();
        // listFiles returns null for a folder it cannot read, which then adds nothing.
        if (files != null) {
            for (File child : files) {
                size += getFolderSize(child);
            }
        }
        return size;
    }
}
