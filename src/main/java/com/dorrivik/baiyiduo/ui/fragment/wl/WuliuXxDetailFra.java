/*
 * Shows the detail screen for one record whose id arrives in the fragment arguments under "id".
 * initView wires the image grid and click listeners, then posts that id to Url.getWlxxInfoById. On
 * success the result is stored in bean and init fills the labels, the composed address and the
 * image list. The address, user and phone clicks and the title-bar share button all read bean or
 * the labels init filled, so before data arrives most of them do nothing or show a toast. Dialing
 * goes through an explanation dialog and EasyPermissions, which reruns requiresPermission after a
 * grant.
 */
package com.dorrivik.baiyiduo.ui.fragment.wl;

import android.Manifest;
import android.content.Intent;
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
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.adapter.ImageAdapter;
import com.dorrivik.baiyiduo.bean.ObjectBean;
import com.dorrivik.baiyiduo.bean.ResultBean;
import com.dorrivik.baiyiduo.ui.act.PickActivity;
import com.dorrivik.baiyiduo.ui.fragment.dialog.ShareDialogFra;
import com.dorrivik.baiyiduo.ui.fragment.user.UserVideoFra;
import com.dorrivik.baiyiduo.utils.MapNavigationUtil;
import com.dorrivik.baiyiduo.utils.MediaFile;
import com.dorrivik.baselibrary.AppConsts;
import com.dorrivik.baselibrary.actlink.NaviRightListener;
import com.dorrivik.baselibrary.biz.ActivitySwitcher;
import com.dorrivik.baselibrary.fragment.TitleFragment;
import com.dorrivik.baselibrary.http.SpotsCallBack;
import com.dorrivik.baselibrary.http.Url;
import com.dorrivik.baselibrary.utils.GlideUtil;
import com.dorrivik.baselibrary.utils.ListUtil;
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
 * 物流详情
 */
public class WuliuXxDetailFra extends TitleFragment implements View.OnClickListener, NaviRightListener {

    /**
     * Three-column grid of the record's media; tapping an item opens PickActivity at that
     * position.
     */
    @BindView(R.id.ryImage)
    RecyclerView ryImage;
    Unbinder unbinder;
    private ImageAdapter imageAdapter;
    /**
     * The same list object is held by imageAdapter and handed to PickActivity, so init appends
     * into it rather than replacing it. The cast at the intent works only because it is created as
     * an ArrayList.
     */
    private List<String> listBeans = new ArrayList<>();

    @BindView(R.id.tvCartType)
    TextView tvCartType;
    @BindView(R.id.tvCartLength)
    TextView tvCartLength;
    @BindView(R.id.tvUname)
    TextView tvUname;
    @BindView(R.id.tvUphone)
    TextView tvUphone;
    @BindView(R.id.tvAddress)
    TextView tvAddress;
    @BindView(R.id.tvPlateNo)
    TextView tvPlateNo;
    @BindView(R.id.ivFimg)
    RoundedImageView ivFimg;
    @BindView(R.id.tvFName)
    TextView tvFName;
    @BindView(R.id.llAddress)
    LinearLayout llAddress;
    @BindView(R.id.llUser)
    LinearLayout llUser;

