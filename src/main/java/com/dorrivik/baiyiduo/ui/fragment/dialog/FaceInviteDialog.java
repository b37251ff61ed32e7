/*
 * Bottom dialog that shows an invitation code image inside a poster layout and reports which
 * action the user picked. The caller supplies the image address and a listener through setData
 * before showing it, and onCreateView loads the image into imCode. Each share or save tap renders
 * llHaibao to a Bitmap, hands it to the listener with a channel label, then closes the dialog. The
 * listener does the sharing or saving, not this dialog.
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
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.ui.fragment.goods.GoodsHbFra;
import com.dorrivik.baselibrary.utils.AppUtil;
import com.dorrivik.baselibrary.utils.GlideUtil;

/**
 * 面对面邀请: shows the user's invitation code image as a poster, which can be shared to WeChat or
 * Moments, or saved.
 */
public class FaceInviteDialog extends DialogFragment implements View.OnClickListener {

    @BindView(R.id.imCode)
    ImageView imCode;
    @BindView(R.id.llHaibao)
    LinearLayout llHaibao;
    @BindView(R.id.llWechat)
    LinearLayout llWechat;
    @BindView(R.id.llCircle)
    LinearLayout llCircle;
    @BindView(R.id.llFace)
    LinearLayout llFace;
    @BindView(R.id.imDismiss)
    AppCompatImageView imDismiss;
    Unbinder unbinder;
    View frView;
    Window window;

    private String erCode;
    private OnDismissClick onDismissClick;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Inflated with a null parent, so the layout's root params are dropped; onResume sets
        // width and gravity on the window instead.
        frView = inflater.inflate(R.layout.dialog_face_invite, null);
        unbinder = ButterKnife.bind(this, frView);
        // Reads erCode here, so setData must run before the view is created; a later setData call
        // does not reload the image.
        GlideUtil.setImag(getContext(), erCode, imCode);
        llWechat.setOnClickListener(this);
        llCircle.setOnClickListener(this);
        llFace.setOnClickListener(this);
        imDismiss.setOnClickListener(this);
        return frView;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The listener gets the channel and the poster as it is shown.
            case R.id.llWechat:
                // The bitmap is taken from llHaibao before dismiss, while the view is still
                // attached and laid out. onDismissClick is called directly, so it must have been
                // set through setData.
                onDismissClick.onDismissClick("微信", GoodsHbFra.getBitmapByView(llHaibao));
                dismiss();
                break;
            case R.id.llCircle:
                onDismissClick.onDismissClick("朋友圈", GoodsHbFra.getBitmapByView(llHaibao));
                dismiss();
                break;
            case R.id.llFace:
                onDismissClick.onDismissClick("保存", GoodsHbFra.getBitmapByView(llHaibao));
                dismiss();
                break;
            // Closing with the cross reports nothing to the listener.
            case R.id.imDismiss:
                dismiss();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Applied in onResume, once the dialog window exists. The window is made transparent so
        // only the layout's own background shows, pinned to the bottom, stretched to full screen
        // width and given the ani_bottom animation.
        window = getDialog().getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setWindowAnimations(R.style.ani_bottom);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = AppUtil.getScreenWidth(getContext());
        window.setAttributes(params);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings made in onCreateView so the views are not held after
        // the view is destroyed.
        unbinder.unbind();
    }

    /**
     * erCode is the address of the invitation code image. Must be called before the dialog is shown.
     */
    public FaceInviteDialog setData(String erCode, OnDismissClick onDismissClick) {
        this.erCode = erCode;
        this.onDismissClick = onDismissClick;
        return this;
    }

    /**
     * Called with "微信", "朋友圈" or "保存" and the poster bitmap just before the dialog closes.
     */
    public interface OnDismissClick {
        void onDismissClick(String type, Bitmap bitmap);
    }
}
