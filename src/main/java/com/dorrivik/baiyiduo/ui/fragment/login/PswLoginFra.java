/*
 * Password login screen: it checks a phone number and password and posts them with the push
 * registration ID, or runs a two-stage social-platform authorization whose profile fields feed a
 * third-party login request. Password and social login both wait on the agreement checkbox, either
 * already ticked or accepted through LoginAgreeDialog, which ticks it and continues. On success,
 * tokens and uid go to shared preferences, MainActivity is started and a LoginEvent is posted;
 * this fragment subscribes to that event and finishes its host. EventBus registration follows the
 * view: it starts in initView and ends in onDestroyView.
 */
package com.dorrivik.baiyiduo.ui.fragment.login;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.InputType;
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

public class PswLoginFra extends TitleFragment implements View.OnClickListener {
    Unbinder unbinder;
    @BindView(R.id.etPhone)
    EditText etPhone;
    @BindView(R.id.etPsw)
    EditText etPsw;
    @BindView(R.id.cb_check_pass)
    CheckBox cbCheckPass;
    @BindView(R.id.tvForgetPsw)
    TextView tvForgetPsw;
    @BindView(R.id.tvRegister)
    TextView tvRegister;
    @BindView(R.id.tvLogin)
    TextView tvLogin;
    @BindView(R.id.tvPhoneLogin)
    TextView tvPhoneLogin;
    @BindView(R.id.ivWx)
    TextView ivWx;
    @BindView(R.id.onkey)
    TextView onkey;
    @BindView(R.id.cbAgree)
    CheckBox cbAgree;
    @BindView(R.id.tvXy)
    TextView tvXy;
    @BindView(R.id.tvZc)
    TextView tvZc;
    /**
     * Kept for the second-stage profile request made from umOauthListener.
     */
    private UMShareAPI mShareAPI;
    /**
     * Filled by umAuthListener from the platform profile and read by threeLogin; they stay null
     * until an authorization completes.
     */
    private String openId, nickname, unionId, icon;
    /**
     * Read from the arguments in initView and consulted only by the ivClose branch of onClick.
     */
    private boolean isLogout;//是否从退出登录进入的

    /**
     * Mirrors cbAgree through its change listener, which also fires when the agreement dialog
     * ticks the box in code.
     */
    private boolean isAgree = false;

