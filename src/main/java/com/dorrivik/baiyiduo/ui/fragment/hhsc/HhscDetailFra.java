/*
 * Shows the detail screen of one market: it loads the record from the server, fills the banner,
 * text fields and map, then loads the list of shops in it. onCreateView binds the views and starts
 * the map, and initView picks the endpoint and fires getDetail. Its success callback stores the
 * result in bean and id, which findCheckinShopList, initMap, the click handlers and sharing all
 * read afterwards. The map view's lifecycle is forwarded from this fragment's own callbacks, and
 * the phone button goes through an EasyPermissions flow before dialling.
 */
package com.dorrivik.baiyiduo.ui.fragment.hhsc;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cc.shinichi.library.ImagePreview;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.DataListBean;
import com.dorrivik.baiyiduo.bean.ObjectBean;
import com.dorrivik.baiyiduo.bean.ResultBean;
import com.dorrivik.baiyiduo.event.HhscEvent;
import com.dorrivik.baiyiduo.ui.fragment.adapter.HhscShopAdpter;
import com.dorrivik.baiyiduo.ui.fragment.dialog.ShareDialogFra;
import com.dorrivik.baiyiduo.ui.fragment.user.ShopFra;
import com.dorrivik.baiyiduo.ui.view.ExpandableTextView;
import com.dorrivik.baiyiduo.ui.view.MapRelativelayout;
import com.dorrivik.baiyiduo.utils.MapNavigationUtil;
import com.dorrivik.baiyiduo.utils.MediaFile;
import com.dorrivik.baselibrary.AppConsts;
import com.dorrivik.baselibrary.actlink.NaviRightListener;
import com.dorrivik.baselibrary.biz.ActivitySwitcher;
import com.dorrivik.baselibrary.fragment.TitleFragment;
import com.dorrivik.baselibrary.http.SpotsCallBack;
import com.dorrivik.baselibrary.http.Url;
import com.dorrivik.baselibrary.utils.DistanceUtil;
import com.dorrivik.baselibrary.utils.GlideUtil;
import com.dorrivik.baselibrary.utils.ListUtil;
import com.dorrivik.baselibrary.utils.StringUtil;
import com.dorrivik.baselibrary.utils.TellUtil;
import com.dorrivik.baselibrary.utils.ToastUtil;
import com.dorrivik.baselibrary.view.BottomMenuFra;
import com.dorrivik.baselibrary.view.NormalDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**花卉市场详情*/
public class HhscDetailFra extends TitleFragment implements View.OnClickListener, EasyPermissions.PermissionCallbacks, NaviRightListener {
    /**
     * Holds the ButterKnife binding and is released in onDestroyView, after the map has been
     * destroyed.
     */
    Unbinder unbinder;
    @BindView(R.id.banner)
    BGABanner banner;
    @BindView(R.id.rvShop)
    RecyclerView rvShop;
    @BindView(R.id.tvDetail)
    ExpandableTextView tvDetail;
    @BindView(R.id.tvShopNum)
    TextView tvShopNum;
    @BindView(R.id.tvProdNum)
    TextView tvProdNum;
    @BindView(R.id.tvToShop)
    TextView tvToShop;
    @BindView(R.id.tvUname)
    TextView tvUname;
    @BindView(R.id.tvUphone)
    TextView tvUphone;
    @BindView(R.id.tvAddress)
    TextView tvAddress;
    @BindView(R.id.tvDh)
    TextView tvDh;//导航
    @BindView(R.id.ivPhone)
    ImageView ivPhone;
    @BindView(R.id.tvDistance)
    TextView tvDistance;
    @BindView(R.id.map_view)
    MapView mapView;
    @BindView(R.id.mapLayout)
    MapRelativelayout mapLayout;
    @BindView(R.id.tvShop)
    TextView tvShop;
    @BindView(R.id.llAll)
    LinearLayout llAll;

    /**
     * The adapter is built on listBeans itself, so appending to that list and calling
     * notifyDataSetChanged is how new shops appear.
     */
    HhscShopAdpter adpter;
    List<DataListBean> listBeans;
    /**
     * Stays null until the detail request succeeds; every handler that dereferences it depends on
     * the detail having loaded first.
     */
    private ObjectBean bean;

