/*
 * Builds the form for publishing or editing a one-yuan or zero-price product: title, category, up
 * to nine images or a video, parameters, stock, a per-user limit, activity dates and a pickup
 * address. On creation it reads id and type from the arguments, then requests the existing product
 * detail and the shop's address to prefill the form. Media pass through a permission check, the
 * gallery picker, optional compression and an upload, and the returned URLs are added to images.
 * The category, parameter and address pages report back through onActivityResult. Submitting
 * validates the fields, posts them to the endpoint chosen by type, then looks up the user's
 * current listing to decide where to navigate.
 */
package com.dorrivik.baiyiduo.ui.fragment.yyg;

import android.Manifest;
import android.annotation.SuppressLint;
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

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.jaeger.library.StatusBarUtil;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.adapter.UpLoadImageAdapter;
import com.dorrivik.baiyiduo.bean.L_DataListBean;
import com.dorrivik.baiyiduo.bean.L_ResultBean;
import com.dorrivik.baiyiduo.bean.ObjectBean;
import com.dorrivik.baiyiduo.bean.ParamsBean;
import com.dorrivik.baiyiduo.bean.ResultBean;
import com.dorrivik.baiyiduo.ui.fragment.goods.YygGoodsDetailFra;
import com.dorrivik.baiyiduo.ui.fragment.map.SelectAddressBean;
import com.dorrivik.baiyiduo.ui.fragment.map.SelectMapAddressFra;
import com.dorrivik.baiyiduo.ui.fragment.user.LeimuFra;
import com.dorrivik.baiyiduo.utils.CommentUtil;
import com.dorrivik.baiyiduo.utils.GlideEngine;
import com.dorrivik.baiyiduo.utils.MediaFile;
import com.dorrivik.baselibrary.AppConsts;
import com.dorrivik.baselibrary.actlink.NaviLeftListener;
import com.dorrivik.baselibrary.biz.ActivitySwitcher;
import com.dorrivik.baselibrary.fragment.TitleFragment;
import com.dorrivik.baselibrary.http.L_Url;
import com.dorrivik.baselibrary.http.OkHttpHelper;
import com.dorrivik.baselibrary.http.SpotsCallBack;
import com.dorrivik.baselibrary.http.Url;
import com.dorrivik.baselibrary.utils.DateUtil;
import com.dorrivik.baselibrary.utils.KeyboardUtil;
import com.dorrivik.baselibrary.utils.ListUtil;
import com.dorrivik.baselibrary.utils.StringUtil;
import com.dorrivik.baselibrary.utils.StringUtils;
import com.dorrivik.baselibrary.utils.ToastUtil;
import com.dorrivik.baselibrary.view.LoadingDialog;
import com.dorrivik.baselibrary.view.NormalDialog;

import io.rong.imkit.utils.videocompressor.VideoCompress;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

import top.zibin.luban.Luban;

/**
 * Description:   一元购发布商品
 */
@SuppressLint("NonConstantResourceId")
public class PushYiYuanFra extends TitleFragment implements View.OnClickListener, EasyPermissions.PermissionCallbacks, NaviLeftListener {

    Unbinder unbinder;
    @BindView(R.id.tvLimitNum)
    TextView tvLimitNum;
    @BindView(R.id.ivAdd)
    ImageView ivAdd;
    @BindView(R.id.ivReduce)
    ImageView ivReduce;
    @BindView(R.id.ryImage)
    RecyclerView ryImgs;
    @BindView(R.id.tvCate)
    TextView tvCate;
    @BindView(R.id.llCate)
    LinearLayout llCate;
    @BindView(R.id.tvPush)
    TextView tvPush;
    @BindView(R.id.etProdName)
    EditText etProdName;
    @BindView(R.id.etStocks)
    EditText etStocks;
    @BindView(R.id.etRemarks)
    EditText etRemarks;
    @BindView(R.id.llParams)
    LinearLayout llParams;
    @BindView(R.id.tvParams)
    TextView tvParams;
    @BindView(R.id.tvStartTime)
    TextView tvStartTime;
    @BindView(R.id.tvEndTime)
    TextView tvEndTime;
    @BindView(R.id.llStartTime)
    LinearLayout llStartTime;
    @BindView(R.id.llEndTime)
    LinearLayout llEndTime;
    @BindView(R.id.tvZtAdd)
    TextView tvZtAdd;
    @BindView(R.id.llZtAddress)
    LinearLayout llZtAddress;
    @BindView(R.id.etAddress)
    EditText etAddress;
    @BindView(R.id.llTime)
    LinearLayout llTime;
    @BindView(R.id.tvPrice)
    TextView tvPrice;


