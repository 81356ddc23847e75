package com.renmetix.app.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;

/**
 * Finds views under one item view, each looked up once and kept after that.
 */
public class ViewHolder {
    private SparseArray<View> views = new SparseArray<>();
    private View itemView;

    public static ViewHolder create(Context context, View itemView) {
        return new ViewHolder(itemView);
    }

    private ViewHolder(View itemView) {
        this.itemView = itemView;
    }

    /**
     * A lookup that finds no view stores null, so that id is searched again on the next call.
     */
    public View findViewById(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return view;
    }
}
