/*
 * Submits one of three kinds of text-plus-images report. With no shopId argument it sends general
 * feedback; with a shopId it sends shop feedback when type is "0" and a shop report for any other
 * type. imageList drives a three-column image grid and holds the uploaded image URLs, followed by
 * a plus-icon entry for as long as fewer than five URLs are held. Adding images goes through a
 * permission check, then pmsSuccess opens PictureSelector, then onActivityResult passes the chosen
 * paths to uploadImage. uploadImage compresses them off the main thread, uploads them, and appends
 * the returned URLs to the list. On submit, every non-plus entry is joined with "|" into the imgs
 * field.
 */
package com.dorrivik.baiyiduo.ui.fragment.system;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cc.shinichi.library.ImagePreview;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.adapter.UpImageaAdapter;
import com.dorrivik.baiyiduo.bean.L_ResultBean;
import com.dorrivik.baiyiduo.utils.GlideEngine;
import com.dorrivik.baselibrary.AppConsts;
import com.dorrivik.baselibrary.fragment.TitleFragment;
import com.dorrivik.baselibrary.http.L_Url;
import com.dorrivik.baselibrary.http.SpotsCallBack;
import com.dorrivik.baselibrary.utils.AppUtils;
import com.dorrivik.baselibrary.utils.ListUtil;
import com.dorrivik.baselibrary.utils.StringUtil;
import com.dorrivik.baselibrary.utils.ToastUtil;
import com.dorrivik.baselibrary.view.NormalDialog;
import com.luck.picture.lib.config.PictureConfig;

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

import pub.devrel.easypermissions.EasyPermissions;

import top.zibin.luban.Luban;

/**
 * 意见反馈
 */
public class FeedbackFra extends TitleFragment {
    @BindView(R.id.ryImage)
    RecyclerView ryImage;
    @BindView(R.id.etFankui)
    EditText etFankui;
    @BindView(R.id.tvNum)
    TextView tvNum;
    @BindView(R.id.tvSave)
    TextView tvSave;
    @BindView(R.id.tvHint)
    TextView tvHint;
    Unbinder unbinder;

    private String plusPath;
    private UpImageaAdapter upImageaAdapter;
    /**
     * Number of images the picker may still select; it is passed to maxSelectNum and recomputed as
     * 5 minus the number of URLs after each upload or delete. Example: two URLs held gives 5 - 2 =
     * 3.
     */
    private int maxNumber = 5;//最大图片选择数量
    /**
     * Backing list shown by UpImageaAdapter. It is mutated in place and then notifyDataSetChanged
     * is called, and the plus entry, when present, is always the last element.
     */
    private List<String> imageList = new ArrayList<>();//展示图片
    private List<LocalMedia> selectList = new ArrayList<>();

