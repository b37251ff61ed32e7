/*
 * Shows the user's paged evaluation list from the getMyEvalYpjList endpoint and lets the user post
 * a follow-up on an entry. Pull-to-refresh, load-more and onResume all drive paging through page
 * and totalPage. A page-1 response replaces listBeans, and later pages are appended to it. Tapping
 * an entry opens an EditDialog; the confirmed text goes to saveEvalZhuiInfo, which reloads from
 * page 1 on success. Tapping the product part of an entry opens goods detail or order detail,
 * depending on whether the entry has an id.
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

import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.adapter.UsetYPJAdapter;
import com.dorrivik.baiyiduo.bean.L_DataListBean;
import com.dorrivik.baiyiduo.bean.L_ResultBean;
import com.dorrivik.baiyiduo.ui.fragment.goods.GoodsDetailFra;
import com.dorrivik.baiyiduo.ui.fragment.order.OrderDetailFra;
import com.dorrivik.baiyiduo.ui.view.EditDialog;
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

public class UserYPJFra extends TitleFragment implements View.OnClickListener {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ivNoData)
    ImageView ivNoData;
    @BindView(R.id.tvNoData)
    TextView tvNoData;
    @BindView(R.id.llNoData)
    LinearLayout llNoData;
    Unbinder unbinder;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private UsetYPJAdapter usetYPJAdapter;
    /**
     * Backing rows for the adapter. The list is passed in at construction and is only ever cleared
     * or appended to in place, never reassigned, so each change is followed by
     * notifyDataSetChanged.
     */
    private List<L_DataListBean> listBeans = new ArrayList<>();
    /**
     * 1-based number of the page last requested. It is raised before a load-more request and
     * stepped back if that request fails.
     */
    private int page = 1;
    /**
     * Page count from the last successful response. It starts at 1, so a load-more before any
     * response ends at once with no more data.
     */
    private int totalPage = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.layout_recyclerview, container, false);
        // Binding must happen before initView, because initView uses the bound views straight
        // away.
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        usetYPJAdapter = new UsetYPJAdapter(getContext(), listBeans);
        recyclerView.setAdapter(usetYPJAdapter);
        usetYPJAdapter.setOnItemClickListener(new UsetYPJAdapter.OnItemClickListener() {
            @Override
            public void OnItemClickListener(int position) {
                //弹出对话框点击确定请求保存评价内容接口
                new EditDialog(mContext, "评价内容", "确定", "取消", true, true)
                        .setOnButtonClickListener(new EditDialog.OnButtonClick() {
                            @Override
                            public void OnRightClick(String content) {
                                // The adapter position indexes listBeans directly. The request
                                // therefore carries the tapped entry's id together with the text
                                // typed into the dialog.
                                saveEvalZhuiInfo(listBeans.get(position).id, content);
                            }

                            @Override
                            public void OnLeftClick() {

                            }
                        }).show();

            }

            @Override
            public void OnItemProductClickListener(int position) {
                Bundle bundle = new Bundle();
                // An entry whose id StringUtil.isEmpty judges empty opens goods detail by prodId;
                // any other entry opens order detail by orderId. For example, an entry with id ""
                // and prodId "p1" opens GoodsDetailFra with id=p1.
                if (StringUtil.isEmpty(listBeans.get(position).id)){
                    bundle.putString("id", listBeans.get(position).prodId);
                    ActivitySwitcher.startFragment(getActivity(), GoodsDetailFra.class, bundle);
                }else {
                    bundle.putString("orderId",listBeans.get(position).orderId);
                    ActivitySwitcher.startFragment(getActivity(), OrderDetailFra.class, bundle);
                }
            }
        });
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Once the last known page is loaded, no request is made and the footer shows no
                // more data. With totalPage 3, page 3 stops here, while page 2 goes on to request
                // page 3.
                if (page >= totalPage) {
                    refreshLayout.setNoMoreData(true);
                    return;
                }
                page++;
                getMyEvalYpjList();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                getMyEvalYpjList();
                // This clears any earlier no-more-data mark so load-more works again. The request
                // is asynchronous, so this line runs before its response arrives.
                refreshLayout.setNoMoreData(false);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    /**
     * 买家待回复列表-追评功能（买家）
     *
     * @param id
     * @param content
     */
    private void saveEvalZhuiInfo(String id, String content) {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", userId);
        map.put("id", id);
        map.put("content", content);
        mOkHttpHelper.post_json(getContext(), L_Url.saveEvalZhuiInfo, map, new SpotsCallBack<L_ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, L_ResultBean resultBean) {
                // After a follow-up is saved, the list is fetched again from the first page.
                page = 1;
                refreshLayout.setNoMoreData(false);
                getMyEvalYpjList();
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    /**
     * 我的评价-云品店列表查询接口
     */
    private void getMyEvalYpjList() {
        Map map = new HashMap();
        map.put("uid", userId);
        // pageNo and pageSize are sent as strings, and the page size is fixed at ten rows.
        map.put("pageNo", page + "");
        map.put("pageSize", "10");

        mOkHttpHelper.post_json(getContext(), L_Url.getMyEvalYpjList, map, new BaseCallback<L_ResultBean>() {

            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {
                // A failed load-more steps page back so the next attempt asks for the same page.
                // For example, a request for page 3 fails, page returns to 2, and the next
                // load-more asks for 3 again. Page 1 is never lowered. Both indicators are
                // finished, so whichever gesture started the call stops spinning.
                if (page > 1) {
                    page--;
                }
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
            }

            @Override
            public void onSuccess(Response response, L_ResultBean result) {
                // When the field is absent, totalPage keeps the value from the previous response;
                // a present value is parsed as a decimal integer.
                if (result.totalPage!=null){
                    totalPage = Integer.parseInt(result.totalPage);
                }
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();

                // On page 1 the old rows are dropped first, so a refresh, resume or post-save
                // reload replaces the list instead of appending to it.
                if (page == 1) {
                    listBeans.clear();
                    usetYPJAdapter.notifyDataSetChanged();
                }
                if (result.dataList != null) {
                    listBeans.addAll(result.dataList);
                }
                usetYPJAdapter.notifyDataSetChanged();

                // The empty view is chosen from the whole list, not from this page alone, so an
                // empty later page leaves earlier rows visible.
                if (listBeans.size() == 0) {
                    llNoData.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                } else {
                    recyclerView.setVisibility(View.VISIBLE);
                    llNoData.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                // Server errors are handled like transport failures: page rolls back and both
                // indicators stop.
                if (page > 1) {
                    page--;
                }
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
            }

            @Override
            public void onResponse(Response response) {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list is fetched again from the first page each time the fragment resumes.
        page = 1;
        refreshLayout.setNoMoreData(false);
        getMyEvalYpjList();
    }
}
