/*
 * Shows the ad-promotion poster screen. onCreateView inflates the layout and binds tvOpen and
 * imHaibao, then initView requests the promotion info for the stored uid and wires the open
 * button. When that request succeeds, the returned advertTuiImg is loaded into imHaibao with
 * Glide. Tapping tvOpen opens UserPopularizeGuanggaoPayFra with no arguments, so the pay screen
 * fetches its own data.
 */
package com.dorrivik.baiyiduo.ui.fragment.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.L_ResultBean;
import com.dorrivik.baselibrary.biz.ActivitySwitcher;
import com.dorrivik.baselibrary.fragment.TitleFragment;
import com.dorrivik.baselibrary.http.BaseCallback;
import com.dorrivik.baselibrary.http.L_Url;
import com.dorrivik.baselibrary.utils.SharePrefUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

public class UserPopularizeGuanggaoFra extends TitleFragment implements View.OnClickListener {
    @BindView(R.id.tvOpen)
    TextView tvOpen;
    @BindView(R.id.imHaibao)
    ImageView imHaibao;
    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_userpopularizeguanggao, container, false);
        // Binding must happen before initView, because initView touches tvOpen and the success
        // callback writes into imHaibao; the returned Unbinder is kept in unbinder.
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        getSetTuiInfo();
        tvOpen.setOnClickListener(this);
    }

    @Override
    public String getTitleName() {
        return "广告推广";
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvOpen:
                ActivitySwitcher.startFragment(getActivity(), UserPopularizeGuanggaoPayFra.class);
                break;
        }
    }

    private void getSetTuiInfo() {
        Map<String, Object> map = new HashMap<>();
        // The uid is read from shared preferences with null as the fallback default and sent as-is
        // in the JSON body.
        map.put("uid", SharePrefUtil.getString(getContext(), "uid", null));
        mOkHttpHelper.post_json(getContext(), L_Url.getSetTuiInfo, map, new BaseCallback<L_ResultBean>() {
            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onSuccess(Response response, L_ResultBean resultBean) {
                // The response can arrive after the user has left the screen; without this check
                // Glide.with would be handed a null or finishing activity.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                // The same drawable serves as placeholder while loading and as the error image for
                // a failed load, and dontAnimate skips the transition when the image appears.
                Glide.with(UserPopularizeGuanggaoFra.this.getActivity()).load(resultBean.result.advertTuiImg).apply(new RequestOptions().dontAnimate().error(R.mipmap.ic_mine_vip_zhanwei).placeholder(R.mipmap.ic_mine_vip_zhanwei)).into(imHaibao);
            }

            // The error, failure and raw-response callbacks are empty, so after a failed request
            // imHaibao keeps whatever the layout gave it.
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
