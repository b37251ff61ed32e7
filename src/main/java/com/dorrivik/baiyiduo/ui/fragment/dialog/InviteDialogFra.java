/*
 * Shows a full-width share sheet at the bottom of the screen with three targets. Each tap passes a
 * fixed label to the OnDismissClick listener given through setData, then dismisses the dialog, so
 * the caller decides what to do with the choice. The listener is called with no null check, so
 * setData must come before any tap.
 */
package com.dorrivik.baiyiduo.ui.fragment.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrivik.baiyiduo.R;
import com.dorrivik.baselibrary.utils.AppUtil;

/**
 * 邀请
 *
 */
public class InviteDialogFra extends DialogFragment implements View.OnClickListener {


    @BindView(R.id.llWechat)
    LinearLayout llWechat;
    @BindView(R.id.llCircle)
    LinearLayout llCircle;
    @BindView(R.id.llFace)
    LinearLayout llFace;
    Unbinder unbinder;
    View frView;
    Window window;

    private OnDismissClick onDismissClick;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        frView = inflater.inflate(R.layout.dialog_invite, null);
        unbinder = ButterKnife.bind(this, frView);
        llWechat.setOnClickListener(this);
        llCircle.setOnClickListener(this);
        llFace.setOnClickListener(this);
        return frView;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llWechat:
                // Callers distinguish the targets by these exact strings.
                onDismissClick.onDismissClick("微信");
                dismiss();
                break;

            case R.id.llCircle:
                onDismissClick.onDismissClick("朋友圈");
                dismiss();
                ;
                break;

            case R.id.llFace:
                onDismissClick.onDismissClick("面对面");
                dismiss();
                break;
        }
    }


    @Override
    public void onResume() {

        super.onResume();

        // Reapplied on each resume: a transparent background, the ani_bottom animation style,
        // bottom gravity and full screen width from AppUtil.
        window = getDialog().getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent); // 背景透明
        window.setWindowAnimations(R.style.ani_bottom);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = AppUtil.getScreenWidth(getContext());
        window.setAttributes(params);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the bound LinearLayout references after the view is destroyed.
        unbinder.unbind();
    }

    /**
     * Stores the listener and returns this, so a call to show can follow in the same chain.
     */
    public InviteDialogFra setData(OnDismissClick onDismissClick) {

        this.onDismissClick = onDismissClick;
        return this;
    }

    /**
     * Single callback carrying the label of the chosen target.
     */
    public interface OnDismissClick {
        void onDismissClick(String type);
    }
}
