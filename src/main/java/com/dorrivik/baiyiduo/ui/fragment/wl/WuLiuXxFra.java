/*
 * Shows a paged list of vehicle posts or logistics companies, chosen by the "type" argument. Every
 * filter control (sort tabs, vehicle type dialog, city, same-city box, keyword) updates a field,
 * resets page to 1 and calls getList, which posts all current filters and fills the shared list. A
 * sequence number drops responses to requests that were overtaken, and failed page loads roll page
 * back so the next load-more retries it. City results arrive through onActivityResult, forwarded
 * by the parent WuLiuFra.
 */
package com.dorrivik.baiyiduo.ui.fragment.wl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.adapter.WuliuGsAdapter;
import com.dorrivik.baiyiduo.adapter.WuliuXxAdapter;
import com.dorrivik.baiyiduo.bean.DataListBean;
import com.dorrivik.baiyiduo.bean.ResultBean;
import com.dorrivik.baiyiduo.ui.fragment.dialog.SingleChooseDialogStringFra;
import com.dorrivik.baiyiduo.ui.fragment.system.SelectCityFra;
import com.dorrivik.baiyiduo.utils.CommentUtil;
import com.dorrivik.baselibrary.biz.ActivitySwitcher;
import com.dorrivik.baselibrary.fragment.CachableFrg;
import com.dorrivik.baselibrary.http.BaseCallback;
import com.dorrivik.baselibrary.http.SpotsCallBack;
import com.dorrivik.baselibrary.http.Url;
import com.dorrivik.baselibrary.utils.KeyboardUtil;
import com.dorrivik.baselibrary.utils.SharePrefUtil;
import com.dorrivik.baselibrary.utils.StringUtil;
import com.dorrivik.baselibrary.utils.TellUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

/**
 * One page of the logistics board: vehicles (argument "type" "1") or companies ("2"), with sort
 * tabs, vehicle type, city, same-city and keyword filters and a publish button. Views are bound by
 * the checked-in WuLiuXxFra_ViewBinding.
 */
public class WuLiuXxFra extends CachableFrg implements View.OnClickListener {
    RadioButton rbZh;
    RadioButton rbSj;
    RadioButton rbJl;
    LinearLayout llCartType;
    RadioGroup rg;
    RecyclerView recyclerView;
    ImageView ivNoData;
    TextView tvNoData;
    LinearLayout llNoData;
    SmartRefreshLayout refreshLayout;
    RelativeLayout imPush;
    TextView tvCartType;
    TextView tvCity;
    CheckBox cbTc;
    EditText etKeyWord;
    TextView tvSearch;
    ImageView ivDelete;
    LinearLayout llSearch;

    /**
     * Request code of the city screen; WuLiuFra hands the result on to its current page.
     */
    static final int SELECT_CITY = 1001;

    /**
     * "1" selects the vehicle adapter, URL and detail screen, and any other value the company
     * ones.
     */
    private String type;
    private List<DataListBean> list = new ArrayList<>();
    private BaseQuickAdapter<DataListBean, ?> adapter;
    /**
     * 1-based page number sent as pageNo. It is reset to 1 for every new filter.
     */
    private int page = 1;
    /**
     * Updated from each accepted response. Load-more stops once page reaches it.
     */
    private int totalPage = 1;
    /**
     * Incremented on each getList. Callbacks whose seq no longer matches belong to an overtaken
     * request.
     */
    private int requestSeq;
    /**
     * Sort code sent to the server: "1" for rbZh, "2" for rbSj, "3" for rbJl.
     */
    private String sort = "1";
    /**
     * Empty means nationwide.
     */
    private String scity = "";
    /**
     * Empty means all vehicle types. It is sent only for type "1".
     */
    private String cartType = "";
    /**
     * -1 means no choice yet, and it is passed to the dialog as its checked row.
     */
    private int cartTypePosition = -1;
    private List<String> cartTypes = new ArrayList<>();

    @Override
    protected int rootLayout() {
        return R.layout.fra_wuliuxx;
    }

