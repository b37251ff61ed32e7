/*
 * Binds a phone number to an account that LoginFra routed here after a WEIXIN login returned no
 * bound phone, using the uid and money LoginFra passed in. The user requests a code, ticks the
 * agreement box and taps bind. On success the session is stored the same way the other logins
 * store it, LoginEvent(1) is posted so that a registered LoginFra finishes its host, and
 * MainActivity opens. Here an unchecked agreement box only shows a toast rather than a dialog.
 */
package com.dorrivik.baiyiduo.ui.fragment.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.jpush.android.api.JPushInterface;

import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.ResultBean;
import com.dorrivik.baiyiduo.event.LoginEvent;
import com.dorrivik.baiyiduo.ui.act.MainActivity;
import com.dorrivik.baiyiduo.ui.fragment.system.WebFra;
import com.dorrivik.baselibrary.biz.ActivitySwitcher;
import com.dorrivik.baselibrary.fragment.TitleFragment;
import com.dorrivik.baselibrary.http.SpotsCallBack;
import com.dorrivik.baselibrary.http.Url;
import com.dorrivik.baselibrary.utils.SharePrefUtil;
import com.dorrivik.baselibrary.utils.StringUtils;
import com.dorrivik.baselibrary.utils.TimerUtil;
import com.dorrivik.baselibrary.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class PerfectInfoFra extends TitleFragment implements View.OnClickListener {
    @BindView(R.id.tvBind)
    TextView tvBind;
    @BindView(R.id.etPhone)
    EditText etPhone;
    @BindView(R.id.etCode)
    EditText etCode;
    @BindView(R.id.tvGetCode)
    TextView tvGetCode;
    @BindView(R.id.tvXy)
    TextView tvXy;
    @BindView(R.id.tvZc)
    TextView tvZc;
    @BindView(R.id.cbAgree)
    CheckBox cbAgree;
    Unbinder unbinder;

    /**
     * Both values come from the arguments. uid names the account to bind, and money is passed on
     * to MainActivity unchanged rather than read from the bind response.
     */
    private String uid;
    private String money;
    private boolean isAgree = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_perfectinfo, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        // getArguments() must be non-null; a missing key simply leaves its field null.
        uid = getArguments().getString("uid");
        money = getArguments().getString("money");
        tvBind.setOnClickListener(this);
        cbAgree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isAgree = isChecked;
            }
        });
        tvGetCode.setOnClickListener(this);
        tvXy.setOnClickListener(this);
        tvZc.setOnClickListener(this);
    }


    /**
     * Checks run in order: agreement, then a non-empty phone, then a non-empty code. Each failure
     * toasts and returns before any request. Only emptiness is checked here, because the isMobile
     * format check lives in sendCode.
     */
    private void threeLogin() {
        if (!isAgree) {
            ToastUtil.show("请阅读并同意用户协议和隐私政策");
            return;
        }

        if (TextUtils.isEmpty(etPhone.getText())) {
            ToastUtil.show(etPhone.getHint().toString());
            return;
        }


        if (TextUtils.isEmpty(etCode.getText())) {
            ToastUtil.show(etCode.getHint().toString());
            return;
        }


        Map<String, Object> param = new HashMap<>();
        param.put("phone", etPhone.getText().toString().trim());
        // The uid from the arguments ties the phone to the account that LoginFra routed here.
        param.put("uid", uid);
        param.put("code", etCode.getText().toString());
        param.put("token", JPushInterface.getRegistrationID(mContext));//极光推送id

        mOkHttpHelper.post_json(mContext, Url.userBindPhone, param, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // If LoginFra is still registered, its loginEvent receives this post and finishes
                // its host activity as well.
                EventBus.getDefault().post(new LoginEvent(1));
                SharePrefUtil.saveString(mContext, "token", resultBean.token);
                SharePrefUtil.saveString(mContext, "txtoken", resultBean.txToken);
                SharePrefUtil.saveString(mContext, "uid", resultBean.uid);
                Bundle bundle = new Bundle();
                bundle.putString("money", money);
                ActivitySwitcher.start(act, MainActivity.class, bundle);
                act.finishSelf();
            }

            @Override
            public void onError(Response response, int code, Exception e) {
            }
        });
    }

    /**
     * Sends the same request as LoginFra.sendCode, with the trimmed phone and cate "1". tvGetCode
     * goes to TimerUtil only after the server reports success.
     */
    private void sendCode() {
        String phoneNo = etPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phoneNo)) {
            ToastUtil.show("请输入手机号");
            return;
        }

        if (!StringUtils.isMobile(phoneNo)) {
            ToastUtil.show("输入的手机号格式不正确");
            return;
        }

        Map<String, Object> param = new HashMap<>();

        param.put("phone", phoneNo);
        param.put("cate", "1");

        mOkHttpHelper.post_json(mContext, Url.sendCode, param, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                TimerUtil timerUtil = new TimerUtil(tvGetCode);
                timerUtil.timers();
                ToastUtil.show("验证码已发送，请注意查收");

            }

            @Override
            public void onError(Response response, int code, Exception e) {
            }
        });

    }

    /**
     * Only tvBind starts the bind; the two policy links open WebFra whatever the agreement state.
     */
    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.tvBind:
                threeLogin();
                break;
            case R.id.tvGetCode:
                sendCode();
                break;
            case R.id.tvXy:
                bundle.putString("title", "用户协议");
                bundle.putString("url", Url.ZCXY);
                ActivitySwitcher.startFragment(mContext, WebFra.class, bundle);
                break;
            case R.id.tvZc:
                bundle.putString("title", "隐私政策");
                bundle.putString("url", Url.YSZC);
                ActivitySwitcher.startFragment(mContext, WebFra.class, bundle);
                break;
        }
    }

    @Override
    public String getTitleName() {
        return "";
    }

    /**
     * Releases the ButterKnife binding when the view hierarchy is torn down, since the fragment
     * object can outlive its views.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
