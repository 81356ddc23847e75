package com.renmetix.app.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.util.DisplayMetrics;
import android.util.TypedValue;

/**
 * 上下文相关工具类
 */

public class ContextUtils {
    /**
     * Pixel width of the activity's default display.
     */
    public static int getScreenWidth(Activity activity) {
        return activity.getWindowManager().getDefaultDisplay().getWidth();
    }

    public static int getScreenHeight(Activity activity) {
        return activity.getWindowManager().getDefaultDisplay().getHeight();
    }

    /**
     * Converts density-independent pixels to physical pixels
     *
     * @param context The display context
     * @param dpSize  The dp size value
     * @return The converted pixels
     */
    public static int dpToPx(Context context, float dpSize) {
        // Uses the resources' current display metrics, so the result follows the device density.
        return dpToPxForMetrics(context.getResources().getDisplayMetrics(), dpSize);
    }

    /**
     * Converts density-independent pixels to physical pixels
     *
     * @param metrics The display metrics
     * @param dpSize  The dp size value
     * @return The converted pixels
     */
    public static int dpToPxForMetrics(DisplayMetrics metrics, float dpSize) {
        // Rounded to the nearest pixel. For example, 20 dp at density 2.75 is 55 px, and 1 dp at
        // 1.5 rounds up to 2.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpSize,
                metrics));
    }

    /**
     * Approximate whether the {@code context} instance is in a connected state
     *
     * @param context The inquiring context
     * @return {@code true} if network is already up, {@code false} otherwise
     */
    public static boolean isNetworkAvailable(Context context) {
        // Stays false for a null context, a missing service, or any exception. With no active
        // network, getActiveNetworkInfo gives null, and the call on it lands in the catch.
        boolean availableNetwork = false;
        if (context != null) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm != null) {
                try {
                    NetworkInfo networkInfo = cm.getActiveNetworkInfo();
                    if (networkInfo.isAvailable() && networkInfo.isConnected()) {
                        availableNetwork = true;
                    }
                } catch (Exception ex) {
                }
            }
        }

        return availableNetwork;
    }

    /**
     * Safe wrapper for {@link Context#startActivity}
     *
     * @param context  Regular context
     * @param intent   The Intent that ActivityManager will finally receive
     * @see #startActivityWithOptions(Context, android.content.Intent, android.os.Bundle)
     * @return {@code true} if invocation succeeded; {@code false} otherwise
     */
    public static boolean startActivitySafely(Context context, Intent intent) {
        return startActivityWithOptions(context, intent, null);
    }

    /**
     * Handy entrance of {@link Context#startActivity}
     * In which the target activity is never critical
     *
     * @param context Context from which a new component starts
     * @param intent  A description of an Intent that is being prepared for the target component
     * @param bundle  Option modifiers for started component
     * @return {@code true} if invocation succeeded; {@code false} otherwise
     */
    public static boolean startActivityWithOptions(Context context, Intent intent, @Nullable Bundle bundle) {
        // Starting from a context that is not an Activity needs NEW_TASK, or the framework throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Always added. It changes the caller's intent, and an existing target instance in the
        // task has the activities above it finished.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        boolean invoked = false;
        // Any Throwable, such as a missing target activity, gives false instead of propagating.
        try {
            ActivityCompat.startActivity(context, intent, bundle);
            invoked = true;
        } catch (Throwable tr) {
            // ignored, reported through the return value
        }

        return invoked;
    }

}
