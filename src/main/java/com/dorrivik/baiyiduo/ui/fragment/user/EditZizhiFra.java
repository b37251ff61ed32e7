/*
 * Edits one existing shop licence or collects several new ones, then submits them to the server.
 * Arguments choose the mode: a serializable "bean" means single edit, and its absence means rows
 * are added with tvAdd. listBeans backs the adapter's rows. The adapter callbacks change those
 * rows, or the bean, as the user picks a category, types a name, removes a row or removes an
 * image. Adding an image follows a fixed chain: permission request, gallery, onActivityResult,
 * Luban compression on a worker thread, then upload. The returned URL is written into the row
 * whose index the select callback stored in index1. btEnter validates the data and posts it.
 */
package com.dorrivik.baiyiduo.ui.fragment.user;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.dorrivik.baiyiduo.adapter.EditZizhiAdapter;
import com.dorrivik.baiyiduo.bean.L_DataListBean;
import com.dorrivik.baiyiduo.bean.L_ResultBean;
import com.dorrivik.baiyiduo.utils.GlideEngine;
import com.dorrivik.baselibrary.AppConsts;
import com.dorrivik.baselibrary.fragment.TitleFragment;
import com.dorrivik.baselibrary.http.BaseCallback;
import com.dorrivik.baselibrary.http.L_Url;
import com.dorrivik.baselibrary.http.SpotsCallBack;
import com.dorrivik.baselibrary.utils.AppUtils;
import com.dorrivik.baselibrary.utils.ListUtil;
import com.dorrivik.baselibrary.utils.StringUtil;
import com.dorrivik.baselibrary.utils.ToastUtil;
import com.dorrivik.baselibrary.view.NormalDialog;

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

/***
 *编辑/添加资质
 */
public class EditZizhiFra extends TitleFragment implements View.OnClickListener {

