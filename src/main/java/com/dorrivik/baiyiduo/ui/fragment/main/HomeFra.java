/*
 * Builds the home screen: a category tab strip over a ViewPager, a rotating search-hint marquee, a
 * location label, and header buttons for search, scan, image search, area selection and category
 * browsing. initView registers with EventBus, requests the current user and the category list from
 * the server, and restores the saved location and search history from SharePrefUtil. The category
 * response feeds initMagicIndicator, which builds the pager pages and the indicator titles from
 * the same list so their indexes line up. Location picks arrive as HhscEvent and are written back
 * to preferences, so the next initView shows the same label. Image search runs a permission check,
 * then PictureSelector, then onActivityResult, then Luban compression and upload, and finally
 * opens SearchResultFra with the returned url.
 */
package com.dorrivik.baiyiduo.ui.fragment.main;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.adapter.MyPagerAdapter;
import com.dorrivik.baiyiduo.bean.DataListBean;
import com.dorrivik.baiyiduo.bean.L_ResultBean;
import com.dorrivik.baiyiduo.bean.ResultBean;
import com.dorrivik.baiyiduo.bean.ResultDataStringBean;
import com.dorrivik.baiyiduo.bean.SendmessageBean;
import com.dorrivik.baiyiduo.event.HhscEvent;
import com.dorrivik.baiyiduo.event.NormalEvent;
import com.dorrivik.baiyiduo.ui.fragment.dialog.ClassifyDialogFra;
import com.dorrivik.baiyiduo.ui.fragment.search.SearchFra;
import com.dorrivik.baiyiduo.ui.fragment.search.SearchResultFra;
import com.dorrivik.baiyiduo.ui.view.ColorFlipPagerTitleView;
import com.dorrivik.baiyiduo.utils.GlideEngine;
import com.dorrivik.baiyiduo.zxing.ScanFra;
import com.dorrivik.baselibrary.AppConsts;
import com.dorrivik.baselibrary.biz.ActivitySwitcher;
import com.dorrivik.baselibrary.fragment.CachableFrg;
import com.dorrivik.baselibrary.http.BaseCallback;
import com.dorrivik.baselibrary.http.OkHttpHelper;
import com.dorrivik.baselibrary.http.SpotsCallBack;
import com.dorrivik.baselibrary.http.Url;
import com.dorrivik.baselibrary.utils.ListUtil;
import com.dorrivik.baselibrary.utils.SharePrefUtil;
import com.dorrivik.baselibrary.utils.StringUtil;
import com.dorrivik.baselibrary.utils.ToastUtil;
import com.dorrivik.baselibrary.view.NormalDialog;
import com.sunsky.marqueeview.MarqueeView;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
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

import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

import top.zibin.luban.Luban;

/**
 * Acts as the single click listener for every header control, branching on view id in onClick. It
 * also receives EasyPermissions results for the camera and storage request made by the image
 * search button.
 */
