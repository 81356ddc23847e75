package com.renmetix.app.utils;

import android.content.DialogInterface;

/**
 * Dialog button listener that goes on to the system request with the captured caller, permissions
 * and request code. The caller is checked again there.
 */
final class EasyPermissions$2 implements DialogInterface.OnClickListener {
    final Object val$caller;
    final String[] val$perms;
    final int val$requestCode;

    EasyPermissions$2(Object caller, String[] perms, int requestCode) {
        this.val$caller = caller;
        this.val$perms = perms;
        this.val$requestCode = requestCode;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        EasyPermissions.executePermissionRequest(this.val$caller, this.val$perms, this.val$requestCode);
    }
}
