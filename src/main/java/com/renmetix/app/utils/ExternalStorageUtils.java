package com.renmetix.app.utils;

import android.os.Environment;

import java.io.File;

/**
 * Resolves locations under the external storage root and returns null when storage is unmounted or
 * not writable.
 */
public class ExternalStorageUtils {
    public static File getExternalFile(String fileName) {
        File result = null;
        File root = getExternalStorageDir();
        if (root != null) {
            result = new File(root, fileName);
            // fileName is treated as a directory: isWritableDir creates it, replacing a plain file
            // of that name, so "pics" yields <root>/pics, or null if it can't be made writable.
            if (!DirectoryUtils.isWritableDir(result))
                result = null;
        }
        return result;
    }

    public static File getExternalStorageDir() {
        File result = null;
        if (DirectoryUtils.isExternalStorageMounted()) {
            File rootDirectory = Environment.getExternalStorageDirectory();
            if (DirectoryUtils.isWritableDir(rootDirectory)) {
                result = rootDirectory;
            }
        }
        return result;
    }

}
