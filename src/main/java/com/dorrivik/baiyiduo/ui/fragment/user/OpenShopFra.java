/*
 * Builds and submits a shop-opening application in one of two modes: a shop inside a flower market
 * (itype "1") or a flower shop or nursery (itype "2"). On creation it reads the saved province and
 * city, loads that region's market list, fetches user info to decide whether the invite-code row
 * is shown, and checks shop status when AppConsts.shopId is set. The location fields (province,
 * city, sregion, saddress, lng, lat, marketId) are shared state. They are written by the area
 * dialog, the market popup and onActivityResult, cleared by the mode switches and read by
 * applyShopByUser. The scanner and the map picker both use request code 222, so onActivityResult
 * tells them apart by result code.
 */
package com.dorrivik.baiyiduo.ui.fragment.user;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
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

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.Gson;
import com.jaeger.library.StatusBarUtil;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.CityJsonBean;
import com.dorrivik.baiyiduo.bean.L_DataListBean;
import com.dorrivik.baiyiduo.bean.L_ResultBean;
import com.dorrivik.baiyiduo.ui.fragment.dialog.BottomChooseAreaDialogShopFra;
import com.dorrivik.baiyiduo.ui.fragment.map.SelectAddressBean;
import com.dorrivik.baiyiduo.ui.fragment.map.SelectMapAddressFra;
import com.dorrivik.baiyiduo.zxing.ScanFra;
import com.dorrivik.baselibrary.AppConsts;
import com.dorrivik.baselibrary.biz.ActivitySwitcher;
import com.dorrivik.baselibrary.fragment.TitleFragment;
import com.dorrivik.baselibrary.http.BaseCallback;
import com.dorrivik.baselibrary.http.L_Url;
import com.dorrivik.baselibrary.http.SpotsCallBack;
import com.dorrivik.baselibrary.utils.GetJsonDataUtil;
import com.dorrivik.baselibrary.utils.KeyboardUtil;
import com.dorrivik.baselibrary.utils.SharePrefUtil;
import com.dorrivik.baselibrary.utils.StringUtil;
import com.dorrivik.baselibrary.utils.ToastUtil;
import com.dorrivik.baselibrary.view.NormalDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;

/**
 * 开通店铺
 */
public class OpenShopFra extends TitleFragment implements View.OnClickListener{

    Unbinder unbinder;
    @BindView(R.id.tvAddress)
    TextView tvAddress;
    @BindView(R.id.imAddress)
    ImageView imAddress;
    @BindView(R.id.tvHuahui)
    TextView tvHuahui;
    @BindView(R.id.llHuahuishichang)
    LinearLayout llHuahuishichang;
    @BindView(R.id.imSite)
    ImageView imSite;
    @BindView(R.id.etXiangxiSite)
    EditText etXiangxiSite;
    @BindView(R.id.llSelectSite)
    LinearLayout llSelectSite;
    @BindView(R.id.tvSite)
    EditText tvSite;
    @BindView(R.id.tvSave)
    TextView tvSave;
    @BindView(R.id.etYaoqingma)
    EditText etYaoqingma;
    @BindView(R.id.llInviteCode)
    LinearLayout llInviteCode;
    @BindView(R.id.imSaomiao)
    ImageView imSaomiao;
    @BindView(R.id.tvSelectHuahui)
    TextView tvSelectHuahui;
    @BindView(R.id.tvSelectJiefang)
    TextView tvSelectJiefang;
    @BindView(R.id.inFinish)
    ImageView inFinish;
    @BindView(R.id.viLine)
    View viLine;
    @BindView(R.id.viZhan)
    View viZhan;
    @BindView(R.id.viLine1)
    View viLine1;
    @BindView(R.id.etZhuying)
    EditText etZhuying;
    @BindView(R.id.etShopName)
    EditText etShopName;
    @BindView(R.id.tvHint)
    TextView tvHint;
    @BindView(R.id.llSite)
    LinearLayout llSite;

