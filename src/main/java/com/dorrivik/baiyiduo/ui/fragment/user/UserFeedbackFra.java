/*
 * Builds the review management screen, a ViewPager of three child fragments whose tabs are drawn
 * by a SlidingTabLayout. ButterKnife binds the views in onCreateView and releases them in
 * onDestroyView, so the bound fields are usable only between those two calls.
 */
package com.dorrivik.baiyiduo.ui.fragment.user;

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
import com.dorrivik.baiyiduo.adapter.MFragmentStatePagerAdapter;
import com.dorrivik.baselibrary.fragment.TitleFragment;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 评价管理: 待评价, 已评价 and 收到的评价 as tabs.
 */
public class UserFeedbackFra extends TitleFragment {
    @BindView(R.id.tabLayout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_user_feedback, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        // Fragments and tab titles go to the adapter in the same order, three of each.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new UsetDPJFra());
        fragments.add(new UserYPJFra());
        fragments.add(new UserShoudaoFra());
        // The child fragment manager ties the pages' lifecycle to this fragment rather than to the
        // activity.
        viewPager.setAdapter(new MFragmentStatePagerAdapter(getChildFragmentManager(), fragments, new String[]{"待评价", "已评价", "收到的评价"}));
        // The tab strip is attached only after the adapter is set, so it can read the pages.
        tabLayout.setViewPager(viewPager);
        return rootView;
    }

    @Override
    public String getTitleName() {
        return "评价管理";
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound fields no longer point at live views.
        unbinder.unbind();
    }
}