    /**
     * Record id from the arguments, used both for the detail request and for the share URL.
     */
    private String id;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_wuliuxxdetail, container, false);
        // Binding must come before initView, which touches the bound fields at once.
        unbinder = ButterKnife.bind(this, rootView);
        initView();

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls every bound view, which is what the tvUphone null check in the request
        // callback relies on when a response arrives after the view is gone.
        unbinder.unbind();
    }

    private void initView() {

        // Throws NullPointerException if the fragment was started without arguments.
        id = getArguments().getString("id");
        imageAdapter = new ImageAdapter(mContext, listBeans, 60, 3);
        ryImage.setLayoutManager(new GridLayoutManager(getContext(), 3));
        ryImage.setAdapter(imageAdapter);
        imageAdapter.setOnItemClickListener(new ImageAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(int position) {
                Intent intent = new Intent(mContext, PickActivity.class);
                intent.putExtra("position", position);
                intent.putStringArrayListExtra("bean", (ArrayList<String>) listBeans);
                startActivity(intent);
            }
        });
        llAddress.setOnClickListener(this);
        llUser.setOnClickListener(this);
        tvUphone.setOnClickListener(this);
        // The request starts on every view creation; bean stays null until it succeeds.
        getWlxxInfoById();
    }


    @Override
    public String getTitleName() {
        return "物流详情";
    }

    @Override
    public int rightText() {
        return R.string.share;
    }

    /**
     * 获取物流信息详情
     */
    private void getWlxxInfoById() {
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        mOkHttpHelper.post_json(getContext(), Url.getWlxxInfoById, params,new SpotsCallBack<ResultBean>(mContext) {


            @Override
            public void onSuccess(Response response, ResultBean bean) {
                // The view was destroyed before the response came back, so there is nothing left
                // to fill.
                if (tvUphone == null) {
                    return;
                }
                tvUphone.setVisibility(View.VISIBLE);
                // Stored in the field so the click and share handlers can use it later; each of
                // them checks for null first.
                WuliuXxDetailFra.this.bean = bean.result;
                init(WuliuXxDetailFra.this.bean);
            }

            // On failure bean stays null, so the menu toasts and the user and share actions do
            // nothing.
            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    ObjectBean bean;

    /**
     * sprovince and scity must be non-null, since equals is called on them. The address drops
     * repeated parts: with sprovince "A", scity "A", sregion "R" it shows "A" + "R" + saddress.
     * With "A", "C", "C" it shows "A" + "C" + saddress. Only when all three differ are all four
     * parts joined.
     */
    private void init(ObjectBean bean) {
        tvCartType.setText(bean.cartType);
        tvCartLength.setText(bean.cartLength);
        tvUname.setText(bean.uname);
        tvUphone.setText(bean.uphone);
        tvPlateNo.setText(bean.plateNo);
        if (bean.sprovince.equals(bean.scity)) {
            if (bean.sprovince.equals(bean.sregion)) {
                tvAddress.setText(bean.sprovince + bean.saddress);
            } else {
                tvAddress.setText(bean.sprovince + bean.sregion + bean.saddress);
            }

        } else {
            if (bean.sprovince.equals(bean.sregion)) {
                tvAddress.setText(bean.sprovince + bean.scity + bean.saddress);
            } else {
                if (bean.scity.equals(bean.sregion)) {
                    tvAddress.setText(bean.sprovince + bean.scity + bean.saddress);
                } else {
                    tvAddress.setText(bean.sprovince + bean.scity + bean.sregion + bean.saddress);
                }
            }
        }
        tvFName.setText(bean.fName);
        GlideUtil.setImag(mContext, bean.fImg, ivFimg);
        // Appends rather than replaces, since the adapter holds this same list; imgs must not be
        // null.
        listBeans.addAll(bean.imgs);
        imageAdapter.notifyDataSetChanged();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llAddress:
                // Entries are matched by text in the switch below, so labels here and the case
                // strings must stay identical.
                final List<String> items = new ArrayList<>();
                items.add("高德地图");
                items.add("百度地图");
                items.add("腾讯地图");

                new BottomMenuFra().setItems(items).
                        setOnItemClick(new BottomMenuFra.OnItemClick() {
                            @Override
                            public void onItemClick(int which) {
                                // Checked at tap time because the menu can be opened before the
                                // request has returned.
                                if (bean == null || StringUtil.isEmpty(bean.lat) || StringUtil.isEmpty(bean.lng)) {
                                    ToastUtil.show("暂无详细位置，无法发起导航");
                                } else {
                                    // Double.parseDouble throws NumberFormatException if lat or
                                    // lng is not numeric. Only the second menu entry uses latLng,
                                    // converting it through MapNavigationUtil.GCJ2BD; the other
                                    // two pass the raw strings.
                                    LatLng latLng = new LatLng(Double.parseDouble(bean.lat), Double.parseDouble(bean.lng));
                                    switch (items.get(which)) {
                                        case "高德地图":
                                            MapNavigationUtil gaode = new MapNavigationUtil(mContext);
                                            // The destination name is the address text built by
                                            // init.
                                            gaode.goToGaodeMap(bean.lat + "", bean.lng + "", tvAddress.getText().toString());
                                            break;
                                        case "百度地图":
                                            MapNavigationUtil baidu = new MapNavigationUtil(mContext);
                                            baidu.goToBaiduMap(MapNavigationUtil.GCJ2BD(latLng).latitude + "", MapNavigationUtil.GCJ2BD(latLng).longitude + "", tvAddress.getText().toString());
                                            break;
                                        case "腾讯地图":
                                            MapNavigationUtil tengxun = new MapNavigationUtil(mContext);
                                            tengxun.goToTengxunMap(bean.lat + "", bean.lng + "", tvAddress.getText().toString());
                                            break;
                                    }
                                }

                            }
                        }).show(getActivity().getSupportFragmentManager(), "Menu");

                break;
            case R.id.llUser:
                // Opens the user's page with bean.uid, or does nothing if the record has not
                // loaded.
                if (bean == null) {
                    break;
                }
                Bundle bundle = new Bundle();
                bundle.putString("uid", bean.uid);
                ActivitySwitcher.startFragment(getActivity(), UserVideoFra.class, bundle);
                break;
            case R.id.tvUphone:
                // The number is taken from the label, which stays empty until init runs.
                if (StringUtil.isNoEmpty(tvUphone.getText().toString())) {
                    String[] perms = {Manifest.permission.CALL_PHONE};
                    if (EasyPermissions.hasPermissions(mContext, perms)) {
                        TellUtil.tell(mContext, tvUphone.getText().toString());
                    } else {
                        //请求权限前的提示对话框
                        new NormalDialog(getContext(), "提示", "使用拨打电话功能需要拨打电话权限，是否请求权限？", "确定", "取消", true).setOnButtonClickListener(new NormalDialog.OnButtonClick() {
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
        }
    }

    @Override
    public void onRightClicked(View v) {
        if (bean == null) {
            return;
        }
        // These static fields are set before the dialog is created, and each share overwrites
        // them.
        AppConsts.ShareUrl = AppConsts.shareUrl7 + id;
        AppConsts.SHARETITLE = "【货运】" + tvCartLength.getText().toString() + tvCartType.getText().toString();
        if (bean.sprovince.equals(bean.scity)){
            // Every "省" and "市" character is stripped: sprovince "A省" with scity "B市" gives the
            // length line plus "AB"; when province equals city it appears once.
            AppConsts.SHAREDES = "长度：" +tvCartLength.getText().toString()+"\n"+ bean.sprovince.replaceAll("省","").replaceAll("市","");
        }else {
            AppConsts.SHAREDES = "长度：" +tvCartLength.getText().toString()+"\n"+ bean.sprovince.replaceAll("省","").replaceAll("市","")+ bean.scity.replaceAll("省","").replaceAll("市","");
        }
        // Only the first media item is used as the share image; if it is a video, Url.VideoEnd is
        // appended to its URL.
        if (ListUtil.isNoEmpty(bean.imgs)) {
            if (MediaFile.isVideoFileType(bean.imgs.get(0))) {
                ShareDialogFra shareDialogFra = new ShareDialogFra().setImageUrl(bean.imgs.get(0) + Url.VideoEnd);
                shareDialogFra.show(getChildFragmentManager(), "");
            } else {
                ShareDialogFra shareDialogFra = new ShareDialogFra().setImageUrl(bean.imgs.get(0));
                shareDialogFra.show(getChildFragmentManager(), "");
            }
        } else {
            ShareDialogFra shareDialogFra = new ShareDialogFra();
            shareDialogFra.show(getChildFragmentManager(), "");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding to EasyPermissions is what triggers the @AfterPermissionGranted(1004) method
        // once the user grants access.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);

    }

    /**
     * Request code 1004 ties this method to the request below, so after a grant it runs again and
     * takes the dialing branch.
     */
    @AfterPermissionGranted(1004)
    private void requiresPermission() {
        String[] perms = {Manifest.permission.CALL_PHONE};
        if (EasyPermissions.hasPermissions(mContext, perms)) {
            TellUtil.tell(mContext, tvUphone.getText().toString());
        } else {
            EasyPermissions.requestPermissions(this, "使用此功能需要电话权限，是否请求权限？", 1004, perms);
        }
    }
}