public class HomeFra extends CachableFrg implements View.OnClickListener, EasyPermissions.PermissionCallbacks {

    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.ivMore)
    ImageView ivMore;
    @BindView(R.id.llSearch)
    LinearLayout llSearch;
    @BindView(R.id.imFenlei)
    ImageView imFenlei;
    @BindView(R.id.ivScan)
    ImageView ivScan;
    @BindView(R.id.ivCamera)
    ImageView ivCamera;
    @BindView(R.id.marqueeView)
    MarqueeView marqueeView;
    @BindView(R.id.tvCity)
    TextView tvCity;
    @BindView(R.id.tvTc)
    TextView tvTc;


    /**
     * Pager pages in tab order: index 0 is always the recommend page, and index i + 1 holds the
     * HomeClassifyFra for category i. Because of this layout, a title index can be passed straight
     * to setCurrentItem. The REFRESHHOME handler treats an empty list as "categories not loaded
     * yet".
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Category list from getNavCateList, handed to ClassifyDialogFra. The position that dialog
     * reports is used directly as the pager index.
     */
    List<DataListBean> classifys = new ArrayList<>();

    @BindView(R.id.tvAppName)
    TextView tvAppName;
    /**
     * Toggled on each tvTc tap and decides which label and which HhscEvent that tap produces.
     */
    boolean isTc = false;

    /**
     * Set by the pager scroll listener when page 0 is showing. While true, every route into
     * SearchFra adds type = 1 to its bundle.
     */
    boolean isRecommend = false;
    /**
     * Distinct search keywords parsed from the "history" preference; only the first two after
     * reversal reach the marquee.
     */
    List<String> history = new ArrayList<>();
    /**
     * Marquee item views. The list is appended to by initMarqueeView and then handed to
     * marqueeView.setViews.
     */
    List<View> views = new ArrayList<>();

    /**
     * Current location selection, loaded from preferences in initView and replaced by HhscEvent
     * type 0. These values are forwarded to SelectAreaFra when the city label is tapped.
     */
    private String sProvince, sCity, sFlowerId,sName;
    /**
     * Sent to SelectAreaFra as "isStreet"; HhscEvent sets it to "1" only for the 街坊商铺 name.
     */
    private String isStreet="0";//0 不是 1是

    @Override
    protected int rootLayout() {
        return R.layout.fra_home;
    }

    @Override
    protected void initView() {
        // Registered before any request starts, so HhscEvent and NormalEvent posts are delivered
        // from the first moment. Matched by the unregister in onDestroy.
        EventBus.getDefault().register(this);
        memberinfo();
        getNavCateList();

        // Label precedence is sname, then scity, then sprovince, then 全国. For example, with sname
        // empty, scity "杭州" and sprovince "浙江", the label reads 杭州.
        sProvince = SharePrefUtil.getString(mContext, "sprovince", "");
        sCity = SharePrefUtil.getString(mContext, "scity", "");
        sFlowerId = SharePrefUtil.getString(mContext, "flowerid", "");
        sName = SharePrefUtil.getString(mContext, "sname", "");
        if (StringUtil.isNoEmpty(sName)){
            tvCity.setText(sName);
        }else {
            if (StringUtil.isNoEmpty(sCity)) {
                tvCity.setText(sCity);
            } else if (StringUtil.isNoEmpty(sProvince)) {
                tvCity.setText(sProvince);
            } else {
                tvCity.setText("全国");
            }
        }

        ivMore.setOnClickListener(this);
        llSearch.setOnClickListener(this);
        tvCity.setOnClickListener(this::onClick);
        ivScan.setOnClickListener(this);
        ivCamera.setOnClickListener(this);
        tvCity.setOnClickListener(this);
        tvTc.setOnClickListener(this);
        imFenlei.setOnClickListener(this);

        // Both run after the listeners are attached. Neither depends on the category response.
        getHistoryKey();
        getKfIds();
    }

    private void getHistoryKey() {
        // The stored value is a single string of keywords joined by "@". When it is empty, the
        // marquee shows the one default keyword 鲜花.
        String storedHistory = SharePrefUtil.getString(mContext, "history", "");
        if (StringUtil.isEmpty(storedHistory)) {
            history.add("鲜花");
            initMarqueeView(history);
            return;
        }

        // Arrays.asList wraps the split result as a fixed-size list. It is only read here, never
        // resized.
        List<String> list = Arrays.asList(storedHistory.split("@"));

        //去重
        for (int i = 1; i < list.size(); i++) {
            if (!history.contains(list.get(i))) {
                history.add(list.get(i));
            }
        }

        //反转
        Collections.reverse(history);

        //添加前两个
        if (history.size() > 2) {
            // subList returns a view backed by history, not a copy. At most two keywords are
            // shown.
            initMarqueeView(history.subList(0, 2));
        } else {
            initMarqueeView(history);
        }

    }

    /**
     * Each keyword gets its own inflated row with a click handler, and there is also a
     * marquee-level item listener. Both open SearchFra with the keyword as "hint". Both read
     * isRecommend at click time, not when the view was built, so the type flag follows the tab
     * that is current when tapped.
     */
    private void initMarqueeView(List<String> items) {
        // 循换滚动
        for (int i = 0; i < items.size(); i++) {
            LinearLayout view = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.item_view_single, null);
            TextView tvContent = view.findViewById(R.id.tvContent);
            // The loop variable is copied into an effectively final local so the anonymous
            // listener can capture it.
            int finalI = i;
            tvContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("hint", items.get(finalI));
                    if (isRecommend) {
                        bundle.putInt("type", 1);
                    }
                    ActivitySwitcher.startFragment(getActivity(), SearchFra.class, bundle);
                }
            });
            tvContent.setText(items.get(i));
            views.add(view);
        }
        marqueeView.setViews(views);

        marqueeView.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View textView) {
                Bundle bundle = new Bundle();
                // position indexes the same items list that built the views, so it maps to the
                // keyword under the finger.
                bundle.putString("hint", items.get(position));
                if (isRecommend) {
                    bundle.putInt("type", 1);
                }
                ActivitySwitcher.startFragment(getActivity(), SearchFra.class, bundle);
            }
        });

    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.ivMore:
                // The dialog reports a position, and the confirm callback moves the pager to it.
                ClassifyDialogFra classifyDialogFra = new ClassifyDialogFra();
                classifyDialogFra.setData(classifys, new ClassifyDialogFra.OnConfirmClick() {
                    @Override
                    public void onConform(int position) {
                        viewPager.setCurrentItem(position);
                    }
                });
                classifyDialogFra.show(getChildFragmentManager(), "");
                break;
            case R.id.llSearch:
                if (isRecommend) {
                    bundle.putInt("type", 1);
                }
                ActivitySwitcher.startFragment(getActivity(), SearchFra.class, bundle);
                break;
            case R.id.ivScan:
                // The scan screen is always opened with type = 1, regardless of which tab is
                // showing.
                bundle.putInt("type", 1);
                ActivitySwitcher.startFragment(getActivity(), ScanFra.class, bundle);
                break;
            case R.id.ivCamera:
                // The same three permissions are checked again in requiresPermission. Keep the two
                // arrays identical, or the post-grant flow will disagree with this check.
                String[] perms = new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE
                        , Manifest.permission.WRITE_EXTERNAL_STORAGE};
                if (!EasyPermissions.hasPermissions(mContext, perms)) {
                    // Shows an explanation dialog before asking. Only the right button continues
                    // into requiresPermission; the left button does nothing.
                    new NormalDialog(getContext(), "提示", "使用图片搜索功能需要存储、照相机权限，是否请求权限？", "确定", "取消", true).setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                        @Override
                        public void OnRightClick() {
                            requiresPermission();
                        }

                        @Override
                        public void OnLeftClick() {

                        }
                    }).show();
                } else {
                    // Option 0 opens the camera and any other option opens the gallery. Both paths
                    // return through onActivityResult with request code 0.
                    String[] switches = new String[]{"拍照", "相册"};
                    new XPopup.Builder(mContext)
                            .hasShadowBg(false)
                            .atView(ivCamera)  // 依附于所点击的View，内部会自动判断在上方或者下方显示
                            .isCenterHorizontal(true)
                            .asAttachList(switches, null,
                                    new OnSelectListener() {
                                        @Override
                                        public void onSelect(int position, String text) {
                                            if (position == 0) {
                                                openCamera();
                                            } else {
                                                selectImage();
                                            }
                                        }
                                    }, R.layout.popup_recycle, R.layout.custom_part_shadow_popup
                            ).show();
                }
                break;
            case R.id.tvCity:
                // Hands the current selection to SelectAreaFra. The chosen area comes back later
                // as an HhscEvent rather than as a fragment result.
                bundle.putString("province", sProvince);
                bundle.putString("city", sCity);
                bundle.putString("flowerId", sFlowerId);
                bundle.putString("isStreet", isStreet);
                ActivitySwitcher.startFragment(getActivity(), SelectAreaFra.class,bundle);
                break;
            case R.id.tvTc:
                // Flips the mode first, then picks the label and event from the new value. With
                // isTc now true, the label reads 全国 and the event carries the province and city
                // values. With isTc now false, the label reads 同城 and all four event fields are
                // empty.
                isTc = !isTc;
                if (isTc) {
                    tvTc.setText("全国");
                    EventBus.getDefault().post(new HhscEvent("", "", province, city));
                } else {
                    tvTc.setText("同城");
                    EventBus.getDefault().post(new HhscEvent("", "", "", ""));
                }
                // Posted on every tvTc tap, after the HhscEvent, whichever mode was chosen.
                SendmessageBean sendmessageBean = new SendmessageBean();
                sendmessageBean.type = "请求定位";
                EventBus.getDefault().post(sendmessageBean);
                break;
            case R.id.imFenlei:
                ActivitySwitcher.startFragment(getActivity(), ClassifyListFra.class);
                break;
        }
    }

    /**
     * Called once per successful category response. It creates the recommend page plus one
     * HomeClassifyFra per category, each given its category id as the "id" argument, then wires
     * the same pager into the MagicIndicator tab strip.
     */
    private void initMagicIndicator(List<DataListBean> mDataList) {

        HomeRecommendFra homeRecommendFra = new HomeRecommendFra();
        fragments.add(homeRecommendFra);

        for (int i = 0; i < mDataList.size(); i++) {
            HomeClassifyFra homeClassifyFra = new HomeClassifyFra();
            Bundle bundle = new Bundle();
            bundle.putString("id", mDataList.get(i).id);
            homeClassifyFra.setArguments(bundle);
            fragments.add(homeClassifyFra);
        }

        // A child fragment manager is used so the pages belong to this fragment's lifecycle.
        MyPagerAdapter myPagerAdapter = new MyPagerAdapter(getChildFragmentManager());
        myPagerAdapter.setFragments(fragments);
        viewPager.setAdapter(myPagerAdapter);

        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setScrollPivotX(0.65f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // One extra title for the leading recommend page. For example, 5 categories give 6
                // tabs, matching the 6 entries in fragments.
                return mDataList.size() + 1;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                SimplePagerTitleView colorTransitionPagerTitleView = new ColorFlipPagerTitleView(context);
                if (index == 0) {
                    colorTransitionPagerTitleView.setText("推荐");
                } else {
                    // Shifts by one because title 0 is 推荐. Title 3 shows category 2's name.
                    colorTransitionPagerTitleView.setText(mDataList.get(index - 1).name);
                }
                colorTransitionPagerTitleView.setNormalColor(Color.parseColor("#666666"));
                colorTransitionPagerTitleView.setSelectedColor(Color.parseColor("#000000"));
                colorTransitionPagerTitleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                colorTransitionPagerTitleView.setTextSize(16f);
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // index is the title's own position, so it is also the pager position of
                        // its page.
                        viewPager.setCurrentItem(index);
                    }
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the underline at the fixed 10dp width instead of the title
                // width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 4));
                indicator.setLineWidth(UIUtil.dip2px(context, 10));
                indicator.setRoundRadius(UIUtil.dip2px(context, 2));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(Color.parseColor("#1FB5A7"));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Binds scroll and selection in both directions, so swiping the pager moves the indicator
        // and tapping a title moves the pager.
        ViewPagerHelper.bind(magicIndicator, viewPager);

        // Keeps two pages on each side of the current one alive, so nearby category pages are not
        // rebuilt on every swipe.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Runs on every scroll frame with the leftmost visible page. The app name, rather
                // than the city label, shows whenever page 0 is that page, and isRecommend follows
                // the same condition.
                if (position == 0) {
                    isRecommend = true;
                    tvAppName.setVisibility(View.VISIBLE);
                    tvCity.setVisibility(View.GONE);
                } else {
                    isRecommend = false;
                    tvAppName.setVisibility(View.GONE);
                    tvCity.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the user profile each time the fragment returns to the foreground, in addition
        // to the call in initView.
        memberinfo();
    }

    /**
     * Skips the request when no token is stored. The request sends the userId value as "uid".
     */
    private void memberinfo() {
        String token = SharePrefUtil.getString(mContext, "token", "");
        if (StringUtil.isEmpty(token)) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("uid", userId);
        mOkHttpHelper.post_json(getContext(), Url.getUserInfo, map, new BaseCallback<ResultBean>() {
            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {

            }

            @Override
            public void onResponse(Response response) {
            }

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // Stores the returned id as "uid" and copies the profile fields into the static
                // AppConsts fields for use elsewhere.
                SharePrefUtil.saveString(getContext(), "uid", resultBean.result.id);
                AppConsts.shopStatus = resultBean.result.shopStatus;
                AppConsts.shopId = resultBean.result.shopId;
                AppConsts.isEnter = resultBean.result.isEnter;
                AppConsts.isReal = resultBean.result.isReal;
                AppConsts.isPartner = resultBean.result.isPartner;
                AppConsts.userName = resultBean.result.uname;
                AppConsts.realName = resultBean.result.realName;
                AppConsts.phone = resultBean.result.uphone;
                AppConsts.enterName = resultBean.result.enterName;

                V2TIMUserFullInfo info = new V2TIMUserFullInfo();
                // When shopStatus is "2", the instant-messaging nickname becomes
                // "uname(shopName)", which needs a second request for the shop. If no shopId is
                // present, the method returns without updating the messaging profile at all.
                if (resultBean.result.shopStatus.equals("2")) {
                    if (StringUtil.isEmpty(AppConsts.shopId)) {
                        return;
                    }
                    Map<String, Object> paramsShop = new HashMap<>();
                    paramsShop.put("shopId", AppConsts.shopId);
                    OkHttpHelper.getInstance().post_json(getContext(), Url.getUserShopInfoById, paramsShop, new BaseCallback<L_ResultBean>() {
                        @Override
                        public void onBeforeRequest(Request request) {

                        }

                        @Override
                        public void onFailure(Request request, Exception e) {

                        }

                        @Override
                        public void onResponse(Response response) {

                        }

                        @Override
                        public void onSuccess(Response response, L_ResultBean bean) {
                            // Builds the nickname inside the shop callback because shopName only
                            // exists in the second response. For example, uname 小明 and shopName 花店
                            // give 小明(花店).
                            info.setNickname(resultBean.result.uname + "(" + bean.result.shopName + ")");
                            if (StringUtil.isNoEmpty(resultBean.result.uimg)) {
                                info.setFaceUrl(resultBean.result.uimg);
                            } else {
                                // Falls back to the app logo URL when the user has no avatar. The
                                // other branch uses the same rule.
                                info.setFaceUrl(Url.LOGO);
                            }

                            V2TIMManager.getInstance().setSelfInfo(info, new V2TIMCallback() {
                                @Override
                                public void onSuccess() {

                                }

                                @Override
                                public void onError(int code, String desc) {

                                }
                            });
                        }

                        @Override
                        public void onError(Response response, int errorCode, Exception e) {

                        }
                    });
                } else {
                    // Without shop status "2", the plain user name is used and no shop request is
                    // made.
                    info.setNickname(resultBean.result.uname);
                    if (StringUtil.isNoEmpty(resultBean.result.uimg)) {
                        info.setFaceUrl(resultBean.result.uimg);
                    } else {
                        info.setFaceUrl(Url.LOGO);
                    }
                    V2TIMManager.getInstance().setSelfInfo(info, new V2TIMCallback() {
                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onError(int code, String desc) {

                        }
                    });
                }
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {

            }
        });
    }

    private void getKfIds() {
        HashMap<String, Object> map = new HashMap<>();
        mOkHttpHelper.post_json(getContext(), Url.getKfIds, map, new BaseCallback<ResultDataStringBean>() {
            @Override
            public void onSuccess(Response response, ResultDataStringBean bean) {
                // Saves the list's toString form under "kfids", not a structured encoding.
                SharePrefUtil.saveString(getContext(), "kfids", bean.dataList.toString());
            }

            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {

            }

            @Override
            public void onResponse(Response response) {

            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {

            }
        });
    }

    private void getNavCateList() {
        HashMap<String, Object> map = new HashMap<>();
        mOkHttpHelper.post_json(getContext(), Url.getNavCateList, map, new BaseCallback<ResultBean>() {
            @Override
            public void onSuccess(Response response, ResultBean bean) {
                // classifys receives the same list that builds the pager, keeping dialog positions
                // and pages in step.
                classifys.addAll(bean.dataList);
                initMagicIndicator(bean.dataList);
            }

            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {

            }

            @Override
            public void onResponse(Response response) {

            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {

            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the register in initView, so this fragment stops receiving events once
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HhscEvent event) {
        // Only type 0 is handled; any other type leaves the state unchanged.
        switch (event.getType()) {
            case 0:
                // Leaves the recommend tab for the first category page, since a location filter is
                // applied there.
                if (viewPager.getCurrentItem() == 0) {
                    viewPager.setCurrentItem(1);
                }
                sProvince = event.getSprovince();
                sCity = event.getScity();
                sFlowerId = event.getFlowerId();

                // Clears all stored location keys first. Each branch below then writes back only
                // the keys it uses, so stale values from an earlier pick cannot leak into
                // initView's label precedence.
                SharePrefUtil.saveString(mContext, "sname","");
                SharePrefUtil.saveString(mContext, "flowerid", "");
                SharePrefUtil.saveString(mContext, "scity", "");
                SharePrefUtil.saveString(mContext, "sprovince", "");
                SharePrefUtil.saveString(mContext, "isStreet", "0");
                isStreet="0";

                // For the name 街坊商铺, province and city are saved but sname is not. So the label
                // reads "city•街坊商铺" now, but after a restart initView shows just the city, because
                // sname is empty.
                if (StringUtil.isNoEmpty(event.getName())&&event.getName().equals("街坊商铺")){
                    SharePrefUtil.saveString(mContext, "sprovince", event.getSprovince());
                    SharePrefUtil.saveString(mContext, "scity", event.getScity());
                    tvCity.setText(event.getScity()+"•"+event.getName());
                    SharePrefUtil.saveString(mContext, "isStreet", "1");
                    isStreet="1";

                }else if (StringUtil.isNoEmpty(event.getName())){
                    SharePrefUtil.saveString(mContext, "sprovince", event.getSprovince());
                    SharePrefUtil.saveString(mContext, "sname", event.getName());
                    SharePrefUtil.saveString(mContext, "scity", event.getScity());
                    SharePrefUtil.saveString(mContext, "flowerid", event.getFlowerId());
                    tvCity.setText(event.getName());
                }else
                    if (StringUtil.isNoEmpty(event.getScity())) {
                        SharePrefUtil.saveString(mContext, "scity", event.getScity());
                        SharePrefUtil.saveString(mContext, "sprovince", event.getSprovince());
                        tvCity.setText(event.getScity());
                    } else if (StringUtil.isNoEmpty(event.getSprovince())) {
                        SharePrefUtil.saveString(mContext, "sprovince", event.getSprovince());
                        tvCity.setText(event.getSprovince());
                    } else {
                        tvCity.setText("全国");
                    }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NormalEvent event) {
        // Re-requests categories only when no pages exist, that is, when the first load did not
        // succeed. This prevents a duplicate set of tabs and pages.
        if (event.getEvent().equals(NormalEvent.REFRESHHOME)) {
            if (fragments.size() == 0) {
                getNavCateList();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding to EasyPermissions makes it call onPermissionsGranted or onPermissionsDenied,
        // and rerun the @AfterPermissionGranted(1005) method once all permissions are granted.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // Only permanent denial leads to the settings dialog. A plain denial just ends the flow,
        // and the next tap asks again.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new NormalDialog(mContext, "提示", "权限未开启，请在系统设置应用管理中开启存储和照相机权限", "去开启", "取消", true).setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                @Override
                public void OnRightClick() {
                    Intent intent = new Intent();
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // On SDK 9 and above, the intent opens this package's details page in system
                    // settings. The other branch targets an explicit settings class with the
                    // package name passed as an extra.
                    if (Build.VERSION.SDK_INT >= 9) {
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.fromParts("package", mContext.getPackageName(), null));
                    } else if (Build.VERSION.SDK_INT <= 8) {
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setClassName("com.android.settings", "com.android.setting.InstalledAppDetails");
                        intent.putExtra("com.android.settings.ApplicationPkgName", mContext.getPackageName());
                    }
                    mContext.startActivity(intent);
                }

                @Override
                public void OnLeftClick() {

                }
            }).show();
        }
    }

    /**
     * Request code 1005 must match the code in requestPermissions below, so EasyPermissions can
     * call this method again after a grant. That second call finds the permissions held and shows
     * the popup.
     */
    @AfterPermissionGranted(1005)
    private void requiresPermission() {
        String[] perms = new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE
                , Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(mContext, perms)) {
            String[] switches = new String[]{"拍照", "相册"};
            new XPopup.Builder(mContext)
                    .hasShadowBg(false)
                    .atView(ivCamera)  // 依附于所点击的View，内部会自动判断在上方或者下方显示
                    .isCenterHorizontal(true)
                    .asAttachList(switches, null,
                            new OnSelectListener() {
                                @Override
                                public void onSelect(int position, String text) {
                                    if (position == 0) {
                                        openCamera();
                                    } else {
                                        selectImage();
                                    }
                                }
                            }, R.layout.popup_recycle, R.layout.custom_part_shadow_popup
                    ).show();
        } else {
            EasyPermissions.requestPermissions(this, "使用此功能需要存储和照相机权限，是否请求权限？", 1005, perms);
        }
    }

    /**
     * Picks one image from the gallery, compresses it and forces a 1:1 crop. Request code 0 is
     * what onActivityResult checks for.
     */
    public void selectImage() {
        PictureSelector.create(getActivity())
                .openGallery(PictureMimeType.ofImage())
                .loadImageEngine(GlideEngine.createGlideEngine())
                .theme(R.style.picture_default_style)
                .maxSelectNum(1)// 最大图片选择数量
                .isPreviewImage(true)
                .imageSpanCount(3)// 每行显示个数
                .isCamera(false)// 是否显示拍照按钮
                .sizeMultiplier(0.5f)// glide 加载图片大小 0~1之间 如设置 .glideOverride()无效
                .compress(true)//是否压缩
                .hideBottomControls(true)//隐藏裁剪底部工具栏
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .enableCrop(true)
                .freeStyleCropEnabled(false)// 裁剪框是否可拖拽
                .withAspectRatio(1, 1)// 裁剪比例
                .showCropFrame(true)
                .synOrAsy(true)//同步
                .forResult(0);

    }

    /**
     * Same compression and 1:1 crop as selectImage, but captures with the camera. It uses the same
     * result code 0, so both paths share onActivityResult.
     */
    public void openCamera() {
        PictureSelector.create(getActivity())
                .openCamera(PictureMimeType.ofImage())
                .loadImageEngine(GlideEngine.createGlideEngine())
                .theme(R.style.picture_default_style)
                .compress(true)//是否压缩
                .hideBottomControls(true)//隐藏裁剪底部工具栏
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .enableCrop(true)
                .freeStyleCropEnabled(false)// 裁剪框是否可拖拽
                .withAspectRatio(1, 1)// 裁剪比例
                .showCropFrame(true)
                .synOrAsy(true)//同步
                .forResult(0);

    }

    /**
     * get() compresses synchronously before the upload starts. On IOException the user is told
     * and no request is sent.
     */
    private void uploadImage(String path) {
        List<String> list = new ArrayList<>();
        List<File> filesMore = new ArrayList<>();

        list.add(path);
        // Luban's get() blocks while compressing, so it runs on a new thread. Both the error toast
        // and the upload are posted back to the UI thread through the hosting Activity.
        new Thread(() -> {
            try {
                filesMore.addAll(Luban.with(mContext).load(list).get());
            } catch (IOException e) {
                e.printStackTrace();
                ((Activity) mContext).runOnUiThread(() -> {
                    ToastUtil.show("图片处理失败");
                });
                return;
            }
            ((Activity) mContext).runOnUiThread(() -> {
                Map<String, List<File>> maps = new HashMap<>();
                // If compression returns no files, the map stays empty and the upload call is
                // still made without a "file" entry.
                if (!ListUtil.isEmpty(filesMore)) {
                    maps.put("file", filesMore);
                }
                OkHttpHelper.getInstance().uploadFile(mContext, Url.uploadoneFile, maps, new SpotsCallBack<ResultBean>(mContext) {
                    @Override
                    public void onSuccess(Response response, ResultBean result) {
                        // Navigates only when the response has a url, passing it to
                        // SearchResultFra as "img". Otherwise nothing visible happens.
                        if (result.url != null) {
                            Bundle bundle = new Bundle();
                            bundle.putString("img", result.url);
                            ActivitySwitcher.startFragment(getActivity(), SearchResultFra.class, bundle);
                        }

                    }

                    @Override
                    public void onError(Response response, int code, Exception e) {

                    }
                });
            });
        }).start();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returns on a null Intent before the request and result codes are checked, for example
        // when the picker is cancelled.
        if (data == null) {
            return;
        }

        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
            // Uses the cropped file path, since both pickers enable cropping. Each result gets its
            // own upload, though the gallery limits selection to one.
            for (int i = 0; i < result.size(); i++) {
                uploadImage(result.get(i).getCutPath());
            }
        }

    }
}
