/*
 * Shows the detail of one listing, fetched by the "id" argument. initView sets up the image grid
 * and click handlers, then getZzzrInfoById posts the id; on success the returned ObjectBean is
 * kept in bean and init copies it into the views. The shared bean is read later by the navigation
 * menu, the publisher link and the title-bar menu, which each test it for null before use. init
 * also copies the phone into phone for the call flow, which goes through a CALL_PHONE permission
 * check using EasyPermissions with request code 1004.
 */
package com.dorrivik.baiyiduo.ui.fragment.zzzz;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.amap.api.maps.model.LatLng;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.adapter.ImageAdapter;
import com.dorrivik.baiyiduo.bean.ObjectBean;
import com.dorrivik.baiyiduo.bean.ResultBean;
import com.dorrivik.baiyiduo.ui.act.MainActivity;
import com.dorrivik.baiyiduo.ui.act.PickActivity;
import com.dorrivik.baiyiduo.ui.fragment.dialog.ShareDialogFra;
import com.dorrivik.baiyiduo.ui.fragment.system.ReportZZZRFra;
import com.dorrivik.baiyiduo.ui.fragment.user.UserVideoFra;
import com.dorrivik.baiyiduo.utils.MapNavigationUtil;
import com.dorrivik.baiyiduo.utils.MediaFile;
import com.dorrivik.baselibrary.AppConsts;
import com.dorrivik.baselibrary.act.NaviActivity;
import com.dorrivik.baselibrary.biz.ActivitySwitcher;
import com.dorrivik.baselibrary.fragment.TitleFragment;
import com.dorrivik.baselibrary.http.SpotsCallBack;
import com.dorrivik.baselibrary.http.Url;
import com.dorrivik.baselibrary.utils.GlideUtil;
import com.dorrivik.baselibrary.utils.ListUtil;
import com.dorrivik.baselibrary.utils.SharePrefUtil;
import com.dorrivik.baselibrary.utils.StringUtil;
import com.dorrivik.baselibrary.utils.TellUtil;
import com.dorrivik.baselibrary.utils.ToastUtil;
import com.dorrivik.baselibrary.view.BottomMenuFra;
import com.dorrivik.baselibrary.view.NormalDialog;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 详情
 */

