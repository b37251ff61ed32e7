/*
 * Publishes a video post by uploading a video and then saving its details with a JSON call. On
 * creation it reads a local video path from the arguments and measures its orientation. Files over
 * 10 MB are compressed first, then the file is uploaded, and the field `videos` moves from local
 * path to server URL, or to null after a failure or delete. Later choices fill other fields that
 * `addmydynamic` reads: a cover image picked after a permission check, a product from a result
 * screen with request code 1, and a region from a dialog. On success it sends an EventBus message
 * and closes.
 */
package com.dorrivik.baiyiduo.ui.fragment.push;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.DataListBean;
import com.dorrivik.baiyiduo.bean.ResultBean;
import com.dorrivik.baiyiduo.bean.SendmessageBean;
import com.dorrivik.baiyiduo.ui.act.VideoPlayOnlyActivity;
import com.dorrivik.baiyiduo.ui.fragment.dialog.UserDialogShopFra;
import com.dorrivik.baiyiduo.utils.GlideEngine;
import com.dorrivik.baselibrary.AppConsts;
import com.dorrivik.baselibrary.actlink.NaviLeftListener;
import com.dorrivik.baselibrary.biz.ActivitySwitcher;
import com.dorrivik.baselibrary.fragment.TitleFragment;
import com.dorrivik.baselibrary.http.BaseCallback;
import com.dorrivik.baselibrary.http.SpotsCallBack;
import com.dorrivik.baselibrary.http.Url;
import com.dorrivik.baselibrary.utils.FileSizeUtil;
import com.dorrivik.baselibrary.utils.GlideUtil;
import com.dorrivik.baselibrary.utils.ListUtil;
import com.dorrivik.baselibrary.utils.StringUtil;
import com.dorrivik.baselibrary.utils.StringUtils;
import com.dorrivik.baselibrary.utils.ToastUtil;
import com.dorrivik.baselibrary.view.LoadingDialog;
import com.dorrivik.baselibrary.view.NormalDialog;
import com.makeramen.roundedimageview.RoundedImageView;

import io.rong.imkit.utils.videocompressor.VideoCompress;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 发布视频
 */

public class PushVideoFra extends TitleFragment implements View.OnClickListener, NaviLeftListener {

    @BindView(R.id.etContent)
    EditText etContent;
    @BindView(R.id.ivVideo)
    ImageView ivVideo;
    @BindView(R.id.ivDeleteVideo)
    ImageView ivDeleteVideo;
    @BindView(R.id.tvAddress)
    TextView tvAddress;
    @BindView(R.id.switchAddress)
    Switch switchAddress;
    @BindView(R.id.tvGoods)
    TextView tvGoods;
    @BindView(R.id.cbSave)
    CheckBox cbSave;
    @BindView(R.id.tvPush)
    TextView tvPush;
    @BindView(R.id.tvNumHint)
    TextView tvNumHint;
    @BindView(R.id.ivProdImg)
    RoundedImageView ivProdImg;
    @BindView(R.id.tvProdName)
    TextView tvProdName;
    @BindView(R.id.tvPrice)
    TextView tvPrice;
    @BindView(R.id.llGoods)
    LinearLayout llGoods;
    @BindView(R.id.upImg)
    TextView upImg;
    @BindView(R.id.imStart)
    ImageView imStart;
    @BindView(R.id.viZhanwei)
    View viZhanwei;
    /**
     * Returned by ButterKnife.bind in onCreateView; calling unbind on it nulls every bound view
     * field below.
     */
    Unbinder unbinder;
    private LoadingDialog mDialog;
    /**
     * videos holds the local path until uploadVideo succeeds, then the server URL, and null after
     * a failed compress, failed upload or delete; videoImg holds the uploaded cover URL, if any.
     */
    private String coverPath, videos, videoImg;
    /**
     * isShowAddress decides whether the region keys are put into the post map; it follows the
     * switch and is also set when a region is confirmed.
     */
    private boolean isSave = true, isShowAddress = false;
    private String prodId,address;
    /**
     * Compressed copies are written into the public Downloads directory.
     */
    private String outputDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();//默认输出路径
    /**
     * Orientation code "1" or "2" from measureWH, sent as "point".
     */
    private String point;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_push_video, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        mDialog = new LoadingDialog(mContext);
        coverPath = getArguments().getString("coverPath");
        videos = getArguments().getString("url");
        if (StringUtil.isNoEmpty(videos)) {
            // Orientation is read from the local file before upload, because
            // MediaMetadataRetriever is given this path.
            point=measureWH(videos);
            // The dialog shown here is dismissed by uploadVideo's success, failure or error
            // callbacks, or by a compression failure.
            mDialog.show();
            // 大于10MB的视频先压缩再上传
            if (FileSizeUtil.getFileOrFilesSize(videos, FileSizeUtil.SIZETYPE_MB) > 10.0) {
                // The test is strictly greater than, so a 12.5 MB file is compressed first while a
                // file of exactly 10.0 MB goes straight to uploadVideo.
                videoCompress(videos);
            } else {
                uploadVideo(videos);
            }
        }


