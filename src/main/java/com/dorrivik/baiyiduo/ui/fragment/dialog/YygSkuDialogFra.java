/*
 * A bottom-anchored dialog for choosing how many units of a product to buy, bounded by a purchase
 * limit and stock, that posts a one-product payment request and then opens PayFra. onCreateView
 * reads a ResultBean from the "goodsBean" argument, fills the views and starts the quantity at the
 * limit. A layout listener re-checks the field each time the soft keyboard closes, and the add and
 * reduce icons edit it. refreshShow parses the field into num and redraws the total. The confirm
 * button runs the limit, minimum and stock checks before applyOneProdPay sends num.
 */
package com.dorrivik.baiyiduo.ui.fragment.dialog;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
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

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.ResultBean;
import com.dorrivik.baiyiduo.ui.fragment.user.PayFra;
import com.dorrivik.baiyiduo.utils.CommentUtil;
import com.dorrivik.baselibrary.biz.ActivitySwitcher;
import com.dorrivik.baselibrary.http.OkHttpHelper;
import com.dorrivik.baselibrary.http.SpotsCallBack;
import com.dorrivik.baselibrary.http.Url;
import com.dorrivik.baselibrary.utils.AppUtil;
import com.dorrivik.baselibrary.utils.BigDecimalUtils;
import com.dorrivik.baselibrary.utils.GlideUtil;
import com.dorrivik.baselibrary.utils.KeyboardUtil;
import com.dorrivik.baselibrary.utils.StringUtil;
import com.dorrivik.baselibrary.utils.ToastUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;

