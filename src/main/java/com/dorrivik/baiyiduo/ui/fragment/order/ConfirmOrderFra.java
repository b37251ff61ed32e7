/*
 * Builds the order confirmation screen for one product spec and submits the order. initView reads
 * the arguments and chooses between two modes: type 1 (fixed quantity and shop discount, shop data
 * fetched by getGoodsDetail) and any other type (editable quantity with stock and minimum checks,
 * shop data taken from the arguments). Shipping fee, best coupon and default address come from
 * separate requests whose callbacks write shared fields (yunMoney, couponMoney, addressid, num)
 * and then call refreshMoney to recompute the displayed total. immediatelypurchase validates
 * address, pickup time and quantity, then posts the order and opens the payment screen.
 */
package com.dorrivik.baiyiduo.ui.fragment.order;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.amap.api.maps.model.LatLng;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.L_DataListBean;
import com.dorrivik.baiyiduo.bean.ResultBean;
import com.dorrivik.baiyiduo.bean.ShopInfoBean;
import com.dorrivik.baiyiduo.ui.fragment.dialog.TimeChooseDialogFra2;
import com.dorrivik.baiyiduo.ui.fragment.goods.GoodsYfDetailFra;
import com.dorrivik.baiyiduo.ui.fragment.user.AddressListFra;
import com.dorrivik.baiyiduo.ui.fragment.user.PayFra;
import com.dorrivik.baiyiduo.utils.MapNavigationUtil;
import com.dorrivik.baselibrary.biz.ActivitySwitcher;
import com.dorrivik.baselibrary.fragment.TitleFragment;
import com.dorrivik.baselibrary.http.BaseCallback;
import com.dorrivik.baselibrary.http.SpotsCallBack;
import com.dorrivik.baselibrary.http.Url;
import com.dorrivik.baselibrary.utils.BigDecimalUtils;
import com.dorrivik.baselibrary.utils.DateUtil;
import com.dorrivik.baselibrary.utils.GlideUtil;
import com.dorrivik.baselibrary.utils.KeyboardUtil;
import com.dorrivik.baselibrary.utils.ListUtil;
import com.dorrivik.baselibrary.utils.StringUtil;
import com.dorrivik.baselibrary.utils.ToastUtil;
import com.dorrivik.baselibrary.view.BottomMenuFra;
import com.dorrivik.baselibrary.view.NormalDialog;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 确认订单
 */
public class ConfirmOrderFra extends TitleFragment implements View.OnClickListener {

    Unbinder unbinder;//绑定视图

    private String specImg;
    private String specName;
    private String price;
    private String prodName;
    private String prodId;
    private String specId;
    private String buyNum;
    /**
     * Stock ceiling for the quantity; ivAdd parses it with Long.parseLong, so in non-type-1 mode
     * it must be a numeric string.
     */
    private String selectStock;//选中库存
    /**
     * Mode switch read from the arguments: 1 means fixed quantity with shop discount; any other
     * value (the code checks 0 in several places) means an editable quantity with coupons.
     */
    private int type;
    /**
     * When "1", the quantity is shown as fixed text and the plus/minus buttons and edit box are
     * hidden, even outside type 1.
     */
    private String ywyj;

    private ProgressDialog loadingDialog;

    private String addressid;

    private String shopPhone;
    private ShopInfoBean shopInfoBean;
    private String shopId;
    private String yunType;
    private String num;
    private String params;
    /**
     * Shipping fee as a decimal string; refreshMoney adds it to the goods total, and picking
     * self-pickup forces it to "0".
     */
    private String yunMoney = "0.00";
    /**
     * Shipping template id from getYunMoney, passed to the fee detail screen when the fee label is
     * not one of the fixed texts.
     */
    private String yunId = "";
    /**
     * Amount of the coupon chosen by getShopCouponList; refreshMoney subtracts it from the total
     * and shows the coupon row only when it is above zero.
     */
    private String couponMoney = "0.00";
    private String couponId;//优惠券Id
    private String couponname = "";//优惠券名称
    /**
     * Stays "0.00" unless type is 1, so in other modes the subtraction in refreshMoney has no
     * effect.
     */
    private String shopDiscount = "0.00";//商家折扣金额
    /**
     * Pickup appointment time; required before submitting when itype is "2", and sent with the
     * order in either mode.
     */
    private String yueTime;
    private String lirunmoney;//利润金额
    private String ordernum;//订单号
    private String paymoney;//实际支付金额

