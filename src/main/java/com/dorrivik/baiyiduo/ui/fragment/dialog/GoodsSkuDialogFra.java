/*
 * Shows a bottom dialog where the buyer picks one spec of a product and a quantity, then either
 * posts an edit event or opens the order confirmation screen. onCreateView binds the views,
 * registers on EventBus, and reads the goodsBean, specId, position and type arguments before
 * setSkuData fills the spec list and picks a starting spec. setSelectPosition copies the chosen
 * spec's stock, minimum order, price, image, name and parameter text into fields, which onClick
 * and refreshShow then read. The quantity lives in the etNum text, and refreshShow turns it into
 * num and the total price. Other screens can also change the selection by posting a
 * SendmessageBean.
 */
package com.dorrivik.baiyiduo.ui.fragment.dialog;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.adapter.GoodsGgSelectAdapter;
import com.dorrivik.baiyiduo.bean.ResultBean;
import com.dorrivik.baiyiduo.bean.SendmessageBean;
import com.dorrivik.baiyiduo.bean.SpecListBean;
import com.dorrivik.baiyiduo.event.EditFhdEvent;
import com.dorrivik.baiyiduo.ui.fragment.goods.SkuImageFra;
import com.dorrivik.baiyiduo.ui.fragment.order.ConfirmOrderFra;
import com.dorrivik.baiyiduo.utils.CommentUtil;
import com.dorrivik.baselibrary.AppConsts;
import com.dorrivik.baselibrary.biz.ActivitySwitcher;
import com.dorrivik.baselibrary.utils.AppUtil;
import com.dorrivik.baselibrary.utils.BigDecimalUtils;
import com.dorrivik.baselibrary.utils.GlideUtil;
import com.dorrivik.baselibrary.utils.KeyboardUtil;
import com.dorrivik.baselibrary.utils.SharePrefUtil;
import com.dorrivik.baselibrary.utils.StringUtil;
import com.dorrivik.baselibrary.utils.ToastUtil;
import com.dorrivik.baselibrary.widget.MaxHeightRecyclerview;
import com.makeramen.roundedimageview.RoundedImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GoodsSkuDialogFra extends DialogFragment implements View.OnClickListener {

    @BindView(R.id.ivImage)
    RoundedImageView ivImage;

    @BindView(R.id.tvName)
    TextView tvName;

    @BindView(R.id.ivClose)
    ImageView ivClose;

    @BindView(R.id.tvPrice)
    TextView tvPrice;

    @BindView(R.id.ll_num)
    LinearLayout llNum;

    @BindView(R.id.tvNum)
    TextView tvNum;

    @BindView(R.id.tvQdNum)
    TextView tvQdNum;

    @BindView(R.id.tvChooseShow)
    TextView tvChooseShow;

    @BindView(R.id.rvSkus)
    MaxHeightRecyclerview rvSkus;

    @BindView(R.id.ivReduce)
    ImageView ivReduce;

    @BindView(R.id.etNum)
    EditText etNum;

    @BindView(R.id.ivAdd)
    ImageView ivAdd;

    @BindView(R.id.tvAddCar)
    TextView tvAddCar;

    @BindView(R.id.tvTotalPrice)
    TextView tvTotalPrice;

    @BindView(R.id.llHeji)
    LinearLayout llHeji;

    @BindView(R.id.tvFeizaixian)
    TextView tvFeizaixian;

    Unbinder unbinder;

    private Context mContext;

    View frView;


    /**
     * Mirrors the parsed etNum value. Each spec selection resets it from buyNum, and refreshShow
     * resets it from the text.
     */
    private int num = 1;
    /**
     * Starting spec index from the arguments. setSkuData replaces it with the first in-stock index
     * when the spec it points at has no stock.
     */
    private int position = -1;


    private ResultBean goodsBean;
    /**
     * Spec id of the current selection, set in setSelectPosition. specId below is only the spec
     * requested through the arguments.
     */
    private String skuId;
    private String specId;
    private String skuPrice;
    private String image;
    private String selectStock;
    /**
     * Minimum order quantity of the selected spec as a decimal string, capped at 999999 by
     * setSelectPosition.
     */
    private String buyNum;
    private String specImg, specName;
    private String params;

    /**
     * 1 makes the confirm button post an EditFhdEvent and close the dialog. Any other value opens
     * ConfirmOrderFra.
     */
    private int type;

    //键盘状态：1 收起，2 弹出
    private int lastState = 1;

    Window window;

    GoodsGgSelectAdapter ggAdapter;
    /**
     * Same list object as goodsBean.result.specList, so the buyNum cap written in
     * setSelectPosition also changes the bean.
     */
    List<SpecListBean> ggList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Removes the dialog title before the content view is returned.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        frView = inflater.inflate(R.layout.dialog_fra_goods_sku, null);

        unbinder = ButterKnife.bind(this, frView);
        mContext = getContext();

        // Guards against a second registration when the view is recreated for the same instance.
        // onDestroyView unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {//加上判断
            EventBus.getDefault().register(this);
        }

        ivClose.setOnClickListener(this::onClick);
        ivAdd.setOnClickListener(this::onClick);
        ivReduce.setOnClickListener(this::onClick);
        tvAddCar.setOnClickListener(this::onClick);
        ivImage.setOnClickListener(this::onClick);
        tvFeizaixian.setOnClickListener(this::onClick);

        etNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text is skipped so that Integer.parseInt in refreshShow does not throw
                // while the user clears the field. setText calls elsewhere also fire this watcher.
                if (StringUtil.isNoEmpty(etNum.getText().toString())) {
                    refreshShow();
                }
            }
        });

        goodsBean = (ResultBean) getArguments().getSerializable("goodsBean");
        specId = getArguments().getString("specId");

        // ywyj "1" fixes the quantity: tvNum is shown, and the stepper, input and minimum-order
        // label are hidden.
        if (goodsBean.result.ywyj != null && goodsBean.result.ywyj.equals("1")) {
            tvNum.setVisibility(View.VISIBLE);
            ivReduce.setVisibility(View.GONE);
            ivAdd.setVisibility(View.GONE);
            etNum.setVisibility(View.GONE);
            tvQdNum.setVisibility(View.GONE);

        } else {
            tvNum.setVisibility(View.GONE);
            etNum.setVisibility(View.VISIBLE);
            ivReduce.setVisibility(View.VISIBLE);
            ivAdd.setVisibility(View.VISIBLE);

        }


        // Bundle.getInt returns 0 for missing keys, so position and type default to 0, not -1.
        position = getArguments().getInt("position");
        type = getArguments().getInt("type");

        tvName.setText(goodsBean.result.prodName);

        if (type == 1) {
            tvAddCar.setText("确定");
        }

        // Runs only after goodsBean, specId and position are read, because setSkuData depends on
        // all three.
        setSkuData();


        // lastState records the previous keyboard state, so the quantity check runs once, on the
        // change from shown to hidden. For example, with buyNum "5", typing "2" and closing the
        // keyboard shows a toast, sets the text back to "5" and recomputes the total.
        frView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // 键盘刚收起时校验购买数量
                if (!KeyboardUtil.isSoftShowing(getActivity()) && lastState != 1) {
                    lastState = 1;

                    if (TextUtils.isEmpty(etNum.getText().toString())//为空
                            || BigDecimalUtils.compare(etNum.getText().toString(), buyNum) < 0) {
                        ToastUtil.showCustomToast(getActivity(), 0, "购买数量不得小于最低起订量");
                        etNum.setText(buyNum);
                        etNum.setSelection(buyNum.length());
                    }
                    refreshShow();
                } else if (KeyboardUtil.isSoftShowing(getActivity())) {
                    // Marks the keyboard as shown so the next layout pass with it hidden triggers
                    // the check above.
                    lastState = 2;
                }
            }
        });


        return frView;
    }

    /**
     * Reports the keyboard as shown when the root view extends more than 100dp below the visible
     * window frame. At density 3 the threshold is 300 pixels.
     */
    private boolean isKeyboardShown(View rootView) {
        //获取当前可视区域
        final Rect visibleDisplayFrame = new Rect();
        rootView.getWindowVisibleDisplayFrame(visibleDisplayFrame);
        final DisplayMetrics dm = rootView.getResources().getDisplayMetrics();
        // 视图底部 - 可视区域底部
        final int heightDiff = rootView.getBottom() - visibleDisplayFrame.bottom;
        return heightDiff > (100 * dm.density);
    }

    private void setSkuData() {
        String userId = SharePrefUtil.getString(mContext, "uid", null);
        // The logged-in account that owns the shop gets no action button. Goods with isjy "0" also
        // lose the quantity and total rows.
        if (userId != null && userId.equals(goodsBean.result.shopUid)) {
            tvAddCar.setVisibility(View.GONE);
        } else {
            if (goodsBean.result.isjy.equals("0")) {
                llNum.setVisibility(View.GONE);
                llHeji.setVisibility(View.GONE);
                tvAddCar.setVisibility(View.GONE);

            } else {
                llNum.setVisibility(View.VISIBLE);
                llHeji.setVisibility(View.VISIBLE);
                tvAddCar.setVisibility(View.VISIBLE);

            }
        }


        ggList = goodsBean.result.specList;

        rvSkus.setLayoutManager(new LinearLayoutManager(mContext));
        ggAdapter = new GoodsGgSelectAdapter(ggList);
        rvSkus.setAdapter(ggAdapter);
        // Stock is compared as a decimal string, and only specs with stock above zero can be
        // selected. Tapping an out-of-stock spec only shows a toast for ywyj "1" goods.
        ggAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (BigDecimalUtils.compare(ggList.get(position).stock, "0") > 0) {
                    setSelectPosition(position);
                } else {
                    if (goodsBean.result.ywyj != null && goodsBean.result.ywyj.equals("1")) {
                        ToastUtil.show("该商品已出售");
                    }
                }
            }
        });


        boolean isSelectSpecId = false;

        // Order of choice is: the spec matching specId that has stock, then the argument position
        // if it has stock, then the first spec with stock. For example, stocks [0, 3, 5] with
        // position 0 and no specId select index 1.
        if (StringUtil.isNoEmpty(specId)) {
            // The loop does not break, so when several entries match, the last in-stock one stays
            // selected.
            for (int i = 0; i < ggList.size(); i++) {
                if (specId.equals(ggList.get(i).specId)) {
                    if (BigDecimalUtils.compare(ggList.get(i).stock, "0") > 0) {
                        setSelectPosition(i);
                        isSelectSpecId = true;
                    }
                }
            }

            if (isSelectSpecId == false) {
                if (BigDecimalUtils.compare(ggList.get(position).stock, "0") <= 0) {
                    for (int i = 0; i < ggList.size(); i++) {
                        if (BigDecimalUtils.compare(ggList.get(i).stock, "0") > 0) {
                            position = i;
                            break;
                        }
                    }
                }
                // If no spec has stock, position keeps its argument value, so this guard only
                // skips selection when that value is -1.
                if (position != -1) {
                    setSelectPosition(position);
                }
            }
        } else {
            if (BigDecimalUtils.compare(ggList.get(position).stock, "0") <= 0) {
                for (int i = 0; i < ggList.size(); i++) {
                    if (BigDecimalUtils.compare(ggList.get(i).stock, "0") > 0) {
                        position = i;
                        break;
                    }
                }
            }
            if (position != -1) {
                setSelectPosition(position);
            }
        }
    }

    /**
     * Index into the full ggList of the current selection. ivImage reads it to pass the selected
     * specId.
     */
    private int skuPosition = 0;

    private void setSelectPosition(int position) {
        ggAdapter.setSelectPosition(position);

        skuPosition = position;

        tvChooseShow.setText("已选：" + ggList.get(position).specName);
        selectStock = ggList.get(position).stock;

        // The cap is written into the list item, so later reads see at most 999999, and
        // Integer.parseInt below stays within int range.
        if (BigDecimalUtils.compare(ggList.get(position).buyNum, "999999") > 0) {
            ggList.get(position).buyNum = "999999";
        }
        buyNum = ggList.get(position).buyNum;
        tvQdNum.setText("起订量" + buyNum);
        // This setText fires the TextWatcher, and its refreshShow still sees the previous
        // skuPrice, or null on the first selection. The final refreshShow call uses the new price.
        etNum.setText(buyNum);
        etNum.setSelection(buyNum.length());
        // buyNum must be an integer string here or parseInt throws.
        num = Integer.parseInt(buyNum);

        skuPrice = ggList.get(position).price;
        tvPrice.setText(skuPrice);
        specImg = ggList.get(position).specImg;
        specName = ggList.get(position).specName;

        skuId = ggList.get(position).specId;
        // Each param with paramValue1 becomes "name:value1unit" followed by three spaces. A range
        // is written only when both paramValue2 and sunit are present, for example "Width:10 -
        // 20cm   ". With paramValue2 but no sunit, only value1 is kept.
        StringBuffer pStr = new StringBuffer();
        if (ggList.get(position).params != null) {
            for (int i = 0; i < ggList.get(position).params.size(); i++) {
                if (ggList.get(position).params.get(i).paramValue1 != null) {
                    if (ggList.get(position).params.get(i).paramValue2 == null) {
                        if (ggList.get(position).params.get(i).sunit != null) {
                            pStr.append(ggList.get(position).params.get(i).paramName + ":" + ggList.get(position).params.get(i).paramValue1 + ggList.get(position).params.get(i).sunit + "   ");
                        } else {
                            pStr.append(ggList.get(position).params.get(i).paramName + ":" + ggList.get(position).params.get(i).paramValue1 + "   ");
                        }
                    } else {
                        if (ggList.get(position).params.get(i).sunit != null) {
                            pStr.append(ggList.get(position).params.get(i).paramName + ":" + ggList.get(position).params.get(i).paramValue1 + " - " + ggList.get(position).params.get(i).paramValue2 + ggList.get(position).params.get(i).sunit + "   ");
                        } else {
                            pStr.append(ggList.get(position).params.get(i).paramName + ":" + ggList.get(position).params.get(i).paramValue1 + "   ");
                        }
                    }
                }
            }
        }
        params = pStr.toString();
        GlideUtil.setImag(mContext, ggList.get(position).specImg, ivImage);
        refreshShow();
    }

    /**
     * The total is skuPrice times the typed quantity through BigDecimalUtils, formatted by
     * StringUtil.get2Str. For example, price "12.5" and text "3" give a product of 37.5. Callers
     * must ensure the text is a non-empty integer.
     */
    private void refreshShow() {
        num = Integer.parseInt(etNum.getText().toString());
        if (skuPrice != null) {
            tvTotalPrice.setText(StringUtil.get2Str(BigDecimalUtils.multiply(skuPrice, num + "") + ""));
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        //设置背景透明（这样不会影响对话框的效果）
        window = getDialog().getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setWindowAnimations(R.style.ani_bottom);
        //设置dialog大小
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = AppUtil.getScreenWidth(getContext());
        window.setAttributes(layoutParams);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onCreateView, so events no longer reach views that have
        // been unbound.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        unbinder.unbind();
    }

    @Override
    public void onClick(View v) {
        // Shared by the confirm and image cases, which fill it with different keys.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.ivClose:
                dismiss();
                break;
            case R.id.ivAdd:
                // An empty field is only restored to the minimum, without incrementing.
                if (TextUtils.isEmpty(etNum.getText().toString())) {
                    etNum.setText(buyNum);
                    return;
                }
                num = Integer.parseInt(etNum.getText().toString());
                // Increments only while below the selected stock, which must parse as a long. For
                // example, with stock "3" and 3 entered, the toast shows and the value stays 3.
                if (num < Long.parseLong(selectStock)) {
                    num += 1;
                } else {
                    ToastUtil.show("库存不足");
                }

                // Values above 999999 are clamped. Otherwise the new count is written and the
                // total refreshed.
                if (BigDecimalUtils.compare(num + "", "999999") > 0) {
                    etNum.setText("999999");
                    ToastUtil.show("最大数量不能超过999999");
                } else {
                    etNum.setText(num + "");
                    refreshShow();
                }

                break;
            case R.id.ivReduce:
                if (TextUtils.isEmpty(etNum.getText())) {
                    etNum.setText(buyNum);
                    return;
                }
                num = Integer.parseInt(etNum.getText().toString());
                // The lower limit here is 1, not buyNum. Values below the minimum are corrected
                // when the keyboard closes or at confirm.
                if (num > 1) {
                    num -= 1;
                }
                etNum.setText(num + "");
                refreshShow();
                break;
            case R.id.tvAddCar:
                if (!CommentUtil.isLogin(mContext, getActivity())) {
                    return;
                }

                // An empty field is filled with the minimum first, so the comparisons below always
                // have a number.
                if (TextUtils.isEmpty(etNum.getText().toString())) {
                    etNum.setText(buyNum);
                    etNum.setSelection(buyNum.length());
                }

                if (CommentUtil.isLogin(mContext, getActivity())) {
                    // Checks run in the order selection, stock, minimum, maximum. Each failure
                    // returns before any event or navigation. For example, stock "10" with "12"
                    // entered stops at the stock toast.
                    if (skuPosition == -1) {
                        ToastUtil.show("请选择商品规格");
                        return;
                    } else if (BigDecimalUtils.compare(selectStock, etNum.getText().toString()) < 0) {
                        ToastUtil.show("库存不足");
                        return;
                    } else if (BigDecimalUtils.compare(etNum.getText().toString(), buyNum) < 0) {
                        ToastUtil.showCustomToast(getActivity(), 0, "购买数量不得小于最低起订量");
                        etNum.setText(buyNum);
                        etNum.setSelection(buyNum.length());
                        return;
                    } else if (BigDecimalUtils.compare(etNum.getText().toString(), "999999") > 0) {
                        etNum.setText("999999");
                        etNum.setSelection("999999".length());
                        ToastUtil.show("最大数量不能超过999999");
                        return;
                    }

                    if (type == 1) {
                        // Carries the selected spec id, the minimum, the entered quantity, image,
                        // price, name and parameter text to the subscriber, then closes the
                        // dialog.
                        EventBus.getDefault().post(new EditFhdEvent(skuId, buyNum, "" + etNum.getText().toString(), specImg, skuPrice, specName, params));
                        dismiss();
                    } else {
                        // Both branches show the same contact-the-seller toast, and the flow then
                        // continues to the order screen.
                        if ((goodsBean.result.shopInfo.sprovinces + goodsBean.result.shopInfo.saddress).contains(AppConsts.city)) {

                            ToastUtil.show("购买前请先与商家联系");
                        } else {
                            ToastUtil.show("购买前请先与商家联系");
                        }


                        // Passes the product, the selected spec, the entered quantity and shop
                        // details to ConfirmOrderFra.
                        bundle.putString("prodId", goodsBean.result.id);
                        bundle.putString("selectStock", selectStock);
                        bundle.putString("specId", skuId);
                        bundle.putString("buyNum", buyNum);
                        bundle.putString("num", "" + etNum.getText().toString());
                        bundle.putString("prodName", goodsBean.result.prodName);
                        bundle.putString("specImg", specImg);
                        bundle.putString("price", skuPrice);
                        bundle.putString("price", skuPrice);
                        bundle.putString("specName", specName);
                        bundle.putString("params", params);
                        bundle.putString("shopPhone", goodsBean.result.shopPhone);
                        bundle.putString("lng", goodsBean.result.lng);
                        bundle.putString("lat", goodsBean.result.lat);
                        bundle.putString("ywyj", goodsBean.result.ywyj);
                        bundle.putSerializable("shopInfo", goodsBean.result.shopInfo);
                        bundle.putString("shopId", goodsBean.result.shopId);
                        ActivitySwitcher.startFragment(getActivity(), ConfirmOrderFra.class, bundle);

                        dismiss();

                    }

                }

                break;
            case R.id.ivImage:
                // Only specs with stock above zero are passed to SkuImageFra.
                List<SpecListBean> inStockSpecs = new ArrayList<>();
                for (int i = 0; i < ggList.size(); i++) {
                    if (BigDecimalUtils.compare(ggList.get(i).stock, "0") > 0) {
                        inStockSpecs.add(ggList.get(i));
                    }
                }
                bundle.putSerializable("ggList", (Serializable) inStockSpecs);
                // skuPosition indexes the unfiltered ggList, so the spec id sent is the current
                // selection even when the filtered list is shorter.
                bundle.putString("specId", ggList.get(skuPosition).specId);
                ActivitySwitcher.startFragment(getActivity(), SkuImageFra.class, bundle);

                break;

            case R.id.tvFeizaixian:
                ToastUtil.show("本商品非在线交易");
                break;
            default:
                break;
        }
    }

    //接收发送过来的信息
    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    public void senmessage(SendmessageBean bean) {
        //所有的消息都会传过来要进行判断
        if (bean.type.equals("规格选择")) {

            // Only SendmessageBean events whose type matches the literal shown are handled.
            // content must hold a specId, and every matching entry is selected.
            for (int i = 0; i < ggList.size(); i++) {
                if (ggList.get(i).specId.equals(bean.content)) {
                    setSelectPosition(i);
                }
            }


        }
    }

}
