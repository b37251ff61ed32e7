/*
 * Measures and empties the app's internal cache folder, and also its external cache folder when
 * the platform returns one. Sizes come from FileSizeUtil.sizeOf and are turned into text by
 * FileSizeUtil.formatSize. Clearing removes everything inside the folders but keeps the folders
 * themselves.
 */
package com.dorrivik.baselibrary.utils;

import android.content.Context;

import java.io.File;

/**
 * The app's cache folders (internal and external): their size and their clearing.
 */
public class DataCleanManager {

    public static String getTotalCacheSize(Context context) {
        long size = FileSizeUtil.sizeOf(context.getCacheDir());
        if (context.getExternalCacheDir() != null) {
            size += FileSizeUtil.sizeOf(context.getExternalCacheDir());
        }
        return FileSizeUtil.formatSize(size);
    }

    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        if (context.getExternalCacheDir() != null) {
            deleteContents(context.getExternalCacheDir());
        }
    }

    /**
     * Works depth first, so a folder's contents go before the folder, because File.delete fails on
     * a non-empty directory. listFiles gives null for a plain file or an I/O error, which ends the
     * recursion. A failed delete is ignored.
     */
    private static void deleteContents(File dir) {
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    deleteContents(child);
                }
                child.delete();
            }
        }
    }
}
