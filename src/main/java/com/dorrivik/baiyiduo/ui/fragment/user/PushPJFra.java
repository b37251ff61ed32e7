/*
 * Builds the screen where a user rates a purchased product, writes a review, attaches pictures or
 * one video, and submits it. Fragment arguments supply the order id, an optional starting score
 * and the product bean shown in the header. imageList is the shared state: it holds the uploaded
 * URLs plus a trailing plus entry that opens the picker after the 1007 permission request. Picks
 * come back through onActivityResult, go to video compression and upload or to image compression
 * and upload, and each success callback rebuilds imageList and the maxNumber budget. Submitting
 * strips the plus entry, joins the URLs with "|", posts them with the score, then broadcasts a
 * refresh event and closes the host.
 */
package com.dorrivik.baiyiduo.ui.fragment.user;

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
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cc.shinichi.library.ImagePreview;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.adapter.UpImageaAdapter;
import com.dorrivik.baiyiduo.bean.L_DataListBean;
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
import com.makeramen.roundedimageview.RoundedImageView;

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

public class PushPJFra extends TitleFragment implements View.OnClickListener {

    @BindView(R.id.star)
    RatingBar star;
    @BindView(R.id.ryImage)
    RecyclerView ryImage;
    @BindView(R.id.tvSubmit)
    TextView tvSubmit;
    @BindView(R.id.riIcon)
    RoundedImageView riIcon;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvGuige)
    TextView tvGuige;
    @BindView(R.id.tvStar)
    TextView tvStar;
    @BindView(R.id.etPingjia)
    EditText etPingjia;
    Unbinder unbinder;
    /**
     * Remaining picker slots, computed as 9 minus the uploaded entries after each upload or delete
     * and passed to maxSelectNum; with three URLs uploaded it becomes 6.
     */
    private int maxNumber = 9;
    private UpImageaAdapter upImageaAdapter;
    /**
     * The adapter is given this same list, so changes made here followed by notifyDataSetChanged
     * redraw the grid; the last entry is normally plusPath, which acts as the add button.
     */
    private List<String> imageList = new ArrayList<>();
    /**
     * Holds the last PictureSelector result; the MIME type of its first item decides between the
     * video and image paths.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    private String orderId,content;
    /**
     * Sent as "score"; starts at 5.0 and follows the rating bar.
     */
    private Float starrating = 5.0f;
    private L_DataListBean productBean;

    //视频压缩
    private String outputDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
    private LoadingDialog mDialog;
    /**
     * Set once a video is uploaded so pmsSuccess offers only images; deleting a video entry clears
     * it.
     */
    private boolean isVideo = false;
    private String plusPath;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_pushpj, container, false);
        // Binding fills the @BindView fields, so it has to run before initView reads them; the
        // returned Unbinder is kept for later release.
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        mDialog = new LoadingDialog(mContext);
        plusPath = getString(R.string.glide_plus_icon_string) + AppUtils.getPackageInfo(mContext).packageName + File.separator + "mipmap" + File.separator + R.mipmap.ic_plus;
        // Arguments must be present and must carry a serialized productBean, since its fields are
        // read unconditionally below; orderId and content may be missing.
        orderId = getArguments().getString("orderId");
        content = getArguments().getString("content");
        productBean = (L_DataListBean) getArguments().getSerializable("productBean");
        // A non-empty content is parsed as the starting score, and a non-numeric value throws
        // NumberFormatException; the thresholds map 3.5 to "好" (above 3.0), while exactly 1.0 is
        // not above 1.0 and falls through to "较差".
        if (StringUtil.isNoEmpty(content)){
            star.setRating(Float.parseFloat(content));
            starrating = Float.parseFloat(content);
            if (Float.parseFloat(content) >= 5.0){
                tvStar.setText("很好");
            }
            if (Float.parseFloat(content) > 4.0){
                tvStar.setText("很好");
            }else if (Float.parseFloat(content) > 3.0){
                tvStar.setText("好");
            }else if (Float.parseFloat(content) > 2.0){
                tvStar.setText("一般");
            }else if (Float.parseFloat(content) > 1.0){
                tvStar.setText("差");
            }else {
                tvStar.setText("较差");
            }
        }else {
            starrating = 5.0f;
            star.setRating(5.0f);
            tvStar.setText("很好");
        }
        // The spec image is preferred over the product image, the same choice the preview click
        // makes; the default icon covers both loading and failure.
        if (StringUtil.isNoEmpty(productBean.specImg)){
            Glide.with(getActivity()).applyDefaultRequestOptions(new RequestOptions().error(R.mipmap.ic_default).placeholder(R.mipmap.ic_default)).load(productBean.specImg).into(riIcon);
        }else {
            Glide.with(getActivity()).applyDefaultRequestOptions(new RequestOptions().error(R.mipmap.ic_default).placeholder(R.mipmap.ic_default)).load(productBean.prodImg).into(riIcon);
        }
        tvName.setText(productBean.prodName);
        tvGuige.setText("规格："+productBean.specName);
        // Three-column vertical grid for attachments.
        StaggeredGridLayoutManager layoutManagerH = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        ryImage.setLayoutManager(layoutManagerH);
        upImageaAdapter = new UpImageaAdapter(getContext(), imageList);
        ryImage.setAdapter(upImageaAdapter);
        upImageaAdapter.setOnItemClickListener(new UpImageaAdapter.OnItemClickListener() {
            @Override
            public void OnItemClickListener(int position) {
                // Tapping the plus entry asks for storage and camera permissions with code 1007;
                // PermissionGen then calls pmsSuccess or pmsFail through
                // onRequestPermissionsResult.
                if (imageList.get(position).contains("android.resource://")) {
                    PermissionGen.with(PushPJFra.this).
                            addRequestCode(1007).
                            permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA).
                            request();
                } else {
                    // Any other tap opens PickActivity with the real entries only; the plus entry
                    // is appended last, so the tapped position still indexes beanList.
                    List<String> beanList = new ArrayList<>();
                    for (int i = 0; i < imageList.size(); i++) {
                        if (!imageList.get(i).contains("android.resource://")) {
                            beanList.add(imageList.get(i));//过滤掉默认图片
                        }
                    }
                    Intent intent = new Intent(mContext, PickActivity.class);
                    intent.putExtra("position", position);
                    intent.putStringArrayListExtra("bean", (ArrayList<String>) beanList);
                    startActivity(intent);
                }

            }

            @Override
            public void OnDelateClickListener(int position) {
                // Removing a video clears isVideo so the picker offers videos again.
                if (MediaFile.isVideoFileType(imageList.get(position))) {
                    isVideo = false;
                }
                imageList.remove(position);

                // The plus entry is taken out before maxNumber is recomputed so it is not counted:
                // deleting a from [a, b, plus] leaves [b, plus], then [b], so maxNumber is 8 and
                // the result is [b, plus].
                for (int i = 0; i < imageList.size(); i++) {
                    if (imageList.get(i).contains("android.resource://")) {
                        imageList.remove(i);
                    }
                }
                maxNumber = 9 - imageList.size();
                imageList.add(plusPath);//添加默认加号
                upImageaAdapter.notifyDataSetChanged();
            }
        });

        // Seeds the grid with only the add button, leaving the budget at 9.
        imageList.clear();
        imageList.add(plusPath);
        upImageaAdapter.notifyDataSetChanged();
        // Uses the same thresholds as the initial content: 4.5 shows "很好" and 2.5 shows "一般".
        star.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                starrating = rating;
                if (rating >= 5.0){
                    tvStar.setText("很好");
                }
                if (rating > 4.0){
                    tvStar.setText("很好");
                }else if (rating > 3.0){
                    tvStar.setText("好");
                }else if (rating > 2.0){
                    tvStar.setText("一般");
                }else if (rating > 1.0){
                    tvStar.setText("差");
                }else {
                    tvStar.setText("较差");
                }
            }
        });

        tvSubmit.setOnClickListener(this);
        riIcon.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvSubmit:
                // Review text is required; attachments are optional.
                if (StringUtil.isEmpty(etPingjia.getText().toString())){
                    ToastUtil.show("请输入评价内容");
                }else {
                    saveOrderEvalInfo();
                }
                break;
            case R.id.riIcon:
                 // Previews the same image shown in the header.
                 ImagePreview.getInstance()
                        .setContext(getContext())
                         .setIndex(0)
                         .setImage(StringUtil.isNoEmpty(productBean.specImg) ? productBean.specImg : productBean.prodImg)
                        .start();
                 break;
        }
    }

    private void saveOrderEvalInfo() {
        // Body keys are uid, score, orderId and "conntent" for the text; "imgs" is added only when
        // something is attached.
        Map<String, Object> map = new HashMap<>();
        map.put("uid", userId);
        map.put("score", starrating);
        map.put("orderId", orderId);
        map.put("conntent", etPingjia.getText().toString());
        // Filters a copy so the visible grid keeps its add button.
        List<String> sendList = new ArrayList<>(imageList);
        for (int i = 0; i < sendList.size(); i++) {
            if (sendList.get(i).contains(getString(R.string.glide_plus_icon_string))) {
                sendList.remove(i);
            }
        }
        // Joins with "|" and then cuts the trailing separator: [u1, u2] becomes "u1|u2|" and then
        // "u1|u2".
        String listString = "";
        for (int i = 0; i < sendList.size(); i++) {
            listString += sendList.get(i) + "|";
        }
        if (sendList.size() != 0) {
            map.put("imgs", listString.substring(0, listString.length() - 1));
        }
        mOkHttpHelper.post_json(getContext(), L_Url.saveOrderEvalInfo, map, new SpotsCallBack<L_ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, L_ResultBean bean) {
                ToastUtil.show(bean.msg);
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

    ///相册回调
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Only the picker request with RESULT_OK is handled here.
            case PictureConfig.CHOOSE_REQUEST: //相册
                if (resultCode == Activity.RESULT_OK) {
                    ArrayList<String> list = new ArrayList<>();
                    selectList = PictureSelector.obtainMultipleResult(data);

                    // For each media item, the first non-empty path is taken in this order:
                    // compressed, real, Android Q copy, raw; an item with none of these is
                    // skipped.
                    for (int i = 0; i < selectList.size(); i++) {
                        if (StringUtil.isNoEmpty(selectList.get(i).getCompressPath())) {
                            list.add(selectList.get(i).getCompressPath());
                        } else if (StringUtil.isNoEmpty(selectList.get(i).getRealPath())) {
                            list.add(selectList.get(i).getRealPath());
                        } else if (StringUtil.isNoEmpty(selectList.get(i).getAndroidQToPath())) {//Android Q版本特有返回的字段，但如果开启了压缩或裁剪还是以压缩或裁剪后的为准
                            list.add(selectList.get(i).getAndroidQToPath());
                        } else if (StringUtil.isNoEmpty(selectList.get(i).getPath())) {
                            list.add(selectList.get(i).getPath());
                        }
                    }
                    // Only the first path is checked for existence, and the first item's MIME type
                    // picks the branch; a video sends just list.get(0) on, while images send the
                    // whole list.
                    if (!list.isEmpty() && new File(list.get(0)).exists()) {

                        if (PictureMimeType.getMimeType(selectList.get(0).getMimeType()) == PictureConfig.TYPE_VIDEO) {
                            String videoPath = list.get(0);
                            // Videos larger than 10 MB are compressed first. Smaller ones go
                            // straight to upload.
                            if (FileSizeUtil.getFileOrFilesSize(videoPath, FileSizeUtil.SIZETYPE_MB) > 10) {
                                videoCompress(videoPath);
                            } else {
                                uploadVideo(videoPath);
                            }
                        } else {
                            uploadImage(list);
                        }
                    }

                }
                break;
        }
        // Result code 103 shows the permission toast whatever the request code.
        if (resultCode == 103) {
            ToastUtil.show("请检查相机权限~");
        }
    }

    //视频压缩
    private void videoCompress(String videoPath) {
        // The dialog stays up through compression; onSuccess only changes its text, and
        // uploadVideo dismisses it.
        mDialog.show();
        // 创建目标路径
        String destPath = outputDir + File.separator + "VID_" + new SimpleDateFormat("yyyyMMdd_HHmmss", StringUtils.getLocale(getContext())).format(new Date()) + ".mp4";
        // 开始压缩
        VideoCompress.compressVideo(mContext, videoPath, destPath, new VideoCompress.CompressListener() {
            @Override
            public void onStart() {
                Log.e(">>>", "开始");
            }

            @Override
            public void onSuccess() {
                mDialog.setMessage("正在上传，请稍等...");
                Log.e(">>>", "成功" + "大小" + StringUtils.getFileSize(destPath) + "路径：" + destPath);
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
                // Percent is truncated to an int for the message, so 42.7 shows as 42%.
                mDialog.setMessage("视频处理中" + (int) percent + "%，请稍候...");
            }
        });
    }

    //单文件上传-视频
    private void uploadVideo(String path) {
        mDialog.dismiss();
        List<File> videoList = new ArrayList<>();
        videoList.add(new File(path));
        Map<String, List<File>> map = new HashMap<>();
        // videoList holds one file here, so "file" is always set.
        if (!ListUtil.isEmpty(videoList)) {
            map.put("file", videoList);
        }
        mOkHttpHelper.uploadFile(mContext, Url.uploadoneFile, map, new SpotsCallBack<L_ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, L_ResultBean bean) {
                //删除加号图片
                for (int i = 0; i < imageList.size(); i++) {
                    // On success the add button is stripped, the returned url is placed first
                    // ahead of the earlier entries, the budget is recomputed and the add button
                    // returns if there is room: [img1, plus] becomes [img1], then [vid, img1],
                    // maxNumber 7, and finally [vid, img1, plus].
                    if (imageList.get(i).contains(getString(R.string.glide_plus_icon_string))) {
                        imageList.remove(i);
                    }
                }
                //备份数据
                List<String> tempList = new ArrayList<>();
                for (int i = 0; i < imageList.size(); i++) {
                    tempList.add(imageList.get(i));
                }
                // Set before the rebuild so the next picker opens images only.
                isVideo = true;//已有视频，之后只能再选图片
                //把新数据加到首位
                imageList.clear();
                imageList.add(bean.url);
                for (int i = 0; i < tempList.size(); i++) {//填充原有图片
                    imageList.add(tempList.get(i));
                }
                maxNumber = 9 - imageList.size();
                if (imageList.size() < 9) {
                    imageList.add(plusPath);//添加默认加号
                }
                upImageaAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                mDialog.dismiss();
            }
        });
    }

    //多文件上传-图片
    private void uploadImage(ArrayList<String> arrayList) {
        // Luban's get() compresses on its own thread behind the loading dialog. If it throws, the
        // user is told and no request is sent.
        List<String> filePathList = new ArrayList<>(); //装图片路径
        List<File> iconList = new ArrayList<>(); //装文件集合
        filePathList.addAll(arrayList);
        mDialog.show();
        // Compression runs off the main thread; the dialog, the list and the request are all
        // touched only inside runOnUiThread.
        new Thread(() -> {
            try {
                iconList.addAll(Luban.with(mContext)
                        .load(filePathList)
                        .get());
            } catch (IOException e) {
                e.printStackTrace();
                act.runOnUiThread(() -> {
                    mDialog.dismiss();
                    ToastUtil.show("图片处理失败，请重试");
                });
                return;
            }
            act.runOnUiThread(() -> {
                mDialog.dismiss();
                Map<String, List<File>> map = new HashMap<>();
                if (!ListUtil.isEmpty(iconList)) {
                    // "files" carries the compressed File objects, and the response's urlList is
                    // appended after the existing entries.
                    map.put("files", iconList);
                }
                mOkHttpHelper.uploadFile(mContext, L_Url.uploadFiles, map, new SpotsCallBack<L_ResultBean>(mContext) {
                    @Override
                    public void onSuccess(Response response, L_ResultBean bean) {
                        //删除加号图片
                        for (int i = 0; i < imageList.size(); i++) {
                            // Example: [a, plus] with urlList [b, c] becomes [a], then [a, b, c],
                            // maxNumber 6, and the add button is re-added.
                            if (imageList.get(i).contains(getString(R.string.glide_plus_icon_string))) {
                                imageList.remove(i);
                            }
                        }
                        //备份数据
                        List<String> tempList = new ArrayList<>();
                        for (int i = 0; i < imageList.size(); i++) {
                            tempList.add(imageList.get(i));
                        }
                        //把新数据加到末尾
                        imageList.addAll(bean.urlList);
                        maxNumber = 9 - imageList.size();
                        if (imageList.size() < 9) { //小于9张时才添加默认加号页面，大于或等于9张就不添加
                            imageList.add(plusPath);//添加默认加号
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

    //申请相机权限
    @PermissionSuccess(requestCode = 1007)
    public void pmsSuccess() {
        PictureMimeType.ofImage();
        // Once a video exists, only images can be picked; the picker result returns to
        // onActivityResult under CHOOSE_REQUEST.
        int type = isVideo ? PictureMimeType.ofImage() : PictureMimeType.ofAll();//已有视频时只能选图片
        PictureSelector.create(this)
                .openGallery(type) //全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .theme(R.style.picture_default_style)//主题样式设置
                .loadImageEngine(GlideEngine.createGlideEngine())//图片加载方式
                .maxVideoSelectNum(1)//视频最大选择数量
                .maxSelectNum(maxNumber)//最大图片选择数量 int
                .minSelectNum(1)//最小选择数量 int
                .imageSpanCount(3)// 每行显示个数 int
                .isCamera(true)// 是否显示拍照按钮 true or false
                .sizeMultiplier(0.5f)//glide 加载图片大小 0~1之间
                .compress(true)//是否压缩  true or false
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .enableCrop(false)//是否裁剪 true or false
                .freeStyleCropEnabled(true)// 裁剪框是否可拖拽 true or false
                .showCropFrame(true)// 是否显示裁剪矩形边框 true or false
                .synOrAsy(true)//同步true或异步false 压缩
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    //申请相机权限
    @PermissionFail(requestCode = 1007)
    public void pmsFail() {
        // Runs when the 1007 permission request is denied.
        ToastUtil.show("请检查相机权限~");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding is what lets PermissionGen call the annotated 1007 handlers; without it
        // neither pmsSuccess nor pmsFail runs.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    public String getTitleName() {
        // Title shown by TitleFragment.
        return "发表评价";
    }
}