    @Override
    public String getTitleName() {
        return "账号密码登录";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_login_psw, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        // Registered once per view and unregistered in onDestroyView; EventBus throws if the same
        // subscriber registers twice, so a recreated view needs that pairing.
        EventBus.getDefault().register(this);
        // Requires the fragment to be started with an arguments bundle; a missing bundle throws,
        // while a missing key reads as false.
        isLogout = getArguments().getBoolean("isLogout");

        mShareAPI = UMShareAPI.get(mContext);

        tvXy.setOnClickListener(this);
        tvZc.setOnClickListener(this);
        tvLogin.setOnClickListener(this);
        tvRegister.setOnClickListener(this);
        tvForgetPsw.setOnClickListener(this);
        tvPhoneLogin.setOnClickListener(this);
        ivWx.setOnClickListener(this);
        onkey.setOnClickListener(this);

        cbAgree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The checkbox text colour follows the state: txt_00 when ticked, txt_99 when not.
                isAgree = isChecked;
                if (isAgree) {
                    cbAgree.setTextColor(mContext.getResources().getColor(R.color.txt_00));
                } else {
                    cbAgree.setTextColor(mContext.getResources().getColor(R.color.txt_99));
                }
            }
        });
        cbCheckPass.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Read before the type change so the cursor can be put back at the end of the text
                // afterwards.
                int length = etPsw.getText().length();
                // Ticked gives the plain password variation, which masks the text; unticked ORs in
                // the visible-password variation, whose bits include the password ones (0x80 |
                // 0x90 = 0x90), so the result is the visible type and the text shows.
                int inputType = isChecked ? InputType.TYPE_TEXT_VARIATION_PASSWORD
                        | InputType.TYPE_CLASS_TEXT : InputType.TYPE_TEXT_VARIATION_PASSWORD
                        | InputType.TYPE_CLASS_TEXT
                        | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD;
                etPsw.setInputType(inputType);
                etPsw.setSelection(length);
            }
        });
    }

    /**
     * Sends the four profile fields captured by umAuthListener, plus the push registration ID as
     * the token field.
     */
    private void threeLogin() {
        Map<String, Object> params = new HashMap();
        params.put("unionId", unionId);
        params.put("openId", openId);
        params.put("wxImg", icon);
        params.put("wxnick", nickname);
        params.put("token", JPushInterface.getRegistrationID(mContext));

        mOkHttpHelper.post_json(mContext, Url.threeLogin, params, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean result) {
                // When bingPhone is exactly "0", only the uid is handed to PerfectInfoFra and
                // nothing is saved or finished here; any other value, null included, is handled as
                // a completed login.
                if (result.bingPhone != null && result.bingPhone.equals("0")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("uid", result.uid);
                    ActivitySwitcher.startFragment(act, PerfectInfoFra.class, bundle);
                } else {
                    SharePrefUtil.saveString(mContext, "token", result.token);
                    SharePrefUtil.saveString(mContext, "txtoken", result.txToken);
                    SharePrefUtil.saveString(mContext, "uid", result.uid);

                    ActivitySwitcher.start(act, MainActivity.class);
                    // The event also reaches this fragment's own loginEvent subscriber, which
                    // finishes the host as well.
                    EventBus.getDefault().post(new LoginEvent(0));
                    act.finishSelf();
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    private void userLogin() {
        // Checks run in this order: empty phone (its hint is shown as the message), phone format,
        // then empty password. Only the phone is trimmed, as the SMS screens do.
        if (TextUtils.isEmpty(etPhone.getText().toString())) {
            ToastUtil.show(etPhone.getHint().toString());
            return;
        }
        if (!StringUtils.isMobile(etPhone.getText().toString().trim())) {
            ToastUtil.show("输入的手机号格式不正确");
            return;
        }
        if (TextUtils.isEmpty(etPsw.getText().toString())) {
            ToastUtil.show(etPsw.getHint().toString());
            return;
        }
        // The password is sent untrimmed, so leading or trailing spaces count as part of it.
        Map<String, Object> params = new HashMap();
        params.put("phone", etPhone.getText().toString().trim());
        params.put("password", etPsw.getText().toString());
        params.put("token", JPushInterface.getRegistrationID(mContext));

        mOkHttpHelper.post_json(mContext, Url.userPasswordLogin, params, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean result) {
                // Here the host is finished by this fragment's loginEvent subscriber rather than
                // directly, and the money value from the response is passed on to MainActivity.
                EventBus.getDefault().post(new LoginEvent(0));
                SharePrefUtil.saveString(mContext, "token", result.token);
                SharePrefUtil.saveString(mContext, "txtoken", result.txToken);
                SharePrefUtil.saveString(mContext, "uid", result.uid);

                Bundle bundle = new Bundle();
                bundle.putString("money", result.money);

                ActivitySwitcher.start(act, MainActivity.class, bundle);
            }

            @Override
            public void onError(Response response, int code, Exception e) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        // One bundle per click, used only by the two web-page branches.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.ivClose:
                // isLogout decides whether MainActivity is started before the host closes.
                if (isLogout) {
                    ActivitySwitcher.start(act, MainActivity.class);
                }
                act.finishSelf();
                break;
            case R.id.tvZc:
                bundle.putString("title", "隐私政策");
                bundle.putString("url", Url.YSZC);
                ActivitySwitcher.startFragment(mContext, WebFra.class, bundle);
                break;
            case R.id.tvXy:
                bundle.putString("title", "用户协议");
                bundle.putString("url", Url.ZCXY);
                ActivitySwitcher.startFragment(mContext, WebFra.class, bundle);
                break;
            case R.id.tvPhoneLogin:
                act.finishSelf();
                break;
            case R.id.tvLogin:
                // Without agreement a dialog asks first; its right button ticks cbAgree, which
                // sets isAgree through the listener, and then logs in, while the left button does
                // nothing and the user stays here.
                if (!isAgree) {
                    new LoginAgreeDialog(mContext, new LoginAgreeDialog.onRightClickListener() {
                        @Override
                        public void onLeftClickListener() {

                        }

                        @Override
                        public void onRightClickListener() {
                            cbAgree.setChecked(true);
                            userLogin();
                        }
                    }).show();
                } else {
                    userLogin();
                }
                break;
            case R.id.tvRegister:
                ActivitySwitcher.startFragment(act, RegisterFra.class);
                break;
            case R.id.tvForgetPsw:
                ActivitySwitcher.startFragment(act, FindBackPswFra.class);
                break;
            case R.id.ivWx:
                // Same agreement check as password login; both paths check for the client app
                // before starting authorization with umOauthListener.
                if (!isAgree) {
                    new LoginAgreeDialog(mContext, new LoginAgreeDialog.onRightClickListener() {
                        @Override
                        public void onLeftClickListener() {

                        }

                        @Override
                        public void onRightClickListener() {
                            cbAgree.setChecked(true);
                            // This check runs after the box has been ticked, so a missing client
                            // still leaves the agreement ticked.
                            if (!isWeixinAvilible(mContext)) {
                                ToastUtil.show("请安装微信客户端");
                                return;
                            }
                            ToastUtil.show("正在跳转微信登录...");
                            UMShareAPI.get(mContext).getPlatformInfo(getActivity(), SHARE_MEDIA.WEIXIN, umOauthListener);
                        }
                    }).show();
                } else {
                    if (!isWeixinAvilible(mContext)) {
                        ToastUtil.show("请安装微信客户端");
                        return;
                    }
                    ToastUtil.show("正在跳转微信登录...");
                    UMShareAPI.get(mContext).getPlatformInfo(getActivity(), SHARE_MEDIA.WEIXIN, umOauthListener);
                }
                break;
            case R.id.onkey:
                // One-key login does not wait on the agreement box.
                CommentUtil.onKeyLogin(mContext, act);
                break;
        }
    }

    /**
     * First stage: on completion it asks the SDK again for the same platform's profile, this time
     * with umAuthListener. Only QQ, WEIXIN and SINA are forwarded; any other platform ends here
     * with nothing further.
     */
    private UMAuthListener umOauthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            Log.i("onStart", "onStart: ");
        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            //判断是登录哪个平台，并跳转至对应平台界面
            if (SHARE_MEDIA.QQ.equals(share_media)) {
                mShareAPI.getPlatformInfo(getActivity(), SHARE_MEDIA.QQ, umAuthListener);
            } else if (SHARE_MEDIA.WEIXIN.equals(share_media)) {
                mShareAPI.getPlatformInfo(getActivity(), SHARE_MEDIA.WEIXIN, umAuthListener);
            } else if (SHARE_MEDIA.SINA.equals(share_media)) {
                mShareAPI.getPlatformInfo(getActivity(), SHARE_MEDIA.SINA, umAuthListener);
            }
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            Log.i("onError", "onError: 授权失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            Log.i("onCancel", "onCancel: 授权取消");
        }
    };
    /**
     * Second stage: copies four profile keys into the fields, then calls threeLogin, which reads
     * them, so the order matters; a missing key leaves that field null.
     */
    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            Log.i("onStart", "onStart: ");
        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            nickname = map.get("name");
            icon = map.get("iconurl");
            openId = map.get("openid");
            unionId = map.get("unionid");

            threeLogin();
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            ToastUtil.show("获取微信信息失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {

        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result so the social SDK can finish authorization and call back the
        // listeners above.
        UMShareAPI.get(mContext).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Scans every installed package for that exact package name; a null list counts as not
     * installed.
     */
    public static boolean isWeixinAvilible(Context context) {
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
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
     * Runs on the main thread for any LoginEvent, including the ones this fragment posts itself,
     * and finishes the host.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginEvent(final LoginEvent msg) {
        act.finishSelf();
    }

    @Override
    public void onDestroyView() {
        // Paired with the register call in initView.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Closes the verification SDK's login authorization page when this fragment is destroyed.
        JVerificationInterface.dismissLoginAuthActivity();
    }
}
