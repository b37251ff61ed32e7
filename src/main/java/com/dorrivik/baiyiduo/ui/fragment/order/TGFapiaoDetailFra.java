/*
 * Shows the detail of one promotion invoice, identified by the "orderId" argument. Each onResume
 * posts a request through getTuigInfoVoice. Its success callback fills the views and caches the
 * response bean, the shop chat id and name, and the invoice image URL for the click handlers. The
 * invoice's status decides whether the invoice image and save controls appear. The title type
 * decides whether the tax number row appears, and the response's type sets the chat button text.
 * onClick later branches on that button text to chat either with the shop or with platform
 * support; the support chat first needs an asynchronous lookup in getKfUid. The edit button opens
 * ApplyFapiaoFra only while the edit counter is empty or "0"; otherwise it shows a notice dialog.
 */
package com.dorrivik.baiyiduo.ui.fragment.order;

import android.os.Bundle;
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
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.L_ResultBean;
import com.dorrivik.baiyiduo.utils.ImageDownloaderD;
import com.dorrivik.baselibrary.AppConsts;
import com.dorrivik.baselibrary.biz.ActivitySwitcher;
import com.dorrivik.baselibrary.fragment.TitleFragment;
import com.dorrivik.baselibrary.http.BaseCallback;
import com.dorrivik.baselibrary.http.L_Url;
import com.dorrivik.baselibrary.http.SpotsCallBack;
import com.dorrivik.baselibrary.utils.SharePrefUtil;
import com.dorrivik.baselibrary.utils.StringUtil;
import com.dorrivik.baselibrary.view.NormalDialog;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.qcloud.tuikit.tuichat.ui.page.TUIC2CChatActivity;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 推广发票详情
 */
public class TGFapiaoDetailFra extends TitleFragment implements View.OnClickListener {


    /**
     * Hidden together with the invoice image, divider and save button while the status is "1".
     */
    @BindView(R.id.llKiapiao)
    LinearLayout llKiapiao;
    @BindView(R.id.viLine)
    View viLine;
    @BindView(R.id.imFapiao)
    ImageView imFapiao;
    @BindView(R.id.tvTaitou)
    TextView tvTaitou;
    @BindView(R.id.tvTaitouName)
    TextView tvTaitouName;
    @BindView(R.id.tvBaocun)
    TextView tvBaocun;

    /**
     * The invoice id from the arguments. It is sent as "infoId" in the detail request and passed
     * on to ApplyFapiaoFra when editing.
     */
    private String orderId;
    @BindView(R.id.tvShuihao)
    TextView tvShuihao;
    @BindView(R.id.tvShenqingTime)
    TextView tvShenqingTime;
    @BindView(R.id.tvKaipiaoTime)
    TextView tvKaipiaoTime;

    @BindView(R.id.tvChat)
    TextView tvChat;
    @BindView(R.id.tvKaihuYinhang)
    TextView tvKaihuYinhang;
    @BindView(R.id.tvYinhangzhanghao)
    TextView tvYinhangzhanghao;
    @BindView(R.id.tvDanweidizhi)
    TextView tvDanweidizhi;
    @BindView(R.id.tvDanweidianhua)
    TextView tvDanweidianhua;
    @BindView(R.id.llKaihuyinhang)
    LinearLayout llKaihuyinhang;
    @BindView(R.id.llYinhangzhanghao)
    LinearLayout llYinhangzhanghao;
    @BindView(R.id.llDanweidizhi)
    LinearLayout llDanweidizhi;
    @BindView(R.id.llDanweidianhua)
    LinearLayout llDanweidianhua;
    Unbinder unbinder;
    @BindView(R.id.llProduct)
    LinearLayout llProduct;
    @BindView(R.id.tvXiugai)
    TextView tvXiugai;
    @BindView(R.id.llShuihao)
    LinearLayout llShuihao;
    @BindView(R.id.tvState)
    TextView tvState;

    /**
     * Stays null until the first successful detail response. Until then, taps on the edit button
     * are ignored.
     */
    private L_ResultBean bean;
    /**
     * Set from each detail response and used as the chat target when the button reads 联系商家.
     */
    private String shopImId;
    private String shopName;
    @BindView(R.id.tvOrderNum)
    TextView tvOrderNum;
    @BindView(R.id.tvProductName)
    TextView tvProductName;
    @BindView(R.id.tvLeixing)
    TextView tvLeixing;
    /**
     * Invoice image URL from the latest detail response. It is null before the first response, and
     * both the preview and the save action use it.
     */
    private String voiceImg;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        rootView = inflater.inflate(R.layout.fra_tgfapiaodetail, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        // Only the id is read here. All displayed data arrives later, in the request made from
        // onResume.
        orderId = getArguments().getString("orderId");

        tvBaocun.setOnClickListener(this);
        tvXiugai.setOnClickListener(this);
        tvChat.setOnClickListener(this);
        llProduct.setOnClickListener(this);
        //查看大图
        imFapiao.setOnClickListener(this);
    }

