/*
 * Shows a single shipping text in tvContent. A non-empty "id" argument triggers a
 * Url.getYunTemplateInfo request, whose result is formatted into one of two sentences; otherwise
 * the "content" argument is shown as given. Only the success callback changes the view, so a
 * failed request leaves the text unset.
 */
package com.dorrivik.baiyiduo.ui.fragment.goods;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.ResultBean;
import com.dorrivik.baselibrary.fragment.TitleFragment;
import com.dorrivik.baselibrary.http.BaseCallback;
import com.dorrivik.baselibrary.http.Url;
import com.dorrivik.baselibrary.utils.StringUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 运费详情
 */
public class GoodsYfDetailFra extends TitleFragment {

    @BindView(R.id.tvContent)
    TextView tvContent;

    Unbinder unbinder;

    private String id;
    private String content;

    @Override
    public String getTitleName() {
        return "运费说明";
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_yf_detail, container, false);
        // Binding precedes initView, which writes tvContent.
        unbinder = ButterKnife.bind(this, rootView);
        initView();

        return rootView;
    }


    private void initView() {
        id = getArguments().getString("id");
        content = getArguments().getString("content");
        // The id takes priority; content is used only when StringUtil.isNoEmpty rejects the id.
        if (StringUtil.isNoEmpty(id)) {
            getYunTemplateInfo(id);
        } else {
            tvContent.setText(content);
        }

    }

    private void getYunTemplateInfo(String id) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        mOkHttpHelper.post_json(getContext(), Url.getYunTemplateInfo, map, new BaseCallback<ResultBean>() {
            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // result and result.itype must be non-null. itype "1" formats a base count and
                // price plus a per-step increment; for example, initNum 2, money 5, addNum 1 and
                // addMoney 3 fill those four numbers in order. Any other itype uses minMoney and
                // manMoney.
                if (resultBean.result.itype.equals("1")) {
                    tvContent.setText(resultBean.result.initNum + "件内运费" + resultBean.result.money + "元，每增加" + resultBean.result.addNum + "件，增加运费" + resultBean.result.addMoney + "元");
                } else {
                    tvContent.setText("最低运费" + resultBean.result.minMoney + "元，满" + resultBean.result.manMoney + "元免运费");
                }
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {

            }

            @Override
            public void onFailure(Request request, Exception e) {

            }

            @Override
            public void onResponse(Response response) {

            }
        });
    }

}
