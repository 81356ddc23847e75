/*
 * Image-only dialog. It supplies dialog_img as content and, while binding, shows the chosen
 * drawable and makes a tap on it call the confirm listener and then dismiss. setImageRes and
 * setClickListener must be called before show(), because bindContent reads them during show. With
 * imageRes 0 the image keeps its layout default and gets no click handler.
 */
package com.renmetix.app.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.renmetix.app.R;
import com.renmetix.app.adapter.ViewHolder;

public class DialogBuilder extends BaseDialog {
    private OnDialogConfirmListener clickListener;
    private int imageRes = 0;

    public static DialogBuilder create(Activity activity) {
        return new DialogBuilder(activity);
    }

    public DialogBuilder(Activity activity) {
        super(activity);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.dialog_img;
    }

    @Override
    public void bindContent(ViewHolder viewHolder, BaseDialog dialog) {
        ImageView imageView = (ImageView) viewHolder.findViewById(R.id.iv_img);
        if (imageRes != 0) {
            imageView.setImageResource(imageRes);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (clickListener != null) clickListener.onImageClick();
                    // The listener runs first, then the overlay is removed.
                    dismiss();
                }
            });
        }
    }

    public DialogBuilder setImageRes(int imageRes) {
        this.imageRes = imageRes;
        return this;
    }

    public DialogBuilder setClickListener(OnDialogConfirmListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }

    public interface OnDialogConfirmListener {
        void onImageClick();
    }
}
