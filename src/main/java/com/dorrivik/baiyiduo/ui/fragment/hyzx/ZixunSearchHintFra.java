/*
 * Runs a search entry page: the user types a keyword or taps a history or hot tag, and each path
 * opens ZixunSearchFra with that keyword in the Bundle under "keyWord". Search history is one
 * SharedPreferences string under "zixunhistory", where every search appends "@" plus the keyword.
 * getHistoryKey turns that string back into tags, with duplicates removed, newest first and at
 * most ten. It runs on every resume, so searches made from the result page show up on return. Hot
 * tags load once from the server into hot, and an EventBus "关闭搜索" message closes the host
 * activity.
 */
package com.dorrivik.baiyiduo.ui.fragment.hyzx;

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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.ResultBean;
import com.dorrivik.baiyiduo.bean.SendmessageBean;
import com.dorrivik.baselibrary.biz.ActivitySwitcher;
import com.dorrivik.baselibrary.fragment.TitleFragment;
import com.dorrivik.baselibrary.http.SpotsCallBack;
import com.dorrivik.baselibrary.http.Url;
import com.dorrivik.baselibrary.utils.KeyboardUtil;
import com.dorrivik.baselibrary.utils.SharePrefUtil;
import com.dorrivik.baselibrary.utils.StringUtil;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 搜索页
 */
public class ZixunSearchHintFra extends TitleFragment implements View.OnClickListener {

    @BindView(R.id.etKeyWord)
    EditText etSearch;
    @BindView(R.id.ivDelete)
    ImageView ivDelete;
    @BindView(R.id.ivCamera)
    ImageView ivCamera;
    @BindView(R.id.tvDo)
    TextView tvDo;
    Unbinder unbinder;
    @BindView(R.id.ivClear)
    ImageView ivClear;
    @BindView(R.id.flowLayout)
    TagFlowLayout flowLayout;
    @BindView(R.id.llHistory)
    LinearLayout llHistory;
    @BindView(R.id.flowLayoutHot)
    TagFlowLayout flowLayoutHot;

    /**
     * Deduplicated history keywords, newest first, rebuilt by getHistoryKey; history tag clicks
     * index into it by position.
     */
    private List<String> history = new ArrayList<>();
    /**
     * Server-supplied hot keywords that back flowLayoutHot; hot tag clicks index into it by
     * position.
     */
    private List<String> hot;

