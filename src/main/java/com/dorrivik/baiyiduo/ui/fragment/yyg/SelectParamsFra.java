/*
 * Lets the user fill in an item's attribute values and hands them back to the host activity. Two
 * lists feed two adapters. skulistBeans holds the rows defined for the category and is shown in
 * rySku; listBeans holds user-defined rows with itype "4" and is shown in ryShuxing. initView
 * seeds the lists from the arguments or from a server request, and the adapter callbacks write
 * typed values into the beans. Save checks ranges and required rows, then returns both lists
 * joined under result code 222. Once the adapters hold the lists, they are only cleared and
 * refilled, never replaced.
 */
package com.dorrivik.baiyiduo.ui.fragment.yyg;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.adapter.AddSkuAdapter;
import com.dorrivik.baiyiduo.adapter.ShuxingAdapter;
import com.dorrivik.baiyiduo.bean.L_ResultBean;
import com.dorrivik.baiyiduo.bean.ObjectBean;
import com.dorrivik.baiyiduo.bean.ParamsBean;
import com.dorrivik.baiyiduo.ui.fragment.yyg.adapter.ParamsAdapter;
import com.dorrivik.baiyiduo.ui.fragment.yyg.adapter.ZdyParamsAdapter;
import com.dorrivik.baselibrary.fragment.TitleFragment;
import com.dorrivik.baselibrary.http.L_Url;
import com.dorrivik.baselibrary.http.SpotsCallBack;
import com.dorrivik.baselibrary.utils.BigDecimalUtils;
import com.dorrivik.baselibrary.utils.StringUtil;
import com.dorrivik.baselibrary.utils.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

/**
 * as:编辑该商品的属性
 */
public class SelectParamsFra extends TitleFragment implements View.OnClickListener {
    @BindView(R.id.rySku)
    RecyclerView rySku;
    @BindView(R.id.llZhankai)
    LinearLayout llZhankai;
    @BindView(R.id.llShouqi)
    LinearLayout llShouqi;
    @BindView(R.id.tvTianjia)
    TextView tvTianjia;
    @BindView(R.id.ryShuxing)
    RecyclerView ryShuxing;
    @BindView(R.id.tvSave)
    TextView tvSave;
    Unbinder unbinder;

    /**
     * User-defined attribute rows with itype "4". The add button appends new blank rows, and the
     * adapter's item click removes them.
     */
    private List<ParamsBean> listBeans = new ArrayList<>();
    /**
     * Category attribute rows. For itype "2", paramValue1 and paramValue2 are the lower and upper
     * ends of a range; for other types only paramValue1 carries the value.
     */
    private List<ParamsBean> skulistBeans = new ArrayList<>();
    private ParamsAdapter paramsAdapter;
    private ZdyParamsAdapter addSkuAdapter;


    /**
     * The item being edited, taken from the "bean" argument. When the list has to be fetched, its
     * saved params are merged with the category definitions.
     */
    ObjectBean bean;
    /**
     * Sent as the only field of the request body in getParamsByCateId.
     */
    private String cateId;

