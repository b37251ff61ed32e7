/*
 * Lets the user describe a problem with an order, attach up to five images and send both as a
 * platform-intervention report for the order id passed in the arguments. imageList backs the image
 * grid and holds uploaded image URLs, plus a trailing plus entry built from a resource path
 * whenever fewer than five images are held. Tapping the plus entry requests permissions, then
 * pmsSuccess opens the picker and onActivityResult collects the chosen paths. uploadImage then
 * compresses and uploads them and swaps the returned URLs into imageList. maxNumber tracks how
 * many more images may be picked and is recomputed after each delete or upload. The title bar's
 * right button checks the description and calls upOrderReportTos, which posts the text and the
 * joined URLs and closes the screen on success.
 */
package com.dorrivik.baiyiduo.ui.fragment.order;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.dorrivik.baselibrary.actlink.NaviRightListener;
import com.dorrivik.baselibrary.fragment.TitleFragment;
import com.dorrivik.baselibrary.http.L_Url;
import com.dorrivik.baselibrary.http.SpotsCallBack;
import com.dorrivik.baselibrary.utils.AppUtils;
import com.dorrivik.baselibrary.utils.ListUtil;
import com.dorrivik.baselibrary.utils.StringUtil;
import com.dorrivik.baselibrary.utils.ToastUtil;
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

import top.zibin.luban.Luban;

/**
 * As a NaviRightListener it receives the title bar's right-button click, whose label comes from
 * the send string returned by rightText.
 */
public class PingtaiFra extends TitleFragment implements NaviRightListener {
    @BindView(R.id.etContent)
    EditText etContent;
    @BindView(R.id.tvNumber)
    TextView tvNumber;
    @BindView(R.id.ryImage)
    RecyclerView ryImage;
    Unbinder unbinder;
    /**
     * Read from the "orderId" argument in initView and sent with the report.
     */
    private String orderId;
    private String plusPath;
    /**
     * Number of images the picker may still return, 5 minus the images held. It starts at 5 while
     * only the plus entry is present; with 2 images held it is 3.
     */
    private int maxNumber = 5;

    /**
     * Shared with upImageaAdapter, so each change here is followed by notifyDataSetChanged to
     * reach the grid.
     */
    private List<String> imageList = new ArrayList<>();
    private UpImageaAdapter upImageaAdapter;
    /**
     * Most recent picker result, replaced on each CHOOSE_REQUEST result.
     */
    private List<LocalMedia> selectList = new ArrayList<>();

    @Override
    public String getTitleName() {
        return "平台介入";
    }

    @Override
    public int rightText() {
        return R.string.send;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_pingta, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();

        return rootView;
    }

    private void initView() {
        // The fragment must be created with an arguments Bundle, otherwise getArguments() returns
        // null and this call throws.
        orderId = getArguments().getString("orderId");
        // Three columns, scrolling vertically.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        ryImage.setLayoutManager(staggeredGridLayoutManager);
        upImageaAdapter = new UpImageaAdapter(getContext(), imageList);
        ryImage.setAdapter(upImageaAdapter);
        upImageaAdapter.setOnItemClickListener(new UpImageaAdapter.OnItemClickListener() {
            @Override
            public void OnItemClickListener(int position) {
                // The plus entry asks for storage and camera permissions, and the picker opens
                // from pmsSuccess. Any other entry opens a preview at its position among the images;
                // the plus entry is always last, so it is left out of the preview list.
                if (imageList.get(position).contains("android.resource://")) {
                    // Request code 1007 ties this request to pmsSuccess and pmsFail, which carry
                    // the same code; the results arrive through onRequestPermissionsResult.
                    PermissionGen.with(PingtaiFra.this).addRequestCode(1007).permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA).request();
                } else {
                    List<String> previewList = new ArrayList<>();
                    for (String path : imageList) {
                        if (!path.contains("android.resource://")) {
                            previewList.add(path);
                        }
                    }
                    ImagePreview.getInstance().setContext(getContext()).setIndex(position).setImageList(previewList).start();
                }
            }

            @Override
            public void OnDelateClickListener(int Position) {
                // The tapped image is removed, the plus entry is dropped, then re-added at the
                // end. For example, [a, b, c, plus] with index 1 deleted becomes [a, c, plus],
                // then [a, c], maxNumber 3, then [a, c, plus].
                imageList.remove(Position);
                for (int i = 0; i < imageList.size(); i++) {
                    if (imageList.get(i).contains("android.resource://")) {
                        imageList.remove(i);
                    }
                }
                // Computed before the plus entry is re-added, so only real images are counted.
                maxNumber = 5 - imageList.size();
                plusPath = getString(R.string.glide_plus_icon_string) + AppUtils.getPackageInfo(mContext).packageName + "/mipmap/" + R.mipmap.ic_plus;
                imageList.add(plusPath);
                upImageaAdapter.notifyDataSetChanged();
            }
        });

