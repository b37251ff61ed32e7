/*
 * Sends a star rating and review text in one request and closes the screen once the server accepts
 * them. Submitting is blocked until some text is entered.
 */
package com.dorrivik.baiyiduo.ui.fragment.order;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.ResultBean;
import com.dorrivik.baselibrary.fragment.TitleFragment;
import com.dorrivik.baselibrary.http.SpotsCallBack;
import com.dorrivik.baselibrary.http.Url;
import com.dorrivik.baselibrary.utils.StringUtil;
import com.dorrivik.baselibrary.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;

/**
 * 评价订单: stars and a text for the order "ordernum" of the to-be-rated list.
 */
public class EvaluateOrderFra extends TitleFragment implements View.OnClickListener {

    @BindView(R.id.ratingBar)
    RatingBar ratingBar;
    @BindView(R.id.etContent)
    EditText etContent;
    @BindView(R.id.tvSubmit)
    TextView tvSubmit;
    Unbinder unbinder;

    private String ordernum;

    @Override
    public String getTitleName() {
        return "评价";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_evaluate_order, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        // Read once when the view is created; every submission from this screen uses it.
        ordernum = getArguments().getString("ordernum");
        tvSubmit.setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvSubmit:
                // Only the text is required; an untouched rating bar is sent at its current value.
                if (StringUtil.isEmpty(etContent.getText().toString())) {
                    ToastUtil.show("请输入评价内容");
                    return;
                }
                orderevaluate();
                break;
        }
    }

    private void orderevaluate() {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", userId);
        params.put("ordernum", ordernum);
        // The cast drops any fraction, so a rating of 3.5 goes as "3" and 0.0 as "0".
        params.put("star", (int) ratingBar.getRating() + "");
        // The text is sent untrimmed, and a text of only spaces is not empty, so it passes the
        // check in onClick.
        params.put("content", etContent.getText().toString());
        mOkHttpHelper.post_json(getContext(), Url.orderevaluate, params, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                ToastUtil.show("评价成功");
                act.finishSelf();
            }

            // An error leaves the form filled, so the user can submit again.
            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the ButterKnife bindings of the destroyed view.
        unbinder.unbind();
    }
}
