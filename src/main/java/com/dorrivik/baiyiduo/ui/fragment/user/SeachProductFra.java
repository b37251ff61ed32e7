/*
 * Lists the signed-in user's own products whose name matches the search box, ten per page, and
 * lets each row be edited, previewed, promoted, repriced, refreshed, listed, deleted or swapped
 * for another product. initView wires the adapter, pull-to-refresh, search input and clicks, then
 * runs the first query with the keyword from the arguments. findMyProdListByStatus is the only
 * loader: page and TotalPage drive paging, and listBeans is the same list the adapter draws. Every
 * successful row action and the "商品编辑刷新" event reset page to 1 and reload. Repricing runs
 * getProdSpecList, then Gaijia builds the popup, then updProdSpecInfo saves the chosen spec.
 */
package com.dorrivik.baiyiduo.ui.fragment.user;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.adapter.MineProductAdapter;
import com.dorrivik.baiyiduo.bean.L_DataListBean;
import com.dorrivik.baiyiduo.bean.L_ResultBean;
import com.dorrivik.baiyiduo.bean.SendmessageBean;
import com.dorrivik.baselibrary.biz.ActivitySwitcher;
import com.dorrivik.baselibrary.fragment.TitleFragment;
import com.dorrivik.baselibrary.http.BaseCallback;
import com.dorrivik.baselibrary.http.L_Url;
import com.dorrivik.baselibrary.http.SpotsCallBack;
import com.dorrivik.baselibrary.utils.SharePrefUtil;
import com.dorrivik.baselibrary.utils.StringUtil;
import com.dorrivik.baselibrary.utils.ToastUtil;
import com.dorrivik.baselibrary.view.NormalDialog;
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
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 搜索
 */
public class SeachProductFra extends TitleFragment implements View.OnClickListener {
    /**
     * The adapter receives this same instance, so rows change by clearing or appending here and
     * calling notifyDataSetChanged. Row callbacks index into it by position.
     */
    private List<L_DataListBean> listBeans = new ArrayList<>();

    /**
     * The page last requested, starting at 1. Load-more increments it before the request, and the
     * failure paths step it back.
     */
    private int page = 1;
    /**
     * Set from the server's totalPage on each successful load. When that field is null, the
     * previous value stays. Load-more stops once page reaches it.
     */
    private int TotalPage = 1; //总页数

