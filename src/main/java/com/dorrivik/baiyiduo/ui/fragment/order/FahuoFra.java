/*
 * Lets a merchant ship an order either by logistics (faType "2": a waybill number plus a carrier)
 * or by own delivery (faType "1": shipping photos, then delivery photos on a later visit).
 * Fragment arguments set the mode and stage, and a non-empty faImg means the shipping photos
 * already exist, so that grid becomes read-only and delivery photos are collected instead. Media
 * flow from a grid's add tile, which sets imageType, through permission request 1007, pmsSuccess
 * and PictureSelector, into onActivityResult, compression and upload. The upload callbacks use
 * imageType to pick the grid that receives the returned URLs. The carrier list kept in bean is
 * shared by the carrier picker and the waybill-number lookup, and shopdeliverProdById sends the
 * finished form.
 */
package com.dorrivik.baiyiduo.ui.fragment.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.adapter.UpImageaAdapter;
import com.dorrivik.baiyiduo.bean.L_ResultBean;
import com.dorrivik.baiyiduo.bean.SendmessageBean;
import com.dorrivik.baiyiduo.ui.act.PickActivity;
import com.dorrivik.baiyiduo.utils.GlideEngine;
import com.dorrivik.baiyiduo.utils.MediaFile;
import com.dorrivik.baiyiduo.zxing.ScanFra;
import com.dorrivik.baselibrary.biz.ActivitySwitcher;
import com.dorrivik.baselibrary.fragment.TitleFragment;
import com.dorrivik.baselibrary.http.BaseCallback;
import com.dorrivik.baselibrary.http.L_Url;
import com.dorrivik.baselibrary.http.SpotsCallBack;
import com.dorrivik.baselibrary.http.Url;
import com.dorrivik.baselibrary.utils.AppUtils;
import com.dorrivik.baselibrary.utils.FileSizeUtil;
import com.dorrivik.baselibrary.utils.ListUtil;
import com.dorrivik.baselibrary.utils.StringUtil;
import com.dorrivik.baselibrary.utils.StringUtils;
import com.dorrivik.baselibrary.utils.ToastUtil;
import com.dorrivik.baselibrary.view.LoadingDialog;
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

import top.zibin.luban.Luban;

/**
 * Acts as its own click listener; initView registers it on the mode rows, the carrier row, the
 * scan icon, the clear icon, the submit button and the two background containers.
 */
public class FahuoFra extends TitleFragment implements View.OnClickListener {
    @BindView(R.id.tvTitleHint)
    TextView tvTitleHint;
    @BindView(R.id.tvFahuoTime)
    TextView tvFahuoTime;
    @BindView(R.id.tvSongdaHint)
    TextView tvSongdaHint;
    @BindView(R.id.rlAll)
    RelativeLayout rlAll;
    @BindView(R.id.llSongda)
    LinearLayout llSongda;
    @BindView(R.id.llWuliu)
    LinearLayout llWuliu;
    @BindView(R.id.llPeiSong)
    LinearLayout llPeiSong;
    @BindView(R.id.imWuliu)
    ImageView imWuliu;
    @BindView(R.id.imPeisong)
    ImageView imPeisong;
    @BindView(R.id.llWuliuCode)
    LinearLayout llWuliuCode;
    @BindView(R.id.etDanhao)
    EditText etDanhao;
    @BindView(R.id.imDelateDanhao)
    ImageView imDelateDanhao;
    @BindView(R.id.imSaomiao)
    ImageView imSaomiao;
    @BindView(R.id.ryFahuo)
    RecyclerView ryFahuo;
    @BindView(R.id.rySongda)
    RecyclerView rySongda;
    @BindView(R.id.tvEnter)
    TextView tvEnter;
    @BindView(R.id.tvFahuoHint)
    TextView tvFahuoHint;
    @BindView(R.id.tvSongHint)
    TextView tvSongHint;
    @BindView(R.id.tvAddHint)
    TextView tvAddHint;
    @BindView(R.id.llAll)
    LinearLayout llAll;
    @BindView(R.id.llPeiSongImage)
    LinearLayout llPeiSongImage;
    @BindView(R.id.tvWuliu)
    TextView tvWuliu;
    @BindView(R.id.llWuliuGongsi)
    LinearLayout llWuliuGongsi;
    @BindView(R.id.tvSong)
    TextView tvSong;
    @BindView(R.id.etRemark)
    EditText etRemark;

