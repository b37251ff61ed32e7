/*
 * Builds the logistics screen: a ViewPager with two WuLiuXxFra pages, whose "type" arguments are
 * "1" and "2", and a MagicIndicator tab bar kept in step with it. The fragments list is kept as a
 * field so activity results can be forwarded to the page on screen. The right action in the title
 * bar opens the user's own posts, and only for a logged-in user.
 */
package com.dorrivik.baiyiduo.ui.fragment.wl;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.adapter.MyPagerAdapter;
import com.dorrivik.baiyiduo.ui.view.ColorFlipPagerTitleView;
import com.dorrivik.baiyiduo.utils.CommentUtil;
import com.dorrivik.baselibrary.actlink.NaviRightListener;
import com.dorrivik.baselibrary.biz.ActivitySwitcher;
import com.dorrivik.baselibrary.fragment.TitleFragment;

import java.util.ArrayList;
import java.util.Arrays;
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
 * 物流: two WuLiuXxFra pages, vehicles (type "1") and companies (type "2"); 我的发布 opens the
 * user's vehicle posts.
 */
public class WuLiuFra extends TitleFragment implements NaviRightListener {
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    Unbinder unbinder;

    /**
     * The list index matches the pager position, so viewPager.getCurrentItem() picks the visible
     * page.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Its size sets the number of pages and titles, so adding a title adds a page.
     */
    private final List<String> titles = Arrays.asList("物流信息", "物流公司");

    @Override
    public String getTitleName() {
        return "物流";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_wl, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initMagicIndicator();
        return rootView;
    }

    private void initMagicIndicator() {
        // Page i gets type i + 1, in the order of titles.
        for (int i = 0; i < titles.size(); i++) {
            WuLiuXxFra fra = new WuLiuXxFra();
            Bundle bundle = new Bundle();
            // For example, "物流信息" at index 0 gets type "1" (vehicles), and "物流公司" at index 1 gets
            // type "2".
            bundle.putString("type", String.valueOf(i + 1));
            fra.setArguments(bundle);
            fragments.add(fra);
        }
        // The pages are attached through the child fragment manager, so they live within this
        // fragment.
        MyPagerAdapter adapter = new MyPagerAdapter(getChildFragmentManager());
        adapter.setFragments(fragments);
        viewPager.setAdapter(adapter);

        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        // Adjust mode spreads the two titles across the bar's width instead of letting them
        // scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // Unselected titles are gray, the selected one is black, and both are bold.
                SimplePagerTitleView simplePagerTitleView = new ColorFlipPagerTitleView(context);
                simplePagerTitleView.setText(titles.get(index));
                simplePagerTitleView.setNormalColor(Color.parseColor("#666666"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#000000"));
                simplePagerTitleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap on a title moves the pager, and the binding below moves the
                        // indicator with it.
                        viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // With MODE_EXACTLY the line keeps the fixed 13dp width set below instead of
                // matching the title's width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 3));
                indicator.setLineWidth(UIUtil.dip2px(context, 13));
                indicator.setRoundRadius(UIUtil.dip2px(context, 2));
                indicator.setColors(Color.parseColor("#1FB5A7"));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Binding makes swipes on the pager move the indicator and title colors.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    /**
     * NaviActivity hands results to this screen; the city choice belongs to the page shown.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the visible page receives the result. If the user had switched pages in between,
        // the other page would get it.
        fragments.get(viewPager.getCurrentItem()).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public int rightText() {
        return R.string.wdfb;
    }

    @Override
    public void onRightClicked(View v) {
        // When the user is not logged in, isLogin takes care of it and nothing opens here.
        if (CommentUtil.isLogin(mContext, getActivity())) {
            ActivitySwitcher.startFragment(getActivity(), MineWuliuFra.class);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The fragments list is not cleared here.
        unbinder.unbind();
    }
}
