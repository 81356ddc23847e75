package com.renmetix.app.utils;

import android.os.Environment;

import java.io.File;

public class DirectoryUtils {
    /**
     * Check if we can read and write the external storage.
     *
     * @return true if we can read and write the external storage.
     */
    public static boolean isExternalStorageMounted() {
        // Only MEDIA_MOUNTED counts. A read-only mount gives false.
        return (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED));
    }

    /**
     * Create a directories path.
     *
     * @return true if the directory exists (were created), false otherwise.
     */
    public static boolean ensureDir(File directory) {
        // False for null. A missing path is created with its parents. An existing non-directory is
        // handed to the call below and then recreated as a directory, and that gives true only if
        // both steps succeed.
        boolean result = false;
        if (directory != null) {
            if (!directory.exists()) {
                result = directory.mkdirs();
            } else if (directory.isDirectory()) {
                result = true;
            } else {
                // It is not a directory,delete the file
                if (org.apache.commons.io.FileUtils.deleteQuietly(directory) && (directory.mkdirs()))
                    result = true;
            }
        }
        return result;
    }

    /**
     * Ensure a directory and check if it is writable.
     *
     * @return true if the directory exists and is writable. In other
     * case false.
     */
    public static boolean isWritableDir(File root) {
        boolean result = false;
        // Checks canWrite only after the directory is ensured, so missing directories get created
        // as a side effect.
        if (ensureDir(root)) {
            result = root.canWrite();
        }
        return result;
    }

    /**
     * Checks if the folder exists
     *
     * @param folder the destination folder.
     * @return true if the folder exists destination folder; false otherwise
     */
    public static boolean existsFile(File folder) {
        return (folder != null) && folder.exists();
    }

    /**
     * Checks if the specified folder exists and is a regular file
     *
     * @param file the destination File
     * @return true if the specified folder exists and is a regular file; false otherwise
     */
    public static final boolean isRegularFile(File file) {
        // False for null, a missing path, or a directory.
        return existsFile(file) && file.isFile();
    }
}
