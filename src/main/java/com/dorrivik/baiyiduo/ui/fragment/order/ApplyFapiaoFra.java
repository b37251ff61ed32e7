/*
 * Lets the user fill in and submit an invoice title, either personal (ttType "1") or company (any
 * other ttType), for one order or one promotion record, chosen by the "type" argument. initView
 * picks a loading path: with a passed listBean it shows that summary and pulls the default title
 * through getDefaultInvoice; otherwise it fetches the saved record, which also sets bean. onClick
 * switches between the two forms and opens TaitouFra to pick a saved title, whose result arrives
 * in onActivityResult. On send it runs shenqing, which validates the form and posts to one of two
 * submit endpoints. The shared ttType field decides both which form is visible and what is sent.
 */
package com.dorrivik.baiyiduo.ui.fragment.order;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.L_DataListBean;
import com.dorrivik.baiyiduo.bean.L_ResultBean;
import com.dorrivik.baselibrary.biz.ActivitySwitcher;
import com.dorrivik.baselibrary.fragment.TitleFragment;
import com.dorrivik.baselibrary.http.L_Url;
import com.dorrivik.baselibrary.http.SpotsCallBack;
import com.dorrivik.baselibrary.utils.StringUtil;
import com.dorrivik.baselibrary.utils.ToastUtil;
import com.dorrivik.baselibrary.view.NormalDialog;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;

/**
 * Function:申请发票
 */
public class ApplyFapiaoFra extends TitleFragment implements View.OnClickListener {
    /**
     * Container of the personal title input; every path that sets ttType to "1" makes it visible
     * and hides llDanwei.
     */
    @BindView(R.id.llGeren)
    LinearLayout llGeren;
    @BindView(R.id.tvGeren)
    TextView tvGeren;
    /**
     * Container of the company inputs (title, tax number, bank, account, address, phone); shown
     * whenever ttType is not "1".
     */
    @BindView(R.id.llDanwei)
    LinearLayout llDanwei;
    @BindView(R.id.tvDanwei)
    TextView tvDanwei;
    Unbinder unbinder;
    @BindView(R.id.riIcon)
    RoundedImageView riIcon;
    @BindView(R.id.tvProductName)
    TextView tvProductName;
    @BindView(R.id.tvPrice)
    TextView tvPrice;
    @BindView(R.id.tvSku)
    TextView tvSku;
    @BindView(R.id.etTaitou)
    EditText etTaitou;
    @BindView(R.id.etShuihao)
    EditText etShuihao;
    @BindView(R.id.etYinhang)
    EditText etYinhang;
    @BindView(R.id.etZhanghao)
    EditText etZhanghao;
    @BindView(R.id.etDanweidizhi)
    EditText etDanweidizhi;
    @BindView(R.id.etDanweidianhua)
    EditText etDanweidianhua;
    @BindView(R.id.tvSend)
    TextView tvSend;
    @BindView(R.id.tvGerenTaitou)
    TextView tvGerenTaitou;
    @BindView(R.id.etGerenTaitou)
    EditText etGerenTaitou;
    @BindView(R.id.llProduct)
    LinearLayout llProduct;
    /**
     * Extra content that llZhankai expands and collapses; its visibility follows isZhankai.
     */
    @BindView(R.id.llZhankaiContent)
    LinearLayout llZhankaiContent;
    @BindView(R.id.tvZhankai)
    TextView tvZhankai;
    @BindView(R.id.llZhankai)
    LinearLayout llZhankai;
    @BindView(R.id.tvTaitou)
    TextView tvTaitou;
    /**
     * Summary block for the "推广" type. llProduct is the block for "订单", and each loading path
     * shows one of the two and hides the other.
     */
    @BindView(R.id.ll)
    LinearLayout ll;
    @BindView(R.id.llAll)
    LinearLayout llAll;
    @BindView(R.id.tvPrice2)
    TextView tvPrice2;
    @BindView(R.id.llAllClick)
    LinearLayout llAllClick;
    @BindView(R.id.imZhankai)
    ImageView imZhankai;
    /**
     * Bound to R.id.title; in the "推广" layout it holds the promotion label, set from listBean.type
     * or from the record's tuiInfo.
     */
    @BindView(R.id.title)
    TextView tvTitle;
    @BindView(R.id.tvCopy)
    TextView tvCopy;
    @BindView(R.id.llShuihao)
    LinearLayout llShuihao;

