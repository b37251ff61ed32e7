/*
 * Builds a three-column area picker and reports the chosen area through EventBus. The province
 * column is parsed from the JSON in AppConsts.siteBean. The city column is derived from the
 * selected province's subs. The third column comes from a server request for the chosen province
 * and city, plus a trailing "街坊商铺" entry. The current choice is held in the province, city, name
 * and flowerId fields, and confirm() turns it into an HhscEvent and closes the host activity.
 * Fragment arguments seed the first selection, which initData() restores after initView() has
 * filled the province list.
 */
package com.dorrivik.baiyiduo.ui.fragment.main;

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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.DataListBean;
import com.dorrivik.baiyiduo.bean.L_DataListBean;
import com.dorrivik.baiyiduo.bean.L_ResultBean;
import com.dorrivik.baiyiduo.bean.ResultBean;
import com.dorrivik.baiyiduo.bean.SendmessageBean;
import com.dorrivik.baiyiduo.event.HhscEvent;
import com.dorrivik.baiyiduo.event.NormalEvent;
import com.dorrivik.baiyiduo.ui.fragment.adapter.SelectAreaAdapter;
import com.dorrivik.baiyiduo.ui.view.TopLinearSmoothScroller;
import com.dorrivik.baselibrary.AppConsts;
import com.dorrivik.baselibrary.fragment.TitleFragment;
import com.dorrivik.baselibrary.http.SpotsCallBack;
import com.dorrivik.baselibrary.http.Url;
import com.dorrivik.baselibrary.utils.SharePrefUtil;
import com.dorrivik.baselibrary.utils.StringUtil;
import com.dorrivik.baselibrary.utils.ToastUtil;
import com.yanzhenjie.permission.AndPermission;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SelectAreaFra extends TitleFragment implements View.OnClickListener {

    Unbinder unbinder;
    @BindView(R.id.rvProvince)
    RecyclerView rvProvince;
    @BindView(R.id.rvCity)
    RecyclerView rvCity;
    @BindView(R.id.tvQg)
    TextView tvQg;
    @BindView(R.id.tvAllProvince)
    TextView tvAllProvince;
    @BindView(R.id.rvArea)
    RecyclerView rvArea;
    @BindView(R.id.tvAllCity)
    TextView tvAllCity;
    @BindView(R.id.tvConfirm)
    TextView tvConfirm;
    @BindView(R.id.tvCity)
    TextView tvCity;
    @BindView(R.id.tvLocation)
    TextView tvLocation;
    @BindView(R.id.llCity)
    LinearLayout llCity;

    /**
     * Each adapter shows one of the string lists below; those lists are only cleared and refilled
     * in place, never reassigned, and each change is followed by a notify call.
     */
    private SelectAreaAdapter provinceAdapter;
    private SelectAreaAdapter cityAdapter;
    private SelectAreaAdapter areaAdapter;
    /**
     * Parallel to areas: for i below flowerList.size(), areas[i] is flowerList[i].name, and areas
     * holds one extra last entry, "街坊商铺", with no matching element here.
     */
    private List<DataListBean> flowerList = new ArrayList<>();
    /**
     * Province entries parsed from AppConsts.siteBean, each with a subs list of cities; getCitys()
     * searches this list by province name.
     */
    private List<L_DataListBean> allCityList = new ArrayList<>();

    private String province;//选中省份名称
    private String name;//选中街区名称
    private String flowerId;
    /**
     * Read from the arguments and passed back unchanged in every HhscEvent this fragment posts.
     */
    private int type;
    /**
     * When it equals "1" and no flowerId was passed, the restore request selects the trailing
     * "街坊商铺" entry.
     */
    private String isStreet;
    List<String> provinces = new ArrayList<>();
    List<String> citys = new ArrayList<>();
    List<String> areas = new ArrayList<>();
    LinearLayoutManager layoutManager;
    LinearLayoutManager layoutManagerCity;
    LinearLayoutManager layoutManagerFlower;
    TopLinearSmoothScroller scroller;
    TopLinearSmoothScroller scrollerCity;
    TopLinearSmoothScroller scrollerFlower;
    /**
     * When true, isShow() makes the matching "all" button visible whatever the current selection
     * is.
     */
    boolean isShowProvinces=false;
    boolean isShowCity=false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_select_area, container, false);
        // Views are bound before initView() because initView() touches them right away.
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {

        // Registered here and unregistered in onDestroy(), so onVideoEvent() receives events in
        // between.
        EventBus.getDefault().register(this);
        // getArguments() has to be non-null here; these keys seed the selection that initData()
        // restores.
        type = getArguments().getInt("type");
        // Shows the stored located city, or "郑州市" when none is stored.
        tvCity.setText(SharePrefUtil.getString(getContext(), "city", "郑州市"));
        tvLocation.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
        city = getArguments().getString("city");
        province = getArguments().getString("province");
        flowerId = getArguments().getString("flowerId");
        isStreet = getArguments().getString("isStreet");
        // Each layout manager overrides smoothScrollToPosition to start its own
        // TopLinearSmoothScroller on the target after the default call; startSmoothScroll replaces
        // any smooth scroll already running.
        scroller = new TopLinearSmoothScroller(rvProvince.getContext());
        layoutManager = new LinearLayoutManager(mContext) {
            @Override
            public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
                super.smoothScrollToPosition(recyclerView, state, position);
                scroller.setTargetPosition(position);
                startSmoothScroll(scroller);
            }
        };

        scrollerCity = new TopLinearSmoothScroller(rvProvince.getContext());
        layoutManagerCity = new LinearLayoutManager(mContext) {
            @Override
            public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
                super.smoothScrollToPosition(recyclerView, state, position);
                scrollerCity.setTargetPosition(position);
                startSmoothScroll(scrollerCity);
            }
        };

        scrollerFlower = new TopLinearSmoothScroller(rvProvince.getContext());
        layoutManagerFlower = new LinearLayoutManager(mContext) {
            @Override
            public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
                super.smoothScrollToPosition(recyclerView, state, position);
                scrollerFlower.setTargetPosition(position);
                startSmoothScroll(scrollerFlower);
            }
        };
        provinceAdapter = new SelectAreaAdapter(provinces);
        cityAdapter = new SelectAreaAdapter(citys);
        areaAdapter = new SelectAreaAdapter(areas);
        rvProvince.setLayoutManager(layoutManager);
        rvProvince.setAdapter(provinceAdapter);
        rvCity.setLayoutManager(layoutManagerCity);
        rvCity.setAdapter(cityAdapter);
        rvArea.setLayoutManager(layoutManagerFlower);
        rvArea.setAdapter(areaAdapter);
        provinceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A new province resets everything below it: the city list is rebuilt, the city
                // highlight and city field are cleared, and the third column is emptied until a
                // city is picked.
                provinceAdapter.setSeletPosition(position);
                province = provinces.get(position);
                citys.clear();
                citys.addAll(getCitys(province));
                cityAdapter.notifyDataSetChanged();
                cityAdapter.setSeletPosition(-1);
                // An empty city makes the tvAllCity click show its "choose a city first" toast.
                city="";
                flowerList.clear();
                areas.clear();
                areaAdapter.notifyDataSetChanged();
                tvAllProvince.setVisibility(View.VISIBLE);
            }
        });
        cityAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Picking a city only loads the third column; nothing is posted until an entry
                // there or a button is tapped.
                cityAdapter.setSeletPosition(position);
                city = citys.get(position);
                getFlowerListByAdd(province, city);
                tvAllCity.setVisibility(View.VISIBLE);
            }
        });

        areaAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                areaAdapter.setSeletPosition(position);
                // An index at or past flowerList.size() can only be the trailing "街坊商铺" entry; for
                // example, with 3 fetched items, position 3 gives name "街坊商铺" and an empty
                // flowerId.
                if (position >= flowerList.size()) {
                    name = "街坊商铺";
                    flowerId = "";
                } else {
                    name = areas.get(position);
                    flowerId = flowerList.get(position).id;
                }
                // Tapping a third-column entry confirms at once and closes the screen.
                confirm();
            }
        });
        tvQg.setOnClickListener(this);
        tvAllProvince.setOnClickListener(this);
        tvAllCity.setOnClickListener(this);
        llCity.setOnClickListener(this);

        // Parsed on every view creation; each dataList entry's name becomes one province row, in
        // the same order as allCityList.
        L_ResultBean lResultBean = new Gson().fromJson(AppConsts.siteBean, L_ResultBean.class);
        allCityList.clear();
        allCityList.addAll(lResultBean.dataList);
        provinces.clear();
        for (int i = 0; i < lResultBean.dataList.size(); i++) {
            provinces.add(lResultBean.dataList.get(i).name);
        }
        provinceAdapter.notifyDataSetChanged();
        // Has to run after provinces is filled, because initData() finds the preselected province
        // by its position in that list.
        initData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoEvent(NormalEvent event) {
        if (event.event.equals("location")) {
            tvCity.setText(SharePrefUtil.getString(getContext(), "city", "郑州市"));
            ToastUtil.show("定位成功！");
        }
    }

    private void initData() {
        if (StringUtil.isNoEmpty(province)) {
            // There is no break, so if a name appears twice the last match is the one selected.
            for (int i = 0; i < provinces.size(); i++) {
                if (province.equals(provinces.get(i))) {
                    provinceAdapter.setSeletPosition(i);
                    rvProvince.scrollToPosition(i);
                }
            }
        }

        // The city column is loaded when a city was passed, or when a province other than "全国" was
        // passed; for example, "河南省" with no city lists its cities with none selected, and
        // tvAllProvince is forced visible.
        if (StringUtil.isNoEmpty(city) || (StringUtil.isNoEmpty(province) && !province.equals("全国"))) {
            citys.addAll(getCitys(province));
            cityAdapter.notifyDataSetChanged();
            for (int i = 0; i < citys.size(); i++) {
                if (StringUtil.isNoEmpty(city) && city.equals(citys.get(i))) {
                    cityAdapter.setSeletPosition(i);
                    rvCity.scrollToPosition(i);
                }
            }
            isShowProvinces=true;
        }


        isShow();
        // The third column is restored only when both a province and a city were passed; flowerId
        // is used to reselect the earlier entry.
        if (StringUtil.isNoEmpty(province) && StringUtil.isNoEmpty(city))
            getFlowerListByAdd(flowerId);

    }

    private void confirm() {
        // "全国" posts an event with all area fields empty; province and city are reset from
        // preferences first, but those values are not sent.
        if (province.equals("全国")) {
            city = SharePrefUtil.getString(getContext(), "city", "郑州市");
            province = SharePrefUtil.getString(getContext(), "province", "河南省");
            EventBus.getDefault().post(new HhscEvent(type, "", "", "", ""));
            act.finishSelf();
        } else if (city.equals("全省")) {
            city = "";
            EventBus.getDefault().post(new HhscEvent(type, "", "", province, city));
            act.finishSelf();
        } else {
            // Otherwise the full selection is sent; name and flowerId are whatever was last set,
            // empty after tvAllCity.
            EventBus.getDefault().post(new HhscEvent(type, flowerId, name, province, city));
            act.finishSelf();
        }

    }

    /**
     * Without its force flag, tvAllProvince shows only for "全国" and tvAllCity shows whenever a
     * city is set; INVISIBLE keeps the space in the layout.
     */
    private void isShow() {

       if (!isShowProvinces) {
           if (StringUtil.isNoEmpty(province) && province.equals("全国"))
               tvAllProvince.setVisibility(View.VISIBLE);
           else
               tvAllProvince.setVisibility(View.INVISIBLE);
       }else {
           tvAllProvince.setVisibility(View.VISIBLE);
       }

       if (!isShowCity) {
           if (StringUtil.isNoEmpty(city)) {
               tvAllCity.setVisibility(View.VISIBLE);
           } else tvAllCity.setVisibility(View.INVISIBLE);
       }else {
           tvAllCity.setVisibility(View.VISIBLE);
       }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvQg:
                province = "全国";
                confirm();
                break;
            case R.id.tvAllProvince:
                if (StringUtil.isEmpty(province)) {
                    ToastUtil.showCustomToast(act, 0, "请先选择省份");
                    return;
                }
                // Setting the city to "全省" makes confirm() post a province-level choice instead of a
                // specific city.
                city = "全省";
                confirm();

                break;
            // Clears the shop choice so the posted event carries only the province and city.
            case R.id.tvAllCity:
                if (StringUtil.isEmpty(city)) {
                    ToastUtil.showCustomToast(act, 0, "请先选择市");
                    return;
                }
                flowerId = "";
                name = "";
                confirm();
                break;
            // Sends the current state as it is, without checking that anything was chosen.
            case R.id.tvConfirm:
                confirm();
                break;
            // Chooses the stored located city and province directly, bypassing confirm(), with no
            // shop.
            case R.id.llCity:
                city = SharePrefUtil.getString(getContext(), "city", "郑州市");
                province = SharePrefUtil.getString(getContext(), "province", "河南省");
                EventBus.getDefault().post(new HhscEvent(type, "", "", province, city));
                act.finishSelf();
                break;
            case R.id.tvLocation:
                // The rationale callback continues the request at once without prompting; when
                // permission is granted a SendmessageBean of type "请求定位" is posted, and a
                // "location" NormalEvent makes onVideoEvent() refresh tvCity.
                AndPermission.with(getContext())
                        .runtime()
                        .permission("android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION")
                        .rationale((context, permissions, executor) -> executor.execute())
                        .onGranted(permissions -> {
                            SendmessageBean sendmessageBean = new SendmessageBean();
                            sendmessageBean.type = "请求定位";
                            EventBus.getDefault().post(sendmessageBean);
                        })
                        .start();
                break;
        }
    }

    private void getFlowerListByAdd(String province, String city) {
        // "全省" is never a real city here, so the third column is just emptied and no request is
        // sent.
        if (city.equals("全省")) {
            flowerList.clear();
            areas.clear();
            areaAdapter.notifyDataSetChanged();
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("sprovince", province);
        params.put("scity", city);

        // On error the callback does nothing, so the third column keeps its earlier contents.
        mOkHttpHelper.post_json(getContext(), Url.getFlowerListByAdd, params, new SpotsCallBack<ResultBean>(mContext) {


            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                flowerList.clear();
                if (resultBean.dataList != null) {
                    flowerList.addAll(resultBean.dataList);
                }
                // areas is rebuilt from flowerList so the indexes stay aligned, and then the
                // street-shop entry is appended as the last row.
                areas.clear();
                for (int i = 0; i < flowerList.size(); i++) {
                    areas.add(flowerList.get(i).name);
                }
                areas.add("街坊商铺");
                // Clears the highlight, since the earlier position may refer to a different list.
                areaAdapter.setSeletPosition(-1);
                areaAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Response response, int code, Exception e) {
            }
        });
    }

    /**
     * The restore variant, called only from initData(): it uses the province and city fields and
     * then reselects the earlier choice instead of clearing it.
     */
    private void getFlowerListByAdd(String flowerId) {
        Map<String, Object> params = new HashMap<>();
        params.put("sprovince", province);
        params.put("scity", city);

        mOkHttpHelper.post_json(getContext(), Url.getFlowerListByAdd, params, new SpotsCallBack<ResultBean>(mContext) {


            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                flowerList.clear();
                if (resultBean.dataList != null) {
                    flowerList.addAll(resultBean.dataList);
                }
                areas.clear();

                for (int i = 0; i < flowerList.size(); i++) {
                    areas.add(flowerList.get(i).name);
                }
                areas.add("街坊商铺");
                // A matching flowerId selects that row and forces tvAllCity visible; with no
                // break, the last matching id wins.
                if (StringUtil.isNoEmpty(flowerId)) {
                    for (int i = 0; i < flowerList.size(); i++) {
                        if (flowerList.get(i).id.equals(flowerId)) {
                            isShowCity=true;
                            areaAdapter.setSeletPosition(i);
                            rvArea.smoothScrollToPosition(i);
                        }
                    }
                }else if (StringUtil.isNoEmpty(isStreet)&&isStreet.equals("1")){
                    isShowCity=true;
                    areaAdapter.setSeletPosition(areas.size()-1);
                    rvArea.smoothScrollToPosition(areas.size()-1);
                }
                areaAdapter.notifyDataSetChanged();
                // Runs after isShowCity may have been set, so the button visibility matches the
                // restored selection.
                isShow();

            }

            @Override
            public void onError(Response response, int code, Exception e) {
            }
        });
    }

    /**
     * Returns the subs names of every allCityList entry whose name equals the given province, or
     * an empty list when none matches.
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

    @Override
    public String getTitleName() {
        return "选择地区";
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register() call in initView().
        EventBus.getDefault().unregister(this);
    }
}
