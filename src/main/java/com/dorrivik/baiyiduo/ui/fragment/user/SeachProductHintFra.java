/*
 * Runs the product search entry page: a keyword box, up to ten recent searches and a list of
 * popular terms from the server, each of which opens SeachProductFra with a "keyWord" argument.
 * Recent searches are kept in one shared-preferences string under "shangpinhistory", with each
 * term appended after an "@". Every path that starts a search (button, keyboard search key,
 * history tag, hot tag) appends to that string. onResume re-reads and re-renders it, so a term
 * just searched appears on return. The tvDo label doubles as state: the text watcher flips it
 * between "搜索" and "取消", and the click handler branches on that label.
 */
package com.dorrivik.baiyiduo.ui.fragment.user;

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

import androidx.annotation.Nullable;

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

public class SeachProductHintFra extends TitleFragment implements View.OnClickListener {
    @BindView(R.id.etKeyWord)
    EditText etSearch;//搜索的编辑框
    @BindView(R.id.ivDelete)
    ImageView ivDelete;//编辑框右侧x
    @BindView(R.id.ivCamera)
    ImageView ivCamera;//摄像头
    @BindView(R.id.tvDo)
    TextView tvDo;//做什么取消搜索
    @BindView(R.id.ivClear)
    ImageView ivClear;//清空历史记录
    @BindView(R.id.flowLayout)
    TagFlowLayout flowLayout;
    @BindView(R.id.llHistory)
    LinearLayout llHistory;
    @BindView(R.id.flowLayoutHot)
    TagFlowLayout flowLayoutHot;

    Unbinder unbinder;
    /**
     * Deduplicated recent terms, newest first after getHistoryKey runs; cleared and refilled on
     * each reload, and read by position in the history tag click handler, so it must stay the list
     * that setTag was given.
     */
    private List<String> history = new ArrayList<>();
    /**
     * Popular terms from the server; hot tag clicks index into this list, so it has to match what
     * setHotTag rendered.
     */
    private List<String> hot;

