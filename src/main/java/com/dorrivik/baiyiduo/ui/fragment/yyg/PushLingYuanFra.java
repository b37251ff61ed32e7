package com.dorrivik.baiyiduo.ui.fragment.yyg;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cc.shinichi.library.ImagePreview;

import com.jaeger.library.StatusBarUtil;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.adapter.UpImageaAdapter;
import com.dorrivik.baiyiduo.utils.GlideEngine;
import com.dorrivik.baselibrary.fragment.TitleFragment;
import com.dorrivik.baselibrary.utils.AppUtils;
import com.dorrivik.baselibrary.utils.StringUtil;
import com.dorrivik.baselibrary.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

/**
 * 0元送发布页面
 */
public class PushLingYuanFra extends TitleFragment implements View.OnClickListener {

    @BindView(R.id.inFinish)
    ImageView inFinish;
    @BindView(R.id.ryImage)
    RecyclerView ryImage;

    private UpImageaAdapter upImageaAdapter;
    /**
     * The number of images the picker may still return; it starts at 5 because no images are held.
     */
    private int maxNumber = 5;
    /**
     * The add tile's path, built from a string resource, the package name and the ic_plus resource
     * id. It is used both to append the tile and to remove it by value.
     */
    private String plusPath;
    /**
     * Shared with UpImageaAdapter, so it is edited in place and the adapter is then notified.
     */
    private List<String> imageList = new ArrayList<>();
    private List<LocalMedia> selectList = new ArrayList<>();

    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_pushlingyuan, container, false);
        StatusBarUtil.setColor(getActivity(), getActivity().getResources().getColor(R.color.space), 0);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        act.hindNaviBar();
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(3,  StaggeredGridLayoutManager.VERTICAL);
        ryImage.setLayoutManager(manager);
        upImageaAdapter = new UpImageaAdapter(getContext(), imageList);
        ryImage.setAdapter(upImageaAdapter);
        upImageaAdapter.setOnItemClickListener(new UpImageaAdapter.OnItemClickListener() {
            @Override
            public void OnItemClickListener(int pos) {
                // The tile is told apart from a photo by this substring test, here and in the
                // preview and delete code.
                if (imageList.get(pos).contains("android.resource://")) {//添加按钮
                    PermissionGen.with(PushLingYuanFra.this)
                            .addRequestCode(1007)
                            .permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.CAMERA)
                            .request();

                } else {
                    // The preview list drops the tile. Because the tile is always last, a photo's
                    // position in imageList equals its index here, so setIndex(pos) opens the
                    // tapped photo.
                    List<String> previewList = new ArrayList<>();
                    for (String path : imageList) {
                        if (!path.contains("android.resource://")) {
                            previewList.add(path);
                        }
                    }
                    ImagePreview.getInstance()
                            .setContext(getContext())
                            .setIndex(pos)
                            .setImageList(previewList)
                            .start();
                }
            }

            @Override
            public void OnDelateClickListener(int pos) {
                // After the deletion the tile entry is removed and one tile is appended, so the
                // tile ends up last. This also brings the tile back after a drop from five images.
                // Example: three photos plus the tile, delete one, leaves two photos, maxNumber 3,
                // then the tile.
                imageList.remove(pos);
                //防止移除一个之后添加按钮出现在不是最下面
                for (int i = 0; i < imageList.size(); i++) {
                    if (imageList.get(i).contains("android.resource://")) {
                        imageList.remove(i);
                    }
                }
                maxNumber = 5 - imageList.size();
                plusPath = getString(R.string.glide_plus_icon_string) +
                        AppUtils.getPackageInfo(mContext).packageName
                        + "/mipmap/" + R.mipmap.ic_plus;
                imageList.add(plusPath);
                upImageaAdapter.notifyDataSetChanged();
            }
        });

        // Starts with just the add tile, so the grid shows a single tappable cell.
        imageList.clear();
        plusPath = getString(R.string.glide_plus_icon_string) +
                AppUtils.getPackageInfo(mContext).packageName
                + "/mipmap/" + R.mipmap.ic_plus;
        imageList.add(plusPath);
        upImageaAdapter.notifyDataSetChanged();
        inFinish.setOnClickListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the views bound in onCreateView.
        unbinder.unbind();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.inFinish:
                act.finishSelf();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PictureConfig.CHOOSE_REQUEST && resultCode == Activity.RESULT_OK) {
            // The picked images go before the add tile, which stays last while fewer than 5 are
            // held.
            selectList = PictureSelector.obtainMultipleResult(data);
            // The tile is removed by value before adding picks and is re-added only while fewer
            // than five images are held. Example: two held plus three picked gives five, maxNumber
            // 0 and no tile, so nothing more can be added until a delete.
            imageList.remove(plusPath);
            for (int i = 0; i < selectList.size(); i++) {
                //图片路径适配
                if (Build.VERSION.SDK_INT > 28) {
                    // Above API level 28 the picker's Android Q path is used. Below that, the
                    // plain path is used, or the real path when the plain one is empty.
                    imageList.add(selectList.get(i).getAndroidQToPath());
                } else if (StringUtil.isEmpty(selectList.get(i).getPath())) {
                    imageList.add(selectList.get(i).getRealPath());
                } else {
                    imageList.add(selectList.get(i).getPath());
                }
            }
            maxNumber = 5 - imageList.size();
            if (imageList.size() < 5) {
                imageList.add(plusPath);
            }
            upImageaAdapter.notifyDataSetChanged();
        }
    }

    @PermissionSuccess(requestCode = 1007)
    public void pmsSuccess() {
        // Runs only after the 1007 permissions are granted. The selection cap maxNumber is at
        // least 1 whenever the tile can be tapped, because the tile is shown only below five
        // images.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())//指定加载类型
                .theme(R.style.picture_default_style)
                .loadImageEngine(GlideEngine.createGlideEngine())//加载方式
                .maxSelectNum(maxNumber)// 最大图片选择数量
                .minSelectNum(1)// 最小选择数量
                .imageSpanCount(3)// 每行显示个数
                .isCamera(true)//是否显示相机
                .sizeMultiplier(0.5f)//列表图片缩放比例
                .compress(true)
                .minimumCompressSize(100)//小于100kb的图片不压缩
                .enableCrop(false)
                .freeStyleCropEnabled(true)
                .showCropFrame(true)
                .synOrAsy(true)//同步或异步
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    @PermissionFail(requestCode = 1007)
    public void pmsFail() {
        // Shown when the 1007 permission request is refused.
        ToastUtil.show("请检查相机权限~");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding here is what calls pmsSuccess or pmsFail for request 1007.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }


}
