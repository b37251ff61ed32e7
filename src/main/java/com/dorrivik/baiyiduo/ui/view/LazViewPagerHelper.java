/*
 * Forwards every page-change callback of a LazyViewPager to a MagicIndicator unchanged, so the
 * indicator follows scrolling, selection and scroll-state changes.
 */
package com.dorrivik.baiyiduo.ui.view;

import androidx.viewpager.widget.ViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Keeps a MagicIndicator in step with a LazyViewPager.
 */
public class LazViewPagerHelper {

    /**
     * Adds a listener rather than replacing one, so binding the same pair twice forwards every
     * callback twice.
     */
    public static void bind(final MagicIndicator magicIndicator, LazyViewPager viewPager) {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                magicIndicator.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                magicIndicator.onPageScrollStateChanged(state);
            }
        });
    }
}
