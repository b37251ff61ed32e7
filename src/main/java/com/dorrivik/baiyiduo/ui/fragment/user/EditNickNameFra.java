/*
 * Nickname editor filled in from the "name" argument. imDelate is visible only while etContent
 * holds text; this is set once in initView and again after every edit. Tapping it clears the
 * field, which triggers the watcher and hides the icon. The title bar's save action validates the
 * text and calls updUserInfo, which posts uid and wxnick. On success it posts a VideoEvent on
 * EventBus and finishes the activity, and onDestroyView releases the bindings made in
 * onCreateView.
 */
package com.dorrivik.baiyiduo.ui.fragment.user;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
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
import com.dorrivik.baiyiduo.ui.fragment.video.event.VideoEvent;
import com.dorrivik.baselibrary.actlink.NaviRightListener;
import com.dorrivik.baselibrary.fragment.TitleFragment;
import com.dorrivik.baselibrary.http.L_Url;
import com.dorrivik.baselibrary.http.SpotsCallBack;
import com.dorrivik.baselibrary.utils.StringUtil;
import com.dorrivik.baselibrary.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * 编辑昵称
 */
public class EditNickNameFra extends TitleFragment implements View.OnClickListener, NaviRightListener {

    @BindView(R.id.imDelate)
    ImageView imDelate;
    @BindView(R.id.etContent)
    EditText etContent;
    Unbinder unbinder;
    private String name;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_edit_nickname, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        name = getArguments().getString("name");
        etContent.setText(name);

        // Same test as the watcher below, so the icon is correct before the first edit.
        if (StringUtil.isEmpty(etContent.getText().toString())) {
            imDelate.setVisibility(View.GONE);
        } else {
            imDelate.setVisibility(View.VISIBLE);
        }
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reads the field instead of s; both hold the same text at this point.
                if (StringUtil.isEmpty(etContent.getText().toString())) {
                    imDelate.setVisibility(View.GONE);
                } else {
                    imDelate.setVisibility(View.VISIBLE);
                }
            }
        });
        imDelate.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imDelate:
                etContent.setText("");
                break;
        }
    }

    @Override
    public String getTitleName() {
        return "更改昵称";
    }

    @Override
    public int rightText() {
        return R.string.save;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onRightClicked(View v) {
        // Empty is rejected first, then length: 16 characters pass and 17 are refused, counted as
        // Java chars.
        if (StringUtil.isEmpty(etContent.getText().toString())) {
            ToastUtil.show("请输入昵称");
            return;
        }
        if (etContent.getText().toString().length() > 16) {
            ToastUtil.show("请输入16位以内昵称");
            return;
        }
        // Reached only when both checks pass, so no empty or over-long nickname is sent from here.
        updUserInfo();
    }

    private void updUserInfo() {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", userId);
        // Sent as typed, without trimming.
        params.put("wxnick", etContent.getText().toString());
        mOkHttpHelper.post_json(mContext, L_Url.updUserInfo, params, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                ToastUtil.show("保存成功！");
                // Posted before finishSelf, so the event goes out even though this screen closes
                // right after.
                EventBus.getDefault().post(new VideoEvent("4", ""));
                act.finishSelf();
            }

            @Override
            public void onError(Response response, int code, Exception ex) {
            }
        });
    }
}
