/*
 * Shows the paid amount from the "payAmount" argument and offers two exits: to the order list or
 * to MainActivity; either click also closes this screen.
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
import com.dorrivik.baiyiduo.ui.act.MainActivity;
import com.dorrivik.baiyiduo.ui.fragment.order.OrderFra;
import com.dorrivik.baselibrary.biz.ActivitySwitcher;
import com.dorrivik.baselibrary.fragment.TitleFragment;

/**
 * Shown after an order is paid ("payAmount", "payType"): the amount paid, a way to the orders and
 * a way back to the home page.
 */
public class PaySuccessFra extends TitleFragment implements View.OnClickListener {
    @BindView(R.id.tvMoney)
    TextView tvMoney;
    @BindView(R.id.tvOrder)
    TextView tvOrder;
    @BindView(R.id.tvHome)
    TextView tvHome;
    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_pay_success, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        // The amount is shown as given with a ¥ prefix; a missing argument becomes "¥null" by
        // string concatenation.
        tvMoney.setText("¥" + getArguments().getString("payAmount"));
        tvOrder.setOnClickListener(this);
        tvHome.setOnClickListener(this);
        return rootView;
    }

    @Override
    public String getTitleName() {
        return "支付成功";
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvOrder:
                Bundle bundle = new Bundle();
                // OrderFra is opened with "state" set to "0".
                bundle.putString("state", "0");
                ActivitySwitcher.startFragment(getActivity(), OrderFra.class, bundle);
                break;
            case R.id.tvHome:
                ActivitySwitcher.start(getActivity(), MainActivity.class);
                break;
        }
        // Runs after either button starts its screen, so back does not return to the payment
        // result.
        act.finishSelf();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