    @Override
    public String getTitleName() {
        return "搜索";
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_zixun_search_hint, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        EventBus.getDefault().register(this);

        ivClear.setOnClickListener(this);
        ivCamera.setOnClickListener(this);
        tvDo.setOnClickListener(this);

        // Created before the request is sent so the success callback always has a list to clear
        // and fill.
        hot = new ArrayList<>();
        getHothistoryList();

        // Half a second after the view is built, clicks the box and asks KeyboardUtil to show the
        // keyboard.
        etSearch.postDelayed(new Runnable() {//自动弹软件并弹出键盘
            @Override
            public void run() {
                etSearch.performClick();
                KeyboardUtil.showKeyboard(etSearch);
            }
        },500);
        // Replaces the listener set on tvDo just above, so taps on tvDo land here; the branch
        // depends on the label the text watcher last set.
        tvDo.setOnClickListener(new View.OnClickListener() {//搜索
            @Override
            public void onClick(View v) {
                switch (tvDo.getText().toString()) {
                    case "取消":
                        act.finishSelf();
                        break;
                    case "搜索":
                        // Text that is empty once spaces are removed does nothing, even though the
                        // watcher shows "搜索" for any non-empty input such as "  ".
                        if (TextUtils.isEmpty(etSearch.getText().toString().trim().replaceAll(" ", ""))) {
                            break;
                        }
                        Bundle bundle1 = new Bundle();
                        bundle1.putString("keyWord", etSearch.getText().toString().replaceAll(" ", ""));
                        ActivitySwitcher.startFragment(act, SeachProductFra.class, bundle1);
                        // Appends "@" plus the term to the stored string. For example, "" followed
                        // by "shoes" gives "@shoes", and then "bag" gives "@shoes@bag". Repeats
                        // are kept here and only collapsed when getHistoryKey reads the string.
                        String history = SharePrefUtil.getString(mContext, "shangpinhistory", "");
                        SharePrefUtil.saveString(mContext, "shangpinhistory", history + "@" + etSearch.getText().toString().trim().replaceAll(" ", ""));
                        break;
                }

            }
        });

        ivDelete.setOnClickListener(new View.OnClickListener() {//右侧x
            @Override
            public void onClick(View v) {
                etSearch.setText("");
            }
        });

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // The keyboard's search key takes the same steps as the button. Returning true
                // consumes the action even for blank input; any other action returns false and is
                // left to the default handling.
                if(actionId== EditorInfo.IME_ACTION_SEARCH){
                    if (TextUtils.isEmpty(etSearch.getText().toString().trim().replaceAll(" ", ""))) {
                        return true;
                    }

                    Bundle bundle1 = new Bundle();
                    bundle1.putString("keyWord", etSearch.getText().toString().replaceAll(" ", ""));
                    ActivitySwitcher.startFragment(act, SeachProductFra.class, bundle1);
                    String history = SharePrefUtil.getString(mContext, "shangpinhistory", "");
                    SharePrefUtil.saveString(mContext, "shangpinhistory", history + "@" + etSearch.getText().toString().trim().replaceAll(" ", ""));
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

                // Checks the raw text, untrimmed: any character shows the clear icon and turns
                // tvDo into a search button, and empty text turns it back into cancel.
                if (!TextUtils.isEmpty(etSearch.getText())) {//输入完成搜索功能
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

    /**
     * Runs on the main thread for each posted SendmessageBean; only the type "关闭搜索" finishes the
     * hosting activity.
     */
    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    public void senmessage(SendmessageBean sendmessageBean) {
        if (sendmessageBean.type.equals("关闭搜索")) {
            act.finish();
        }
    }

    /**
     * Posts an empty JSON body. On success it replaces hot and rebuilds the hot tags; a null
     * hotList leaves the previous tags in place, and errors are ignored.
     */
    private void getHothistoryList() {//获取热门搜索
        HashMap<String, Object> map = new HashMap<>();
        mOkHttpHelper.post_json(mContext, Url.getHothistoryList, map, new SpotsCallBack<ResultBean>(getContext()) {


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

        // Reloads history on every resume so terms added by any search path show up after
        // returning from the results page.
        getHistoryKey();
    }

    private void getHistoryKey() {
        history.clear();
        String key = SharePrefUtil.getString(mContext, "shangpinhistory", "");


        // With nothing stored, the tag view still gets the cleared list so old tags disappear, and
        // the whole section is hidden.
        if (StringUtil.isEmpty(key)) {
            setTag(history);
            llHistory.setVisibility(View.GONE);
            return;
        }


        llHistory.setVisibility(View.VISIBLE);
        List arrayList = Arrays.asList(key.split("@"));
        // Starts at 1 because every stored string begins with "@", so the split yields an empty
        // first element.
        for (int i = 1; i < arrayList.size(); i++) {
            if (!history.contains(arrayList.get(i))) {
                history.add((String) arrayList.get(i));
            } else {
                history.remove(arrayList.get(i));
                history.add((String) arrayList.get(i));
            }

        }

        Collections.reverse(history);

        // Shows at most ten tags. subList keeps the same positions as history, so the tag click
        // handler's history.get(position) still matches the tapped tag.
        if (history.size() > 10) {
            setTag(history.subList(0, 10));
        } else {
            setTag(history);
        }
    }

    /**
     * Builds a new adapter each call, inflating R.layout.tv_search for every term. The click
     * listener always reads the history field, not tagDatas.
     */
    private void setTag(List<String> tagDatas) {//历史记录
        TagAdapter tagAdapter = new TagAdapter<String>(tagDatas) {
            @Override
            public View getView(FlowLayout parent, int position, String keyword) {
                TextView view = (TextView) LayoutInflater.from(mContext).inflate(R.layout.tv_search, null, false);
                view.setText(keyword);
                return view;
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
        flowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Re-appends the tapped term so it becomes the most recent entry on the next
                // reload, then opens the results page with it.
                String history1 = SharePrefUtil.getString(mContext, "shangpinhistory", "");
                SharePrefUtil.saveString(mContext, "shangpinhistory", history1 + "@" + history.get(position));

                Bundle bundle = new Bundle();
                bundle.putString("keyWord", history.get(position));
                ActivitySwitcher.startFragment(act, SeachProductFra.class, bundle);

                return true;
            }
        });
    }

    /**
     * Mirrors setTag for the popular list, except that clicks read from hot; a tapped hot term is
     * also recorded in the search history.
     */
    private void setHotTag(List<String> tagDatas) {//热门标签设置
        TagAdapter tagAdapter = new TagAdapter<String>(tagDatas) {
            @Override
            public View getView(FlowLayout parent, int position, String keyword) {
                TextView view = (TextView) LayoutInflater.from(mContext).inflate(R.layout.tv_search, null, false);
                view.setText(keyword);
                return view;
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
        flowLayoutHot.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                String history1 = SharePrefUtil.getString(mContext, "shangpinhistory", "");
                SharePrefUtil.saveString(mContext, "shangpinhistory", history1 + "@" + hot.get(position));

                Bundle bundle = new Bundle();
                bundle.putString("keyWord", hot.get(position));
                ActivitySwitcher.startFragment(act, SeachProductFra.class, bundle);

                return true;
            }
        });
    }

    @Override
    public void onClick(View v) {//取消，清空
        switch (v.getId()) {
            case R.id.tvDo:
                switch (tvDo.getText().toString()) {
                    case "取消":
                        act.finishSelf();
                        break;
                }

                break;
            // Empties the stored string, the in-memory list and the tag view, then hides the
            // history section until a new search is saved.
            case R.id.ivClear:
                SharePrefUtil.saveString(mContext, "shangpinhistory", "");
                history.clear();
                setTag(history);
                llHistory.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in initView so events are no longer delivered to a fragment
        // whose views are gone.
        EventBus.getDefault().unregister(this);
    }

}
