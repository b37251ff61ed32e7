/*
 * Lets a seller change the amount payable on an order. A read-only summary is filled from the
 * serialized product bean in the arguments, and the new amount comes from one input and is posted
 * on confirm. After a successful change it broadcasts a refresh event, opens the chat with the
 * buyer, schedules the order card for that chat and finishes itself. The chat and card data come
 * from other argument keys than the summary does.
 */
package com.dorrivik.baiyiduo.ui.fragment.order;

import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.L_DataListBean;
import com.dorrivik.baiyiduo.bean.L_ResultBean;
import com.dorrivik.baiyiduo.bean.SendmessageBean;
import com.dorrivik.baiyiduo.utils.CashierInputFilter;
import com.dorrivik.baselibrary.biz.ActivitySwitcher;
import com.dorrivik.baselibrary.fragment.TitleFragment;
import com.dorrivik.baselibrary.http.L_Url;
import com.dorrivik.baselibrary.http.SpotsCallBack;
import com.dorrivik.baselibrary.utils.GlideUtil;
import com.dorrivik.baselibrary.utils.StringUtil;
import com.dorrivik.baselibrary.utils.ToastUtil;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.qcloud.tuikit.tuichat.event.SendOrderListMesageBean;
import com.tencent.qcloud.tuikit.tuichat.ui.page.TUIC2CChatActivity;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * 修改价格: the seller sets a new amount for an unpaid order, then the buyer gets the order card
 * with the price-changed message in chat.
 */
public class EditPriceFra extends TitleFragment implements View.OnClickListener {

    @BindView(R.id.ivImg)
    ImageView ivImg;
    @BindView(R.id.tvProdName)
    TextView tvProdName;
    @BindView(R.id.tvSpecName)
    TextView tvSpecName;
    @BindView(R.id.tvPrice)
    TextView tvPrice;
    @BindView(R.id.tvYunMoney)
    TextView tvYunMoney;
    @BindView(R.id.tvCouponMoney)
    TextView tvCouponMoney;
    @BindView(R.id.tvDactMoney)
    TextView tvDactMoney;
    @BindView(R.id.etMoney)
    EditText etMoney;
    @BindView(R.id.tvEnter)
    TextView tvEnter;
    Unbinder unbinder;

    /**
     * The caller's arguments, kept because the request and sendToBuyer read more keys from them
     * after initView.
     */
    private Bundle args;
    private L_DataListBean productBean;

    @Override
    public String getTitleName() {
        return "修改价格";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_edit_price, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        args = getArguments();
        // "productBean" must be present; every summary field below reads from it.
        productBean = (L_DataListBean) args.getSerializable("productBean");
        GlideUtil.setImag(mContext, productBean.prodImg, ivImg);
        tvProdName.setText(productBean.prodName);
        tvSpecName.setText(productBean.specName);
        // Shows unit price and quantity as text: price "12.5" and buyNum "2" give "¥12.5 x2".
        tvPrice.setText("¥" + productBean.price + " x" + productBean.buyNum);
        // An empty freight value shows as "¥0".
        tvYunMoney.setText("运费：¥" + (StringUtil.isEmpty(productBean.yunMoney) ? "0" : productBean.yunMoney));
        // With no coupon amount the coupon row is hidden; otherwise the coupon name, if passed,
        // follows in full-width parentheses.
        if (StringUtil.isEmpty(productBean.couponMoney)) {
            tvCouponMoney.setVisibility(View.GONE);
        } else {
            tvCouponMoney.setText("优惠券：-¥" + productBean.couponMoney
                    + (StringUtil.isEmpty(args.getString("couponName")) ? "" : "（" + args.getString("couponName") + "）"));
        }
        // The current payable amount, shown for comparison with the new one.
        tvDactMoney.setText("实付金额：¥" + productBean.dactMoney);
        // setFilters replaces any filters from the layout, so input is limited by
        // CashierInputFilter alone.
        etMoney.setFilters(new InputFilter[]{new CashierInputFilter()});
        tvEnter.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvEnter:
                // Only emptiness is checked here; the amount is sent as typed.
                if (StringUtil.isEmpty(etMoney.getText().toString())) {
                    ToastUtil.show("请输入修改后的价格");
                    return;
                }
                shopEditOrderMoneyById();
                break;
        }
    }

    //卖家修改订单金额
    private void shopEditOrderMoneyById() {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", userId);
        map.put("orderId", args.getString("orderId"));
        // The new amount goes as "dactMoney", the same field shown above as the current payable
        // amount.
        map.put("dactMoney", etMoney.getText().toString());
        mOkHttpHelper.post_json(getContext(), L_Url.shopEditOrderMoneyById, map, new SpotsCallBack<L_ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, L_ResultBean resultBean) {
                ToastUtil.show(resultBean.msg);
                SendmessageBean sendmessageBean = new SendmessageBean();
                // Screens listening for SendmessageBean receive type "refresh" with content "999".
                sendmessageBean.type = "refresh";
                sendmessageBean.content = "999";
                EventBus.getDefault().post(sendmessageBean);
                // sendToBuyer runs before finishSelf, since it calls getActivity() to start the
                // chat.
                sendToBuyer();
                act.finishSelf();
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    /**
     * Opens the chat with the buyer and, once it has registered, posts the order card with
     * userType "4", which adds the price-changed text.
     */
    private void sendToBuyer() {
        Bundle bundle = new Bundle();
        bundle.putInt("chatType", V2TIMConversation.V2TIM_C2C);
        // The chat partner's id and display name come from the "uid" and "nick" arguments.
        bundle.putString("chatId", args.getString("uid"));
        bundle.putString("chatName", args.getString("nick"));
        ActivitySwitcher.start(getActivity(), TUIC2CChatActivity.class, bundle);
        final SendOrderListMesageBean card = new SendOrderListMesageBean(args.getString("orderId"), "1",
                args.getString("orderNo"), args.getString("specImg"), args.getString("status"),
                args.getString("orderType"), "4", args.getString("prodName"), args.getString("specName"),
                "待付款", args.getStringArrayList("paramsList"));
        new Handler().postDelayed(new Runnable() {
            public void run() {
                // EventBus keeps a sticky post, so the chat screen still receives the card if it
                // subscribes after the post. The runnable uses only the captured card, not this
                // fragment, which may already be finished when it runs.
                EventBus.getDefault().postSticky(card);
            }
        }, 500);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the ButterKnife bindings of the destroyed view.
        unbinder.unbind();
    }
}