    /**
     * 花卉市场
     */
    private List<L_DataListBean> huahuilist = new ArrayList<>();
    /**
     * 花卉市场名称
     */
    private String[] popupList = new String[0];

    /**
     * Location state sent by applyShopByUser. Until a dialog, the picker or a mode switch sets
     * them, sregion, saddress, lng and lat stay null and are sent as null.
     */
    private String province;//省
    private String city;//市
    private String sregion;//区
    private String saddress;//具体地址
    private String lng;//经度
    private String lat;//纬度
    private String marketId;//花卉市场id

    //省市区
    private ArrayList<CityJsonBean> options1Items = new ArrayList<>();
    /**
     * Parallel to options1Items: options2Items[p] lists the city names of province p, and
     * options3Items[p][c] lists the areas of city c in province p.
     */
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();

    /**
     * Mode flags: after either mode button is pressed, exactly one of these is true. They start in
     * market mode to match the initial itype "1".
     */
    private boolean huahui = true;
    private boolean jiefang = false;
    /**
     * Sent as-is in the request; it is set only by the two mode buttons.
     */
    private String itype="1";//申请店铺的类型 1.花卉市场内店铺 2.花店及苗圃

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Keeps the inflated view in rootView, which the base class provides, so it can be
        // returned below.
        rootView = inflater.inflate(R.layout.fra_openshop, container, false);
        StatusBarUtil.setColor(getActivity(), getActivity().getResources().getColor(R.color.space), 0);
        // Binding must come before initView, because initView reads and sets listeners on the
        // bound views.
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        // The page draws its own header with the inFinish back button, so the base navigation bar
        // is hidden.
        act.hindNaviBar();

        //选择地址用地址
        initJsonData();

        // Seeds location from preferences with "" as the default, so tvAddress may start empty.
        // Saved values "浙江省" and "杭州市" show as "浙江省杭州市".
        province = SharePrefUtil.getString(getContext(), "province", "");
        city = SharePrefUtil.getString(getContext(), "city", "");
        district = SharePrefUtil.getString(getContext(), "district", "");

        tvAddress.setText(province + city);
        //获取花卉市场列表
        if (!StringUtil.isEmpty(province)) {
            // The market list is requested only when a province is known; otherwise popupList
            // stays empty and the market row shows a toast.
            getFlowerListByAdd();
        }
        getUserInfo();


        // The status check runs only when a shop id is already held in AppConsts.
        if (!StringUtil.isEmpty(AppConsts.shopId)) {
            getUserShopInfoById();
        }


        llHuahuishichang.setOnClickListener(this);
        llSite.setOnClickListener(this);
        imSaomiao.setOnClickListener(this);
        tvSave.setOnClickListener(this);

        tvSelectHuahui.setOnClickListener(this);
        tvSelectJiefang.setOnClickListener(this);

