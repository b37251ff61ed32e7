/*
 * Lets the user pay one order, whose ordernum, paymoney and type come from the arguments, by
 * choosing one of four mutually exclusive checkboxes recorded in payMethod. pay() dispatches on
 * that choice. WeChat and Alipay first fetch server-signed order data and then hand off to their
 * SDKs. Balance payment checks the balance and password flag that getMyBalance refreshes on every
 * onResume, asks for the password and posts it to balancepay. Balance success, an Alipay "9000"
 * status in mHandler or a "WxPaySuccess" NormalEvent each post the order event for the type and
 * finish the activity. EventBus is registered in initView and unregistered in onDestroyView.
 */
package com.dorrivik.baiyiduo.ui.fragment.order;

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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alipay.sdk.app.PayTask;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.PayResult;
import com.dorrivik.baiyiduo.bean.ResultBean;
import com.dorrivik.baiyiduo.bean.WxPayBean;
import com.dorrivik.baiyiduo.event.DoDzOrderEvent;
import com.dorrivik.baiyiduo.event.DoOrderEvent;
import com.dorrivik.baiyiduo.event.NormalEvent;
import com.dorrivik.baiyiduo.event.PayEvent;
import com.dorrivik.baiyiduo.ui.fragment.system.ChangePayPswFra;
import com.dorrivik.baiyiduo.ui.fragment.user.RechargeFra;
import com.dorrivik.baselibrary.biz.ActivitySwitcher;
import com.dorrivik.baselibrary.fragment.TitleFragment;
import com.dorrivik.baselibrary.http.SpotsCallBack;
import com.dorrivik.baselibrary.http.Url;
import com.dorrivik.baselibrary.utils.BigDecimalUtils;
import com.dorrivik.baselibrary.utils.ToastUtil;
import com.dorrivik.baselibrary.view.InputPswDialogFra;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PayOrderFra extends TitleFragment {

    @BindView(R.id.tvMoney)
    TextView tvMoney;
    @BindView(R.id.tvBalance)
    TextView tvBalance;
    @BindView(R.id.tvCharge)
    TextView tvCharge;
    @BindView(R.id.cb_Balance)
    CheckBox cbBalance;
    @BindView(R.id.llBalance)
    LinearLayout llBalance;
    @BindView(R.id.cb_Alipay)
    CheckBox cbAlipay;
    @BindView(R.id.cb_WeChat)
    CheckBox cbWeChat;
    @BindView(R.id.tvPay)
    TextView tvPay;
    @BindView(R.id.cb_Jf)
    CheckBox cbJf;
    Unbinder unbinder;
    /**
     * Set by getMyBalance on each resume and compared with paymoney before a balance payment.
     */
    private String balance;
    /**
     * True only when memberinfo reports ismi equal to "1"; when false, choosing balance opens
     * ChangePayPswFra instead of the password dialog.
     */
    private boolean isHavePsw = false;
    /**
     * One of "alipay", "wechat", "balance" or "jf", or null when no box is checked.
     */
    private String payMethod;
    /**
     * The initial "0" is replaced in initView by the argument, which may be null; tvMoney is only
     * filled when it is not.
     */
    private String paymoney="0";
    private String ordernum;
    /**
     * Shown when the Alipay order data arrives; only onResume dismisses it.
     */
    private ProgressDialog loadingDialog;
    /**
     * The what code marking Alipay results that payThread posts to mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Selects the completion event: 0 posts DoOrderEvent(3), 2 posts DoDzOrderEvent(4), and any
     * other value posts neither but still finishes.
     */
    private int type;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_pay_order, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {

        // Paired with the unregister in onDestroyView, so onPay receives NormalEvent on the main
        // thread only while the view exists.
        EventBus.getDefault().register(this);

        paymoney = getArguments().getString("paymoney");
        ordernum = getArguments().getString("ordernum");
        type = getArguments().getInt("type");

        if (paymoney!=null){
            tvMoney.setText(paymoney);
        }

        loadingDialog = new ProgressDialog(getContext());
        loadingDialog.setMessage("处理中，请稍候...");
        loadingDialog.setIndeterminate(true);
        loadingDialog.setCancelable(true);

        // Checking one box unchecks the other three. Those setChecked(false) calls fire the other
        // listeners, which clear payMethod only if it still names their own method, so the new
        // choice survives. For example, switching from balance to alipay sets "alipay" first, and
        // the balance listener then finds no match.
        cbAlipay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    payMethod = "alipay";
                    cbWeChat.setChecked(false);
                    cbBalance.setChecked(false);
                    cbJf.setChecked(false);
                } else if ("alipay".equals(payMethod)) {
                    payMethod = null;
                }
            }
        });

        cbWeChat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    payMethod = "wechat";
                    cbAlipay.setChecked(false);
                    cbBalance.setChecked(false);
                    cbJf.setChecked(false);
                } else if ("wechat".equals(payMethod)) {
                    payMethod = null;
                }
            }
        });

        cbBalance.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    payMethod = "balance";
                    cbAlipay.setChecked(false);
                    cbWeChat.setChecked(false);
                    cbJf.setChecked(false);
                } else if ("balance".equals(payMethod)) {
                    payMethod = null;
                }

            }
        });
        cbJf.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    payMethod = "jf";
                    cbAlipay.setChecked(false);
                    cbWeChat.setChecked(false);
                    cbBalance.setChecked(false);
                } else if ("jf".equals(payMethod)) {
                    payMethod = null;
                }

            }
        });

        tvPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                pay();
            }
        });

        tvCharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When the user comes back from recharging, onResume refetches the balance so the
                // new amount appears.
                ActivitySwitcher.startFragment(act, RechargeFra.class);
            }
        });
    }


    /**
     * Posts userId to memberinfo, then records the password flag and balance and shows the balance
     * in tvBalance. Because onResume calls it, it also runs after returning from recharge or
     * password setup.
     */
    private void getMyBalance() {
        Map<String, Object> param = new HashMap<>();
        param.put("uid", userId);
        mOkHttpHelper.post_json(getContext(), Url.memberinfo, param, new SpotsCallBack<ResultBean>(mContext) {

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // Any ismi value other than "1" counts as no payment password.
                if (resultBean.dataobject.ismi.equals("1")) {
                    isHavePsw = true;
                } else {
                    isHavePsw = false;
                }
                balance = resultBean.dataobject.balance;

                tvBalance.setText("余额支付(¥" + balance + ")");
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });

    }

    private void pay() {
        // With nothing checked, show a toast and stop.
        if (payMethod == null) {
            ToastUtil.show("请选择支付方式！");
            return;
        }
        switch (payMethod) {
            case "wechat":
                wxPay();
                break;
            case "alipay":
                aliPay();
                break;
            case "balance":
                // A negative comparison means the balance is below paymoney. For example, balance
                // "20" against paymoney "35.5" stops here with a toast.
                if (BigDecimalUtils.compare(balance,paymoney)<0){
                    ToastUtil.show("账户余额不足");
                    return;
                }

                // Without a payment password the user is sent to set one; the next onResume then
                // refetches isHavePsw.
                if (!isHavePsw) {
                    ActivitySwitcher.startFragment(act, ChangePayPswFra.class);
                    return;
                }
                //输入支付密码
                new InputPswDialogFra().setOnSuccessListener(new InputPswDialogFra.OnSuccessListener() {
                    @Override
                    public void onSuccess(String tag) {
                        // The entered password arrives as tag and is sent by balancePay. The
                        // dialog is shown on the activity's fragment manager under the tag "Menu".
                        balancePay(tag);
                    }
                }).show(getActivity().getSupportFragmentManager(), "Menu");
                break;
            default:
                break;
        }
    }

    private void wxPay() {
        Map<String, Object> param = new HashMap<>();
        param.put("uid", userId);
        param.put("ordernum", ordernum);
        // The server returns signed prepay fields, which are copied into a PayReq and sent to
        // WeChat. The outcome is not handled here; it arrives later as a NormalEvent in onPay.
        mOkHttpHelper.post_json(getContext(), Url.weixinpay, param, new SpotsCallBack<WxPayBean>(mContext) {

            @Override
            public void onSuccess(Response response, final WxPayBean payBean) {

                IWXAPI api = WXAPIFactory.createWXAPI(mContext, null);
                PayReq request = new PayReq();
                request.appId = payBean.getBody().getAppid();
                request.partnerId = payBean.getBody().getPartnerid();
                request.prepayId = payBean.getBody().getPrepayid();
                // A fixed constant, unlike the other fields, which all come from the server
                // response.
                request.packageValue = "Sign=WXPay";
                request.nonceStr = payBean.getBody().getNoncestr();
                request.timeStamp = payBean.getBody().getTimestamp();
                request.sign = payBean.getBody().getSign();
                api.sendReq(request);
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }


    private void aliPay() {
        Map<String, Object> param = new HashMap<>();
        param.put("uid", userId);
        param.put("ordernum", ordernum);
        // The response body is the signed order string that payV2 receives below.
        mOkHttpHelper.post_json(getContext(), Url.zhifubaopay, param, new SpotsCallBack<ResultBean>(mContext) {

            @Override
            public void onSuccess(Response response, final ResultBean resultBean) {

                loadingDialog.show();
                final Runnable payRunnable = new Runnable() {

                    @Override
                    public void run() {
                        // payV2 blocks until the Alipay flow ends, which is why it runs on
                        // payThread. Its result map travels to mHandler as SDK_PAY_FLAG.
                        PayTask alipay = new PayTask(act);
                        Map<String, String> result = alipay.payV2(resultBean.body, true);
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
     * 余额支付
     */
    private void balancePay(String password) {
        Map<String, Object> param = new HashMap<>();
        param.put("uid", userId);
        param.put("ordernum", ordernum);
        param.put("paypassword", password);
        // Sends the password with the order. Success posts PayEvent(0), shows a toast, posts the
        // event for the type and finishes the activity.
        mOkHttpHelper.post_json(getContext(), Url.balancepay, param, new SpotsCallBack<ResultBean>(mContext) {

            @Override
            public void onSuccess(Response response, ResultBean resultBeam) {
                EventBus.getDefault().post(new PayEvent(0));
                ToastUtil.show("支付成功！");

                Bundle bundle = new Bundle();
                bundle.putString("ordernum",ordernum);
                bundle.putInt("type",type);
                if(type == 0){
                    EventBus.getDefault().post(new DoOrderEvent(3));
                }else if(type == 2){
                    EventBus.getDefault().post(new DoDzOrderEvent(4));
                }
                act.finishSelf();
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    /**
     * Created with the fragment, so it runs on that thread's looper. Results posted from payThread
     * are handled there, where toasts and finishSelf can run.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Log.e("handleMessage", msg.what + "");
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // Same finishing steps as the balance path, but without PayEvent.
                        ToastUtil.show("支付成功！");
                        Bundle bundle = new Bundle();
                        bundle.putString("ordernum",ordernum);
                        bundle.putInt("type",type);
                        if(type == 0){
                            EventBus.getDefault().post(new DoOrderEvent(3));
                        }else if(type == 2){
                            EventBus.getDefault().post(new DoDzOrderEvent(4));
                        }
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPay(NormalEvent event) {

        // Only the "WxPaySuccess" string triggers completion; other NormalEvents are ignored, and
        // no toast or PayEvent is posted on this path.
        if (event.event.equals("WxPaySuccess")) {
            Bundle bundle = new Bundle();
            bundle.putString("ordernum",ordernum);
            bundle.putInt("type",type);
            if(type == 0){
                EventBus.getDefault().post(new DoOrderEvent(3));
            }else if(type == 2){
                EventBus.getDefault().post(new DoDzOrderEvent(4));
            }
            act.finishSelf();
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // Closes the Alipay loading dialog if it is still open, then refreshes the balance and
        // password flag on every resume.
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        getMyBalance();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the binding from onCreateView and the EventBus registration from initView.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public String getTitleName() {
        return "选择付款方式";
    }
}
