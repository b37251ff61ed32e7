/*
 * Shows one feedback reply, read-only. The title, content and time are read from the fragment
 * arguments under those keys and written into three text views, with no network call.
 */
package com.dorrivik.baiyiduo.ui.fragment.chat;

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

public class FkhfFra extends TitleFragment implements View.OnClickListener {



    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.tvContent)
    TextView tvContent;
    Unbinder unbinder;
    private String title;
    private String content;
    private String time;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.layout_fkhf, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    /**
     * Arguments must be set, or getArguments() is null here. Any missing key gives null from
     * Bundle.getString, and that null is passed straight to setText.
     */
    private void initView() {
        title = getArguments().getString("title");
        content = getArguments().getString("content");
        time = getArguments().getString("time");
        tvTitle.setText(title);
        tvContent.setText(content);
        tvTime.setText(time);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        }
    }

    @Override
    public String getTitleName() {
        return "意见反馈回复";
    }
}
