/*
 * Shows one shop as three child pages in the flShop frame, switched from a bottom bar without
 * reloading them. initView first copies the "shopId" argument into the shared
 * AppConsts.jinrushopId. It then builds the pages, swaps in any that the child fragment manager
 * already holds under the tags "shopPage0" to "shopPage2", wires the clicks and opens page 0.
 * select hides every other added page and either shows or adds the chosen one, so a page enters
 * the manager the first time it is opened and keeps its state afterwards. onResume writes the
 * argument back into the shared id each time the screen returns.
 */
package com.dorrivik.baiyiduo.ui.fragment.user;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrivik.baiyiduo.R;
import com.dorrivik.baselibrary.AppConsts;
import com.dorrivik.baselibrary.biz.ActivitySwitcher;
import com.dorrivik.baselibrary.fragment.TitleFragment;

/**
 * 店铺: the storefront of the shop passed under "shopId". The shop id is kept in
 * AppConsts.jinrushopId, which every page of the shop reads; the bottom bar switches between the
 * shop home (ShopProductFra), its categories (ShopClassFra) and its information (ShopMessageFra),
 * and opens the shop's business card (ShopCardFra).
 */
public class ShopFra extends TitleFragment implements View.OnClickListener {

    @BindView(R.id.tvShopHome)
    TextView tvShopHome;
    @BindView(R.id.tvShopClass)
    TextView tvShopClass;
    @BindView(R.id.tvShopInfo)
    TextView tvShopInfo;
    @BindView(R.id.tvShopCard)
    TextView tvShopCard;
    Unbinder unbinder;
    /**
     * Page i belongs to tabs[i] and to the tag "shopPage" + i, so the arrays and the tags must
     * keep the same order.
     */
    private Fragment[] pages;
    private TextView[] tabs;
    /**
     * Index of the page on screen, or -1 before any is shown.
     */
    private int current = -1;

    @Override
    public String getTitleName() {
        return "店铺";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_shop, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        // Without arguments the shared id keeps whatever value it held before.
        if (getArguments() != null) {
            AppConsts.jinrushopId = getArguments().getString("shopId");
        }
        pages = new Fragment[]{new ShopProductFra(), new ShopClassFra(), new ShopMessageFra()};
        for (int i = 0; i < pages.length; i++) {
            // After the fragment is recreated, the manager still holds the pages it added before;
            // using the fresh instances instead would add a second copy of a page into the frame.
            Fragment added = getChildFragmentManager().findFragmentByTag("shopPage" + i);
            if (added != null) {
                pages[i] = added;
            }
        }
        tabs = new TextView[]{tvShopHome, tvShopClass, tvShopInfo};
        for (TextView tab : tabs) {
            tab.setOnClickListener(this);
        }
        tvShopCard.setOnClickListener(this);
        // The field outlives a destroyed view, so resetting it keeps select(0) from returning
        // early when the view is built again.
        current = -1;
        select(0);
    }

    private void select(int index) {
        if (index == current) {
            return;
        }
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        for (int i = 0; i < pages.length; i++) {
            // A page never opened is not in the manager yet and has nothing to hide.
            if (i != index && pages[i].isAdded()) {
                ft.hide(pages[i]);
            }
        }
        if (pages[index].isAdded()) {
            ft.show(pages[index]);
        } else {
            // The tag is what initView looks up to reuse this page after a recreation.
            ft.add(R.id.flShop, pages[index], "shopPage" + index);
        }
        ft.commit();
        current = index;
        for (int i = 0; i < tabs.length; i++) {
            // Opening index 1, for example, colours the category tab teal and the home and info
            // tabs grey.
            tabs[i].setTextColor(Color.parseColor(i == index ? "#1FB5A7" : "#666666"));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvShopHome:
                select(0);
                break;
            case R.id.tvShopClass:
                select(1);
                break;
            case R.id.tvShopInfo:
                select(2);
                break;
            case R.id.tvShopCard:
                Bundle bundle = new Bundle();
                // Sends the shared id, which initView and onResume set from this screen's
                // arguments when it has any.
                bundle.putString("shopId", AppConsts.jinrushopId);
                bundle.putString("type", "1");
                ActivitySwitcher.startFragment(getActivity(), ShopCardFra.class, bundle);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A shop opened from inside this one changed the shared id; coming back restores ours.
        if (getArguments() != null) {
            AppConsts.jinrushopId = getArguments().getString("shopId");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
