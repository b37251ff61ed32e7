/*
 * setData builds the three tab titles and then calls initMagicIndicator. That method builds the
 * matching pages, the pager adapter and the title indicator, then binds indicator and pager so
 * each follows the other. Titles and pages are two separate lists matched only by index. The pages
 * differ only in their "state" argument.
 */
package com.dorrivik.baiyiduo.ui.fragment.order;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.adapter.MyPagerAdapter;
import com.dorrivik.baiyiduo.bean.DataListBean;
import com.dorrivik.baiyiduo.ui.view.ColorFlipPagerTitleView1;
import com.dorrivik.baselibrary.fragment.TitleFragment;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * 发票 我买到的: the buyer's invoices in three tabs, each a FapiaoListFra.
 */
public class MdFra extends TitleFragment implements View.OnClickListener {
    Unbinder unbinder;

    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    /**
     * Pages for the pager, index-aligned with classifys.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Tab titles; only the name of each DataListBean is used.
     */
    private List<DataListBean> classifys = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstance) {
        rootView = inflater.inflate(R.layout.fra_mc, parent, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        // setData builds the titles and then calls initMagicIndicator itself, so this one call
        // sets up the whole screen.
        setData();
    }

    /**
     * Titles are added in display order, and initMagicIndicator relies on that order.
     */
    public void setData() {
        // Both lists are cleared first, so calling setData again rebuilds three tabs instead of
        // appending three more.
        classifys.clear();
        fragments.clear();
        DataListBean dataListBean1 = new DataListBean();
        dataListBean1.name = "全部";
        classifys.add(dataListBean1);
        DataListBean dataListBean2 = new DataListBean();
        dataListBean2.name = "已开票";
        classifys.add(dataListBean2);
        DataListBean dataListBean3 = new DataListBean();
        dataListBean3.name = "未开票";
        classifys.add(dataListBean3);
        // The title list is passed in; the navigator adapter keeps this reference and reads the
        // count and names from it later.
        initMagicIndicator(classifys);
    }

    /**
     * Fragment order must match the title order from setData, because the indicator and the pager
     * are bound by index. Tab 0 gets state "", tab 1 gets "2" and tab 2 gets "1".
     */
    private void initMagicIndicator(List<DataListBean> mDataList) {
        // Each page gets its own Bundle holding a single "state" string.
        FapiaoListFra fra1 = new FapiaoListFra();
        Bundle bundle1 = new Bundle();
        bundle1.putString("state", "");
        fra1.setArguments(bundle1);
        fragments.add(fra1);
        FapiaoListFra fra2 = new FapiaoListFra();
        Bundle bundle2 = new Bundle();
        bundle2.putString("state", "2");
        fra2.setArguments(bundle2);
        fragments.add(fra2);
        FapiaoListFra fra3 = new FapiaoListFra();
        Bundle bundle3 = new Bundle();
        bundle3.putString("state", "1");
        fra3.setArguments(bundle3);
        fragments.add(fra3);
        // The child manager is used because the pages live inside this fragment.
        MyPagerAdapter typeAdapter = new MyPagerAdapter(getChildFragmentManager());
        typeAdapter.setFragments(fragments);
        viewPager.setAdapter(typeAdapter);
        // The navigator supplies both the title views and the underline drawn under the selected
        // one.
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setScrollPivotX(0.65f);
        // Adjust mode spreads the three titles evenly across the indicator's width.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The title count comes from mDataList, so it must stay equal to fragments.size().
                return mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // Each title view reads its text from mDataList at the index the navigator asks
                // for.
                SimplePagerTitleView simplePagerTitleView = new ColorFlipPagerTitleView1(context);
                simplePagerTitleView.setText(mDataList.get(index).name);
                // Title colour goes from #666666 when idle to #000000 when selected, in bold.
                simplePagerTitleView.setNormalColor(Color.parseColor("#666666"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#000000"));
                simplePagerTitleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                // TextView.setTextSize(float) takes sp units, so this is 15sp.
                simplePagerTitleView.setTextSize(15);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a title moves the pager. ViewPagerHelper.bind below feeds pager
                        // scrolling back into the indicator.
                        viewPager.setCurrentItem(index);

                    }
                });
                return simplePagerTitleView;

            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at the fixed 21dp width set below, not at the
                // title's width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                // Sizes are given in dp and converted to pixels for the current screen: a 3dp by
                // 21dp line with a 1dp corner radius.
                indicator.setLineHeight(UIUtil.dip2px(context, 3));
                indicator.setLineWidth(UIUtil.dip2px(context, 21));
                indicator.setRoundRadius(UIUtil.dip2px(context, 1));
                // The two interpolators shape how the line's leading and trailing edges move
                // between tabs during a swipe.
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2f));
                // A single colour, #1FB5A7, is used for every tab.
                indicator.setColors(Color.parseColor("#1FB5A7"));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Bound after setNavigator, so pager scrolls and page changes drive the indicator.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    @Override
    public void onClick(View v) {

    }


}
