/*
 * Bottom sheet built in code, without a layout file, that sends one Bitmap to WeChat or moments
 * through ShareUtil, or saves it with BitmapUtil. The caller sets the bitmap with setImageUrl
 * before showing the sheet, and onClick reads it at tap time. Every tap, including 取消, closes the
 * sheet.
 */
package com.dorrivik.baiyiduo.ui.fragment.dialog;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.utils.ShareUtil;
import com.dorrivik.baselibrary.utils.AppUtil;
import com.dorrivik.baselibrary.utils.BitmapUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Bottom sheet for a rendered picture (a card or poster): send it to WeChat or moments, or save it.
 */
public class ShareBitMapDialogFra extends DialogFragment implements View.OnClickListener {

    /**
     * Set by setImageUrl; it must be set before a share or save option is tapped.
     */
    private Bitmap bitmap;
    private TextView tvWx, tvPyq, tvSave, tvCancel;

    public void setImageUrl(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(getResources().getColor(R.color.white));
        LinearLayout row = new LinearLayout(getContext());
        // The three options share one horizontal row in equal thirds; 取消 sits on its own
        // full-width line below.
        tvWx = item(row, "微信");
        tvPyq = item(row, "朋友圈");
        tvSave = item(row, "保存图片");
        root.addView(row);
        tvCancel = new TextView(getContext());
        tvCancel.setText("取消");
        tvCancel.setGravity(Gravity.CENTER);
        // Padding values are raw pixels, not dp.
        tvCancel.setPadding(0, 30, 0, 30);
        tvCancel.setTextColor(getResources().getColor(R.color.txt_66));
        tvCancel.setOnClickListener(this);
        root.addView(tvCancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    /**
     * Creates one option, registers this as its click listener, and adds it to row with width 0
     * and weight 1, so every option in the row takes an equal share of its width.
     */
    private TextView item(LinearLayout row, String text) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(0, 40, 0, 40);
        tv.setTextColor(getResources().getColor(R.color.txt_33));
        tv.setOnClickListener(this);
        row.addView(tv, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return tv;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set here because the dialog window exists by onResume: transparent background, bottom
        // gravity and full screen width.
        Window window = getDialog().getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = AppUtil.getScreenWidth(getContext());
        window.setAttributes(layoutParams);
    }

    @Override
    public void onClick(View v) {
        // Options are told apart by reference. 取消 matches no branch and only reaches dismiss.
        if (v == tvWx) {
            ShareUtil.getInstance().share(getActivity(), bitmap, SHARE_MEDIA.WEIXIN);
        } else if (v == tvPyq) {
            ShareUtil.getInstance().share(getActivity(), bitmap, SHARE_MEDIA.WEIXIN_CIRCLE);
        } else if (v == tvSave) {
            BitmapUtil.SaveImage(getContext(), bitmap);
        }
        dismiss();
    }
}