    /**
     * Id of the order or promotion record. It is sent as orderId for orders and as infoId for
     * promotion requests, and getDefaultInvoice sends it as orderId for both types.
     */
    private String orderId;
    /**
     * Saved invoice record, set only by getTuigInfoVoice or getVoinceInfoById. While it is
     * non-null, sending requires a changed title plus a confirmation dialog, and tvCopy takes its
     * order number from it.
     */
    private L_ResultBean bean;
    /**
     * Current title type: "1" selects the personal form, anything else the company form. Each
     * loader, each radio click and each picked title overwrites it, and submit sends it as-is.
     */
    private String ttType = "1";
    /**
     * Whether llZhankaiContent is expanded; it starts collapsed and flips on each llZhankai click.
     */
    private boolean isZhankai = false;
    /**
     * Either "推广" or "订单"; it picks the loader in initView and the submit endpoint in shenqing.
     * Any other value matches neither switch, so nothing loads, and a valid send posts nothing.
     */
    private String type;
    /**
     * Optional summary passed in by the caller; when present, the screen renders from it instead
     * of fetching the saved record.
     */
    private L_DataListBean listBean;
    /**
     * Title name and tax number from the last TaitouFra result; only onActivityResult uses them.
     */
    private String ttName;
    private String dutyNo;

    @Override
    public String getTitleName() {
        return "填写发票信息";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_applyfapiao, container, false);
        unbinder = ButterKnife.bind(this, rootView);

