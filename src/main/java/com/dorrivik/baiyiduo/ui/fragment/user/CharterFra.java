/*
 * Runs the company verification screen. On creation it fires two requests: one loads a poster
 * image, and one loads the user's profile. The profile decides whether to block the user with a
 * dialog or which of three status panels to show. The user picks one image per tap after
 * PermissionGen grants request 1007. The image is compressed with Luban on a worker thread, then
 * uploaded from the UI thread. An uploaded business licence URL is sent to a scan endpoint whose
 * reply sets isOk, enterName and name. Submit posts those values with businessImg, faImg, uname
 * and uphone, all held in fields filled by the earlier callbacks.
 */
package com.dorrivik.baiyiduo.ui.fragment.user;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cc.shinichi.library.ImagePreview;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.L_ResultBean;
import com.dorrivik.baiyiduo.utils.DownloadUtil;
import com.dorrivik.baiyiduo.utils.GlideEngine;
import com.dorrivik.baselibrary.biz.ActivitySwitcher;
import com.dorrivik.baselibrary.fragment.TitleFragment;
import com.dorrivik.baselibrary.http.BaseCallback;
import com.dorrivik.baselibrary.http.L_Url;
import com.dorrivik.baselibrary.http.SpotsCallBack;
import com.dorrivik.baselibrary.utils.AppUtils;
import com.dorrivik.baselibrary.utils.ListUtil;
import com.dorrivik.baselibrary.utils.SharePrefUtil;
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

import okhttp3.Request;
import okhttp3.Response;

import top.zibin.luban.Luban;

/**
 * Description: 企业认证
 */
