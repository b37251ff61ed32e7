/*
 * Shows a dialog pinned to the bottom of the screen with three linked lists for choosing a
 * province, city and district, read from a JSON asset. onCreateView binds the views and fills the
 * location fields from setData or from shared preferences. It then builds the three adapters over
 * the provinces, citys and areas lists, loads the JSON and preselects the stored location. Picking
 * a province refills the city list, and picking a city refills the district list. Picking a
 * district, or tapping either location label, hands the three names to the OnConfirmClick callback
 * and closes the dialog.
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

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.CityJsonBean;
import com.dorrivik.baiyiduo.ui.fragment.adapter.SelectAreaAdapter;
import com.dorrivik.baiyiduo.ui.view.LinearTopSmoothScroller;
import com.dorrivik.baselibrary.utils.AppUtil;
import com.dorrivik.baselibrary.utils.GetJsonDataUtil;
import com.dorrivik.baselibrary.utils.SharePrefUtil;
import com.dorrivik.baselibrary.utils.StringUtil;
import com.dorrivik.baselibrary.widget.MaxHeightRecyclerview;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class BottomChooseAreaDialog2Fra extends DialogFragment implements View.OnClickListener {
    View frView;
    Unbinder unbinder;
    @BindView(R.id.ivClose)
    ImageView ivClose;
    @BindView(R.id.rvProvince)
    MaxHeightRecyclerview rvProvince;
    @BindView(R.id.rvCity)
    MaxHeightRecyclerview rvCity;
    @BindView(R.id.rvArea)
    MaxHeightRecyclerview rvArea;
    private LinearLayoutManager shengManager;
    private LinearLayoutManager shiManager;
    private LinearLayoutManager quManager;
    SelectAreaAdapter provinceAdapter;
    SelectAreaAdapter cityAdapter;
    SelectAreaAdapter areaAdapter;
    /**
     * Current choice, which confirm() reports; it starts as the location values and changes as
     * rows are clicked.
     */
    private String province, city, area;

    /**
     * confirm() and the tvDangqian click call this directly, so setConfirm must have run before
     * the user completes a choice.
     */
    OnConfirmClick onConfirmClick;
    /**
     * Location to show and preselect: given by setData, or read from shared preferences in
     * onCreateView when locProvince is empty.
     */
    private String locProvince;
    private String locCity;
    private String locArea;
    @BindView(R.id.tvLocation)
    TextView tvLocation;
    @BindView(R.id.tvRefresh)
    TextView tvRefresh;
    @BindView(R.id.tvDangqian)
    TextView tvDangqian;

    /**
     * Parsed provinces; getProvinces, getCitys and getAreas all look up names here.
     */
    private ArrayList<CityJsonBean> options1Items = new ArrayList<>();
    /**
     * City names per province and district names per city, built by initJsonData in the same order
     * as options1Items.
     */
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();

    Window window;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        frView = inflater.inflate(R.layout.dialog_fra_choose_area2, null);
        unbinder = ButterKnife.bind(this, frView);
        ivClose.setOnClickListener(this);
        tvLocation.setOnClickListener(this);
        tvDangqian.setOnClickListener(this);

        // Only an empty locProvince triggers the fallback; the stored keys default to fixed city
        // and province names and an empty district.
        if (StringUtil.isEmpty(locProvince)) {
            locCity = SharePrefUtil.getString(getContext(), "city", "郑州市");
            locProvince = SharePrefUtil.getString(getContext(), "province", "河南省");
            locArea = SharePrefUtil.getString(getContext(), "district", "");
        }
        // The label shows the three names joined with no separator.
        tvLocation.setText(locProvince + locCity + locArea);

        province = locProvince;
        city = locCity;
        area = locArea;

        // Each adapter wraps one of the shared lists. Later code clears and refills those lists in
        // place and then calls notifyDataSetChanged, so the list objects must not be replaced.
        provinceAdapter = new SelectAreaAdapter(provinces);
        cityAdapter = new SelectAreaAdapter(citys);
        areaAdapter = new SelectAreaAdapter(areas);
        shengManager = new LinearLayoutManager(getContext());
        rvProvince.setLayoutManager(shengManager);
        rvProvince.setAdapter(provinceAdapter);
        shiManager = new LinearLayoutManager(getContext());
        rvCity.setLayoutManager(shiManager);
        rvCity.setAdapter(cityAdapter);
        quManager = new LinearLayoutManager(getContext());
        rvArea.setLayoutManager(quManager);
        rvArea.setAdapter(areaAdapter);
        // Choosing a province loads its cities and clears the chosen city. It empties the district
        // list, and passing -1 resets the selected position on both lower lists.
        provinceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                provinceAdapter.setSeletPosition(position);
                province = provinces.get(position);
                citys.clear();
                citys.addAll(getCitys(province));
                cityAdapter.notifyDataSetChanged();
                cityAdapter.setSeletPosition(-1);
                city = "";
                areas.clear();
                areaAdapter.notifyDataSetChanged();
                areaAdapter.setSeletPosition(-1);
            }
        });
        // Choosing a city loads that city's districts under the current province through getAreas,
        // so a city with no district data leaves the list empty.
        cityAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                cityAdapter.setSeletPosition(position);
                city = citys.get(position);
                areas.clear();
                areas.addAll(getAreas(province, city));
                areaAdapter.notifyDataSetChanged();
                areaAdapter.setSeletPosition(-1);
            }
        });
        // Choosing a district completes the choice at once; this code has no separate confirm
        // button.
        areaAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                areaAdapter.setSeletPosition(position);
                area = areas.get(position);
                confirm();

            }
        });
        // initJsonData must run first, since initData reads options1Items through getProvinces.
        initJsonData();
        initData();
        return frView;
    }

    /**
     * Fills the province list, then looks for locProvince, then locCity, then locArea by exact
     * string equality. Each match scrolls that list to the row, marks it and loads the next level.
     * For example, if locProvince is the fourth province, i is 3: the province list scrolls row 3
     * to the top and the city list is filled before the city search starts. A name with no match
     * leaves that level and every level below it unselected.
     */
    private void initData() {
        provinces.clear();
        provinces.addAll(getProvinces());
        provinceAdapter.notifyDataSetChanged();
        cityAdapter.notifyDataSetChanged();

        for (int i = 0; i < provinces.size(); i++) {
            if (provinces.get(i).equals(locProvince)) {
                scrollItemToTop(shengManager, i);
                provinceAdapter.setSeletPosition(i);
                citys.clear();
                citys.addAll(getCitys(locProvince));
                cityAdapter.notifyDataSetChanged();

                for (int j = 0; j < getCitys(locProvince).size(); j++) {
                    if (getCitys(locProvince).get(j).equals(locCity)) {
                        scrollItemToTop(shiManager, j);
                        cityAdapter.setSeletPosition(j);
                        areas.clear();
                        areas.addAll(getAreas(locProvince, locCity));
                        areaAdapter.notifyDataSetChanged();

                        for (int k = 0; k < getAreas(locProvince, locCity).size(); k++) {
                            if (getAreas(locProvince, locCity).get(k).equals(locArea)) {
                                scrollItemToTop(quManager, k);
                                areaAdapter.setSeletPosition(k);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 平滑滚动，使该项移到顶部
     */
    public void scrollItemToTop(LinearLayoutManager layoutManager, int position) {
        // Builds a fresh scroller on each call and starts it on the given manager, so each of the
        // three lists scrolls on its own.
        LinearTopSmoothScroller linearSmoothScroller = new LinearTopSmoothScroller(getContext(), false);
        linearSmoothScroller.setTargetPosition(position);
        layoutManager.startSmoothScroll(linearSmoothScroller);
    }

    /**
     * Stores the callback and returns this so it can be chained with setData.
     */
    public BottomChooseAreaDialog2Fra setConfirm(OnConfirmClick onConfirmClick) {
        this.onConfirmClick = onConfirmClick;
        return this;
    }

    /**
     * The label and the preselection read these values only in onCreateView, while the two
     * location clicks read whatever values are current.
     */
    public BottomChooseAreaDialog2Fra setData(String province, String city, String area) {
        locProvince = province;
        locCity = city;
        locArea = area;
        return this;
    }

    /**
     * Reports the current province, city and area, then closes the dialog.
     */
    private void confirm() {
        onConfirmClick.onConform(province, city, area);
        dismiss();
    }

    /**
     * Reads the asset, parses it into options1Items, then appends one city list per province and
     * one district list per city. A city with null or empty district data gets a one-item list
     * holding an empty string, so every city has an entry.
     */
    private void initJsonData() {//解析数据

        String JsonData = new GetJsonDataUtil().getJson(getContext(), "province.json");//获取assets目录下的json文件数据

        ArrayList<CityJsonBean> jsonBean = parseData(JsonData);//用Gson 转成实体

        /**
         * 添加省份数据
         */
        options1Items = jsonBean;

        for (int i = 0; i < jsonBean.size(); i++) {//遍历省份
            ArrayList<String> CityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<>();//该省的所有地区列表（第三级）

            for (int c = 0; c < jsonBean.get(i).getCityList().size(); c++) {//遍历该省份的所有城市
                String CityName = jsonBean.get(i).getCityList().get(c).getName();
                CityList.add(CityName);//添加城市

                ArrayList<String> City_AreaList = new ArrayList<>();//该城市的所有地区列表

                //无地区数据时添加空字符串
                if (jsonBean.get(i).getCityList().get(c).getArea() == null
                        || jsonBean.get(i).getCityList().get(c).getArea().size() == 0) {
                    City_AreaList.add("");
                } else {

                    City_AreaList.addAll(jsonBean.get(i).getCityList().get(c).getArea());
                }
                Province_AreaList.add(City_AreaList);//添加该城市的地区数据
            }
            /**
             * 添加城市数据
             */
            options2Items.add(CityList);
            /**
             * 添加地区数据
             */
            options3Items.add(Province_AreaList);
        }
    }

    /**
     * Parses each array element separately with Gson. Any exception is printed and the list parsed
     * up to that point is returned, so bad JSON gives a short or empty list rather than an error.
     */
    public ArrayList<CityJsonBean> parseData(String result) {//Gson 解析
        ArrayList<CityJsonBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                CityJsonBean entity = gson.fromJson(data.optJSONObject(i).toString(), CityJsonBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return detail;
    }

    /**
     * Backing lists of the three adapters; initData and the click listeners clear and refill them.
     */
    List<String> provinces = new ArrayList<>();
    List<String> citys = new ArrayList<>();
    List<String> areas = new ArrayList<>();

    private List<String> getProvinces() {
        List<String> provinceNames = new ArrayList<>();
        for (int i = 0; i < options1Items.size(); i++) {
            provinceNames.add(options1Items.get(i).getName());
        }
        return provinceNames;
    }

    /**
     * Returns the city names of every province whose name equals the argument, in file order; an
     * unknown province gives an empty list.
     */
    private List<String> getCitys(String province) {
        List<String> cities = new ArrayList<>();
        for (int i = 0; i < options1Items.size(); i++) {
            if (province.equals(options1Items.get(i).getName())) {
                for (int j = 0; j < options1Items.get(i).getCityList().size(); j++) {
                    cities.add(options1Items.get(i).getCityList().get(j).getName());
                }
            }
        }
        return cities;
    }


    /**
     * Same lookup one level down. Cities whose district list is null are skipped, so, unlike
     * options3Items, there is no empty-string placeholder and the result can be empty.
     */
    private List<String> getAreas(String province, String city) {
        List<String> areas = new ArrayList<>();
        for (int i = 0; i < options1Items.size(); i++) {
            if (province.equals(options1Items.get(i).getName())) {
                for (int j = 0; j < options1Items.get(i).getCityList().size(); j++) {
                    if (city.equals(options1Items.get(i).getCityList().get(j).getName())
                            && options1Items.get(i).getCityList().get(j).getArea() != null) {
                        for (int k = 0; k < options1Items.get(i).getCityList().get(j).getArea().size(); k++) {
                            areas.add(options1Items.get(i).getCityList().get(j).getArea().get(k));
                        }
                    }
                }
            }
        }
        return areas;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume: it sets a transparent background, the bottom animation style,
        // BOTTOM gravity and a width equal to the screen width.
        window = getDialog().getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setWindowAnimations(R.style.ani_bottom);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = AppUtil.getScreenWidth(getContext());
        window.setAttributes(params);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields, which must not be used after this.
        unbinder.unbind();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivClose:
                dismiss();
                break;
            case R.id.tvDangqian://选择当前定位
                onConfirmClick.onConform(locProvince, locCity, locArea);
                dismiss();
                break;
            // Copies the location into the current choice before confirm, which gives the same
            // result as the tvDangqian branch.
            case R.id.tvLocation:
                province = locProvince;
                city = locCity;
                area = locArea;
                confirm();
                break;
        }
    }

    /**
     * Receives the chosen names; the district can be an empty string when the location had none.
     */
    public interface OnConfirmClick {
        void onConform(String province, String city, String area);
    }
}
