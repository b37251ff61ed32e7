/*
 * Shows one avatar image, whose URL arrives in the "icon" argument, and lets the user replace it
 * or save it to the device. The right title button opens a choice dialog. Each choice first checks
 * permissions; if they are missing, it asks through a dialog and PermissionGen, whose result comes
 * back to the method annotated with the same request code. Replacing runs the picker with a 1:1
 * crop, then onActivityResult, Luban compression on a worker thread, the upload and finally a
 * profile update with the new URL. Saving downloads the current URL with OkHttp and writes it into
 * MediaStore. The field icon holds the current URL and is returned to the caller on the left title
 * button.
 */
package com.dorrivik.baiyiduo.ui.fragment.user;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.L_ResultBean;
import com.dorrivik.baiyiduo.bean.ResultBean;
import com.dorrivik.baiyiduo.ui.fragment.dialog.IconDialogFra;
import com.dorrivik.baiyiduo.ui.fragment.video.event.VideoEvent;
import com.dorrivik.baiyiduo.utils.GlideEngine;
import com.dorrivik.baselibrary.act.NaviActivity;
import com.dorrivik.baselibrary.actlink.NaviLeftListener;
import com.dorrivik.baselibrary.fragment.TitleFragment;
import com.dorrivik.baselibrary.http.L_Url;
import com.dorrivik.baselibrary.http.SpotsCallBack;
import com.dorrivik.baselibrary.utils.GlideUtil;
import com.dorrivik.baselibrary.utils.ListUtil;
import com.dorrivik.baselibrary.utils.ToastUtil;
import com.dorrivik.baselibrary.view.NormalDialog;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

import pub.devrel.easypermissions.EasyPermissions;

import top.zibin.luban.Luban;

/**
 * 头像查看与修改页
 */
public class IconFra extends TitleFragment implements View.OnClickListener, NaviActivity.NaviRigthImageListener, NaviLeftListener {

    @BindView(R.id.imIcon)
    ImageView imIcon;
    Unbinder unbinder;

    /**
     * Paths from the last cropped selection, cleared on each picker result.
     */
    private List<String> imageList = new ArrayList<>();
    /**
     * Current avatar URL. It is set from the arguments, replaced after a successful upload, and
     * used by save, the profile update and the back result.
     */
    private String icon;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Changes the soft input mode of the whole host activity window, not only this fragment's
        // view.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        rootView = inflater.inflate(R.layout.fra_icon, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }


