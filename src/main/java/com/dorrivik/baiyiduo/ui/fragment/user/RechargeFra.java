/*
 * Runs a two-step top-up: the user picks a preset amount or types one and checks one payment
 * method, then the charge button asks the server to create an order and, with the returned order
 * number, asks for payment parameters. For WeChat the parameters go to the WeChat SDK, and success
 * arrives later as an EventBus event. For Alipay the SDK's blocking pay call runs on a new thread
 * and its result is posted to a main-thread Handler. The listeners and network callbacks share
 * state through selectPosition, payMethod, money and ordernum.
 */
package com.dorrivik.baiyiduo.ui.fragment.user;

import android.app.ProgressDialog;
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
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alipay.sdk.app.PayTask;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.library.flowlayout.SpaceItemDecoration;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.adapter.MoneyChargeAdapter;
import com.dorrivik.baiyiduo.bean.PayResult;
import com.dorrivik.baiyiduo.bean.ResultBean;
import com.dorrivik.baiyiduo.bean.WxPayBean;
import com.dorrivik.baiyiduo.event.NormalEvent;
import com.dorrivik.baselibrary.fragment.TitleFragment;
import com.dorrivik.baselibrary.http.SpotsCallBack;
import com.dorrivik.baselibrary.http.Url;
import com.dorrivik.baselibrary.utils.DisplayUtil;
import com.dorrivik.baselibrary.utils.StringUtil;
import com.dorrivik.baselibrary.utils.ToastUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RechargeFra extends TitleFragment {

    @BindView(R.id.rvMoney)
    RecyclerView rvMoney;
    @BindView(R.id.tvBalance)
    TextView tvBalance;
    @BindView(R.id.cb_Balance)
    CheckBox cbBalance;
    @BindView(R.id.llBalance)
    LinearLayout llBalance;
    @BindView(R.id.cb_Alipay)
    CheckBox cbAlipay;
    @BindView(R.id.cb_WeChat)
    CheckBox cbWeChat;
    @BindView(R.id.etMoney)
    EditText etMoney;
    @BindView(R.id.tvCharge)
    TextView tvCharge;
    Unbinder unbinder;

    /**
     * Preset amounts as strings, filled in initView; grid positions index into this list, so
     * selectPosition must be -1 or a valid index into it.
     */
    private List<String> moneys = new ArrayList<>();

    MoneyChargeAdapter adapter;
    /**
     * One of "alipay", "wechat" or "balance", or null when no box is checked; only the check box
     * listeners set it.
     */
    private String payMethod;
    /**
     * Amount sent with the order request, taken from the typed text if any, else from the preset
     * at selectPosition.
     */
    private String money;
    /**
     * Index of the chosen preset, or -1 when none is chosen or the user has typed an amount.
     */
    private int selectPosition = -1;
    private ProgressDialog loadingDialog;
    /**
     * Order number from the order request, reused by both payment requests.
     */
    private String ordernum;
    /**
     * Tag on the message that carries the Alipay result to mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;

    @Override
    public String getTitleName() {
        return "充值";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_recharge, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        // Registered here and unregistered in onDestroyView, so onPay receives NormalEvent posts
        // only while the view exists.
        EventBus.getDefault().register(this);
        loadingDialog = new ProgressDialog(getContext());
        loadingDialog.setMessage("处理中，请稍候...");
        loadingDialog.setIndeterminate(true);
        // Shown while the Alipay SDK runs and closed in onResume once the fragment is back in
        // view.
        loadingDialog.setCancelable(true);

        moneys.add("10");
        moneys.add("30");
        moneys.add("50");
        moneys.add("100");
        moneys.add("200");
        moneys.add("300");

        adapter = new MoneyChargeAdapter(moneys);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                selectPosition = position;
                RechargeFra.this.adapter.setSelectPosition(selectPosition);
                // Clearing the typed amount fires afterTextChanged with empty text, which it
                // ignores, so the preset just chosen stays selected.
                etMoney.setText("");
                refresh();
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
                // Only non-empty text drops the preset selection: typing "25" after tapping "50"
                // sets selectPosition to -1, while the clear done by a preset tap leaves it alone.
                if (!TextUtils.isEmpty(s)) {
                    selectPosition = -1;
                    RechargeFra.this.adapter.setSelectPosition(selectPosition);
                    refresh();
                }
            }
        });

        // Three columns, so the six presets fill two rows.
        rvMoney.setLayoutManager(new GridLayoutManager(mContext, 3));
        rvMoney.addItemDecoration(new SpaceItemDecoration(DisplayUtil.dip2px(mContext, 5.0f)));
        rvMoney.setAdapter(adapter);

        cbAlipay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // payMethod is set before the other boxes are unchecked, so their listeners find a
                // different method and keep it. E.g. checking Alipay while WeChat is checked sets
                // "alipay", then unchecking WeChat compares "wechat" with "alipay", finds no match
                // and leaves payMethod alone.
                if(isChecked){
                    payMethod = "alipay";
                    cbWeChat.setChecked(false);
                    cbBalance.setChecked(false);
                } else if ("alipay".equals(payMethod)) {
                    payMethod = null;
                }
                refresh();
            }
        });
        cbWeChat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    payMethod = "wechat";
                    cbAlipay.setChecked(false);
                    cbBalance.setChecked(false);
                } else if ("wechat".equals(payMethod)) {
                    payMethod = null;
                }
                refresh();
            }
        });
        cbBalance.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    payMethod = "balance";
                    cbAlipay.setChecked(false);
                    cbWeChat.setChecked(false);
                } else if ("balance".equals(payMethod)) {
                    payMethod = null;
                }
                refresh();
            }
        });

        tvCharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                memberRecharge();
            }
        });

    }

    private void memberRecharge() {
        // Typed text is read second, so it wins over a preset when both are present.
        if (selectPosition != -1) {
            money = moneys.get(selectPosition);
        }
        if (!TextUtils.isEmpty(etMoney.getText())) {
            money = etMoney.getText().toString();
        }
        // These checks repeat what refresh() already enforces by disabling the button until both
        // are set.
        if (StringUtil.isEmpty(money)) {
            ToastUtil.show("请输入或选择充值金额");
            return;
        }
        if (payMethod == null) {
            ToastUtil.show("请选择支付方式！");
            return;
        }

        Map<String, Object> map = new HashMap<>();
        map.put("uid", userId);
        map.put("money", money);
        // Step one creates the order for uid and amount; onSuccess stores the order number and
        // goes on to the payment step in pay().
        mOkHttpHelper.post_json(getContext(), Url.memberRecharge, map, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                ordernum = resultBean.ordernum;
                pay();
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    private void pay() {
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
        }
    }

    /**
     * Asks the server for WeChat payment fields for ordernum and hands them to the WeChat SDK; the
     * outcome is not returned here but arrives later as a NormalEvent handled in onPay.
     */
    private void wxPay() {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", userId);
        map.put("ordernum", ordernum);
        mOkHttpHelper.post_json(getContext(), Url.weixinpay, map, new SpotsCallBack<WxPayBean>(mContext) {
            @Override
            public void onSuccess(Response response, WxPayBean bean) {
                IWXAPI api = WXAPIFactory.createWXAPI(mContext, null);
                // All PayReq fields except packageValue come from the server response;
                // packageValue is a fixed literal.
                PayReq req = new PayReq();
                req.appId = bean.getBody().getAppid();
                req.partnerId = bean.getBody().getPartnerid();
                req.prepayId = bean.getBody().getPrepayid();
                req.packageValue = "Sign=WXPay";
                req.nonceStr = bean.getBody().getNoncestr();
                req.timeStamp = bean.getBody().getTimestamp();
                req.sign = bean.getBody().getSign();
                api.sendReq(req);
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    /**
     * Asks the server for the Alipay order string, read from resultBean.body, for ordernum and
     * passes it to PayTask.payV2.
     */
    private void aliPay() {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", userId);
        map.put("ordernum", ordernum);
        mOkHttpHelper.post_json(getContext(), Url.zhifubaopay, map, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, final ResultBean resultBean) {
                loadingDialog.show();
                // payV2 blocks until the Alipay flow ends, so it runs on its own thread, and the
                // result map is sent to mHandler so the toast and finish happen on the main
                // thread.
                Runnable payRunnable = new Runnable() {
                    @Override
                    public void run() {
                        PayTask alipay = new PayTask(act);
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
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    /**
     * Handler() attaches to the looper of the thread that creates the fragment, so handleMessage
     * runs there and may show toasts and finish the activity.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        @Override
        public void handleMessage(Message msg) {
            Log.e("handleMessage", msg.what + "");
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastUtil.show("充值成功！");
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

    private void refresh() {
        // Enabled only when an amount source exists and a method is chosen: preset 1 with no box
        // checked gives disabled, typed "15" with WeChat checked gives enabled.
        if ((selectPosition != -1 || !TextUtils.isEmpty(etMoney.getText()))&&payMethod!=null) {
            tvCharge.setEnabled(true);
        } else {
            tvCharge.setEnabled(false);
        }
    }

    /**
     * Delivered on the main thread; only the "WxPaySuccess" event is handled, others fall through
     * the switch.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPay(NormalEvent event) {
        switch (event.event) {
            case "WxPaySuccess":
                ToastUtil.show("充值成功！");
                act.finishSelf();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning from the Alipay screen resumes the fragment, which closes the dialog shown in
        // aliPay.
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }
}
