/*
 * Shows a titled screen listing four fixed account rules and appends a check mark to each rule
 * whose digit appears in the "reason" argument. onCreateView inflates the layout, binds the views
 * through ButterKnife, then runs initView, which reads the argument and fills the four text views.
 * The tvEnter view closes the host activity. The fragment has to be started with a "reason" string
 * before its view is created.
 */
package com.dorrivik.baiyiduo.ui.fragment.login;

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

public class ZhuxiaoshibaiFra extends TitleFragment implements View.OnClickListener {

    @BindView(R.id.tvEnter)
    TextView tvEnter;
    Unbinder unbinder;
    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.tv2)
    TextView tv2;
    @BindView(R.id.tv3)
    TextView tv3;
    @BindView(R.id.tv4)
    TextView tv4;
    private String reason;

    @Override
    public String getTitleName() {
        return "账号无法注销";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView and act come from TitleFragment. Binding has to follow inflation because
        // ButterKnife looks the views up under rootView.
        rootView = inflater.inflate(R.layout.fra_zhuxiaoshibai, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        // The arguments must carry a "reason" string. With no bundle or no such key, the contains
        // calls below end in a NullPointerException.
        reason = getArguments().getString("reason");
        String rule1 = "1.账号有正在进行中的交易，包含待付款、待发货、待确认收货订单。";
        // Matching is by substring, so the separator does not matter. For example, "1,3" ticks
        // rules 1 and 3 and leaves 2 and 4 plain, and "24" ticks 2 and 4.
        if (reason.contains("1")) {
            tv1.setText(rule1 + "✓");
        } else {
            tv1.setText(rule1);
        }

        String rule2 = "2.账号保证金、账户余额等未清零。";
        if (reason.contains("2")) {
            tv2.setText(rule2 + "✓");
        } else {
            tv2.setText(rule2);
        }

        String rule3 = "3.账号尚有正在处理中的交易争议问题及违规行为。";
        if (reason.contains("3")) {
            tv3.setText(rule3 + "✓");
        } else {
            tv3.setText(rule3);
        }

        String rule4 = "4.账号当前是禁用或风险状态。";
        if (reason.contains("4")) {
            tv4.setText(rule4 + "✓");
        } else {
            tv4.setText(rule4);
        }

        tvEnter.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.tvEnter:

                // tvEnter is the only view given this listener, and its one action is to end the
                // host activity.
                act.finishSelf();
                break;

        }
    }
}