        inFinish.setOnClickListener(this);
        imSite.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llHuahuishichang://花卉市场
                // popupList is empty until getFlowerListByAdd returns at least one market, so the
                // popup is never shown with no rows.
                if (popupList.length == 0) {
                    ToastUtil.show("您选择的城市暂无花卉市场，请选择入驻街坊商铺。");
                    return;
                }
                new XPopup.Builder(getContext())
                        .hasShadowBg(false)
                        .atView(llHuahuishichang)  // 依附于所点击的View，内部会自动判断在上方或者下方显示
                        .asAttachList(popupList, null,
                                new OnSelectListener() {
                                    @Override
                                    public void onSelect(int position, String text) {
                                        tvHuahui.setText(text);
                                        // The position indexes huahuilist directly, because
                                        // getFlowerListByAdd builds popupList in the same order as
                                        // that list.
                                        marketId = huahuilist.get(position).id;


                                    }
                                }, R.layout.popup_recycle, R.layout.custom_part_shadow_popup
                        )
                        .show();
                break;
            case R.id.imSaomiao:
                //扫一扫
                ActivitySwitcher.startFrgForResult(getActivity(), ScanFra.class, 222);
                break;
            case R.id.tvSave:
                // Checks run in order, and the first empty field shows its toast and stops the
                // save. The shop name, main business and region shown in tvAddress are required in
                // both modes.
                if (StringUtil.isEmpty(etShopName.getText().toString())) {
                    ToastUtil.show("请输入店铺名称");
                    return;
                }
                if (StringUtil.isEmpty(etZhuying.getText().toString())) {
                    ToastUtil.show("请输入主营");
                    return;
                }
                if (StringUtil.isEmpty(tvAddress.getText().toString())) {
                    ToastUtil.show("请设置地址");
                    return;
                }
                // Market mode needs a chosen marketId and typed detail text. Shop mode needs
                // tvSite, which the map picker fills and the user may also edit.
                if (huahui) {
                    //花卉市场
                    if (StringUtil.isEmpty(marketId)) {
                        ToastUtil.show("请选择花卉市场");
                        return;
                    }
                    if (StringUtil.isEmpty(etXiangxiSite.getText().toString())) {
                        ToastUtil.show("请输入详细地址");
                        return;
                    }
                } else {
                    //实体店铺
                    if (StringUtil.isEmpty(tvSite.getText().toString())) {
                        ToastUtil.show("请输入详细地址");
                        return;
                    }
                }

                applyShopByUser();

                break;
            case R.id.tvSelectHuahui:
                // Every press clears the location state and address fields, even when market mode
                // is already on. Layout and icons change only when switching from the other mode.
                itype = "1";
                province = "";
                city = "";
                sregion = "";
                saddress = "";
                lng = "";
                lat = "";
                etXiangxiSite.setText("");
                tvAddress.setText("");
                tvHuahui.setText("");
                tvSite.setText("");
                // Market mode shows the area row and market row with the typed detail field, and
                // hides the map-address block and map icon.
                if (!huahui) {
                    huahui = true;
                    jiefang = false;
                    llSite.setVisibility(View.VISIBLE);
                    imAddress.setVisibility(View.VISIBLE);
                    imSite.setVisibility(View.GONE);
                    llHuahuishichang.setVisibility(View.VISIBLE);
                    etXiangxiSite.setVisibility(View.VISIBLE);
                    llSelectSite.setVisibility(View.GONE);

                    Drawable drawable = getResources().getDrawable(R.drawable.ic_collect_checked);
                    tvSelectHuahui.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);

                    Drawable drawable1 = getResources().getDrawable(R.drawable.ic_collect_uncheck);
                    tvSelectJiefang.setCompoundDrawablesWithIntrinsicBounds(drawable1, null, null, null);

