/*
 * Tests EasyPermissions with Recorder, an activity whose callbacks append to calls in the order
 * they arrive. When a rationale is due, a dialog with the given text comes first. Its positive
 * button goes on to the system request, and its negative button reports denied. With no rationale
 * due, the request is made at once. Results are split into granted and denied lists per request
 * code, with all granted reported last when every permission was granted. A caller that is neither
 * an activity nor a fragment is refused.
 */
package com.renmetix.app.utils;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EasyPermissionsTest {
    private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    private static final String CAMERA = Manifest.permission.CAMERA;

    /**
     * Must be a public static nested class so that Robolectric can build it as an activity.
     */
    public static class Recorder extends Activity implements EasyPermissions.PermissionCallbacks {
        List<String> calls = new ArrayList<>();

        @Override
        public void onPermissionsAllGranted() {
            calls.add("all granted");
        }

        @Override
        public void onPermissionsGranted(int requestCode, List<String> perms) {
            calls.add(requestCode + " granted " + perms);
        }

        @Override
        public void onPermissionsDenied(int requestCode, List<String> perms) {
            calls.add(requestCode + " denied " + perms);
        }
    }

    private Recorder recorder = Robolectric.buildActivity(Recorder.class).setup().get();

    private AlertDialog requestWithRationaleDue() {
        // Makes the shadow package manager say a rationale is due, which is what makes
        // requestPermissions show the dialog first.
        shadowOf(recorder.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE, true);
        EasyPermissions.requestPermissions(recorder, "why", 7, STORAGE);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("why", shadowOf(dialog).getMessage().toString());
        return dialog;
    }

    private void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Idling the main looper runs the work the click posted, before the test checks its
        // effect.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void rationaleDialogGoesOnToTheRequestOrReportsDenied() {
        click(requestWithRationaleDue(), DialogInterface.BUTTON_POSITIVE);
        ShadowActivity.PermissionsRequest request = shadowOf(recorder).getLastRequestedPermission();
        assertEquals(7, request.requestCode);
        assertEquals(STORAGE, request.requestedPermissions[0]);

        click(requestWithRationaleDue(), DialogInterface.BUTTON_NEGATIVE);
        // Only the negative click produced a callback; the positive click only made the system
        // request.
        assertEquals("[7 denied [" + STORAGE + "]]", recorder.calls.toString());
    }

    @Test
    public void withoutRationaleTheRequestIsMadeAtOnce() {
        EasyPermissions.requestPermissions(recorder, "why", 7, STORAGE);
        assertNull(ShadowAlertDialog.getLatestDialog());
        assertEquals(7, shadowOf(recorder).getLastRequestedPermission().requestCode);
    }

    @Test
    public void resultsReportGrantedDeniedAndAllGranted() {
        int granted = PackageManager.PERMISSION_GRANTED, denied = PackageManager.PERMISSION_DENIED;
        // Request 3 mixes a grant and a denial, so it yields one granted call and one denied call
        // and no all granted. Request 4 grants everything, so all granted follows its granted
        // call.
        EasyPermissions.onRequestPermissionsResult(3, new String[]{STORAGE, CAMERA},
                new int[]{granted, denied}, recorder);
        EasyPermissions.onRequestPermissionsResult(4, new String[]{STORAGE}, new int[]{granted}, recorder);
        assertEquals("[3 granted [" + STORAGE + "], 3 denied [" + CAMERA + "], 4 granted [" + STORAGE
                + "], all granted]", recorder.calls.toString());
    }

    @Test(expected = IllegalArgumentException.class)
    public void callerThatIsNoActivityOrFragmentIsRefused() {
        // A plain Object gives EasyPermissions nothing to request permissions through.
        EasyPermissions.requestPermissions(new Object(), "why", 7, STORAGE);
    }
}
