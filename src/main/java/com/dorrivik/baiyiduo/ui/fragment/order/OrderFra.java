/*
 * Builds the order screen: reads its arguments, then asks the server for the user's info and, from
 * its shopStatus, fills a pager with either two OrderItemFra pages (state "0" and "1", titled 我买到的
 * and 我卖出的) or only the state "0" page. Each page also receives this fragment's "state" argument
 * under the key "index". Because the pager is filled only in the network callback, it has no pages
 * until that response arrives. Each resume fetches the invoice count badge, and header clicks open
 * the search or invoice screens with the current pager position.
 */
package com.dorrivik.baiyiduo.ui.fragment.order;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.flyco.tablayout.SlidingTabLayout;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.adapter.MFragmentStatePagerAdapter;
import com.dorrivik.baiyiduo.bean.L_ResultBean;
import com.dorrivik.baiyiduo.ui.view.NoScrollViewPager;
import com.dorrivik.baselibrary.biz.ActivitySwitcher;
import com.dorrivik.baselibrary.fragment.TitleFragment;
import com.dorrivik.baselibrary.http.BaseCallback;
import com.dorrivik.baselibrary.http.L_Url;
import com.dorrivik.baselibrary.utils.SharePrefUtil;
import com.dorrivik.baselibrary.utils.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 订单
 */

