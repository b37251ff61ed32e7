/*
 * Runs a buyer's return-goods screen for one order, where the user either mails the goods back
 * with a tracking number (songType "1") or delivers them in person with photos (songType "2").
 * initView reads the order, shop and deadline from the arguments, builds a photo grid whose last
 * entry is a plus placeholder, and starts three requests: the return notice, the shop's return
 * address and the courier list. A tracking number can be typed, scanned, or read from an uploaded
 * waybill photo, and each route ends in getKuaidCode, which matches the returned code against the
 * courier list stored in bean. Photos go through a permission request, the picker,
 * onActivityResult and uploadImage, and imageType decides whether the uploaded URLs are sent for
 * waybill recognition or added to the grid. Submitting validates the mode's inputs and posts them,
 * then broadcasts a refresh event and closes the host.
 */
package com.dorrivik.baiyiduo.ui.fragment.order;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.adapter.UpImageaAdapter;
import com.dorrivik.baiyiduo.bean.L_ResultBean;
import com.dorrivik.baiyiduo.bean.SendmessageBean;
import com.dorrivik.baiyiduo.utils.GlideEngine;
import com.dorrivik.baiyiduo.zxing.ScanFra;
import com.dorrivik.baselibrary.biz.ActivitySwitcher;
import com.dorrivik.baselibrary.fragment.TitleFragment;
import com.dorrivik.baselibrary.http.BaseCallback;
import com.dorrivik.baselibrary.http.L_Url;
import com.dorrivik.baselibrary.http.SpotsCallBack;
import com.dorrivik.baselibrary.utils.AppUtils;
import com.dorrivik.baselibrary.utils.DateUtil;
import com.dorrivik.baselibrary.utils.ListUtil;
import com.dorrivik.baselibrary.utils.StringUtil;
import com.dorrivik.baselibrary.utils.ToastUtil;
import com.dorrivik.baselibrary.view.NormalDialog;
import com.luck.picture.lib.config.PictureConfig;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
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

