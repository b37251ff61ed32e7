/*
 * Collects a contact name, phone, area and detailed address for a shop return address and posts
 * them to saveOrUpdShopAddress. When an "id" argument is present, onCreateView first loads that
 * address and fills the form. The load goes through setArea, the same path the area dialog uses,
 * so sprovince, scity and sregion always match what tvArea shows. Saving checks the fields in a
 * fixed order and stops at the first failure with a toast. A successful save closes the screen.
 */
package com.dorrivik.baiyiduo.ui.fragment.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.L_ResultBean;
import com.dorrivik.baiyiduo.ui.fragment.dialog.BottomChooseAreaDialog2Fra;
import com.dorrivik.baselibrary.fragment.TitleFragment;
import com.dorrivik.baselibrary.http.L_Url;
import com.dorrivik.baselibrary.http.SpotsCallBack;
import com.dorrivik.baselibrary.utils.StringUtil;
import com.dorrivik.baselibrary.utils.StringUtils;
import com.dorrivik.baselibrary.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;

/**
 * Adds a return address of the user's shop, or edits the one whose "id" is passed (loaded with
 * getShopTuiAddressById). The default is set from TuiHuoAddressFra's list, so cbDefault is hidden.
 */
public class EditeTuihuoAddressFra extends TitleFragment implements View.OnClickListener {
    @BindView(R.id.etName)
    EditText etName;
    @BindView(R.id.etPhone)
    EditText etPhone;
    @BindView(R.id.tvArea)
    TextView tvArea;
    @BindView(R.id.etAddress)
    EditText etAddress;
    @BindView(R.id.cbDefault)
    CheckBox cbDefault;
    @BindView(R.id.tvSave)
    TextView tvSave;
    Unbinder unbinder;
    /**
     * Empty or null means a new address; otherwise the id is used both to load the address and to
     * send it back on save.
     */
    private String id;
    /**
     * The area last picked in the dialog or loaded from the server; an empty sprovince is what the
     * save check treats as no area chosen.
     */
    private String sprovince, scity, sregion;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_edit_address, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        // The Bundle is read without a null check, so this fragment needs arguments even when
        // adding; a missing "id" key gives null and the add mode.
        id = getArguments().getString("id");
        cbDefault.setVisibility(View.GONE);
        tvArea.setOnClickListener(this);
        tvSave.setOnClickListener(this);
        if (!StringUtil.isEmpty(id)) {
            getShopTuiAddressById();
        }
        return rootView;
    }

    @Override
    public String getTitleName() {
        // An absent or empty "id" gives the add title, the same test onCreateView uses to decide
        // whether to load.
        return StringUtil.isEmpty(getArguments().getString("id")) ? "添加退货地址" : "编辑退货地址";
    }

    private void setArea(String province, String city, String area) {
        sprovince = province;
        scity = city;
        sregion = area;
        // Example: ("广东", "广州", "天河") shows "广东 广州 天河"; an empty province clears the text even if
        // city and area are set.
        tvArea.setText(StringUtil.isEmpty(province) ? "" : province + " " + city + " " + area);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvArea:
                // The dialog opens on the current selection, which is null for a new address; its
                // confirm callback goes through setArea, so the fields and the text stay in step.
                new BottomChooseAreaDialog2Fra().setData(sprovince, scity, sregion).setConfirm(new BottomChooseAreaDialog2Fra.OnConfirmClick() {
                    @Override
                    public void onConform(String province, String city, String area) {
                        setArea(province, city, area);
                    }
                }).show(getChildFragmentManager(), "");
                break;
            case R.id.tvSave:
                saveOrUpdShopAddress();
                break;
        }
    }

    private void getShopTuiAddressById() {
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        mOkHttpHelper.post_json(mContext, L_Url.getShopTuiAddressById, params, new SpotsCallBack<L_ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, L_ResultBean resultBean) {
                // Fills the form from the stored address; unless the user picks again, a later
                // save sends the loaded area unchanged.
                etName.setText(resultBean.result.uname);
                etPhone.setText(resultBean.result.phone);
                setArea(resultBean.result.sprovince, resultBean.result.scity, resultBean.result.sregion);
                etAddress.setText(resultBean.result.saddress);
            }

            @Override
            public void onError(Response response, int code, Exception ex) {
            }
        });
    }

    private void saveOrUpdShopAddress() {
        if (StringUtil.isEmpty(etName.getText().toString().trim())) {
            ToastUtil.show("请输入联系人");
            return;
        }
        if (!StringUtils.isMobile(etPhone.getText().toString().trim())) {
            ToastUtil.show("请输入正确的手机号");
            return;
        }
        // Only the province is tested for the area; city and region are sent as they are.
        if (StringUtil.isEmpty(sprovince)) {
            ToastUtil.show("请选择所在地区");
            return;
        }
        if (StringUtil.isEmpty(etAddress.getText().toString().trim())) {
            ToastUtil.show("请输入详细地址");
            return;
        }
        Map<String, Object> params = new HashMap<>();
        // uid is the base fragment's userId; the id key is added only when editing, so a new
        // address is posted without it.
        params.put("uid", userId);
        if (!StringUtil.isEmpty(id)) {
            params.put("id", id);
        }
        params.put("uname", etName.getText().toString().trim());
        params.put("phone", etPhone.getText().toString().trim());
        params.put("sprovince", sprovince);
        params.put("scity", scity);
        params.put("sregion", sregion);
        params.put("saddress", etAddress.getText().toString().trim());
        mOkHttpHelper.post_json(mContext, L_Url.saveOrUpdShopAddress, params, new SpotsCallBack<L_ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, L_ResultBean resultBean) {
                ToastUtil.show("保存成功！");
                // The toast is shown first, then the hosting activity is closed.
                act.finishSelf();
            }

            @Override
            public void onError(Response response, int code, Exception ex) {
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings made in onCreateView.
        unbinder.unbind();
    }
}
