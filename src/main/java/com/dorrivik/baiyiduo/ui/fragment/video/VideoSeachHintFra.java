/*
 * Shows a search entry screen for videos with a recent-search tag cloud and a hot-search tag
 * cloud, and starts VideoSeachResultFra with a "keyWord" argument when the user searches or taps a
 * tag. Recent searches live in one shared-preference string under "shipinhistory", with each entry
 * prefixed by "@". Every way of searching appends to that string, and getHistoryKey parses it back
 * into a de-duplicated, newest-first list on each onResume. Hot terms are fetched from the server
 * once, in initView. The fragment registers with EventBus when its view is built, unregisters in
 * onDestroyView, and closes its activity when a "关闭搜索" message arrives.
 */
package com.dorrivik.baiyiduo.ui.fragment.video;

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

import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/****
 * 搜索
 ****/
public class VideoSeachHintFra extends TitleFragment implements View.OnClickListener {

    @BindView(R.id.etKeyWord)
    EditText etSearch;
    @BindView(R.id.ivDelete)
    ImageView ivDelete;
    @BindView(R.id.ivCamera)
    ImageView ivCamera;
    @BindView(R.id.tvDo)
    TextView tvDo;
    @BindView(R.id.ivClear)
    ImageView ivClear;
    @BindView(R.id.flowLayout)
    TagFlowLayout flowLayout;
    @BindView(R.id.llHistory)
    LinearLayout llHistory;
    @BindView(R.id.flowLayoutHot)
    TagFlowLayout flowLayoutHot;

    Unbinder unbinder;


