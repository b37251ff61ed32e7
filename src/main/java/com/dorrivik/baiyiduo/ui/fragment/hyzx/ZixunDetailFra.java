/*
 * Loads one news article by the "id" argument and shows its title, date, view count and HTML body.
 * onCreateView reads the id and starts the request. The views are filled only in the success
 * callback, and an error leaves them empty.
 */
package com.dorrivik.baiyiduo.ui.fragment.hyzx;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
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

import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;

/**
 * 资讯详情: title, date, views and the article body (HTML) of the news "id".
 */
public class ZixunDetailFra extends TitleFragment {

    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvCreateDate)
    TextView tvCreateDate;
    @BindView(R.id.tvLiulan)
    TextView tvLiulan;
    @BindView(R.id.webView)
    WebView webView;
    Unbinder unbinder;

    private String id;

    @Override
    public String getTitleName() {
        return "资讯详情";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_zixun_detail, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        // getArguments() must be non-null, so this page has to be opened with a Bundle. A missing
        // "id" is sent as null.
        id = getArguments().getString("id");
        getHyzxInfoById();
        return rootView;
    }

    //获取资讯详情
    private void getHyzxInfoById() {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        mOkHttpHelper.post_json(mContext, Url.getHyzxInfoById, map, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // Without a result nothing is set and the page stays blank.
                if (resultBean.result == null) {
                    return;
                }
                tvTitle.setText(resultBean.result.title);
                tvCreateDate.setText(resultBean.result.createDate);
                // Prefixes the count; for example, viewnum 12 gives "浏览12".
                tvLiulan.setText("浏览" + resultBean.result.viewnum);
                // Empty or missing content leaves the WebView blank.
                if (StringUtil.isNoEmpty(resultBean.result.content)) {
                    // Rendered as UTF-8 HTML with a null base URL, so the WebView uses about:blank
                    // and relative paths in the body do not resolve to the server.
                    webView.loadDataWithBaseURL(null, resultBean.result.content, "text/html", "UTF-8", null);
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {
            }
        });
    }
}
