/*
 * Runs a two-step form. tvGetCode requests an SMS code for the phone passed in the arguments, and
 * tvConfirm checks the typed code and both password fields before posting them. Both buttons share
 * onClick, which switches on the view id. phone is read once in onCreateView and used by both
 * requests, while the code is read from etCode only at submit time.
 */
package com.dorrivik.baiyiduo.ui.fragment.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.L_ResultBean;
import com.dorrivik.baselibrary.fragment.TitleFragment;
import com.dorrivik.baselibrary.http.L_Url;
import com.dorrivik.baselibrary.http.SpotsCallBack;
import com.dorrivik.baselibrary.utils.PhoneNumUtils;
import com.dorrivik.baselibrary.utils.StringUtil;
import com.dorrivik.baselibrary.utils.TimerUtil;
import com.dorrivik.baselibrary.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;

/**
 * Sets the APP (payment) password, or resets it when "type" is "1" (忘记密码). The account's phone
 * comes in "phone"; a code sent to it confirms the change, which addOrEditPayPwd saves as payPwd.
 */
public class EditPasswordFra extends TitleFragment implements View.OnClickListener {
    @BindView(R.id.tvPhone)
    TextView tvPhone;
    @BindView(R.id.etCode)
    EditText etCode;
    @BindView(R.id.tvGetCode)
    TextView tvGetCode;
    @BindView(R.id.etNewPsw)
    EditText etNewPsw;
    @BindView(R.id.etNewPsw2)
    EditText etNewPsw2;
    @BindView(R.id.tvConfirm)
    TextView tvConfirm;
    Unbinder unbinder;
    /**
     * Value of the "phone" argument; it may be null, which onClick checks before sending a code.
     */
    private String phone;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_edit_password, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        phone = getArguments().getString("phone");
        // Only the display text goes through PhoneNumUtils.hindMiddle; the requests use the phone
        // field unchanged.
        tvPhone.setText("手机号：" + PhoneNumUtils.hindMiddle(phone));
        tvGetCode.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
        return rootView;
    }

    @Override
    public String getTitleName() {
        // Any type other than the string "1", including a missing one, gives the set-password
        // title.
        return "1".equals(getArguments().getString("type")) ? "忘记APP密码" : "设置APP密码";
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvGetCode:
                if (StringUtil.isEmpty(phone)) {
                    ToastUtil.show("请先绑定手机号");
                    return;
                }
                sendCode();
                break;
            case R.id.tvConfirm:
                String psw = etNewPsw.getText().toString().trim();
                // The checks run in the order code, password, match, so only the first problem is
                // reported.
                if (StringUtil.isEmpty(etCode.getText().toString().trim())) {
                    ToastUtil.show("请输入验证码");
                    return;
                }
                if (StringUtil.isEmpty(psw)) {
                    ToastUtil.show("请输入APP密码");
                    return;
                }
                // Both sides are trimmed, so "1234 " and "1234" count as equal, and "1234" is what
                // gets saved.
                if (!psw.equals(etNewPsw2.getText().toString().trim())) {
                    ToastUtil.show("两次输入的密码不一致");
                    return;
                }
                addOrEditPayPwd(psw);
                break;
        }
    }

    private void sendCode() {
        Map<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        // This request sends cate "2", while EditPhoneFra sends "3" for its own codes.
        params.put("cate", "2");
        mOkHttpHelper.post_json(mContext, L_Url.sendCode, params, new SpotsCallBack<L_ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, L_ResultBean resultBean) {
                // TimerUtil is attached to tvGetCode only on success, so a failed send does not
                // start it.
                new TimerUtil(tvGetCode).timers();
                ToastUtil.show("验证码已发送，请注意查收");
            }

            @Override
            public void onError(Response response, int code, Exception ex) {
            }
        });
    }

    private void addOrEditPayPwd(String psw) {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", userId);
        params.put("phone", phone);
        // The typed code is sent as is, with no local comparison against the one sent.
        params.put("code", etCode.getText().toString().trim());
        params.put("payPwd", psw);
        mOkHttpHelper.post_json(mContext, L_Url.addOrEditPayPwd, params, new SpotsCallBack<L_ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, L_ResultBean resultBean) {
                ToastUtil.show("设置成功！");
                act.finishSelf();
            }

            @Override
            public void onError(Response response, int code, Exception ex) {
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