        // Must run after ButterKnife.bind, because initView writes into the bound views and
        // attaches listeners to them.
        initView();
        return rootView;
    }

    private void initView() {
        // The arguments must carry orderId and type; listBean may be absent, and its absence
        // selects the fetch path.
        orderId = getArguments().getString("orderId");
        type = getArguments().getString("type");
        listBean = (L_DataListBean) getArguments().getSerializable("listBean");

        // With listBean, each branch draws its summary locally and then loads the default title.
        // Without it, the saved record is fetched, and that response fills the summary itself.
        switch (type) {
            case "推广":
                if (listBean != null) {
                    ll.setVisibility(View.VISIBLE);
                    llProduct.setVisibility(View.GONE);
                    // listBean.type "1", "2" and "3" each map to a label; any other value leaves
                    // tvTitle as the layout set it.
                    if (TextUtils.equals("1", listBean.type)) {
                        tvTitle.setText("VIP会员");
                    } else if (TextUtils.equals("2", listBean.type)) {
                        tvTitle.setText("置顶推广");
                    } else if (TextUtils.equals("3", listBean.type)) {
                        tvTitle.setText("广告推广");
                    }
                    tvPrice2.setText("¥" + StringUtil.getStr(listBean.money));
                    // getDefaultInvoice never sets bean, so on this path the send button skips the
                    // duplicate check and the dialog and calls shenqing at once.
                    getDefaultInvoice();
                } else {
                    getTuigInfoVoice();
                }
                break;
            case "订单":
                if (listBean != null) {
                    ll.setVisibility(View.GONE);
                    llProduct.setVisibility(View.VISIBLE);
                    // The image shows ic_default while loading and when loading fails.
                    Glide.with(getActivity())
                            .applyDefaultRequestOptions(new RequestOptions().error(R.mipmap.ic_default)
                            .placeholder(R.mipmap.ic_default)).load(listBean.prodImg).into(riIcon);
                    tvProductName.setText(listBean.prodName);
                    tvPrice.setText("¥" + listBean.money);
                    tvSku.setText("订单编号：" + listBean.orderNo);
                    getDefaultInvoice();
                } else {
                    getVoinceInfoById();
                }
                break;
        }
        // 设置监听点击事件
        tvTaitou.setOnClickListener(this);
        // One listener serves every clickable view; onClick dispatches on the view id.
        tvSend.setOnClickListener(this);
        tvGeren.setOnClickListener(this);
        tvDanwei.setOnClickListener(this);
        tvGerenTaitou.setOnClickListener(this);
        llProduct.setOnClickListener(this);
        llZhankai.setOnClickListener(this);
        llAll.setOnClickListener(this);
        llAllClick.setOnClickListener(this);
        tvCopy.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // A new Bundle is built on each click, though only the two navigation cases fill and use
        // it.
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            // Tapping either background area only hides the keyboard.
            case R.id.llAll:
            case R.id.llAllClick:
                hideKeyboard();
                break;
            case R.id.llProduct:
                // Opens the order detail for the same id with orderType "1"; this row is visible
                // only in the "订单" layout.
                bundle.putString("orderId", orderId);
                bundle.putString("orderType", "1");
                ActivitySwitcher.startFragment(getActivity(), OrderDetailFra.class, bundle);
                break;
            case R.id.tvTaitou:
            case R.id.tvGerenTaitou:
                // Both title views open TaitouFra with an empty type argument. Request code 222 is
                // the one onActivityResult checks for.
                bundle.putString("type", "");
                ActivitySwitcher.startFrgForResult(act, TaitouFra.class, bundle, 222);
                break;
            // Switching forms changes only ttType, the check icons and visibility. Text typed into
            // either form is kept and reappears when the user switches back.
            case R.id.tvGeren:
                ttType = "1";
                Drawable drawableTop1 = getResources().getDrawable(R.drawable.ic_collect_checked);
                tvGeren.setCompoundDrawablesWithIntrinsicBounds(drawableTop1, null, null, null);
                Drawable drawableTop2 = getResources().getDrawable(R.drawable.ic_collect_uncheck);
                tvDanwei.setCompoundDrawablesWithIntrinsicBounds(drawableTop2, null, null, null);
                llGeren.setVisibility(View.VISIBLE);
                llDanwei.setVisibility(View.GONE);
                break;
            case R.id.tvDanwei:
                ttType = "2";
                Drawable drawableTop3 = getResources().getDrawable(R.drawable.ic_collect_checked);
                tvDanwei.setCompoundDrawablesWithIntrinsicBounds(drawableTop3, null, null, null);
                Drawable drawableTop4 = getResources().getDrawable(R.drawable.ic_collect_uncheck);
                tvGeren.setCompoundDrawablesWithIntrinsicBounds(drawableTop4, null, null, null);
                llGeren.setVisibility(View.GONE);
                llDanwei.setVisibility(View.VISIBLE);
                break;
            // A non-null bean means a record already exists, so sending goes through a duplicate
            // check and a confirmation dialog. Without a record, shenqing runs directly.
            case R.id.tvSend:
                //已有发票信息时，抬头未改变则提示修改
                if (bean != null) {
                    // A changed ttType counts as a change and skips the comparison. With the same
                    // type, personal compares only the name, while company compares the name and
                    // the tax number. Example: saved "2"/"A"/"X1" and form "2"/"A"/"X1" with a new
                    // bank gives the toast and returns, because edits to bank, account, address or
                    // phone alone do not count.
                    if (!ttType.equals(bean.result.ttType)) {
                        //直接提交
                    } else {
                        //开票类型一样，判断抬头是否一样
                        if (ttType.equals("1")) {
                            if (etGerenTaitou.getText().toString().equals(bean.result.ttName)) {
                                ToastUtil.show("当前抬头信息与发票抬头信息相同，请修改后提交");
                                return;
                            }
                        } else {
                            if (etTaitou.getText().toString().equals(bean.result.ttName) &&
                                    etShuihao.getText().toString().equals(bean.result.dutyNo)) {
                                ToastUtil.show("当前抬头信息与发票抬头信息相同，请修改后提交");
                                return;
                            }
                        }
                    }
                    // Only OnRightClick submits through shenqing. OnLeftClick does nothing, so
                    // validation in shenqing runs only after the user confirms.
                    NormalDialog dialog = new NormalDialog(getActivity(), "温馨提示", "发票只支持修改一次，请确认您的发票信息无误后再提交", "确定", "取消", true);
                    dialog.setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                        @Override
                        public void OnLeftClick() {

                        }

                        @Override
                        public void OnRightClick() {
                            shenqing();
                        }
                    });
                    dialog.show();
                } else {
                    shenqing();
                }
                break;
            case R.id.tvCopy:
                // The order number falls back from bean to listBean to an empty string. With
                // neither set, the clipboard still receives the prefix text followed by nothing.
                String orderNo = "";
                if (bean != null) {
                    orderNo = bean.result.orderNo;
                } else if (listBean != null) {
                    orderNo = listBean.orderNo;
                }
                ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clipData = ClipData.newPlainText("simple text", "订单编号：" + orderNo);
                cm.setPrimaryClip(clipData);
                ToastUtil.show("复制成功");
                break;
            case R.id.llZhankai:
                // The label, the arrow icon and the content visibility all follow the flipped
                // flag, so the three stay in step.
                isZhankai = !isZhankai;
                if (isZhankai) {
                    tvZhankai.setText("收起");
                    imZhankai.setImageResource(R.mipmap.ic_sku_shouqi);
                    llZhankaiContent.setVisibility(View.VISIBLE);
                } else {
                    tvZhankai.setText("展开");
                    imZhankai.setImageResource(R.mipmap.ic_sku_zhankan);
                    llZhankaiContent.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * Validates the form that matches ttType, then sends it through the endpoint that matches
     * type. Any failed check shows a toast and returns before a request is built.
     */
    private void shenqing() {
        //此时用户信息改变，提交接口修改
        if (ttType.equals("1")) {
            //个人
            if (StringUtil.isEmpty(etGerenTaitou.getText().toString())) {
                // A personal title only needs a non-empty name.
                ToastUtil.show("请输入抬头");
                return;
            }
            // Personal titles send an empty tax number. The bank, account, address and phone
            // inputs are still read inside the submit methods, even though the company form is
            // hidden.
            switch (type) {
                case "推广":
                    applyTuigInfoVoice(etGerenTaitou.getText().toString(), "");
                    break;
                case "订单":
                    saveOrEditOrderVoice(etGerenTaitou.getText().toString(), "");
                    break;
            }
        } else {
            //单位
            if (StringUtil.isEmpty(etTaitou.getText().toString())) {
                ToastUtil.show("请输入抬头");
                return;
            } else if (StringUtil.isEmpty(etShuihao.getText().toString())) {
                ToastUtil.show("请输入税号");
                return;
            } else if (!StringUtil.is18DigitLetterCombination(etShuihao.getText().toString())) {
                // A company title needs a name, a non-empty tax number, and a tax number that
                // passes StringUtil.is18DigitLetterCombination; the checks run in that order, and
                // the first failure decides the toast.
                ToastUtil.show("请输入正确的税号");
                return;
            }
            switch (type) {
                case "推广":
                    applyTuigInfoVoice(etTaitou.getText().toString(), etShuihao.getText().toString());
                    break;
                case "订单":
                    saveOrEditOrderVoice(etTaitou.getText().toString(), etShuihao.getText().toString());
                    break;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK answer to request 222 is handled; cancelled results and other codes
        // leave the form unchanged.
        if (requestCode == 222 && resultCode == Activity.RESULT_OK) {
            // The picked title replaces ttType, so a later send uses the picked type even if the
            // user had chosen the other radio before.
            ttType = data.getStringExtra("ttType");
            ttName = data.getStringExtra("ttName");
            dutyNo = data.getStringExtra("dutyNo");

            if (ttType.equals("1")) {
                Drawable drawableTop1 = getResources().getDrawable(R.drawable.ic_collect_checked);
                tvGeren.setCompoundDrawablesWithIntrinsicBounds(drawableTop1, null, null, null);
                Drawable drawableTop2 = getResources().getDrawable(R.drawable.ic_collect_uncheck);
                tvDanwei.setCompoundDrawablesWithIntrinsicBounds(drawableTop2, null, null, null);

                etGerenTaitou.setText(ttName);
                // The selection is set to the text length so the cursor sits after the inserted
                // name.
                etGerenTaitou.setSelection(ttName.length());

                llGeren.setVisibility(View.VISIBLE);
                llDanwei.setVisibility(View.GONE);
            } else {
                // Company branch: it fills the title and tax number from the result, then fetches
                // the remaining company details by ttId, which this handler does not read from the
                // intent itself.
                Drawable drawableTop1 = getResources().getDrawable(R.drawable.ic_collect_checked);
                tvDanwei.setCompoundDrawablesWithIntrinsicBounds(drawableTop1, null, null, null);
                Drawable drawableTop2 = getResources().getDrawable(R.drawable.ic_collect_uncheck);
                tvGeren.setCompoundDrawablesWithIntrinsicBounds(drawableTop2, null, null, null);

                llGeren.setVisibility(View.GONE);
                llDanwei.setVisibility(View.VISIBLE);
                //设置值
                etTaitou.setText(ttName);
                etTaitou.setSelection(ttName.length());
                etShuihao.setText(dutyNo);
                etShuihao.setSelection(dutyNo.length());

                //通过id获取详细的单位信息
                getInvoinceById(data.getStringExtra("ttId"));
            }
        }
    }

    /**
     * 通过id获取详细的单位信息
     *
     * @param id
     */
    private void getInvoinceById(String id) {
        // Posts uid and the title id. On success it fills only the four company detail inputs;
        // onActivityResult has already set the title, tax number and ttType.
        Map<String, Object> params = new HashMap<>();
        params.put("uid", userId);
        params.put("id", id);
        mOkHttpHelper.post_json(getContext(), L_Url.getInvoinceById, params, new SpotsCallBack<L_ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, L_ResultBean resultBean) {
                etYinhang.setText(resultBean.result.regBank);
                etZhanghao.setText(resultBean.result.bankNo);
                etDanweidizhi.setText(resultBean.result.regAddress);
                etDanweidianhua.setText(resultBean.result.regPhone);
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    /**
     * 获取推广类型的inoID获取默认的开票信息
     */
    private void getTuigInfoVoice() {
        // Loads the saved promotion invoice by infoId, keeps it in bean, and renders the promotion
        // summary and the form it describes. There is no status check here, unlike the order
        // loader, so the saved values are shown and getDefaultInvoice is not called.
        Map<String, Object> params = new HashMap<>();
        params.put("uid", userId);
        params.put("infoId", orderId);
        mOkHttpHelper.post_json(getContext(), L_Url.getTuigInfoVoice, params, new SpotsCallBack<L_ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, L_ResultBean resultBean) {
                bean = resultBean;
                // ttType is updated before the views so that a send right after loading matches
                // the visible form.
                ttType = resultBean.result.ttType;//开票类型(1:个人  2:单位)
                ll.setVisibility(View.VISIBLE);
                llProduct.setVisibility(View.GONE);
                // The label comes from the record's tuiInfo here, while the listBean path maps a
                // type code to a label.
                tvTitle.setText(resultBean.result.tuiInfo);
                tvPrice2.setText("¥" + resultBean.result.money);

                if (resultBean.result.ttType.equals("1")) {
                    Drawable drawableTop1 = getResources().getDrawable(R.drawable.ic_collect_checked);
                    tvGeren.setCompoundDrawablesWithIntrinsicBounds(drawableTop1, null, null, null);
                    Drawable drawableTop2 = getResources().getDrawable(R.drawable.ic_collect_uncheck);
                    tvDanwei.setCompoundDrawablesWithIntrinsicBounds(drawableTop2, null, null, null);

                    etGerenTaitou.setText(resultBean.result.ttName);
                    etGerenTaitou.setSelection(resultBean.result.ttName.length());

                    llGeren.setVisibility(View.VISIBLE);
                    llDanwei.setVisibility(View.GONE);
                } else {
                    Drawable drawableTop1 = getResources().getDrawable(R.drawable.ic_collect_checked);
                    tvDanwei.setCompoundDrawablesWithIntrinsicBounds(drawableTop1, null, null, null);
                    Drawable drawableTop2 = getResources().getDrawable(R.drawable.ic_collect_uncheck);
                    tvGeren.setCompoundDrawablesWithIntrinsicBounds(drawableTop2, null, null, null);

                    llGeren.setVisibility(View.GONE);
                    llDanwei.setVisibility(View.VISIBLE);
                    //设置值
                    etTaitou.setText(resultBean.result.ttName);
                    etTaitou.setSelection(resultBean.result.ttName.length());

                    etShuihao.setText(resultBean.result.dutyNo);
                    etShuihao.setSelection(resultBean.result.dutyNo.length());

                    etYinhang.setText(resultBean.result.regBank);
                    etZhanghao.setText(resultBean.result.bankNo);
                    etDanweidizhi.setText(resultBean.result.regAddress);
                    etDanweidianhua.setText(resultBean.result.regPhone);
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    /**
     * 已申请过发票直接获取数据渲染
     */
    private void getVoinceInfoById() {
        // Order counterpart of getTuigInfoVoice: it stores the record in bean and draws the
        // product image, name, price and order number from it.
        Map<String, Object> params = new HashMap<>();
        params.put("uid", userId);
        params.put("orderId", orderId);
        mOkHttpHelper.post_json(getContext(), L_Url.getVoinceInfoById, params, new SpotsCallBack<L_ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, L_ResultBean resultBean) {
                bean = resultBean;
                ttType = resultBean.result.ttType;//开票类型(1:个人  2:单位)
                llProduct.setVisibility(View.VISIBLE);
                ll.setVisibility(View.GONE);
                //填充
                Glide.with(getActivity())
                        .applyDefaultRequestOptions(new RequestOptions().error(R.mipmap.ic_default)
                        .placeholder(R.mipmap.ic_default)).load(resultBean.result.prodImg).into(riIcon);
                tvProductName.setText(resultBean.result.prodName);
                tvPrice.setText("¥" + resultBean.result.money);
                tvSku.setText("订单编号：" + resultBean.result.orderNo);

                //status为1时显示默认的发票信息
                if (resultBean.result.status.equals("1")) {
                    // Status "1" loads the default title instead of the record's title. bean still
                    // holds the saved record, so the send check compares against its ttType,
                    // ttName and dutyNo. Any other status fills the form from the record.
                    getDefaultInvoice();
                } else {
                    if (resultBean.result.ttType.equals("1")) {
                        Drawable drawableTop1 = getResources().getDrawable(R.drawable.ic_collect_checked);
                        tvGeren.setCompoundDrawablesWithIntrinsicBounds(drawableTop1, null, null, null);
                        Drawable drawableTop2 = getResources().getDrawable(R.drawable.ic_collect_uncheck);
                        tvDanwei.setCompoundDrawablesWithIntrinsicBounds(drawableTop2, null, null, null);

                        etGerenTaitou.setText(resultBean.result.ttName);
                        etGerenTaitou.setSelection(resultBean.result.ttName.length());

                        llGeren.setVisibility(View.VISIBLE);
                        llDanwei.setVisibility(View.GONE);
                    } else {
                        Drawable drawableTop1 = getResources().getDrawable(R.drawable.ic_collect_checked);
                        tvDanwei.setCompoundDrawablesWithIntrinsicBounds(drawableTop1, null, null, null);
                        Drawable drawableTop2 = getResources().getDrawable(R.drawable.ic_collect_uncheck);
                        tvGeren.setCompoundDrawablesWithIntrinsicBounds(drawableTop2, null, null, null);

                        llGeren.setVisibility(View.GONE);
                        llDanwei.setVisibility(View.VISIBLE);
                        //设置值
                        etTaitou.setText(resultBean.result.ttName);
                        etTaitou.setSelection(resultBean.result.ttName.length());

                        etShuihao.setText(resultBean.result.dutyNo);
                        etShuihao.setSelection(resultBean.result.dutyNo.length());

                        etYinhang.setText(resultBean.result.regBank);
                        etZhanghao.setText(resultBean.result.bankNo);
                        etDanweidizhi.setText(resultBean.result.regAddress);
                        etDanweidianhua.setText(resultBean.result.regPhone);
                    }
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    //提交申请
    private void saveOrEditOrderVoice(String titleName, String taxNo) {
        // Submits the order invoice with ttType from the field and with the title and tax number
        // passed by shenqing. The other four company inputs are read here directly, whichever form
        // is visible.
        Map<String, Object> params = new HashMap<>();
        params.put("uid", userId);
        params.put("orderId", orderId);
        params.put("ttType", ttType);
        params.put("ttName", titleName);
        params.put("dutyNo", taxNo);
        params.put("khbank", etYinhang.getText().toString());
        params.put("khno", etZhanghao.getText().toString());
        params.put("dwadd", etDanweidizhi.getText().toString());
        params.put("dwphone", etDanweidianhua.getText().toString());
        mOkHttpHelper.post_json(getContext(), L_Url.saveOrEditOrderVoice, params, new SpotsCallBack<L_ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, L_ResultBean baseResultBean) {
                ToastUtil.show(baseResultBean.msg);
                // The screen closes only after a successful response. With the empty onError, a
                // failed request leaves the user on the filled form with no message from this
                // fragment.
                act.finishSelf();
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    //提交申请
    private void applyTuigInfoVoice(String titleName, String taxNo) {
        // Same payload as saveOrEditOrderVoice, but it is keyed by infoId and posted to the
        // promotion endpoint. On success it also shows the server message and closes the screen.
        Map<String, Object> params = new HashMap<>();
        params.put("uid", userId);
        params.put("infoId", orderId);
        params.put("ttType", ttType);
        params.put("ttName", titleName);
        params.put("dutyNo", taxNo);
        params.put("khbank", etYinhang.getText().toString());
        params.put("khno", etZhanghao.getText().toString());
        params.put("dwadd", etDanweidizhi.getText().toString());
        params.put("dwphone", etDanweidianhua.getText().toString());
        mOkHttpHelper.post_json(getContext(), L_Url.applyTuigInfoVoice, params, new SpotsCallBack<L_ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, L_ResultBean baseResultBean) {
                ToastUtil.show(baseResultBean.msg);
                act.finishSelf();
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    /**
     * 获取发票默认信息
     */
    private void getDefaultInvoice() {
        // Fetches the default title for orderId and applies it to ttType and the form. It is used
        // when listBean was passed and for orders whose status is "1". Because it does not touch
        // bean, an existing record loaded earlier stays the reference for the duplicate check.
        Map<String, Object> params = new HashMap<>();
        params.put("uid", userId);
        params.put("orderId", orderId);
        mOkHttpHelper.post_json(getContext(), L_Url.getDefaultInvoice, params, new SpotsCallBack<L_ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, L_ResultBean baseResultBean) {
                // Setting ttType here keeps the submitted type in step with the form that the
                // branch below makes visible.
                ttType = baseResultBean.result.ttType;//开票类型(1:个人  2:单位)
                if (baseResultBean.result.ttType.equals("1")) {
                    Drawable drawableTop1 = getResources().getDrawable(R.drawable.ic_collect_checked);
                    tvGeren.setCompoundDrawablesWithIntrinsicBounds(drawableTop1, null, null, null);
                    Drawable drawableTop2 = getResources().getDrawable(R.drawable.ic_collect_uncheck);
                    tvDanwei.setCompoundDrawablesWithIntrinsicBounds(drawableTop2, null, null, null);

                    llGeren.setVisibility(View.VISIBLE);
                    llDanwei.setVisibility(View.GONE);

                    etGerenTaitou.setText(baseResultBean.result.ttName);
                    etGerenTaitou.setSelection(baseResultBean.result.ttName.length());
                } else {
                    Drawable drawableTop1 = getResources().getDrawable(R.drawable.ic_collect_checked);
                    tvDanwei.setCompoundDrawablesWithIntrinsicBounds(drawableTop1, null, null, null);
                    Drawable drawableTop2 = getResources().getDrawable(R.drawable.ic_collect_uncheck);
                    tvGeren.setCompoundDrawablesWithIntrinsicBounds(drawableTop2, null, null, null);

                    llGeren.setVisibility(View.GONE);
                    llDanwei.setVisibility(View.VISIBLE);

                    etTaitou.setText(baseResultBean.result.ttName);
                    etShuihao.setText(baseResultBean.result.dutyNo);

                    // The selections follow setText so that each cursor lands at the end of the
                    // text just inserted.
                    etTaitou.setSelection(baseResultBean.result.ttName.length());
                    etShuihao.setSelection(baseResultBean.result.dutyNo.length());

                    etYinhang.setText(baseResultBean.result.regBank);
                    etZhanghao.setText(baseResultBean.result.bankNo);
                    etDanweidizhi.setText(baseResultBean.result.regAddress);
                    etDanweidianhua.setText(baseResultBean.result.regPhone);
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }
}