        tvGoods.setOnClickListener(this);
        tvPush.setOnClickListener(this);
        tvAddress.setOnClickListener(this);
        ivDeleteVideo.setOnClickListener(this);
        ivVideo.setOnClickListener(this);
        llGoods.setOnClickListener(this);
        viZhanwei.setOnClickListener(this);

        // Prefills the region label; these values are only sent with the post when isShowAddress
        // is true.
        tvAddress.setText(province + city + district);


        etContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning true marks every editor action as handled, so the keyboard action key
                // does nothing in this field.
                return true;
            }
        });
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current length against 50, e.g. 12 characters gives "12/50".
                tvNumHint.setText(etContent.getText().toString().length() + "/50");
            }
        });

        cbSave.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isSave = isChecked;
            }
        });

        switchAddress.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isShowAddress = isChecked;
            }
        });

        // Only shopStatus "2" checks the product list; getList then shows the goods entry only if
        // at least one product exists.
        if (AppConsts.shopStatus != null && AppConsts.shopStatus.equals("2")) {
            getList();
        } else {
            tvGoods.setVisibility(View.GONE);
        }

        upImg.setOnClickListener(view -> {
            // Picking a cover first goes through the camera and storage permission check.
            requiresPermission();
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //设置回调
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
    /**
     * Code 1005 must match the one given to requestPermissions, so a grant re-runs this method and
     * opens the picker.
     */
    @AfterPermissionGranted(1005)
    private void requiresPermission() {
        //检查是否已经授予权限

        String[] perms = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(mContext, perms)) {
            selectImage();
        } else {
            //申请权限
            EasyPermissions.requestPermissions(this, "使用此功能需要存储和照相机权限，是否请求权限？",
                    1005, perms);
        }
    }
    public void selectImage() {
        // Opens the gallery for one image with compression on; the result arrives in
        // onActivityResult with request code 0, where the compressed path is used.
        PictureSelector.create(act)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_default_style)
                .loadImageEngine(GlideEngine.createGlideEngine())
                .maxSelectNum(1)
                .imageSpanCount(3)
                .isCamera(false)
                .sizeMultiplier(0.5f)
                .compress(true)
                .minimumCompressSize(100)
                .enableCrop(false)
                .scaleEnabled(true)
                .freeStyleCropEnabled(false)
                .showCropFrame(true)
                .synOrAsy(true)
                .forResult(0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picker closed with no result intent skips both branches below.
        if (data == null) return;
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            // Each selected image is uploaded from its compressed path, which exists because
            // selectImage turns compression on; maxSelectNum(1) limits this to one image.
            List<LocalMedia> mList = PictureSelector.obtainMultipleResult(data);
            for (int i = 0; i < mList.size(); i++) {
                uploadImage(mList.get(i).getCompressPath());
            }

        }
        // Request code 1 is the product selection started from onClick; the product comes back as
        // a serializable "bean", and its id is stored for the post.
        if (requestCode == 1) {
            DataListBean goods = (DataListBean) data.getSerializableExtra("bean");
            llGoods.setVisibility(View.VISIBLE);
            tvGoods.setVisibility(View.GONE);
            tvProdName.setText(goods.prodName);
            tvPrice.setText(goods.price);
            GlideUtil.setImag(mContext, goods.prodImg, ivProdImg);
            prodId = data.getStringExtra("id");
            tvGoods.setText(data.getStringExtra("prodName"));
        }
    }

    private void addmydynamic() {
        // Posting needs both text and a video; videos is null after a delete or a failed compress
        // or upload, so those states stop here with a toast.
        if (TextUtils.isEmpty(etContent.getText())) {
            ToastUtil.show("请输入动态内容");
            return;
        }
        if (StringUtil.isEmpty(videos)) {
            ToastUtil.show("请上传视频");
            return;
        }


        Map<String, Object> map = new HashMap<>();
        // The region keys are left out unless the address switch is on or a region was confirmed
        // in the dialog.
        if (isShowAddress) {
            map.put("sprovince", province);
            map.put("scity", city);
            map.put("region", district);
        }
        map.put("content", etContent.getText().toString());
        map.put("videoUrl", videos);
        map.put("point", point);
        // prodId is null when no product was chosen, and the map then holds a null value.
        map.put("prodId", prodId);
        // With no uploaded cover, the cover sent is the video URL with Url.VideoEnd appended.
        if (StringUtil.isEmpty(videoImg)) {
            map.put("img", videos + Url.VideoEnd);
        } else {
            map.put("img", videoImg);
        }

        mOkHttpHelper.post_json(mContext, Url.saveVideoInfo, map, new SpotsCallBack<ResultBean>(mContext) {

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                ToastUtil.show("发布成功！");
                SendmessageBean bean = new SendmessageBean();
                // Subscribers to SendmessageBean can match this type string to react to a
                // published video.
                bean.type = "发布视频成功";
                EventBus.getDefault().post(bean);
                act.finishSelf();
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    //判断上传的视频长宽比
    private String measureWH(String path) {
        // Returns "2" when the extracted frame is wider than it is tall, otherwise "1": a
        // 1920x1080 frame gives "2", while 720x1280, a square frame, a null frame or any exception
        // gives "1".
        String orientation = "1";
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        try {
            media.setDataSource(path);
            Bitmap bitmap = media.getFrameAtTime();
            if (bitmap != null && bitmap.getWidth() > bitmap.getHeight()) {
                orientation = "2";
            }
        } catch (Exception e) {

        } finally {
            try {
                // Release runs on every path, and its own exceptions are caught so the computed
                // value is still returned.
                media.release();
            } catch (Exception e) {
            }
        }
        return orientation;
    }

    private void videoCompress(String srcPath) {

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss", StringUtils.getLocale(getContext()));
        // The name is "VID_" plus a yyyyMMdd_HHmmss timestamp, so two compressions in the same
        // second target the same file.
        final String destPath = outputDir + File.separator + "VID_" + simpleDateFormat.format(new Date()) + ".mp4";

        VideoCompress.compressVideo(mContext, srcPath, destPath, new VideoCompress.CompressListener() {
            @Override
            public void onStart() {
                Log.e(">>>", "开始");
            }

            @Override
            public void onSuccess() {
                Log.e(">>>", "成功大小" + StringUtils.getFileSize(destPath) + "路径：" + destPath);
                // The compressed file is uploaded instead of the source; videos still holds the
                // source path until that upload succeeds.
                uploadVideo(destPath);
            }

            @Override
            public void onFail() {
                Log.e(">>>", "失败");
                mDialog.dismiss();
                // Clearing videos blocks posting until another video is chosen.
                videos = null;
                ToastUtil.show("视频处理失败，请重新选择");
            }

            @Override
            public void onProgress(float percent) {
                // The int cast truncates, so 42.7 shows as 42%.
                mDialog.setMessage("视频处理中" + (int) percent + "%，请稍候...");
            }
        });


    }

    private void uploadImage(String path) {
        // The list always holds one file, so the "file" part is always added.
        List<File> list = new ArrayList<>();
        list.add(new File(path));
        Map<String, List<File>> fileMap = new HashMap<>();
        if (!ListUtil.isEmpty(list))
            fileMap.put("file", list);
        mOkHttpHelper.uploadFile(mContext, Url.uploadoneFile, fileMap, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                if (resultBean.url != null) {
                    // A non-null URL becomes the cover that addmydynamic sends and the player is
                    // given, and it is shown in ivVideo.
                    videoImg = resultBean.url;
                    GlideUtil.setImag(mContext, videoImg, ivVideo);
                    ivDeleteVideo.setVisibility(View.GONE);
                    imStart.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    private void uploadVideo(String path) {
        mDialog.setMessage("上传中，请稍后");
        List<File> list = new ArrayList<>();
        list.add(new File(path));
        Map<String, List<File>> fileMap = new HashMap<>();
        if (!ListUtil.isEmpty(list))
            fileMap.put("file", list);

        // Unlike uploadImage, this callback uses the screen's own mDialog, which each outcome
        // dismisses.
        mOkHttpHelper.uploadFile(mContext, Url.uploadoneFile, fileMap, new BaseCallback<ResultBean>() {

            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {
                mDialog.dismiss();
                videos = null;
            }

            @Override
            public void onResponse(Response response) {

            }

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                mDialog.dismiss();
                // The server URL replaces the local path, and this is what the post sends and what
                // tapping ivVideo plays.
                videos = resultBean.url;
                imStart.setVisibility(View.VISIBLE);
                // The image load runs on the UI thread, and only while the fragment is attached,
                // since getActivity would otherwise give no activity.
                if (isAdded())
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            GlideUtil.setImag(mContext, videos, ivVideo);
                            ivDeleteVideo.setVisibility(View.GONE);
                        }
                    });
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                mDialog.dismiss();
                videos = null;
            }
        });
    }

    /**
     * 商家是否未添加商品
     */
    private void getList() {
        Map<String, Object> params = new HashMap<>();
        // Only the first page is fetched, because only whether the list is empty matters here.
        params.put("pageNo", "1");
        mOkHttpHelper.post_json(getContext(), Url.findMyProdInfoList, params, new BaseCallback<ResultBean>() {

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
            public void onSuccess(Response response, ResultBean resultBean) {
                if (ListUtil.isEmpty(resultBean.dataList)) {
                    tvGoods.setVisibility(View.GONE);
                } else {
                    tvGoods.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }


    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.tvGoods:
            case R.id.llGoods:
                // Both the add button and the chosen-product card open selection with request code
                // 1, which onActivityResult handles.
                ActivitySwitcher.startFrgForResult(act, SelectGoodsFra.class, 1);
                break;
            case R.id.tvAddress:
                UserDialogShopFra fra = new UserDialogShopFra();
                // The dialog starts from the current label; confirming updates the region fields
                // and the label and checks the switch.
                fra.setConfirm(tvAddress.getText().toString(), "0", new UserDialogShopFra.OnConfirmClick() {
                    @Override
                    public void onConform(String sprovince, String scity, String sregion) {
                        province = sprovince;
                        city = scity;
                        district = sregion;
                        address = province + city + district;
                        tvAddress.setText(address);
                        switchAddress.setChecked(true);
                        // setChecked fires the listener only when the state changes, so this
                        // assignment also covers a switch that was already on.
                        isShowAddress = true;
                    }
                }).show(getChildFragmentManager(), "");
                break;
            case R.id.tvPush:
                addmydynamic();
                break;
            case R.id.ivVideo:

                Bundle mB = new Bundle();
                mB.putString("video", videos);
                // The player gets the uploaded cover, or the video URL itself when there is none.
                mB.putString("videoImage", TextUtils.isEmpty(videoImg) ? videos : videoImg);
                ActivitySwitcher.start(act, VideoPlayOnlyActivity.class, mB);

                break;
            case R.id.ivDeleteVideo:

                // Deleting clears the video and its controls so posting is blocked again; videoImg
                // is not changed.
                videos = null;
                ivDeleteVideo.setVisibility(View.GONE);
                imStart.setVisibility(View.GONE);
                ivVideo.setImageBitmap(null);

                break;
            case R.id.viZhanwei:
                // Tapping the placeholder view hides the soft keyboard.
                hideKeyboard();
                break;
        }

    }


    @Override
    public boolean onLeftClicked() {
        // The left button closes the screen, and the right button only closes the dialog.
        new NormalDialog(mContext, "温馨提示", "退出视频不保存，是否继续退出？", "继续编辑", "退出", true).setOnButtonClickListener(new NormalDialog.OnButtonClick() {
            @Override
            public void OnLeftClick() {

                act.finishSelf();
            }

            @Override
            public void OnRightClick() {

            }
        }).show();
        // Returning true tells the caller the left navigation was handled here, so closing happens
        // only through the dialog.
        return true;
    }

    @Override
    public String getTitleName() {
        return "发布";
    }
}
