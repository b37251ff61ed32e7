/*
 * Shows a bottom-anchored dialog for choosing a province, city and district from a three-level
 * tree parsed out of the JSON string AppConsts.siteBean. The three lists cascade: a province click
 * fills the city list from that tree, a city click fills the district list, and a district click
 * or one of the whole-country, whole-province or whole-city shortcuts ends in confirm, which
 * reports the choice to OnConfirmClick and dismisses. The province, city and twon fields hold the
 * choice in progress and are shared by the click handlers, initData and confirm. setConfirm must
 * be called before the dialog is shown, because onCreateView reads site and type, and every
 * confirming path calls the callback directly.
 */
package com.dorrivik.baiyiduo.ui.fragment.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.CityJsonBean;
import com.dorrivik.baiyiduo.bean.L_DataListBean;
import com.dorrivik.baiyiduo.bean.L_ResultBean;
import com.dorrivik.baiyiduo.bean.SendmessageBean;
import com.dorrivik.baiyiduo.event.NormalEvent;
import com.dorrivik.baiyiduo.ui.fragment.adapter.SelectAreaAdapter;
import com.dorrivik.baselibrary.AppConsts;
import com.dorrivik.baselibrary.utils.AppUtil;
import com.dorrivik.baselibrary.utils.SharePrefUtil;
import com.dorrivik.baselibrary.utils.StringUtil;
import com.dorrivik.baselibrary.utils.ToastUtil;
import com.dorrivik.baselibrary.widget.MaxHeightRecyclerview;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;
import com.yanzhenjie.permission.runtime.Permission;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserDialogShopFra extends DialogFragment implements View.OnClickListener {

    Unbinder unbinder;
    Window window;
    @BindView(R.id.tvLocation)
    TextView tvLocation;
    @BindView(R.id.tvCity)
    TextView tvCity;
    @BindView(R.id.rvProvince)
    MaxHeightRecyclerview rvProvince;
    @BindView(R.id.rvTwon)
    MaxHeightRecyclerview rvTwon;
    @BindView(R.id.rvCity)
    MaxHeightRecyclerview rvCity;
    @BindView(R.id.tvAllProvince)
    TextView tvAllProvince;
    @BindView(R.id.ivClose)
    ImageView ivClose;
    @BindView(R.id.tvAllCity)
    TextView tvAllCity;
    @BindView(R.id.tvQg)
    TextView tvQg;
    @BindView(R.id.llAll)
    LinearLayout llAll;
    @BindView(R.id.tvDangqian)
    TextView tvDangqian;

    private ArrayList<CityJsonBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    /**
     * Whole parsed tree: each entry has a name and subs of cities, whose subs are districts;
     * getCitys and getAreas search it by name.
     */
    private List<L_DataListBean> allCityList = new ArrayList<>();
    SelectAreaAdapter provinceAdapter; // 省
    SelectAreaAdapter cityAdapter; // 市
    SelectAreaAdapter twonAdapter; // 区县

    private String site; // 当前选中的地址
    OnConfirmClick onConfirmClick;

    /**
     * Backing lists owned by the three adapters; they are cleared and refilled in place, then the
     * adapter is notified, so the lists themselves are never replaced.
     */
    List<String> provinces = new ArrayList<>();
    List<String> citys = new ArrayList<>();
    List<String> twons = new ArrayList<>();
    private String province;
    private String city;
    private String twon;
    private String type = "";

    View frView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The title feature has to be requested before the dialog's content is set, which is why
        // it comes first here.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        frView = inflater.inflate(R.layout.dialog_fra_choose_area_user, null);
        unbinder = ButterKnife.bind(this, frView);
        // Paired with the unregister in onDestroyView so onVideoEvent stops after the view is
        // gone.
        EventBus.getDefault().register(this);
        // Only a non-empty type makes llAll visible; the two-argument setConfirm leaves type
        // empty.
        if (StringUtil.isNoEmpty(type)) { // 有全国的
            llAll.setVisibility(View.VISIBLE);
        }
        ivClose.setOnClickListener(this::onClick);

        // Shows the last saved location from shared preferences, with fixed fallbacks when a key
        // is missing.
        tvCity.setText(SharePrefUtil.getString(getContext(), "province", "河南省") + SharePrefUtil.getString(getContext(), "city", "郑州市") + SharePrefUtil.getString(getContext(), "district", "金水区"));

        tvLocation.setOnClickListener(this);
        tvCity.setOnClickListener(this::onClick);

        provinceAdapter = new SelectAreaAdapter(provinces);
        cityAdapter = new SelectAreaAdapter(citys);
        twonAdapter = new SelectAreaAdapter(twons);
        rvProvince.setLayoutManager(new LinearLayoutManager(getContext()));
        rvProvince.setAdapter(provinceAdapter);
        rvCity.setLayoutManager(new LinearLayoutManager(getContext()));
        rvCity.setAdapter(cityAdapter);
        rvTwon.setLayoutManager(new LinearLayoutManager(getContext()));
        rvTwon.setAdapter(twonAdapter);
        // Choosing a province clears the city and district levels and their highlights, and blanks
        // city and twon, so tvAllCity refuses until a new city is chosen.
        provinceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                provinceAdapter.setSeletPosition(position);
                province = provinces.get(position);
                citys.clear();
                citys.addAll(getCitys(province));
                cityAdapter.notifyDataSetChanged();
                cityAdapter.setSeletPosition(-1);
                twons.clear();
                twonAdapter.notifyDataSetChanged();
                twon = "";
                city = "";
                tvAllProvince.setVisibility(View.VISIBLE);
                rvCity.scrollToPosition(0);
            }
        });
        cityAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                cityAdapter.setSeletPosition(position);
                city = citys.get(position);
                twons.clear();
                twons.addAll(getAreas(province, city));
                twonAdapter.notifyDataSetChanged();
                twonAdapter.setSeletPosition(-1);
                twon = "";
                rvTwon.scrollToPosition(0);
                tvAllCity.setVisibility(View.VISIBLE);

            }
        });
        // A district completes the choice, so it confirms at once rather than waiting for another
        // tap.
        twonAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                twonAdapter.setSeletPosition(position);
                twon = twons.get(position);
                confirm();
            }
        });
        tvAllProvince.setOnClickListener(this::onClick);
        tvQg.setOnClickListener(this::onClick);
        tvAllCity.setOnClickListener(this::onClick);
        tvDangqian.setOnClickListener(this::onClick);
        // A null dataList in the parsed JSON would throw here; province names are added in the
        // same order as allCityList.
        L_ResultBean lResultBean = new Gson().fromJson(AppConsts.siteBean, L_ResultBean.class);
        allCityList.clear();
        allCityList.addAll(lResultBean.dataList);
        provinces.clear();
        for (int i = 0; i < lResultBean.dataList.size(); i++) {
            provinces.add(lResultBean.dataList.get(i).name);
        }
        provinceAdapter.notifyDataSetChanged();
        initData();
        return frView;
    }

    /**
     * Restores the highlights from the site string set through setConfirm by substring matching,
     * level by level. For example, if site contains a province name, a city name and a district
     * name in that province, each list gets the matching entry selected and scrolled to the top.
     * The loops do not break, so when several names match, the last match wins.
     */
    private void initData() {
        boolean pro = false;
        boolean cit = false;
        if (StringUtil.isNoEmpty(site)) {
            for (int i = 0; i < provinces.size(); i++) {
                // Empty names are skipped because every string contains the empty string and would
                // otherwise always match.
                if (site.contains(provinces.get(i)) && StringUtil.isNoEmpty(provinces.get(i))) {
                    provinceAdapter.setSeletPosition(i);
                    province = provinces.get(i);
                    ((LinearLayoutManager) rvProvince.getLayoutManager()).scrollToPositionWithOffset(i, 0);
                    citys.clear();
                    citys.addAll(getCitys(province));
                    cityAdapter.notifyDataSetChanged();
                    for (int j = 0; j < citys.size(); j++) {
                        if (site.contains(citys.get(j)) && StringUtil.isNoEmpty(citys.get(j))) {
                            cityAdapter.setSeletPosition(j);
                            city = citys.get(j);
                            ((LinearLayoutManager) rvCity.getLayoutManager()).scrollToPositionWithOffset(j, 0);
                            twons.clear();
                            twons.addAll(getAreas(province, city));
                            twonAdapter.notifyDataSetChanged();
                            for (int k = 0; k < twons.size(); k++) {
                                if (site.contains(twons.get(k)) && StringUtil.isNoEmpty(twons.get(k))) {
                                    twonAdapter.setSeletPosition(k);
                                    twon = twons.get(k);
                                    ((LinearLayoutManager) rvTwon.getLayoutManager()).scrollToPositionWithOffset(k, 0);
                                }
                            }
                            cit = true;
                        }
                    }
                    pro = true;
                }
            }
            // The whole-province shortcut appears only when a province was matched from site.
            if (!pro) {
                tvAllProvince.setVisibility(View.INVISIBLE);
            } else {
                tvAllProvince.setVisibility(View.VISIBLE);
            }
            // With no city matched, the whole-city shortcut shows only if a city is already held
            // without a district.
            if (!cit) {
                if (StringUtil.isNoEmpty(city) && StringUtil.isEmpty(twon)) {
                    tvAllCity.setVisibility(View.VISIBLE);
                } else {
                    tvAllCity.setVisibility(View.INVISIBLE);
                }
            } else {
                tvAllCity.setVisibility(View.VISIBLE);
            }
        } else {
            tvAllProvince.setVisibility(View.INVISIBLE);
            tvAllCity.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Runs on the main thread; any other event name is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoEvent(NormalEvent event) {
        if (event.event.equals("location")) {
            tvCity.setText(SharePrefUtil.getString(getContext(), "province", "河南省") + SharePrefUtil.getString(getContext(), "city", "郑州市") + SharePrefUtil.getString(getContext(), "district", "金水区"));
            ToastUtil.show("定位成功！");
        }
    }

    /**
     * Builder-style setter returning this so it can be chained before show.
     */
    public UserDialogShopFra setConfirm(String site, OnConfirmClick onConfirmClick) {
        this.site = site;
        this.onConfirmClick = onConfirmClick;
        return this;
    }

    public UserDialogShopFra setConfirm(String site, String type, OnConfirmClick onConfirmClick) {
        this.site = site;
        this.type = type;
        this.onConfirmClick = onConfirmClick;
        return this;
    }

    /**
     * Three outcomes. The whole-country value set by tvQg resets province and city to the saved
     * location and reports three empty strings. The whole-province value set by tvAllProvince
     * reports the province with an empty city and district. Anything else reports the triple as
     * held, where twon is empty when tvAllCity led here.
     */
    private void confirm() {
        if (province.equals("全国")) {
            city = SharePrefUtil.getString(getContext(), "city", "郑州市");
            province = SharePrefUtil.getString(getContext(), "province", "河南省");
            onConfirmClick.onConform("", "", "");
        } else {
            if (city.equals("全省")) {
                city = "";
                onConfirmClick.onConform(province, city, "");
            } else {
                onConfirmClick.onConform(province, city, twon);
            }

        }
        dismiss();
    }

    /**
     * Linear scan by province name. Every entry with that name adds its cities, so duplicate names
     * concatenate. An unknown name gives an empty list.
     */
    private List<String> getCitys(String province) {
        List<String> citys = new ArrayList<>();
        for (int i = 0; i < allCityList.size(); i++) {
            if (province.equals(allCityList.get(i).name)) {
                for (int j = 0; j < allCityList.get(i).subs.size(); j++) {
                    citys.add(allCityList.get(i).subs.get(j).name);
                }
            }
        }
        return citys;
    }

    /**
     * The district list comes only from a city that sits under the named province, so identical
     * city names in different provinces stay apart.
     */
    private List<String> getAreas(String province, String city) {
        List<String> areas = new ArrayList<>();
        for (int i = 0; i < allCityList.size(); i++) {
            if (province.equals(allCityList.get(i).name)) {
                for (int j = 0; j < allCityList.get(i).subs.size(); j++) {
                    if (city.equals(allCityList.get(i).subs.get(j).name)) {
                        for (int k = 0; k < allCityList.get(i).subs.get(j).subs.size(); k++) {
                            areas.add(allCityList.get(i).subs.get(j).subs.get(k).name);
                        }
                    }
                }
            }
        }
        return areas;
    }

    /**
     * Restyled on every resume: transparent background, bottom gravity, full screen width and the
     * ani_bottom animation. The window exists by now, unlike during onCreateView.
     */
    @Override
    public void onResume() {
        super.onResume();
        window = this.getDialog().getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setWindowAnimations(R.style.ani_bottom);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = AppUtil.getScreenWidth(getContext());
        window.setAttributes(params);
    }

    /**
     * ButterKnife-bound views must not be touched after unbind.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvLocation:
                // Asks for both location permissions. The rationale step continues immediately
                // without showing anything, and nothing here handles denial. The refreshed label
                // only arrives through onVideoEvent.
                AndPermission.with(getContext())
                        .runtime()
                        .permission(Permission.ACCESS_COARSE_LOCATION, Permission.ACCESS_FINE_LOCATION)
                        .rationale(new Rationale<List<String>>() {
                            @Override
                            public void showRationale(Context context, List<String> strings, RequestExecutor executor) {
                                executor.execute();
                            }
                        })
                        .onGranted(new Action<List<String>>() {
                            @Override
                            public void onAction(List<String> data) {
                                // On grant, a SendmessageBean is posted on the EventBus so another
                                // subscriber can start locating.
                                SendmessageBean sendmessageBean = new SendmessageBean();
                                sendmessageBean.type = "请求定位";
                                EventBus.getDefault().post(sendmessageBean);
                            }
                        })
                        .start();
                break;
            case R.id.ivClose:
                dismiss();
                break;
            // Reports the saved location triple directly and dismisses, bypassing confirm and any
            // list selection.
            case R.id.tvCity:// 当前城市
            case R.id.tvDangqian:
                twon = SharePrefUtil.getString(getContext(), "district", "金水区");
                city = SharePrefUtil.getString(getContext(), "city", "郑州市");
                province = SharePrefUtil.getString(getContext(), "province", "河南省");
                onConfirmClick.onConform(province, city, twon);
                dismiss();
                break;
            case R.id.tvQg:
                province = "全国";
                confirm();
                break;
            // A province must be chosen first; confirm then reports it with an empty city.
            case R.id.tvAllProvince:
                if (StringUtil.isEmpty(province)) {
                    ToastUtil.showCustomToast(getActivity(), 0, "请先选择省份");
                    return;
                }
                city = "全省";
                confirm();
                break;
            // Requires both a province and a city; twon is blanked so confirm reports the city
            // without a district.
            case R.id.tvAllCity:
                if (StringUtil.isEmpty(province)) {
                    ToastUtil.showCustomToast(getActivity(), 0, "请先选择省份");
                    return;
                }
                if (StringUtil.isEmpty(city)) {
                    ToastUtil.showCustomToast(getActivity(), 0, "请先选择城市");
                    return;
                }
                twon = "";
                confirm();
                break;
        }
    }

    /**
     * Arguments arrive in province, city, area order; an empty string means the whole of that
     * level was chosen.
     */
    public interface OnConfirmClick {
        void onConform(String provice, String city, String area);
    }
}
