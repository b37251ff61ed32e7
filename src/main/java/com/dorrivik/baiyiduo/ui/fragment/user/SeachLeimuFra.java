/*
 * Searches categories by name on the server and shows the hits either as a flat list or as
 * expandable groups, then returns the tapped category to the calling activity with setResult and
 * finishes it. A request goes out when the screen opens with the "content" argument, on each
 * non-empty edit, on the keyboard search action and from tvWei with an empty name. requestSeq
 * numbers the requests so only the newest response updates the lists; clearing the field bumps it
 * so late responses are dropped.
 */
package com.dorrivik.baiyiduo.ui.fragment.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.adapter.LeimuAdapter;
import com.dorrivik.baiyiduo.adapter.LeimuTwoAdapter;
import com.dorrivik.baiyiduo.bean.L_DataListBean;
import com.dorrivik.baiyiduo.bean.L_ResultBean;
import com.dorrivik.baselibrary.fragment.TitleFragment;
import com.dorrivik.baselibrary.http.BaseCallback;
import com.dorrivik.baselibrary.http.L_Url;
import com.dorrivik.baselibrary.utils.StringUtil;
import com.dorrivik.baselibrary.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

public class SeachLeimuFra extends TitleFragment implements View.OnClickListener {

    @BindView(R.id.imFinish)
    ImageView imFinish;
    @BindView(R.id.etContent)
    EditText etContent;
    @BindView(R.id.imDelate)
    ImageView imDelate;
    @BindView(R.id.ryClass)
    RecyclerView ryClass;

    private LeimuAdapter leimuAdapter;
    private List<L_DataListBean> listBeans = new ArrayList<>();
    Unbinder unbinder;
    private String content;

    @BindView(R.id.tvWei)
    TextView tvWei;
    @BindView(R.id.ryClassTwo)
    RecyclerView ryClassTwo;
    private LeimuTwoAdapter leimuTwoAdapter;
    private List<L_DataListBean> listTwoBeans = new ArrayList<>();
    /**
     * Counts requests; each request captures the value it set, and its response applies only if no
     * request or clear came after it.
     */
    private int requestSeq;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_seachleimu, container, false);
        unbinder = ButterKnife.bind(this, rootView);

        initView();
        return rootView;
    }


    private void initView() {
        act.hindNaviBar();
        // getArguments() must carry a "content" string; the text is set before the watcher is
        // attached, so the first request comes from the explicit call below, not from the watcher.
        content = getArguments().getString("content");
        etContent.setText(content);
        getSaveProdQryCateList(etContent.getText().toString());


        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each non-empty change sends a request, so fast typing sends several; requestSeq
                // lets only the last answer count.
                if (!StringUtil.isEmpty(etContent.getText().toString())) {
                    getSaveProdQryCateList(etContent.getText().toString());
                }
            }
        });

        etContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (StringUtil.isEmpty(etContent.getText().toString())) {
                        ToastUtil.show("请输入您要的查询内容");
                    } else {
                        getSaveProdQryCateList(etContent.getText().toString());
                    }
                    // Returning true consumes the search action even when the field is empty.
                    return true;
                }
                return false;
            }
        });


        ryClassTwo.setLayoutManager(new LinearLayoutManager(getContext()));
        leimuTwoAdapter = new LeimuTwoAdapter(getContext(), listTwoBeans);
        ryClassTwo.setAdapter(leimuTwoAdapter);
        leimuTwoAdapter.setOnItemClickListener(new LeimuTwoAdapter.OnItemClickListener() {
            @Override
            public void OnItemClickListener(int position) {

                // Groups without children never toggle, so tapping them does nothing.
                if (listTwoBeans.get(position).list.size() != 0) {
                    listTwoBeans.get(position).check = !listTwoBeans.get(position).check;
                    leimuTwoAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void OnItemItemClickListener(int parentPosition, int childPosition) {
                Intent intent = new Intent();
                // A new bean is built from the child entry, with the group's cateName as
                // parentName, so the caller gets both levels.
                L_DataListBean listBean = new L_DataListBean();
                listBean.id = listTwoBeans.get(parentPosition).list.get(childPosition).id;
                listBean.cateName = listTwoBeans.get(parentPosition).list.get(childPosition).cateName;
                listBean.parentName = listTwoBeans.get(parentPosition).cateName;
                listBean.isNong = listTwoBeans.get(parentPosition).list.get(childPosition).isNong;
                listBean.islife = listTwoBeans.get(parentPosition).list.get(childPosition).islife;

                intent.putExtra("data", listBean);
                act.setResult(333, intent);
                act.finishSelf();
            }
        });


        ryClass.setLayoutManager(new LinearLayoutManager(getContext()));
        leimuAdapter = new LeimuAdapter(getContext(), listBeans);
        ryClass.setAdapter(leimuAdapter);
        leimuAdapter.setOnItemClickListener(new LeimuAdapter.OnItemClickListener() {
            @Override
            public void OnItemClickListener(int pos) {
                Intent intent = new Intent();
                // The flat list returns the listed bean itself; no parentName is filled in here.
                intent.putExtra("data", listBeans.get(pos));
                act.setResult(333, intent);
                act.finishSelf();
            }
        });

        imFinish.setOnClickListener(this);
        imDelate.setOnClickListener(this);
        tvWei.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imFinish:
                act.finishSelf();
                break;
            case R.id.imDelate:
                // Setting empty text triggers no request through the watcher. Both lists are
                // cleared here, and a response still on its way is ignored.
                requestSeq++;
                etContent.setText("");
                listBeans.clear();
                leimuAdapter.notifyDataSetChanged();
                listTwoBeans.clear();
                leimuTwoAdapter.notifyDataSetChanged();
                break;
            case R.id.tvWei:
                // Sends a request with an empty name, which the watcher and the search action
                // never do.
                getSaveProdQryCateList("");
                break;
        }
    }

    /**
     * 搜索分类
     */
    private void getSaveProdQryCateList(String name) {
        Map<String, Object> map = new HashMap<>();
        map.put("name", name);
        final int seq = ++requestSeq;
        mOkHttpHelper.post_json(getContext(), L_Url.getSaveProdQryCateList, map, new BaseCallback<L_ResultBean>() {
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
                // A newer request or a clear happened after this one was sent, so its result is
                // stale.
                if (seq != requestSeq) {
                    return;
                }
                // isMat "1" shows the flat list and any other value the grouped list; both lists
                // get the same data either way.
                if (resultBean.isMat.equals("1")) {
                    ryClass.setVisibility(View.VISIBLE);
                    ryClassTwo.setVisibility(View.GONE);
                } else {
                    ryClass.setVisibility(View.GONE);
                    ryClassTwo.setVisibility(View.VISIBLE);
                }
                // The keyword is the name this request was sent with, not the current field text.
                leimuAdapter.setKeyword(name);
                listBeans.clear();
                listBeans.addAll(resultBean.dataList);
                leimuAdapter.notifyDataSetChanged();


                listTwoBeans.clear();
                listTwoBeans.addAll(resultBean.dataList);
                // Both lists hold the same element objects, so resetting check here also resets it
                // on listBeans entries; every group starts collapsed.
                for (int i = 0; i < listTwoBeans.size(); i++) {
                    listTwoBeans.get(i).check = false;
                }
                leimuTwoAdapter.notifyDataSetChanged();

            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {

            }
        });

    }
}
