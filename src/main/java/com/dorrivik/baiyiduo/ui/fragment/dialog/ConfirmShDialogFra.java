/*
 * Bottom dialog that shows an order's product image and item count, with a confirm button that
 * calls the caller's callback and then closes. setData supplies both the order and the callback
 * before showing, and onResume pins the window to the bottom at full screen width.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.DataObjectBean;
import com.dorrivik.baselibrary.utils.AppUtil;
import com.dorrivik.baselibrary.utils.GlideUtil;
import com.makeramen.roundedimageview.RoundedImageView;

public class ConfirmShDialogFra extends DialogFragment implements View.OnClickListener {
    View frView;
    Unbinder unbinder;
    @BindView(R.id.ivImage)
    RoundedImageView ivImage;
    @BindView(R.id.tvNum)
    TextView tvNum;
    @BindView(R.id.tvConfirm)
    TextView tvConfirm;
    Window window;
    DataObjectBean orderBean;
    OnConfirmClick onConfirmClick;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        frView = inflater.inflate(R.layout.dialog_fra_confirm_sh, null);
        unbinder = ButterKnife.bind(this, frView);
        tvConfirm.setOnClickListener(this);
        // orderBean is read here, so setData must run before the view is created. A dialog the
        // system recreates has no data and closes itself.
        if (orderBean == null) {
            dismiss();
            return frView;
        }
        GlideUtil.setImag(getContext(), orderBean.pimage, ivImage);
        // For an amount of 3 this shows "共3件".
        tvNum.setText("共" + orderBean.amount + "件");
        return frView;
    }

    /**
     * Returns this for chaining with show. The callback stored here is called unchecked in
     * onClick.
     */
    public ConfirmShDialogFra setData(DataObjectBean orderBean, OnConfirmClick onConfirmClick) {
        this.orderBean = orderBean;
        this.onConfirmClick = onConfirmClick;
        return this;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the bottom placement, width and animation are reapplied after
        // the dialog returns to the foreground.
        window = getDialog().getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setWindowAnimations(R.style.ani_bottom);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = AppUtil.getScreenWidth(getContext());
        window.setAttributes(layoutParams);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvConfirm:
                // The callback runs before dismiss, so it still executes while this fragment is
                // attached.
                onConfirmClick.onConform();
                dismiss();
                break;
        }
    }

    public interface OnConfirmClick {
        void onConform();
    }
}