    private String shopId;
    /**
     * "0" selects shop feedback and any other value selects a shop report; type is only consulted
     * when shopId is non-empty.
     */
    private String type;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_feedback, container, false);
        unbinder = ButterKnife.bind(this, rootView);

        initView();
        return rootView;
    }

    private void initView() {

        // When shopId is present, the "type" argument must be present too, because type.equals is
        // called on it without a null check.
        shopId = getArguments().getString("shopId");
        type = getArguments().getString("type");// 0-反馈，其他-举报

        if (StringUtil.isEmpty(shopId)) {
            act.titleTv.setText("意见反馈");
            tvSave.setText("确认反馈");
        } else {
            tvHint.setText("问题描述");
            etFankui.setHint("请输入");
            if (type.equals("0")) {
                act.titleTv.setText("店铺反馈");
                tvSave.setText("确认反馈");
            } else {
                act.titleTv.setText("举报店铺");
                tvSave.setText("确认举报");
            }
        }

        // Produces a string of the form glide_plus_icon_string + package name + "/mipmap/" + the
        // numeric id of ic_plus.
        plusPath = getString(R.string.glide_plus_icon_string) + AppUtils.getPackageInfo(mContext).packageName + "/mipmap/" + R.mipmap.ic_plus;

        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        ryImage.setLayoutManager(manager);
        upImageaAdapter = new UpImageaAdapter(getContext(), imageList);
        ryImage.setAdapter(upImageaAdapter);
        upImageaAdapter.setOnItemClickListener(new UpImageaAdapter.OnItemClickListener() {
            @Override
            public void OnItemClickListener(int p) {
                // Tapping the plus entry opens the picker, asking for permissions first if needed;
                // tapping an uploaded image opens a preview.
                if (imageList.get(p).contains("android.resource://")) {
                    String[] perms = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                    // If camera and storage permissions are already granted the picker opens at
                    // once. Otherwise a dialog explains the need, and only its right button starts
                    // the PermissionGen request; the answer reaches pmsSuccess or pmsFail through
                    // onRequestPermissionsResult.
                    if (EasyPermissions.hasPermissions(mContext, perms)) {
                        pmsSuccess();
                    } else {
                        new NormalDialog(getContext(), "温馨提示", AppConsts.APPname + "需要申请文件存储权限、相机权限，以便您可以正常使用相册、拍照功能，是否申请权限？", "取消", "去申请", true).setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                            @Override
                            public void OnRightClick() {
                                PermissionGen.with(FeedbackFra.this)
                                        .addRequestCode(1007)
                                        .permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                                        .request();
                            }

                            @Override
                            public void OnLeftClick() {

                            }
                        }).show();
                    }
                } else {
                    //预览图片
                    List<String> list = new ArrayList<>();
                    // The preview list leaves out the plus entry, and because that entry is always
                    // last, index p still points at the tapped image.
                    for (int i = 0; i < imageList.size(); i++) {
                        if (!imageList.get(i).contains("android.resource://")) {
                            list.add(imageList.get(i));
                        }
                    }
                    ImagePreview.getInstance().setContext(getContext()).setIndex(p).setImageList(list).start();
                }
            }

            @Override
            public void OnDelateClickListener(int position) {
                // Removes the tapped image, drops the plus entry, recomputes maxNumber, then
                // re-adds the plus entry at the end. Example: a, b, c, plus with b deleted becomes
                // a, c, plus, and maxNumber becomes 3.
                imageList.remove(position);
                for (int i = 0; i < imageList.size(); i++) {
                    if (imageList.get(i).contains("android.resource://")) {
                        imageList.remove(i);
                    }
                }
                maxNumber = 5 - imageList.size();
                imageList.add(plusPath);
                upImageaAdapter.notifyDataSetChanged();
            }
        });

        // The grid starts with only the plus entry, so an empty list still offers the add button.
        imageList.clear();
        imageList.add(plusPath);
        upImageaAdapter.notifyDataSetChanged();

        etFankui.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Example: 12 characters typed shows "12/300".
                tvNum.setText(s.toString().length() + "/300");
            }
        });

        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Text is required in every mode, while images are optional.
                if (StringUtil.isEmpty(etFankui.getText().toString())) {
                    ToastUtil.show("请输入反馈的内容文字");
                    return;
                }
                if (StringUtil.isEmpty(shopId)) {
                    addFeedback();
                } else {
                    if (type.equals("0")) {
                        userFeedbackShop();
                    } else {
                        saveShopReportInfo();
                    }
                }
            }
        });
    }

    /**
     * 举报店铺
     */
    private void saveShopReportInfo() {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", userId);
        // The shop sent is AppConsts.jinrushopId, not the shopId argument; the argument only
        // selects the mode.
        map.put("shopId", AppConsts.jinrushopId);
        map.put("content", etFankui.getText().toString());

        String url = "";
        // Joins the non-plus entries with "|" and then strips the trailing separator: URLs a and b
        // build "a|b|", which becomes "a|b". With no images, the imgs key is left out.
        for (int i = 0; i < imageList.size(); i++) {
            if (!imageList.get(i).contains(getString(R.string.glide_plus_icon_string))) {
                url += imageList.get(i) + "|";
            }
        }
        if (!StringUtil.isEmpty(url)) {
            map.put("imgs", url.substring(0, url.length() - 1));
        }
        mOkHttpHelper.post_json(getContext(), L_Url.saveShopReportInfo, map, new SpotsCallBack<L_ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, L_ResultBean result) {
                ToastUtil.show(result.msg);
                // On success the server's message is shown and the screen closes.
                act.finishSelf();
            }

            @Override
            public void onError(Response response, int code, Exception e) {
            }
        });
    }

    /**
     * 店铺反馈
     */
    private void userFeedbackShop() {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", userId);
        map.put("shopId", AppConsts.jinrushopId);
        map.put("content", etFankui.getText().toString());

        // Same "|" joining as in saveShopReportInfo.
        String url = "";
        for (int i = 0; i < imageList.size(); i++) {
            if (!imageList.get(i).contains(getString(R.string.glide_plus_icon_string))) {
                url += imageList.get(i) + "|";
            }
        }
        if (!StringUtil.isEmpty(url)) {
            map.put("imgs", url.substring(0, url.length() - 1));
        }

        mOkHttpHelper.post_json(getContext(), L_Url.userFeedbackShop, map, new SpotsCallBack<L_ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, L_ResultBean result) {
                ToastUtil.show(result.msg);
                act.finishSelf();
            }

            @Override
            public void onError(Response response, int code, Exception e) {
            }
        });
    }

    /**
     * 确认反馈
     */
    private void addFeedback() {
        // General feedback sends no shop id, only the user, the text and any images.
        Map<String, Object> map = new HashMap<>();
        map.put("uid", userId);
        map.put("content", etFankui.getText().toString());

        // Same "|" joining as in saveShopReportInfo.
        String url = "";
        for (int i = 0; i < imageList.size(); i++) {
            if (!imageList.get(i).contains(getString(R.string.glide_plus_icon_string))) {
                url += imageList.get(i) + "|";
            }
        }
        if (!StringUtil.isEmpty(url)) {
            map.put("imgs", url.substring(0, url.length() - 1));
        }

        mOkHttpHelper.post_json(getContext(), L_Url.addFeedback, map, new SpotsCallBack<L_ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, L_ResultBean result) {
                ToastUtil.show(result.msg);
                act.finishSelf();
            }

            @Override
            public void onError(Response response, int code, Exception e) {
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Path preference is compressed, real, Android Q
        // copy, then original. Media with none of these are dropped.
        if (requestCode == PictureConfig.CHOOSE_REQUEST && resultCode == Activity.RESULT_OK) {//相册回调
            List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);
            ArrayList<String> choosePathList = new ArrayList<>();
            for (int d = 0; d < list.size(); d++) {
                if (StringUtil.isNoEmpty(list.get(d).getCompressPath()))
                    choosePathList.add(list.get(d).getCompressPath());
                else if (StringUtil.isNoEmpty(list.get(d).getRealPath()))
                    choosePathList.add(list.get(d).getRealPath());
                else if (StringUtil.isNoEmpty(list.get(d).getAndroidQToPath()))
                    choosePathList.add(list.get(d).getAndroidQToPath());
                else if (StringUtil.isNoEmpty(list.get(d).getPath()))
                    choosePathList.add(list.get(d).getPath());
            }
            if (!choosePathList.isEmpty()) {
                // Only the first path is checked for existence; if that file is missing, nothing
                // from the batch is uploaded.
                if (new File(choosePathList.get(0)).exists()) {
                    uploadImage(choosePathList);
                }
            }
        }
        // Checked for every request code, not only CHOOSE_REQUEST.
        if (resultCode == 103) {
            ToastUtil.show("请检查相机权限~");
        }
    }

    /**
     * 上传多张图片
     */
    private void uploadImage(ArrayList<String> pathList) {
        // The paths are copied so the background thread works on its own list.
        List<String> paths = new ArrayList<>();//原图路径
        List<File> files = new ArrayList<>();//压缩后的文件
        paths.addAll(pathList);
        // Luban's get() compresses synchronously, so it runs on a new thread; the upload and every
        // list or UI change return to the main thread through act.runOnUiThread.
        new Thread(() -> {
            try {
                // Images are compressed before upload. If an IOException occurs, the user is told
                // and the upload does not run.
                files.addAll(Luban.with(mContext).load(paths).get());
            } catch (IOException e) {
                e.printStackTrace();
                act.runOnUiThread(() -> {
                    ToastUtil.show("图片处理失败，请重试");
                });
                return;
            }

            act.runOnUiThread(() -> {
                Map<String, List<File>> fileMap = new HashMap<>();
                // If compression produced no files, the request is sent without a "files" entry.
                if (!ListUtil.isEmpty(files))
                    fileMap.put("files", files);
                mOkHttpHelper.uploadFile(mContext, L_Url.uploadFiles, fileMap, new SpotsCallBack<L_ResultBean>(mContext) {
                    @Override
                    public void onSuccess(Response response, L_ResultBean result) {
                        // The plus entry is removed before the returned URLs are appended, so it
                        // can go back at the end.
                        for (int i = 0; i < imageList.size(); i++) {
                            if (imageList.get(i).contains(getString(R.string.glide_plus_icon_string))) {
                                imageList.remove(i);
                            }
                        }
                        for (int i = 0; i < result.urlList.size(); i++) {
                            imageList.add(result.urlList.get(i));
                        }
                        // Example: one existing URL plus three new ones gives size 4, so maxNumber
                        // is 1 and the plus entry is re-added. Five URLs give maxNumber 0 and no
                        // plus entry.
                        maxNumber = 5 - imageList.size();
                        if (imageList.size() < 5)
                            imageList.add(plusPath);
                        upImageaAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Response response, int code, Exception e) {

                    }
                });
            });
        }).start();
    }

    /**
     * Called by PermissionGen when request 1007 is granted, and directly from item clicks when the
     * permissions are already held. It opens an image-only gallery with a camera option, capped at
     * maxNumber selections and with compression on; the result arrives in onActivityResult under
     * CHOOSE_REQUEST.
     */
    @PermissionSuccess(requestCode = 1007)
    public void pmsSuccess() {
        PictureSelector.create(this).openGallery(PictureMimeType.ofImage()).theme(R.style.picture_default_style)
                .loadImageEngine(GlideEngine.createGlideEngine()).maxSelectNum(maxNumber).minSelectNum(1).imageSpanCount(3).isCamera(true).sizeMultiplier(0.5f).compress(true)
                .minimumCompressSize(100).enableCrop(false).freeStyleCropEnabled(true).showCropFrame(true).synOrAsy(true).forResult(PictureConfig.CHOOSE_REQUEST);
    }

    @PermissionFail(requestCode = 1007)
    public void pmsFail() {
        ToastUtil.show("请检查相机权限~");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result lets PermissionGen call the methods annotated for request code
        // 1007.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    public String getTitleName() {
        return "意见反馈";
    }
}
