/*
 * Shows and edits the signed-in user's profile: avatar, nickname, ID, masked phone, email,
 * signature, address and shop status. onCreateView binds the views, and initView attaches this
 * fragment as click listener and loads the profile; onResume reloads it so edits made on other
 * pages show up on return. The load responses fill the icon, shopStatus, shopId and uphone fields
 * that onClick later reads to decide where to go and what to pass. Address edits go through a
 * dialog and updSiteUserInfo. A picked avatar flows from selectImage through onActivityResult and
 * uploadImage, which compresses and uploads it before updUserInfo saves the new URL.
 */
package com.dorrivik.baiyiduo.ui.fragment.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.CityJsonBean;
import com.dorrivik.baiyiduo.bean.DataObjectBean;
import com.dorrivik.baiyiduo.bean.L_ResultBean;
import com.dorrivik.baiyiduo.bean.ResultBean;
import com.dorrivik.baiyiduo.ui.fragment.dialog.UserDialogShopFra;
import com.dorrivik.baiyiduo.ui.fragment.video.event.VideoEvent;
import com.dorrivik.baiyiduo.utils.ButtonClickUtils;
import com.dorrivik.baiyiduo.utils.GlideEngine;
import com.dorrivik.baselibrary.AppConsts;
import com.dorrivik.baselibrary.biz.ActivitySwitcher;
import com.dorrivik.baselibrary.fragment.TitleFragment;
import com.dorrivik.baselibrary.http.L_Url;
import com.dorrivik.baselibrary.http.SpotsCallBack;
import com.dorrivik.baselibrary.utils.KeyboardUtil;
import com.dorrivik.baselibrary.utils.ListUtil;
import com.dorrivik.baselibrary.utils.SharePrefUtil;
import com.dorrivik.baselibrary.utils.StringUtil;
import com.dorrivik.baselibrary.utils.ToastUtil;
import com.dorrivik.baselibrary.view.NormalDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

import top.zibin.luban.Luban;

/**
 * Acts as the click listener for every editable row, so all taps route through the one onClick
 * switch on view id.
 */
