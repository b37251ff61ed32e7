/*
 * Lets the user buy a pinned-top promotion for one product: it shows the chosen product, a
 * three-column grid of promotion options from the server, and the amount to pay, discounted for
 * VIP members. initView reads the "productBean" argument, wires the grid, and starts three
 * independent requests. getProdTuiSetInfo sets vipDiscount and isVip, which the grid's click
 * handler later uses to recompute payAmount. Paying hands prodId, tuiId and payAmount to PayFra
 * under request code 222. Changing the product opens UserSelectProductFra under code 111, and
 * onActivityResult applies whatever either screen returns.
 */
package com.dorrivik.baiyiduo.ui.fragment.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.adapter.UserPopularizeZhidingPayAdapter;
import com.dorrivik.baiyiduo.bean.L_DataListBean;
import com.dorrivik.baiyiduo.bean.L_ResultBean;
import com.dorrivik.baiyiduo.event.DoOrderEvent;
import com.dorrivik.baselibrary.biz.ActivitySwitcher;
import com.dorrivik.baselibrary.fragment.TitleFragment;
import com.dorrivik.baselibrary.http.BaseCallback;
import com.dorrivik.baselibrary.http.L_Url;
import com.dorrivik.baselibrary.http.SpotsCallBack;
import com.dorrivik.baselibrary.utils.SharePrefUtil;
import com.dorrivik.baselibrary.utils.StringUtil;
import com.dorrivik.baselibrary.utils.ToastUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 置顶推广
 */
public class UserPopularizeZhidingPayFra extends TitleFragment implements View.OnClickListener {

    /**
     * The adapter is given this same list instance, so it is always cleared and refilled in place,
     * never replaced.
     */
    private List<L_DataListBean> listBeans = new ArrayList<>();
    private UserPopularizeZhidingPayAdapter userPopularizeZhidingPayAdapter;
    /**
     * Id of the checked option. It stays empty until the server marks one or the user taps one,
     * and tvPay refuses to continue while it is empty.
     */
    private String tuiId;

