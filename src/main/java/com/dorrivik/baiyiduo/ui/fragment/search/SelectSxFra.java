/*
 * Shows a filter screen whose choices are kept in one SxParamsBean and handed back over EventBus.
 * initView reads the arguments "cateId" and "params" and fills the price fields, radio groups and
 * check boxes from the passed bean. Only then does it attach listeners, which write later changes
 * back into that bean as string codes; the four service boxes write into boolean flags instead.
 * When cateId is set, getParamsByCateId loads the category's parameter rows, restores earlier
 * values by id and shows at most four rows until expanded. Confirm validates the ranges, builds
 * serverInfo and qryParams, posts the bean and closes the host, while cancel resets every input.
 */
package com.dorrivik.baiyiduo.ui.fragment.search;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.adapter.ShuxingAdapter;
import com.dorrivik.baiyiduo.bean.DataListBean;
import com.dorrivik.baiyiduo.bean.QtyParamsBean;
import com.dorrivik.baiyiduo.bean.ResultBean;
import com.dorrivik.baiyiduo.bean.SxParamsBean;
import com.dorrivik.baiyiduo.ui.fragment.search.adapter.SxParamsAdapter;
import com.dorrivik.baiyiduo.utils.CashierInputFilter;
import com.dorrivik.baselibrary.fragment.TitleFragment;
import com.dorrivik.baselibrary.http.L_Url;
import com.dorrivik.baselibrary.http.SpotsCallBack;
import com.dorrivik.baselibrary.utils.BigDecimalUtils;
import com.dorrivik.baselibrary.utils.ListUtil;
import com.dorrivik.baselibrary.utils.StringUtil;
import com.dorrivik.baselibrary.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * Describe:筛选
 */
public class SelectSxFra extends TitleFragment implements View.OnClickListener {

    Unbinder unbinder;
    @BindView(R.id.tvParams)
    TextView tvParams;
    @BindView(R.id.rvParams)
    RecyclerView rvParams;
    @BindView(R.id.etBeginMoney)
    EditText etBeginMoney;
    @BindView(R.id.etEndMoney)
    EditText etEndMoney;
    @BindView(R.id.rbDate1)
    RadioButton rbDate1;
    @BindView(R.id.rbDate2)
    RadioButton rbDate2;
    @BindView(R.id.rbDate3)
    RadioButton rbDate3;
    @BindView(R.id.rbDate4)
    RadioButton rbDate4;
    @BindView(R.id.rgUpdDate)
    RadioGroup rgUpdDate;
    @BindView(R.id.cbServer0)
    CheckBox cbServer0;
    @BindView(R.id.cbServer1)
    CheckBox cbServer1;
    @BindView(R.id.cbServer2)
    CheckBox cbServer2;
    @BindView(R.id.cbServer3)
    CheckBox cbServer3;
    @BindView(R.id.llZhankai)
    LinearLayout llZhankai;
    @BindView(R.id.llShouqi)
    LinearLayout llShouqi;
    @BindView(R.id.rbIsReal1)
    RadioButton rbIsReal1;
    @BindView(R.id.rbIsReal2)
    RadioButton rbIsReal2;
    @BindView(R.id.rgIsReal)
    RadioGroup rgIsReal;
    @BindView(R.id.cbIsBondMoney)
    CheckBox cbIsBondMoney;
    @BindView(R.id.cbIsShidi)
    CheckBox cbIsShidi;
    @BindView(R.id.tvCancel)
    TextView tvCancel;
    @BindView(R.id.tvConfirm)
    TextView tvConfirm;

    /**
     * Mirror the four service check boxes; they become the serverInfo text only when confirm is
     * tapped.
     */
    private boolean isServer0;
    private boolean isServer1;
    private boolean isServer2;
    private boolean isServer3;

