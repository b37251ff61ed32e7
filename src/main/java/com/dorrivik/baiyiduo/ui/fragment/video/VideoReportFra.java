/*
 * Runs a report screen whose kind depends on which argument is present: with prodId, uid, infoId
 * or videoId checked in that order, it loads the matching list of report reasons into a
 * single-choice list and, on tapping the report button, sends one of four save requests with the
 * chosen reason and the typed detail. For product, chat and info reports the user can attach up to
 * nine images or one video. The add tile passes through a permission check to the gallery picker,
 * and onActivityResult sends videos through optional compression and images through background
 * compression before upload. The URLs returned by the server go into the images list, which the
 * grid adapter and the save requests both read.
 */
package com.dorrivik.baiyiduo.ui.fragment.video;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.adapter.SingleChooseStringAdapter;
import com.dorrivik.baiyiduo.adapter.UpLoadImageAdapter;
import com.dorrivik.baiyiduo.bean.L_ResultBean;
import com.dorrivik.baiyiduo.bean.ResultDataStringBean;
import com.dorrivik.baiyiduo.utils.GlideEngine;
import com.dorrivik.baiyiduo.utils.MediaFile;
import com.dorrivik.baselibrary.fragment.TitleFragment;
import com.dorrivik.baselibrary.http.L_Url;
import com.dorrivik.baselibrary.http.SpotsCallBack;
import com.dorrivik.baselibrary.http.Url;
import com.dorrivik.baselibrary.utils.FileSizeUtil;
import com.dorrivik.baselibrary.utils.ListUtil;
import com.dorrivik.baselibrary.utils.StringUtil;
import com.dorrivik.baselibrary.utils.StringUtils;
import com.dorrivik.baselibrary.utils.ToastUtil;
import com.dorrivik.baselibrary.view.LoadingDialog;
import com.dorrivik.baselibrary.view.NormalDialog;

import io.rong.imkit.utils.videocompressor.VideoCompress;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

import top.zibin.luban.Luban;

/**
 * Implements OnClickListener for the report button and PermissionCallbacks so EasyPermissions can
 * report grant and deny results back here.
 */
public class VideoReportFra extends TitleFragment implements View.OnClickListener,EasyPermissions.PermissionCallbacks {
    @BindView(R.id.rvReason)
    RecyclerView rvReason;

    Unbinder unbinder;
    @BindView(R.id.etDetail)
    EditText etDetail;

