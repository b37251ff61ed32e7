/*
 * Runs the phone login screen. It requests a verification code and logs in with phone plus code,
 * or it pulls a WEIXIN profile through UMShareAPI and posts that profile to the WEIXIN login
 * endpoint. Both logins are gated by the agreement checkbox; when it is unchecked, the right
 * button of a LoginAgreeDialog checks it and resumes the same action. On success it stores token,
 * txtoken and uid with SharePrefUtil, posts a LoginEvent and opens MainActivity with the returned
 * money. The exception is a WEIXIN account the server reports as having no bound phone, which goes
 * to PerfectInfoFra. From initView until onDestroy the fragment listens for LoginEvent and
 * finishes its host on each one.
 */
package com.dorrivik.baiyiduo.ui.fragment.login;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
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

import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.jpush.android.api.JPushInterface;

import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.ResultBean;
import com.dorrivik.baiyiduo.event.LoginEvent;
import com.dorrivik.baiyiduo.ui.act.MainActivity;
import com.dorrivik.baiyiduo.ui.dialog.LoginAgreeDialog;
import com.dorrivik.baiyiduo.ui.fragment.system.WebFra;
import com.dorrivik.baiyiduo.utils.CommentUtil;
import com.dorrivik.baselibrary.biz.ActivitySwitcher;
import com.dorrivik.baselibrary.fragment.TitleFragment;
import com.dorrivik.baselibrary.http.SpotsCallBack;
import com.dorrivik.baselibrary.http.Url;
import com.dorrivik.baselibrary.utils.SharePrefUtil;
import com.dorrivik.baselibrary.utils.StringUtils;
import com.dorrivik.baselibrary.utils.TimerUtil;
import com.dorrivik.baselibrary.utils.ToastUtil;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginFra extends TitleFragment implements View.OnClickListener {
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
    Unbinder unbinder;
    @BindView(R.id.tvLogin)
    TextView tvLogin;
    @BindView(R.id.tvPswLogin)
    TextView tvPswLogin;

    @BindView(R.id.ivWx)
    TextView ivWx;
    @BindView(R.id.onkey)
    TextView onkey;

    @BindView(R.id.cbAgree)
    CheckBox cbAgree;

    private String threetype;
    /**
     * These are filled from the authorization map in umAuthListener.onComplete right before
     * threeLogin is called, so each WEIXIN request carries the latest authorization's values.
     */
    private String nickname;
    private String icon;
    private String openId;
    private String unionId;

    private UMShareAPI mShareAPI;

    /**
     * This mirrors cbAgree and is written only by the checkbox listener, so when the dialog checks
     * the box in code, this flag updates too.
     */
    private boolean isAgree = false;

    private boolean isLogout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_login, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        EventBus.getDefault().register(this);
        // getArguments() must be non-null here, so the fragment has to be started with a Bundle,
        // or this line throws.
        isLogout = getArguments().getBoolean("isLogout");
        mShareAPI = UMShareAPI.get(mContext);
        tvXy.setOnClickListener(this);
        tvZc.setOnClickListener(this);
        tvLogin.setOnClickListener(this);
        tvPswLogin.setOnClickListener(this);
        tvGetCode.setOnClickListener(this);
        ivWx.setOnClickListener(this);
        onkey.setOnClickListener(this);
        cbAgree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                isAgree = isChecked;
                if (isAgree) {
                    cbAgree.setTextColor(mContext.getResources().getColor(R.color.txt_00));
                } else {
                    cbAgree.setTextColor(mContext.getResources().getColor(R.color.txt_99));
                }
            }
        });
    }


    /**
     * Exchanges the WEIXIN profile for an app session; its only caller is
     * umAuthListener.onComplete, after the profile fields are set.
     */
    private void threeLogin() {
        Map<String, Object> param = new HashMap<>();
        param.put("unionId", unionId);
        param.put("openId", openId);
        param.put("wxImg", icon);
        param.put("wxnick", nickname);
        // The push registration ID travels under the key token, while the session token comes back
        // separately in resultBean.token.
        param.put("token", JPushInterface.getRegistrationID(mContext));//极光推送id
        mOkHttpHelper.post_json(mContext, Url.wxUserLogin, param, new SpotsCallBack<ResultBean>(mContext) {

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // bingPhone decides the route. Exactly "0" opens PerfectInfoFra with uid and money
                // so that a phone can be bound, and no session is saved yet. A null value or any
                // other value counts as a finished login.
                if (resultBean.bingPhone != null && resultBean.bingPhone.equals("0")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("uid", resultBean.uid);
                    bundle.putString("money", resultBean.money);
                    ActivitySwitcher.startFragment(act, PerfectInfoFra.class, bundle);
                } else {
                    // The posted event also reaches this fragment's own loginEvent, which finishes
                    // the host on the main thread; this branch additionally calls finishSelf
                    // directly.
                    EventBus.getDefault().post(new LoginEvent(0));
                    SharePrefUtil.saveString(mContext, "token", resultBean.token);
                    SharePrefUtil.saveString(mContext, "txtoken", resultBean.txToken);
                    SharePrefUtil.saveString(mContext, "uid", resultBean.uid);
                    Bundle bundle = new Bundle();
                    bundle.putString("money", resultBean.money);
                    ActivitySwitcher.start(act, MainActivity.class, bundle);
                    act.finishSelf();
                }
            }

            // The body is empty, so a failed request leaves the screen as it was and shows no
            // message from this fragment.
            @Override
            public void onError(Response response, int code, Exception e) {
            }
        });
    }

    /**
     * Checks run in order: the phone must be non-empty (otherwise its hint is toasted), the
     * trimmed phone must pass StringUtils.isMobile, and the code must be non-empty. The first
     * failure toasts and returns before any request. The phone is sent trimmed and the code is
     * sent exactly as typed.
     */
    private void userPhoneCodeLogin() {
        if (TextUtils.isEmpty(etPhone.getText().toString())) {
            ToastUtil.show(etPhone.getHint().toString());
            return;
        }

        if (!StringUtils.isMobile(etPhone.getText().toString().trim())) {
            ToastUtil.show("输入的手机号格式不正确");
            return;
        }

        if (TextUtils.isEmpty(etCode.getText().toString())) {
            ToastUtil.show(etCode.getHint().toString());
            return;
        }

        Map<String, Object> param = new HashMap<>();
        param.put("phone", etPhone.getText().toString().trim());
        param.put("code", etCode.getText().toString());
        param.put("token", JPushInterface.getRegistrationID(mContext));//极光推送id
        mOkHttpHelper.post_json(mContext, Url.userPhoneCodeLogin, param, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // This path never calls finishSelf itself; the host closes when loginEvent
                // receives this post.
                EventBus.getDefault().post(new LoginEvent(0));
                SharePrefUtil.saveString(mContext, "token", resultBean.token);
                SharePrefUtil.saveString(mContext, "txtoken", resultBean.txToken);
                SharePrefUtil.saveString(mContext, "uid", resultBean.uid);
                Bundle bundle = new Bundle();
                bundle.putString("money", resultBean.money);
                ActivitySwitcher.start(act, MainActivity.class, bundle);
            }

            @Override
            public void onError(Response response, int code, Exception e) {
            }
        });
    }

    /**
     * Requests a code for the trimmed phone with cate "1", the same value PerfectInfoFra sends. An
     * empty phone and a malformed phone each get their own toast before any request goes out.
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
                // tvGetCode is handed to TimerUtil only after the server accepts the request, so a
                // failed send leaves the button as it was.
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
     * Dispatches on view id. The bundle is filled only for the two WebFra pages, each of which
     * gets a title and a Url constant.
     */
    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.onkey:
                CommentUtil.onKeyLogin(mContext, act);
                break;
            case R.id.ivWx:
                //微信登录
                if (!isAgree) {
                    // The right button checks cbAgree, which sets isAgree through its listener,
                    // and then repeats the install check and authorization below. The left
                    // callback is empty, so declining leaves the box unchecked and starts no
                    // login.
                    new LoginAgreeDialog(mContext, new LoginAgreeDialog.onRightClickListener() {
                        @Override
                        public void onRightClickListener() {
                            cbAgree.setChecked(true);
                            if (!UMShareAPI.get(mContext).isInstall(getActivity(), SHARE_MEDIA.WEIXIN)) {
                                ToastUtil.show("请安装微信客户端");
                                return;
                            }
                            threetype = "0";
                            UMShareAPI.get(mContext).getPlatformInfo(getActivity(), SHARE_MEDIA.WEIXIN, umAuthListener);
                        }

                        @Override
                        public void onLeftClickListener() {

                        }
                    }).show();
                    // Returning here stops the flow until the user answers, because the dialog
                    // callback resumes it.
                    return;
                }


                // The install check comes before getPlatformInfo, so a missing client produces a
                // toast and no authorization attempt.
                if (!UMShareAPI.get(mContext).isInstall(getActivity(), SHARE_MEDIA.WEIXIN)) {
                    ToastUtil.show("请安装微信客户端");
                    return;
                }
                threetype = "0";
                UMShareAPI.get(mContext).getPlatformInfo(getActivity(), SHARE_MEDIA.WEIXIN, umAuthListener);
                break;
            case R.id.tvLogin:

                // This is the same gate as WEIXIN. After checking the box, the right button calls
                // userPhoneCodeLogin, which still validates both fields.
                if (!isAgree) {
                    new LoginAgreeDialog(mContext, new LoginAgreeDialog.onRightClickListener() {
                        @Override
                        public void onRightClickListener() {
                            cbAgree.setChecked(true);
                            userPhoneCodeLogin();
                        }

                        @Override
                        public void onLeftClickListener() {

                        }
                    }).show();
                    return;
                }
                userPhoneCodeLogin();
                break;
            case R.id.tvPswLogin:
                ActivitySwitcher.startFragment(act, PswLoginFra.class);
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

    /**
     * UMShareAPI needs the activity result forwarded so that it can finish WEIXIN authorization
     * and notify umAuthListener.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(mContext).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Only onComplete continues the login. onError toasts a failure and onCancel does nothing, so
     * a cancelled authorization leaves the screen idle.
     */
    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            Log.i("onStart", "onStart: ");
        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            // A key missing from the map leaves its field null, and threeLogin puts that null into
            // the request map.
            nickname = map.get("name");
            icon = map.get("iconurl");
            openId = map.get("openid");
            unionId = map.get("unionid");
            threeLogin();
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            ToastUtil.show("微信授权失败");

        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {

        }
    };


    /**
     * Walks the installed package list and returns true on the first name that equals the given
     * string exactly; a null list, or one with no match, returns false.
     */
    public static boolean isWeixinAvilible(Context context) {
        PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Runs on the main thread for every LoginEvent, whatever value it was built with, including
     * the 1 posted by PerfectInfoFra, and finishes the hosting activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginEvent(LoginEvent loginEvent) {
        act.finishSelf();
    }

    /**
     * Unregistering pairs with the register call in initView. The JVerificationInterface login
     * authorization activity is dismissed together with this screen.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        JVerificationInterface.dismissLoginAuthActivity();
    }

    @Override
    public String getTitleName() {
        return "手机号登录";
    }
}