public class YygSkuDialogFra extends DialogFragment implements View.OnClickListener {
    View frView;
    @BindView(R.id.ivClose)
    ImageView ivClose;
    @BindView(R.id.ivImage)
    RoundedImageView ivImage;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvPrice)
    TextView tvPrice;
    @BindView(R.id.tvChooseShow)
    TextView tvChooseShow;
    Unbinder unbinder;
    @BindView(R.id.ivReduce)
    ImageView ivReduce;
    @BindView(R.id.etNum)
    EditText etNum;
    @BindView(R.id.ivAdd)
    ImageView ivAdd;
    @BindView(R.id.tvTotalPrice)
    TextView tvTotalPrice;
    @BindView(R.id.tvAddCar)
    TextView tvAddCar;
    @BindView(R.id.ll_num)
    LinearLayout llNum;
    /**
     * Kept in step with the field by refreshShow and the add and reduce handlers; applyOneProdPay
     * sends this value, not the text.
     */
    private int num = 1;// 记录数量
    /**
     * Raw strings from the bean; selectStock must be an integer string because the add handler
     * passes it to Integer.parseInt.
     */
    private String skuPrice, selectStock;
    private Context mContext;
    private ResultBean goodsBean;

    /**
     * The purchase limit as a string, replaced by limitNum in onCreateView; it is both the upper
     * cap and the value an empty field is reset to.
     */
    private String buyNum = "1";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A window feature has to be requested before the dialog's content is set, so this runs
        // before the view is inflated and returned.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        frView = inflater.inflate(R.layout.dialog_fra_yyg_sku, null);
        unbinder = ButterKnife.bind(this, frView);
        mContext = getContext();
        ivClose.setOnClickListener(this::onClick);
        ivAdd.setOnClickListener(this::onClick);
        ivReduce.setOnClickListener(this::onClick);
        tvAddCar.setOnClickListener(this::onClick);
        // refreshShow calls Integer.parseInt on this text, so an emptied field needs refilling
        // before it is recalculated.
        etNum.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // 没有焦点时如果无输入返回值为1
                if (!hasFocus&&TextUtils.isEmpty(etNum.getText()))
                    etNum.setText("1");
            }
        });
        // Requires arguments holding a ResultBean whose result carries prodName, limitNum, price,
        // stock and id; limitNum is shown, used as the cap and set as the starting quantity.
        goodsBean = (ResultBean) getArguments().getSerializable("goodsBean");
        tvName.setText(goodsBean.result.prodName);
        tvChooseShow.setText("限购数量："+goodsBean.result.limitNum);
        etNum.setText(goodsBean.result.limitNum);
        etNum.setSelection(goodsBean.result.limitNum.length());
        tvPrice.setText(goodsBean.result.price);
        skuPrice = goodsBean.result.price;
        selectStock = goodsBean.result.stock;
        buyNum = goodsBean.result.limitNum;
        // Fires on every layout pass; lastState turns this into a one-shot check per keyboard
        // close. Typing shows the keyboard and sets 2, and the next pass with it hidden sets 1 and
        // validates. Later passes do nothing until it opens again.
        frView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (!KeyboardUtil.isSoftShowing(getActivity())) {
                    if (lastState != 1) {
                        lastState = 1;

                        // An empty field or one above the limit is reset to the limit: with limit
                        // 5 and typed 8, the toast shows and the field becomes 5 before the total
                        // is redrawn.
                        if (TextUtils.isEmpty(etNum.getText())||BigDecimalUtils.compare(etNum.getText().toString(), buyNum) > 0) {
                            ToastUtil.showCustomToast(getActivity(), 0,"购买数量不得大于限购数量");
                            etNum.setText(buyNum);
                            etNum.setSelection(buyNum.length());
                        }
                        refreshShow();

                    }
                } else {
                    lastState = 2;
                }
            }
        });
        // Only the first image is shown, and only when the list is non-null and non-empty.
        if (goodsBean.result.prodImgs != null && goodsBean.result.prodImgs.size() > 0)
            GlideUtil.setImag(mContext, goodsBean.result.prodImgs.get(0), ivImage);
        refreshShow();
        return frView;
    }

    /**
     * The keyboard counts as shown when the root view's bottom lies more than 100 dp below the
     * visible frame's bottom; at density 3 that threshold is 300 px.
     */
    private boolean isKeyboardShown(View rootView) {
        final int softKeyboardHeight = 100;
        Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);
        DisplayMetrics dm = rootView.getResources().getDisplayMetrics();
        int heightDiff = rootView.getBottom() - r.bottom;
        return heightDiff > softKeyboardHeight * dm.density;

    }

    Window window;

    /**
     * The field must hold an integer string, or parseInt throws. The total is price times num
     * passed through get2Str: price 12.5 and num 2 give 25.
     */
    private void refreshShow() {


        num = Integer.parseInt(etNum.getText().toString());

        if (skuPrice != null) {
            tvTotalPrice.setText(StringUtil.get2Str(""+BigDecimalUtils.multiply(skuPrice,""+num))  );
        }
    }

    /**
     * The window is restyled on every resume: transparent background, bottom slide animation,
     * pinned to the bottom at full screen width.
     */
    @Override
    public void onResume() {
        super.onResume();
        window = getDialog().getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setWindowAnimations(R.style.ani_bottom);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = AppUtil.getScreenWidth(getContext());
        window.setAttributes(lp);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the ButterKnife-bound view fields; they must not be touched after this.
        unbinder.unbind();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // An empty field is reset to the limit without incrementing. Otherwise the count
            // increments only while below stock, then is capped by buyNum. With limit 5 and field
            // 5, the count goes to 6, then the field and num are reset to 5 with a toast.
            case R.id.ivAdd://增加数量
                if (TextUtils.isEmpty(etNum.getText())) {
                    etNum.setText(buyNum);
                    return;
                }
                num = Integer.parseInt(etNum.getText().toString());
                if (num < Integer.parseInt(selectStock)) {
                    num++;
                } else {
                    ToastUtil.show("已超过最大限购数量");
                }
                if (BigDecimalUtils.compare("" + num, buyNum) > 0) {
                    ToastUtil.showCustomToast(getActivity(), 0,"购买数量不得大于限购数量");
                    etNum.setText(buyNum);
                    etNum.setSelection(buyNum.length());
                } else {
                    etNum.setText("" + num);
                }
                refreshShow();
                break;
            // Empty resets to the limit with no change; otherwise it steps down but stops at 1, so
            // 1 stays 1.
            case R.id.ivReduce://减少数量
                if (TextUtils.isEmpty(etNum.getText())) {
                    etNum.setText(buyNum);
                    return;
                }
                num = Integer.parseInt(etNum.getText().toString());
                if (num > 1) {
                    num--;
                }
                etNum.setText("" + num);
                refreshShow();
                break;
            case R.id.ivClose:
                dismiss();
                break;
            // An empty field gets the limit, and refreshShow syncs num before the checks. The
            // checks run in order: above limit, below 1, above stock, and each failure resets the
            // field and stops. With limit 5, stock 3 and field 4, the first two pass, the third
            // resets to 3 and nothing is sent.
            case R.id.tvAddCar:
                if (TextUtils.isEmpty(etNum.getText())) {
                    etNum.setText(buyNum);
                    etNum.setSelection(buyNum.length());
                }
                refreshShow();

                // Nothing past this point happens unless CommentUtil.isLogin approves.
                if (CommentUtil.isLogin(mContext, getActivity())) {
                    if (BigDecimalUtils.compare(etNum.getText().toString(), buyNum) > 0) {
                        ToastUtil.showCustomToast(getActivity(), 0,"购买数量不得大于限购数量");
                        etNum.setText(buyNum);
                        etNum.setSelection(buyNum.length());
                    } else if (BigDecimalUtils.compare(etNum.getText().toString(), "1") < 0) {
                        ToastUtil.showCustomToast(getActivity(), 0,"购买数量不得小于1");
                        etNum.setText("1");
                        etNum.setSelection(1);
                    } else if (BigDecimalUtils.compare(etNum.getText().toString(), selectStock) > 0) {
                        ToastUtil.showCustomToast(getActivity(), 0,"购买数量不得大于库存");
                        etNum.setText(selectStock);
                        etNum.setSelection(selectStock.length());
                    } else {
                        // Reached only when the field passed every check, so num set by
                        // refreshShow above equals the validated field.
                        applyOneProdPay(goodsBean.result.id);
                    }
                }
                break;
        }
    }

    /**
     * 1 means the keyboard was last seen hidden, 2 shown; starting at 1 keeps the first
     * hidden-keyboard layout from validating.
     */
    private int lastState = 1;

    /**
     * Posts prodId and num as JSON. On success it closes the dialog and opens PayFra with payType
     * "2", the order id and number from the response, and payAmount taken from the displayed
     * total.
     */
    private void applyOneProdPay(String prodId) {
        Map<String, Object> map = new HashMap<>();
        map.put("prodId", prodId);
        map.put("num", num);
        OkHttpHelper.getInstance().post_json(mContext, Url.applyOneProdPay, map, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                dismiss();
                Bundle bundle = new Bundle();
                bundle.putString("payType", "2");
                bundle.putString("orderId", resultBean.orderId);
                bundle.putString("orderNo", resultBean.orderNo);
                bundle.putString("payAmount", tvTotalPrice.getText().toString());
                ActivitySwitcher.startFragment(getContext(), PayFra.class, bundle);
            }

            @Override
            public void onError(Response response, int code, Exception e) {
            }
        });
    }
}