    SingleChooseStringAdapter chooseAdapter;
    @BindView(R.id.tvReport)
    TextView tvReport;
    /**
     * Reason strings from the server, shared by reference with chooseAdapter; the click listener
     * reads the tapped entry by its position.
     */
    List<String> items;
    private String videoId;
    private String prodId;
    private String uid;
    private String infoId;
    /**
     * Stays null until a reason is tapped; the product, chat and video save methods refuse to
     * submit while it is null.
     */
    private String reportTitle;
    @BindView(R.id.rvImages)
    RecyclerView rvImages;
    UpLoadImageAdapter imageAdapter;
    /**
     * Server URLs of uploaded files, shared by reference with imageAdapter, so adding to or
     * removing from it and then notifying updates the grid; its size also caps how many more items
     * the picker allows.
     */
    List<String> images;
    // 视频保存目录
    private String outputDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
    /**
     * Progress dialog shown during video compression and image compression; its message is updated
     * from the compression progress callback.
     */
    private LoadingDialog mDialog;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_report, container, false);
        // Binding must follow inflation because ButterKnife resolves the view fields from
        // rootView; the returned Unbinder is kept for later release.
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    /**
     * Reads the four ids from the arguments, so the fragment must be created with a non-null
     * argument Bundle or the first getString call throws.
     */
    private void initView() {
        mDialog = new LoadingDialog(mContext);
        videoId = getArguments().getString("videoId");
        prodId = getArguments().getString("prodId");
        uid = getArguments().getString("uid");
        infoId = getArguments().getString("infoId");
        // Each of these three blocks overwrites the title, so when several ids are present the
        // later block's text stays, while reason loading and submission give prodId precedence; a
        // plain video report leaves the image grid at its layout visibility.
        if (prodId != null) {
            act.titleTv.setText("商品举报");
            rvImages.setVisibility(View.VISIBLE);
        }
        if (uid != null) {
            act.titleTv.setText("聊天举报");
            rvImages.setVisibility(View.VISIBLE);
        }
        if (infoId != null) {
            act.titleTv.setText("举报");
            rvImages.setVisibility(View.VISIBLE);
        }
        images = new ArrayList<>();
        // The 9 given to the adapter is the same limit the picker enforces through maxSelectNum(9
        // - images.size()).
        imageAdapter = new UpLoadImageAdapter(mContext, images, 9);
        rvImages.setLayoutManager(new GridLayoutManager(mContext, 3));
        rvImages.setAdapter(imageAdapter);
        imageAdapter.setOnItemClickListener(new UpLoadImageAdapter.OnItemClickListener() {
            @Override
            public void OnDeleteClick(int position) {
                // The bounds check ignores a delete for a position already gone, but the grid is
                // refreshed either way.
                if (images.size() > position) {
                    images.remove(position);
                }
                imageAdapter.notifyDataSetChanged();
            }

            @Override
            public void OnAddClick() {
                // The add tile does not open the picker directly; requiresPermission opens it now
                // or after the permissions are granted.
                requiresPermission();
            }
        });
        items = new ArrayList<>();
        chooseAdapter = new SingleChooseStringAdapter(items);
        rvReason.setLayoutManager(new LinearLayoutManager(mContext));
        rvReason.setAdapter(chooseAdapter);
        chooseAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                chooseAdapter.setSelectPoi(position);
                // Stores the reason text itself rather than the index, so the save methods send
                // the string as shown.
                reportTitle = items.get(position);
            }
        });
        tvReport.setOnClickListener(this);
        // Same precedence as onClick, so the reasons shown match the save request that will be
        // sent; with no id at all nothing is loaded and the list stays empty.
        if (prodId != null) {
            //商品举报
            getProdReportList();
        } else if (uid != null) {
            //聊天举报
            getLiaoCateList();
        } else if (infoId != null) {
            getVideoReportList();
        } else if (videoId != null) {
            //视频举报
            getVideoReportList();
        }
    }

    /**
     * Posts an empty body and appends the returned reasons; this serves both the info and the
     * video case, and a failed request leaves the list empty.
     */
    private void getVideoReportList() {
        Map<String, Object> map = new HashMap<>();
        mOkHttpHelper.post_json(getContext(), Url.getVideoReportList, map, new SpotsCallBack<ResultDataStringBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultDataStringBean resultBean) {
                if (resultBean.dataList != null) {
                    // Appends rather than replaces, so each call adds another copy of the reasons;
                    // it is called once per view creation from initView.
                    items.addAll(resultBean.dataList);
                    chooseAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {
            }
        });
    }



    /**
     * Fetches chat report reasons the same way, appending them to the shared items list.
     */
    private void getLiaoCateList() {
        Map<String, Object> map = new HashMap<>();
        mOkHttpHelper.post_json(getContext(), Url.getLiaoCateList, map, new SpotsCallBack<ResultDataStringBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultDataStringBean resultBean) {
                if (resultBean.dataList != null) {
                    items.addAll(resultBean.dataList);
                    chooseAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {
            }
        });
    }

    /**
     * Fetches product report reasons the same way, appending them to the shared items list.
     */
    private void getProdReportList() {
        Map<String, Object> map = new HashMap<>();
        mOkHttpHelper.post_json(getContext(), Url.getProdReportList, map, new SpotsCallBack<ResultDataStringBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultDataStringBean resultBean) {
                if (resultBean.dataList != null) {
                    items.addAll(resultBean.dataList);
                    chooseAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {
            }
        });
    }

    /**
     * Checks the reason first and then the detail, stopping at the first missing one with a toast;
     * it sends no images, and on success it shows a toast and closes the hosting activity.
     */
    private void saveVideoReportInfo() {
        if (reportTitle == null) {
            ToastUtil.show("请选择举报原因");
            return;
        }
        if (TextUtils.isEmpty(etDetail.getText())) {
            ToastUtil.show("请输入详细描述");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("videoId", videoId);
        map.put("reportTitle", reportTitle);
        map.put("reportContent", etDetail.getText().toString());
        mOkHttpHelper.post_json(getContext(), Url.saveVideoReportInfo, map, new SpotsCallBack<ResultDataStringBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultDataStringBean resultBean) {
                ToastUtil.show("举报成功！");
                act.finishSelf();
            }

            @Override
            public void onError(Response response, int code, Exception e) {
            }
        });
    }

    /**
     * Checks the reason first and then the detail, then also sends the attached image URLs; an
     * empty images list is still accepted.
     */
    private void saveProdReportInfo() {
        if (reportTitle == null) {
            ToastUtil.show("请选择举报原因");
            return;
        }
        if (TextUtils.isEmpty(etDetail.getText())) {
            ToastUtil.show("请输入详细描述");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("prodId", prodId);
        map.put("reportTitle", reportTitle);
        map.put("reportContent", etDetail.getText().toString());
        // The image URLs are passed through ListUtil.separateList with "|" as the separator, into
        // the single "imgs" field.
        map.put("imgs", ListUtil.separateList(images, "|"));
        mOkHttpHelper.post_json(getContext(), Url.saveProdReportInfo, map, new SpotsCallBack<ResultDataStringBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultDataStringBean resultBean) {
                ToastUtil.show("举报成功！");
                act.finishSelf();
            }

            @Override
            public void onError(Response response, int code, Exception e) {
            }
        });
    }

    /**
     * Chat reports also require at least one attached image, and this endpoint uses the keys
     * "title" and "content" instead of "reportTitle" and "reportContent".
     */
    private void saveCustReportInfo() {
        if (reportTitle == null) {
            ToastUtil.show("请选择举报原因");
            return;
        }
        if (TextUtils.isEmpty(etDetail.getText())) {
            ToastUtil.show("请输入详细描述");
            return;
        }
        if (ListUtil.isEmpty(images)){
            ToastUtil.show("请上传相关图片");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("uid", uid);
        map.put("title", reportTitle);
        map.put("content", etDetail.getText().toString());
        map.put("imgs", ListUtil.separateList(images, "|"));
        mOkHttpHelper.post_json(getContext(), Url.saveCustReportInfo, map, new SpotsCallBack<ResultDataStringBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultDataStringBean resultBean) {
                ToastUtil.show("举报成功！");
                act.finishSelf();
            }

            @Override
            public void onError(Response response, int code, Exception e) {
            }
        });
    }

    /**
     * Only the detail text is required here; reportTitle is neither checked nor sent, so the
     * chosen reason has no effect for info reports.
     */
    private void saveZzzrReportInfo() {
        if (TextUtils.isEmpty(etDetail.getText())) {
            ToastUtil.show("请输入详细描述");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("infoId", infoId);
        map.put("content", etDetail.getText().toString());
        map.put("imgs", ListUtil.separateList(images, "|"));
        mOkHttpHelper.post_json(getContext(), Url.saveZzzrReportInfo, map, new SpotsCallBack<ResultDataStringBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultDataStringBean resultBean) {
                ToastUtil.show("举报成功！");
                act.finishSelf();
            }

            @Override
            public void onError(Response response, int code, Exception e) {
            }
        });
    }

    /**
     * 压缩视频
     *
     * @param srcPath
     */
    private void videoCompress(String srcPath) {
        mDialog.show();
        SimpleDateFormat formate = new SimpleDateFormat("yyyyMMdd_HHmmss", StringUtils.getLocale(getContext()));
        // The file name comes from the current time to the second in the "VID_" + yyyyMMdd_HHmmss
        // + ".mp4" pattern, so two compressions started in the same second target the same path.
        String destPath = outputDir + File.separator + "VID_" + formate.format(new Date()) + ".mp4";
        VideoCompress.compressVideo(mContext, srcPath, destPath, new VideoCompress.CompressListener() {
            @Override
            public void onStart() {
                Log.e(">>>", "开始");
            }

            @Override
            public void onSuccess() {
                mDialog.setMessage("正在上传，请稍等...");
                Log.e(">>>", "成功" + "大小" + StringUtils.getFileSize(destPath) + "路径：" + destPath);
                List<File> uriList = new ArrayList<>();
                uriList.add(new File(destPath));

                // The dialog is closed before the upload starts; the compressed file at destPath
                // is what gets uploaded, not the source.
                mDialog.dismiss();
                uploadVideo(destPath);

            }

            @Override
            public void onFail() {
                Log.e(">>>", "失败");
                // On failure the dialog closes and nothing is uploaded, so the user sees no
                // attachment added.
                mDialog.dismiss();
            }

            @Override
            public void onProgress(float percent) {
                Log.e(">>>", "压缩中" + percent);
                // The percent is cut to an int for display, so 42.9 shows as 42%.
                mDialog.setMessage("视频处理中" + (int) percent + "%，请稍候...");
            }
        });
    }

    /**
     * Uploads one file under the form key "file" to the single-file endpoint; the list is never
     * empty here, because it always holds the one File.
     */
    private void uploadVideo(String filePaht) {
        //用于存File类的链表
        List<File> uriList = new ArrayList<>();
        uriList.add(new File(filePaht));


        Map<String, List<File>> map = new HashMap<>();
        if (!ListUtil.isEmpty(uriList)) {
            map.put("file", uriList);
        }

        mOkHttpHelper.uploadFile(mContext, Url.uploadoneFile, map, new SpotsCallBack<L_ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, L_ResultBean bean) {
                if (bean.url != null) {
                    // The video URL is inserted at index 0, so it sits before any images, unlike
                    // image URLs, which are appended.
                    images.add(0, bean.url);
                }
                imageAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    /**
     * 运行时权限处理
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwarding the result to EasyPermissions lets it call onPermissionsGranted or
        // onPermissionsDenied and re-run the @AfterPermissionGranted(1005) method.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 把申请权限的回调交由EasyPermissions处理
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * When all three permissions are granted for request 1005, EasyPermissions calls this method
     * again, which then reaches selectImage.
     */
    @AfterPermissionGranted(1005)
    private void requiresPermission() {
        String[] perms = {Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(mContext, perms)) {
            // Already have permission, do the thing
            selectImage();
        } else {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(this, "使用此功能需要存储和照相机权限，是否请求权限？",
                    1005, perms);
        }
    }

    //图片、视屏、音频选择
    public void selectImage() {
        // The returned value is discarded; mimeType is set below.
        PictureMimeType.ofImage();
        boolean hasVideo = false;
        // If any attached URL is a video, the picker is limited to images, which keeps at most one
        // video attached.
        for (int i = 0; i < images.size(); i++) {
            if (MediaFile.isVideoFileType(images.get(i))) {
                hasVideo = true;
            }
        }
        int mimeType = PictureMimeType.ofAll();
        if (hasVideo) {
            //能存在一个视频
            mimeType = PictureMimeType.ofImage();
        }

        PictureSelector.create(getActivity())
                .openGallery(mimeType)//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .loadImageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
                .theme(R.style.picture_default_style)
                .maxSelectNum(9 - images.size())// 最大图片选择数量
                .maxVideoSelectNum(1) // 视频最大选择数量
                .imageSpanCount(3)// 每行显示个数
                .isCamera(true)
                .sizeMultiplier(0.5f)// glide 加载图片大小 0~1之间 如设置 .glideOverride()无效
                .compress(true)// 是否压缩
                .hideBottomControls(true)
                .minimumCompressSize(100)// 100KB以内不压缩
                .enableCrop(false)// 裁剪
                .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                .showCropFrame(true)//裁剪框是否显示
                .synOrAsy(true)
                .forResult(0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent result) {
        super.onActivityResult(requestCode, resultCode, result);
        if (result == null) {
            return;
        }
        // Request code 0 matches forResult(0) in selectImage; a cancelled pick or a null intent is
        // ignored.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {// 图片选择结果回调
            List<LocalMedia> localMediaList = PictureSelector.obtainMultipleResult(result);
            ArrayList<String> multipleData = new ArrayList<>();
            // For each pick, the first non-empty path is taken in this order: compressed, real,
            // Android Q copy, original. A pick with none of them is skipped.
            for (int i = 0; i < localMediaList.size(); i++) {
                if (StringUtil.isNoEmpty(localMediaList.get(i).getCompressPath())) {
                    multipleData.add(localMediaList.get(i).getCompressPath());
                } else if (StringUtil.isNoEmpty(localMediaList.get(i).getRealPath())) {
                    multipleData.add(localMediaList.get(i).getRealPath());
                } else if (StringUtil.isNoEmpty(localMediaList.get(i).getAndroidQToPath())) {
                    multipleData.add(localMediaList.get(i).getAndroidQToPath());
                } else if (StringUtil.isNoEmpty(localMediaList.get(i).getPath())) {
                    multipleData.add(localMediaList.get(i).getPath());
                }
            }
            // Only the first path is checked for existence, and the first item's MIME type decides
            // the branch, so in the video branch only that one file is handled.
            if (!multipleData.isEmpty() && new File(multipleData.get(0)).exists()) {
                //视频
                if (PictureMimeType.getMimeType(localMediaList.get(0).getMimeType()) == PictureConfig.TYPE_VIDEO) {//视频文件
                    String filePath = multipleData.get(0);
                    // Files over 10 MB go through compression first, and smaller ones are uploaded
                    // as they are; for example, 12.5 MB is compressed and 8 MB is not.
                    if (FileSizeUtil.getFileOrFilesSize(filePath, FileSizeUtil.SIZETYPE_MB) > 10) {
                        //大于10M则压缩
                        videoCompress(filePath);
                    } else {
                        uploadVideo(filePath);
                    }

                } else {
                    uploadImage(multipleData);
                }
            }

        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // The settings dialog appears only when some permission was permanently denied; an
        // ordinary denial does nothing, and the next tap on add asks again.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            NormalDialog permissionDialog = new NormalDialog(mContext, "提示", "权限未开启，请在系统设置应用管理中开启存储和照相机权限", "去开启", "取消", true);
            permissionDialog.setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                @Override
                public void OnLeftClick() {

                }

                @Override
                public void OnRightClick() {
                    Intent intent = new Intent();
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // On API 9 and above this opens the system app-details screen for this
                    // package, where the user can grant the permissions.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.fromParts("package", mContext.getPackageName(), null));
                    } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setClassName("com.android.settings", "com.android.setting.InstalledAppDetails");
                        intent.putExtra("com.android.settings.ApplicationPkgName", mContext.getPackageName());
                    }
                    // FLAG_ACTIVITY_NEW_TASK was added above, so the launch also works when
                    // mContext is not an Activity.
                    mContext.startActivity(intent);
                }
            });
            permissionDialog.show();

        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    /**
     * Compression runs on its own thread behind the loading dialog, and the request is sent from
     * the main thread once it is done. If Luban throws, the user is told and nothing is uploaded.
     */
    private void uploadImage(ArrayList<String> multipleData) {
        mDialog.show();
        new Thread(() -> {
            List<File> files = new ArrayList<>();
            try {
                //压缩后上传
                files.addAll(Luban.with(mContext).load(multipleData).get());
            } catch (IOException e) {
                e.printStackTrace();
                // Dismissing the dialog and showing the toast touch views, so they are posted back
                // to the main thread.
                act.runOnUiThread(() -> {
                    mDialog.dismiss();
                    ToastUtil.show("图片处理失败");
                });
                return;
            }
            act.runOnUiThread(() -> {
                mDialog.dismiss();
                Map<String, List<File>> map = new HashMap<>();
                // If compression returns no files the map stays empty, and the upload request is
                // still sent with no file part.
                if (!ListUtil.isEmpty(files)) {
                    // Multiple images go under the key "files" to a different endpoint than the
                    // single video, which uses "file".
                    map.put("files", files);
                }
                mOkHttpHelper.uploadFile(mContext, L_Url.uploadFiles, map, new SpotsCallBack<L_ResultBean>(mContext) {
                    @Override
                    public void onSuccess(Response response, L_ResultBean bean) {
                        if (bean.urlList != null) {
                            // New image URLs are appended after any already attached, so the grid
                            // keeps the order of selection.
                            images.addAll(bean.urlList);
                        }
                        imageAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Response response, int code, Exception e) {

                    }
                });
            });
        }).start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvReport:
                // Same id precedence as initView; when none of the first three ids is set, the
                // video save is used even if videoId is null.
                if (prodId != null) {
                    saveProdReportInfo();
                } else if (uid != null) {
                    saveCustReportInfo();
                } else if (infoId != null) {
                    saveZzzrReportInfo();
                } else {
                    saveVideoReportInfo();
                }
                break;
        }
    }

    @Override
    public String getTitleName() {
        // The base class's title is fixed to the video-report text, and initView overwrites the
        // toolbar text for the other report kinds.
        return "视频举报";
    }

}
