/*
 * Feeds a ViewPager2 from a replaceable list of ready-made Fragment instances. addData swaps the
 * whole list and notifies the pager, and createFragment returns the stored instance. getItemId and
 * containsItem both use each fragment's hashCode, so they agree on which pages still exist after a
 * swap.
 */
package com.dorrivik.baiyiduo.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;

public class ViewpagerAdapter extends FragmentStateAdapter {
    ArrayList<Fragment> fragments = new ArrayList<>();

    public ViewpagerAdapter(@NonNull FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return fragments.get(position);
    }

    public void addData(ArrayList<Fragment> dataBeans) {
        fragments.clear();
        if (dataBeans != null) {
            fragments.addAll(dataBeans);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }

    @Override
    public long getItemId(int position) {
        return fragments.get(position).hashCode();
    }

    @Override
    public boolean containsItem(long itemId) {
        for (Fragment fragment : fragments) {
            if (fragment.hashCode() == itemId) {
                return true;
            }
        }
        return false;
    }
}
