/*
 * Shows a tabbed list screen whose tabs come from a category request, with a keyword box, a region
 * filter and a publish button above them. Filter changes are posted on the default EventBus as
 * SendmessageBean, SearchEvent or ChangeCityEvent, not passed to the YqhListFra pages directly.
 * sprovince and scity hold the current region filter, which the city label, the area dialog, the
 * checkbox and the picker all read or overwrite. Each resume refetches the user profile into
 * AppConsts statics. The publish button later reads those statics to choose between a toast, a
 * verification dialog or a lookup of the user's existing entry.
 */
package com.dorrivik.baiyiduo.ui.fragment.yqh;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.Gson;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.adapter.MyPagerAdapter;
import com.dorrivik.baiyiduo.bean.CityJsonBean;
import com.dorrivik.baiyiduo.bean.DataListBean;
import com.dorrivik.baiyiduo.bean.ResultBean;
import com.dorrivik.baiyiduo.bean.SendmessageBean;
import com.dorrivik.baiyiduo.event.ChangeCityEvent;
import com.dorrivik.baiyiduo.event.SearchEvent;
import com.dorrivik.baiyiduo.ui.fragment.dialog.BottomChooseAreaDialogFra;
import com.dorrivik.baiyiduo.ui.fragment.user.CharterFra;
import com.dorrivik.baiyiduo.ui.fragment.user.ShiMingFra;
import com.dorrivik.baiyiduo.ui.view.ColorFlipPagerTitleView;
import com.dorrivik.baiyiduo.utils.CommentUtil;
import com.dorrivik.baselibrary.AppConsts;
import com.dorrivik.baselibrary.biz.ActivitySwitcher;
import com.dorrivik.baselibrary.fragment.TitleFragment;
import com.dorrivik.baselibrary.http.BaseCallback;
import com.dorrivik.baselibrary.http.SpotsCallBack;
import com.dorrivik.baselibrary.http.Url;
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

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;

/**
 * 优企汇
 */
public class YqhFra extends TitleFragment implements View.OnClickListener {

