/*
 * A bottom-anchored dialog listing a product's service promises. The caller must pass a ResultBean
 * through setData before showing it. onCreateView shows or hides each promise row according to the
 * bean, and the close icon dismisses the dialog.
 */
package com.dorrivik.baiyiduo.ui.fragment.goods;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.ResultBean;
import com.dorrivik.baselibrary.utils.AppUtil;

public class ChengNuoDialogFra extends DialogFragment implements View.OnClickListener {

    View frView;
    Unbinder unbinder;
    @BindView(R.id.imDissmiss)
    ImageView imDissmiss;
    @BindView(R.id.llFapiao)
    LinearLayout llFapiao;
    @BindView(R.id.llTongcheng)
    LinearLayout llTongcheng;
    @BindView(R.id.llQitian)
    LinearLayout llQitian;
    @BindView(R.id.llJiaoyi)
    LinearLayout llJiaoyi;
    private ResultBean resultBean;
    @BindView(R.id.llZaixian)
    LinearLayout llZaixian;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        frView = inflater.inflate(R.layout.dialog_chengnuo, null);
        unbinder = ButterKnife.bind(this, frView);
        // A dialog recreated by the system has no resultBean from setData, so it closes.
        if (resultBean == null) {
            dismiss();
            return frView;
        }
        // Plain substring tests on serverInfo, so a value holding several keywords shows each
        // matching row; serverInfo must be non-null.
        if (resultBean.result.serverInfo.contains("发票")) {
            llFapiao.setVisibility(View.VISIBLE);
        } else {
            llFapiao.setVisibility(View.GONE);
        }
        if (resultBean.result.serverInfo.contains("同城1日达")) {
            llTongcheng.setVisibility(View.VISIBLE);
        } else {
            llTongcheng.setVisibility(View.GONE);
        }
        if (resultBean.result.serverInfo.contains("七天无理由")) {
            llQitian.setVisibility(View.VISIBLE);
        } else {
            llQitian.setVisibility(View.GONE);
        }
        if (resultBean.result.serverInfo.contains("在线交易")) {
            llZaixian.setVisibility(View.VISIBLE);
        } else {
            llZaixian.setVisibility(View.GONE);
        }
        // The bond row depends only on isBond being exactly "1"; any other value hides it, and a
        // null isBond throws.
        if (resultBean.result.isBond.equals("1")) {
            llJiaoyi.setVisibility(View.VISIBLE);
        } else {
            llJiaoyi.setVisibility(View.GONE);
        }
        // The close icon has its own listener, so closing does not pass through onClick.
        imDissmiss.setOnClickListener(v -> {
            dismiss();
        });

        return frView;
    }

    /**
     * Stores the bean in a field rather than in the fragment arguments and returns this, so it can
     * be chained before show.
     */
    public ChengNuoDialogFra setData(ResultBean resultBean) {
        this.resultBean = resultBean;
        return this;
    }

    Window window;

    /**
     * Same window setup on every resume: transparent, slide-up animation, bottom gravity, full
     * screen width.
     */
    @Override
    public void onResume() {
        super.onResume();
        window = getDialog().getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setWindowAnimations(R.style.ani_bottom);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = AppUtil.getScreenWidth(getContext());
        window.setAttributes(lp);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the six bound views through the binding made in onCreateView.
        unbinder.unbind();
    }


    @Override
    public void onClick(View view) {
        view.getId();
    }
}
