/*
 * Lets the user view and edit one shop's profile: name, main business, shop mode, address, notice,
 * description and up to nine media items. On creation it loads the shop by AppConsts.jinrushopId,
 * fills the form, and switches between two layouts keyed by itype: "1" uses a province/city, a
 * market list and a detail field, while any other value uses a map-picked address with a region.
 * Media are picked through PictureSelector after a permission request and then uploaded, with
 * videos over 10 MB compressed first; the returned URLs go into imageList, which backs the grid
 * together with a trailing add tile. Address-changing actions first pass through isReal(), which
 * can block them with a warning dialog. Saving validates the form, posts every field with the
 * media joined by "|", broadcasts a SendmessageBean on EventBus and closes the screen.
 */
package com.dorrivik.baiyiduo.ui.fragment.user;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cc.shinichi.library.ImagePreview;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.adapter.UpImageaAdapter;
import com.dorrivik.baiyiduo.bean.CityJsonBean;
import com.dorrivik.baiyiduo.bean.L_DataListBean;
import com.dorrivik.baiyiduo.bean.L_ResultBean;
import com.dorrivik.baiyiduo.bean.SendmessageBean;
import com.dorrivik.baiyiduo.ui.act.PickActivity;
import com.dorrivik.baiyiduo.ui.fragment.dialog.BottomChooseAreaDialogShopFra;
import com.dorrivik.baiyiduo.ui.fragment.map.SelectAddressBean;
import com.dorrivik.baiyiduo.ui.fragment.map.SelectMapAddressFra;
import com.dorrivik.baiyiduo.utils.GlideEngine;
import com.dorrivik.baiyiduo.utils.MediaFile;
import com.dorrivik.baselibrary.AppConsts;
import com.dorrivik.baselibrary.biz.ActivitySwitcher;
import com.dorrivik.baselibrary.fragment.TitleFragment;
import com.dorrivik.baselibrary.http.BaseCallback;
import com.dorrivik.baselibrary.http.L_Url;
import com.dorrivik.baselibrary.http.SpotsCallBack;
import com.dorrivik.baselibrary.http.Url;
import com.dorrivik.baselibrary.utils.AppUtils;
import com.dorrivik.baselibrary.utils.FileSizeUtil;
import com.dorrivik.baselibrary.utils.GetJsonDataUtil;
import com.dorrivik.baselibrary.utils.KeyboardUtil;
import com.dorrivik.baselibrary.utils.ListUtil;
import com.dorrivik.baselibrary.utils.StringUtil;
import com.dorrivik.baselibrary.utils.StringUtils;
import com.dorrivik.baselibrary.utils.ToastUtil;
import com.dorrivik.baselibrary.view.LoadingDialog;
import com.dorrivik.baselibrary.view.NormalDialog;
import com.luck.picture.lib.config.PictureConfig;

import io.rong.imkit.utils.videocompressor.VideoCompress;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;

import top.zibin.luban.Luban;

/**
 * 店铺管理
 */
public class ShopAdminFra extends TitleFragment implements View.OnClickListener {

    Unbinder unbinder;
    @BindView(R.id.etGonggao)
    EditText etGonggao;
    @BindView(R.id.etJianjie)
    EditText etJianjie;
    @BindView(R.id.etShopName)
    EditText etShopName;
    @BindView(R.id.etXiangxiSite)
    EditText etXiangxiSite;
    @BindView(R.id.imAddress)
    ImageView imAddress;
    @BindView(R.id.imShengji)
    ImageView imShengji;
    @BindView(R.id.ryImage)
    RecyclerView ryImage;
    @BindView(R.id.tvAdd)
    TextView tvAdd;
    @BindView(R.id.tvBaozheng)
    TextView tvBaozheng;
    @BindView(R.id.tvEditAddress)
    TextView tvEditAddress;
    @BindView(R.id.tvHuahui)
    TextView tvHuahui;
    @BindView(R.id.tvHuiYuan)
    TextView tvHuiYuan;
    @BindView(R.id.tvJianjieNum)
    TextView tvJianjieNum;
    @BindView(R.id.tvQiye)
    TextView tvQiye;
    @BindView(R.id.tvQurenzheng)
    TextView tvQurenzheng;
    @BindView(R.id.tvShidi)
    TextView tvShidi;
    @BindView(R.id.tvShiming)
    TextView tvShiming;
    @BindView(R.id.tvYingye)
    TextView tvYingye;
    @BindView(R.id.viZhan)
    View viZhan;
    /**
     * Typed as EditText; its text is sent as mainBussiness on save and must be non-empty for the
     * save to go ahead.
     */
    @BindView(R.id.tvZhuying)
    EditText tvZhuying;
    @BindView(R.id.llSite)
    LinearLayout llSite;
    @BindView(R.id.imSite)
    ImageView imSite;
    @BindView(R.id.llAuth)
    LinearLayout llAuth;
    @BindView(R.id.tvZizhi)
    TextView tvZizhi;
    @BindView(R.id.llVip)
    LinearLayout llVip;
    @BindView(R.id.llYingye)
    LinearLayout llYingye;
    @BindView(R.id.llZizhi)
    LinearLayout llZizhi;
    /**
     * Detail address for the layout used when itype is not "1"; it is filled by the server or the
     * map picker and sent as saddress in the "2" branch of the save.
     */
    @BindView(R.id.tvSite)
    EditText tvSite;
    @BindView(R.id.llSelectSite)
    LinearLayout llSelectSite;
    @BindView(R.id.tvHint)
    TextView tvHint;
    @BindView(R.id.tvAddress)
    TextView tvAddress;
    @BindView(R.id.tvSelectHuahui)
    TextView tvSelectHuahui;
    @BindView(R.id.tvSelectJiefang)
    TextView tvSelectJiefang;
    @BindView(R.id.llHuahuishichang)
    LinearLayout llHuahuishichang;
    @BindView(R.id.llAuthItem)
    LinearLayout llAuthItem;
    @BindView(R.id.llEditSite)
    LinearLayout llEditSite;

