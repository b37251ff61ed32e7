/*
 * Lets the user add a new invoice title or edit an existing one, and posts it to the server.
 * initView reads the "id" argument. A non-empty id selects edit mode: it sets the edit title and
 * calls getInvoinceById, which fills the form and shows llAll on success, or closes the screen on
 * error. An empty id shows llAll at once with a blank form. onClick switches ttType between "1"
 * and "2", toggles the llZhankaiContent section, and on save checks the fields for the current
 * type before saveOrEditInvoiceInfo posts them and closes the screen on success. The fields id and
 * ttType are read by both requests.
 */
package com.dorrivik.baiyiduo.ui.fragment.order;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.L_ResultBean;
import com.dorrivik.baselibrary.fragment.TitleFragment;
import com.dorrivik.baselibrary.http.L_Url;
import com.dorrivik.baselibrary.http.SpotsCallBack;
import com.dorrivik.baselibrary.utils.StringUtil;
import com.dorrivik.baselibrary.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;

/**
 * 抬头添加
 */
public class AddTaitouFra extends TitleFragment implements View.OnClickListener {
    /**
     * The view fields below are assigned by ButterKnife.bind in onCreateView through
     * AddTaitouFra_ViewBinding and set back to null by unbinder.unbind in onDestroyView, so they
     * are usable only between those two calls.
     */
    @BindView(R.id.imGeren)
    ImageView imGeren;
    @BindView(R.id.llGeren)
    LinearLayout llGeren;
    @BindView(R.id.imDanwei)
    ImageView imDanwei;
    @BindView(R.id.llDanwei)
    LinearLayout llDanwei;
    @BindView(R.id.etGeren)
    EditText etGeren;
    @BindView(R.id.llEtGren)
    LinearLayout llEtGren;
    @BindView(R.id.tvDanwei)
    EditText tvDanwei;
    @BindView(R.id.etShibie)
    EditText etShibie;
    @BindView(R.id.etKiahu)
    EditText etKiahu;
    @BindView(R.id.etYinhang)
    EditText etYinhang;
    @BindView(R.id.etSite)
    EditText etSite;
    @BindView(R.id.etPhone)
    EditText etPhone;
    @BindView(R.id.llEtDanwei)
    LinearLayout llEtDanwei;
    @BindView(R.id.tvSave)
    TextView tvSave;
    @BindView(R.id.tvZhankai)
    TextView tvZhankai;
    @BindView(R.id.imZhankai)
    ImageView imZhankai;
    @BindView(R.id.llZhankai)
    LinearLayout llZhankai;
    @BindView(R.id.llZhankaiContent)
    LinearLayout llZhankaiContent;
    @BindView(R.id.llAll)
    LinearLayout llAll;
    /**
     * Either "1" or "2", starting at "1". It is changed by the llGeren and llDanwei clicks and by
     * the detail response, and it decides which fields are validated and which input supplies
     * ttName.
     */
    private String ttType = "1";

