/*
 * Shows a menu of four promotion entries, each opening its own screen through ActivitySwitcher.
 * onCreateView binds the views with ButterKnife and sets this fragment as the click listener of
 * all four. onClick then picks the target screen by view id.
 */
package com.dorrivik.baiyiduo.ui.fragment.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrivik.baiyiduo.R;
import com.dorrivik.baselibrary.biz.ActivitySwitcher;
import com.dorrivik.baselibrary.fragment.TitleFragment;

/**
 * 推广: the ways to promote — top placement of a product, advertising, VIP membership — and the
 * promotion records.
 */
public class UserPopularizeFra extends TitleFragment implements View.OnClickListener {
    @BindView(R.id.tvZhiding)
    TextView tvZhiding;
    @BindView(R.id.tvGuanggao)
    TextView tvGuanggao;
    @BindView(R.id.tvVip)
    TextView tvVip;
    @BindView(R.id.tvMx)
    TextView tvMx;
    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_userpopularize, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        // All four entries share one listener, and onClick routes them by view id.
        tvZhiding.setOnClickListener(this);
        tvGuanggao.setOnClickListener(this);
        tvVip.setOnClickListener(this);
        tvMx.setOnClickListener(this);
        return rootView;
    }

    @Override
    public String getTitleName() {
        return "推广";
    }

    @Override
    public void onClick(View v) {
        // Each case only starts a new screen. Nothing is passed to it, and no result is awaited.
        switch (v.getId()) {
            case R.id.tvZhiding:
                // No product yet: UserPopularizeZhidingPayFra offers "选择商品".
                ActivitySwitcher.startFragment(getActivity(), UserPopularizeZhidingPayFra.class);
                break;
            case R.id.tvGuanggao:
                // The advertising, VIP and records entries work the same way as the top placement
                // entry.
                ActivitySwitcher.startFragment(getActivity(), UserPopularizeGuanggaoFra.class);
                break;
            case R.id.tvVip:
                ActivitySwitcher.startFragment(getActivity(), UserPopularizeOpenVipFra.class);
                break;
            case R.id.tvMx:
                ActivitySwitcher.startFragment(getActivity(), UserPopularizeMxFra.class);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Released here because the view hierarchy goes away while the fragment itself may stay.
        unbinder.unbind();
    }
}
