/*
 * Shows the fixed layout fra_hhsc_success, whose only wired action is a button that closes the
 * hosting screen through act.finishSelf.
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
import com.dorrivik.baselibrary.fragment.TitleFragment;

public class HhscSuccessFra extends TitleFragment {
    @BindView(R.id.tvHint)
    TextView tvHint;
    @BindView(R.id.btnSubmit)
    TextView btnSubmit;
    Unbinder unbinder;

    @Override
    public String getTitleName() {
        return "市场申请入驻";
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_hhsc_success, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        // This must run after ButterKnife.bind, because btnSubmit is only assigned by that call in
        // onCreateView.
        btnSubmit.setOnClickListener(v -> {
            act.finishSelf();
        });
    }
}