    SxParamsAdapter adapter;
    /**
     * Parameter rows shown by the adapter; the adapter callbacks write the user's entries into
     * value1 and value2 of the row at the reported position.
     */
    List<DataListBean> paramsList;
    /**
     * Starts empty or as the bean passed in "params"; every listener below mutates this object,
     * and it is what confirm posts.
     */
    SxParamsBean paramsBean;

    /**
     * Taken from the arguments; when empty, no parameter rows are requested and the list stays
     * empty.
     */
    private String cateId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_shaixuan, container, false);
        // Binding must happen before initView, because initView reads and configures the bound
        // views.
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check covers the case where onCreateView never bound this fragment.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    private void initView() {
        // getArguments must be non-null here; a missing "cateId" only skips the fetch at the end.
        cateId = getArguments().getString("cateId");

        // A new list is created only when the current one holds no items, so rows already loaded
        // are kept for the adapter.
        if (ListUtil.isEmpty(paramsList)) {
            paramsList = new ArrayList<>();
        }
        adapter = new SxParamsAdapter(mContext, paramsList);
        rvParams.setLayoutManager(new LinearLayoutManager(mContext));
        rvParams.setAdapter(adapter);
        // Range rows report min into value1 and max into value2, while dropdown and text-input
        // rows store their choice in value1; plain item clicks are ignored.
        adapter.setOnItemClickListener(new ShuxingAdapter.OnItemClickListener() {
            @Override
            public void OnMinListener(int position, String min) {
                paramsList.get(position).value1 = min;
            }

            @Override
            public void OnMaxListener(int position, String max) {
                paramsList.get(position).value2 = max;
            }

            @Override
            public void OnItemClickListener(int position) {
            }

            @Override
            public void OnXialaListener(int position, String name) {
                paramsList.get(position).value1 = name;
            }

            @Override
            public void OnShuruListener(int position, String name) {
                paramsList.get(position).value1 = name;
            }
        });

        paramsBean = new SxParamsBean();
        if (getArguments().getSerializable("params") != null) {
            // Each field below is applied only when it is present, so a partly filled bean leaves
            // the other inputs at their layout defaults.
            paramsBean = (SxParamsBean) getArguments().getSerializable("params");
            if (paramsBean.beginMoney != null) {
                etBeginMoney.setText(paramsBean.beginMoney);
            }
            if (paramsBean.endMoney != null) {
                etEndMoney.setText(paramsBean.endMoney);
            }
            if (paramsBean.updDate != null) {
                // The codes "1" to "4" check rbDate1 to rbDate4; any other code leaves the group
                // unchecked.
                switch (paramsBean.updDate) {
                    case "1":
                        rbDate1.setChecked(true);
                        break;
                    case "2":
                        rbDate2.setChecked(true);
                        break;
                    case "3":
                        rbDate3.setChecked(true);
                        break;
                    case "4":
                        rbDate4.setChecked(true);
                        break;
                }
            }
            // Matching is by substring, so the stored order does not matter: "发票,在线交易" checks
            // cbServer2 and cbServer0. The flags are set by hand because the box listeners are not
            // attached yet.
            if (paramsBean.serverInfo != null) {
                if (paramsBean.serverInfo.contains("七天无理由")) {
                    isServer1 = true;
                    cbServer1.setChecked(true);
                }
                if (paramsBean.serverInfo.contains("发票")) {
                    isServer2 = true;
                    cbServer2.setChecked(true);
                }
                if (paramsBean.serverInfo.contains("同城1日达")) {
                    isServer3 = true;
                    cbServer3.setChecked(true);
                }
                if (paramsBean.serverInfo.contains("在线交易")) {
                    isServer0 = true;
                    cbServer0.setChecked(true);
                }
            }
            if (paramsBean.isReal != null) {
                switch (paramsBean.isReal) {
                    case "1":
                        rbIsReal1.setChecked(true);
                        break;
                    case "2":
                        rbIsReal2.setChecked(true);
                        break;
                }
            }
            // Any value other than "1", including null, leaves the box unchecked; since no
            // listener exists yet, the bean keeps its original isBondMoney here.
            if (paramsBean.isBondMoney != null && paramsBean.isBondMoney.equals("1")) {
                cbIsBondMoney.setChecked(true);
            } else {
                cbIsBondMoney.setChecked(false);
            }
            if (paramsBean.isShidi != null && paramsBean.isShidi.equals("1")) {
                cbIsShidi.setChecked(true);
            } else {
                cbIsShidi.setChecked(false);
            }
        }

        // This listener is attached after the prefill, so restoring a checked button above does
        // not rewrite updDate.
        rgUpdDate.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // A clearCheck, from cancel or from tapping the checked button again, reports -1
                // and stores an empty code.
                if (i==-1){
                    paramsBean.updDate="";
                    return;
                }
                switch (i) {
                    case R.id.rbDate1:
                        paramsBean.updDate = "1";
                        break;
                    case R.id.rbDate2:
                        paramsBean.updDate = "2";
                        break;
                    case R.id.rbDate3:
                        paramsBean.updDate = "3";
                        break;
                    case R.id.rbDate4:
                        paramsBean.updDate = "4";
                        break;
                }
            }
        });
        // The tap handling is installed after the change listener, so the checks and clears it
        // makes are written into paramsBean.
        checkRgSelected(rgUpdDate);
        rgIsReal.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (i==-1){
                    paramsBean.isReal="";
                    return;
                }
                switch (i) {
                    case R.id.rbIsReal1:
                        paramsBean.isReal = "1";
                        break;
                    case R.id.rbIsReal2:
                        paramsBean.isReal = "2";
                        break;
                }
            }
        });
        checkRgSelected(rgIsReal);
        // Unlike the radio groups, these boxes store "0" rather than an empty string when
        // unchecked.
        cbIsBondMoney.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    paramsBean.isBondMoney = "1";
                } else {
                    paramsBean.isBondMoney = "0";
                }
            }
        });
        cbIsShidi.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    paramsBean.isShidi = "1";
                } else {
                    paramsBean.isShidi = "0";
                }
            }
        });
        cbServer0.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                isServer0 = b;
            }
        });
        cbServer1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                isServer1 = b;
            }
        });
        cbServer2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                isServer2 = b;
            }
        });
        cbServer3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                isServer3 = b;
            }
        });

        tvCancel.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
        llZhankai.setOnClickListener(this);
        llShouqi.setOnClickListener(this);

        // Both price fields share one filter instance, which CashierInputFilter applies to every
        // keystroke.
        InputFilter[] filters = {new CashierInputFilter()};
        etBeginMoney.setFilters(filters);
        etEndMoney.setFilters(filters);

        if (StringUtil.isNoEmpty(cateId)) {
            getParamsByCateId();
        }
    }

    // Lets a checked radio button be unchecked by tapping it again; the group's tag holds the checked index
    private void checkRgSelected(RadioGroup rg) {
        // Each child's click handler captures its own index. With no tag, it checks the tapped
        // child and records its index. Tapping the recorded child again clears the group and the
        // tag, and tapping another child moves the check and the tag. Example: tapping child 1
        // twice first checks it with tag 1, then unchecks it with tag null. A prefilled button
        // starts with no tag, so its first tap keeps it checked.
        for (int i1 = 0; i1 < rg.getChildCount(); i1++) {
            int  finalI = i1;
            rg.getChildAt(i1).setOnClickListener(v -> {
                Integer tag = (Integer) rg.getTag();
                if (tag == null) {
                    rg.clearCheck();
                    rg.check(v.getId());
                    rg.setTag(finalI);
                } else if (tag == finalI) {
                    rg.clearCheck();
                    rg.setTag(null);
                } else {
                    rg.check(v.getId());
                    rg.setTag(finalI);
                }
            });
        }
    }

    /**
     * Like BigDecimalUtils.compare, but a bound that is no number (a lone "." or "-") counts as a
     * wrong range instead of throwing.
     */
    private static int compareRange(String min, String max) {
        try {
            return BigDecimalUtils.compare(min, max);
        } catch (NumberFormatException e) {
            // The caller reads 1 as min above max, so confirm shows the range message and posts
            // nothing.
            return 1;
        }
    }

    private void getParamsByCateId() {
        Map<String, Object> params = new HashMap<>();
        // userId, mOkHttpHelper and mContext come from the base fragment; the request body is JSON
        // holding uid and cateId.
        params.put("uid", userId);
        params.put("cateId", cateId);
        mOkHttpHelper.post_json(getContext(), L_Url.getParamsByCateId, params, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // ButterKnife nulls the bound views on unbind, so a response that arrives after
                // onDestroyView stops here instead of touching dead views.
                if (tvParams == null) {
                    return;
                }
                // Clearing first keeps a repeated fetch from duplicating rows.
                paramsList.clear();
                if (paramsBean.qryParams != null) {
                    // Earlier choices are restored by matching ids. For example, a server row with
                    // id "5" takes value1 "10" and value2 "20" from a passed qryParams entry with
                    // id "5"; if several entries share an id, the last one wins.
                    for (int i = 0; i < resultBean.dataList.size(); i++) {
                        if (paramsBean.qryParams != null) {
                            for (int j = 0; j < paramsBean.qryParams.size(); j++) {
                                if (resultBean.dataList.get(i).id.equals(paramsBean.qryParams.get(j).id)) {
                                    resultBean.dataList.get(i).value1 = paramsBean.qryParams.get(j).value1;
                                    resultBean.dataList.get(i).value2 = paramsBean.qryParams.get(j).value2;
                                }
                            }
                        }
                    }
                }
                paramsList.addAll(resultBean.dataList);
                // The parameter heading is hidden when the category has no rows.
                if (paramsList.size() == 0) {
                    tvParams.setVisibility(View.GONE);
                } else {
                    tvParams.setVisibility(View.VISIBLE);
                }

                // With six rows, the adapter shows four and llZhankai is offered; with four or
                // fewer, every row is shown and neither toggle appears.
                if (paramsList.size() > 4) {
                    llShouqi.setVisibility(View.GONE);
                    llZhankai.setVisibility(View.VISIBLE);
                    adapter.setNum(4);
                } else {
                    llShouqi.setVisibility(View.GONE);
                    llZhankai.setVisibility(View.GONE);
                    adapter.setNum(paramsList.size());
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Response response, int code, Exception e) {
            }
        });
    }

    @Override
    public String getTitleName() {
        // Title shown by TitleFragment for this screen.
        return "筛选";
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvCancel:
                // Cancel only resets the inputs; nothing is posted and the screen stays open.
                etBeginMoney.setText("");
                etEndMoney.setText("");
                rgUpdDate.clearCheck();
                // Resetting the tags makes the next tap on either group act as a first tap.
                // clearCheck fires the -1 branch, which writes "" into the bean.
                rgUpdDate.setTag(null);
                // setChecked fires a box listener only when the state actually changes, so boxes
                // that are already unchecked leave their flag or bean field as it was.
                cbServer0.setChecked(false);
                cbServer1.setChecked(false);
                cbServer2.setChecked(false);
                cbServer3.setChecked(false);
                rgIsReal.clearCheck();
                rgIsReal.setTag(null);
                cbIsBondMoney.setChecked(false);
                cbIsShidi.setChecked(false);
                // The stored row values are wiped and the adapter is told to redraw the emptied
                // inputs.
                for (int i = 0; i < paramsList.size(); i++) {
                    paramsList.get(i).value1 = "";
                    paramsList.get(i).value2 = "";
                }
                adapter.notifyDataSetChanged();
                break;
            case R.id.tvConfirm:
                // The price fields are read from the text boxes only now, since they have no
                // change listeners.
                paramsBean.beginMoney = etBeginMoney.getText().toString();
                paramsBean.endMoney = etEndMoney.getText().toString();
                // The range is checked only when both prices are filled. For example, begin "100"
                // with end "50" compares greater than zero, so the toast shows and the screen
                // stays open.
                if (StringUtil.isNoEmpty(paramsBean.endMoney) && StringUtil.isNoEmpty(paramsBean.beginMoney)) {
                    //beginMoney 不能大于 endMoney
                    if (BigDecimalUtils.compare(paramsBean.beginMoney, paramsBean.endMoney) > 0) {
                        ToastUtil.show("请填写正确的价格区间");
                        return;
                    }
                }
                // Flags are turned into names in a fixed order and joined with ","; the prefill
                // above matches by substring, so either order reads back the same.
                List<String> serverInfo = new ArrayList<>();
                if (isServer0) serverInfo.add("在线交易");
                if (isServer1) serverInfo.add("七天无理由");
                if (isServer2) serverInfo.add("发票");
                if (isServer3) serverInfo.add("同城1日达");
                paramsBean.serverInfo = ListUtil.separateList(serverInfo, ",");
                // Only rows with at least one filled value are sent, each carrying its id, itype
                // and both values.
                List<QtyParamsBean> paramsList2 = new ArrayList<>();
                for (int i = 0; i < paramsList.size(); i++) {
                    QtyParamsBean qtyParamsBean = new QtyParamsBean();
                    qtyParamsBean.id = paramsList.get(i).id;
                    qtyParamsBean.itype = paramsList.get(i).itype;
                    if (StringUtil.isNoEmpty(paramsList.get(i).value1) || StringUtil.isNoEmpty(paramsList.get(i).value2)) {
                        qtyParamsBean.value1 = paramsList.get(i).value1;
                        qtyParamsBean.value2 = paramsList.get(i).value2;
                        paramsList2.add(qtyParamsBean);
                    }
                    // Range checks run only when both ends are filled; rows with only value1, such
                    // as dropdown choices, skip them.
                    if (StringUtil.isNoEmpty(paramsList.get(i).value1) && StringUtil.isNoEmpty(paramsList.get(i).value2)) {
                        if (compareRange(paramsList.get(i).value1, paramsList.get(i).value2) > 0) {
                            ToastUtil.show(paramsList.get(i).paramName + "范围值有误");
                            return;
                        }
                        // Example: with maxv "100", the entries "10" and "150" show the maximum
                        // message and abort the confirm before anything is posted.
                        if (StringUtil.isNoEmpty(paramsList.get(i).maxv)) {
                            if (BigDecimalUtils.compare(paramsList.get(i).value2, paramsList.get(i).maxv) > 0) {
                                ToastUtil.show("请填写正确的" + paramsList.get(i).paramName + "范围（最大值：" + paramsList.get(i).maxv + "）");
                                return;
                            }
                        }
                    }
                }
                // The previous qryParams are replaced entirely by the rows collected above.
                paramsBean.qryParams = paramsList2;
                // The same bean object, with all edits, goes to whichever subscriber listens for
                // SxParamsBean, and then the host activity closes.
                EventBus.getDefault().post(paramsBean);
                act.finishSelf();
                break;
            case R.id.llZhankai:
                // Expanding shows every row; collapsing at 537 goes back to the first four.
                adapter.setNum(paramsList.size());
                adapter.notifyDataSetChanged();
                llZhankai.setVisibility(View.GONE);
                llShouqi.setVisibility(View.VISIBLE);
                break;
            case R.id.llShouqi:
                adapter.setNum(4);
                adapter.notifyDataSetChanged();
                llZhankai.setVisibility(View.VISIBLE);
                llShouqi.setVisibility(View.GONE);
                break;
        }
    }
}