    @BindView(R.id.etNum)
    EditText etNum;
    @BindView(R.id.tvBaozhang)
    TextView tvBaozhang;
    @BindView(R.id.tvYyTime)
    TextView tvYyTime;
    @BindView(R.id.llShType)
    LinearLayout llShType;
    @BindView(R.id.rbWl)
    RadioButton rbWl;
    @BindView(R.id.rbZt)
    RadioButton rbZt;
    @BindView(R.id.rg)
    RadioGroup rg;
    @BindView(R.id.ivReduce)
    ImageView ivReduce;
    @BindView(R.id.ivAdd)
    ImageView ivAdd;

    //物流地址
    @BindView(R.id.llWlAddress)
    LinearLayout llWlAddress;
    @BindView(R.id.viLeft)
    View viLeft;
    @BindView(R.id.viRight)
    View viRight;

    //提货地址
    @BindView(R.id.llZtAddress)
    LinearLayout llZtAddress;

    @BindView(R.id.llAddress)
    LinearLayout llAddress;
    @BindView(R.id.tvAddress)
    TextView tvAddress;
    @BindView(R.id.tvUserName)
    TextView tvUserName;
    @BindView(R.id.llYf)
    LinearLayout llYf;
    @BindView(R.id.tvYf)
    TextView tvYf;
    @BindView(R.id.tvCouponPrice)
    TextView tvCouponPrice;
    @BindView(R.id.tvOrderPrice)
    TextView tvOrderPrice;
    @BindView(R.id.etRemark)
    EditText etRemark;

    @BindView(R.id.ivSpecImg)
    RoundedImageView ivSpecImg;
    @BindView(R.id.tvSpecName)
    TextView tvSpecName;
    @BindView(R.id.tvParams)
    TextView tvParams;
    @BindView(R.id.tvPrice)
    TextView tvPrice;
    @BindView(R.id.tvBuyNum)
    TextView tvBuyNum;
    @BindView(R.id.tvDh)
    TextView tvDh;//打开导航
    @BindView(R.id.tvSubmit)
    TextView tvSubmit;
    @BindView(R.id.tvShopName)
    TextView tvShopName;
    @BindView(R.id.tvShopAddress)
    TextView tvShopAddress;
    @BindView(R.id.tvNum)
    TextView tvNum;
    @BindView(R.id.tvYfRmb)
    TextView tvYfRmb;
    @BindView(R.id.tvSprovinces)
    TextView tvSprovinces;
    @BindView(R.id.tvGjPrice)
    TextView tvGjPrice;
    @BindView(R.id.tv)
    TextView tv;
    @BindView(R.id.ll_num)
    LinearLayout llNum;

    @BindView(R.id.llCoupon)
    LinearLayout llCoupon;
    @BindView(R.id.llShopDiscount)
    LinearLayout llShopDiscount;
    @BindView(R.id.tvShopDiscount)
    TextView tvShopDiscount;