    /**
     * Renders imageList. Every change made to imageList in this class is followed by
     * notifyDataSetChanged on this adapter.
     */
    private UpImageaAdapter upImageaAdapter;
    private String plusPath;
    /**
     * Loading dialog shown during video compression and image compression. It is dismissed on the
     * success and failure paths of those tasks and in both callbacks of uploadVideo.
     */
    private LoadingDialog mDialog;
    /**
     * marketId comes from the server or the market popup and is cleared whenever the province/city
     * changes; it must be non-empty to save in itype "1". lng/lat come from the server or the map
     * picker. businessImg decides whether the licence row opens the upload screen or a preview.
     */
    private String marketId, lng, lat, businessImg, isRealName;
    /**
     * Hprovince/Hcity drive the market list request and the itype "1" save. Jprovince, Jcity and
     * Jsregion are used by the "2" save and are set by the server or the map picker.
     */
    private String Hprovince, Hcity, Jprovince, Jcity, Jsregion,Hsregion;
    /**
     * True when the server reports isReal as "1". While it is true, isReal() intercepts
     * address-related actions with a warning dialog.
     */
    private boolean isReal;
    /**
     * Backs the grid: uploaded media URLs followed, while fewer than nine, by plusPath. The
     * adapter is built on this list, so it is changed in place with clear/add/remove and never
     * reassigned.
     */
    private List<String> imageList = new ArrayList<>();
    /**
     * Free media slots, kept as 9 minus the item count after the tile is removed, and passed to
     * maxSelectNum. Example: 4 media give 5 free slots.
     */
    private int maxNumber = 9;
    private int mediaType;
    /**
     * Result of the last PictureSelector pick, replaced on each CHOOSE_REQUEST result.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Shop mode: "1" shows the market layout, any other value the address layout. Set by the
     * server and by the two mode buttons, and sent on save.
     */
    private String itype = "1";
    /**
     * huahuilist and popupList are rebuilt together by getFlowerListByAdd, so popup index i maps
     * to huahuilist.get(i) when a market is chosen.
     */
    private List<L_DataListBean> huahuilist = new ArrayList<>();
    private String[] popupList = new String[]{};
    //地址处理
    private ArrayList<CityJsonBean> options1Items = new ArrayList<>();  //省
    /**
     * options2Items and options3Items run parallel to options1Items: entry i holds the city names,
     * and per city the area names, of province i.
     */
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();  //市
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();  //区
    /**
     * Record which mode button is checked so a repeated tap doesn't redo the layout; every
     * assignment sets them to opposite values.
     */
    private boolean huahui = true, jiefang = false;
    /**
     * True when the list holds a video; pmsSuccess then opens the gallery for images only. It is
     * recomputed on an add-tile tap, follows the deleted item's type, and is set by uploadVideo.
     */
    private boolean isVideo = false;
    /**
     * Public Downloads directory where compressed videos are written before upload.
     */
    private String outputDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();


