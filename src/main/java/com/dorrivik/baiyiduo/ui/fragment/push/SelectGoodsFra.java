/*
 * Lets the user pick one of their own goods from a searchable, paged two-column grid and pass it
 * on. The initial load, pull-to-refresh and load more first post the shop id to a shop-info
 * endpoint: a reply code of "320" shows a dialog whose confirm closes the page, and any other code
 * goes on to fetch the goods page for the current page number and search text, while a keyboard or
 * button search calls that fetch directly. The list, page and totalPage fields are shared by these
 * callbacks: page 1 replaces the list, later pages append, and failures step the page back.
 * Confirm either posts the chosen item on the EventBus (type 1) or returns it as an activity
 * result with code 2, then closes the page.
 */
package com.dorrivik.baiyiduo.ui.fragment.push;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.DataListBean;
import com.dorrivik.baiyiduo.bean.L_ResultBean;
import com.dorrivik.baiyiduo.bean.ResultBean;
import com.dorrivik.baiyiduo.ui.fragment.goods.GoodsDetailFra;
import com.dorrivik.baiyiduo.ui.fragment.push.adapter.SelectGoodsAdapter;
import com.dorrivik.baselibrary.AppConsts;
import com.dorrivik.baselibrary.biz.ActivitySwitcher;
import com.dorrivik.baselibrary.fragment.TitleFragment;
import com.dorrivik.baselibrary.http.BaseCallback;
import com.dorrivik.baselibrary.http.L_Url;
import com.dorrivik.baselibrary.http.Url;
import com.dorrivik.baselibrary.utils.ToastUtil;
import com.dorrivik.baselibrary.view.NormalDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.tencent.qcloud.tuikit.tuichat.event.SendGoodsMessageBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * 选择商品
 */