                    tvHint.setText("花卉市场内实体店铺入驻");
                    viZhan.setVisibility(View.GONE);
                }
                break;
            case R.id.tvSelectJiefang:
                // Shop mode uses the same reset as market mode. Its location then comes from the
                // map picker via onActivityResult instead of the area dialog.
                itype = "2";
                province = "";
                city = "";
                sregion = "";
                saddress = "";
                lng = "";
                lat = "";
                etXiangxiSite.setText("");
                tvAddress.setText("");
                tvHuahui.setText("");
                tvSite.setText("");
                if (!jiefang) {
                    jiefang = true;
                    huahui = false;
                    llSite.setVisibility(View.VISIBLE);
                    // Shop mode hides the market row and detail field and shows the map-address
                    // block. It also shows viZhan, which market mode hides.
                    imAddress.setVisibility(View.GONE);
                    imSite.setVisibility(View.VISIBLE);
                    llHuahuishichang.setVisibility(View.GONE);
                    etXiangxiSite.setVisibility(View.GONE);
                    llSelectSite.setVisibility(View.VISIBLE);


                    Drawable drawable = getResources().getDrawable(R.drawable.ic_collect_uncheck);
                    tvSelectHuahui.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);


                    Drawable drawable1 = getResources().getDrawable(R.drawable.ic_collect_checked);
                    tvSelectJiefang.setCompoundDrawablesWithIntrinsicBounds(drawable1, null, null, null);


                    tvHint.setText("花店及苗圃入驻");
                    viZhan.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.inFinish://返回
                act.finishSelf();
                break;
            case R.id.imSite://地址
                ActivitySwitcher.startFrgForResult(getActivity(), SelectMapAddressFra.class, 222);
                break;
            case R.id.llSite://省市县
                // In shop mode the area row opens the map picker, so all of province, city, area
                // and coordinates come from one result. In market mode it opens the province and
                // city dialog.
                if (jiefang) {
                    ActivitySwitcher.startFrgForResult(act, SelectMapAddressFra.class, 222);
                } else {
                    // Hides the keyboard first so it does not cover the bottom dialog.
                    KeyboardUtil.hideKeyboard(act);
                    BottomChooseAreaDialogShopFra bottomChooseAreaDialog = new BottomChooseAreaDialogShopFra();
                    bottomChooseAreaDialog.setConfirm(new BottomChooseAreaDialogShopFra.OnConfirmClick() {
                        @Override
                        public void onConform(String province, String city) {
                            OpenShopFra.this.province = province;
                            OpenShopFra.this.city = city;
                            // When both names match, the name is shown once; otherwise "浙江省" and
                            // "杭州市" give "浙江省杭州市".
                            if (OpenShopFra.this.province.equals(OpenShopFra.this.city)) {
                                tvAddress.setText(OpenShopFra.this.province);
                            } else {
                                tvAddress.setText(OpenShopFra.this.province + OpenShopFra.this.city);
                            }
                            tvHuahui.setText("");
                            // Clears the chosen market because it belongs to the old city; save
                            // then requires a new pick from the refreshed list.
                            OpenShopFra.this.marketId = "";

                            // Refetches markets for the new province and city. The callback
                            // replaces huahuilist and popupList.
                            getFlowerListByAdd();

                        }
                    });
                    bottomChooseAreaDialog.show(getChildFragmentManager(), "");
                }
                break;
        }
    }

    /**
     * 获取用户店铺状态
     */
    private void getUserShopInfoById() {
        Map<String, Object> map = new HashMap<>();
        map.put("shopId", AppConsts.shopId);

        mOkHttpHelper.post_json(getContext(), L_Url.getUserShopInfoById, map, new BaseCallback<L_ResultBean>() {

            @Override
            public void onBeforeRequest(Request request) {
            }

            @Override
            public void onFailure(Request request, Exception e) {
            }

            @Override
            public void onSuccess(Response response, L_ResultBean publicResultBean) {
                // Only code "320" triggers a single-button notice whose confirm closes the
                // activity. Any other code, and every failure or error, is ignored.
                if (publicResultBean.code.equals("320")) {
                    NormalDialog dialog = new NormalDialog(OpenShopFra.this.getActivity(), "温馨提示", publicResultBean.msg, "确定", "", false);
                    dialog.setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                        @Override
                        public void OnRightClick() {
                            OpenShopFra.this.act.finish();

                        }

                        @Override
                        public void OnLeftClick() {

                        }
                    });
                    dialog.show();
                }
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {

            }

            @Override
            public void onResponse(Response response) {
            }
        });

    }

    /**
     * 获取用户信息
     */
    private void getUserInfo() {
        Map<String, Object> map = new HashMap<>();
        // Sends the uid stored in preferences, defaulting to null when none is saved.
        map.put("uid", SharePrefUtil.getString(getContext(), "uid", null));

        mOkHttpHelper.post_json(getContext(), L_Url.getUserInfo, map, new BaseCallback<L_ResultBean>() {

            @Override
            public void onBeforeRequest(Request request) {
            }

            @Override
            public void onFailure(Request request, Exception e) {
            }

            @Override
            public void onSuccess(Response response, L_ResultBean publicResultBean) {
                // "0" hides the invite-code row and both divider lines. Any other value shows
                // them.
                if (publicResultBean.result.ishowShare.equals("0")) {
                    //不展示分享功能
                    llInviteCode.setVisibility(View.GONE);
                    viLine.setVisibility(View.GONE);
                    viLine1.setVisibility(View.GONE);
                } else {
                    //展示分享功能
                    llInviteCode.setVisibility(View.VISIBLE);
                    viLine.setVisibility(View.VISIBLE);
                    viLine1.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {

            }

            @Override
            public void onResponse(Response response) {
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 1 with request 222 is read as the map picker's answer carrying a
        // SelectAddressBean under "address". Result code 222 is read as the scanner's invite code.
        if (resultCode == 1 && requestCode == 222) {
            SelectAddressBean selectAddressBean = (SelectAddressBean) data.getSerializableExtra("address");
            tvSite.setText(selectAddressBean.getAddress());
            lng = selectAddressBean.getLng();
            lat = selectAddressBean.getLat();

            province = selectAddressBean.getProvince();
            city = selectAddressBean.getCity();
            sregion = selectAddressBean.getArea();

            // Avoids repeated names. Province and city "北京市" give "北京市". Province A with city B
            // and area B gives "AB". Three distinct names A, B, C give "ABC".
            if (province.equals(city)) {
                tvAddress.setText(province);
            } else if(province.equals(sregion)){
                tvAddress.setText(province+city);
            } else if(city.equals(sregion)){
                tvAddress.setText(province+city);
            } else {
                tvAddress.setText(province + city + sregion);
            }
            // The map address is kept for applyShopByUser, which sends it in shop mode.
            saddress = selectAddressBean.getAddress();

        } else if (requestCode == 222 && resultCode == 222) {
            //邀请码
            etYaoqingma.setText(data.getStringExtra("inviteCode"));
        }
    }

    /**
     * 申请店铺
     */
    private void applyShopByUser() {

        Map<String, Object> map = new HashMap<>();
        map.put("shopName", etShopName.getText().toString());
        map.put("mainBussiness", etZhuying.getText().toString());//主营
        map.put("itype", itype);//入驻店铺类型
        // The address source depends on mode: market mode sends the typed detail text, and shop
        // mode sends the address from the map picker.
        if (itype.equals("1")) {
            map.put("saddress", etXiangxiSite.getText().toString());
        } else {
            map.put("saddress", saddress);
        }
        // Every location field is sent in both modes; fields never set are sent as their current
        // null or empty value.
        map.put("spovince", province);
        map.put("scity", city);
        map.put("sregion", sregion);
        map.put("lng", lng);
        map.put("lat", lat);
        map.put("marketId", marketId);//花卉市场id
        map.put("inviteCode", etYaoqingma.getText().toString());


        // On success it shows the server message and closes the page, whatever the returned code.
        // The error callback does nothing, so the form stays open.
        mOkHttpHelper.post_json(getContext(), L_Url.applyShopByUser, map, new SpotsCallBack<L_ResultBean>(getContext()) {

            @Override
            public void onSuccess(Response response, L_ResultBean publicResultBean) {
                ToastUtil.show(publicResultBean.msg);
                act.finishSelf();
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {

            }
        });
    }

    /**
     * 根据省市获取花卉市场
     */
    private void getFlowerListByAdd() {
        // Queries markets by province and city, with ishow fixed at "1".
        Map<String, Object> map = new HashMap<>();
        map.put("sprovince", province);
        map.put("scity", city);
        map.put("ishow", "1");


        mOkHttpHelper.post_json(getContext(), L_Url.getFlowerListByAdd, map, new BaseCallback<L_ResultBean>() {

            @Override
            public void onBeforeRequest(Request request) {
            }

            @Override
            public void onFailure(Request request, Exception e) {

            }

            @Override
            public void onSuccess(Response response, L_ResultBean publicResultBean) {
                // Replaces the list rather than appending, so a city change drops the old markets.
                huahuilist.clear();
                huahuilist.addAll(publicResultBean.dataList);

                //获取花卉市场名称
                popupList = new String[huahuilist.size()];
                for (int i = 0; i < huahuilist.size(); i++) {
                    popupList[i] = huahuilist.get(i).name;
                }
                if (huahuilist.size() == 0) {
                    ToastUtil.show("您选择的城市暂无花卉市场，请选择入驻街坊商铺。");
                }
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {

            }

            @Override
            public void onResponse(Response response) {
            }
        });
    }


    /**
     * 地区选择弹窗
     */
    private void showPickerView() {// 弹出选择器
        // The three indexes are the selected positions at each level and are looked up in the
        // parallel lists from initJsonData. Like the area dialog, it clears the market and
        // refetches the list.
        OptionsPickerView pvOptions = new OptionsPickerBuilder(mContext, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                province = options1Items.get(options1).getPickerViewText();
                city = options2Items.get(options1).get(options2);
                // The areas list for each city has at least one entry, because initJsonData adds
                // "" to cities with no areas.
                sregion = options3Items.get(options1).get(options2).get(options3);

                if (province.equals(city)) {
                    tvAddress.setText(province);
                } else {
                    tvAddress.setText(province + city);
                }
                tvHuahui.setText("");
                marketId = "";

                getFlowerListByAdd();
            }
        })
                .setTitleText("城市选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .build();
        // Only the province and city lists are given to the picker.
        pvOptions.setPicker(options1Items, options2Items);//二级选择器

        pvOptions.show();
    }

    //加载省市区json
    private void initJsonData() {
        // Reads province.json from assets and flattens it into the three parallel lists used by
        // the picker. It must run before showPickerView, which indexes into them.
        ArrayList<CityJsonBean> cnCityList;
        //从asset中读取json串
        String CnCity = new GetJsonDataUtil().getJson(mContext, "province.json");

        // 将json串转换成bean
        cnCityList = parseData(CnCity);

        // 对cityList赋值
        options1Items = cnCityList;
        // 三级联动效果
        for (int i = 0; i < cnCityList.size(); i++) {
            // 该省的城市列表（第二级）
            ArrayList<String> cityList = new ArrayList<>();
            // 该省所有城市的地区列表（第三级）
            ArrayList<ArrayList<String>> cityAreaList = new ArrayList<>();
            // 遍历该省份的所有城市
            for (int c = 0; c < cnCityList.get(i).getCityList().size(); c++) {
                // 添加城市
                cityList.add(cnCityList.get(i).getCityList().get(c).getName());
                // 该城市的所有地区（无地区的数据用空字符串填充）
                ArrayList<String> city_AreaList = new ArrayList<>();

                // A city with a null or empty area list gets a single "" entry, so
                // options3Items[p][c] always has at least one element.
                if (cnCityList.get(i).getCityList().get(c).getArea() == null
                        || cnCityList.get(i).getCityList().get(c).getArea().size() == 0) {
                    city_AreaList.add("");
                } else {
                    city_AreaList.addAll(cnCityList.get(i).getCityList().get(c).getArea());
                }
                // 添加该城市所有地区数据
                cityAreaList.add(city_AreaList);

            }
            // 添加城市数据
            options2Items.add(cityList);

            // 添加地区数据
            options3Items.add(cityAreaList);
        }

    }

    /**
     * Parses each array element into a CityJsonBean one at a time. On any exception it logs and
     * returns the beans parsed so far, which is an empty list if the text is not a JSON array.
     */
    public ArrayList<CityJsonBean> parseData(String result) {//Gson 解析
        ArrayList<CityJsonBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                // optJSONObject returns null for a non-object element, so the toString call throws
                // there. The catch then stops the loop with the partial list.
                CityJsonBean entity = gson.fromJson(data.optJSONObject(i).toString(), CityJsonBean.class);
                detail.add(entity);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        return detail;
    }
}
