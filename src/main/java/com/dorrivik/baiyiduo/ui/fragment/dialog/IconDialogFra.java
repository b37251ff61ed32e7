/*
 * Shows a full-width sheet at the bottom of the screen with two image actions and a cancel button.
 * Each action tap passes a fixed label string to the OnButtonClick listener given through setData
 * and then dismisses the dialog; cancel dismisses without calling it. setData has to be called
 * before either action is tapped, since onClick calls the listener with no null check.
 */
package com.dorrivik.baiyiduo.ui.fragment.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrivik.baiyiduo.R;
import com.dorrivik.baselibrary.utils.AppUtil;

/**
 * 图片操作：选择图片 / 保存到手机
 *
 */
public class IconDialogFra extends DialogFragment implements View.OnClickListener {


    @BindView(R.id.tvXiangce)
    TextView tvXiangce;
    @BindView(R.id.tvCanel)
    TextView tvCanel;
    @BindView(R.id.tvSave)
    TextView tvSave;
    Unbinder unbinder;
    View frView;
    Window window;
    private OnButtonClick onButtonClick;
    private String price;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        frView = inflater.inflate(R.layout.dialog_icon, null);
        unbinder = ButterKnife.bind(this, frView);

        tvCanel.setOnClickListener(this);
        tvXiangce.setOnClickListener(this);
        tvSave.setOnClickListener(this);
        return frView;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvCanel:
                dismiss();
                break;

            case R.id.tvSave:
                // Listeners tell the actions apart only by this label string, so changing the text
                // changes what callers must match.
                onButtonClick.onClick("保存到手机");
                dismiss();
                break;
            case R.id.tvXiangce:
                onButtonClick.onClick("选择图片");
                dismiss();
                break;

        }
    }

    public interface OnButtonClick {
        void onClick(String type);
    }

    /**
     * Returns this for chaining; price is stored alongside the listener.
     */
    public IconDialogFra setData(String price, OnButtonClick onButtonClick) {
        this.onButtonClick = onButtonClick;
        this.price = price;
        return this;
    }

    @Override
    public void onResume() {

        super.onResume();

        // Runs on every resume, reapplying the transparent background, bottom gravity and
        // screen-width layout to the dialog window.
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
        // Releases the view references set by ButterKnife.bind in onCreateView.
        unbinder.unbind();
    }
}