    /**
     * Sent with the order as itype and checked in immediatelypurchase to decide whether an address
     * or a pickup time is required.
     */
    private String itype = "1"; //提货方式（1物流2自提）


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_order_confirm, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    /**
     * Reads the arguments, fills the views for the chosen mode, wires the listeners, then starts
     * the address and coupon requests and draws an initial total.
     */
    private void initView() {

        // getArguments() is used without a null check, so this fragment must always be started
        // with a Bundle.
        type = getArguments().getInt("type");
        prodId = getArguments().getString("prodId");
        specId = getArguments().getString("specId");
        buyNum = getArguments().getString("buyNum");
        price = getArguments().getString("price");
        prodName = getArguments().getString("prodName");
        specImg = getArguments().getString("specImg");
        specName = getArguments().getString("specName");
        params = getArguments().getString("params");

        // Fixed-quantity mode: buyNum and num are both the passed quantity, the quantity controls,
        // coupon row and delivery type selector are hidden, and shop details come from
        // getGoodsDetail.
        if (type == 1) {
            yunMoney = getArguments().getString("yunMoney");
            num = getArguments().getString("buyNum");
            buyNum = num;
            shopDiscount = getArguments().getString("shopDiscount");
            llShopDiscount.setVisibility(View.VISIBLE);
            llCoupon.setVisibility(View.GONE);
            ivReduce.setVisibility(View.GONE);
            ivAdd.setVisibility(View.GONE);
            etNum.setVisibility(View.GONE);
            tvShopDiscount.setText(shopDiscount);
            viLeft.setVisibility(View.VISIBLE);
            viRight.setVisibility(View.GONE);
            tvNum.setText("x" + num);
            tvNum.setVisibility(View.VISIBLE);
            tvYf.setText(yunMoney);
            getGoodsDetail();
            llShType.setVisibility(View.GONE);
        } else {
            // Editable mode: shop info, phone and coordinates arrive with the arguments, and num
            // seeds the edit box while buyNum is kept as the minimum order quantity.
            selectStock = getArguments().getString("selectStock");
            shopId = getArguments().getString("shopId");
            num = getArguments().getString("num");
            shopPhone = getArguments().getString("shopPhone");
            lat = getArguments().getString("lat");
            lng = getArguments().getString("lng");
            ywyj = getArguments().getString("ywyj");
            shopInfoBean = (ShopInfoBean) getArguments().getSerializable("shopInfo");
            if (shopInfoBean != null) {
                tvShopName.setText("商家名称：" + shopInfoBean.shopName + "  " + "联系电话：" + shopPhone);
                tvShopAddress.setText(shopInfoBean.sprovinces + shopInfoBean.saddress);
            }

            tvBuyNum.setText("起订量" + buyNum);

            viLeft.setVisibility(View.GONE);
            viRight.setVisibility(View.VISIBLE);

            // Placing the cursor at num.length() puts it after the last digit; num must be
            // non-null here.
            etNum.setText(num);
            etNum.setSelection(num.length());

            // Even in editable mode, ywyj "1" locks the quantity by hiding the edit box and
            // buttons and showing it as text, e.g. "x3".
            if (ywyj != null && ywyj.equals("1")) {
                tvNum.setVisibility(View.VISIBLE);
                tvNum.setText("x" + num);
                ivReduce.setVisibility(View.GONE);
                ivAdd.setVisibility(View.GONE);
                etNum.setVisibility(View.GONE);
                tvBuyNum.setVisibility(View.GONE);
            }

            // Only refreshes the deposit badge; shop data in this mode already came from the
            // arguments.
            getRefreshGoodsDetail();

        }
        GlideUtil.setImag(mContext, specImg, ivSpecImg);
        tvSpecName.setText(prodName);
        tvParams.setText(specName);
        tvPrice.setText(StringUtil.getStr(price));
        // First total before any fee or coupon arrives, e.g. price "12.50" and num "4" show 50.
        tvOrderPrice.setText(StringUtil.getStr(BigDecimalUtils.multiply(price, num) + ""));

        llAddress.setOnClickListener(this);
        tvSubmit.setOnClickListener(this);
        tvYyTime.setOnClickListener(this);
        tvDh.setOnClickListener(this);
        llCoupon.setOnClickListener(this);
        ivAdd.setOnClickListener(this);
        ivReduce.setOnClickListener(this);
        llYf.setOnClickListener(this);

        // Switching delivery type swaps the address panels; delivery refetches the fee, while
        // self-pickup zeroes the fee locally and recomputes without a request.
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rbWl:
                        itype = "1";
                        llWlAddress.setVisibility(View.VISIBLE);
                        llZtAddress.setVisibility(View.GONE);
                        llYf.setVisibility(View.VISIBLE);
                        getYunMoney();
                        break;
                    case R.id.rbZt:
                        itype = "2";
                        llWlAddress.setVisibility(View.GONE);
                        llZtAddress.setVisibility(View.VISIBLE);
                        llYf.setVisibility(View.GONE);
                        yunMoney = "0";
                        refreshMoney();
                        break;
                }
            }
        });

        // Layout passes fire constantly. The else branch runs only while the keyboard is showing,
        // setting lastState to 2, so the refresh runs once per close.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                Log.e("TAD", "isSoftShowing:" + KeyboardUtil.isSoftShowing(getActivity()));
                // Runs once each time the keyboard closes: an empty quantity is reset to the
                // minimum, and fee and coupons are refetched for the entered quantity.
                if (!KeyboardUtil.isSoftShowing(getActivity()) && lastState != 1) {
                    lastState = 1;
                    if (TextUtils.isEmpty(etNum.getText())) {
                        etNum.setText(buyNum);
                    }
                    // getYunMoney copies num from etNum before sending, so this request carries
                    // the entered quantity.
                    getYunMoney();
                    getShopCouponList();
                } else if (KeyboardUtil.isSoftShowing(getActivity())) {
                    lastState = 2;
                }
            }
        });
        // Covers leaving the field without closing the keyboard, so the box never stays empty when
        // the user moves to another field.
        etNum.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // 失去焦点且数量为空时恢复为起订量
                if (!hasFocus) {
                    if (TextUtils.isEmpty(etNum.getText())) {
                        etNum.setText(buyNum);
                    }
                }
            }
        });

        // Only dismissed in onResume; this code never shows it.
        loadingDialog = new ProgressDialog(getContext());
        loadingDialog.setMessage("处理中，请稍候...");
        loadingDialog.setIndeterminate(true);
        loadingDialog.setCancelable(true);

        // The address callback also triggers the first fee request in type 0, so the fee is
        // computed against the default address.
        getAddressList();

        // getShopCouponList returns early while shopId is null; in type 1 shopId is set only after
        // getGoodsDetail, so coupons are not requested here in that mode.
        if (type == 0) {
            getShopCouponList();
        }
        // Initial total drawn with the default fee and coupon values; the later callbacks redraw
        // it.
        refreshMoney();
    }

    /**
     * Fetches product details for fixed-quantity mode and stores phone, coordinates, shop info,
     * shopId and yunType from the response for later use by navigation and submission.
     */
    private void getGoodsDetail() {
        Map<String, Object> map = new HashMap<>();
        map.put("lng", lng);
        map.put("lat", lat);
        map.put("id", prodId);
        mOkHttpHelper.post_json(mContext, Url.getProdDetailById, map, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // These fields overwrite the initial values, so navigation uses the coordinates
                // the server returned.
                shopPhone = resultBean.result.shopPhone;
                lng = resultBean.result.lng;
                lat = resultBean.result.lat;
                shopInfoBean = resultBean.result.shopInfo;
                shopId = resultBean.result.shopId;
                yunType = resultBean.result.yunType;
                if (shopInfoBean != null) {
                    tvShopName.setText("商家名称：" + shopInfoBean.shopName + "  " + "联系电话：" + shopPhone);
                    tvShopAddress.setText(shopInfoBean.sprovinces + shopInfoBean.saddress);
                }

                // isBond "0" hides the guarantee badge; any other value shows it. A null isBond
                // would throw here.
                if (resultBean.result.isBond.equals("0")) {
                    tvBaozhang.setVisibility(View.GONE);
                } else {
                    tvBaozhang.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    /**
     * Same request as getGoodsDetail but only the guarantee badge is updated; shop fields from the
     * arguments stay as they are.
     */
    private void getRefreshGoodsDetail() {
        Map<String, Object> map = new HashMap<>();
        map.put("lng", lng);
        map.put("lat", lat);
        map.put("id", prodId);
        mOkHttpHelper.post_json(mContext, Url.getProdDetailById, map, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                if (resultBean.result.isBond.equals("0")) {
                    tvBaozhang.setVisibility(View.GONE);
                } else {
                    tvBaozhang.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }


    /**
     * Loads up to 100 addresses in one page and shows the one flagged as default, keeping its id
     * for submission.
     */
    private void getAddressList() {
        Map<String, Object> map = new HashMap<>();
        map.put("pageNo", "1");
        map.put("pageSize", "100");
        mOkHttpHelper.post_json(getContext(), Url.getMyAddressList, map, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                if (ListUtil.isNoEmpty(resultBean.dataList)) {
                    for (int i = 0; i < resultBean.dataList.size(); i++) {
                        // If several entries are flagged default, the last one in the list wins
                        // because the loop does not stop.
                        if (resultBean.dataList.get(i).isDefault.equals("1")) {
                            // When province equals city, the city is dropped to avoid repeating
                            // it, e.g. province X, city X, region Y shows "XY".
                            if (resultBean.dataList.get(i).sprovince.equals(resultBean.dataList.get(i).scity)) {
                                tvSprovinces.setText(resultBean.dataList.get(i).sprovince + resultBean.dataList.get(i).sregion);
                            } else {
                                tvSprovinces.setText(resultBean.dataList.get(i).sprovince + resultBean.dataList.get(i).scity + resultBean.dataList.get(i).sregion);
                            }
                            tvAddress.setText(resultBean.dataList.get(i).saddress);
                            tvUserName.setText(resultBean.dataList.get(i).uname + "   " + resultBean.dataList.get(i).phone);
                            addressid = resultBean.dataList.get(i).id;
                        }
                    }
                }
                // Placed after the loop so the fee request sees the default address in
                // tvSprovinces, which setDiqu reads for region-based fees.
                if (type == 0) {
                    getYunMoney();
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    /**
     * Asks the server for the shipping fee for the current spec and quantity, then updates the fee
     * label and recomputes the total.
     */
    private void getYunMoney() {
        // In editable mode num is taken from the box first; in type 1 the fixed quantity from the
        // arguments is sent.
        if (type == 0) {
            num = etNum.getText().toString();
        }
        Map<String, Object> map = new HashMap<>();
        map.put("prodId", prodId);
        map.put("specId", specId);
        map.put("buyNum", num);

        mOkHttpHelper.post_json(getContext(), Url.getYunMoney, map, new BaseCallback<ResultBean>() {
            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {

            }

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // The response type chooses the fee rule: per item, free above a spend threshold
                // (manMoney), negotiated (fee 0), or decided by the delivery region.
                switch (resultBean.type) {
                    case "1"://按件计费
                        yunMoney = resultBean.yunMoney;
                        yunId = resultBean.yunId;
                        tvYf.setText(yunMoney + "(按件计费)" + " >");
                        break;
                    case "2"://订单满xxxx元消费免运费
                        yunMoney = resultBean.yunMoney;
                        yunId = resultBean.yunId;
                        tvYf.setText(yunMoney + "(满" + resultBean.manMoney + "元免运费)" + " >");
                        break;
                    case "3"://协商运费
                        // Negotiated fee adds nothing to the total; the label text set here is
                        // matched exactly by the llYf click handler.
                        yunMoney = "0.00";
                        tvYf.setText("协商运费" + " >");
                        tvYfRmb.setVisibility(View.GONE);
                        break;
                    case "4"://地区不同运费不同
                        // Region rule is decided locally from the displayed address text; the
                        // server fee is not used.
                        setDiqu();
                        break;
                }
                // Runs for every response type, so the total always reflects the fee just set.
                refreshMoney();
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }

            @Override
            public void onResponse(Response response) {

            }
        });
    }

    //地区不同运费不同
    private void setDiqu() {
        // A remote region (matched by substring in the displayed province/city/region) means a
        // negotiated fee; any other region gets free shipping at 0.
        if (tvSprovinces.getText().toString().contains("香港") || tvSprovinces.getText().toString().contains("澳门")
                || tvSprovinces.getText().toString().contains("台湾") || tvSprovinces.getText().toString().contains("内蒙古")
                || tvSprovinces.getText().toString().contains("西藏") || tvSprovinces.getText().toString().contains("新疆")
                || tvSprovinces.getText().toString().contains("青海") || tvSprovinces.getText().toString().contains("宁夏")
                || tvSprovinces.getText().toString().contains("甘肃")) {
            // isFirst makes the notice dialog appear only once per screen; later fee refreshes for
            // a remote address set the negotiated label directly.
            if (isFirst) {
                yunMoney = "0.00";
                tvYf.setText("协商运费" + " >");
                tvYfRmb.setVisibility(View.GONE);
            } else {
                // Set before the dialog shows, so a second fee response arriving while it is open
                // takes the direct branch.
                isFirst = true;
                NormalDialog dialog = new NormalDialog(getActivity(), "温馨提示", "因地区偏远，请与商家协商运费", "确定", "", true);
                dialog.setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                    @Override
                    public void OnRightClick() {
                        yunMoney = "0.00";
                        tvYf.setText("协商运费" + " >");
                        tvYfRmb.setVisibility(View.GONE);
                    }

                    @Override
                    public void OnLeftClick() {

                    }
                }).show();
            }

        } else {
            // The label text here must stay identical to the string compared in onClick for llYf,
            // which picks the free-shipping description from it.
            yunMoney = "0.00";
            tvYf.setText("包运费（不含偏远地区）" + ">");
            tvYfRmb.setVisibility(View.GONE);
        }
    }

    /**
     * Fetches the shop's coupons, keeps those whose threshold the goods total meets, picks the
     * largest amount and recomputes the total.
     */
    private void getShopCouponList() {
        // shopId is null until the arguments or getGoodsDetail provide it; returning early avoids
        // sending a request without a shop.
        if (shopId == null) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("shopId", shopId);
        mOkHttpHelper.post_json(getContext(), Url.getShopCouponList, map, new BaseCallback<ResultBean>() {
            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {

            }

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // Reset first so a quantity drop that disqualifies the previous coupon does not
                // leave its amount applied.
                couponMoney = "0";
                couponId = "";
                // Threshold is checked against goods only (quantity times price), not including
                // shipping, e.g. 5 × 20 = 100.
                String totalMoney = BigDecimalUtils.multiply(etNum.getText().toString(), price).toString();

                // Removes coupons whose conditionMoney exceeds the goods total; i-- steps back so
                // the element shifted into slot i is not skipped.
                for (int i = 0; i < resultBean.dataList.size(); i++) {
                    if (BigDecimalUtils.compare(resultBean.dataList.get(i).conditionMoney, totalMoney) > 0) {
                        resultBean.dataList.remove(i);
                        i--;
                    }
                }

                // Picks the coupon with the greatest money. Example with total 100: thresholds
                // 150/30, 80/10 and 50/15 leave 10 and 15, so 15 is chosen.
                if (resultBean.dataList.size() > 0) {
                    for (int i = 0; i < resultBean.dataList.size(); i++) {
                        if (BigDecimalUtils.compare(resultBean.dataList.get(i).money, couponMoney) > 0) {
                            couponMoney = resultBean.dataList.get(i).money;
                            couponname = resultBean.dataList.get(i).name;
                            couponId = resultBean.dataList.get(i).id;
                        }
                    }
                }

                // Redraws the total and the coupon row with the selected coupon.
                refreshMoney();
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
     * Recomputes the payable amount as fee plus quantity × price, minus coupon, minus shop
     * discount, and shows or hides the coupon row.
     */
    private void refreshMoney() {
        String str;
        // For self-pickup the fee is forced to 0 before computing, so a fee from an earlier
        // delivery choice is not added.
        if (rbZt.isChecked()) {
            yunMoney = "0";
            if (type == 0) {
                // num follows the edit box through this copy and the one in getYunMoney.
                num = etNum.getText().toString();
            }
            if (BigDecimalUtils.compare(StringUtil.getStr(couponMoney), "0") > 0) {
                llCoupon.setVisibility(View.VISIBLE);
            } else {
                llCoupon.setVisibility(View.GONE);
            }
            //优惠券额度
            tvCouponPrice.setText(StringUtil.getStr(couponMoney) + "（" + couponname + ")");
            // Example: num 3, price 10, fee 5, coupon 2, discount 0 gives 30 + 5 = 35, then 33,
            // then 33. The sum goes through doubleValue before the subtractions.
            str = StringUtil.getStr("" + BigDecimalUtils.subtract("" + BigDecimalUtils.subtract(""
                    + BigDecimalUtils.add(yunMoney, "" + BigDecimalUtils.multiply(num, price)).doubleValue(), couponMoney), shopDiscount));
            tvOrderPrice.setText(str);
        } else {
            if (type == 0) {
                num = etNum.getText().toString();
            }
            //是否展示优惠券选项
            if (BigDecimalUtils.compare(StringUtil.getStr(couponMoney), "0") > 0) {
                llCoupon.setVisibility(View.VISIBLE);
            } else {
                llCoupon.setVisibility(View.GONE);
            }
            //优惠券额度
            tvCouponPrice.setText(StringUtil.getStr(couponMoney) + "（" + couponname + ")");
            str = StringUtil.getStr("" + BigDecimalUtils.subtract("" + BigDecimalUtils.subtract(""
                    + BigDecimalUtils.add(yunMoney, "" + BigDecimalUtils.multiply(num, price)).doubleValue(), couponMoney), shopDiscount));
            tvOrderPrice.setText(str);
        }

    }

    /**
     * Keyboard state remembered across layout passes by the global layout listener; starts at 1 so
     * the first closed-state pass triggers nothing.
     */
    private int lastState = 1; // 1键盘未显示 2键盘显示中
    /**
     * Set once the remote-region notice has been shown, so setDiqu does not show it again.
     */
    private boolean isFirst = false;

    /**
     * Checks address, pickup time and quantity in that order, then posts the order with the
     * recomputed total and moves to the payment screen.
     */
    private void immediatelypurchase() {
        // Delivery orders need an address id, set either from the default address or from the
        // address picker.
        if (itype.equals("1") && StringUtil.isEmpty(addressid)) {
            ToastUtil.show("请选择收货地址");
            return;
        }
        // For pickup without a time, the picker opens and submission stops; the user must tap
        // submit again after choosing.
        if (itype.equals("2") && StringUtil.isEmpty(yueTime)) {
            new TimeChooseDialogFra2().setOnConfirmClick(new TimeChooseDialogFra2.OnConfirmClick() {
                @Override
                public void onConform(String time) {
                    yueTime = time;
                    tvYyTime.setText(yueTime);
                }
            }).show(getChildFragmentManager(), "");
            return;
        }

        // Editable mode rejects quantities below the minimum and puts the minimum back, e.g.
        // minimum 10 with 8 entered shows a toast and resets to 10.
        if (type != 1) {
            if (BigDecimalUtils.compare(etNum.getText().toString(), buyNum) < 0) {
                ToastUtil.showCustomToast(act, 0, "购买数量不得小于最低起订量");
                etNum.setText(buyNum);
                etNum.setSelection(buyNum.length());
                return;
            }
        }

        // Called right before building the request so num and the total text match the current
        // edit box.
        refreshMoney();
        Map<String, Object> map = new HashMap<>();
        map.put("prodId", prodId);
        map.put("specId", specId);
        map.put("yunMoney", yunMoney);
        map.put("buyNum", num);
        // The payable amount sent is the text shown in tvOrderPrice, so it must be the value
        // refreshMoney just wrote.
        map.put("dactMoney", tvOrderPrice.getText().toString());
        map.put("shopDiscount", shopDiscount);
        map.put("couponId", couponId);
        map.put("itype", itype);
        map.put("addId", addressid);
        map.put("yueTime", yueTime);
        // isCheck carries the mode: "0" for the fixed-quantity flow, "1" for the others.
        if (type == 1) {
            map.put("isCheck", "0");
        } else {
            map.put("isCheck", "1");
        }
        map.put("remarks", etRemark.getText().toString());

        // On success the order id, number and displayed total go to the payment fragment; errors
        // are ignored here beyond what the callback base class does.
        mOkHttpHelper.post_json(getContext(), Url.userApplyProdPay, map, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                Bundle bundle = new Bundle();
                bundle.putString("payType", "0");
                bundle.putString("orderId", resultBean.orderId);//订单id
                bundle.putString("orderNo", resultBean.orderNo);
                bundle.putString("payAmount", tvOrderPrice.getText().toString());
                // The payment screen is started before this activity finishes, so going back from
                // payment does not return to this form.
                ActivitySwitcher.startFragment(act, PayFra.class, bundle);
                act.finishSelf();
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }


    /**
     * Clears the progress dialog whenever the screen comes back to the foreground.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Receives the address chosen on the list screen and refetches the shipping fee for it.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 2 marks an address selection; data must carry a serialized L_DataListBean
        // under "data".
        if (resultCode == 2) {
            L_DataListBean bean = (L_DataListBean) data.getSerializableExtra("data");
            // Unlike getAddressList, the city is always included here, even when it equals the
            // province.
            tvSprovinces.setText(bean.sprovince + bean.scity + bean.sregion);
            tvAddress.setText(bean.saddress);
            tvUserName.setText(bean.uname + "   " + bean.phone);
            addressid = bean.id;
            // Called after tvSprovinces is updated, so the region-based fee rule in setDiqu checks
            // the new address.
            getYunMoney();
        }
    }

    /**
     * Handles the address row, submit, pickup time, navigation, quantity buttons and fee row
     * clicks.
     */
    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.llAddress:
                bundle.putBoolean("isSelect", true);
                // Request code 2 starts the address list in select mode; the chosen address
                // returns through onActivityResult.
                ActivitySwitcher.startFrgForResult(act, AddressListFra.class, bundle, 2);
                break;
            case R.id.tvSubmit:    //提交订单
                immediatelypurchase();
                break;
            case R.id.tvYyTime:
                // Opens the same time dialog used by immediatelypurchase and stores the chosen
                // time in yueTime.
                new TimeChooseDialogFra2().setOnConfirmClick(new TimeChooseDialogFra2.OnConfirmClick() {
                    @Override
                    public void onConform(String time) {
                        yueTime = time;
                        tvYyTime.setText(yueTime);
                    }
                }).show(getChildFragmentManager(), "");
                break;
            case R.id.tvDh:    //选择地图导航
                // Builds a bottom menu of three map apps; the click handler matches these same
                // strings, so the labels must stay in sync.
                final List<String> items = new ArrayList<>();
                items.add("高德地图");
                items.add("百度地图");
                items.add("腾讯地图");
                new BottomMenuFra()
                        .setItems(items)
                        .setOnItemClick(new BottomMenuFra.OnItemClick() {
                            @Override
                            public void onItemClick(int position) {
                                // Coordinates come from the arguments or from getGoodsDetail;
                                // without both, navigation is refused.
                                if (StringUtil.isEmpty(lat) || StringUtil.isEmpty(lng)) {
                                    ToastUtil.show("暂无详细位置，无法发起导航");
                                    return;
                                }
                                // Parsing happens once here; the second app takes coordinates
                                // converted with GCJ2BD, the other two take lat and lng as they
                                // are.
                                LatLng latLng = new LatLng(Double.parseDouble(lat), Double.parseDouble(lng));
                                String shopName = shopInfoBean != null ? shopInfoBean.shopName : "";
                                switch (items.get(position)) {
                                    case "高德地图":
                                        new MapNavigationUtil(mContext).goToGaodeMap((lat + ""), (lng + ""), shopName);
                                        break;
                                    // Shop name falls back to an empty string when shop info has
                                    // not loaded.
                                    case "百度地图":
                                        //百度地图需转换坐标系
                                        new MapNavigationUtil(mContext).goToBaiduMap(MapNavigationUtil.GCJ2BD(latLng).latitude + "", MapNavigationUtil.GCJ2BD(latLng).longitude + "", shopName);
                                        break;
                                    case "腾讯地图":
                                        new MapNavigationUtil(mContext).goToTengxunMap((lat + ""), (lng + ""), shopName);
                                        break;
                                }
                            }
                        })
                        .show(getActivity().getSupportFragmentManager(), "Menu");
                break;
            // Raises the quantity by one only while it is below the stock; empty input is first
            // reset to the minimum, so with stock 10 and 10 entered it stays 10 and shows a toast.
            case R.id.ivAdd:    //增加数量
                if (TextUtils.isEmpty(etNum.getText())) {
                    etNum.setText(buyNum);
                }
                int buyNum1 = Integer.parseInt(etNum.getText().toString());
                // Integer.parseInt and Long.parseLong throw on non-numeric text, so etNum and
                // selectStock must hold digits.
                if (buyNum1 < Long.parseLong(selectStock)) {
                    buyNum1 += 1;
                } else {
                    ToastUtil.show("库存不足");
                }
                // Fee and coupons are refetched after every step because both depend on the
                // quantity.
                etNum.setText(buyNum1 + "");
                getYunMoney();
                getShopCouponList();
                break;
            case R.id.ivReduce:    //减少数量
                if (TextUtils.isEmpty(etNum.getText())) {
                    etNum.setText(buyNum);
                }
                int buyNum2 = Integer.parseInt(etNum.getText().toString());
                // Decreases only while the quantity is above 1 and above the minimum, e.g. with
                // minimum 5 a value of 5 stays 5.
                if (buyNum2 > 1 && BigDecimalUtils.compare(buyNum2 + "", buyNum) > 0) {
                    buyNum2 -= 1;
                }
                etNum.setText(buyNum2 + "");
                getYunMoney();
                getShopCouponList();
                break;
            case R.id.llYf:
                // Fee detail content depends on the exact label text: the two fixed labels from
                // getYunMoney and setDiqu get a text description; any other label sends yunId.
                if (tvYf.getText().toString().equals("协商运费" + " >") || tvYf.getText().toString().equals("包运费（不含偏远地区）" + ">")) {
                    if (tvYf.getText().toString().equals("协商运费" + " >")) {
                        bundle.putString("content", "具体运费请与商家进行协商。");
                        ActivitySwitcher.startFragment(act, GoodsYfDetailFra.class, bundle);
                    } else {
                        bundle.putString("content", "包运费(不含国外，以及国内港澳台、内蒙古、西藏、新疆、青海、宁夏、甘肃)");
                        ActivitySwitcher.startFragment(act, GoodsYfDetailFra.class, bundle);
                    }
                } else {
                    bundle.putString("id", yunId);
                    ActivitySwitcher.startFragment(act, GoodsYfDetailFra.class, bundle);
                }
                break;
        }
    }

    /**
     * Shows an hour-precision date picker limited to the span from today to the same day next year
     * and stores the chosen time as yueTime.
     */
    private void selectTime() {
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        // Calendar.set(year, month, day) keeps the current time of day, so both ends of the range
        // share the present hour.
        endDate.set(DateUtil.getYear() + 1, Calendar.getInstance().get(Calendar.MONTH), Calendar.getInstance().get(Calendar.DAY_OF_MONTH));

        startDate.set(DateUtil.getYear(), Calendar.getInstance().get(Calendar.MONTH), Calendar.getInstance().get(Calendar.DAY_OF_MONTH));

        KeyboardUtil.hideKeyboard(act);

        //时间选择器
        new TimePickerBuilder(getContext(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Picked times earlier than now are rejected with a toast and yueTime is left
                // unchanged.
                if (date.getTime() < System.currentTimeMillis()) {
                    ToastUtil.show("预约时间不得小于当前时间");
                    return;
                }
                // Formats to the hour and appends ":00", e.g. a pick at 14 on some day yields
                // "yyyy-MM-dd 14:00".
                yueTime = DateUtil.formatDate(date.getTime(), "yyyy-MM-dd HH") + ":00";
                tvYyTime.setText(yueTime);
            }
        }).setCancelColor(getResources().getColor(R.color.txt_lv1)).setRangDate(startDate, endDate).setTextColorCenter(0xff998cf5).setTitleBgColor(0xFFFFFFFF)
                .setSubmitColor(0xff998cf5).setDate(selectedDate).setType(new boolean[]{true, true, true, true, false, false})
                .build().show();

    }

    /**
     * Title text shown in the TitleFragment header.
     */
    @Override
    public String getTitleName() {
        return "确认订单";
    }
}
