/*
 * Runs a one-tap phone-number login screen. The user must tick cbAgree before tvLogin opens the
 * JVerification authorization page, whose look comes from getPortraitConfig. When that page
 * reports success and closes, its result content is posted to the server by userLogin. On server
 * success the returned credentials are saved to shared preferences, MainActivity is started and a
 * LoginEvent is posted, which this fragment's own subscriber also receives to finish its host.
 * EventBus registration happens while the view is built and is undone in onDestroyView.
 */
package com.dorrivik.baiyiduo.ui.fragment.login;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.jiguang.verifysdk.api.AuthPageEventListener;
import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.jiguang.verifysdk.api.JVerifyUIClickCallback;
import cn.jiguang.verifysdk.api.JVerifyUIConfig;
import cn.jiguang.verifysdk.api.RequestCallback;
import cn.jiguang.verifysdk.api.VerifyListener;

import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.L_ResultBean;
import com.dorrivik.baiyiduo.event.LoginEvent;
import com.dorrivik.baiyiduo.ui.act.MainActivity;
import com.dorrivik.baiyiduo.ui.fragment.system.WebFra;
import com.dorrivik.baselibrary.biz.ActivitySwitcher;
import com.dorrivik.baselibrary.fragment.TitleFragment;
import com.dorrivik.baselibrary.http.L_Url;
import com.dorrivik.baselibrary.http.SpotsCallBack;
import com.dorrivik.baselibrary.http.Url;
import com.dorrivik.baselibrary.utils.DisplayUtil;
import com.dorrivik.baselibrary.utils.SharePrefUtil;
import com.dorrivik.baselibrary.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class ClickLoginFra extends TitleFragment implements View.OnClickListener {
  private static final String TAG = "ClickLoginFra";
  Unbinder unbinder;
  @BindView(R.id.tvPhone)
  TextView tvPhone;
  @BindView(R.id.tvLogin)
  TextView tvLogin;
  @BindView(R.id.tvOther)
  TextView tvOther;
  @BindView(R.id.cbAgree)
  CheckBox cbAgree;
  @BindView(R.id.tvXy)
  TextView tvXy;
  @BindView(R.id.tvZc)
  TextView tvZc;

  private boolean isLogout;
  /**
   * Mirrors cbAgree's checked state and gates the tvLogin click; it starts false, so login is
   * refused until the box is ticked.
   */
  private boolean isAgree = false;//是否同意协议


  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    rootView = inflater.inflate(R.layout.fra_login_click, container, false);
    // Binding must come before initView, which attaches listeners to the bound views.
    unbinder = ButterKnife.bind(this, rootView);

    act.hindNaviBar();

    initView();

    return rootView;
  }

  private void initView() {

    EventBus.getDefault().register(this);

    // The fragment must be started with an arguments Bundle, since getBoolean is called on it
    // directly; a missing key reads as false.
    isLogout = getArguments().getBoolean("isLogout");

    tvXy.setOnClickListener(this);
    tvZc.setOnClickListener(this);
    tvLogin.setOnClickListener(this);
    tvOther.setOnClickListener(this);

    cbAgree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Besides recording consent, the label colour switches to txt_00 when ticked and to txt_99
        // when not.
        isAgree = isChecked;

        if (isAgree) {
          cbAgree.setTextColor(mContext.getResources().getColor(R.color.txt_00));
        } else {
          cbAgree.setTextColor(mContext.getResources().getColor(R.color.txt_99));
        }
      }
    });

  }

  /**********************************************************登录**********************************************************/
  private void userLogin(String token) {
    // The token sent is the content string that the authorization page's success callback passes
    // to loginAuth's listener.
    Map<String, Object> map = new HashMap<>();
    map.put("token", token);

    // The map goes out as a JSON body, and onSuccess receives the response already parsed into
    // L_ResultBean.
    mOkHttpHelper.post_json(mContext, L_Url.userPhoneLogin, map, new SpotsCallBack<L_ResultBean>(mContext) {
      @Override
      public void onSuccess(Response response, L_ResultBean resultBean) {

        // The three credentials are stored before MainActivity is started with the money value.
        SharePrefUtil.saveString(mContext, "token", resultBean.token);
        SharePrefUtil.saveString(mContext, "txtoken", resultBean.txToken);
        SharePrefUtil.saveString(mContext, "uid", resultBean.uid);
        Bundle bundle = new Bundle();
        bundle.putString("money", resultBean.money);
        ActivitySwitcher.start(act, MainActivity.class, bundle);
        // This event also reaches loginEvent below, so finishSelf is reached through both paths.
        EventBus.getDefault().post(new LoginEvent(1));
        act.finishSelf();
      }

      @Override
      public void onError(Response response, int code, Exception e) {

      }
    });
  }

  @Override
  public String getTitleName() {
    return "登录";
  }

  @Override
  public void onClick(View v) {
    // One bundle is built per click: both policy links open WebFra with a title and URL, while
    // tvOther opens LoginFra without it.
    Bundle bundle = new Bundle();

    switch (v.getId()) {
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
      case R.id.tvLogin:
        // Without consent, a toast asks the user to accept the terms and the SDK is never called.
        if (isAgree) {
          loginAuth();
        } else {
          ToastUtil.show("请阅读并同意用户协议和隐私政策");
        }
        break;
      case R.id.tvOther:
        ActivitySwitcher.startFragment(act, LoginFra.class);
        break;
    }
  }

  public void loginAuth() {
    // The custom UI config has to be set before loginAuth so the authorization page shows it.
    JVerificationInterface.setCustomUIWithConfig(getPortraitConfig());
    JVerificationInterface.loginAuth(getContext(), false, new VerifyListener() {
      @Override
      public void onResult(final int code, final String content, String operator, JSONObject object) {
        // Only result code 6000 moves on; for any other code nothing happens here. The page is
        // then closed, and only a dismissal code of 0 hands content to userLogin.
        if (code == 6000) {
          //关闭授权页面
          JVerificationInterface.dismissLoginAuthActivity(true, new RequestCallback<String>() {
            @Override
            public void onResult(int code, String msg) {
              if (code == 0) {
                //成功

                userLogin(content);

              }
              // Logged for every dismissal result, whether or not it was 0.
              Log.i(TAG, "[dismissLoginAuthActivity] code = " + code + " desc = " + msg);
            }
          });
        }
      }
    }, new AuthPageEventListener() {
      @Override
      public void onEvent(int cmd, String msg) {
        // Authorization page events are only logged.
        Log.d("测试", "[onEvent]. [" + cmd + "]message=" + msg);
      }
    });
  }

  /**
   * The extra TextView is placed with a 398 dp top margin, converted to pixels by DisplayUtil, and
   * centred horizontally in its RelativeLayout parent.
   */
  private JVerifyUIConfig getPortraitConfig() {
    TextView tv = new TextView(getActivity());
    tv.setText("其他方式登录");
    tv.setTextColor(getActivity().getResources().getColor(R.color.txt_66));
    tv.setTextSize(15);
    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    lp.setMargins(0, DisplayUtil.dip2px(getContext(), 398), 0, 0);
    lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
    tv.setLayoutParams(lp);

    // setPrivacyState(false) leaves the page's own agreement box unticked, separate from cbAgree
    // on this screen.
    JVerifyUIConfig.Builder builder = new JVerifyUIConfig.Builder();
    builder.setNeedCloseAnim(true)
            .setNeedStartAnim(true)
            .setNavColor(0xff0086D0)
            .setNavTransparent(true)
            .setStatusBarHidden(false)
            .setStatusBarTransparent(true)
            .setStatusBarDarkMode(true)
            .setVirtualButtonTransparent(true)
            .setPrivacyVirtualButtonTransparent(true)
            .setLogoWidth(70)
            .setLogoHeight(70)
            .setLogoHidden(false)
            .setLogoOffsetY(100)
            .setNumFieldOffsetY(190)//设置 “号码认证” 字段的偏移量（y）
            .setNumberColor(0xff333333)//设置 “号码认证” 字段的颜色
            .setNumberSize(18) //设置 “号码认证” 字段的大小
            .setSloganHidden(true)
            .setSloganOffsetY(220)//设置 slogan 字段的偏移量（y）
            .setLogBtnText("本机号码一键登录")
            .setLogBtnOffsetY(254)
            .setLogBtnTextSize(15)
            .setLogBtnHeight(46)
            .setLogBtnImgPath("bg_btn_main")
            .setLogBtnTextColor(Color.WHITE)
            .setAppPrivacyOne("《用户服务协议》", "1")
            .setAppPrivacyTwo("《隐私政策》", "2")
            .setPrivacyText("登录即视为您已同意", "并使用本机号码登录")
            .setPrivacyState(false)
            .setPrivacyTextSize(12)
            .setCheckedImgPath("ic_check_xy")
            .setUncheckedImgPath("ic_uncheck_xy")
            .enableHintToast(true, Toast.makeText(getContext(), "请阅读协议并选择同意", Toast.LENGTH_LONG))
            .setPrivacyTextBold(false)
            .setPrivacyTextCenterGravity(false)
            .setAppPrivacyColor(0xff666666, 0xffff6c67)
            .setPrivacyWithBookTitleMark(true)
            .setPrivacyUnderlineText(false)
            .setPrivacyCheckboxSize(15)
            .setPrivacyCheckboxHidden(false)
            .setPrivacyCheckboxInCenter(false)
            .setPrivacyNavColor(0xffff6c67)
            .setPrivacyNavTitleTextColor(Color.WHITE)
            .setPrivacyNavTitleTextBold(true);

    // Clicking the added view only shows a short toast; unlike tvOther, it does not open LoginFra.
    builder.addCustomView(tv, true, new JVerifyUIClickCallback() {
      @Override
      public void onClicked(Context context, View view) {
        Toast.makeText(context, "其他方式登录", Toast.LENGTH_SHORT).show();
      }
    });
    return builder.build();
  }

  /**
   * Runs on the main thread for any LoginEvent, including the one this fragment posts after a
   * successful login, and finishes the host.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void loginEvent(LoginEvent event) {
    act.finishSelf();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Matches the registration in initView, so a destroyed view stops receiving LoginEvent; the
    // null check skips unbinding when no binding was made.
    EventBus.getDefault().unregister(this);
    if (unbinder != null) {
      unbinder.unbind();
    }
  }


}
