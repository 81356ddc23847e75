package com.renmetix.app.utils;

import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;

public class MediaUtils {
    /**
     * Scan a media file.
     *
     * @param context  the Context to use
     * @param filePath   the path of file to be scan.
     * @param mime_type the MIME type of the file.
     */
    public static void scanMediaFile(Context context, String filePath, String mime_type, MediaScannerConnection.OnScanCompletedListener listener) {
        // An empty or non-regular path skips scanning but still calls the listener with a null
        // uri.
        if (TextUtils.isEmpty(filePath)) {
            if (listener != null) listener.onScanCompleted(filePath, null);
            return;
        }

        File file = new File(filePath);
        if (!DirectoryUtils.isRegularFile(file)) {
            if (listener != null) listener.onScanCompleted(filePath, null);
            return;
        }

        // A failed broadcast is ignored, and the direct scan is still tried.
        try {
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            intent.setData(Uri.fromFile(file));
            context.sendBroadcast(intent);
        } catch (Throwable tr) {
        }

        // On success the scanner calls the listener. On failure the catch calls it with a null
        // uri.
        try {
            MediaScannerConnection.scanFile(
                    context, new String[]{filePath}, new String[]{mime_type}, listener);
        } catch (Throwable tr) {
            // If we get an exception,notify the listener.
            if (listener != null) listener.onScanCompleted(filePath, null);
        }
    }
}
