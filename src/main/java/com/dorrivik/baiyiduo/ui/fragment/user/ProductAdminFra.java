/*
 * Shows the product management screen: a horizontal tab row whose labels carry counts from the
 * server, a MagicIndicator title strip and a LazyViewPager with four child product lists. Creating
 * the view registers for EventBus events, attaches the tab row to listBeans and requests the
 * counts. The pager, child fragments and indicator are built only when that first response
 * arrives, through setData and then initMagicIndicator. After that, onResume and the refresh event
 * rewrite only the counts in the labels. Tab taps, title taps, swipes and the promotion event each
 * set the pager page and mark one listBeans entry as checked.
 */
package com.dorrivik.baiyiduo.ui.fragment.user;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.adapter.MyPagerAdapter;
import com.dorrivik.baiyiduo.adapter.TabAdapter;
import com.dorrivik.baiyiduo.bean.DataListBean;
import com.dorrivik.baiyiduo.bean.L_DataListBean;
import com.dorrivik.baiyiduo.bean.L_ResultBean;
import com.dorrivik.baiyiduo.bean.SendmessageBean;
import com.dorrivik.baiyiduo.ui.view.ColorFlipPagerTitleView1;
import com.dorrivik.baiyiduo.ui.view.LazViewPagerHelper;
import com.dorrivik.baiyiduo.ui.view.LazyViewPager;
import com.dorrivik.baselibrary.act.NaviActivity;
import com.dorrivik.baselibrary.biz.ActivitySwitcher;
import com.dorrivik.baselibrary.fragment.TitleFragment;
import com.dorrivik.baselibrary.http.BaseCallback;
import com.dorrivik.baselibrary.http.L_Url;
import com.dorrivik.baselibrary.utils.SharePrefUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 商品管理
 */
public class ProductAdminFra extends TitleFragment implements View.OnClickListener, NaviActivity.NaviRigthImageListener {
    Unbinder unbinder;
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;

    @BindView(R.id.viewPager)
    LazyViewPager viewPager;


