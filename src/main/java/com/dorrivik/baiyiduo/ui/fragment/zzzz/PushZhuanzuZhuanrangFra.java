/*
 * Runs a create-or-edit form for a 转租/转让 listing, the same as the class comment. The Bundle
 * argument "id" chooses creating or loading an existing record into the fields. Picked photos are
 * compressed on a worker thread, picked videos are compressed if large, and the server's URLs go
 * into the images list, which the grid adapter shares. The map picker returns through
 * onActivityResult and sets sprovince/scity/sregion, lng and lat. saveZzzrInfo checks each field
 * in turn, posts JSON, then broadcasts NormalEvent.PUSHZZZZ, which this fragment also receives and
 * closes on.
 */
package com.dorrivik.baiyiduo.ui.fragment.zzzz;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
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
import com.dorrivik.baiyiduo.bean.L_ResultBean;
import com.dorrivik.baiyiduo.bean.ObjectBean;
import com.dorrivik.baiyiduo.bean.ResultBean;
import com.dorrivik.baiyiduo.event.NormalEvent;
import com.dorrivik.baiyiduo.ui.fragment.dialog.SingleChooseDialogStringFra;
import com.dorrivik.baiyiduo.ui.fragment.map.SelectAddressBean;
import com.dorrivik.baiyiduo.ui.fragment.map.SelectMapAddressFra;
import com.dorrivik.baiyiduo.utils.GlideEngine;
import com.dorrivik.baiyiduo.utils.MediaFile;
import com.dorrivik.baselibrary.actlink.NaviLeftListener;
import com.dorrivik.baselibrary.biz.ActivitySwitcher;
import com.dorrivik.baselibrary.fragment.TitleFragment;
import com.dorrivik.baselibrary.http.L_Url;
import com.dorrivik.baselibrary.http.OkHttpHelper;
import com.dorrivik.baselibrary.http.SpotsCallBack;
import com.dorrivik.baselibrary.http.Url;
import com.dorrivik.baselibrary.utils.ListUtil;
import com.dorrivik.baselibrary.utils.PhoneAndPwdUtil;
import com.dorrivik.baselibrary.utils.SharePrefUtil;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

import top.zibin.luban.Luban;

/**
 * 转租转让发布
 */

public class PushZhuanzuZhuanrangFra extends TitleFragment implements View.OnClickListener, EasyPermissions.PermissionCallbacks, NaviLeftListener {

