/*
 * Shows one invitation's details from the ObjectBean passed in the fragment arguments and handles
 * four taps on it. initView reads that bean once, fills the text and image views and builds one
 * address string. onClick then reads the same bean to dial the contact phone, preview the licence
 * image, open the poster's user page, or offer a choice of map apps for navigation. Dialing needs
 * the CALL_PHONE permission. The request goes through EasyPermissions: onRequestPermissionsResult
 * forwards results so that requiresPermission runs again after a grant, and onPermissionsDenied
 * offers the app settings screen after a permanent denial.
 */
package com.dorrivik.baiyiduo.ui.fragment.yqh;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cc.shinichi.library.ImagePreview;

import com.amap.api.maps.model.LatLng;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.ObjectBean;
import com.dorrivik.baiyiduo.ui.fragment.user.UserVideoFra;
import com.dorrivik.baiyiduo.utils.MapNavigationUtil;
import com.dorrivik.baselibrary.biz.ActivitySwitcher;
import com.dorrivik.baselibrary.fragment.CachableFrg;
import com.dorrivik.baselibrary.utils.GlideUtil;
import com.dorrivik.baselibrary.utils.StringUtil;
import com.dorrivik.baselibrary.utils.TellUtil;
import com.dorrivik.baselibrary.utils.ToastUtil;
import com.dorrivik.baselibrary.view.BottomMenuFra;
import com.dorrivik.baselibrary.view.NormalDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 邀请函详情
 */

public class YqhInfoFra extends CachableFrg implements View.OnClickListener, EasyPermissions.PermissionCallbacks {

    /**
     * Each view field is assigned by YqhInfoFra_ViewBinding, which looks it up by id in the
     * inflated layout, and is set back to null when that binding is unbound.
     */
    @BindView(R.id.tvMainBusiness)
    TextView tvMainBusiness;
    @BindView(R.id.tvUname)
    TextView tvUname;
    @BindView(R.id.tvUphone)
    TextView tvUphone;
    @BindView(R.id.tvAddress)
    TextView tvAddress;
    @BindView(R.id.tvDh)
    TextView tvDh;
    @BindView(R.id.tvYyzz)
    TextView tvYyzz;
    @BindView(R.id.ivFimg)
    CircleImageView ivFimg;
    @BindView(R.id.tvFname)
    TextView tvFname;
    @BindView(R.id.ivPhone)
    ImageView ivPhone;
    @BindView(R.id.llUser)
    LinearLayout llUser;

    /**
     * The invitation record shared by initView and every click handler; the handlers assume it was
     * set in initView.
     */
    ObjectBean bean;

    @Override
    protected void initView() {
        // Precondition: the arguments must hold a Serializable ObjectBean under the key "bean".
        // Otherwise the cast fails, or bean stays null and the lines below throw.
        bean = (ObjectBean) getArguments().getSerializable("bean");

        tvDh.setOnClickListener(this);
        tvYyzz.setOnClickListener(this);
        ivPhone.setOnClickListener(this);
        llUser.setOnClickListener(this);

        // Parts equal to the part before them are dropped so a name is not shown twice. Example:
        // province "A", city "A", region "B" gives "A"+"B"+address; province "A", city "C", region
        // "C" gives "A"+"C"+address. sprovince and scity must be non-null because equals is called
        // on them.
        if (bean.sprovince.equals(bean.scity)) {
            if (bean.sprovince.equals(bean.sregion)) {//如果前三个相同
                tvAddress.setText(bean.sprovince + bean.saddress);
            } else {
                tvAddress.setText(bean.sprovince + bean.sregion + bean.saddress);
            }
        } else {
            // With province and city different, a region equal to either of them is left out; the
            // region is shown only when all three parts differ.
            if (bean.sprovince.equals(bean.sregion)) {
                tvAddress.setText(bean.sprovince + bean.scity + bean.saddress);
            } else if (bean.scity.equals(bean.sregion)) {
                tvAddress.setText(bean.sprovince + bean.scity + bean.saddress);
            } else {
                tvAddress.setText(bean.sprovince + bean.scity + bean.sregion + bean.saddress);
            }
        }

        tvMainBusiness.setText(bean.mainBusiness);
        tvUname.setText(bean.uname);
        tvUphone.setText(bean.uphone);
        tvFname.setText(bean.fname);
        // The head image is loaded through GlideUtil from the bean's fimg value into the circular
        // view.
        GlideUtil.setImag(mContext, bean.fimg, ivFimg);

    }

    @Override
    protected int rootLayout() {
        return R.layout.fra_yqh_info;
    }

