package com.renmetix.app.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.StringRes;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Runtime permission helper. The caller must be an Activity or a support Fragment, or a framework
 * Fragment on API 23 or higher.
 */
public class EasyPermissions {

    /**
     * Returns true for an empty perms list.
     */
    public static boolean hasPermissions(Context context, String... perms) {
        // Always return true for SDK < M
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {

            return true;
        }

        for (String perm : perms) {
            // Stops at the first permission not granted.
            boolean hasPerm = (ContextCompat.checkSelfPermission(context, perm) == PackageManager.PERMISSION_GRANTED);
            if (!hasPerm) {
                return false;
            }
        }

        return true;
    }

    /**
     * @param object      An Activity or Fragment to request permissions.
     * @param rationale   A rationale for the request, shown when the system says it is due
     * @param requestCode A requestCode to be returned on the onRequestPermissionsResult callback
     * @param perms       A list of permissions to request
     */
    public static void requestPermissions(Object object, String rationale, int requestCode, String... perms) {
        // Uses the framework OK and Cancel strings for the rationale dialog's buttons.
        requestPermissionsWithRationale(object, rationale,
                android.R.string.ok,
                android.R.string.cancel,
                requestCode, perms);
    }

    /**
     * request permissions; when the rationale is due, it is shown first in a dialog whose positive
     * button goes on to the request and whose negative button reports the permissions denied
     *
     * @param object A Activity or Fragment to request permissions
     * @param rationale A rationale for the request
     * @param positiveButton A positive button string
     * @param negativeButton A negative button string
     * @param requestCode A normal permission request code
     * @param perms A list of permissions to request
     */
    public static void requestPermissionsWithRationale(Object object, String rationale,
                                                       @StringRes int positiveButton, @StringRes int negativeButton,
                                                       int requestCode, String... perms) {
        // An unsupported caller throws IllegalArgumentException before any request is made.
        checkCallerValid(object);
        boolean shouldShowRationale = false;
        for (String perm : perms) {
            shouldShowRationale = shouldShowRationale || shouldShowRationale(object, perm);
        }

        // The result of the system request arrives in the caller's onRequestPermissionsResult,
        // which should forward it here.
        if (shouldShowRationale) {
            new AlertDialog.Builder(getActivity(object))
                    .setMessage(rationale)
                    .setPositiveButton(positiveButton, new RequestClickListener(object, perms, requestCode))
                    .setNegativeButton(negativeButton, new DenyClickListener(object, requestCode, perms))
                    .show();
        } else {
            executePermissionRequest(object, perms, requestCode);
        }
    }

    /**
     * permission and grantResults are parallel arrays, and grantResults must be at least as long.
     * Callbacks reach only a caller implementing PermissionCallbacks. They come in order: granted,
     * then denied, then all-granted, and all-granted only when nothing was denied. Empty arrays
     * produce no callbacks.
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permission, int[] grantResults,
                                                  Object object) {
        checkCallerValid(object);
        // Make a collection of granted and denied permissions from the request.
        ArrayList<String> granted = new ArrayList<>();
        ArrayList<String> denied = new ArrayList<>();

        for (int i = 0; i < permission.length; i++) {
            String perm = permission[i];
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(perm);
            } else {
                denied.add(perm);
            }
        }
        // Report granted permissions, if any.
        if (!granted.isEmpty()
                && object instanceof PermissionCallbacks) {
            ((PermissionCallbacks) object).onPermissionsGranted(requestCode, granted);
        }

        // Report denied permissions, if any.
        if (!denied.isEmpty()
                && object instanceof PermissionCallbacks) {
            ((PermissionCallbacks) object).onPermissionsDenied(requestCode, denied);
        }

        // If all permissions were granted, report that too
        if (!granted.isEmpty() && denied.isEmpty()
                && object instanceof PermissionCallbacks) {
            ((PermissionCallbacks) object).onPermissionsAllGranted();
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    private static boolean shouldShowRationale(Object object, String perm) {
        if (object instanceof Activity) {
            return ActivityCompat.shouldShowRequestPermissionRationale((Activity) object, perm);
        } else if (object instanceof Fragment) {
            return ((Fragment) object).shouldShowRequestPermissionRationale(perm);
        } else if (object instanceof android.app.Fragment) {
            return ((android.app.Fragment) object).shouldShowRequestPermissionRationale(perm);
        } else {
            return false;
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    static void executePermissionRequest(Object object, String[] perms, int requestCode) {
        checkCallerValid(object);

        if (object instanceof Activity) {
            ActivityCompat.requestPermissions((Activity) object, perms, requestCode);
        } else if (object instanceof Fragment) {
            ((Fragment) object).requestPermissions(perms, requestCode);
        } else if (object instanceof android.app.Fragment) {
            ((android.app.Fragment) object).requestPermissions(perms, requestCode);
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private static Activity getActivity(Object object) {
        if (object instanceof Activity) {
            return ((Activity) object);
        } else if (object instanceof Fragment) {
            return ((Fragment) object).getActivity();
        } else if (object instanceof android.app.Fragment) {
            return ((android.app.Fragment) object).getActivity();
        } else {
            return null;
        }

    }

    /**
     * A framework Fragment is accepted only from API 23, where its requestPermissions exists.
     */
    private static void checkCallerValid(Object object) {
        boolean isActivity = object instanceof Activity;
        boolean isSupportFragment = object instanceof Fragment;
        boolean isAppFragment = object instanceof android.app.Fragment;
        boolean isMinSdkM = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;

        if (!(isSupportFragment || isActivity || (isAppFragment && isMinSdkM))) {
            if (isAppFragment) {
                throw new IllegalArgumentException(
                        "Target SDK needs to be greater than 23 if caller is android.app.Fragment");
            } else {
                throw new IllegalArgumentException("Caller must be an Activity or a Fragment.");
            }
        }
    }

    /**
     * Dialog button listener that reports every captured permission as denied without asking the
     * system.
     */
    static final class DenyClickListener implements DialogInterface.OnClickListener {
        final Object caller;
        final int requestCode;
        final String[] perms;

        DenyClickListener(Object caller, int requestCode, String[] perms) {
            this.caller = caller;
            this.requestCode = requestCode;
            this.perms = perms;
        }

        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
            // Only a caller implementing PermissionCallbacks hears of it. Any other caller gets
            // nothing.
            if (this.caller instanceof EasyPermissions.PermissionCallbacks) {
                ((EasyPermissions.PermissionCallbacks)this.caller).onPermissionsDenied(this.requestCode, Arrays.asList(this.perms));
            }

        }
    }

    /**
     * Dialog button listener that goes on to the system request with the captured caller, permissions
     * and request code. The caller is checked again there.
     */
    static final class RequestClickListener implements DialogInterface.OnClickListener {
        final Object caller;
        final String[] perms;
        final int requestCode;

        RequestClickListener(Object caller, String[] perms, int requestCode) {
            this.caller = caller;
            this.perms = perms;
            this.requestCode = requestCode;
        }

        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
            EasyPermissions.executePermissionRequest(this.caller, this.perms, this.requestCode);
        }
    }

    /**
     * PermissionCallback
     */
    public interface PermissionCallbacks extends ActivityCompat.OnRequestPermissionsResultCallback {

        /**
         * Called when all the permissions is granted
         */
        void onPermissionsAllGranted();

        /**
         * Called when some permissions are granted
         */
        void onPermissionsGranted(int requestCode,List<String> perms);

        /**
         * Called when some permissions are denied
         */
        void onPermissionsDenied(int requestCode,List<String> perms);

    }
}