    @BindView(R.id.etTitle)                 //标题
            EditText etTitle;
    @BindView(R.id.tvProvince)             //所在地
            TextView tvProvince;
    @BindView(R.id.ryImage)                  //图片
            RecyclerView ryImage;
    @BindView(R.id.btMineZzzz)             //我的转租转让
            TextView btMineZzzz;
    @BindView(R.id.llItype)
    LinearLayout llItype;
    @BindView(R.id.tvItype)
    TextView tvItype;
    @BindView(R.id.etMainBusiness)          //主营
            EditText etMainBusiness;
    @BindView(R.id.etMianj)                 //面积
            EditText etMianj;
    @BindView(R.id.etUname)                 //联系人
            EditText etUname;
    @BindView(R.id.etUphone)                //联系电话
            EditText etUphone;
    @BindView(R.id.etDetail)                  //详细地址
            EditText etDetail;
    @BindView(R.id.etRemark)                    //备注
            EditText etRemark;
    @BindView(R.id.tvPush)
    TextView tvPush;
    Unbinder unbinder;
    @BindView(R.id.inFinish)
    ImageView inFinish;
    @BindView(R.id.llProvince)
    LinearLayout llProvince;
    /**
     * Read from the arguments in initView and sent as given in the save request, so a new listing
     * posts a null "id".
     */
    private String id;          //id为空新增 不为空修改
    /**
     * Holds "1" or "2": set to dialog position + 1 or copied from the loaded record; saveZzzrInfo
     * will not submit while it is null.
     */
    private String itype;
    private UpLoadImageAdapter imageAdapter;
    /**
     * The same list object is handed to imageAdapter, so each add or remove here needs
     * notifyDataSetChanged. It also sets the picker limit (9 - size) and becomes the "imgs"
     * parameter.
     */
    private List<String> images = new ArrayList<>();            //从后台返回的图片地址
    private List<String> iTypes; //类型
    /**
     * -1 passes no preselected row to the type dialog; it changes only after a pick in the dialog,
     * not when a record is loaded.
     */
    private int iTypePosition = -1;
    /**
     * Start from the inherited province/city/district and are replaced by a loaded record or a map
     * selection; onLeftClicked counts them as entered content.
     */
    private String sprovince, scity, sregion;
    private LoadingDialog mDialog;
    /**
     * Reused for each picker result and cleared before refilling; uploadImage copies it before its
     * worker thread reads it.
     */
    private List<String> imageList = new ArrayList<>();
    /**
     * Compressed videos are written here under a time-stamped name and then uploaded from this
     * path.
     */
    private String  outputDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();  // 压缩后存储的位置


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_pushzzzz, container, false);
        StatusBarUtil.setColor(getActivity(),
                getActivity().getResources().getColor(R.color.space),
                0);
        // Views must be bound before initView, which touches every @BindView field.
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {

        // Paired with unregister in onDestroy; without registration the PUSHZZZZ event would not
        // close this screen.
        EventBus.getDefault().register(this);
        mDialog= new LoadingDialog(mContext);

        act.hindNaviBar();
        // getArguments() must return a Bundle; a missing "id" key just leaves id null, which means
        // create mode.
        id = getArguments().getString("id");

        // List order is the type code: index 0 "转租" saves as "1", index 1 "转让" as "2", matching
        // the switch in getZzzrInfoById.
        iTypes = new ArrayList<>();
        iTypes.add("转租");
        iTypes.add("转让");

        ryImage.setLayoutManager(new GridLayoutManager(mContext, 3));
        // The limit of 9 here matches the 9 - images.size() cap in selectImage.
        imageAdapter = new UpLoadImageAdapter(getContext(), images, 9, 78);
        ryImage.setAdapter(imageAdapter);
        imageAdapter.setOnItemClickListener(new UpLoadImageAdapter.OnItemClickListener() {
            @Override
            public void OnDeleteClick(int position) {
                // A position outside the list removes nothing, but the grid is still refreshed.
                if (position < images.size()) {
                    images.remove(position);
                }
                imageAdapter.notifyDataSetChanged();
            }

            @Override
            public void OnAddClick() {
                requiresPermission();
            }
        });

        inFinish.setOnClickListener(this);
        llProvince.setOnClickListener(this);
        btMineZzzz.setOnClickListener(this);
        llItype.setOnClickListener(this);
        tvPush.setOnClickListener(this);


        //默认值
        sprovince = province;
        scity = city;
        sregion = district;

        String address = SharePrefUtil.getString(mContext, "address", "");

        tvProvince.setText(sprovince + scity + sregion);
        // Strips the region prefix from the saved address: "广东省深圳市南山区科技园" with 广东省/深圳市/南山区 gives
        // "科技园". If the province matches but the full prefix does not, replace finds nothing and
        // the whole address stays.
        if (address.contains(sprovince)){
            etDetail.setText(address.replace(sprovince + scity + sregion, ""));
        }else{
            etDetail.setText(address);
        }

        // The label change and the request run after the defaults above, so the loaded record's
        // values replace them.
        if (id != null) {
            tvPush.setText("修改");
            getZzzrInfoById();
        }

        // 禁止开头'0'
        etMianj.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only a lone "0" is cleared, so the text cannot begin with 0 while typed left to
                // right; "10" stays, and inserting 0 before "5" leaves "05" (length 2).
                if (s.toString().length() == 1 && s.toString().startsWith("0")) {
                    s.clear();
                }
            }
        });

        // 拦截软键盘动作键
        etTitle.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                return true;
            }
        });
        // 拦截软键盘动作键
        etMainBusiness.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                return true;
            }
        });
        // 拦截软键盘动作键
        etMianj.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                return true;
            }
        });
        // 拦截软键盘动作键
        etUname.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                return true;
            }
        });
        // 拦截软键盘动作键
        etUphone.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                return true;
            }
        });
        // 拦截软键盘动作键
        etDetail.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                return true;
            }
        });
        // 拦截软键盘动作键
        etRemark.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                return true;
            }
        });
    }

    /**
     * 上传图片
     */
    private void uploadImage(List<String> thumbnailList) {
        List<File> uploadFile = new ArrayList<>();
        List<String> filePathList = new ArrayList<>();
        // A copy, because onActivityResult clears and refills imageList on the main thread while
        // this thread may still be reading it.
        filePathList.addAll(thumbnailList);
        new Thread(() -> {
            try {
                // Luban compresses the picked files before upload, off the main thread so that
                // large photos do not hold up the screen. If it throws, the user is told and no
                // request is sent.
                uploadFile.addAll(Luban.with(mContext).load(filePathList).get());  //压缩
            } catch (IOException e) {
                e.printStackTrace();
                act.runOnUiThread(() -> ToastUtil.show("图片处理失败"));
                return;
            }
            // The request and the adapter update are started back on the main thread once
            // compression is done.
            act.runOnUiThread(() -> {
                Map<String, List<File>> files = new HashMap<>();
                // If compression yields no files, the request is still sent, just without a
                // "files" entry.
                if (!ListUtil.isEmpty(uploadFile)) {
                    files.put("files", uploadFile);
                }
                mOkHttpHelper.uploadFile(mContext, L_Url.uploadFiles, files, new SpotsCallBack<L_ResultBean>(mContext) {
                    @Override
                    public void onSuccess(Response response, L_ResultBean bean) {
                        if (bean.urlList != null) {
                            // Server URLs are appended after the existing items in the order
                            // returned.
                            images.addAll(bean.urlList);
                            imageAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Response response, int code, Exception e) {

                    }
                });
            });
        }).start();
    }

    /**
     * 上传视频
     */
    private void uploadVideo(String path) {
        // A single file is sent under the key "file" (images use "files") to Url.uploadoneFile,
        // through OkHttpHelper.getInstance() instead of mOkHttpHelper.
        List<File> uploadFile = new ArrayList<>();
        uploadFile.add(new File(path));
        Map<String, List<File>> files = new HashMap<>();
        if (!ListUtil.isEmpty(uploadFile)) {
            files.put("file", uploadFile);
        }
        OkHttpHelper.getInstance().uploadFile(mContext, Url.uploadoneFile, files, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean bean) {
                if (bean.url != null) {
                    // Index 0 puts the video URL ahead of any images in the grid and in the saved
                    // "imgs" value.
                    images.add(0, bean.url);
                    imageAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    /**
     * 详情
     */
    private void getZzzrInfoById() {

        // Only the id is posted; the response's result object fills every field of the form.
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);

        mOkHttpHelper.post_json(getContext(), Url.getZzzrInfoById, params, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                ObjectBean bean = resultBean.result;
                etTitle.setText(bean.title);
                itype = bean.itype;
                if (itype != null) {
                    // Codes other than "1" and "2" leave tvItype's text unchanged, but itype still
                    // keeps the value and is sent back on save.
                    switch (itype) {
                        case "1":
                            tvItype.setText("转租");
                            break;
                        case "2":
                            tvItype.setText("转让");
                            break;
                    }
                }
                etMainBusiness.setText(bean.mainBusiness);
                etMianj.setText(bean.mianj);
                etUphone.setText(bean.uphone);
                 etUname.setText(bean.name);

                tvProvince.setText(bean.sprovince + bean.scity + bean.sregion);
                etDetail.setText(bean.saddress);
                etRemark.setText(bean.remarks);

                // These override the inherited defaults so a save without touching the map keeps
                // the record's region.
                sprovince = bean.sprovince;
                scity = bean.scity;
                sregion = bean.sregion;

                // lat and lng are replaced only when the record has them, otherwise the inherited
                // values are kept and later sent.
                if (bean.lat != null) {
                    lat = bean.lat;
                }
                if (bean.lng != null){
                    lng = bean.lng;
                }

                tvProvince.setText(bean.sprovince + bean.scity + bean.sregion);
                etDetail.setText(bean.saddress);

                // Appended to whatever is already in the list, and later joined into "imgs".
                images.addAll(bean.imgs);
                imageAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    /**
     * 发布
     */
    private void saveZzzrInfo() {

        // Checks run top to bottom; the first failure shows one toast and stops, so only one
        // problem is reported per tap.
        if (TextUtils.isEmpty(etTitle.getText())) {
            ToastUtil.show("请输入标题");
            return;
        }
        if (itype == null) {
            ToastUtil.show("请选择类型");
            return;
        }
        if (TextUtils.isEmpty(etMainBusiness.getText())) {
            ToastUtil.show("请输入主营");
            return;
        }
        if (TextUtils.isEmpty(etMianj.getText())) {
            ToastUtil.show("请输入面积");
            return;
        }
        if (TextUtils.isEmpty(etUname.getText())) {
            // The field's hint text is reused as the error message.
            ToastUtil.show(etUname.getHint().toString());
            return;
        }
        if (TextUtils.isEmpty(etUphone.getText())) {
            ToastUtil.show(etUphone.getHint().toString());
            return;
        }
        // Runs only after the empty check, so an empty phone gets the hint message and not the
        // format message.
        if (!PhoneAndPwdUtil.isPhone(etUphone.getText().toString())) {
            ToastUtil.show("手机号格式不正确");
            return;
        }
        // Only the province is checked; scity and sregion are sent as they are.
        if (sprovince == null) {
            ToastUtil.show("请选择所在地");
            return;
        }
        if (TextUtils.isEmpty(etDetail.getText())) {
            ToastUtil.show(etDetail.getHint().toString());
            return;
        }

        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        params.put("title", etTitle.getText().toString());
        params.put("itype", itype);
        params.put("mainBusiness", etMainBusiness.getText().toString());
        params.put("mianj", etMianj.getText().toString());
        params.put("uname", etUname.getText().toString());
        params.put("uphone", etUphone.getText().toString());

        params.put("sprovince", sprovince);
        params.put("scity", scity);
        params.put("sregion", sregion);
        // lng and lat come from the inherited fields, the loaded record or the map result,
        // whichever came last.
        params.put("lng", lng);
        params.put("lat", lat);
        params.put("saddress", etDetail.getText().toString());
        params.put("remarks", etRemark.getText().toString());
        // The image URLs, including a video URL if any, are passed through ListUtil.separateList
        // with "|" as separator.
        params.put("imgs", ListUtil.separateList(images, "|"));


        mOkHttpHelper.post_json(getContext(), Url.saveZzzrInfo, params, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {

                // This fragment's own onEvent also receives PUSHZZZZ and calls act.finish().
                EventBus.getDefault().post(new NormalEvent(NormalEvent.PUSHZZZZ));

                ToastUtil.show("成功");
                act.finishSelf();
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passing the result to EasyPermissions lets it call onPermissionsGranted/Denied and rerun
        // the @AfterPermissionGranted(1005) method once all are granted.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * 1005 must match the request code below so EasyPermissions calls this method again after the
     * user grants all three permissions.
     */
    @AfterPermissionGranted(1005)
    private void requiresPermission() {
        String[] permission = new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(mContext, permission)) {
            selectImage();
        } else {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(this, "使用此功能需要存储和照相机权限，是否请求权限？",
                    1005, permission);
        }
    }

    /**
     * 选择图片
     */
    public void selectImage() {
        PictureMimeType.ofImage();
        // The remaining slots: with 4 items already, up to 5 more can be picked; maxSelectNum gets
        // this number.
        int selectNum = 9 - images.size();
        boolean isVideo = false;
        // Scans the existing URLs; one video is enough to allow only images in the picker.
        for (int i = 0; i < images.size(); i++) {
            if (MediaFile.isVideoFileType(images.get(i))) {
                isVideo = true;
            }
        }
        int selectType;
        //已有视频时只能再选图片
        if (!isVideo) {
            selectType = PictureMimeType.ofAll();
        } else {
            selectType = PictureMimeType.ofImage();
        }
        // forResult(0) returns with request code 0 and RESULT_OK; the map picker also uses code 0
        // but returns result code 1, which is how onActivityResult tells them apart.
        PictureSelector.create(getActivity())
                .openGallery(selectType)
                .loadImageEngine(GlideEngine.createGlideEngine())
                .theme(R.style.picture_default_style)
                .maxSelectNum(selectNum)
                .maxVideoSelectNum(1)
                .videoMaxSecond(5 * 60)
                .imageSpanCount(3)
                .isCamera(true)
                .sizeMultiplier(0.5f)
                .compress(true)
                .hideBottomControls(true)
                .minimumCompressSize(100)
                .enableCrop(false)
                .freeStyleCropEnabled(true)
                .showCropFrame(true)
                .synOrAsy(true)
                .forResult(0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or map screen gives no data and is ignored.
        if (data == null) {
            return;
        }
        if (requestCode == 0) {
            if (resultCode == Activity.RESULT_OK) {
                imageList.clear();
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                // Only a selection of exactly one video goes down the video path; a larger
                // selection goes to uploadImage. The size is in MB: 8,388,608 bytes / 1024 / 1024
                // = 8.0, above 5, so it is compressed first.
                if (selectList.size() == 1 && MediaFile.isVideoFileType(selectList.get(0).getRealPath())) {   //视频
                    File file1 = new File(selectList.get(0).getRealPath());
                    long size = file1.length();
                    float fileSize = size / 1024f / 1024f;
                    if (fileSize > 5) {//超过5M进行压缩
                        videoCompress(selectList.get(0).getRealPath());
                    } else {
                        uploadVideo(selectList.get(0).getRealPath());
                    }
                } else {
                    for (int i = 0; i < selectList.size(); i++) {
                        // On API 29 and above the Q copy path is used; below that getPath is used,
                        // falling back to getRealPath when it is empty.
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
                    uploadImage(imageList);
                }
            } else if (resultCode == 1) {
                // Result code 1 comes from the map picker, reached through llProvince.
                SelectAddressBean bean = (SelectAddressBean) data.getSerializableExtra("address");
                sprovince = bean.getProvince();
                scity = bean.getCity();
                sregion = bean.getArea();
                etDetail.setText(bean.getAddress());
                lng = bean.getLng();
                lat = bean.getLat();


                // Repeated names are not shown twice: 北京市/北京市/朝阳区 takes the first branch and shows
                // "北京市朝阳区", and a city equal to the region shows province + city.
                if (sprovince.equals(scity)) {
                    if (sprovince.equals(sregion)) {
                        tvProvince.setText(sprovince);
                    } else {
                        tvProvince.setText(sprovince + sregion);
                    }
                } else {
                    if (sprovince.equals(sregion)) {
                        tvProvince.setText(sprovince + scity);
                    } else {
                        if (scity.equals(sregion)) {
                            tvProvince.setText(sprovince + scity);
                        } else {
                            tvProvince.setText(sprovince + scity + sregion);
                        }
                    }
                }
            }
        }
    }

    /**
     * 视频压缩
     *
     * @param path 视频路径
     */
    @SuppressLint("SimpleDateFormat")
    private void videoCompress(String path) {
        // The dialog stays up until onSuccess or onFail dismisses it; onProgress updates its text
        // meanwhile.
        mDialog.show();
        String videoName = "VID_" + new SimpleDateFormat("yyyyMMdd_HHmmss", StringUtils.getLocale(getContext())).format(new Date()) + ".mp4";
        // The file goes to the public Downloads directory named VID_ plus a yyyyMMdd_HHmmss time
        // stamp plus .mp4.
        String destPath = outputDir + File.separator + videoName;

        VideoCompress.compressVideo(mContext, path, destPath, new VideoCompress.CompressListener() {
            @Override
            public void onStart() {
                Log.e(">>>", "开始");
            }

            @Override
            public void onSuccess() {
                mDialog.dismiss();
                Log.e(">>>", "成功" + "大小" + StringUtils.getFileSize(destPath) + "路径：" + destPath);
                // The compressed file at destPath is uploaded; the original pick is not.
                uploadVideo(destPath);
            }

            @Override
            public void onFail() {
                Log.e(">>>", "失败");
                ToastUtil.show("视频处理失败，请重试！");
                mDialog.dismiss();
            }

            @Override
            public void onProgress(float percent) {
                Log.e(">>>", "压缩中" +percent);
                // The cast drops the fraction: 42.7 shows as "42%".
                mDialog.setMessage("视频处理中" + (int) percent + "%，请稍候...");
            }
        });
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        //拒绝
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new NormalDialog(mContext, "提示", "权限未开启，请在系统设置应用管理中开启存储和照相机权限", "去开启", "取消", true).setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                @Override
                public void OnLeftClick() {
                }

                @Override
                public void OnRightClick() {
                    Intent intent = new Intent();
                    // NEW_TASK lets startActivity work from mContext even when it is not an
                    // Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // On API 9 and up the app's details page in system settings is opened; the
                    // else-if branch covers only 8 and below.
                    if (android.os.Build.VERSION.SDK_INT >= 9) {
                        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                        intent.setData(Uri.fromParts("package", mContext.getPackageName(), null));
                    } else if (Build.VERSION.SDK_INT <= 8) {
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setClassName("com.android.settings", "com.android.setting.InstalledAppDetails");
                        intent.putExtra("com.android.settings.ApplicationPkgName", mContext.getPackageName());
                    }
                    mContext.startActivity(intent);
                }
            }).show();
        }

    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.inFinish:
                act.finishSelf();
                break;
            case R.id.llProvince:
                // Request code 0; the selected address comes back in onActivityResult with result
                // code 1.
                ActivitySwitcher.startFrgForResult(act, SelectMapAddressFra.class, 0);
                break;
            case R.id.btMineZzzz:
                ActivitySwitcher.startFragment(getActivity(), MineZzzzFra.class);
                break;
            case R.id.llItype:
                new SingleChooseDialogStringFra().setData("选择类型", iTypes, new SingleChooseDialogStringFra.OnItemClick() {
                    @Override
                    public void onItemClick(int position) {
                        // position 0 gives "1", position 1 gives "2"; iTypePosition is kept so
                        // reopening the dialog shows the current pick.
                        itype = position + 1 + "";
                        tvItype.setText(iTypes.get(position));
                        iTypePosition = position;
                    }
                }, iTypePosition
                ).show(getChildFragmentManager(), "");
                break;
            case R.id.tvPush:
                saveZzzrInfo();
                break;
        }
    }


    /**
     * Delivered on the main thread, so finishing the activity here is allowed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NormalEvent event) {
        switch (event.getEvent()) {
            case NormalEvent.PUSHZZZZ:
                act.finish();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Unregisters in onDestroy, matching the register call in initView, so a destroyed
        // fragment no longer gets PUSHZZZZ.
        EventBus.getDefault().unregister(this);
    }

    //导航左侧返回响应事件
    @Override
    public boolean onLeftClicked() {
        // Closes without asking only when every field, type, region part and image is empty;
        // initView prefills the region and etDetail, so the dialog appears unless those defaults
        // were empty.
        if (StringUtil.isEmpty(etTitle.getText().toString())
                && StringUtil.isEmpty(itype)
                && StringUtil.isEmpty(etMainBusiness.getText().toString())
                && StringUtil.isEmpty(etMianj.getText().toString())
                && StringUtil.isEmpty(etUname.getText().toString())
                && StringUtil.isEmpty(etUphone.getText().toString())
                && StringUtil.isEmpty(etDetail.getText().toString())
                && StringUtil.isEmpty(sprovince)
                && StringUtil.isEmpty(scity)
                && StringUtil.isEmpty(sregion)
                && StringUtil.isEmpty(etRemark.getText().toString())
                && images.size() == 0) {
            act.finishSelf();
        } else {
            new NormalDialog(mContext, "温馨提示", "退出编辑不保存，是否继续退出？", "继续编辑", "退出", false).setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                @Override
                public void OnLeftClick() {
                    // The left button closes the screen without saving; the right button's handler
                    // does nothing.
                    act.finishSelf();
                }

                @Override
                public void OnRightClick() {
                }
            }).show();
        }
        // True is returned on both branches, including while the dialog is still open.
        return true;
    }
}
