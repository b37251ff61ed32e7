/*
 * Shows shipment tracking information passed in through the arguments: the carrier type as the
 * title line, the tracking number with a label, and a copy button for that number. A RecyclerView
 * adapter wraps a list that starts empty. getOrderTracesByJson posts the carrier code and tracking
 * number to the tracking endpoint, reading values that initView sets. It therefore has to run
 * after the view is created.
 */
package com.dorrivik.baiyiduo.ui.fragment.order;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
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
import com.dorrivik.baiyiduo.adapter.WuLiuAdapter;
import com.dorrivik.baiyiduo.bean.L_ResultBean;
import com.dorrivik.baiyiduo.bean.ResultBean;
import com.dorrivik.baselibrary.fragment.TitleFragment;
import com.dorrivik.baselibrary.http.SpotsCallBack;
import com.dorrivik.baselibrary.http.Url;
import com.dorrivik.baselibrary.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

public class WuLiuInfoFra extends TitleFragment {
    @BindView(R.id.tvExpressName)
    TextView tvExpressName;
    @BindView(R.id.tvExpressNo)
    TextView tvExpressNo;
    @BindView(R.id.tvCopy)
    TextView tvCopy;
    @BindView(R.id.llInfo)
    LinearLayout llInfo;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tvNoData)
    TextView tvNoData;
    @BindView(R.id.ivNoData)
    ImageView ivNoData;
    @BindView(R.id.llNoData)
    LinearLayout llNoData;
    Unbinder unbinder;

    private String logisticsnum;
    private String logisticscode;
    private String logisticstype;
    /**
     * The adapter shares this exact list instance, so any trace data must be added to it in place
     * before notifying the adapter.
     */
    private List<L_ResultBean.KdList> list;
    private WuLiuAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_wuliu, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        // A missing key yields null. String concatenation then renders the number line with the
        // text "null" after the label.
        logisticsnum = getArguments().getString("logisticsnum");
        logisticscode = getArguments().getString("logisticscode");
        logisticstype = getArguments().getString("logisticstype");
        tvExpressName.setText(logisticstype);
        tvExpressNo.setText("物流单号：" + logisticsnum);
        list = new ArrayList<>();
        adapter = new WuLiuAdapter(mContext, list);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);
        tvCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                // Only the raw tracking number is copied, without the label prefix shown on
                // screen.
                cm.setPrimaryClip(ClipData.newPlainText("simple text", logisticsnum));
                ToastUtil.show("复制成功！");
            }
        });
    }

    /**
     * Both parameters come from the arguments read in initView, so calling this before
     * onCreateView sends nulls. Both handlers are empty.
     */
    public void getOrderTracesByJson() {
        Map<String, Object> parms = new HashMap<>();
        parms.put("logisticscode", logisticscode);
        parms.put("logisticsnum", logisticsnum);

        mOkHttpHelper.post_json(mContext, Url.lookwuliu, parms, new SpotsCallBack<ResultBean>(mContext) {

            @Override
            public void onSuccess(Response response, ResultBean o) {

            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets the bound views to null. Any code that touches them after this point must check for
        // null first.
        unbinder.unbind();
    }

    @Override
    public String getTitleName() {
        return "物流信息";
    }
}