    public void initView() {
        // The fragment is expected to be started with an arguments Bundle that holds the icon URL.
        icon = getArguments().getString("icon");
        GlideUtil.setImag(getContext(),icon,imIcon);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    /**
     * Runs for request code 1005, either called directly when storage permission is already held
     * or by PermissionGen after it is granted. A new client downloads the current icon URL
     * asynchronously.
     */
    @PermissionSuccess(requestCode = 1005)
    public void pmsSaveSuccess(){
        //保存图片
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder().url(icon).build();
        // The application context is taken before the request, so the callback, which runs on an
        // OkHttp worker thread, does not need the fragment's context.
        final Context appContext = getContext().getApplicationContext();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                // Callbacks arrive off the main thread, so the failure toast is posted to the UI
                // thread.
                act.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show("保存失败");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Responses that are not successful are closed without any message. Only a
                // successful body is written.
                if (response.isSuccessful()) {
                    InputStream inputStream = response.body().byteStream();

                    // The gallery write, including reading the whole body, happens on this worker
                    // thread.
                    saveImageToGallery(inputStream,appContext);
                } else {
                    response.close();
                }
            }
        });

    }

    /**
     * Adds a MediaStore row with only a MIME type, then copies the stream into it in 1024-byte
     * chunks. The input stream is always closed in finally. The output stream is closed after the
     * copy, and a failed copy also closes it and removes the new row.
     */
    public void saveImageToGallery(InputStream inputStream, Context context) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");

        Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
        OutputStream outputStream = null;
        try {
            outputStream = context.getContentResolver().openOutputStream(uri);
            if (outputStream != null) {
                byte[] buffer = new byte[1024];
                int bytesRead;
                // A 2500-byte body, for example, is copied as 1024, 1024 and 452 bytes, after
                // which read returns -1.
                while ((bytesRead = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, bytesRead);
                }
                outputStream.close();
                // 扫描图片以更新图库
                MediaScannerConnection.scanFile(context,
                        new String[]{uri.toString()},
                        null,
                        new MediaScannerConnection.OnScanCompletedListener() {
                            @Override
                            public void onScanCompleted(String path, Uri uri) {
                                ToastUtil.show("已保存至本地相册");
                            }
                        });
            } else {
                // Reached when no output stream can be opened for the new row; no bytes are
                // copied.
                ToastUtil.show("保存失败");
            }

        } catch (IOException e) {
            e.printStackTrace();
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException ignored) {
                }
            }
            context.getContentResolver().delete(uri, null, null);
        } finally {
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Runs when PermissionGen reports the storage permission refused for code 1005.
     */
    @PermissionFail(requestCode = 1005)
    public void pmsSaveFail(){
        ToastUtil.show("请检查存储权限~");
    }

    /**
     * Runs for request code 1007, either directly or after PermissionGen reports the grant, and
     * opens the picker.
     */
    @PermissionSuccess(requestCode = 1007)
    public void pmsSuccess(){
        selectImage();
    }

    @PermissionFail(requestCode = 1007)
    public void pmsFail(){
        ToastUtil.show("请检查相机权限~");
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // PermissionGen matches the request code against the @PermissionSuccess and
        // @PermissionFail methods above. Without this forwarding, none of them would run after a
        // system prompt.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        /* 交给 PermissionGen 分发授权结果 */
        PermissionGen.onRequestPermissionsResult(this,requestCode,permissions,grantResults);
    }

    /**
     * 选择图片
     */
    public void selectImage(){
        // Opens the picker for one image with a camera tile. The pick returns at once, is cropped
        // to a fixed 1:1 square and compressed, and the result comes back to onActivityResult with
        // request code 0.
        PictureSelector.create(act)
                .openGallery(PictureMimeType.ofImage())
                .loadImageEngine(GlideEngine.createGlideEngine())
                .theme(R.style.picture_default_style)
                .maxSelectNum(1)
                .isSingleDirectReturn(true)
                .imageSpanCount(3)
                .isCamera(true)
                .sizeMultiplier(0.5f)
                .compress(true)
                .hideBottomControls(true)
                .minimumCompressSize(100)
                .enableCrop(true)
                .freeStyleCropEnabled(false)
                .withAspectRatio(1, 1)
                .showCropFrame(true)
                .synOrAsy(true)
                .forResult(0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker can return no Intent, which ends here before the request code is
        // checked.
        if (data==null){
            return;
        }
        switch (requestCode){
            case 0:
                if (resultCode!= Activity.RESULT_OK){
                    return;
                }
                // getCutPath is used because cropping is on; with maxSelectNum 1, the list
                // normally holds one path.
                imageList.clear();
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                for (int i = 0; i < selectList.size(); i++) {
                    imageList.add(selectList.get(i).getCutPath());
                }

                //压缩图片 并上传
                uploadImage(imageList);

                break;
        }
    }


    /**压缩图片并上传*/
    private void uploadImage(List<String> imgs) {
        // The paths are copied so the worker thread reads its own list rather than imageList.
        List<String> multipartBodyParts = new ArrayList<>();
        List<File> mFiles = new ArrayList<>();
        multipartBodyParts.addAll(imgs);
        new Thread(() -> {
            try {
                // get() returns only after compression finishes. If compression throws, the user is
                // told and nothing is uploaded.
                mFiles.addAll(Luban.with(mContext).load(multipartBodyParts).get());
            } catch (IOException e) {
                e.printStackTrace();
                act.runOnUiThread(() -> {
                    ToastUtil.show("图片处理失败，请重试");
                });
                return;
            }
            // The upload starts back on the UI thread only after compression has finished.
            act.runOnUiThread(() -> {
                Map<String, List<File>> params = new HashMap<>();
                // If compression produced no files, the files key is left out.
                if (!ListUtil.isEmpty(mFiles)) {
                    params.put("files", mFiles);
                }

                mOkHttpHelper.uploadFile(mContext, L_Url.uploadFiles, params, new SpotsCallBack<L_ResultBean>(getContext()) {
                    @Override
                    public void onSuccess(Response response, L_ResultBean bean) {

                        // Only the first returned URL is used: it becomes icon, is shown at once
                        // and is then saved to the profile.
                        if(bean.urlList.size()!=0) {
                            icon = bean.urlList.get(0);
                            Glide.with(getActivity()).load(bean.urlList.get(0)).into(imIcon);
                            updUserInfo();

                        }
                    }

                    @Override
                    public void onError(Response response, int code, Exception e) {

                    }
                });
            });
        }).start();
    }

    /**修改信息*/
    private void updUserInfo() {

        // Sends the user id and the current icon URL. On success, a VideoEvent with type "4" is
        // posted to EventBus subscribers; failures do nothing.
        Map<String ,Object> map = new HashMap<>();
        map.put("uid",userId);
        map.put("uimg",icon);


        mOkHttpHelper.post_json(mContext, L_Url.updUserInfo, map, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean bean) {
                EventBus.getDefault().post(new VideoEvent("4",""));

            }

            @Override
            public void onError(Response response, int code, Exception e) {


            }
        });


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the binding made in onCreateView, which sets imIcon to null.
        unbinder.unbind();
    }


    @Override
    public void onRightClicked(View v) {
        // The dialog reports the tapped label as text; only the two exact labels below lead to any
        // action.
        new IconDialogFra().setData("", new IconDialogFra.OnButtonClick() {
            @Override
            public void onClick(String text) {
                switch (text) {
                    case "选择图片":

                        // The three permissions checked here are the same three that PermissionGen
                        // requests under code 1007.
                        String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                        if (EasyPermissions.hasPermissions(mContext, permissions)) {
                            pmsSuccess();
                        } else {
                            new NormalDialog(getContext(), "提示", "使用上传头像功能需要存储、照相机权限，是否请求权限？", "确定", "取消",true)
                                    .setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                                @Override
                                public void OnLeftClick() {

                                }

                                @Override
                                public void OnRightClick() {
                                    PermissionGen.with(IconFra.this)
                                            .addRequestCode(1007)
                                            .permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                                    Manifest.permission.READ_EXTERNAL_STORAGE,
                                                    Manifest.permission.CAMERA
                                            )
                                            .request();

                                }
                            }).show();
                        }

                        break;
                    case "保存到手机":

                        // Saving needs only the two storage permissions, requested under code
                        // 1005.
                        String[] permission = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                        if (EasyPermissions.hasPermissions(mContext, permission)) {
                            pmsSaveSuccess();
                        } else {
                            new NormalDialog(getContext(), "提示", "使用保存图片功能需要存储权限，是否请求权限？", "确定", "取消",true)
                                    .setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                                        @Override
                                        public void OnLeftClick() {

                                        }

                                        @Override
                                        public void OnRightClick() {
                                            PermissionGen.with(IconFra.this)
                                                    .addRequestCode(1005)
                                                    .permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                                            Manifest.permission.READ_EXTERNAL_STORAGE
                                                    )
                                                    .request();

                                        }
                                    }).show();
                        }


                        break;

                }

            }
        }).show(getChildFragmentManager(), "");
    }

    @Override
    public boolean onLeftClicked() {
        // Returns icon, either the original or the uploaded one, to the host activity with result
        // code 333 before closing it.
        Intent intent = new Intent();
        intent.putExtra("icon",icon);
        act.setResult(333,intent);
        act.finishSelf();
        return true;
    }

    @Override
    public String getTitleName() {
        return "头像";
    }

    @Override
    public int rightImg() {
        return R.mipmap.ic_sandian;
    }
}
