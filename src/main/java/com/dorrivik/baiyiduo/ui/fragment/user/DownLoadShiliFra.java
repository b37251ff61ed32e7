/*
 * Full-screen sample viewer that shows one of two sample images, chosen by the "type" argument,
 * and downloads the matching .docx template. onCreateView paints the status bar black, and
 * initView hides the navigation bar and sizes a spacer to the status bar height. Tapping
 * tvDownload first makes sure storage access is available. On Android 11 and later without
 * all-files access it only shows a dialog that can open system settings. Otherwise it asks
 * PermissionGen for read and write storage with request code 1006, and the result flows back
 * through onRequestPermissionsResult into pmsStoreSuccess or pmsStoreFail.
 */
package com.dorrivik.baiyiduo.ui.fragment.user;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jaeger.library.StatusBarUtil;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.utils.DocxDownloader;
import com.dorrivik.baselibrary.fragment.TitleFragment;
import com.dorrivik.baselibrary.utils.ToastUtil;
import com.dorrivik.baselibrary.view.NormalDialog;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

/**
 * 示例图片，下载授权委托书或市场入驻申请模板
 */
public class DownLoadShiliFra extends TitleFragment implements View.OnClickListener {

    @BindView(R.id.tvDownload)
    TextView tvDownload;
    @BindView(R.id.imTupian)
    ImageView imTupian;
    @BindView(R.id.viTool)
    View viTool;
    @BindView(R.id.imFinish)
    ImageView imFinish;
    Unbinder unbinder;
    /**
     * "0" picks the first image and template, and any other value picks the second;
     * pmsStoreSuccess repeats the same test.
     */
    private String type;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_download_shili, container, false);
        StatusBarUtil.setColor(getActivity(), getActivity().getResources().getColor(R.color.black), 0);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        act.hindNaviBar();
        // Stays 0 if the platform dimension is not found, which collapses viTool to no height.
        int statusBarHeight = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        // The cast requires viTool to sit in a LinearLayout; giving it the status bar height
        // pushes the views after it below the status bar area.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viTool.getLayoutParams();
        params.height = statusBarHeight;
        viTool.setLayoutParams(params);

        type =getArguments().getString("type");
        if(type.equals("0")){
            imTupian.setImageResource(R.mipmap.ic_shouquanweituo1);
        }else {
            imTupian.setImageResource(R.mipmap.ic_shangchangruzhu1);
        }

        tvDownload.setOnClickListener(this);
        imFinish.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvDownload:
                // Once all-files access is granted, a later tap falls through to the PermissionGen
                // branch, so the download never starts straight from this dialog.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !Environment.isExternalStorageManager()) {
                    NormalDialog dialog = new NormalDialog(getContext(), "温馨提示", "下载模板需授予所有文件的访问权限", "确定", "取消", true);
                    dialog.setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                        @Override
                        public void OnLeftClick() {
                        }

                        @Override
                        public void OnRightClick() {
                            // Opens the system page for all-files access; no result is awaited, so
                            // the user must tap download again afterwards.
                            Intent intent = new Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION);
                            startActivity(intent);
                        }
                    });
                    dialog.show();
                } else {
                    // 1006 ties this request to the @PermissionSuccess and @PermissionFail methods
                    // below.
                    PermissionGen.with(this).addRequestCode(1006)
                            .permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.READ_EXTERNAL_STORAGE).request();
                }
                break;
            case R.id.imFinish:
                act.finishSelf();
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Without this forwarding PermissionGen never learns the outcome, and neither annotated
        // method runs.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @PermissionSuccess(requestCode = 1006)
    public void pmsStoreSuccess() {
        if (type.equals("0")) {
            // DocxDownloader gets the local file name and the remote address; each branch pairs
            // the name and address of the same template.
            new DocxDownloader(getContext(), "授权委托书.docx").execute("https://m.shop.example/userfiles/file/授权委托书.docx");
        }else {
            new DocxDownloader(getContext(), "市场入驻申请.docx").execute("https://m.shop.example/userfiles/file/市场入驻申请.docx");
        }
    }

    @PermissionFail(requestCode = 1006)
    public void pmsStoreFail() {
        ToastUtil.show("使用此功能需要存储权限");
    }
}
