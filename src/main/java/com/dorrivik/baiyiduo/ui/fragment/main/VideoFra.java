/*
 * Sets up the video tab once in initView. It sizes a spacer to the status bar, fills the pager
 * with three feed fragments and binds the tab strip to it. It also wires the search entry to start
 * the video search page. The titles array and the fragments list are index-aligned, so page i
 * shows title i.
 */
package com.dorrivik.baiyiduo.ui.fragment.main;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.ui.fragment.video.VideoAttention2Fra;
import com.dorrivik.baiyiduo.ui.fragment.video.VideoMineFra;
import com.dorrivik.baiyiduo.ui.fragment.video.VideoRecommendFra;
import com.dorrivik.baiyiduo.ui.fragment.video.VideoSeachHintFra;
import com.dorrivik.baselibrary.biz.ActivitySwitcher;
import com.dorrivik.baselibrary.fragment.CachableFrg;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频 tab. A pager of the three feeds (推荐, 关注, 我的) under a tab strip, with the video search
 * entry beside it.
 */
public class VideoFra extends CachableFrg implements View.OnClickListener {

    @BindView(R.id.vitool)
    View vitool;
    @BindView(R.id.tabLayout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.tvSearch)
    TextView tvSearch;

    /**
     * Same order as the fragments added in initView; getPageTitle indexes this array by pager
     * position.
     */
    private final String[] titles = {"推荐", "关注", "我的"};
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    protected int rootLayout() {
        return R.layout.fra_video;
    }

    @Override
    protected void initView() {
        // The feeds play under a transparent status bar, so the tab strip starts below it.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the system has no such dimension, and the spacer then keeps
        // its layout height.
        if (resourceId > 0) {
            // The cast requires the spacer's parent to be a LinearLayout.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) vitool.getLayoutParams();
            params.height = getResources().getDimensionPixelSize(resourceId);
            vitool.setLayoutParams(params);
        }

        fragments.add(new VideoRecommendFra());
        fragments.add(new VideoAttention2Fra());
        fragments.add(new VideoMineFra());
        // The feeds start, pause and reload in setUserVisibleHint, so the pager must still call it.
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_SET_USER_VISIBLE_HINT) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        // A limit of 2 with three pages keeps every feed alive whichever tab is showing, so
        // switching tabs does not recreate them.
        viewPager.setOffscreenPageLimit(2);
        // The tab strip takes its titles from the pager's adapter, so the adapter must be set
        // before this call.
        tabLayout.setViewPager(viewPager);
        tvSearch.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the search view is routed to this listener.
        switch (v.getId()) {
            case R.id.tvSearch:
                ActivitySwitcher.startFragment(getActivity(), VideoSeachHintFra.class);
                break;
        }
    }
}
