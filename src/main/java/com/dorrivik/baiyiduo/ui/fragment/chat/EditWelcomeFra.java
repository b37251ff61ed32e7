/*
 * Edits the welcome message and saves it to the server. onCreateView binds the views, starts a
 * request that puts a sample welcome text into tvMuBan, and pre-fills the edit box from the
 * "content" argument. tvShiyong copies the sample into the edit box. tvSave checks for empty text,
 * posts it, and closes the hosting activity once the server reports success. It uses the same
 * layout as the quick phrase editor and differs in which sample field it shows, the request it
 * sends and the toast text.
 */
package com.dorrivik.baiyiduo.ui.fragment.chat;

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
import com.dorrivik.baselibrary.http.BaseCallback;
import com.dorrivik.baselibrary.http.L_Url;
import com.dorrivik.baselibrary.http.SpotsCallBack;
import com.dorrivik.baselibrary.utils.SharePrefUtil;
import com.dorrivik.baselibrary.utils.StringUtil;
import com.dorrivik.baselibrary.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

public class EditWelcomeFra extends TitleFragment implements View.OnClickListener {


    @BindView(R.id.etContent)
    EditText etContent;
    @BindView(R.id.tvShiyong)
    TextView tvShiyong;
    @BindView(R.id.tvMuBan)
    TextView tvMuBan;
    @BindView(R.id.tvSave)
    TextView tvSave;
    Unbinder unbinder;
    /**
     * Holds the "content" argument after initView. It becomes null if that key is missing.
     */
    private String content = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_editwelcome, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {

        getWlcExampleInfo();
        content = getArguments().getString("content");
        // Only non-empty argument text is written, so otherwise the edit box keeps its layout
        // text.
        if (!StringUtil.isEmpty(content)) {
            etContent.setText(content);
        }
        tvShiyong.setOnClickListener(this);
        tvSave.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvShiyong:
                etContent.setText(tvMuBan.getText().toString());
                break;
            case R.id.tvSave:
                // This local shadows the field, and the field still holds the argument value.
                String content = etContent.getText().toString();
                if (StringUtil.isEmpty(content)) {
                    ToastUtil.show("请输入欢迎语");
                    return;
                }
                welcomeInfo();
                //保存
                break;
        }
    }

    private void welcomeInfo() {
        Map<String, Object> params = new HashMap<>();
        // Only the edited text is sent. No uid is added here, unlike the sample request below.
        params.put("welcomeInfo", etContent.getText().toString());
        mOkHttpHelper.post_json(getContext(), L_Url.welcomeInfo, params, new SpotsCallBack<L_ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, L_ResultBean resultBean) {


                ToastUtil.show(resultBean.msg);
                // The activity closes only on success. onError does nothing, so on a server error
                // the user stays on the screen with the text.
                act.finishSelf();
            }

            @Override
            public void onError(Response response, int code, Exception e) {
            }
        });
    }

    private void getWlcExampleInfo() {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", SharePrefUtil.getString(getContext(), "uid", null));
        mOkHttpHelper.post_json(getContext(), L_Url.getWlcExampleInfo, params, new BaseCallback<L_ResultBean>() {
            @Override
            public void onSuccess(Response response, L_ResultBean resultBean) {
                // Reads welExample from the reply, where the quick phrase editor reads
                // quickExample from the same endpoint.
                tvMuBan.setText(resultBean.welExample);
            }

            @Override
            public void onFailure(Request request, Exception e) {
            }

            @Override
            public void onError(Response response, int code, Exception e) {
            }

            @Override
            public void onBeforeRequest(Request request) {
            }

            @Override
            public void onResponse(Response response) {
            }
        });
    }

    @Override
    public String getTitleName() {
        return "欢迎语设置";
    }

}
