/*
 * Collects a return-and-refund request for one order and submits it. The user picks a reason from
 * a list fetched from the server, may lower the refund amount (never above the order price), and
 * enters a description and contact phone. Photos and an optional video are added through
 * PictureSelector after a permission grant. Picked files are compressed (Luban for images,
 * VideoCompress for videos over 10 MB) and uploaded, and the returned URLs go into imageList. The
 * grid adapter shows imageList, and upload, delete and picker code all read and rewrite imageList,
 * maxNumber and isVideo. Submitting validates the fields, posts the form with the URLs joined by
 * "|", broadcasts a refresh event and closes the screen.
 */
package com.dorrivik.baiyiduo.ui.fragment.order;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.dorrivik.baiyiduo.ui.view.EditPriceDialog;
import com.dorrivik.baiyiduo.utils.GlideEngine;
import com.dorrivik.baiyiduo.utils.MediaFile;
import com.dorrivik.baselibrary.fragment.TitleFragment;
import com.dorrivik.baselibrary.http.BaseCallback;
import com.dorrivik.baselibrary.http.L_Url;
import com.dorrivik.baselibrary.http.SpotsCallBack;
import com.dorrivik.baselibrary.http.Url;
import com.dorrivik.baselibrary.utils.AppUtils;
import com.dorrivik.baselibrary.utils.FileSizeUtil;
import com.dorrivik.baselibrary.utils.ListUtil;
import com.dorrivik.baselibrary.utils.SharePrefUtil;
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

import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

import top.zibin.luban.Luban;

/**
 * 申请退货
 */
public class ApplyTuihuoFra extends TitleFragment implements View.OnClickListener {

    /**
     * Returned by ButterKnife.bind in onCreateView; calling unbind on it nulls the bound view
     * fields below.
     */
    Unbinder unbinder;
    /**
     * Grid that shows imageList: uploaded URLs first, then the add tile.
     */
    @BindView(R.id.ryImage)
    RecyclerView ryImage;
    /**
     * Holds the chosen refund reason; while it is empty, pressing submit opens the reason picker
     * instead of sending.
     */
    @BindView(R.id.tvYuanyin)
    TextView tvYuanyin;
    @BindView(R.id.llYuanyin)
    LinearLayout llYuanyin;
    /**
     * Refund amount that gets submitted; starts as the order price and can only be lowered through
     * the edit dialog.
     */
    @BindView(R.id.tvPrice)
    TextView tvPrice;
    @BindView(R.id.tvEdit)
    TextView tvEdit;
    @BindView(R.id.etShuoming)
    EditText etShuoming;
    /**
     * Shows the description length as "n/100"; the text itself is not trimmed here.
     */
    @BindView(R.id.tvShuomingNum)
    TextView tvShuomingNum;
    @BindView(R.id.etPhone)
    EditText etPhone;
    /**
     * Clears the phone field; visible only while etPhone has focus.
     */
    @BindView(R.id.imDelataPhone)
    ImageView imDelataPhone;
    @BindView(R.id.tvPush)
    TextView tvPush;
    //可选择数量
    private int maxNumber = 9;
    //图片列表
    private List<String> imageList = new ArrayList<>();
    //选择列表
    private List<LocalMedia> selectList = new ArrayList<>();
    private UpImageaAdapter upImageaAdapter;
    //最后一张添加的数据地址
    private String plusPath;
    /**
     * Order id read from the fragment arguments and sent unchanged with the refund request.
     */
    private String orderId;
    /**
     * Original order amount from the arguments; it is the upper bound for any edited refund amount
     * and is parsed with Double.parseDouble.
     */
    private String price;
    /**
     * Reason names from getSqyyCateList; null until that request succeeds, and while null both
     * reason pickers do nothing.
     */
    private String[] strings;
    /**
     * Sent as the "shouType" parameter; this screen never changes it from "1".
     */
    private String shouType = "1";
    //选择数据类型
    private int mediaType;
    /**
     * True once a video URL is in imageList; pmsSuccess then limits the gallery to images, and
     * deleting a video sets it back to false.
     */
    private boolean isVideo = false;
    /**
     * Progress dialog shown while a video or a batch of images is being compressed.
     */
    private LoadingDialog mDialog;
    //    视频压缩目录
    private String outputDir = Environment.getExternalStoragePublicDirectory(Environment.
            DIRECTORY_DOWNLOADS).getAbsolutePath();

