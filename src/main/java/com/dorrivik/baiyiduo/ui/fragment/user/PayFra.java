/*
 * Runs a checkout screen for one of several charge kinds chosen by the payType argument, letting
 * the user pay by WeChat, Alipay or account balance. initView reads the bundle arguments, fills
 * the header for that charge kind, and starts userInfo1 so that the balance option can be checked
 * against the amount. Tapping the pay button dispatches on payMode. wxPay and aliPay each ask the
 * server for a prepaid order on an endpoint chosen by payType and pass it to the matching SDK.
 * Balance payment first reloads the user to demand a payment password, then calls YuePay.
 * Completion comes from the Alipay handler, the YuePay response or a WxPaySuccess event, and each
 * of these posts refresh events and closes the hosting activity.
 */
package com.dorrivik.baiyiduo.ui.fragment.user;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alipay.sdk.app.PayTask;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.L_ResultBean;
import com.dorrivik.baiyiduo.bean.PayResult;
import com.dorrivik.baiyiduo.bean.SendmessageBean;
import com.dorrivik.baiyiduo.bean.WxPayBean;
import com.dorrivik.baiyiduo.event.DoOrderEvent;
import com.dorrivik.baiyiduo.event.NormalEvent;
import com.dorrivik.baiyiduo.ui.view.PayEditDialog;
import com.dorrivik.baselibrary.biz.ActivitySwitcher;
import com.dorrivik.baselibrary.fragment.TitleFragment;
import com.dorrivik.baselibrary.http.BaseCallback;
import com.dorrivik.baselibrary.http.L_Url;
import com.dorrivik.baselibrary.http.SpotsCallBack;
import com.dorrivik.baselibrary.utils.SharePrefUtil;
import com.dorrivik.baselibrary.utils.StringUtil;
import com.dorrivik.baselibrary.utils.ToastUtil;
import com.dorrivik.baselibrary.view.NormalDialog;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 收银台
 */
public class PayFra extends TitleFragment implements View.OnClickListener {
    Unbinder unbinder;

    @BindView(R.id.tvTitle)
    TextView tvTitle;

    @BindView(R.id.tvAmount)
    TextView tvAmount;
    @BindView(R.id.tvContent)
    TextView tvContent;

    @BindView(R.id.llWechat)
    LinearLayout llWechat;
    @BindView(R.id.imWechat)
    ImageView imWechat;

    @BindView(R.id.llAlipay)
    LinearLayout llAlipay;
    @BindView(R.id.imAlipay)
    ImageView imAlipay;

    @BindView(R.id.llYue)
    LinearLayout llYue;
    @BindView(R.id.tvYue)
    TextView tvYue;
    @BindView(R.id.imYue)
    ImageView imYue;

    @BindView(R.id.tvPay)
    TextView tvPay;

    /**
     * Read once from the arguments. initView, callBack, wxPay, aliPay and YuePay all branch on it.
     * A value outside "0" to "6" leaves the header texts as laid out and leaves the request url
     * empty.
     */
    private String payType;//0-2：订单支付；3：保证金支付；4：VIP会员支付；5：置顶推广支付；6：广告推广支付
    /**
     * Sent as orderId for payTypes "0" to "2", and as id for "4" and "6".
     */
    private String orderId;
    /**
     * Shown in the header for order payments, and replaced by the server's no field before
     * callBack reports it.
     */
    private String orderNo;
    /**
     * Because it defaults to "1", tapping pay without picking an option goes to wxPay.
     */
    private String payMode = "1";//支付方式：1微信，2支付宝3余额
    /**
     * Used only for payType "5", together with tuiId and dactMoney.
     */
    private String prodId;
    private String tuiId;

    /**
     * Shown just before the Alipay SDK thread starts and dismissed in onResume, not in the result
     * handler.
     */
    private ProgressDialog loadingDialog;
    /**
     * Marks the message that carries the Alipay result map, so handleMessage can tell it from
     * other messages.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Starts as the argument string. It is displayed, compared with the balance, and sent as money
     * or dactMoney. For payType "0", wxPay and aliPay overwrite it with the server's dactMoney.
     */
    private String payAmount;

