/*
 * A screen for editing one product line of a payment order and then sending it. It loads product
 * detail for the "id" argument and selects a spec. For each spec and quantity it asks the server
 * for freight, and `refreshShow` totals price × quantity + freight − discount. A spec chosen later
 * arrives as an `EditFhdEvent` and replaces the selected-spec fields. Send posts a
 * `SendFkdMessageBean` on EventBus and closes the host. The fields `bean`, `num`, `specId`,
 * `buyNum`, `skuPrice`, `yunMoney` and `yhMoney` are shared by the callbacks. `bean` is read by
 * selection, keyboard handling and send, so it needs the detail response first.
 */
package com.dorrivik.baiyiduo.ui.fragment.order;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.ResultBean;
import com.dorrivik.baiyiduo.event.EditFhdEvent;
import com.dorrivik.baiyiduo.ui.fragment.dialog.GoodsSkuSelectDialogFra;
import com.dorrivik.baselibrary.fragment.TitleFragment;
import com.dorrivik.baselibrary.http.SpotsCallBack;
import com.dorrivik.baselibrary.http.Url;
import com.dorrivik.baselibrary.utils.BigDecimalUtils;
import com.dorrivik.baselibrary.utils.GlideUtil;
import com.dorrivik.baselibrary.utils.KeyboardUtil;
import com.dorrivik.baselibrary.utils.ListUtil;
import com.dorrivik.baselibrary.utils.StringUtil;
import com.dorrivik.baselibrary.utils.ToastUtil;
import com.makeramen.roundedimageview.RoundedImageView;
import com.tencent.qcloud.tuikit.tuichat.event.SendFkdMessageBean;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FkdEditFra extends TitleFragment implements View.OnClickListener {

    @BindView(R.id.ivProdImg)
    RoundedImageView ivProdImg;
    @BindView(R.id.tvProdName)
    TextView tvProdName;
    @BindView(R.id.llSelectGg)
    LinearLayout llSelectGg;
    @BindView(R.id.ivReduce)
    ImageView ivReduce;
    @BindView(R.id.tvNum)
    EditText tvNum;
    @BindView(R.id.ivAdd)
    ImageView ivAdd;
    @BindView(R.id.tvAllPrice)
    TextView tvAllPrice;
    @BindView(R.id.tvSend)
    TextView tvSend;
    @BindView(R.id.tvSkuname)
    TextView tvSkuname;
    @BindView(R.id.etYfMoney)
    EditText etYfMoney;
    @BindView(R.id.etYhMoney)
    EditText etYhMoney;
    @BindView(R.id.tvYfMoney)
    TextView tvYfMoney;
    @BindView(R.id.tvSpecName)
    TextView tvSpecName;
    @BindView(R.id.tvParams)
    TextView tvParams;
    @BindView(R.id.tvPrice)
    TextView tvPrice;

    Unbinder unbinder;

    private String id;

    private String specId;
    /**
     * Starting quantity of the selected spec. Send rejects a smaller count, and an empty quantity
     * field is refilled with this value.
     */
    private String buyNum;
    private String specImg;
    private String skuPrice;
    private String specName;
    private String params;

    /**
     * Product detail from `getGoodsDetail`, stored on success and passed to the spec dialog.
     */
    ResultBean bean;

    /**
     * Quantity used by the freight request and the total. It is re-parsed from `tvNum` at each
     * button tap, at keyboard close and at send.
     */
    private int num = 1;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fra_fkd_edit, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();

        return rootView;
    }


    private void initView() {
        // Registration is paired with the unregister call in `onDestroy`, so spec events reach
        // this screen only while it exists.
        EventBus.getDefault().register(this);

        // The product id sent with both the detail request and the freight request.
        id = getArguments().getString("id");

        llSelectGg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Bundle bundle = new Bundle();
                bundle.putSerializable("goodsBean", bean);

                GoodsSkuSelectDialogFra goodsSkuSelectDialogFra = new GoodsSkuSelectDialogFra();
                goodsSkuSelectDialogFra.setArguments(bundle);
                goodsSkuSelectDialogFra.show(getChildFragmentManager(), "");
            }
        });

        tvSend.setOnClickListener(this);

        ivReduce.setOnClickListener(this::onClick);
        ivAdd.setOnClickListener(this::onClick);

        // When the field loses focus while empty, it is reset to "1", not to `buyNum` as the
        // keyboard listener and the buttons do.
        tvNum.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (!b && TextUtils.isEmpty(tvNum.getText())) {
                    tvNum.setText("1");
                }
            }
        });


        // When the soft keyboard is closed, apply the quantity typed by the user
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Global layout fires many times. `lastState` (1 = hidden already handled, 2 =
                // shown) lets this body run once per shown-to-hidden change. For example, shown
                // gives 2, and the next hidden layout runs the body and sets 1.
                if (!KeyboardUtil.isSoftShowing(getActivity()) && lastState != 1) {
                    lastState = 1;

                    if (TextUtils.isEmpty(tvNum.getText())) {
                        tvNum.setText(buyNum);
                    }

                    // When `ywyj` is "1` the quantity is fixed, so typed text is ignored.
                    // Otherwise freight and total are refreshed only when the text differs from
                    // `num`, for example "3" against num 2.
                    if(!TextUtils.equals("1",bean.result.ywyj) && !TextUtils.equals(num + "", tvNum.getText().toString())){
                        num = Integer.parseInt(tvNum.getText().toString());
                        getYunMoney();
                        refreshShow();
                    }

                } else if (KeyboardUtil.isSoftShowing(getActivity())) {
                    lastState = 2;
                }
            }
        });

        // Every edit of the discount recomputes the total.
        etYhMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                refreshShow();
            }
        });

        // Every edit of the typed freight recomputes the total. `refreshShow` uses it only while
        // this field is visible.
        etYfMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                refreshShow();
            }
        });

        getGoodsDetail();

    }

    /**
     * Starts at 1, so layouts before the keyboard first appears do nothing.
     */
    private int lastState = 1;
    /**
     * Freight and discount as decimal strings, last set by `refreshShow` or the freight response.
     * They are the values sent on send.
     */
    String yunMoney = "0";
    String yhMoney = "0";

    /**
     * Copies spec `position` of the loaded detail into the selected-spec fields and labels, then
     * refetches freight. With `ywyj` "1` the quantity is locked at 1, the buttons are hidden and
     * the field shows "X1". Otherwise the quantity starts at the spec's `buyNum`.
     */
    private void setSelectPosition(int position){
        buyNum = bean.result.specList.get(position).buyNum;
        if(TextUtils.equals("1",bean.result.ywyj)){
            ivReduce.setVisibility(View.GONE);
            ivAdd.setVisibility(View.GONE);
            tvNum.setEnabled(false);
            num = 1;
            tvNum.setText("X" + 1);
        }else{
            num = Integer.parseInt(buyNum);
            tvNum.setText(buyNum);
        }
        skuPrice = bean.result.specList.get(position).price;
        specImg = bean.result.specList.get(position).specImg;
        specName = bean.result.specList.get(position).specName;
        specId = bean.result.specList.get(position).specId;

        // Only parameters with a non-empty `paramValue1` are listed, each as "name:value" followed
        // by three spaces. With a null list, `params` keeps its previous value.
        StringBuffer sb = new StringBuffer();
        if (bean.result.specList.get(position).params != null) {

            for (int i = 0; i < bean.result.specList.get(position).params.size(); i++) {
                if (!TextUtils.isEmpty(bean.result.specList.get(position).params.get(i).paramValue1)) {
                    sb.append(bean.result.specList.get(position).params.get(i).paramName + ":" + bean.result.specList.get(position).params.get(i).paramValue1 + "   ");
                }
            }
            params = sb.toString();
        }

        tvSkuname.setText(specName);
        tvPrice.setText("￥" + skuPrice);
        tvSpecName.setText("规格:" + specName);
        tvParams.setText(params);

        getYunMoney();
        refreshShow();

    }

    private void getGoodsDetail() {

        Map<String, Object> map = new HashMap<>();

        // `lng` and `lat` come from the base class.
        map.put("lng", lng);
        map.put("lat", lat);
        map.put("id", id);

        mOkHttpHelper.post_json(mContext, Url.getProdDetailById, map, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {

                bean = resultBean;

                tvProdName.setText(bean.result.prodName);

                // Typed freight is allowed only when the product has no `yunId`.
                if (TextUtils.isEmpty(bean.result.yunId)) {
                    etYfMoney.setEnabled(true);
                } else {
                    etYfMoney.setEnabled(false);
                }

                if (ListUtil.isNoEmpty(bean.result.prodImgs)) {
                    GlideUtil.setImag(mContext, bean.result.prodImgs.get(0), ivProdImg);
                }

                // Select the first spec that is in stock
                int position = 0;
                for (int i = 0; i < resultBean.result.specList.size(); i++) {
                    if (!TextUtils.equals("0", resultBean.result.specList.get(i).stock)) {
                        position = i;
                        break;
                    }
                }


                setSelectPosition(position);

            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });

    }

    /**
     * The request is asynchronous, so the caller's immediate `refreshShow` uses the old freight.
     * The callback calls `refreshShow` again once the answer arrives.
     */
    private void getYunMoney() {

        Map<String, Object> map = new HashMap<>();

        map.put("prodId", id);
        map.put("specId", specId);
        map.put("buyNum", num);

        mOkHttpHelper.post_json(getContext(), Url.getYunMoney, map, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {


                // Only a positive server freight is shown as fixed. Otherwise the editable field
                // appears and yunMoney follows what is typed there.
                if (StringUtil.isNoEmpty(resultBean.yunMoney) && BigDecimalUtils.compare(resultBean.yunMoney, "0") > 0) {
                    yunMoney = resultBean.yunMoney;
                    tvYfMoney.setText(yunMoney);
                    tvYfMoney.setVisibility(View.VISIBLE);
                    etYfMoney.setVisibility(View.GONE);

                } else {
                    tvYfMoney.setVisibility(View.GONE);
                    etYfMoney.setVisibility(View.VISIBLE);

                }


                refreshShow();

            }

            @Override
            public void onError(Response response, int code, Exception e) {
                // On failure the editable freight field is shown, so the user can type freight.
                tvYfMoney.setVisibility(View.GONE);
                etYfMoney.setVisibility(View.VISIBLE);
                refreshShow();
            }
        });
    }

    /**
     * Worked example: price 12.50 × num 3 = 37.50, plus freight 5 gives 42.50, minus discount 2.5
     * gives 40.00, shown to two places. Freight is taken from `etYfMoney` only while that field is
     * shown; an empty shown field counts as 0. While the field is hidden, the server freight
     * already in `yunMoney` is kept.
     */
    private void refreshShow() {
        String allMoney = StringUtil.get2Str(BigDecimalUtils.multiply(skuPrice, num + "") + "");

        if (StringUtil.isNoEmpty(etYfMoney.getText().toString()) && etYfMoney.isShown()) {
            yunMoney = etYfMoney.getText().toString();
        } else if (etYfMoney.isShown()) {
            yunMoney = "0";
        }

        if (StringUtil.isNoEmpty(etYhMoney.getText().toString())) {
            yhMoney = etYhMoney.getText().toString();
        } else {
            yhMoney = "0";
        }

        allMoney = BigDecimalUtils.add(allMoney, yunMoney) + "";

        allMoney = StringUtil.get2Str(BigDecimalUtils.subtract(allMoney, yhMoney) + "");

        // A total of zero or less is not displayed, and the discount is cleared. Clearing fires
        // the discount watcher, which reruns this method with discount 0. For example, 10 − 10 = 0
        // leads to a toast and a cleared field, and the total shows 10.
        if (BigDecimalUtils.compare(allMoney, "0") <= 0) {
            ToastUtil.show("实付金额不得小于0");
            if (StringUtil.isNoEmpty(etYhMoney.getText().toString())) {
                etYhMoney.setText("");
            }
            return;
        }
        tvAllPrice.setText(allMoney);
    }

    /**
     * Delivered on the main thread. Unlike `setSelectPosition`, it updates `buyNum` but leaves
     * `num` and the quantity text unchanged, and it also swaps the product image to the spec
     * image.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EditFhdEvent messageEvent) {

        specId = messageEvent.getSpecId();
        buyNum = messageEvent.getBuyNum();
        specImg = messageEvent.getSpecImg();
        skuPrice = messageEvent.getSkuPrice();
        specName = messageEvent.getSpecName();
        params = messageEvent.getParams();

        tvSkuname.setText(specName);
        tvPrice.setText("￥" + skuPrice);
        tvSpecName.setText("规格:" + specName);
        tvParams.setText(params);

        if (!TextUtils.isEmpty(specImg)) {
            GlideUtil.setImag(mContext, specImg, ivProdImg);
        }

        getYunMoney();
        refreshShow();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivReduce:
                // Quantity buttons and send require a selected spec.
                if (StringUtil.isEmpty(specId)) {
                    ToastUtil.show("请选择规格");
                    return;
                }
                // An empty field is refilled with `buyNum`, and no step is taken on this tap.
                if (TextUtils.isEmpty(tvNum.getText())) {
                    tvNum.setText(buyNum);
                    return;
                }
                num = Integer.parseInt(tvNum.getText().toString());
                // Decrementing stops at 1, not at `buyNum`. The minimum is enforced only at send.
                if (num > 1) {
                    num--;
                }

                tvNum.setText(num + "");
                getYunMoney();
                refreshShow();

                break;
            case R.id.ivAdd:
                if (StringUtil.isEmpty(specId)) {
                    ToastUtil.show("请选择规格");
                    return;
                }
                if (TextUtils.isEmpty(tvNum.getText())) {
                    tvNum.setText(buyNum);
                    return;
                }
                num = Integer.parseInt(tvNum.getText().toString());
                num++;
                tvNum.setText(num + "");
                getYunMoney();
                refreshShow();
                break;
            case R.id.tvSend:

                if (StringUtil.isEmpty(specId)) {
                    ToastUtil.show("请选择规格");
                    return;
                }

                // A fixed-quantity product is sent with quantity 1 and no minimum check.
                if (TextUtils.equals("1",bean.result.ywyj)) {

                    num = 1;
                    // The local `bean` shadows the field, so the product name is read through
                    // `this.bean`. `specImg` fills two constructor arguments.
                    SendFkdMessageBean bean = new SendFkdMessageBean(id, this.bean.result.prodName, specId, yunMoney, num + "",
                            yhMoney, specName, specImg,specImg,skuPrice);
                    EventBus.getDefault().post(bean);

                    act.finishSelf();
                }else{

                    // An empty quantity is refilled with `buyNum` and freight is refetched, but
                    // nothing is sent; the user taps send again.
                    if (TextUtils.isEmpty(tvNum.getText())) {
                        tvNum.setText(buyNum);
                        num = Integer.parseInt(buyNum);
                        getYunMoney();
                        return;
                    }
                    num = Integer.parseInt(tvNum.getText().toString());

                    // Compared as decimals. For example, `buyNum` "10" with num 8 gives a toast, a
                    // reset to 10, a freight refetch and no send.
                    if(BigDecimalUtils.compare(num+"",buyNum) < 0){

                        ToastUtil.show("购买量>=起订量即可");
                        tvNum.setText(buyNum);
                        num = Integer.parseInt(buyNum);
                        getYunMoney();
                        return;
                    }

                    SendFkdMessageBean bean = new SendFkdMessageBean(id, this.bean.result.prodName, specId, yunMoney, num + "",
                            yhMoney, specName, specImg,specImg,skuPrice);
                    EventBus.getDefault().post(bean);

                    act.finishSelf();
                }

                break;
        }
    }

    @Override
    public String getTitleName() {
        return "编辑付款单";
    }
}
