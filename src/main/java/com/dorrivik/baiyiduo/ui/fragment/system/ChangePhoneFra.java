/*
 * Lets the user bind a new phone number: they enter the number, request a verification code for
 * it, then submit the number and code together with a "code1" value passed in through the fragment
 * arguments. sendCode checks the number locally, posts it with cate "3", and starts a countdown on
 * the get-code button once the server accepts the request. userbindingphone posts uid, code1, the
 * new phone and the entered code, and closes the host activity on success. Both requests start
 * from onClick, which dispatches by view id. Their error callbacks do nothing in this class.
 */
package com.dorrivik.baiyiduo.ui.fragment.system;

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

public class ChangePhoneFra extends TitleFragment implements View.OnClickListener {
    @BindView(R.id.etPhone)
    EditText etPhone;
    @BindView(R.id.tvGetCode)
    TextView tvGetCode;
    @BindView(R.id.etCode)
    EditText etCode;
    @BindView(R.id.tvBind)
    TextView tvBind;

    /**
     * Holds the binding created in onCreateView; onDestroyView releases it so the view fields are
     * cleared once the view is gone.
     */
    Unbinder mUnbinder;

    /**
     * Value received under the "code1" argument key and sent back unchanged with the bind request;
     * it is read once in initView.
     */
    private String code1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_change_phone, container, false);
        // Binding must happen before initView, because initView attaches listeners to the bound
        // views.
        mUnbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mUnbinder.unbind();
    }

    private void initView() {
        // getArguments() returns null when the fragment was created without a Bundle, and this
        // line would then throw, so callers must supply arguments.
        code1 = getArguments().getString("code1");

        tvBind.setOnClickListener(this);
        // Both buttons route to the same onClick, which picks the action by view id.
        tvGetCode.setOnClickListener(this::onClick);
    }

    /**
     * 获取验证码
     */
    private void sendCode() {
        String phone = etPhone.getText().toString().trim();
        // The number is trimmed first, so input made only of spaces counts as empty.
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.show("请输入手机号");
            return;
        }
        if (!StringUtils.isMobile(phone)) {
            ToastUtil.show("输入的手机号格式不正确");
            return;
        }

        Map<String, Object> map = new HashMap<>();
        map.put("phone", phone);
        map.put("cate", "3");

        mOkHttpHelper.post_json(mContext, Url.sendCode, map, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, ResultBean result) {
                // The countdown starts only inside onSuccess, so it runs only after the server has
                // accepted the send request.
                new TimerUtil(tvGetCode).timers();
                ToastUtil.show("验证码已发送，请注意查收");

            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });


    }

    /**
     * 绑定新手机号
     */
    private void userbindingphone() {
        // Only emptiness is tested here, without trimming or a format check, and each field's hint
        // text doubles as its error message.
        if (TextUtils.isEmpty(etPhone.getText())) {
            ToastUtil.show(etPhone.getHint().toString());
            return;
        }
        if (TextUtils.isEmpty(etCode.getText())) {
            ToastUtil.show(etCode.getHint().toString());
            return;
        }
        Map<String, Object> map = new HashMap<>();
        // userId is not declared in this class and comes from TitleFragment.
        map.put("uid", userId);
        map.put("code1", code1);
        map.put("phone", etPhone.getText().toString());
        map.put("code2", etCode.getText().toString());

        mOkHttpHelper.post_json(mContext, Url.userbindingphone, map, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, ResultBean result) {
                ToastUtil.show("绑定成功");
                // getActivity() can be null if the fragment was detached before the response
                // arrived, so finish is guarded.
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvGetCode:
                sendCode();
                break;
            case R.id.tvBind:
                userbindingphone();
                break;
        }
    }

    @Override
    public String getTitleName() {
        return "绑定新手机号";
    }
}