public class TuihuoFra extends TitleFragment implements View.OnClickListener{

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_tuihuo, container, false);
        // Binding must come before initView, because initView reads the bound view fields straight
        // away.
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    /**
     * shopId selects the shop whose return address is fetched; orderId is sent with both submit
     * and cancel.
     */
    private String shopId;
    private String orderId;
    /**
     * Set only when the shop has at least one return address; submit is refused while it is empty.
     */
    private String addId;
    /**
     * Deadline text, parsed with the pattern "yyyy-MM-dd HH:mm:ss" and compared with the current
     * time to pick the hints.
     */
    private String refundAddKdDate;
    private String plusPath;//+号地址
    private String kdName;//寄件方式
    private String kdNo;//寄件快递单号
    /**
     * Sent with the submit request; it is set from waybill recognition or from a getKuaidCode
     * match.
     */
    private String kdCode;//寄件方式代码
    /**
     * Filled only when the address response has entries; the copy row that uses it is visible only
     * in that case.
     */
    private String copyContent;//复制文本
    private UpImageaAdapter kuaidiImageAdapter;
    /**
     * Free photo slots, passed to the picker when imageType is "1"; with 3 photos uploaded it
     * becomes 9 - 3 = 6.
     */
    private int maxNumber = 9;
    /**
     * Replaced on every picker result, so it holds only the latest selection.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * 快递的集合
     */
    private List<String> KuaidiList = new ArrayList<>();
    private String songType = "1";//送回方式 1邮寄 2送回
    /**
     * youjiChecked and songhuiChecked mirror which option shows the checked icon, and are always
     * set to opposite values.
     */
    private boolean youjiChecked = true;//false:取消；true选中
    private boolean songhuiChecked = false;
    /**
     * "0" routes the first uploaded URL to scanningKdImg and "1" appends the uploaded URLs to the
     * grid; the scan button sets "0" and the plus placeholder sets "1".
     */
    private String imageType;//图片上传类型  0：快递单  1：其他

    /**
     * Courier list from getKdList, which getKuaidCode searches; it stays a fresh empty bean until
     * that response arrives.
     */
    private L_ResultBean bean = new L_ResultBean();

    private void initView() {
        // The caller must supply arguments, because getArguments() is dereferenced without a
        // check.
        shopId = getArguments().getString("shopId");
        orderId = getArguments().getString("orderId");
        refundAddKdDate = getArguments().getString("refundAddKdDate");
        if (!StringUtil.isEmpty(refundAddKdDate)){
            // Both the current time and the deadline go through the same pattern, so the
            // comparison works to the second.
            String formatTwo = DateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss");
            SimpleDateFormat format =new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date one;
            Date two;
            try {
                one = format.parse(refundAddKdDate);
                two = format.parse(formatTwo);
                // If the deadline is still ahead, the hint asks for a tracking number before it;
                // otherwise the hint says after-sales is cancelled. A parse failure leaves the
                // layout's hint unchanged.
                if (one.getTime() > two.getTime()){
                    etDanhao.setHint("请在" + refundAddKdDate  + "前填写快递单号");
                } else {
                    etDanhao.setHint("超过退货时间，售后自动撤销，不可再次售后");
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }else {
            etDanhao.setHint("请填写快递单号");
        }
        if (!StringUtil.isEmpty(refundAddKdDate)){
            // The deliver-back time hint is set only when a deadline was passed.
            tvSongdaTime.setHint("请在" + refundAddKdDate + "前送回");
        }

        // Photos are shown in a vertical grid of three columns.
        ryJietu.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        kuaidiImageAdapter = new UpImageaAdapter(getContext(), KuaidiList);
        ryJietu.setAdapter(kuaidiImageAdapter);
        kuaidiImageAdapter.setOnItemClickListener(new UpImageaAdapter.OnItemClickListener() {
            @Override
            public void OnItemClickListener(int position) {
                // A tap on the placeholder requests storage and camera permissions with code 1007,
                // and pmsSuccess then opens the picker.
                if (KuaidiList.get(position).contains("android.resource://")){
                    imageType = "1";
                    PermissionGen.with(TuihuoFra.this).addRequestCode(1007).permissions(
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.CAMERA
                    ).request();
                } else {
                    // The preview list leaves out the placeholder; since the placeholder is last,
                    // the tapped position still indexes the same photo.
                    List<String> imageList = new ArrayList<>();
                    for (int i = 0; i < KuaidiList.size(); i++) {
                        if (!KuaidiList.get(i).contains("android.resource://")){
                            imageList.add(KuaidiList.get(i));
                        }
                    }
                    ImagePreview.getInstance()
                            .setContext(getContext())
                            .setIndex(position)
                            .setImageList(imageList)
                            .start();
                }
            }

            @Override
            public void OnDelateClickListener(int position) {
                // Removes the tapped photo, strips the placeholder, recomputes the free slots and
                // puts the placeholder back at the end. Example: a full grid of 9 photos minus one
                // gives 8 photos, maxNumber 1, and the placeholder returns.
                KuaidiList.remove(position);
                for (int i = 0; i < KuaidiList.size(); i++) {
                    if (KuaidiList.get(i).contains("android.resource://")){
                        KuaidiList.remove(i);
                    }
                }
                maxNumber = 9 - KuaidiList.size();
                //最后一张图片是+号
                plusPath = getString(R.string.glide_plus_icon_string) + AppUtils.getPackageInfo(mContext).packageName + "/mipmap/" + R.mipmap.ic_plus;
                KuaidiList.add(plusPath);
                kuaidiImageAdapter.notifyDataSetChanged();
            }
        });
        // The grid starts with the placeholder as its only entry.
        KuaidiList.clear();
        //最后一张图片是+号
        plusPath = getString(R.string.glide_plus_icon_string) + AppUtils.getPackageInfo(mContext).packageName + "/mipmap/" + R.mipmap.ic_plus;
        KuaidiList.add(plusPath);
        kuaidiImageAdapter.notifyDataSetChanged();

        etDanhao.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Each non-empty edit sends a getKuaidCode lookup, and so does text set by code,
                // such as a scan result.
                if (!StringUtil.isEmpty(editable.toString())){
                    imDelateDanhao.setVisibility(View.VISIBLE);
                    getKuaidCode(etDanhao.getText().toString());
                } else {
                    imDelateDanhao.setVisibility(View.GONE);
                }
            }
        });
        imSaomiao.setOnClickListener(this);
        llCopy.setOnClickListener(this);
        tvChexiao.setOnClickListener(this);
        tvSubmit.setOnClickListener(this);
        llWuliu.setOnClickListener(this);
        tvSelectYouji.setOnClickListener(this);
        tvSelectSonghui.setOnClickListener(this);
        imDelateDanhao.setOnClickListener(this);
        llAll.setOnClickListener(this);
        llIAll.setOnClickListener(this);

        // The three requests are independent; getKuaidCode can only match a courier after
        // getKdList has filled bean.
        getSetTuiInfo();
        getShopTuiAddressList();
        getKdList();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imDelateDanhao:
                etDanhao.setText("");
                break;
            case R.id.imSaomiao:
                // The scan screen opens with type 33 and request code 44; onActivityResult reads
                // the "kdcode" extra back when the result code is 222.
                imageType = "0";
                Bundle bundle = new Bundle();
                bundle.putInt("type",33);
                ActivitySwitcher.startFrgForResult(getActivity(), ScanFra.class, bundle, 44);
                break;
            case R.id.llCopy:
                // Puts the address text built from the address response on the system clipboard.
                ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("simple text", copyContent);
                clipboard.setPrimaryClip(clip);
                ToastUtil.show("复制成功");
                break;
            case R.id.tvChexiao:
                // Only the right-hand button confirms and sends the cancel request.
                new NormalDialog(mContext, "温馨提示", "确定撤销售后？", "确定", "取消", true).setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                    @Override
                    public void OnLeftClick() {

                    }

                    @Override
                    public void OnRightClick() {
                        cancelRefundOrderById();
                    }
                }).show();
                break;
            case R.id.tvSubmit:
                // The tracking number is required only in mail mode, and a return address is
                // required in both modes.
                if (songType.equals("1") && StringUtil.isEmpty(etDanhao.getText().toString())){
                    ToastUtil.show("请输入快递单号");
                    return;
                }
                if (StringUtil.isEmpty(addId)){
                    ToastUtil.show("请联系商家获取退货地址");
                    return;
                }
                perfectRefundOrderById();
                break;
            case R.id.tvSelectYouji:
                // Mail mode shows the tracking-number and courier rows and hides the deliver-back
                // rows. Like the other mode, it resets the grid to the placeholder alone, so
                // switching modes discards uploaded photos.
                songType = "1";
                tvSongdaImage.setVisibility(View.GONE);
                llYouji.setVisibility(View.GONE);
                tvSongdaTime.setVisibility(View.GONE);
                tvWuzhang.setVisibility(View.GONE);
                tvJietu.setVisibility(View.VISIBLE);
                llDanhao.setVisibility(View.VISIBLE);
                llWuliu.setVisibility(View.VISIBLE);

                KuaidiList.clear();
                maxNumber = 9;
                KuaidiList.add(plusPath);
                kuaidiImageAdapter.notifyDataSetChanged();

                // Icons are swapped only when the selection actually changes, which keeps the two
                // flags opposite.
                if (!youjiChecked) {
                    youjiChecked = true;
                    songhuiChecked = false;
                    Drawable drawable =getResources().getDrawable(R.drawable.ic_collect_checked);
                    tvSelectYouji.setCompoundDrawablesWithIntrinsicBounds(drawable,null,null,null);
                    Drawable drawablet =getResources().getDrawable(R.drawable.ic_collect_uncheck);
                    tvSelectSonghui.setCompoundDrawablesWithIntrinsicBounds(drawablet,null,null,null);
                }
                break;
            case R.id.tvSelectSonghui:
                // Deliver mode shows the photo and time rows and hides the tracking-number and
                // courier rows.
                songType = "2";
                tvSongdaImage.setVisibility(View.VISIBLE);
                llYouji.setVisibility(View.VISIBLE);
                tvSongdaTime.setVisibility(View.VISIBLE);
                tvWuzhang.setVisibility(View.VISIBLE);
                tvJietu.setVisibility(View.GONE);
                llDanhao.setVisibility(View.GONE);
                llWuliu.setVisibility(View.GONE);

                KuaidiList.clear();
                maxNumber = 9;
                KuaidiList.add(plusPath);
                kuaidiImageAdapter.notifyDataSetChanged();

                if (!songhuiChecked) {
                    songhuiChecked = true;
                    youjiChecked = false;
                    Drawable drawable =getResources().getDrawable(R.drawable.ic_collect_uncheck);
                    tvSelectYouji.setCompoundDrawablesWithIntrinsicBounds(drawable,null,null,null);
                    Drawable drawablet =getResources().getDrawable(R.drawable.ic_collect_checked);
                    tvSelectSonghui.setCompoundDrawablesWithIntrinsicBounds(drawablet,null,null,null);
                }
                break;
            case R.id.llAll:
            case R.id.llIAll:
                // A tap on either background layout only closes the keyboard.
                hideKeyboard();
                break;
        }
    }

    /**
     * 完善退货单
     */
    private void perfectRefundOrderById() {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", userId);
        params.put("orderId", orderId);
        params.put("songType", songType);
        // The courier name sent is the text currently shown, not the kdName field.
        params.put("kdName", tvWuliu.getText().toString());
        params.put("kdNo", etDanhao.getText().toString());
        params.put("kdCode", kdCode);
        params.put("addId", addId);
        params.put("remarks", etRemark.getText().toString());

        // Strips the placeholder and joins the photo URLs with "|"; for [a, b] timgs becomes
        // "a|b|", and the trailing pipe is cut before sending.
        for (int i = 0; i < KuaidiList.size(); i++) {
            if (KuaidiList.get(i).contains(getString(R.string.glide_plus_icon_string))){
                KuaidiList.remove(i);
            }
        }
        String timgs = "";
        for (int i = 0; i < KuaidiList.size(); i++){
            timgs += KuaidiList.get(i) + "|";
        }
        // The placeholder is restored at once, so the grid stays usable whether or not the request
        // goes ahead.
        if (KuaidiList.size() < 9){
            KuaidiList.add(plusPath);
        }
        kuaidiImageAdapter.notifyDataSetChanged();

        // Delivery mode needs at least one photo. The grid is reset to just the placeholder
        // before returning.
        if (songType.equals("2") && StringUtil.isEmpty(timgs)){
            ToastUtil.show("请上传送达图片");
            KuaidiList.clear();
            KuaidiList.add(plusPath);
            kuaidiImageAdapter.notifyDataSetChanged();
            return;
        }
        // timg is sent only when there are photos; mail mode allows none.
        if (!StringUtil.isEmpty(timgs)){
            params.put("timg", timgs.substring(0,timgs.length() - 1));
        }

        mOkHttpHelper.post_json(getContext(), L_Url.perfectRefundOrderById, params, new SpotsCallBack<L_ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, L_ResultBean bean) {
                // On success the server message is shown, a SendmessageBean with type "refresh"
                // and content "999" is posted on the default EventBus, and the host is closed.
                ToastUtil.show(bean.msg);
                SendmessageBean message = new SendmessageBean();
                message.type = "refresh";
                message.content = "999";
                EventBus.getDefault().post(message);
                act.finishSelf();
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    private void getKdList() {
        // Sends no parameters and keeps the whole response in bean; a failed request leaves the
        // empty default in place.
        HashMap<String, Object> params = new HashMap<>();
        mOkHttpHelper.post_json(getContext(), L_Url.getKdList, params, new BaseCallback<L_ResultBean>() {
            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {

            }

            @Override
            public void onSuccess(Response response, L_ResultBean bean) {
                TuihuoFra.this.bean = bean;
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
     * 撤销售后
     */
    private void cancelRefundOrderById() {
        // Cancel posts only uid and orderId, then shows the message and closes the host; unlike
        // submit, it posts no refresh event.
        Map<String, Object> params = new HashMap<>();
        params.put("uid", userId);
        params.put("orderId", orderId);
        mOkHttpHelper.post_json(getContext(), L_Url.cancelRefundOrderById, params, new SpotsCallBack<L_ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, L_ResultBean bean) {
                ToastUtil.show(bean.msg);
                act.finishSelf();
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    /**
     * 获取商家退货地址
     */
    private void getShopTuiAddressList() {
        // Asks for the shop's return addresses; only the first entry is used.
        Map<String, Object> params = new HashMap<>();
        params.put("uid", userId);
        params.put("shopId", shopId);
        mOkHttpHelper.post_json(getContext(), L_Url.getShopTuiAddressList, params, new BaseCallback<L_ResultBean>() {
            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {

            }

            @Override
            public void onSuccess(Response response, L_ResultBean bean) {
                // dataList is read without a null check, so the response must always carry a list.
                if (bean.dataList.size() != 0){
                    tvTuihuoName.setVisibility(View.VISIBLE);
                    tvTuihuoSite.setVisibility(View.VISIBLE);
                    llCopy.setVisibility(View.VISIBLE);
                    // The first address supplies addId, which enables submit, as well as the shown
                    // name, phone and address.
                    addId = bean.dataList.get(0).id;
                    tvTuihuoName.setText("退货地址：" + bean.dataList.get(0).uname + "   " + bean.dataList.get(0).phone);
                    tvTuihuoSite.setText(bean.dataList.get(0).sprovince + bean.dataList.get(0).scity + bean.dataList.get(0).sregion + bean.dataList.get(0).saddress);
                    // Copied text is name and phone, two spaces, then province, city, region and
                    // street, without separators.
                    copyContent = bean.dataList.get(0).uname + bean.dataList.get(0).phone + "  " + bean.dataList.get(0).sprovince + bean.dataList.get(0).scity
                            + bean.dataList.get(0).sregion + bean.dataList.get(0).saddress;
                } else {
                    // With no address, only the prompt to contact the shop is shown, and addId
                    // stays unset, so submit stops with the same prompt.
                    tvTuihuoName.setVisibility(View.VISIBLE);
                    tvTuihuoSite.setVisibility(View.GONE);
                    llCopy.setVisibility(View.GONE);
                    tvTuihuoName.setText("请联系商家获取退货地址");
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
     * 识别快递单
     */
    private void scanningKdImg(String img) {
        // Sends an uploaded waybill image URL to be recognized; the result fills the number and
        // courier and disables the courier row until getKuaidCode finds a match.
        Map<String, Object> params = new HashMap<>();
        params.put("uid", userId);
        params.put("img",img);
        mOkHttpHelper.post_json(getContext(), L_Url.scanningKdImg, params, new BaseCallback<L_ResultBean>() {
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
                // Setting the number here also fires the text watcher, which sends its own
                // getKuaidCode lookup.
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

    /**
     * 通过快递单获取快递code
     */
    private void getKuaidCode(String kdNo) {
        // Looks up the courier code for a tracking number and searches the stored courier list
        // linearly for it; a match sets the shown name, kdName and kdCode and enables the courier
        // row, and no match leaves them unchanged.
        Map<String, Object> params = new HashMap<>();
        params.put("kdNo",kdNo);
        mOkHttpHelper.post_json(getContext(), L_Url.getKuaidCode, params, new BaseCallback<L_ResultBean>() {
            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {

            }

            @Override
            public void onSuccess(Response response, L_ResultBean bean) {
                for (int i = 0; i < TuihuoFra.this.bean.dataList.size(); i++){
                    if (bean.kdCode.equals(TuihuoFra.this.bean.dataList.get(i).kdCode)){
                        tvWuliu.setText(TuihuoFra.this.bean.dataList.get(i).kdName);
                        llWuliuGongsi.setEnabled(true);
                        kdName = TuihuoFra.this.bean.dataList.get(i).kdName;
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Three independent checks follow: the picker result, result code 103, and the scan
        // result; a single result can satisfy more than one of them.
        super.onActivityResult(requestCode, resultCode, data);

        // Above API 28 the sandbox copy path is used. Below
        // that, the plain path is used, falling back to the real path when the plain path is
        // empty.
        if (requestCode == PictureConfig.CHOOSE_REQUEST && resultCode == Activity.RESULT_OK) {
            ArrayList<String> selectImagePath = new ArrayList<>();
            selectList = PictureSelector.obtainMultipleResult(data);
            for (int i = 0; i < selectList.size(); i++) {
                if (Build.VERSION.SDK_INT > 28) {
                    selectImagePath.add(selectList.get(i).getAndroidQToPath());
                } else {
                    if (StringUtil.isEmpty(selectList.get(i).getPath())){
                        selectImagePath.add(selectList.get(i).getRealPath());
                    }else {
                        selectImagePath.add(selectList.get(i).getPath());
                    }
                }
            }
            // Only the first path's file is checked; if it is missing, nothing is uploaded.
            if (!selectImagePath.isEmpty()) {
                if (new File(selectImagePath.get(0)).exists()) {
                    uploadImage(selectImagePath);
                }
            }
        }

        // Result code 103 shows the camera-permission toast, whatever the request code.
        if (resultCode == 103) {
            ToastUtil.show("请检查相机权限~");
        }

        //扫一扫返回的快递单号
        if (requestCode == 44 && resultCode == 222){
            // data must be non-null here, because the extra is read without a check.
            kdNo = data.getStringExtra("kdcode");
            etDanhao.setText(kdNo);
            getKuaidCode(kdNo);
        }
    }

    /**
     * Compresses the images with Luban on its own thread, then uploads them from the main thread.
     * If it throws, nothing is uploaded.
     */
    private void uploadImage(ArrayList<String> images) {
        List<File> imageList = new ArrayList<>();
        // The paths are copied into a new list before the worker thread reads them.
        List<String> stringList = new ArrayList<>();
        stringList.addAll(images);
        new Thread(() -> {
            try {
                imageList.addAll(Luban.with(mContext).load(stringList).get());
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
            // Upload and list changes go back to the main thread, because they touch views and the
            // adapter.
            act.runOnUiThread(() -> {
                Map<String, List<File>> files = new HashMap<>();
                // If compression returned no files, the upload is sent with an empty map.
                if (!ListUtil.isEmpty(imageList)) {
                    files.put("files", imageList);
                }

                mOkHttpHelper.uploadFile(mContext, L_Url.uploadFiles, files, new SpotsCallBack<L_ResultBean>(mContext) {
                    @Override
                    public void onError(Response response, int code, Exception e) {
                    }

                    @Override
                    public void onSuccess(Response response, L_ResultBean bean) {
                        switch (imageType){
                            case "0":
                                // Waybill recognition uses only the first returned URL.
                                scanningKdImg(bean.urlList.get(0));
                                break;
                            case "1":
                                // Strips the placeholder, appends the new URLs and recomputes the
                                // slots. Example: 2 photos plus 3 new gives 5, maxNumber 4, and
                                // the placeholder returns; at 9 photos maxNumber is 0 and no
                                // placeholder is added.
                                for (int i = 0; i < KuaidiList.size(); i++) {
                                    if (KuaidiList.get(i).contains(getString(R.string.glide_plus_icon_string))){
                                        KuaidiList.remove(i);
                                    }
                                }
                                KuaidiList.addAll(bean.urlList);
                                maxNumber = 9 - KuaidiList.size();
                                if (KuaidiList.size() < 9){
                                    KuaidiList.add(plusPath);
                                }
                                kuaidiImageAdapter.notifyDataSetChanged();
                                break;
                        }
                    }
                });
            });
        }).start();
    }

    /**
     * 选择图片
     */
    @PermissionSuccess(requestCode = 1007)
    @SuppressWarnings("unused")
    public void pmsSuccess() {
        // Waybill mode ("0") allows a single image, and photo mode allows the remaining free
        // slots.
        int number = 1;
        if (imageType.equals("0")){
            number = 1;
        }else {
            number = maxNumber;
        }
        // Result comes back in onActivityResult with CHOOSE_REQUEST.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_default_style)//主题风格
                .loadImageEngine(GlideEngine.createGlideEngine())
                .maxSelectNum(number)// 最大图片选择数量
                .minSelectNum(1)// 最小选择数量
                .imageSpanCount(3)// 每行显示个数
                .isCamera(true)// 是否显示拍照按钮
                .sizeMultiplier(0.5f)// glide 加载图片大小 0~1之间
                .compress(true)// 是否压缩
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .enableCrop(false)//是否裁剪
                .freeStyleCropEnabled(true)
                .showCropFrame(true)
                .synOrAsy(true) // 同步压缩
                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
    }

    /**
     * Runs when the code-1007 permissions are denied.
     */
    @PermissionFail(requestCode = 1007)
    @SuppressWarnings("unused")
    public void pmsFail() {
        ToastUtil.show("请检查相机权限~");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result to PermissionGen, which then calls the method annotated for code 1007
        // that fits the outcome.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * 获取退货须知
     */
    private void getSetTuiInfo() {
        // Fetches the return notice and shows it after the "退货须知：" prefix; failures leave the text
        // empty.
        Map<String, Object> params = new HashMap<>();
        params.put("uid", userId);

        mOkHttpHelper.post_json(getContext(), L_Url.getSetTuiInfo, params, new BaseCallback<L_ResultBean>() {
            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {

            }

            @Override
            public void onSuccess(Response response, L_ResultBean bean) {
                tvXuzhi.setText("退货须知：" + bean.result.refundInfo);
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
    public String getTitleName() {
        // Title shown by TitleFragment for this screen.
        return "买家退货";
    }

    /**
     * All view fields below are bound by ButterKnife in onCreateView and are null before it runs.
     */
    @BindView(R.id.imDelateDanhao)
    ImageView imDelateDanhao;
    @BindView(R.id.etDanhao)
    EditText etDanhao;
    @BindView(R.id.imSaomiao)
    ImageView imSaomiao;
    @BindView(R.id.tvWuliu)
    TextView tvWuliu;
    @BindView(R.id.llDanhao)
    LinearLayout llDanhao;
    @BindView(R.id.llWuliu)
    LinearLayout llWuliu;
    @BindView(R.id.llIAll)
    LinearLayout llIAll;
    @BindView(R.id.tvTuihuoName)
    TextView tvTuihuoName;
    @BindView(R.id.tvTuihuoSite)
    TextView tvTuihuoSite;
    @BindView(R.id.llCopy)
    LinearLayout llCopy;
    @BindView(R.id.etRemark)
    EditText etRemark;
    @BindView(R.id.llAll)
    LinearLayout llAll;
    @BindView(R.id.tvCopy)
    TextView tvCopy;
    @BindView(R.id.tvJietu)
    TextView tvJietu;
    @BindView(R.id.tvSongdaImage)
    TextView tvSongdaImage;
    @BindView(R.id.llWuliuGongsi)
    LinearLayout llWuliuGongsi;
    @BindView(R.id.ryJietu)
    RecyclerView ryJietu;
    @BindView(R.id.tvSongdaTime)
    TextView tvSongdaTime;
    @BindView(R.id.tvSelectYouji)
    TextView tvSelectYouji;
    @BindView(R.id.llYouji)
    LinearLayout llYouji;
    @BindView(R.id.tvSelectSonghui)
    TextView tvSelectSonghui;
    @BindView(R.id.tvWuzhang)
    TextView tvWuzhang;
    @BindView(R.id.tvXuzhi)
    TextView tvXuzhi;
    @BindView(R.id.tvChexiao)
    TextView tvChexiao;
    @BindView(R.id.tvSubmit)
    TextView tvSubmit;
    /**
     * Holds the binding created in onCreateView.
     */
    Unbinder unbinder;
}
