/*
 * Shows a two-column, paged list of one shop's products filtered by the text in a search box, and
 * opens a detail screen when an item is tapped. Every request goes through getShopProdList, which
 * posts the current page, the search text and the shop id from AppConsts.jinrushopId, then
 * replaces the list on page 1 or appends to it. The page counter is shared by the refresh,
 * load-more, search-key, search-button, clear-button and onResume paths; each new search resets it
 * to 1, and a failed load-more rolls it back. initView needs the ButterKnife binding in place,
 * since every listener goes on bound views.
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
import android.view.WindowManager;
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

import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.adapter.ShopProductAdapter;
import com.dorrivik.baiyiduo.bean.L_DataListBean;
import com.dorrivik.baiyiduo.bean.L_ResultBean;
import com.dorrivik.baiyiduo.ui.fragment.goods.GoodsDetailFra;
import com.dorrivik.baiyiduo.ui.fragment.goods.YygGoodsDetailFra;
import com.dorrivik.baselibrary.AppConsts;
import com.dorrivik.baselibrary.biz.ActivitySwitcher;
import com.dorrivik.baselibrary.fragment.TitleFragment;
import com.dorrivik.baselibrary.http.BaseCallback;
import com.dorrivik.baselibrary.http.L_Url;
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

public class ShopSearchFra extends TitleFragment {

    @BindView(R.id.recyclerView)
    RecyclerView ryProduct;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout smart;
    /**
     * Read once in initView; only the exact value "1" changes where a tapped type-1 item leads.
     */
    private String isMy;

    private ShopProductAdapter shopProductAdapter;
    /**
     * The same list object is handed to the adapter, so changes made here show only after
     * notifyDataSetChanged.
     */
    private List<L_DataListBean> productlistBeans = new ArrayList<>();
    /**
     * 1-based page of the last request issued; raised before a load-more request and lowered again
     * if it fails.
     */
    private int page = 1;
    /**
     * Taken from the server's totalPage; starting at 1 means load-more stops at once until a
     * response reports more pages.
     */
    private int totalPage = 1;
    @BindView(R.id.etSeach)
    EditText etSeach;
    @BindView(R.id.ivDelete)
    ImageView ivDelete;
    @BindView(R.id.tvSearch)
    TextView tvSearch;
    @BindView(R.id.ivNoData)
    ImageView ivNoData;
    @BindView(R.id.tvNoData)
    TextView tvNoData;
    @BindView(R.id.llNoData)
    LinearLayout llNoData;
    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_shop_search, container, false);
        // ADJUST_PAN pans the window to keep the focused field visible instead of resizing it; it
        // is set on the hosting activity's window, so it applies to that whole activity.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        // getArguments() is null when no Bundle was supplied, and this line then throws; a Bundle
        // without "isMy" just leaves isMy null and selects the else branch below.
        isMy = getArguments().getString("isMy");

        ryProduct.setLayoutManager(new GridLayoutManager(getContext(), 2));
        shopProductAdapter = new ShopProductAdapter(getContext(), productlistBeans);
        ryProduct.setAdapter(shopProductAdapter);
        shopProductAdapter.setOnItemClickListener(new ShopProductAdapter.OnItemClickListener() {
            @Override
            public void OnItemClickListener(int position) {
                // itype "1" opens the product page, "2" and "3" open YygGoodsDetailFra
                Bundle bundle = new Bundle();
                // With isMy "1", a type-1 item opens PreviewProductFra under the key "productId";
                // otherwise it opens GoodsDetailFra under "id". Types 2 and 3 go to the same
                // screen either way.
                if (isMy != null && isMy.equals("1")) {
                    // An itype outside "1" to "3" matches no case and the tap does nothing; a null
                    // itype throws, since a switch on a null String raises NullPointerException.
                    switch (productlistBeans.get(position).itype) {
                        case "1":
                            bundle.putString("productId", productlistBeans.get(position).id);
                            ActivitySwitcher.startFragment(getActivity(), PreviewProductFra.class, bundle);
                            break;
                        case "2":
                        case "3":
                            bundle.putString("id", productlistBeans.get(position).id);
                            ActivitySwitcher.startFragment(getActivity(), YygGoodsDetailFra.class, bundle);
                            break;
                    }
                } else {
                    switch (productlistBeans.get(position).itype) {
                        case "1":
                            bundle.putString("id", productlistBeans.get(position).id);
                            ActivitySwitcher.startFragment(getActivity(), GoodsDetailFra.class, bundle);
                            break;
                        case "2":
                        case "3":
                            bundle.putString("id", productlistBeans.get(position).id);
                            ActivitySwitcher.startFragment(getActivity(), YygGoodsDetailFra.class, bundle);
                            break;
                    }

                }
            }
        });
        smart.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // No request once the last page is loaded: with totalPage 3 and page 3 the footer
                // shows no-more-data and page stays 3.
                if (page >= totalPage) {
                    refreshLayout.setNoMoreData(true);
                    return;
                }
                // Advanced first so the request asks for the next page; the failure and error
                // callbacks undo this step.
                page++;
                getShopProdList();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                getShopProdList();
                // Runs right after the request starts, not after it returns, so the footer is
                // re-enabled even if the refresh fails.
                refreshLayout.setNoMoreData(false);
            }
        });

        etSeach.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action runs a query and consumes the event; any other
                // action returns false so default handling still applies.
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEARCH:
                        page = 1;
                        getShopProdList();
                        return true;
                }
                return false;
            }
        });
        tvSearch.setOnClickListener(v -> {
            page = 1;
            getShopProdList();
        });
        etSeach.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Both the field and s hold the new text here, so the clear icon shows exactly
                // while the box is non-empty.
                if (!TextUtils.isEmpty(etSeach.getText())) {
                    ivDelete.setVisibility(View.VISIBLE);
                } else {
                    ivDelete.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }

        });
        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text also fires onTextChanged, which hides the clear icon, before
                // page 1 is reloaded with an empty prodName.
                etSeach.setText("");
                page = 1;
                getShopProdList();
            }
        });
    }

    private void getShopProdList() {
        // A search from page 1 is a new list, so load-more works again for it.
        if (page == 1) {
            smart.setNoMoreData(false);
        }
        Map<String, String> params = new HashMap<>();
        params.put("uid", userId);
        params.put("pageNo", page + "");
        params.put("pageSize", "10");
        params.put("sort", "1");
        params.put("pageSize", "10");
        // The shop is read from the static AppConsts.jinrushopId at each request, not from this
        // fragment's arguments.
        params.put("shopId", AppConsts.jinrushopId);
        // Each request, load-more ones included, uses whatever text is in the box at that moment.
        params.put("prodName", etSeach.getText().toString());

        mOkHttpHelper.post_json(getContext(), L_Url.getShopProdList, params, new BaseCallback<L_ResultBean>() {
            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {
                // A load-more for page 3 that fails sets page back to 2, so the next load-more
                // asks for 3 again; page 1 is never lowered.
                if (page > 1) {
                    page--;
                }
                // Both indicators are stopped because the callback does not know whether a refresh
                // or a load-more started the request.
                smart.finishLoadMore();
                smart.finishRefresh();
            }

            @Override
            public void onSuccess(Response response, L_ResultBean resultBean) {
                // A missing totalPage keeps the previous value; a non-numeric string makes
                // parseInt throw NumberFormatException.
                if (resultBean.totalPage != null) {
                    totalPage = Integer.parseInt(resultBean.totalPage);
                }
                smart.finishLoadMore();
                smart.finishRefresh();

                // Page 1 replaces the old results, so a new search shows only its own items; later
                // pages are appended after them.
                if (page == 1) {
                    productlistBeans.clear();
                    shopProductAdapter.notifyDataSetChanged();
                }
                // A null dataList adds nothing, which on page 1 leaves the list empty and brings
                // up the no-data view below.
                if (resultBean.dataList != null) {
                    productlistBeans.addAll(resultBean.dataList);
                }
                shopProductAdapter.notifyDataSetChanged();

                // Judged on the whole accumulated list, so an empty later page keeps the items
                // already shown.
                if (productlistBeans.size() == 0) {
                    llNoData.setVisibility(View.VISIBLE);
                    ryProduct.setVisibility(View.GONE);
                } else {
                    ryProduct.setVisibility(View.VISIBLE);
                    llNoData.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                // Same rollback as onFailure, so a failed load-more can be retried for the same
                // page.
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
    public String getTitleName() {
        return "店铺搜索";
    }


    @Override
    public void onResume() {
        super.onResume();
        // This is also the first load, since nothing requests data when the view is created. It
        // runs again on every resume from the first page with the current text.
        page = 1;
        smart.setNoMoreData(false);
        getShopProdList();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        // Clears every bound view field; unbind throws if called twice for the same binding.
        unbinder.unbind();
    }
}
