/*
 * Checks DialogBuilder's overlay in a plain Robolectric activity. show adds the overlay to the
 * decor view. A tap on the image, on the area outside the content, on the tips icon or on the
 * close icon calls its listener and removes the overlay. overlay() finds the overlay as the parent
 * of the content container, so null means the dialog is gone. calls records listener calls in
 * order, so one string check covers which listeners ran and how often.
 */
package com.renmetix.app.dialog;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

import com.renmetix.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DialogBuilderTest {
    /**
     * A fresh activity for each test, because JUnit creates a new instance per test method.
     */
    private Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private List<String> calls = new ArrayList<>();

    private DialogBuilder imageDialog() {
        // A system icon is enough to fill the image view; the listener only records "image".
        return DialogBuilder.create(activity).setImageRes(android.R.drawable.ic_dialog_info)
                .setClickListener(new DialogBuilder.OnDialogConfirmListener() {
                    @Override
                    public void onImageClick() {
                        calls.add("image");
                    }
                });
    }

    private View overlay() {
        View content = activity.findViewById(R.id.fl_content_container);
        // Null once the overlay has been removed, because the content container can then no longer
        // be found in the activity.
        return content == null ? null : (View) content.getParent();
    }

    @Test
    public void imageTapCallsListenerAndDismisses() {
        imageDialog().show();
        View content = activity.findViewById(R.id.fl_content_container);
        // The overlay is a full-screen child of the decor view, and taps on its content stay there.
        assertSame(activity.getWindow().getDecorView(), overlay().getParent());
        // A touch on the content must be consumed and must leave the overlay up, so only taps
        // beside the content count as outside taps.
        assertTrue(content.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0)));
        assertNotNull(overlay());

        activity.findViewById(R.id.iv_img).performClick();
        assertEquals("[image]", calls.toString());
        assertNull(overlay());
    }

    @Test
    public void outsideTapDismisses() {
        imageDialog().setOutsideClickListener(new BaseDialog.OutsideClickListener() {
            @Override
            public void onOutsideClick() {
                calls.add("outside");
            }
        }).show();
        // Clicking the overlay itself stands for a tap outside the content.
        overlay().performClick();
        assertEquals("[outside]", calls.toString());
        assertNull(overlay());
    }

    @Test
    public void iconsShowAndTheirTapsCallListenersAndDismiss() {
        BaseDialog dialog = imageDialog().setTipsIcon(android.R.drawable.ic_menu_help, new BaseDialog.TipsListener() {
            @Override
            public void onTipsClick() {
                calls.add("tips");
            }
        }).setCloseIcon(android.R.drawable.ic_menu_close_clear_cancel, new BaseDialog.CloseListener() {
            @Override
            public void onClose() {
                calls.add("close");
            }
        });
        dialog.show();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_tips).getVisibility());
        activity.findViewById(R.id.iv_tips).performClick();
        assertNull(overlay());

        // The same dialog is shown again after the tips tap dismissed it, so one built dialog can
        // be shown more than once.
        dialog.show();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_close).getVisibility());
        activity.findViewById(R.id.iv_close).performClick();
        assertEquals("[tips, close]", calls.toString());
        assertNull(overlay());
    }
}
