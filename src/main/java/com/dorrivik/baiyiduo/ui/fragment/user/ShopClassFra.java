/*
 * Shows a shop's categories as two linked lists: a left index and right-hand sections. Both are
 * filled from the same response list, so an index in one list means the same category in the
 * other. Tapping a left entry scrolls the right list to that section. Scrolling the right list
 * moves the left selection, and tapping a right section opens ShopClassProductFra for that
 * category. initView wires all of this and then starts the request.
 */
package com.dorrivik.baiyiduo.ui.fragment.user;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.adapter.ShopClassLeftAdapter;
import com.dorrivik.baiyiduo.adapter.ShopClassRightAllAdapter;
import com.dorrivik.baiyiduo.bean.L_DataListBean;
import com.dorrivik.baiyiduo.bean.L_ResultBean;
import com.dorrivik.baselibrary.AppConsts;
import com.dorrivik.baselibrary.biz.ActivitySwitcher;
import com.dorrivik.baselibrary.fragment.CachableFrg;
import com.dorrivik.baselibrary.http.BaseCallback;
import com.dorrivik.baselibrary.http.L_Url;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

public class ShopClassFra extends CachableFrg implements View.OnClickListener {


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
    /**
     * The same list instances are handed to the adapters in initView and are later refilled in
     * place, never reassigned.
     */
    private List<L_DataListBean> leftList = new ArrayList<>();
    private List<L_DataListBean> rightList = new ArrayList<>();
    private ShopClassLeftAdapter shopClassLeftAdapter;
    private ShopClassRightAllAdapter shopClassRightAdapter;
    /**
     * Holds the left index last chosen from the right list's scroll position; it starts at 0.
     */
    private int currentPosition = 0;


    @Override
    protected int rootLayout() {
        return R.layout.fra_shopclass;
    }

    @Override
    protected void initView() {
        ryLeft.setLayoutManager(new LinearLayoutManager(getContext()));
        shopClassLeftAdapter = new ShopClassLeftAdapter(getContext(), leftList);
        ryLeft.setAdapter(shopClassLeftAdapter);
        shopClassLeftAdapter.setOnItemClickListener(new ShopClassLeftAdapter.OnItemClickListener() {
            @Override
            public void OnItemClickListener(int position) {
                // 获取 RecyclerView 的布局管理器
                LinearLayoutManager layoutManager = (LinearLayoutManager) ryRight.getLayoutManager();
                if (layoutManager != null) {
                    // 滚动到指定位置
                    layoutManager.scrollToPositionWithOffset(position, 0);
                }
            }
        });
        ryRight.setLayoutManager(new LinearLayoutManager(getContext()));
        shopClassRightAdapter = new ShopClassRightAllAdapter(getContext(), rightList);
        ryRight.setAdapter(shopClassRightAdapter);
        // Tapping a section opens that category's products (店内分类).
        shopClassRightAdapter.setOnItemClickListener(new ShopClassRightAllAdapter.OnItemClickListener() {
            @Override
            public void OnItemClickListener(int position) {
                Bundle bundle = new Bundle();
                // position indexes rightList directly, so each right-hand row stands for one
                // category entry.
                bundle.putString("title", rightList.get(position).name);
                bundle.putString("cateId", rightList.get(position).id);
                ActivitySwitcher.startFragment(getActivity(), ShopClassProductFra.class, bundle);
            }
        });
        // Runs on every scroll step. View.setOnScrollChangeListener needs API level 23 or higher.
        ryRight.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View view, int i, int i1, int i2, int i3) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) ryRight.getLayoutManager();
                LinearLayoutManager leftLayoutManager = (LinearLayoutManager) ryLeft.getLayoutManager();
                if (layoutManager != null && leftLayoutManager != null) {
                    // 获取当前第一个可见的 item 的位置
                    currentPosition = layoutManager.findFirstVisibleItemPosition();
                    Log.e("TAG", "onScrollChange: " + currentPosition);
                    // 右侧已滑到底部时选中左侧最后一项
                    if (!ryRight.canScrollVertically(1)) {
                        currentPosition = leftList.size() - 1;
                    }
                    shopClassLeftAdapter.setSelectPositon(currentPosition);

                }
            }
        });

        getAllproductList();
    }



    @Override
    public void onClick(View v) {
        v.getId();
    }

    /**
     * 获取分类
     */
    private void getAllproductList() {
        Map<String, Object> maps = new HashMap<>();
        maps.put("shopId", AppConsts.jinrushopId);
        mOkHttpHelper.post_json(getContext(), L_Url.getAllproductList, maps, new BaseCallback<L_ResultBean>() {

            @Override
            public void onBeforeRequest(Request request) {
            }

            @Override
            public void onFailure(Request request, Exception e) {
            }

            @Override
            public void onResponse(Response response) {
            }

            @Override
            public void onSuccess(Response response, L_ResultBean resultBean) {
                // Clearing before adding makes a repeated response replace the lists instead of
                // appending, for example 3 categories twice giving 6.
                leftList.clear();
                rightList.clear();
                leftList.addAll(resultBean.dataList);
                rightList.addAll(resultBean.dataList);
                shopClassLeftAdapter.notifyDataSetChanged();
                shopClassRightAdapter.notifyDataSetChanged();
                // dataList must be non-null, since it is copied above. On an empty result only the
                // left list is hidden and the right list stays visible but empty.
                if (resultBean.dataList.size() == 0) {
                    llNoData.setVisibility(View.VISIBLE);
                    ryLeft.setVisibility(View.GONE);
                } else {
                    llNoData.setVisibility(View.GONE);
                    ryLeft.setVisibility(View.VISIBLE);
                }

            }


            @Override
            public void onError(Response response, int errorCode, Exception e) {
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