    /**
     * Handles the four views given this listener in initView; any other id falls through without
     * effect.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivPhone://电话
                // Dials straight away when CALL_PHONE is already held. Otherwise a dialog explains
                // the need first, and only its right button starts the system request through
                // requiresPermission.
                if (StringUtil.isNoEmpty(bean.uphone)) {
                    String[] permission = new String[]{Manifest.permission.CALL_PHONE};
                    if (EasyPermissions.hasPermissions(mContext, permission)) {
                        TellUtil.tell(mContext, bean.uphone);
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
                        });
                        normalDialog.show();
                    }
                } else {
                    ToastUtil.show("暂无电话信息");
                }
                break;
            case R.id.tvYyzz://营业执照
                if (StringUtil.isNoEmpty(bean.enterlImg)) {
                    // Starts the preview with a single image, so index 0 is the only valid
                    // position.
                    ImagePreview.getInstance().setContext(getActivity()).setIndex(0).setImage(bean.enterlImg).start();
                } else {
                    ToastUtil.show("暂无营业执照");
                }
                break;
            case R.id.llUser://浏览他人个人中心
                // The poster's uid is the only data UserVideoFra receives from here.
                Bundle parm = new Bundle();
                parm.putString("uid", bean.uid);
                ActivitySwitcher.startFragment(getActivity(), UserVideoFra.class, parm);
                break;
            case R.id.tvDh://导航
                // These labels also serve as the case keys in the switch below, so renaming one
                // means changing both places.
                List<String> items = new ArrayList<>();
                items.add("高德地图");
                items.add("百度地图");
                items.add("腾讯地图");
                BottomMenuFra bottomMenuFra = new BottomMenuFra();
                bottomMenuFra.setItems(items);
                bottomMenuFra.setOnItemClick(new BottomMenuFra.OnItemClick() {
                    @Override
                    public void onItemClick(int pos) {
                        // The check runs before Double.parseDouble, so empty coordinates show a
                        // message instead of throwing. A non-numeric value would still throw
                        // NumberFormatException.
                        if (StringUtil.isEmpty(bean.lat) || StringUtil.isEmpty(bean.lng)) {
                            ToastUtil.show("暂无详细位置，无法发起导航");
                            return;
                        }
                        LatLng latLng = new LatLng(Double.parseDouble(bean.lat), Double.parseDouble(bean.lng));
                        switch (items.get(pos)) {
                            case "高德地图":
                                new MapNavigationUtil(mContext).goToGaodeMap(bean.lat + "", bean.lng + "", bean.companyName);
                                break;
                            case "百度地图":
                                // Only the Baidu route passes coordinates converted by
                                // MapNavigationUtil.GCJ2BD from the LatLng built above; the other
                                // two apps get the raw lat and lng strings.
                                new MapNavigationUtil(mContext).goToBaiduMap(MapNavigationUtil.GCJ2BD(latLng).latitude + "", MapNavigationUtil.GCJ2BD(latLng).longitude + "", bean.companyName);
                                break;
                            case "腾讯地图":
                                new MapNavigationUtil(mContext).goToTengxunMap(bean.lat + "", bean.lng + "", bean.companyName);
                                break;
                        }
                    }
                });
                bottomMenuFra.show(getActivity().getSupportFragmentManager(), "Menu");
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwarding to EasyPermissions is what leads to onPermissionsGranted or
        // onPermissionsDenied and to the re-run of the method annotated with request code 1004.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * The request code 1004 here must match the one passed to requestPermissions below. After a
     * grant, EasyPermissions calls this method again, and the hasPermissions branch then dials.
     */
    @AfterPermissionGranted(1004)
    private void requiresPermission() {
        String[] permission = new String[]{Manifest.permission.CALL_PHONE};
        if (EasyPermissions.hasPermissions(mContext, permission)) {
            TellUtil.tell(mContext, bean.uphone);
        } else {
            EasyPermissions.requestPermissions(this, "使用此功能需要电话权限，是否请求权限？",
                    1004, permission);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> list) {
        // Nothing is shown for an ordinary denial. Only a permanent denial leads to the dialog,
        // because the system will no longer show its own prompt.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, list)) {
            NormalDialog normalDialog = new NormalDialog(mContext, "提示", "权限未开启，请在系统设置应用管理中开启电话", "去开启", "取消", true);
            normalDialog.setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                @Override
                public void OnRightClick() {
                    Intent intent = new Intent();
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The first branch opens this app's details page in system settings. The
                    // second branch uses the older settings activity with the package name passed
                    // as an extra.
                    if (Build.VERSION.SDK_INT >= 9) {
                        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                        intent.setData(Uri.fromParts("package", mContext.getPackageName(), null));
                    } else if (Build.VERSION.SDK_INT <= 8) {
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setClassName("com.android.settings",
                                "com.android.setting.InstalledAppDetails");
                        intent.putExtra("com.android.settings.ApplicationPkgName",
                                mContext.getPackageName());
                    }
                    mContext.startActivity(intent);
                }

                @Override
                public void OnLeftClick() {

                }
            });
            normalDialog.show();

        }
    }

    /**
     * Left empty because the dial after a grant happens in requiresPermission through its
     * annotation.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> list) {

    }


}