public class SelectGoodsFra extends TitleFragment {
    @BindView(R.id.etContent)
    EditText etContent;
    @BindView(R.id.tvSearch)
    TextView tvSearch;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ivNoData)
    ImageView ivNoData;
    @BindView(R.id.tvNoData)
    TextView tvNoData;
    @BindView(R.id.llNoData)
    LinearLayout llNoData;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tvConfirm)
    TextView tvConfirm;

    /**
     * Backing list shared with the adapter. Selection lives in each item's isSelect flag, and the
     * fragment clears and appends to this same instance rather than replacing it, so the adapter
     * sees changes after notifyDataSetChanged.
     */
    List<DataListBean> list;
    SelectGoodsAdapter adapter;
    /**
     * page is the page last requested and totalPage the count from the last successful reply. Load
     * more stops once page reaches totalPage, so with totalPage 3, pages 1, 2 and 3 load and the
     * next swipe only shows no more data.
     */
    private int page = 1;
    private int totalPage = 1;

    /**
     * Set when Confirm is pressed, by scanning the item flags; -1 means nothing was found.
     */
    private int selectPosition = -1;//选中的位置
    /**
     * Read from the arguments: 1 sends the pick to the chat through EventBus, and any other value
     * returns it as an activity result.
     */
    private int type;

    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_select_goods, container, false);
        // Views must be bound before initView, which uses them straight away.
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        type = getArguments().getInt("type");// 1 发送商品消息到聊天界面

        etContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action runs a query. Returning false for an empty box
                // or for any other action lets the system handle the key as usual.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (TextUtils.isEmpty(etContent.getText())) {
                        ToastUtil.show("请输入关键字");
                        return false;
                    }
                    // Starts again from page 1 with the typed keyword.
                    page = 1;
                    getList();
                    return true;
                }
                return false;
            }
        });

        // Same empty check as the keyboard search. Both paths call getList directly and skip the
        // shop-info request.
        tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(etContent.getText())) {
                    ToastUtil.show("请输入关键字");
                } else {
                    page = 1;
                    getList();
                }
            }
        });


        list = new ArrayList<>();
        // Two columns, matching the adapter, which sizes each image to half the screen width.
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
        adapter = new SelectGoodsAdapter(list);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                if (view.getId() == R.id.ivSelect) {
                    // 单选：再次点击取消选中
                    if (list.get(position).isSelect) {
                        list.get(position).isSelect = false;
                    } else {
                        // Clearing every flag first keeps at most one item selected. For example,
                        // with item 0 selected, tapping item 3 leaves only item 3 set.
                        for (int i = 0; i < list.size(); i++) {
                            list.get(i).isSelect = false;
                        }
                        list.get(position).isSelect = true;
                    }

                    // Refreshes the whole list because the previously selected card may be
                    // anywhere in the grid.
                    adapter.notifyDataSetChanged();
                }
            }
        });

        // A tap anywhere else on a card opens its detail page by id; the ivSelect child click is
        // handled separately above.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putString("id", list.get(position).id);
                ActivitySwitcher.startFragment(act, GoodsDetailFra.class, bundle);
            }
        });

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                if (page >= totalPage) {
                    refreshLayout.setNoMoreData(true);
                    return;
                }
                // page is advanced before the request so that getList asks for the next page; a
                // failure steps it back in stopLoadingAfterFailure.
                page++;
                getUserShopInfoById();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh restarts at page 1 and turns load more back on; getList then
                // clears the list when the reply arrives.
                page = 1;
                refreshLayout.setNoMoreData(false);
                getUserShopInfoById();
            }
        });

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Keeps the last flagged index, which is the only one, because item clicks keep a
                // single selection.
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).isSelect) {
                        selectPosition = i;
                    }
                }

                if (selectPosition == -1) {
                    ToastUtil.show("请选择商品!");
                    return;
                }

                if (type == 1) {
                    final SendGoodsMessageBean bean = new SendGoodsMessageBean(list.get(selectPosition).id,
                            list.get(selectPosition).prodName, list.get(selectPosition).prodImg,
                            list.get(selectPosition).price, list.get(selectPosition).serverInfo
                    );
                    EventBus.getDefault().post(bean);//将消息发送到聊天界面

                } else {//返回选中的商品
                    Intent intent = new Intent();
                    intent.putExtra("id", list.get(selectPosition).id);
                    intent.putExtra("prodName", list.get(selectPosition).prodName);
                    // The whole item is added as an extra too, so DataListBean has to be
                    // Serializable or Parcelable for putExtra to accept it.
                    intent.putExtra("bean", list.get(selectPosition));
                    // The caller receives result code 2; finishSelf below closes the page in both
                    // branches.
                    act.setResult(2, intent);
                }
                act.finishSelf();
            }
        });

        // The first load goes through the shop check before any goods are fetched.
        getUserShopInfoById();
    }


    /**
     * Posts the shop id as JSON. Only a reply that is not 320 leads on to getList, so this gates
     * the initial, refresh and load-more loads.
     */
    private void getUserShopInfoById() {
        Map<String, Object> map = new HashMap<>();
        map.put("shopId", AppConsts.shopId);

        mOkHttpHelper.post_json(getContext(), L_Url.getUserShopInfoById, map, new BaseCallback<L_ResultBean>() {

            @Override
            public void onBeforeRequest(Request request) {
            }

            @Override
            public void onFailure(Request request, Exception e) {
                // A network failure ends both spinners and undoes any load-more page bump.
                stopLoadingAfterFailure();
            }

            @Override
            public void onSuccess(Response response, L_ResultBean resultBean) {
                //code为320时弹出提示，确定后关闭页面
                if (resultBean.code.equals("320")) {
                    final NormalDialog dialog = new NormalDialog(getActivity(), "温馨提示", resultBean.msg,
                            "确定", "", false);
                    dialog.setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                        @Override
                        public void OnRightClick() {
                            //确定
                            act.finishSelf();
                        }

                        @Override
                        public void OnLeftClick() {
                        }
                    }).show();
                } else {
                    // Every code other than 320 goes on to the goods list for the current page.
                    getList();
                }
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                stopLoadingAfterFailure();
            }

            @Override
            public void onResponse(Response response) {
            }
        });
    }

    /**
     * Shared by every failure and error callback. It ends both spinners and steps page back so
     * that the next load more asks for the same page again, and it never lowers page 1. For
     * example, a failed load of page 3 leaves page at 2, so the next swipe asks for page 3 again.
     */
    private void stopLoadingAfterFailure() {
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        if (page > 1) {
            page--;
        }
    }

    private void getList() {
        // A query from page 1 is a new list, so load-more works again for it.
        if (page == 1) {
            refreshLayout.setNoMoreData(false);
        }

        // pageNo is sent as a string. name carries the search text, which may be empty on the
        // initial and refresh loads.
        Map map = new HashMap();
        map.put("pageNo", page + "");
        map.put("name", etContent.getText().toString());
        mOkHttpHelper.post_json(getContext(), Url.findMyProdInfoList, map,
                new BaseCallback<ResultBean>() {

                    @Override
                    public void onBeforeRequest(Request request) {

                    }

                    @Override
                    public void onFailure(Request request, Exception e) {
                        // Stops both indicators so the spinner does not keep running after a
                        // failed request, and gives back the page a load more counted.
                        stopLoadingAfterFailure();
                    }

                    @Override
                    public void onSuccess(Response response, ResultBean resultBean) {

                        // totalPage keeps its previous value when the reply leaves it out.
                        if (resultBean.totalPage != null)
                            totalPage = Integer.parseInt(resultBean.totalPage);

                        refreshLayout.finishLoadMore();
                        refreshLayout.finishRefresh();

                        // Page 1 replaces the list and later pages append to it, so the grid grows
                        // as the user scrolls.
                        if (page == 1) {
                            list.clear();
                            adapter.notifyDataSetChanged();
                        }
                        // A null data list leaves the list as it is, which on page 1 means an
                        // empty grid.
                        if (resultBean.dataList != null) {
                            list.addAll(resultBean.dataList);
                        }
                        adapter.notifyDataSetChanged();

                    }

                    @Override
                    public void onError(Response response, int errorCode, Exception e) {
                        stopLoadingAfterFailure();
                    }

                    @Override
                    public void onResponse(Response response) {

                    }
                });

    }


    /**
     * Title text for the TitleFragment header, meaning "my goods".
     */
    @Override
    public String getTitleName() {

        return "我的商品";
    }

}
