/*
 * Runs a search box that fetches category hints as the user types and then opens SearchResultFra.
 * Each non-empty text change posts the text to the category-list endpoint, and the reply fills a
 * RecyclerView of hints. Three triggers open the results screen with a keyword: the action text,
 * the keyboard search key and a tapped hint. When hints exist, the results screen also gets a
 * category id. Two of the submit paths append the keyword to an "@"-joined history string in
 * shared preferences. The action text switches between "搜索" and "取消", and its click handler
 * branches on that exact text, so the labels set in onTextChanged and the case labels must match.
 */
package com.dorrivik.baiyiduo.ui.fragment.search;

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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.DataListBean;
import com.dorrivik.baiyiduo.bean.ResultBean;
import com.dorrivik.baiyiduo.event.NormalEvent;
import com.dorrivik.baiyiduo.ui.fragment.adapter.SearchHintAdapter;
import com.dorrivik.baselibrary.biz.ActivitySwitcher;
import com.dorrivik.baselibrary.fragment.TitleFragment;
import com.dorrivik.baselibrary.http.BaseCallback;
import com.dorrivik.baselibrary.http.Url;
import com.dorrivik.baselibrary.utils.ListUtil;
import com.dorrivik.baselibrary.utils.SharePrefUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * 搜索
 */

public class SearchHintFra extends TitleFragment {