    @BindView(R.id.inFinish)
    ImageView inFinish;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ivNoData)
    ImageView ivNoData;
    @BindView(R.id.tvNoData)
    TextView tvNoData;
    @BindView(R.id.llNoData)
    LinearLayout llNoData;
    @BindView(R.id.tvAdd)
    TextView tvAdd;
    @BindView(R.id.btQuxiao)
    Button btQuxiao;
    @BindView(R.id.btEnter)
    Button btEnter;

    /**
     * Holds the ButterKnife binding created in onCreateView, so the bound views can be released
     * later through unbind().
     */
    Unbinder unbinder;
    private EditZizhiAdapter editZizhiAdapter;
    /**
     * The list handed to the adapter. Every change to it here is followed by notifyDataSetChanged
     * so the rows redraw. In single-edit mode it ends up holding only the bean.
     */
    private List<L_DataListBean> listBeans = new ArrayList<>();

    /**
     * Non-null only in single-edit mode. Once the category fetch succeeds, it is also the one
     * entry in listBeans, so changing one changes the other.
     */
    private L_DataListBean bean;
    /**
     * Copied into every row's idList, both for new rows and for the bean.
     */
    private ArrayList<String> idList = new ArrayList<>();  //资质类型id集合
    private String plusPath;
    /**
     * Written by the select callback before the permission request. The upload success handler
     * reads it to find the row that gets the new URL.
     */
    private int index1;//选择类型下标
    private int index2;//图片下标

    private List<LocalMedia> selectList = new ArrayList<>(); //选择图片
    /**
     * Filled by getLicenceCateList. Each new row copies this list when it is created.
     */
    private List<L_DataListBean.LicenceCateList> AlllicenceCateList = new ArrayList<>();//全部资质类型

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_editzizhi, container, false);
        StatusBarUtil.setColor(getActivity(), getActivity().getResources().getColor(R.color.space), 0);

        unbinder = ButterKnife.bind(this, rootView);

        initView();
        return rootView;
    }

    private void initView() {
        act.hindNaviBar();
        // Joins a string resource, the package name, "/mipmap/" and the numeric id of ic_plus into
        // one path string for the plus icon.
        plusPath = getString(R.string.glide_plus_icon_string) + AppUtils.getPackageInfo(mContext).packageName + "/mipmap/" + R.mipmap.ic_plus;
        idList = getArguments().getStringArrayList("idList");
        bean = (L_DataListBean) getArguments().getSerializable("bean");
        // Only add mode shows the add-row button. Single-edit mode works on exactly one licence.
        if (bean != null) {//单个编辑
            tvAdd.setVisibility(View.GONE);
        } else {//多个添加也可单个编辑
            tvAdd.setVisibility(View.VISIBLE);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        editZizhiAdapter = new EditZizhiAdapter(getContext(), listBeans);
        recyclerView.setAdapter(editZizhiAdapter);
        editZizhiAdapter.setOnItemClickListener(new EditZizhiAdapter.OnItemClickListener() {
            @Override
            public void OnItemClickListener(int firstPosition, int postion, String effect) {
                switch (effect) {
                    case "选择":
                        if (listBeans.get(firstPosition).imgs.get(postion).contains("android.resource://")) {
                            index1 = firstPosition;
                            index2 = postion;
                            // The result comes back through onRequestPermissionsResult.
                            // PermissionGen then calls pmsSuccess or pmsFail for request code
                            // 1007.
                            PermissionGen.with(EditZizhiFra.this).addRequestCode(1007)
                                    .permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA).request();
                        } else {
                            // Opens the full-screen viewer at the tapped image, paging through
                            // that row's imgs.
                            ImagePreview.getInstance().setContext(getContext()).setIndex(postion).setImageList(listBeans.get(firstPosition).imgs).start();
                        }

                        break;
                    case "删除": //删除图片返回添加按钮
                        // Removing and then appending keeps the slot count fixed. For example,
                        // imgs [url] becomes [] and then [plusPath], so the picker can be opened
                        // again.
                        listBeans.get(firstPosition).imgs.remove(postion);
                        listBeans.get(firstPosition).imgs.add(plusPath);
                        // Clearing img makes the submit check report that a certificate is
                        // missing. Single-edit mode clears the bean, and add mode clears the row.
                        if (bean != null) {
                            bean.img = "";
                        } else {
                            listBeans.get(firstPosition).img = "";
                        }
                        editZizhiAdapter.notifyDataSetChanged();
                        break;
                }
            }

            @Override
            public void OnXialaClickListener(int firstPosition, int postion) {

                // Records the picked category id. For "其他" the name comes from the text the user
                // typed (editname); for any other category the category's own name is used.
                if (bean != null) {
                    bean.cateId = listBeans.get(firstPosition).licenceCateList.get(postion).id;
                    if (listBeans.get(firstPosition).licenceCateList.get(postion).name.equals("其他")) {
                        bean.name = listBeans.get(firstPosition).editname;
                    } else {
                        bean.name = listBeans.get(firstPosition).licenceCateList.get(postion).name;

                    }
                } else {
                    listBeans.get(firstPosition).cateId = listBeans.get(firstPosition).licenceCateList.get(postion).id;
                    if (listBeans.get(firstPosition).licenceCateList.get(postion).name.equals("其他")) {
                        listBeans.get(firstPosition).name = listBeans.get(firstPosition).editname;
                    } else {
                        listBeans.get(firstPosition).name = listBeans.get(firstPosition).licenceCateList.get(postion).name;
                    }
                    // cateName keeps the picked label. OnEditClickListener and the btEnter checks
                    // compare it with "其他".
                    listBeans.get(firstPosition).cateName = listBeans.get(firstPosition).licenceCateList.get(postion).name;

                }
            }

            @Override
            public void OnDelateClickListener(int firstPosition) { //删除
                NormalDialog normalDialog = new NormalDialog(mContext, "温馨提示", "确定删除该资质？", "确定", "取消", true);
                normalDialog.setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                    @Override
                    public void OnRightClick() {
                        // A row without an id has never been saved, so it is only removed locally.
                        // A saved row is deleted on the server first, and delShopLicenceInfo
                        // removes it from the list only on success.
                        if (StringUtil.isEmpty(listBeans.get(firstPosition).id)) {
                            listBeans.remove(firstPosition);
                            editZizhiAdapter.notifyDataSetChanged();
                        } else {
                            delShopLicenceInfo(listBeans.get(firstPosition).id, firstPosition);
                        }
                    }

                    @Override
                    public void OnLeftClick() {
                    }
                });
                normalDialog.show();
            }

            @Override
            public void OnEditClickListener(int firstPosition, String result) {
                // Typed text becomes the licence name only when the row's category is "其他". For
                // any other category, the name chosen in OnXialaClickListener stays.
                if (listBeans.get(firstPosition).cateName.equals("其他")) {
                    if (bean != null) {
                        bean.name = result;
                    } else {
                        listBeans.get(firstPosition).name = result;
                    }
                }
            }
        });

        //获取资质类型
        getLicenceCateList();

        inFinish.setOnClickListener(this);
        btQuxiao.setOnClickListener(this);
        btEnter.setOnClickListener(this);
        tvAdd.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.inFinish:
            case R.id.btQuxiao:
                // The close icon and the cancel button both leave without saving.
                act.finishSelf();
                break;
            case R.id.btEnter:
                // The checks run in a fixed order: category, then certificate image, then the
                // typed name for "其他". Only the first failure is shown.
                if (bean != null) {
                    if (StringUtil.isEmpty(bean.cateId)) {
                        ToastUtil.show("请选择资质类型");
                        return;
                    }
                    if (StringUtil.isEmpty(bean.img)) {
                        ToastUtil.show("请上传资质证书");
                        return;
                    }
                    if (bean.cateName.equals("其他")) {
                        if (StringUtil.isEmpty(bean.name)) {
                            ToastUtil.show("请完善资质证书");
                            return;
                        }
                    }
                    updLicenceInfo();
                } else {
                    // Each row is checked in turn. A missing type or certificate only sets a flag,
                    // but a "其他" row without a name stops at once. For example, with rows [no
                    // cateId, "其他" with empty name], the toast reads "请完善类型2证书" before the
                    // missing-type toast is reached.
                    if (listBeans.size() == 0) {
                        ToastUtil.show("请添加类型");
                        return;
                    }
                    boolean checkfsleixing = false;
                    boolean checkfszhengshu = false;
                    for (int i = 0; i < listBeans.size(); i++) {
                        if (StringUtil.isEmpty(listBeans.get(i).cateId)) {
                            checkfsleixing = true;
                        }
                        if (StringUtil.isEmpty(listBeans.get(i).img)) {
                            checkfszhengshu = true;
                        }
                        if ("其他".equals(listBeans.get(i).cateName)) {
                            if (StringUtil.isEmpty(listBeans.get(i).name)) {
                                // i + 1 turns the zero-based index into the row number the user
                                // sees.
                                ToastUtil.show("请完善类型" + (i + 1) + "证书");
                                return;
                            }
                        }
                    }
                    if (checkfsleixing) {
                        ToastUtil.show("请选择资质类型");
                        return;
                    }
                    if (checkfszhengshu) {
                        ToastUtil.show("请上传资质证书");
                        return;
                    }
                    addShopLicenceInfos();
                }
                break;
            case R.id.tvAdd:
                // A new row starts with a single placeholder image and its own copies of the
                // category list and idList.
                L_DataListBean listBean = new L_DataListBean();
                listBean.imgs = new ArrayList<>();
                listBean.imgs.add(plusPath);
                listBean.licenceCateList = new ArrayList<>();
                listBean.idList = new ArrayList<>();
                listBean.licenceCateList.addAll(AlllicenceCateList);
                listBean.idList.addAll(idList);
                listBeans.add(listBean);
                editZizhiAdapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * 添加店铺资质
     */
    private void addShopLicenceInfos() {
        Map<String, Object> params = new HashMap<>();
        // The whole row list is sent as "infos" in a single JSON request. On success the screen
        // closes.
        params.put("uid", userId);
        params.put("infos", listBeans);
        mOkHttpHelper.post_json(getContext(), L_Url.addShopLicenceInfos, params,
                new SpotsCallBack<L_ResultBean>(mContext) {
                    @Override
                    public void onSuccess(Response response, L_ResultBean listResultBean) {
                        ToastUtil.show(listResultBean.msg);
                        act.finishSelf();
                    }

                    @Override
                    public void onError(Response response, int code, Exception e) {

                    }
                });
    }

    /**
     * 更新店铺资质
     */
    private void updLicenceInfo() {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", userId);
        // Single edit sends only the id, category, name and image URL of the bean.
        params.put("id", bean.id);
        params.put("cateId", bean.cateId);
        params.put("name", bean.name);
        params.put("img", bean.img);
        mOkHttpHelper.post_json(getContext(), L_Url.updLicenceInfo, params,
                new SpotsCallBack<L_ResultBean>(mContext) {
                    @Override
                    public void onSuccess(Response response, L_ResultBean listResultBean) {
                        ToastUtil.show(listResultBean.msg);
                        act.finishSelf();
                    }

                    @Override
                    public void onError(Response response, int code, Exception e) {

                    }
                });
    }

    /**
     * 删除店铺资质
     */
    private void delShopLicenceInfo(String id, int firstPosition) {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", userId);
        params.put("id", id);
        mOkHttpHelper.post_json(getContext(), L_Url.delShopLicenceInfo, params,
                new SpotsCallBack<L_ResultBean>(mContext) {
                    @Override
                    public void onSuccess(Response response, L_ResultBean listResultBean) {
                        // firstPosition was fixed when the dialog opened, so it is the row that
                        // was confirmed for deletion.
                        listBeans.remove(firstPosition);
                        editZizhiAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Response response, int code, Exception e) {

                    }
                });
    }

    /**
     * 获取资质类型
     */
    private void getLicenceCateList() {
        Map<String, Object> params = new HashMap<>();
        // The category list is requested for the shop id held in AppConsts.jinrushopId.
        params.put("shopId", AppConsts.jinrushopId);
        mOkHttpHelper.post_json(getContext(), L_Url.getLicenceCateList, params,
                new BaseCallback<L_ResultBean>() {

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
                    public void onSuccess(Response response, L_ResultBean listResultBean) {
                        // Clearing first means a repeated response replaces the categories instead
                        // of adding them a second time.
                        AlllicenceCateList.clear();
                        List<L_DataListBean.LicenceCateList> list = new ArrayList<>();

                        // Keeps only the id and name of each returned entry, building the
                        // LicenceCateList items the adapter's dropdown uses.
                        for (int i = 0; i < listResultBean.dataList.size(); i++) {
                            L_DataListBean.LicenceCateList licenceCateLis = new L_DataListBean.LicenceCateList();
                            licenceCateLis.id = listResultBean.dataList.get(i).id;
                            licenceCateLis.name = listResultBean.dataList.get(i).name;
                            list.add(licenceCateLis);
                        }
                        AlllicenceCateList.addAll(list);
                        // In single-edit mode the bean gets its helper lists now. Its imgs holds
                        // exactly one entry: the saved img URL, or plusPath when img is empty. The
                        // list is then replaced with just the bean.
                        if (bean != null) {
                            bean.licenceCateList = new ArrayList<>();
                            bean.licenceCateList.addAll(list);
                            bean.imgs = new ArrayList<>();
                            bean.idList = new ArrayList<>();
                            bean.idList.addAll(idList);
                            if (StringUtil.isEmpty(bean.img)) {
                                bean.imgs.add(plusPath);
                            } else {
                                bean.imgs.add(bean.img);
                            }
                            listBeans.clear();
                            listBeans.add(bean);
                            editZizhiAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Response response, int code, Exception e) {

                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // CHOOSE_REQUEST is the request code used by pmsSuccess when it opens the gallery.
        if (requestCode == PictureConfig.CHOOSE_REQUEST && resultCode == Activity.RESULT_OK) {
            ArrayList<String> imagePathList = new ArrayList<>(); //新增选择后的路径
            selectList = PictureSelector.obtainMultipleResult(data);
            for (int i = 0; i < selectList.size(); i++) { //多选返回数据遍历
                // SDK_INT above 28 means API 29 or later. On those versions the selector's
                // getAndroidQToPath value is used.
                if (Build.VERSION.SDK_INT > 28) {//Android 10
                    imagePathList.add(selectList.get(i).getAndroidQToPath());
                } else {
                    // selectList.get(i).getPath()，质量压缩/裁剪地址 getRealPath()原图地址
                    if (StringUtil.isEmpty(selectList.get(i).getPath())) {
                        imagePathList.add(selectList.get(i).getRealPath());
                    } else {
                        imagePathList.add(selectList.get(i).getPath());
                    }
                }
            }
            // Only the first path is checked for existence. The gallery is limited to one image,
            // so that is the only path.
            if (!imagePathList.isEmpty()) {
                File file1 = new File(imagePathList.get(0));
                if (file1.exists()) {
                    uploadImage(imagePathList);
                }
            }
        }

        // Checked separately from the picker result above. A result code of 103 only shows the
        // camera-permission toast.
        if (resultCode == 103) {
            ToastUtil.show("请检查相机权限~");
        }

    }

    /***
     * 上传图片到服务器
     * @param fileList  文件列表
     */
    private void uploadImage(ArrayList<String> fileList) {
        // Luban's get() runs on this worker thread, so compression stays off the UI thread. The
        // upload request and its callback are sent back to the UI thread.
        new Thread(() -> {
            List<String> sourcePath = new ArrayList<>(); //原图path
            List<File> compressedImage = new ArrayList<>();  //压缩后的file
            List<File> filesZ = new ArrayList<>();

            sourcePath.addAll(fileList);

            // 将选择的图片集合压缩
            try {
                // Luban get() compresses synchronously on the calling thread. If it throws, the user
                // is told and nothing is uploaded.
                compressedImage = Luban.with(mContext)
                        .load(sourcePath)
                        .get();

                filesZ.addAll(compressedImage);
            } catch (IOException e) {
                e.printStackTrace();
                act.runOnUiThread(() -> {
                    ToastUtil.show("图片处理失败，请重试");
                });
                return;
            }

            act.runOnUiThread(() -> {
                // The "files" key is added only when compression produced files; otherwise the
                // params map is empty.
                Map<String, List<File>> params = new HashMap<>();
                if (!ListUtil.isEmpty(filesZ)) {
                    List<File> files = filesZ;
                    params.put("files", files);
                }

                mOkHttpHelper.uploadFile(mContext, L_Url.uploadFiles, params, new SpotsCallBack<L_ResultBean>(mContext) {

                    @Override
                    public void onSuccess(Response response, L_ResultBean listResultBean) {
                        // index1 points to the row tapped in the select callback. Its imgs is
                        // replaced by the first returned URL. For example, [plusPath] becomes
                        // [urlList[0]].
                        listBeans.get(index1).imgs.clear();
                        listBeans.get(index1).imgs.add(listResultBean.urlList.get(0));
                        // The URL is stored where the btEnter check reads it: in the bean in
                        // single-edit mode, or in the row in add mode.
                        if (bean != null) {
                            bean.img = listResultBean.urlList.get(0);
                        } else {
                            listBeans.get(index1).img = listResultBean.urlList.get(0);
                        }
                        editZizhiAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Response response, int code, Exception e) {

                    }
                });
            });
        }).start();
    }

    @PermissionSuccess(requestCode = 1007)
    public void pmsSuccess() {
        // Opens the image gallery with exactly one selectable image and a camera entry. The
        // selection returns to onActivityResult under CHOOSE_REQUEST.
        PictureSelector.create(this).openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_default_style)
                .loadImageEngine(GlideEngine.createGlideEngine())
                .maxSelectNum(1)// 最大图片选择数量 int
                .minSelectNum(1)// 最小选择数量 int
                .imageSpanCount(3)// 每行显示个数 int
                .isCamera(true)// 是否显示拍照按钮 true or false
                .sizeMultiplier(0.5f)// glide 加载图片大小 0~1之间
                .compress(true)// 是否压缩 true or false
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .enableCrop(false)// 是否裁剪 true or false
                .freeStyleCropEnabled(true)// 裁剪框是否可拖拽 true or false
                .showCropFrame(true)// 是否显示裁剪矩形边框
                .synOrAsy(true)//同步true或异步false compress 有效
                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
    }

    @PermissionFail(requestCode = 1007)
    public void pmsFail() {
        // Shown when any of the three requested permissions is refused.
        ToastUtil.show("请检查相机权限~");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result on to PermissionGen, which calls the method annotated with the
        // matching request code.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

}
