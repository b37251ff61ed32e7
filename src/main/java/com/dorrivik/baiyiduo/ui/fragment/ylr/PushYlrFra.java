/*
 * Shows a form that creates or edits one profile record. An "id" argument decides the mode: with
 * an id the stored record is loaded into the form, and without one the form is prefilled from the
 * current user's info. The avatar, the certificate grid and the personal-photo grid share one
 * photo flow: permission check, picture selector, compression on a worker thread, then upload. The
 * shared doType field is set before each flow starts and decides where the returned URLs land.
 * Picker dialogs fill category, education, graduation year and region, and saveYlrInfo checks the
 * required fields in order before posting the whole form.
 */
package com.dorrivik.baiyiduo.ui.fragment.ylr;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jaeger.library.StatusBarUtil;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.adapter.UpLoadImageAdapter;
import com.dorrivik.baiyiduo.bean.DataListBean;
import com.dorrivik.baiyiduo.bean.L_ResultBean;
import com.dorrivik.baiyiduo.bean.ResultBean;
import com.dorrivik.baiyiduo.event.NormalEvent;
import com.dorrivik.baiyiduo.event.PushSuccessEvent;
import com.dorrivik.baiyiduo.ui.fragment.dialog.SingleChooseDialog3Fra;
import com.dorrivik.baiyiduo.ui.fragment.dialog.SingleChooseDialogFra;
import com.dorrivik.baiyiduo.ui.fragment.dialog.SingleChooseDialogFra2;
import com.dorrivik.baiyiduo.ui.fragment.dialog.UserDialogShopFra;
import com.dorrivik.baiyiduo.ui.fragment.map.SelectAddressBean;
import com.dorrivik.baiyiduo.utils.GlideEngine;
import com.dorrivik.baselibrary.AppConsts;
import com.dorrivik.baselibrary.actlink.NaviLeftListener;
import com.dorrivik.baselibrary.fragment.TitleFragment;
import com.dorrivik.baselibrary.http.BaseCallback;
import com.dorrivik.baselibrary.http.L_Url;
import com.dorrivik.baselibrary.http.SpotsCallBack;
import com.dorrivik.baselibrary.http.Url;
import com.dorrivik.baselibrary.utils.DateUtil;
import com.dorrivik.baselibrary.utils.GlideUtil;
import com.dorrivik.baselibrary.utils.ListUtil;
import com.dorrivik.baselibrary.utils.PhoneAndPwdUtil;
import com.dorrivik.baselibrary.utils.SharePrefUtil;
import com.dorrivik.baselibrary.utils.StringUtil;
import com.dorrivik.baselibrary.utils.ToastUtil;
import com.dorrivik.baselibrary.view.NormalDialog;
import com.makeramen.roundedimageview.RoundedImageView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

import top.zibin.luban.Luban;

/**
 * Handles its own view clicks, receives EasyPermissions results, and takes over the left
 * navigation press so a filled form is not dropped without asking.
 */
public class PushYlrFra extends TitleFragment implements View.OnClickListener, EasyPermissions.PermissionCallbacks, NaviLeftListener {
    @BindView(R.id.ivHead)
    RoundedImageView ivHead;
    @BindView(R.id.tvCate)
    TextView tvCate;
    @BindView(R.id.tvUname)
    TextView tvUname;
    @BindView(R.id.tvSex)
    TextView tvSex;
    @BindView(R.id.etPhone)
    EditText etPhone;
    @BindView(R.id.etEmail)
    EditText etEmail;
    @BindView(R.id.etSchool)
    EditText etSchool;
    @BindView(R.id.tvXuel)
    TextView tvXuel;
    @BindView(R.id.etZhuany)
    EditText etZhuany;
    @BindView(R.id.tvEndYear)
    TextView tvEndYear;
    @BindView(R.id.etDetail)
    EditText etDetail;
    @BindView(R.id.tvAddress)
    TextView tvAddress;
    @BindView(R.id.tvPush)
    TextView tvPush;
    @BindView(R.id.ryCertImg)
    RecyclerView ryCertImg;//资格证书照片
    @BindView(R.id.ryImgs)
    RecyclerView ryImgs;//个人实景照片

