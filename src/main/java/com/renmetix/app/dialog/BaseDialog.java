/*
 * Draws a modal overlay by adding a full-screen view to the activity window's decor view, not by
 * using a system Dialog. Subclasses supply the content layout and bind it. Callers set icons and
 * listeners first, then call show(). show() removes any earlier overlay, inflates the base layout,
 * inserts and binds the content, wires listeners, applies the icons and attaches the result to the
 * window. Icon settings are read only during show(), so changes made later take effect on the next
 * show().
 */
package com.renmetix.app.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.renmetix.app.R;
import com.renmetix.app.adapter.ViewHolder;
import com.renmetix.app.utils.ContextUtils;
import com.renmetix.app.utils.ViewUtils;

public abstract class BaseDialog {
    /**
     * Refreshed from getContentLayoutId on every initView.
     */
    public int contentLayoutId;
    private Window window;
    private View rootView;
    private Activity activity;

    /**
     * Used as the tips icon's bottom margin and the close icon's top margin; at density 2.0 it
     * becomes 40 px.
     */
    private int marginDp = 20;
    private boolean dismissOnClick = true;
    private OutsideClickListener outsideClickListener;

    /**
     * Alpha bf is 191 of 255, so the dim layer is black at roughly 75% opacity.
     */
    private int backgroundColor = Color.parseColor("#bf000000");


    /**
     * The tips icon & listener
     */
    private ImageView tipsView;
    /**
     * Zero means no icon, and applyIcons then leaves the tips view as the layout defines it.
     */
    private int tipsIconRes;
    private TipsListener tipsListener;
    public interface TipsListener {
        void onTipsClick();
    }

    /**
     * The close icon & listener
     */
    private ImageView closeView;
    private int closeIconRes;
    private CloseListener closeListener;
    public interface CloseListener {
        void onClose();
    }


    public BaseDialog(Activity activity) {
        this.activity = activity;
    }

    public abstract int getContentLayoutId();

    public abstract void bindContent(ViewHolder viewHolder, BaseDialog dialog);

    /**
     * Every call inflates a fresh root. show() first takes off the overlay of an earlier show(),
     * so one dialog has one overlay at a time.
     */
    public void initView(boolean showIcons) {
        contentLayoutId = getContentLayoutId();
        window = this.activity.getWindow();
        // Inflated with no parent, so attachToWindow has to supply the match_parent layout params.
        rootView = LayoutInflater.from(activity).inflate(R.layout.dialog_base, null);

        FrameLayout flContentContainer = rootView.findViewById(R.id.fl_content_container);
        View contentView = LayoutInflater.from(activity).inflate(contentLayoutId, null);
        flContentContainer.addView(contentView);
        // Even a null listener makes the container clickable, so taps on the content are consumed
        // and never reach the root's dismiss handler.
        flContentContainer.setOnClickListener(null);

        tipsView = rootView.findViewById(R.id.iv_tips);
        closeView = rootView.findViewById(R.id.iv_close);

        ViewHolder contentViewHolder = ViewHolder.create(activity, contentView);
        // Runs after the content view is in the container and before the root listener and icons
        // are set up.
        bindContent(contentViewHolder, this);

        setupListeners();

        if (showIcons) {
            applyIcons();
        }

    }

    public BaseDialog show() {
        // initView replaces rootView, so the previous overlay must be detached first or it would
        // stay on screen.
        if (rootView != null) ViewUtils.removeView(rootView);
        initView(true);
        attachToWindow();
        return this;
    }

    private void attachToWindow() {
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams
                (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ViewGroup decorView = (ViewGroup) window.getDecorView();
        // Putting the overlay in the decor view draws it above the activity's content.
        decorView.addView(rootView, params);
    }

    protected void applyIcons() {

        // Each icon is shown and wired only when its resource is non-zero; a zero leaves that view
        // untouched.
        if (tipsIconRes != 0) {
            tipsView.setVisibility(View.VISIBLE);
            tipsView.setImageResource(tipsIconRes);
            tipsView.setOnClickListener(new ButtonClickListener(tipsView.getId()));
        }

        if (closeIconRes != 0) {
            closeView.setVisibility(View.VISIBLE);
            closeView.setImageResource(closeIconRes);
            closeView.setOnClickListener(new ButtonClickListener(closeView.getId()));
        }
        // BottomMargin = TopMargin = marginDp
        int marginPx = ContextUtils.dpToPx(getActivity(), marginDp);
        ((ViewGroup.MarginLayoutParams) tipsView.getLayoutParams()).bottomMargin = marginPx;
        ((ViewGroup.MarginLayoutParams) closeView.getLayoutParams()).topMargin = marginPx;
    }

    private void setupListeners() {
        // A tap on the dim area dismisses the overlay (dismissOnClick starts true) and then
        // notifies the outside-click listener.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dismissOnClick) dismiss();
                if (outsideClickListener != null) {
                    outsideClickListener.onOutsideClick();
                }
            }
        });

        rootView.setBackgroundColor(backgroundColor);
    }

    protected void dismiss() {
        // Posting to the UI thread lets dismiss be called from any thread; on the UI thread it
        // runs at once.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ViewUtils.removeView(rootView);
            }
        });
    }

    public BaseDialog setTipsIcon(int tipsIconRes, TipsListener tipsListener) {
        this.tipsIconRes = tipsIconRes;
        this.tipsListener = tipsListener;
        return this;
    }

    public BaseDialog setCloseIcon(int closeIconRes, CloseListener closeListener) {
        this.closeIconRes = closeIconRes;
        this.closeListener = closeListener;
        return this;
    }

    public BaseDialog setOutsideClickListener(OutsideClickListener outsideClickListener) {
        this.outsideClickListener = outsideClickListener;
        return this;
    }

    public Activity getActivity() {
        return activity;
    }

    public class ButtonClickListener implements View.OnClickListener {
        int viewId;

        public ButtonClickListener(int viewId) {
            this.viewId = viewId;
        }

        @Override
        public void onClick(View view) {
            // Dispatches on the id captured at creation. Every button tap dismisses the overlay
            // after its listener runs.
            if (viewId == R.id.iv_tips) {
                if (tipsListener != null) tipsListener.onTipsClick();
            } else if (viewId == R.id.iv_close) {
                if (closeListener != null) closeListener.onClose();
            }
            dismiss();
        }
    }


    /**
     * Outside click
     */
    public interface OutsideClickListener {
        void onOutsideClick();
    }
}
