/*
 * Lets the user write or edit one quick phrase and save it to the server. When the view is created
 * it is bound, a request puts a sample phrase into tvMuBan, and the phrase text and id are read
 * from the fragment arguments. Tapping tvShiyong copies the sample into the edit box. Tapping
 * tvSave checks for empty text, then sends uid, id and the text; on success it shows the server
 * message, posts an ImDoEvent on the default EventBus and closes the hosting activity.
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
import com.tencent.qcloud.tuikit.tuichat.event.ImDoEvent;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class EditKuaijieFra extends TitleFragment implements View.OnClickListener {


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
     * Both values come from the arguments under "title" and "id". The id is sent back unchanged on
     * save, and the title only pre-fills the edit box.
     */
    private String title;
    private String id;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_editwelcome, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    /**
     * Arguments must be set, or getArguments() is null here. A missing key gives null from
     * Bundle.getString. The sample request is asynchronous, so starting it before the arguments
     * are read does not change the pre-fill.
     */
    private void initView() {
        getWlcExampleInfo();
        tvShiyong.setOnClickListener(this);
        tvSave.setOnClickListener(this);
        id = getArguments().getString("id");
        title = getArguments().getString("title");
        etContent.setText(title);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvShiyong:
                // Replaces the whole edit box with the sample. If the sample reply has not arrived
                // yet, it copies whatever tvMuBan currently holds.
                etContent.setText(tvMuBan.getText().toString());
                break;
            case R.id.tvSave:
                //保存
                String content = etContent.getText().toString();
                if (StringUtil.isEmpty(content)) {
                    ToastUtil.show("请输入短语");
                    return;
                }
                saveOrUpdQuickPhrases();
                break;
        }
    }

    /**
     * uid comes from the inherited userId here, while the sample request reads "uid" from
     * SharePrefUtil. The text is read from the edit box again rather than passed in from onClick.
     */
    private void saveOrUpdQuickPhrases() {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", userId);
        params.put("id", id);
        params.put("title", etContent.getText().toString());
        mOkHttpHelper.post_json(getContext(), L_Url.saveOrUpdQuickPhrases, params, new SpotsCallBack<L_ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, L_ResultBean resultBean) {
                ToastUtil.show(resultBean.msg);
                // The event carries code 10 and a null payload for any subscriber on the default
                // bus. It is posted just before the activity is closed.
                EventBus.getDefault().post(new ImDoEvent(10,null));
                act.finishSelf();
            }

            // A server error leaves the screen open with the typed text, so the user can save
            // again.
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
                // Only quickExample is taken from the reply. Failures leave tvMuBan unchanged.
                tvMuBan.setText(resultBean.quickExample);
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
        return "快捷短语设置";
    }

}
