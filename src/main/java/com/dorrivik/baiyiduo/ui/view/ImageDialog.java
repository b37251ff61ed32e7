/*
 * Builds a dialog entirely in code: a white vertical column holding a text line, a square picture
 * that Glide loads from a URL, and a tappable text that closes the dialog and then tells the
 * listener. The listener can be set after construction through the chained setter, because the
 * click handler reads the field only when tapped.
 */
package com.dorrivik.baiyiduo.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baselibrary.utils.ScreenUtil;

/**
 * Shows a code with its picture (the pickup code and its QR code) and one button.
 */
public class ImageDialog extends Dialog {

    private OnButtonClick listener;

    public ImageDialog(Context context, String code, String right, String imageUrl, boolean canceledOnTouchOutside) {
        super(context, R.style.Theme_dialog);
        setCanceledOnTouchOutside(canceledOnTouchOutside);
        // The picture is a square two thirds of the screen width, so a 1080-pixel-wide screen
        // gives a 720 by 720 image.
        int size = ScreenUtil.getScreenWidth(context) * 2 / 3;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setBackgroundColor(context.getResources().getColor(R.color.white));
        // Padding values are raw pixels, not dp, so their visual size depends on the screen
        // density.
        root.setPadding(30, 30, 30, 30);
        TextView tvCode = new TextView(context);
        tvCode.setText(code);
        tvCode.setTextSize(18);
        tvCode.setTextColor(context.getResources().getColor(R.color.txt_33));
        root.addView(tvCode);
        ImageView ivCode = new ImageView(context);
        root.addView(ivCode, new LinearLayout.LayoutParams(size, size));
        // Glide loads the image asynchronously, so it can appear after the dialog is already
        // shown.
        Glide.with(context).load(imageUrl).into(ivCode);
        TextView tvRight = new TextView(context);
        tvRight.setText(right);
        tvRight.setTextSize(16);
        tvRight.setPadding(30, 30, 30, 10);
        tvRight.setTextColor(context.getResources().getColor(R.color.main_color));
        root.addView(tvRight);
        setContentView(root);
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before the listener runs, so it closes whether or not a
                // listener is set.
                dismiss();
                if (listener != null) {
                    listener.OnRightClick();
                }
            }
        });
    }

    /**
     * Returns this so the listener can be chained right after the constructor.
     */
    public ImageDialog setOnButtonClickListener(OnButtonClick listener) {
        this.listener = listener;
        return this;
    }

    public interface OnButtonClick {
        void OnRightClick();
    }
}
