/*
 * Builds a screen with three swipeable pages of balance records, labelled 全部, 收入 and 支出, plus a
 * year-and-month picker, a close icon and a bank-list button. setData fills classifys with the tab
 * labels. initMagicIndicator then creates one ShouzhiListFra per label, each given a different
 * "type" argument. It pairs the tabs with the ViewPager by index. Picking a month posts a
 * "shouzhitime" SendmessageBean on the default EventBus. Each list fragment registered on that bus
 * reloads for that month, so this screen never calls its pages directly.
 */
package com.dorrivik.baiyiduo.ui.fragment.user;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.jaeger.library.StatusBarUtil;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.adapter.MyPagerAdapter;
import com.dorrivik.baiyiduo.bean.DataListBean;
import com.dorrivik.baiyiduo.bean.SendmessageBean;
import com.dorrivik.baiyiduo.ui.view.ColorFlipPagerTitleView1;
import com.dorrivik.baselibrary.biz.ActivitySwitcher;
import com.dorrivik.baselibrary.fragment.TitleFragment;
import com.dorrivik.baselibrary.utils.StringUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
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

import org.greenrobot.eventbus.EventBus;

/**
 * 支出、收入
 */
public class ShouzhiFra extends TitleFragment implements View.OnClickListener {
    /**
     * Holds the view bindings made in onCreateView; onDestroyView never releases it.
     */
    Unbinder unbinder;
    /**
     * Built once in initView and reused on every tvTime click; it keeps the last month picked.
     */
    private TimePickerView pvTime;//时间
    /**
     * Pages in tab order; index i here must match index i in classifys, because the tab click and
     * the indicator both move by index.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Tab labels; its size sets how many titles the navigator asks for.
     */
    private List<DataListBean> classifys = new ArrayList<>();

    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.inFinish)
    ImageView inFinish;
    @BindView(R.id.btBank)
    Button btBank;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_shouzhi, container, false);
        // Colours the status bar, with 0 as the alpha argument, before the views are bound.
        StatusBarUtil.setColor(getActivity(), getActivity().getResources().getColor(R.color.colorPrimary), 0);
        // Binding must happen before initView, which reads tvTime, inFinish, btBank, viewPager and
        // magicIndicator.
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        act.hindNaviBar();


        Calendar startDate = Calendar.getInstance();//起始时间
        // Earliest month the picker allows. The end of the range is the current time, so any month
        // from December 2022 up to now can be picked.
        startDate.set(2022, Calendar.DECEMBER, 31);


        // The boolean array shows only the year and month wheels. A pick is reduced to "yyyy-MM",
        // so any day in March 2023 gives "2023-03".
        pvTime = new TimePickerBuilder(getContext(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // The content string carries the chosen month to every list page; they match on
                // the type "shouzhitime".
                SendmessageBean sendmessageBean = new SendmessageBean();
                sendmessageBean.type = "shouzhitime";
                sendmessageBean.content = StringUtil.getDateStr(date, "yyyy-MM");
                EventBus.getDefault().post(sendmessageBean);
                // Label and event get the same formatted value, so the shown month is the one the
                // lists queried.
                tvTime.setText(StringUtil.getDateStr(date, "yyyy-MM"));
            }
        }).setType(new boolean[]{true, true, false, false, false, false}).setRangDate(startDate, Calendar.getInstance())//起始终止年月日设定
                .setDate(Calendar.getInstance())// 如果不在范围内，默认定位当前时间
                .setCancelText("取消")
                .setSubmitText("确认")
                .isCenterLabel(false)
                .build();

        // Must run after pvTime is built and the views are bound, since it attaches the adapter
        // and the indicator.
        setData();

        inFinish.setOnClickListener(this);
        btBank.setOnClickListener(this);
        tvTime.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // Ids not listed here fall through with no action.
        switch (v.getId()) {
            case R.id.inFinish:
                act.finishSelf();
                break;
            case R.id.btBank:
                ActivitySwitcher.startFragment(getActivity(), BankListFra.class);
                break;
            case R.id.tvTime:
                pvTime.show();
                break;
        }
    }

    /**
     * setData is public yet has no guard against a second call. Another call would add three more
     * labels, and through initMagicIndicator three more pages.
     */
    public void setData() {
        DataListBean dataListBean1 = new DataListBean();
        dataListBean1.name = "全部";
        classifys.add(dataListBean1);

        DataListBean dataListBean2 = new DataListBean();
        dataListBean2.name = "收入";
        classifys.add(dataListBean2);

        DataListBean dataListBean3 = new DataListBean();
        dataListBean3.name = "支出";
        classifys.add(dataListBean3);


        initMagicIndicator(classifys);
    }

    /**
     * mDataList is only read for the count and the label text. The three pages are fixed here, and
     * "type" is "", "1" and "2" in label order.
     */
    private void initMagicIndicator(final List<DataListBean> mDataList) {
        ShouzhiListFra shouzhiListFra = new ShouzhiListFra();
        Bundle bundle = new Bundle();
        // The empty type goes to the server unchanged as "shouz", for the first tab.
        bundle.putString("type", "");
        shouzhiListFra.setArguments(bundle);
        fragments.add(shouzhiListFra);

        shouzhiListFra = new ShouzhiListFra();
        bundle = new Bundle();
        bundle.putString("type", "1");
        shouzhiListFra.setArguments(bundle);
        fragments.add(shouzhiListFra);

        shouzhiListFra = new ShouzhiListFra();
        bundle = new Bundle();
        bundle.putString("type", "2");
        shouzhiListFra.setArguments(bundle);
        fragments.add(shouzhiListFra);


        // The child fragment manager ties the pages' lifetime to this fragment rather than to the
        // activity.
        MyPagerAdapter pagerAdapter = new MyPagerAdapter(getChildFragmentManager());
        pagerAdapter.setFragments(fragments);
        viewPager.setAdapter(pagerAdapter);

        CommonNavigator commonNavigator = new CommonNavigator(getContext());

        // Adjust mode spreads the titles across the full width; the pivot sets where the selected
        // title settles while scrolling.
        commonNavigator.setScrollPivotX(0.65f);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // If classifys and fragments ever differ in size, a title could point at a page
                // index that does not exist.
                return mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ColorFlipPagerTitleView1(context);
                // ColorFlipPagerTitleView1 is used through the SimplePagerTitleView type, so only
                // the base colour, font and size setters are called on it.
                simplePagerTitleView.setText(mDataList.get(index).name);//上下切换选中未选中的文字，就是这里了
                simplePagerTitleView.setNormalColor(Color.parseColor("#666666"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#000000"));
                simplePagerTitleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                simplePagerTitleView.setTextSize(15);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tapping a title only moves the pager; the indicator follows through the
                        // binding below.
                        viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY uses the fixed 12dp line width, so the line keeps its width
                // whatever the title's length.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 2));
                indicator.setLineWidth(UIUtil.dip2px(context, 12));
                indicator.setRoundRadius(UIUtil.dip2px(context, 1));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(Color.parseColor("#1FB5A7"));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // The binding forwards page scroll and selection to the indicator, so swipes and title
        // taps stay in step.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }
}