    /**
     * URLs of uploaded media as returned by the server, shown by imageAdapter in a three-column
     * grid. A video URL is inserted at index 0, and selectImage limits how many more can be picked
     * so the total stays at nine.
     */
    private List<String> images;
    private UpLoadImageAdapter imageAdapter;
    /**
     * Dates as yyyy-MM-dd strings from the date picker. Both must be set before submitting, and
     * the end date can only be picked once the start date is set.
     */
    private String startTime, endTime;
    /**
     * Start date as chosen in the picker. selectTime(1) uses the following day as the earliest
     * selectable end date.
     */
    private Date startdate;
    /**
     * Millisecond values of the chosen dates. The picker callback refuses an end time that is not
     * strictly later than startTimeL.
     */
    long startTimeL, endTimeL;
    /**
     * Category id from the loaded detail, the automatic title match or the category page. While it
     * is null, both the parameter page and submitting are blocked.
     */
    private String cateId;
    private String id;
    private List<String> imageList = new ArrayList<>();
    /**
     * Product detail loaded from the server. It is handed to the parameter page and set to null
     * when a different category is chosen.
     */
    private ObjectBean bean;
    /**
     * A value of 1 selects the zero-price variant: its title, the zero price label, its save URL
     * and itype "2". Any other value selects the one-yuan variant.
     */
    private int type;
    private String saveUrl;
    private LoadingDialog mDialog;

    /**
     * Parameter values sent with the save request and edited on SelectParamsFra. It is set to null
     * when a category comes from the automatic match or the 1234 category return.
     */
    private List<ParamsBean> params = new ArrayList<>();

    /**
     * Public Downloads directory into which videoCompress writes its output file.
     */
    private String outputDir = Environment.getExternalStoragePublicDirectory(
            Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
    private String seach;
    /**
     * Product title at the time of the last detail load or automatic category match. The category
     * button compares it with the current title to choose between matching again and opening the
     * category list.
     */
    private String editseach;
    /**
     * Match flag from the last category lookup; it starts as "0".
     */
    private String isMat = "0";

    /**
     * The views are bound before initView runs, because initView sets adapters and listeners on
     * them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_pushyiyuan, container, false);
        StatusBarUtil.setColor(getActivity(), getActivity().getResources().getColor(R.color.space), 0);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    /**
     * The arguments must carry id and type, and type picks both the page title and the save
     * endpoint. The method then wires the image grid and the click listeners and starts the two
     * prefill requests.
     */
    @SuppressLint("SetTextI18n")
    private void initView() {

        id = getArguments().getString("id");
        type = getArguments().getInt("type");

        // One dialog shared by image compression and video compression to cover the page while
        // they run.
        mDialog = new LoadingDialog(mContext);
        if (type == 1) {
            tvPrice.setText("0元");
            act.titleTv.setText("发布0元送");
            saveUrl = Url.saveOrupdZeroProdInfo;
        } else {
            act.titleTv.setText("发布1元购");
            saveUrl = Url.saveOrupdOneProdInfo;
        }
        images = new ArrayList<>();
        // The adapter gets 9 as its limit, the same cap that selectImage uses when it computes how
        // many more items may be picked.
        imageAdapter = new UpLoadImageAdapter(mContext, images, 9);
        ryImgs.setLayoutManager(new GridLayoutManager(mContext, 3));
        ryImgs.setAdapter(imageAdapter);
        imageAdapter.setOnItemClickListener(new UpLoadImageAdapter.OnItemClickListener() {
            @Override
            public void OnDeleteClick(int pos) {
                // The size check skips a position that no longer exists, but the grid is refreshed
                // in either case.
                if (images.size() > pos) {
                    images.remove(pos);
                }
                imageAdapter.notifyDataSetChanged();
            }

            @Override
            public void OnAddClick() {
                // Adding media goes through the permission check first; the picker opens only once
                // camera and storage access are granted.
                requiresPermission();
            }
        });


        llCate.setOnClickListener(this::onClick);
        llParams.setOnClickListener(this::onClick);
        tvPush.setOnClickListener(this::onClick);
        ivAdd.setOnClickListener(this::onClick);
        ivReduce.setOnClickListener(this::onClick);
        llStartTime.setOnClickListener(this::onClick);
        llEndTime.setOnClickListener(this::onClick);
        llZtAddress.setOnClickListener(this::onClick);

        // Both requests run every time the page opens, and each one sets lat and lng. The pair
        // that is kept comes from whichever response arrives last.
        getOneZeroProdDetail();

        getUserShopInfoById();


        // Returning true marks the keyboard action as handled, so the IME action key does nothing
        // more in these three fields.
        etProdName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {

                return true;
            }
        });

