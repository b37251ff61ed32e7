/*
 * Shows the user's balance and opens the related account screens from its rows. The balance is
 * fetched again in every onResume and written both into the balance field and into tvBalance. That
 * field is what the withdraw button passes on, so the withdraw screen receives the last amount
 * this screen displayed. A failed or rejected request changes nothing on screen. The other four
 * rows each open their own screen with no arguments.
 */
package com.dorrivik.baiyiduo.ui.fragment.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.L_ResultBean;
import com.dorrivik.baselibrary.biz.ActivitySwitcher;
import com.dorrivik.baselibrary.fragment.TitleFragment;
import com.dorrivik.baselibrary.http.BaseCallback;
import com.dorrivik.baselibrary.http.L_Url;
import com.dorrivik.baselibrary.utils.StringUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 我的账户: the balance, with the way to withdraw it, the income and expense details, the
 * orders waiting to be settled, the withdrawal records and the bank cards.
 */
public class UserAccountFra extends TitleFragment implements View.OnClickListener {

    @BindView(R.id.tvBalance)
    TextView tvBalance;
    @BindView(R.id.btTixian)
    Button btTixian;
    @BindView(R.id.tvShouzhi)
    TextView tvShouzhi;
    @BindView(R.id.tvDaijiesuan)
    TextView tvDaijiesuan;
    @BindView(R.id.tvTixianList)
    TextView tvTixianList;
    @BindView(R.id.tvBank)
    TextView tvBank;
    Unbinder unbinder;
    /**
     * The balance as the server's text, kept from the last successful answer; it starts as "0".
     */
    private String balance = "0";

    @Override
    public String getTitleName() {
        return "我的账户";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_useraccount, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        // Listeners are wired once per view; the amount itself is loaded in onResume, which also
        // runs after this view is first shown.
        btTixian.setOnClickListener(this);
        tvShouzhi.setOnClickListener(this);
        tvDaijiesuan.setOnClickListener(this);
        tvTixianList.setOnClickListener(this);
        tvBank.setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloaded on every return, so a withdrawal made meanwhile shows at once.
        getMyBalanceInfo();
    }

    private void getMyBalanceInfo() {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", userId);
        mOkHttpHelper.post_json(getContext(), L_Url.getMyBalanceInfo, map, new BaseCallback<L_ResultBean>() {
            @Override
            public void onBeforeRequest(Request request) {
            }

            @Override
            public void onFailure(Request request, Exception e) {
            }

            @Override
            public void onResponse(Response response) {
            }

            @Override
            public void onSuccess(Response response, L_ResultBean bean) {
                // A missing result or an empty balance keeps the previous value, so when the first
                // answer has none the screen shows "0".
                if (bean.result != null && !StringUtil.isEmpty(bean.result.balance)) {
                    balance = bean.result.balance;
                }
                // Set on every success, even when the value did not change.
                tvBalance.setText(balance);
            }

            @Override
            public void onError(Response response, int code, Exception e) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btTixian:
                Bundle bundle = new Bundle();
                // A tap before the first answer arrives sends "0"; afterwards it sends the amount
                // on screen.
                bundle.putString("balance", balance);
                ActivitySwitcher.startFragment(getActivity(), WithDrawFra.class, bundle);
                break;
            case R.id.tvShouzhi:
                ActivitySwitcher.startFragment(getActivity(), ShouzhiFra.class);
                break;
            case R.id.tvDaijiesuan:
                ActivitySwitcher.startFragment(getActivity(), DaijiesuanFra.class);
                break;
            case R.id.tvTixianList:
                ActivitySwitcher.startFragment(getActivity(), TixianListFra.class);
                break;
            case R.id.tvBank:
                ActivitySwitcher.startFragment(getActivity(), BankListFra.class);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
