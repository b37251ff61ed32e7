/*
 * A category picker: the user types a query or taps a hot-search tag, the text is posted to the
 * category query endpoint, and the matches fill one of two lists, depending on whether the server
 * reports first-level or second-level results. Choosing a category (a flat row, a child row inside
 * a group, or a bean returned with code 333 from another screen) puts an L_DataListBean under the
 * "data" extra, sets result code 1234 on the host activity and finishes it. Text edits drive the
 * flow: non-empty text triggers a query, and empty text clears the lists and shows the common-use
 * section again. Hot tags are loaded once, when the view is built.
 */
package com.dorrivik.baiyiduo.ui.fragment.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.dorrivik.baiyiduo.bean.ResultBean;
import com.dorrivik.baselibrary.fragment.TitleFragment;
import com.dorrivik.baselibrary.http.BaseCallback;
import com.dorrivik.baselibrary.http.L_Url;
import com.dorrivik.baselibrary.http.Url;
import com.dorrivik.baselibrary.utils.StringUtil;
import com.dorrivik.baselibrary.utils.ToastUtil;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 类目
 */
public class LeimuFra extends TitleFragment implements View.OnClickListener {

    Unbinder unbinder;
    @BindView(R.id.etContent)
    EditText etContent;
    @BindView(R.id.tag)
    TagFlowLayout tag;
    @BindView(R.id.imDelate)
    ImageView imDelate;
    @BindView(R.id.ryClass)
    RecyclerView ryClass;
    @BindView(R.id.ryClassTwo)
    RecyclerView ryClassTwo;
    @BindView(R.id.tvWei)
    TextView tvWei;
    @BindView(R.id.llAll)
    LinearLayout llAll;
    @BindView(R.id.llChangyong)
    LinearLayout llChangyong;

    /**
     * Hot-search terms; the TagAdapter reads this same list instance, so it is refilled in place
     * and then notified rather than replaced.
     */
    private List<String> tagList = new ArrayList<>();
    /**
     * Backing list of leimuAdapter, the flat first-level result list.
     */
    private List<L_DataListBean> listBeans = new ArrayList<>();
    /**
     * Backing list of leimuTwoAdapter, filled with the same dataList entries as listBeans; each
     * entry's check flag is flipped on click and reset to false on every new result.
     */
    private List<L_DataListBean> listTwoBeans = new ArrayList<>();
    private TagAdapter<String> adapter;    //热搜
    private LeimuAdapter leimuAdapter;    //类目
    private LeimuTwoAdapter leimuTwoAdapter;  //类目
    private String content;

