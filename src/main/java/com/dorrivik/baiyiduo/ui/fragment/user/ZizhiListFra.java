/*
 * Shows a shop's licence entries from the server in a pull-to-refresh list, and lets the user
 * edit, delete or preview an entry or add a new one. Loading starts in onResume. That calls
 * getUserInfo, which stores isEnter, isReal and shopId and, when AppConsts.jinrushopId is empty,
 * calls getShopLicenceList. When jinrushopId is set, onResume requests the list directly with that
 * id. Each list response replaces listBeans, notifies the adapter and toggles the empty-state
 * layout. The add button is gated first on isReal, then on isEnter, both taken from the latest
 * user info.
 */
package com.dorrivik.baiyiduo.ui.fragment.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cc.shinichi.library.ImagePreview;

import com.dorrivik.baiyiduo.MyApp;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.adapter.ZizhiListAdapter;
import com.dorrivik.baiyiduo.bean.L_DataListBean;
import com.dorrivik.baiyiduo.bean.L_ResultBean;
import com.dorrivik.baselibrary.AppConsts;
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

public class ZizhiListFra extends TitleFragment implements View.OnClickListener {


    /**
     * page goes up by one on load-more and is reset to 1 on refresh or after a successful delete.
     */
    private int page = 1, totalPage = 1;
    @BindView(R.id.ivNoData)
    ImageView ivNoData;
    @BindView(R.id.tvNoData)
    TextView tvNoData;
    @BindView(R.id.llNoData)
    LinearLayout llNoData;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tvAdd)
    TextView tvAdd;
    private ZizhiListAdapter zizhiListAdapter;
    /**
     * Item clicks read entries from this list by position, and getShopLicenceList clears and
     * refills this same instance rather than assigning a new one.
     */
    private List<L_DataListBean> listBeans = new ArrayList<>();

    /**
     * Both start as "0", so until getUserInfo succeeds, tapping add falls into the "0" case of the
     * isReal switch and shows the real-name prompt.
     */
    private String isEnter = "0", isReal = "0";
    /**
     * Assigned only in getUserInfo when AppConsts.jinrushopId is empty; before that it is null.
     */
    private String shopId;
    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_zizhilist, container, false);
        // Binding must come before initView, which uses the bound views.
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        zizhiListAdapter = new ZizhiListAdapter(getContext(), listBeans);
        recyclerView.setAdapter(zizhiListAdapter);

        // The adapter reports a row position and an action label, and the switch below matches the
        // label against exact string literals; any other label does nothing.
        zizhiListAdapter.setOnItemClickListener(new ZizhiListAdapter.OnItemClickListener() {
            @Override
            public void OnItemClickListener(int firstPosition, String type) {
                switch (type) {

                    case "编辑":
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("bean", listBeans.get(firstPosition));
                        // Collects cateId from every entry whose status is "2"; onClick builds the
                        // same idList for the add path.
                        ArrayList<String> ids = new ArrayList<>();
                        for (int i = 0; i < listBeans.size(); i++) {
                            if (listBeans.get(i).status.equals("2")) {
                                ids.add(listBeans.get(i).cateId);
                            }

                        }

                        bundle.putStringArrayList("idList", ids);
                        ActivitySwitcher.startFragment(getActivity(), EditZizhiFra.class, bundle);
                        break;

                    case "删除":
                        // The delete request is sent only from the right button; the left button
                        // just closes the dialog.
                        new NormalDialog(mContext, "温馨提示", "确认删除该资质？", "确定", "取消", true).setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                            @Override
                            public void OnRightClick() {
                                delShopLicenceInfo(listBeans.get(firstPosition).id);
                            }

                            @Override
                            public void OnLeftClick() {

                            }
                        }).show();
                        break;
                    case "大图":
                        // Previews only the single img of the tapped row, so the index is always
                        // 0.
                        ImagePreview
                                .getInstance()
                                .setContext(getContext())
                                .setIndex(0)
                                .setImage(listBeans.get(firstPosition).img)
                                .start();

                        break;

                }
            }
        });
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Load-more reuses the same fetch as refresh, and that fetch clears listBeans
                // before adding the response.
                page++;
                getShopLicenceList();


            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                getShopLicenceList();
                // Refresh re-enables load-more in case an earlier call marked the list as having
                // no more data.
                refreshlayout.setNoMoreData(false);


            }
        });


        tvAdd.setOnClickListener(this);


    }

    @Override
    public String getTitleName() {
        return "查看资质";
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvAdd:
                // An empty isReal from the server gets the same prompt as "0" or "3".
                if (StringUtil.isEmpty(isReal)) {
                    new NormalDialog(getContext(), "温馨提示", "请先进行实名认证", "去认证", "取消", true).setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                        @Override
                        public void OnRightClick() {
                            Bundle bundle = new Bundle();
                            bundle.putString("state", "未认证");
                            ActivitySwitcher.startFragment(MyApp.instance(), ShiMingFra.class, bundle);
                        }

                        @Override
                        public void OnLeftClick() {

                        }
                    }).show();
                    return;

                }
                // Only "2" passes this gate. "1" shows a toast, "0" and "3" show the prompt, and
                // any other value returns with no feedback.
                if (!isReal.equals("2")) {

                    switch (isReal) {
                        case "0":
                        case "3":
                            new NormalDialog(getContext(), "温馨提示", "请先进行实名认证", "去认证", "取消", true).setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                                @Override
                                public void OnRightClick() {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("state", "未认证");
                                    ActivitySwitcher.startFragment(MyApp.instance(), ShiMingFra.class, bundle);
                                }

                                @Override
                                public void OnLeftClick() {

                                }
                            }).show();
                            break;
                        case "1":
                            ToastUtil.show("实名认证审核中，暂时不能发布");
                            break;
                    }

                    return;
                }
                // Once real-name status is "2", the company state decides the path. "2" opens the
                // editor, "1" shows a waiting notice, and anything else offers CharterFra.
                if (isEnter.equals("2")) {


                    ArrayList<String> ids = new ArrayList<>();
                    for (int i = 0; i < listBeans.size(); i++) {
                        if (listBeans.get(i).status.equals("2")) {
                            ids.add(listBeans.get(i).cateId);
                        }

                    }
                    // Unlike the edit case, no "bean" is put in the bundle, so EditZizhiFra
                    // receives only idList.
                    Bundle b = new Bundle();
                    b.putStringArrayList("idList", ids);
                    ActivitySwitcher.startFragment(getActivity(), EditZizhiFra.class, b);
                } else if (isEnter.equals("1")) {

                    // The left text is empty and both buttons do nothing, so this dialog only
                    // informs.
                    new NormalDialog(getContext(), "温馨提示", "请等待企业认证审核结束", "确定", "", true).setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                        @Override
                        public void OnRightClick() {

                        }

                        @Override
                        public void OnLeftClick() {

                        }
                    }).show();

                } else {

                    new NormalDialog(getContext(), "温馨提示", "请先进行企业认证", "去认证", "取消", true).setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                        @Override
                        public void OnRightClick() {
                            ActivitySwitcher.startFragment(getActivity(), CharterFra.class);

                        }

                        @Override
                        public void OnLeftClick() {

                        }
                    }).show();

                }


                break;

        }
    }


    private void getUserInfo() {
        Map<String, Object> params = new HashMap<>();
        // The uid is read from shared preferences with a null default.
        params.put("uid", SharePrefUtil.getString(getContext(), "uid", null));

        mOkHttpHelper.post_json(getContext(), L_Url.getUserInfo, params, new BaseCallback<L_ResultBean>() {

            @Override
            public void onBeforeRequest(Request request) {
            }

            @Override
            public void onFailure(Request request, Exception e) {
            }

            @Override
            public void onSuccess(Response response, L_ResultBean resultBean) {

                // These flags are overwritten on every successful call, and onResume calls this
                // each time, so returning from the real-name or company screens refreshes the
                // add-button gating.
                isEnter = resultBean.result.isEnter;


                isReal = resultBean.result.isReal;
                // When jinrushopId is set, onResume has already requested the list, so only the
                // flags are updated here.
                if (StringUtil.isEmpty(AppConsts.jinrushopId)) {
                    shopId = resultBean.result.shopId;
                    getShopLicenceList();
                }


            }

            @Override
            public void onError(Response response, int code, Exception e) {
            }

            @Override
            public void onResponse(Response response) {

            }

        });
    }

    private void delShopLicenceInfo(String id) {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", userId);
        // The id comes from the row chosen in the confirmation dialog.
        params.put("id", id);

        mOkHttpHelper.post_json(getContext(), L_Url.delShopLicenceInfo, params, new SpotsCallBack<L_ResultBean>(mContext) {


            @Override
            public void onSuccess(Response response, L_ResultBean resultBean) {
                // A successful delete resets to page 1 and reloads, so the removed entry
                // disappears. The error callback leaves the list as it was.
                page = 1;
                getShopLicenceList();

            }

            @Override
            public void onError(Response response, int code, Exception e) {
            }


        });
    }

    private void getShopLicenceList() {
        Map<String, Object> params = new HashMap<>();
        // A non-empty AppConsts.jinrushopId takes precedence over the shopId stored from user
        // info.
        if (StringUtil.isEmpty(AppConsts.jinrushopId)) {
            params.put("shopId", shopId);
        } else {
            params.put("shopId", AppConsts.jinrushopId);
        }

        mOkHttpHelper.post_json(getContext(), L_Url.getShopLicenceList, params, new BaseCallback<L_ResultBean>() {

            @Override
            public void onBeforeRequest(Request request) {
            }

            @Override
            public void onFailure(Request request, Exception e) {
                // The callback cannot tell whether refresh or load-more started the request, so
                // both indicators are finished on failure, error and success.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onSuccess(Response response, L_ResultBean resultBean) {

                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                // The response replaces the whole list. After load-more, the list therefore holds
                // only that page's dataList, not an accumulation.
                listBeans.clear();
                listBeans.addAll(resultBean.dataList);
                zizhiListAdapter.notifyDataSetChanged();


                // For example, an empty dataList gives size 0 and shows llNoData; a single entry
                // hides it.
                if (listBeans.size() != 0) {
                    llNoData.setVisibility(View.GONE);
                } else {
                    llNoData.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onResponse(Response response) {

            }

        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // With jinrushopId set, the list is requested right away. getUserInfo runs in both cases
        // to refresh isEnter and isReal.
        if (StringUtil.isNoEmpty(AppConsts.jinrushopId)) {
            getShopLicenceList();
        }
        getUserInfo();


    }



}
