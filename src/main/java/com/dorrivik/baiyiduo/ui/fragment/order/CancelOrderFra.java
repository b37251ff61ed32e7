/*
 * Shows a fixed list of cancellation reasons, lets the user pick exactly one, and posts that
 * reason with the order number to the server. onCreateView binds the views and calls initView.
 * initView reads the order number from the arguments, attaches the adapter and click listeners,
 * and only then fills the reason list. The row index of the choice is kept in choosePos, which the
 * item click sets and the confirm button and request builders read. A successful cancel posts an
 * EventBus event and closes the host screen.
 */
package com.dorrivik.baiyiduo.ui.fragment.order;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.adapter.SingleChooseAdapter;
import com.dorrivik.baiyiduo.bean.DataListBean;
import com.dorrivik.baiyiduo.bean.ResultBean;
import com.dorrivik.baiyiduo.event.DoDzOrderEvent;
import com.dorrivik.baiyiduo.event.DoOrderEvent;
import com.dorrivik.baselibrary.fragment.TitleFragment;
import com.dorrivik.baselibrary.http.SpotsCallBack;
import com.dorrivik.baselibrary.http.Url;
import com.dorrivik.baselibrary.utils.ToastUtil;
import com.dorrivik.baselibrary.widget.MaxHeightRecyclerview;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class CancelOrderFra extends TitleFragment {

    @BindView(R.id.rv)
    MaxHeightRecyclerview rv;
    @BindView(R.id.tvConfirm)
    TextView tvConfirm;
    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_cancel_order, container, false);
        // Binding must happen before initView, because initView immediately dereferences rv and
        // tvConfirm, which are null until ButterKnife assigns them.
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    List<DataListBean> reasons;
    SingleChooseAdapter adapter;
    /**
     * -1 means no reason is chosen yet; otherwise it is the tapped row index, e.g. tapping the
     * third row stores 2 and the request sends reasons.get(2).content.
     */
    private int choosePos = -1;
    private String ordernum1;

    private void initView() {
        // getArguments() must be non-null here or this throws; if the "ordernum1" key is absent,
        // Bundle.getString yields null and that null is what the requests send.
        ordernum1 = getArguments().getString("ordernum1");
        reasons = new ArrayList<>();
        // The adapter is built over reasons while the list is still empty; getorderreason adds to
        // this same list object and then notifies the adapter.
        adapter = new SingleChooseAdapter(reasons);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                choosePos = position;
                // The qualified this is required because the listener's own parameter named
                // adapter shadows the field.
                CancelOrderFra.this.adapter.setSelectPoi(position);
            }
        });

        rv.setLayoutManager(new LinearLayoutManager(mContext));
        rv.setAdapter(adapter);
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This guard is what keeps reasons.get(choosePos) in the request builders from
                // being called with -1.
                if (choosePos == -1) {
                    ToastUtil.show("请选择原因！");
                    return;
                }
                ordercancel();
            }
        });
        // Reasons are loaded last so the adapter is already attached to rv when
        // notifyDataSetChanged runs.
        getorderreason();
    }

    @Override
    public String getTitleName() {
        return "取消原因";
    }

    // Fills the list with the fixed set of cancel reasons
    private void getorderreason() {
        // The loop bound must match the six switch cases; an index without a case would add an
        // entry with no content set.
        for (int i = 0; i < 6; i++) {
            DataListBean mDataListBean = new DataListBean();
            switch (i) {
                case 0:
                    mDataListBean.content = "描述与商品不符";
                    break;
                case 1:
                    mDataListBean.content = "质量问题";
                    break;
                case 2:
                    mDataListBean.content = "卖家发错货";
                    break;
                case 3:
                    mDataListBean.content = "拍错了";
                    break;
                case 4:
                    mDataListBean.content = "不喜欢";
                    break;
                case 5:
                    mDataListBean.content = "其他原因";
                    break;
            }
            reasons.add(mDataListBean);
        }
        adapter.notifyDataSetChanged();

    }

    /**
     * Sends uid, ordernum1 and the chosen reason text as a JSON body; userId, mOkHttpHelper,
     * mContext and act are inherited from TitleFragment.
     */
    private void ordercancel() {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", userId);
        params.put("ordernum1", ordernum1);
        params.put("cancelreason", reasons.get(choosePos).content);

        mOkHttpHelper.post_json(getContext(), Url.ordercancel, params, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean result) {
                // The event is posted before finishing so subscribers can refresh; on error
                // nothing runs, so the screen stays open with the selection kept.
                EventBus.getDefault().post(new DoOrderEvent(1));
                act.finishSelf();
            }

            @Override
            public void onError(Response response, int code, Exception e) {
            }
        });
    }

    /**
     * Same body as ordercancel, but it goes to the customized-order endpoint and posts
     * DoDzOrderEvent(2) instead.
     */
    private void cancelcustomizedorder() {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", userId);
        params.put("ordernum1", ordernum1);
        params.put("cancelreason", reasons.get(choosePos).content);

        mOkHttpHelper.post_json(getContext(), Url.cancelcustomizedorder, params, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean result) {
                EventBus.getDefault().post(new DoDzOrderEvent(2));
                act.finishSelf();
            }

            @Override
            public void onError(Response response, int code, Exception e) {
            }
        });
    }
}
