/*
 * Shows a single bill entry passed in under "bean": its title, time, objid and a signed amount.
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
import com.dorrivik.baiyiduo.bean.DataListBean;
import com.dorrivik.baselibrary.fragment.TitleFragment;

public class ZdDetailFra extends TitleFragment {
    Unbinder unbinder;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvAdtime)
    TextView tvAdtime;
    @BindView(R.id.tvMoney)
    TextView tvMoney;
    @BindView(R.id.tvObjid)
    TextView tvObjid;
    DataListBean bean;
    @Override
    public String getTitleName() {
        return "账单详情";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_zd_detail, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        // Requires an arguments bundle holding a DataListBean under "bean"; a missing bundle
        // throws here.
        bean = (DataListBean) getArguments().getSerializable("bean");
        tvTitle.setText(bean.title);
        tvAdtime.setText(bean.adtime);
        tvObjid.setText(bean.objid);
        // A type of "1" shows the amount with a plus sign and any other non-null type with a minus
        // sign, e.g. type "2" and money "12.5" give "-¥12.5". A null type leaves tvMoney as the
        // layout set it.
        if (bean.type != null) {
            if (bean.type.equals("1")) {
                tvMoney.setText("+¥" +bean.money);
            } else {
                tvMoney.setText("-¥" + bean.money);
            }
        }
    }
}