public class ZhuanZuZhuanRangDetailFra extends TitleFragment implements View.OnClickListener, EasyPermissions.PermissionCallbacks, NaviActivity.NaviRigthImageListener {
    /**
     * Handle returned by ButterKnife.bind in onCreateView; its unbind sets every bound view field
     * back to null.
     */
    Unbinder unbinder;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvDate)
    TextView tvDate;
    @BindView(R.id.tvItype)
    TextView tvItype;
    @BindView(R.id.tvIsAdmin)
    TextView tvIsAdmin;
    @BindView(R.id.tvMainBusiness)
    TextView tvMainBusiness;
    @BindView(R.id.tvMinaj)
    TextView tvMinaj;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvUphone)
    TextView tvUphone;
    @BindView(R.id.tvAddress)
    TextView tvAddress;
    @BindView(R.id.tvDh)
    TextView tvDh;
    @BindView(R.id.tvRemarks)
    TextView tvRemarks;
    @BindView(R.id.ryImage)
    RecyclerView ryImage;
    @BindView(R.id.ivFimg)
    RoundedImageView ivFimg;
    @BindView(R.id.tvFname)
    TextView tvFname;
    @BindView(R.id.llUser)
    LinearLayout llUser;
    @BindView(R.id.llRemark)
    LinearLayout llRemark;
    @BindView(R.id.llImage)
    LinearLayout llImage;
    private ImageAdapter imageAdapter;
    /**
     * id comes from the "id" argument and keys the detail request, the report screen and the share
     * link. phone is copied from bean.uphone in init and dialed by the call flow.
     */
    private String id, phone;
    /**
     * Backing list shared with imageAdapter and handed to PickActivity. init refills it in place,
     * so the adapter keeps the same list object, and the cast in the item click handler relies on
     * it being an ArrayList.
     */
    private List<String> listBeans = new ArrayList<String>();
    /**
     * Null until the detail request succeeds, and stays null if it fails.
     */
    ObjectBean bean;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views must be bound before initView, because initView uses ryImage and the click targets
        // at once.
        rootView = inflater.inflate(R.layout.fra_zhuanzuzhuanrangdetail, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        // getArguments() must be non-null and carry an "id" string, or the detail request is sent
        // without a usable id.
        id = getArguments().getString("id");
        imageAdapter = new ImageAdapter(mContext, listBeans, 60, 3);
        // Three-column grid for the listing's images.
        ryImage.setLayoutManager(new GridLayoutManager(getContext(), 3));
        ryImage.setAdapter(imageAdapter);
        imageAdapter.setOnItemClickListener(new ImageAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(int position) {
                // Passes the tapped index under "position" and the whole image list under "bean".
                Intent intent = new Intent(mContext, PickActivity.class);
                intent.putExtra("position", position);
                intent.putStringArrayListExtra("bean", (ArrayList<String>) listBeans);
                startActivity(intent);
            }
        });
        // All three views share onClick, which switches on the view id.
        tvUphone.setOnClickListener(this::onClick);
        tvDh.setOnClickListener(this::onClick);
        llUser.setOnClickListener(this::onClick);
        // The request starts last, after the adapter and listeners exist, because its success
        // callback writes into them.
        getZzzrInfoById();
    }

    /**
     * 转租转让详情
     */
    private void getZzzrInfoById() {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        mOkHttpHelper.post_json(getContext(),Url.getZzzrInfoById, map, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // bean is set before init so that clicks after this point see the loaded listing.
                bean = resultBean.result;
                init(bean);
            }

            // On error nothing is shown and bean stays null, so the actions that test bean keep
            // refusing.
            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    private void init(ObjectBean bean) {
        tvTitle.setText(bean.title);
        tvMainBusiness.setText(bean.mainBusiness);
        // mianj gets a ㎡ suffix, e.g. 120 shows as "120㎡"; the share text later reads this back
        // from tvMinaj.
        tvMinaj.setText(bean.mianj + "㎡");
        phone = bean.uphone;
        tvUphone.setText(bean.uphone);
        tvName.setText(bean.name);
        tvDate.setText("发布时间：" + bean.updateDate);
        // Builds the address while skipping a part that repeats the province: province and city
        // "A", region "B", street "C" gives "ABC"; province, city and region all "A" gives "AC".
        // sprovince must be non-null here, and so must scity when the province differs from the
        // region.
        if (bean.sprovince.equals(bean.scity)) {
            if (bean.sprovince.equals(bean.sregion)) {
                tvAddress.setText(bean.sprovince + bean.saddress);
            } else {
                tvAddress.setText(bean.sprovince + bean.sregion + bean.saddress);
            }
        } else {
            // When province and city differ, the region is dropped if it equals either one:
            // province "P", city "C", region "C", street "S" gives "PCS".
            if (bean.sprovince.equals(bean.sregion)) {
                tvAddress.setText(bean.sprovince + bean.scity + bean.saddress);
            } else if (bean.scity.equals(bean.sregion)) {
                tvAddress.setText(bean.sprovince + bean.scity + bean.saddress);
            } else {
                tvAddress.setText(bean.sprovince + bean.scity + bean.sregion + bean.saddress);
            }
        }
        // An empty remark hides its whole section rather than showing a blank line.
        if (StringUtil.isNoEmpty(bean.remarks)) {
            llRemark.setVisibility(View.VISIBLE);
            tvRemarks.setText(bean.remarks);
        } else {
            llRemark.setVisibility(View.GONE);
        }
        GlideUtil.setImag(mContext, bean.fimg, ivFimg);
        tvFname.setText(bean.fname);
        // With no images the image section is hidden, and listBeans keeps whatever it held before.
        if (ListUtil.isNoEmpty(bean.imgs)) {
            llImage.setVisibility(View.VISIBLE);
            // Replaces the contents in place, then notifies the adapter of the change.
            listBeans.clear();
            listBeans.addAll(bean.imgs);
            imageAdapter.notifyDataSetChanged();
        } else {
            llImage.setVisibility(View.GONE);
        }
        // Only "1" and "2" set a label; null or any other value leaves tvItype with its layout
        // text.
        if (bean.itype != null) {
            switch (bean.itype) {
                case "1":
                    tvItype.setText("转租");
                    break;
                case "2":
                    tvItype.setText("转让");
                    break;
            }
        }
        // "1" also hides llUser, so the publisher link cannot be tapped; null or other values
        // leave both views as laid out.
        if (bean.isAdmin != null) {
            switch (bean.isAdmin) {
                case "1":
                    tvIsAdmin.setText("官方");
                    llUser.setVisibility(View.GONE);
                    break;
                case "2":
                    tvIsAdmin.setText("个人");
                    break;
            }
        }
    }

    @Override
    public String getTitleName() {
        return "详情";
    }

    @Override
    public int rightImg() {
        return R.mipmap.ic_more_point;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvUphone:
                // phone is empty until init runs, or when the listing has none; that case only
                // shows a toast.
                if (StringUtil.isNoEmpty(phone)) {
                    String[] perms = {Manifest.permission.CALL_PHONE};
                    // With the permission already granted the call is placed at once. Otherwise a
                    // confirm dialog comes first, and its right button starts requiresPermission.
                    if (EasyPermissions.hasPermissions(mContext, perms)) {
                        TellUtil.tell(mContext, phone);
                    } else {
                        NormalDialog normalDialog = new NormalDialog(getContext(), "提示", "使用拨打电话功能需要拨打电话权限，是否请求权限？", "确定", "取消", true);
                        normalDialog.setOnButtonClickListener(new NormalDialog.OnButtonClick() {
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
            case R.id.tvDh:
                // These labels also serve as the switch keys below, so a changed label must be
                // changed in its case too.
                List<String> items = new ArrayList<>();
                items.add("高德地图");
                items.add("百度地图");
                items.add("腾讯地图");
                new BottomMenuFra().setItems(items).setOnItemClick(new BottomMenuFra.OnItemClick() {
                    @Override
                    public void onItemClick(int position) {
                        // lat and lng are strings and must parse as doubles. A null bean or an
                        // empty coordinate shows a toast instead of navigating.
                        if (bean != null && !StringUtil.isEmpty(bean.lat) && !StringUtil.isEmpty(bean.lng)) {
                            // latLng is used only by the 百度地图 branch, which passes it through
                            // MapNavigationUtil.GCJ2BD. The other two maps get the raw strings,
                            // and all three get the shown address text.
                            LatLng latLng = new LatLng(Double.parseDouble(bean.lat), Double.parseDouble(bean.lng));
                            switch (items.get(position)) {
                                case "高德地图":
                                    new MapNavigationUtil(mContext).goToGaodeMap(bean.lat + "", bean.lng + "", tvAddress.getText().toString());
                                    break;
                                case "百度地图":
                                    new MapNavigationUtil(mContext).goToBaiduMap(MapNavigationUtil.GCJ2BD(latLng).latitude + "", MapNavigationUtil.GCJ2BD(latLng).longitude + "", tvAddress.getText().toString());
                                    break;
                                case "腾讯地图":
                                    new MapNavigationUtil(mContext).goToTengxunMap(bean.lat + "", bean.lng + "", tvAddress.getText().toString());
                                    break;
                            }
                        } else {
                            ToastUtil.show("暂无详细位置，无法发起导航");
                        }
                    }
                }).show(getActivity().getSupportFragmentManager(), "Menu");
                break;
            case R.id.llUser:
                // Does nothing until the detail has loaded; the publisher's uid is passed under
                // "uid".
                if (bean == null) break;
                Bundle bundle = new Bundle();
                bundle.putString("uid", bean.uid);
                ActivitySwitcher.startFragment(getActivity(), UserVideoFra.class, bundle);
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Because of the 1004 annotation, EasyPermissions calls this again once CALL_PHONE is granted.
     * That second pass finds the permission and places the call, which is why onPermissionsGranted
     * can stay empty.
     */
    @AfterPermissionGranted(1004)
    private void requiresPermission() {
        String[] perms = {Manifest.permission.CALL_PHONE};
        if (EasyPermissions.hasPermissions(mContext, perms)) {//判断是否获得权限，没有获得权限，执行else中代码
            TellUtil.tell(mContext, phone);
        } else {
            EasyPermissions.requestPermissions(this, "使用此功能需要电话权限，是否请求权限？", 1004, perms); //没有获取到权限，重新请求权限
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Only a permanent denial shows the settings dialog; an ordinary denial does nothing.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            NormalDialog normalDialog = new NormalDialog(mContext, "提示", "权限未开启，请在系统设置应用管理中开启电话", "去开启", "取消", true);
            normalDialog.setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                @Override
                public void OnRightClick() {
                    Intent intent = new Intent();
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // SDK 9 and above open the app's details page by package URI. The else-if
                    // covers SDK 8 and below with a named settings component and a package extra.
                    if (Build.VERSION.SDK_INT >= 9) {
                        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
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

    @Override
    public void onRightClicked(View v) {
        String[] strs;
        // "举报" is dropped only when the publisher uid equals the logged-in uid stored in
        // SharePrefUtil. With no uid it is always offered. Before the detail has loaded, only
        // "回到首页" is offered.
        if (bean == null) {
            strs = new String[]{"回到首页"};
        } else if (StringUtil.isEmpty(bean.uid)) {
            strs = new String[]{"回到首页","举报","分享"};
        } else {
            if (bean.uid.equals(SharePrefUtil.getString(getContext(), "uid", null))) {
                strs = new String[]{"回到首页", "分享"};
            }else{
                strs = new String[]{"回到首页","举报","分享"};
            }
        }
        // The popup is anchored to act.img and switches on the chosen label text, so the strings
        // in strs must match the cases below.
        new XPopup.Builder(getContext())
                .hasShadowBg(false)
                .atView(act.img)
                .asAttachList(strs, null, new OnSelectListener() {
                    @Override
                    public void onSelect(int position, String s) {
                        switch (s) {
                            case "回到首页":
                                ActivitySwitcher.start(act, MainActivity.class);
                                break;
                            case "举报":
                                Bundle bundle = new Bundle();
                                bundle.putString("infoId", id);
                                ActivitySwitcher.startFragment(act, ReportZZZRFra.class, bundle);
                                break;
                            case "分享":
                                // The share link is shareUrl10 followed by the listing id. Link,
                                // title and description are written to static AppConsts fields
                                // before the dialog is shown.
                                AppConsts.ShareUrl = AppConsts.shareUrl10 + id;
                                AppConsts.SHARETITLE = "【转租转让】" + tvTitle.getText().toString();
                                if (bean.sprovince.equals(bean.scity)) {
                                    // replaceAll removes every 省 and 市, not only a suffix.
                                    // Province and city both "A市" with tvMinaj "120㎡" give
                                    // "面积：120㎡\nA".
                                    AppConsts.SHAREDES = "面积：" + tvMinaj.getText().toString() + "\n" + bean.sprovince.replaceAll("省","").replaceAll("市","");
                                } else {
                                    // Province "A省" and city "B市" with tvMinaj "80㎡" give
                                    // "面积：80㎡\nAB".
                                    AppConsts.SHAREDES = "面积：" + tvMinaj.getText().toString() + "\n" + bean.sprovince.replaceAll("省","").replaceAll("市","") + bean.scity.replaceAll("省","").replaceAll("市","");
                                }
                                // The first entry of imgs becomes the share image, with
                                // Url.VideoEnd appended when it is a video file. With no images
                                // the dialog opens without an image URL.
                                if (ListUtil.isNoEmpty(bean.imgs)) {
                                    if (MediaFile.isVideoFileType(bean.imgs.get(0))) {
                                        new ShareDialogFra().setImageUrl(bean.imgs.get(0) + Url.VideoEnd).show(getChildFragmentManager(), "");
                                    }else{
                                        new ShareDialogFra().setImageUrl(bean.imgs.get(0)).show(getChildFragmentManager(), "");
                                    }
                                }else{
                                    new ShareDialogFra().show(getChildFragmentManager(), "");
                                }
                                break;
                        }
                    }
                }, R.layout.popup_recycle, R.layout.custom_part_shadow_popup)
                .show();
    }
}