        etStocks.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {

                return true;
            }
        });

        etRemarks.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {

                return true;
            }
        });

    }

    /**
     * Fetches the product by id and prefills title, category, images, limit, parameters, stock,
     * detail and location. editseach is set to the loaded title, so until the title is edited the
     * category button opens the category list instead of matching again. Activity dates are not
     * prefilled here, so they must be picked before saving.
     */
    private void getOneZeroProdDetail() {

        Map<String, Object> map = new HashMap<>();
        map.put("id", id);

        mOkHttpHelper.post_json(mContext, Url.getOneZeroProdDetail, map, new SpotsCallBack<ResultBean>(mContext) {

            @Override
            public void onSuccess(Response response, ResultBean bean) {

                // The response is kept in the bean field because the parameter page receives it
                // later.
                PushYiYuanFra.this.bean = bean.result;

                etProdName.setText(PushYiYuanFra.this.bean.prodName);
                tvCate.setText(PushYiYuanFra.this.bean.cateName);
                editseach = PushYiYuanFra.this.bean.prodName;
                cateId = PushYiYuanFra.this.bean.cateId;
                // addAll appends, so any media already in the list stay ahead of the loaded
                // images.
                images.addAll(PushYiYuanFra.this.bean.prodImgs);
                imageAdapter.notifyDataSetChanged();

                if (StringUtils.isNotEmpty(PushYiYuanFra.this.bean.limitNum)) {
                    tvLimitNum.setText(PushYiYuanFra.this.bean.limitNum);
                }

                // The label is built from the full server list, while params below keeps only the
                // entries that carry a value.
                tvParams.setText(CommentUtil.getParam(PushYiYuanFra.this.bean.params));

                // Only parameters with a non-empty paramValue1 or paramValue2 are copied. For
                // example, three server parameters of which only one has a value leave a single
                // entry in params.
                if (ListUtil.isNoEmpty(PushYiYuanFra.this.bean.params)) {

                    params.clear();
                    for (int i = 0; i < PushYiYuanFra.this.bean.params.size(); i++) {

                        if (StringUtil.isNoEmpty(PushYiYuanFra.this.bean.params.get(i).paramValue1)||StringUtil.isNoEmpty(PushYiYuanFra.this.bean.params.get(i).paramValue2)) {
                            ParamsBean paramsBean = new ParamsBean();

                            paramsBean.id = PushYiYuanFra.this.bean.params.get(i).id;
                            paramsBean.paramId = PushYiYuanFra.this.bean.params.get(i).paramId;
                            paramsBean.itype = PushYiYuanFra.this.bean.params.get(i).itype;
                            paramsBean.isRequire = PushYiYuanFra.this.bean.params.get(i).isRequire;

                            // sunit and the two values are copied only when they are non-empty;
                            // otherwise the new bean keeps its defaults.
                            if (StringUtil.isNoEmpty(PushYiYuanFra.this.bean.params.get(i).sunit)) {
                                paramsBean.sunit = PushYiYuanFra.this.bean.params.get(i).sunit;
                            }

                            paramsBean.paramName = PushYiYuanFra.this.bean.params.get(i).paramName;

                            if (StringUtil.isNoEmpty(PushYiYuanFra.this.bean.params.get(i).paramValue1)) {
                                paramsBean.paramValue1 = PushYiYuanFra.this.bean.params.get(i).paramValue1;
                            }

                            if (StringUtil.isNoEmpty(PushYiYuanFra.this.bean.params.get(i).paramValue2)) {
                                paramsBean.paramValue2 = PushYiYuanFra.this.bean.params.get(i).paramValue2;
                            }

                            params.add(paramsBean);
                        }

                    }
                }


                etStocks.setText(PushYiYuanFra.this.bean.stock);
                etRemarks.setText(PushYiYuanFra.this.bean.detail);


                PushYiYuanFra.this.lat = PushYiYuanFra.this.bean.lat;
                PushYiYuanFra.this.lng = PushYiYuanFra.this.bean.lng;

            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });

    }

    /**
     * Loads the shop for AppConsts.shopId and fills in the pickup region and street address. With
     * itype "1" the street address is flowerName followed by saddress; with itype "2" it is
     * saddress alone. Any other or null itype leaves both fields unchanged, but lat and lng are
     * still taken.
     */
    private void getUserShopInfoById() {

        Map<String, Object> map = new HashMap<>();
        map.put("shopId", AppConsts.shopId);

        mOkHttpHelper.post_json(mContext, Url.getUserShopInfoById, map, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean bean) {

                ObjectBean shopInfo = bean.result;

                if (shopInfo.itype != null) {

                    switch (shopInfo.itype) {
                        case "1":

                            tvZtAdd.setText(shopInfo.sprovince + shopInfo.scity + shopInfo.sregion);
                            etAddress.setText(shopInfo.flowerName + shopInfo.saddress);

                            break;
                        case "2":

                            tvZtAdd.setText(shopInfo.sprovince + shopInfo.scity + shopInfo.sregion);
                            etAddress.setText(shopInfo.saddress);

                            break;
                    }
                }

                lat = shopInfo.lat;
                lng = shopInfo.lng;

            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    /**
     * Luban's get() compresses on its own thread behind the loading dialog, and the request goes
     * out from the main thread once it is done. If it throws, the user is told and no request goes
     * out.
     */
    private void uploadImage(String imageUrl) {

        mDialog.show();
        new Thread(() -> {
            List<File> fileList = new ArrayList<>();
            List<File> actualList = new ArrayList<>();
            File file = new File(imageUrl);
            fileList.add(file);

            try {
                actualList.addAll(Luban.with(mContext).load(fileList).get());
            } catch (IOException e) {
                e.printStackTrace();
                act.runOnUiThread(() -> {
                    mDialog.dismiss();
                    ToastUtil.show("图片处理失败");
                });
                return;
            }
            act.runOnUiThread(() -> {
                mDialog.dismiss();
                Map<String, List<File>> fileMap = new HashMap<>();
                if (!ListUtil.isEmpty(actualList))
                    fileMap.put("file", actualList);
                OkHttpHelper.getInstance().uploadFile(mContext, Url.uploadoneFile, fileMap, new SpotsCallBack<ResultBean>(mContext) {
                    @Override
                    public void onSuccess(Response response, ResultBean resultBean) {
                        if (resultBean.url != null) {
                            images.add(resultBean.url);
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
     * Handles the paths chosen in the picker. The dialog is shown first, Luban compresses all the
     * files together on a worker thread, and then the dialog is dismissed and the upload started
     * on the UI thread. An IOException shows a toast and uploads nothing. Each URL in the returned
     * urlList is appended to images in order, so two picked photos add two grid entries after the
     * existing ones.
     */
    private void uploadImage(ArrayList<String> imgs) {

        mDialog.show();
        new Thread(() -> {
            List<File> actualList = new ArrayList<>();
            List<File> fileList = new ArrayList<>();

            for (int i = 0; i < imgs.size(); i++) {
                File file = new File(imgs.get(i));
                fileList.add(file);
            }

            try {
                actualList.addAll(Luban.with(mContext).load(fileList).get());
            } catch (IOException e) {
                e.printStackTrace();
                act.runOnUiThread(() -> {
                    mDialog.dismiss();
                    ToastUtil.show("图片处理失败");
                });
                return;
            }
            act.runOnUiThread(() -> {
                mDialog.dismiss();
                Map<String, List<File>> fileMap = new HashMap<>();
                // An empty compression result leaves the map without a "files" entry.
                if (!ListUtil.isEmpty(actualList)) {
                    fileMap.put("files", actualList);
                }
                mOkHttpHelper.uploadFile(mContext, L_Url.uploadFiles, fileMap, new SpotsCallBack<L_ResultBean>(mContext) {
                    @Override
                    public void onSuccess(Response response, L_ResultBean dataResultBean) {
                        for (int i = 0; i < dataResultBean.urlList.size(); i++) {
                            images.add(dataResultBean.urlList.get(i));
                        }
                        imageAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Response response, int code, Exception e) {

                    }
                });
            });
        }).start();
    }

    /**
     * Uploads a video file as it is, without Luban; the caller compresses it first when it is
     * larger than 5 MB. The returned URL goes to index 0 so the video leads the list, and
     * selectImage then sees it and restricts the picker to images.
     */
    private void uploadVideo(String videoUrl) {
        List<File> fileList = new ArrayList<>();
        File file = new File(videoUrl);
        fileList.add(file);
        Map<String, List<File>> fileMap = new HashMap<>();
        if (!ListUtil.isEmpty(fileList))
            fileMap.put("file", fileList);
        OkHttpHelper.getInstance().uploadFile(mContext, Url.uploadoneFile, fileMap, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                if (resultBean.url != null) {
                    images.add(0, resultBean.url);
                    imageAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {
            }
        });
    }

    /**
     * Runs the checks in a fixed order and stops at the first failure with a toast: title,
     * category, at least one media item, parameter label, stock present and positive, both dates
     * set, end not before start. Stock is read with Integer.parseInt, so it must be a plain
     * integer. The map is built and posted to saveUrl only when every check passes. On success,
     * getMYlyyyInfo decides where to go next.
     */
    private void saveOrupdOneProdInfo() {

        if (TextUtils.isEmpty(etProdName.getText().toString())) {
            ToastUtil.show("请输入标题");
            return;
        }

        if (cateId == null) {
            ToastUtil.show("请选择类目");
            return;
        }

        if (ListUtil.isEmpty(images)) {
            ToastUtil.show("请上传图片");
            return;
        }

        // This check reads the parameter label, not the params list, so it passes whenever the
        // label has text.
        if (TextUtils.isEmpty(tvParams.getText().toString())) {
            ToastUtil.show("请设置属性");
            return;
        }

        if (TextUtils.isEmpty(etStocks.getText().toString())) {
            ToastUtil.show("请输入库存");
            return;
        }

        if (0 >= Integer.parseInt(etStocks.getText().toString())) {
            ToastUtil.show("库存必须大于0");
            return;
        }

        if (startTime == null || endTime == null) {
            ToastUtil.show("请设置活动时间");
            return;
        }

        // Removing the dashes turns yyyy-MM-dd into an eight-digit yyyyMMdd number whose numeric
        // order matches calendar order. Within one year, a start of month 03 day 01 against an end
        // of month 02 day 15 compares as yyyy0301 > yyyy0215 and is rejected.
        if (Integer.parseInt(startTime.replaceAll("-", "")) > Integer.parseInt(endTime.replaceAll("-", ""))) {
            ToastUtil.show("结束时间不得小于开始时间");
            return;
        }

        Map<String, Object> map = new HashMap<>();
        // The id is added only when the page was opened with one.
        if (id != null) {
            map.put("id", id);
        }
        map.put("prodName", etProdName.getText().toString());
        map.put("cateId", cateId);
        map.put("prodImgs", ListUtil.separateList(images, "|"));
        map.put("stock", etStocks.getText().toString());
        map.put("startTime", startTime);
        map.put("limitNum", tvLimitNum.getText().toString());
        map.put("endTime", endTime);
        map.put("ztAdd", tvZtAdd.getText().toString());
        map.put("saddress", etAddress.getText().toString());
        // lat and lng are whatever the detail response, the shop response or the address page set
        // last.
        map.put("lng", lng);
        map.put("lat", lat);
        map.put("detail", etRemarks.getText().toString());
        map.put("params", params);


        mOkHttpHelper.post_json(mContext, saveUrl, map, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean bean) {

                getMYlyyyInfo();

            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    /**
     * Queries the user's current listing of this variant: type 1 maps to itype "2" and any other
     * type to itype "1". If the server returns a listing with an id, its detail page opens with
     * that id, status, refund and the same itype, and this page finishes. Otherwise the user is
     * told the submission is under review and the page closes.
     */
    private void getMYlyyyInfo() {

        Map<String, Object> map = new HashMap<>();
        if (type == 1) {
            map.put("itype", "2");
        } else {
            map.put("itype", "1");
        }


        mOkHttpHelper.post_json(getContext(), Url.getMYlyyyInfo, map, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean bean) {

                if (bean.result != null && StringUtil.isNoEmpty(bean.result.id)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", bean.result.id);
                    bundle.putString("status", bean.result.status);
                    bundle.putString("refund", bean.result.refund);
                    bundle.putInt("type", 1);

                    if (type == 1) {
                        bundle.putString("itype", "2");
                    } else {
                        bundle.putString("itype", "1");
                    }

                    ActivitySwitcher.startFragment(getActivity(), YygGoodsDetailFra.class, bundle);
                    act.finish();
                } else {
                    ToastUtil.show("商品已提交，约三日内审核完成");
                    act.finishSelf();
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    /**
     * 根据标题匹配商品类目
     */
    private void getQryCateList() {

        // Matches a category from the title and does nothing when the title is empty.
        if (TextUtils.isEmpty(etProdName.getText())) {
            return;
        }

        Map<String, Object> map = new HashMap<>();
        map.put("name", etProdName.getText().toString());

        mOkHttpHelper.post_json(getContext(), Url.getSaveProdQryCateList, map, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean bean) {

                // Recording the matched title makes the next tap on the category button open the
                // list instead of matching again, as long as the title is not changed.
                editseach = etProdName.getText().toString();
                isMat = bean.isMat;

                // isMat "1" means a match was found. When results exist, the first entry becomes
                // the category, shown as parentName-cateName if it has a parent name and as
                // cateName alone otherwise.
                if (bean.isMat.equals("1")) {

                    if (ListUtil.isNoEmpty(bean.dataList)) {

                        cateId = bean.dataList.get(0).id;

                        if (StringUtil.isNoEmpty(bean.dataList.get(0).parentName)) {
                            tvCate.setText(bean.dataList.get(0).parentName + "-" + bean.dataList.get(0).cateName);
                        } else {
                            tvCate.setText(bean.dataList.get(0).cateName);
                        }

                        seach = tvCate.getText().toString();
                        // The loaded detail and the parameters belonged to the previous category,
                        // so both are dropped and the label is cleared. Saving then needs the
                        // parameters to be set again.
                        PushYiYuanFra.this.bean = null;
                        params = null;
                        tvParams.setText("");

                    }
                } else {

                    ToastUtil.show("暂无匹配项，请手动选择");


                }


            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });

    }

    /**
     * 权限申请结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwarding to EasyPermissions routes the outcome to onPermissionsGranted or
        // onPermissionsDenied. When request 1005 is granted, the annotation on requiresPermission
        // calls it again.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * AfterPermissionGranted 注解表示权限被允许，如果拒绝了可以在onPermissionsDenied中处理，
     * 根据状态判读进行处理关闭或者其他操作...
     */
    @AfterPermissionGranted(1005)
    private void requiresPermission() {
        // Camera and both storage permissions are required. If any of them is missing, the system
        // request is made with code 1005.
        String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

        if (EasyPermissions.hasPermissions(mContext, permissions)) {

            selectImage();

        } else {

            EasyPermissions.requestPermissions(this, "使用此功能需要存储和照相机权限，是否请求权限？", 1005, permissions);
        }
    }

    /**
     * 选择照片/视频
     */
    public void selectImage() {

        PictureMimeType.ofImage();


        // The picker may add only what still fits under nine items; with four already present, max
        // is 5.
        int max = 9 - images.size();

        int isType = 0;
        for (int i = 0; i < images.size(); i++) {
            if (MediaFile.isVideoFileType(images.get(i))) {
                isType = 1;

            }
        }

        // 已有视频时只能再选图片
        int type;
        if (isType == 0) {
            type = PictureMimeType.ofAll();
        } else {
            type = PictureMimeType.ofImage();
        }

        /**
         * chooseType
         * 图片或音频或视频   PictureMimeType.ofAll()
         * 仅图片         PictureMimeType.ofImage()
         * 仅音频         PictureMimeType.ofAudio()
         * 仅视频         PictureMimeType.ofVideo()
         **/
        PictureSelector.create(getActivity())
                .openGallery(type)
                .loadImageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
                .theme(com.luck.picture.lib.R.style.picture_default_style)// 主题样式设置
                .maxSelectNum(max)// 最大图片选择数量
                .maxVideoSelectNum(1)
                .videoMaxSecond(300)
                .imageSpanCount(3)// 每行显示个数
                .isCamera(true)// 是否显示拍照按钮
                .sizeMultiplier(0.5f)// glide加载图片大小 0~1之间
                .compress(true)// 是否压缩 true or false
                .hideBottomControls(true)
                .minimumCompressSize(100)// 小于多少kb的图片不压缩（单位kb）
                .enableCrop(false)// 是否裁剪 true or false
                .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                .showCropFrame(true)
                .synOrAsy(true)
                .forResult(0);//结果回调onActivityResult code


    }

    /**
     * Dispatches on the request and result codes. A null Intent returns at once, so results
     * without data are ignored. Request 0 with RESULT_OK is the media picker, request 111 with
     * result 444 or 1234 is a category page return, 222/222 is the parameter page, and result code
     * 1 on its own is the pickup address page.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (data == null)
            return;

        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
            // A single picked file that is a video takes the video path; anything else is handled
            // as images.
            if (result.size() == 1 && MediaFile.isVideoFileType(result.get(0).getRealPath())) {

                // The size is converted to megabytes: a 12 MB file gives 12 > 5 and is compressed
                // before upload, while a 3 MB file is uploaded directly.
                if (new File(result.get(0).getRealPath()).length() / 1024f / 1024f > 5) {
                    videoCompress(result.get(0).getRealPath());
                } else {
                    uploadVideo(result.get(0).getRealPath());
                }


            } else {
                ArrayList<String> imgList = new ArrayList<>();
                List<LocalMedia> medias = PictureSelector.obtainMultipleResult(data);
                // For each item the compressed path is preferred, then the real path, the Android
                // Q copy path and finally the plain path. Items with none of these are skipped.
                for (int i = 0; i < medias.size(); i++) {
                    if (StringUtil.isNoEmpty(medias.get(i).getCompressPath())) {
                        imgList.add(medias.get(i).getCompressPath());
                    } else if (StringUtil.isNoEmpty(medias.get(i).getRealPath())) {
                        imgList.add(medias.get(i).getRealPath());
                    } else if (StringUtil.isNoEmpty(medias.get(i).getAndroidQToPath())) {
                        imgList.add(medias.get(i).getAndroidQToPath());
                    }else if (StringUtil.isNoEmpty(medias.get(i).getPath())) {
                        imgList.add(medias.get(i).getPath());
                    }
                }

                if (imgList.isEmpty()) {
                    return;
                }

                // Only the first path is checked for existence; if that file is missing, nothing
                // is uploaded.
                if (!new File(imgList.get(0)).exists()) {
                    return;
                }

                uploadImage(imgList);
            }
        }

        // This category return shows only the name and empties params in place, keeping the same
        // list object.
        if (resultCode == 444 && requestCode == 111) {

            L_DataListBean bean = (L_DataListBean) data.getSerializableExtra("data");
            cateId = bean.id;
            tvCate.setText(bean.name);
            if (params != null) {
                params.clear();
            }
            tvParams.setText("");


        }

        // This category return shows parentName-cateName and drops both params and the loaded
        // detail, just as the automatic match does.
        if (resultCode == 1234 && requestCode == 111) {

            L_DataListBean bean = (L_DataListBean) data.getSerializableExtra("data");
            cateId = bean.id;

            if (StringUtil.isNoEmpty(bean.parentName)) {
                tvCate.setText(bean.parentName + "-" + bean.cateName);
            } else {
                tvCate.setText(bean.cateName);
            }

            params = null;
            this.bean = null;
            tvParams.setText("");

        }

        //属性列表页
        if (resultCode == 222 && requestCode == 222) {
            // The parameter page returns the full list, which replaces params and rebuilds the
            // label.
            params = (List<ParamsBean>) data.getSerializableExtra("params");
            tvParams.setText(CommentUtil.getParam(params));
        }

        //自提选择地址回调
        if (resultCode == 1) {
            SelectAddressBean bean = (SelectAddressBean) data.getSerializableExtra("address");
            tvZtAdd.setText(bean.getProvince() + bean.getCity() + bean.getArea());
            etAddress.setText(bean.getAddress());
            lng = bean.getLng();
            lat = bean.getLat();
        }


    }

    /**
     * 视频压缩
     */
    private void videoCompress(String url) {

        // Compresses the video into Downloads, naming the file VID_ plus the current date and time
        // and updating the dialog with the percentage as it runs. On success the compressed file
        // is uploaded. On failure the dialog closes with a toast and nothing is uploaded.
        mDialog.show();

        final String destPath = outputDir + File.separator + "VID_" + new SimpleDateFormat("yyyyMMdd_HHmmss", StringUtils.getLocale(getContext())).format(new Date()) + ".mp4";
        VideoCompress.compressVideo(mContext, url, destPath, new VideoCompress.CompressListener() {
            @Override
            public void onStart() {
                Log.e(">>>", "开始");
            }

            @Override
            public void onSuccess() {
                mDialog.dismiss();
                Log.e(">>>", "成功" + "大小" + StringUtils.getFileSize(destPath) + "路径：" + destPath);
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
                Log.e(">>>", "压缩中" + percent);
                mDialog.setMessage("视频处理中" + (int) percent + "%" + "，请稍候...");
            }
        });

    }


    /**
     * 拒绝权限
     */
    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // A dialog appears only when some permission is permanently denied. Its right button opens
        // this app's details in system settings, using the settings action on API 9 and later and
        // the older settings component below that.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            NormalDialog dialog = new NormalDialog(mContext, "提示", "权限未开启，请在系统设置应用管理中开启存储和照相机权限", "去开启", "取消", true);
            dialog.setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                @Override
                public void OnLeftClick() {

                }

                @Override
                public void OnRightClick() {
                    Intent intent = new Intent();
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    if (Build.VERSION.SDK_INT >= 9) {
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

    /**
     * 回调权限
     */
    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
    }

    @Override
    public void onClick(View view) {
        // A single bundle serves the branches that open other pages; it stays empty for the
        // category list.
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.ivReduce:

                // This button never takes the limit below 1, so a value of 1 stays 1. The label
                // must hold an integer for parseInt to succeed.
                int tvSelectNumber = Integer.parseInt(tvLimitNum.getText().toString());
                if (tvSelectNumber > 1) {
                    tvSelectNumber--;
                }
                tvLimitNum.setText(tvSelectNumber + "");

                break;
            case R.id.ivAdd:

                // No upper bound is applied when increasing the limit.
                int tvSelecNumber = Integer.parseInt(tvLimitNum.getText().toString());
                tvSelecNumber++;
                tvLimitNum.setText(tvSelecNumber + "");

                break;
            case R.id.llCate:

                if(StringUtil.isEmpty(etProdName.getText().toString())){
                    ToastUtil.show("请输入标题");
                    return;
                }

                // If no title has been recorded yet, the title is matched automatically only when
                // the category label is empty and there is no id; otherwise the category list
                // opens. Once a title is recorded, an unchanged title opens the list and a changed
                // title is matched again.
                if (StringUtil.isEmpty(editseach)) {
                    if (StringUtil.isEmpty(tvCate.getText().toString())) {
                        if (StringUtil.isEmpty(id)) {
                            getQryCateList();
                        } else {
                            ActivitySwitcher.startFrgForResult(getActivity(), LeimuFra.class, bundle, 111);
                        }
                    } else {
                        ActivitySwitcher.startFrgForResult(getActivity(), LeimuFra.class, bundle, 111);
                    }
                } else {
                    if (StringUtil.isNoEmpty(etProdName.getText().toString())) {
                        if (editseach.equals(etProdName.getText().toString())) {
                            ActivitySwitcher.startFrgForResult(getActivity(), LeimuFra.class, bundle, 111);
                        } else {
                            getQryCateList();
                        }
                    } else {
                        ActivitySwitcher.startFrgForResult(getActivity(), LeimuFra.class, bundle, 111);
                    }
                }

                break;

            case R.id.tvPush:

                saveOrupdOneProdInfo();

                break;

            case R.id.llParams:
                if (cateId == null) {
                    ToastUtil.show("请先选择商品所属类目");
                    return;
                }

                // The parameter page gets the loaded detail and the current params when they
                // exist, plus the category id. It reports back with code 222.
                if (bean != null) {
                    bundle.putSerializable("bean", bean);
                }

                if (params != null) {
                    bundle.putSerializable("params", (Serializable) params);
                }

                bundle.putString("cateId", cateId);
                ActivitySwitcher.startFrgForResult(act, SelectParamsFra.class, bundle, 222);

                break;
            case R.id.llStartTime:

                selectTime(0);

                break;

            case R.id.llEndTime:

                // The end picker needs startdate, which is set only by choosing a start time.
                if (startTime == null) {
                    ToastUtil.show("请先选择开始时间");
                    return;
                }
                selectTime(1);

                break;

            case R.id.llZtAddress:

                // The address page is opened with request code 0; its result is recognised in
                // onActivityResult by result code 1.
                ActivitySwitcher.startFrgForResult(act, SelectMapAddressFra.class, 0);

                break;

            default:
                break;
        }
    }


    /**
     * Opens a year/month/day picker whose range ends one year after today. Type 0 starts the range
     * today, and type 1 starts it on the day after startdate, so the end can never equal the
     * start. The chosen date is stored both in milliseconds and as a yyyy-MM-dd string.
     */
    private void selectTime(int type) {

        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();

        // Same month and day one year ahead: a picker opened on day 15 of month 6 allows dates up
        // to day 15 of month 6 next year.
        endDate.set(DateUtil.getYear() + 1, Calendar.getInstance().get(Calendar.MONTH), Calendar.getInstance().get(Calendar.DAY_OF_MONTH));


        String title = "";
        switch (type) {
            case 0:
                title = "请选择开始时间";
                startDate.set(DateUtil.getYear(), Calendar.getInstance().get(Calendar.MONTH), Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
                break;

            case 1:
                title = "请选择结束时间";

                startDate = Calendar.getInstance();
                startDate.setTime(startdate);
                // One day is added so the earliest selectable end date is the day after the chosen
                // start.
                startDate.add(Calendar.DAY_OF_YEAR, 1);
                break;

            default:
                break;
        }


        // The keyboard is hidden so that it does not cover the picker.
        KeyboardUtil.hideKeyboard(act);

        TimePickerView pvTime = new TimePickerBuilder(getContext(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {

                long time = date.getTime();
                switch (type) {
                    case 0:

                        startdate = date;
                        startTimeL = time;
                        startTime = DateUtil.formatDate(date.getTime(), "yyyy-MM-dd");
                        tvStartTime.setText(startTime);

                        break;

                    case 1:

                        // An end time that is not strictly later than the start in milliseconds is
                        // refused, and the previous end time stays.
                        if (time <= startTimeL) {
                            ToastUtil.show("结束时间不得小于开始时间");
                            return;
                        }
                        endTimeL = time;
                        endTime = DateUtil.formatDate(date.getTime(), "yyyy-MM-dd");
                        tvEndTime.setText(endTime);

                        break;


                }

            }
        })
                .setCancelColor(getResources().getColor(R.color.txt_lv1))
                .setRangDate(startDate, endDate)
                .setTitleText(title)
                .setTextColorCenter(0xff998cf5)
                .setTitleBgColor(0xffffffff)
                .setSubmitColor(0xff998cf5)
                .setDate(selectedDate)
                .setType(new boolean[]{true, true, true, false, false, false})//分别对应年月日时分秒，为true时显示，false不显示
                .build();

        pvTime.show();

    }

    /**
     * Intercepts the back navigation with a confirmation dialog and returns true to mark the click
     * as handled. The dialog's left button closes the page, and its right button takes no action
     * here.
     */
    @Override
    public boolean onLeftClicked() {

        NormalDialog dialog = new NormalDialog(mContext, "温馨提示", "退出发布不保存，是否继续退出？", "继续编辑", "退出", true);
        dialog.setOnButtonClickListener(new NormalDialog.OnButtonClick() {
            @Override
            public void OnLeftClick() {
                act.finishSelf();
            }

            @Override
            public void OnRightClick() {

            }
        }).show();

        return true;
    }

    @Override
    public String getTitleName() {
        // Returns the one-yuan title whatever the value of type.
        return "发布1元购";
    }
}