    @Override
    protected void initView() {
        // A missing argument falls back to vehicles.
        type = getArguments() == null ? "1" : getArguments().getString("type", "1");
        // Index 0 stands for "all". The other entries are sent to the server as they are.
        cartTypes.add("全部");
        cartTypes.add("面包");
        cartTypes.add("厢式");
        cartTypes.add("平板");
        cartTypes.add("高栏");
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter and the type filter row depend on type. Companies have no vehicle types, so
        // the row is hidden.
        if (type.equals("1")) {
            adapter = new WuliuXxAdapter(list);
        } else {
            adapter = new WuliuGsAdapter(list);
            llCartType.setVisibility(View.GONE);
        }
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // The position indexes the shared list, which the adapter shows one to one.
                bundle.putString("id", list.get(position).id);
                if (type.equals("1")) {
                    ActivitySwitcher.startFragment(getActivity(), WuliuXxDetailFra.class, bundle);
                } else {
                    ActivitySwitcher.startFragment(getActivity(), WuliuGsDetailFra.class, bundle);
                }
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.tvTell) {
                    // Only the call button inside a row reacts. It dials the poster's phone.
                    TellUtil.tell(mContext, list.get(position).uphone);
                }
            }
        });
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // With totalPage 3 and page 3, the load stops and the footer shows no more data.
                // page is not increased.
                if (page >= totalPage) {
                    refreshlayout.setNoMoreData(true);
                    return;
                }
                // page is raised before the request, and the error callbacks lower it again if the
                // request fails.
                page++;
                getList();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                getList();
                // getList also resets this for page 1. This call covers the refresh gesture
                // itself.
                refreshlayout.setNoMoreData(false);
            }
        });
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rbZh:
                        sort = "1";
                        break;
                    case R.id.rbSj:
                        sort = "2";
                        break;
                    case R.id.rbJl:
                        sort = "3";
                        break;
                }
                // A new sort always starts from the first page.
                page = 1;
                getList();
            }
        });
        etKeyWord.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's search key runs the same search as tvSearch.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    page = 1;
                    getList();
                    return true;
                }
                return false;
            }
        });
        etKeyWord.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon shows only while there is text.
                ivDelete.setVisibility(TextUtils.isEmpty(etKeyWord.getText()) ? View.GONE : View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        tvSearch.setOnClickListener(this);
        ivDelete.setOnClickListener(this);
        llCartType.setOnClickListener(this);
        tvCity.setOnClickListener(this);
        cbTc.setOnClickListener(this);
        imPush.setOnClickListener(this);
        // First load with the default filters: sort "1", nationwide, all types and an empty
        // keyword.
        getList();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvSearch:
                page = 1;
                getList();
                break;
            case R.id.ivDelete:
                // Clearing the text also hides ivDelete through the text watcher.
                etKeyWord.setText("");
                page = 1;
                getList();
                break;
            case R.id.llCartType:
                new SingleChooseDialogStringFra().setData("选择车辆类型", cartTypes, new SingleChooseDialogStringFra.OnItemClick() {
                    @Override
                    public void onItemClick(int position) {
                        // The first entry clears the filter.
                        cartTypePosition = position;
                        // Choosing position 2 sends "厢式" and shows it on tvCartType. Position 0
                        // clears the filter and puts back the "车型" label.
                        cartType = position == 0 ? "" : cartTypes.get(position);
                        tvCartType.setText(position == 0 ? "车型" : cartType);
                        page = 1;
                        getList();
                    }
                }, cartTypePosition).show(getChildFragmentManager(), "");
                break;
            case R.id.tvCity:
                // The result comes back through WuLiuFra.onActivityResult, which forwards it to
                // this page.
                ActivitySwitcher.startFrgForResult(getActivity(), SelectCityFra.class, SELECT_CITY);
                break;
            case R.id.cbTc:
                // Checked filters by the located city, unchecked goes back to nationwide.
                if (cbTc.isChecked()) {
                    // Uses the city saved in preferences, with a default when none is stored.
                    scity = SharePrefUtil.getString(getContext(), "city", "郑州市");
                    tvCity.setText(scity);
                } else {
                    scity = "";
                    tvCity.setText("全国");
                }
                page = 1;
                getList();
                break;
            case R.id.imPush:
                if (!CommentUtil.isLogin(mContext, getActivity())) {
                    return;
                }
                if (type.equals("1")) {
                    ActivitySwitcher.startFragment(getActivity(), PushWuliuXxFra.class);
                } else {
                    getMYWlgsInfo();
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on a confirmed choice that carries data.
        if (requestCode == SELECT_CITY && resultCode == Activity.RESULT_OK && data != null) {
            scity = data.getStringExtra("city");
            tvCity.setText(scity);
            // A picked city overrides same-city mode. Changing the check state in code does not
            // fire the click listener, so only one request is made.
            cbTc.setChecked(false);
            page = 1;
            getList();
        }
    }

    /**
     * A user has one company profile: an existing one opens as its owner's detail, otherwise the
     * publish form opens.
     */
    private void getMYWlgsInfo() {
        HashMap<String, Object> params = new HashMap<>();
        // Sent with no parameters.
        mOkHttpHelper.post_json(getContext(), Url.getMYWlgsInfo, params, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                if (resultBean.result != null && StringUtil.isNoEmpty(resultBean.result.id)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", resultBean.result.id);
                    // The extra type 1 tells the detail screen it is opened from the owner's side.
                    bundle.putInt("type", 1);
                    ActivitySwitcher.startFragment(getActivity(), WuliuGsDetailFra.class, bundle);
                } else {
                    ActivitySwitcher.startFragment(getActivity(), PushWuliuGsFra.class);
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    private void getList() {
        KeyboardUtil.hideKeyboard(getActivity());
        // Taken before the request, so each callback can tell whether a newer getList has started
        // since.
        final int seq = ++requestSeq;
        if (page == 1) {
            // Any new first-page query may have more pages again.
            refreshLayout.setNoMoreData(false);
        }
        Map<String, Object> params = new HashMap<>();
        params.put("pageNo", page + "");
        params.put("sort", sort);
        params.put("scity", scity);
        // The keyword is read live from the field, so typing without searching still affects the
        // next load-more.
        params.put("content", etKeyWord.getText().toString());
        // lat and lng come from the base class and are sent for the distance sort.
        params.put("lat", lat);
        params.put("lng", lng);
        if (type.equals("1")) {
            // The vehicle type filter applies only to vehicle posts.
            params.put("cartType", cartType);
        }
        mOkHttpHelper.post_json(getContext(), type.equals("1") ? Url.getwlxxInfoList : Url.getwlgsInfoList, params, new BaseCallback<ResultBean>() {
            @Override
            public void onBeforeRequest(Request request) {
            }

            @Override
            public void onFailure(Request request, Exception e) {
                // Rolls back the page that failed, so a retry asks for it again. From page 3 a
                // failure returns to 2. Overtaken requests leave page alone.
                if (seq == requestSeq && page > 1) {
                    page--;
                }
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
            }

            @Override
            public void onResponse(Response response) {
            }

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // Ignores an overtaken response so it cannot mix old results into the list.
                if (seq != requestSeq) {
                    return;
                }
                // When the response has no totalPage, the previous value is kept.
                if (null != resultBean.totalPage) {
                    totalPage = Integer.parseInt(resultBean.totalPage);
                }
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                // Page 1 replaces the list, and later pages append to it.
                if (page == 1) {
                    list.clear();
                }
                if (null != resultBean.dataList) {
                    list.addAll(resultBean.dataList);
                }
                adapter.notifyDataSetChanged();
                // The empty view replaces the list when nothing has been loaded.
                if (list.size() == 0) {
                    llNoData.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                } else {
                    recyclerView.setVisibility(View.VISIBLE);
                    llNoData.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                // Same rollback as onFailure, for an error reported by the server rather than by
                // the transport.
                if (seq == requestSeq && page > 1) {
                    page--;
                }
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
            }
        });
    }
}
