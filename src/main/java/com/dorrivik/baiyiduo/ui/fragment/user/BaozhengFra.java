/*
 * Lets the user pay a security deposit and apply to withdraw it. On creation the view is bound,
 * registered with EventBus, and requests for the poster image and the list of deposit tiers are
 * sent. Each onResume reloads the balance and deposit status, which set the withdrawal row and the
 * flags its dialogs read. The amount to pay is held in tvJine, set either by tapping a tier in the
 * grid or by typing into etMoney, with isShuru recording which source was used last. Tapping pay
 * checks the amount and dispatches on payMode to WeChat, Alipay or balance payment, and each
 * success path shows a toast and finishes the activity.
 */
package com.dorrivik.baiyiduo.ui.fragment.user;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.adapter.BaozhengAdapter;
import com.dorrivik.baiyiduo.bean.BaozhengjinBean;
import com.dorrivik.baiyiduo.bean.L_DataListBean;
import com.dorrivik.baiyiduo.bean.L_ResultBean;
import com.dorrivik.baiyiduo.bean.PayResult;
import com.dorrivik.baiyiduo.bean.WxPayBean;
import com.dorrivik.baiyiduo.event.NormalEvent;
import com.dorrivik.baiyiduo.ui.fragment.system.WebFra;
import com.dorrivik.baiyiduo.ui.view.PayEditDialog;
import com.dorrivik.baselibrary.actlink.NaviRightListener;
import com.dorrivik.baselibrary.biz.ActivitySwitcher;
import com.dorrivik.baselibrary.fragment.TitleFragment;
import com.dorrivik.baselibrary.http.BaseCallback;
import com.dorrivik.baselibrary.http.L_Url;
import com.dorrivik.baselibrary.http.SpotsCallBack;
import com.dorrivik.baselibrary.http.Url;
import com.dorrivik.baselibrary.utils.SharePrefUtil;
import com.dorrivik.baselibrary.utils.StringUtil;
import com.dorrivik.baselibrary.utils.ToastUtil;
import com.dorrivik.baselibrary.view.NormalDialog;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 保证金缴纳
 */

public class BaozhengFra extends TitleFragment implements View.OnClickListener, NaviRightListener {