    @Override
    public String getTitleName() {
        return "发票详情";
    }

    @Override
    public void onClick(View view) {

        // Each click gets a fresh bundle, so extras from earlier clicks never leak into the next
        // one.
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            //查看大图
            case R.id.imFapiao:
                // Previews the cached voiceImg, which is null if the detail has not loaded yet.
                ImagePreview.getInstance()
                        .setContext(getContext())
                        // 设置从第几张开始看（索引从0开始）
                        .setIndex(0)
                        .setImage(voiceImg).start();

                break;
            //保存
            case R.id.tvBaocun:

                // Passes the cached image URL to the downloader. The save button is visible only
                // when the status is not "1".
                ImageDownloaderD.downloadImageToGallery(getContext(), voiceImg);
                break;
            //编辑
            case R.id.tvXiugai:
                // Ignores the tap when no detail response has arrived yet.
                if (bean == null) {
                    break;
                }
                // An empty xiunum and xiunum "0" lead to the same form with the same extras. Any
                // other value, such as "1", shows the dialog instead.
                if (StringUtil.isEmpty(bean.result.xiunum)) {
                    bundle.putString("orderId", orderId);
                    bundle.putString("type", "推广");
                    ActivitySwitcher.startFragment(getActivity(), ApplyFapiaoFra.class, bundle);
                } else if (bean.result.xiunum.equals("0")) {

                    bundle.putString("orderId", orderId);
                    bundle.putString("type", "推广");
                    ActivitySwitcher.startFragment(getActivity(), ApplyFapiaoFra.class, bundle);

                } else {
                    // Single-button notice. Both click handlers are empty, so tapping a button
                    // performs no further action here.
                    NormalDialog dialog = new NormalDialog(getContext(), "温馨提示", "您已修改过一次发票抬头，修改后不支持申请重新开发票", "知道了", "", true);
                    dialog.setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                        @Override
                        public void OnLeftClick() {

                        }

                        @Override
                        public void OnRightClick() {

                        }
                    }).show();
                }
                break;

            case R.id.tvChat:
                // Branches on the visible button text, which the detail response sets: type "2"
                // gives 联系平台 and any other type gives 联系商家. If the text matches neither case, the
                // tap does nothing.
                switch (tvChat.getText().toString()) {

                    case "联系商家":
                        // Opens a one-to-one chat with the shop id and name cached from the last
                        // detail response.
                        bundle.putInt("chatType", V2TIMConversation.V2TIM_C2C);
                        bundle.putString("chatId", shopImId);
                        bundle.putString("chatName", shopName);
                        ActivitySwitcher.start(getActivity(), TUIC2CChatActivity.class, bundle);


                        break;
                    case "联系平台":
                        // The platform chat cannot open yet. The support IM id has to be fetched
                        // first, and the chat starts from that request's success callback.
                        getKfUid();

                        break;
                }
                break;
        }

    }

    //获取客服IM id
    private void getKfUid() {
        // The uid comes from shared preferences with a null default, not from the userId used by
        // the detail request.
        Map<String, Object> map = new HashMap<>();
        map.put("uid", SharePrefUtil.getString(getContext(), "uid", null));
        // Only onSuccess acts. The failure, error and response callbacks are empty, so an
        // unsuccessful lookup gives the user no feedback.
        mOkHttpHelper.post_json(getContext(), L_Url.getKfUid, map, new BaseCallback<L_ResultBean>() {
            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {

            }

            @Override
            public void onSuccess(Response response, L_ResultBean bean) {

                Bundle bundle = new Bundle();
                bundle.putInt("chatType", V2TIMConversation.V2TIM_C2C);
                // The chat target is the support id returned by the server, shown under the fixed
                // name 客服.
                bundle.putString("chatId", bean.kfUid);
                bundle.putString("chatName", "客服");
                // Writes the global shopStatus before starting the chat, so it is already set when
                // the chat activity begins.
                AppConsts.shopStatus = "1";
                ActivitySwitcher.start(getActivity(), TUIC2CChatActivity.class, bundle);

            }

            @Override
            public void onResponse(Response response) {

            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });

    }

    //获取推广发票详情
    private void getTuigInfoVoice() {
        // The request pairs the inherited userId with the invoice id from the arguments.
        Map<String, Object> map = new HashMap<>();
        map.put("uid", userId);
        map.put("infoId", orderId);

        mOkHttpHelper.post_json(getContext(), L_Url.getTuigInfoVoice, map, new SpotsCallBack<L_ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, L_ResultBean data) {
                // The response can arrive after the fragment has been detached. Returning early
                // avoids updating its views and calling Glide with a null activity.
                if (getActivity() == null) {
                    return;
                }
                // Caching the bean here is what makes the edit button work.
                bean = data;
                tvProductName.setText(data.result.tuiInfo);
                // Shows the amount with a currency prefix. For example, money "12.50" is displayed
                // as "¥12.50".
                tvOrderNum.setText("¥" + StringUtil.getStr(data.result.money));
                shopImId = data.result.shopImId;
                shopName = data.result.shopName;
                voiceImg = data.result.voiceImg;
                // status, ttType and type are compared by calling equals on the fields themselves,
                // so the response has to contain them. Status "1" means the application is pending
                // and hides the image, divider, save button and issuing section; any other value
                // is treated as issued and shows them.
                if (data.result.status.equals("1")) {
                    tvState.setText("开票状态：申请中");
                    imFapiao.setVisibility(View.GONE);
                    viLine.setVisibility(View.GONE);
                    tvBaocun.setVisibility(View.GONE);
                    llKiapiao.setVisibility(View.GONE);
                } else {
                    tvState.setText("开票状态：开票成功");
                    imFapiao.setVisibility(View.VISIBLE);
                    viLine.setVisibility(View.VISIBLE);
                    tvBaocun.setVisibility(View.VISIBLE);
                    llKiapiao.setVisibility(View.VISIBLE);
                }
                // The image is loaded in both branches, even when its view is hidden.
                Glide.with(getActivity()).applyDefaultRequestOptions(new RequestOptions()).load(data.result.voiceImg).into(imFapiao);

                // Title type "1" is shown as 个人 and hides the tax number row. Any other value is
                // shown as 单位 with the row visible.
                if (data.result.ttType.equals("1")) {
                    tvTaitou.setText("个人");
                    llShuihao.setVisibility(View.GONE);
                } else {
                    tvTaitou.setText("单位");
                    llShuihao.setVisibility(View.VISIBLE);
                }
                tvTaitouName.setText(data.result.ttName);
                tvShuihao.setText(data.result.dutyNo);
                tvShenqingTime.setText(data.result.date);
                tvKaipiaoTime.setText(data.result.kpDate);
                if (data.result.type.equals("2")) {
                    tvChat.setText("联系平台");
                } else {
                    tvChat.setText("联系商家");
                }

                // Each of the four optional bank and address rows uses the same rule. An empty
                // value hides the whole row; otherwise the row is shown and filled. Rows are reset
                // on every response, so a value removed on the server disappears after the next
                // resume.
                if (StringUtil.isEmpty(data.result.regBank)) {
                    llKaihuyinhang.setVisibility(View.GONE);
                } else {
                    llKaihuyinhang.setVisibility(View.VISIBLE);
                    tvKaihuYinhang.setText(data.result.regBank);
                }


                if (StringUtil.isEmpty(data.result.bankNo)) {
                    llYinhangzhanghao.setVisibility(View.GONE);
                } else {
                    llYinhangzhanghao.setVisibility(View.VISIBLE);
                    tvYinhangzhanghao.setText(data.result.bankNo);
                }

                if (StringUtil.isEmpty(data.result.regAddress)) {
                    llDanweidizhi.setVisibility(View.GONE);
                } else {
                    llDanweidizhi.setVisibility(View.VISIBLE);
                    tvDanweidizhi.setText(data.result.regAddress);
                }

                if (StringUtil.isEmpty(data.result.regPhone)) {
                    llDanweidianhua.setVisibility(View.GONE);
                } else {
                    llDanweidianhua.setVisibility(View.VISIBLE);
                    tvDanweidianhua.setText(data.result.regPhone);
                }
            }

            // Errors are ignored, and the previously displayed values remain on screen.
            @Override
            public void onError(Response response, int errorCode, Exception e) {

            }
        });
    }

    /**
     * Reloading on every resume means that changes made in ApplyFapiaoFra show up when the user
     * comes back. It also means every return to this screen starts another request.
     */
    @Override
    public void onResume() {
        super.onResume();
        getTuigInfoVoice();

    }
}
