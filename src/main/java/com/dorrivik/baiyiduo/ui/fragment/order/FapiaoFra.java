/*
 * Hosts the invoice management screen as a pager of one or two child fragments under a tab
 * indicator. onCreateView binds the views, reads the starting page from the "index" argument and
 * requests the user's info. The success callback builds the tab list from shopStatus and hands it
 * to initMagicIndicator. That method fills the pager, sets the title, opens the chosen page and
 * links the indicator to the pager. A SendmessageBean of type "fapiaorefresh" is posted on the
 * default EventBus on every resume and every page selection. onDestroyView releases the
 * ButterKnife bindings.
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
import com.dorrivik.baiyiduo.bean.L_ResultBean;
import com.dorrivik.baiyiduo.bean.SendmessageBean;
import com.dorrivik.baiyiduo.ui.view.ColorFlipPagerTitleView1;
import com.dorrivik.baiyiduo.ui.view.NoScrollViewPager;
import com.dorrivik.baselibrary.fragment.TitleFragment;
import com.dorrivik.baselibrary.http.BaseCallback;
import com.dorrivik.baselibrary.http.L_Url;
import com.dorrivik.baselibrary.utils.SharePrefUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class FapiaoFra extends TitleFragment implements View.OnClickListener {
    /**
     * Returned by the bind call in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.viewPager)
    NoScrollViewPager viewPager;
    /**
     * Page fragments in tab order; cleared and rebuilt on each initMagicIndicator call.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Tab descriptors; only their name is read, by the title views.
     */
    private List<DataListBean> classifys = new ArrayList<>();
    /**
     * Starting page kept as a string and parsed with Integer.parseInt wherever it is used; "0"
     * selects the buyer title.
     */
    private String index = "0";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding must follow inflation so the @BindView fields are set before initView needs
        // them.
        rootView = inflater.inflate(R.layout.fra_fapiao, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        // The arguments must exist and hold "index" as an integer string, or the parsing in
        // initMagicIndicator throws; for example "1" opens the second page.
        index = getArguments().getString("index");
        // The pager is only filled when this request succeeds; the failure and error callbacks are
        // empty, so nothing is retried.
        getUserInfo();
    }

    private void getUserInfo() {
        Map<String, Object> params = new HashMap<>();
        // The uid comes from shared preferences and is null when none was stored.
        params.put("uid", SharePrefUtil.getString(getContext(), "uid", null));
        mOkHttpHelper.post_json(getContext(), L_Url.getUserInfo, params, new BaseCallback<L_ResultBean>() {
            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {

            }

            @Override
            public void onSuccess(Response response, L_ResultBean resultBean) {
                // The response can arrive after onDestroyView has unbound the views and left this
                // field null; returning here keeps the callback away from a destroyed view.
                if (magicIndicator == null) {
                    return;
                }
                // Clearing first keeps a repeated success from stacking duplicate tabs.
                classifys.clear();
                // shopStatus "2" means the user also sells, so a seller tab is added
                if (resultBean.result.shopStatus.equals("2")) {
                    // Both branches hide the indicator; they differ only in tab count, two here
                    // and one in the else branch.
                    magicIndicator.setVisibility(View.GONE);
                    DataListBean boughtTab = new DataListBean();
                    boughtTab.name = "我买到的";
                    classifys.add(boughtTab);
                    DataListBean soldTab = new DataListBean();
                    soldTab.name = "我卖出的";
                    classifys.add(soldTab);
                    // Two entries make initMagicIndicator create an MdFra page followed by an
                    // McFra page.
                    initMagicIndicator(classifys);
                } else {
                    magicIndicator.setVisibility(View.GONE);
                    DataListBean boughtTab = new DataListBean();
                    boughtTab.name = "我买到的";
                    classifys.add(boughtTab);
                    initMagicIndicator(classifys);
                }
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {

            }

            @Override
            public void onResponse(Response response) {

            }
        });
    }

    @Override
    public String getTitleName() {
        // Initial title; initMagicIndicator later replaces the title text with a buyer or seller
        // variant.
        return "发票管理";
    }

    /**
     * The page count follows the size of mDataList: 1 gives MdFra only, 2 gives MdFra then McFra,
     * and any other size leaves the pager with no pages.
     */
    private void initMagicIndicator(final List<DataListBean> mDataList) {
        fragments.clear();
        if (mDataList.size() == 1) {
            MdFra mdFra = new MdFra();
            fragments.add(mdFra);
        } else if (mDataList.size() == 2) {
            MdFra mdFra = new MdFra();
            fragments.add(mdFra);
            McFra mcFra = new McFra();
            fragments.add(mcFra);
        }
        // The child fragment manager ties the pages to this fragment's lifecycle.
        MyPagerAdapter adapter = new MyPagerAdapter(getChildFragmentManager());
        adapter.setFragments(fragments);
        viewPager.setAdapter(adapter);
        // With index "1" this opens the second page, picks the seller title and marks position 1
        // on the indicator below.
        viewPager.setCurrentItem(Integer.parseInt(index));
        // Any value other than 0 selects the seller title.
        if (Integer.parseInt(index) == 0) {
            act.titleTv.setText("发票管理（买家）");
        } else {
            act.titleTv.setText("发票管理（卖家）");
        }
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setScrollPivotX(0.65f);
        // Adjust mode spreads the titles evenly across the indicator's width instead of letting
        // them scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorFlipPagerTitleView1 simplePagerTitleView = new ColorFlipPagerTitleView1(context);
                simplePagerTitleView.setText(mDataList.get(index).name);
                simplePagerTitleView.setNormalColor(Color.parseColor("#666666"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#000000"));
                simplePagerTitleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                simplePagerTitleView.setTextSize(15);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 0.5));
                indicator.setLineWidth(UIUtil.dip2px(context, 43));
                indicator.setRoundRadius(UIUtil.dip2px(context, 1));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(Color.parseColor("#333333"));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // The pager was already moved before this link existed, so the indicator is told about the
        // starting page explicitly on the next line.
        ViewPagerHelper.bind(magicIndicator, viewPager);
        magicIndicator.onPageSelected(Integer.parseInt(index));
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // A new event is posted on each selection; it does not carry the position, only
                // the "fapiaorefresh" type.
                SendmessageBean sendmessageBean = new SendmessageBean();
                sendmessageBean.type = "fapiaorefresh";
                EventBus.getDefault().post(sendmessageBean);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public void setData() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // onDestroyView runs once for each view created here, matching the single unbind the
        // binding allows.
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Posted on every resume, including the first one before the user info response has
        // arrived.
        SendmessageBean sendmessageBean = new SendmessageBean();
        sendmessageBean.type = "fapiaorefresh";
        EventBus.getDefault().post(sendmessageBean);
    }

    @Override
    public void onClick(View v) {

    }

}