    @BindView(R.id.tvXieyi)
    TextView tvXieyi;
    @BindView(R.id.tvPay)
    TextView tvPay;
    @BindView(R.id.imWechat)
    ImageView imWechat;
    @BindView(R.id.imAlipay)
    ImageView imAlipay;
    @BindView(R.id.ryPrice)
    RecyclerView ryPrice;
    @BindView(R.id.llWechat)
    LinearLayout llWechat;
    @BindView(R.id.llAlipay)
    LinearLayout llAlipay;
    @BindView(R.id.tvTuichu)
    TextView tvTuichu;
    @BindView(R.id.imHaibao)
    ImageView imHaibao;
    @BindView(R.id.llTuichu)
    LinearLayout llTuichu;
    @BindView(R.id.tvJine)
    TextView tvJine;//金额
    @BindView(R.id.tvYijiaona)
    TextView tvYijiaona;
    @BindView(R.id.etMoney)
    EditText etMoney;
    @BindView(R.id.tvMx)
    TextView tvMx;
    @BindView(R.id.imYue)
    ImageView imYue;
    @BindView(R.id.llYue)
    LinearLayout llYue;
    @BindView(R.id.tvYue)
    TextView tvYue;
    /**
     * Backing list of the tier grid, shared with baozhengAdapter; it is cleared and refilled in
     * place, so the adapter must be notified after any change to the list or to an item's check
     * flag.
     */
    private List<L_DataListBean> listBeans = new ArrayList<>();
    private BaozhengAdapter baozhengAdapter;
    Unbinder unbinder;
    /**
     * Selected payment route: "1" WeChat, "2" Alipay, "3" account balance, set in onClick and
     * switched on when tvPay is tapped; the default "1" takes the WeChat route if no option is
     * tapped.
     */
    private String payMode = "1";
    /**
     * Mirrors the amount chosen by a tier tap or by typing; the payment requests read the amount
     * from tvJine instead.
     */
    private String money;
    /**
     * Filled by getUserInfo together with bongsDate and isjyOrd; these decide which dialog the
     * withdrawal button shows.
     */
    private String bondCond = "0";//保证金可退状态(0:否 1:是)
    private String bongsDate = "";
    private String isjyOrd = "0";
    private String bondTime = "0";
    private String isd = "0";
    /**
     * Message.what tag that routes the Alipay result from the worker thread into mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;
    private PopupWindow popupWindow;
    /**
     * Smallest tier amount, set by getBondPayList and left at 0 until a non-empty list arrives; a
     * typed amount below it is refused on pay.
     */
    private int maxPrce = 0;
    /**
     * Shown just before Alipay starts and dismissed in onResume when the user comes back.
     */
    private ProgressDialog loadingDialog;
    /**
     * True when the current amount came from etMoney, false after a tier tap; only typed amounts
     * are checked against maxPrce.
     */
    private boolean isShuru = false;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Views are bound before initView, which uses every @BindView field.
        rootView = inflater.inflate(R.layout.fra_baozheng, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    @Override
    public String getTitleName() {
        return "保证金";
    }

    @Override
    public int rightText() {
        // String resource for the title bar's right-hand label; onRightClicked opens the same
        // deposit-detail list as tvMx.
        return R.string.bzjmx;
    }

    @Override
    public void onRightClicked(View v) {
        ActivitySwitcher.startFragment(getActivity(), BaozhengListFra.class);
    }


    private void initView() {
        // Registered here and unregistered in onDestroyView, so each created view is paired with
        // one unregister; onPay only hears WeChat results while this registration holds.
        EventBus.getDefault().register(this);
        act.right.setTextColor(Color.parseColor("#333333"));
        loadingDialog = new ProgressDialog(getContext());
        loadingDialog.setMessage("处理中，请稍候...");
        loadingDialog.setIndeterminate(true);
        loadingDialog.setCancelable(true);
        // Four tiers per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 4);
        ryPrice.setLayoutManager(gridLayoutManager);

        baozhengAdapter = new BaozhengAdapter(getContext(), listBeans);

        ryPrice.setAdapter(baozhengAdapter);


        baozhengAdapter.setOnItemClickListener(new BaozhengAdapter.OnItemClickListener() {
            @Override
            public void OnItemClickListener(int position) {
                // A tier tap makes that tier the only checked item, switches the source back to
                // tiers so the minimum check is skipped, and copies its amount into tvJine;
                // whatever text is in etMoney is left as is.
                for (int i = 0; i < listBeans.size(); i++) {
                    listBeans.get(i).check = false;
                }
                isShuru = false;
                listBeans.get(position).check = true;
                baozhengAdapter.notifyDataSetChanged();
                tvJine.setText(listBeans.get(position).money);
                money = listBeans.get(position).money;
            }
        });


        etMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit, including one made below by setText, makes the typed value the source
                // and unchecks every tier.
                isShuru = true;
                for (int i = 0; i < listBeans.size(); i++) {
                    listBeans.get(i).check = false;
                }
                baozhengAdapter.notifyDataSetChanged();
                // Clearing the field shows 0, which the pay check then rejects.
                if (StringUtil.isEmpty(s.toString())) {
                    tvJine.setText("0");
                    money = "0";
                } else {
                    // A lone "0" is wiped: setText("") runs this watcher again with empty text,
                    // and that pass sets tvJine and money to "0"; returning here stops the outer
                    // pass from using the stale "0".
                    if (s.toString().equals("0")) {
                        etMoney.setText("");
                        return;
                    }
                    tvJine.setText(s.toString());
                    money = s.toString();
                    // Keeps the cursor at the end after the edit.
                    etMoney.setSelection(etMoney.getText().length());
                }

            }
        });
        // Both requests are asynchronous; their callbacks later fill imHaibao and the tier grid.
        getSetTuiInfo();
        getBondPayList();

        llWechat.setOnClickListener(this);
        llAlipay.setOnClickListener(this);
        tvTuichu.setOnClickListener(this);
        tvPay.setOnClickListener(this);
        tvXieyi.setOnClickListener(this);
        tvMx.setOnClickListener(this);
        llYue.setOnClickListener(this);

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Each payment option sets payMode and shows the checked icon only on its own row.
            case R.id.llWechat:
                payMode = "1";
                imWechat.setImageResource(R.drawable.ic_collect_checked);
                imAlipay.setImageResource(R.drawable.ic_collect_uncheck);
                imYue.setImageResource(R.drawable.ic_collect_uncheck);
                break;
            case R.id.llAlipay:
                payMode = "2";
                imWechat.setImageResource(R.drawable.ic_collect_uncheck);
                imYue.setImageResource(R.drawable.ic_collect_uncheck);

                imAlipay.setImageResource(R.drawable.ic_collect_checked);
                break;
            case R.id.llYue:
                payMode = "3";
                imWechat.setImageResource(R.drawable.ic_collect_uncheck);
                imAlipay.setImageResource(R.drawable.ic_collect_uncheck);
                imYue.setImageResource(R.drawable.ic_collect_checked);
                break;
            case R.id.tvMx:
                ActivitySwitcher.startFragment(getActivity(), BaozhengListFra.class);
                break;
            case R.id.tvPay:
                // tvJine must parse as a number above 0; for example, once etMoney is emptied it
                // reads "0" and the toast asks for an amount.
                if (Double.parseDouble(tvJine.getText().toString()) <= 0) {
                    ToastUtil.show("请选择或输入保证金");
                    return;
                }

                // The minimum applies only to typed amounts: with tiers 200, 500 and 1000, maxPrce
                // is 200 and typing 150 is refused with the minimum-amount toast.
                if (isShuru) {
                    if (Double.parseDouble(etMoney.getText().toString()) < maxPrce) {
                        ToastUtil.show("最低输入金额为" + maxPrce + "元");
                        return;
                    }
                }

                // Any other payMode value does nothing.
                switch (payMode) {
                    case "1":
                        wxPay();
                        break;
                    case "2":
                        aliPay();
                        break;
                    case "3":
                        userInfo();
                        break;
                }
                break;
            case R.id.tvTuichu:

                // Acts only when getUserInfo has set the apply label, that is when a non-zero
                // deposit is held and no request is pending; while "已申请，请等候审核" is shown a tap does
                // nothing.
                if (tvTuichu.getText().toString().equals("申请退出保证金")) {
                    // bondCond "0" means the deposit cannot be refunded yet, so only a notice
                    // naming bongsDate is shown, with empty handlers.
                    if (bondCond.equals("0")) {
                        new NormalDialog(mContext, "温馨提示", "根据平台规则，保证金缴纳3个月后方可退回，请于" + bongsDate + "后申请退出保证金！", "确定", "", true).setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                            @Override
                            public void OnRightClick() {


                            }

                            @Override
                            public void OnLeftClick() {

                            }
                        }).show();
                    } else {
                        // Otherwise a confirmation is shown; its OnRightClick handler refuses with
                        // a notice when isjyOrd is "1" and sends the refund request otherwise.
                        new NormalDialog(mContext, "温馨提示", "退还保证金后，排序加权和交易保障将取消！", "确定", "取消", true).setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                            @Override
                            public void OnRightClick() {
                                if (isjyOrd.equals("1")) {
                                    new NormalDialog(mContext, "温馨提示", "你有交易中的商品，暂时无法提取保证金（注：交易全部完成后可申请）", "确定", "", true).setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                                        @Override
                                        public void OnRightClick() {

                                        }

                                        @Override
                                        public void OnLeftClick() {

                                        }
                                    }).show();

                                } else {
                                    applyRefundBondMoney("", "", "");
                                }


                            }

                            @Override
                            public void OnLeftClick() {

                            }
                        }).show();
                    }
                }
                break;

            case R.id.tvXieyi:
                // Opens the agreement page in WebFra, with the URL built from Url.IP plus the
                // agreement path and id 5.
                Bundle bundle = new Bundle();
                bundle.putString("title", "百易多担保金缴纳协议");
                bundle.putString("url", Url.IP + "/display/appAgreement?id=5");
                ActivitySwitcher.startFragment(act, WebFra.class, bundle);
                break;
        }

    }


    public void Bank() {
        popupWindow = new PopupWindow(getContext());
        // Hides the keyboard and dims the activity window to 0.6 alpha; lighton restores it when
        // the popup is dismissed.
        act.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        WindowManager.LayoutParams lp = act.getWindow().getAttributes();
        lp.alpha = 0.6f;
        act.getWindow().setAttributes(lp);
        View v = getLayoutInflater().inflate(R.layout.popup_bank, null);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setClippingEnabled(false);
        popupWindow.setFocusable(true);// 设置PopupWindow可获得焦点

        popupWindow.setOutsideTouchable(true);
        popupWindow.setContentView(v);
        popupWindow.setAnimationStyle(R.style.ani_bottom);

        Button btQuxiao = (Button) v.findViewById(R.id.btQuxiao);
        Button btSure = (Button) v.findViewById(R.id.btSave);
        final EditText etName = (EditText) v.findViewById(R.id.etName);
        final EditText etBanKCode = (EditText) v.findViewById(R.id.etBanKCode);
        final EditText etBanKName = (EditText) v.findViewById(R.id.etBanKName);


        btSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Fields are checked in the order name, card number, bank name, and the first
                // empty one stops the click with its own toast.
                if (StringUtil.isEmpty(etName.getText().toString())) {
                    ToastUtil.show("请输入持卡人姓名");
                    return;
                }

                if (StringUtil.isEmpty(etBanKCode.getText().toString())) {
                    ToastUtil.show("请输入持卡人本人银行卡号");
                    return;
                }

                if (StringUtil.isEmpty(etBanKName.getText().toString())) {
                    ToastUtil.show("请输入开户行");
                    return;
                }

                applyRefundBondMoney(etBanKName.getText().toString(), etBanKCode.getText().toString(), etName.getText().toString());

                // Dismissing runs the dismiss listener, which restores the window's brightness.
                popupWindow.dismiss();
            }
        });


        btQuxiao.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                lighton();
            }
        });

    }

    /**
     * Posts the user id to the refund endpoint; on success the server message is shown and
     * getUserInfo runs again, so the withdrawal row reflects the new status.
     */
    private void applyRefundBondMoney(String bankName, String bankCode, String name) {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", userId);

        mOkHttpHelper.post_json(getContext(), L_Url.applyRefundBondMoney, map, new SpotsCallBack<L_ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, L_ResultBean resultBean) {
                ToastUtil.show(resultBean.msg);

                getUserInfo();
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    private void lighton() {
        // Sets window alpha back to 1, undoing the 0.6 dim applied in Bank.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = 1f;
        getActivity().getWindow().setAttributes(lp);
    }


    /**
     * 加载余额与保证金状态
     */
    private void getUserInfo() {
        // The uid comes from SharePrefUtil storage.
        Map<String, Object> map = new HashMap<>();
        map.put("uid", SharePrefUtil.getString(getContext(), "uid", null));
        mOkHttpHelper.post_json(getContext(), L_Url.getUserInfo, map, new BaseCallback<L_ResultBean>() {

            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {

            }

            @Override
            public void onResponse(Response response) {

            }

            @Override
            public void onSuccess(Response response, L_ResultBean resultBean) {
                // These flags are set only here; the withdrawal dialogs read them, so they hold
                // the values from the latest successful call made from onResume or after a refund
                // request.
                bondCond = resultBean.result.bondCond;
                bongsDate = resultBean.result.bongsDate;
                isjyOrd = resultBean.result.isjyOrd;
                isd = resultBean.result.isd;
                // Shows the balance on the account-payment option.
                tvYue.setText("账户支付(" + resultBean.result.balance + "元)");

                // bondStatus "1" keeps the row visible with the pending label, which turns off the
                // apply branch in onClick. Otherwise an empty or "0" bondMoney hides the row, and
                // a value such as "300" shows "已缴纳保证金     300元" with the apply label.
                if (resultBean.result.bondStatus.equals("1")) {
                    llTuichu.setVisibility(View.VISIBLE);
                    tvYijiaona.setText("已缴纳保证金     " + resultBean.result.bondMoney + "元");
                    tvTuichu.setText("已申请，请等候审核");
                } else {
                    if (StringUtil.isEmpty(resultBean.result.bondMoney)) {
                        llTuichu.setVisibility(View.GONE);
                    } else {
                        if (resultBean.result.bondMoney.equals("0")) {
                            llTuichu.setVisibility(View.GONE);
                        } else {
                            tvTuichu.setText("申请退出保证金");
                            llTuichu.setVisibility(View.VISIBLE);
                            tvYijiaona.setText("已缴纳保证金     " + resultBean.result.bondMoney + "元");
                        }
                    }
                }

            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });

    }

    /**
     * 余额支付
     */
    private void userInfo() {
        // Fetches the user record to see whether a payment password exists before asking for one.
        Map<String, Object> map = new HashMap<>();
        map.put("userId", SharePrefUtil.getString(getContext(), "uid", null));
        mOkHttpHelper.post_json(getContext(), L_Url.getUserInfo, map, new BaseCallback<L_ResultBean>() {

            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {

            }

            @Override
            public void onResponse(Response response) {

            }

            @Override
            public void onSuccess(Response response, final L_ResultBean resultBean) {

                // With no payPwd, offers to open EditPasswordFra with the phone number so one can
                // be set; payment stops here whichever button is pressed.
                if (StringUtil.isEmpty(resultBean.result.payPwd)) {
                    new NormalDialog(mContext, "温馨提示", "请先设置APP密码", "确定", "取消", true).setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                        @Override
                        public void OnRightClick() {
                            Bundle mBundle = new Bundle();
                            mBundle.putString("phone", resultBean.result.uphone);
                            ActivitySwitcher.startFragment(getActivity(), EditPasswordFra.class, mBundle);
                        }

                        @Override
                        public void OnLeftClick() {
                        }
                    }).show();
                } else {
                    // With a password set, PayEditDialog collects it; the text "忘记密码" passed back
                    // is treated as a reset request, opening EditPasswordFra with type "1", rather
                    // than as a password.
                    new PayEditDialog(mContext, "APP密码", "确定", "取消", true, true).setOnButtonClickListener(new PayEditDialog.OnButtonClick() {
                        @Override
                        public void OnRightClick(String pwd) {
                            if (pwd.equals("忘记密码")) {
                                Bundle mBundle = new Bundle();
                                mBundle.putString("phone", resultBean.result.uphone);
                                mBundle.putString("type", "1");
                                ActivitySwitcher.startFragment(getActivity(), EditPasswordFra.class, mBundle);
                            } else {
                                // Any other text is sent as the password.
                                YuePay(pwd);
                            }

                        }

                        @Override
                        public void OnLeftClick() {
                        }
                    }).show();

                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    /**
     * 余额支付
     */
    private void YuePay(String pwd) {
        // Sends the amount shown in tvJine, payType "3" and the entered password; on success the
        // activity is finished, and on error nothing is shown here.
        Map<String, Object> map = new HashMap<>();
        map.put("money", tvJine.getText().toString());
        map.put("payType", "3");
        map.put("payPwd", pwd);

        mOkHttpHelper.post_json(getContext(), L_Url.paymentBondMoney, map, new SpotsCallBack<L_ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, L_ResultBean resultBean) {
                ToastUtil.show("支付成功！");
                act.finishSelf();
            }

            @Override
            public void onError(Response response, int code, Exception e) {
            }
        });
    }


    private void getBondPayList() {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", SharePrefUtil.getString(getContext(), "uid", null));


        mOkHttpHelper.post_json(getContext(), L_Url.getBondPayList, map, new BaseCallback<BaozhengjinBean>() {

            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {

            }

            @Override
            public void onResponse(Response response) {

            }

            @Override
            public void onSuccess(Response response, BaozhengjinBean baozhengjinBean) {
                // Rebuilds the tier list from the server's amount strings in server order; the
                // first entry starts checked and its amount goes into tvJine, while an empty list
                // leaves tvJine unchanged.
                listBeans.clear();

                for (int i = 0; i < baozhengjinBean.dataList.size(); i++) {
                    L_DataListBean dataListBean = new L_DataListBean();
                    dataListBean.money = baozhengjinBean.dataList.get(i);
                    dataListBean.check = (i != 0) ? false : true;
                    listBeans.add(dataListBean);
                    if (i == 0) {
                        tvJine.setText(dataListBean.money);
                    }
                }
                baozhengAdapter.notifyDataSetChanged();

                // The sort runs after listBeans is built, so it reorders only dataList and not the
                // grid. Descending order puts the smallest amount last: ["500","1000","200"]
                // becomes ["1000","500","200"] and maxPrce is 200. Each entry must parse as an
                // int, or parseInt throws.
                Collections.sort(baozhengjinBean.dataList, new Comparator<String>() {
                    @Override
                    public int compare(String s1, String s2) {
                        return Integer.parseInt(s2) - Integer.parseInt(s1);
                    }
                });

                // Guards the last-index read; with no tiers maxPrce stays 0 and any positive typed
                // amount passes.
                if (baozhengjinBean.dataList.size() != 0) {
                    maxPrce = Integer.parseInt(baozhengjinBean.dataList.get(baozhengjinBean.dataList.size() - 1));
                }

                Log.e("TAG", "onSuccess: " + baozhengjinBean.dataList.size());

            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }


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
            public void onResponse(Response response) {

            }

            @Override
            public void onSuccess(Response response, L_ResultBean resultBean) {
                // Loads the poster from bondImg into imHaibao without a fade-in.
                Glide.with(getActivity()).load(resultBean.result.bondImg)
                        .apply(new RequestOptions().dontAnimate())
                        .into(imHaibao);


            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    private void wxPay() {
        // Asks the server for a signed WeChat order, using payType "1" and the tvJine amount.
        Map<String, Object> map = new HashMap<>();
        map.put("payType", "1");
        map.put("money", tvJine.getText().toString());

        mOkHttpHelper.post_json(getContext(), L_Url.paymentBondMoney, map, new SpotsCallBack<WxPayBean>(mContext) {
            @Override
            public void onSuccess(Response response, WxPayBean wxPayBean) {
                // Each request field is copied from the server's signed body, and packageValue is
                // the fixed value the WeChat SDK expects for app payment. The outcome does not
                // come back to this callback; onPay handles the success event.
                final IWXAPI api = WXAPIFactory.createWXAPI(mContext, null);


                PayReq req = new PayReq();
                req.appId = wxPayBean.getBody().getAppid();
                req.partnerId = wxPayBean.getBody().getPartnerid();
                req.prepayId = wxPayBean.getBody().getPrepayid();
                req.packageValue = "Sign=WXPay";
                req.nonceStr = wxPayBean.getBody().getNoncestr();
                req.timeStamp = wxPayBean.getBody().getTimestamp();
                req.sign = wxPayBean.getBody().getSign();
                api.sendReq(req);
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });

    }

    private void aliPay() {

        // payType "2" asks the server for an Alipay order string, which is returned in prepayInfo.
        Map<String, Object> map = new HashMap<>();
        map.put("payType", "2");
        map.put("money", tvJine.getText().toString());

        mOkHttpHelper.post_json(getContext(), L_Url.paymentBondMoney, map, new SpotsCallBack<L_ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, final L_ResultBean resultBean) {
                // Shown before the Alipay app takes over; onResume dismisses it on return.
                loadingDialog.show();
                // payV2 blocks until the payment ends, so it runs on a new thread, and its result
                // map is handed to mHandler as a Message tagged SDK_PAY_FLAG.
                Runnable payRunnable = new Runnable() {

                    @Override
                    public void run() {
                        PayTask alipay = new PayTask(act);
                        Map<String, String> result = alipay.payV2(resultBean.prepayInfo, true);
                        Message msg = new Message();
                        msg.obj = result;
                        msg.what = SDK_PAY_FLAG;
                        mHandler.sendMessage(msg);
                    }
                };
// 必须异步调用
                Thread payThread = new Thread(payRunnable);
                payThread.start();
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });


    }

    /**
     * Bound to the looper of the thread that creates the fragment, normally the main thread, so
     * handleMessage can update views and show toasts.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            Log.e("handleMessage", "" + msg.what);
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    // Only the status code is used; a code other than 9000 leaves the page open
                    // after the failure toast.
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        ToastUtil.show("支付成功！");
                        act.finishSelf();
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        ToastUtil.show("支付失败！");
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Delivered on the main thread; only the "WxPaySuccess" event finishes the page, and other
     * NormalEvent values are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPay(NormalEvent event) {
        if (event.event.equals("WxPaySuccess")) {
            ToastUtil.show("支付成功！");
            act.finishSelf();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on first display and on each return, such as from a payment app: the Alipay loading
        // dialog is dismissed, and balance and deposit status are reloaded.
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        getUserInfo();
    }

    @Override
    public void onDestroyView() {
        // Matches the register call in initView, so events stop reaching this fragment once its
        // views are gone.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }
}
