/*
 * Shows why a market's application to join was rejected, and lets the user go back or start a new
 * application.
 */
package com.dorrivik.baiyiduo.ui.fragment.hhsc;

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
 * 市场申请入驻未通过
 */
public class HhscFailFra extends TitleFragment {
    Unbinder unbinder;
    @BindView(R.id.left_icon)
    TextView left_icon;
    @BindView(R.id.errorInfo)
    TextView errorInfo;
    @BindView(R.id.btnSubmit)
    TextView btnSubmit;
    @BindView(R.id.tvHint)
    TextView tvHint;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_hhsc_fail, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        // The reason comes from the "info" argument and is shown after a fixed prefix; a missing
        // key appears as "null".
        errorInfo.setText("未通过原因："+getArguments().getString("info"));
        left_icon.setOnClickListener(view -> act.finishSelf());
        // Opens the application form and then closes this screen, so going back from the form
        // skips the rejection page.
        btnSubmit.setOnClickListener(view -> {
            ActivitySwitcher.startFragment(getActivity(), PushHhscFra.class);
            act.finishSelf();
        });
    }
    @Override
    public String getTitleName() {
        return "市场申请入驻";
    }
}
