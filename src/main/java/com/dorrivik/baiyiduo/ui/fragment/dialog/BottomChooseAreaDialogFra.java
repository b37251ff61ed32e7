/*
 * Shows a bottom-anchored dialog where the user picks a province and then a city from site data
 * parsed out of the AppConsts.siteBean JSON, or takes the stored location, a whole-province entry
 * or the "全国" option, and reports the choice through OnConfirmClick.onConform before dismissing.
 * Callers chain setSelectData and setConfirm before the dialog is shown; eventData uses the preset
 * values to pre-select rows once the lists are filled. The province and city fields are shared
 * state: list clicks, buttons and confirm all read and overwrite them. While the view exists the
 * fragment is registered with EventBus, so the location button's permission request can end in a
 * "location" event that refreshes the city label.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.L_DataListBean;
import com.dorrivik.baiyiduo.bean.L_ResultBean;
import com.dorrivik.baiyiduo.bean.SendmessageBean;
import com.dorrivik.baiyiduo.event.NormalEvent;
import com.dorrivik.baiyiduo.ui.fragment.adapter.SelectAreaAdapter;
import com.dorrivik.baiyiduo.ui.view.TopLinearSmoothScroller;
import com.dorrivik.baselibrary.AppConsts;
import com.dorrivik.baselibrary.utils.AppUtil;
import com.dorrivik.baselibrary.utils.SharePrefUtil;
import com.dorrivik.baselibrary.utils.StringUtil;
import com.dorrivik.baselibrary.utils.ToastUtil;
import com.dorrivik.baselibrary.widget.MaxHeightRecyclerview;
import com.yanzhenjie.permission.AndPermission;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BottomChooseAreaDialogFra extends DialogFragment implements View.OnClickListener {
    View frView;
    Unbinder unbinder;
    @BindView(R.id.tvCity)
    TextView tvCity;
    @BindView(R.id.tvLocation)
    TextView tvLocation;
    @BindView(R.id.rvProvince)
    MaxHeightRecyclerview rvProvince;
    @BindView(R.id.rvCity)
    MaxHeightRecyclerview rvCity;
    LinearLayoutManager layoutManager, layoutManagerCity;
    TopLinearSmoothScroller scroller, scrollerCity;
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
    /**
     * Current selection; an empty city means the whole province, and confirm dereferences both, so
     * they must be non-null by the time any confirming click happens.
     */
    private String province, city;
    @BindView(R.id.tvQg)
    TextView tvQg;
    @BindView(R.id.llCity)
    LinearLayout llCity;
    /**
     * Province entries in the same order as provinces, each with its subs city list, so a province
     * row's position indexes both lists.
     */
    private List<L_DataListBean> allCityList = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        frView = inflater.inflate(R.layout.dialog_fra_choose_area, null);
        unbinder = ButterKnife.bind(this, frView);
        // Paired with the unregister in onDestroyView, so the subscription lives exactly as long
        // as the view.
        EventBus.getDefault().register(this);
        ivClose.setOnClickListener(this);
        tvCity.setText(SharePrefUtil.getString(getContext(), "city", "郑州市"));
        tvLocation.setOnClickListener(this);
        tvCity.setOnClickListener(this);
        llCity.setOnClickListener(this);
        scroller = new TopLinearSmoothScroller(rvProvince.getContext());

        // super already starts the default smooth scroll; starting the shared scroller afterwards
        // replaces it, and the same scroller instance is re-targeted on every call.
        layoutManager = new LinearLayoutManager(getContext()) {

            @Override
            public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
                super.smoothScrollToPosition(recyclerView, state, position);
                scroller.setTargetPosition(position);
                startSmoothScroll(scroller);
            }
        };

        scrollerCity = new TopLinearSmoothScroller(rvCity.getContext());

        layoutManagerCity = new LinearLayoutManager(getContext()) {
            @Override
            public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
                super.smoothScrollToPosition(recyclerView, state, position);
                scrollerCity.setTargetPosition(position);
                startSmoothScroll(scrollerCity);
            }
        };
        provinceAdapter = new SelectAreaAdapter(provinces);
        cityAdapter = new SelectAreaAdapter(citys);
        rvProvince.setLayoutManager(layoutManager);
        rvProvince.setAdapter(provinceAdapter);
        rvCity.setLayoutManager(layoutManagerCity);
        rvCity.setAdapter(cityAdapter);

        // Picking a province only rebuilds the city list and resets city to ""; nothing is
        // reported until a city or the whole-province button is tapped.
        provinceAdapter.setOnItemClickListener((adapter, view, position) -> {
            provinceAdapter.setSeletPosition(position);
            province = provinces.get(position);
            citys.clear();
            citys.addAll(getCitys(province));
            cityAdapter.notifyDataSetChanged();
            // Cleared after the refresh so no row from the previous province's list stays
            // highlighted.
            cityAdapter.setSeletPosition(-1);
            city = "";
            rvCity.scrollToPosition(0);
            tvAllProvince.setVisibility(View.VISIBLE);
        });

        // A city tap confirms at once, so this is the normal exit path once a province has been
        // chosen.
        cityAdapter.setOnItemClickListener((adapter, view, position) -> {
            cityAdapter.setSeletPosition(position);
            rvCity.scrollToPosition(position);
            city = citys.get(position);
            confirm();
        });
        tvAllProvince.setOnClickListener(this);
        tvQg.setOnClickListener(this);

        L_ResultBean lResultBean = new Gson().fromJson(AppConsts.siteBean, L_ResultBean.class);
        allCityList.clear();
        allCityList.addAll(lResultBean.dataList);
        provinces.clear();
        for (int i = 0; i < lResultBean.dataList.size(); i++) {
            provinces.add(lResultBean.dataList.get(i).name);
        }
        provinceAdapter.notifyDataSetChanged();
        // Must run after provinces and allCityList are filled, because it searches them for the
        // preset names.
        eventData();
        return frView;
    }

    /**
     * Restores a preset from setSelectData. The loops do not break, so with duplicate names the
     * last match wins. A city row also matches when it equals the province name. Example: preset
     * province "P" with empty city highlights row "P", lists P's cities and selects none.
     */
    private void eventData() {
        if (StringUtil.isNoEmpty(province)) {
            for (int i = 0; i < provinces.size(); i++) {
                if (province.equals(provinces.get(i))) {
                    provinceAdapter.setSeletPosition(i);
                    rvProvince.scrollToPosition(i);
                }
            }
            // The "全国" preset keeps the whole-province button hidden, since there is no province
            // to widen to.
            if (!province.equals("全国")) {
                tvAllProvince.setVisibility(View.VISIBLE);
            }
            citys.clear();
            citys.addAll(getCitys(province));
            cityAdapter.notifyDataSetChanged();
            cityAdapter.setSeletPosition(-1);
            if (StringUtil.isNoEmpty(city)) {
                for (int i = 0; i < citys.size(); i++) {
                    if (city.equals(citys.get(i)) || province.equals(citys.get(i))) {
                        cityAdapter.setSeletPosition(i);
                        rvCity.scrollToPosition(i);
                    }
                }
            }
        }
    }

    public BottomChooseAreaDialogFra setConfirm(OnConfirmClick onConfirmClick) {
        this.onConfirmClick = onConfirmClick;
        return this;
    }

    /**
     * Must be called before the view is created, otherwise eventData finds no preset and nothing
     * is pre-selected.
     */
    public BottomChooseAreaDialogFra setSelectData(String province, String city) {
        this.province = province;
        this.city = city;
        return this;
    }

    /**
     * Chooses what to report. Example: province "全国" reports ("", "") and resets the fields to the
     * stored location; city "全省" reports (province, ""); otherwise (province, city) goes out
     * unchanged. Every branch dismisses, and onConfirmClick must have been set.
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
     * Linear scan by province name that returns a fresh list, so callers can clear and refill
     * citys without aliasing. An unknown name yields an empty list, and duplicate province entries
     * would have their cities concatenated.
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
     * Re-applied on each resume: the window sits at the bottom, spans the full screen width and
     * has a transparent background.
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

    /**
     * Runs on the main thread and ignores every event except "location", re-reading the stored
     * city into the label.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoEvent(NormalEvent event) {
        if (event.event.equals("location")) {
            tvCity.setText(SharePrefUtil.getString(getContext(), "city", "郑州市"));
            ToastUtil.show("定位成功！");
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivClose:
                dismiss();
                break;
            case R.id.llCity:
            case R.id.tvCity:
                // Uses the stored location directly and bypasses confirm, so the "全国" and "全省"
                // handling never applies here.
                city = SharePrefUtil.getString(getContext(), "city", "郑州市");
                province = SharePrefUtil.getString(getContext(), "province", "河南省");
                onConfirmClick.onConform(province, city);
                dismiss();
                break;
            case R.id.tvLocation:
                // Asks for coarse and fine location, continuing straight past any rationale. Only
                // on grant is a SendmessageBean posted; a denial does nothing, and the label
                // changes only when a "location" event reaches onVideoEvent.
                AndPermission.with(getContext())
                        .runtime()
                        .permission("android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION")
                        .rationale((context, data, executor) -> executor.execute())
                        .onGranted(permissions -> {
                            SendmessageBean sendmessageBean = new SendmessageBean();
                            sendmessageBean.type = "请求定位";
                            EventBus.getDefault().post(sendmessageBean);
                        })
                        .start();
                break;
            case R.id.tvAllProvince:
                // The whole-province option needs a province first; blanking city makes confirm
                // report (province, "").
                if (StringUtil.isEmpty(province)) {
                    ToastUtil.showCustomToast(getActivity(), 0, "请先选择省份");
                    return;
                }
                city = "";
                confirm();
                break;
            case R.id.tvQg:
                // Sets the sentinel that sends confirm into its whole-country branch.
                province = "全国";
                confirm();
                break;
        }
    }

    /**
     * Receives the chosen pair; empty strings mean no restriction at that level.
     */
    public interface OnConfirmClick {
        void onConform(String province, String city);
    }

}
