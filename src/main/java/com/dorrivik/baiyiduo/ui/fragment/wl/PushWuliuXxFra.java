/*
 * A form screen for creating or editing one freight-vehicle listing: vehicle type and length,
 * contact name and phone, plate number, location and up to nine photos or a video. When an "id"
 * argument is present, the current values are loaded from the server and the submit button becomes
 * an update. Otherwise the location is pre-filled from the account. Media flows from the
 * permission check, to PictureSelector, to onActivityResult, to optional compression (Luban for
 * images, VideoCompress for video), then to upload. The returned server URLs collect in images,
 * which the adapter shows and saveWlxxInfo submits. Request code 0 is shared by the gallery and
 * the map address picker; the two are told apart by resultCode.
 */
package com.dorrivik.baiyiduo.ui.fragment.wl;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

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
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

import top.zibin.luban.Luban;

//发布物流信息
public class PushWuliuXxFra extends TitleFragment implements View.OnClickListener, EasyPermissions.PermissionCallbacks, NaviLeftListener {

    Unbinder unbinder;
    @BindView(R.id.etUname)
    EditText etUname;
    @BindView(R.id.etUphone)
    EditText etUphone;
    @BindView(R.id.etPlateNo)
    EditText etPlateNo;
    @BindView(R.id.etAddress)
    EditText etAddress;
    @BindView(R.id.tvCartType)
    TextView tvCartType;
    @BindView(R.id.tvCartLength)
    TextView tvCartLength;
    @BindView(R.id.tvProvince)
    TextView tvProvince;
    @BindView(R.id.ryImage)
    RecyclerView ryImage;
    @BindView(R.id.llCartType)
    LinearLayout llCartType;
    @BindView(R.id.llCartLength)
    LinearLayout llCartLength;
    @BindView(R.id.llProvince)
    LinearLayout llProvince;
    @BindView(R.id.inFinish)
    ImageView inFinish;
    @BindView(R.id.btnPush)
    Button btnPush;
    @BindView(R.id.btMineWuliu)
    Button btMineWuliu;
    /**
     * Holds server URLs of media that has already been uploaded. This is the list the adapter
     * displays, selectImage counts against the limit of nine, and saveWlxxInfo joins into the
     * "imgs" field.
     */
    private List<String> images = new ArrayList<>();//选择的图片集合
    /**
     * Holds the local file paths from the latest gallery selection. It is cleared on each result
     * before it is refilled and passed to uploadImage.
     */
    private List<String> imageList = new ArrayList<>();//选择的图片集合
    private UpLoadImageAdapter imageAdapter;
    private List<String> cartTypes;//车辆类型列表
    /**
     * A value of -1 means nothing is chosen yet. Each position is passed to the choice dialog as
     * the preselected row, and cartLengthPosition is reset to -1 whenever the vehicle type
     * changes.
     */
    private int cartTypePosition=-1;//选择上一次的位置
    private int cartLengthPosition=-1;//选择上一次的位置
    private String scity;
    private String sregion;
    private String sprovince;
    private String saddress;
    private String id;
    private LoadingDialog mDialog;
    /**
     * Compressed videos are written to the public Downloads directory under a timestamped name
     * before they are uploaded.
     */
    private String outputDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_pushwuliuxx, container, false);
        StatusBarUtil.setColor(getActivity(), getActivity().getResources().getColor(R.color.space), 0);//初始化状态栏
        // Binding must come before initView, because initView sets listeners and text on the bound
        // views.
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    /**
     * Reads the optional "id" argument to choose between edit mode and new mode, sets up the media
     * grid and its add/delete callbacks, and wires every clickable view to onClick.
     */
    private void initView() {
        id = getArguments().getString("id");
        act.hindNaviBar();
        mDialog=new LoadingDialog(mContext);
        //车辆类型数据
        cartTypes=new ArrayList<>();
        cartTypes.add("面包");
        cartTypes.add("厢式");
        cartTypes.add("平板");
        cartTypes.add("高栏");
        // A three-column vertical grid, so each row holds three thumbnails.
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        ryImage.setLayoutManager(manager);
        imageAdapter = new UpLoadImageAdapter(getContext(), images, 9, 78);
        ryImage.setAdapter(imageAdapter);
        imageAdapter.setOnItemClickListener(new UpLoadImageAdapter.OnItemClickListener() {
            @Override
            public void OnDeleteClick(int position) {
                // The size check stops a stale delete position from throwing when the list has
                // already shrunk.
                if (images.size() > position) {
                    images.remove(position);
                }
                imageAdapter.notifyDataSetChanged();
            }

            @Override
            public void OnAddClick() {
                // Tapping the add tile does not open the gallery directly; it goes through the
                // permission check first.
                requiresPermission();
            }
        });

        inFinish.setOnClickListener(this);
        btMineWuliu.setOnClickListener(this);
        btnPush.setOnClickListener(this::onClick);
        llCartType.setOnClickListener(this::onClick);
        llCartLength.setOnClickListener(this::onClick);
        llProvince.setOnClickListener(this::onClick);
        // A non-null id means an existing listing is being edited, so its fields are fetched and
        // saving will send that id back.
        if (id!=null){//编辑已有信息
            btnPush.setText("修改");
            getWlxxInfoById();
        }else {//自动填充个人账户地址
            // For a new listing, the location is seeded from the province, city and district
            // values already held in the fragment.
            sprovince = province;
            scity = city;
            sregion = district;
            tvProvince.setText(sprovince + city + district);
            // Strips the region text from the stored account address so the street field does not
            // repeat it; for example, "ProvCityDist Road 5" with region "ProvCityDist" becomes "
            // Road 5".
            etAddress.setText(SharePrefUtil.getString(getContext(), "address", "").replaceAll(tvProvince.getText().toString(), ""));
        }

        // Returning true marks every editor action as handled, so the keyboard's enter/action key
        // does nothing in these four single-line fields.
        etUname.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent keyEvent) {//禁止回车符
                return true;
            }
        });

        etUphone.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent keyEvent) {//禁止回车符
                return true;
            }
        });

        etPlateNo.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent keyEvent) {//禁止回车符
                return true;
            }
        });

        etAddress.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent keyEvent) {//禁止回车符
                return true;
            }
        });
    }

    /**
     * 上传视频
     *
     * @param url 路径
     */
    private void uploadVideo(String url) {
        // The single file is sent under the key "file" to the one-file endpoint. This differs from
        // the "files" key and the multi-file endpoint used for images.
        List<File> files = new ArrayList<>();
        files.add(new File(url));
        Map<String, List<File>> map = new HashMap<>();
        if (!ListUtil.isEmpty(files)) {
            map.put("file", files);
        }
        OkHttpHelper.getInstance().uploadFile(mContext, Url.uploadoneFile, map, new SpotsCallBack<ResultBean>(mContext) {
                    @Override
                    public void onSuccess(Response response, ResultBean resultBean) {
                        if (resultBean.url != null) {
                            // A video URL is inserted at the front of the list, while image URLs
                            // are appended at the end.
                            images.add(0, resultBean.url);
                            imageAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Response response, int code, Exception e) {

                    }
                }
        );
    }

    /**
     * 上传图片
     *
     * @param imageList 路径
     */
    private void uploadImage(List<String> imageList) {
        List<String> path = new ArrayList<>();
        List<File> files = new ArrayList<>();
        // Copies the paths before the background thread starts, because onActivityResult clears
        // and refills imageList on the next selection.
        path.addAll(imageList);
        mDialog.show();
        // Image compression runs off the main thread. Only the UI-thread callbacks dismiss the
        // dialog and touch views or start the upload.
        new Thread(() -> {
            try {
                // Luban compresses on this thread, behind the loading dialog. If it throws, the user
                // is told and nothing is uploaded.
                files.addAll(Luban.with(mContext).load(path).get());
            } catch (IOException e) {
                e.printStackTrace();
                act.runOnUiThread(() -> {
                    mDialog.dismiss();
                    ToastUtil.show("图片处理失败");
                });
                // The early return skips the upload block when compression fails.
                return;
            }
            act.runOnUiThread(() -> {
                mDialog.dismiss();
                Map<String, List<File>> map = new HashMap<>();
                if (!ListUtil.isEmpty(files)) {
                    // If Luban returned no files, the map is left empty and the upload is still
                    // made with no file part.
                    map.put("files", files);
                }
                mOkHttpHelper.uploadFile(mContext, L_Url.uploadFiles, map, new SpotsCallBack<L_ResultBean>(mContext) {
                            @Override
                            public void onSuccess(Response response, L_ResultBean bean) {
                                // The server returns one URL per uploaded file; these URLs are
                                // appended after any media already in the list.
                                if (bean.urlList != null) {
                                    images.addAll(bean.urlList);
                                    imageAdapter.notifyDataSetChanged();
                                }
                            }

                            @Override
                            public void onError(Response response, int code, Exception e) {

                            }
                        }
                );
            });
        }).start();
    }

    /**
     * Fills the form from the stored listing in edit mode. The location fields are copied into
     * sprovince, scity and sregion so that saving resends them unless the user picks a new
     * address.
     */
    private void getWlxxInfoById() {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        mOkHttpHelper.post_json(getContext(), Url.getWlxxInfoById, map, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                ObjectBean objbean = resultBean.result;
                tvCartType.setText(objbean.cartType);
                tvCartLength.setText(objbean.cartLength);
                etUphone.setText(objbean.uphone);
                etUname.setText(objbean.uname);
                etPlateNo.setText(objbean.plateNo);
                sprovince = objbean.sprovince;
                scity = objbean.scity;
                sregion = objbean.sregion;
                // Coordinates are only replaced when the server has them; otherwise the fragment's
                // existing lat/lng values are kept and submitted.
                if (objbean.lat != null) {
                    lat = objbean.lat;
                }
                if (objbean.lng != null) {
                    lng = objbean.lng;
                }
                tvProvince.setText(objbean.sprovince + objbean.scity + objbean.sregion);
                etAddress.setText(objbean.saddress);
                // The stored media URLs are appended to the same list that new uploads add to, so
                // edits keep the existing images.
                images.addAll(objbean.imgs);
                imageAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    /**
     * 保存物流信息
     */
    private void saveWlxxInfo() {
        // Checks run in on-screen order, and the first failure shows a toast and aborts. The plate
        // check can safely read charAt(0) because the empty-plate check comes before it.
        if (TextUtils.isEmpty(tvCartType.getText())) {
            ToastUtil.show("请选择车辆类型");
            return;
        }

        if (TextUtils.isEmpty(tvCartLength.getText())) {
            ToastUtil.show("请选择车辆长度");
            return;
        }
        if (TextUtils.isEmpty(etUname.getText())) {
            ToastUtil.show(etUname.getHint().toString());
            return;
        }
        if (TextUtils.isEmpty(etUphone.getText())) {
            ToastUtil.show(etUphone.getHint().toString());
            return;
        }
        if (!PhoneAndPwdUtil.isPhone(etUphone.getText().toString())) {
            ToastUtil.show("手机号格式不正确");
            return;
        }
        if (TextUtils.isEmpty(etPlateNo.getText())) {
            ToastUtil.show(etPlateNo.getHint().toString());
            return;
        }
        String provinceAbbr="京津沪渝冀豫云辽黑湘皖鲁新苏浙赣鄂桂甘晋蒙陕吉闽贵粤青藏川宁琼使领";//省份简称
        // Only the first character of the plate is checked: it must be one of the characters in
        // provinceAbbr.
        if(!provinceAbbr.contains(String.valueOf(etPlateNo.getText().toString().charAt(0)))){
            ToastUtil.show("车牌号格式不正确");
            return;
        }
        // A location counts as chosen once sprovince is set, either from the account defaults, the
        // loaded listing, or the map picker.
        if (sprovince == null) {
            ToastUtil.show("请选择所在地");
            return;
        }

        // At least one uploaded image or video URL is required before anything is sent.
        if (ListUtil.isEmpty(images)){
            ToastUtil.show("请上传图片或视频");
            return;
        }

        Map<String, Object> map = new HashMap<>();
        // For a new listing the id is null, which the same save endpoint receives for creation; in
        // edit mode it carries the listing being updated.
        map.put("id", id);
        map.put("cartType", tvCartType.getText().toString());
        map.put("cartLength",tvCartLength.getText().toString());
        map.put("uname", etUname.getText().toString());
        map.put("uphone", etUphone.getText().toString());
        map.put("plateNo", etPlateNo.getText().toString());
        map.put("sprovince", sprovince);
        map.put("scity", scity);
        map.put("sregion", sregion);
        map.put("lng", lng);
        map.put("lat", lat);
        map.put("saddress", etAddress.getText().toString());
        // Media URLs are sent as one string joined by "|", for example "u1|u2|u3".
        map.put("imgs", ListUtil.separateList(images, "|"));
        mOkHttpHelper.post_json(getContext(), Url.saveWlxxInfo, map, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                ToastUtil.show("成功");
                // The screen closes only after a successful save. Errors leave the form as it is.
                act.finishSelf();
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    /**
     * 视频压缩
     *
     * @param path
     */
    private void videoCompress(String path) {
        // The loading dialog stays up for the whole compression; onSuccess and onFail dismiss it,
        // and onProgress rewrites its message.
        mDialog.show();
        //压缩后文件名字
        String outputName = "VID_" + new SimpleDateFormat("yyyyMMdd_HHmmss",
                StringUtils.getLocale(getContext())).format(new Date()) + ".mp4";
        // The timestamp is second-precision, for example VID_20240101_120000.mp4, so the name
        // changes with each second.
        String outputPath = outputDir + File.separator + outputName;
        VideoCompress.compressVideo(mContext, path, outputPath, new VideoCompress.CompressListener() {
            @Override
            public void onStart() {
                Log.e(">>>", "开始");
            }

            @Override
            public void onSuccess() {
                mDialog.dismiss();
                Log.e(">>>", "成功大小" + StringUtils.getFileSize(outputPath) + "路径：" + outputPath);
                // Only the compressed copy is uploaded; the original file is not touched.
                uploadVideo(outputPath);
            }

            @Override
            public void onFail() {
                Log.e(">>>", "失败");
                ToastUtil.show("视频处理失败，请重试！");
                mDialog.dismiss();
            }

            @Override
            public void onProgress(float percent) {
                Log.e(">>>", "压缩中" + percent);
                // The percent is truncated for display, so 42.7 shows as "42%".
                mDialog.setMessage("视频处理中" + (int) percent + "%，请稍候...");
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the system result to EasyPermissions, which then calls the granted/denied
        // callbacks and the @AfterPermissionGranted method.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * After all requested permissions are granted for request 1005, EasyPermissions calls this
     * method again, so the gallery opens without a second tap and onPermissionsGranted can stay
     * empty.
     */
    @AfterPermissionGranted(1005)
    private void requiresPermission() {
        String[] perms = {"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE"};
        // Camera and storage access are both needed because the picker offers a camera entry and
        // reads local files.
        if (EasyPermissions.hasPermissions(mContext, perms)) {
            selectImage();
        } else {
            EasyPermissions.requestPermissions(this, "使用此功能需要存储和照相机权限，是否请求权限？",
                    1005, perms);
        }
    }

    /**
     * Opens the gallery for the remaining slots. Video is offered only when no video is among the
     * uploaded items, and PictureSelector delivers the result to onActivityResult with request
     * code 0.
     */
    public void selectImage() {
        // 单独图片
        int chooseMode = PictureMimeType.ofImage();

        // The remaining capacity out of nine; for example, with 3 uploaded items the picker allows
        // 6 more.
        int selectMax = 9 - images.size();
        boolean isHaveVideo = false;
        // Checks each item's URL by file type. A single video found anywhere restricts the next
        // selection to images only.
        for (int i = 0; i < images.size(); i++) {
            if (MediaFile.isVideoFileType(images.get(i))) {
                isHaveVideo = true;
            }
        }
        if (!isHaveVideo) {
            chooseMode = PictureMimeType.ofAll();
        }
        // At most one video per pick and up to 300 seconds. Images under 100 KB skip the picker's
        // own compression, and cropping is off.
        PictureSelector.create(getActivity())
                .openGallery(chooseMode)
                .loadImageEngine(GlideEngine.createGlideEngine())
                .theme(R.style.picture_default_style)
                .maxSelectNum(selectMax)
                .maxVideoSelectNum(1)
                .videoMaxSecond(300)
                .imageSpanCount(3)
                .isCamera(true)
                .sizeMultiplier(0.5f)
                .compress(true)
                .hideBottomControls(true)
                .minimumCompressSize(100)//小于100kb的图片不压缩
                .enableCrop(false)
                .freeStyleCropEnabled(true)
                .showCropFrame(true)
                .synOrAsy(true)
                .forResult(0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or address screen that returns no Intent is ignored here.
        if (data == null) {
            return;
        }
        // Request code 0 covers both the gallery and the map picker: RESULT_OK means media was
        // chosen, and resultCode 1 means an address came back.
        if (requestCode == 0) {
            if (resultCode == Activity.RESULT_OK) {//图片视频
                imageList.clear();
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                // Only a lone video takes the video path. Any other selection, including several
                // items, is handled as images.
                if (selectList.size() == 1 && MediaFile.isVideoFileType(selectList.get(0).getRealPath())) {
                    // Converts bytes to megabytes; for example, 8,388,608 bytes is 8.0 MB and gets
                    // compressed, while a 4 MB clip is uploaded as it is.
                    if (new File(selectList.get(0).getRealPath()).length() / 1024f / 1024f > 5) {//大于5M才压缩
                        videoCompress(selectList.get(0).getRealPath());
                    } else {
                        uploadVideo(selectList.get(0).getRealPath());
                    }
                } else {
                    for (int i = 0; i < selectList.size(); i++) {
                        // Above API 28 the picker's sandbox-copied path is used. Below that, path
                        // is used when present, with realPath as the fallback.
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
            } else if (resultCode == 1) {//使用地址
                // Every location field and the coordinates are replaced together, so the submitted
                // location always comes from one address pick.
                SelectAddressBean addressBean = (SelectAddressBean) data.getSerializableExtra("address");
                sprovince = addressBean.getProvince();
                scity = addressBean.getCity();
                sregion = addressBean.getArea();
                saddress = addressBean.getAddress();

                etAddress.setText(saddress);
                lng = addressBean.getLng();
                lat = addressBean.getLat();
                // Builds the region label without repeated names. For example, province "A", city
                // "A" and district "B" shows "AB"; if city and district are equal, only province
                // plus city is shown.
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

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Nothing happens on an ordinary denial. Only when a permission is permanently denied is
        // the user offered a shortcut to the app's settings page.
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
                    // On API 9 and higher, the standard application-details settings action is
                    // opened for this package.
                    if (Build.VERSION.SDK_INT >= 9) {
                        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                        intent.setData(Uri.fromParts("package", mContext.
                                getPackageName(), null));
                    } else if (Build.VERSION.SDK_INT <= 8) {
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setClassName("com.android.settings", "com.android.setting.InstalledAppDetails");
                        intent.putExtra("com.android.settings.ApplicationPkgName",
                                mContext.getPackageName());
                    }
                    mContext.startActivity(intent);
                }
            });
            normalDialog.show();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnPush://保存
                saveWlxxInfo();
                break;
            case R.id.llCartType://选择车辆类型
                new SingleChooseDialogStringFra().setData("选择车辆类型", cartTypes, new SingleChooseDialogStringFra.OnItemClick() {
                    @Override
                    public void onItemClick(int position) {
                        // Picking the same type again does nothing. A new type clears the length,
                        // because each type has its own list of lengths.
                        if (cartTypePosition!=position) {
                            cartTypePosition = position;
                            tvCartType.setText(cartTypes.get(position));
                            tvCartLength.setText("");
                            cartLengthPosition = -1;
                        }
                    }
                }, cartTypePosition).show(getChildFragmentManager(), "");
                break;
            case R.id.llCartLength://选择车辆长度
                // Lengths depend on the chosen type, so the length dialog cannot open before a
                // type is set.
                if (TextUtils.isEmpty(tvCartType.getText())){
                    ToastUtil.show("请先选择车辆类型");
                    return;
                }
                final List<String> cartLengths = new ArrayList<>();//车辆长度列表
                // Maps each of the four type labels from initView to its string-array resource of
                // lengths. The labels must match those strings exactly, or the list stays empty.
                switch (tvCartType.getText().toString()) {
                    case "面包":
                        cartLengths.addAll(Arrays.asList(getResources().getStringArray(R.array.cartLength_Mb)));
                        break;
                    case "厢式":
                        cartLengths.addAll(Arrays.asList(getResources().getStringArray(R.array.cartLength_Xs)));
                        break;
                    case "平板":
                        cartLengths.addAll(Arrays.asList(getResources().getStringArray(R.array.cartLength_Pb)));
                        break;
                    case "高栏":
                        cartLengths.addAll(Arrays.asList(getResources().getStringArray(R.array.cartLength_Gl)));
                        break;
                }
                new SingleChooseDialogStringFra().setData("选择车辆长度", cartLengths, new SingleChooseDialogStringFra.OnItemClick() {
                    @Override
                    public void onItemClick(int position) {
                        cartLengthPosition=position;
                        tvCartLength.setText(cartLengths.get(position));
                    }
                }, cartLengthPosition).show(getChildFragmentManager(), "");
                break;
            case R.id.llProvince://选择所在地址
                // Starts the map address picker with request code 0. Its result comes back through
                // onActivityResult with resultCode 1.
                ActivitySwitcher.startFrgForResult(act, SelectMapAddressFra.class, 0);
                break;
            case R.id.btMineWuliu://我的物流信息
                ActivitySwitcher.startFragment(getActivity(), MineWuliuFra.class);
                break;
            case R.id.inFinish://返回
                act.finishSelf();
                break;
        }
    }

    @Override
    public boolean onLeftClicked() {
        // Closes at once only when every field, the location parts and the media list are all
        // empty. Any entered data triggers a confirmation dialog first.
        if (StringUtil.isEmpty(tvCartType.getText().toString())&&StringUtil.isEmpty(tvCartLength.getText().toString())&&
                StringUtil.isEmpty(etUname.getText().toString())&&StringUtil.isEmpty(etUphone.getText().toString())&&
                StringUtil.isEmpty(etPlateNo.getText().toString())&&StringUtil.isEmpty(sprovince)&&StringUtil.isEmpty(scity)&&
                StringUtil.isEmpty(sregion)&&StringUtil.isEmpty(etAddress.getText().toString())&&images.size()==0){
            act.finishSelf();
        }else {
            NormalDialog normalDialog = new NormalDialog(mContext, "温馨提示", "退出编辑不保存，是否继续退出？", "继续编辑", "退出", false);
            normalDialog.setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                @Override
                public void OnLeftClick() {
                    // The dialog's left callback closes the screen without saving; the right
                    // callback only dismisses the dialog.
                    act.finishSelf();
                }

                @Override
                public void OnRightClick() {

                }
            });
            normalDialog.show();
        }
        // Returning true marks the back navigation as handled here, whichever branch ran.
        return true;
    }
}
