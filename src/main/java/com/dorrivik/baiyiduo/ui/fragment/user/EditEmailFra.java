/*
 * Edits the account e-mail in a single text field with a clear icon, reusing the nickname layout.
 * The field starts with the "name" argument. A TextWatcher keeps the icon's visibility in step
 * with the text, and tapping the icon empties the field. The NaviRightListener pair rightText and
 * onRightClicked supplies the save action, which trims and validates the address before posting it
 * with uid.
 */
package com.dorrivik.baiyiduo.ui.fragment.user;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.ResultBean;
import com.dorrivik.baselibrary.actlink.NaviRightListener;
import com.dorrivik.baselibrary.fragment.TitleFragment;
import com.dorrivik.baselibrary.http.L_Url;
import com.dorrivik.baselibrary.http.SpotsCallBack;
import com.dorrivik.baselibrary.utils.StringUtil;
import com.dorrivik.baselibrary.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;

/**
 * 编辑邮箱: the current address comes in "name"; saving sends it to updUserInfo as "email".
 * UserInfoFra reloads the user on resume, so the new address shows on return.
 */
public class EditEmailFra extends TitleFragment implements View.OnClickListener, NaviRightListener {

    @BindView(R.id.etContent)
    EditText etContent;
    @BindView(R.id.imDelate)
    ImageView imDelate;
    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses fra_edit_nickname; only the hint and title set here make it an e-mail screen.
        rootView = inflater.inflate(R.layout.fra_edit_nickname, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        etContent.setHint("请输入邮箱");
        // getString returns null for a missing "name", and setText(null) shows an empty field.
        etContent.setText(getArguments().getString("name"));
        // Called once here because the watcher is added afterwards and so misses the setText
        // above.
        showDelete();
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                showDelete();
            }
        });
        imDelate.setOnClickListener(this);
    }

    /**
     * The delete icon shows only while there is text.
     */
    private void showDelete() {
        imDelate.setVisibility(StringUtil.isEmpty(etContent.getText().toString()) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imDelate:
                // Emptying the text fires afterTextChanged, which hides the icon again.
                etContent.setText("");
                break;
        }
    }

    @Override
    public String getTitleName() {
        return "更改邮箱";
    }

    @Override
    public int rightText() {
        return R.string.save;
    }

    @Override
    public void onRightClicked(View v) {
        String email = etContent.getText().toString().trim();
        if (StringUtil.isEmpty(email)) {
            ToastUtil.show("请输入邮箱");
            return;
        }
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            ToastUtil.show("请输入正确的邮箱");
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("uid", userId);
        // Only uid and email are sent, so no other profile field comes from this screen.
        params.put("email", email);
        mOkHttpHelper.post_json(mContext, L_Url.updUserInfo, params, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                ToastUtil.show("保存成功！");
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
