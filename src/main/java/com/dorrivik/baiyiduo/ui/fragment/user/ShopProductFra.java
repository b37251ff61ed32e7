/*
 * Shows a shop's page: a collapsing header with the shop's name, online status, badge tags, main
 * business, intro and address, above a four-tab pager of home, products, videos and reviews.
 * initView binds the tag adapter, registers with EventBus and starts getUserShopInfoById, whose
 * success fills the header, stores the isMy, isColl, lng, lat, site and bean fields and then
 * builds the tabs once through setData. Later refreshes come from two paths: an EventBus "店铺信息修改"
 * message runs refreshData, which redraws the header but leaves the tabs alone, and a follow
 * toggle runs getUserShopInfoById1, which redraws only the follow button. Every request sends
 * AppConsts.jinrushopId, so the shop shown is whatever that shared value holds when the request is
 * made.
 */
package com.dorrivik.baiyiduo.ui.fragment.user;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.appbar.AppBarLayout;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.adapter.MyPagerAdapter;
import com.dorrivik.baiyiduo.bean.DataListBean;
import com.dorrivik.baiyiduo.bean.L_ResultBean;
import com.dorrivik.baiyiduo.bean.SendmessageBean;
import com.dorrivik.baiyiduo.ui.act.MainActivity;
import com.dorrivik.baiyiduo.ui.fragment.dialog.ShareDialogFra;
import com.dorrivik.baiyiduo.ui.fragment.system.FeedbackFra;
import com.dorrivik.baiyiduo.ui.view.ColorFlipPagerTitleView1;
import com.dorrivik.baiyiduo.utils.CommentUtil;
import com.dorrivik.baiyiduo.utils.LngLonUtil;
import com.dorrivik.baiyiduo.utils.NavigationUtil;
import com.dorrivik.baselibrary.AppConsts;
import com.dorrivik.baselibrary.biz.ActivitySwitcher;
import com.dorrivik.baselibrary.fragment.CachableFrg;
import com.dorrivik.baselibrary.http.BaseCallback;
import com.dorrivik.baselibrary.http.L_Url;
import com.dorrivik.baselibrary.http.SpotsCallBack;
import com.dorrivik.baselibrary.utils.DistanceUtil;
import com.dorrivik.baselibrary.utils.ListUtil;
import com.dorrivik.baselibrary.utils.SharePrefUtil;
import com.dorrivik.baselibrary.utils.StringUtil;
import com.dorrivik.baselibrary.view.NormalDialog;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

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

import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Fills the CachableFrg hooks: rootLayout supplies the layout and initView wires everything once
 * the views are bound, while clicks on the header controls all come back through the single
 * onClick below.
 */
public class ShopProductFra extends CachableFrg implements View.OnClickListener {

