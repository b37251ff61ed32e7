/*
 * Resets a password in two steps: one tap requests an SMS code for the typed phone, and another
 * sends phone, code and new password, then closes the screen on success. Each action reads the
 * phone field on its own. So the number used to request the code is not tied to the one that is
 * finally submitted.
 */
package com.dorrivik.baiyiduo.ui.fragment.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.ResultBean;
import com.dorrivik.baselibrary.fragment.TitleFragment;
import com.dorrivik.baselibrary.http.SpotsCallBack;
import com.dorrivik.baselibrary.http.Url;
import com.dorrivik.baselibrary.utils.StringUtils;
import com.dorrivik.baselibrary.utils.TimerUtil;
import com.dorrivik.baselibrary.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;

/**
 * 忘记密码: a new password for the phone, confirmed with an SMS code.
 */
public class FindBackPswFra extends TitleFragment implements View.OnClickListener {
	Unbinder unbinder;
	@BindView(R.id.etPhone)
	EditText etPhone;
	@BindView(R.id.etCode)
	EditText etCode;
	@BindView(R.id.tvGetCode)
	TextView tvGetCode;
	@BindView(R.id.etPsw)
	EditText etPsw;
	@BindView(R.id.tvConfirm)
	TextView tvConfirm;

	@Override
	public String getTitleName() {
		return "忘记密码";
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fra_find_back_psw, container, false);
		unbinder = ButterKnife.bind(this, rootView);
		// This fragment is the click listener for both views; onClick tells them apart by id.
		tvGetCode.setOnClickListener(this);
		tvConfirm.setOnClickListener(this);
		return rootView;
	}

	private void sendCode() {
		// The phone is trimmed before checking and sending, so surrounding spaces don't fail the
		// format check.
		String phone = etPhone.getText().toString().trim();
		if (TextUtils.isEmpty(phone)) {
			ToastUtil.show("请输入手机号");
			return;
		}
		if (!StringUtils.isMobile(phone)) {
			ToastUtil.show("输入的手机号格式不正确");
			return;
		}
		Map<String, Object> params = new HashMap<>();
		// "cate" is sent as the fixed value "4".
		params.put("phone", phone);
		params.put("cate", "4");

		mOkHttpHelper.post_json(mContext, Url.sendCode, params, new SpotsCallBack<ResultBean>(getContext()) {
			@Override
			public void onSuccess(Response response, ResultBean result) {
				// The get-code view is handed to TimerUtil only after the server accepts the
				// request.
				new TimerUtil(tvGetCode).timers();
				ToastUtil.show("验证码已发送，请注意查收");
			}

			// A server error leaves the screen as it is, so the user can tap again.
			@Override
			public void onError(Response response, int code, Exception e) {
			}
		});
	}

	private void retrievepassword() {
		String phone = etPhone.getText().toString().trim();
		if (!StringUtils.isMobile(phone)) {
			ToastUtil.show("输入的手机号格式不正确");
			return;
		}
		// An empty code or password shows that field's hint as the message, so the text comes from
		// the layout.
		if (TextUtils.isEmpty(etCode.getText())) {
			ToastUtil.show(etCode.getHint().toString());
			return;
		}
		if (TextUtils.isEmpty(etPsw.getText())) {
			ToastUtil.show(etPsw.getHint().toString());
			return;
		}
		Map<String, Object> params = new HashMap<>();
		params.put("phone", phone);
		params.put("code", etCode.getText().toString());
		// The password is sent as typed, without trimming, and the code is checked only for
		// emptiness.
		params.put("password", etPsw.getText().toString());

		mOkHttpHelper.post_json(mContext, Url.retrievepassword, params, new SpotsCallBack<ResultBean>(mContext) {
			@Override
			public void onSuccess(Response response, ResultBean result) {
				ToastUtil.show("密码已重置，请重新登录");
				act.finishSelf();
			}

			@Override
			public void onError(Response response, int code, Exception e) {
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tvGetCode:
				sendCode();
				break;
			case R.id.tvConfirm:
				retrievepassword();
				break;
		}
	}
}
