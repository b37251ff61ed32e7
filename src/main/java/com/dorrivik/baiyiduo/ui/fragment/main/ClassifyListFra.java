/*
 * Shows a two-pane category browser. The left list holds a local "推荐" entry followed by the
 * server's top-level categories. The right list shows either the hot categories or the children of
 * the tapped category. initView sets up both lists and calls getProdCateList, whose success
 * handler chains getProdCateHotList to fill the right pane. Tapping a left entry that has an id
 * loads its children through findCateListByOne, while other entries reload the hot list. The back
 * icon ends the activity and the search bar opens SearchFra.
 */
package com.dorrivik.baiyiduo.ui.fragment.main;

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
import com.dorrivik.baiyiduo.adapter.LeftAdapter;
import com.dorrivik.baiyiduo.adapter.RightAdapter;
import com.dorrivik.baiyiduo.bean.ChildListBean;
import com.dorrivik.baiyiduo.bean.DataListBean;
import com.dorrivik.baiyiduo.bean.ResultBean;
import com.dorrivik.baiyiduo.ui.fragment.search.SearchFra;
import com.dorrivik.baselibrary.biz.ActivitySwitcher;
import com.dorrivik.baselibrary.fragment.TitleFragment;
import com.dorrivik.baselibrary.http.SpotsCallBack;
import com.dorrivik.baselibrary.http.Url;
import com.dorrivik.baselibrary.utils.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

public class ClassifyListFra extends TitleFragment implements View.OnClickListener {
    Unbinder unbinder;
    @BindView(R.id.imFinish)
    ImageView imFinish;
    @BindView(R.id.llSearch)
    LinearLayout llSearch;
    @BindView(R.id.ryLeft)
    RecyclerView ryLeft;
    @BindView(R.id.ryRight)
    RecyclerView ryRight;
    @BindView(R.id.ivNoData)
    ImageView ivNoData;
    @BindView(R.id.tvNoData)
    TextView tvNoData;
    @BindView(R.id.llNoData)
    LinearLayout llNoData;

    private LeftAdapter leftAdapter;
    private RightAdapter rightAdapter;
    /**
     * listBeans feeds the left adapter and rightBeans the right one. Both are changed in place and
     * followed by notifyDataSetChanged on their adapter.
     */
    private List<DataListBean> listBeans = new ArrayList<>();
    private List<DataListBean> rightBeans = new ArrayList<>();
    /**
     * Holds the id of the last tapped left entry, which findCateListByOne sends as the "cateId"
     * request parameter.
     */
    private String cateId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_classify_list, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    public void initView() {
        act.hindNaviBar();

        ryLeft.setLayoutManager(new LinearLayoutManager(getContext()));
        leftAdapter = new LeftAdapter(getContext(), listBeans);
        ryLeft.setAdapter(leftAdapter);
        leftAdapter.setOnItemClickListener(new LeftAdapter.OnItemClickListener() {
            @Override
            public void OnItemClickListener(int position) {
                // The "推荐" entry built in getProdCateList never gets an id. An entry whose id
                // fails StringUtil.isNoEmpty shows the hot list instead of its children.
                if (StringUtil.isNoEmpty(listBeans.get(position).id)) {
                    cateId = listBeans.get(position).id;
                    findCateListByOne();
                } else {
                    getProdCateHotList();
                }

                // The highlight moves as soon as the item is tapped, before the request answers.
                // It stays moved even if that request fails.
                leftAdapter.setSelectPositon(position);
            }
        });

        ryRight.setLayoutManager(new LinearLayoutManager(getContext()));
        rightAdapter = new RightAdapter(getContext(), rightBeans);
        ryRight.setAdapter(rightAdapter);
        rightAdapter.setOnItemClickListener(new RightAdapter.OnItemClickListener() {
            @Override
            public void OnItemClickListener(int position) {

            }
        });

        imFinish.setOnClickListener(this);
        // Both listeners reach the same onClick, which tells the two views apart by id.
        llSearch.setOnClickListener(this::onClick);
        // The first load happens here, once per view creation.
        getProdCateList();
    }

    /**
     * 商品分类列表
     */
    private void getProdCateList() {
        HashMap<String, Object> params = new HashMap<>();
        mOkHttpHelper.post_json(getContext(), Url.getProdCateList, params, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // The local entry is added before the server categories so it sits at position 0.
                // It carries only a name.
                DataListBean dataListBean = new DataListBean();
                dataListBean.name = "推荐";
                listBeans.add(dataListBean);
                if (resultBean.dataList != null) {
                    listBeans.addAll(resultBean.dataList);
                }
                leftAdapter.notifyDataSetChanged();

                // The hot list is requested only after the left list arrives, so the right pane
                // first shows the hot categories next to "推荐". If this request fails, the right
                // pane stays empty.
                getProdCateHotList();
            }

            @Override
            public void onError(Response response, int errCode, Exception e) {

            }
        });
    }

    /**
     * 一级分类子列表
     */
    private void findCateListByOne() {
        Map<String, Object> params = new HashMap<>();
        // cateId was set by the left click handler just before this call.
        params.put("cateId", cateId);

        mOkHttpHelper.post_json(getContext(), Url.findCateListByOne, params, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // The right list is replaced, not appended, so it shows only the latest category's
                // children. A null dataList leaves it empty.
                rightBeans.clear();
                if (resultBean.dataList != null) {
                    rightBeans.addAll(resultBean.dataList);
                }

                rightAdapter.notifyDataSetChanged();
                // Jumping to the top keeps newly loaded content from opening at the previous
                // scroll offset.
                ryRight.scrollToPosition(0);
            }

            @Override
            public void onError(Response response, int errCode, Exception e) {

            }
        });
    }

    /**
     * 热门分类
     */
    private void getProdCateHotList() {
        HashMap<String, Object> params = new HashMap<>();
        mOkHttpHelper.post_json(getContext(), Url.getProdCateHotList, params, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                rightBeans.clear();
                if (resultBean.dataList != null) {
                    // Hot categories arrive as a flat list, but the right adapter takes
                    // DataListBean groups. They are wrapped into one group named "热门" whose subs
                    // copy each item's name, img and id. For example, three hot items become one
                    // rightBeans entry with three subs.
                    DataListBean dataListBean = new DataListBean();
                    dataListBean.subs = new ArrayList<>();
                    dataListBean.name = "热门";
                    for (int i = 0; i < resultBean.dataList.size(); i++) {
                        ChildListBean childListBean = new ChildListBean();
                        childListBean.name = resultBean.dataList.get(i).name;
                        childListBean.img = resultBean.dataList.get(i).img;
                        childListBean.id = resultBean.dataList.get(i).id;
                        dataListBean.subs.add(childListBean);
                    }

                    rightBeans.add(dataListBean);
                }

                rightAdapter.notifyDataSetChanged();
                ryRight.scrollToPosition(0);
            }

            @Override
            public void onError(Response response, int errCode, Exception e) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        // Views are told apart by id. imFinish closes the activity, and llSearch opens SearchFra
        // through ActivitySwitcher with an int "type" in its bundle.
        switch (view.getId()) {
            case R.id.imFinish:
                act.finishSelf();
                break;
            case R.id.llSearch:
                Bundle bundle = new Bundle();
                bundle.putInt("type", 1);
                ActivitySwitcher.startFragment(act, SearchFra.class, bundle);
                break;

        }
    }
}
