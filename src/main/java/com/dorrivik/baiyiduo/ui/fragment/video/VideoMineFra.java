/*
 * Shows the current user's own video profile page: a header with name, avatar, signature, counts,
 * and VIP and shop markers, above three tabbed lists of the user's videos. initView sizes the
 * status-bar spacer, starts a profile request, and builds the tabs through setData and
 * initMagicIndicator. Each successful reply fills the header and, through setShow, rewrites the
 * tab titles with the new counts. The instance is registered with EventBus from initView until
 * onDestroy, and several events, as well as the fragment becoming visible, start a fresh profile
 * request. shopId and uimg keep values from the last reply for the click handlers.
 */
package com.dorrivik.baiyiduo.ui.fragment.video;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import cc.shinichi.library.ImagePreview;

import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.adapter.MyPagerAdapter;
import com.dorrivik.baiyiduo.bean.DataListBean;
import com.dorrivik.baiyiduo.bean.ResultBean;
import com.dorrivik.baiyiduo.event.DoVideoEvent;
import com.dorrivik.baiyiduo.event.NormalEvent;
import com.dorrivik.baiyiduo.ui.fragment.user.ShopFra;
import com.dorrivik.baiyiduo.ui.fragment.user.TxlFra;
import com.dorrivik.baiyiduo.ui.fragment.user.UserInfoFra;
import com.dorrivik.baiyiduo.ui.fragment.user.UserVideoZPFra;
import com.dorrivik.baiyiduo.ui.fragment.video.event.VideoEvent;
import com.dorrivik.baiyiduo.ui.view.ColorFlipPagerTitleView1;
import com.dorrivik.baselibrary.biz.ActivitySwitcher;
import com.dorrivik.baselibrary.fragment.CachableFrg;
import com.dorrivik.baselibrary.http.SpotsCallBack;
import com.dorrivik.baselibrary.http.Url;
import com.dorrivik.baselibrary.utils.GlideUtil;
import com.dorrivik.baselibrary.utils.SharePrefUtil;
import com.dorrivik.baselibrary.utils.StringUtil;
import com.makeramen.roundedimageview.RoundedImageView;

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
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoMineFra extends CachableFrg implements View.OnClickListener {
    /**
     * Pages for the ViewPager, in tab order; initMagicIndicator replaces the list with a new one
     * each time it runs.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Tab labels: index 0 holds videos, 1 hidden videos and 2 liked videos. setShow writes to
     * exactly these three indexes, so the order and size must match setData.
     */
    private List<DataListBean> classifys = new ArrayList<>();
    CommonNavigator commonNavigator;
    /**
     * Stays false until initView has bound and configured the views, so setUserVisibleHint cannot
     * start a request before then.
     */
    private boolean isPrepared;

    @BindView(R.id.tvShop)
    TextView tvShop;
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.vitool)
    View vitool;
    @BindView(R.id.rlTool)
    RelativeLayout rlTool;
    @BindView(R.id.ivUimg)
    RoundedImageView ivUimg;
    @BindView(R.id.tvUname)
    TextView tvUname;
    @BindView(R.id.tvCustSign)
    TextView tvCustSign;
    @BindView(R.id.tvGiveNum)
    TextView tvGiveNum;
    @BindView(R.id.tvFollowNum)
    TextView tvFollowNum;
    @BindView(R.id.tvFenNum)
    TextView tvFenNum;
    @BindView(R.id.llGz)
    LinearLayout llGz;
    @BindView(R.id.llFs)
    LinearLayout llFs;
    @BindView(R.id.ivEdit)
    ImageView ivEdit;
    @BindView(R.id.ivVip)
    ImageView ivVip;
    /**
     * Filled from the last successful reply and passed to ShopFra on a tvShop click; it stays null
     * until a reply arrives.
     */
    private String shopId;
    private String uimg;
    /**
     * The count fields start at 0 and are parsed from the reply's strings. They are kept between
     * replies so setShow can rebuild the titles.
     */
    private int videoNum;
    private int hideNUm;
    private int giveVideoNum;

    @Override
    protected int rootLayout() {
        return R.layout.fra_videomine;
    }

    @Override
    protected void initView() {
        EventBus.getDefault().register(this);
        // The height comes from the platform's "status_bar_height" dimen. If that resource is not
        // found, the spacer gets height 0 and collapses.
        int statusBarHeight = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        LinearLayout.LayoutParams viParams = (LinearLayout.LayoutParams) vitool.getLayoutParams();
        viParams.height = statusBarHeight;
        vitool.setLayoutParams(viParams);
        rlTool.setVisibility(View.VISIBLE);
        vitool.setVisibility(View.VISIBLE);
        // The request starts before setData, but setShow in its callback indexes classifys and
        // uses commonNavigator, both of which setData prepares.
        getUserVideoHomeInfo();
        setData();
        tvShop.setOnClickListener(this);
        // These method references route to the same onClick as tvShop, which tells the views apart
        // by id.
        llGz.setOnClickListener(this::onClick);
        llFs.setOnClickListener(this::onClick);
        ivEdit.setOnClickListener(this::onClick);
        ivUimg.setOnClickListener(this::onClick);

        isPrepared = true;
    }

    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        // Ids not listed here fall through with nothing done; the Bundle is only used by the
        // ShopFra and TxlFra cases.
        switch (view.getId()) {
            case R.id.tvShop:
                bundle.putString("shopId", shopId);
                ActivitySwitcher.startFragment(getActivity(), ShopFra.class, bundle);
                break;
            case R.id.ivUimg:
                // Opens a one-image preview at index 0 of the avatar URL kept from the last reply.
                ImagePreview.getInstance()
                        .setContext(getContext())
                        // 设置从第几张开始看（索引从0开始）
                        .setIndex(0)
                        .setImage(uimg)
                        .start();

                break;
            case R.id.llGz:
                // Both llGz and llFs open TxlFra; only the "index" value differs, 0 here and 1 for
                // llFs.
                bundle.putInt("index", 0);
                ActivitySwitcher.startFragment(getActivity(), TxlFra.class, bundle);

                break;
            case R.id.llFs:
                bundle.putInt("index", 1);
                ActivitySwitcher.startFragment(getActivity(), TxlFra.class, bundle);
                break;
            case R.id.ivEdit:
                ActivitySwitcher.startFragment(getActivity(), UserInfoFra.class);
                break;
        }

    }

    /**
     * 实现一个懒加载方法 当viewpager滑到这个fragment的时候会调用这个方法刷新数据
     */

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint is read back after super stores it; isPrepared keeps a call made before
        // initView from touching unbound views.
        if (getUserVisibleHint() && isPrepared) {
            getUserVideoHomeInfo();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Builds the labels from the current counts, so on the first call, with all counts at 0, they
     * read "视频0", "隐藏0" and "点赞0".
     */
    public void setData() {
        classifys.clear();
        DataListBean dataListBean = new DataListBean();
        dataListBean.name = "视频" + videoNum;
        classifys.add(dataListBean);
        DataListBean dataListBean1 = new DataListBean();
        dataListBean1.name = "隐藏" + hideNUm;
        classifys.add(dataListBean1);
        DataListBean dataListBean2 = new DataListBean();
        dataListBean2.name = "点赞" + giveVideoNum;
        classifys.add(dataListBean2);
        // classifys itself is passed, so later in-place edits by setShow reach the navigator
        // adapter.
        initMagicIndicator(classifys);
    }

    /**
     * 初始化indicator和viewpager
     */
    private void initMagicIndicator(List<DataListBean> mDataList) {
        // The three pages differ only in "itype" ("1", "2", "3"), in the same order as the three
        // labels. This means tab i shows page i.
        fragments = new ArrayList<>();
        Fragment fragment1 = new UserVideoZPFra();
        Bundle bundle1 = new Bundle();
        bundle1.putString("itype", "1");
        // The uid comes from shared preferences with null as the default, so a missing entry puts
        // null into the arguments.
        bundle1.putString("uid", SharePrefUtil.getString(getContext(), "uid", null));
        bundle1.putString("isMy", "1");//自己页面
        fragment1.setArguments(bundle1);
        fragments.add(fragment1);

        Fragment fragment2 = new UserVideoZPFra();
        Bundle bundle2 = new Bundle();
        bundle2.putString("itype", "2");
        bundle2.putString("uid", SharePrefUtil.getString(getContext(), "uid", null));
        bundle2.putString("isMy", "1");
        fragment2.setArguments(bundle2);
        fragments.add(fragment2);
        Fragment fragment3 = new UserVideoZPFra();
        Bundle bundle3 = new Bundle();
        bundle3.putString("itype", "3");
        bundle3.putString("uid", SharePrefUtil.getString(getContext(), "uid", null));
        bundle3.putString("isMy", "1");
        fragment3.setArguments(bundle3);
        fragments.add(fragment3);

        // Uses the child fragment manager so the pages are owned by this fragment.
        MyPagerAdapter adapter = new MyPagerAdapter(getChildFragmentManager());
        adapter.setFragments(fragments);
        viewPager.setAdapter(adapter);
        commonNavigator = new CommonNavigator(getContext());
        // Adjust mode spreads the three titles across the width. The pivot sets where a selected
        // title sits when the bar scrolls.
        commonNavigator.setScrollPivotX(0.65f);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Reads the size live from the shared list, which is 3 after setData.
                return mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ColorFlipPagerTitleView1(context);
                simplePagerTitleView.setText(mDataList.get(index).name);
                simplePagerTitleView.setNormalColor(Color.parseColor("#666666"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#000000"));
                simplePagerTitleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                simplePagerTitleView.setTextSize(15);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Selecting a page lets the ViewPagerHelper binding move the indicator to
                        // match.
                        viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws a line of the fixed 12dp width set below, not the title's
                // width. The two interpolators make its ends move at different speeds while
                // sliding.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 2));
                indicator.setLineWidth(UIUtil.dip2px(context, 12));
                indicator.setRoundRadius(UIUtil.dip2px(context, 1f));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(Color.parseColor("#1FB5A7"));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Links page scroll events to the indicator so swipes and title taps stay in step.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    /**
     * 获取用户视频主页信息
     *
     */
    private void getUserVideoHomeInfo() {
        // With no stored token (the default is "") no request is sent, and the header and counts
        // keep whatever they last showed.
        if (StringUtil.isEmpty(SharePrefUtil.getString(mContext, "token", ""))) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        // The request body carries only "uid", taken from userId.
        map.put("uid", userId);

        mOkHttpHelper.post_json(getContext(), Url.getUserVideoHomeInfo, map, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // A reply whose result is null leaves every view and field as it was.
                if (resultBean.result != null) {
                    tvUname.setText(resultBean.result.uname);
                    GlideUtil.setImag(mContext, resultBean.result.uimg, ivUimg);
                    uimg = resultBean.result.uimg;
                    if (StringUtil.isNoEmpty(resultBean.result.custSign)) {
                        tvCustSign.setText("个性签名：" + resultBean.result.custSign);
                    } else {
                        tvCustSign.setText("个性签名：这家伙很懒，什么也没写！");
                    }
                    tvGiveNum.setText(resultBean.result.giveNum);
                    tvFenNum.setText(resultBean.result.fenNum);
                    tvFollowNum.setText(resultBean.result.followNum);
                    shopId = resultBean.result.shopId;
                    // A null flag or the exact string "0" hides the VIP badge; every other value
                    // shows it.
                    if (resultBean.result.isVip == null || resultBean.result.isVip.equals("0")) {
                        ivVip.setVisibility(View.GONE);
                    } else {
                        ivVip.setVisibility(View.VISIBLE);
                    }
                    // A null count keeps the earlier value. For example, videoNum "7" gives 7, and
                    // then "视频7" after setShow.
                    if (resultBean.result.videoNum != null)
                        videoNum = Integer.parseInt(resultBean.result.videoNum);
                    if (resultBean.result.hideNum != null)
                        hideNUm = Integer.parseInt(resultBean.result.hideNum);
                    // The shop entry is shown only for the exact string "1"; null or any other
                    // value hides it.
                    if (resultBean.result.isShop != null && resultBean.result.isShop.equals("1")) {
                        tvShop.setVisibility(View.VISIBLE);
                    } else {
                        tvShop.setVisibility(View.GONE);
                    }

                    if (resultBean.result.giveVideoNum != null)
                        giveVideoNum = Integer.parseInt(resultBean.result.giveVideoNum);
                    // Runs after all three counts are updated, so the titles are refreshed once
                    // with consistent numbers.
                    setShow();
                }
            }

            // Failures are ignored: the header, counts and tab titles keep their previous values.
            @Override
            public void onError(Response response, int errorCode, Exception e) {
            }
        });

    }

    /**
     * Edits the existing label objects in place. For example, with videoNum 3, hideNUm 1 and
     * giveVideoNum 0 the titles become "视频3", "隐藏1" and "点赞0".
     */
    private void setShow() {
        classifys.get(0).name = "视频" + videoNum;
        classifys.get(1).name = "隐藏" + hideNUm;
        classifys.get(2).name = "点赞" + giveVideoNum;
        // Makes the navigator call getTitleView again, which reads the changed names.
        commonNavigator.getAdapter().notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DoVideoEvent event) {
        getUserVideoHomeInfo();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(VideoEvent event) {
        // Only VideoEvent types "2", "3" and "4" trigger a refresh; any other type is ignored.
        switch (event.type) {
            case "2":
            case "3":
            case "4":
                getUserVideoHomeInfo();

                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NormalEvent event) {
        // Other NormalEvent values are ignored; only REFRESHVIDEO reloads the profile.
        if (event.getEvent().equals(NormalEvent.REFRESHVIDEO)) {
            getUserVideoHomeInfo();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView, so events stop arriving once the fragment is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }
}
