/*
 * Collects an old and a new password, checks the new one locally, and posts all three values as
 * JSON to L_Url.saveUserPwd through the inherited mOkHttpHelper. tvConfirm is the only trigger.
 * onCreateView wires it after ButterKnife has bound the views, so saveUserPwd can read the fields.
 * On success a toast is shown and act.finishSelf() is called.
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
import com.dorrivik.baiyiduo.bean.L_ResultBean;
import com.dorrivik.baselibrary.fragment.TitleFragment;
import com.dorrivik.baselibrary.http.L_Url;
import com.dorrivik.baselibrary.http.SpotsCallBack;
import com.dorrivik.baselibrary.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;

/**
 * 修改登录密码: the old password and the new one twice.
 */
public class ChangePswFra extends TitleFragment {
    /**
     * Old password; it is sent unchanged as oldPassword.
     */
    @BindView(R.id.etPsw)
    EditText etPsw;
    @BindView(R.id.etNewPsw)
    EditText etNewPsw;
    @BindView(R.id.etNewPsw2)
    EditText etNewPsw2;
    @BindView(R.id.tvConfirm)
    TextView tvConfirm;
    /**
     * Handle returned by ButterKnife.bind in onCreateView.
     */
    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_change_psw, container, false);
        // Binding must come before setOnClickListener, since tvConfirm is null until ButterKnife
        // fills it.
        unbinder = ButterKnife.bind(this, rootView);
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveUserPwd();
            }
        });
        return rootView;
    }

    @Override
    public String getTitleName() {
        return "修改密码";
    }

    private void saveUserPwd() {
        // TextUtils.isEmpty is true for an empty Editable, so a blank new password stops here.
        // Spaces alone pass, as nothing is trimmed.
        if (TextUtils.isEmpty(etNewPsw.getText())) {
            ToastUtil.show("请输入新密码");
            return;
        }
        // Raw strings are compared, so "abc" and "abc " differ and stop the request with a toast.
        if (!etNewPsw.getText().toString().equals(etNewPsw2.getText().toString())) {
            ToastUtil.show("密码输入不一致");
            return;
        }
        // uid comes from the inherited userId; the keys are the request's field names.
        Map<String, Object> params = new HashMap<>();
        params.put("uid", userId);
        params.put("oldPassword", etPsw.getText().toString());
        params.put("password", etNewPsw.getText().toString());

        mOkHttpHelper.post_json(getContext(), L_Url.saveUserPwd, params, new SpotsCallBack<L_ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, L_ResultBean resultBean) {
                ToastUtil.show("修改成功!");
                act.finishSelf();
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }
}
