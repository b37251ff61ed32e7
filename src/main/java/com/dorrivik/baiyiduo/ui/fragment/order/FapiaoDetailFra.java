/*
 * Shows the invoice details of one order and lets the user act on them. Each time the fragment
 * resumes, it posts the user id and order id to fetch the invoice, keeps the response in bean, and
 * sets labels and row visibility from the status, result type and title type, plus the "type"
 * argument. Taps all go through onClick, which previews or saves the invoice image, copies the
 * order number, opens order details, edits the title, or runs whatever action tvChat's current
 * label names. An upload runs in this order: permission request, picture picker, onActivityResult,
 * compression on a worker thread, file upload, attaching the URL to the order, then a refetch and
 * a custom IM message built from bean.
 */
package com.dorrivik.baiyiduo.ui.fragment.order;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cc.shinichi.library.ImagePreview;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.L_DataListBean;
import com.dorrivik.baiyiduo.bean.L_ResultBean;
import com.dorrivik.baiyiduo.utils.GlideEngine;
import com.dorrivik.baiyiduo.utils.ImageDownloaderD;
import com.dorrivik.baselibrary.AppConsts;
import com.dorrivik.baselibrary.biz.ActivitySwitcher;
import com.dorrivik.baselibrary.fragment.TitleFragment;
import com.dorrivik.baselibrary.http.BaseCallback;
import com.dorrivik.baselibrary.http.L_Url;
import com.dorrivik.baselibrary.http.SpotsCallBack;
import com.dorrivik.baselibrary.utils.ListUtil;
import com.dorrivik.baselibrary.utils.SharePrefUtil;
import com.dorrivik.baselibrary.utils.StringUtil;
import com.dorrivik.baselibrary.utils.ToastUtil;
import com.dorrivik.baselibrary.view.NormalDialog;
import com.luck.picture.lib.config.PictureConfig;
import com.makeramen.roundedimageview.RoundedImageView;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuikit.tuichat.bean.message.CustomFapiaoMessageBean;
import com.tencent.qcloud.tuikit.tuichat.ui.page.TUIC2CChatActivity;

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
 * 发票详情
 */
public class FapiaoDetailFra extends TitleFragment implements View.OnClickListener {
    @BindView(R.id.tvState)
    TextView tvState;

    @BindView(R.id.imFapiao)
    ImageView imFapiao;

    @BindView(R.id.viLine)
    View viLine;

    @BindView(R.id.llKiapiao)
    LinearLayout llKiapiao;

    @BindView(R.id.tvBaocun)
    TextView tvBaocun;

    @BindView(R.id.llProduct)
    LinearLayout llProduct;

    @BindView(R.id.riProductIcon)
    RoundedImageView riProductIcon;

    @BindView(R.id.tvProductName)
    TextView tvProductName;

    @BindView(R.id.tvOrderNum)
    TextView tvOrderNum;

    @BindView(R.id.tvCopy)
    TextView tvCopy;

    @BindView(R.id.tvTaitou)
    TextView tvTaitou;

    @BindView(R.id.tvTaitouName)
    TextView tvTaitouName;

    @BindView(R.id.llShuihao)
    LinearLayout llShuihao;

    @BindView(R.id.tvShuihao)
    TextView tvShuihao;

    @BindView(R.id.tvShenqingTime)
    TextView tvShenqingTime;

    @BindView(R.id.tvKaipiaoTime)
    TextView tvKaipiaoTime;

    @BindView(R.id.tvKaihuYinhang)
    TextView tvKaihuYinhang;

    @BindView(R.id.tvYinhangzhanghao)
    TextView tvYinhangzhanghao;

    @BindView(R.id.llKaihuyinhang)
    LinearLayout llKaihuyinhang;

    @BindView(R.id.llYinhangzhanghao)
    LinearLayout llYinhangzhanghao;

    @BindView(R.id.llDanweidizhi)
    LinearLayout llDanweidizhi;

    @BindView(R.id.tvDanweidizhi)
    TextView tvDanweidizhi;

    @BindView(R.id.llDanweidianhua)
    LinearLayout llDanweidianhua;

    @BindView(R.id.tvDanweidianhua)
    TextView tvDanweidianhua;

    @BindView(R.id.tvXiugai)
    TextView tvXiugai;

    @BindView(R.id.tvLeixing)
    TextView tvLeixing;

    @BindView(R.id.tvHint)
    TextView tvHint;

    @BindView(R.id.tvChat)
    TextView tvChat;

    @BindView(R.id.tvShuohaoName)
    TextView tvShuohaoName;