public class UserInfoFra extends TitleFragment implements View.OnClickListener {
    @BindView(R.id.etnickname)
    TextView etnickname;
    @BindView(R.id.llPhone)
    LinearLayout llPhone;
    @BindView(R.id.llOpenShop)
    LinearLayout llOpenShop;
    @BindView(R.id.llSite)
    LinearLayout llSite;
    @BindView(R.id.llHead)
    LinearLayout llHead;
    @BindView(R.id.ivIcon)
    CircleImageView ivIcon;
    @BindView(R.id.tvId)
    TextView tvId;
    @BindView(R.id.tvPhone)
    TextView tvPhone;
    @BindView(R.id.tvOpenState)
    TextView tvOpenState;
    @BindView(R.id.tvAddress)
    TextView tvAddress;
    @BindView(R.id.tvQiaming)
    TextView tvQiaming;
    @BindView(R.id.tvShopTitle)
    TextView tvShopTitle;
    @BindView(R.id.etEmail)
    TextView etEmail;
    Unbinder unbinder;
    private DataObjectBean userBean;
    /**
     * Holds the cropped paths from the latest gallery result; it is cleared before each fill so
     * only that pick is uploaded.
     */
    private List<String> imageList = new ArrayList<>();
    private ArrayList<CityJsonBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    /**
     * Address text built by the region dialog from province, city and area; updSiteUserInfo sends
     * it as sprovince.
     */
    private String address;
    /**
     * Server shop status string from the latest profile response; while it is null, before any
     * response arrives, the shop row does nothing.
     */
    private String shopStatus;
    /**
     * Unmasked phone number kept for the phone page, since tvPhone may hold a masked copy.
     */
    private String uphone;
    /**
     * Shop id from the latest profile response, passed to ShopFra when the status is "2".
     */
    private String shopId;
    private static final String EMAIL_PATTERN = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@" + "[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_userinfo, container, false);
        // ButterKnife must bind before initView, because initView sets listeners on the bound
        // views.
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        llHead.setOnClickListener(this);
        llSite.setOnClickListener(this);
        llOpenShop.setOnClickListener(this);
        llPhone.setOnClickListener(this);
        etnickname.setOnClickListener(this);
        etEmail.setOnClickListener(this);
        tvQiaming.setOnClickListener(this);
        // This request and the one in onResume both run on first display. Both set the same
        // shopStatus labels, so the order of their responses does not change tvOpenState or tvShopTitle.
        getUserInfo();
    }

    @Override
    public void onClick(View v) {
        // A fresh Bundle is made per click, and each branch puts at most one key before starting
        // its page.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.llHead:
                // icon holds the URL from the last profile load or upload, or null before either
                // finishes.
                bundle.putString("icon", icon);
                ActivitySwitcher.startFragment(getActivity(), IconFra.class, bundle);
                break;
            case R.id.llSite:
                KeyboardUtil.hideKeyboard(act);
                UserDialogShopFra dialogshopFra = new UserDialogShopFra();
                // The dialog is seeded with the current address text; its confirm callback
                // rebuilds address and saves it at once.
                dialogshopFra.setConfirm(tvAddress.getText().toString(), new UserDialogShopFra.OnConfirmClick() {
                    @Override
                    public void onConform(String province, String city, String area) {
                        // When province and city are the same string the city is dropped, so the
                        // name is not repeated: province "A", city "A", area "B" gives "AB", while
                        // "A", "C", "B" gives "ACB".
                        if (!province.equals(city)) {
                            address = province + city + area;
                        } else {
                            address = province + area;
                        }
                        tvAddress.setText(address);
                        // Runs after setText, so the row already shows the new address even if the
                        // save request fails.
                        updSiteUserInfo();
                    }
                }).show(getChildFragmentManager(), "");

                break;
            case R.id.llOpenShop:
                // Taps that ButtonClickUtils reports as too quick a repeat for this id are
                // dropped, so a double tap does not open two pages.
                if (ButtonClickUtils.isFastClick(R.id.llOpenShop)) {
                    return;
                }
                // By server status: "0" and "3" open the application page, "1" shows the
                // under-review dialog, "2" opens the shop. Null or any other value does nothing.
                switch (shopStatus == null ? "" : shopStatus) {
                    case "0":
                    case "3":
                        ActivitySwitcher.startFragment(getActivity(), OpenShopFra.class);
                        break;
                    case "1":
                        NormalDialog dialog = new NormalDialog(mContext, "温馨提示", "店铺申请正在审核", "确定", "", true);
                        dialog.setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                            @Override
                            public void OnLeftClick() {

                            }

                            @Override
                            public void OnRightClick() {

                            }
                        });
                        dialog.show();
                        break;
                    case "2":
                        bundle.putString("shopId", shopId);
                        ActivitySwitcher.startFragment(getActivity(), ShopFra.class, bundle);
                        break;
                }
                break;
            case R.id.llPhone:
                // Passes the stored unmasked number, not tvPhone's masked text.
                bundle.putString("phone", uphone);
                ActivitySwitcher.startFragment(getActivity(), DetectionFra.class, bundle);
                break;
            case R.id.etnickname:
                // The row's current text is passed under the key "name"; the email and signature
                // rows below use the same key.
                bundle.putString("name", etnickname.getText().toString());
                ActivitySwitcher.startFragment(getActivity(), EditNickNameFra.class, bundle);
                break;
            case R.id.etEmail:
                bundle.putString("name", etEmail.getText().toString());
                ActivitySwitcher.startFragment(getActivity(), EditEmailFra.class, bundle);
                break;
            case R.id.tvQiaming:
                bundle.putString("name", tvQiaming.getText().toString());
                ActivitySwitcher.startFragment(getActivity(), EditQianmingFra.class, bundle);
                break;

        }

    }

    @Override
    public String getTitleName() {
        return "个人信息";
    }

    /**
     * Runs on every onResume so changes made on the edit pages appear on return. Unlike
     * getUserInfo it leaves tvAddress untouched.
     */
    private void getRefreshUserInfo() {
        final Map<String, Object> map = new HashMap<>();
        map.put("uid", userId);
        // Posts uid as JSON to getUserInfo; SpotsCallBack delivers the parsed L_ResultBean to
        // onSuccess, and onError does nothing.
        mOkHttpHelper.post_json(mContext, L_Url.getUserInfo, map, new SpotsCallBack<L_ResultBean>(mContext) {


            @Override
            public void onSuccess(okhttp3.Response response, L_ResultBean resultBean) {

                // Glide shows the head placeholder while loading and on error, so a missing or bad
                // uimg still shows a default avatar.
                Glide.with(getActivity())
                        .load(resultBean.result.uimg)
                        .apply(new RequestOptions().dontAnimate().error(R.mipmap.ic_head).placeholder(R.mipmap.ic_head))
                        .into(ivIcon);
                icon = resultBean.result.uimg;
                shopStatus = resultBean.result.shopStatus;
                // Numbers longer than 8 characters have characters 3 to 6 replaced by ****, so
                // "12345678901" becomes "123****8901". Shorter or empty values are shown unmasked.
                if (!TextUtils.isEmpty(resultBean.result.uphone) && resultBean.result.uphone.length() > 8) {
                    StringBuilder builder = new StringBuilder(resultBean.result.uphone);
                    builder.replace(3, 7, "****");
                    tvPhone.setText(builder);
                } else {
                    tvPhone.setText(resultBean.result.uphone);
                }
                tvId.setText(resultBean.result.custNo);
                etnickname.setText(resultBean.result.uname);
                uphone = resultBean.result.uphone;
                shopId = resultBean.result.shopId;
                etEmail.setText(resultBean.result.email);
                tvQiaming.setText(resultBean.result.custSign);
                // An empty status gets the same labels as "0"; a value outside 0 to 3 leaves both
                // labels as they were.
                if (StringUtil.isEmpty(resultBean.result.shopStatus)) {
                    tvOpenState.setText("0元免费开通");
                    tvShopTitle.setText("开通店铺");
                } else {
                    switch (resultBean.result.shopStatus) {
                        case "0":
                            tvOpenState.setText("0元免费开通");
                            tvShopTitle.setText("开通店铺");
                            break;
                        case "1":
                            tvOpenState.setText("申请中");
                            tvShopTitle.setText("开通店铺");
                            break;
                        case "2":
                            tvOpenState.setText("");
                            tvShopTitle.setText("我的店铺");
                            break;
                        case "3":
                            tvOpenState.setText("申请拒绝");
                            tvShopTitle.setText("开通店铺");
                            break;
                    }
                }
            }

            @Override
            public void onError(okhttp3.Response response, int code, Exception e) {

            }
        });
    }

    /**
     * 获取用户信息
     */
    private void getUserInfo() {
        final Map<String, Object> map = new HashMap<>();
        map.put("uid", userId);
        mOkHttpHelper.post_json(mContext, L_Url.getUserInfo, map, new SpotsCallBack<L_ResultBean>(mContext) {

            @Override
            public void onSuccess(Response response, L_ResultBean resultBean) {
                Glide.with(getActivity())
                        .load(resultBean.result.uimg)
                        .apply(new RequestOptions().dontAnimate().error(R.mipmap.ic_head).placeholder(R.mipmap.ic_head))
                        .into(ivIcon);
                icon = resultBean.result.uimg;
                shopStatus = resultBean.result.shopStatus;
                shopId = resultBean.result.shopId;
                tvId.setText(resultBean.result.custNo);
                etnickname.setText(resultBean.result.uname);
                uphone = resultBean.result.uphone;
                if (!TextUtils.isEmpty(resultBean.result.uphone) && resultBean.result.uphone.length() > 8) {
                    StringBuilder builder = new StringBuilder(resultBean.result.uphone);
                    builder.replace(3, 7, "****");
                    tvPhone.setText(builder);
                } else {
                    tvPhone.setText(resultBean.result.uphone);
                }
                etEmail.setText(resultBean.result.email);
                if (StringUtil.isEmpty(resultBean.result.shopStatus)) {
                    tvOpenState.setText("0元免费开通");
                    tvShopTitle.setText("开通店铺");
                } else {
                    switch (resultBean.result.shopStatus) {
                        case "0":
                            tvOpenState.setText("0元免费开通");
                            tvShopTitle.setText("开通店铺");
                            break;
                        case "1":
                            tvOpenState.setText("申请中");
                            tvShopTitle.setText("开通店铺");
                            break;
                        case "2":
                            tvOpenState.setText("");
                            tvShopTitle.setText("我的店铺");
                            break;
                        case "3":
                            tvOpenState.setText("申请拒绝");
                            tvShopTitle.setText("开通店铺");
                            break;
                    }
                }

                tvQiaming.setText(resultBean.result.custSign);
                // Only this load touches tvAddress; an empty sprovinces clears the row rather than
                // keeping older text.
                if (StringUtil.isEmpty(resultBean.result.sprovinces)) {
                    SharePrefUtil.getString(getContext(), AppConsts.province, "");
                    SharePrefUtil.getString(getContext(), "city", "");
                    SharePrefUtil.getString(getContext(), "district", "");
                    tvAddress.setText("");
                } else {
                    tvAddress.setText(resultBean.result.sprovinces);
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    /**
     * 修改地址
     */
    private void updSiteUserInfo() {
        final Map<String, Object> map = new HashMap<>();
        map.put("uid", userId);
        // The whole composed address goes in the single sprovince field, not split into parts.
        map.put("sprovince", address);

        mOkHttpHelper.post_json(mContext, L_Url.updUserInfo, map, new SpotsCallBack<ResultBean>(mContext) {

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                ToastUtil.show("保存成功！");
                // Posts a VideoEvent of type "4" on the default EventBus so subscribers can react
                // to the profile change. onError is empty, so a failed save shows no toast here.
                EventBus.getDefault().post(new VideoEvent("4", ""));
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    /**
     * 修改头像
     */
    private void updUserInfo() {
        final Map<String, Object> map = new HashMap<>();
        map.put("uid", userId);
        // Must run after icon holds the uploaded URL, since that field is what gets sent as uimg.
        map.put("uimg", icon);
        mOkHttpHelper.post_json(mContext, L_Url.updUserInfo, map, new SpotsCallBack<ResultBean>(mContext) {

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // Posts the same event as the address save, but without a success toast.
                EventBus.getDefault().post(new VideoEvent("4", ""));
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    //---------------------------------图片选择-----------------------------------
    @PermissionSuccess(requestCode = 1007)
    public void pmsSuccess() {
        // PermissionGen calls this for request code 1007 once the permissions are granted, which
        // opens the picker.
        selectImage();
    }

    @PermissionFail(requestCode = 1007)
    public void pmsFail() {
        ToastUtil.show("请检查相机权限~");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding here is what lets PermissionGen invoke the annotated success or fail method;
        // without it neither would run.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    public void selectImage() {
        // Opens a single-image picker with a camera option, a forced 1:1 crop and compression; its
        // result arrives in onActivityResult with request code 0.
        PictureSelector.create(act)
                .openGallery(PictureMimeType.ofImage())
                .loadImageEngine(GlideEngine.createGlideEngine())
                .theme(R.style.picture_default_style)
                .maxSelectNum(1)
                .isSingleDirectReturn(true)
                .imageSpanCount(3)
                .isCamera(true)
                .sizeMultiplier(0.5f)
                .compress(true)
                .hideBottomControls(true)
                .minimumCompressSize(100)
                .enableCrop(true)
                .freeStyleCropEnabled(false)
                .withAspectRatio(1, 1)
                .showCropFrame(true)
                .synOrAsy(true)
                .forResult(0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null Intent, as when the pick is cancelled, ends here before the request code is
        // checked.
        if (data == null) {
            return;
        }
        switch (requestCode) {
            case 0:// 单选图片回调
                if (resultCode == Activity.RESULT_OK) {// 回调
                    imageList.clear();
                    List<LocalMedia> mPicList = PictureSelector.obtainMultipleResult(data);
                    for (int i = 0; i < mPicList.size(); i++) {
                        // getCutPath gives the cropped file, since the picker enables cropping.
                        imageList.add(mPicList.get(i).getCutPath());
                    }
                    uploadImage(imageList);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Avatar URL shared by the load responses, the upload callback, the head row click and
     * updUserInfo.
     */
    private String icon;

    //图片上传
    private void uploadImage(List<String> imgList) {
        // Copies the paths so the worker thread does not read imageList, which a later pick clears
        // and refills.
        List<String> list = new ArrayList<>();
        List<File> files = new ArrayList<>();
        //原文件的路径添加进集合
        list.addAll(imgList);
        // Luban's get() compresses synchronously, so it runs on a new thread and every view or
        // network call is posted back with runOnUiThread.
        new Thread(() -> {
            try {
                //调用图片压缩
                List<File> results = Luban.with(mContext).load(list).get();
                //将压缩过的文件添加进集合
                files.addAll(results);
            } catch (IOException e) {
                e.printStackTrace();
                // On a compression failure the user gets a toast and no upload is sent.
                act.runOnUiThread(() -> {
                    ToastUtil.show("图片处理失败，请重试");
                });
                return;
            }
            act.runOnUiThread(() -> {
                Map<String, List<File>> params = new HashMap<>();
                // If compression produced nothing, the "files" key is omitted and the upload request is
                // still sent.
                if (!ListUtil.isEmpty(files)) {
                    params.put("files", files);
                }
                // 请求参数
                mOkHttpHelper.uploadFile(mContext, L_Url.uploadFiles, params, new SpotsCallBack<L_ResultBean>(getContext()) {

                    @Override
                    public void onSuccess(Response response, L_ResultBean bean) {
                        // Only the first returned URL is used: it becomes icon, replaces the
                        // avatar and is saved by updUserInfo. An empty list changes nothing.
                        if (bean.urlList.size() != 0) {
                            icon = bean.urlList.get(0);
                            Glide.with(getActivity())
                                    .load(bean.urlList.get(0))
                                    .apply(new RequestOptions().dontAnimate().error(R.mipmap.ic_head).placeholder(R.mipmap.ic_head))
                                    .into(ivIcon);
                            updUserInfo();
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
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first one, right after initView's own load.
        getRefreshUserInfo();
    }
}
