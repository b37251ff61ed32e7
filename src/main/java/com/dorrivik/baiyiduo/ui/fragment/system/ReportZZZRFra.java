/*
 * Collects a written report and up to five photos about the item given by the "infoId" argument,
 * then posts them to the server. Tapping the add tile asks for storage and camera permissions, and
 * PermissionGen routes the grant to pmsSuccess, which opens the gallery. The picked files come
 * back through onActivityResult. uploadImage compresses them on a worker thread, uploads them from
 * the UI thread and appends the URLs the server returns to imageList. imageList and maxNumber are
 * shared by the grid's delete handler, the upload callback and the picker, and the save button
 * sends the URLs with the text and closes the screen on success.
 */
package com.dorrivik.baiyiduo.ui.fragment.system;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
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
import com.dorrivik.baiyiduo.bean.ResultDataStringBean;
import com.dorrivik.baiyiduo.utils.GlideEngine;
import com.dorrivik.baselibrary.fragment.TitleFragment;
import com.dorrivik.baselibrary.http.L_Url;
import com.dorrivik.baselibrary.http.SpotsCallBack;
import com.dorrivik.baselibrary.http.Url;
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

public class ReportZZZRFra  extends TitleFragment {

    Unbinder unbinder;
    @BindView(R.id.ryImage)
    RecyclerView ryImage;
    @BindView(R.id.etFankui)
    EditText etFankui;
    @BindView(R.id.tvNum)
    TextView tvNum;
    @BindView(R.id.tvSave)
    TextView tvSave;
    private UpImageaAdapter upImageaAdapter;
    /**
     * Upper bound passed to the picker's maxSelectNum: 5 at start, then 5 minus the images held
     * after each delete or upload, e.g. 2 images leave 3 more picks.
     */
    private int maxNumber = 5;
    /**
     * The same list is given to the adapter; it holds image URLs followed by the add tile, and
     * every change here is followed by notifyDataSetChanged so the grid redraws.
     */
    private List<String> imageList = new ArrayList<>();
    /**
     * Overwritten with each picker result and read only inside onActivityResult.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Path of the add tile, kept so the delete and upload handlers can put the tile back at the
     * end of imageList.
     */
    private String plusPath;
    @BindView(R.id.tvHint)
    TextView tvHint;
    private String infoId;