    /**
     * Parsed recent searches, newest first after getHistoryKey; it is rebuilt from the preference
     * string on every call, so the stored string is what persists.
     */
    private List<String> history = new ArrayList<>();


    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_zixun_search_hint, container, false);
        unbinder = ButterKnife.bind(this, rootView);

        initView();

        return rootView;
    }



    @Override
    public String getTitleName() {
        return "搜索";
    }


    private void initView() {
        // Paired with the unregister in onDestroyView so that each rebuilt view registers exactly
        // once; EventBus rejects a second registration of the same subscriber.
        EventBus.getDefault().register(this);

        ivClear.setOnClickListener(this);
        ivCamera.setOnClickListener(this);
        tvDo.setOnClickListener(this);

        hot = new ArrayList<>();
        getHothistoryList();

        // Deferred by 500 ms so the click and the soft keyboard request happen after the view is
        // on screen, not while onCreateView is still running.
        etSearch.postDelayed(new Runnable() {
            @Override
            public void run() {
                etSearch.performClick();
                KeyboardUtil.showKeyboard(etSearch);
            }
        }, 500);


        // Replaces the listener set on tvDo a few lines above, so tvDo taps are handled here; the
        // button's label, kept in step with the input by the TextWatcher below, decides whether it
        // searches or closes.
        tvDo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (tvDo.getText().toString()) {
                    case "搜索":
                        Bundle b = new Bundle();
                        // Removes every space, not just those at the ends, so "cat video" is
                        // searched as "catvideo"; the history entry uses the same stripped form.
                        b.putString("keyWord", etSearch.getText().toString().replaceAll(" ", ""));
                        ActivitySwitcher.startFragment(act, VideoSeachResultFra.class, b);
                        String history = SharePrefUtil.getString(mContext, "shipinhistory", "");
                        // Appends without checking for repeats; duplicates are collapsed later in
                        // getHistoryKey.
                        SharePrefUtil.saveString(mContext, "shipinhistory", history + "@" + etSearch.getText().toString().trim().replaceAll(" ", ""));
                        break;
                    case "取消":
                        act.finishSelf();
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

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean isSearch = false;
                // Searches only when the IME search key is pressed and the text is non-empty after
                // stripping spaces, so "   " does nothing; returning false otherwise leaves the
                // key to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        && !TextUtils.isEmpty(etSearch.getText().toString().trim().replaceAll(" ", ""))) {

                    Bundle b = new Bundle();
                    b.putString("keyWord", etSearch.getText().toString().replaceAll(" ", ""));
                    ActivitySwitcher.startFragment(act, VideoSeachResultFra.class, b);

                    String history = SharePrefUtil.getString(mContext, "shipinhistory", "");
                    SharePrefUtil.saveString(mContext, "shipinhistory", history + "@" + etSearch.getText().toString().trim().replaceAll(" ", ""));
                    isSearch = true;
                }
                return isSearch;
            }
        });

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty input turns the action button into "取消" and hides the clear icon; any text
                // turns it into "搜索".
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
        // Closes the whole hosting activity rather than only this fragment.
        if (bean.type.equals("关闭搜索")) {
            act.finish();
        }
    }
    /**
     * Hot terms from the server, filled by getHothistoryList and indexed by position in the hot
     * tag click handler.
     */
    private List<String> hot;

    /**
     * 获取热搜
     */
    private void getHothistoryList() {
        // No parameters are sent; on error, or when hotList is null, the hot cloud keeps whatever
        // it showed before.
        HashMap<String, Object> params = new HashMap<>();
        mOkHttpHelper.post_json(mContext, Url.getHothistoryList, params, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                if (resultBean.hotList != null) {
                    hot.clear();
                    hot.addAll(resultBean.hotList);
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
        // Re-read on every resume so that searches made from the result screen appear when the
        // user comes back.
        getHistoryKey();


    }

    private void getHistoryKey() {
        history.clear();

        String historykey = SharePrefUtil.getString(mContext, "shipinhistory", "");

        // An empty stored string means no history: the cloud is emptied and its section hidden.
        if (StringUtil.isEmpty(historykey)) {
            setTag(history);
            llHistory.setVisibility(View.GONE);
            return;
        }
        llHistory.setVisibility(View.VISIBLE);

        // Each entry is stored with a leading "@", so index 0 of the split is the empty text
        // before the first separator, and the loop starts at 1.
        List<String> realHis = Arrays.asList(historykey.split("@"));


        // Keeps each term once, at the position of its latest use, by removing a repeat and
        // re-adding it at the end. Example: "@a@b@a" splits to ["", "a", "b", "a"] and builds [a],
        // then [a, b], then [b, a]; the reverse below gives [a, b], newest first.
        for (int i = 1; i < realHis.size(); i++) {
            if (!history.contains(realHis.get(i))) {
                history.add(realHis.get(i));
            } else {
                history.remove(realHis.get(i));
                history.add(realHis.get(i));
            }
        }
        Collections.reverse(history);
        // Shows at most the ten newest terms; subList is a view of history, and the tag click
        // handler indexes that same displayed list.
        if (history.size() > 10) {
            setTag(history.subList(0, 10));
        } else {
            setTag(history);
        }

    }

    /**
     * 历史标签
     */
    private void setTag(List<String> history) {

        // Each tag is a TextView inflated from tv_search, with the term as its text.
        TagAdapter tagAdapter = new TagAdapter<String>(history) {

            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) LayoutInflater.from(mContext)
                        .inflate(R.layout.tv_search, null, false);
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
        flowLayout.setAdapter(tagAdapter);

        // Tapping a recent term records it again, so it moves to the front on the next
        // getHistoryKey, then opens its results. Positions come from the list passed in, so they
        // match the displayed tags.
        flowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {

                String historys = SharePrefUtil.getString(mContext, "shipinhistory", "");
                SharePrefUtil.saveString(mContext, "shipinhistory", historys + "@" + history.get(position));
                Bundle b = new Bundle();
                b.putString("keyWord", history.get(position));
                ActivitySwitcher.startFragment(act, VideoSeachResultFra.class, b);

                return true;
            }
        });


    }

    /**
     * 热门标签
     */
    private void setHotTag(List<String> hot) {

        // Same tag rendering as setTag, applied to the hot terms.
        TagAdapter tagAdapter = new TagAdapter<String>(hot) {

            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) LayoutInflater.from(mContext)
                        .inflate(R.layout.tv_search, null, false);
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
        flowLayoutHot.setAdapter(tagAdapter);

        // A tapped hot term is added to the recent history before its results open.
        flowLayoutHot.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {

                String history = SharePrefUtil.getString(mContext, "shipinhistory", "");
                SharePrefUtil.saveString(mContext, "shipinhistory", history + "@" + hot.get(position));
                Bundle b = new Bundle();
                b.putString("keyWord", hot.get(position));
                ActivitySwitcher.startFragment(act, VideoSeachResultFra.class, b);
                return true;
            }
        });


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivClear:
                // Clears the stored string first, so the next onResume also finds no history, then
                // empties the in-memory list and hides the section.
                SharePrefUtil.saveString(mContext, "shipinhistory", "");
                history.clear();
                setTag(history);
                llHistory.setVisibility(View.GONE);
                break;
            case R.id.tvDo:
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
        EventBus.getDefault().unregister(this);
    }
}
