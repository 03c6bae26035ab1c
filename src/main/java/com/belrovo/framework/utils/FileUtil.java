package com.belrovo.framework.utils;

import java.io.File;
import java.text.DecimalFormat;

/**
 * Small file-system helpers working on paths.
 */
public class FileUtil {

    public static boolean isFileExist(String path) {
        return path != null && new File(path).exists();
    }

    /**
     * Deletes a single file; false when it is missing, a directory or cannot be removed.
     */
    public static boolean deleteFile(String path) {
        if (path == null) {
            return false;
        }
        File file = new File(path);
        // The isFile check comes first, so a directory, even an empty one, is never removed here.
        return file.isFile() && file.delete();
    }

    /**
     * Deletes a directory with everything below it.
     */
    public static boolean deleteDirectory(String path) {
        if (path == null) {
            return false;
        }
        File dir = new File(path);
        if (!dir.isDirectory()) {
            return false;
        }
        // listFiles gives null on an I/O error, and then only the directory itself is tried.
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    // Failures among the children are ignored. The result comes from dir.delete()
                    // alone, which fails while anything is left inside.
                    deleteDirectory(child.getAbsolutePath());
                } else {
                    child.delete();
                }
            }
        }
        return dir.delete();
    }

    /**
     * Human-readable size: B, KB, MB or GB with two decimals.
     */
    public static String FormetFileSize(long size) {
        // For example, 1023 gives "1023B" and 1536 gives "1.50KB". The decimal separator follows
        // the default locale.
        DecimalFormat df = new DecimalFormat("#0.00");
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return df.format(size / 1024.0) + "KB";
        } else if (size < 1024 * 1024 * 1024) {
            return df.format(size / (1024.0 * 1024)) + "MB";
        }
        return df.format(size / (1024.0 * 1024 * 1024)) + "GB";
    }
}
