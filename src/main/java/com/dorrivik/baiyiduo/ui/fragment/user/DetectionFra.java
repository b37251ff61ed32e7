/*
 * Phone verification step. The screen shows the phone number from the "phone" argument, with its
 * middle masked by PhoneNumUtils.hindMiddle, lets the user ask for an SMS code, and then submits
 * that code for checking. tvGetCode leads to sendCode, which posts the phone with cate "2"; on
 * success it hands tvGetCode to TimerUtil and shows a sent toast. tvEnter leads to checkPhoneCode,
 * which posts the trimmed phone and code; a "check" of "0" keeps the user here, and any other
 * value opens EditPhoneFra and finishes the current activity.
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
import com.dorrivik.baselibrary.biz.ActivitySwitcher;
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
 * 安全检测
 */
public class DetectionFra extends TitleFragment implements View.OnClickListener {

    @BindView(R.id.tvPhone)
    TextView tvPhone;
    @BindView(R.id.etCode)
    EditText etCode;
    @BindView(R.id.tvGetCode)
    TextView tvGetCode;
    @BindView(R.id.tvEnter)
    TextView tvEnter;
    Unbinder unbinder;
    /**
     * Taken from the "phone" argument in initView and reused by both requests; onClick refuses to
     * send a code while it is empty.
     */
    private String phone;
    private boolean isCode = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_detection, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        // initView runs from onCreateView right after ButterKnife.bind, so the bound views are
        // already set here.
        phone=getArguments().getString("phone");
        tvPhone.setText("我的手机号："+PhoneNumUtils.hindMiddle(phone));
        tvGetCode.setOnClickListener(this);
        tvEnter.setOnClickListener(this);
    }

    @Override
    public String getTitleName() {
        return "安全检测";
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvGetCode:
                if (StringUtil.isEmpty(phone)) {
                    ToastUtil.show("请输入手机号");
                    return;
                }
                sendCode();
                break;
            case R.id.tvEnter:
                // Only checks for an empty field; the code is trimmed later in checkPhoneCode, not
                // here.
                if (StringUtil.isEmpty(etCode.getText().toString())) {
                    ToastUtil.show("请输入验证码");
                    return;
                }
                checkPhoneCode();
                break;
        }
    }

    /**
     * 验证手机验证码
     */
    private void checkPhoneCode() {
        Map<String, Object> mapParams = new HashMap<>();
        mapParams.put("phone", phone.trim());
        mapParams.put("code", etCode.getText().toString().trim());
        mOkHttpHelper.post_json(mContext, L_Url.checkPhoneCode, mapParams, new SpotsCallBack<L_ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, L_ResultBean resultBean) {
                // Any value other than exactly "0" counts as a pass, so the next screen opens.
                if(resultBean.check.equals("0")){
                    ToastUtil.show("请输入正确的验证码");
                }else {
                    // EditPhoneFra is started before act.finish(), so the user lands on the edit
                    // screen and back navigation does not return to this check.
                    ActivitySwitcher.startFragment(getActivity(),EditPhoneFra.class);
                    act.finish();
                }
            }

            @Override
            public void onError(Response response, int code, Exception ex) {
            }
        });
    }

    /**
     * 发送验证码
     */
    private void sendCode() {
        Map<String, Object> mapParams = new HashMap<>();
        mapParams.put("phone", phone);
        mapParams.put("cate", "2");
        mOkHttpHelper.post_json(mContext, L_Url.sendCode, mapParams, new SpotsCallBack<L_ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, L_ResultBean resultBean) {
                // TimerUtil is started only on success; onError is empty, so a failed send shows
                // nothing from this method.
                new TimerUtil(tvGetCode).timers();
                ToastUtil.show("验证码已发送，请注意查收");
            }

            @Override
            public void onError(Response response, int code, Exception ex) {
            }
        });
    }
}