    /**
     * Latest getUserInfo result from userInfo1. It stays null until that request succeeds, and
     * while it is null the balance option cannot be selected.
     */
    private L_ResultBean bean;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_pay, container, false);
        // Binding must happen before initView, because initView dereferences the @BindView fields.
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    @Override
    public String getTitleName() {
        return "VIP会员支付";
    }

    private void initView() {
        // Paired with the unregister in onDestroyView, so onPay only receives events while this
        // view exists.
        EventBus.getDefault().register(this);

        loadingDialog = new ProgressDialog(getContext());
        // 设置提示信息
        loadingDialog.setMessage("处理中，请稍候...");
        // 设置ProgressBar不明确
        loadingDialog.setIndeterminate(true);
        // 设置ProgressBar是否可以按退回键取消
        loadingDialog.setCancelable(true);


        // The arguments bundle must be present. payType must also be non-null, because switching
        // on a null String throws NullPointerException; the other keys may be missing and are then
        // null.
        payType = getArguments().getString("payType");
        orderId = getArguments().getString("orderId");
        orderNo = getArguments().getString("orderNo");
        payAmount = getArguments().getString("payAmount");
        prodId = getArguments().getString("prodId");
        tuiId = getArguments().getString("tuiId");

        // Each known kind sets the same header fields and makes the balance row visible; only the
        // titles and the content line differ.
        switch (payType) {
            case "0":
            case "1":
            case "2"://订单支付
                // Overrides the fixed text returned by getTitleName with a title that fits the
                // charge kind.
                act.titleTv.setText("支付");
                tvTitle.setText("待支付");
                tvAmount.setText(payAmount);
                tvContent.setText("订单号" + orderNo);
                llYue.setVisibility(View.VISIBLE);
                break;
            case "3"://保证金支付；
                act.titleTv.setText("保证金支付");
                tvTitle.setText("待支付");
                tvAmount.setText(payAmount);
                tvContent.setText("保证金");
                llYue.setVisibility(View.VISIBLE);
                break;
            case "4"://VIP会员支付
                act.titleTv.setText("VIP会员支付");
                tvTitle.setText("待支付");
                tvAmount.setText(payAmount);
                tvContent.setText("VIP会员费用");
                llYue.setVisibility(View.VISIBLE);
                break;
            case "5"://置顶推广支付
                act.titleTv.setText("置顶推广支付");
                tvTitle.setText("待支付");
                tvAmount.setText(payAmount);
                tvContent.setText("置顶推广费用");
                llYue.setVisibility(View.VISIBLE);
                break;
            case "6"://广告推广支付
                act.titleTv.setText("广告推广支付");
                tvTitle.setText("待支付");
                tvAmount.setText(payAmount);
                tvContent.setText("广告位费用");
                llYue.setVisibility(View.VISIBLE);
                break;
        }

        llWechat.setOnClickListener(this);
        llAlipay.setOnClickListener(this);
        llYue.setOnClickListener(this);

        tvPay.setOnClickListener(this);

        // Fetches the balance right away, so the balance row label and the check in onClick have
        // data.
        userInfo1();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The three payment rows act like a radio group: each sets payMode and marks only its
            // own icon as checked.
            case R.id.llWechat:
                payMode = "1";
                imWechat.setImageResource(R.drawable.ic_collect_checked);
                imAlipay.setImageResource(R.drawable.ic_collect_uncheck);
                imYue.setImageResource(R.drawable.ic_collect_uncheck);
                break;
            case R.id.llAlipay:
                payMode = "2";
                imWechat.setImageResource(R.drawable.ic_collect_uncheck);
                imAlipay.setImageResource(R.drawable.ic_collect_checked);
                imYue.setImageResource(R.drawable.ic_collect_uncheck);
                break;
            case R.id.llYue:
                // If the balance has not arrived yet, shows a wait notice and requests it again;
                // payMode stays at its previous value.
                if (bean == null || bean.result == null) {
                    ToastUtil.show("正在获取账户余额，请稍候");
                    userInfo1();
                    return;
                }
                // Compares the two strings as doubles; a non-numeric value throws
                // NumberFormatException. Example: payAmount "50.00" against balance "30.5" gives
                // 50.0 > 30.5, so the row is refused. An amount equal to the balance is accepted.
                if (Double.parseDouble(payAmount) > Double.parseDouble(bean.result.balance)) {
                    ToastUtil.show("账户余额不足");
                    return;
                }
                payMode = "3";
                imWechat.setImageResource(R.drawable.ic_collect_uncheck);
                imAlipay.setImageResource(R.drawable.ic_collect_uncheck);
                imYue.setImageResource(R.drawable.ic_collect_checked);
                break;
            // Balance payment goes through userInfo first, so the payment password state is read
            // fresh before YuePay sends anything.
            case R.id.tvPay:
                switch (payMode) {
                    case "1"://1微信
                        wxPay();
                        break;
                    case "2"://2支付宝
                        aliPay();
                        break;
                    case "3"://3余额
                        userInfo();
                        break;
                }
                break;

        }
    }

    //开通VIP会员---暂时没有用
    private void applyOpenVip() {
        Map<String, Object> params = new HashMap<>();
        params.put("id", orderId);
        params.put("payType", payMode);//支付方式：1微信，2支付宝3余额
        mOkHttpHelper.post_json(getContext(), L_Url.applyOpenVip, params, new BaseCallback<L_ResultBean>() {
            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {

            }

            @Override
            public void onSuccess(Response response, L_ResultBean bean) {
                orderNo = bean.no;
                callBack();
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {

            }

            @Override
            public void onResponse(Response response) {

            }
        });
    }

    //保证金支付
    private void paymentBondMoney() {
        Map<String, Object> params = new HashMap<>();
        params.put("money", payAmount);
        params.put("payType", payMode);//支付方式：1微信，2支付宝,3余额支付
        mOkHttpHelper.post_json(getContext(), L_Url.paymentBondMoney, params, new BaseCallback<L_ResultBean>() {
            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {

            }

            @Override
            public void onSuccess(Response response, L_ResultBean bean) {
                orderNo = bean.no;
                callBack();
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {

            }

            @Override
            public void onResponse(Response response) {

            }
        });
    }

    private void applyProdTuiInfoPay() {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", userId);
        params.put("prodId", prodId);
        params.put("tuiId", tuiId);
        params.put("dactMoney", payAmount);
        params.put("payType", payMode);//支付方式：1微信，2支付宝3余额
        mOkHttpHelper.post_json(getContext(), L_Url.applyProdTuiInfoPay, params, new BaseCallback<L_ResultBean>() {
            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {

            }

            @Override
            public void onSuccess(Response response, L_ResultBean bean) {
                orderNo = bean.no;
                callBack();
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {

            }

            @Override
            public void onResponse(Response response) {

            }
        });
    }

    private void applyAdvertPay() {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", userId);
        params.put("id", orderId);
        params.put("payType", payMode);//支付方式：1微信，2支付宝3余额
        mOkHttpHelper.post_json(getContext(), L_Url.applyAdvertPay, params, new BaseCallback<L_ResultBean>() {
            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {

            }

            @Override
            public void onSuccess(Response response, L_ResultBean bean) {
                orderNo = bean.no;
                callBack();
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {

            }

            @Override
            public void onResponse(Response response) {

            }
        });
    }


    //支付成功回调
    private void callBack() {
        // Reports a finished payment by order number and method. The server type comes from
        // payType, not from payType's own value.
        Map<String, Object> params = new HashMap<>();
        params.put("no", orderNo);
        params.put("payType", payMode);//支付方式：1微信，2支付宝3余额
        // Example: payType "0" or "1" sends type "2", and payType "2" sends type "1"; "3" to "6"
        // map to themselves. Any other payType sends no type key.
        switch (payType) {
            case "0":
            case "1":
                params.put("type", "2");
                break;
            case "2":
                params.put("type", "1");
                break;
            case "3"://保证金支付；
                params.put("type", "3");
                break;
            case "4"://VIP会员支付
                params.put("type", "4");
                break;
            case "5"://置顶推广支付
                params.put("type", "5");
                break;
            case "6"://广告推广支付
                params.put("type", "6");
                break;
        }
        mOkHttpHelper.post_json(getContext(), L_Url.callBack, params, new BaseCallback<L_ResultBean>() {
            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {

            }

            @Override
            public void onSuccess(Response response, L_ResultBean bean) {
                // On success it toasts, asks order lists to refresh, returns result code 222 to
                // the activity, and closes it.
                ToastUtil.show("支付成功！");

                //发送消息让订单列表刷新状态
                EventBus.getDefault().post(new DoOrderEvent(3));

                Intent intent = new Intent();
                act.setResult(222, intent);
                act.finishSelf();
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {

            }

            @Override
            public void onResponse(Response response) {

            }
        });
    }

    //微信支付
    private void wxPay() {
        Map<String, Object> params = new HashMap<>();
        // payMode is not read here: this method always requests WeChat, whichever row is checked.
        params.put("payType", "1");//支付方式：1微信，2支付宝3余额

        // Stays empty when payType matches no case, and is then posted as is.
        String url = "";

        // Same endpoint table as aliPay and YuePay. Those methods differ only in the payType value
        // they send and, for YuePay, the payPwd.
        switch (payType) {
            case "0":
            case "1":
                params.put("uid", userId);
                params.put("orderId", orderId);
                url = L_Url.userPayProdById;
                break;
            case "2":
                params.put("uid", userId);
                params.put("orderId", orderId);
                url = L_Url.OneProdPayment;
                break;
            case "3"://保证金支付；
                params.put("uid", userId);
                params.put("money", payAmount);
                url = L_Url.paymentBondMoney;
                break;
            case "4"://VIP会员支付
                params.put("uid", userId);
                params.put("id", orderId);
                url = L_Url.applyOpenVip;
                break;
            case "5"://置顶推广支付
                params.put("uid", userId);
                params.put("prodId", prodId);
                params.put("tuiId", tuiId);
                params.put("dactMoney", payAmount);
                url = L_Url.applyProdTuiInfoPay;
                break;
            case "6"://广告推广支付
                params.put("uid", userId);
                params.put("id", orderId);
                url = L_Url.applyAdvertPay;
                break;
        }

        mOkHttpHelper.post_json(getContext(), url, params, new SpotsCallBack<WxPayBean>(mContext) {
            @Override
            public void onSuccess(Response response, WxPayBean bean) {
                // Only for payType "0" does the server amount replace the argument amount; later,
                // onPay passes it to PaySuccessFra.
                if (payType.equals("0")) {
                    payAmount = bean.dactMoney;
                }
                // Created with a null app id. The app id travels inside the PayReq taken from the
                // server response.
                IWXAPI iwxapi = WXAPIFactory.createWXAPI(mContext,
                        null);

                PayReq payReq = new PayReq();
                payReq.appId = bean.getBody().getAppid();
                payReq.partnerId = bean.getBody().getPartnerid();
                payReq.prepayId = bean.getBody().getPrepayid();
                // Fixed package value that the WeChat app-pay request expects; the other fields
                // are copied from the server-signed body.
                payReq.packageValue = "Sign=WXPay";
                payReq.nonceStr = bean.getBody().getNoncestr();
                payReq.timeStamp = bean.getBody().getTimestamp();
                payReq.sign = bean.getBody().getSign();
                // Only launches WeChat. The outcome arrives later as a NormalEvent that onPay
                // handles, not in this callback.
                iwxapi.sendReq(payReq);
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {

            }
        });
    }


    /**
     * 支付宝
     */
    private void aliPay() {
        Map<String, Object> params = new HashMap<>();
        params.put("payType", "2");//支付方式：1微信，2支付宝3余额

        String url = "";

        switch (payType) {
            case "0":
            case "1":
                params.put("uid", userId);
                params.put("orderId", orderId);
                url = L_Url.userPayProdById;
                break;
            case "2":
                params.put("uid", userId);
                params.put("orderId", orderId);
                url = L_Url.OneProdPayment;
                break;
            case "3"://保证金支付；
                params.put("uid", userId);
                params.put("money", payAmount);
                url = L_Url.paymentBondMoney;
                break;
            case "4"://VIP会员支付
                params.put("uid", userId);
                params.put("id", orderId);
                url = L_Url.applyOpenVip;
                break;
            case "5"://置顶推广支付
                params.put("uid", userId);
                params.put("prodId", prodId);
                params.put("tuiId", tuiId);
                params.put("dactMoney", payAmount);
                url = L_Url.applyProdTuiInfoPay;
                break;
            case "6"://广告推广支付
                params.put("uid", userId);
                params.put("id", orderId);
                url = L_Url.applyAdvertPay;
                break;
        }

        mOkHttpHelper.post_json(getContext(), url, params,
                new SpotsCallBack<L_ResultBean>(mContext) {
                    @Override
                    public void onSuccess(Response response, L_ResultBean resultBean) {
                        // Same payType "0" amount override as in wxPay, applied before the SDK is
                        // started.
                        if (payType.equals("0")) {
                            payAmount = resultBean.dactMoney;
                        }
                        // Stays visible behind the Alipay screen until onResume runs after the
                        // user returns.
                        loadingDialog.show();
                        // PayTask.payV2 blocks until the user finishes in Alipay, so it runs on a
                        // new thread. The result map is sent to mHandler to be handled on the
                        // thread that owns the handler.
                        Runnable payRunnable = new Runnable() {
                            @Override
                            public void run() {
                                PayTask alipay = new PayTask(act);
                                // The second argument asks the SDK to show its own loading
                                // indicator while it prepares the payment.
                                Map<String, String> result = alipay.payV2(resultBean.prepayInfo, true);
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
                    public void onError(Response response, int code, Exception e) {

                    }
                });
    }


    /**
     * Created during field initialization with no Looper argument, so it handles messages on the
     * looper of the thread that builds this fragment.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Log.e("handleMessage", "" + msg.what);
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    // Only the resultStatus string decides the outcome; any status other than
                    // "9000" gives the failure toast and keeps the screen open.
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastUtil.show("支付成功！");

                        //发送消息让订单列表刷新状态
                        EventBus.getDefault().post(new DoOrderEvent(3));

                        // Order payments "0" and "1" open PaySuccessFra with the amount; every
                        // other payType, "2" included, only sets result code 222. Both branches
                        // then post the refresh message and finish the activity.
                        if (payType.equals("0") || payType.equals("1")) {
                            Bundle bundle = new Bundle();
                            bundle.putString("payAmount", payAmount);
                            bundle.putString("payType", payType);
                            ActivitySwitcher.startFragment(getActivity(), PaySuccessFra.class, bundle);
                        } else {
                            Intent intent = new Intent();
                            act.setResult(222, intent);
                        }
                        SendmessageBean message = new SendmessageBean();
                        message.type = "refresh";
                        message.content = "999";
                        EventBus.getDefault().post(message);

                        act.finishSelf();

                    } else {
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
     * 余额支付
     */
    private void YuePay(String payPwd) {
        // Sends the password the user typed in the dialog with payType "3". The endpoint is chosen
        // from payType by the same table as the other methods.
        Map<String, Object> params = new HashMap<>();
        params.put("payType", "3");//支付方式：1微信，2支付宝3余额
        params.put("payPwd", payPwd);

        String url = "";

        switch (payType) {
            case "0":
            case "1":
                params.put("uid", userId);
                params.put("orderId", orderId);
                url = L_Url.userPayProdById;
                break;
            case "2":
                params.put("uid", userId);
                params.put("orderId", orderId);
                url = L_Url.OneProdPayment;
                break;
            case "3"://保证金支付；
                params.put("uid", userId);
                params.put("money", payAmount);
                url = L_Url.paymentBondMoney;
                break;
            case "4"://VIP会员支付
                params.put("uid", userId);
                params.put("id", orderId);
                url = L_Url.applyOpenVip;
                break;
            case "5"://置顶推广支付
                params.put("uid", userId);
                params.put("prodId", prodId);
                params.put("tuiId", tuiId);
                params.put("dactMoney", payAmount);
                url = L_Url.applyProdTuiInfoPay;
                break;
            case "6"://广告推广支付
                params.put("uid", userId);
                params.put("id", orderId);
                url = L_Url.applyAdvertPay;
                break;
        }

        mOkHttpHelper.post_json(getContext(), url, params,
                new SpotsCallBack<L_ResultBean>(mContext) {
                    @Override
                    public void onSuccess(Response response, L_ResultBean bean) {
                        ToastUtil.show("支付成功！");

                        //发送消息让订单列表刷新状态
                        EventBus.getDefault().post(new DoOrderEvent(3));

                        // Unlike the Alipay and WeChat paths, the success screen gets the
                        // dactMoney from this response rather than the payAmount field.
                        if (payType.equals("0") || payType.equals("1")) {
                            Bundle bundle = new Bundle();
                            bundle.putString("payAmount", bean.dactMoney);
                            bundle.putString("payType", payType);
                            ActivitySwitcher.startFragment(getActivity(), PaySuccessFra.class, bundle);
                        } else {
                            Intent intent = new Intent();
                            act.setResult(222, intent);
                        }
                        SendmessageBean message = new SendmessageBean();
                        message.type = "refresh";
                        message.content = "999";
                        EventBus.getDefault().post(message);

                        act.finishSelf();
                    }

                    @Override
                    public void onError(Response response, int code, Exception e) {

                    }
                });
    }

    /**
     * 获取用户信息
     */
    private void userInfo() {
        Map<String, Object> params = new HashMap<>();
        // The user id is read from shared preferences under "uid" and is null if nothing is stored
        // there.
        params.put("userId", SharePrefUtil.getString(getContext(), "uid", null));
        mOkHttpHelper.post_json(getContext(), L_Url.getUserInfo, params,
                new BaseCallback<L_ResultBean>() {

                    @Override
                    public void onBeforeRequest(Request request) {

                    }

                    @Override
                    public void onFailure(Request request, Exception e) {

                    }

                    @Override
                    public void onSuccess(Response response, L_ResultBean resultBean) {
                        // An empty payPwd means no password has been set. Confirming then opens
                        // EditPasswordFra with the phone; otherwise the password dialog is shown.
                        if (StringUtil.isEmpty(resultBean.result.payPwd)) {
                            new NormalDialog(mContext, "温馨提示", "请先设置APP密码", "确定",
                                    "取消", true)
                                    .setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                                        @Override
                                        public void OnRightClick() {
                                            Bundle bundle = new Bundle();
                                            bundle.putString("phone", resultBean.result.uphone);
                                            ActivitySwitcher.startFragment(getActivity(), EditPasswordFra.class, bundle);
                                        }

                                        @Override
                                        public void OnLeftClick() {

                                        }
                                    }).show();
                        } else {
                            new PayEditDialog(mContext, "APP密码", "确定",
                                    "取消", true, true)
                                    .setOnButtonClickListener(new PayEditDialog.OnButtonClick() {
                                        @Override
                                        public void OnRightClick(String content) {
                                            // Content equal to "忘记密码" is treated as the
                                            // forgot-password choice and opens EditPasswordFra
                                            // with type "1". Any other content is passed to YuePay
                                            // as the password.
                                            if (content.equals("忘记密码")) {
                                                Bundle bundle = new Bundle();
                                                bundle.putString("phone", resultBean.result.uphone);
                                                bundle.putString("type", "1");
                                                ActivitySwitcher.startFragment(getActivity(), EditPasswordFra.class, bundle);
                                            } else {
                                                YuePay(content);
                                            }
                                        }

                                        @Override
                                        public void OnLeftClick() {

                                        }
                                    }).show();
                        }
                    }

                    @Override
                    public void onError(Response response, int errorCode, Exception e) {

                    }

                    @Override
                    public void onResponse(Response response) {

                    }
                });
    }


    /**
     * 获取用户信息
     */
    private void userInfo1() {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", SharePrefUtil.getString(getContext(), "uid", null));
        mOkHttpHelper.post_json(getContext(), L_Url.getUserInfo, params,
                new BaseCallback<L_ResultBean>() {

                    @Override
                    public void onBeforeRequest(Request request) {

                    }

                    @Override
                    public void onFailure(Request request, Exception e) {

                    }

                    @Override
                    public void onSuccess(Response response, L_ResultBean resultBean) {
                        // Caches the whole result for the check in onClick. Example: balance
                        // "30.5" gives the label "账户支付(30.5元)".
                        bean = resultBean;
                        tvYue.setText("账户支付(" + resultBean.result.balance + "元)");
                    }

                    @Override
                    public void onError(Response response, int errorCode, Exception e) {

                    }

                    @Override
                    public void onResponse(Response response) {

                    }
                });
    }


    /**
     * Runs on the main thread. Only the "WxPaySuccess" event is acted on and others are ignored;
     * it completes the flow the same way as the Alipay handler.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPay(NormalEvent event) {
        if (event.event.equals("WxPaySuccess")) {
            ToastUtil.show("支付成功！");

            //发送消息让订单列表刷新状态
            EventBus.getDefault().post(new DoOrderEvent(3));

            if (payType.equals("0") || payType.equals("1")) {
                Bundle bundle = new Bundle();
                bundle.putString("payAmount", payAmount);
                bundle.putString("payType", payType);
                ActivitySwitcher.startFragment(getActivity(), PaySuccessFra.class, bundle);
            } else {
                Intent intent = new Intent();
                act.setResult(222, intent);
            }
            SendmessageBean message = new SendmessageBean();
            message.type = "refresh";
            message.content = "999";
            EventBus.getDefault().post(message);

            act.finishSelf();
        }
    }

    /**
     * Also runs when the user comes back from the payment app, which clears the dialog that aliPay
     * left showing.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the register call in initView; without it EventBus would keep a reference to
        // this fragment and deliver onPay after the view is gone.
        EventBus.getDefault().unregister(this);
    }
}
