/*
 * Runs the real-name verification screen: it loads the user's current verification state and a
 * picture from the server, then shows either a verified summary with masked name and ID number or
 * an editable form. Both buttons set imageType and request storage and camera permissions under
 * code 1007. PermissionGen routes a grant to pmsSuccess, which opens the camera, and the photo
 * comes back through onActivityResult. uploadImage compresses the file off the main thread and
 * uploads it. The first returned URL goes either to the ID scan, which fills the form, or to the
 * save call, which closes the activity.
 */
package com.dorrivik.baiyiduo.ui.fragment.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.L_ResultBean;
import com.dorrivik.baiyiduo.ui.view.IdentifyLoadingDialog;
import com.dorrivik.baiyiduo.utils.GlideEngine;
import com.dorrivik.baselibrary.fragment.TitleFragment;
import com.dorrivik.baselibrary.http.BaseCallback;
import com.dorrivik.baselibrary.http.L_Url;
import com.dorrivik.baselibrary.http.SpotsCallBack;
import com.dorrivik.baselibrary.utils.ListUtil;
import com.dorrivik.baselibrary.utils.SharePrefUtil;
import com.dorrivik.baselibrary.utils.SimpleIDCardValidator;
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

import okhttp3.Request;
import okhttp3.Response;

import top.zibin.luban.Luban;

/**
 * Describe:认证详情
 */
