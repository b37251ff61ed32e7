/*
 * Two buttons share onClick: tvGetCode sends a code to the typed number, and tvBind submits the
 * number and code to updUserPhone. The phone is read and validated at the top of onClick, so a tap
 * on either button with a bad number stops with a toast before the switch. On success the new
 * number is written to shared preferences under "phone", and act.finishSelf() is called.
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
import com.dorrivik.baselibrary.utils.SharePrefUtil;
import com.dorrivik.baselibrary.utils.StringUtil;
import com.dorrivik.baselibrary.utils.StringUtils;
import com.dorrivik.baselibrary.utils.TimerUtil;
import com.dorrivik.baselibrary.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;

/**
 * 更换手机号, opened by DetectionFra once the old number is verified: a code is sent to the new
 * number and updUserPhone binds it to the account.
 */
public class EditPhoneFra extends TitleFragment implements View.OnClickListener {
    @BindView(R.id.etPhone)
    EditText etPhone;
    @BindView(R.id.etCode)
    EditText etCode;
    @BindView(R.id.tvGetCode)
    TextView tvGetCode;
    @BindView(R.id.tvBind)
    TextView tvBind;
    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_edit_phone, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        tvGetCode.setOnClickListener(this);
        tvBind.setOnClickListener(this);
        return rootView;
    }

    @Override
    public String getTitleName() {
        return "更换手机号";
    }

    @Override
    public void onClick(View v) {
        // Validation sits before the switch because both actions need a valid number.
        String phone = etPhone.getText().toString().trim();
        if (StringUtil.isEmpty(phone)) {
            ToastUtil.show("请输入手机号");
            return;
        }
        if (!StringUtils.isMobile(phone)) {
            ToastUtil.show("输入的手机号格式不正确");
            return;
        }
        switch (v.getId()) {
            case R.id.tvGetCode:
                // The number is passed in because it was already read and checked above.
                sendCode(phone);
                break;
            case R.id.tvBind:
                if (StringUtil.isEmpty(etCode.getText().toString().trim())) {
                    ToastUtil.show("请输入验证码");
                    return;
                }
                updUserPhone(phone);
                break;
        }
    }

    private void sendCode(String phone) {
        Map<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        // This request sends cate "3", while EditPasswordFra uses "2".
        params.put("cate", "3");
        mOkHttpHelper.post_json(mContext, L_Url.sendCode, params, new SpotsCallBack<L_ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, L_ResultBean resultBean) {
                // TimerUtil is attached to tvGetCode only after the server accepts the request.
                new TimerUtil(tvGetCode).timers();
                ToastUtil.show("验证码已发送，请注意查收");
            }

            @Override
            public void onError(Response response, int code, Exception ex) {
            }
        });
    }

    /**
     * final lets the anonymous callback use phone when it saves the number.
     */
    private void updUserPhone(final String phone) {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", userId);
        params.put("phone", phone);
        // The phone is reread on each tap, so the number bound is whatever the field holds when
        // tvBind is pressed.
        params.put("code", etCode.getText().toString().trim());
        mOkHttpHelper.post_json(mContext, L_Url.updUserPhone, params, new SpotsCallBack<L_ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, L_ResultBean resultBean) {
                // The new number is stored locally under "phone", so later reads of that
                // preference see it without a reload.
                SharePrefUtil.saveString(mContext, "phone", phone);
                ToastUtil.show("更换成功！");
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
