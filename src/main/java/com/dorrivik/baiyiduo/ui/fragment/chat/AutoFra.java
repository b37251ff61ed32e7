/*
 * Edits one automatic chat reply: a question in etWenti and its answer in etHuiFu, each with a
 * live "/50" length counter. initView fills the editors from an optional "bean" argument and lists
 * server-provided templates whose use action copies their text into the editors. It also fetches
 * the user's auto-reply switch state. Save, delete and the switch each post JSON through the
 * inherited mOkHttpHelper. Save and delete close the host activity on success, while the switch
 * refetches user info to redraw itself. Views are bound in onCreateView and cleared in
 * onDestroyView, so getUserInfo checks imOpen for null before using it.
 */
package com.dorrivik.baiyiduo.ui.fragment.chat;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.adapter.AutoAdapter;
import com.dorrivik.baiyiduo.bean.L_DataListBean;
import com.dorrivik.baiyiduo.bean.L_ResultBean;
import com.dorrivik.baselibrary.fragment.TitleFragment;
import com.dorrivik.baselibrary.http.BaseCallback;
import com.dorrivik.baselibrary.http.L_Url;
import com.dorrivik.baselibrary.http.SpotsCallBack;
import com.dorrivik.baselibrary.utils.SharePrefUtil;
import com.dorrivik.baselibrary.utils.StringUtil;
import com.dorrivik.baselibrary.utils.ToastUtil;
import com.dorrivik.baselibrary.view.NormalDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

public class AutoFra extends TitleFragment implements View.OnClickListener{

    @BindView(R.id.ryIssue)
    RecyclerView ryIssue;
    @BindView(R.id.etWenti)
    EditText etWenti;
    @BindView(R.id.tvWenti)
    TextView tvWenti;
    @BindView(R.id.etHuiFu)
    EditText etHuiFu;
    @BindView(R.id.tvHuifu)
    TextView tvHuifu;
    @BindView(R.id.btDelate)
    Button btDelate;
    @BindView(R.id.tvSave)
    Button tvSave;
    @BindView(R.id.imOpen)
    ImageView imOpen;