    /**
     * The views below are bound by ButterKnife to ids in the layout that rootLayout returns, so
     * each id must exist in fra_shopproduct.
     */
    @BindView(R.id.tvShopName)
    TextView tvShopName;
    @BindView(R.id.tvZaixain)
    TextView tvZaixain;
    @BindView(R.id.llShopVisi)
    ConstraintLayout llShopVisi;
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.tag)
    TagFlowLayout tag;
    @BindView(R.id.tvGuanzhu)
    TextView tvGuanzhu;
    @BindView(R.id.tvZhuying)
    TextView tvZhuying;
    @BindView(R.id.tvRemarks)
    TextView tvRemarks;
    @BindView(R.id.imErweima)
    ImageView imErweima;
    @BindView(R.id.tvSite)
    TextView tvSite;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.tvDaohang)
    TextView tvDaohang;
    @BindView(R.id.imQiye)
    ImageView imQiye;
    @BindView(R.id.llVisible)
    LinearLayout llVisible;
    @BindView(R.id.etSeach)
    TextView etSeach;
    @BindView(R.id.imMore)
    ImageView imMore;
    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;

    /**
     * Kept so setShow can reach the title views after initMagicIndicator has set it; it stays null
     * until the first shop load succeeds.
     */
    private CommonNavigator commonNavigator;
    /**
     * Renders tagList into the badge row; notifyDataChanged must be called after tagList is
     * changed for the row to redraw.
     */
    private TagAdapter<String> adapter;
    /**
     * Badge texts rebuilt on each header load; an empty entry stands for the llVip badge rather
     * than a text badge.
     */
    private List<String> tagList = new ArrayList<>();
    /**
     * Pager pages, in the same order as the titles in classifys so tab index and page index match.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Tab titles with their counts appended, filled by setData and read by the navigator adapter
     * by index.
     */
    private List<DataListBean> classifys = new ArrayList<>();
    private PopupWindow popupWindow;
    /**
     * "0" shows the follow button and turns the popup's third row into a report entry; any other
     * value hides follow and makes that row share. Null until the first load succeeds.
     */
    private String isMy;
    /**
     * "0" means a follow click sends the request at once; any other value asks for confirmation
     * first. Refreshed by every load, including getUserShopInfoById1.
     */
    private String isColl;
    /**
     * Plain address without the "地址：" prefix or distance, handed to the map apps as the
     * destination name.
     */
    private String site;
    /**
     * Last full shop result, read later by the share option for the province, city and image
     * fields.
     */
    private L_ResultBean bean;

    @Override
    protected void initView() {
        // Each badge is built from item_tag: an empty string shows the llVip block, any other text
        // shows tvTitle with a background picked by its content.
        adapter = new TagAdapter<String>(tagList) {
            @Override
            public View getView(FlowLayout parent, int position, String data) {
                View view = LayoutInflater.from(getContext()).inflate(R.layout.item_tag, parent, false);
                LinearLayout llVip = view.findViewById(R.id.llVip);
                TextView tvTitle = view.findViewById(R.id.tvTitle);
                if (StringUtil.isEmpty(data)) {
                    llVip.setVisibility(View.VISIBLE);
                    tvTitle.setVisibility(View.GONE);
                } else {
                    tvTitle.setVisibility(View.VISIBLE);
                    llVip.setVisibility(View.GONE);
                    // tagList.get(position) and data are the same entry here, since the adapter
                    // was created over tagList.
                    tvTitle.setText(tagList.get(position));
                    // Deposit badges carry the amount after the prefix, for example "保证金500", so
                    // they are matched with contains instead of the switch.
                    if (data.contains("保证金")) {
                        tvTitle.setBackgroundResource(R.drawable.bg_rect_f35505_3dp);
                    } else {
                        // Only the two fixed badge texts get a colour here; any other text keeps
                        // the layout's default background.
                        switch (data) {
                            case "实地认证":
                                tvTitle.setBackgroundResource(R.drawable.bg_rect_15ba0c_3dp);
                                break;
                            case "信用良好":
                                tvTitle.setBackgroundResource(R.drawable.bg_rect_31b9de_3dp);
                                break;
                        }
                    }
                }
                return view;
            }
        };
        tag.setAdapter(adapter);
        // EventBus throws if the same subscriber registers twice, so registration is guarded; the
        // matching unregister is in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The first load also builds the tabs, so it must run only once per view; the header-only
        // reloads use refreshData and getUserShopInfoById1 instead.
        getUserShopInfoById();
        imMore.setOnClickListener(this);
        imErweima.setOnClickListener(this);
        tvGuanzhu.setOnClickListener(this);
        tvDaohang.setOnClickListener(this);
        etSeach.setOnClickListener(this);
        // Fires on every scroll step of the app bar and posts a show or hide message each time,
        // not only when the state flips.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The height is 0 before layout, and that case is skipped so no message is sent
                // before llShopVisi is measured.
                int height = llShopVisi.getHeight();//监听布局高度
                if (height != 0) {
                    // verticalOffset is 0 when fully expanded and grows negative as the bar
                    // collapses; with a height of 300 and an offset of -320 the sum is -20, so
                    // "头像显示" is posted, while at -250 the sum is 50 and "头像隐藏" is posted.
                    if ((verticalOffset + height) < 0) {
                        Log.e("TAG", "onOffsetChanged: 头像显示" );
                        SendmessageBean sendmessageBean=new SendmessageBean();
                        sendmessageBean.type = "头像显示";
                        EventBus.getDefault().post(sendmessageBean);
                    } else {
                        Log.e("TAG", "onOffsetChanged: 头像隐藏" );
                        SendmessageBean sendmessageBean=new SendmessageBean();
                        sendmessageBean.type = "头像隐藏";
                        EventBus.getDefault().post(sendmessageBean);
                    }
                }
            }
        });
    }

    /**
     * Receives on the main thread, so the UI updates inside refreshData run on the UI thread. This
     * fragment also receives the show and hide messages it posts itself; they fall through because
     * only "店铺信息修改" is acted on.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false)
    public void senmessage(SendmessageBean sendmessageBean) {
        if (sendmessageBean.type.equals("店铺信息修改")) {
            refreshData();
        }
    }

    /**
     * Layout that the base fragment inflates and that the ButterKnife ids above refer to.
     */
    @Override
    protected int rootLayout() {
        return R.layout.fra_shopproduct;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Opens the in-shop search and passes isMy on, which is null if the shop load has not
            // yet succeeded.
            case R.id.etSeach:
                Bundle bundle = new Bundle();
                bundle.putString("isMy", isMy);
                ActivitySwitcher.startFragment(getActivity(), ShopSearchFra.class, bundle);
                break;
            case R.id.imMore:
                // Add must run first because it creates popupWindow; a new popup is built on every
                // tap, so the labels reflect the current isMy. The drop-down is shifted right by
                // the icon's own width.
                Add();
                popupWindow.showAsDropDown(imMore, imMore.getWidth(), 0);
                break;
            case R.id.imErweima:
                ActivitySwitcher.startFragment(getActivity(), ShopHbFra.class);
                break;
            // Follow toggle: nothing happens unless CommentUtil.isLogin passes.
            case R.id.tvGuanzhu:
                if (CommentUtil.isLogin(mContext, getActivity())) {
                    // Following sends at once; unfollowing first shows a dialog where only
                    // OnRightClick sends the request and OnLeftClick does nothing.
                    if (isColl.equals("0")) {
                        saveShopFollow();
                    } else {
                        NormalDialog dialog = new NormalDialog(getContext(), "提示", "确定取消关注？", "确定", "取消", true);
                        dialog.setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                            @Override
                            public void OnLeftClick() {

                            }

                            @Override
                            public void OnRightClick() {
                                saveShopFollow();
                            }
                        }).show();
                    }
                }
                break;
            case R.id.tvDaohang:
                // Offers three map apps in a bottom list; the chosen index picks the call, so the
                // order of the labels must match the cases below.
                new XPopup.Builder(getContext())
                        .asBottomList("请选择", new String[]{"高德地图", "百度地图", "腾讯地图"},
                                new OnSelectListener() {
                                    @Override
                                    public void onSelect(int position, String text) {
                                        switch (position) {
                                            case 0:
                                                // Passes the stored lng and lat unchanged, together
                                                // with the address in site.
                                                NavigationUtil.gaoDe(getActivity(), lng, lat, site);
                                                break;
                                            case 1:
                                                // The coordinates are converted with gcj02_To_Bd09
                                                // before the handoff, latitude first, and the two
                                                // results are passed to goToBaiduActivity in the
                                                // order they come back.
                                                double[] gcj02_po = LngLonUtil.gcj02_To_Bd09(Double.parseDouble(lat), Double.parseDouble(lng));
                                                NavigationUtil.goToBaiduActivity(getActivity(), site, String.valueOf(gcj02_po[0]), String.valueOf(gcj02_po[1]));
                                                break;
                                            case 2:
                                                // Passes latitude before longitude, the reverse of
                                                // the gaoDe call.
                                                NavigationUtil.gotoTengxun(getActivity(), site, lat, lng);
                                                break;
                                        }
                                    }
                                })
                        .show();
                break;
        }
    }

    /**
     * 关注
     */
    private void saveShopFollow() {
        // The same request is sent whether the user is following or unfollowing; the server's
        // resulting state is read back by getUserShopInfoById1 instead of being flipped locally.
        Map<String, Object> map = new HashMap<>();
        map.put("uid", userId);
        map.put("shopId", AppConsts.jinrushopId);
        mOkHttpHelper.post_json(getContext(), L_Url.saveShopFollow, map, new SpotsCallBack<L_ResultBean>(mContext) {

            @Override
            public void onSuccess(Response response, L_ResultBean lzyResultBean) {
                // Only the follow button is redrawn after success; the header and tabs are left as
                // they are.
                getUserShopInfoById1();
            }

            @Override
            public void onError(Response response, int code, Exception e) {
            }
        });
    }


    /**
     * 店铺接口
     */
    private void refreshData() {
        // Redraws the header after a "店铺信息修改" event; the steps match getUserShopInfoById except
        // that setData is not called, so the tabs and their counts are not rebuilt.
        Map<String, Object> map = new HashMap<>();
        map.put("shopId", AppConsts.jinrushopId);
        // The stored user position is sent so the server can return the distance; when nothing is
        // stored, the fixed default coordinates are used.
        map.put("lng", SharePrefUtil.getString(getContext(), "lng", "116.403981"));
        map.put("lat", SharePrefUtil.getString(getContext(), "lat", "39.91095"));

        mOkHttpHelper.post_json(getContext(), L_Url.getUserShopInfoById, map,
                new BaseCallback<L_ResultBean>() {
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
                        tvGuanzhu.setVisibility(View.VISIBLE);
                        imErweima.setVisibility(View.VISIBLE);
                        tvDaohang.setVisibility(View.VISIBLE);
                        tvShopName.setText(bean.result.shopName);
                        isMy = bean.result.isMy;
                        isColl = bean.result.isColl;
                        lng = bean.result.lng;
                        lat = bean.result.lat;
                        // Stored for the share option in the popup, which reads its fields later.
                        ShopProductFra.this.bean = bean;
                        // iszx "0" shows the server's lxInfo text in grey; any other value shows
                        // "在线" in the accent colour.
                        if (bean.result.iszx.equals("0")) {
                            tvZaixain.setText(bean.result.lxInfo);
                            tvZaixain.setTextColor(Color.parseColor("#666666"));
                        } else {
                            tvZaixain.setText("在线");
                            tvZaixain.setTextColor(Color.parseColor("#1fb5a7"));
                        }
                        if (bean.result.isEnter.equals("0")) {
                            imQiye.setVisibility(View.GONE);
                        } else {
                            imQiye.setVisibility(View.VISIBLE);
                        }
                        // The follow button is shown only when isMy is "0"; its text and colours
                        // then follow isColl, "0" giving the filled "+关注" style.
                        if (bean.result.isMy.equals("0")) {
                            tvGuanzhu.setVisibility(View.VISIBLE);
                            isColl = bean.result.isColl;
                            if (bean.result.isColl.equals("0")) {
                                tvGuanzhu.setText("+关注");
                                tvGuanzhu.setBackgroundResource(R.drawable.bg_rect_1fb5a7_13dp);
                                tvGuanzhu.setTextColor(getContext().getResources().getColor(R.color.white));
                            } else {
                                tvGuanzhu.setText("已关注");
                                tvGuanzhu.setBackgroundResource(R.drawable.bg_rect_f0f2f5_13dp);
                                tvGuanzhu.setTextColor(getContext().getResources().getColor(R.color.txt_66));
                            }
                        } else {
                            tvGuanzhu.setVisibility(View.GONE);
                        }
                        //标签
                        tagList.clear();
                        // Badges are added in a fixed order: VIP, deposit, on-site check, good
                        // credit.
                        if (bean.result.isVip.equals("1")) {
                            tagList.add("");
                        }
                        // The deposit is compared as text, so "0" is skipped but "0.00" would
                        // still give a badge reading "保证金0.00".
                        if (!StringUtil.isEmpty(bean.result.bondMoney) && !bean.result.bondMoney.equals("0")) {
                            tagList.add("保证金" + bean.result.bondMoney);
                        }
                        if (bean.result.isReal.equals("1")) {
                            tagList.add("实地认证");
                        }
                        // The threshold is strict: "80" gives no badge and "80.5" does; the value
                        // must parse as a number or parseDouble throws.
                        if (!StringUtil.isEmpty(bean.result.creditPoints) && Double.parseDouble(bean.result.creditPoints) > 80) {
                            tagList.add("信用良好");
                        }
                        // Must follow the list changes, otherwise the badge row keeps showing the
                        // previous tags.
                        adapter.notifyDataChanged();
                        if (!StringUtil.isEmpty(bean.result.mainBusiness)) {
                            tvZhuying.setText("主营：" + bean.result.mainBusiness);
                        } else {
                            tvZhuying.setText("主营：");
                        }
                        if (!StringUtil.isEmpty(bean.result.remarks)) {
                            tvRemarks.setVisibility(View.VISIBLE);
                            tvRemarks.setText("简介：" + bean.result.remarks);
                        } else {
                            tvRemarks.setVisibility(View.GONE);
                        }

                        // itype "1" builds the address from province, city, flowerName and street;
                        // other values use sprovinces and street. In both cases the formatted
                        // distance is shown after two spaces but is left out of site.
                        if (bean.result.itype.equals("1")) {
                            tvSite.setText("地址：" + bean.result.sprovince + bean.result.scity + bean.result.flowerName + bean.result.saddress + "  " + DistanceUtil.formatDistance(bean.result.distance));
                            site = bean.result.sprovince + bean.result.scity + bean.result.flowerName + bean.result.saddress;
                        } else {
                            tvSite.setText("地址：" + bean.result.sprovinces + bean.result.saddress + "  " + DistanceUtil.formatDistance(bean.result.distance));
                            site = bean.result.sprovinces + bean.result.saddress;
                        }
                    }

                    @Override
                    public void onError(Response response, int code, Exception e) {
                    }
                });
    }


    /**
     * 店铺接口
     */
    private void getUserShopInfoById() {
        // First load, called from initView: fills the header exactly as refreshData does and then
        // builds the tabs through setData with the three counts.
        Map<String, Object> map = new HashMap<>();
        map.put("shopId", AppConsts.jinrushopId);
        map.put("lng", SharePrefUtil.getString(getContext(), "lng", "116.403981"));
        map.put("lat", SharePrefUtil.getString(getContext(), "lat", "39.91095"));

        mOkHttpHelper.post_json(getContext(), L_Url.getUserShopInfoById, map,
                new BaseCallback<L_ResultBean>() {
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
                        tvGuanzhu.setVisibility(View.VISIBLE);
                        imErweima.setVisibility(View.VISIBLE);
                        tvDaohang.setVisibility(View.VISIBLE);
                        tvShopName.setText(bean.result.shopName);
                        isMy = bean.result.isMy;
                        isColl = bean.result.isColl;
                        lng = bean.result.lng;
                        lat = bean.result.lat;
                        ShopProductFra.this.bean = bean;
                        if (bean.result.iszx.equals("0")) {
                            tvZaixain.setText(bean.result.lxInfo);
                            tvZaixain.setTextColor(Color.parseColor("#666666"));
                        } else {
                            tvZaixain.setText("在线");
                            tvZaixain.setTextColor(Color.parseColor("#1fb5a7"));
                        }
                        if (bean.result.isEnter.equals("0")) {
                            imQiye.setVisibility(View.GONE);
                        } else {
                            imQiye.setVisibility(View.VISIBLE);
                        }
                        if (bean.result.isMy.equals("0")) {
                            tvGuanzhu.setVisibility(View.VISIBLE);
                            isColl = bean.result.isColl;
                            if (bean.result.isColl.equals("0")) {
                                tvGuanzhu.setText("+关注");
                                tvGuanzhu.setBackgroundResource(R.drawable.bg_rect_1fb5a7_13dp);
                                tvGuanzhu.setTextColor(getContext().getResources().getColor(R.color.white));
                            } else {
                                tvGuanzhu.setText("已关注");
                                tvGuanzhu.setBackgroundResource(R.drawable.bg_rect_f0f2f5_13dp);
                                tvGuanzhu.setTextColor(getContext().getResources().getColor(R.color.txt_66));
                            }
                        } else {
                            tvGuanzhu.setVisibility(View.GONE);
                        }
                        //标签
                        tagList.clear();
                        if (bean.result.isVip.equals("1")) {
                            tagList.add("");
                        }
                        if (!StringUtil.isEmpty(bean.result.bondMoney) && !bean.result.bondMoney.equals("0")) {
                            tagList.add("保证金" + bean.result.bondMoney);
                        }
                        if (bean.result.isReal.equals("1")) {
                            tagList.add("实地认证");
                        }
                        if (!StringUtil.isEmpty(bean.result.creditPoints) && Double.parseDouble(bean.result.creditPoints) > 80) {
                            tagList.add("信用良好");
                        }
                        adapter.notifyDataChanged();
                        if (!StringUtil.isEmpty(bean.result.mainBusiness)) {
                            tvZhuying.setText("主营：" + bean.result.mainBusiness);
                        } else {
                            tvZhuying.setText("主营：");
                        }
                        if (!StringUtil.isEmpty(bean.result.remarks)) {
                            tvRemarks.setVisibility(View.VISIBLE);
                            tvRemarks.setText("简介：" + bean.result.remarks);
                        } else {
                            tvRemarks.setVisibility(View.GONE);
                        }
                        if (bean.result.itype.equals("1")) {
                            tvSite.setText("地址：" + bean.result.sprovince + bean.result.scity + bean.result.flowerName + bean.result.saddress + "  " + DistanceUtil.formatDistance(bean.result.distance));
                            site = bean.result.sprovince + bean.result.scity + bean.result.flowerName + bean.result.saddress;
                        } else {
                            tvSite.setText("地址：" + bean.result.sprovinces + bean.result.saddress + "  " + DistanceUtil.formatDistance(bean.result.distance));
                            site = bean.result.sprovinces + bean.result.saddress;
                        }
                        // setData appends to classifys and fragments, so this must run only once
                        // per view for the tab count to stay at four.
                        setData(bean.result.prodNum, bean.result.videoNum, bean.result.evalNum);
                    }

                    @Override
                    public void onError(Response response, int code, Exception e) {
                    }
                });
    }

    /**
     * 店铺接口
     */
    private void getUserShopInfoById1() {
        // Reload after a follow toggle that touches only the follow button and isColl; the other
        // fields, including isMy, are left unchanged here.
        Map<String, Object> map = new HashMap<>();
        map.put("shopId", AppConsts.jinrushopId);
        map.put("lng", SharePrefUtil.getString(getContext(), "lng", "116.403981"));
        map.put("lat", SharePrefUtil.getString(getContext(), "lat", "39.91095"));

        mOkHttpHelper.post_json(getContext(), L_Url.getUserShopInfoById, map,
                new BaseCallback<L_ResultBean>() {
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
                        // Same follow-button rule as in the full loads: shown only when isMy is
                        // "0", styled by isColl.
                        if (bean.result.isMy.equals("0")) {
                            tvGuanzhu.setVisibility(View.VISIBLE);
                            isColl = bean.result.isColl;
                            if (bean.result.isColl.equals("0")) {
                                tvGuanzhu.setText("+关注");
                                tvGuanzhu.setBackgroundResource(R.drawable.bg_rect_1fb5a7_13dp);
                                tvGuanzhu.setTextColor(getContext().getResources().getColor(R.color.white));
                            } else {
                                tvGuanzhu.setText("已关注");
                                tvGuanzhu.setBackgroundResource(R.drawable.bg_rect_f0f2f5_13dp);
                                tvGuanzhu.setTextColor(getContext().getResources().getColor(R.color.txt_66));
                            }
                        } else {
                            tvGuanzhu.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(Response response, int code, Exception e) {
                    }
                });
    }


    /**
     * Builds the overflow popup from popup_add with three rows: home, feedback, and a third row
     * whose label and action depend on isMy. Reads isMy directly, so it needs a completed shop
     * load.
     */
    public void Add() {
        popupWindow = new PopupWindow(getContext());
        View contentView = getLayoutInflater().inflate(R.layout.popup_add, null);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable is set together with focusable so that a touch outside the popup
        // dismisses it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setContentView(contentView);
        LinearLayout llShouye = contentView.findViewById(R.id.llShouye);
        LinearLayout llFankui = contentView.findViewById(R.id.llFankui);
        LinearLayout llFenxiang = contentView.findViewById(R.id.llFenxiang);
        TextView tvFenxiang = contentView.findViewById(R.id.tvFenxiang);
        // The third row is always shown; only its label changes with isMy.
        llFenxiang.setVisibility(View.VISIBLE);
        if (isMy.equals("0")) {
            tvFenxiang.setText("举报");
        } else {
            tvFenxiang.setText("分享");
        }
        // Tells other subscribers the home row was chosen with a "店铺" message, then starts
        // MainActivity; this row does not dismiss the popup.
        llShouye.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SendmessageBean sendmessageBean = new SendmessageBean();
                sendmessageBean.type = "店铺";
                EventBus.getDefault().post(sendmessageBean);
                ActivitySwitcher.start(getActivity(), MainActivity.class);
            }
        });
        // Opens feedback for the current shop with type "1" and closes the popup.
        llFankui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("shopId", AppConsts.jinrushopId);
                bundle.putString("type", "1");
                ActivitySwitcher.startFragment(getActivity(), FeedbackFra.class, bundle);
                popupWindow.dismiss();
            }
        });
        // With isMy "0" this row acts like the feedback row; with "1" it shares. Any other value
        // does nothing.
        llFenxiang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (isMy) {
                    case "0":
                        Bundle bundle = new Bundle();
                        bundle.putString("shopId", AppConsts.jinrushopId);
                        bundle.putString("type", "1");
                        ActivitySwitcher.startFragment(getActivity(), FeedbackFra.class, bundle);
                        popupWindow.dismiss();
                        break;
                    case "1":
                        // Sharing works through the shared static AppConsts fields: the link is
                        // shareUrl2 followed by the shop id, the title comes from the shop name on
                        // screen, and the description uses the province and city of the last
                        // loaded bean.
                        AppConsts.ShareUrl = AppConsts.shareUrl2 + AppConsts.jinrushopId;
                        AppConsts.SHARETITLE = "【商铺】" + tvShopName.getText().toString();
                        AppConsts.SHAREDES = "我很喜欢这家商铺的东西，快来看看吧\n" + bean.result.sprovince + bean.result.scity;
                        // An image is attached only when the imgs list is not empty, and the image
                        // used is shopImg, not an entry from imgs.
                        if (ListUtil.isNoEmpty(bean.result.imgs)) {
                            new ShareDialogFra().setImageUrl(bean.result.shopImg).show(getChildFragmentManager(), "");
                        } else {
                            new ShareDialogFra().show(getChildFragmentManager(), "");
                        }
                        break;
                }
            }
        });
    }


    /**
     * Builds four tab titles with the counts appended, for example prodNum "12" gives "商品12", then
     * builds the pager and indicator from them.
     */
    public void setData(String prodNum, String videoNum, String evalNum) {
        DataListBean dataListBean = new DataListBean();
        dataListBean.name = "首页";
        classifys.add(dataListBean);
        DataListBean dataListBean1 = new DataListBean();
        dataListBean1.name = "商品" + prodNum;
        classifys.add(dataListBean1);
        DataListBean dataListBean2 = new DataListBean();
        dataListBean2.name = "视频" + videoNum;
        classifys.add(dataListBean2);
        DataListBean dataListBean3 = new DataListBean();
        dataListBean3.name = "评价" + evalNum;
        classifys.add(dataListBean3);
        // The title list passed here sets the tab count that the navigator adapter reports.
        initMagicIndicator(classifys);
    }

    /**
     * Creates the four pages in title order, attaches them to the ViewPager through
     * MyPagerAdapter, and builds the MagicIndicator tab strip that follows the pager.
     */
    private void initMagicIndicator(List<DataListBean> mDataList) {
        Bundle bundle = new Bundle();
        // One Bundle carrying isMy is shared by the home and product pages; the video and review
        // pages get no arguments.
        bundle.putString("isMy", isMy);
        ShopItemHomeFra shopHomeFra = new ShopItemHomeFra();
        shopHomeFra.setArguments(bundle);
        fragments.add(shopHomeFra);
        ShopItemProductFra shopProductFra = new ShopItemProductFra();
        shopProductFra.setArguments(bundle);
        fragments.add(shopProductFra);
        ShopItemVideoFra shopVideoFra = new ShopItemVideoFra();
        fragments.add(shopVideoFra);
        ShopItemEvaluateFra shopEvaluateFra = new ShopItemEvaluateFra();
        fragments.add(shopEvaluateFra);

        // The child fragment manager is used because the pages live inside this fragment.
        MyPagerAdapter viewpagerAdapter = new MyPagerAdapter(getChildFragmentManager());
        viewpagerAdapter.setFragments(fragments);
        viewPager.setAdapter(viewpagerAdapter);
        commonNavigator = new CommonNavigator(getContext());
        // Adjust mode spreads the titles across the full width, and the pivot sets where the
        // selected title settles when the strip scrolls.
        commonNavigator.setScrollPivotX(0.65f);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The count comes from the title list, not from fragments, so both lists must stay
                // the same length.
                return mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(final Context context, final int index) {
                // Each tab is a ColorFlipPagerTitleView1 that shows grey text normally and black
                // when selected, in bold at size 15.
                SimplePagerTitleView simplePagerTitleView = new ColorFlipPagerTitleView1(context);
                simplePagerTitleView.setText(mDataList.get(index).name);
                simplePagerTitleView.setNormalColor(Color.parseColor("#666666"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#000000"));
                simplePagerTitleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                simplePagerTitleView.setTextSize(15);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A tap on a title moves the pager to the page with the same index.
                        viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // A fixed-size underline of 12dp by 2dp with 1dp rounded corners in the accent
                // colour; the two interpolators make its ends move at different speeds during a
                // swipe.
                LinePagerIndicator indicator = new LinePagerIndicator(context);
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
        // Binding passes the pager's scroll and selection to the indicator, so swipes move the
        // underline and highlighted title.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    /**
     * Sets the four tab labels in the same format as setData through the navigator adapter,
     * indexed 0 to 3; it needs initMagicIndicator to have run so that commonNavigator is set.
     */
    private void setShow(String prodNum, String videoNum, String evalNum) {
        ((SimplePagerTitleView) (commonNavigator.getAdapter().getTitleView(mContext, 0))).setText("首页");
        ((SimplePagerTitleView) (commonNavigator.getAdapter().getTitleView(mContext, 1))).setText("商品" + prodNum);
        ((SimplePagerTitleView) (commonNavigator.getAdapter().getTitleView(mContext, 2))).setText("视频" + videoNum);
        ((SimplePagerTitleView) (commonNavigator.getAdapter().getTitleView(mContext, 3))).setText("评价" + evalNum);
    }

    @Override
    public void onDestroy() {
        // Pairs with the guarded register in initView; unregistering before super.onDestroy stops
        // events reaching a destroyed fragment.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