    @Override
    public String getTitleName() {
        return "搜索";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_zixun_search_hint, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        // Registration is tied to the view: onDestroyView unregisters, so each onCreateView
        // registers exactly once.
        EventBus.getDefault().register(this);
        ivClear.setOnClickListener(this);
        ivCamera.setOnClickListener(this);
        tvDo.setOnClickListener(this);

        hot = new ArrayList<>();

        // Requested once per view creation; onResume does not refresh hot tags.
        getHothistoryList();

        // Puts focus on the search field and opens the soft keyboard 500 ms after the view is
        // built.
        etSearch.postDelayed(new Runnable() {
            @Override
            public void run() {
                etSearch.performClick();
                KeyboardUtil.showKeyboard(etSearch);
            }
        }, 500);

        // This replaces the setOnClickListener(this) set above, so tvDo taps run here. The label
        // text set by the TextWatcher is the state being switched on, so those strings must match
        // these case labels exactly.
        tvDo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (tvDo.getText().toString()) {
                    case "取消":
                        act.finishSelf();
                        break;
                    case "搜索":
                        Bundle bundle = new Bundle();
                        // All spaces are stripped, so "a b" searches as "ab", matching what is
                        // saved to history below.
                        bundle.putString("keyWord", etSearch.getText().toString().replaceAll(" ", ""));
                        ActivitySwitcher.startFragment(act, ZixunSearchFra.class, bundle);
                        String history = SharePrefUtil.getString(mContext, "zixunhistory", "");
                        if (!TextUtils.isEmpty(etSearch.getText().toString().trim().replaceAll(" ", ""))) {
                            // Appending "@keyword" keeps the stored format: "@a" plus a search for
                            // "b" gives "@a@b". Blank input is sent to the search but not
                            // recorded.
                            SharePrefUtil.saveString(mContext, "zixunhistory", history + "@" + etSearch.getText().toString().trim().replaceAll(" ", ""));
                        }
                        break;
                }
            }
        });

        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etSearch.setText("");
            }
        });

        //点击搜索按键后的操作
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Unlike the tvDo path, this runs even when the field is empty, so it can open
                // ZixunSearchFra with an empty keyword; nothing is recorded in that case.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    Bundle bundle = new Bundle();
                    bundle.putString("keyWord", etSearch.getText().toString().replaceAll(" ", ""));
                    ActivitySwitcher.startFragment(act, ZixunSearchFra.class, bundle);
                    String history = SharePrefUtil.getString(mContext, "zixunhistory", "");
                    if (!TextUtils.isEmpty(etSearch.getText().toString().trim().replaceAll(" ", ""))) {
                        SharePrefUtil.saveString(mContext, "zixunhistory", history + "@" + etSearch.getText().toString().trim().replaceAll(" ", ""));
                    }
                    return true;
                }
                return false;
            }
        });

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Text made only of spaces still counts as non-empty here, so the label becomes
                // "搜索" even though such a search is not saved.
                if (!TextUtils.isEmpty(etSearch.getText())) {
                    ivDelete.setVisibility(View.VISIBLE);
                    tvDo.setText("搜索");
                } else {
                    tvDo.setText("取消");
                    ivDelete.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false)
    public void senmessage(SendmessageBean bean) {
        // Any other bean.type is ignored.
        if (bean.type.equals("关闭搜索")) {
            act.finish();
        }
    }

    private void getHothistoryList() {
        Map<String, Object> params = new HashMap<>();
        mOkHttpHelper.post_json(mContext, Url.getHothistoryList, params, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, ResultBean bean) {
                // If hotList is null, hot and the hot tag layout stay as they were; no adapter is
                // set on the first load.
                if (bean.hotList != null) {
                    hot.clear();
                    hot.addAll(bean.hotList);
                    setHotTag(hot);
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        // Rebuilds the history tags each time the page returns to the front, picking up keywords
        // saved while another screen was open.
        getHistoryKey();
    }

    private void getHistoryKey() {
        history.clear();
        //历史记录
        String savedHistory = SharePrefUtil.getString(mContext, "zixunhistory", "");
        // No saved history: an empty adapter clears the old tags and the section is hidden.
        if (StringUtil.isEmpty(savedHistory)) {
            setTag(history);
            llHistory.setVisibility(View.GONE);
        } else {
            llHistory.setVisibility(View.VISIBLE);
            // The stored string begins with "@", so "@a@b@a" splits into "", "a", "b", "a".
            List<String> list = Arrays.asList(savedHistory.split("@"));
            // Starts at 1 to skip the empty first piece. A repeated keyword moves to the end: "a",
            // "b", "a" gives [b, a].
            for (int i = 1; i < list.size(); i++) {
                if (!history.contains(list.get(i))) {
                    history.add(list.get(i));
                } else {
                    //去掉原本位置的相同的keyword
                    history.remove(list.get(i));
                    //添加到表尾
                    history.add(list.get(i));
                }
            }
            // The end of the list holds the most recent searches, so reversing puts them first:
            // [b, a] becomes [a, b].
            Collections.reverse(history);
            if (history.size() > 10) {
                // Only the first ten are shown; the list keeps the rest, but the shown positions 0
                // to 9 still map to the same entries.
                setTag(history.subList(0, 10));
            } else {
                setTag(history);
            }
        }
    }

    private void setTag(List<String> history) {
        // Each keyword becomes a TextView inflated from tv_search.
        TagAdapter adapter = new TagAdapter<String>(history) {

            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.tv_search, null, false);
                tv.setText(s);
                return tv;
            }

            @Override
            public void onSelected(int position, View view) {
                super.onSelected(position, view);
            }

            @Override
            public void unSelected(int position, View view) {
                super.unSelected(position, view);
            }
        };
        flowLayout.setAdapter(adapter);
        flowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                String history = SharePrefUtil.getString(mContext, "zixunhistory", "");
                // position maps straight into the history field because the adapter shows that
                // list, or its first ten entries, in the same order. The tapped keyword is
                // re-appended, so it becomes the newest entry on the next resume.
                SharePrefUtil.saveString(mContext, "zixunhistory", history + "@" + ZixunSearchHintFra.this.history.get(position));
                Bundle bundle = new Bundle();
                bundle.putString("keyWord", ZixunSearchHintFra.this.history.get(position));
                ActivitySwitcher.startFragment(act, ZixunSearchFra.class, bundle);
                return true;
            }
        });
    }

    private void setHotTag(List<String> hot) {
        TagAdapter adapter = new TagAdapter<String>(hot) {

            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.tv_search, null, false);
                tv.setText(s);
                return tv;
            }

            @Override
            public void onSelected(int position, View view) {
                super.onSelected(position, view);
            }

            @Override
            public void unSelected(int position, View view) {
                super.unSelected(position, view);
            }
        };
        flowLayoutHot.setAdapter(adapter);
        flowLayoutHot.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                String history = SharePrefUtil.getString(mContext, "zixunhistory", "");
                // Hot tag taps are also recorded in the history string, so they appear under
                // history on return.
                SharePrefUtil.saveString(mContext, "zixunhistory", history + "@" + ZixunSearchHintFra.this.hot.get(position));
                Bundle bundle = new Bundle();
                bundle.putString("keyWord", ZixunSearchHintFra.this.hot.get(position));
                ActivitySwitcher.startFragment(act, ZixunSearchFra.class, bundle);
                return true;
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivClear:
                // Clears the stored string as well as the in-memory list, so the history stays
                // empty after the next onResume.
                SharePrefUtil.saveString(mContext, "zixunhistory", "");
                history.clear();
                setTag(history);
                llHistory.setVisibility(View.GONE);
                break;
            case R.id.tvDo:
                // Only "取消" is handled here; "搜索" is handled by the listener set in initView.
                switch (tvDo.getText().toString()) {
                    case "取消":
                        act.finishSelf();
                        break;
                }
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in initView.
        EventBus.getDefault().unregister(this);
    }
}
