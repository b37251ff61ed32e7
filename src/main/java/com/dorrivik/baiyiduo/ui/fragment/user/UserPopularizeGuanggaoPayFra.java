/*
 * Lets the user pick an ad-promotion package and go on to pay for it. initView registers with
 * EventBus, sets up a three-column grid backed by listBeans, then sends three requests: the
 * package list, a browse record and the poster image. The chosen package's id and money are held
 * in orderId and payAmount. They are set from the server's isTui flag when the list arrives, or by
 * a tap on a cell. Tapping tvPay hands both to PayFra, and the EventBus registration is undone in
 * onDestroyView.
 */
package com.dorrivik.baiyiduo.ui.fragment.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.adapter.UserPopularizeGuanggaoPayAdapter;
import com.dorrivik.baiyiduo.bean.L_DataListBean;
import com.dorrivik.baiyiduo.bean.L_ResultBean;
import com.dorrivik.baiyiduo.event.DoOrderEvent;
import com.dorrivik.baselibrary.biz.ActivitySwitcher;
import com.dorrivik.baselibrary.fragment.TitleFragment;
import com.dorrivik.baselibrary.http.BaseCallback;
import com.dorrivik.baselibrary.http.L_Url;
import com.dorrivik.baselibrary.http.SpotsCallBack;
import com.dorrivik.baselibrary.utils.SharePrefUtil;
import com.dorrivik.baselibrary.utils.StringUtil;
import com.dorrivik.baselibrary.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserPopularizeGuanggaoPayFra extends TitleFragment implements View.OnClickListener {
    @BindView(R.id.rySelect)
    RecyclerView rySelect;
    @BindView(R.id.tvPay)
    TextView tvPay;
    @BindView(R.id.imHaibao)
    ImageView imHaibao;
    Unbinder unbinder;
    private UserPopularizeGuanggaoPayAdapter userPopularizeGuanggaoPayAdapter;
    /**
     * listBeans is the same list object the adapter was built with, so it is cleared and refilled
     * in place rather than replaced, and each change is followed by notifyDataSetChanged.
     */
    private List<L_DataListBean> listBeans = new ArrayList<>();
    /**
     * orderId and payAmount hold the current selection; orderId stays unset until the list marks a
     * package or the user taps one, which onClick checks before paying.
     */
    private String orderId;
    private String payAmount;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_userpopularizeguanggaopay, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        // EventBus requires a registered class to have at least one @Subscribe method, which
        // orderEvent provides; this registration is matched by the unregister in onDestroyView.
        EventBus.getDefault().register(this);
        rySelect.setLayoutManager(new GridLayoutManager(getContext(), 3));
        userPopularizeGuanggaoPayAdapter = new UserPopularizeGuanggaoPayAdapter(getContext(), listBeans);
        rySelect.setAdapter(userPopularizeGuanggaoPayAdapter);
        userPopularizeGuanggaoPayAdapter.setOnItemClickListener(new UserPopularizeGuanggaoPayAdapter.OnItemClickListener() {
            @Override
            public void OnItemClickListener(int position) {
                // Single selection: every item is unchecked first, then the tapped one is checked.
                // For example, tapping position 2 of three items leaves only item 2 checked and
                // copies its id and money.
                for (int i = 0; i < listBeans.size(); i++) {
                    listBeans.get(i).check = false;
                }
                listBeans.get(position).check = true;
                orderId = listBeans.get(position).id;
                payAmount = listBeans.get(position).money;
                userPopularizeGuanggaoPayAdapter.notifyDataSetChanged();
                // The label is the fixed text followed by ¥ and the money string exactly as the
                // server sent it, with no number formatting.
                tvPay.setText("立即支付 ¥" + payAmount);
            }
        });
        getAdvertTuiSetList();
        addBrowseInfo();
        getSetTuiInfo();
        tvPay.setOnClickListener(this);
    }

    @Override
    public String getTitleName() {
        return "广告";
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.tvPay:
                // Without a selected package the toast is shown and PayFra is not opened.
                if (StringUtil.isEmpty(orderId)) {
                    ToastUtil.show("请选择推广时间");
                    return;
                }
                // The bundle carries payType, orderId and payAmount to PayFra; payType is the
                // fixed string 6 on this screen.
                bundle.putString("payType", "6");
                bundle.putString("orderId", orderId);
                bundle.putString("payAmount", payAmount);
                ActivitySwitcher.startFragment(getActivity(), PayFra.class, bundle);
                break;
        }
    }

    /**
     * orderEvent receives DoOrderEvent on the main thread and does nothing with it, but its
     * presence lets the register call in initView succeed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void orderEvent(DoOrderEvent event) {
    }

    private void getSetTuiInfo() {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", SharePrefUtil.getString(getContext(), "uid", null));
        mOkHttpHelper.post_json(getContext(), L_Url.getSetTuiInfo, map, new BaseCallback<L_ResultBean>() {
            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onSuccess(Response response, L_ResultBean resultBean) {
                // The poster goes into imHaibao with no placeholder or error image, so a failed
                // load leaves the view as the layout set it.
                Glide.with(UserPopularizeGuanggaoPayFra.this.getActivity()).load(resultBean.result.advertTuiImg).apply(new RequestOptions().dontAnimate()).into(imHaibao);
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

    private void addBrowseInfo() {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", SharePrefUtil.getString(getContext(), "uid", null));
        // itype is the fixed string 3, sent with the stored uid; every callback is empty, so the
        // outcome has no effect on the screen.
        map.put("itype", "3");
        mOkHttpHelper.post_json(getContext(), L_Url.addBrowseInfo, map, new BaseCallback<L_ResultBean>() {
            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onSuccess(Response response, L_ResultBean resultBean) {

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


    private void getAdvertTuiSetList() {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", userId);
        mOkHttpHelper.post_json(getContext(), L_Url.getAdvertTuiSetList, map, new SpotsCallBack<L_ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, L_ResultBean resultBean) {
                // The list is replaced rather than appended, so calling this again does not
                // duplicate packages.
                listBeans.clear();
                listBeans.addAll(resultBean.dataList);
                // Every item whose isTui is not "0" is checked and becomes the selection, so the
                // last such item wins. Example: flags 0, 1, 1 leave items 1 and 2 checked, with
                // orderId, payAmount and the button label taken from item 2.
                for (int i = 0; i < listBeans.size(); i++) {
                    if (listBeans.get(i).isTui.equals("0")) {
                        listBeans.get(i).check = false;
                    } else {
                        listBeans.get(i).check = true;
                        orderId = listBeans.get(i).id;
                        payAmount = listBeans.get(i).money;
                        tvPay.setText("立即支付 ¥" + payAmount);
                    }
                }
                userPopularizeGuanggaoPayAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {

            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This pairs with the register call in initView, which runs on each view creation, so a
        // recreated view registers again.
        EventBus.getDefault().unregister(this);
    }
}
