/*
 * Pages a replaceable list of fragments. It starts with no pages, and setFragments swaps in the
 * list and tells the pager to refresh.
 */
package com.dorrivik.baiyiduo.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Pages of fragments set with setFragments.
 */
public class MyPagerAdapter extends FragmentPagerAdapter {

    /**
     * Empty until setFragments, so the pager shows nothing at first.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();

    public MyPagerAdapter(FragmentManager fm) {
        super(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
    }

    public void setFragments(ArrayList<Fragment> fragments) {
        // Keeps the caller's list, so later changes to it need another notifyDataSetChanged.
        this.fragments = fragments;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