    @BindView(R.id.imHaibao)
    ImageView imHaibao;
    @BindView(R.id.rySelect)
    RecyclerView rySelect;
    @BindView(R.id.tvPay)
    TextView tvPay;
    @BindView(R.id.riIcon)
    RoundedImageView riIcon;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvPrice)
    TextView tvPrice;
    @BindView(R.id.tvGenghuan)
    TextView tvGenghuan;
    @BindView(R.id.llNoVip)
    LinearLayout llNoVip;
    @BindView(R.id.tvNoVip)
    TextView tvNoVip;
    @BindView(R.id.llVip)
    LinearLayout llVip;
    @BindView(R.id.tvVip)
    TextView tvVip;
    @BindView(R.id.tvMoney)
    TextView tvMoney;
    @BindView(R.id.llProduct)
    LinearLayout llProduct;
    Unbinder unbinder;

    /**
     * Product to promote. It comes from the "productBean" argument or from the selection screen's
     * result, and it must be non-null before paying.
     */
    private L_DataListBean productBean;
    /**
     * Discount string from the server, divided by 10 to get the price multiplier; for example "8"
     * gives 0.8.
     */
    private String vipDiscount;
    /**
     * "0" means not VIP. It starts as "0", so a tap made before getProdTuiSetInfo returns is
     * priced at the full amount and never reads the still-null vipDiscount.
     */
    private String isVip = "0";

    @Override
    public String getTitleName() {
        return "置顶推广";
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_userpopularizezhidingpay, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }


    /**
     * Amount handed to payment: the option's money as-is for non-VIP users, otherwise the
     * discounted value rounded to two decimals.
     */
    private String payAmount;


    /**
     * Touches bound views, so it must run after ButterKnife.bind. The EventBus registration made
     * here is undone in onDestroyView.
     */
    private void initView() {
        EventBus.getDefault().register(this);

        // A null product makes the product row INVISIBLE, which keeps its space in the layout, and
        // the link text asks the user to pick a product.
        productBean = (L_DataListBean) getArguments().getSerializable("productBean");

        if (productBean != null) {
            Glide.with(getActivity()).applyDefaultRequestOptions(new RequestOptions().error(R.mipmap.ic_default)
                    .placeholder(R.mipmap.ic_default)).load(productBean.prodImg).into(riIcon);
            tvName.setText(productBean.prodName);
            tvPrice.setText(productBean.price);
            tvGenghuan.setText("更换商品");
            riIcon.setVisibility(View.VISIBLE);
            llProduct.setVisibility(View.VISIBLE);
        } else {
            tvGenghuan.setText("选择商品");
            riIcon.setVisibility(View.INVISIBLE);
            llProduct.setVisibility(View.INVISIBLE);
        }


        rySelect.setLayoutManager(new GridLayoutManager(getContext(), 3));
        userPopularizeZhidingPayAdapter = new UserPopularizeZhidingPayAdapter(getContext(), listBeans);
        rySelect.setAdapter(userPopularizeZhidingPayAdapter);

        userPopularizeZhidingPayAdapter.setOnItemClickListener(new UserPopularizeZhidingPayAdapter.OnItemClickListener() {
            @Override
            public void OnItemClickListener(int position) {
                // Clearing every check before marking the tapped item keeps the selection to a
                // single option.
                for (int i = 0; i < listBeans.size(); i++) {
                    listBeans.get(i).check = false;
                }
                listBeans.get(position).check = true;
                tuiId = listBeans.get(position).id;
                if (isVip.equals("0")) {
                    tvMoney.setText(listBeans.get(position).money);
                    payAmount = listBeans.get(position).money;
                } else {
                    // Worked example: vipDiscount "8" and money "100" give 0.8 × 100, which
                    // setScale(2, HALF_UP) turns into "80.00"; money "9.99" gives 7.992, shown as
                    // "7.99".
                    BigDecimal bigDecimal1 = new BigDecimal(vipDiscount).divide(new BigDecimal(10));
                    BigDecimal bigDecimal2 = new BigDecimal(listBeans.get(position).money);
                    payAmount = bigDecimal1.multiply(bigDecimal2).setScale(2, RoundingMode.HALF_UP).toString();
                    tvMoney.setText(payAmount);
                }
                userPopularizeZhidingPayAdapter.notifyDataSetChanged();
            }
        });


        // Of the three requests, only this one feeds the pricing state.
        getProdTuiSetInfo();

        addBrowseInfo();

        getSetTuiInfo();


        tvPay.setOnClickListener(this);
        llNoVip.setOnClickListener(this);
        tvGenghuan.setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {
        // One bundle serves whichever branch runs; each branch fills in only its own keys.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.tvPay:
                // The option is checked before the product, so with neither chosen, the user is
                // asked for the option first.
                if (StringUtil.isEmpty(tuiId)) {
                    ToastUtil.show("请选择推广时间");
                    return;
                }
                bundle.putString("payType", "5");
                if (productBean == null) {
                    ToastUtil.show("请选择商品");
                    return;
                }
                bundle.putString("prodId", productBean.id);
                bundle.putString("tuiId", tuiId);
                bundle.putString("payAmount", payAmount);
                // The request code 222 is matched in onActivityResult, which closes this screen
                // once payment answers with 222.
                ActivitySwitcher.startFrgForResult(getActivity(), PayFra.class, bundle, 222);
                break;
            case R.id.tvGenghuan:
                bundle.putBoolean("isSelect", true);
                // isSelect asks the product list to return a choice, which arrives with result
                // code 333.
                ActivitySwitcher.startFrgForResult(getActivity(), UserSelectProductFra.class, bundle, 111);
                break;
            case R.id.llNoVip:
                ActivitySwitcher.startFragment(getActivity(), UserPopularizeOpenVipFra.class);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result 333 for request 111 carries a product, stored in the "data" extra. This
        // branch refreshes the same views as the non-null branch of initView.
        if (resultCode == 333 && requestCode == 111) {
            productBean = (L_DataListBean) data.getSerializableExtra("data");
            Glide.with(getActivity()).applyDefaultRequestOptions(new RequestOptions().error(R.mipmap.ic_default)
                    .placeholder(R.mipmap.ic_default)).load(productBean.prodImg).into(riIcon);
            tvName.setText(productBean.prodName);
            tvPrice.setText(productBean.price);
            tvGenghuan.setText("更换商品");

            riIcon.setVisibility(View.VISIBLE);
            llProduct.setVisibility(View.VISIBLE);
        } else if (requestCode == 222 && resultCode == 222) {
            act.finishSelf();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // initView runs on every onCreateView, so unregistering here keeps registration balanced
        // when the view is recreated.
        EventBus.getDefault().unregister(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void orderEvent(DoOrderEvent doOrderEvent) {

    }

    /**
     * Loads the poster image into imHaibao. Failures and errors are ignored, so the poster simply
     * stays blank.
     */
    private void getSetTuiInfo() {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", SharePrefUtil.getString(getContext(), "uid", null));
        mOkHttpHelper.post_json(getContext(), L_Url.getSetTuiInfo, map, new BaseCallback<L_ResultBean>() {
            @Override
            public void onBeforeRequest(Request request) {
            }

            @Override
            public void onFailure(Request request, Exception e) {
            }

            @Override
            public void onSuccess(Response response, L_ResultBean resultBean) {
                Glide.with(getActivity()).load(resultBean.result.prodTuiImg).apply(new RequestOptions().dontAnimate()).into(imHaibao);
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
     * Records a browse with itype "1". The response is ignored in every callback.
     */
    private void addBrowseInfo() {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", SharePrefUtil.getString(getContext(), "uid", null));
        map.put("itype", "1");
        mOkHttpHelper.post_json(getContext(), L_Url.addBrowseInfo, map, new BaseCallback<L_ResultBean>() {
            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {

            }

            @Override
            public void onSuccess(Response response, L_ResultBean resultBean) {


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
     * Sends userId, while the other two requests read uid from shared preferences.
     */
    private void getProdTuiSetInfo() {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", userId);
        mOkHttpHelper.post_json(getContext(), L_Url.getProdTuiSetInfo, map, new SpotsCallBack<L_ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, L_ResultBean resultBean) {
                // These values are stored before the loop because the loop's pricing branch reads
                // them.
                vipDiscount = resultBean.result.vipDiscount;
                isVip = resultBean.result.isVip;
                listBeans.clear();
                listBeans.addAll(resultBean.dataList);
                for (int i = 0; i < listBeans.size(); i++) {
                    // Any isTui other than "0" preselects the option. If several are marked, all
                    // stay checked, but tuiId and payAmount end up from the last one.
                    if (listBeans.get(i).isTui.equals("0")) {
                        listBeans.get(i).check = false;
                    } else {
                        listBeans.get(i).check = true;
                        tuiId = listBeans.get(i).id;
                        if (isVip.equals("0")) {
                            tvMoney.setText(listBeans.get(i).money);
                            payAmount = listBeans.get(i).money;
                        } else {
                            BigDecimal bigDecimal1 = new BigDecimal(vipDiscount).divide(new BigDecimal(10));
                            BigDecimal bigDecimal2 = new BigDecimal(listBeans.get(i).money);

                            payAmount = bigDecimal1.multiply(bigDecimal2).setScale(2, RoundingMode.HALF_UP).toString();
                            tvMoney.setText(payAmount);
                        }
                    }
                }

                userPopularizeZhidingPayAdapter.notifyDataSetChanged();

                // Both banners get the discount text, and the visibility switch below decides
                // which one the user sees.
                tvNoVip.setText("加入VIP会员，指定推广享受" + resultBean.result.vipDiscount + "折优惠");
                tvVip.setText("您已是VIP会员，本次置顶推广享受" + resultBean.result.vipDiscount + "折优惠");

                // For non-VIP users, the join-VIP row shows; it is clickable and opens
                // UserPopularizeOpenVipFra.
                if (resultBean.result.isVip.equals("0")) {
                    llVip.setVisibility(View.GONE);
                    llNoVip.setVisibility(View.VISIBLE);
                } else {
                    llVip.setVisibility(View.VISIBLE);
                    llNoVip.setVisibility(View.GONE);
                }


            }

            @Override
            public void onError(Response response, int code, Exception e) {
            }
        });
    }
}