    /**
     * Holds the binding that ButterKnife.bind returns for rootView.
     */
    Unbinder unbinder;


    /**
     * Read from the arguments in initView. It is sent with every request and passed on to the
     * order-detail and apply-invoice fragments.
     */
    private String orderId;
    /**
     * An empty value hides tvXiugai, sends product taps to OrderDetailFra and offers contact
     * buttons. A non-empty value sends product taps to OrderDetailMcFra and, while the invoice is
     * pending, offers "上传发票". The value "1" also hides tvChat once the invoice is issued.
     */
    private String type;

    @Override
    public String getTitleName() {
        return "发票详情";
    }

    /**
     * The last invoice response. It stays null until the first fetch succeeds, so the tvXiugai
     * branch returns early before then, and addOrderVioceImg reads its fields.
     */
    private L_ResultBean bean;

    /**
     * Each fetch refreshes its image, name, money and spec from the invoice response.
     */
    private L_DataListBean product = new L_DataListBean();//产品数据

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Stored in the inherited rootView field before binding, because ButterKnife looks up
        // views inside it.
        rootView = inflater.inflate(R.layout.fra_fapiaodetail, container, false);
        unbinder = ButterKnife.bind(this, rootView);

        // Must run after bind, since it reads arguments into fields and attaches listeners to
        // bound views.
        initView();
        return rootView;
    }

    private void initView() {
        orderId = getArguments().getString("orderId");
        type = getArguments().getString("type");

        // With a non-empty type the title-edit entry is hidden, so the isEdit branch in onClick
        // can only be reached when type is empty.
        if (!StringUtil.isEmpty(type)) {
            tvXiugai.setVisibility(View.GONE);

        }

        // All six views share this fragment as listener, and onClick tells them apart by view id.
        tvBaocun.setOnClickListener(this);
        tvCopy.setOnClickListener(this);
        tvXiugai.setOnClickListener(this);
        tvChat.setOnClickListener(this);
        llProduct.setOnClickListener(this);
        imFapiao.setOnClickListener(this);


    }


    @Override
    public void onClick(View view) {
        // A new bundle is made per click, and only the branches that start a screen put extras in
        // it.
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            // voiceImg comes from the latest successful fetch, so the preview shows whatever
            // invoice image the server last returned.
            case R.id.imFapiao:
                ImagePreview.getInstance()
                        // 设置上下文
                        .setContext(getContext())
                        // 设置从第几张开始看（索引从0开始）
                        .setIndex(0)
                        .setImage(voiceImg)
                        .start();  //开启预览
                break;
            case R.id.llProduct://商品
                // Example: with type "" the product row opens OrderDetailFra with orderType "1";
                // with type "1" it opens OrderDetailMcFra with only orderId.
                if (StringUtil.isEmpty(type)) {//订单详情
                    bundle.putString("orderId", orderId);
                    bundle.putString("orderType", "1");
                    ActivitySwitcher.startFragment(getActivity(), OrderDetailFra.class, bundle);
                } else {
                    bundle.putString("orderId", orderId);
                    ActivitySwitcher.startFragment(getActivity(), OrderDetailMcFra.class, bundle);
                }
                break;
            case R.id.tvBaocun:
                //保存
                ImageDownloaderD.downloadImageToGallery(getContext(), voiceImg);
                break;
            case R.id.tvChat:
                // The label chosen in getVoinceInfoById decides the action here. Matching is by
                // exact text, so these case strings must stay identical to the ones set there, or
                // the tap does nothing.
                switch (tvChat.getText().toString()) {
                    case "联系商家"://联系商家
                        bundle.putInt("chatType", V2TIMConversation.V2TIM_C2C);
                        bundle.putString("chatId", shopImId);
                        bundle.putString("chatName", shopName);
                        ActivitySwitcher.start(getActivity(), TUIC2CChatActivity.class, bundle);
                        break;
                    case "联系平台"://联系平台
                        getKfUid();
                        break;
                    case "上传发票": //上传发票
                        // Request code 1007 links this request to the @PermissionSuccess and
                        // @PermissionFail methods. The system's answer reaches them through
                        // onRequestPermissionsResult.
                        PermissionGen.with(this)
                                .addRequestCode(1007)
                                .permissions(
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                        Manifest.permission.READ_EXTERNAL_STORAGE,
                                        Manifest.permission.CAMERA)
                                .request();
                        break;
                }


                break;

            case R.id.tvCopy:

                // The copied text is what tvOrderNum displays, which includes the "订单编号：" prefix
                // added in getVoinceInfoById.
                ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                // 将文本内容放到系统剪贴板里。
                clipboard.setPrimaryClip(ClipData.newPlainText("simple text", tvOrderNum.getText().toString()));
                ToastUtil.show("复制成功");
                break;
            case R.id.tvXiugai://修改抬头

                if (bean == null) {
                    break;
                }
                // Only the exact value "0" opens ApplyFapiaoFra. Any other value shows the notice
                // dialog, whose button handlers do nothing.
                if (bean.result.isEdit.equals("0")) {
                    bundle.putString("orderId", orderId);
                    bundle.putString("type", "订单");
                    ActivitySwitcher.startFragment(getActivity(), ApplyFapiaoFra.class, bundle);
                } else {
                    //您已修改过一次发票抬头，修改后不支持申请重新开发票
                    new NormalDialog(getContext(), "温馨提示", "您已修改过一次发票抬头，修改后不支持申请重新开发票", "知道了", "", true)
                            .setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                                @Override
                                public void OnLeftClick() {

                                }

                                @Override
                                public void OnRightClick() {

                                }
                            })
                            .show();
                }
                break;
        }
    }


    /**
     * Both fields are filled by each fetch and read by the "联系商家" branch. They stay null if the
     * user taps before any fetch succeeds.
     */
    private String shopImId;//商家IM账号
    private String shopName;//商家name

    //获取平台kfUid
    private void getKfUid() {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", SharePrefUtil.getString(getContext(), "uid", null));
        mOkHttpHelper.post_json(getContext(), L_Url.getKfUid, map, new BaseCallback<L_ResultBean>() {
            @Override
            public void onBeforeRequest(Request request) {
            }

            @Override
            public void onFailure(Request request, Exception e) {
            }

            @Override
            public void onSuccess(Response response, L_ResultBean result) {


                Bundle bundle = new Bundle();
                bundle.putInt("chatType", V2TIMConversation.V2TIM_C2C);
                bundle.putString("chatId", result.kfUid);
                bundle.putString("chatName", "客服");

                // This global flag is set to "1" just before the chat starts, and this fragment
                // never sets it back.
                AppConsts.shopStatus = "1";

                ActivitySwitcher.start(getActivity(), TUIC2CChatActivity.class, bundle);
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
            }

            @Override
            public void onResponse(Response response) {
            }
        });
    }

    //获取发票详情
    private void getVoinceInfoById() {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", userId);
        map.put("orderId", orderId);
        // SpotsCallBack is given mContext, unlike the BaseCallback used for getKfUid. Only
        // onSuccess and onError are overridden here.
        mOkHttpHelper.post_json(getContext(), L_Url.getVoinceInfoById, map, new SpotsCallBack<L_ResultBean>(mContext) {

            @Override
            public void onSuccess(Response response, L_ResultBean result) {
                // bean is saved first so that taps and addOrderVioceImg see this response even if
                // later steps here fail.
                bean = result;

                // Only status "1" counts as pending, and every other value takes the issued
                // branch. Example: status "2" shows the invoice image, the save button and the
                // issue row.
                if (result.result.status.equals("1")) {//1申请中
                    tvState.setText("开票状态：申请中");
                    imFapiao.setVisibility(View.GONE);
                    viLine.setVisibility(View.GONE);
                    tvBaocun.setVisibility(View.GONE);
                    llKiapiao.setVisibility(View.GONE);
                    // When pending with an empty type, result type "1" gives "联系商家" and any other
                    // type gives "联系平台". With a non-empty type the hint and "上传发票" appear instead.
                    if (StringUtil.isEmpty(type)) {
                        tvChat.setVisibility(View.VISIBLE);
                        if (result.result.type.equals("1")) {
                            tvChat.setText("联系商家");
                        } else {
                            tvChat.setText("联系平台");
                        }
                    } else {
                        tvHint.setVisibility(View.VISIBLE);
                        tvChat.setVisibility(View.VISIBLE);
                        tvChat.setText("上传发票");
                    }

                } else {//开票成功
                    tvState.setText("开票状态：开票成功");
                    imFapiao.setVisibility(View.VISIBLE);
                    viLine.setVisibility(View.VISIBLE);
                    tvBaocun.setVisibility(View.VISIBLE);
                    llKiapiao.setVisibility(View.VISIBLE);
                    tvHint.setVisibility(View.GONE);
                    // TextUtils.equals also returns false for a null type. So only type "1" hides
                    // the chat button after issue, and everything else falls back to the same
                    // contact-label choice as the pending case.
                    if (TextUtils.equals("1", type)) {

                        tvChat.setVisibility(View.GONE);
                    } else {
                        tvChat.setVisibility(View.VISIBLE);
                        if (result.result.type.equals("1")) {
                            tvChat.setText("联系商家");
                        } else {
                            tvChat.setText("联系平台");
                        }
                    }
                }

                product.prodImg = result.result.prodImg;
                product.prodName = result.result.prodName;
                product.money = result.result.money;
                product.specName = result.result.specName;

                shopImId = result.result.shopImId;
                shopName = result.result.shopName;


                // Kept for the preview and save taps. Only the product image gets a placeholder
                // and error image. The invoice image loads with default options.
                voiceImg = result.result.voiceImg;
                //发票
                Glide.with(getActivity())
                        .applyDefaultRequestOptions(new RequestOptions())
                        .load(result.result.voiceImg)
                        .into(imFapiao);
                //商品
                Glide.with(getActivity())
                        .applyDefaultRequestOptions(new RequestOptions()
                                .error(R.mipmap.ic_default)
                                .placeholder(R.mipmap.ic_default))
                        .load(result.result.prodImg)
                        .into(riProductIcon);

                tvProductName.setText(result.result.prodName);
                tvOrderNum.setText("订单编号：" + result.result.orderNo);
                // Title type "1" hides the tax-number row. Any other value shows it, so a missing
                // dutyNo still shows an empty row.
                if (result.result.ttType.equals("1")) {//1个人/事业单位
                    tvTaitou.setText("个人/事业单位");
                    llShuihao.setVisibility(View.GONE);
                } else {//单位
                    tvTaitou.setText("单位");
                    llShuihao.setVisibility(View.VISIBLE);
                }

                tvTaitouName.setText(result.result.ttName);
                tvShuihao.setText(result.result.dutyNo);
                tvShenqingTime.setText(result.result.date);
                tvKaipiaoTime.setText(result.result.kpDate);


                // Each optional bank or address row is shown only when its field is non-empty. It
                // is hidden again on a later fetch if the field becomes empty.
                if (StringUtil.isEmpty(result.result.regBank)) {
                    llKaihuyinhang.setVisibility(View.GONE);
                } else {
                    llKaihuyinhang.setVisibility(View.VISIBLE);
                    tvKaihuYinhang.setText(result.result.regBank);
                }

                if (StringUtil.isEmpty(result.result.bankNo)) {
                    llYinhangzhanghao.setVisibility(View.GONE);
                } else {
                    llYinhangzhanghao.setVisibility(View.VISIBLE);
                    tvYinhangzhanghao.setText(result.result.bankNo);
                }

                if (StringUtil.isEmpty(result.result.regAddress)) {
                    llDanweidizhi.setVisibility(View.GONE);
                } else {
                    llDanweidizhi.setVisibility(View.VISIBLE);
                    tvDanweidizhi.setText(result.result.regAddress);
                }

                if (StringUtil.isEmpty(result.result.regPhone)) {
                    llDanweidianhua.setVisibility(View.GONE);
                } else {
                    llDanweidianhua.setVisibility(View.VISIBLE);
                    tvDanweidianhua.setText(result.result.regPhone);
                }
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
            }

        });
    }

    /**
     * Replaced with the picker's result on each successful pick in onActivityResult.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    private String voiceImg;//发票图片地址

    /**
     * Attaches an uploaded image URL to the order. On success it shows the server message,
     * refetches, and sends a custom IM message to bean.result.uid. getVoinceInfoById is
     * asynchronous, so the message is built from bean as it was before this refetch.
     */
    private void addOrderVioceImg(String img) {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", userId);
        map.put("orderId", orderId);
        map.put("img", img);
        mOkHttpHelper.post_json(getContext(), L_Url.addOrderVioceImg, map, new BaseCallback<L_ResultBean>() {
            @Override
            public void onBeforeRequest(Request request) {
            }

            @Override
            public void onFailure(Request request, Exception e) {
            }

            @Override
            public void onSuccess(Response response, L_ResultBean result) {
                ToastUtil.show(result.msg);
                getVoinceInfoById();

                // Serialised to JSON and sent as raw bytes. fapiaoId is set to the order id, the
                // same value as orderId.
                Gson gson = new Gson();
                CustomFapiaoMessageBean customMessageBean = new CustomFapiaoMessageBean();
                customMessageBean.setOrderId(orderId);
                customMessageBean.setIcon(bean.result.prodImg);
                customMessageBean.setOrderNo(bean.result.orderNo);
                customMessageBean.setIsProguctName(bean.result.prodName);
                customMessageBean.setIsSku(bean.result.specName);
                customMessageBean.setMoney(bean.result.money);
                customMessageBean.setFapiaoId(orderId);
                customMessageBean.setFapiaoType(bean.result.ttType);
                customMessageBean.setFapiaoTaiTou(bean.result.ttName);
                customMessageBean.setFapiaoShuiHao(bean.result.dutyNo);
                String customInfo = gson.toJson(customMessageBean);
                // The send callbacks are empty, so a failed send goes unreported.
                V2TIMManager.getInstance().sendC2CCustomMessage(customInfo.getBytes(), bean.result.uid, new V2TIMValueCallback<V2TIMMessage>() {
                    @Override
                    public void onSuccess(V2TIMMessage v2TIMMessage) {
                    }

                    @Override
                    public void onError(int i, String s) {
                    }
                });
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
            }

            @Override
            public void onResponse(Response response) {
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for the picker's request code are handled, and a cancelled pick (a result
        // other than RESULT_OK) does nothing.
        if (requestCode == PictureConfig.CHOOSE_REQUEST) {
            if (resultCode == Activity.RESULT_OK) {
                ArrayList<String> imageUrls = new ArrayList<>();
                selectList = PictureSelector.obtainMultipleResult(data);
                for (int i = 0; i < selectList.size(); i++) {
                    // Above Android 9 (API 28) the picker's Android Q copy path is used. At or
                    // below it, getPath is used unless empty, in which case getRealPath is used.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                        imageUrls.add(selectList.get(i).getAndroidQToPath());
                    } else {
                        if (StringUtil.isEmpty(selectList.get(i).getPath())) {
                            imageUrls.add(selectList.get(i).getRealPath());
                        } else {
                            imageUrls.add(selectList.get(i).getPath());
                        }
                    }

                }

                // Only the first path is checked for existence, yet the whole list is passed on.
                // Since pmsSuccess limits picking to one image, the list holds at most one path.
                if (!imageUrls.isEmpty()) {
                    File file = new File(imageUrls.get(0));
                    if (file.exists()) {
                        uploadImage(imageUrls);
                    }
                }
            }
        }

        // Checked for every request code, not only CHOOSE_REQUEST.
        if (resultCode == 103) {
            ToastUtil.show("请检查相机权限~");
        }
    }

    /**
     * Copies the paths and compresses them with Luban on a new thread, then moves to the UI thread
     * through act to start the upload. If compression returns no files, the "files" key is left
     * out of the upload map.
     */
    private void uploadImage(ArrayList<String> imgPaths) {
        List<String> list = new ArrayList<>();
        List<File> fileList = new ArrayList<>();
        list.addAll(imgPaths);
        new Thread(() -> {
            try {
                // Luban's get() compresses on the calling thread. On IOException nothing is
                // uploaded.
                fileList.addAll(Luban.with(mContext).load(list).get());
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
            // The upload request and its SpotsCallBack are created on the main thread, not the
            // worker that did the compression.
            act.runOnUiThread(() -> {
                Map<String, List<File>> map = new HashMap<>();
                if (!ListUtil.isEmpty(fileList)) {
                    map.put("files", fileList);
                }

                mOkHttpHelper.uploadFile(mContext, L_Url.uploadFiles, map, new SpotsCallBack<L_ResultBean>(mContext) {

                    @Override
                    public void onSuccess(Response response, L_ResultBean result) {
                        // Only the first returned URL is used, which matches the single picked
                        // image.
                        addOrderVioceImg(result.urlList.get(0));
                    }

                    @Override
                    public void onError(Response response, int errorCode, Exception e) {
                    }
                });
            });
        }).start();
    }


    /**
     * PermissionGen calls this once all three permissions for request 1007 are granted.
     */
    @PermissionSuccess(requestCode = 1007)
    public void pmsSuccess() {
        // Exactly one image, from the gallery or camera. The result comes back to onActivityResult
        // with CHOOSE_REQUEST.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_default_style)
                .loadImageEngine(GlideEngine.createGlideEngine())
                .maxSelectNum(1)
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
     * PermissionGen calls this when any permission for request 1007 is denied. It shows the same
     * message as the resultCode 103 check.
     */
    @PermissionFail(requestCode = 1007)
    public void pmsFail() {
        ToastUtil.show("请检查相机权限~");
    }

    /**
     * Passes the system result to PermissionGen so it can call the annotated methods above.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }


    /**
     * Refetching here keeps the screen current after returning from ApplyFapiaoFra, a chat or the
     * picker, not just on first display.
     */
    @Override
    public void onResume() {
        super.onResume();
        getVoinceInfoById();
    }


}