    /**
     * Only set by the "推广" action, as a four-field copy of the row that is passed to the promotion
     * pay screen.
     */
    private L_DataListBean productBean;
    private MineProductAdapter mineProductAdapter;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.inFinish)
    ImageView inFinish;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.ivNoData)
    ImageView ivNoData;
    @BindView(R.id.tvNoData)
    TextView tvNoData;
    @BindView(R.id.llNoData)
    LinearLayout llNoData;
    @BindView(R.id.etSeach)
    EditText etSeach;
    @BindView(R.id.tvSearch)
    TextView tvSearch;
    @BindView(R.id.ivDelete)
    ImageView ivDelete;
    @BindView(R.id.llSeachOrder)
    LinearLayout llSeachOrder;

    /**
     * The id of the row whose "更换商品" action opened the selection screen. It is kept across that
     * round trip so onActivityResult knows which product to replace, and it is cleared after a
     * successful replace.
     */
    private String prodId;

    /**
     * Gaijia rebuilds this on each call. getProdSpecList shows it right after building it, so it
     * stays null until the first spec list arrives.
     */
    private PopupWindow popupWindow;

    /**
     * The spec chosen in the reprice popup. It is set to the first spec when the popup opens and
     * on each pick, read by the save button, and reset to empty after a successful update.
     */
    private String specId = "";

    /**
     * The initial search text from the arguments key "keyWord". It is only used to fill the search
     * box once.
     */
    private String keyWord;

    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_seachproduct, container, false);
        // Views are bound before initView runs, because initView uses the bound fields at once.
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        // This registration pairs with the unregister in onDestroyView. initView runs from
        // onCreateView, so each view creation registers once.
        EventBus.getDefault().register(this);
        act.hindNaviBar();
        Bundle bundle = getArguments();
        // The arguments bundle must be present. If "keyWord" is missing, the box is left empty and
        // the first query sends an empty name.
        keyWord = bundle.getString("keyWord");
        etSeach.setText(keyWord);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter gets listBeans itself rather than a copy, which is what lets the loader's
        // clear and addAll show up on screen.
        mineProductAdapter = new MineProductAdapter(getContext(), listBeans);
        recyclerView.setAdapter(mineProductAdapter);
        // The adapter reports a row position and the tapped action label. Each branch reads that
        // row from listBeans, so the position must still match the current list.
        mineProductAdapter.setOnItemClickListener(new MineProductAdapter.OnItemClickListener() {
            @Override
            public void OnItemClickListener(int firstposition, String tag) {
                Bundle bundle = new Bundle();
                switch (tag) {
                    case "编辑":
                        // Status "5" and any unknown value open nothing.
                        // Edit screen by status: "1" opens with intentType "0", "2" with "1", "4"
                        // with "3". "3" opens with "2" only when ywyj is "0"; any other value
                        // shows a notice instead.
                        switch (listBeans.get(firstposition).status) {
                            case "1":
                                bundle.putString("productId", listBeans.get(firstposition).id);
                                bundle.putString("intentType", "0");
                                ActivitySwitcher.startFragment(getActivity(), PushProductFra.class, bundle);
                                break;
                            case "4":
                                bundle.putString("productId", listBeans.get(firstposition).id);
                                bundle.putString("intentType", "3");
                                ActivitySwitcher.startFragment(getActivity(), PushProductFra.class, bundle);
                                break;
                            case "2":
                                bundle.putString("productId", listBeans.get(firstposition).id);
                                bundle.putString("intentType", "1");
                                ActivitySwitcher.startFragment(getActivity(), PushProductFra.class, bundle);
                                break;
                            case "3":
                                if (listBeans.get(firstposition).ywyj.equals("0")) {
                                    bundle.putString("productId", listBeans.get(firstposition).id);
                                    bundle.putString("intentType", "2");
                                    ActivitySwitcher.startFragment(getActivity(), PushProductFra.class, bundle);
                                } else {
                                    new NormalDialog(getContext(), "温馨提示", "一物一价商品售出后不能编辑再次上架！", "确定", "", true).setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                                        @Override
                                        public void OnLeftClick() {

                                        }

                                        @Override
                                        public void OnRightClick() {

                                        }
                                    }).show();
                                }
                                break;
                            case "5":

                                break;
                        }
                        break;
                    case "预览":
                        // Unknown status values match no case, so no preview opens.
                        // Status "4" and "1" open the preview without intentType. "3" and "5" pass
                        // intentType "1". Status "2" opens nothing.
                        switch (listBeans.get(firstposition).status) {
                            case "4":
                            case "1":
                                bundle.putString("productId", listBeans.get(firstposition).id);
                                bundle.putString("ywyj", listBeans.get(firstposition).ywyj);
                                ActivitySwitcher.startFragment(getActivity(), PreviewProductFra.class, bundle);
                                break;
                            case "2":

                                break;
                            case "3":
                            case "5":
                                bundle.putString("productId", listBeans.get(firstposition).id);
                                bundle.putString("intentType", "1");
                                bundle.putString("ywyj", listBeans.get(firstposition).ywyj);
                                ActivitySwitcher.startFragment(getActivity(), PreviewProductFra.class, bundle);
                                break;
                        }
                        break;
                    // "修改" always opens the editor with intentType "3", the same as the status "4"
                    // edit path, without looking at status.
                    case "修改":
                        bundle.putString("productId", listBeans.get(firstposition).id);
                        bundle.putString("intentType", "3");
                        ActivitySwitcher.startFragment(getActivity(), PushProductFra.class, bundle);
                        break;
                    case "推广":
                        // Status "4" posts a "推广" event instead of opening a screen. This
                        // fragment's own subscriber ignores that type, because it only reacts to
                        // "商品编辑刷新". Other statuses copy image, name, price and id into a new bean
                        // for the pay screen.
                        if (listBeans.get(firstposition).status.equals("4")) {
                            SendmessageBean sendmessageBean = new SendmessageBean();
                            sendmessageBean.type = "推广";
                            EventBus.getDefault().post(sendmessageBean);
                        } else {
                            productBean = new L_DataListBean();
                            productBean.prodImg = listBeans.get(firstposition).prodImg;
                            productBean.prodName = listBeans.get(firstposition).prodName;
                            productBean.price = listBeans.get(firstposition).price;
                            productBean.id = listBeans.get(firstposition).id;
                            bundle.putSerializable("productBean", productBean);
                            ActivitySwitcher.startFragment(getActivity(), UserPopularizeZhidingPayFra.class, bundle);
                        }
                        break;
                    case "改价":
                        // Starts the reprice flow. The popup appears only after the spec list
                        // comes back from the server.
                        getProdSpecList(listBeans.get(firstposition).id);
                        break;
                    case "刷新":
                        // Asks the server to refresh this one product, then reloads the whole list
                        // on success.
                        updMyProdInfo(listBeans.get(firstposition).id);
                        break;
                    case "上架"://上架
                        // Only ywyj "0" can be listed again, and only after confirmation. Any
                        // other value just shows a notice. The request carries a one-element id
                        // list.
                        if (listBeans.get(firstposition).ywyj.equals("0")) {
                            new NormalDialog(getContext(), "温馨提示", "确定上架该商品？", "确定", "取消", true).setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                                @Override
                                public void OnLeftClick() {

                                }

                                @Override
                                public void OnRightClick() {
                                    // Only the right-button handler acts; the left-button handler
                                    // is empty.
                                    List<String> objectList = new ArrayList<>();
                                    objectList.add(listBeans.get(firstposition).id);
                                    saveProdUpByIds(objectList);
                                }
                            }).show();
                        } else {
                            new NormalDialog(getContext(), "温馨提示", "一物一价商品售出后不能再次上架！", "确定", "", true).setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                                @Override
                                public void OnLeftClick() {

                                }

                                @Override
                                public void OnRightClick() {

                                }
                            }).show();
                        }

                        break;
                    case "删除":
                        // Deletion waits for the dialog's right button. The row leaves the screen
                        // only through the reload after the server answers.
                        new NormalDialog(mContext, "温馨提示", "确定删除该商品？", "确定", "取消", true).setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                            @Override
                            public void OnLeftClick() {
                            }

                            @Override
                            public void OnRightClick() {
                                List<String> objectList = new ArrayList<>();
                                objectList.add(listBeans.get(firstposition).id);
                                delProdInfoByIds(objectList, firstposition);
                            }
                        }).show();
                        break;
                    case "更换商品":
                        // Remembered for onActivityResult. The request code 111 passed below must
                        // match the check made there.
                        prodId = listBeans.get(firstposition).id;
                        bundle.putBoolean("isSelect", true);
                        ActivitySwitcher.startFrgForResult(getActivity(), UserSelectProductFra.class, bundle, 111);
                        break;
                    case "再次推广":
                        // Unlike "推广", this copies the row for the pay screen whatever its status
                        // is.
                        L_DataListBean bean = new L_DataListBean();
                        bean.prodImg = listBeans.get(firstposition).prodImg;
                        bean.prodName = listBeans.get(firstposition).prodName;
                        bean.price = listBeans.get(firstposition).price;
                        bean.id = listBeans.get(firstposition).id;
                        bundle.putSerializable("productBean", bean);
                        ActivitySwitcher.startFragment(getActivity(), UserPopularizeZhidingPayFra.class, bundle);
                        break;
                }
            }
        });
        // Both paging directions go through findMyProdListByStatus and differ only in what they do
        // to page first.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Example: with TotalPage 3 and page 3, the footer is marked as having no more
                // data and no request is sent. With page 2, page becomes 3 before the fetch.
                if (page >= TotalPage) {
                    refreshLayout.setNoMoreData(true);
                    return;
                }
                page++;
                findMyProdListByStatus();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A pull-down restarts at page 1, so the success callback clears listBeans before
                // adding the first page.
                page = 1;
                findMyProdListByStatus();
                refreshLayout.setNoMoreData(false);
            }
        });
        // The keyboard's search key runs the same check and page-1 reload as the tvSearch button.
        etSeach.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning true consumes the key whether or not a search ran.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {//搜索键
                    // An empty box only shows a toast, and the list on screen stays as it is.
                    if (StringUtil.isEmpty(etSeach.getText().toString())) {
                        ToastUtil.show("请输入您要查询的内容");
                    } else {
                        page = 1;
                        findMyProdListByStatus();
                    }
                    return true;
                }
                return false;
            }
        });
        // This watcher is attached after the initial keyword is set, so that text does not pass
        // through it. Later edits show ivDelete while the box has text and hide it when the box is
        // empty.
        etSeach.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(etSeach.getText().toString())) {
                    ivDelete.setVisibility(View.VISIBLE);
                } else {
                    ivDelete.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The first load uses page 1 and the keyword already placed in the box.
        findMyProdListByStatus();
        inFinish.setOnClickListener(this);
        tvSearch.setOnClickListener(this);
        ivDelete.setOnClickListener(this);
    }


    /**
     * Delivered on the main thread, so it can touch views and listBeans directly.
     */
    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    public void senmessage(SendmessageBean sendmessageBean) {
        // type must be non-null here. Any other type is ignored.
        if (sendmessageBean.type.equals("商品编辑刷新")) {
            page = 1;
            findMyProdListByStatus();
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.inFinish://关闭
                act.finishSelf();
                break;
            case R.id.tvSearch://搜索
                // Same empty-check and page-1 reload as the keyboard search action.
                if (StringUtil.isEmpty(etSeach.getText().toString())) {
                    ToastUtil.show("请输入您要查询的内容");
                } else {
                    page = 1;
                    findMyProdListByStatus();
                }
                break;
            case R.id.ivDelete:
                // Clearing the text fires the watcher, which hides ivDelete. It does not run the
                // search again.
                etSeach.setText("");
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must match. 111 is the request code used when the selection screen was
        // opened, and 333 is the result code that screen returns with the chosen product under
        // "data".
        if (resultCode == 333 && requestCode == 111) {
            L_DataListBean bean = (L_DataListBean) data.getSerializableExtra("data");
            // The row remembered in prodId is swapped for the chosen product's id.
            replaceTuiProd(prodId, bean.id);
        }
    }

    /**
     * 更换商品
     */
    private void replaceTuiProd(String prodId, String repProdId) {
        Map<String, Object> object = new HashMap<>();
        object.put("uid", userId);
        object.put("prodId", prodId);
        object.put("repProdId", repProdId);
        mOkHttpHelper.post_json(getContext(), L_Url.replaceTuiProd, object, new SpotsCallBack<L_ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, L_ResultBean resultBean) {
                ToastUtil.show(resultBean.msg);
                // Clears the remembered row so a later result cannot reuse it, then reloads from
                // page 1.
                SeachProductFra.this.prodId = "";
                page = 1;
                findMyProdListByStatus();
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {

            }
        });
    }

    /**
     * 上架
     */
    private void saveProdUpByIds(List<String> ids) {
        Map<String, Object> object = new HashMap<>();
        object.put("uid", userId);
        // ids is sent as a list in the JSON body. The only caller here passes a single id.
        object.put("ids", ids);
        mOkHttpHelper.post_json(getContext(), L_Url.saveProdUpByIds, object, new SpotsCallBack<L_ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, L_ResultBean resultBean) {
                ToastUtil.show(resultBean.msg);
                page = 1;
                findMyProdListByStatus();
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {

            }
        });
    }

    /**
     * 删除
     */
    private void delProdInfoByIds(List<String> ids, int firstposition) {
        Map<String, Object> object = new HashMap<>();
        object.put("uid", userId);
        // As with listing, the only caller wraps one id in the list.
        object.put("ids", ids);
        mOkHttpHelper.post_json(getContext(), L_Url.delProdInfoByIds, object, new SpotsCallBack<L_ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, L_ResultBean resultBean) {
                ToastUtil.show(resultBean.msg);
                // Reloads from page 1, which replaces the list.
                page = 1;
                findMyProdListByStatus();
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {

            }
        });
    }

    /**
     * 刷新
     */
    private void updMyProdInfo(String productId) {
        Map<String, Object> object = new HashMap<>();
        object.put("uid", userId);
        object.put("prodId", productId);
        mOkHttpHelper.post_json(getContext(), L_Url.updMyProdInfo, object, new SpotsCallBack<L_ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, L_ResultBean resultBean) {
                ToastUtil.show(resultBean.msg);
                page = 1;
                findMyProdListByStatus();
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {

            }
        });
    }

    /**
     * The only list loader. Every reload and page fetch passes through here, with page chosen by
     * the caller.
     */
    private void findMyProdListByStatus() {
        // A reload from page 1 is a new list, so load-more works again for it.
        if (page == 1) {
            refreshLayout.setNoMoreData(false);
        }
        // Every call, including load-more pages and reloads after row actions, appends "@" plus
        // the current box text to the stored history. For example, searching "abc" and then
        // loading page 2 appends "@abc" twice.
        String shangpinhistory = SharePrefUtil.getString(mContext, "shangpinhistory", "");
        SharePrefUtil.saveString(mContext, "shangpinhistory", shangpinhistory + "@" + etSeach.getText().toString());
        Map<String, Object> object = new HashMap<>();
        object.put("uid", userId);
        // status is sent empty. The name filter is the live box text, so a reload uses whatever is
        // typed now, not the term last submitted.
        object.put("status", "");
        object.put("name", etSeach.getText().toString());
        object.put("pageNo", page + "");
        // Asks for ten rows per page.
        object.put("pageSize", 10 + "");
        mOkHttpHelper.post_json(getContext(), L_Url.findMyProdListByStatus, object, new BaseCallback<L_ResultBean>() {
            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {
                // A failed load-more steps page back so the next pull retries the same page.
                // Example: if page 2 fails, page returns to 1 and the next load-more asks for 2
                // again. Page 1 is never lowered.
                if (page > 1) {
                    page--;
                }
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
            }

            @Override
            public void onResponse(Response response) {

            }

            @Override
            public void onSuccess(Response response, L_ResultBean resultBean) {
                // totalPage arrives as a string and is parsed. When it is absent, the previous
                // TotalPage is kept.
                if (resultBean.totalPage != null) {
                    TotalPage = Integer.parseInt(resultBean.totalPage); //总页数
                }
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                // Page 1 replaces the list and later pages append. The empty view is decided from
                // the merged list, so an empty third page after filled pages keeps the earlier
                // rows shown.
                if (page == 1) {
                    listBeans.clear();
                }
                if (resultBean.dataList != null) {
                    listBeans.addAll(resultBean.dataList);
                }
                mineProductAdapter.notifyDataSetChanged();
                if (listBeans.size() == 0) {
                    llNoData.setVisibility(View.VISIBLE);
                } else {
                    llNoData.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                if (page > 1) {
                    page--;
                }
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
            }
        });
    }


    /**
     * 获取规格列表
     */
    private void getProdSpecList(String productId) {
        Map<String, Object> object = new HashMap<>();
        object.put("uid", userId);
        object.put("prodId", productId);
        mOkHttpHelper.post_json(getContext(), L_Url.getProdSpecList, object, new SpotsCallBack<L_ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, L_ResultBean resultBean) {
                // Gaijia must run before showAtLocation, because it creates the popupWindow being
                // shown. The popup is placed at the bottom over this fragment's root view.
                Gaijia(resultBean.dataList);
                popupWindow.showAtLocation(getView(), Gravity.BOTTOM, 0, 0);
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {

            }
        });
    }

    /**
     * 修改规格
     */
    private void updProdSpecInfo(String specId, String price, String qishu) {
        Map<String, Object> object = new HashMap<>();
        object.put("uid", userId);
        object.put("specId", specId);
        // The popup's etMaxMoney value is sent as buyNum and etMinMoney as price.
        object.put("buyNum", qishu);
        object.put("price", price);
        mOkHttpHelper.post_json(getContext(), L_Url.updProdSpecInfo, object, new SpotsCallBack<L_ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, L_ResultBean resultBean) {
                ToastUtil.show(resultBean.msg);
                // Clearing specId after success means the next popup starts from its own first
                // spec.
                SeachProductFra.this.specId = "";
                page = 1;
                findMyProdListByStatus();
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {

            }
        });
    }

    /**
     * 改价弹窗
     */
    public void Gaijia(List<L_DataListBean> skuList) {
        popupWindow = new PopupWindow(getContext());
        // The host window is dimmed to 0.6 alpha while the popup is open. lighton restores full
        // alpha on dismiss.
        act.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        WindowManager.LayoutParams lp = act.getWindow().getAttributes();
        lp.alpha = 0.6f;
        act.getWindow().setAttributes(lp);
        View view = getLayoutInflater().inflate(R.layout.popup_gaijia, null);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Having a background, together with focusable and outside-touchable, lets a touch outside
        // or the back key dismiss the popup, which also runs the dismiss listener.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // With clipping off, the full-size popup may extend past the screen bounds.
        popupWindow.setClippingEnabled(false);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setContentView(view);
        popupWindow.setAnimationStyle(R.style.ani_bottom);
        TextView tvSku = view.findViewById(R.id.tvSku);
        Button btQuxiao = view.findViewById(R.id.btQuxiao);
        Button btSave = view.findViewById(R.id.btSave);
        EditText etMinMoney = view.findViewById(R.id.etMinMoney);
        EditText etMaxMoney = view.findViewById(R.id.etMaxMoney);
        ImageView imDismiss = view.findViewById(R.id.imDismiss);
        LinearLayout llGuige = view.findViewById(R.id.llGuige);
        // labels is index-aligned with skuList, so a position picked in the attached list selects
        // the matching spec.
        String[] labels = new String[skuList.size()];
        for (int i = 0; i < skuList.size(); i++) {
            labels[i] = skuList.get(i).specName;
        }
        // An empty spec list leaves the fields blank and specId as it was. Otherwise the first
        // spec is preselected.
        if (skuList.size() != 0) {
            tvSku.setText(skuList.get(0).specName);
            // etMinMoney shows the spec's price and etMaxMoney its buyNum, the same pairing that
            // updProdSpecInfo sends back.
            etMinMoney.setText(skuList.get(0).price);
            etMaxMoney.setText(skuList.get(0).buyNum);
            specId = skuList.get(0).specId;
        }
        llGuige.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new XPopup.Builder(getContext())
                        .hasShadowBg(false)
                        .atView(tvSku)
                        .asAttachList(labels, null,
                                new OnSelectListener() {
                                    @Override
                                    public void onSelect(int position, String text) {
                                        tvSku.setText(text);
                                        // The pick updates the shared specId that the save button
                                        // reads.
                                        specId = skuList.get(position).specId;

                                        etMinMoney.setText(skuList.get(position).price);
                                        etMaxMoney.setText(skuList.get(position).buyNum);
                                    }
                                }, R.layout.popup_recycle, R.layout.custom_part_shadow_popup)
                        .show();
            }
        });
        btSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: spec, then price, then quantity. The first empty one shows
                // its toast and nothing is sent.
                if (StringUtil.isEmpty(specId)) {
                    ToastUtil.show("请选择规格");
                    return;
                }
                if (StringUtil.isEmpty(etMinMoney.getText().toString())) {
                    ToastUtil.show("请输入规格单价");
                    return;
                }
                if (StringUtil.isEmpty(etMaxMoney.getText().toString())) {
                    ToastUtil.show("请输入起售数量");
                    return;
                }
                // Dismissing before the request restores the window alpha through the dismiss
                // listener.
                popupWindow.dismiss();
                updProdSpecInfo(specId, etMinMoney.getText().toString(), etMaxMoney.getText().toString());
            }
        });
        btQuxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        imDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        // Save, cancel, the close icon, an outside touch and the back key all dismiss the popup,
        // so each of them passes through here and undoes the dim.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                lighton();
            }
        });
    }

    private void lighton() {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        // Resets the alpha set in Gaijia back to fully opaque.
        lp.alpha = 1f;
        getActivity().getWindow().setAttributes(lp);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register in initView. Once the view is gone, no more events reach
        // senmessage.
        EventBus.getDefault().unregister(this);
    }
}
