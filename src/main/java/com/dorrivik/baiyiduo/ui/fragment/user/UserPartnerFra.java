/*
 * Builds the partner management screen, three child pages in a ViewPager driven by a
 * SlidingTabLayout, plus a card button that opens another full screen through ActivitySwitcher.
 * Views are bound by ButterKnife when the view is created and unbound when it is destroyed. This
 * fragment is the click listener for its own button, and onClick tells the source apart by view
 * id.
 */
package com.dorrivik.baiyiduo.ui.fragment.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.adapter.MFragmentStatePagerAdapter;
import com.dorrivik.baselibrary.biz.ActivitySwitcher;
import com.dorrivik.baselibrary.fragment.TitleFragment;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 合伙人管理: the partner's team, business and invitations as tabs; tvCard opens the partner's
 * card (UserCardFra, a full screen of its own).
 */
public class UserPartnerFra extends TitleFragment implements View.OnClickListener {
    @BindView(R.id.tabLayout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.tvCard)
    TextView tvCard;
    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_user_partner, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new UserTDFra());
        fragments.add(new UserYWFra());
        fragments.add(new UserYQFra());
        // The title array must keep the same order as the fragments added above: team, business,
        // invite.
        viewPager.setAdapter(new MFragmentStatePagerAdapter(getChildFragmentManager(), fragments, new String[]{"我的团队", "业务", "邀请"}));
        tabLayout.setViewPager(viewPager);
        // tvCard is the only view wired to this listener, so onClick has a single case.
        tvCard.setOnClickListener(this);
        return rootView;
    }

    @Override
    public String getTitleName() {
        return "合伙人管理";
    }

    @Override
    public void onClick(View v) {
        // An id with no case is ignored.
        switch (v.getId()) {
            case R.id.tvCard:
                ActivitySwitcher.startFragment(getActivity(), UserCardFra.class);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding releases the views that ButterKnife bound in onCreateView.
        unbinder.unbind();
    }
}
