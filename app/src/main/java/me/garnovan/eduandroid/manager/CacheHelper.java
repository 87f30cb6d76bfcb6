/*
 * Measures and empties the app's internal and external cache directories by walking their trees
 * recursively. Either directory may be null when unavailable; a null directory counts as 0 and is
 * skipped.
 */
package me.garnovan.eduandroid.manager;

import android.content.Context;
import android.text.format.Formatter;

import java.io.File;

/**
 *    desc   : 应用缓存 (内部和外部缓存目录) 的大小和清理
 */
public final class CacheHelper {

    private CacheHelper() {}

    /** 缓存总大小, 如 "1.23 MB" */
    public static String formatSize(Context context) {
        long size = sizeOf(context.getCacheDir()) + sizeOf(context.getExternalCacheDir());
        return Formatter.formatFileSize(context, size);
    }

    /** 删除缓存目录下的全部内容 */
    public static void clear(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    private static long sizeOf(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        // listFiles returns null on an I/O error, and that subtree then counts as empty.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    private static void deleteContents(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // Children are emptied first because File.delete fails on a non-empty directory; the
            // cache directory itself stays.
            deleteContents(child);
            child.delete();
        }
    }
}
