/*
 * Shows a centered, full-width red-packet popup that displays an amount and reports a "view" tap
 * to a listener supplied by the caller. setData must run before the dialog's view is created,
 * because onCreateView writes the stored money into tvPrice and onClick calls the stored listener.
 * Tapping viLook notifies the listener with a fixed label and closes the dialog; imDismiss and
 * llEnter only close it.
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

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrivik.baiyiduo.R;
import com.dorrivik.baselibrary.utils.AppUtil;

/**
 * 红包
 *
 */
public class HongBaoDialogFra extends DialogFragment implements View.OnClickListener {


    @BindView(R.id.imDismiss)
    AppCompatImageView imDismiss;
    @BindView(R.id.tvPrice)
    TextView tvPrice;
    @BindView(R.id.viLook)
    View viLook;
    @BindView(R.id.llEnter)
    View llEnter;
    Unbinder unbinder;
    View frView;
    Window window;
    private String money;
    private OnDismissClick onDismissClick;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        frView = inflater.inflate(R.layout.dialog_hongbao, null);
        unbinder = ButterKnife.bind(this, frView);
        // Shows whatever string setData stored; if setData was never called, money is still null.
        tvPrice.setText(money);
        viLook.setOnClickListener(this);
        llEnter.setOnClickListener(this);
        imDismiss.setOnClickListener(this);
        return frView;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.viLook:
                // The listener is called before dismiss, so it runs while the dialog is still
                // attached; a null listener makes this line throw.
                onDismissClick.onDismissClick("查看红包");
                dismiss();;
                break;

            case R.id.imDismiss:
                dismiss();
                break;
            case R.id.llEnter:
                dismiss();
                break;
        }
    }

    @Override
    public void onResume() {

        super.onResume();

        window = getDialog().getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent); // 背景透明
        window.setWindowAnimations(R.style.ani_bottom);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;//这里设置的是中心
        params.width = AppUtil.getScreenWidth(getContext());
        window.setAttributes(params);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the ButterKnife-bound view fields once the view is gone.
        unbinder.unbind();
    }

    public interface OnDismissClick {
        void onDismissClick(String type);
    }

    /**
     * Returns this so a caller can chain it, e.g. new HongBaoDialogFra().setData(amount, listener)
     * and then show it.
     */
    public HongBaoDialogFra setData(String money, OnDismissClick onDismissClick) {
        this.money = money;
        this.onDismissClick = onDismissClick;
        return this;
    }


}
