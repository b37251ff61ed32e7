/*
 * Lets a shop reject a refund. The user picks a reason from a list fetched from the server, types
 * a remark, may attach pictures or one video, and submits. initView reads the order id, sets up a
 * three-column grid over imageList and fetches the reason list at once. Tapping the grid's add
 * tile asks for permissions; on success the gallery opens, and its result returns through
 * onActivityResult to the image or video upload path. Upload callbacks put server URLs into
 * imageList, which shopRefuseRefund later joins and sends. maxNumber, isVideo and the trailing add
 * tile are state shared by every upload and delete.
 */
package com.dorrivik.baiyiduo.ui.fragment.order;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.adapter.UpImageaAdapter;
import com.dorrivik.baiyiduo.bean.L_ResultBean;
import com.dorrivik.baiyiduo.bean.SendmessageBean;
import com.dorrivik.baiyiduo.ui.act.PickActivity;
import com.dorrivik.baiyiduo.utils.GlideEngine;
import com.dorrivik.baiyiduo.utils.MediaFile;
import com.dorrivik.baselibrary.fragment.TitleFragment;
import com.dorrivik.baselibrary.http.L_Url;
import com.dorrivik.baselibrary.http.SpotsCallBack;
import com.dorrivik.baselibrary.http.Url;
import com.dorrivik.baselibrary.utils.AppUtils;
import com.dorrivik.baselibrary.utils.FileSizeUtil;
import com.dorrivik.baselibrary.utils.ListUtil;
import com.dorrivik.baselibrary.utils.StringUtil;
import com.dorrivik.baselibrary.utils.StringUtils;
import com.dorrivik.baselibrary.utils.ToastUtil;
import com.dorrivik.baselibrary.view.LoadingDialog;
import com.luck.picture.lib.config.PictureConfig;

import io.rong.imkit.utils.videocompressor.VideoCompress;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

import top.zibin.luban.Luban;

public class BohuiFra extends TitleFragment implements View.OnClickListener {


    @BindView(R.id.ryImage)
    RecyclerView ryImage;
    @BindView(R.id.llYuanyin)
    LinearLayout llYuanyin;
    @BindView(R.id.tvEnter)
    TextView tvEnter;
    @BindView(R.id.tvYuanyin)
    TextView tvYuanyin;
    @BindView(R.id.etRemark)
    EditText etRemark;
    Unbinder unbinder;