public class ShiMingFra extends TitleFragment implements View.OnClickListener {
    /**
     * Shown when the profile reports isReal as "1", "2" or "3"; llWeirenzheng is shown instead
     * when isReal is empty.
     */
    @BindView(R.id.llYirenzheng)
    LinearLayout llYirenzheng;
    @BindView(R.id.llWeirenzheng)
    LinearLayout llWeirenzheng;
    /**
     * Holds the raw name from the profile or the scan result, and its current text is what
     * saveUserRealInfo sends as realName.
     */
    @BindView(R.id.etName)
    EditText etName;
    @BindView(R.id.etCode)
    EditText etCode;
    /**
     * Receives the realImg picture loaded in getSetTuiInfo.
     */
    @BindView(R.id.imIcon)
    ImageView imIcon;
    @BindView(R.id.tvSao)
    TextView tvSao;
    @BindView(R.id.tvLogin)
    TextView tvLogin;
    /**
     * tvName and tvCard show the profile values passed through StringUtil's masking helpers, while
     * the edit texts keep the unmasked values.
     */
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvCard)
    TextView tvCard;

    /**
     * Returned by ButterKnife.bind in onCreateView, so it holds the bindings for this fragment's
     * views.
     */
    Unbinder unbinder;
    @BindView(R.id.tvTitle)
    TextView tvTitle;

    private String state;


    /**
     * The mode is set before the permission request and read again in pmsSuccess, onActivityResult
     * and uploadImage, so it carries the choice across the camera round trip. The upload callback
     * uses the mode captured when the upload starts.
     */
    private String imageType;//1是保存身份信息认证，0是扫描身份证信息
    /**
     * Created in initView; the scan flow shows it in onActivityResult and in scanningIdCardImg,
     * and the scan and upload callbacks dismiss it.
     */
    private IdentifyLoadingDialog mDialog;
    /**
     * Replaced wholesale by each camera result, so it only ever holds the most recent capture.
     */
    private List<LocalMedia> selectList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_shimingauth, container, false);
        // Binding runs before initView because initView attaches listeners to the bound views.
        unbinder = ButterKnife.bind(this, rootView);
        // Restoring the mode here brings it back when the fragment is recreated while the camera
        // is open, before onActivityResult reads it.
        if (savedInstanceState != null) {
            imageType = savedInstanceState.getString("imageType");
        }
        initView();
        return rootView;
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("imageType", imageType);
    }

    private void initView() {
        mDialog = new IdentifyLoadingDialog(getContext());
        // The fragment must be created with an arguments bundle, since getArguments() is
        // dereferenced directly.
        state = getArguments().getString("state");
        tvSao.setOnClickListener(this);
        tvLogin.setOnClickListener(this);
        // The two profile requests run independently, and each posts the uid from shared
        // preferences, which may be null if none is stored.
        getUserInfo();
        getSetTuiInfo();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvSao://开启摄像头去扫描照片
                // The scan path needs no form input, so it goes straight to the permission
                // request.
                imageType = "0";
                PermissionGen.with(this).addRequestCode(1007)
                        .permissions("android.permission.WRITE_EXTERNAL_STORAGE",
                                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA").request();
                break;
            case R.id.tvLogin://提交认证
                // The checks run in order (name present, ID present, ID format valid), and the
                // first failure shows a toast and returns before imageType is changed.
                if (StringUtil.isEmpty(etName.getText().toString())) {
                    ToastUtil.show("请输入姓名");
                    return;
                }
                if (StringUtil.isEmpty(etCode.getText().toString())) {
                    ToastUtil.show("请输入身份证号");
                    return;
                }
                if (!SimpleIDCardValidator.isValidIDCard(etCode.getText().toString())) {
                    ToastUtil.show("请输入正确的身份证号");
                    return;
                }
                // The mode is set only after validation, so the captured photo is sent with the
                // already validated form values.
                imageType = "1";
                PermissionGen.with(this).addRequestCode(1007)
                        .permissions("android.permission.WRITE_EXTERNAL_STORAGE",
                                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA").request();
                break;
        }
    }

    // 获取推荐人信息
    private void getSetTuiInfo() {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", SharePrefUtil.getString(getContext(), "uid", null));
        mOkHttpHelper.post_json(getContext(), L_Url.getSetTuiInfo, map, new BaseCallback<L_ResultBean>() {
            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {

            }

            @Override
            public void onSuccess(Response response, L_ResultBean resultBean) {
                // The response can arrive after the fragment has left its activity, and the Glide
                // load is tied to that activity, so it is skipped then.
                if (getActivity() == null) {
                    return;
                }
                Glide.with(ShiMingFra.this.getActivity()).
                        load(resultBean.result.realImg).
                        apply(new RequestOptions().dontAnimate()).
                        into(imIcon);

            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }

            @Override
            public void onResponse(Response response) {

            }
        });
    }

    //获取详情
    private void getUserInfo() {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", SharePrefUtil.getString(getContext(), "uid", null));
        mOkHttpHelper.post_json(getContext(), L_Url.getUserInfo, map, new BaseCallback<L_ResultBean>() {
            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {

            }

            @Override
            public void onSuccess(Response response, L_ResultBean resultBean) {
                // An empty isReal shows the form; "1", "2" or "3" shows the verified block; any
                // other value leaves both layouts as the XML defines them.
                if (StringUtil.isEmpty(resultBean.result.isReal)) {
                    llYirenzheng.setVisibility(View.GONE);
                    llWeirenzheng.setVisibility(View.VISIBLE);
                } else {
                    switch (resultBean.result.isReal) {
                        case "1":
                        case "2":
                        case "3":
                            llYirenzheng.setVisibility(View.VISIBLE);
                            llWeirenzheng.setVisibility(View.GONE);
                            break;
                    }
                }
                // The edit texts get the full values so a later submit sends them, while the
                // labels get the masked forms.
                etName.setText(resultBean.result.realName);
                tvName.setText("姓        名："+StringUtil.hindMiddle(resultBean.result.realName));
                etCode.setText(resultBean.result.idcard);
                tvCard.setText("身份证号："+StringUtil.desensitizeIdCard(resultBean.result.idcard));
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }

            @Override
            public void onResponse(Response response) {

            }
        });
    }

    //认证
    private void saveUserRealInfo(String img) {
        Map<String, Object> map = new HashMap<>();
        // Name and ID are read from the form at the moment of sending, so edits made after a scan
        // are what gets saved.
        map.put("uid", userId);
        map.put("realName", etName.getText().toString());
        map.put("idCard", etCode.getText().toString());
        map.put("img", img);
        mOkHttpHelper.post_json(getContext(), L_Url.saveUserRealInfo, map, new SpotsCallBack<L_ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, L_ResultBean result) {
                ToastUtil.show(result.msg);
                // A successful save shows the server's message and closes the hosting activity,
                // which ends the flow.
                act.finishSelf();
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    //扫描身份证图片
    private void scanningIdCardImg(String img) {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", userId);
        map.put("img", img);
        mOkHttpHelper.post_json(getContext(), L_Url.scanningIdCardImg, map, new BaseCallback<L_ResultBean>() {
            @Override
            public void onBeforeRequest(Request request) {
                // The dialog stays up while the scan runs; the other callbacks dismiss it. Every
                // callback swallows any exception, so a dialog error doesn't break the callback.
                try {
                    mDialog.show();
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                try {
                    mDialog.dismiss();
                } catch (Exception e1) {
                }
            }

            @Override
            public void onSuccess(Response response, L_ResultBean result) {
                // The scan result is read from idCard, whereas getUserInfo reads idcard from its
                // result.
                etName.setText(result.result.realName);
                etCode.setText(result.result.idCard);
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                try {
                    mDialog.dismiss();
                } catch (Exception e1) {
                }
            }

            @Override
            public void onResponse(Response response) {
                try {
                    mDialog.dismiss();
                } catch (Exception e1) {
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the picture request started in pmsSuccess is handled here; a cancelled capture does
        // nothing.
        if (requestCode == PictureConfig.CHOOSE_REQUEST) {
            // 图片选择结果回调
            if (resultCode == Activity.RESULT_OK) {
                ArrayList<String> imageList = new ArrayList<>();
                selectList = PictureSelector.obtainMultipleResult(data);
                // For each item the first non-empty path wins, in this order: compressed, real,
                // Android Q copy, then original. For example, an item with no compressed path but
                // a real path contributes the real path.
                for (int i = 0; i < selectList.size(); i++) {
                    if (StringUtil.isNoEmpty(selectList.get(i).getCompressPath())) {
                        imageList.add(selectList.get(i).getCompressPath());
                    } else {
                        if (StringUtil.isNoEmpty(selectList.get(i).getRealPath())) {
                            imageList.add(selectList.get(i).getRealPath());
                        } else {
                            if (StringUtil.isNoEmpty(selectList.get(i).getAndroidQToPath())) {
                                imageList.add(selectList.get(i).getAndroidQToPath());
                            } else {
                                if (StringUtil.isNoEmpty(selectList.get(i).getPath())) {
                                    imageList.add(selectList.get(i).getPath());
                                }
                            }
                        }
                    }
                }
                // With no usable path, or a first path that no longer exists on disk, the method
                // returns silently with no dialog and no upload.
                if (imageList.isEmpty()) {
                    return;
                }
                if (!new File(imageList.get(0)).exists()) {
                    return;
                }
                // Only the scan mode shows the loading dialog here; the save mode relies on the
                // save request's own callback.
                switch (imageType) {
                    case "0":
                        try {
                            mDialog.show();
                        } catch (Exception e) {
                        }
                }
                // The whole list is passed on, although both branches later use only the first
                // uploaded URL.
                uploadImage(imageList);
            }
        }
        // This check is outside the request-code test, so a result code of 103 from any request
        // shows the camera-permission toast.
        if (resultCode == 103) {
            ToastUtil.show("请检查相机权限~");
        }
    }

    private void uploadImage(ArrayList<String> imageList) {
        // The paths are copied into a new list before the background thread reads them.
        List<String> paths = new ArrayList<>();
        List<File> fileList = new ArrayList<>();
        paths.addAll(imageList);
        // Compression runs on a new thread because Luban's get() blocks, and touching views or the
        // dialog has to return to the UI thread.
        new Thread(() -> {
            try {
                // Luban's get() compresses synchronously on the calling thread, which here is a
                // thread of its own. On IOException the user is told and nothing is uploaded.
                fileList.addAll(Luban.with(mContext).load(paths).get());
            } catch (IOException e) {
                e.printStackTrace();
                act.runOnUiThread(() -> {
                    mDialog.dismiss();
                    ToastUtil.show("图片处理失败，请重试");
                });
                return;
            }
            // The upload request is started on the UI thread, after compression has finished.
            act.runOnUiThread(() -> {
                Map<String, List<File>> map = new HashMap<>();
                // If compression returned no files, the map has no "files" entry and the upload is
                // sent without attachments.
                if (!ListUtil.isEmpty(fileList))
                    map.put("files", fileList);
                final String type = imageType;
                mOkHttpHelper.uploadFile(mContext, L_Url.uploadFiles, map, new BaseCallback<L_ResultBean>() {
                    @Override
                    public void onBeforeRequest(Request request) {

                    }

                    @Override
                    public void onFailure(Request request, Exception e) {
                        try {
                            mDialog.dismiss();
                        } catch (Exception e1) {
                        }
                    }

                    @Override
                    public void onSuccess(Response response, L_ResultBean result) {
                        // The first URL in urlList is taken as the photo's address. Mode "0" sends
                        // it to the scan and mode "1" sends it to the save; any other value drops
                        // it.
                        switch (type) {
                            case "0":
                                scanningIdCardImg(result.urlList.get(0));
                                break;
                            case "1":
                                saveUserRealInfo(result.urlList.get(0));
                                break;
                        }
                    }

                    @Override
                    public void onError(Response response, int code, Exception e) {
                        try {
                            mDialog.dismiss();
                        } catch (Exception e1) {
                        }
                    }

                    @Override
                    public void onResponse(Response response) {

                    }
                });
            });
        }).start();
    }

    @PermissionSuccess(requestCode = 1007)
    public void pmsSuccess() {
        // Only mode "1" sets this flag to true; mode "0", and any other value, keep the default
        // false.
        boolean isCameraAroundState = false;
        switch (imageType) {
            case "0"://扫描
                isCameraAroundState = false;
                break;
            case "1"://实名认证
                isCameraAroundState = true;
                break;
        }
        // The capture is compressed and its result is delivered to onActivityResult under
        // PictureConfig.CHOOSE_REQUEST, the code that method checks.
        PictureSelector.create(this)
                .openCamera(PictureMimeType.ofImage())
                .loadImageEngine(GlideEngine.createGlideEngine())
                .compress(true)
                .isCameraAroundState(isCameraAroundState)
                .minimumCompressSize(100)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    @PermissionFail(requestCode = 1007)
    public void pmsFail() {
        // A denied permission shows a toast and leaves imageType set, so nothing else runs until
        // the user taps again.
        ToastUtil.show("请检查相机权限~");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result lets PermissionGen call pmsSuccess or pmsFail, which are matched
        // by request code 1007.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    public String getTitleName() {
        return "实名认证";
    }

}