    @BindView(R.id.inFinish)
    ImageView inFinish;
    @BindView(R.id.tvHeadHint)
    TextView tvHeadHint;
    /**
     * Each adapter is built over one URL list (certImg or images), and every change to that list
     * is followed by notifyDataSetChanged on the matching adapter.
     */
    private UpLoadImageAdapter certAdapter;
    private UpLoadImageAdapter imageAdapter;
    Unbinder unbinder;
    private List<String> images;//个人实景照片
    private List<String> certImg;//资格证书照片
    /**
     * Read twice, once in selectImage to size the selection and again when the upload returns to
     * route the URLs, so the value set by the latest add or avatar click wins.
     */
    private int doType;//0表示上传头像，1表示上传证书图片，2表示上传个人实景照片
    private String uimg;//头像
    /**
     * Written from three places: the loaded record, the selector result in onActivityResult, and
     * the region dialog in onClick. sprovince being non-null is the save check for a chosen
     * location.
     */
    private String sprovince, scity, sregion, saddress;//省，市，区，详细地址
    private String id;//id
    private String cateId;//分类服务方向id
    private String xuel;//学历
    private String endYear;//毕业时间
    /**
     * Fixed education choices shown by the tvXuel dialog, in the order built by initXlList.
     */
    List<DataListBean> xuels;
    /**
     * Filled by getCateYlrList once its request returns. Until then the category dialog is given
     * an empty list.
     */
    private List<DataListBean> cateList;
    @BindView(R.id.llIcon)
    LinearLayout llIcon;
    @BindView(R.id.tvHint)
    TextView tvHint;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout must be inflated and ButterKnife bound before initView runs, because initView
        // uses the bound views straight away.
        rootView = inflater.inflate(R.layout.fra_pushylr, container, false);
        StatusBarUtil.setColor(getActivity(),getActivity().getResources().getColor(R.color.space),0);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    //初始化控件
    private void initView() {
        // getArguments() must be non-null here. A missing "id" key leaves id null, which selects
        // new-record mode below and is also sent as-is in the save request.
        id = getArguments().getString("id");
        act.hindNaviBar();
        images = new ArrayList<>();
        certImg = new ArrayList<>();
        cateList = new ArrayList<>();

        //资格证书照片
        certAdapter = new UpLoadImageAdapter(mContext, certImg, 9, 78);
        // Both photo grids show three cells per row, matching the imageSpanCount of 3 used by the
        // selector.
        ryCertImg.setLayoutManager(new GridLayoutManager(mContext, 3));
        ryCertImg.setAdapter(certAdapter);
        certAdapter.setOnItemClickListener(new UpLoadImageAdapter.OnItemClickListener() {
            @Override
            public void OnDeleteClick(int position) {
                // The guard skips the removal when the position is past the end of the list, but
                // the grid is still refreshed.
                if (certImg.size() > position) {
                    certImg.remove(position);
                }
                certAdapter.notifyDataSetChanged();
            }

            @Override
            public void OnAddClick() {
                // doType must be set before requiresPermission, since that call may go straight on
                // to selectImage.
                doType = 1;
                requiresPermission();
            }
        });
        //个人实景照片
        imageAdapter = new UpLoadImageAdapter(mContext, images, 9, 78);
        ryImgs.setLayoutManager(new GridLayoutManager(mContext, 3));
        ryImgs.setAdapter(imageAdapter);
        imageAdapter.setOnItemClickListener(new UpLoadImageAdapter.OnItemClickListener() {
            @Override
            public void OnDeleteClick(int position) {
                if (images.size() > position) {
                    images.remove(position);
                }
                imageAdapter.notifyDataSetChanged();
            }

            @Override
            public void OnAddClick() {
                doType = 2;
                requiresPermission();
            }
        });
        // ivHead and llIcon lead to the same avatar branch in onClick. inFinish closes the screen
        // without the unsaved-changes prompt used by onLeftClicked.
        ivHead.setOnClickListener(this::onClick);
        tvEndYear.setOnClickListener(this::onClick);
        tvCate.setOnClickListener(this::onClick);
        inFinish.setOnClickListener(this);
        tvPush.setOnClickListener(this::onClick);
        tvXuel.setOnClickListener(this::onClick);
        llIcon.setOnClickListener(this::onClick);

        //输入框输入监听
        etDetail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current length out of 500. For example, 120 typed characters display
                // as "120/500".
                int len = etDetail.getText().toString().length();
                tvHint.setText(len + "/" + 500);
            }
        });

        // Categories are fetched in both modes, because the category dialog needs them even when a
        // record is being edited.
        getCateYlrList();//分类服务方向
        tvAddress.setOnClickListener(this::onClick);

        // Edit mode loads the stored record, while new mode only prefills name, sex and phone from
        // the user's info.
        if (id != null) {
            tvHeadHint.setText("点击头像可修改");
            getYlrInfoById();//获取医圈会信息
        } else {
            tvHeadHint.setText("请上传图片");
            getUserInfo();//获取用户信息
        }

        // The education list is built locally and needs no request.
        initXlList();

        // Returning true marks the keyboard action as consumed, so the action key does its default
        // handling on none of these five fields.
        etPhone.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                return true;
            }
        });
        etEmail.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                return true;
            }
        });
        etSchool.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                return true;
            }
        });
        etZhuany.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                return true;
            }
        });
        etDetail.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                return true;
            }
        });
    }

    //上传照片
    private void uploadImage(List<String> imageList) {
        // Filled on the worker thread and read only after the hand-off to the UI thread below.
        List<File> files = new ArrayList<>();
        List<String> beforFiles = new ArrayList<>();
        // Works on a copy because imageList is cleared and refilled at the start of each new pick
        // in onActivityResult.
        beforFiles.addAll(imageList);
        // Luban's get() compresses on a thread of its own, so large photos do not hold up the
        // screen; the request is built back on the main thread. If it throws, the user is told and
        // no request is sent.
        new Thread(() -> {
            try {
                // Luban's get() compresses synchronously and returns the compressed files in a
                // list.
                files.addAll(Luban.with(mContext).load(beforFiles).get());
            } catch (IOException e) {
                e.printStackTrace();
                act.runOnUiThread(() -> ToastUtil.show("图片处理失败"));
                return;
            }
            act.runOnUiThread(() -> {
                Map<String, List<File>> params = new HashMap();
                // With no files the "files" key is left out and the upload request is still sent.
                if (!ListUtil.isEmpty(files)) {
                    params.put("files", files);
                }
                mOkHttpHelper.uploadFile(mContext, L_Url.uploadFiles, params, new SpotsCallBack<L_ResultBean>(mContext) {
                    @Override
                    public void onSuccess(Response response, L_ResultBean resultBean) {
                        // A null urlList leaves the form unchanged, whatever doType is.
                        if (resultBean.urlList != null) {
                            switch (doType) {
                                case 0:
                                    // The avatar keeps only the first returned URL. The selector
                                    // was limited to one image for doType 0.
                                    uimg = resultBean.urlList.get(0);
                                    GlideUtil.setImag(mContext, uimg, ivHead);
                                    break;
                                case 1:
                                    // Appends to the existing certificate URLs, so earlier uploads
                                    // stay in the grid.
                                    certImg.addAll(resultBean.urlList);
                                    certAdapter.notifyDataSetChanged();
                                    break;
                                case 2:
                                    images.addAll(resultBean.urlList);
                                    imageAdapter.notifyDataSetChanged();
                                    break;
                            }
                        }
                    }

                    @Override
                    public void onError(Response response, int code, Exception e) {
                    }
                });
            });
        }).start();
    }

    //获取分类服务方向
    private void getCateYlrList() {
        // Sent with an empty body, so the list does not depend on any form state.
        HashMap map = new HashMap();
        mOkHttpHelper.post_json(getContext(), Url.getCateYlrList, map, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // Appends rather than replaces, so each call adds its categories to whatever the
                // list already holds.
                cateList.addAll(resultBean.dataList);
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    //获取医圈会信息
    private void getYlrInfoById() {
        Map<String, Object> map = new HashMap();
        // Only the record id is sent, and the reply fills every field of the form.
        map.put("id", id);
        mOkHttpHelper.post_json(getContext(), Url.getYlrInfoById, map, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // cateId, xuel and endYear are kept in fields as well as shown, because
                // saveYlrInfo checks and sends the fields, not the labels.
                cateId = resultBean.result.cateId;
                tvCate.setText(resultBean.result.serverCate);
                tvUname.setText(StringUtil.hindMiddle(resultBean.result.uname));
                tvSex.setText(resultBean.result.isex);
                uimg = resultBean.result.uimg;
                GlideUtil.setImag(mContext, uimg, ivHead);
                etPhone.setText(resultBean.result.uphone);
                etEmail.setText(resultBean.result.email);
                etSchool.setText(resultBean.result.school);

                xuel = resultBean.result.xuel;
                tvXuel.setText(resultBean.result.xuel);
                etZhuany.setText(resultBean.result.zhuany);
                endYear = resultBean.result.endYeal;
                tvEndYear.setText(endYear);
                // The stored URL lists are appended into the same lists the grids display.
                certImg.addAll(resultBean.result.certImg);
                certAdapter.notifyDataSetChanged();//资格证宝照片
                images.addAll(resultBean.result.imgs);
                imageAdapter.notifyDataSetChanged();//个人实景照片

                etDetail.setText(resultBean.result.detail);
                sprovince = resultBean.result.sprovince;
                scity = resultBean.result.scity;
                sregion = resultBean.result.sregion;
                saddress = resultBean.result.saddress;
                lat = resultBean.result.lat;
                lng = resultBean.result.lng;
                // When province and city match, the label skips the city. For example, province
                // "A", city "A" and region "B" show as "AB", while "A", "C", "B" show as "ACB".
                if (sprovince.equals(scity)) {
                    tvAddress.setText(sprovince + sregion);
                } else {
                    tvAddress.setText(sprovince + scity + sregion);
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    //新建医圈会填入用户数据
    private void getUserInfo() {
        HashMap map = new HashMap();
        mOkHttpHelper.post_json(getContext(), Url.getUserInfo, map, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // The name is passed through StringUtil.hindMiddle before display, and that
                // displayed text is what saveYlrInfo later sends as uname.
                tvUname.setText(StringUtil.hindMiddle(resultBean.result.realName));
                tvSex.setText(resultBean.result.isex);
                etPhone.setText(resultBean.result.uphone);
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    //保存医圈会信息
    private void saveYlrInfo() {
        // Checks run in a fixed order: avatar, category, phone present, phone format, location,
        // education, major, graduation year. Only the first failure is shown as a toast before
        // returning.
        if (uimg == null) {
            ToastUtil.show("请上传头像");
            return;
        }
        if (cateId == null) {
            ToastUtil.show("请选择服务方向");
            return;
        }
        // An empty field reuses the field's hint text as the toast message.
        if (TextUtils.isEmpty(etPhone.getText())) {
            ToastUtil.show(etPhone.getHint().toString());
            return;
        }
        if (!PhoneAndPwdUtil.isPhone(etPhone.getText().toString())) {
            ToastUtil.show("手机号格式不正确");
            return;
        }
        if (sprovince == null) {
            ToastUtil.show("请选择所在地");
            return;
        }
        // Education is checked through its label text, but the xuel field is what gets sent.
        if (TextUtils.isEmpty(tvXuel.getText().toString())) {
            ToastUtil.show("请选择学历");
            return;
        }
        if (TextUtils.isEmpty(etZhuany.getText().toString())) {
            ToastUtil.show(etZhuany.getHint().toString());
            return;
        }
        if (endYear == null) {
            ToastUtil.show("请选择毕业时间");
            return;
        }
        // Email, school and detail are sent as typed, even when empty.
        Map<String, Object> map = new HashMap();
        // In new-record mode id is null and goes into the request that way.
        map.put("id", id);
        map.put("cateId", cateId);
        map.put("uname", tvUname.getText().toString());
        map.put("uimg", uimg);
        map.put("isex", tvSex.getText().toString());
        map.put("uphone", etPhone.getText().toString());
        map.put("sprovince", sprovince);
        map.put("scity", scity);
        map.put("sregion", sregion);
        map.put("lng", lng);
        map.put("lat", lat);
        map.put("saddress", saddress);
        map.put("email", etEmail.getText().toString());
        map.put("school", etSchool.getText().toString());
        map.put("xuel", xuel);
        map.put("zhuany", etZhuany.getText().toString());
        map.put("endYear", endYear);
        // Each photo list is sent as one string built by ListUtil.separateList with "|" as the
        // separator.
        map.put("certImg", ListUtil.separateList(certImg, "|"));
        map.put("detail", etDetail.getText().toString());
        map.put("imgs", ListUtil.separateList(images, "|"));
        mOkHttpHelper.post_json(getContext(), Url.saveYlrInfo, map, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                ToastUtil.show("成功");
                // Two events go out on the default EventBus before the screen closes, so any
                // subscriber can react to the saved record.
                EventBus.getDefault().post(new NormalEvent(NormalEvent.DOYLR));
                EventBus.getDefault().post(new PushSuccessEvent(PushSuccessEvent.YLR));
                act.finishSelf();
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }


    //获取权限
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @AfterPermissionGranted(1005)
    private void requiresPermission() {
        // All three permissions must be held before the picker opens.
        String[] perms = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // When they are already granted the picker opens at once. Otherwise the request code 1005,
        // which matches the annotation, makes EasyPermissions call this method again after a
        // grant.
        if (EasyPermissions.hasPermissions(mContext, perms)) {
            selectImage();
        } else {
            EasyPermissions.requestPermissions(this, "使用此功能需要存储和照相机权限，是否请求权限？", 1005, perms);
        }
    }

    /**
     * 拉起图片选择器
     */
    public void selectImage() {
        // The limit depends on doType. The avatar allows 1, and each grid allows whatever is left
        // of 9: with 3 certificates already present, up to 6 more can be picked.
        int selectNum = 9;
        switch (doType) {
            case 0:
                selectNum = 1;
                break;
            case 1:
                selectNum = 9 - certImg.size();
                break;
            case 2:
                selectNum = 9 - images.size();
                break;
        }
        // The selector returns through onActivityResult with request code 0.
        PictureSelector.create(getActivity())
                .openGallery(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .loadImageEngine(GlideEngine.createGlideEngine())
                .theme(R.style.picture_default_style)//主题样式设置
                .maxSelectNum(selectNum)//最大图片选择数量
                .imageSpanCount(3)// 每行显示个数int
                .isCamera(true)
                .sizeMultiplier(0.5f)
                .compress(true)
                .hideBottomControls(true)
                .minimumCompressSize(100)
                .enableCrop(false)// 是否裁剪true or false
                .freeStyleCropEnabled(false)
                .withAspectRatio(1, 1)// 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                .showCropFrame(true)
                .synOrAsy(true)
                .forResult(0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null Intent, for example when the picker is cancelled, ends handling here.
        if (data == null)
            return;
        if (requestCode == 0) {
            // 图片选择结果回调
            if (resultCode == Activity.RESULT_OK) {
                // Cleared so each pick uploads only the newly chosen images.
                imageList.clear();
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                for (int i = 0; i < selectList.size(); i++) {
                    // On API levels above 28 the selector's Android Q path is used. On older
                    // levels the plain path is used, falling back to the real path when it is
                    // empty.
                    if (Build.VERSION.SDK_INT > 28) {
                        imageList.add(selectList.get(i).getAndroidQToPath());
                    } else {
                        if (StringUtil.isEmpty(selectList.get(i).getPath())) {
                            imageList.add(selectList.get(i).getRealPath());
                        } else {
                            imageList.add(selectList.get(i).getPath());
                        }
                    }
                }
                // Sends the whole new selection in one upload, and doType decides where the URLs
                // go.
                uploadImage(imageList);
            }
            // A result code of 1 carries a SelectAddressBean under "address", which supplies all
            // six location fields at once.
            if (resultCode == 1) {
                SelectAddressBean address = (SelectAddressBean) data.getSerializableExtra("address");
                sprovince = address.getProvince();
                scity = address.getCity();
                sregion = address.getArea();
                saddress = address.getAddress();
                lng = address.getLng();
                lat = address.getLat();

                // A part that repeats is dropped from the label. "A","A","B" shows "A",
                // "A","C","A" shows "AC", "A","C","C" shows "AC", and "A","C","B" shows "ACB".
                if (sprovince.equals(scity)) {
                    tvAddress.setText(sprovince);
                } else if (sprovince.equals(sregion)) {
                    tvAddress.setText(sprovince + scity);
                } else if (scity.equals(sregion)) {
                    tvAddress.setText(sprovince + scity);
                } else {
                    tvAddress.setText(sprovince + scity + sregion);
                }
            }
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Only permanent denial leads to this dialog. A plain denial does nothing here.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            NormalDialog normalDialog = new NormalDialog(mContext, "提示", "权限未开启，请在系统设置应用管理中开启存储和照相机权限", "去开启", "取消", true);
            normalDialog.setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                @Override
                public void OnLeftClick() {
                }

                @Override
                public void OnRightClick() {
                    Intent intent = new Intent();
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // On API 9 and up the right button opens this app's details page in system
                    // settings.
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
            });
            normalDialog.show();
        }
    }

    private void initXlList() {
        // The insertion order is the order shown in the education dialog.
        xuels = new ArrayList<>();
        DataListBean dataListBean1 = new DataListBean();
        dataListBean1.name = "博士";
        xuels.add(dataListBean1);

        DataListBean dataListBean2 = new DataListBean();
        dataListBean2.name = "硕士";
        xuels.add(dataListBean2);

        DataListBean dataListBean4 = new DataListBean();
        dataListBean4.name = "本科";
        xuels.add(dataListBean4);

        DataListBean dataListBean5 = new DataListBean();
        dataListBean5.name = "专科";
        xuels.add(dataListBean5);

        DataListBean dataListBean6 = new DataListBean();
        dataListBean6.name = "高中";
        xuels.add(dataListBean6);

        DataListBean dataListBean3 = new DataListBean();
        dataListBean3.name = "初中";
        xuels.add(dataListBean3);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the view id. Both llIcon and ivHead start the avatar flow with doType 0.
        switch (v.getId()) {
            case R.id.inFinish:
                act.finishSelf();
                break;
            case R.id.llIcon:
            case R.id.ivHead://选择头像
                doType = 0;
                requiresPermission();
                break;
            case R.id.tvEndYear://毕业时间
                List<String> years = new ArrayList<>();
                int year = DateUtil.getYear();
                // Builds the list from the current year down to 1981, newest first, so position 0
                // is always the current year.
                for (int i = year; i > 1980; i--) {
                    years.add(i + "");
                }
                new SingleChooseDialogFra2().setData("毕业时间", years, new SingleChooseDialogFra2.OnItemClick() {
                    @Override
                    public void onItemClick(int position) {
                        // The chosen year is stored with 年 appended, and that suffixed text is
                        // what gets saved.
                        endYear = years.get(position) + "年";
                        tvEndYear.setText(endYear);
                    }
                }, 0).show(getChildFragmentManager(), "");
                break;
            case R.id.tvCate://服务方向
                // catePosition is passed back in so the dialog can receive the previous choice. It
                // starts at -1, before any pick.
                new SingleChooseDialogFra().setData("服务方向", cateList, new SingleChooseDialogFra.OnItemClick() {
                    @Override
                    public void onItemClick(int position) {
                        // Position, label and id are updated together so the display and cateId
                        // stay in step.
                        catePosition = position;
                        tvCate.setText(cateList.get(position).name);
                        cateId = cateList.get(position).id;
                    }
                }, catePosition).show(getChildFragmentManager(), "");
                break;
            case R.id.tvAddress:
                // Only province, city and region come back here, so a loaded record's saddress is
                // dropped and lng and lat go back to the stored location, as for a new record.
                new UserDialogShopFra().setConfirm(tvAddress.getText().toString(), "", new UserDialogShopFra.OnConfirmClick() {
                    @Override
                    public void onConform(String province, String city, String area) {
                        sprovince = province;
                        scity = city;
                        sregion = area;
                        saddress = null;
                        lat = SharePrefUtil.getString(mContext, "lat", "");
                        lng = SharePrefUtil.getString(mContext, "lng", "");
                        // Uses the same label rules as the selector result in onActivityResult.
                        if (sprovince.equals(scity)) {
                            tvAddress.setText(sprovince);
                        } else if (sprovince.equals(sregion)) {
                            tvAddress.setText(sprovince + scity);
                        } else if (scity.equals(sregion)) {
                            tvAddress.setText(sprovince + scity);
                        } else {
                            tvAddress.setText(sprovince + scity + sregion);
                        }
                    }
                }).show(getChildFragmentManager(), "");
                break;
            case R.id.tvXuel:
                // The dialog gets the current label text as well as xlPosition, so an education
                // loaded from a record is passed in even though xlPosition stays -1.
                new SingleChooseDialog3Fra().setData("学历", tvXuel.getText().toString(), xuels, new SingleChooseDialog3Fra.OnItemClick() {
                    @Override
                    public void onItemClick(int position) {
                        // xuel holds the plain name, since the list names carry no suffix.
                        xlPosition = position;
                        xuel = xuels.get(position).name;
                        tvXuel.setText(xuel);
                    }
                }, xlPosition).show(getChildFragmentManager(), "");
                break;
            case R.id.tvPush:
                saveYlrInfo();
                break;
        }
    }

    /**
     * Paths from the latest selector result. They are reused across picks, and uploadImage copies
     * them before its worker thread starts.
     */
    private List<String> imageList = new ArrayList<>();

    /**
     * Both positions start at -1 and only change when the user picks in the matching dialog.
     */
    private int catePosition = -1;
    private int xlPosition = -1;

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first, so the shared user data is refreshed each
        // time the screen returns to the front.
        memberinfo();
    }

    /**
     * 获取个人信息
     */
    private void memberinfo() {
        // With no saved token the request is skipped entirely.
        if (StringUtil.isEmpty(SharePrefUtil.getString(getContext(), "token", "")))
            return;
        Map<String, Object> params = new HashMap();
        // userId is sent as the uid parameter.
        params.put("uid", userId);
        mOkHttpHelper.post_json(getContext(), Url.getUserInfo, params, new BaseCallback<ResultBean>() {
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
            public void onSuccess(Response response, ResultBean memberBean) {
                // Stores the returned id under "uid" and copies the shop, verification, partner
                // and name flags into AppConsts static fields for other screens to read.
                SharePrefUtil.saveString(getContext(), "uid", memberBean.result.id);
                AppConsts.shopStatus = memberBean.result.shopStatus;
                AppConsts.shopId = memberBean.result.shopId;
                AppConsts.isEnter = memberBean.result.isEnter;
                AppConsts.isReal = memberBean.result.isReal;
                AppConsts.isPartner = memberBean.result.isPartner;
                AppConsts.userName = memberBean.result.uname;
                AppConsts.realName = memberBean.result.realName;
                AppConsts.phone = memberBean.result.uphone;
                AppConsts.enterName = memberBean.result.enterName;
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    @Override
    public boolean onLeftClicked() {
        // The screen closes straight away only when every field is empty and both photo lists have
        // no entries. A single filled value, even one prefilled in new-record mode, brings up the
        // prompt.
        if (StringUtil.isEmpty(cateId)
                && StringUtil.isEmpty(tvUname.getText().toString())
                && StringUtil.isEmpty(uimg)
                && StringUtil.isEmpty(tvSex.getText().toString())
                && StringUtil.isEmpty(etPhone.getText().toString())
                && StringUtil.isEmpty(etEmail.getText().toString())
                && StringUtil.isEmpty(etSchool.getText().toString())
                && StringUtil.isEmpty(etZhuany.getText().toString())
                && StringUtil.isEmpty(etDetail.getText().toString())
                && StringUtil.isEmpty(sprovince)
                && StringUtil.isEmpty(scity)
                && StringUtil.isEmpty(sregion)
                && StringUtil.isEmpty(saddress)
                && StringUtil.isEmpty(xuel)
                && StringUtil.isEmpty(endYear)
                && certImg.size() == 0
                && images.size() == 0) {
            act.finishSelf();
        } else {
            // The dialog's left-click callback closes the screen, while the right-click callback
            // does nothing and leaves the form open.
            NormalDialog normalDialog = new NormalDialog(mContext, "温馨提示", "退出编辑不保存，是否继续退出？", "继续编辑", "退出", false);
            normalDialog.setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                @Override
                public void OnLeftClick() {
                    act.finishSelf();
                }

                @Override
                public void OnRightClick() {

                }
            });
            normalDialog.show();
        }
        // Always returns true, reporting the left navigation press as handled in both branches.
        return true;
    }
}