    /**
     * Holds the four child pages in tab order; initMagicIndicator clears and refills it, so a
     * repeated count response does not append a second set.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Holds the MagicIndicator titles, which have no counts; setData rebuilds it with the four
     * fixed names.
     */
    private List<DataListBean> classifys = new ArrayList<>();
    private CommonNavigator commonNavigator;
    /**
     * Holds the page to show first, read from the "index" argument. It indexes both the pager and
     * listBeans, so it must be 0 to 3.
     */
    private int index = 0;
    @BindView(R.id.ryTable)
    RecyclerView ryTable;
    private TabAdapter tabAdapter;
    /**
     * Holds the tab row labels with counts. tabAdapter is built over this list, and the code
     * refreshes tabs by editing its entries in place and calling notifyDataSetChanged.
     */
    private List<L_DataListBean> listBeans = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_productadmin, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        // The guard stops a repeated view creation from registering twice; onDestroyView
        // unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            //加上判断
            EventBus.getDefault().register(this);
        }
        // getArguments() must be set by the caller; a Bundle without "index" gives 0, which is the
        // first tab.
        index = getArguments().getInt("index");

        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        ryTable.setLayoutManager(manager);
        // listBeans is still empty here; the row fills in when getProdInfoNum succeeds.
        tabAdapter = new TabAdapter(getContext(), listBeans);
        ryTable.setAdapter(tabAdapter);

        tabAdapter.setOnItemClickListener(new TabAdapter.OnItemClickListener() {
            @Override
            public void OnItemClickListener(int position) {
                // Clearing every flag first leaves only the tapped tab checked. The position also
                // picks the pager page, because listBeans and fragments are in the same order.
                for (int j = 0; j < listBeans.size(); j++) {
                    listBeans.get(j).check = false;
                }
                listBeans.get(position).check = true;

                viewPager.setCurrentItem(position);
                tabAdapter.notifyDataSetChanged();


            }
        });

        // The pager and indicator are not built here; they wait for this request, because setData
        // runs from its onSuccess.
        getProdInfoNum();

    }


    /**
     * "推广" jumps to the fourth page (推广中), and "商品管理刷新" re-reads the counts; other types do
     * nothing. The jump and listBeans.get(3) both need the first count response to have built the
     * four tabs already.
     */
    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    public void senmessage(SendmessageBean bean) {
        if (bean.type.equals("推广")) {
            viewPager.setCurrentItem(3);
            for (int i = 0; i < listBeans.size(); i++) {
                listBeans.get(i).check = false;
            }

            listBeans.get(3).check = true;
            tabAdapter.notifyDataSetChanged();
        } else if (bean.type.equals("商品管理刷新")) {
            getProdInfoNum1();

        }
    }


    //数据
    public void setData() {
        // Cleared first so that a second call rebuilds the four titles instead of adding four
        // more.
        classifys.clear();

        DataListBean fbzTab = new DataListBean();
        fbzTab.name = "发布中";
        classifys.add(fbzTab);

        DataListBean cgTab = new DataListBean();
        cgTab.name = "草稿箱";
        classifys.add(cgTab);

        DataListBean xjTab = new DataListBean();
        xjTab.name = "已下架";
        classifys.add(xjTab);

        DataListBean tgTab = new DataListBean();
        tgTab.name = "推广中";
        classifys.add(tgTab);

        initMagicIndicator(classifys);
    }

    /**
     * Builds four child fragments, each given a "state" argument from "1" (发布中) to "4" (推广中), and
     * places them in a new pager adapter. It then builds the title strip and the page listener. It
     * runs every time getProdInfoNum succeeds, so the adapter and navigator are replaced each
     * time.
     */
    private void initMagicIndicator(final List<DataListBean> mDataList) {


        fragments.clear();
        ProductFBZFra fbzFra = new ProductFBZFra();
        Bundle bundle = new Bundle();
        bundle.putString("state", "1");
        fbzFra.setArguments(bundle);
        fragments.add(fbzFra);

        ProductCGFra cgFra = new ProductCGFra();
        Bundle bundle1 = new Bundle();
        bundle1.putString("state", "2");
        cgFra.setArguments(bundle1);
        fragments.add(cgFra);
        //已下架
        ProductXJFra xjFra = new ProductXJFra();
        Bundle bundle2 = new Bundle();
        bundle2.putString("state", "3");
        xjFra.setArguments(bundle2);
        fragments.add(xjFra);
        //推广
        ProductTGFra tgFra = new ProductTGFra();
        Bundle bundle3 = new Bundle();
        bundle3.putString("state", "4");
        tgFra.setArguments(bundle3);
        fragments.add(tgFra);


        // Uses the child fragment manager, because these pages live inside this fragment.
        MyPagerAdapter pagerAdapter = new MyPagerAdapter(getChildFragmentManager());
        pagerAdapter.setFragments(fragments);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(index);

        // Moves the check mark from tab 0, where getProdInfoNum put it, to the starting page; for
        // example, index 2 checks 已下架.
        for (int i = 0; i < listBeans.size(); i++) {
            listBeans.get(i).check = false;
        }
        listBeans.get(index).check = true;
        tabAdapter.notifyDataSetChanged();


        commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setScrollPivotX(0.65f);
        commonNavigator.setAdjustMode(false);//不平分
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {

                final SimplePagerTitleView pagerTitleView = new ColorFlipPagerTitleView1(context);
                pagerTitleView.setText(mDataList.get(index).name);
                pagerTitleView.setNormalColor(Color.parseColor("#666666"));
                pagerTitleView.setSelectedColor(Color.parseColor("#000000"));
                pagerTitleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                pagerTitleView.setTextSize(15);
                pagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // This index is the title's own position and shadows the field, so tapping
                        // a title opens that title's page, not the starting page.
                        viewPager.setCurrentItem(index);
                    }
                });
                return pagerTitleView;

            }

            @Override
            public IPagerIndicator getIndicator(Context context) {

                // Draws a fixed 12dp by 2dp line with 1dp rounding under the selected title; the
                // two interpolators make its ends move at different speeds during a page change.
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 2));
                indicator.setLineWidth(UIUtil.dip2px(context, 12));
                indicator.setRoundRadius(UIUtil.dip2px(context, 1));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(Color.parseColor("#1FB5A7"));
                return indicator;

            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // The pager was moved to index before the helper binds the two, so the strip is told the
        // starting page directly.
        magicIndicator.onPageSelected(index);
        LazViewPagerHelper.bind(magicIndicator, viewPager);

        // Swiping does not go through the tab click listener, so this keeps the tab row's check
        // mark on the page the swipe reaches.
        viewPager.setOnPageChangeListener(new LazyViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                for (int j = 0; j < listBeans.size(); j++) {
                    listBeans.get(j).check = false;
                }
                listBeans.get(position).check = true;
                tabAdapter.notifyDataSetChanged();

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

    }


    @Override
    public void onClick(View v) {
    }

    @Override
    public String getTitleName() {
        return "商品管理";
    }

    @Override
    public int rightImg() {
        return R.mipmap.ic_productadmin_right;
    }

    @Override
    public void onRightClicked(View v) {
        // The right-hand title image opens the product search screen.
        ActivitySwitcher.startFragment(getActivity(), SeachProductHintFra.class);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the register in initView, so no events reach senmessage after its views are
        // gone.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Refreshes the counts each time the screen comes back. On first display this request can
        // finish before the tabs exist, and the size check in getProdInfoNum1 covers that case.
        getProdInfoNum1();
    }

    //商品管理数量
    private void getProdInfoNum1() {
        // Sends the same uid request as getProdInfoNum but only rewrites the four label texts,
        // leaving the check marks and the pager as they are.
        Map<String, Object> map = new HashMap<>();
        map.put("uid", SharePrefUtil.getString(getContext(), "uid", null));

        // On failure or error the labels keep their last counts, because those callbacks are
        // empty.
        mOkHttpHelper.post_json(getContext(), L_Url.getProdInfoNum, map, new BaseCallback<L_ResultBean>() {
            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {

            }

            @Override
            public void onSuccess(Response response, L_ResultBean resultBean) {
                // Each label is the tab text followed by its count from the server. For example,
                // fbzNum 5 gives "发布中5".
                // The tabs come with the first count (getProdInfoNum); until they exist, that request is sent again.
                if (listBeans.size() < 4) {
                    getProdInfoNum();
                    return;
                }
                listBeans.get(0).name = "发布中" + resultBean.result.fbzNum;
                listBeans.get(1).name = "草稿箱" + resultBean.result.cgxNum;
                listBeans.get(2).name = "已下架" + resultBean.result.yxjNum;
                listBeans.get(3).name = "推广中" + resultBean.result.tgzNum;
                tabAdapter.notifyDataSetChanged();

            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }

            @Override
            public void onResponse(Response response) {

            }


        });
    }

    //商品管理数量
    private void getProdInfoNum() {
        // Handles the first count request: on success it rebuilds listBeans from scratch with 发布中
        // checked, then calls setData to build the pager, child fragments and title strip.
        Map<String, Object> map = new HashMap<>();
        map.put("uid", SharePrefUtil.getString(getContext(), "uid", null));


        mOkHttpHelper.post_json(getContext(), L_Url.getProdInfoNum, map, new BaseCallback<L_ResultBean>() {
            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {

            }

            @Override
            public void onSuccess(Response response, L_ResultBean resultBean) {

                listBeans.clear();

                L_DataListBean dataListBean = new L_DataListBean();
                dataListBean.name = "发布中" + resultBean.result.fbzNum;
                dataListBean.check = true;
                listBeans.add(dataListBean);

                L_DataListBean dataListBean2 = new L_DataListBean();
                // Uses the same label rule as getProdInfoNum1; for example, cgxNum 0 gives "草稿箱0".
                dataListBean2.name = "草稿箱" + resultBean.result.cgxNum;
                dataListBean2.check = false;
                listBeans.add(dataListBean2);


                L_DataListBean dataListBean3 = new L_DataListBean();
                dataListBean3.name = "已下架" + resultBean.result.yxjNum;
                dataListBean3.check = false;
                listBeans.add(dataListBean3);


                L_DataListBean dataListBean4 = new L_DataListBean();
                dataListBean4.name = "推广中" + resultBean.result.tgzNum;
                dataListBean4.check = false;
                listBeans.add(dataListBean4);


                tabAdapter.notifyDataSetChanged();

                // Runs only after listBeans has four entries, which initMagicIndicator needs for
                // listBeans.get(index).
                setData();
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }

            @Override
            public void onResponse(Response response) {

            }


        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //手动把 onActivityResult 分发给子 fragment
        FragmentManager fragmentManager = getChildFragmentManager();
        // Results of activities started by the pager's child fragments arrive here; forwarding
        // them lets each child handle its own request codes. The null checks skip a missing list
        // and empty slots.
        List<Fragment> fragments = fragmentManager.getFragments();
        if (fragments == null){
            return;
        }

        for (Fragment fragment : fragments) {
            if (fragment == null){
                continue;
            }
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