    Unbinder unbinder;
    /**
     * Shared with autoAdapter by reference; getSysAutoRealInfoList refills it in place so the
     * adapter sees the new rows.
     */
    private List<L_DataListBean> listBeans = new ArrayList<>();
    private AutoAdapter autoAdapter;
    /**
     * Replaced in initView by the "bean" argument, which is null when no existing reply is passed
     * in.
     */
    private L_DataListBean bean = new L_DataListBean();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_auto, container, false);
        // The Unbinder is kept so that onDestroyView can null the bound fields once the view is
        // gone.
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    private void initView() {
        // getArguments must be non-null. A bean that is present must also have a non-null title
        // and content, because their lengths are read below.
        bean = (L_DataListBean) getArguments().getSerializable("bean");
        if(bean != null){
            etWenti.setText(bean.title);
            tvWenti.setText(bean.title.length() + "/50");
            etHuiFu.setText(bean.content);
            tvHuifu.setText(bean.content.length() + "/50");
            // Delete is offered only when an existing reply was passed in, since the delete
            // request uses bean.id.
            btDelate.setVisibility(View.VISIBLE);
        }else{
            btDelate.setVisibility(View.GONE);
        }

        ryIssue.setLayoutManager(new LinearLayoutManager(getContext()));
        autoAdapter = new AutoAdapter(getContext(), listBeans);
        ryIssue.setAdapter(autoAdapter);
        autoAdapter.setOnItemClickListener(new AutoAdapter.OnItemClickListener() {
            @Override
            public void OnItemClickListener(int pos, String type) {
                switch (type){
                    case "使用":
                        etWenti.setText(listBeans.get(pos).title);
                        etHuiFu.setText(listBeans.get(pos).content);
                        break;
                }
            }
        });
        etWenti.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the character count of the whole text after each edit; for example, "abc"
                // shows "3/50".
                tvWenti.setText(s.toString().length() + "/50");
            }
        });
        etHuiFu.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                tvHuifu.setText(s.toString().length() + "/50");
            }
        });
        // The two fetches run independently, and their callbacks touch only imOpen and listBeans
        // respectively, so the order in which they complete does not matter.
        getUserInfo();
        getSysAutoRealInfoList();
        btDelate.setOnClickListener(this);
        tvSave.setOnClickListener(this);
        imOpen.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btDelate:
                // The endpoint takes a list of ids; here the list carries the single id of the
                // reply being edited.
                List<String> ids = new ArrayList<>();
                ids.add(bean.id);
                if(ids.size() == 0){
            ToastUtil.show("请选择需要删除的问题");
            return;
        }
        // The request is sent only from the right button of the confirmation dialog; the left
        // button's handler does nothing.
        new NormalDialog(mContext, "温馨提示","确认删除当前自动回复吗？",
                "确定",  "取消", true).setOnButtonClickListener(new NormalDialog.OnButtonClick() {
            @Override
            public void OnRightClick() {
                delAutoReplyInfo(ids);
            }

            @Override
            public void OnLeftClick() {

            }
        }).show();
                    break;
        case R.id.tvSave:
        // Save requires both fields to be non-empty by StringUtil.isEmpty, and otherwise shows a
        // toast for the first missing one.
        if(StringUtil.isEmpty(etWenti.getText().toString())){
            ToastUtil.show("请输入问题");
            return;
        }
        if(StringUtil.isEmpty(etHuiFu.getText().toString())){
            ToastUtil.show("请输入回复");
            return;
        }
            setAutoReplyInfo();
                break;
            case R.id.imOpen:
                saveOdAutoMesg();
                break;
        }
    }

    /**
     * Posts uid and the current editor text to saveOdAutoMesg. On success the switch icon is
     * redrawn from a fresh getUserInfo response instead of being flipped locally.
     */
    private void saveOdAutoMesg() {
        Map<String, Object> params = new HashMap<>();
        // The uid in the three write calls comes from the inherited userId, while the two fetches
        // read "uid" from SharePrefUtil.
        params.put("uid",  userId);
        params.put("problem",  etWenti.getText().toString());
        params.put("replyInfo",  etHuiFu.getText().toString());

        mOkHttpHelper.post_json(getContext(), L_Url.saveOdAutoMesg, params, new SpotsCallBack<L_ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, L_ResultBean resultBean) {
                getUserInfo();
            }

            @Override
            public void onError(Response response, int code, Exception e) {
            }
        });
    }

    /**
     * On success, shows the server message and ends the host activity through finishSelf. Errors
     * are silent because onError is empty.
     */
    private void setAutoReplyInfo() {
        Map<String, Object> params = new HashMap<>();
        params.put("uid",  userId);
        params.put("problem",  etWenti.getText().toString());
        params.put("replyInfo",  etHuiFu.getText().toString());

        mOkHttpHelper.post_json(getContext(), L_Url.setAutoReplyInfo, params, new SpotsCallBack<L_ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, L_ResultBean resultBean) {
                ToastUtil.show(resultBean.msg);
                act.finishSelf();
            }

            @Override
            public void onError(Response response, int code, Exception e) {
            }
        });
    }
    /**
     * Follows the same path as saving: on success it shows the server message and finishes the
     * host activity, and errors are ignored.
     */
    private void delAutoReplyInfo(List<String> ids) {
        Map<String, Object> params = new HashMap<>();
        params.put("uid",  userId);
        params.put("ids",  ids);

        mOkHttpHelper.post_json(getContext(), L_Url.delAutoReplyInfo, params, new SpotsCallBack<L_ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, L_ResultBean resultBean) {
                ToastUtil.show(resultBean.msg);
                act.finishSelf();
            }

            @Override
            public void onError(Response response, int code, Exception e) {
            }
        });
    }

    /**
     * Loads the reply templates for the list. Only onSuccess acts; the other callbacks are empty.
     */
    private void getSysAutoRealInfoList() {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", SharePrefUtil.getString(getContext(), "uid", null));

        mOkHttpHelper.post_json(getContext(), L_Url.getSysAutoRealInfoList, params, new BaseCallback<L_ResultBean>() {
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
            public void onSuccess(Response response, L_ResultBean resultBean) {
                // clear plus addAll keeps the list instance that the adapter holds; assigning a
                // new list would leave the adapter showing the old one.
                listBeans.clear();
                listBeans.addAll(resultBean.dataList);
                autoAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    // 获取个人信息
    private void getUserInfo() {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", SharePrefUtil.getString(getContext(), "uid", null));

        mOkHttpHelper.post_json(getContext(), L_Url.getUserInfo, params, new BaseCallback<L_ResultBean>() {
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
            public void onSuccess(Response response, L_ResultBean resultBean) {
                if(imOpen == null){
                    return;
                }
                // An autoReply of "0" draws the unchecked switch, and any other value draws it
                // checked. imOpen is null after unbind, which is why the early return above is
                // needed.
                if(resultBean.result.autoReply.equals("0")){
                    imOpen.setImageResource(R.drawable.ic_switch_uncheck);
                }else{
                    imOpen.setImageResource(R.drawable.ic_switch_checked);
                }

            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    @Override
    public String getTitleName() {
        return "自动回复问题";
    }
}