    @Override
    public String getTitleName() {
        return "意见反馈";
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_feedback, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        // The fragment must be created with an arguments bundle; infoId is sent as the id of the
        // reported item.
        infoId=getArguments().getString("infoId");
        // The feedback layout is reused, so the title, button, label and prompt are relabelled for
        // the report form.
        act.titleTv.setText("举报转租转让");
        tvSave.setText("确认举报");
        tvHint.setText("问题描述");
        etFankui.setHint("请输入");
        // Built from the string resource prefix, the package name, "/mipmap/" and the numeric id
        // of ic_plus; saveZzzrReportInfo and the upload callback recognise the tile by that same
        // prefix.
        plusPath = getString(R.string.glide_plus_icon_string) + AppUtils.getPackageInfo(mContext).packageName + "/mipmap/" + R.mipmap.ic_plus;

        // Three columns, scrolling vertically.
        final StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        ryImage.setLayoutManager(manager);
        upImageaAdapter = new UpImageaAdapter(getContext(), imageList);
        ryImage.setAdapter(upImageaAdapter);
        upImageaAdapter.setOnItemClickListener(new UpImageaAdapter.OnItemClickListener() {
            @Override
            public void OnItemClickListener(int position) {
                if (imageList.get(position).contains("android.resource://")) {
                    PermissionGen.with(ReportZZZRFra.this)
                            .addRequestCode(1007)
                            .permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                            .request();
                } else {
                    // The preview gets real images only. The add tile is appended last, so
                    // position still points at the same image in this shorter list.
                    List<String> previewList = new ArrayList<>();
                    for (int i = 0; i < imageList.size(); i++) {
                        if (!imageList.get(i).contains("android.resource://")) {
                            previewList.add(imageList.get(i));
                        }
                    }
                    ImagePreview.getInstance()
                            .setContext(getContext())
                            .setIndex(position)
                            .setImageList(previewList)
                            .start();
                }
            }

            @Override
            public void OnDelateClickListener(int position) {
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
        // Starts with only the add tile, matching maxNumber's initial 5.
        imageList.clear();
        imageList.add(plusPath);
        upImageaAdapter.notifyDataSetChanged();

        etFankui.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Shows the typed length against 300, e.g. 42 characters give "42/300"; this only
                // updates the counter.
                tvNum.setText(editable.toString().length() + "/300");
            }
        });

        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stops before any network call; saveZzzrReportInfo repeats an emptiness check
                // with its own message.
                if (StringUtil.isEmpty(etFankui.getText().toString())) {
                    ToastUtil.show("请输入反馈的内容文字");
                    return;
                }
                saveZzzrReportInfo();
            }
        });

    }

    /**
     * Builds the report body from infoId, the text and the uploaded image URLs and posts it as
     * JSON.
     */
    private void saveZzzrReportInfo() {
        if (TextUtils.isEmpty(etFankui.getText())) {
            ToastUtil.show("请输入详细描述");
            return;
        }

        Map<String, Object> params = new HashMap<>();
        params.put("infoId", infoId);
        params.put("content", etFankui.getText().toString());
        // Joins every non-tile entry with "|": [u1, u2, tile] gives "u1|u2|", and the substring
        // drops the last bar to give "u1|u2". With no images the "imgs" key is left out.
        String img = "";
        for (int i = 0; i < imageList.size(); i++) {
            if (!imageList.get(i).contains(getString(R.string.glide_plus_icon_string))) {
                img += imageList.get(i) + "|";
            }
        }
        if (!StringUtil.isEmpty(img)) {
            params.put("imgs", img.substring(0, img.length() - 1));
        }
        // On success a toast is shown and finishSelf closes the screen; the empty onError leaves
        // the form filled so it can be sent again.
        mOkHttpHelper.post_json(getContext(), Url.saveZzzrReportInfo, params, new SpotsCallBack<ResultDataStringBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultDataStringBean resultDataStringBean) {
           ToastUtil.show("举报成功！");
                act.finishSelf();
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }


    /**
     * Handles only a successful picker result under PictureConfig.CHOOSE_REQUEST; a resultCode of
     * 103 shows the permission toast whatever the request code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            ArrayList<String> paths = new ArrayList<>();
            selectList = PictureSelector.obtainMultipleResult(data);
            for (int i = 0; i < selectList.size(); i++) {
                // Above API 28 the picker's Android Q path is used; on older versions the plain
                // path, falling back to the real path when the plain one is empty.
                if (Build.VERSION.SDK_INT > 28) {
                    paths.add(selectList.get(i).getAndroidQToPath());
                } else {
                    if (StringUtil.isEmpty(selectList.get(i).getPath())) {
                        paths.add(selectList.get(i).getRealPath());
                    } else {
                        paths.add(selectList.get(i).getPath());
                    }
                }
            }

            // Only the first path is checked on disk; if none were picked or it is missing,
            // nothing is uploaded.
            if (paths.isEmpty() || !new File(paths.get(0)).exists()) {
                return;
            }
            uploadImage(paths);

        }

        if (resultCode == 103) {
            ToastUtil.show("请检查相机权限~");
        }

    }

    /**
     * Compresses on a new thread, then returns to the UI thread, where the upload is started and
     * imageList and the adapter are changed.
     */
    private void uploadImage(ArrayList<String> paths) {
        new Thread(() -> {
            List<String> filePaths = new ArrayList<>();
            List<File> files = new ArrayList<>();
            filePaths.addAll(paths);

            try {
                // Luban's get() compresses on this thread, off the main thread. On IOException, a
                // toast is shown and nothing is uploaded.
                files.addAll(Luban.with(mContext).load(filePaths).get());
            } catch (IOException e) {
                e.printStackTrace();
                act.runOnUiThread(() -> ToastUtil.show("图片处理失败，请重试"));
                return;
            }

            act.runOnUiThread(() -> {
                Map<String, List<File>> fileParams = new HashMap<>();
                // If compression returned no files the map stays empty and the upload still runs
                // without a "files" part.
                if (!ListUtil.isEmpty(files)) {
                    fileParams.put("files", files);
                }
                mOkHttpHelper.uploadFile(mContext, L_Url.uploadFiles, fileParams, new SpotsCallBack<L_ResultBean>(mContext) {
                    // Removes the tile, appends the returned URLs, recomputes maxNumber and adds
                    // the tile back only while fewer than five images remain. Example: 2 images
                    // plus 3 new URLs give 5, maxNumber 0 and no tile, so no further pick can be
                    // started.
                    @Override
                    public void onSuccess(Response response, L_ResultBean resultBean) {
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
     * Opens the gallery for images only with a camera entry, at most maxNumber and at least one
     * pick, compression on and cropping off; the result returns to onActivityResult under
     * PictureConfig.CHOOSE_REQUEST.
     */
    @PermissionSuccess(requestCode = 1007)
    public void pmsSuccess() {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_default_style)
                .loadImageEngine(GlideEngine.createGlideEngine())
                .maxSelectNum(maxNumber)
                .minSelectNum(1)
                .imageSpanCount(3)
                .isCamera(true)  //显示调用相机拍照选项
                .sizeMultiplier(0.5f)
                .compress(true)
                .minimumCompressSize(100)
                .enableCrop(false)//是否裁剪
                .freeStyleCropEnabled(true)
                .showCropFrame(true)
                .synOrAsy(true)
                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code

    }

    /**
     * Called through PermissionGen when the permissions of request 1007 are refused.
     */
    @PermissionFail(requestCode = 1007)
    public void pmsFail() {
        ToastUtil.show("请检查相机权限~");
    }

    /**
     * Forwards the results so PermissionGen can call pmsSuccess or pmsFail; without this neither
     * would run.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }
}
