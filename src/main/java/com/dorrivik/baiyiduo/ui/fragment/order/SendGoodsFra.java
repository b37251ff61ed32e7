/*
 * Fragment for entering shipment details on the order given by "ordernum". At start it sends two
 * independent requests: one fills the recipient name, phone and address from the order detail, and
 * the other loads the list of logistics companies. The user picks a company in
 * SingleChooseDialogFra2 and types a tracking number. Submitting validates both fields and posts
 * them to Url.orderrefundsend. On success it posts DoOrderEvent(8) and finishes the hosting
 * activity.
 */
package com.dorrivik.baiyiduo.ui.fragment.order;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.DataListBean;
import com.dorrivik.baiyiduo.bean.DataObjectBean;
import com.dorrivik.baiyiduo.bean.ResultBean;
import com.dorrivik.baiyiduo.event.DoOrderEvent;
import com.dorrivik.baiyiduo.ui.fragment.dialog.SingleChooseDialogFra2;
import com.dorrivik.baselibrary.fragment.TitleFragment;
import com.dorrivik.baselibrary.http.SpotsCallBack;
import com.dorrivik.baselibrary.http.Url;
import com.dorrivik.baselibrary.utils.ListUtil;
import com.dorrivik.baselibrary.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class SendGoodsFra extends TitleFragment implements View.OnClickListener {
    @BindView(R.id.tvSubmit)
    TextView tvSubmit;
    @BindView(R.id.tvusername)
    TextView tvusername;
    @BindView(R.id.tvuserphone)
    TextView tvuserphone;
    @BindView(R.id.tvaddress)
    TextView tvaddress;
    @BindView(R.id.etlogisticsnum)
    EditText etlogisticsnum;
    @BindView(R.id.tvLogisticstype)
    TextView tvLogisticstype;
    Unbinder unbinder;
    private String ordernum;
    /**
     * Parallel to names: names[i] is logistics[i].logisticstype, so one dialog position indexes
     * both lists.
     */
    List<DataListBean> logistics;     //物流类型
    List<String> names;     //物流名称

    DataListBean orderBean;

    /**
     * Starts at -1 and is the value passed to the dialog as its chosen position.
     */
    private int choosePoi = -1;
    /**
     * Set together with logisticstype from the picked entry. Null means no company has been picked
     * yet, and orderbacklogistics checks for that.
     */
    private String logisticscode;
    private String logisticstype;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_send_goods, container, false);
        unbinder = ButterKnife.bind(this, rootView);

        initView();
        return rootView;
    }

    private void initView() {
        ordernum = getArguments().getString("ordernum");

        // Created before the requests are sent, so the callbacks can append to them.
        logistics = new ArrayList<>();
        names = new ArrayList<>();

        tvSubmit.setOnClickListener(this);
        tvLogisticstype.setOnClickListener(this::onClick);
        // Neither request waits for the other, so their replies can arrive in either order.
        getkuaidi100();
        myorderdetail();
    }

    private void myorderdetail() {
        final Map<String, Object> params = new HashMap<>();
        params.put("ordernum", ordernum);
        mOkHttpHelper.post_json(mContext, Url.myorderdetail, params, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                DataObjectBean dataobject = resultBean.dataobject;
                if (dataobject != null) {
                    // The address parts are joined with no separators. If dataobject is null, all
                    // three fields keep their layout text.
                    tvaddress.setText("收货地址：" + dataobject.sprovince + dataobject.scity + dataobject.sarea + dataobject.saddress);
                    tvusername.setText("收件人：" + dataobject.sname);
                    tvuserphone.setText("联系电话：" + dataobject.sphone);
                }
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {

            }
        });
    }

    private void getkuaidi100() {
        HashMap<String, Object> params = new HashMap<>();
        mOkHttpHelper.post_json(getContext(), Url.getkuaidi100, params, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // Appends rather than replaces. A null dataList leaves both lists empty, and the
                // picker then shows its empty toast.
                if (resultBean.dataList != null) {
                    logistics.addAll(resultBean.dataList);

                    for (int i = 0; i < logistics.size(); i++) {
                        names.add(logistics.get(i).logisticstype);
                    }
                }
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {

            }
        });
    }

    private void orderbacklogistics() {
        // The company is checked before the tracking number. Each failed check shows a toast and
        // returns before any request is sent.
        if (logisticscode == null) {
            ToastUtil.show("请选择物流类型");
            return;
        }
        if (TextUtils.isEmpty(etlogisticsnum.getText())) {
            ToastUtil.show("请输入物流编号");
            return;
        }
        final Map<String, Object> params = new HashMap<>();
        // The request carries the user id, the order number, the picked company's type and code,
        // and the typed number.
        params.put("uid", userId);
        params.put("ordernum", ordernum);
        params.put("logisticstype", logisticstype);
        params.put("logisticscode", logisticscode);
        params.put("logisticsnum", etlogisticsnum.getText().toString());
        mOkHttpHelper.post_json(getContext(), Url.orderrefundsend, params, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // The event is posted before the activity finishes so that subscribers can refresh
                // their order state.
                EventBus.getDefault().post(new DoOrderEvent(8));
                act.finishSelf();
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvSubmit:
                orderbacklogistics();
                break;
            case R.id.tvLogisticstype:
                // Empty until getkuaidi100 has returned entries, so the dialog opens only after
                // the company list has loaded.
                if (ListUtil.isEmpty(names)) {
                    ToastUtil.show("暂无物流类型可选");
                    return;
                }

                SingleChooseDialogFra2 singleChooseDialogFra2 = new SingleChooseDialogFra2();
                singleChooseDialogFra2.setData("选择物流公司", names, new SingleChooseDialogFra2.OnItemClick() {
                    @Override
                    public void onItemClick(int poi) {

                        // The label, type and code are all taken from the same position, so the
                        // display and the submitted values stay consistent.
                        tvLogisticstype.setText(names.get(poi));
                        logisticstype = logistics.get(poi).logisticstype;
                        logisticscode = logistics.get(poi).logisticscode;
                    }
                }, choosePoi);
                singleChooseDialogFra2.show(getChildFragmentManager(), "");
                break;
        }
    }

    @Override
    public String getTitleName() {
        return "邮寄";
    }
}
