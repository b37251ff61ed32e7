/*
 * Shows one after-sale order. The order number is read from the fragment arguments when the view
 * is created, and every onResume posts it to the order-detail endpoint. The success callback
 * stores the result in orderBean, fills the product, reason and refund views, and sets the status
 * text and bottom button from the state code. The button's text then drives onClick, which hands
 * it to orderDoEvent to choose the next screen, so the labels set in the callback and the case
 * labels in orderDoEvent must match exactly.
 */
package com.dorrivik.baiyiduo.ui.fragment.order;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.DataObjectBean;
import com.dorrivik.baiyiduo.bean.ResultBean;
import com.dorrivik.baselibrary.biz.ActivitySwitcher;
import com.dorrivik.baselibrary.fragment.TitleFragment;
import com.dorrivik.baselibrary.http.SpotsCallBack;
import com.dorrivik.baselibrary.http.Url;
import com.dorrivik.baselibrary.utils.GlideUtil;
import com.dorrivik.baselibrary.view.TagTextView;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;

//售后订单详情
public class ShOrderDetailFra extends TitleFragment implements View.OnClickListener {

    /**
     * Holds the ButterKnife binding made in onCreateView; the bound views below are null until
     * then.
     */
    Unbinder unbinder;

    @BindView(R.id.tvSkuname)
    TextView tvSkuname;
    @BindView(R.id.tvAmount)
    TextView tvAmount;
    @BindView(R.id.tvPname)
    TagTextView tvPname;
    @BindView(R.id.ivPImage)
    RoundedImageView ivPImage;
    @BindView(R.id.tvSkuprice)
    TextView tvSkuprice;
    @BindView(R.id.tvBackReason)
    TextView tvBackReason;
    @BindView(R.id.tvMoney)
    TextView tvMoney;
    @BindView(R.id.tvBottom)
    TextView tvBottom;
    @BindView(R.id.tvState)
    TextView tvState;
    @BindView(R.id.ivState)
    ImageView ivState;

    /**
     * Last detail returned by the server. It is null until the first successful request and is
     * read again by orderDoEvent when the button is tapped.
     */
    DataObjectBean orderBean;
    private String ordernum;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_order_detail_sh, container, false);
        unbinder = ButterKnife.bind(this, rootView);

        initView();
        return rootView;
    }

    private void initView() {
        // Requires an argument bundle holding "ordernum"; getArguments() returns null when the
        // fragment was created without one.
        ordernum = getArguments().getString("ordernum");

        // Only the bottom button is clickable, and its label, set per state in the request
        // callback, decides what a tap does.
        tvBottom.setOnClickListener(this::onClick);
    }

    /**
     * 获取售后订单详情
     */
    private void myorderdetail() {
        Map<String, Object> map = new HashMap<>();
        map.put("ordernum", ordernum);
        mOkHttpHelper.post_json(mContext, Url.myorderdetail, map, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean data) {
                orderBean = data.dataobject;

                // The button is hidden first so that states without an action (6, 9 or an unknown
                // code) do not keep a button shown by an earlier load.
                tvBottom.setVisibility(View.GONE);
                // State codes are compared as strings; a code outside 6 to 9 leaves the status
                // text and icon as they were.
                switch (orderBean.state) {
                    case "6":
                        tvState.setText("等待商家审核");
                        break;
                    case "7":
                        tvState.setText("等待买家填写退货信息");
                        tvBottom.setVisibility(View.VISIBLE);
                        tvBottom.setText("填写退款快递单号");
                        break;
                    case "8":
                        tvState.setText("等待卖家确定收货");
                        tvBottom.setVisibility(View.VISIBLE);
                        tvBottom.setText("查看物流");
                        break;
                    case "9":
                        tvState.setText("退款成功");
                        ivState.setImageResource(R.mipmap.ic_success_tk);
                        break;

                }

                tvSkuname.setText(orderBean.skuname);
                tvAmount.setText("x" + orderBean.amount);

                // The null check comes first so a missing flag falls through to the plain name;
                // only "1" adds the self-operated tag.
                if (orderBean.sautarky != null && orderBean.sautarky.equals("1")) {//自营
                    tvPname.setContentAndTag(orderBean.pname, "自营");
                } else {
                    tvPname.setText(orderBean.pname);
                }
                GlideUtil.setImag(mContext, orderBean.pimage, ivPImage);
                tvSkuprice.setText(orderBean.skuprice);
                tvBackReason.setText(orderBean.backreason);
                // The refund amount is shown as received with the yuan sign in front, e.g. "12.50"
                // becomes "¥12.50".
                tvMoney.setText("¥" + orderBean.backmoney);
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requesting here rather than once in onCreateView reloads the state each time the page
        // comes back to the front, e.g. after returning from SendGoodsFra.
        myorderdetail();
    }

    /**
     * 跳转操作
     */
    private void orderDoEvent(String text) {
        Bundle bundle = new Bundle();
        // Switches on the button's text, so each case label must equal the text set in
        // myorderdetail.
        switch (text) {
            case "填写退款快递单号":
                bundle.putString("ordernum", ordernum);
                ActivitySwitcher.startFragment(act, SendGoodsFra.class, bundle);

                break;
            case "查看物流":

                // The state string is parsed as an int: codes below 5 use the first logistics set
                // and the rest use the second. The button only reads "查看物流" in state 8, and 8 < 5
                // is false, so the second set is sent.
                if (Integer.parseInt(orderBean.state) < 5) {
                    bundle.putString("logisticscode", orderBean.logisticscode1);
                    bundle.putString("logisticsnum", orderBean.logisticsnum1);
                    bundle.putString("logisticstype", orderBean.logisticstype1);
                } else {
                    bundle.putString("logisticscode", orderBean.logisticscode2);
                    bundle.putString("logisticsnum", orderBean.logisticsnum2);
                    bundle.putString("logisticstype", orderBean.logisticstype2);
                }
                ActivitySwitcher.startFragment(act, WuLiuInfoFra.class, bundle);

                break;
        }
    }

    @Override
    public String getTitleName() {
        return "售后详情";
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvBottom:
                // The label passed here is whatever myorderdetail set last.
                orderDoEvent(tvBottom.getText().toString());
                break;
        }
    }
}
