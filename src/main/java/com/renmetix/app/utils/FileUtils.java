/*
 * File helpers: copying a stream to a file, an external location lookup delegated to
 * ExternalStorageUtils, and extension parsing.
 */
package com.renmetix.app.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 文件基本操作封装
 */

public class FileUtils {
    static String dataFilePathKey = "data_file_path";

    /**
     * @param is the InputStream to read data from.
     * @param f  the File to write data to.
     * @return true if all data was successfully copied,otherwise false.
     */
    public static final boolean copyStream(InputStream is, File f) {
        try {
            // Any existing target is deleted before the new file is opened.
            if (f.exists()) org.apache.commons.io.FileUtils.deleteQuietly(f);
            FileOutputStream fos = new FileOutputStream(f);
            byte[] data = new byte[4096];
            int read = 0;
            try {
                // read returns -1 at the end of the stream; a read of zero bytes writes nothing
                // and the loop continues.
                while ((read = is.read(data)) >= 0) {
                    fos.write(data, 0, read);
                }
            } finally {
                // Flush and close run even if copying throws; the IOException then makes the
                // method return false. The input stream is left open for the caller.
                fos.flush();
                fos.close();
            }
            return true;
        } catch (IOException e) {
        }
        return false;
    }

    public static File getExternalFile(String fileName) {
        return ExternalStorageUtils.getExternalFile(fileName);
    }

    public static String getExtensionOrDefault(String filePath, String defaultExtension) {
        String ext = getExtension(filePath);
        if (ext != null) {
            return ext;
        } else {
            return defaultExtension;
        }
    }

    public static String getExtension(String filename) {
        String suffix = null;
        if (filename != null) {
            int length = filename.length();
            int dot = filename.lastIndexOf(".");
            // The pre-increment steps past the dot, so "a.jpg" gives "jpg", while "a." and "noext"
            // give null.
            if ((dot >= 0) && (++dot < length)) {
                suffix = filename.substring(dot);
            }
        }

        return suffix;
    }

}
