/*
 * Device checks built on Build fields and on system properties read through the getprop shell
 * command.
 */
package com.renmetix.app.utils;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class RomUtils {
    public static boolean isXiaomiDevice() {
        String manufacturer = Build.MANUFACTURER;
        // Logs manufacturer and model, then returns true only for an exact, case-sensitive match
        // of the manufacturer against the literal.
        Log.i("test_xiaomi", "Build.MANUFACTURER = " + manufacturer + " ,Build.MODEL = " + Build.MODEL);
        if (!TextUtils.isEmpty(manufacturer) && manufacturer.equals("Xiaomi")) {
            final String KEY_MIUI_VERSION_TIME = "ro.miui.version.code_time";
            String versionTime = getSystemProperty(KEY_MIUI_VERSION_TIME);
        }
        return manufacturer.equals("Xiaomi");
    }

    public static String getSystemProperty(String propName) {
        String line;
        BufferedReader input = null;
        Process p = null;
        try {
            // Runs getprop with the property name appended and reads only the first output line.
            // An I/O failure returns null, and so does output with no lines.
            p = Runtime.getRuntime().exec("getprop " + propName);
            input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            line = input.readLine();
            input.close();
        } catch (IOException ex) {
            return null;
        } finally {
            if (input != null) {
                try {
                    // Closing again after the earlier close does no harm, because
                    // BufferedReader.close can be called repeatedly.
                    input.close();
                } catch (IOException e) {}
            }
            // Ends the child and closes its streams.
            if (p != null) p.destroy();
        }
        return line;
    }
}
