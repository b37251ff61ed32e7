/*
 * Adds a bank card in three steps. getUserInfo fetches the account's real name into realName.
 * Typing a card number fills tvBankName by asking L_Url.getBankNameToNo. The save button posts
 * number, bank and holder to L_Url.saveCustBankInfo. tvBankName doubles as state: it is cleared on
 * each edit and must be non-empty to save, so a number can only be saved once the lookup for
 * exactly that text has answered.
 */
package com.dorrivik.baiyiduo.ui.fragment.user;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.L_ResultBean;
import com.dorrivik.baselibrary.fragment.TitleFragment;
import com.dorrivik.baselibrary.http.BaseCallback;
import com.dorrivik.baselibrary.http.L_Url;
import com.dorrivik.baselibrary.http.SpotsCallBack;
import com.dorrivik.baselibrary.utils.StringUtil;
import com.dorrivik.baselibrary.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 添加银行卡: the card is held in the verified real name; the bank is looked up from the card
 * number. BankListFra reloads its cards when this screen closes.
 */
public class AddBankFra extends TitleFragment implements View.OnClickListener {

    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.etBankNo)
    EditText etBankNo;
    @BindView(R.id.tvBankName)
    TextView tvBankName;
    @BindView(R.id.btSave)
    Button btSave;
    Unbinder unbinder;
    /**
     * Holder name from getUserInfo; it is null until that request succeeds and is sent to
     * saveCustBankInfo as it stands.
     */
    private String realName;

    @Override
    public String getTitleName() {
        return "添加银行卡";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_addbank, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        btSave.setOnClickListener(this);
        etBankNo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing first ensures the shown bank never belongs to an older number, and
                // onClick refuses to save until a new lookup fills it.
                tvBankName.setText("");
                // A card number has at least 16 digits; shorter input names no bank yet.
                if (s.length() >= 16) {
                    // Each edit at 16 or more characters sends its own request, so typing a
                    // 19-digit number fires four lookups (at 16, 17, 18 and 19). The check in
                    // onSuccess keeps only the answer that matches the current text.
                    getBankNameToNo(s.toString());
                }
            }
        });
        getUserInfo();
        return rootView;
    }

    private void getUserInfo() {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", userId);
        mOkHttpHelper.post_json(getContext(), L_Url.getUserInfo, map, new BaseCallback<L_ResultBean>() {
            @Override
            public void onBeforeRequest(Request request) {
            }

            @Override
            public void onFailure(Request request, Exception e) {
            }

            @Override
            public void onResponse(Response response) {
            }

            @Override
            public void onSuccess(Response response, L_ResultBean bean) {
                // Stored for the save request; a null name shows as an empty holder after the
                // label.
                realName = bean.result.realName;
                tvName.setText("持卡人：" + (realName == null ? "" : realName));
            }

            @Override
            public void onError(Response response, int code, Exception e) {
            }
        });
    }

    private void getBankNameToNo(String bankNo) {
        Map<String, Object> map = new HashMap<>();
        // bankNo is the untrimmed text from afterTextChanged, so spaces count toward the
        // 16-character threshold and are sent with the number.
        map.put("bankNo", bankNo);
        mOkHttpHelper.post_json(getContext(), L_Url.getBankNameToNo, map, new BaseCallback<L_ResultBean>() {
            @Override
            public void onBeforeRequest(Request request) {
            }

            @Override
            public void onFailure(Request request, Exception e) {
            }

            @Override
            public void onResponse(Response response) {
            }

            @Override
            public void onSuccess(Response response, L_ResultBean bean) {
                // An answer for an older number is dropped once the field has changed again.
                if (bankNo.equals(etBankNo.getText().toString())) {
                    // The bank name is read from the bean itself, not from bean.result as in
                    // getUserInfo.
                    tvBankName.setText(bean.bankName);
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btSave) {
            // The number is trimmed here, while the lookup used the untrimmed text.
            String bankNo = etBankNo.getText().toString().trim();
            String bankName = tvBankName.getText().toString();
            if (StringUtil.isEmpty(bankNo)) {
                ToastUtil.show("请输入银行卡号");
                return;
            }
            // An empty bank name means no lookup for the current text has succeeded yet.
            if (StringUtil.isEmpty(bankName)) {
                ToastUtil.show("未识别到开户银行，请检查卡号");
                return;
            }
            saveCustBankInfo(bankNo, bankName);
        }
    }

    private void saveCustBankInfo(String bankNo, String bankName) {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", userId);
        map.put("realName", realName);
        map.put("bankNo", bankNo);
        map.put("bankName", bankName);
        mOkHttpHelper.post_json(getContext(), L_Url.saveCustBankInfo, map, new SpotsCallBack<L_ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, L_ResultBean bean) {
                ToastUtil.show("添加成功");
                act.finishSelf();
            }

            @Override
            public void onError(Response response, int code, Exception e) {
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // ButterKnife's unbind clears the bound view fields when the view is torn down.
        unbinder.unbind();
    }
}
