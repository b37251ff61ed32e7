/*
 * Shows a form that creates or edits one product spec: name, unit price, minimum order quantity,
 * one image, the category's parameters and free custom key/value parameters. initView reads the
 * arguments and starts two requests. One fills the category parameter list, pre-filled from the
 * edited spec when there is one. The other decides whether the quantity row is shown. The image
 * goes through a permission request, the picture picker, compression and upload, which sets
 * specImg. Save validates every field, builds a new spec and returns it with its list index to the
 * hosting activity under result code 222.
 */
package com.dorrivik.baiyiduo.ui.fragment.user;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.adapter.AddSkuAdapter;
import com.dorrivik.baiyiduo.adapter.ShuxingAdapter;
import com.dorrivik.baiyiduo.bean.L_ResultBean;
import com.dorrivik.baiyiduo.bean.SpecsBean;
import com.dorrivik.baiyiduo.utils.CashierInputFilter;
import com.dorrivik.baiyiduo.utils.GlideEngine;
import com.dorrivik.baselibrary.fragment.TitleFragment;
import com.dorrivik.baselibrary.http.BaseCallback;
import com.dorrivik.baselibrary.http.L_Url;
import com.dorrivik.baselibrary.http.SpotsCallBack;
import com.dorrivik.baselibrary.utils.ListUtil;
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

public class AddSkuFra extends TitleFragment implements View.OnClickListener {
    Unbinder unbinder;
    @BindView(R.id.tvSave)
    TextView tvSave;
    @BindView(R.id.rySku)
    RecyclerView rySku;
    @BindView(R.id.llZhankai)
    LinearLayout llZhankai;
    @BindView(R.id.llShouqi)
    LinearLayout llShouqi;
    @BindView(R.id.ryShuxing)
    RecyclerView ryShuxing;
    @BindView(R.id.tvTianjia)
    TextView tvTianjia;
    @BindView(R.id.imSkuImage)
    ImageView imSkuImage;
    @BindView(R.id.etSkuName)
    EditText etSkuName;//规格名称
    @BindView(R.id.etDanjia)
    EditText etDanjia;//单价
    @BindView(R.id.etQidingliang)
    EditText etQidingliang;//起订量
    @BindView(R.id.llQidingliang)
    LinearLayout llQidingliang;//起订量

    /**
     * Items returned by the picture picker; replaced on each pick.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Custom parameters, all with itype "4", edited through addSkuAdapter and appended after the
     * category parameters on save.
     */
    private List<SpecsBean.Params> listBeans = new ArrayList<>();
    /**
     * Category parameters built from the server's definitions for cateId, shown through
     * shuxingAdapter; their itype decides how save validates them.
     */
    private List<SpecsBean.Params> skulistBeans = new ArrayList<>();
    /**
     * Spec being edited; initView replaces it with the "dataBean" argument, so it is null when a
     * new spec is created and save then leaves specs.id unset.
     */
    private SpecsBean.Specs dataBean = new SpecsBean.Specs();
    private String cateId;
    /**
     * Server URL of the uploaded spec image; save refuses to finish while it is empty.
     */
    private String specImg;
    private boolean hide = false;
    /**
     * Position of the spec in the caller's list, taken from the arguments and handed back
     * unchanged in the result intent.
     */
    private int index = -1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_addsku, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        // When no "dataBean" argument was passed, getSerializable yields null, and both the load
        // callback and save treat null as create mode.
        dataBean = (SpecsBean.Specs) getArguments().getSerializable("dataBean");
        cateId = getArguments().getString("cateId");
        index = getArguments().getInt("index");
        // Both requests are issued before the adapters below exist; their callbacks use
        // shuxingAdapter and addSkuAdapter, which this same method creates right after.
        getParamsByCateId();
        getCateInfoLife();
        // Only etDanjia gets CashierInputFilter; the parseDouble calls on save rely on its text
        // being numeric.
        InputFilter[] filters = {new CashierInputFilter()};
        etDanjia.setFilters(filters);
        rySku.setLayoutManager(new LinearLayoutManager(getContext()));
        shuxingAdapter = new ShuxingAdapter(getContext(), skulistBeans);
        rySku.setAdapter(shuxingAdapter);
        // Each callback writes the edited value into skulistBeans and also stamps the itype that
        // save checks: min/max edits set "2", the dropdown "3" and plain input "1".
        shuxingAdapter.setOnItemClickListener(new ShuxingAdapter.OnItemClickListener() {
            @Override
            public void OnMinListener(int position, String s) {
                skulistBeans.get(position).itype = "2";
                skulistBeans.get(position).paramValue1 = s;

            }

            @Override
            public void OnMaxListener(int position, String s) {
                skulistBeans.get(position).itype = "2";
                skulistBeans.get(position).paramValue2 = s;
            }

            @Override
            public void OnXialaListener(int position, String paramValue1) {
                skulistBeans.get(position).itype = "3";
                skulistBeans.get(position).paramValue1 = paramValue1;
            }

            @Override
            public void OnShuruListener(int position, String paramValue1) {
                skulistBeans.get(position).itype = "1";
                skulistBeans.get(position).paramValue1 = paramValue1;
            }

            @Override
            public void OnItemClickListener(int position) {

            }
        });
        ryShuxing.setLayoutManager(new LinearLayoutManager(getContext()));
        addSkuAdapter = new AddSkuAdapter(getContext(), listBeans);
        ryShuxing.setAdapter(addSkuAdapter);
        // The custom-parameter adapter reports deletes and edits by position; edits set itype "4"
        // so they stay in the custom group.
        addSkuAdapter.setOnItemClickListener(new AddSkuAdapter.OnItemClickListener() {
            @Override
            public void OnItemClickListener(int position) {
                // Removing shifts the positions of every later row, so the whole list is refreshed
                // rather than one item.
                listBeans.remove(position);
                addSkuAdapter.notifyDataSetChanged();
            }

            @Override
            public void OnKeyListener(int position, String paramName) {
                listBeans.get(position).itype = "4";
                listBeans.get(position).paramName = paramName;
            }

            @Override
            public void OnValueListener(int position, String paramValue1) {
                listBeans.get(position).itype = "4";
                listBeans.get(position).paramValue1 = paramValue1;
            }
        });

