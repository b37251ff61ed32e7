/*
 * Shows the details of a market application that has already been accepted, filling six text views
 * from one server call made when the view is created. onCreateView binds the views into the
 * annotated fields and then requests Url.getUserFlowerApplyInfo. The success callback copies
 * fields of the result into those views. The unbinder field links view teardown and the callback:
 * onDestroyView clears it, and the callback checks it before touching any view.
 */
package com.dorrivik.baiyiduo.ui.fragment.hhsc;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.L_ResultBean;
import com.dorrivik.baselibrary.fragment.TitleFragment;
import com.dorrivik.baselibrary.http.SpotsCallBack;
import com.dorrivik.baselibrary.http.Url;

import java.util.HashMap;

import okhttp3.Response;

public class HhscOkFra extends TitleFragment {
    @BindView(R.id.tvMarketName)
    TextView tvMarketName;
    @BindView(R.id.tvAddress)
    TextView tvAddress;
    @BindView(R.id.tvCompanyName)
    TextView tvCompanyName;
    @BindView(R.id.tvFrName)
    TextView tvFrName;
    @BindView(R.id.tvLxrName)
    TextView tvLxrName;
    @BindView(R.id.tvLxrPhone)
    TextView tvLxrPhone;
    @BindView(R.id.toKefu)
    TextView toKefu;

    /**
     * Non-null only while the bound views exist; it is set in onCreateView and cleared in
     * onDestroyView.
     */
    Unbinder unbinder;

    @Override
    public String getTitleName() {
        return "市场已入驻";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_hhsc_ok, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    private void initView() {
        getUserFlowerApplyInfo();
    }

    private void getUserFlowerApplyInfo() {
        // Sends an empty parameter map, so the request carries no filters of its own.
        HashMap<String, Object> params = new HashMap<>();
        mOkHttpHelper.post_json(getContext(), Url.getUserFlowerApplyInfo, params, new SpotsCallBack<L_ResultBean>(mContext) {


            @Override
            public void onSuccess(Response response, L_ResultBean bean) {
                // The reply can arrive after onDestroyView has run unbind, which sets the view
                // fields back to null, so writing to them then would throw NullPointerException.
                if (unbinder == null) {
                    return;
                }
                // The four location parts are joined directly, with no separator between them.
                tvAddress.setText(bean.result.sprovince + bean.result.scity + bean.result.sregion + bean.result.saddress);
                tvCompanyName.setText(bean.result.gsName);
                tvMarketName.setText(bean.result.flowName);
                tvFrName.setText(bean.result.gsFname);
                tvLxrName.setText(bean.result.uname);
                tvLxrPhone.setText(bean.result.uphone);
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }
}
