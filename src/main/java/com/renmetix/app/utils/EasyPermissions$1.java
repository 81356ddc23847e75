package com.renmetix.app.utils;

import android.content.DialogInterface;

import java.util.Arrays;

/**
 * Dialog button listener that reports every captured permission as denied without asking the
 * system.
 */
final class EasyPermissions$1 implements DialogInterface.OnClickListener {
    final Object val$caller;
    final int val$requestCode;
    final String[] val$perms;

    EasyPermissions$1(Object caller, int requestCode, String[] perms) {
        this.val$caller = caller;
        this.val$requestCode = requestCode;
        this.val$perms = perms;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Only a caller implementing PermissionCallbacks hears of it. Any other caller gets
        // nothing.
        if (this.val$caller instanceof EasyPermissions.PermissionCallbacks) {
            ((EasyPermissions.PermissionCallbacks)this.val$caller).onPermissionsDenied(this.val$requestCode, Arrays.asList(this.val$perms));
        }

    }
}
