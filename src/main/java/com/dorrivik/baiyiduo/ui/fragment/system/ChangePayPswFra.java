/*
 * Sets or changes the six-digit payment password. On creation it fetches the member info; ismi
 * equal to "1" means a password exists, so the screen works in change mode and asks for the old
 * password. Otherwise the old-password views are hidden and the title becomes the set-password
 * text. The confirm button goes to the add or update request according to isHavePsw. refreshEnable
 * enables it only when the fields needed in the current mode are filled. Passwords are sent only
 * as Md5.encode results, and a successful request closes the screen.
 */
package com.dorrivik.baiyiduo.ui.fragment.system;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import com.dorrivik.baselibrary.utils.Md5;
import com.dorrivik.baselibrary.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 重置或设置支付密码
 */
public class ChangePayPswFra extends TitleFragment {
    @BindView(R.id.tvOld)
    TextView tvOld;
    @BindView(R.id.etOldPsw)
    EditText etOldPsw;
    @BindView(R.id.etNewPsw)
    EditText etNewPsw;
    @BindView(R.id.etNewPsw2)
    EditText etNewPsw2;
    @BindView(R.id.tvConfirm)
    TextView tvConfirm;
    Unbinder unbinder;
    /**
     * Stays false until memberinfo succeeds, so a confirm tap before the response arrives takes
     * the add path.
     */
    private boolean isHavePsw;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_change_psw_pay, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        // Asynchronous; the mode and visible fields are settled only when the response arrives.
        memberinfo();

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The mode flag picks the request; both requests validate locally before sending.
                if (isHavePsw) {
                    updatepaypassword();
                } else {
                    addpaypassword();
                }
            }
        });

        // All three watchers call refreshEnable; until the first edit, the button's enabled state
        // comes from the layout.
        etNewPsw.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                refreshEnable();
            }
        });

        etNewPsw2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                refreshEnable();
            }
        });

        etOldPsw.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                refreshEnable();
            }
        });
    }

    @Override
    public String getTitleName() {
        return "重置支付密码";
    }

    /**
     * 获取用户基本信息
     */
    private void memberinfo() {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", userId);
        mOkHttpHelper.post_json(getContext(), Url.memberinfo, params, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // Throws NullPointerException if ismi is null; any value other than "1" counts as
                // no password.
                if (resultBean.dataobject.ismi.equals("1")) {
                    isHavePsw = true;
                } else {
                    isHavePsw = false;
                }

                // Only set mode changes the views; change mode relies on the layout showing the
                // old-password field.
                if (!isHavePsw) {
                    tvOld.setVisibility(View.GONE);
                    etOldPsw.setVisibility(View.GONE);
                    act.titleTv.setText("设置支付密码");
                }
            }

            // Both failure paths close the screen, since the mode cannot be known without the
            // member info.
            @Override
            public void onFailure(Request request, Exception e) {
                super.onFailure(request, e);
                ToastUtil.show("获取用户信息失败");
                act.finishSelf();
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                ToastUtil.show("获取用户信息失败");
                act.finishSelf();
            }
        });
    }

    /**
     * 首次设置支付密码
     */
    private void addpaypassword() {
        // Length is checked before equality, so "12345" typed twice is rejected as too short.
        if (etNewPsw.getText().toString().length() != 6) {
            ToastUtil.show("支付密码必须6位");
            return;
        }
        if (!etNewPsw.getText().toString().equals(etNewPsw2.getText().toString())) {
            ToastUtil.show("密码输入不一致");
            return;
        }

        Map<String, Object> params = new HashMap<>();
        params.put("uid", userId);
        // Only the hash of the new password is sent; the confirmation field is used only for the
        // local comparison.
        params.put("paypassword", Md5.encode(etNewPsw.getText().toString()));

        mOkHttpHelper.post_json(getContext(), Url.addpaypassword, params, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                ToastUtil.show("设置成功!");

                act.finishSelf();
            }

            // Server errors leave the screen open with the fields as entered.
            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    /**
     * 修改支付密码
     */
    private void updatepaypassword() {
        // Change mode checks only that the two new entries match before sending.
        if (!etNewPsw.getText().toString().equals(etNewPsw2.getText().toString())) {
            ToastUtil.show("密码输入不一致");
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("uid", userId);
        // Old and new passwords are both hashed the same way before sending.
        params.put("oldpaypassword", Md5.encode(etOldPsw.getText().toString()));
        params.put("paypassword", Md5.encode(etNewPsw.getText().toString()));

        mOkHttpHelper.post_json(getContext(), Url.updatepaypassword, params, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                ToastUtil.show("修改成功!");

                act.finishSelf();
            }

            // Errors leave the screen open so the user can retry.
            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    /**
     * 刷新按钮
     */
    private void refreshEnable() {
        // Example: in change mode with the old field empty, the button stays disabled even if both
        // new fields are filled; in set mode the old field is ignored.
        if (isHavePsw) {
            if (TextUtils.isEmpty(etNewPsw.getText()) || TextUtils.isEmpty(etNewPsw2.getText()) || TextUtils.isEmpty(etOldPsw.getText())) {
                tvConfirm.setEnabled(false);
            } else {
                tvConfirm.setEnabled(true);
            }
        } else {
            if (TextUtils.isEmpty(etNewPsw.getText()) || TextUtils.isEmpty(etNewPsw2.getText())) {
                tvConfirm.setEnabled(false);
            } else {
                tvConfirm.setEnabled(true);
            }
        }
    }
}