    @BindView(R.id.etSearch)
    EditText etSearch;
    @BindView(R.id.ivDelete)
    ImageView ivDelete;
    @BindView(R.id.tvDo)
    TextView tvDo;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.llSearch)
    LinearLayout llSearch;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.llNoData)
    LinearLayout llNoData;

    SearchHintAdapter hintAdapter;

    @BindView(R.id.ivNoData)
    ImageView ivNoData;
    @BindView(R.id.tvNoData)
    TextView tvNoData;

    /**
     * The same list backs the hint adapter and is read by the click handlers, so clearing or
     * refilling it must be followed by notifyDataSetChanged. Submits read index 0 only when the
     * list is non-empty.
     */
    List<DataListBean> list;

    Unbinder unbinder;

    /**
     * Optional starting text taken from the fragment arguments.
     */
    private String keyWord;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_search_hint, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        act.hindNaviBar();

        initView();

        return rootView;
    }

    private void initView() {
        tvDo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The label decides the action: "搜索" submits and "取消" closes. The watcher sets the
                // label from whether the box is empty.
                switch (tvDo.getText().toString()) {
                    case "搜索":

                        // When hints exist, this path searches with the first hint's name and id
                        // instead of the typed text, and it saves no history.
                        if (list.size() > 0) {
                            Bundle bundle = new Bundle();
                            bundle.putString("keyWord", list.get(0).cateName);
                            bundle.putString("cateId", list.get(0).id);
                            ActivitySwitcher.startFragment(act, SearchResultFra.class, bundle);
                        } else {
                            // The typed text is appended untrimmed after an "@". For example, a
                            // stored "a" plus typed "b" gives "a@b", and an empty store gives
                            // "@b".
                            String content = SharePrefUtil.getString(mContext, "history", "");
                            SharePrefUtil.saveString(mContext, "history", content + "@" + etSearch.getText().toString());
                            Bundle bundle = new Bundle();
                            bundle.putString("keyWord", etSearch.getText().toString());
                            ActivitySwitcher.startFragment(act, SearchResultFra.class, bundle);
                        }
                        break;
                    case "取消":
                        act.finishSelf();
                        break;
                }

            }
        });
        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                etSearch.setText("");
            }
        });
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                act.finishSelf();
            }
        });

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean b = false;
                // Only the search IME action is handled and consumed by returning true. Other
                // actions return false and keep their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Unlike the button path, this one keeps the typed text as the keyword and
                    // takes only the category id from the first hint.
                    if (list.size() > 0) {
                        Bundle bundle = new Bundle();
                        bundle.putString("keyWord", etSearch.getText().toString());
                        bundle.putString("cateId", list.get(0).id);
                        ActivitySwitcher.startFragment(act, SearchResultFra.class, bundle);
                        String content = SharePrefUtil.getString(mContext, "history", "");
                        SharePrefUtil.saveString(mContext, "history", content + "@" + etSearch.getText().toString().trim());
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("keyWord", etSearch.getText().toString());
                        ActivitySwitcher.startFragment(act, SearchResultFra.class, bundle);
                        String content = SharePrefUtil.getString(mContext, "history", "");
                        // In the no-hint case, history is written only when the trimmed text is
                        // non-empty. The results screen still opens with whatever was typed.
                        if (!TextUtils.isEmpty(etSearch.getText().toString().trim())) {
                            SharePrefUtil.saveString(mContext, "history", content + "@" + etSearch.getText().toString().trim());
                        }
                    }
                    // The keyboard and hint-tap paths post SEARCHMORE and close this screen. The
                    // button path does neither.
                    EventBus.getDefault().post(new NormalEvent(NormalEvent.SEARCHMORE));
                    act.finishSelf();
                    b = true;
                }
                return b;
            }
        });

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A non-empty box shows the delete icon, switches the label to search, passes the
                // trimmed text to the adapter and requests hints. The request itself sends the
                // untrimmed text.
                if (!TextUtils.isEmpty(etSearch.getText())) {
                    ivDelete.setVisibility(View.VISIBLE);
                    tvDo.setText("搜索");
                    hintAdapter.setKeyword(etSearch.getText().toString().trim());
                    getQryCateList();
                } else {
                    tvDo.setText("取消");
                    ivDelete.setVisibility(View.GONE);
                    // Emptying the box clears the hints locally without a request.
                    list.clear();
                    hintAdapter.notifyDataSetChanged();
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The list and adapter are created after the listeners are registered but before the
        // setText below. That setText fires the watcher, which already uses both.
        list = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        hintAdapter = new SearchHintAdapter(list);
        recyclerView.setAdapter(hintAdapter);

        hintAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The hint at the tapped position supplies both the keyword and the category id.
                Bundle bundle = new Bundle();
                bundle.putString("keyWord", list.get(position).cateName);
                bundle.putString("cateId", list.get(position).id);
                ActivitySwitcher.startFragment(act, SearchResultFra.class, bundle);

                EventBus.getDefault().post(new NormalEvent(NormalEvent.SEARCHMORE));
                act.finishSelf();
            }
        });

        // getArguments() is dereferenced directly, so this fragment must be started with an
        // arguments Bundle. A non-null keyword pre-fills the box and, through the watcher,
        // triggers the first hint request.
        keyWord = getArguments().getString("keyWord");
        if (keyWord != null) {
            etSearch.setText(keyWord);
        }

    }

    private void getQryCateList() {
        // This guard repeats the watcher's emptiness check, so a call with an empty box sends
        // nothing.
        if (TextUtils.isEmpty(etSearch.getText())) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        // The text is captured once so that the reply can be matched against what the box holds
        // when the reply arrives.
        final String name = etSearch.getText().toString();
        map.put("name", name);
        mOkHttpHelper.post_json(mContext, Url.getQryCateList, map, new BaseCallback<ResultBean>() {
            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {

            }

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // The list is cleared before it is refilled, so an empty result also empties the
                // hints and shows the no-data view. Failures and errors leave the list as it was.
                // A late reply for text that has changed since is dropped.
                if (!name.equals(etSearch.getText().toString())) {
                    return;
                }
                list.clear();
                if (ListUtil.isNoEmpty(resultBean.dataList)) {
                    list.addAll(resultBean.dataList);
                    llNoData.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                } else {
                    recyclerView.setVisibility(View.GONE);
                    llNoData.setVisibility(View.VISIBLE);
                }

                // The refresh runs after either branch, so the cleared list also reaches the
                // adapter when no hints came back.
                hintAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {

            }

            @Override
            public void onResponse(Response response) {

            }
        });
    }


    @Override
    public String getTitleName() {
        // The title uses the same word as the button's search label.
        return "搜索";
    }
}
