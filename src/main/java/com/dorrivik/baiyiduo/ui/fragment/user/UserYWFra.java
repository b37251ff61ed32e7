/*
 * Shows the user's paged business records from getMybusinessInfoList, filtered by a month chosen
 * in a year-month TimePickerView, together with an income total taken from each response. Picking
 * a month sets startDate and endDate to that same month, resets page to 1 and reloads.
 * Pull-to-refresh, load-more and onResume reload while keeping the chosen month. A page-1 response
 * replaces listBeans, later pages are appended, a failed request steps page back, and each success
 * rewrites tvShouru. Tapping an entry opens a user video page or a shop page, depending on its
 * itype.
 */
package com.dorrivik.baiyiduo.ui.fragment.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.adapter.UserYWAdapter;
import com.dorrivik.baiyiduo.bean.L_DataListBean;
import com.dorrivik.baiyiduo.bean.L_ResultBean;
import com.dorrivik.baselibrary.biz.ActivitySwitcher;
import com.dorrivik.baselibrary.fragment.TitleFragment;
import com.dorrivik.baselibrary.http.BaseCallback;
import com.dorrivik.baselibrary.http.L_Url;
import com.dorrivik.baselibrary.utils.StringUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

public class UserYWFra extends TitleFragment implements View.OnClickListener {
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.llTime)
    LinearLayout llTime;
    @BindView(R.id.tvShouru)
    TextView tvShouru;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ivNoData)
    ImageView ivNoData;
    @BindView(R.id.tvNoData)
    TextView tvNoData;
    @BindView(R.id.llNoData)
    LinearLayout llNoData;
    Unbinder unbinder;
    @BindView(R.id.smart)
    SmartRefreshLayout smart;
    private UserYWAdapter userYWAdapter;
    /**
     * Rows for the adapter, passed in at construction and only ever cleared or appended to in
     * place.
     */
    private List<L_DataListBean> listBeans = new ArrayList<>();
    /**
     * 1-based page last requested; it is raised for load-more and stepped back on failure.
     */
    private int page = 1;
    /**
     * Page count from the last successful response. It starts at 1, so load-more before any
     * response just marks the end.
     */
    private int totalPage = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_useryw, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        tvNoData.setVisibility(View.VISIBLE);

        userYWAdapter = new UserYWAdapter(getContext(), listBeans);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(userYWAdapter);
        userYWAdapter.setOnItemClickListener(new UserYWAdapter.OnItemClickListener() {
            @Override
            public void OnItemClickListener(int position) {
                Bundle bundle = new Bundle();
                // itype "1" opens UserVideoFra with the entry's uid; any other value opens ShopFra
                // with the entry's shopId.
                if (listBeans.get(position).itype.equals("1")){
                    bundle.putString("uid",listBeans.get(position).uid);
                    ActivitySwitcher.startFragment(getActivity(), UserVideoFra.class, bundle);
                }else {
                    bundle.putString("shopId", listBeans.get(position).shopId);
                    ActivitySwitcher.startFragment(getActivity(), ShopFra.class, bundle);
                }
            }
        });
        smart.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // When page has reached totalPage, no request is made and the footer shows no more
                // data. For example, totalPage 4 with page 4 stops here, while page 3 goes on to
                // request page 4.
                if (page >= totalPage) {
                    refreshLayout.setNoMoreData(true);
                    return;
                }
                page++;
                getMybusinessInfoList();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                getMybusinessInfoList();
                // This clears any earlier end-of-data mark; it runs before the asynchronous
                // response returns.
                refreshLayout.setNoMoreData(false);
            }
        });

        // This calendar is the lower bound of the picker range. The upper bound and the
        // preselected value are both the current time.
        Calendar calendar = Calendar.getInstance();
        // Earliest month the picker allows (December 2022).
        calendar.set(2022, Calendar.DECEMBER, 31);
        pvTime = new TimePickerBuilder(getContext(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                tvTime.setText(StringUtil.getDateStr(date, "yyyy年MM月"));
                // Both bounds get the same yyyy-MM value, so each query covers exactly one month.
                // The label uses a separate display pattern.
                startDate = StringUtil.getDateStr(date, "yyyy-MM");
                endDate = StringUtil.getDateStr(date, "yyyy-MM");
                // A new month restarts paging at page 1 and clears the end-of-data mark, so the
                // earlier month's rows are replaced on response.
                page = 1;
                smart.setNoMoreData(false);
                getMybusinessInfoList();
            }
        }).setType(new boolean[]{true, true, false, false, false, false})
                .setRangDate(calendar, Calendar.getInstance())
                .setDate(Calendar.getInstance())
                .setCancelText("取消")
                .setSubmitText("确认")
                .isCenterLabel(false)
                .build();

        // Taps on the month row go to onClick, which opens the picker.
        llTime.setOnClickListener(this);
    }

    /**
     * Built in initView, so onClick relies on initView having run first.
     */
    private TimePickerView pvTime;
    /**
     * startDate and endDate stay null until a month is picked, so requests made before then carry
     * null for both.
     */
    private String startDate;
    private String endDate;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llTime:
                pvTime.show();
                break;
        }
    }


    private void getMybusinessInfoList() {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", userId);
        map.put("startDate",startDate);
        map.put("endDate",endDate);

        map.put("pageNo", page + "");
        map.put("pageSize", "10");
        mOkHttpHelper.post_json(getContext(), L_Url.getMybusinessInfoList, map, new BaseCallback<L_ResultBean>() {
            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {
                // A failed load-more returns page to the previous value so the same page is
                // retried next time; page 1 is never lowered.
                if (page > 1) {
                    page--;
                }
                smart.finishLoadMore();
                smart.finishRefresh();
            }

            @Override
            public void onSuccess(Response response, L_ResultBean resultBean) {
                // A missing totalPage keeps the previous count; a present one is parsed as a
                // decimal integer.
                if (resultBean.totalPage!=null){
                    totalPage = Integer.parseInt(resultBean.totalPage);
                }
                smart.finishLoadMore();
                smart.finishRefresh();

                // Clearing on page 1 makes refresh, resume and month changes replace the rows
                // instead of appending to them.
                if (page == 1) {
                    listBeans.clear();
                    userYWAdapter.notifyDataSetChanged();
                }
                if (resultBean.dataList != null) {
                    listBeans.addAll(resultBean.dataList);
                }
                userYWAdapter.notifyDataSetChanged();

                // The empty view depends on the whole list, so an empty later page leaves earlier
                // rows visible.
                if (listBeans.size() == 0) {
                    llNoData.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                } else {
                    recyclerView.setVisibility(View.VISIBLE);
                    llNoData.setVisibility(View.GONE);
                }
                // The income line is rewritten on every successful response, load-more pages
                // included. String concatenation shows a null syMoney as the text null.
                tvShouru.setText("分润收入:\u00a5"+resultBean.syMoney);
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                // Errors from the callback get the same page rollback and indicator reset as
                // transport failures.
                if (page > 1) {
                    page--;
                }
                smart.finishLoadMore();
                smart.finishRefresh();
            }

            @Override
            public void onResponse(Response response) {

            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        // The list is fetched again from page 1 on each resume, keeping the chosen month.
        page = 1;
        smart.setNoMoreData(false);
        getMybusinessInfoList();
    }
}