    @BindView(R.id.tvCity)
    TextView tvCity;
    @BindView(R.id.etKeyWord)
    EditText etKeyWord;
    @BindView(R.id.tvSearch)
    TextView tvSearch;
    @BindView(R.id.cbTc)
    CheckBox cbTc;
    @BindView(R.id.imPush)
    RelativeLayout imPush;
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.llSearch)
    LinearLayout llSearch;
    @BindView(R.id.ivDelete)
    ImageView ivDelete;
    Unbinder unbinder;
    /**
     * Pages for the ViewPager, one per tab and in tab order. Rebuilt on each category response and
     * cleared first, so a repeated response replaces the pages instead of appending duplicates.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private List<DataListBean> classifys = new ArrayList<>();
    /**
     * Current region filter, shared by every handler below. Both are set to empty strings while
     * the label shows 全国, and they are passed back into the area dialog as its preselection.
     */
    private String sprovince,scity,sregion;
    /**
     * Province beans parsed from the province.json asset. Index i here, in options2Items and in
     * options3Items all refer to the same province, so the three lists must stay the same length.
     */
    private ArrayList<CityJsonBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fra_yqh, container, false);
        // Binding must happen before initView, because initView sets listeners on the bound views
        // and would hit null fields otherwise.
        unbinder = ButterKnife.bind(this, rootView);

        initView();

        return rootView;
    }

    @Override
    public String getTitleName() {
        return "优企汇";
    }

    private void initView() {
        imPush.setOnClickListener(this);
        tvCity.setOnClickListener(this);
        llSearch.setOnClickListener(this);
        tvSearch.setOnClickListener(this);
        ivDelete.setOnClickListener(this);
        cbTc.setOnClickListener(this);
        etKeyWord.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // A keyword search from the keyboard first drops any region filter and
                    // unchecks cbTc, so the refresh posted below is never limited to a region.
                    cbTc.setChecked(false);
                    scity = "";
                    sprovince = "";
                    tvCity.setText("全国");
                    SendmessageBean sendmessageBean = new SendmessageBean();
                    sendmessageBean.type = "刷新";
                    sendmessageBean.content = etKeyWord.getText().toString();
                    EventBus.getDefault().post(sendmessageBean);
                    KeyboardUtil.hideKeyboard(act);
                    // Returning true consumes the search action. Any other IME action returns
                    // false and gets its default handling.
                    return true;
                }
                return false;
            }
        });
        etKeyWord.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //实时监听文本框变化
                if (!TextUtils.isEmpty(etKeyWord.getText())) {
                    ivDelete.setVisibility(View.VISIBLE);
                } else {
                    ivDelete.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        //解析省市区
        initJsonData();
        getCateYqhList();
    }

    private void getCateYqhList() {
        HashMap<String, Object> map = new HashMap<>();

        // Sent with an empty body. The response's dataList supplies one tab per category.
        mOkHttpHelper.post_json(getContext(), Url.getCateYqhList, map, new SpotsCallBack<ResultBean>(mContext) {

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {

                // ButterKnife's unbind in onDestroyView nulls the bound fields, so a response that
                // arrives after the view is gone is dropped here instead of touching null views.
                if (viewPager == null) {
                    return;
                }
                // initMagicIndicator inserts an extra entry into this list, so the server list is
                // changed in place.
                initMagicIndicator(resultBean.dataList);
            }

            @Override
            public void onError(Response response, int code, Exception e) {
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetches the profile on every resume, so the isReal and isEnter values checked by the
        // publish button are refreshed whenever the screen becomes visible again.
        memberinfo();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is only assigned in onCreateView, hence the null check.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivDelete:
                // Clears the keyword and the region together. Because the text was just emptied,
                // the refresh below is posted with an empty content string, for example content ""
                // with the label reset to 全国.
                etKeyWord.setText("");
                cbTc.setChecked(false);
                scity = "";
                sprovince = "";
                tvCity.setText("全国");
                SendmessageBean sendmessageBean = new SendmessageBean();
                sendmessageBean.type = "刷新";
                sendmessageBean.content = etKeyWord.getText().toString();
                EventBus.getDefault().post(sendmessageBean);
                KeyboardUtil.hideKeyboard(act);
                break;
            case R.id.llSearch:
                ActivitySwitcher.startFragment(act, SearchYqhFra.class);
                break;
            case R.id.tvCity:
                // Opens the area dialog preselected with the current filter. On confirm the choice
                // replaces the filter and cbTc is unchecked, since the region no longer comes from
                // the saved location.
                new BottomChooseAreaDialogFra().setSelectData(sprovince,scity).setConfirm(new BottomChooseAreaDialogFra.OnConfirmClick() {
                    @Override
                    public void onConform(String province, String city) {
                        cbTc.setChecked(false);
                        sprovince = province;
                        scity = city;
                        // The label shows the most specific non-empty level. For example, province
                        // 河南省 with an empty city shows 河南省, and both empty shows 全国.
                        if (StringUtil.isNoEmpty(scity)) {
                            tvCity.setText(scity);
                        } else if (StringUtil.isNoEmpty(sprovince)) {
                            tvCity.setText(sprovince);
                        } else {
                            tvCity.setText("全国");
                        }
                        EventBus.getDefault().post(new ChangeCityEvent(sprovince, scity));

                    }
                }).show(getChildFragmentManager(), "");
                break;
            case R.id.tvSearch:
                // Unlike the keyboard search action, this button posts a SearchEvent and leaves
                // the region filter and cbTc untouched.
                SearchEvent searchEvent = new SearchEvent(etKeyWord.getText().toString());
                EventBus.getDefault().post(searchEvent);
                KeyboardUtil.hideKeyboard(act);
                break;
            case R.id.cbTc:
                // Checking the box loads the saved city and province, falling back to 郑州市 and 河南省
                // when none were saved. Unchecking clears both to the nationwide state. Either way
                // a ChangeCityEvent carries the new filter.
                if (cbTc.isChecked()) {
                    scity = SharePrefUtil.getString(getContext(), "city", "郑州市");
                    sprovince = SharePrefUtil.getString(getContext(), "province", "河南省");
                    tvCity.setText(scity);
                    EventBus.getDefault().post(new ChangeCityEvent(sprovince, scity));
                } else {
                    scity = "";
                    sprovince = "";
                    tvCity.setText("全国");
                    EventBus.getDefault().post(new ChangeCityEvent(sprovince, scity));
                }
                break;
            case R.id.imPush:
                // Stops here when isLogin reports no login. Everything below assumes memberinfo
                // has filled the AppConsts flags.
                if (!CommentUtil.isLogin(mContext, getActivity())) {
                    return;
                }

                // Decision tree on the profile flags. isReal "1" only shows a toast. isReal "2"
                // goes on to isEnter, where "1" shows a toast, "2" looks up the user's entry and
                // any other value offers enterprise verification. Any other isReal offers
                // real-name verification.
                switch (AppConsts.isReal) {
                    case "1":
                        ToastUtil.show("实名认证审核中，暂时不能发布");
                        break;
                    case "2":
                        switch (AppConsts.isEnter) {
                            case "1":
                                ToastUtil.show("企业认证审核中，暂时不能发布");
                                break;
                            case "2":
                                getMYYqhInfo();
                                break;
                            default:
                                // The right button opens CharterFra. The left button only
                                // dismisses the dialog.
                                new NormalDialog(mContext, "温馨提示", "请先进行企业认证", "去认证", "取消", true)
                                        .setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                                            @Override
                                            public void OnRightClick() {
                                                ActivitySwitcher.startFragment(getActivity(), CharterFra.class);
                                            }

                                            @Override
                                            public void OnLeftClick() {

                                            }
                                        }).show();
                                break;
                        }
                        break;
                    default:
                        new NormalDialog(mContext, "温馨提示", "请先进行实名认证", "去认证", "取消", true)
                                .setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                                    @Override
                                    public void OnRightClick() {
                                        Bundle bundle = new Bundle();
                                        // ShiMingFra is opened with state 未认证 in its arguments.
                                        bundle.putString("state","未认证");
                                        ActivitySwitcher.startFragment(getActivity(), ShiMingFra.class,bundle);
                                    }

                                    @Override
                                    public void OnLeftClick() {

                                    }
                                }).show();
                        break;
                }
                break;
        }
    }
    private void memberinfo() {
        // Skips the request when no token is saved, which leaves the AppConsts flags at whatever
        // values they already hold.
        if (StringUtil.isEmpty(SharePrefUtil.getString(getContext(), "token", "")))
            return;

        Map<String, Object> map = new HashMap<>();
        map.put("uid", userId);

        mOkHttpHelper.post_json(getContext(), Url.getUserInfo, map, new BaseCallback<ResultBean>() {

            @Override
            public void onBeforeRequest(Request request) {
            }

            @Override
            public void onFailure(Request request, Exception e) {
            }

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // Copies the profile into shared statics. isReal and isEnter are the values the
                // imPush branch switches on. The other fields are left for readers outside this
                // class.
                SharePrefUtil.saveString(getContext(), "uid", resultBean.result.id);
                AppConsts.shopStatus = resultBean.result.shopStatus;
                AppConsts.shopId = resultBean.result.shopId;
                AppConsts.isEnter = resultBean.result.isEnter;
                AppConsts.isReal = resultBean.result.isReal;
                AppConsts.isPartner = resultBean.result.isPartner;
                AppConsts.userName = resultBean.result.uname;
                AppConsts.userIcon = resultBean.result.uimg;
                AppConsts.realName = resultBean.result.realName;
                AppConsts.phone = resultBean.result.uphone;
                AppConsts.enterName = resultBean.result.enterName;
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {

            }

            @Override
            public void onResponse(Response response) {

            }
        });
    }
    private void getMYYqhInfo() {
        HashMap<String, Object> map = new HashMap<>();

        mOkHttpHelper.post_json(getContext(), Url.getMYYqhInfo, map, new SpotsCallBack<ResultBean>(mContext) {

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {

                // When there is no existing entry (null result or empty id), the user goes to
                // PushYqhFra to create one. Otherwise YqhDetailFra opens with the entry's id,
                // status and refund, and type 1.
                if (resultBean.result == null || !StringUtil.isNoEmpty(resultBean.result.id)) {
                    ActivitySwitcher.startFragment(getActivity(), PushYqhFra.class);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", resultBean.result.id);
                    bundle.putString("status", resultBean.result.status);
                    bundle.putString("refund", resultBean.result.refund);
                    bundle.putInt("type", 1);
                    ActivitySwitcher.startFragment(act, YqhDetailFra.class, bundle);
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {
            }
        });
    }

    private void initMagicIndicator(List<DataListBean> mDataList) {

        // Prepends a 全部 tab with an empty id, so the tab count is the category count plus one. For
        // example, 3 server categories give 4 tabs, and page 0 receives an empty id.
        DataListBean dataListBean = new DataListBean();
        dataListBean.name = "全部";
        dataListBean.id = "";
        mDataList.add(0, dataListBean);
        fragments.clear();
        // Each page gets its category id in its arguments, and the pages are added in the same
        // order as the titles produced by getTitleView.
        for (int i = 0; i < mDataList.size(); i++) {
            YqhListFra newFra = new YqhListFra();
            Bundle bundle = new Bundle();
            bundle.putString("id", mDataList.get(i).id);

            newFra.setArguments(bundle);
            fragments.add(newFra);
        }

        // The child fragment manager is used because these pages live inside this fragment.
        MyPagerAdapter mAdapter = new MyPagerAdapter(getChildFragmentManager());
        mAdapter.setFragments(fragments);
        viewPager.setAdapter(mAdapter);

        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setScrollPivotX(0.65f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Reads the already prefixed list, so the title count always equals the page
                // count.
                return mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // Unselected titles use #666666 and the selected title uses #000000, all bold.
                SimplePagerTitleView simplePagerTitleView = new ColorFlipPagerTitleView(context);
                simplePagerTitleView.setText(mDataList.get(index).name);
                simplePagerTitleView.setNormalColor(Color.parseColor("#666666"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#000000"));
                simplePagerTitleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // index is captured per title, so tapping the third title always jumps to
                        // page 2.
                        viewPager.setCurrentItem(index);
                    }
                });

                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY keeps the line at the fixed 10dp width set below instead of sizing
                // it to the title text. The 2dp radius is half the 4dp height, which gives fully
                // rounded ends.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 4));
                indicator.setLineWidth(UIUtil.dip2px(context, 10));
                indicator.setRoundRadius(UIUtil.dip2px(context, 2));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(Color.parseColor("#1FB5A7"));
                return indicator;
            }
        });

        magicIndicator.setNavigator(commonNavigator);
        // Binding forwards the ViewPager's scroll and selection to the indicator, so swiping moves
        // the underline as well as tapping does.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    private void showPickerView() {// 弹出选择器
        OptionsPickerView pvOptions = new OptionsPickerBuilder(mContext, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                cbTc.setChecked(false);
                // Both picker indexes select from the parallel lists. For example, options1 = 0
                // and options2 = 2 yields the first province and that province's third city.
                sprovince = options1Items.get(options1).getPickerViewText();
                scity = options2Items.get(options1).get(options2);
                tvCity.setText(scity);
                EventBus.getDefault().post(new ChangeCityEvent(sprovince, scity));
            }
        })
                .setTitleText("城市选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                .setContentTextSize(20)
                .build();
        // Only the province and city levels are passed, so the area lists built in initJsonData
        // don't appear in this picker.
        pvOptions.setPicker(options1Items, options2Items);//省、市两级选择
        pvOptions.show();
    }

    private void initJsonData() {//解析数据

        GetJsonDataUtil getJsonDataUtil = new GetJsonDataUtil();
        // Reads province.json from assets as one string, which parseData then turns into province
        // beans.
        String JsonData = getJsonDataUtil.getJson(mContext, "province.json");//获取assets目录下的json文件数据

        ArrayList<CityJsonBean> cityJsonBeans = parseData(JsonData);//用Gson 转成实体

        /**
         * 添加省份数据
         */
        options1Items = cityJsonBeans;

        for (int i = 0; i < cityJsonBeans.size(); i++) {//遍历省份
            ArrayList<String> cityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> province_AreaList = new ArrayList<>();//该省的所有地区列表（第三级）

            // Builds, for province i, its city names and one area list per city, in the same order
            // as the cities.
            for (int c = 0; c < cityJsonBeans.get(i).getCityList().size(); c++) {//遍历该省份的所有城市
                String province_CityName = cityJsonBeans.get(i).getCityList().get(c).getName();
                cityList.add(province_CityName);//添加城市

                ArrayList<String> city_AreaList = new ArrayList<>();//该城市的所有地区列表

                //如果无地区数据，添加空字符串，保证三级选项长度一致
                if (cityJsonBeans.get(i).getCityList().get(c).getArea() == null
                        || cityJsonBeans.get(i).getCityList().get(c).getArea().size() == 0) {
                    city_AreaList.add("");
                } else {

                    city_AreaList.addAll(cityJsonBeans.get(i).getCityList().get(c).getArea());
                }
                // For example, a province with two cities where only the first has areas produces
                // [[its areas], [""]] for that province.
                province_AreaList.add(city_AreaList);//添加该省所有地区数据
            }

            /**
             * 添加城市数据
             */
            options2Items.add(cityList);

            /**
             * 添加地区数据
             */
            options3Items.add(province_AreaList);
        }
    }

    public ArrayList<CityJsonBean> parseData(String result) {//Gson 解析
        ArrayList<CityJsonBean> detail = new ArrayList<>();
        try {
            // Each array element is converted back to JSON text and mapped to CityJsonBean by Gson
            // one at a time.
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                CityJsonBean entity = gson.fromJson(data.optJSONObject(i).toString(), CityJsonBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            // Any parse failure ends the loop, and the provinces parsed so far are returned.
            // Unparseable input therefore gives an empty list, and initJsonData then builds empty
            // option lists.
            e.printStackTrace();
        }
        return detail;
    }
}