    /**
     * Tracks whether llZhankaiContent is shown; each llZhankai click flips it and the UI is
     * redrawn from the new value.
     */
    private boolean isZhankai = false;
    /**
     * Taken from the arguments. When it is empty the screen works in add mode, and it is still put
     * into both request maps as it stands.
     */
    private String id;
    private String isDefault;

    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_addtaitou, container, false);
        // Binding must come before initView, because initView reads and changes the bound views.
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        id = getArguments().getString("id");
        // A non-empty id means edit mode. In that mode llAll is made visible only after the detail
        // request succeeds, so that an unloaded form is not shown.
        if (!StringUtil.isEmpty(id)) {
            act.titleTv.setText("编辑发票抬头");
            getInvoinceById();
        } else {
            act.titleTv.setText("添加发票抬头");
            llAll.setVisibility(View.VISIBLE);
        }
        llGeren.setOnClickListener(this);
        llDanwei.setOnClickListener(this);
        tvSave.setOnClickListener(this);
        llZhankai.setOnClickListener(this);
        llAll.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id; only the five views registered in initView reach
        // this method.
        switch (v.getId()) {
            // The "1" and "2" branches mirror each other. They swap the check images and show
            // exactly one of llEtGren and llEtDanwei, and getInvoinceById applies the same state
            // when data loads.
            case R.id.llGeren:
                ttType = "1";
                imGeren.setImageResource(R.drawable.ic_collect_checked);
                imDanwei.setImageResource(R.drawable.ic_collect_uncheck);
                llEtGren.setVisibility(View.VISIBLE);
                llEtDanwei.setVisibility(View.GONE);
                break;
            case R.id.llDanwei:
                ttType = "2";
                imGeren.setImageResource(R.drawable.ic_collect_uncheck);
                imDanwei.setImageResource(R.drawable.ic_collect_checked);
                llEtGren.setVisibility(View.GONE);
                llEtDanwei.setVisibility(View.VISIBLE);
                break;
            case R.id.llZhankai:
                // The flag is flipped first, so the branch taken shows the new state. For example,
                // the first click sets it to true, shows the content and changes the label to
                // "收起".
                isZhankai = !isZhankai;
                if (isZhankai) {
                    tvZhankai.setText("收起");
                    imZhankai.setImageResource(R.mipmap.ic_sku_shouqi);
                    llZhankaiContent.setVisibility(View.VISIBLE);
                } else {
                    tvZhankai.setText("展开");
                    imZhankai.setImageResource(R.mipmap.ic_sku_zhankan);
                    llZhankaiContent.setVisibility(View.GONE);

                }
                break;
            // The checks run in order, and the first failure shows a toast and returns before any
            // request is sent. Type "1" only needs etGeren to be non-empty. Type "2" needs
            // tvDanwei and etShibie to be non-empty, and etShibie must also pass
            // is18DigitLetterCombination. For example, type "2" with an empty etShibie stops at
            // the emptiness toast and never reaches the format check.
            case R.id.tvSave:
                if (ttType.equals("1")) {
                    if (StringUtil.isEmpty(etGeren.getText().toString())) {
                        ToastUtil.show("请输入个人姓名");
                        return;
                    }
                } else if (ttType.equals("2")) {
                    if (StringUtil.isEmpty(tvDanwei.getText().toString())) {
                        ToastUtil.show("请输入单位名称");
                        return;
                    }
                    if (StringUtil.isEmpty(etShibie.getText().toString())) {
                        ToastUtil.show("请输入纳税人识别号");
                        return;
                    }
                    if (!StringUtil.is18DigitLetterCombination(etShibie.getText().toString())) {
                        ToastUtil.show("请输入正确的税号");
                        return;
                    }
                }
                saveOrEditInvoiceInfo();
                break;
            case R.id.llAll:
                // Tapping the llAll background hides the soft keyboard.
                hideKeyboard();
                break;

        }
    }

    /**
     * 保存或者编辑
     */
    private void saveOrEditInvoiceInfo() {
        // ttName comes from etGeren for type "1" and from tvDanwei otherwise. The tax, bank,
        // address and phone fields are sent for every type, so a type "1" save also posts whatever
        // those boxes hold.
        Map<String, Object> params = new HashMap<>();
        params.put("uid", userId);
        params.put("id", id);
        params.put("ttType", ttType);
        if (ttType.equals("1")) {
            params.put("ttName", etGeren.getText().toString());
        } else {
            params.put("ttName", tvDanwei.getText().toString());
        }
        params.put("dutyNo", etShibie.getText().toString());
        params.put("regBank", etKiahu.getText().toString());
        params.put("bankNo", etYinhang.getText().toString());
        params.put("regAddress", etSite.getText().toString());
        params.put("regPhone", etPhone.getText().toString());
        mOkHttpHelper.post_json(getContext(), L_Url.saveOrEditInvoiceInfo, params, new SpotsCallBack<L_ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, L_ResultBean info) {
                // Shows the server's msg and closes the hosting screen, which ends this fragment.
                ToastUtil.show(info.msg);
                act.finishSelf();
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    /**
     * 详情
     */
    private void getInvoinceById() {
        // Loads the record for id so the form can be pre-filled for editing.
        Map<String, Object> params = new HashMap<>();
        params.put("uid", userId);
        params.put("id", id);
        mOkHttpHelper.post_json(getContext(), L_Url.getInvoinceById, params, new SpotsCallBack<L_ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, L_ResultBean info) {
                // The response can arrive after onDestroyView has unbound the fields, so the UI
                // update is skipped when the view is gone.
                if (getView() == null) {
                    return;
                }
                llAll.setVisibility(View.VISIBLE);
                // ttType is copied from the response so that a later save posts the loaded type.
                // Any value other than "1" is rendered with the type "2" layout and fields.
                ttType = info.result.ttType;
                if (info.result.ttType.equals("1")) {
                    imGeren.setImageResource(R.drawable.ic_collect_checked);
                    imDanwei.setImageResource(R.drawable.ic_collect_uncheck);
                    llEtGren.setVisibility(View.VISIBLE);
                    llEtDanwei.setVisibility(View.GONE);
                    etGeren.setText(info.result.ttName);
                } else {
                    imGeren.setImageResource(R.drawable.ic_collect_uncheck);
                    imDanwei.setImageResource(R.drawable.ic_collect_checked);
                    llEtGren.setVisibility(View.GONE);
                    llEtDanwei.setVisibility(View.VISIBLE);
                    tvDanwei.setText(info.result.ttName);
                    etShibie.setText(info.result.dutyNo);
                    etKiahu.setText(info.result.regBank);
                    etYinhang.setText(info.result.bankNo);
                    etSite.setText(info.result.regAddress);
                    etPhone.setText(info.result.regPhone);
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                // This uses the same guard as onSuccess. After a failed load there is nothing to
                // edit, so the screen is closed.
                if (getView() == null) {
                    return;
                }
                act.finishSelf();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears every bound view field; the request callbacks rely on their getView() check once
        // this has run.
        unbinder.unbind();
    }

    @Override
    public String getTitleName() {
        // This always returns the edit wording. initView separately writes the add or edit title
        // to act.titleTv according to the mode.
        return "编辑发票抬头";
    }

}