    AMap aMap;
    /**
     * May start as null; after a successful detail load it holds the id the server returned, which
     * both the shop-list request and the share link use.
     */
    private String id;
    /**
     * Passed through to the detail request only when present, and never read elsewhere.
     */
    private String ids;
    /**
     * Chosen once in initView: the by-id endpoint when an id argument exists, otherwise the random
     * endpoint.
     */
    private String url;
    /**
     * The same list feeds the banner and the image preview, so a banner position is also a valid
     * preview index.
     */
    private List<String> bannerList;//轮播图列表

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_hhsc_detail, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        // The map view must receive onCreate with the saved state before getMap is called;
        // onResume, onPause and onDestroyView forward the rest of its lifecycle.
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        aMap.getUiSettings().setZoomControlsEnabled(false);
        initView();
        return rootView;
    }

    private void initView() {
        // The fragment must be opened with an argument bundle; either key may be absent and then
        // reads as null.
        ids = getArguments().getString("ids");
        id = getArguments().getString("id");
        if (id != null) {
            url = Url.getFlowerInfoById;
        } else {
            url = Url.getRandomFlowerInfo;
        }
        listBeans = new ArrayList<>();
        adpter = new HhscShopAdpter(listBeans);
        rvShop.setLayoutManager(new LinearLayoutManager(mContext));
        rvShop.setAdapter(adpter);
        adpter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // The position indexes listBeans, which is the list the adapter displays, so the
                // clicked row and its shop id match.
                bundle.putString("shopId", listBeans.get(position).id);
                ActivitySwitcher.startFragment(act, ShopFra.class, bundle);
            }
        });

        bannerList = new ArrayList<>();
        tvDh.setOnClickListener(this);
        ivPhone.setOnClickListener(this);
        tvToShop.setOnClickListener(this);

        banner.setDelegate(new BGABanner.Delegate() {
            @Override
            public void onBannerItemClick(BGABanner banner, View itemView, Object model, int position) {
                // Opens the preview at the tapped banner position, over all the images in
                // bannerList.
                ImagePreview.getInstance().setContext(getActivity()).setIndex(position).setImageList(bannerList).start();
            }
        });

        getDetail();

    }

    /**
     * Builds the request body from the fragment's lng and lat values and adds id and ids only when
     * they are non-null. The response is applied in the callback.
     */
    private void getDetail() {
        Map<String, Object> map = new HashMap<>();
        map.put("lng", lng);
        map.put("lat", lat);
        if (id != null) {
            map.put("id", id);
        }
        if (ids != null) {
            map.put("ids", ids);
        }
        mOkHttpHelper.post_json(getContext(), url, map, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // The content is shown only when the response carries a result.
                if (resultBean.result != null) {
                    llAll.setVisibility(View.VISIBLE);
                    bean = resultBean.result;
                    // Overwriting id here means a market opened through the random endpoint still
                    // gets a real id for the shop list and for sharing.
                    id = resultBean.result.id;
                    act.titleTv.setText(bean.name);
                    // Called only after id is set, because findCheckinShopList returns at once
                    // while id is null.
                    findCheckinShopList();
                    if (resultBean.result.imgs != null){
                        bannerList.addAll(resultBean.result.imgs);
                        // The banner data is set before its adapter, so the adapter fills items
                        // from the list that was just added.
                        banner.setData(bannerList, null);
                        banner.setAdapter(bannerAdapter);
                        // With exactly one image, auto-play is turned off; with two or more it
                        // stays as the banner's default.
                        if (bean.imgs.size() == 1){
                            banner.setAutoPlayAble(false);
                        }
                    }
                    tvDetail.setContent("简介：" + resultBean.result.detail);
                    tvShopNum.setText(resultBean.result.shopNum);
                    tvProdNum.setText(resultBean.result.prodNum);
                    tvUname.setText(resultBean.result.uname);
                    tvUphone.setText(resultBean.result.uphone);
                    // The province text and the street address are joined with no separator, for
                    // example "A省" + "B路1号" becomes "A省B路1号".
                    tvAddress.setText(resultBean.result.sprovinces + resultBean.result.saddress);
                    tvDistance.setText(DistanceUtil.formatDistance(resultBean.result.distance));

                    // Runs after bean is assigned, since initMap reads its coordinates and name.
                    initMap();
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    private void initMap() {
        // Both coordinate strings must be non-empty and must parse as decimal numbers. LatLng
        // takes latitude first, so lat is parsed before lng.
        if (StringUtil.isNoEmpty(bean.lng) && StringUtil.isNoEmpty(bean.lat)) {
            LatLng latlng = new LatLng(Double.parseDouble(bean.lat), Double.parseDouble(bean.lng));
            // Centres the camera on the market at zoom level 16, then adds a titled marker and
            // opens its info window.
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latlng, 16));
            aMap.addMarker(new MarkerOptions().title(bean.name).position(latlng)).showInfoWindow();//在地图上添加marker点的方法。
        }
    }

    private void findCheckinShopList() {
        if (id == null) return;
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        // A page size of 1000 asks for every shop of the market in a single page.
        map.put("pageSize", 1000);
        mOkHttpHelper.post_json(getContext(), Url.findCheckinShopList, map, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // When dataList is null, the list, the header visibility and the adapter are all
                // left as they were.
                if (resultBean.dataList != null) {
                    listBeans.addAll(resultBean.dataList);
                    // The tvShop header is hidden when no shops arrived and shown otherwise.
                    if (ListUtil.isEmpty(listBeans)){
                        tvShop.setVisibility(View.GONE);
                    }else {
                        tvShop.setVisibility(View.VISIBLE);
                    }
                    adpter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    private BGABanner.Adapter bannerAdapter = new BGABanner.Adapter() {
        @Override
        public void fillBannerItem(BGABanner banner, View itemView, Object model, int position) {
            // Each model is one of the String entries of bannerList, and each item view is an
            // ImageView that Glide loads into.
            GlideUtil.setImag(getContext(), (String) model, (ImageView) itemView);
        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result lets EasyPermissions call back into this fragment and rerun the
        // method annotated with request code 1004 once the permission is granted.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Code 1004 ties this method to its own permission request, so EasyPermissions calls it again
     * after a grant and it then dials.
     */
    @AfterPermissionGranted(1004)
    private void requiresPermission() {
        String[] perms = {Manifest.permission.CALL_PHONE};
        if (EasyPermissions.hasPermissions(mContext, perms)) {
            TellUtil.tell(mContext, bean.uphone);
        } else {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(this, "使用此功能需要电话权限，是否请求权限？",
                    1004, perms);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // A plain denial does nothing. Only when a permission is permanently denied does the user
        // get a dialog that leads to the app's settings page.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new NormalDialog(mContext, "提示", "权限未开启，请在系统设置应用管理中开启电话", "去开启", "取消", true)
                    .setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                        @Override
                        public void OnRightClick() {
                            Intent settingsIntent = new Intent();
                            // The new-task flag lets startActivity work even when mContext is not
                            // an Activity.
                            settingsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            if (Build.VERSION.SDK_INT >= 9) {
                                settingsIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                                // Points the system's application-details screen at this app's own
                                // package.
                                settingsIntent.setData(Uri.fromParts("package", mContext.getPackageName(), null));
                            } else if (Build.VERSION.SDK_INT <= 8) {
                                settingsIntent.setAction(Intent.ACTION_VIEW);
                                settingsIntent.setClassName("com.android.settings",
                                        "com.android.setting.InstalledAppDetails");
                                settingsIntent.putExtra("com.android.settings.ApplicationPkgName", mContext.getPackageName());
                            }
                            mContext.startActivity(settingsIntent);
                        }

                        @Override
                        public void OnLeftClick() {
                        }
                    }).show();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvDh:
                // The chosen item is matched by its label text, so the labels here must stay
                // identical to the case strings below.
                final List<String> items = new ArrayList<>();
                items.add("高德地图");
                items.add("百度地图");
                items.add("腾讯地图");
                new BottomMenuFra()
                        .setItems(items)
                        .setOnItemClick(new BottomMenuFra.OnItemClick() {
                            @Override
                            public void onItemClick(int position) {
                                // Navigation needs both coordinates; if either is empty, a toast
                                // is shown instead of launching a map app.
                                if (!StringUtil.isEmpty(bean.lat) && !StringUtil.isEmpty(bean.lng)) {
                                    LatLng latlng = new LatLng(Double.parseDouble(bean.lat),
                                            Double.parseDouble(bean.lng));
                                    switch (items.get(position)) {
                                        case "高德地图":
                                            new MapNavigationUtil(mContext).goToGaodeMap("" + bean.lat, "" + bean.lng,
                                                    bean.name);
                                            break;
                                        case "百度地图":
                                            // Only this entry passes the coordinates through
                                            // MapNavigationUtil.GCJ2BD first; the other two
                                            // entries get bean.lat and bean.lng as they are.
                                            new MapNavigationUtil(mContext).goToBaiduMap(
                                                    "" + MapNavigationUtil.GCJ2BD(latlng).latitude,
                                                    "" + MapNavigationUtil.GCJ2BD(latlng).longitude,
                                                    bean.name);
                                            break;
                                        case "腾讯地图":
                                            new MapNavigationUtil(mContext).goToTengxunMap("" + bean.lat, "" + bean.lng,
                                                    bean.name);
                                            break;
                                    }
                                } else {
                                    ToastUtil.show("暂无详细位置，无法发起导航");
                                }
                            }
                        }).show(getActivity().getSupportFragmentManager(), "Menu");
                break;
            case R.id.ivPhone:
                // The phone icon acts only when bean.uphone is non-empty; with permission already
                // granted it dials at once.
                if (StringUtil.isNoEmpty(bean.uphone)) {
                    String[] perms = {Manifest.permission.CALL_PHONE};
                    if (EasyPermissions.hasPermissions(mContext, perms)) {
                        TellUtil.tell(mContext, bean.uphone);
                    } else {
                        // Ask the user before requesting the permission
                        new NormalDialog(getContext(), "提示", "使用拨打电话功能需要拨打电话权限，是否请求权限？",
                                "确定", "取消", true)
                                .setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                                    @Override
                                    public void OnRightClick() {
                                        requiresPermission();
                                    }

                                    @Override
                                    public void OnLeftClick() {
                                    }
                                }).show();
                    }
                } else {
                    ToastUtil.show("暂无电话信息");
                }
                break;
            case R.id.tvToShop:
                // Posts an event with the market's id, name, province and city, then closes this
                // screen.
                EventBus.getDefault().post(new HhscEvent(bean.id, bean.name, bean.sprovince, bean.scity));
                act.finishSelf();
                break;
        }
    }

    @Override
    public int rightText() {
        return R.string.share;
    }

    @Override
    public void onRightClicked(View v) {
        // A tap on share before the detail has loaded is ignored.
        if (bean == null) return;
        // These AppConsts fields are static, so each share overwrites the link, title and
        // description left by any earlier share.
        AppConsts.ShareUrl = AppConsts.shareUrl4 + id;
        AppConsts.SHARETITLE = bean.name;
        AppConsts.SHAREDES = "一个很不错的花卉市场，货优价廉，种类繁多，快来看看吧！";
        if (ListUtil.isNoEmpty(bean.imgs)) {
            // The first entry of imgs is used as the share image; when it is a video file,
            // Url.VideoEnd is appended to its address.
            if (MediaFile.isVideoFileType(bean.imgs.get(0))) {
                new ShareDialogFra().setImageUrl(bean.imgs.get(0) + Url.VideoEnd).show(getChildFragmentManager(), "");
            } else {
                new ShareDialogFra().setImageUrl(bean.imgs.get(0)).show(getChildFragmentManager(), "");
            }
        } else {
            new ShareDialogFra().show(getChildFragmentManager(), "");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onDestroyView() {
        // The map is destroyed before unbind, because unbind sets the mapView field to null.
        mapView.onDestroy();
        unbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public String getTitleName() {
        return "花卉市场";
    }
}