    @Override
    public String getTitleName() {
        return "设置属性";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_select_params, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        bean = (ObjectBean) getArguments().getSerializable("bean");
        cateId = getArguments().getString("cateId");
        // Params passed in take precedence. The category definition is fetched from the server
        // only when no params, or an empty list, were passed.
        if (getArguments().getSerializable("params") != null) {
            skulistBeans = (List<ParamsBean>) getArguments().getSerializable("params");
            if (skulistBeans.size() == 0) {
                getParamsByCateId();
            } else {
                // Splits a previously saved combined list back apart: itype "4" rows move to
                // listBeans and the rest stay. After remove(i), the next element slides into index
                // i, so i-- makes the loop look at it. For example, with [A, B4, C4, D] both B4
                // and C4 move and skulistBeans ends as [A, D].
                for (int i = 0; i < skulistBeans.size(); i++) {
                    if (skulistBeans.get(i).itype.equals("4")) {
                        listBeans.add(skulistBeans.get(i));
                        skulistBeans.remove(i);
                        i--;
                    }
                }
            }
        } else {
            getParamsByCateId();
        }


        rySku.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapters get the list objects themselves, so later clear, add and remove calls on
        // skulistBeans and listBeans show up after a notify call.
        paramsAdapter = new ParamsAdapter(getContext(), skulistBeans);
        rySku.setAdapter(paramsAdapter);
        paramsAdapter.setOnItemClickListener(new ShuxingAdapter.OnItemClickListener() {
            @Override
            public void OnItemClickListener(int position) {

            }

            // The min and max inputs fill the two ends of a range row separately.
            @Override
            public void OnMinListener(int position, String key) {
                skulistBeans.get(position).paramValue1 = key;
            }

            @Override
            public void OnMaxListener(int position, String key) {
                skulistBeans.get(position).paramValue2 = key;
            }

            // Dropdown and free-text rows hold a single value, so paramValue2 is emptied. That
            // keeps these rows out of the range checks in onClick, which need both values set.
            @Override
            public void OnXialaListener(int position, String key) {
                skulistBeans.get(position).paramValue1 = key;
                skulistBeans.get(position).paramValue2 = "";
            }

            @Override
            public void OnShuruListener(int position, String key) {
                skulistBeans.get(position).paramValue1 = key;
                skulistBeans.get(position).paramValue2 = "";
            }

        });


        ryShuxing.setLayoutManager(new LinearLayoutManager(getContext()));
        addSkuAdapter = new ZdyParamsAdapter(getContext(), listBeans);
        ryShuxing.setAdapter(addSkuAdapter);
        addSkuAdapter.setOnItemClickListener(new AddSkuAdapter.OnItemClickListener() {
            @Override
            public void OnItemClickListener(int position) {
                // Removes the custom row by adapter position and redraws the whole list, since
                // every later position shifts down by one.
                listBeans.remove(position);
                addSkuAdapter.notifyDataSetChanged();
            }

            @Override
            public void OnKeyListener(int position, String key) {
                // A blank row added by the add button gets itype "4" only when a name is typed.
                // That is what lets initView recognise it as a custom row the next time.
                listBeans.get(position).itype = "4";
                listBeans.get(position).paramName = key;
            }

            @Override
            public void OnValueListener(int position, String value) {
                listBeans.get(position).paramValue1 = value;
                listBeans.get(position).paramValue2 = "";
            }
        });


        tvTianjia.setOnClickListener(this);
        llZhankai.setOnClickListener(this);
        llShouqi.setOnClickListener(this);
        tvSave.setOnClickListener(this);
        // With more than four rows, the list starts collapsed at four and the expand control is
        // shown. With four or fewer, all rows are shown and neither control appears.
        // getParamsByCateId repeats this once its rows arrive.
        if (skulistBeans.size() > 4) {
            llShouqi.setVisibility(View.GONE);
            llZhankai.setVisibility(View.VISIBLE);
            paramsAdapter.setNum(4);
        } else {
            llShouqi.setVisibility(View.GONE);
            llZhankai.setVisibility(View.GONE);
            paramsAdapter.setNum(skulistBeans.size());
        }
    }