    @Override
    public String getTitleName() {
        return "类目";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is inherited from TitleFragment; the views must be bound before initView
        // touches any of them.
        rootView = inflater.inflate(R.layout.fra_leimu, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        // Each tag view is inflated fresh and shows the term at its position in tagList.
        adapter = new TagAdapter<String>(tagList) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                View inflate = LayoutInflater.from(getContext()).inflate(R.layout.item_leimutag, parent, false);
                TextView tvTitle = inflate.findViewById(R.id.tvTitle);
                tvTitle.setText(tagList.get(position));
                return inflate;
            }
        };
        tag.setAdapter(adapter);
        // Putting the tag's text into the box fires afterTextChanged and so runs a query; the
        // caret is moved to the end of the text.
        tag.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                etContent.setText(tagList.get(position));
                etContent.setSelection(tagList.get(position).length());
                return false;
            }
        });

        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The delete icon is visible only while the box holds text.
                if (!TextUtils.isEmpty(etContent.getText())) {
                    imDelate.setVisibility(View.VISIBLE);
                } else {
                    imDelate.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit that leaves text sends a new request, so typing "ab" queries once for
                // "a" and once for "ab"; clearing the box hides the results and shows the
                // common-use section.
                if (!StringUtil.isEmpty(etContent.getText().toString())) {
                    getSaveProdQryCateList(etContent.getText().toString());
                } else {
                    listBeans.clear();
                    leimuAdapter.notifyDataSetChanged();
                    listTwoBeans.clear();
                    for (int i = 0; i < listTwoBeans.size(); i++) {
                        listTwoBeans.get(i).check = false;
                    }
                    leimuTwoAdapter.notifyDataSetChanged();
                    llAll.setVisibility(View.GONE);
                    llChangyong.setVisibility(View.VISIBLE);
                }
            }
        });
        etContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The IME search key re-runs the query for the current text, or shows a prompt
                // when the box is empty; only this action is consumed.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (StringUtil.isEmpty(etContent.getText().toString())) {
                        ToastUtil.show("请输入您要的查询内容");
                    } else {
                        getSaveProdQryCateList(etContent.getText().toString());
                    }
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
                // A group with no children ignores the click; otherwise its check flag flips and
                // the list redraws.
                if (listTwoBeans.get(position).list.size() == 0) {
                    return;
                } else {
                    listTwoBeans.get(position).check = !listTwoBeans.get(position).check;
                    leimuTwoAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void OnItemItemClickListener(int position, int position0) {
                // Builds a new bean from the chosen child, taking its id, name and two flags, with
                // the parent group's cateName as parentName, and returns it to the caller.
                L_DataListBean listBean = new L_DataListBean();
                listBean.id = listTwoBeans.get(position).list.get(position0).id;
                listBean.cateName = listTwoBeans.get(position).list.get(position0).cateName;
                listBean.parentName = listTwoBeans.get(position).cateName;
                listBean.isNong = listTwoBeans.get(position).list.get(position0).isNong;
                listBean.islife = listTwoBeans.get(position).list.get(position0).islife;
                Intent intent = new Intent();
                intent.putExtra("data", listBean);
                act.setResult(1234, intent);
                act.finishSelf();
            }
        });


        ryClass.setLayoutManager(new LinearLayoutManager(getContext()));
        leimuAdapter = new LeimuAdapter(getContext(), listBeans);
        ryClass.setAdapter(leimuAdapter);
        leimuAdapter.setOnItemClickListener(new LeimuAdapter.OnItemClickListener() {
            @Override
            public void OnItemClickListener(int position) {
                // A flat-list row returns its bean unchanged.
                Intent intent = new Intent();
                intent.putExtra("data", listBeans.get(position));
                act.setResult(1234, intent);
                act.finishSelf();
            }
        });

        imDelate.setOnClickListener(this);
        tvWei.setOnClickListener(this);

        // Requested last, after all adapters exist, because its success handler notifies the tag
        // adapter.
        getHothistoryList();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imDelate:
                // Setting empty text also runs the watcher's empty branch, so the common-use
                // section comes back.
                etContent.setText("");
                listBeans.clear();
                leimuAdapter.notifyDataSetChanged();
                break;
            case R.id.tvWei:
                // The only call that sends an empty name; the watcher's emptiness check does not
                // guard this path.
                getSaveProdQryCateList("");
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a reply whose request code and result code are both 333 is forwarded; its "data"
        // bean is passed to this screen's caller under code 1234.
        if (resultCode == 333 && requestCode == 333) {
            L_DataListBean listBean = (L_DataListBean) data.getSerializableExtra("data");
            Intent intent = new Intent();
            intent.putExtra("data", listBean);
            act.setResult(1234, intent);
            act.finishSelf();
        }
    }

    /**
     * 查询列表
     */
    private void getSaveProdQryCateList(String content) {
        Map<String, Object> params = new HashMap<>();
        // Sent as the "name" field; the failure and error callbacks are empty, so a failed request
        // leaves the lists as they were.
        params.put("name", content);

        mOkHttpHelper.post_json(getContext(), L_Url.getSaveProdQryCateList, params, new BaseCallback<L_ResultBean>() {

            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {

            }

            @Override
            public void onSuccess(Response response, final L_ResultBean result) {
                llAll.setVisibility(View.VISIBLE);
                llChangyong.setVisibility(View.GONE);
                // An isMat of "1" shows the flat list ryClass; any other value shows the grouped
                // list ryClassTwo.
                if (result.isMat.equals("1")) {            //一级
                    ryClass.setVisibility(View.VISIBLE);
                    ryClassTwo.setVisibility(View.GONE);
                } else {                    //二级
                    ryClass.setVisibility(View.GONE);
                    ryClassTwo.setVisibility(View.VISIBLE);
                }
                // Both lists are refilled from the same dataList and every check flag is reset, so
                // no group stays toggled from the previous search.
                leimuAdapter.setKeyword(content);
                listBeans.clear();
                listBeans.addAll(result.dataList);
                leimuAdapter.notifyDataSetChanged();
                listTwoBeans.clear();
                listTwoBeans.addAll(result.dataList);
                for (int i = 0; i <listTwoBeans.size() ; i++) {
                    listTwoBeans.get(i).check = false;
                }
                leimuTwoAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {

            }

            @Override
            public void onResponse(Response response) {

            }
        });
    }

    /**
     * 热搜接口
     */
    private void getHothistoryList() {
        Map<String, Object> params = new HashMap<>();
        // Hot terms are requested for the current user's id.
        params.put("uid", userId);

        mOkHttpHelper.post_json(getContext(), Url.getHothistoryList, params, new BaseCallback<ResultBean>() {

            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {

            }

            @Override
            public void onSuccess(Response response, final ResultBean result) {
                tagList.clear();
                tagList.addAll(result.hotList);
                adapter.notifyDataChanged();
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {

            }

            @Override
            public void onResponse(Response response) {

            }
        });
    }

}