    @Override
    public String getTitleName() {
        return "退货退款";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        // The layout must be inflated into rootView before binding, because ButterKnife looks up
        // every bound view inside it.
        rootView = inflater.inflate(R.layout.fra_applttuihuo, container, false);
        // Binding has to happen before initView, which uses the bound views at once.
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        mDialog = new LoadingDialog(mContext);
        // The fragment must be created with arguments holding "orderId" and "price";
        // getArguments() returns null otherwise and this line fails.
        orderId = getArguments().getString("orderId");
        price = getArguments().getString("price");
        plusPath = getString(R.string.glide_plus_icon_string) + AppUtils.getPackageInfo(mContext).packageName + "/mipmap/" + R.mipmap.ic_plus;
        tvPrice.setText(price);
        // Pre-fills the contact phone from the saved "phone" preference.
        etPhone.setText(SharePrefUtil.getString(mContext, "phone", null));
        etPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    imDelataPhone.setVisibility(View.VISIBLE);
                } else {
                    imDelataPhone.setVisibility(View.GONE);
                }
            }
        });

        // Three equal columns, scrolling vertically.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(3,
                StaggeredGridLayoutManager.VERTICAL);
        ryImage.setLayoutManager(layoutManager);
        // The adapter is given imageList itself, so every change to that list followed by
        // notifyDataSetChanged redraws the grid.
        upImageaAdapter = new UpImageaAdapter(getContext(), imageList);
        ryImage.setAdapter(upImageaAdapter);
        upImageaAdapter.setOnItemClickListener(new UpImageaAdapter.OnItemClickListener() {
            @Override
            public void OnItemClickListener(int position) {
                // Tapping the add tile asks for storage and camera permissions under code 1007;
                // PermissionGen then calls pmsSuccess or pmsFail.
                if (imageList.get(position).contains("android.resource://")) {
                    //如果点击到了添加的按钮
                    PermissionGen.with(ApplyTuihuoFra.this)
                            .addRequestCode(1007)
                            .permissions(
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.CAMERA
                            ).request();
                } else {
                    // Preview of a real item: copies imageList without the add tile and opens
                    // PickActivity at the tapped position. The tile is last, so indexes match; for
                    // example, tapping index 2 in [v, a, b, tile] opens b at index 2 of [v, a, b].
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
                // Deleting a video lifts the images-only limit on the next pick.
                if (MediaFile.isVideoFileType(imageList.get(position))) {
                    isVideo = false;
                }
                // Removes the item, strips the add tile, sets maxNumber to the remaining free
                // slots and puts the tile back at the end. For example, 4 items plus the tile,
                // minus one deletion, gives 3 items, maxNumber 6, and the tile re-added.
                imageList.remove(position);
                for (int i = 0; i < imageList.size(); i++) {
                    if (imageList.get(i).contains("android.resource://")) {
                        imageList.remove(i);
                    }
                }
                //用作上传图片时候显示还可以上传图片的量
                maxNumber = 9 - imageList.size();
                imageList.add(plusPath);
                upImageaAdapter.notifyDataSetChanged();
            }
        });
        // Starting state is the add tile alone, with maxNumber still 9.
        imageList.clear();
        imageList.add(plusPath);
        upImageaAdapter.notifyDataSetChanged();

        etShuoming.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                tvShuomingNum.setText(s.toString().length() + "/100");
            }
        });

        // Reasons load asynchronously, so the reason row stays inert until the response arrives.
        getSqyyCateList();

        llYuanyin.setOnClickListener(this);
        tvEdit.setOnClickListener(this);
        imDelataPhone.setOnClickListener(this);
        tvPush.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llYuanyin:
                //选择原因
                if (strings == null) {
                    // Reasons not loaded yet, so there is nothing to show.
                    break;
                }
                // Opens a list anchored under llYuanyin; the picked text goes into tvYuanyin,
                // which submit later reads.
                new XPopup.Builder(getContext()).hasShadowBg(false).atView(llYuanyin).asAttachList(strings,
                        null, new OnSelectListener() {
                            @Override
                            public void onSelect(int position, String text) {
                                tvYuanyin.setText(text);
                            }
                        }, R.layout.popup_recycle, R.layout.custom_part_shadow_popup).show();
                break;
            case R.id.tvEdit:
                new EditPriceDialog(mContext, "修改金额", "确定", "取消", true, true)
                        .setOnButtonClickListener(new EditPriceDialog.OnButtonClick() {
                            @Override
                            public void OnRightClick(String money) {
                                // Rejects amounts above the original price. With price "50",
                                // entering "60" shows a toast, while "30" replaces the shown
                                // amount.
                                if (Double.parseDouble(money) > Double.parseDouble(price)) {
                                    ToastUtil.show("请输入正确的金额");
                                } else {
                                    tvPrice.setText(money);
                                }
                            }

                            @Override
                            public void OnLeftClick() {

                            }
                        }).show();
                break;
            case R.id.tvPush://提交
                // Checks run in order: reason, amount, description, phone. The first one that
                // fails stops the submit.
                if (StringUtil.isEmpty(tvYuanyin.getText().toString())) {
                    if (strings == null) {
                        break;
                    }
                    new XPopup.Builder(getContext()).hasShadowBg(false).atView(llYuanyin).asAttachList(strings,
                            null, new OnSelectListener() {
                                @Override
                                public void onSelect(int position, String text) {
                                    tvYuanyin.setText(text);
                                }
                            }, R.layout.popup_recycle, R.layout.custom_part_shadow_popup).show();
                } else if (StringUtil.isEmpty(tvPrice.getText().toString())) {
                    ToastUtil.show("请输入正确的金额");
                } else if (Double.parseDouble(tvPrice.getText().toString()) <= 0) {
                    ToastUtil.show("请输入正确的金额");
                } else if (StringUtil.isEmpty(etShuoming.getText().toString())) {
                    ToastUtil.show("请输入申请说明");
                } else if (StringUtil.isEmpty(etPhone.getText().toString())) {
                    ToastUtil.show("请输入联系人电话");
                } else {
                    applyOrderRefund();
                }
                break;
            case R.id.imDelataPhone:
                etPhone.setText("");
                break;
        }
    }

    /**
     * 获取申请理由
     */
    private void getSqyyCateList() {
        // The reason list is requested with an empty body.
        HashMap<String, Object> params = new HashMap<>();
        mOkHttpHelper.post_json(getContext(), L_Url.getSqyyCateList, params, new BaseCallback<L_ResultBean>() {
            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {

            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }

            @Override
            public void onSuccess(Response response, L_ResultBean l_resultBean) {
                // Copies reason names in server order, replacing any earlier array; an empty
                // dataList gives an empty array, not null.
                strings = new String[l_resultBean.dataList.size()];
                for (int i = 0; i < l_resultBean.dataList.size(); i++) {
                    strings[i] = l_resultBean.dataList.get(i).name;
                }
            }

            @Override
            public void onResponse(Response response) {

            }
        });
    }

    /**
     * 退货退款
     */
    private void applyOrderRefund() {
        // Builds the refund form; "itype" is always sent as "2" from this screen.
        Map<String, Object> params = new HashMap<>();
        params.put("uid", userId);
        params.put("itype", "2");
        params.put("refundInfo", tvYuanyin.getText().toString());
        params.put("refundMoney", tvPrice.getText().toString());
        params.put("refundDetail", etShuoming.getText().toString());
        params.put("phone", etPhone.getText().toString());
        params.put("orderId", orderId);
        params.put("shouType", shouType);
        // Joins every entry except the add tile with "|" and drops the trailing bar. For example,
        // [u1, u2, tile] gives "u1|u2|" and then "u1|u2". If there is no media, the "imgs"
        // parameter is left out.
        String imgs = "";
        for (int i = 0; i < imageList.size(); i++) {
            if (!imageList.get(i).contains(getString(R.string.glide_plus_icon_string))) {
                imgs = imgs + imageList.get(i) + "|";
            }
        }
        if (!StringUtil.isEmpty(imgs)) {
            params.put("imgs", imgs.substring(0, imgs.length() - 1));
        }
        mOkHttpHelper.post_json(getContext(), L_Url.applyOrderRefund, params, new SpotsCallBack<L_ResultBean>(mContext) {


            @Override
            public void onSuccess(Response response, L_ResultBean l_resultBean) {
                ToastUtil.show(l_resultBean.msg);
                // Broadcasts a "refresh" event with content "999" over EventBus so listening
                // screens can reload, then closes the host activity.
                SendmessageBean bean = new SendmessageBean();
                bean.type = "refresh";
                bean.content = "999";
                EventBus.getDefault().post(bean);
                act.finishSelf();
            }

            @Override
            public void onError(Response response, int code, Exception e) {
            }
        });
    }

    /**
     * 从相册获取相册返回的
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // CHOOSE_REQUEST：选择图片/视频的请求码
        if (requestCode == PictureConfig.CHOOSE_REQUEST && resultCode == Activity.RESULT_OK) {
            // For each item, takes the first non-empty path out of: compressed, real, Android Q
            // copy, original. Items with none of these are skipped.
            ArrayList<String> dpathList = new ArrayList<>();
            selectList = PictureSelector.obtainMultipleResult(data);
            //遍历图片
            for (int i = 0; i < selectList.size(); i++) {
                if (StringUtil.isNoEmpty(selectList.get(i).getCompressPath())) {//压缩地址
                    dpathList.add(selectList.get(i).getCompressPath());
                } else if (StringUtil.isNoEmpty(selectList.get(i).getRealPath())) {//原始文件
                    dpathList.add(selectList.get(i).getRealPath());
                } else if (StringUtil.isNoEmpty(selectList.get(i).getAndroidQToPath())) {//android q
                    dpathList.add(selectList.get(i).getAndroidQToPath());
                } else if (StringUtil.isNoEmpty(selectList.get(i).getPath())) {
                    dpathList.add(selectList.get(i).getPath());
                }
            }
            //仅根据第一个文件判断是否为视频
            if (dpathList.isEmpty()) {
                // No usable path among the picked items, so nothing is uploaded.
                return;
            }
            // If the first file is missing on disk, the whole selection is dropped.
            File file = new File(dpathList.get(0));
            if (!file.exists()) {
                return;
            }
            // A video mime type sends the selection down the video branch.
            mediaType = PictureMimeType.getMimeType(selectList.get(0).getMimeType());
            // In the video branch only the first path is uploaded. If the first item is an image,
            // every path, videos included, goes to uploadImage.
            if (mediaType == PictureConfig.TYPE_VIDEO)  // 视频
            {
                String videoPath = dpathList.get(0);
                // 大于10MB时先压缩
                if (FileSizeUtil.getFileOrFilesSize(videoPath, FileSizeUtil.SIZETYPE_MB) > 10) {
                    videoCompress(videoPath);
                } else {
                    uploadVideo(videoPath);
                }
            } else  // 图片
            {
                // Image paths are compressed and uploaded together as one batch.
                uploadImage(dpathList);
            }
        }
        // Result code 103 from any request shows the camera-permission toast.
        if (resultCode == 103) {
            ToastUtil.show("请检查相机权限~");
        }

    }

    /**
     * 压缩视频
     *
     * @param videoPath
     */
    private void videoCompress(String videoPath) {
        // The dialog stays up through compression; onProgress rewrites its message.
        mDialog.show();
        // The compressed file is named from the current time to the second and written to the
        // public Downloads directory.
        String uriStr = "VID_" + new SimpleDateFormat("yyyyMMdd_HHmmss", StringUtils.getLocale(getContext()))
                .format(new Date());
        final String destPath = outputDir + File.separator + uriStr + ".mp4";

        VideoCompress.compressVideo(mContext, videoPath, destPath, new VideoCompress.CompressListener() {
            @Override
            public void onStart() {
                Log.e(">>>", "开始");
            }

            @Override
            public void onSuccess() {
                // After compression succeeds, the compressed file, not the original, is uploaded.
                mDialog.setMessage("正在上传，请稍等...");
                Log.e(">>>", "成功大小" + StringUtils.getFileSize(destPath) + "路径：" + destPath);
                List<File> fileList = new ArrayList<>();
                fileList.add(new File(destPath));
                mDialog.dismiss();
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
                // The percentage is cut to an integer for display, e.g. 42.7 shows as 42%.
                mDialog.setMessage("视频处理中" + (int) percent + "%，请稍候...");
            }
        });
    }

    /**
     * 上传视频
     *
     * @param videoPath
     */
    private void uploadVideo(String videoPath) {
        // Sends the single video under the form field "file" to Url.uploadoneFile.
        List<File> fileList = new ArrayList<>();
        fileList.add(new File(videoPath));
        Map<String, List<File>> files = new HashMap<>();
        if (!ListUtil.isEmpty(fileList)) {
            files.put("file", fileList);
        }
        mOkHttpHelper.uploadFile(mContext, Url.uploadoneFile, files, new SpotsCallBack<L_ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, L_ResultBean l_resultBean) {
                //如果包含添加图片的图片全部删除
                for (int i = 0; i < imageList.size(); i++) {
                    if (imageList.get(i).contains(getString(R.string.glide_plus_icon_string))) {
                        imageList.remove(i);
                    }
                }
                // Keeps the remaining items, then rebuilds the list with the video URL first. For
                // example, [a, b, tile] becomes [video, a, b].
                List<String> filesList = new ArrayList<>();
                for (int i = 0; i < imageList.size(); i++) {
                    filesList.add(imageList.get(i));
                }
                // Set before the picker can open again, so the next pick offers images only.
                isVideo = true;
                imageList.clear();
                //视频放在首位
                imageList.add(l_resultBean.url);
                for (int i = 0; i < filesList.size(); i++) {
                    imageList.add(filesList.get(i));
                }
                // Recomputed before the tile is re-added, so the tile never counts. For example, 3
                // items give maxNumber 6.
                maxNumber = 9 - imageList.size();
                //在最后添加
                if (imageList.size() < 9) {
                    imageList.add(plusPath);
                }
                upImageaAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Response response, int code, Exception e) {
            }
        });
    }

    /**
     * 上传图片
     *
     * @param images
     */
    private void uploadImage(ArrayList<String> images) {
        // Luban's get() compresses before returning. On IOException nothing is uploaded.
        List<String> fileList = new ArrayList<>();
        List<File> imageFiles = new ArrayList<>();
        // Paths are copied so the background thread works on its own list.
        fileList.addAll(images);
        mDialog.show();
        // Luban's get() does blocking file work, so it runs off the main thread; views and the
        // dialog are touched only through act.runOnUiThread.
        new Thread(() -> {
            try {
                imageFiles.addAll(Luban.with(mContext).load(fileList).get());
            } catch (IOException e) {
                e.printStackTrace();
                // Switches back to the UI thread to close the dialog and report the failure.
                act.runOnUiThread(() -> {
                    mDialog.dismiss();
                    ToastUtil.show("图片处理失败");
                });
                return;
            }
            // Compression done, so the dialog closes and the compressed files are sent under the
            // field "files" to L_Url.uploadFiles.
            act.runOnUiThread(() -> {
                mDialog.dismiss();
                Map<String, List<File>> files = new HashMap<>();
                // If compression returned no files, the map stays empty and the upload is still
                // sent.
                if (!ListUtil.isEmpty(imageFiles)) {
                    files.put("files", imageFiles);
                }
                mOkHttpHelper.uploadFile(mContext, L_Url.uploadFiles, files, new SpotsCallBack<L_ResultBean>(mContext) {
                    @Override
                    public void onSuccess(Response response, L_ResultBean l_resultBean) {
                        //如果包含添加图片的图片全部删除
                        for (int i = 0; i < imageList.size(); i++) {
                            if (imageList.get(i).contains(getString(R.string.glide_plus_icon_string))) {
                                imageList.remove(i);
                            }
                        }
                        List<String> filesList = new ArrayList<>();
                        for (int i = 0; i < imageList.size(); i++) {
                            filesList.add(imageList.get(i));
                        }
                        //是否是视频
                        if (MediaFile.isVideoFileType(l_resultBean.urlList.get(0))) {
                            isVideo = true;
                            imageList.clear();
                            //视频放在首位
                            imageList.add(l_resultBean.urlList.get(0));
                            for (int i = 0; i < filesList.size(); i++) {
                                imageList.add(filesList.get(i));
                            }
                        } else {
                            imageList.addAll(l_resultBean.urlList);
                        }
                        maxNumber = 9 - imageList.size();
                        //在最后添加
                        if (imageList.size() < 9) {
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
     * 选择图片
     */
    @PermissionSuccess(requestCode = 1007)
    public void pmsSuccess() {
        //已有视频时只能再选择图片
        int mimeType = PictureMimeType.ofImage();
        if (isVideo) {
            mimeType = PictureMimeType.ofImage();
        }else {
            // With no video present yet, the gallery offers both images and videos.
            mimeType = PictureMimeType.ofAll();
        }
        // maxNumber keeps the total at 9 items. Results return to onActivityResult under CHOOSE_REQUEST,
        // with compression on and cropping off.
        PictureSelector.create(this)
                .openGallery(mimeType)
                .theme(R.style.picture_default_style)
                .loadImageEngine(GlideEngine.createGlideEngine())
                .maxSelectNum(maxNumber)
                .minSelectNum(1)
                .imageSpanCount(3)
                .isCamera(true)
                .sizeMultiplier(0.5f)
                .compress(true)
                .minimumCompressSize(100)
                .enableCrop(false)
                .freeStyleCropEnabled(true)
                .showCropFrame(true)
                .synOrAsy(true)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * Called by PermissionGen when request 1007 is denied, so the picker does not open.
     */
    @PermissionFail(requestCode = 1007)
    public void pmsFail() {
        ToastUtil.show("请检查相机权限~");
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Passing results on to PermissionGen is what triggers pmsSuccess or pmsFail; without it
        // the picker would never open after the dialog.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

}