    /**
     * Number of shipping files the gallery may still add, passed to maxSelectNum; it is recomputed
     * as 9 minus the grid size after a delete or an upload, so the grid stays at nine entries or
     * fewer.
     */
    private int fahuomaxNumber = 9;
    /**
     * Same slot count as fahuomaxNumber, but for the delivery grid and passed to maxSelectNum when
     * imageType is "2".
     */
    private int songdamaxNumber = 9;
    private UpImageaAdapter fhImageaAdapter, sdImageaAdapter;
    private List<String> fhimageList = new ArrayList<>();
    /**
     * Backing list of the delivery grid, with the same tile convention as fhimageList.
     */
    private List<String> sdimageList = new ArrayList<>();
    private String orderId;
    private String plusPath;
    /**
     * Routes a picked or uploaded file: "0" is the waybill image, "1" the shipping grid and "2"
     * the delivery grid; it is set just before the permission request or the scan starts.
     */
    private String imageType;
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Overwritten in initView from the arguments and later by the mode rows; it decides whether
     * submit requires a waybill number and whether photos are gathered.
     */
    private String faType = "2";//发货类型 1配送 2物流
    private String kdName;
    private String kdNo;
    /**
     * Carrier list filled by getKdList; until that response arrives it is a freshly built bean,
     * and both the picker and getKuaidCode read its dataList by index.
     */
    private L_ResultBean bean = new L_ResultBean();
    Unbinder unbinder;
    /**
     * Carrier code sent as "kdCode"; it can be set by the picker, by a matching getKuaidCode
     * response or by scanningKdImg.
     */
    private String kdCode;
    /**
     * Pipe-separated URLs of shipping photos already submitted; when it is non-empty the shipping
     * grid is locked and the delivery stage is shown.
     */
    private String faImg;
    /**
     * After a successful submit, "0" opens OrderDetailMcFra for this order and finishes the
     * activity; any other value calls finishSelf.
     */
    private String intentType;
    /**
     * Shipping time shown in the delivery stage; when it is non-empty, submitting also requires at
     * least one delivery photo.
     */
    private String faTime;
    private LoadingDialog mDialog;
    /**
     * Public Downloads directory where videoCompress writes its output file.
     */
    private String outputDir = android.os.Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_fahuo, container, false);
        // Binding has to happen before initView, because initView reads every bound view.
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    /**
     * Reads the arguments, sets the mode layout, builds both photo grids with their click and
     * delete handlers, wires the listeners and starts loading the carrier list.
     */
    private void initView() {
        mDialog=new LoadingDialog(mContext);
        // Arguments are read without a null check, so the fragment must be started with a Bundle.
        orderId = getArguments().getString("orderId");
        faType = getArguments().getString("faType");
        faImg = getArguments().getString("faImg");
        faTime = getArguments().getString("faTime");
        intentType = getArguments().getString("intentType");
        // An empty faType falls back to logistics. "2" gets the same layout. Any other value is
        // treated as own delivery, and that branch hides both mode rows, so the mode cannot be
        // switched afterwards.
        if (StringUtil.isEmpty(faType)) {
            faType = "2";
            imWuliu.setImageResource(R.drawable.ic_collect_checked);
            imPeisong.setImageResource(R.drawable.ic_collect_uncheck);
            llWuliuCode.setVisibility(View.VISIBLE);
            llPeiSongImage.setVisibility(View.GONE);
        } else if (faType.equals("2")) {
            imWuliu.setImageResource(R.drawable.ic_collect_checked);
            imPeisong.setImageResource(R.drawable.ic_collect_uncheck);
            llWuliuCode.setVisibility(View.VISIBLE);
            llPeiSongImage.setVisibility(View.GONE);
        } else {
            tvTitleHint.setText("商家自配送");
            llWuliu.setVisibility(View.GONE);
            llPeiSong.setVisibility(View.GONE);
            llWuliuCode.setVisibility(View.GONE);
            tvAddHint.setVisibility(View.GONE);
            tvFahuoHint.setVisibility(View.GONE);
            llPeiSongImage.setVisibility(View.VISIBLE);
        }
        // The add tile is a resource URI made of the glide_plus_icon_string text, the package name
        // and the ic_add_pic resource id, so the adapter can load it like an image path.
        plusPath = getString(R.string.glide_plus_icon_string) + AppUtils.getPackageInfo(mContext).packageName + "/mipmap/" + R.mipmap.ic_add_pic;
        // Both grids use three vertical columns.
        ryFahuo.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        fhImageaAdapter = new UpImageaAdapter(getContext(), fhimageList);
        ryFahuo.setAdapter(fhImageaAdapter);
        fhImageaAdapter.setOnItemClickListener(new UpImageaAdapter.OnItemClickListener() {
            @Override
            public void OnItemClickListener(int i) {
                // Tapping the add tile does nothing in the delivery stage, where faImg is set.
                // Otherwise it records that results belong to the shipping grid and asks for
                // storage and camera permission; pmsSuccess continues the flow.
                if (fhimageList.get(i).contains("android.resource://")) {
                    if (!StringUtil.isEmpty(faImg)) return;
                    imageType = "1";
                    PermissionGen.with(FahuoFra.this)
                            .addRequestCode(1007)
                            .permissions(
                                    "android.permission.WRITE_EXTERNAL_STORAGE",
                                    "android.permission.READ_EXTERNAL_STORAGE",
                                    "android.permission.CAMERA")
                            .request();
                } else {
                    // Tapping a photo opens PickActivity with the photos minus the add tile.
                    // Because the tile is only ever appended at the end, the tapped index i is
                    // also valid in the filtered list.
                    List<String> list = new ArrayList<>();
                    for (int j = 0; j < fhimageList.size(); j++) {
                        if (!fhimageList.get(j).contains("android.resource://")) {
                            list.add(fhimageList.get(j));
                        }
                    }
                    Intent intent = new Intent(getContext(), PickActivity.class);
                    intent.putExtra("position", i);
                    intent.putStringArrayListExtra("bean", (ArrayList<String>) list);
                    startActivity(intent);
                }
            }

            @Override
            public void OnDelateClickListener(int i) {
                // Removes the tapped entry, strips the add tile, recounts the free slots and
                // re-adds the tile. Example: [a, b, c, tile] with b deleted gives [a, c], so
                // fahuomaxNumber becomes 7 and the list ends as [a, c, tile]. A full grid of nine
                // photos gets its tile back after one delete, with 1 slot free.
                fhimageList.remove(i);
                for (int j = 0; j < fhimageList.size(); j++) {
                    if (fhimageList.get(j).contains("android.resource://")) {
                        fhimageList.remove(j);
                    }
                }
                fahuomaxNumber = 9 - fhimageList.size();
                fhimageList.add(plusPath);
                fhImageaAdapter.notifyDataSetChanged();
            }
        });
        // Shipping stage: the grid holds only the add tile, and in own-delivery mode the delivery
        // section is hidden and the title reads "发货".
        if (StringUtil.isEmpty(faImg)) {
            fhimageList.clear();
            fhimageList.add(plusPath);
            fhImageaAdapter.notifyDataSetChanged();
            if (faType.equals("1")) {
                llSongda.setVisibility(View.GONE);
                act.titleTv.setText("发货");
            }
        } else {
            // Delivery stage: the grid shows the existing photos without delete buttons and
            // without an add tile, so taps only open previews; own-delivery mode also shows the
            // shipping time, the delivery section and the "送达" title.
            fhimageList.clear();
            // The pipe is escaped because split takes a regex; "a.jpg|b.jpg" yields two entries.
            String[] img = faImg.split("\\|");
            for (int i = 0; i < img.length; i++) {
                fhimageList.add(img[i]);
            }
            fhImageaAdapter.setDelate(false);
            fhImageaAdapter.notifyDataSetChanged();
            if (faType.equals("1")) {
                tvFahuoTime.setText("发货时间：" + faTime);
                llSongda.setVisibility(View.VISIBLE);
                tvSong.setVisibility(View.VISIBLE);
                act.titleTv.setText("送达");
            }
        }
        rySongda.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        sdImageaAdapter = new UpImageaAdapter(getContext(), sdimageList);
        rySongda.setAdapter(sdImageaAdapter);
        sdImageaAdapter.setOnItemClickListener(new UpImageaAdapter.OnItemClickListener() {
            @Override
            public void OnItemClickListener(int i) {
                if (sdimageList.get(i).contains("android.resource://")) {
                    // In the shipping stage, a shipping grid of size 1 holds only the add tile, so
                    // delivery photos are refused until at least one shipping photo exists.
                    if (StringUtil.isEmpty(faImg) && fhimageList.size() == 1) {
                        ToastUtil.show("请先上传发货照片");
                        return;
                    }
                    imageType = "2";
                    PermissionGen.with(FahuoFra.this)
                            .addRequestCode(1007)
                            .permissions(
                                    "android.permission.WRITE_EXTERNAL_STORAGE",
                                    "android.permission.READ_EXTERNAL_STORAGE",
                                    "android.permission.CAMERA")
                            .request();
                } else {
                    List<String> list = new ArrayList<>();
                    for (int j = 0; j < sdimageList.size(); j++) {
                        if (!sdimageList.get(j).contains("android.resource://")) {
                            list.add(sdimageList.get(j));
                        }
                    }
                    Intent intent = new Intent(getContext(), PickActivity.class);
                    intent.putExtra("position", i);
                    intent.putStringArrayListExtra("bean", (ArrayList<String>) list);
                    startActivity(intent);
                }
            }

            @Override
            public void OnDelateClickListener(int i) {
                sdimageList.remove(i);
                for (int j = 0; j < sdimageList.size(); j++) {
                    if (sdimageList.get(j).contains("android.resource://")) {
                        sdimageList.remove(j);
                    }
                }
                songdamaxNumber = 9 - sdimageList.size();
                sdimageList.add(plusPath);
                sdImageaAdapter.notifyDataSetChanged();
            }
        });
        // The delivery grid starts with just the add tile in both stages.
        sdimageList.clear();
        sdimageList.add(plusPath);
        sdImageaAdapter.notifyDataSetChanged();
        etDanhao.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every non-empty change shows the clear icon and sends a carrier lookup,
                // including text set by the scan result and by scanningKdImg.
                if (!StringUtil.isEmpty(s.toString())) {
                    imDelateDanhao.setVisibility(View.VISIBLE);
                    getKuaidCode(etDanhao.getText().toString());
                } else {
                    imDelateDanhao.setVisibility(View.GONE);
                }
            }
        });
        llWuliu.setOnClickListener(this);
        llWuliuGongsi.setOnClickListener(this);
        llPeiSong.setOnClickListener(this);
        imSaomiao.setOnClickListener(this);
        tvEnter.setOnClickListener(this);
        imDelateDanhao.setOnClickListener(this);
        rlAll.setOnClickListener(this);
        llAll.setOnClickListener(this);
        // The carrier list is fetched once here; the picker reads whatever bean holds at the
        // moment it is tapped.
        getKdList();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Tapping the background containers dismisses the keyboard.
            case R.id.llAll:
            case R.id.rlAll:
                hideKeyboard();
                break;
            // Switching to logistics only swaps the waybill and photo sections; the delivery
            // section and the title are left as they are.
            case R.id.llWuliu:
                faType = "2";
                imWuliu.setImageResource(R.drawable.ic_collect_checked);
                imPeisong.setImageResource(R.drawable.ic_collect_uncheck);
                llWuliuCode.setVisibility(View.VISIBLE);
                llPeiSongImage.setVisibility(View.GONE);
                break;
            // Switching to own delivery shows the photo section, and the delivery section and
            // title then follow the stage given by faImg, as in initView.
            case R.id.llPeiSong:
                faType = "1";
                imPeisong.setImageResource(R.drawable.ic_collect_checked);
                imWuliu.setImageResource(R.drawable.ic_collect_uncheck);
                llWuliuCode.setVisibility(View.GONE);
                llPeiSongImage.setVisibility(View.VISIBLE);
                if (StringUtil.isEmpty(faImg)) {
                    if (faType.equals("1")) {
                        llSongda.setVisibility(View.GONE);
                        act.titleTv.setText("发货");
                    }
                } else {
                    if (faType.equals("1")) {
                        llSongda.setVisibility(View.VISIBLE);
                        act.titleTv.setText("送达");
                    }
                }
                break;
            case R.id.imSaomiao:
                // Marks the flow as waybill work and opens ScanFra for request 33;
                // onActivityResult reads a scanned number when the result code is 222.
                imageType = "0";
                Bundle bundle = new Bundle();
                bundle.putInt("type", 33);
                ActivitySwitcher.startFrgForResult(getActivity(), ScanFra.class, bundle, 33);
                break;
            case R.id.imDelateDanhao:
                etDanhao.setText("");
                break;
            case R.id.tvEnter:
                // Only logistics requires a waybill number here; the photo rules for own delivery
                // are checked inside shopdeliverProdById.
                if (faType.equals("2")) {
                    if (StringUtil.isEmpty(etDanhao.getText().toString())) {
                        ToastUtil.show("请输入物流单号");
                        return;
                    }
                }
                shopdeliverProdById();
                break;
            case R.id.llWuliuGongsi:
                // Carrier names are copied from bean.dataList in order, so the popup position
                // selects the matching kdCode; an empty list shows a toast and opens no popup.
                String[] strs = new String[bean.dataList.size()];
                for (int k = 0; k < bean.dataList.size(); k++) {
                    strs[k] = bean.dataList.get(k).kdName;
                }
                if (strs.length == 0) {
                    ToastUtil.show("当前城市暂无花卉市场");
                    return;
                }
                new XPopup.Builder(getContext())
                        .hasShadowBg(false)
                        .atView(llWuliuGongsi)
                        .asAttachList(strs, null
                                , new OnSelectListener() {
                                    @Override
                                    public void onSelect(int position, String text) {
                                        tvWuliu.setText(text);
                                        kdCode = bean.dataList.get(position).kdCode;
                                    }
                                }, R.layout.popup_recycle, R.layout.custom_part_shadow_popup)
                        .show();
                break;

        }
    }

    /**
     * Posts an empty JSON body and replaces bean on success; failures are ignored, which leaves
     * the picker with an empty list and its toast.
     */
    private void getKdList() {
        Map<String, Object> map = new HashMap<>();
        mOkHttpHelper.post_json(getContext(), L_Url.getKdList, map, new BaseCallback<L_ResultBean>() {
            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {

            }

            @Override
            public void onSuccess(Response response, L_ResultBean bean) {
                FahuoFra.this.bean = bean;
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }

            @Override
            public void onResponse(Response response) {

            }
        });
    }

    /**
     * Asks the server which carrier a waybill number belongs to, then searches bean.dataList for
     * that kdCode. On a match it fills in the carrier name, re-enables the carrier row and stores
     * the code; with no match, or before the carrier list has loaded, nothing changes.
     */
    private void getKuaidCode(String kdNo) {
        Map<String, Object> map = new HashMap<>();
        map.put("kdNo", kdNo);
        mOkHttpHelper.post_json(getContext(), L_Url.getKuaidCode, map, new BaseCallback<L_ResultBean>() {
            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {

            }

            @Override
            public void onSuccess(Response response, L_ResultBean bean) {
                for (int i = 0; i < FahuoFra.this.bean.dataList.size(); i++) {
                    if (bean.kdCode.equals(FahuoFra.this.bean.dataList.get(i).kdCode)) {
                        tvWuliu.setText(FahuoFra.this.bean.dataList.get(i).kdName);
                        llWuliuGongsi.setEnabled(true);
                        kdCode = bean.kdCode;
                    }
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }

            @Override
            public void onResponse(Response response) {

            }
        });
    }

    /**
     * Builds the submit form; the carrier name, code and waybill number are sent in both modes,
     * and photos are gathered only for own delivery.
     */
    private void shopdeliverProdById() {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", userId);
        map.put("orderId", orderId);
        map.put("faType", faType);
        map.put("kdName", tvWuliu.getText().toString());
        map.put("kdCode", kdCode);
        map.put("kdNo", etDanhao.getText().toString());
        if (!faType.equals("2")) {
            // Photos are the grid entries that are not the add tile, joined with "|".
            List<String> list1 = new ArrayList<>();
            for (int i = 0; i < fhimageList.size(); i++) {
                if (!fhimageList.get(i).contains(getString(R.string.glide_plus_icon_string)))
                    list1.add(fhimageList.get(i));
            }
            // Example: [u1, u2] builds "u1|u2|", and the substring drops the trailing pipe to give
            // "u1|u2". This local variable hides the faImg field.
            String faImg = "";
            for (int i = 0; i < list1.size(); i++) {
                faImg += list1.get(i) + "|";
            }
            if (list1.size() != 0)
                map.put("faImg", faImg.substring(0, faImg.length() - 1));
            // With no shipping photo the method stops before any request is sent.
            if (list1.size() == 0) {
                ToastUtil.show("请先上传发货照片");
                return;
            }
            List<String> list = new ArrayList<>();
            for (int i = 0; i < sdimageList.size(); i++) {
                if (!sdimageList.get(i).contains(getString(R.string.glide_plus_icon_string)))
                    list.add(sdimageList.get(i));
            }
            String songImg = "";
            for (int i = 0; i < list.size(); i++) {
                songImg += list.get(i) + "|";
            }
            // Delivery photos are optional in the shipping stage, but once faTime is set, that is
            // in the delivery stage, at least one is required.
            if (list.size() != 0)
                map.put("songImg", songImg.substring(0, songImg.length() - 1));
            else {
                if (!StringUtil.isEmpty(faTime)) {
                    ToastUtil.show("请上传送达图片");
                    return;
                }
            }
        }
        map.put("remarks", etRemark.getText().toString());
        // On success it broadcasts a SendmessageBean with type "refresh" and content "999" on
        // EventBus, shows the server message and leaves the screen.
        mOkHttpHelper.post_json(getContext(), L_Url.shopdeliverProdById, map, new BaseCallback<L_ResultBean>() {
            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {

            }

            @Override
            public void onSuccess(Response response, L_ResultBean bean) {
                SendmessageBean sendmessageBean = new SendmessageBean();
                sendmessageBean.type = "refresh";
                sendmessageBean.content = "999";
                EventBus.getDefault().post(sendmessageBean);
                ToastUtil.show(bean.msg);
                // intentType is compared without a null check, so this argument must be supplied.
                if (intentType.equals("0")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("orderId", orderId);
                    ActivitySwitcher.startFragment(getActivity(), OrderDetailMcFra.class, bundle);
                    act.finish();
                } else {
                    act.finishSelf();
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }

            @Override
            public void onResponse(Response response) {

            }
        });
    }

    /**
     * Sends an uploaded waybill image for recognition and fills in the returned carrier name,
     * number and code. The carrier row is locked until getKuaidCode confirms a match. Setting the
     * number text also triggers the text watcher, so the lookup can be sent twice.
     */
    private void scanningKdImg(String img) {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", userId);
        map.put("img", img);
        mOkHttpHelper.post_json(getContext(), L_Url.scanningKdImg, map, new BaseCallback<L_ResultBean>() {
            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {

            }

            @Override
            public void onSuccess(Response response, L_ResultBean bean) {
                kdName = bean.result.kdName;
                kdNo = bean.result.kdNo;
                kdCode = bean.result.kdCode;
                etDanhao.setText(bean.result.kdNo);
                tvWuliu.setText(bean.result.kdName);
                llWuliuGongsi.setEnabled(false);
                getKuaidCode(kdNo);
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }

            @Override
            public void onResponse(Response response) {

            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // CHOOSE_REQUEST is the request code every PictureSelector call in pmsSuccess uses.
        if (requestCode == PictureConfig.CHOOSE_REQUEST && resultCode == Activity.RESULT_OK) {

            // 图片、视频、音频选择结果回调
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            ArrayList<String> imagesList = new ArrayList<>();
            // 优先取压缩后的路径，其次真实路径、Android Q 路径、原路径
            for (int i = 0; i < selectList.size(); i++) {
                if (StringUtil.isNoEmpty(selectList.get(i).getCompressPath())) {
                    imagesList.add(selectList.get(i).getCompressPath());
                } else if (StringUtil.isNoEmpty(selectList.get(i).getRealPath())) {
                    imagesList.add(selectList.get(i).getRealPath());
                } else if (StringUtil.isNoEmpty(selectList.get(i).getAndroidQToPath())) {
                    imagesList.add(selectList.get(i).getAndroidQToPath());
                } else if (StringUtil.isNoEmpty(selectList.get(i).getPath())) {
                    imagesList.add(selectList.get(i).getPath());
                }
            }
            // Only the first path is checked for existence and media type. If it is a video, only
            // that file is handled: above 10 MB it is compressed first (for example 25 MB),
            // otherwise uploaded directly (for example 4 MB). Otherwise all paths are uploaded as
            // images.
            if (!imagesList.isEmpty() && new File(imagesList.get(0)).exists()) {
                if (PictureMimeType.getMimeType(selectList.get(0).getMimeType()) == PictureMimeType.ofVideo()) {
                    String mediaPath = imagesList.get(0);
                    if (FileSizeUtil.getFileOrFilesSize(mediaPath, FileSizeUtil.SIZETYPE_MB) > 10) {
                        //.....大于10mb
                        videoCompress(mediaPath);
                    } else {
                        uploadVideo(mediaPath);
                    }
                } else {
                    uploadImage(imagesList);
                }
            }
        }
        // Result code 103 shows the camera-permission hint whatever the request code was.
        if (resultCode == 103) {
            ToastUtil.show("请检查相机权限~");
        }
        // A scan result fills in the waybill number and looks up its carrier; setting the text
        // also fires the text watcher.
        if (requestCode == 33 && resultCode == 222) {
            kdNo = data.getStringExtra("kdcode");
            etDanhao.setText(kdNo);
            getKuaidCode(kdNo);
        }
    }

    /**
     * Compresses a large video into a file named VID_yyyyMMdd_HHmmss.mp4 in outputDir and uploads
     * it; the loading dialog shows progress until compression ends.
     */
    private void videoCompress(String path) {
        mDialog.show();
        final String destPath = outputDir + File.separator + "VID_"
                + new SimpleDateFormat("yyyyMMdd_HHmmss", StringUtils.getLocale(getContext())).format(new Date())
                + ".mp4";

        VideoCompress.compressVideo(mContext, path, destPath, new VideoCompress.CompressListener() {
            @Override
            public void onStart() {
                Log.e(">>>", "开始");
            }

            @Override
            public void onSuccess() {
                // The dialog is dismissed before the upload starts, and a failure shows a toast
                // and uploads nothing.
                mDialog.setMessage("正在上传，请稍等...");
                Log.e(">>>", "成功大小" + StringUtils.getFileSize(destPath) + "路径：" + destPath);
                List<File> mediaList = new ArrayList<>();
                mediaList.add(new File(destPath));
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
                // The cast truncates the progress value, so 42.7 is shown as 42%.
                mDialog.setMessage("视频处理中" + (int) percent + "%，请稍候...");
            }
        });
    }

    /**
     * Uploads one file under the key "file" and routes the returned url by imageType, just as
     * image uploads do.
     */
    private void uploadVideo(String path) {
        List<File> mediaList = new ArrayList<>();
        mediaList.add(new File(path));
        Map<String, List<File>> fileMap = new HashMap<>();
        if (!ListUtil.isEmpty(mediaList)) {
            fileMap.put("file", mediaList);
        }
        mOkHttpHelper.uploadFile(mContext, Url.uploadoneFile, fileMap, new SpotsCallBack<L_ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, L_ResultBean bean) {
                // imageType "0", "1" and "2" are the scanned waybill photo, the shipping grid and
                // the delivery grid. Any other value drops the result.
                switch (imageType) {
                    case "0":// 物流单号
                        scanningKdImg(bean.url);
                        break;
                    case "1"://发货照片
                        // Removes the add tile with i-- so neighbouring entries are not skipped,
                        // then inserts the video at the front. Example: eight photos plus the tile
                        // become nine entries, fahuomaxNumber becomes 0 and no tile is added back,
                        // so the grid is full.
                        for (int i = 0; i < fhimageList.size(); i++) {
                            if (fhimageList.get(i).contains(getString(R.string.glide_plus_icon_string))) {
                                fhimageList.remove(i);
                                i--;
                            }
                        }
                        fhimageList.add(0, bean.url);
                        fahuomaxNumber = 9 - fhimageList.size();
                        if (fhimageList.size() < 9)
                            fhimageList.add(plusPath);
                        fhImageaAdapter.notifyDataSetChanged();
                        break;
                    case "2"://送达图片
                        for (int i = 0; i < sdimageList.size(); i++) {
                            if (sdimageList.get(i).contains(getString(R.string.glide_plus_icon_string))) {
                                sdimageList.remove(i);
                                i--;
                            }
                        }
                        sdimageList.add(0, bean.url);
                        songdamaxNumber = 9 - sdimageList.size();
                        if (sdimageList.size() < 9)
                            sdimageList.add(plusPath);
                        sdImageaAdapter.notifyDataSetChanged();
                        break;
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    /**
     * Compresses the images with Luban on a new thread, then switches to the UI thread to upload
     * them under the key "files". The returned urlList is appended to the end of the grid chosen
     * by imageType.
     */
    private void uploadImage(ArrayList<String> paths) {
        List<String> mediaList = new ArrayList<>();
        List<File> mediaList1 = new ArrayList<>();
        mediaList.addAll(paths);
        mDialog.show();
        new Thread(() -> {
            try {
                // Luban compresses synchronously on the calling thread. If it throws, a message is
                // shown and nothing is uploaded.
                mediaList1.addAll(Luban.with(mContext).load(mediaList).get());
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
                if (!ListUtil.isEmpty(mediaList1)) {
                    fileMap.put("files", mediaList1);
                }
                mOkHttpHelper.uploadFile(mContext, L_Url.uploadFiles, fileMap, new SpotsCallBack<L_ResultBean>(mContext) {
                    @Override
                    public void onSuccess(Response response, L_ResultBean bean) {
                        switch (imageType) {
                            case "0":// 物流单号
                                // A waybill image is a single picture, so only the first returned
                                // URL is recognized.
                                scanningKdImg(bean.urlList.get(0));
                                break;
                            case "1"://发货照片
                                // Example: [a, tile] plus returned [b, c] gives [a, b, c],
                                // fahuomaxNumber becomes 6 and the tile is appended again.
                                for (int i = 0; i < fhimageList.size(); i++) {
                                    if (fhimageList.get(i).contains(getString(R.string.glide_plus_icon_string))) {
                                        fhimageList.remove(i);
                                    }
                                }
                                fhimageList.addAll(bean.urlList);
                                fahuomaxNumber = 9 - fhimageList.size();
                                if (fhimageList.size() < 9)
                                    fhimageList.add(plusPath);
                                fhImageaAdapter.notifyDataSetChanged();
                                break;
                            case "2"://送达图片
                                for (int i = 0; i < sdimageList.size(); i++) {
                                    if (sdimageList.get(i).contains(getString(R.string.glide_plus_icon_string))) {
                                        sdimageList.remove(i);
                                    }
                                }
                                sdimageList.addAll(bean.urlList);
                                songdamaxNumber = 9 - sdimageList.size();
                                if (sdimageList.size() < 9)
                                    sdimageList.add(plusPath);
                                sdImageaAdapter.notifyDataSetChanged();
                                break;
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
     * Called by PermissionGen once the 1007 permissions are granted; it opens the camera for "0"
     * and the gallery for the grid named by imageType.
     */
    @PermissionSuccess(requestCode = 1007)
    public void pmsSuccess() {
        if (imageType.equals("0")) {
            PictureSelector.create(this)
                    .openCamera(PictureMimeType.ofImage())
                    .loadImageEngine(GlideEngine.createGlideEngine())
                    .compress(true)//是否压缩
                    .minimumCompressSize(100)// 小于100kb 不压缩
                    .forResult(PictureConfig.CHOOSE_REQUEST);
        } else if (imageType.equals("1")) {
            // If the grid already holds a video, only images may be picked; otherwise images and
            // at most one video, with the count capped by the grid's free slots.
            int choseMode = PictureMimeType.ofImage();
            boolean isVideo = false;
            for (int i = 0; i < fhimageList.size(); i++) {
                if (MediaFile.isVideoFileType(fhimageList.get(i))) {
                    isVideo = true;
                }
            }

            // 已有视频时只允许再选图片
            choseMode = isVideo ? PictureMimeType.ofImage() : PictureMimeType.ofAll();
            PictureSelector.create(this)
                    .openGallery(choseMode)
                    .theme(R.style.picture_default_style)
                    .loadImageEngine(GlideEngine.createGlideEngine())
                    .maxSelectNum(fahuomaxNumber)
                    .minSelectNum(1)    // 最小选择数量
                    .maxVideoSelectNum(1)//视频最大选择数量
                    .imageSpanCount(3)
                    .isCamera(true)
                    .sizeMultiplier(0.5f)// glide 加载图片大小 0~1之间 如设置 .glideOverride()无效
                    .compress(true)
                    .minimumCompressSize(100)// 小于100kb 不压缩
                    .enableCrop(false)// 是否裁剪
                    .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                    .showCropFrame(true)// 是否显示裁剪矩形边框
                    .synOrAsy(true)//同步true或异步false 压缩 默认同步
                    .forResult(PictureConfig.CHOOSE_REQUEST);
        } else if (imageType.equals("2")) {
            // Same selection rules as the shipping branch, applied to the delivery grid and its
            // slot count.
            int choseMode = PictureMimeType.ofImage();
            boolean isVideo = false;
            for (int i = 0; i < sdimageList.size(); i++) {
                if (MediaFile.isVideoFileType(sdimageList.get(i))) {
                    isVideo = true;
                }
            }
            choseMode = isVideo ? PictureMimeType.ofImage() : PictureMimeType.ofAll();
            PictureSelector.create(this)
                    .openGallery(choseMode)
                    .theme(R.style.picture_default_style)
                    .loadImageEngine(GlideEngine.createGlideEngine())
                    .maxVideoSelectNum(1)//视频最大选择数量
                    .maxSelectNum(songdamaxNumber)
                    .minSelectNum(1)    // 最小选择数量
                    .imageSpanCount(3)
                    .isCamera(true)
                    .sizeMultiplier(0.5f)// glide 加载图片大小 0~1之间 如设置 .glideOverride()无效
                    .compress(true)
                    .minimumCompressSize(100)// 小于100kb 不压缩
                    .enableCrop(false)// 是否裁剪
                    .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                    .showCropFrame(true)// 是否显示裁剪矩形边框
                    .synOrAsy(true)//同步true或异步false 压缩 默认同步
                    .forResult(PictureConfig.CHOOSE_REQUEST);
        }
    }


    /**
     * Runs when the 1007 permissions are refused; nothing is picked.
     */
    @PermissionFail(requestCode = 1007)
    public void pmsFail() {
        ToastUtil.show("请检查相机权限~");
    }

    /**
     * Passes the result on to PermissionGen, which calls the methods annotated for the request
     * code; without this, pmsSuccess and pmsFail would not run.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionGen.onRequestPermissionsResult(FahuoFra.this, requestCode, permissions, grantResults);
    }

    /**
     * Default title; initView may overwrite the activity title with "发货" or "送达" depending on the
     * stage.
     */
    @Override
    public String getTitleName() {
        return "发货";
    }
}
