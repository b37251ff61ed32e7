/*
 * Edits the signature in the shared fra_edit_nickname layout. The field starts from the "name"
 * argument, and the clear icon empties it. The save action posts the trimmed text with uid to
 * L_Url.updUserInfo. Unlike EditEmailFra there is no TextWatcher, so the icon's visibility is
 * never changed here, and no check precedes the save.
 */
package com.dorrivik.baiyiduo.ui.fragment.user;

import android.os.Bundle;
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
import com.dorrivik.baselibrary.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;

/**
 * 编辑签名: the current signature comes in "name"; saving sends it to updUserInfo as "custSign"
 * (an empty text clears it). UserInfoFra reloads the user on resume.
 */
public class EditQianmingFra extends TitleFragment implements View.OnClickListener, NaviRightListener {

    @BindView(R.id.etContent)
    EditText etContent;
    @BindView(R.id.imDelate)
    ImageView imDelate;
    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_edit_nickname, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        etContent.setHint("请输入签名");
        // A missing "name" gives null, which shows as an empty field.
        etContent.setText(getArguments().getString("name"));
        imDelate.setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imDelate:
                // Only the text is cleared; nothing is sent until save.
                etContent.setText("");
                break;
        }
    }

    @Override
    public String getTitleName() {
        return "个性签名";
    }

    @Override
    public int rightText() {
        return R.string.save;
    }

    @Override
    public void onRightClicked(View v) {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", userId);
        // The trimmed text is sent even when empty, so a field holding only spaces is sent as "".
        params.put("custSign", etContent.getText().toString().trim());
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
