/*
 * Shows a bottom-anchored dialog for filtering shops by area: the user picks a province, then a
 * city from the AppConsts.siteBean JSON, or chooses the stored location, a whole-province entry or
 * "全国", and the result goes to OnConfirmClick.onConform before the dialog closes. It works much
 * like the general area picker but takes no preset selection, uses plain layout managers and never
 * subscribes to EventBus. Province clicks fill the city list through getCitys, which drops
 * nameless entries. The province and city fields are shared between the click handlers and
 * confirm, and setConfirm must be called before any confirming tap.
 */
package com.dorrivik.baiyiduo.ui.fragment.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.L_DataListBean;
import com.dorrivik.baiyiduo.bean.L_ResultBean;
import com.dorrivik.baiyiduo.ui.fragment.adapter.SelectAreaAdapter;
import com.dorrivik.baselibrary.AppConsts;
import com.dorrivik.baselibrary.utils.AppUtil;
import com.dorrivik.baselibrary.utils.SharePrefUtil;
import com.dorrivik.baselibrary.utils.StringUtil;
import com.dorrivik.baselibrary.utils.ToastUtil;
import com.dorrivik.baselibrary.widget.MaxHeightRecyclerview;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部商家筛选地址弹框
 */

public class BottomChooseAreaDialogShopFra extends DialogFragment implements View.OnClickListener {
    View frView;
    Unbinder unbinder;
    @BindView(R.id.tvCity)
    TextView tvCity;
    @BindView(R.id.rvProvince)
    MaxHeightRecyclerview rvProvince;
    @BindView(R.id.rvCity)
    MaxHeightRecyclerview rvCity;
    Window window;
    OnConfirmClick onConfirmClick;
    @BindView(R.id.ivClose)
    ImageView ivClose;
    List<String> provinces = new ArrayList<>();
    List<String> citys = new ArrayList<>();
    SelectAreaAdapter provinceAdapter;
    SelectAreaAdapter cityAdapter;
    @BindView(R.id.tvAllProvince)
    TextView tvAllProvince;
    @BindView(R.id.tvDangqian)
    TextView tvDangqian;
    @BindView(R.id.tvQg)
    TextView tvQg;
    @BindView(R.id.tvLocation)
    TextView tvLocation;
    /**
     * Set only by clicks in this dialog; province stays null until a province row, "全国" or a
     * stored-location button is tapped.
     */
    private String province, city;
    private List<L_DataListBean> allCityList = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        frView = inflater.inflate(R.layout.dialog_fra_choose_area_shop, null);
        unbinder = ButterKnife.bind(this, frView);
        ivClose.setOnClickListener(this);
        tvCity.setText(SharePrefUtil.getString(getContext(), "city", "郑州市"));
        tvLocation.setOnClickListener(this);
        tvCity.setOnClickListener(this);
        // Shares the stored-location handler with tvCity, so both controls produce the same
        // result.
        tvDangqian.setOnClickListener(this);

        provinceAdapter = new SelectAreaAdapter(provinces);
        cityAdapter = new SelectAreaAdapter(citys);
        rvProvince.setLayoutManager(new LinearLayoutManager(getContext()));
        rvProvince.setAdapter(provinceAdapter);
        rvCity.setLayoutManager(new LinearLayoutManager(getContext()));
        rvCity.setAdapter(cityAdapter);

        // Only rebuilds the cities and clears the city choice; unlike the general picker it
        // neither scrolls the city list nor reveals tvAllProvince.
        provinceAdapter.setOnItemClickListener((adapter, view, position) -> {
            provinceAdapter.setSeletPosition(position);
            province = provinces.get(position);
            citys.clear();
            citys.addAll(getCitys(province));
            cityAdapter.notifyDataSetChanged();
            cityAdapter.setSeletPosition(-1);
            city = "";
        });

        // Tapping a city reports the pair and closes the dialog through confirm.
        cityAdapter.setOnItemClickListener((adapter, view, position) -> {
            cityAdapter.setSeletPosition(position);
            city = citys.get(position);
            confirm();
        });
        tvAllProvince.setOnClickListener(this);
        tvQg.setOnClickListener(this);

        // provinces mirrors allCityList order, so adapter positions index both lists.
        L_ResultBean lResultBean = new Gson().fromJson(AppConsts.siteBean, L_ResultBean.class);
        allCityList.clear();
        allCityList.addAll(lResultBean.dataList);
        provinces.clear();
        for (int i = 0; i < lResultBean.dataList.size(); i++) {
            provinces.add(lResultBean.dataList.get(i).name);
        }
        provinceAdapter.notifyDataSetChanged();
        return frView;
    }

    public BottomChooseAreaDialogShopFra setConfirm(OnConfirmClick onConfirmClick) {
        this.onConfirmClick = onConfirmClick;
        return this;
    }

    /**
     * Example: "全国" reports ("", "") and resets the fields to the stored location; city "全省"
     * reports (province, ""); anything else is passed through unchanged. Every path dismisses.
     */
    private void confirm() {
        if (province.equals("全国")) {
            city = SharePrefUtil.getString(getContext(), "city", "郑州市");
            province = SharePrefUtil.getString(getContext(), "province", "河南省");
            onConfirmClick.onConform("", "");
        } else {
            if (city.equals("全省")) {
                city = "";
                onConfirmClick.onConform(province, city);
            } else {
                onConfirmClick.onConform(province, city);
            }

        }
        dismiss();
    }

    /**
     * Returns a new list each time, so an unknown province simply gives an empty city list.
     */
    private List<String> getCitys(String province) {
        List<String> citys = new ArrayList<>();
        for (int i = 0; i < allCityList.size(); i++) {
            if (province.equals(allCityList.get(i).name)) {
                for (int j = 0; j < allCityList.get(i).subs.size(); j++) {
                    // 跳过名称为空的项
                    if (allCityList.get(i).subs.get(j).name.length() != 0) {
                        citys.add(allCityList.get(i).subs.get(j).name);
                    }
                }
            }
        }
        return citys;
    }

    /**
     * Re-applied on every resume: bottom gravity, full screen width and a transparent background.
     */
    @Override
    public void onResume() {
        super.onResume();
        window = getDialog().getWindow();
        // 背景颜色及透明度
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setWindowAnimations(R.style.ani_bottom); // 添加动画

        WindowManager.LayoutParams params = window.getAttributes(); // 修改dialog的windowManager属性
        params.gravity = Gravity.BOTTOM;
        // 控制宽度
        params.width = AppUtil.getScreenWidth(getContext());
        window.setAttributes(params);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivClose:
                dismiss();
                break;
            case R.id.tvLocation:
                ToastUtil.show("定位成功！");

                break;
            // Guards against tapping the whole-province option before a province exists; a blank
            // city then reports (province, "").
            case R.id.tvAllProvince:
                if (StringUtil.isEmpty(province)) {
                    ToastUtil.showCustomToast(getActivity(), 0, "请先选择省份");
                    return;
                }
                city = "";
                confirm();
                break;
            // Bypasses confirm and reports the stored location as is, falling back to the defaults
            // when nothing is stored.
            case R.id.tvCity:
            case R.id.tvDangqian:
                city = SharePrefUtil.getString(getContext(), "city", "郑州市");
                province = SharePrefUtil.getString(getContext(), "province", "河南省");
                onConfirmClick.onConform(province, city);
                dismiss();
                break;
            // Forces the whole-country branch in confirm.
            case R.id.tvQg:
                province = "全国";
                confirm();
                break;
        }
    }

    public interface OnConfirmClick {
        void onConform(String province, String city);
    }

}
