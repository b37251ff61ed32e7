/*
 * Lets the user buy a membership tier and pay for it by WeChat, Alipay or account balance. On view
 * creation it loads the tiers into a three-column grid, and each resume reloads the balance and
 * whether a pay password exists. Tapping tvOpenVip needs a chosen payment method. It first creates
 * an order for the selected tier, and only that order's success callback stores ordernum and calls
 * pay(), which dispatches on payMethod. Success comes back three ways: an EventBus event for
 * WeChat, a Handler message from a background thread for Alipay, or the balancePay callback. Each
 * of them shows a toast and finishes the activity.
 */
package com.dorrivik.baiyiduo.ui.fragment.user;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alipay.sdk.app.PayTask;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.adapter.VipAdapter;
import com.dorrivik.baiyiduo.bean.DataListBean;
import com.dorrivik.baiyiduo.bean.PayResult;
import com.dorrivik.baiyiduo.bean.ResultBean;
import com.dorrivik.baiyiduo.bean.WxPayBean;
import com.dorrivik.baiyiduo.event.NormalEvent;
import com.dorrivik.baiyiduo.ui.fragment.system.ChangePayPswFra;
import com.dorrivik.baselibrary.AppConsts;
import com.dorrivik.baselibrary.biz.ActivitySwitcher;
import com.dorrivik.baselibrary.fragment.TitleFragment;
import com.dorrivik.baselibrary.http.SpotsCallBack;
import com.dorrivik.baselibrary.http.Url;
import com.dorrivik.baselibrary.utils.BigDecimalUtils;
import com.dorrivik.baselibrary.utils.GlideUtil;
import com.dorrivik.baselibrary.utils.PhoneNumUtils;
import com.dorrivik.baselibrary.utils.ToastUtil;
import com.dorrivik.baselibrary.view.InputPswDialogFra;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VipFra extends TitleFragment implements View.OnClickListener {
    /**
     * Released in onDestroyView, together with the EventBus unregistration.
     */
    Unbinder unbinder;
    @BindView(R.id.llBalance)
    LinearLayout llBalance;
    @BindView(R.id.cb_Balance)
    CheckBox cbBalance;
    @BindView(R.id.cb_Alipay)
    CheckBox cbAlipay;
    @BindView(R.id.cb_WeChat)
    CheckBox cbWeChat;
    @BindView(R.id.ivUserIcon)
    CircleImageView ivUserIcon;
    @BindView(R.id.tvUserPhone)
    TextView tvUserPhone;
    @BindView(R.id.rvItems)
    RecyclerView rvItems;
    @BindView(R.id.tvOpenVip)
    TextView tvOpenVip;
    @BindView(R.id.tvCharge)
    TextView tvCharge;
    @BindView(R.id.tvBalance)
    TextView tvBalance;

    VipAdapter adapter;
    /**
     * Filled by getmemberprice. selectPosition indexes into it when the order is created.
     */
    List<DataListBean> items;
    /**
     * Holds the checked box: "alipay", "wechat" or "balance". It is null while no box is checked;
     * unchecking the checked box clears it again.
     */
    private String payMethod;//支付方式
    /**
     * pay() compares the balance against this amount before allowing balance payment.
     */
    private String paymoney = "0";
    /**
     * Defaults to 0, so the first tier is ordered if the user never taps one.
     */
    private int selectPosition = 0;

    /**
     * Tags the message the Alipay thread posts to mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Shown when the Alipay flow starts and dismissed in onResume.
     */
    private ProgressDialog loadingDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_vip_kc, container, false);
        unbinder = ButterKnife.bind(this, rootView);

        initView();

        return rootView;
    }

    private void initView() {
        // Registered here with the view and unregistered in onDestroyView, so onPay only runs
        // while the view exists.
        EventBus.getDefault().register(this);
        items = new ArrayList<>();
        adapter = new VipAdapter(items);
        rvItems.setLayoutManager(new GridLayoutManager(mContext, 3));
        rvItems.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter1, View view, int position) {
                // Updates both the adapter's highlight and the index later used by
                // addmemberpriceorder.
                adapter.setSelectPosition(position);
                selectPosition = position;
            }
        });

        tvUserPhone.setText(PhoneNumUtils.hindMiddle(AppConsts.userPhone));
        GlideUtil.setImag(mContext, AppConsts.userIcon, ivUserIcon);
        tvOpenVip.setOnClickListener(this);

        loadingDialog = new ProgressDialog(getContext());
        loadingDialog.setMessage("处理中，请稍候...");
        loadingDialog.setIndeterminate(true);
        loadingDialog.setCancelable(true);

        // The three boxes act as a single choice. Example: with Alipay checked, checking WeChat
        // sets payMethod to "wechat" and then unchecks Alipay. The Alipay listener then fires with
        // false, but "alipay" no longer equals payMethod, so the new choice stays.
        cbAlipay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    payMethod = "alipay";
                    cbWeChat.setChecked(false);
                    cbBalance.setChecked(false);
                } else if ("alipay".equals(payMethod)) {
                    payMethod = null;
                }
            }
        });
        cbWeChat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    payMethod = "wechat";
                    cbAlipay.setChecked(false);
                    cbBalance.setChecked(false);
                } else if ("wechat".equals(payMethod)) {
                    payMethod = null;
                }
            }
        });
        cbBalance.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    payMethod = "balance";
                    cbAlipay.setChecked(false);
                    cbWeChat.setChecked(false);
                } else if ("balance".equals(payMethod)) {
                    payMethod = null;
                }
            }
        });

        tvCharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivitySwitcher.startFragment(act, RechargeFra.class);
            }
        });

        // Tiers load once per view. Balance and password state load in onResume instead.
        getmemberprice();
    }

    /**
     * Balance string from memberinfo, used for the label and the sufficiency check in pay().
     */
    private String balance;

    private void getMyBalance() {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", userId);

        mOkHttpHelper.post_json(getContext(), Url.memberinfo, params, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // Sets the flag that pay() uses to decide between asking for the password and
                // sending the user to set one.
                if (resultBean.dataobject.ismi.equals("1")) {
                    isHavePsw = true;
                } else {
                    isHavePsw = false;
                }
                balance = resultBean.dataobject.balance;
                tvBalance.setText("余额支付(¥" + balance + ")");
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {

            }
        });
    }

    /**
     * Reached only after the order succeeds, so ordernum is set. A switch on a null String throws,
     * and onClick stops the flow earlier when payMethod is null.
     */
    private void pay() {
        switch (payMethod) {
            case "wechat"://微信
                wxPay();
                break;
            case "alipay"://支付宝
                aliPay();
                break;
            case "balance"://余额
                // Example: balance "30" and paymoney "50" compare below zero, so the toast shows
                // and no payment is sent.
                if (BigDecimalUtils.compare(balance, paymoney) < 0) {
                    ToastUtil.show("账户余额不足");
                    break;
                }
                if (!isHavePsw){
                    // Opens the password setup screen instead. isHavePsw is refreshed by
                    // getMyBalance in onResume when the user returns.
                    ActivitySwitcher.startFragment(act, ChangePayPswFra.class);
                    return;
                }
                // The password dialog only leads to balancePay when it reports success.
                new InputPswDialogFra().setOnSuccessListener(new InputPswDialogFra.OnSuccessListener() {
                    @Override
                    public void onSuccess(String pwd) {
                        balancePay(pwd);
                    }
                }).show(getActivity().getSupportFragmentManager(), "Menu");
                break;
        }
    }

    private void wxPay() {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", userId);
        params.put("ordernum", ordernum);

        // The server answers with the prepay fields that the WeChat SDK request needs.
        mOkHttpHelper.post_json(getContext(), Url.weixinpay, params, new SpotsCallBack<WxPayBean>(mContext) {
            @Override
            public void onSuccess(Response response, WxPayBean wxPayBean) {

                final IWXAPI msgApi = WXAPIFactory.createWXAPI(mContext, null);

                PayReq request = new PayReq();

                request.appId = wxPayBean.getBody().getAppid();
                request.partnerId = wxPayBean.getBody().getPartnerid();
                request.prepayId = wxPayBean.getBody().getPrepayid();
                // Fixed package value. The other fields are copied unchanged from the server body.
                request.packageValue = "Sign=WXPay";
                request.nonceStr = wxPayBean.getBody().getNoncestr();
                request.timeStamp = wxPayBean.getBody().getTimestamp();
                request.sign = wxPayBean.getBody().getSign();

                // The outcome does not come back here. onPay receives it as the "WxPaySuccess"
                // event.
                msgApi.sendReq(request);
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {

            }
        });
    }

    private void aliPay() {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", userId);
        params.put("ordernum", ordernum);

        mOkHttpHelper.post_json(getContext(), Url.zhifubaopay, params, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // The dialog is shown on the callback thread before the blocking payment call
                // moves to a worker thread.
                loadingDialog.show();
                final Runnable payRunnable = new Runnable() {

                    @Override
                    public void run() {
                        PayTask alipay = new PayTask(act);
                        // payV2 blocks until the Alipay flow ends, so it runs on payThread. Its
                        // result map is passed back through mHandler.
                        Map<String, String> result = alipay.payV2(resultBean.body, true);
                        Message msg = new Message();
                        msg.obj = result;
                        msg.what = SDK_PAY_FLAG;
                        mHandler.sendMessage(msg);
                    }
                };
                Thread payThread = new Thread(payRunnable);
                payThread.start();
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {

            }
        });
    }

    /**
     * 余额支付
     *
     * @param pwd 支付密码
     */
    private void balancePay(String pwd) {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", userId);
        params.put("ordernum", ordernum);
        params.put("paypassword", pwd);

        // Balance payment needs the order number and the password taken from the dialog.
        mOkHttpHelper.post_json(getContext(), Url.balancepay, params, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                ToastUtil.show("购买成功！");
                // Success closes the hosting activity, the same as the other two payment paths.
                act.finishSelf();
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {

            }
        });
    }

    /**
     * Updated on every resume by getMyBalance. It starts false until the first reply.
     */
    private boolean isHavePsw = false;//支付密码

    /**
     * Receives the Alipay result map posted from payThread and turns it into a toast and, on
     * success, finishes the activity.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            Log.e("handleMessage", "" + msg.what);
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj is the map returned by payV2.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastUtil.show("购买成功！");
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

    private void getmemberprice() {

        // The tier list is requested with no parameters.
        HashMap<String, Object> params = new HashMap<>();

        mOkHttpHelper.post_json(getContext(), Url.getmemberprice, params, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // Appends without clearing. Only initView calls this, once per view.
                if (resultBean.dataList != null) {
                    items.addAll(resultBean.dataList);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {

            }
        });
    }

    private String ordernum;

    private void addmemberpriceorder() {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", userId);
        // Requires the tier list to be loaded. With items empty, get(selectPosition) throws
        // IndexOutOfBoundsException.
        params.put("mpid", items.get(selectPosition).mpid);

        mOkHttpHelper.post_json(getContext(), Url.addmemberpriceorder, params, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // ordernum must be stored before pay(), because every payment request sends it.
                ordernum = resultBean.ordernum;
                pay();
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {

            }
        });
    }

    /**
     * Runs on the main thread. Only "WxPaySuccess" is acted on, and other events are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPay(NormalEvent event) {
        switch (event.event) {
            case "WxPaySuccess":
                ToastUtil.show("购买成功！");
                act.finishSelf();
                break;
            default:
                break;
        }
    }

    @Override
    public String getTitleName() {
        return "珠宝VIP";
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears the Alipay progress dialog when the fragment comes back into view.
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // Refreshes the balance and password flag, for example after a recharge or after setting a
        // password.
        getMyBalance();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the registration in initView.
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvOpenVip:
                // While no checkbox is checked, no order is created.
                if (payMethod == null) {
                    ToastUtil.show("请选择支付方式！");
                    return;
                }
                // Payment starts only from this order's success callback.
                addmemberpriceorder();
                break;
        }
    }
}