    /**
     * Views are bound before initView because initView uses them at once. ADJUST_PAN pans the
     * window to keep the focused field visible instead of resizing it for the keyboard.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_shopadmin, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        initView();
        return rootView;
    }


    /**
     * Parses the area JSON, creates the loading dialog, wires the listeners and the media grid,
     * seeds the grid with only the add tile, then requests the shop, whose onSuccess later
     * replaces the list.
     */
    private void initView() {
        initJsonData();
        mDialog = new LoadingDialog(mContext);
        etJianjie.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the character count against 500. Example: 120 characters show "120/500".
                // This watcher only displays the count and does not limit the text.
                tvJianjieNum.setText(s.toString().length() + "/500");
            }
        });
        plusPath = getString(R.string.glide_plus_icon_string) + AppUtils.getPackageInfo(mContext).packageName + "/mipmap/" + R.mipmap.ic_plus;
        // Three-column vertical staggered grid for the media tiles.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        ryImage.setLayoutManager(staggeredGridLayoutManager);
        upImageaAdapter = new UpImageaAdapter(getContext(), imageList);
        ryImage.setAdapter(upImageaAdapter);
        upImageaAdapter.setOnItemClickListener(new UpImageaAdapter.OnItemClickListener() {
            @Override
            public void OnItemClickListener(int position) {
                if (imageList.get(position).contains("android.resource://")) {
                    isVideo = false;
                    for (int i = 0; i < imageList.size(); i++) {
                        if (MediaFile.isVideoFileType(imageList.get(i))) {
                            isVideo = true;
                        }
                    }
                    PermissionGen.with(ShopAdminFra.this)
                            .addRequestCode(1007)
                            .permissions(
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.CAMERA)
                            .request();
                } else {
                    // Any other tap opens PickActivity with the list minus the tile. Since the
                    // tile is always appended last, the position still matches. Example: [a, b,
                    // tile], tap on b → position 1 in [a, b].
                    List<String> list = new ArrayList<>();
                    for (int i = 0; i < imageList.size(); i++) {
                        if (!imageList.get(i).contains("android.resource://")) {
                            list.add(imageList.get(i));
                        }
                    }
                    Intent intent = new Intent(mContext, PickActivity.class);
                    intent.putExtra("position", position);
                    intent.putStringArrayListExtra("bean", (ArrayList<String>) list);
                    startActivity(intent);
                }
            }

            @Override
            public void OnDelateClickListener(int position) {

                // isVideo follows the type of the item being deleted.
                if (MediaFile.isVideoFileType(imageList.get(position))) {
                    isVideo = true;
                } else {
                    isVideo = false;
                }
                // Removes the item, drops the tile, recomputes the free slots and appends one tile
                // again. Example: 9 media, delete one → 8 left, maxNumber 1, tile appended. After
                // a delete at most 8 media remain, so a tile is always added.
                imageList.remove(position);
                for (int m = 0; m < imageList.size(); m++) {
                    if (imageList.get(m).contains("android.resource://")) {
                        imageList.remove(m);
                    }
                }
                maxNumber = (9 - imageList.size());
                imageList.add(plusPath);
                upImageaAdapter.notifyDataSetChanged();
            }
        });
        // Starts the grid with only the add tile so it can be used before the shop data arrives.
        imageList.clear();
        imageList.add(plusPath);
        upImageaAdapter.notifyDataSetChanged();

        llYingye.setOnClickListener(this);
        llZizhi.setOnClickListener(this);
        llAuth.setOnClickListener(this);
        llVip.setOnClickListener(this);
        // On touch-down in the detail field, isReal() may show its warning. Returning false lets
        // the EditText still handle the touch as usual.
        etXiangxiSite.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        isReal();
                        break;
                }
                return false;
            }
        });
        llHuahuishichang.setOnClickListener(this);
        imSite.setOnClickListener(this);
        llSite.setOnClickListener(this);
        tvSelectHuahui.setOnClickListener(this);
        tvSelectJiefang.setOnClickListener(this);
        tvAdd.setOnClickListener(this);
        llEditSite.setOnClickListener(this);
        llAuthItem.setOnClickListener(this);
        // Returning true consumes every IME action on this field, so the keyboard's action key
        // does nothing here. The five listeners below do the same for their fields.
        etJianjie.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                return true;
            }
        });
        etGonggao.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                return true;
            }
        });
        tvSite.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                return true;
            }
        });
        etXiangxiSite.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                return true;
            }
        });
        etShopName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                return true;
            }
        });
        tvZhuying.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                return true;
            }
        });

        // Called last, once the adapter and listeners exist, because its onSuccess writes into
        // them.
        getUserShopInfoById();
    }

    //获取店铺信息
    private void getUserShopInfoById() {
        // Posts the current shop id. Only onSuccess has a body, so a failed or error response
        // leaves the form as initView set it.
        Map<String, Object> params = new HashMap<>();
        params.put("shopId", AppConsts.jinrushopId);
        mOkHttpHelper.post_json(getContext(), L_Url.getUserShopInfoById, params, new BaseCallback<L_ResultBean>() {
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
                etShopName.setText(resultBean.result.shopName);//店铺名称
                tvZhuying.setText(resultBean.result.mainBusiness);//主营
                // isReal also locks the detail-address field: it cannot take focus until the
                // isReal() dialog is confirmed.
                isReal = TextUtils.equals("1", resultBean.result.isReal);
                etXiangxiSite.setFocusable(!isReal);
                etXiangxiSite.setFocusableInTouchMode(!isReal);
                tvHuahui.setText(resultBean.result.flowerName);
                itype = resultBean.result.itype;//1花卉市场 2花店
                marketId = resultBean.result.flowerId;
                lng = resultBean.result.lng;
                lat = resultBean.result.lat;
                businessImg = resultBean.result.businessImg;
                // Also writes the province and city fields from the response.
                province = resultBean.result.sprovince;
                city = resultBean.result.scity;
                isRealName = resultBean.result.isRealName;
                // The "1" branch applies the same layout and check drawables as a tvSelectHuahui
                // tap, stores Hprovince/Hcity and fetches the markets for them. The else branch
                // mirrors tvSelectJiefang and stores the J fields.
                if (resultBean.result.itype.equals("1")) {
                    //花卉市场
                    jiefang = false;
                    huahui = true;
                    llEditSite.setVisibility(View.VISIBLE);
                    llHuahuishichang.setVisibility(View.VISIBLE);
                    etXiangxiSite.setVisibility(View.VISIBLE);
                    llSite.setVisibility(View.GONE);
                    llSelectSite.setVisibility(View.GONE);
                    tvEditAddress.setText(resultBean.result.sprovince + resultBean.result.scity);
                    etXiangxiSite.setText(resultBean.result.saddress);
                    Hprovince = resultBean.result.sprovince;
                    Hcity = resultBean.result.scity;
                    Drawable drawablee = getResources().getDrawable(R.drawable.ic_collect_checked);
                    tvSelectHuahui.setCompoundDrawablesWithIntrinsicBounds(drawablee, null, null, null);
                    Drawable drawableee = getResources().getDrawable(R.drawable.ic_collect_uncheck);
                    tvSelectJiefang.setCompoundDrawablesWithIntrinsicBounds(drawableee, null, null, null);
                    tvHint.setText("花卉市场内实体店铺入驻");
                    viZhan.setVisibility(View.GONE);
                    getFlowerListByAdd();
                } else {
                    //花店
                    jiefang = true;
                    huahui = false;
                    llEditSite.setVisibility(View.GONE);
                    llHuahuishichang.setVisibility(View.GONE);
                    etXiangxiSite.setVisibility(View.GONE);
                    llSite.setVisibility(View.VISIBLE);
                    llSelectSite.setVisibility(View.VISIBLE);
                    //地址处理
                    if (resultBean.result.sprovince.equals(resultBean.result.scity)) {
                        if (resultBean.result.sprovince.equals(resultBean.result.sregion)) {
                            tvAddress.setText(resultBean.result.sprovince);
                        } else {
                            tvAddress.setText(resultBean.result.sprovince + resultBean.result.sregion);
                        }
                    } else {
                        if (resultBean.result.sprovince.equals(resultBean.result.sregion)) {
                            tvAddress.setText(resultBean.result.sprovince + resultBean.result.scity);
                        } else {
                            if (resultBean.result.scity.equals(resultBean.result.sregion)) {
                                tvAddress.setText(resultBean.result.sprovince + resultBean.result.scity);
                            } else {
                                tvAddress.setText(resultBean.result.sprovince + resultBean.result.scity + resultBean.result.sregion);
                            }
                        }
                    }
                    tvSite.setText(resultBean.result.saddress);
                    Jprovince = resultBean.result.sprovince;
                    Jcity = resultBean.result.scity;
                    Jsregion = resultBean.result.sregion;
                    Drawable drawablee = getResources().getDrawable(R.drawable.ic_collect_uncheck);
                    tvSelectHuahui.setCompoundDrawablesWithIntrinsicBounds(drawablee, null, null, null);
                    Drawable drawableee = getResources().getDrawable(R.drawable.ic_collect_checked);
                    tvSelectJiefang.setCompoundDrawablesWithIntrinsicBounds(drawableee, null, null, null);
                    tvHint.setText("花店及苗圃入驻");
                    viZhan.setVisibility(View.VISIBLE);
                }
                // The licence row shows whether businessImg is set; onClick uses the same field to
                // choose between upload and preview.
                if (StringUtil.isEmpty(resultBean.result.businessImg)) {
                    tvYingye.setText("请上传");
                } else {
                    tvYingye.setText("已上传");
                }
                // Joins certificate names with full-width commas, then trims the last one.
                // Example: names A and B → "A，B，" → "A，B".
                if (resultBean.result.zzCertList.size() == 0) {
                    tvZizhi.setText("请上传");
                } else {
                    String inf = "";
                    for (int i = 0; i < resultBean.result.zzCertList.size(); i++) {
                        inf = inf + resultBean.result.zzCertList.get(i).name + "，";
                    }
                    if (!StringUtil.isEmpty(inf)) {
                        tvZizhi.setText(inf.substring(0, inf.length() - 1));
                    } else {
                        tvZizhi.setText("");
                    }
                }
                // Each badge that becomes visible hides tvQurenzheng, and nothing in this class
                // shows it again, so it stays hidden once any badge applies.
                if (resultBean.result.isRealName.equals("1")) {//是否实名认证
                    tvShiming.setVisibility(View.VISIBLE);
                    tvQurenzheng.setVisibility(View.GONE);
                } else {
                    tvShiming.setVisibility(View.GONE);
                }
                if (resultBean.result.isEnter.equals("1")) {//企业认证
                    tvQiye.setVisibility(View.VISIBLE);
                    tvQurenzheng.setVisibility(View.GONE);
                } else {
                    tvQiye.setVisibility(View.GONE);
                }
                // A bondMoney of "0" leaves tvBaozheng as it was; only an empty value hides it.
                if (!StringUtil.isEmpty(resultBean.result.bondMoney)) {//保证金
                    if (!resultBean.result.bondMoney.equals("0")) {
                        tvBaozheng.setVisibility(View.VISIBLE);
                        tvQurenzheng.setVisibility(View.GONE);
                    }
                } else {
                    tvBaozheng.setVisibility(View.GONE);
                }
                if (!StringUtil.isEmpty(resultBean.result.isReal)) {//实地认证
                    if (!resultBean.result.isReal.equals("0")) {
                        tvShidi.setVisibility(View.VISIBLE);
                        tvQurenzheng.setVisibility(View.GONE);
                    } else {
                        tvShidi.setVisibility(View.GONE);
                    }
                } else {
                    tvShidi.setVisibility(View.GONE);
                }
                // tvHuiYuan is shown in both cases; its text and the upgrade icon depend on
                // whether isVip is "1".
                if (resultBean.result.isVip.equals("1")) {
                    tvHuiYuan.setVisibility(View.VISIBLE);
                    tvHuiYuan.setText("vip会员");
                    imShengji.setVisibility(View.GONE);
                } else {
                    tvHuiYuan.setVisibility(View.VISIBLE);
                    tvHuiYuan.setText("普通会员");
                    imShengji.setVisibility(View.VISIBLE);
                }
                etGonggao.setText(resultBean.result.notice);
                etJianjie.setText(resultBean.result.remarks);
                // The server list replaces the local one, and the tile is added only while slots
                // remain. Example: 9 images → maxNumber 0 and no tile; 6 images → 3 and a tile.
                imageList.clear();
                imageList.addAll(resultBean.result.imgs);
                maxNumber = (9 - imageList.size());
                if (maxNumber > 0) {
                    imageList.add(plusPath);
                }
                upImageaAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {

            }
        });
    }

    //花卉列表
    private void getFlowerListByAdd() {
        // Requests the markets for Hprovince/Hcity. The lists are only touched on success, so a
        // failed request keeps the previous market list.
        Map<String, Object> params = new HashMap();
        params.put("sprovince", Hprovince);
        params.put("scity", Hcity);
        mOkHttpHelper.post_json(getContext(), L_Url.getFlowerListByAdd, params, new BaseCallback<L_ResultBean>() {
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
                huahuilist.clear();
                huahuilist.addAll(resultBean.dataList);
                // popupList is rebuilt in huahuilist order so popup indexes map back to market
                // ids. An empty result leaves popupList empty, which makes the llHuahuishichang
                // tap stop with a toast.
                popupList = new String[huahuilist.size()];
                for (int m = 0; m < huahuilist.size(); m++) {
                    popupList[m] = huahuilist.get(m).name;
                }
                if (huahuilist.size() == 0) {
                    ToastUtil.show("您选择的城市暂无花卉市场，请选择入驻街坊商铺。");
                }
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {

            }
        });
    }

    //编辑商铺
    private void editShopInfoByid() {
        // Builds the save request from the form and the fields. The checks live in the tvAdd case
        // of onClick, which runs before this.
        Map<String, Object> params = new HashMap<>();
        params.put("uid", userId);
        params.put("shopName", etShopName.getText().toString());
        params.put("mainBussiness", tvZhuying.getText().toString());
        params.put("itype", itype);
        // Only "1" and "2" add address keys; for any other itype the request carries no province,
        // city or detail address.
        switch (itype) {
            case "1":
                //花卉市场
                params.put("spovince", Hprovince);
                params.put("scity", Hcity);
                params.put("saddress", etXiangxiSite.getText().toString());
                break;
            case "2":
                //花店
                params.put("spovince", Jprovince);
                params.put("scity", Jcity);
                params.put("sregion", Jsregion);
                params.put("saddress", tvSite.getText().toString());
                break;
        }
        params.put("lng", lng);
        params.put("lat", lat);
        params.put("marketId", marketId);
        params.put("notice", etGonggao.getText().toString());
        // Strip the add tile from a copy so that only media are sent and the grid keeps it.
        List<String> sendList = new ArrayList<>(imageList);
        for (int k = 0; k < sendList.size(); k++) {
            if (sendList.get(k).contains(getString(R.string.glide_plus_icon_string))) {
                sendList.remove(k);
            }
        }
        // Joins the media with "|" and drops the trailing one: [u1, u2] → "u1|u2|" → "u1|u2". With
        // no media, imgs is left out of the request.
        String images = "";
        for (int m = 0; m < sendList.size(); m++) {
            images = images + sendList.get(m) + "|";
        }
        if (sendList.size() != 0) {
            params.put("imgs", images.substring(0, images.length() - 1));
        }
        params.put("remarks", etJianjie.getText().toString());
        // SpotsCallBack provides the progress UI. On success the change is broadcast on EventBus,
        // the server's msg is shown and the hosting activity is finished.
        mOkHttpHelper.post_json(getContext(), L_Url.editShopInfoByid, params, new SpotsCallBack<L_ResultBean>(mContext) {

            @Override
            public void onSuccess(Response response, L_ResultBean resultBean) {
                SendmessageBean sendmessageBean = new SendmessageBean();
                sendmessageBean.type = "店铺信息修改";
                EventBus.getDefault().post(sendmessageBean);
                ToastUtil.show(resultBean.msg);
                act.finishSelf();
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
            }
        });
    }

    /**
     * Handles taps on the views registered in initView.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // If isReal() shows its dialog the tap is dropped, and after the user confirms, a
            // second tap goes through. itype is set on every tap, but the layout only changes when
            // switching from the other mode.
            case R.id.tvSelectHuahui: {
                if (isReal()) return;
                itype = "1";
                if (!huahui) {
                    //花卉市场
                    huahui = true;
                    jiefang = false;
                    llEditSite.setVisibility(View.VISIBLE);
                    llHuahuishichang.setVisibility(View.VISIBLE);
                    etXiangxiSite.setVisibility(View.VISIBLE);
                    llSite.setVisibility(View.GONE);
                    llSelectSite.setVisibility(View.GONE);
                    Drawable drawablee = getResources().getDrawable(R.drawable.ic_collect_checked);
                    tvSelectHuahui.setCompoundDrawablesWithIntrinsicBounds(drawablee, null, null, null);
                    Drawable drawableee = getResources().getDrawable(R.drawable.ic_collect_uncheck);
                    tvSelectJiefang.setCompoundDrawablesWithIntrinsicBounds(drawableee, null, null, null);
                    tvHint.setText("花卉市场内实体店铺入驻");
                    viZhan.setVisibility(View.GONE);
                }
            }
            break;
            case R.id.tvSelectJiefang: {
                if (isReal()) return;
                itype = "2";
                if (!jiefang) {
                    //花店
                    jiefang = true;
                    huahui = false;
                    llEditSite.setVisibility(View.GONE);
                    llHuahuishichang.setVisibility(View.GONE);
                    etXiangxiSite.setVisibility(View.GONE);
                    llSite.setVisibility(View.VISIBLE);
                    llSelectSite.setVisibility(View.VISIBLE);
                    Drawable drawablee = getResources().getDrawable(R.drawable.ic_collect_uncheck);
                    tvSelectHuahui.setCompoundDrawablesWithIntrinsicBounds(drawablee, null, null, null);
                    Drawable drawableee = getResources().getDrawable(R.drawable.ic_collect_checked);
                    tvSelectJiefang.setCompoundDrawablesWithIntrinsicBounds(drawableee, null, null, null);
                    tvHint.setText("花店及苗圃入驻");
                    viZhan.setVisibility(View.VISIBLE);
                }
            }
            break;
            // Both the auth item and the auth row open UserAuthFra.
            case R.id.llAuthItem://认证详情
            case R.id.llAuth: {
                ActivitySwitcher.startFragment(getActivity(), UserAuthFra.class);
            }
            break;
            case R.id.llVip: {//升级VIP
                ActivitySwitcher.startFragment(getActivity(), UserPopularizeOpenVipFra.class);
            }
            break;
            // With no licence image this opens CharterFra to add one; otherwise the stored image
            // is opened in a preview at index 0.
            case R.id.llYingye: {//营业执照
                if (StringUtil.isEmpty(businessImg)) {
                    ActivitySwitcher.startFragment(getActivity(), CharterFra.class);
                } else {
                    ImagePreview.getInstance()
                            .setContext(getContext())
                            .setIndex(0)
                            .setImage(businessImg)
                            .start();
                }
            }
            break;
            // Checks the shop name and main business, then the fields of the current mode, in
            // order; the first empty one shows a toast and stops the save.
            case R.id.tvAdd: {//保存编辑
                if (StringUtil.isEmpty(etShopName.getText().toString())) {
                    ToastUtil.show("请输入店铺名称");
                    return;
                }
                if (StringUtil.isEmpty(tvZhuying.getText().toString())) {
                    ToastUtil.show("请输入主营");
                    return;
                }
                if (itype.equals("1")) {
                    if (StringUtil.isEmpty(tvEditAddress.getText().toString())) {
                        ToastUtil.show("请选择地址");
                        return;
                    }
                    if (StringUtil.isEmpty(marketId)) {
                        ToastUtil.show("请选择花卉市场");
                        return;
                    }
                    if (StringUtil.isEmpty(etXiangxiSite.getText().toString())) {
                        ToastUtil.show("请输入详细地址");
                        return;
                    }
                } else {
                    if (StringUtil.isEmpty(tvAddress.getText().toString())) {
                        ToastUtil.show("请选择地址");
                        return;
                    }
                    if (StringUtil.isEmpty(tvSite.getText().toString())) {
                        ToastUtil.show("请输入详细地址");
                        return;
                    }
                }
                editShopInfoByid();
            }
            break;
            case R.id.llZizhi: {
                ActivitySwitcher.startFragment(getActivity(), ZizhiListFra.class);
            }
            break;
            // The area dialog returns a province and city. A new area invalidates the chosen
            // market and the detail address, so both are cleared and the markets reloaded. Display
            // collapses equal names: P,P → "P"; P,C → "PC".
            case R.id.llEditSite: {//修改选中地址
                if (isReal()) return;
                KeyboardUtil.hideKeyboard(act);
                BottomChooseAreaDialogShopFra bottomChooseAreaDialogFra = new BottomChooseAreaDialogShopFra();
                bottomChooseAreaDialogFra.setConfirm(new BottomChooseAreaDialogShopFra.OnConfirmClick() {
                    @Override
                    public void onConform(String province, String city) {
                        Hprovince = province;
                        Hcity = city;
                        if (Hprovince.equals(Hcity)) {
                            tvEditAddress.setText(Hprovince);
                        } else {
                            tvEditAddress.setText(Hprovince + Hcity);
                        }
                        tvHuahui.setText("");
                        etXiangxiSite.setText("");
                        marketId = "";
                        getFlowerListByAdd();
                    }
                });
                bottomChooseAreaDialogFra.show(getChildFragmentManager(), "");
            }
            break;
            // Needs an area and a non-empty market list from getFlowerListByAdd. Picking an entry
            // stores its name and the id at the same index in huahuilist.
            case R.id.llHuahuishichang: {
                if (isReal()) return;
                if (StringUtil.isEmpty(tvEditAddress.getText().toString())) {
                    ToastUtil.show("请设置地址");
                    return;
                }
                if (popupList.length == 0) {
                    ToastUtil.show("当前城市暂无花卉市场");
                    return;
                }
                new XPopup.Builder(getContext()).hasShadowBg(false)
                        .atView(llHuahuishichang)
                        .asAttachList(popupList, null,
                                new OnSelectListener() {
                                    @Override
                                    public void onSelect(int position, String text) {
                                        tvHuahui.setText(text);
                                        marketId = huahuilist.get(position).id;
                                    }
                                }, R.layout.popup_recycle, R.layout.custom_part_shadow_popup).show();
            }
            break;
            // Opens the map picker with request code 222. The result is read in onActivityResult
            // when resultCode is 1.
            case R.id.imSite:
            case R.id.llSite: {//选择地址
                if (isReal()) return;
                ActivitySwitcher.startFrgForResult(act, SelectMapAddressFra.class, 222);
            }
            break;
        }
    }

    /**
     * Handles three results separately: media from PictureSelector, result code 103, and the map
     * address for request code 222.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PictureConfig.CHOOSE_REQUEST && resultCode == Activity.RESULT_OK) {
            // For each item the first non-empty path is used, in the order compressed, real,
            // Android Q copy, original; items with no path are skipped.
            ArrayList<String> list = new ArrayList<>();
            selectList = PictureSelector.obtainMultipleResult(data);
            for (int i = 0; i < selectList.size(); i++) {
                if (StringUtil.isNoEmpty(selectList.get(i).getCompressPath())) {
                    list.add(selectList.get(i).getCompressPath());
                } else if (StringUtil.isNoEmpty(selectList.get(i).getRealPath())) {
                    list.add(selectList.get(i).getRealPath());
                } else if (StringUtil.isNoEmpty(selectList.get(i).getAndroidQToPath())) {
                    list.add(selectList.get(i).getAndroidQToPath());
                } else if (StringUtil.isNoEmpty(selectList.get(i).getPath())) {
                    list.add(selectList.get(i).getPath());
                }
            }
            // Only the first path is checked on disk; an empty list or a missing first file drops
            // the whole batch.
            if (list.isEmpty() || !new File(list.get(0)).exists()) {
                return;
            }
            // The handling of the whole batch follows the first item's type.
            mediaType = PictureMimeType.getMimeType(selectList.get(0).getMimeType());
            if (mediaType == PictureConfig.TYPE_VIDEO) {
                /*视频*/
                String path = list.get(0);
                // Size in megabytes from FileSizeUtil, and only the first path is used for a
                // video. Example: a 25 MB clip goes through videoCompress, an 8 MB clip straight
                // to uploadVideo.
                double fileOrFiles = FileSizeUtil.getFileOrFilesSize(path, FileSizeUtil.SIZETYPE_MB);
                // Larger videos are compressed before upload. The threshold 10 is in megabytes.
                if (fileOrFiles > 10) {
                    videoCompress(path);
                } else {
                    uploadVideo(path);
                }
            } else {
                /*图片*/
                uploadImage(list);
            }
        }
        // Result code 103 is checked whatever the request code is.
        if (resultCode == 103) {
            ToastUtil.show("请检查相机权限~");
        }
        // The map result sets the J fields, shows them with the same collapsing rule as the load,
        // e.g. P,C,C → "PC", and also overwrites lng and lat, which the save sends in either mode.
        if (requestCode == 222 && resultCode == 1) {
            SelectAddressBean bean = (SelectAddressBean) data.getSerializableExtra("address");
            Jprovince = bean.getProvince();
            Jcity = bean.getCity();
            Jsregion = bean.getArea();
            if (Jprovince.equals(Jcity)) {
                //省市相等 继续判断
                if (Jprovince.equals(Jsregion)) {
                    tvAddress.setText(Jprovince);
                } else {
                    tvAddress.setText(Jprovince + Jsregion);
                }
            } else {
                if (Jprovince.equals(Jsregion)) {
                    tvAddress.setText(Jprovince + Jcity);
                } else {
                    if (Jcity.equals(Jsregion)) {
                        tvAddress.setText(Jprovince + Jcity);
                    } else {
                        tvAddress.setText(Jprovince + Jcity + Jsregion);
                    }
                }
            }
            tvSite.setText(bean.getAddress());
            lng = bean.getLng();
            lat = bean.getLat();
        }
    }

    //视频压缩
    private void videoCompress(String mOriginalPath) {
        // Writes the compressed file to outputDir as VID_<yyyyMMdd_HHmmss>.mp4 while the dialog
        // shows progress. On success the dialog is dismissed and the new file is uploaded; on
        // failure a toast is shown and nothing is uploaded.
        mDialog.show();
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", StringUtils.getLocale(getContext()))
                .format(new Date());
        String rename = "VID_" + timeStamp + ".mp4";
        String destPath = outputDir + File.separator + rename;
        VideoCompress.compressVideo(mContext, mOriginalPath, destPath, new VideoCompress.CompressListener() {
            @Override
            public void onStart() {
                Log.e(">>>", "开始");

            }

            @Override
            public void onSuccess() {
                mDialog.setMessage("正在上传，请稍等...");
                Log.e(">>>", "成功" + "大小" + StringUtils.getFileSize(destPath) + "路径：" + destPath);
                List<File> files = new ArrayList<>();
                files.add(new File(destPath));
                mDialog.dismiss();
                uploadVideo(destPath);
            }

            @Override
            public void onFail() {
                Log.e(">>>", "失败");
                mDialog.dismiss();
                ToastUtil.show("视频处理失败");
            }

            @Override
            public void onProgress(float percent) {
                Log.e(">>>", "压缩中" + percent);
                // The percentage is cut to an int for display, e.g. 42.7 shows as 42%.
                mDialog.setMessage("视频处理中" + (int) percent + "%，请稍候...");

            }
        });
    }

    private void uploadVideo(String path) {
        // Sends the single file under the "file" key to Url.uploadoneFile.
        List<File> files = new ArrayList<File>();
        files.add(new File(path));

        Map<String, List<File>> params = new HashMap<>();
        if (!ListUtil.isEmpty(files)) {
            params.put("file", files);
        }
        mOkHttpHelper.uploadFile(mContext, Url.uploadoneFile, params, new SpotsCallBack<L_ResultBean>(mContext) {

            @Override
            public void onSuccess(Response response, L_ResultBean resultBean) {
                mDialog.dismiss();
                // On success the tile is removed, the returned URL goes first and the earlier
                // items follow it. Example: [i1, i2, i3, tile] → [v, i1, i2, i3] → maxNumber 5 →
                // tile appended.
                for (int i = 0; i < imageList.size(); i++) {
                    if (imageList.get(i).contains(getString(R.string.glide_plus_icon_string))) {
                        imageList.remove(i);
                    }
                }
                List<String> stringList = new ArrayList<>();
                for (int i = 0; i < imageList.size(); i++) {
                    stringList.add(imageList.get(i));
                }
                // Marks the list as holding a video, so the next gallery opens for images only.
                isVideo = true;
                imageList.clear();
                imageList.add(resultBean.url);
                for (int i = 0; i < stringList.size(); i++) {
                    imageList.add(stringList.get(i));
                }
                // Same slot rule as after a delete: a tile is added only while fewer than nine
                // items remain.
                maxNumber = (9 - imageList.size());
                if (imageList.size() < 9) {
                    imageList.add(plusPath);
                }
                upImageaAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                mDialog.dismiss();
            }
        });

    }

    /**
     * Luban compresses on its own thread behind the loading dialog, and the upload is sent from the
     * main thread. On IOException the user is told and nothing is uploaded.
     */
    private void uploadImage(ArrayList<String> list) {
        // The paths are copied so the worker reads its own list. files is filled on the worker
        // thread and read only in the runOnUiThread block that runs after it.
        List<String> paths = new ArrayList<String>();
        List<File> files = new ArrayList<File>();
        paths.addAll(list);
        mDialog.show();
        new Thread(() -> {
            try {
                files.addAll(Luban.with(mContext)
                        .load(paths)
                        .get());
            } catch (IOException e) {
                e.printStackTrace();
                act.runOnUiThread(() -> {
                    mDialog.dismiss();
                    ToastUtil.show("图片处理失败，请重试");
                });
                return;
            }
            act.runOnUiThread(() -> {
                mDialog.dismiss();
                Map<String, List<File>> params = new HashMap<>();
                if (!ListUtil.isEmpty(files)) {
                    params.put("files", files);
                }
                // Uploads all compressed files under "files" to L_Url.uploadFiles; the returned
                // urlList is appended after the existing items.
                mOkHttpHelper.uploadFile(mContext, L_Url.uploadFiles, params, new SpotsCallBack<L_ResultBean>(mContext) {

                    @Override
                    public void onSuccess(Response response, L_ResultBean resultBean) {
                        // Example: [a, tile] plus two URLs → [a, u1, u2] → maxNumber 6 → tile
                        // appended. At nine or more items no tile is added and maxNumber is 0 or
                        // below.
                        for (int i = 0; i < imageList.size(); i++) {
                            if (imageList.get(i).contains(getString(R.string.glide_plus_icon_string))) {
                                imageList.remove(i);
                            }
                        }
                        List<String> stringList = new ArrayList<>();
                        for (int i = 0; i < imageList.size(); i++) {
                            stringList.add(imageList.get(i));
                        }
                        imageList.addAll(resultBean.urlList);
                        maxNumber = (9 - imageList.size());
                        if (imageList.size() < 9) {
                            imageList.add(plusPath);
                        }
                        upImageaAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Response response, int errorCode, Exception e) {

                    }
                });
            });
        }).start();
    }

    /**
     * Runs when PermissionGen reports request 1007 as granted. The gallery allows images and video
     * unless isVideo is set, and then images only.
     */
    @PermissionSuccess(requestCode = 1007)
    public void pmsSuccess() {
        PictureMimeType.ofImage();
        int model = PictureMimeType.ofAll();
        if (isVideo) {
            model = PictureMimeType.ofImage();
        }
        // maxSelectNum uses the free slots, and forResult(CHOOSE_REQUEST) is matched in onActivityResult.
        PictureSelector.create(this)
                .openGallery(model)
                .theme(R.style.picture_default_style)
                .loadImageEngine(GlideEngine.createGlideEngine())
                .maxSelectNum(maxNumber)
                .maxVideoSelectNum(1)
                .minSelectNum(1)
                .imageSpanCount(3)
                .isCamera(true)
                .sizeMultiplier(0.5f)
                .compress(true)
                .minimumCompressSize(100)
                .enableCrop(false)
                .freeStyleCropEnabled(true)
                .showCropFrame(true)
                .synOrAsy(true)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * Called by PermissionGen when request 1007 fails; it only shows a hint to check the camera
     * permission.
     */
    @PermissionFail(requestCode = 1007)
    public void pmsFail() {
        ToastUtil.show("请检查相机权限~");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * Shows a two-level province/city picker built from options1Items and options2Items. A pick
     * sets the province and city fields, shows them in tvAddress (one name when both are equal),
     * clears the chosen market and reloads the market list.
     */
    private void showPickerView() {// 弹出选择器
        OptionsPickerView pvOptions = new OptionsPickerBuilder(mContext, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                province = options1Items.get(options1).getPickerViewText();
                city = options2Items.get(options1).get(options2);
                if (province.equals(city)) {
                    tvAddress.setText(province);
                } else {
                    tvAddress.setText(province + city);
                }
                tvHuahui.setText("");
                marketId = "";
                getFlowerListByAdd();
            }
        })
                .setTitleText("城市选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .build();

        // Only the first two levels are passed, so the picker shows province and city columns and
        // no area column.
        pvOptions.setPicker(options1Items, options2Items);
        pvOptions.show();
    }

    //解析数据
    private void initJsonData() {
        // Reads province.json through GetJsonDataUtil and builds lists indexed alike:
        // options1Items[i] is a province, options2Items[i] its city names, options3Items[i][c] the
        // areas of city c.
        String JsonData = new GetJsonDataUtil().getJson(mContext, "province.json");
        ArrayList<CityJsonBean> jsonBean = parseData(JsonData);
        options1Items = jsonBean;
        for (int i = 0; i < jsonBean.size(); i++) {
            ArrayList<String> CityList = new ArrayList<>();
            ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<>();
            for (int c = 0; c < jsonBean.get(i).getCityList().size(); c++) {
                String CityName = jsonBean.get(i).getCityList().get(c).getName();
                CityList.add(CityName);
                ArrayList<String> City_AreaList = new ArrayList<>();
                // A city with null or no areas gets [""] so every city index still has an area
                // list and the nested indexes stay aligned.
                if (jsonBean.get(i).getCityList().get(c).getArea() != null
                        && jsonBean.get(i).getCityList().get(c).getArea().size() != 0) {
                    City_AreaList.addAll(jsonBean.get(i).getCityList().get(c).getArea());
                } else {
                    City_AreaList.add("");
                }
                Province_AreaList.add(City_AreaList);
            }
            options2Items.add(CityList);
            options3Items.add(Province_AreaList);
        }
    }

    /**
     * Parses a JSON array into CityJsonBean objects with Gson. On any exception it stops and
     * returns the items parsed so far, which may be none.
     */
    public ArrayList<CityJsonBean> parseData(String result) {
        ArrayList<CityJsonBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                CityJsonBean entity = gson.fromJson(data.optJSONObject(i).toString(), CityJsonBean.class);
                detail.add(entity);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return detail;
    }

    /**
     * Returns true and shows the warning when the shop is real-verified, so callers drop the
     * current action; otherwise returns false. OnRightClick clears the flag and makes the detail
     * field focusable in touch mode, so the next attempt goes through; OnLeftClick keeps the flag.
     */
    private boolean isReal() {
        if (isReal) {
            NormalDialog normalDialog = new NormalDialog(mContext, "温馨提示",
                    "您的商铺已实地认证，修改地址后实地认证标识将取消，如有需要可以重新申请实地认证！",
                    "继续修改", "取消修改",
                    true);
            normalDialog.setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                @Override
                public void OnRightClick() {
                    isReal = false;
                    etXiangxiSite.setFocusableInTouchMode(true);
                }

                @Override
                public void OnLeftClick() {

                }
            });
            normalDialog.show();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Supplies the screen title string.
     */
    @Override
    public String getTitleName() {
        return "店铺管理";
    }
}
