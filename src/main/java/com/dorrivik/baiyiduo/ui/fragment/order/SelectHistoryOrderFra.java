/*
 * Fragment that shows history order lists for the "duid" argument in a pager, with one or two
 * HistoryOrderListFra pages chosen by the global AppConsts.shopStatus. Both candidate pages are
 * built with the same duid and differ only in "itype" ("1" or "2"). Both pages are added only when
 * shopStatus equals "2". Otherwise only the first page is added and the tab strip is hidden. The
 * title bar text is fixed.
 */
package com.dorrivik.baiyiduo.ui.fragment.order;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.flyco.tablayout.SlidingTabLayout;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.adapter.MFragmentStatePagerAdapter;
import com.dorrivik.baselibrary.AppConsts;
import com.dorrivik.baselibrary.fragment.TitleFragment;

import java.util.ArrayList;
import java.util.List;

public class SelectHistoryOrderFra extends TitleFragment {
    @BindView(R.id.tabLayout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    Unbinder unbinder;
    private String duid;
    /**
     * Pages handed to the adapter, in tab order.
     */
    private List<Fragment> fragments = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_order_history, container, false);

        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        duid = getArguments().getString("duid");
        // Sized for two titles. items[1] is filled only in the two-page branch.
        String[] items = new String[2];

        HistoryOrderListFra buyFra = new HistoryOrderListFra();
        Bundle bundleBuy = new Bundle();
        bundleBuy.putString("duid", duid);
        // "itype" is the only argument that separates the two lists: "1" for the first page and
        // "2" for the second.
        bundleBuy.putString("itype", "1");
        buyFra.setArguments(bundleBuy);

        HistoryOrderListFra sellFra = new HistoryOrderListFra();
        Bundle bundleSell = new Bundle();
        bundleSell.putString("itype", "2");
        bundleSell.putString("duid", duid);
        sellFra.setArguments(bundleSell);

        // The null check sends a missing status to the one-page branch instead of calling equals
        // on null.
        if (AppConsts.shopStatus != null && AppConsts.shopStatus.equals("2")) {//是商家显示“我买到的”和“我卖出的”
            items[0] = "我买到的";
            items[1] = "我卖出的";
            fragments.add(buyFra);
            fragments.add(sellFra);
        } else {//只显示“我买到的”
            items[0] = "我买到的";
            fragments.add(buyFra);

            // With a single page the tab strip is hidden, and the pager still shows that page.
            tabLayout.setVisibility(View.GONE);
        }


        MFragmentStatePagerAdapter adapter = new MFragmentStatePagerAdapter(getChildFragmentManager(), fragments, items);
        viewPager.setAdapter(adapter);
        // Linked after the adapter is set, because the tab strip builds its tabs from the pager's
        // adapter.
        this.tabLayout.setViewPager(this.viewPager);
    }


    @Override
    public String getTitleName() {
        return "历史订单";
    }
}