    //services
    private void getParamsByCateId() {
        Map<String, Object> map = new HashMap<>();
        map.put("cateId", cateId);
        // Inside this callback, the parameter bean is the server response, which hides the field
        // of the same name; the edited item is reached as SelectParamsFra.this.bean.
        mOkHttpHelper.post_json(getContext(), L_Url.getParamsByCateId, map, new SpotsCallBack<L_ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, L_ResultBean bean) {
                // When the edited item already has saved params, each one is rebuilt. itype "4"
                // rows go to listBeans unchanged. Other rows are matched to the fetched definition
                // with the same id, which supplies unit, type, limit, name, required flag and
                // options, while the saved values are kept. A saved param whose id matches no
                // definition is dropped.
                if (SelectParamsFra.this.bean != null && SelectParamsFra.this.bean.params != null && SelectParamsFra.this.bean.params.size() > 0) {
                    // Cleared rather than replaced, since the adapters hold these same list
                    // objects.
                    skulistBeans.clear();
                    listBeans.clear();
                    for (int i = 0; i < SelectParamsFra.this.bean.params.size(); i++) {
                        if (SelectParamsFra.this.bean.params.get(i).itype != null && SelectParamsFra.this.bean.params.get(i).itype.equals("4")) {
                            listBeans.add(SelectParamsFra.this.bean.params.get(i));
                        } else {
                            for (int j = 0; j < bean.dataList.size(); j++) {
                                if (bean.dataList.get(j).id.equals(SelectParamsFra.this.bean.params.get(i).paramId)) {
                                    ParamsBean paramsBean = new ParamsBean();
                                    paramsBean.paramId = SelectParamsFra.this.bean.params.get(i).paramId;
                                    paramsBean.paramValue2 = SelectParamsFra.this.bean.params.get(i).paramValue2;
                                    paramsBean.paramValue1 = SelectParamsFra.this.bean.params.get(i).paramValue1;
                                    paramsBean.sunit = bean.dataList.get(j).sunit;
                                    paramsBean.itype = bean.dataList.get(j).itype;
                                    paramsBean.maxv = bean.dataList.get(j).maxv;
                                    paramsBean.paramName = bean.dataList.get(j).paramName;
                                    paramsBean.isRequire = bean.dataList.get(j).isRequire;
                                    paramsBean.paramList = bean.dataList.get(j).paramList;
                                    skulistBeans.add(paramsBean);
                                }
                            }
                        }

                    }
                } else {
                    // No saved values exist, so this builds one empty row per fetched definition,
                    // in server order. listBeans is left as it was.
                    skulistBeans.clear();
                    for (int i = 0; i < bean.dataList.size(); i++) {
                        ParamsBean paramsBean = new ParamsBean();
                        paramsBean.paramId = bean.dataList.get(i).id;
                        paramsBean.itype = bean.dataList.get(i).itype;
                        paramsBean.paramName = bean.dataList.get(i).paramName;
                        paramsBean.maxv = bean.dataList.get(i).maxv;
                        paramsBean.sunit = bean.dataList.get(i).sunit;
                        paramsBean.isRequire = bean.dataList.get(i).isRequire;
                        paramsBean.paramList = bean.dataList.get(i).paramList;
                        skulistBeans.add(paramsBean);
                    }
                }
                if (skulistBeans.size() > 4) {
                    llShouqi.setVisibility(View.GONE);
                    llZhankai.setVisibility(View.VISIBLE);
                    paramsAdapter.setNum(4);
                } else {
                    llShouqi.setVisibility(View.GONE);
                    llZhankai.setVisibility(View.GONE);
                    paramsAdapter.setNum(skulistBeans.size());
                }
                // Both lists may have changed, so both adapters are refreshed.
                paramsAdapter.notifyDataSetChanged();
                addSkuAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Request request, Exception e) {

            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {

            }

            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onResponse(Response response) {

            }

        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llZhankai:
                // Expanding shows every row; collapsing goes back to the first four.
                paramsAdapter.setNum(skulistBeans.size());
                paramsAdapter.notifyDataSetChanged();
                llZhankai.setVisibility(View.GONE);
                llShouqi.setVisibility(View.VISIBLE);
                break;
            case R.id.llShouqi:
                paramsAdapter.setNum(4);
                paramsAdapter.notifyDataSetChanged();
                llZhankai.setVisibility(View.VISIBLE);
                llShouqi.setVisibility(View.GONE);
                break;
            case R.id.tvTianjia:
                // Appends a blank custom row at the end, so only that one position needs an insert
                // notification.
                ParamsBean bean = new ParamsBean();
                listBeans.add(bean);
                addSkuAdapter.notifyItemInserted(listBeans.size() - 1);
                break;
            case R.id.tvSave:
                boolean complete = true;
                // First check for each row: an itype "2" row with both ends set must have a min no
                // larger than its max, and a max no larger than maxv when maxv is given. For
                // example, min "10" with max "5" fails the first test, and min "5" with max "120"
                // and maxv "100" fails the second. Either failure shows a message and stops the
                // save at once.
                for (int i = 0; i < skulistBeans.size(); i++) {
                    if (StringUtil.isNoEmpty(skulistBeans.get(i).paramValue1) && StringUtil.isNoEmpty(skulistBeans.get(i).paramValue2) && skulistBeans.get(i).itype.equals("2")) {
                        if (BigDecimalUtils.compare(skulistBeans.get(i).paramValue1, skulistBeans.get(i).paramValue2) > 0) {
                            ToastUtil.show(skulistBeans.get(i).paramName + "范围值有误");
                            return;
                        } else if (!StringUtil.isEmpty(skulistBeans.get(i).maxv)) {
                            if (Double.parseDouble(skulistBeans.get(i).paramValue2) > Double.parseDouble(skulistBeans.get(i).maxv)) {
                                ToastUtil.show("请填写正确的" + skulistBeans.get(i).paramName + "范围（最大值：" + skulistBeans.get(i).maxv + "）");
                                return;
                            }

                        }
                    }
                    // Required itype "2" rows need both ends. Other required rows need
                    // paramValue1. Missing values do not stop the loop; they are gathered in
                    // complete and reported once below.
                    if (skulistBeans.get(i).itype.equals("2")) {
                        if (skulistBeans.get(i).isRequire.equals("1") && (StringUtil.isEmpty(skulistBeans.get(i).paramValue1) || StringUtil.isEmpty(skulistBeans.get(i).paramValue2))) {
                            complete = false;
                        }
                    } else {
                        if (skulistBeans.get(i).isRequire.equals("1") && StringUtil.isEmpty(skulistBeans.get(i).paramValue1)) {
                            complete = false;
                        }
                    }

                }

                if (!complete) {
                    ToastUtil.show("请完善属性");
                    return;
                }

                // Category rows come first, then custom rows. When such a list is passed in as
                // "params", initView's itype "4" split separates them again.
                List<ParamsBean> list = new ArrayList<>();

                list.addAll(skulistBeans);
                list.addAll(listBeans);

                Intent intent = new Intent();
                intent.putExtra("params", (Serializable) list);
                // The host screen receives result code 222 with the joined list under the "params"
                // extra.
                act.setResult(222, intent);
                act.finishSelf();
                break;
        }
    }
}