        etSkuName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning true consumes Enter key events so the spec name stays a single line;
                // other editor actions return false and keep their default handling.
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    return true;
                } else {
                    return false;
                }
            }
        });

        tvTianjia.setOnClickListener(this);
        llZhankai.setOnClickListener(this);
        llShouqi.setOnClickListener(this);
        imSkuImage.setOnClickListener(this);
        tvSave.setOnClickListener(this);
    }

    private ShuxingAdapter shuxingAdapter;
    private AddSkuAdapter addSkuAdapter;

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.tvTianjia:
                // Adds an empty custom row; its name and value arrive later through OnKeyListener
                // and OnValueListener.
                SpecsBean.Params params = new SpecsBean.Params();
                params.itype = "4";
                listBeans.add(params);
                addSkuAdapter.notifyDataSetChanged();
                break;
            case R.id.llZhankai:
                // setNum sets how many category rows the adapter shows; expanding shows all of
                // them and swaps the expand control for the collapse one.
                shuxingAdapter.setNum(skulistBeans.size());
                shuxingAdapter.notifyDataSetChanged();
                llZhankai.setVisibility(View.GONE);
                llShouqi.setVisibility(View.VISIBLE);
                break;
            case R.id.llShouqi:
                // Collapsing goes back to the first 4 rows, the same limit the load callback uses.
                shuxingAdapter.setNum(4);
                shuxingAdapter.notifyDataSetChanged();
                llZhankai.setVisibility(View.VISIBLE);
                llShouqi.setVisibility(View.GONE);
                break;
            case R.id.imSkuImage:
                //选择图片
                PermissionGen.with(this)
                        .addRequestCode(1007)
                        .permissions(
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.CAMERA)
                        .request();
                break;
            case R.id.tvSave:
                // Checks run in order and stop at the first failure with a toast, so the user sees
                // one problem at a time.
                if (StringUtil.isEmpty(etSkuName.getText().toString())) {
                    ToastUtil.show("请输入规格名称");
                    return;
                }
                if (StringUtil.isEmpty(etDanjia.getText().toString())) {
                    ToastUtil.show("请输入单价");
                    return;
                }
                if (Double.parseDouble(etDanjia.getText().toString()) <= 0) {
                    ToastUtil.show("请输入正确的单价");
                    return;
                }
                if (StringUtil.isEmpty(etQidingliang.getText().toString())) {
                    ToastUtil.show("起订量");
                    return;
                }
                // Accepted quantity is 1 to 99999; for example "0" fails here and "100000" fails
                // the next check.
                if (Integer.parseInt(etQidingliang.getText().toString()) <= 0) {
                    ToastUtil.show("请输入正确的起订量");
                    return;
                }
                if (Integer.parseInt(etQidingliang.getText().toString()) > 99999) {
                    ToastUtil.show("起订量最高99999");
                    return;
                }

                // For range parameters (itype "2"), a required one needs both ends, and an
                // optional one needs both ends or neither; for example min "5" with max empty is
                // rejected. For every other type, only required parameters must have paramValue1.
                for (int i = 0; i < skulistBeans.size(); i++) {
                    if (skulistBeans.get(i).itype.equals("2")) {
                        if (skulistBeans.get(i).isRequire.equals("1")) {
                            if (StringUtil.isEmpty(skulistBeans.get(i).paramValue1) || StringUtil.isEmpty(skulistBeans.get(i).paramValue2)) {
                                ToastUtil.show("请完善属性");
                                return;
                            }
                        } else if (!StringUtil.isEmpty(skulistBeans.get(i).paramValue1) && StringUtil.isEmpty(skulistBeans.get(i).paramValue2)) {
                            ToastUtil.show("请完善属性");
                            return;
                        } else if (StringUtil.isEmpty(skulistBeans.get(i).paramValue1) && !StringUtil.isEmpty(skulistBeans.get(i).paramValue2)) {
                            ToastUtil.show("请完善属性");
                            return;
                        } else if (StringUtil.isEmpty(skulistBeans.get(i).paramValue1) && StringUtil.isEmpty(skulistBeans.get(i).paramValue2)) {
                        }
                    } else if (skulistBeans.get(i).isRequire.equals("1")) {
                        if (StringUtil.isEmpty(skulistBeans.get(i).paramValue1)) {
                            ToastUtil.show("请完善属性");
                            return;
                        }
                    }
                }
                // Rejects reversed ranges: min "10" with max "5" fails, while equal ends such as
                // "5" and "5" pass. Parameters with an empty end were already filtered by the loop
                // above.
                for (int i = 0; i < skulistBeans.size(); i++) {
                    if (skulistBeans.get(i).itype.equals("2")) {
                        if (!StringUtil.isEmpty(skulistBeans.get(i).paramValue1) && !StringUtil.isEmpty(skulistBeans.get(i).paramValue2)) {
                            if (Double.parseDouble(skulistBeans.get(i).paramValue1) > Double.parseDouble(skulistBeans.get(i).paramValue2)) {
                                ToastUtil.show("请填写正确的" + skulistBeans.get(i).paramName + "范围");
                                return;
                            }
                        }
                    }
                }
                // When the server gave a ceiling maxv, the upper end may not exceed it: with maxv
                // "100", a max of "150" fails and "100" passes.
                for (int i = 0; i < skulistBeans.size(); i++) {
                    if (skulistBeans.get(i).itype.equals("2")) {
                        if (!StringUtil.isEmpty(skulistBeans.get(i).maxv) && !StringUtil.isEmpty(skulistBeans.get(i).paramValue2)) {
                            if (Double.parseDouble(skulistBeans.get(i).paramValue2) > Double.parseDouble(skulistBeans.get(i).maxv)) {
                                ToastUtil.show("请填写正确的" + skulistBeans.get(i).paramName + "范围（最大值：" + skulistBeans.get(i).maxv + "）");
                                return;
                            }
                        }
                    }
                }
                if (StringUtil.isEmpty(specImg)) {
                    ToastUtil.show("请上传规格图片");
                    return;
                }
                // A new object is built instead of changing dataBean; only the id is copied, so
                // the caller can tell an edit from an addition.
                SpecsBean.Specs specs = new SpecsBean.Specs();
                if (dataBean != null) {
                    specs.id = dataBean.id;
                }
                specs.specName = etSkuName.getText().toString();
                // Round-tripping through Double and Integer normalizes the text: price "12"
                // becomes "12.0" and quantity "007" becomes "7".
                specs.price = String.valueOf(Double.parseDouble(etDanjia.getText().toString()));
                specs.buyNum = String.valueOf(Integer.parseInt(etQidingliang.getText().toString()));
                specs.specImg = specImg;
                specs.params = new ArrayList<>();
                // Category parameters come first, then custom ones; the load callback splits them
                // again by itype "4", so the order is not needed to restore them.
                specs.params.addAll(skulistBeans);
                specs.params.addAll(listBeans);
                intent = new Intent();
                intent.putExtra("specsBean", specs);
                intent.putExtra("index", index);
                // The caller reads result code 222 together with "specsBean" and "index";
                // finishSelf then closes the hosting activity.
                act.setResult(222, intent);
                act.finishSelf();
                break;
        }
    }

    /**
     * Asks the server about the category; errors and failures are ignored, which leaves the
     * quantity row as the layout defines it.
     */
    private void getCateInfoLife() {
        Map<String, Object> map = new HashMap<>();
        map.put("cateId", cateId);
        mOkHttpHelper.post_json(getContext(), L_Url.getCateInfoLife, map, new BaseCallback<L_ResultBean>() {
            @Override
            public void onSuccess(Response response, L_ResultBean bean) {
                // For isStock "1", the quantity is fixed at "1", which passes save's 1..99999
                // check, and the row is made INVISIBLE, so it keeps its space but cannot be
                // edited.
                if (bean.isStock.equals("1")) {
                    etQidingliang.setText("1");
                    llQidingliang.setVisibility(View.INVISIBLE);
                } else {
                    llQidingliang.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {

            }

            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {

            }

            @Override
            public void onResponse(Response response) {

            }
        });
    }

    /**
     * Loads the category's parameter definitions and rebuilds skulistBeans from them; on error or
     * failure nothing is changed and the lists stay empty.
     */
    private void getParamsByCateId() {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", userId);
        map.put("cateId", cateId);
        mOkHttpHelper.post_json(getContext(), L_Url.getParamsByCateId, map, new BaseCallback<L_ResultBean>() {
            @Override
            public void onSuccess(Response response, L_ResultBean bean) {
                // Edit mode: the form fields are filled from dataBean and specImg is set to its
                // existing image, so save passes without a new upload.
                if (dataBean != null) {
                    etSkuName.setText(dataBean.specName);
                    etDanjia.setText(dataBean.price);
                    etQidingliang.setText(dataBean.buyNum);
                    Glide.with(getActivity()).load(dataBean.specImg).apply(new RequestOptions().dontAnimate().error(R.mipmap.addimage).placeholder(R.mipmap.addimage)).into(imSkuImage);
                    specImg = dataBean.specImg;
                    skulistBeans.clear();
                    listBeans.clear();
                    // Saved parameters are split by type. Custom ones (itype "4") are kept as they
                    // are. Every other one is rebuilt only when a server definition has the same
                    // id as its paramId, and takes its options, unit and maxv from that
                    // definition. Saved parameters with no match are dropped, and definitions the
                    // spec never saved are not added.
                    for (int i = 0; i < dataBean.params.size(); i++) {
                        if (dataBean.params.get(i).itype.equals("4")) {
                            listBeans.add(dataBean.params.get(i));
                        } else {
                            for (int j = 0; j < bean.dataList.size(); j++) {
                                if (bean.dataList.get(j).id.equals(dataBean.params.get(i).paramId)) {
                                    SpecsBean.Params params = new SpecsBean.Params();
                                    params.id = dataBean.params.get(i).id;
                                    params.paramId = dataBean.params.get(i).paramId;
                                    params.itype = dataBean.params.get(i).itype;
                                    params.paramName = dataBean.params.get(i).paramName;
                                    params.paramValue1 = dataBean.params.get(i).paramValue1;
                                    params.paramValue2 = dataBean.params.get(i).paramValue2;
                                    params.paramList = new ArrayList<>();
                                    params.paramList.addAll(bean.dataList.get(j).paramList);
                                    params.sunit = bean.dataList.get(j).sunit;
                                    params.maxv = bean.dataList.get(j).maxv;
                                    params.isRequire = dataBean.params.get(i).isRequire;
                                    skulistBeans.add(params);
                                }
                            }
                        }
                    }
                    // listBeans was refilled here, so the custom list must be redrawn; the
                    // category list is redrawn at the end of the callback.
                    addSkuAdapter.notifyDataSetChanged();
                } else {
                    // Create mode: one blank parameter per server definition, with an empty id and
                    // no values yet. listBeans is not cleared here.
                    skulistBeans.clear();
                    for (int i = 0; i < bean.dataList.size(); i++) {
                        SpecsBean.Params params = new SpecsBean.Params();
                        params.id = "";
                        params.paramId = bean.dataList.get(i).id;
                        params.itype = bean.dataList.get(i).itype;
                        params.paramName = bean.dataList.get(i).paramName;
                        params.paramList = new ArrayList<>();
                        params.paramList.addAll(bean.dataList.get(i).paramList);
                        params.sunit = bean.dataList.get(i).sunit;
                        params.maxv = bean.dataList.get(i).maxv;
                        params.isRequire = bean.dataList.get(i).isRequire;
                        skulistBeans.add(params);
                    }
                }
                // With more than 4 parameters the list starts collapsed: for example, 6 parameters
                // show the first 4 and the expand control. With 4 or fewer, all are shown and both
                // controls are hidden.
                if (skulistBeans.size() > 4) {
                    llShouqi.setVisibility(View.GONE);
                    llZhankai.setVisibility(View.VISIBLE);
                    shuxingAdapter.setNum(4);
                } else {
                    llShouqi.setVisibility(View.GONE);
                    llZhankai.setVisibility(View.GONE);
                    shuxingAdapter.setNum(skulistBeans.size());
                }

                shuxingAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {

            }

            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {

            }

            @Override
            public void onResponse(Response response) {

            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 图片选择结果回调
        if (requestCode == PictureConfig.CHOOSE_REQUEST) {
            if (resultCode == Activity.RESULT_OK) {
                ArrayList<String> imagePath = new ArrayList<>();
                // Above API 28 the picker's Android Q copy path is used; on older versions the
                // plain path is used, or the real path when the plain path is empty.
                selectList = PictureSelector.obtainMultipleResult(data);
                for (int i = 0; i < selectList.size(); i++) {
                    if (Build.VERSION.SDK_INT > 28) {
                        imagePath.add(selectList.get(i).getAndroidQToPath());
                    } else {
                        if (StringUtil.isEmpty(selectList.get(i).getPath())) {
                            imagePath.add(selectList.get(i).getRealPath());
                        } else {
                            imagePath.add(selectList.get(i).getPath());
                        }
                    }
                }
                if (!imagePath.isEmpty()) {
                    //这里自己修改或判断同时上传多张还是一张
                    File file = new File(imagePath.get(0));
                    if (file.exists()) {
                        uploadImage(imagePath);
                    }
                }
            }
        }
        // Result code 103 is checked on its own, whatever the request code, and shows the
        // camera-permission toast.
        if (resultCode == 103) {
            ToastUtil.show("请检查相机权限~");
        }
    }

    /**
     * Compresses on a new thread, then returns to the UI thread to upload, because the upload call
     * and the image view update run there.
     */
    private void uploadImage(ArrayList<String> list) {
        // The paths are copied into a local list before the thread starts, so the caller's list is
        // not read from the background thread.
        List<String> photoList = new ArrayList<>();
        List<File> fileList = new ArrayList<>();
        photoList.addAll(list);
        new Thread(() -> {
            try {
                // Luban compresses synchronously on the calling thread. On IOException the user is
                // told and nothing is uploaded.
                fileList.addAll(Luban.with(mContext).load(photoList).get());
            } catch (IOException e) {
                e.printStackTrace();
                act.runOnUiThread(() -> {
                    ToastUtil.show("图片处理失败，请重试");
                });
                return;
            }
            act.runOnUiThread(() -> {
                Map<String, List<File>> paramsMap = new HashMap<>();
                // If compression produced no files, the map has no "files" entry and the request
                // is still sent.
                if (!ListUtil.isEmpty(fileList)) {
                    paramsMap.put("files", fileList);
                }
                mOkHttpHelper.uploadFile(mContext, L_Url.uploadFiles, paramsMap, new SpotsCallBack<L_ResultBean>(mContext) {
                    @Override
                    public void onSuccess(Response response, L_ResultBean bean) {
                        // Only the first returned URL is used, shown in imSkuImage and stored as
                        // specImg, which save requires; upload errors leave the previous image in
                        // place.
                        Glide.with(getActivity()).load(bean.urlList.get(0)).apply(new RequestOptions().dontAnimate().error(R.mipmap.addimage).placeholder(R.mipmap.addimage)).into(imSkuImage);
                        specImg = bean.urlList.get(0);
                    }

                    @Override
                    public void onError(Response response, int errorCode, Exception e) {

                    }
                });
            });
        }).start();
    }

    @PermissionSuccess(requestCode = 1007)
    public void pmsSuccess() {
        // Opens the gallery for exactly one image, with a camera option, the picker's own
        // compression and no cropping. The result arrives in onActivityResult under
        // PictureConfig.CHOOSE_REQUEST.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_default_style)
                .loadImageEngine(GlideEngine.createGlideEngine())
                .maxSelectNum(1)// 最大图片选择数量 int
                .minSelectNum(1)// 最小选择数量 int
                .imageSpanCount(3)// 每行显示个数 int
                .isCamera(true)
                .sizeMultiplier(0.5f)
                .compress(true)
                .minimumCompressSize(100)
                .enableCrop(false)// 是否裁剪 true or false
                .freeStyleCropEnabled(true)
                .showCropFrame(true)
                .synOrAsy(true)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * A denial leaves specImg unchanged, so save keeps asking for an image until one is uploaded.
     */
    @PermissionFail(requestCode = 1007)
    public void pmsFail() {
        ToastUtil.show("请检查相机权限~");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding to PermissionGen is what lets it call the pmsSuccess or pmsFail method
        // annotated with the matching request code.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    public String getTitleName() {
        // Title text shown by the TitleFragment header for this screen.
        return "设置规格";
    }
}
