/*
 * Holds two panels in one screen: a GuanzhuFra child in flGuanzhu, and the user's fans in a paged
 * list. select only toggles which panel is visible, so both keep their data while hidden. The fans
 * load ten at a time through findMyFansList, which shares page, totalPage and seach with the
 * refresh listeners and the response callback; page 1 replaces fansList and later pages are
 * appended. Each edit of the search box posts the text on the EventBus and reloads the fans from
 * page 1 with the text as a name filter. Following a fan back calls saveCustFollow and, on
 * success, refreshes the list so the new state shows.
 */
package com.dorrivik.baiyiduo.ui.fragment.user;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.adapter.FensiAdapter;
import com.dorrivik.baiyiduo.bean.L_DataListBean;
import com.dorrivik.baiyiduo.bean.L_ResultBean;
import com.dorrivik.baiyiduo.bean.SendmessageBean;
import com.dorrivik.baselibrary.biz.ActivitySwitcher;
import com.dorrivik.baselibrary.fragment.TitleFragment;
import com.dorrivik.baselibrary.http.BaseCallback;
import com.dorrivik.baselibrary.http.L_Url;
import com.dorrivik.baselibrary.http.SpotsCallBack;
import com.dorrivik.baselibrary.utils.StringUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * 通讯录: "index" 0 opens the people and shops the user follows (GuanzhuFra), 1 the user's fans.
 * The search box filters both: GuanzhuFra hears it as a "联系人搜索" message.
 */
public class TxlFra extends TitleFragment implements View.OnClickListener {

    @BindView(R.id.etSeach)
    EditText etSeach;
    @BindView(R.id.tvGuanzhu)
    TextView tvGuanzhu;
    @BindView(R.id.tvFensi)
    TextView tvFensi;
    @BindView(R.id.flGuanzhu)
    FrameLayout flGuanzhu;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    Unbinder unbinder;
    /**
     * Adapter over fansList, which is only ever changed in place.
     */
    private FensiAdapter fansAdapter;
    private List<L_DataListBean> fansList = new ArrayList<>();
    private int page = 1;
    private int totalPage = 1;
    /**
     * Last text of the search box; it is null until the first edit, and an empty value means no
     * filter.
     */
    private String seach;

    @Override
    public String getTitleName() {
        return "通讯录";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_txl, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        // After the fragment is recreated, the child manager already holds the GuanzhuFra it added
        // before, so a new one is added only into an empty container.
        if (getChildFragmentManager().findFragmentById(R.id.flGuanzhu) == null) {
            getChildFragmentManager().beginTransaction().add(R.id.flGuanzhu, new GuanzhuFra()).commit();
        }
        fansAdapter = new FensiAdapter(getContext(), fansList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(fansAdapter);
        fansAdapter.setOnItemClickListener(new FensiAdapter.OnItemClickListener() {
            // 回关 follows the fan back; 相互关注 is followed already.
            @Override
            public void OnItemClickListener(int position) {
                // Any value other than "1", null included, sends the follow request.
                if (!"1".equals(fansList.get(position).isFollow)) {
                    saveCustFollow(fansList.get(position).id);
                }
            }

            @Override
            public void OnZhuyeClickListener(int position) {
                Bundle bundle = new Bundle();
                // The fan's id goes to the video page under "uid".
                bundle.putString("uid", fansList.get(position).id);
                ActivitySwitcher.startFragment(getActivity(), UserVideoFra.class, bundle);
            }
        });
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // With totalPage 2, load-more on page 2 ends the list; on page 1 it asks for page
                // 2.
                if (page >= totalPage) {
                    refreshlayout.setNoMoreData(true);
                    return;
                }
                page++;
                findMyFansList();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                findMyFansList();
                refreshlayout.setNoMoreData(false);
            }
        });
        etSeach.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every change, so typing three letters posts three events and starts
                // three requests.
                seach = s.toString();
                SendmessageBean sendmessageBean = new SendmessageBean();
                sendmessageBean.type = "联系人搜索";
                sendmessageBean.content = seach;
                EventBus.getDefault().post(sendmessageBean);
                // A new filter starts at page 1, so its results replace the old list rather than
                // join it.
                page = 1;
                findMyFansList();
            }
        });
        tvGuanzhu.setOnClickListener(this);
        tvFensi.setOnClickListener(this);
        // No arguments, or arguments without "index", give 0; any value other than 0 or 1 leaves
        // both panels hidden.
        int index = getArguments() == null ? 0 : getArguments().getInt("index");
        select(index);
        // The fans are fetched even when the follow panel opens first, so switching to them shows
        // a loaded list.
        findMyFansList();
    }

    private void select(int index) {
        // Views are only hidden, never removed, so switching tabs sends no request.
        flGuanzhu.setVisibility(index == 0 ? View.VISIBLE : View.GONE);
        refreshLayout.setVisibility(index == 1 ? View.VISIBLE : View.GONE);
        tvGuanzhu.setTextColor(Color.parseColor(index == 0 ? "#1FB5A7" : "#666666"));
        tvFensi.setTextColor(Color.parseColor(index == 1 ? "#1FB5A7" : "#666666"));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvGuanzhu:
                select(0);
                break;
            case R.id.tvFensi:
                select(1);
                break;
        }
    }

    /** Follows the user, then reloads the fans to show the new state. */
    private void saveCustFollow(String id) {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", id);
        mOkHttpHelper.post_json(getContext(), L_Url.saveCustFollow, map, new SpotsCallBack<L_ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, L_ResultBean bean) {
                // autoRefresh runs onRefresh, which reloads from page 1 and so picks up the fan's
                // new follow state.
                refreshLayout.autoRefresh();
            }

            @Override
            public void onError(Response response, int code, Exception e) {
            }
        });
    }

    private void findMyFansList() {
        // A query from page 1 is a new list, so load-more works again for it.
        if (page == 1) {
            refreshLayout.setNoMoreData(false);
        }
        Map<String, Object> map = new HashMap<>();
        map.put("uid", userId);
        map.put("pageNo", "" + page);
        map.put("pageSize", "10");
        // An unset or empty search is sent as null rather than as an empty string.
        map.put("name", StringUtil.isEmpty(seach) ? null : seach);
        mOkHttpHelper.post_json(getContext(), L_Url.findMyFansList, map, new BaseCallback<L_ResultBean>() {
            @Override
            public void onBeforeRequest(Request request) {
            }

            @Override
            public void onFailure(Request request, Exception e) {
                if (page > 1) {
                    // Page 1 is never lowered; a higher page is stepped back so the next load-more
                    // asks for it again.
                    page--;
                }
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
            }

            @Override
            public void onResponse(Response response) {
            }

            @Override
            public void onSuccess(Response response, L_ResultBean bean) {
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                if (bean.totalPage != null) {
                    // A response without totalPage keeps the earlier count.
                    totalPage = Integer.parseInt(bean.totalPage);
                }
                if (page == 1) {
                    // The list is cleared only once the first page has arrived, so the old rows
                    // stay on screen during the request.
                    fansList.clear();
                }
                if (bean.dataList != null) {
                    fansList.addAll(bean.dataList);
                }
                fansAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                if (page > 1) {
                    page--;
                }
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
