/*
 * Registration screen: the user requests an SMS code for a phone number, then submits phone,
 * password and code once the agreement box is ticked. sendCode and userRegister check the phone
 * the same way, and registration also requires agreement, a password and a code. Success only
 * shows a toast and finishes the host; no token is stored and nothing from the response is read.
 */
package com.dorrivik.baiyiduo.ui.fragment.login;

import android.os.Bundle;
import android.text.InputType;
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

import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.ResultBean;
import com.dorrivik.baiyiduo.ui.fragment.system.WebFra;
import com.dorrivik.baselibrary.biz.ActivitySwitcher;
import com.dorrivik.baselibrary.fragment.TitleFragment;
import com.dorrivik.baselibrary.http.SpotsCallBack;
import com.dorrivik.baselibrary.http.Url;
import com.dorrivik.baselibrary.utils.StringUtils;
import com.dorrivik.baselibrary.utils.TimerUtil;
import com.dorrivik.baselibrary.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;

public class RegisterFra extends TitleFragment implements View.OnClickListener {
	Unbinder unbinder;
	@BindView(R.id.etPhone)
	EditText etPhone;
	@BindView(R.id.etPsw)
	EditText etPsw;
	@BindView(R.id.etCode)
	EditText etCode;
	@BindView(R.id.tvGetCode)
	TextView tvGetCode;
	@BindView(R.id.cb_check_pass)
	CheckBox cbCheckPass;
	@BindView(R.id.tvRegister)
	TextView tvRegister;
	@BindView(R.id.tvXy)
	TextView tvXy;
	@BindView(R.id.tvZc)
	TextView tvZc;
	@BindView(R.id.cbAgree)
	CheckBox cbAgree;
	/**
	 * Set only by the cbAgree listener; unlike the login screen there is no dialog and no colour
	 * change, so registration just stops with a toast.
	 */
	private boolean isAgree = false;

	@Override
	public String getTitleName() {
		return "注册";
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fra_register, container, false);
		unbinder = ButterKnife.bind(this, rootView);
		initView();
		return rootView;
	}

	private void initView() {
		tvGetCode.setOnClickListener(this);
		tvRegister.setOnClickListener(this);
		tvXy.setOnClickListener(this);
		tvZc.setOnClickListener(this);
		cbAgree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				isAgree = isChecked;
			}
		});
		// Same masking toggle as the login screen: ticked masks the password, unticked shows it.
		cbCheckPass.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				int length = etPsw.getText().length();
				int inputType = isChecked ? InputType.TYPE_TEXT_VARIATION_PASSWORD
						| InputType.TYPE_CLASS_TEXT : InputType.TYPE_TEXT_VARIATION_PASSWORD
						| InputType.TYPE_CLASS_TEXT
						| InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD;
				etPsw.setInputType(inputType);
				etPsw.setSelection(length);
			}
		});
	}

	private void userRegister() {
		// Agreement is checked first, so an unticked box wins over empty fields.
		if (!isAgree) {
			ToastUtil.show("请阅读并同意用户协议和隐私政策");
			return;
		}
		// Order: agreement, empty phone (hint shown), phone format, empty password, empty code. Only
		// the phone is trimmed, and the password has no length rule here.
		if (TextUtils.isEmpty(etPhone.getText().toString().trim())) {
			ToastUtil.show(etPhone.getHint().toString());
			return;
		}
		if (!StringUtils.isMobile(etPhone.getText().toString().trim())) {
			ToastUtil.show("输入的手机号格式不正确");
			return;
		}
		if (TextUtils.isEmpty(etPsw.getText())) {
			ToastUtil.show(etPsw.getHint().toString());
			return;
		}
		if (TextUtils.isEmpty(etCode.getText())) {
			ToastUtil.show(etCode.getHint().toString());
			return;
		}

		// Password and code are sent untrimmed.
		Map<String, Object> params = new HashMap();
		params.put("phone", etPhone.getText().toString().trim());
		params.put("password", etPsw.getText().toString());
		params.put("code", etCode.getText().toString());

		mOkHttpHelper.post_json(mContext, Url.userRegister, params, new SpotsCallBack<ResultBean>(mContext) {
			@Override
			public void onSuccess(Response response, ResultBean result) {
				ToastUtil.show("注册成功！");
				// Finishing the host is the only follow-up; the user has to log in separately
				// afterwards.
				act.finishSelf();
			}

			@Override
			public void onError(Response response, int code, Exception e) {
			}
		});
	}

	private void sendCode() {
		// The phone is trimmed here before it is checked and sent, as userRegister also does.
		String phone = etPhone.getText().toString().trim();
		// An empty phone gets a fixed message here instead of the field hint that userRegister
		// shows.
		if (TextUtils.isEmpty(phone)) {
			ToastUtil.show("请输入手机号");
		} else {
			if (!StringUtils.isMobile(phone)) {
				ToastUtil.show("输入的手机号格式不正确");
				return;
			}
			Map<String, Object> params = new HashMap<>();
			params.put("phone", phone);
			params.put("cate", "5");

			mOkHttpHelper.post_json(mContext, Url.sendCode, params, new SpotsCallBack<ResultBean>(getContext()) {
				@Override
				public void onSuccess(Response response, ResultBean result) {
					// The countdown on tvGetCode starts only after the server accepts the request;
					// onError does nothing, so after a failed send the button can be tapped again.
					new TimerUtil(tvGetCode).timers();
					ToastUtil.show("验证码已发送，请注意查收");
				}

				@Override
				public void onError(Response response, int code, Exception e) {
				}
			});
		}
	}

	@Override
	public void onClick(View v) {
		// One bundle per click, used only by the two web-page branches.
		Bundle bundle = new Bundle();
		switch (v.getId()) {
			case R.id.tvGetCode:
				sendCode();
				break;
			case R.id.tvRegister:
				userRegister();
				break;
			case R.id.tvXy:
				// Both pages open in WebFra with a title and a URL from Url.
				bundle.putString("title", "用户协议");
				bundle.putString("url", Url.ZCXY);
				ActivitySwitcher.startFragment(mContext, WebFra.class, bundle);
				break;
			case R.id.tvZc:
				bundle.putString("title", "隐私政策");
				bundle.putString("url", Url.YSZC);
				ActivitySwitcher.startFragment(mContext, WebFra.class, bundle);
				break;
			case R.id.tvForgetPsw:
				ActivitySwitcher.startFragment(act, FindBackPswFra.class);
				break;
		}
	}
}