    private LoadingDialog mDialog;
    /**
     * Free slots offered to the picker, out of nine. After each upload or delete it is recomputed
     * as 9 minus the entries in imageList, not counting the add tile.
     */
    private int maxNumber = 9;
    private UpImageaAdapter upImageaAdapter;
    /**
     * Grid data: uploaded server URLs, with a video URL first if one was uploaded, and plusPath as
     * the last entry while fewer than nine media are held. Each change here is followed by
     * notifyDataSetChanged.
     */
    private List<String> imageList = new ArrayList<>();
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Path of the add tile that sits at the end of imageList. initView builds it from a string
     * resource, the package name and the mipmap id.
     */
    private String plusPath;
    /**
     * Set once a video has been uploaded. While it is true the picker offers only images, so a
     * second video cannot be chosen.
     */
    private boolean isVideo = false;
    private String orderId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_bohui, container, false);

        // Views must be bound before initView runs, because initView uses the bound fields.
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        mDialog = new LoadingDialog(mContext);
        // The fragment's arguments must carry orderId. With no arguments at all, getArguments
        // returns null and this line throws.
        orderId=getArguments().getString("orderId");


        plusPath = getString(R.string.glide_plus_icon_string) + AppUtils.getPackageInfo(mContext).packageName + "/mipmap/" + R.mipmap.ic_plus;

        StaggeredGridLayoutManager fullyGridLayoutManager = new StaggeredGridLayoutManager(3, OrientationHelper.VERTICAL);
        ryImage.setLayoutManager(fullyGridLayoutManager);
        upImageaAdapter = new UpImageaAdapter(getContext(), imageList);
        ryImage.setAdapter(upImageaAdapter);
        upImageaAdapter.setOnItemClickListener(new UpImageaAdapter.OnItemClickListener() {
            @Override
            public void OnItemClickListener(int position) {
                //点击监听，判断是否为添加图片
                if (imageList.get(position).contains("android.resource://")) {
                    PermissionGen.with(BohuiFra.this)
                            .addRequestCode(1007)
                            .permissions(
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.CAMERA)
                            .request();
                } else {
                    // Any other tap opens a preview. The add tile is filtered out and position is
                    // passed unchanged; the indexes still match because the tile is always
                    // appended last.
                    List<String> list = new ArrayList<>();
                    for (int i = 0; i < imageList.size(); i++) {
                        if (!imageList.get(i).contains("android.resource://")) {
                            list.add(imageList.get(i));
                        }
                    }
                    Intent intent = new Intent(mContext, PickActivity.class);
                    intent.putExtra("position", position);
                    intent.putStringArrayListExtra("bean", (ArrayList<String>) list);
                    startActivity(intent);
                }
            }

            @Override
            public void OnDelateClickListener(int position) {
                // Deleting an entry judged to be a video file clears isVideo, so the picker offers
                // videos again.
                if (MediaFile.isVideoFileType(imageList.get(position))) {
                    isVideo = false;
                }
                imageList.remove(position);
                // The add tile is stripped and then re-appended after the recount, so the list
                // ends with it again. Example: nine images and no tile; deleting one leaves eight,
                // maxNumber becomes 1, and the tile comes back.
                for (int i = 0; i < imageList.size(); i++) {
                    if (imageList.get(i).contains("android.resource://")) {
                        imageList.remove(i);
                    }
                }
                maxNumber = 9 - imageList.size();
                imageList.add(plusPath);
                upImageaAdapter.notifyDataSetChanged();
            }
        });
        // The grid starts with only the add tile, so the first tap opens the picker.
        imageList.clear();
        imageList.add(plusPath);
        upImageaAdapter.notifyDataSetChanged();

        llYuanyin.setOnClickListener(this);
        tvEnter.setOnClickListener(this);
        // The reasons are fetched when the screen opens, so the reason popup appears without a
        // tap.
        getjjshyyCateList();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llYuanyin:
                getjjshyyCateList();
                break;
            // Submitting needs both a reason and a remark. With no reason the list popup is shown
            // again instead of sending; an empty remark only shows a toast.
            case R.id.tvEnter:
                if (StringUtil.isEmpty(tvYuanyin.getText().toString())) {
                    getjjshyyCateList();
                    return;
                }
                if(StringUtil.isEmpty(etRemark.getText().toString())){
                    ToastUtil.show("请输入备注");
                    return;
                }
                shopRefuseRefund();
                break;
        }
    }


    //驳回原因列表
    private void getjjshyyCateList() {
        // Sends an empty body. On success the returned names become the popup entries in server
        // order, and choosing one writes it into tvYuanyin, which the submit check reads. Errors
        // are ignored and the reason stays as it was.
        Map<String, Object> map = new HashMap<>();
        mOkHttpHelper.post_json(getContext(), L_Url.getjjshyyCateList, map, new SpotsCallBack<L_ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, L_ResultBean resultBean) {
                String[] strings = new String[resultBean.dataList.size()];
                for (int i = 0; i < resultBean.dataList.size(); i++) {
                    strings[i] = resultBean.dataList.get(i).name;
                }

                new XPopup.Builder(getContext())
                        .hasShadowBg(false)
                        .atView(llYuanyin)  // 依附于所点击的View，内部会自动判断在上方或者下方显示
                        .asAttachList(strings, null,
                                new OnSelectListener() {
                                    @Override
                                    public void onSelect(int i, String text) {
                                        tvYuanyin.setText(text);
                                    }
                                }, R.layout.popup_recycle, R.layout.custom_part_shadow_popup)
                        .show();
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }


    //商家驳回
    private void shopRefuseRefund() {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", userId);
        params.put("orderId", orderId);
        params.put("refuseInfo", tvYuanyin.getText().toString());
        params.put("refuseDetail", etRemark.getText().toString());
        // Strips the add tile from a copy, so it is never sent as an image and the grid keeps it.
        List<String> sendList = new ArrayList<>(imageList);
        for (int i = 0; i < sendList.size(); i++) {
            if (sendList.get(i).contains(getString(R.string.glide_plus_icon_string))) {
                sendList.remove(i);
            }
        }
        // The remaining URLs are joined with | and the last separator is cut off: [a, b] gives
        // a|b. With no images refuseImgs is left out, so substring never runs on an empty string.
        String refuseImgs = "";
        for (int i = 0; i < sendList.size(); i++) {
            refuseImgs += sendList.get(i) + "|";
        }
        if (sendList.size() != 0) {
            params.put("refuseImgs", refuseImgs.substring(0, refuseImgs.length() - 1));
        }
        mOkHttpHelper.post_json(getContext(), L_Url.shopRefuseRefund, params, new SpotsCallBack<L_ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, L_ResultBean resultBean) {
                // On success a refresh SendmessageBean is posted on the default EventBus before
                // act.finishSelf is called. A failed request leaves the screen open.
                ToastUtil.show(resultBean.msg);
                SendmessageBean sendmessageBean = new SendmessageBean();
                sendmessageBean.type = "refresh";
                sendmessageBean.content = "999";
                EventBus.getDefault().post(sendmessageBean);
                act.finishSelf();
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    /**
     * Media type of the first selected item; it chooses between the video path and the image path.
     */
    private int mediaType;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ArrayList<String> pathList = new ArrayList<>();
        if (requestCode == PictureConfig.CHOOSE_REQUEST && resultCode == Activity.RESULT_OK) {

            selectList = PictureSelector.obtainMultipleResult(data);
            // Only the gallery's request code with RESULT_OK is handled here. Each selection adds
            // its first non-empty path, tried in this order: compressed, real, Android Q copy,
            // original.
            for (int i = 0; i < selectList.size(); i++) {
                if (StringUtil.isNoEmpty(selectList.get(i).getCompressPath())) {
                    pathList.add(selectList.get(i).getCompressPath());
                } else if (StringUtil.isNoEmpty(selectList.get(i).getRealPath())) {
                    pathList.add(selectList.get(i).getRealPath());
                } else if (StringUtil.isNoEmpty(selectList.get(i).getAndroidQToPath())) {
                    pathList.add(selectList.get(i).getAndroidQToPath());
                } else if (StringUtil.isNoEmpty(selectList.get(i).getPath())) {
                    pathList.add(selectList.get(i).getPath());
                }
            }
            // Only the first path is checked on disk. An empty list or a missing first file ends
            // the handling and nothing is uploaded.
            if (!pathList.isEmpty()) {

                boolean exists = new File(pathList.get(0)).exists();
                if (!exists) {
                    return;
                }
            } else {
                return;
            }
            // The type of the first item decides the branch for the whole selection.
            mediaType = PictureMimeType.getMimeType(selectList.get(0).getMimeType());
            // A video is handled on its own, and only the first path is used.
            if (mediaType == PictureConfig.TYPE_VIDEO) {
                String videoPath = pathList.get(0);
                double fileOrFilesSize = FileSizeUtil.getFileOrFilesSize(videoPath, FileSizeUtil.SIZETYPE_MB);
                // Sizes above 10 MB are compressed before upload. Smaller
                // ones are uploaded as they are.
                if (fileOrFilesSize > 10) {
                    videoCompress(videoPath);
                } else {
                    uploadVideo(videoPath);
                }
            } else {
                uploadImage(pathList);
            }

        }
        // A resultCode of 103, whatever the request code, only shows a camera permission toast.
        if (resultCode == 103) {
            ToastUtil.show("请检查相机权限~");
        }
    }

    //压缩视频
    private String outputDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();

    private void videoCompress(String filePath) {
        mDialog.show();
        // The output file is named VID_ followed by a yyyyMMdd_HHmmss timestamp and .mp4.
        String destPath = outputDir + File.separator + "VID_" + new SimpleDateFormat("yyyyMMdd_HHmmss", StringUtils.getLocale(getContext())).format(new Date()) + ".mp4";
        // The dialog shown here reports progress in whole percent and is dismissed on failure. On
        // success the compressed file, not the original, is uploaded.
        VideoCompress.compressVideo(mContext, filePath, destPath, new VideoCompress.CompressListener() {
            @Override
            public void onStart() {
                Log.e(">>>", "开始");

            }

            @Override
            public void onSuccess() {

                mDialog.setMessage("正在上传，请稍等...");

                Log.e(">>>", "成功大小" + StringUtils.getFileSize(destPath) + "路径：" + destPath);
                List<File> list = new ArrayList<>();
                list.add(new File(destPath));
                uploadVideo(destPath);
            }

            @Override
            public void onFail() {
                Log.e(">>>", "失败");
                mDialog.dismiss();
                ToastUtil.show("视频处理失败");
            }

            @Override
            public void onProgress(float percent) {
                Log.e(">>>", "压缩中" + percent);
                mDialog.setMessage("视频处理中" + (int) percent + "%，请稍候...");
            }
        });
    }

    //上传视频
    private void uploadVideo(String videoPath) {
        // Closes any compression dialog before the request. The single file is sent under the key
        // file to the one-file endpoint.
        mDialog.dismiss();
        List<File> list = new ArrayList<>();
        list.add(new File(videoPath));
        Map<String, List<File>> fileMap = new HashMap<>();
        if (!ListUtil.isEmpty(list)) {
            fileMap.put("file", list);
        }

        mOkHttpHelper.uploadFile(mContext, Url.uploadoneFile, fileMap, new SpotsCallBack<L_ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, L_ResultBean resultBean) {
                // On success the add tile is removed, the video URL goes first, the earlier
                // entries follow, and the tile returns only while fewer than nine entries remain.
                // Example: two images plus the tile become video, image, image, tile, with
                // maxNumber 6.
                for (int i = 0; i < imageList.size(); i++) {
                    if (imageList.get(i).contains(getString(R.string.glide_plus_icon_string))) {
                        imageList.remove(i);
                    }
                }
                List<String> list = new ArrayList<>();
                for (int i = 0; i < imageList.size(); i++) {
                    list.add(imageList.get(i));
                }
                isVideo = true;
                imageList.clear();
                imageList.add(resultBean.url);
                for (int i = 0; i < list.size(); i++) {
                    imageList.add(list.get(i));
                }
                maxNumber = 9 - imageList.size();
                if (imageList.size() < 9) {
                    imageList.add(plusPath);
                }
                upImageaAdapter.notifyDataSetChanged();

            }

            @Override
            public void onError(Response response, int code, Exception e) {
                mDialog.dismiss();
            }
        });
    }

    //多张图压缩上传
    private void uploadImage(ArrayList<String> pathList) {
        // Copies the paths for the worker thread and shows the dialog until compression ends.
        List<String> mPathList = new ArrayList<>();
        List<File> mFileList = new ArrayList<>();
        mPathList.addAll(pathList);

        mDialog.show();
        // Compression runs on a new thread, and the upload is then started back on the UI thread
        // through act.runOnUiThread.
        new Thread(() -> {
            try {
                // Luban compresses synchronously on the calling thread. On IOException nothing is
                // uploaded.
                mFileList.addAll(Luban.with(mContext).load(mPathList).get());
            } catch (IOException e) {
                e.printStackTrace();
                act.runOnUiThread(() -> {
                    mDialog.dismiss();
                    ToastUtil.show("图片处理失败");
                });
                return;
            }
            act.runOnUiThread(() -> {
                mDialog.dismiss();
                Map<String, List<File>> fileMap = new HashMap<>();
                // If compression produced no files, the map stays empty and the request is still
                // sent.
                if (!ListUtil.isEmpty(mFileList)) {
                    fileMap.put("files", mFileList);
                }
                mOkHttpHelper.uploadFile(mContext, L_Url.uploadFiles, fileMap, new SpotsCallBack<L_ResultBean>(mContext) {
                    @Override
                    public void onSuccess(Response response, L_ResultBean resultBean) {
                        // New URLs are appended after the existing ones in server order, then
                        // maxNumber and the tile are recomputed. Example: three images plus four
                        // new ones make seven, maxNumber 2, and the tile is added back.
                        for (int i = 0; i < imageList.size(); i++) {
                            if (imageList.get(i).contains(getString(R.string.glide_plus_icon_string))) {
                                imageList.remove(i);
                            }
                        }
                        List<String> list = new ArrayList<>();
                        for (int i = 0; i < imageList.size(); i++) {
                            list.add(imageList.get(i));
                        }

                        imageList.addAll(resultBean.urlList);
                        maxNumber = 9 - imageList.size();
                        if (imageList.size() < 9) {
                            imageList.add(plusPath);
                        }
                        upImageaAdapter.notifyDataSetChanged();
                    }

                    // A failed upload leaves imageList unchanged.
                    @Override
                    public void onError(Response response, int code, Exception e) {

                    }
                });
            });
        }).start();
    }


    /**
     * PermissionGen calls this for request 1007 when the permissions are granted.
     */
    @PermissionSuccess(requestCode = 1007)
    public void pmsSuccess() {
        PictureMimeType.ofImage();
        // After a video has been attached only images are offered; otherwise both images and
        // videos are.
        int type = isVideo ? PictureMimeType.ofImage() : PictureMimeType.ofAll();
        // The picker returns at most maxNumber items, at most one of them a video, and reports
        // back through onActivityResult with CHOOSE_REQUEST.
        PictureSelector.create(this)
                .openGallery(type)//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .theme(R.style.picture_default_style)//主题样式(不设置为默认样式) 也可参考demo values/styles下 例如：R.style.picture.white.style
                .loadImageEngine(GlideEngine.createGlideEngine())
                .maxVideoSelectNum(1)
                .maxSelectNum(maxNumber)// 最大图片选择数量
                .minSelectNum(1)// 最小选择数量
                .imageSpanCount(3)// 每行显示个数
                .isCamera(true)// 是否显示拍照按钮
                .sizeMultiplier(0.5F)//glide 加载图片大小 0~1之间 如设置 .glideOverride()无效
                .compress(true)// 是否压缩
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .enableCrop(false)// 是否裁剪
                .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                .showCropFrame(true)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                .synOrAsy(true)//开启同步
                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
    }

    /**
     * If request 1007 is denied, only a toast is shown.
     */
    @PermissionFail(requestCode = 1007)
    public void pmsFail() {
        ToastUtil.show("请检查相机权限~");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result is what lets PermissionGen call the annotated pmsSuccess or
        // pmsFail.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    public String getTitleName() {
        return "驳回";
    }
}