public class OrderFra extends TitleFragment implements View.OnClickListener {
    /**
     * Holds the ButterKnife binding made in onCreateView.
     */
    Unbinder unbinder;
    @BindView(R.id.inFinish)
    ImageView inFinish;
    @BindView(R.id.viewPager)
    NoScrollViewPager viewPager;
    @BindView(R.id.tabLayout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.llFapiao)
    LinearLayout llFapiao;

    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.imSeach)
    ImageView imSeach;
    /**
     * Copied from the "state" argument and forwarded unchanged to each child page as its "index"
     * argument.
     */
    private String state;
    /**
     * Pager pages, in the same order as the titles array handed to the adapter.
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Initial pager position from the "index" argument (0 when absent); it also picks the header
     * title and the "type" sent by getPiaoNum.
     */
    private int index = 0;
    @BindView(R.id.llTab)
    LinearLayout llTab;
    @BindView(R.id.tvFapiao)
    TextView tvFapiao;
    private String intentType;
    @BindView(R.id.llSeachOrder)
    LinearLayout llSeachOrder;
    @BindView(R.id.tvNum)
    TextView tvNum;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_order, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        act.hindNaviBar();
        // getArguments() must return a Bundle here; "state" and "intentType" are read as strings,
        // while "index" is read as an int.
        state = getArguments().getString("state");
        intentType = getArguments().getString("intentType");
        index = getArguments().getInt("index");

        getUserInfo();//用于判断是否是商家
        inFinish.setOnClickListener(this);
        tvFapiao.setOnClickListener(this);
        llSeachOrder.setOnClickListener(this);
        imSeach.setOnClickListener(this);
        llFapiao.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        // One Bundle serves whichever branch runs; both navigation branches send the pager
        // position as a string such as "0" or "1".
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.imSeach:
            case R.id.llSeachOrder:
                bundle.putString("index", viewPager.getCurrentItem()+"");
                // The header title goes along so the search screen can show which list it
                // searches.
                bundle.putString("title", tvTitle.getText().toString());
                ActivitySwitcher.startFragment(getActivity(), SeachOrderFra.class, bundle);
                break;
            case R.id.inFinish:
                act.finishSelf();
                break;
            case R.id.llFapiao:
            case R.id.tvFapiao:
                bundle.putString("index", viewPager.getCurrentItem()+"");
                ActivitySwitcher.startFragment(getActivity(), FapiaoFra.class,bundle);
                break;
        }
    }

    private void getUserInfo() {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", SharePrefUtil.getString(getContext(), "uid", null));
        mOkHttpHelper.post_json(getContext(), L_Url.getUserInfo, map, new BaseCallback<L_ResultBean>() {

            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {

            }

            @Override
            public void onSuccess(Response response, L_ResultBean resultBean) {
                // Only shopStatus "2" gets both pages; any other value gets the single page.
                if (resultBean.result.shopStatus.equals("2")) {

                    // The tab strip container is hidden in both branches, so pages are reached by
                    // setCurrentItem rather than by visible tabs.
                    llTab.setVisibility(View.GONE);
                    String[] titles = new String[]{"我买到的", "我卖出的"};
                    OrderItemFra orderItemFra = new OrderItemFra();
                    Bundle bundletab1 = new Bundle();
                    bundletab1.putString("state", "0");
                    bundletab1.putString("index", state);
                    orderItemFra.setArguments(bundletab1);

                    OrderItemFra orderItemFra1 = new OrderItemFra();
                    Bundle bundletab2 = new Bundle();
                    bundletab2.putString("state", "1");
                    bundletab2.putString("index", state);
                    orderItemFra1.setArguments(bundletab2);

                    // fragments is only appended to here, so this must run once per view; the page
                    // order must match titles.
                    fragments.add(orderItemFra);
                    fragments.add(orderItemFra1);
                    viewPager.setAdapter(new MFragmentStatePagerAdapter(getChildFragmentManager(), fragments, titles));
                    tabLayout.setViewPager(viewPager);
                    // index 0 or 1 opens on the matching page, and the title below follows that
                    // same initial index.
                    viewPager.setCurrentItem(index);

                    if (index == 0) {
                        tvTitle.setText("我买到的");
                    } else {
                        tvTitle.setText("我卖出的");
                    }
                } else {
                    // Only one page exists here, so the pager stays at position 0 whatever index
                    // was passed.
                    tvTitle.setText("我买到的");
                    llTab.setVisibility(View.GONE);
                    String[] titles = new String[]{"我买到的"};
                    OrderItemFra orderItemFra = new OrderItemFra();
                    Bundle bundletab1 = new Bundle();
                    bundletab1.putString("state", "0");
                    bundletab1.putString("index", state);
                    orderItemFra.setArguments(bundletab1);
                    fragments.add(orderItemFra);
                    viewPager.setAdapter(new MFragmentStatePagerAdapter(getChildFragmentManager(), fragments, titles));
                    tabLayout.setViewPager(viewPager);
                }

            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {

            }

            @Override
            public void onResponse(Response response) {

            }

        });
    }

    //获取发票申请数量
    private void getPiaoNum() {
        // The count type follows the initial index: index 0 sends "1", and any other index sends
        // "2".
        Map<String, Object> map = new HashMap<>();
        map.put("uid", SharePrefUtil.getString(getContext(), "uid", null));
        if (index == 0) {
            map.put("type", "1");
        } else {
            map.put("type", "2");
        }
        mOkHttpHelper.post_json(getContext(), L_Url.getPiaoNum, map, new BaseCallback<L_ResultBean>() {

            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {

            }

            @Override
            public void onSuccess(Response response, L_ResultBean resultBean) {
                    // An empty count or "0" hides the badge; otherwise counts above 99 are capped,
                    // so "150" shows "99" and "7" shows "7".
                    if (StringUtil.isEmpty(resultBean.num)) {
                        tvNum.setVisibility(View.GONE);
                    } else {
                        if (resultBean.num.equals("0")) {
                            tvNum.setVisibility(View.GONE);
                        } else {
                            tvNum.setVisibility(View.VISIBLE);
                            if (Integer.parseInt(resultBean.num) > 99) {
                                tvNum.setText("99");
                            } else {
                                tvNum.setText(resultBean.num);
                            }
                        }
                    }



            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {

            }

            @Override
            public void onResponse(Response response) {

            }

        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Running on every resume refreshes the badge, for example after returning from FapiaoFra.
        getPiaoNum();
    }
}