public class CharterFra extends TitleFragment implements View.OnClickListener {
    /**
     * Upload panel; shown when isEnter is empty or after tvChongxin is tapped, with the other two
     * status panels hidden.
     */
    @BindView(R.id.llWeirenzheng)
    LinearLayout llWeirenzheng;
    @BindView(R.id.llLookShili)
    LinearLayout llLookShili;
    @BindView(R.id.llShanchuan)
    LinearLayout llShanchuan;
    @BindView(R.id.imZhizhao)
    ImageView imZhizhao;
    @BindView(R.id.llFarenShangchuan)
    LinearLayout llFarenShangchuan;
    @BindView(R.id.imFaren)
    ImageView imFaren;
    @BindView(R.id.tvSubmit)
    TextView tvSubmit;
    /**
     * Holds the second upload; visible only when the scanned owner name differs from the text in
     * tvName.
     */
    @BindView(R.id.llFaren)
    LinearLayout llFaren;
    @BindView(R.id.llPriview)
    LinearLayout llPriview;
    @BindView(R.id.llLookFaren)
    LinearLayout llLookFaren;
    @BindView(R.id.tvDownload)
    TextView tvDownload;
    @BindView(R.id.imHaibao)
    ImageView imHaibao;
    /**
     * Binding returned by ButterKnife.bind in onCreateView.
     */
    Unbinder unbinder;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvPhone)
    TextView tvPhone;
    @BindView(R.id.tvQiyeName)
    TextView tvQiyeName;
    @BindView(R.id.llUserInfo)
    LinearLayout llUserInfo;
    @BindView(R.id.tvHint)
    TextView tvHint;
    @BindView(R.id.tvYuanyin)
    TextView tvYuanyin;
    /**
     * Shown when isEnter is "3"; tvYuanyin inside it carries the reason text when the server sends
     * one.
     */
    @BindView(R.id.llRenzhengShibai)
    LinearLayout llRenzhengShibai;
    @BindView(R.id.tvChongxin)
    TextView tvChongxin;
    /**
     * Shown when isEnter is "2"; hides both other panels.
     */
    @BindView(R.id.llYirenzheng)
    LinearLayout llYirenzheng;
    /**
     * Company name from the latest successful scan; sent as enterName on submit.
     */
    private String enterName;
    /**
     * URL of the uploaded licence image; it is the image sent to scannerBusinessImg.
     */
    private String businessImg;
    /**
     * URL of the second uploaded image; null until uploadImage succeeds with imageType "1".
     */
    private String faImg;
    /**
     * Scan result flag; it starts at "0", so submit stops at the isOk check until a scan reply
     * replaces it.
     */
    private String isOk="0";
    /**
     * Filled from the profile's realName and uphone in getUserInfo and posted by applyEnterInfo.
     */
    private String uname;
    private String uphone;
    private List<LocalMedia> selectList = new ArrayList<>();
    private String imageType;//0营业执照1法人
    /**
     * Owner name returned by the scan; submit compares it with tvName to decide if faImg is
     * required.
     */
    private String name;
    private String state;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are bound before initView because initView and the request callbacks use the bound
        // fields.
        rootView = inflater.inflate(R.layout.fra_charter, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    @Override
    public String getTitleName() {
        return "企业认证";
    }

    private void initView() {
        // Both requests run at once, and this code sets no order between their callbacks.
        getSetTuiInfo();
        getUserInfo();

        llLookShili.setOnClickListener(this);
        llShanchuan.setOnClickListener(this);
        llFarenShangchuan.setOnClickListener(this);
        tvSubmit.setOnClickListener(this);
        llPriview.setOnClickListener(this);
        tvDownload.setOnClickListener(this);
        tvChongxin.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Returns to the upload panel; earlier businessImg, faImg and isOk values stay in the
            // fields.
            case R.id.tvChongxin:
                llYirenzheng.setVisibility(View.GONE);
                llRenzhengShibai.setVisibility(View.GONE);
                llWeirenzheng.setVisibility(View.VISIBLE);
                break;
            case R.id.llLookShili://查看实例
                // Builds an image path from the package name and the ic_add_pic resource id so the
                // preview library can show a bundled image.
                ImagePreview.getInstance()
                        .setContext(getContext())
                        .setIndex(0)
                        .setImage(getString(R.string.glide_plus_icon_string) + AppUtils.getPackageInfo(mContext).packageName + "/mipmap/" + R.mipmap.ic_add_pic)
                        .start();
                break;
            case R.id.llShanchuan://上传营业执照
                // imageType must be set before the request because onActivityResult reads it later
                // to choose the upload method; both buttons share request code 1007, so they reach
                // the same pmsSuccess.
                imageType = "0";
                PermissionGen.with(this)
                        .addRequestCode(1007) // 跳转到上传文件
                        .permissions(
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.CAMERA)
                        .request();
                break;
            case R.id.llFarenShangchuan://上传法人授权书
                imageType = "1";
                PermissionGen.with(this)
                        .addRequestCode(1007) // 跳转到上传文件
                        .permissions(
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.CAMERA)
                        .request();
                break;
            case R.id.tvSubmit://提交申请
                // There is no return here, so with no upload the flow also reaches the isOk check,
                // which still holds its initial "0" and stops there.
                if (StringUtil.isEmpty(businessImg)) {
                    ToastUtil.show("请上传营业执照");
                }
                if (isOk.equals("0")) {
                    ToastUtil.show("请上传正确的营业执照");
                    return;
                }
                // Reaching here means isOk is not "0". Submit proceeds when tvName equals the
                // scanned name or faImg is set; e.g. tvName "A" and scanned "A" submits with faImg
                // null.
                if (isOk.equals("0") || (tvName.getText().toString().equals(name) || !StringUtil.isEmpty(faImg))) {
                    applyEnterInfo();
                } else {
                    ToastUtil.show("请上传法人授权书");
                    return;
                }

                break;
            case R.id.llPriview:
            case R.id.tvDownload:
                // Type "0" is passed to DownLoadShiliFra in its bundle.
                Bundle bundle = new Bundle();
                bundle.putString("type","0");
                ActivitySwitcher.startFragment(getActivity(), DownLoadShiliFra.class, bundle);
                break;
        }
    }

    /**
     * 申请入驻
     */
    private void applyEnterInfo() {
        // Uses the inherited userId, while getUserInfo reads uid from SharePrefUtil; faImg may be
        // null when the names matched.
        Map<String, Object> params = new HashMap<>();
        params.put("uid", userId);
        params.put("uname", uname);
        params.put("uphone", uphone);
        params.put("businessImg", businessImg);
        params.put("enterName", enterName);
        params.put("faImg", faImg);
        // On success the server message is toasted and the host closes; onError is empty, so a
        // failed post leaves the screen as it was.
        mOkHttpHelper.post_json(getContext(), L_Url.applyEnterInfo, params, new SpotsCallBack<L_ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, L_ResultBean onlyBean) {
                ToastUtil.show(onlyBean.msg);
                act.finishSelf();
            }

            @Override
            public void onError(Response response, int errCode, Exception e) {
            }
        });
    }

    /**
     * 获取用户信息
     */
    private void getUserInfo() {
        Map<String, Object> params = new HashMap<>();
        // Reads uid from shared preferences with null as the default.
        params.put("uid", SharePrefUtil.getString(getContext(), "uid", null));
        mOkHttpHelper.post_json(getContext(), L_Url.getUserInfo, params, new BaseCallback<L_ResultBean>() {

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
            public void onSuccess(Response response, L_ResultBean resultBean) {
                // An empty isReal shows a dialog and returns, so no panel or user info is shown.
                // The right button opens ShiMingFra with a "state" extra and finishes the
                // activity; the left button closes the host.
                if (StringUtil.isEmpty(resultBean.result.isReal)) {
                    new NormalDialog(mContext, "温馨提示", "请先进行实名认证", "去认证", "取消", false)
                            .setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                                @Override
                                public void OnRightClick() {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("state", "未认证");
                                    ActivitySwitcher.startFragment(getActivity(), ShiMingFra.class, bundle);
                                    act.finish();
                                }

                                @Override
                                public void OnLeftClick() {
                                    act.finishSelf();
                                }
                            })
                            .show();
                    return;
                }
                // Only isReal "2" passes; any other non-empty value gets the same dialog and early
                // return as the empty case.
                if (!resultBean.result.isReal.equals("2")) {
                    new NormalDialog(mContext, "温馨提示", "请先进行实名认证", "去认证", "取消", false)
                            .setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                                @Override
                                public void OnRightClick() {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("state", "未认证");
                                    ActivitySwitcher.startFragment(getActivity(), ShiMingFra.class, bundle);
                                    act.finish();
                                }

                                @Override
                                public void OnLeftClick() {
                                    act.finishSelf();
                                }
                            })
                            .show();
                    return;
                }
                llUserInfo.setVisibility(View.VISIBLE);
                // uname and uphone are kept for applyEnterInfo, so submitting before this callback
                // sends nulls.
                uname = resultBean.result.realName;
                uphone = resultBean.result.uphone;
                tvName.setText(resultBean.result.realName);
                tvPhone.setText("手机号：" + resultBean.result.uphone);
                tvQiyeName.setText(resultBean.result.enterName);
                // tvYuanyin is set only when enterJuInfo is non-empty; otherwise it keeps its
                // layout text.
                if (!StringUtil.isEmpty(resultBean.result.enterJuInfo)) {
                    tvYuanyin.setText("原因：" + resultBean.result.enterJuInfo);
                }
                // The button is re-enabled before the switch, so only isEnter "1" leaves it
                // disabled.
                tvSubmit.setEnabled(true);
                if (StringUtil.isEmpty(resultBean.result.isEnter)) {
                    llYirenzheng.setVisibility(View.GONE);
                    llRenzhengShibai.setVisibility(View.GONE);
                    llWeirenzheng.setVisibility(View.VISIBLE);
                } else {
                    // "1" changes only the button and leaves panel visibility as the layout set
                    // it. "2" and "3" each show one panel, and any other value changes nothing
                    // further.
                    switch (resultBean.result.isEnter) {
                        case "1":
                            ToastUtil.show("审核中");
                            tvSubmit.setText("审核中");
                            tvSubmit.setEnabled(false);
                            break;
                        case "2":
                            llYirenzheng.setVisibility(View.VISIBLE);
                            llWeirenzheng.setVisibility(View.GONE);
                            llRenzhengShibai.setVisibility(View.GONE);
                            break;
                        case "3":
                            llYirenzheng.setVisibility(View.GONE);
                            llWeirenzheng.setVisibility(View.GONE);
                            llRenzhengShibai.setVisibility(View.VISIBLE);
                            break;
                    }
                }
            }

            @Override
            public void onError(Response response, int errCode, Exception e) {
            }
        });
    }

    /**
     * 验证营业执照
     *
     * @param img
     */
    private void scannerBusinessImg(String img) {
        // img is the URL returned by uploadBusinessFile, not a local path.
        Map<String, Object> params = new HashMap<>();
        params.put("uid", userId);
        params.put("img", img);
        mOkHttpHelper.post_json(getContext(), L_Url.scannerBusinessImg, params, new BaseCallback<L_ResultBean>() {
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
            public void onSuccess(Response response, L_ResultBean resultBean) {
                // isOk is copied before branching, so submit sees the new flag whether the scan
                // passed or not.
                isOk = resultBean.result.isOk;
                if (resultBean.result.isOk.equals("1")) {
                    // Compares with whatever tvName shows now, which getUserInfo sets to realName
                    // once its reply has arrived.
                    if (tvName.getText().toString().equals(resultBean.result.uname)) {
                        llFaren.setVisibility(View.GONE);
                        tvHint.setVisibility(View.GONE);
                    } else {
                        tvHint.setVisibility(View.VISIBLE);
                        llFaren.setVisibility(View.VISIBLE);
                    }
                    // enterName and name change only on "1"; a failed scan keeps values from an
                    // earlier successful scan.
                    enterName = resultBean.result.enterName;
                    name = resultBean.result.uname;
                } else {
                    ToastUtil.show("请上传正确的营业执照");
                    llFaren.setVisibility(View.GONE);
                    tvHint.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Response response, int errCode, Exception e) {
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // CHOOSE_REQUEST matches the forResult call in pmsSuccess.
        if (requestCode == PictureConfig.CHOOSE_REQUEST && resultCode == Activity.RESULT_OK) {
            ArrayList<String> pathList = new ArrayList<>();
            selectList = PictureSelector.obtainMultipleResult(data);
            for (int i = 0; i < selectList.size(); i++) {
                // Above API 28 the Android Q copy path is used; at 28 or below, getPath is used,
                // falling back to getRealPath when it is empty.
                if (Build.VERSION.SDK_INT > 28) {
                    pathList.add(selectList.get(i).getAndroidQToPath());
                } else {
                    if (StringUtil.isEmpty(selectList.get(i).getPath())) {
                        pathList.add(selectList.get(i).getRealPath());
                    } else {
                        pathList.add(selectList.get(i).getPath());
                    }
                }
            }

            // Only the first path is checked for existence, which covers the single image that
            // maxSelectNum(1) allows.
            if (!pathList.isEmpty()) {
                File file = new File(pathList.get(0));
                if (file.exists()) {
                    // "0" sends the list to the licence endpoint; any other imageType goes to
                    // uploadImage.
                    if (imageType.equals("0")) {
                        uploadBusinessFile(pathList);
                    } else {
                        uploadImage(pathList);
                    }
                }
            }
        }
        // Checked apart from requestCode, so any result with code 103 shows the camera toast.
        if (resultCode == 103) {
            ToastUtil.show("请检查相机权限~");
        }
    }

    //上传营业执照
    private void uploadBusinessFile(ArrayList<String> pathList) {
        // srcFileLists is a copy of pathList, so the worker thread reads its own list.
        List<String> srcFileLists = new ArrayList<>();//存放压缩前路径
        List<File> outFileLists = new ArrayList<>();//存放压缩后文件
        srcFileLists.addAll(pathList);
        //先压缩图片再上传
        new Thread(() -> {
            try {
                // Luban's get() compresses synchronously on the calling thread. If it throws, the
                // user is told and no request is sent.
                outFileLists.addAll(Luban.with(mContext).load(srcFileLists).get());//压缩
            } catch (IOException e) {
                e.printStackTrace();
                act.runOnUiThread(() -> {
                    ToastUtil.show("图片处理失败，请重试");
                });
                return;
            }
            // The upload starts on the UI thread after compression; its callback writes fields and
            // loads images into views.
            act.runOnUiThread(() -> {
                Map<String, List<File>> fileLists = new HashMap<>();
                // If compression returned nothing, the map stays empty and the request still goes
                // out without a "files" entry.
                if (!ListUtil.isEmpty(outFileLists)) {
                    fileLists.put("files", outFileLists);
                }
                mOkHttpHelper.uploadFile(mContext, L_Url.uploadBusinessFile, fileLists, new SpotsCallBack<L_ResultBean>(mContext) {
                    @Override
                    public void onSuccess(Response response, L_ResultBean resultBean) {
                        // The first returned URL is stored, displayed and then scanned, so submit
                        // depends on the scan reply that follows this upload.
                        businessImg = resultBean.urlList.get(0);
                        Glide.with(getActivity()).load(resultBean.urlList.get(0)).apply(new RequestOptions().dontAnimate().error(R.mipmap.ic_default).placeholder(R.mipmap.ic_default)).into(imZhizhao);
                        scannerBusinessImg(resultBean.urlList.get(0));
                    }

                    @Override
                    public void onError(Response response, int errCode, Exception e) {
                    }
                });
            });
        }).start();
    }

    //上传法人授权书
    private void uploadImage(ArrayList<String> pathList) {
        List<String> srcFileLists = new ArrayList<>();//存放压缩前路径
        List<File> outFileLists = new ArrayList<>();//存放压缩后文件
        srcFileLists.addAll(pathList);
        //先压缩图片再上传
        new Thread(() -> {
            try {
                // Same compress-then-upload flow as uploadBusinessFile, but posts to uploadFiles.
                outFileLists.addAll(Luban.with(mContext).load(srcFileLists).get());//压缩
            } catch (IOException e) {
                e.printStackTrace();
                act.runOnUiThread(() -> {
                    ToastUtil.show("图片处理失败，请重试");
                });
                return;
            }
            act.runOnUiThread(() -> {
                Map<String, List<File>> fileLists = new HashMap<>();
                if (!ListUtil.isEmpty(outFileLists)) {
                    fileLists.put("files", outFileLists);
                }
                mOkHttpHelper.uploadFile(mContext, L_Url.uploadFiles, fileLists, new SpotsCallBack<L_ResultBean>(mContext) {
                    @Override
                    public void onSuccess(Response response, L_ResultBean resultBean) {
                        // imageType is read when the reply arrives, not when the upload started.
                        switch (imageType) {
                            //营业执照
                            case "0":
                                businessImg = resultBean.urlList.get(0);
                                Glide.with(getActivity()).load(resultBean.urlList.get(0)).apply(new RequestOptions().dontAnimate().error(R.mipmap.ic_default).placeholder(R.mipmap.ic_default)).into(imZhizhao);
                                scannerBusinessImg(resultBean.urlList.get(0));
                                break;
                            //法人
                            case "1":
                                Glide.with(getActivity()).load(resultBean.urlList.get(0)).apply(new RequestOptions().dontAnimate().error(R.mipmap.ic_default).placeholder(R.mipmap.ic_default)).into(imFaren);
                                // Setting faImg lets submit pass even when tvName and the scanned
                                // name differ.
                                faImg = resultBean.urlList.get(0);
                                break;
                        }
                    }

                    @Override
                    public void onError(Response response, int errCode, Exception e) {
                    }
                });
            });
        }).start();
    }

    /**
     * PermissionGen calls this when request 1007 is granted, via the forwarding in
     * onRequestPermissionsResult.
     */
    @PermissionSuccess(requestCode = 1007)
    public void pmsSuccess() {
        // Opens the gallery with camera capture for exactly one image and compresses it. The
        // result comes back to onActivityResult under CHOOSE_REQUEST.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_default_style)
                .loadImageEngine(GlideEngine.createGlideEngine())
                .maxSelectNum(1)
                .minSelectNum(1)
                .imageSpanCount(3)
                .isCamera(true)
                .sizeMultiplier(0.5f)
                .compress(true)
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .enableCrop(false)
                .freeStyleCropEnabled(true)
                .showCropFrame(true)
                .synOrAsy(true)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    @PermissionFail(requestCode = 1007)
    public void pmsFail() {
        // Called for a 1007 denial; the same toast appears for result code 103 in
        // onActivityResult.
        ToastUtil.show("请检查相机权限~");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwarding to PermissionGen is what dispatches to the annotated success and fail
        // methods; without it neither runs.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * Handles request code 1006 by downloading a fixed document through DownloadUtil, with "" as
     * the second argument.
     */
    @PermissionSuccess(requestCode = 1006)
    public void pmsStoreSuccess() {

        String url = "https://m.files-host.example/userfiles/le/shouquan.docx";
        DownloadUtil.get().download(url, "", new DownloadUtil.OnDownloadListener() {

            @Override
            public void onDownloadSuccess(File file) {
                ToastUtil.show("下载成功");
                // Success toasts and logs the saved file's absolute path; progress updates are
                // ignored.
                Log.e("TAG", "onDownloadSuccess: " + file.getAbsolutePath());
            }

            @Override
            public void onDownloading(int progress) {

            }

            @Override
            public void onDownloadFailed() {
                ToastUtil.show("下载失败");
            }
        });
    }

    @PermissionFail(requestCode = 1006)
    public void pmsStoreFail() {
        // Called when request 1006 is denied.
        ToastUtil.show("使用此功能需要存储权限");
    }

    /**
     * Loads the poster image result.enterlImg into imHaibao; only the success callback does
     * anything.
     */
    private void getSetTuiInfo() {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", SharePrefUtil.getString(getContext(), "uid", null));
        mOkHttpHelper.post_json(getContext(), L_Url.getSetTuiInfo, params, new BaseCallback<L_ResultBean>() {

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
            public void onSuccess(Response response, L_ResultBean resultBean) {
                // No error or placeholder image is set, so a failed load leaves imHaibao as the
                // layout defines it.
                Glide.with(getActivity()).load(resultBean.result.enterlImg).apply(new RequestOptions().dontAnimate()).into(imHaibao);

            }

            @Override
            public void onError(Response response, int errCode, Exception e) {
            }
        });
    }
}
