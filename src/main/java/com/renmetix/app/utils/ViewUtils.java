package com.renmetix.app.utils;

import android.view.View;
import android.view.ViewGroup;

public class ViewUtils {
    /**
     * Takes the view out of its parent. A view with no parent stays as it is.
     */
    public static void removeView(View view) {
        // instanceof is false for a null parent, so no separate null check is needed.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