        // The grid starts with the plus entry alone, showing one add tile.
        imageList.clear();
        plusPath = getString(R.string.glide_plus_icon_string) + AppUtils.getPackageInfo(mContext).packageName + "/mipmap/" + R.mipmap.ic_plus;
        imageList.add(plusPath);
        upImageaAdapter.notifyDataSetChanged();
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current length against 300, e.g. "12/300" after twelve characters.
                tvNumber.setText(s.toString().length() + "/300");
            }
        });
    }

    /**
     * The plus entry is removed from a copy of imageList, so the grid keeps it. The remaining URLs
     * are joined with "|", e.g. "a|b".
     */
    private void upOrderReportTos() {
        // uid comes from the base fragment; imgs is added only when images are held.
        Map<String, Object> map = new HashMap<>();
        map.put("uid", userId);
        map.put("orderId", orderId);
        map.put("info", etContent.getText().toString());
        List<String> sendList = new ArrayList<>(imageList);
        for (int i = 0; i < sendList.size(); i++) {
            if (sendList.get(i).contains(getString(R.string.glide_plus_icon_string))) {
                sendList.remove(i);
            }
        }
        String path = "";
        for (int i = 0; i < sendList.size(); i++) {
            path += sendList.get(i) + "|";
        }
        // With no images the imgs key is left out rather than sent empty; the substring drops the
        // trailing "|".
        if (sendList.size() != 0) {
            map.put("imgs", path.substring(0, path.length() - 1));
        }
        // On success the server's msg is shown and the host activity is finished.
        mOkHttpHelper.post_json(getContext(), L_Url.upOrderReportTos, map, new SpotsCallBack<L_ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, L_ResultBean resultBean) {
                ToastUtil.show(resultBean.msg);
                act.finishSelf();
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case PictureConfig.CHOOSE_REQUEST:
                //获取相册数据
                if (resultCode == Activity.RESULT_OK) {
                    ArrayList<String> imgUrls = new ArrayList<>();
                    selectList = PictureSelector.obtainMultipleResult(data);
                    for (int i = 0; i < selectList.size(); i++) {
                        //图片路径适配
                        if (Build.VERSION.SDK_INT > 28) {
                            imgUrls.add(selectList.get(i).getAndroidQToPath());
                        } else {
                            if (StringUtil.isEmpty(selectList.get(i).getPath())) {
                                imgUrls.add(selectList.get(i).getRealPath());
                            } else {
                                imgUrls.add(selectList.get(i).getPath());
                            }
                        }
                    }
                    // Only the first path is checked for existence; if it is missing, nothing from
                    // this selection is uploaded.
                    if (!imgUrls.isEmpty()) {
                        if (new File(imgUrls.get(0)).exists()) {
                            uploadImage(imgUrls);
                        }
                    }
                }
                break;
        }

        // Checked for every request code, not only CHOOSE_REQUEST.
        if (103 == resultCode) {
            ToastUtil.show("请检查相机权限~");
        }
    }

    /**
     * Luban's get() compresses on its own thread, and the upload is sent from the main thread once
     * it is done. On IOException the user is told and no upload is sent.
     */
    private void uploadImage(ArrayList<String> imgUrls) {
        new Thread(() -> {
            List<File> files = new ArrayList<>();
            List<String> imgUrlList = new ArrayList<>();
            imgUrlList.addAll(imgUrls);
            try {
                files.addAll(Luban.with(mContext).load(imgUrlList).get());
            } catch (IOException e) {
                e.printStackTrace();
                act.runOnUiThread(() -> ToastUtil.show("图片处理失败，请重新选择"));
                return;
            }
            act.runOnUiThread(() -> {
                // Compressed files go under the "files" key; if compression returned none, the map
                // stays empty and uploadFile is still called.
                Map<String, List<File>> fileUrl = new HashMap<>();
                if (!ListUtil.isEmpty(files)) {
                    fileUrl.put("files", files);
                }
                mOkHttpHelper.uploadFile(mContext, L_Url.uploadFiles, fileUrl, new SpotsCallBack<L_ResultBean>(mContext) {
                    @Override
                    public void onSuccess(Response response, L_ResultBean resultBean) {
                        // The plus entry is removed, the returned URLs are appended, and the plus
                        // entry is restored only below five images. For example, 2 held plus 3
                        // returned gives 5, maxNumber 0 and no plus entry; 2 plus 1 gives 3,
                        // maxNumber 2 and the plus entry back.
                        for (int i = 0; i < imageList.size(); i++) {
                            if (imageList.get(i).contains(getString(R.string.glide_plus_icon_string))) {
                                imageList.remove(i);
                            }
                        }
                        for (int i = 0; i < resultBean.urlList.size(); i++) {
                            imageList.add(resultBean.urlList.get(i));
                        }
                        maxNumber = 5 - imageList.size();
                        if (imageList.size() < 5) {
                            imageList.add(plusPath);
                        }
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
     * Called through PermissionGen once the permissions for request 1007 are granted.
     */
    @PermissionSuccess(requestCode = 1007)
    public void pmsSuccess() {
        // maxSelectNum(maxNumber) keeps a selection within the remaining slots. The result arrives
        // in onActivityResult under CHOOSE_REQUEST.
        PictureSelector.create(this)
                //全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .openGallery(PictureMimeType.ofImage())//指定加载类型
                .theme(R.style.picture_default_style) // 主题样式设置 具体参考 values/styles   用法：R.style.picture.white.style
                .loadImageEngine(GlideEngine.createGlideEngine())//加载方式
                .maxSelectNum(maxNumber)// 最大图片选择数量
                .minSelectNum(1)// 最小选择数量
                .imageSpanCount(3)// 每行显示个数
                .isCamera(true)//是否显示相机
                .sizeMultiplier(0.5f)//列表图片缩放比例
                .compress(true)
                .minimumCompressSize(100)//小于100kb的图片不压缩
                .enableCrop(false)
                .freeStyleCropEnabled(true)
                .showCropFrame(true)
                .synOrAsy(true)//同步或异步
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    @PermissionFail(requestCode = 1007)
    public void pmsFail() {
        // Shows the same message as a 103 result code in onActivityResult.
        ToastUtil.show("请检查相机权限~");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result to PermissionGen so it can call the method annotated for this request
        // code.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    public void onRightClicked(View view) {
        // The description is required before sending; images are optional.
        if (StringUtil.isEmpty(etContent.getText().toString())) {
            ToastUtil.show("请输入问题描述");
        } else {
            upOrderReportTos();
        }
    }
}
