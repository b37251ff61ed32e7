/*
 * Shows a paged list of flower-market entries loaded from the server and filtered by keyword,
 * province and city, and sort order. The filters, page and totalPage are fields shared by every
 * listener, and each filter change sets page back to 1 before calling getList, which rebuilds the
 * request from those fields and either replaces or appends to the list. Tapping an entry opens its
 * detail screen, while its tvGet button posts an HhscEvent and closes this screen. The publish
 * button is shown or hidden by a server flag; a tap then checks login, then real-name status, then
 * the user's application status, and opens one of four screens. Province and city data come from a
 * bundled JSON asset and feed a two-level picker.
 */
package com.dorrivik.baiyiduo.ui.fragment.hhsc;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.CityJsonBean;
import com.dorrivik.baiyiduo.bean.DataListBean;
import com.dorrivik.baiyiduo.bean.ResultBean;
import com.dorrivik.baiyiduo.event.HhscEvent;
import com.dorrivik.baiyiduo.ui.fragment.adapter.HhscAdapter;
import com.dorrivik.baiyiduo.ui.fragment.dialog.BottomChooseAreaDialogFra;
import com.dorrivik.baiyiduo.ui.fragment.user.ShiMingFra;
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;

/**
 * 花卉市场列表
 */
public class HhscFra extends TitleFragment implements View.OnClickListener {

    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.ivDelete)
    ImageView ivDelete;
    @BindView(R.id.etKeyWord)
    EditText etKeyWord;
    @BindView(R.id.tvCity)
    TextView tvCity;
    @BindView(R.id.llSearch)
    LinearLayout llSearch;

    @BindView(R.id.rl)
    RelativeLayout rl;
    @BindView(R.id.rbJl)
    RadioButton rbJl;
    @BindView(R.id.rbZh)
    RadioButton rbZh;
    @BindView(R.id.rbRq)
    RadioButton rbRq;
    @BindView(R.id.rg)
    RadioGroup rg;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ivNoData)
    ImageView ivNoData;
    @BindView(R.id.tvNoData)
    TextView tvNoData;
    @BindView(R.id.llNoData)
    LinearLayout llNoData;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.ll)
    LinearLayout ll;
    @BindView(R.id.tvSearch)
    TextView tvSearch;
    @BindView(R.id.imPush)
    TextView imPush;
    @BindView(R.id.line)
    View line;

    @BindView(R.id.cbTen)
    TextView cbTen;
    /**
     * Sent as the itype parameter on every list request.
     */
    private String itype;
    HhscAdapter adapter;
    /**
     * Same list instance the adapter was built on, so getList changes it in place and notifies the
     * adapter rather than replacing it.
     */
    List<DataListBean> listBeans = new ArrayList<>();
    /**
     * One-based page number of the last list request; load-more raises it, every filter change
     * resets it to 1, and a failed load-more lowers it again.
     */
    private int page = 1;
    /**
     * Last total page count reported by the server; load-more stops once page reaches it, e.g.
     * with totalPage 3 and page 3 the footer shows no more data.
     */
    private int totalPage = 1;
    Unbinder unbinder;

    /**
     * Starts at "1", the value the rbZh option maps to.
     */
    private String sort = "1";
    @BindView(R.id.cbTc)
    CheckBox cbTc;

    @Override
    public String getTitleName() {
        return "花卉市场";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_hhsc, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        // Registration is needed for onEvent to receive HhscEvent and is undone in onDestroy.
        EventBus.getDefault().register(this);
        act.hindNaviBar();
        adapter = new HhscAdapter(listBeans);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // The position indexes listBeans directly because the adapter shows that same
                // list.
                bundle.putString("id", listBeans.get(position).id);
                ActivitySwitcher.startFragment(act, HhscDetailFra.class, bundle);
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.tvGet) {
                    // Hands the chosen entry's id, name, province and city to whichever screen
                    // subscribes to HhscEvent, then closes; onEvent in this fragment is subscribed
                    // too.
                    EventBus.getDefault().post(new HhscEvent(listBeans.get(position).id, listBeans.get(position).flowerName, listBeans.get(position).sprovince, listBeans.get(position).scity));
                    act.finishSelf();
                }
            }
        });
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // At or past the last known page, no request is sent and the footer is told there
                // is no more data.
                if (page >= totalPage) {
                    refreshlayout.setNoMoreData(true);
                    return;
                }
                // page is advanced before the request and stepped back if the request fails.
                page++;
                getList();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A pull-to-refresh always restarts from page 1 and re-enables load-more.
                page = 1;
                getList();
                refreshlayout.setNoMoreData(false);
            }
        });
        recyclerView.setAdapter(adapter);
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // rbZh gives "1", rbRq gives "2", rbJl gives "3"; any other id keeps the previous
                // sort, but the list is still reloaded.
                switch (checkedId) {
                    case R.id.rbRq:
                        sort = "2";
                        break;
                    case R.id.rbZh:
                        sort = "1";
                        break;
                    case R.id.rbJl:
                        sort = "3";
                        break;
                }
                page = 1;
                getList();
            }
        });
        tvCity.setOnClickListener(this);
        tvSearch.setOnClickListener(this::onClick);
        imPush.setOnClickListener(this::onClick);
        ivDelete.setOnClickListener(this::onClick);
        cbTc.setOnClickListener(this::onClick);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                act.finishSelf();
            }
        });
        etKeyWord.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's search action searches nationwide: it clears the area filter but
                // keeps the typed keyword.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    tvCity.setText("全国");
                    scity = "";
                    sprovince = "";
                    page = 1;
                    getList();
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
                // The clear icon shows only while the keyword field has text.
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
        // The list request, the publish-button check and the local parse of province.json are
        // started in that order; initJsonData reads the asset on this thread.
        getList();
        getIsOpenFlowers();
        initJsonData();
        cbTen.setOnClickListener(view -> {
            ActivitySwitcher.startFragment(act,TenHhscFra.class);
        });
    }

    /**
     * Builds the request from the current page, itype, area, sort, coordinates and keyword. Page 1
     * replaces the list, and any other page appends to it.
     */
    private void getList() {
        KeyboardUtil.hideKeyboard(act);
        Map<String, Object> stringMap = new HashMap<>();
        // The page is captured so callbacks can spot a response that a later reset has made stale.
        // For example, if page 2 is loading and the sort changes, page becomes 1; when the page-2
        // reply arrives, requestPage is 2 and page is 1, so the reply is dropped.
        final int requestPage = page;
        // A reload from page 1 (sort, area or keyword change) lets load-more fetch again.
        if (page == 1) {
            refreshLayout.setNoMoreData(false);
        }
        stringMap.put("pageNo", page + "");
        stringMap.put("itype", itype);
        stringMap.put("sprovince", sprovince);
        stringMap.put("scity", scity);
        stringMap.put("sort", sort);
        stringMap.put("lng", lng);
        stringMap.put("lat", lat);
        stringMap.put("content", etKeyWord.getText().toString());
        mOkHttpHelper.post_json(getContext(), Url.getFlowerDurationList, stringMap, new BaseCallback<ResultBean>() {
            @Override
            public void onBeforeRequest(Request request) {
            }

            @Override
            public void onFailure(Request request, Exception e) {
                // The page is lowered only when it is still the one requested and above 1, so the
                // next load-more asks for the same page again; e.g. a failed page 3 leaves page at
                // 2.
                if (requestPage == page && page > 1) {
                    page--;
                }
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
            }

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // A stale reply changes nothing except stopping the load-more spinner.
                if (requestPage != page) {
                    refreshLayout.finishLoadMore();
                    return;
                }
                // totalPage keeps its previous value when the server sends an empty count.
                if (StringUtil.isNoEmpty(resultBean.totalPage)) {
                    totalPage = Integer.parseInt(resultBean.totalPage);
                }
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                // The list is cleared before adding, so a page-1 reply replaces earlier results
                // instead of extending them.
                if (page == 1) {
                    listBeans.clear();
                    adapter.notifyDataSetChanged();
                }

                // A reply without dataList adds nothing, and the empty-state check below still
                // runs.
                if (resultBean.dataList != null) {
                    listBeans.addAll(resultBean.dataList);
                }
                adapter.notifyDataSetChanged();

                // The empty placeholder and the list are shown in turn, never both at once.
                if (listBeans.size() == 0) {
                    llNoData.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }else {
                    recyclerView.setVisibility(View.VISIBLE);
                    llNoData.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                if (requestPage == page && page > 1) {
                    page--;
                }
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
            }

            @Override
            public void onResponse(Response response) {

            }
        });
    }

    /**
     * The area filter sent with list requests; empty strings mean nationwide.
     */
    private String sprovince;
    private String scity;
    /**
     * Lists running side by side, one entry per province: options2Items.get(i) holds the city
     * names of options1Items.get(i), and options3Items.get(i).get(c) holds the districts of city
     * c.
     */
    private ArrayList<CityJsonBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();

    /**
     * Builds a two-level province/city picker over the lists from initJsonData, so those lists
     * must be filled before it is called.
     */
    private void showPickerView() {// 弹出选择器
        OptionsPickerView pvOptions = new OptionsPickerBuilder(mContext, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // Picking an area by hand replaces the saved-location filter, so that checkbox is
                // cleared.
                cbTc.setChecked(false);
                //返回的分别是三个级别的选中位置
                sprovince = options1Items.get(options1).getPickerViewText();
                // The city is looked up with the province index followed by the city index,
                // matching how initJsonData nested options2Items.
                scity = options2Items.get(options1).get(options2);
                tvCity.setText(scity);
                page = 1;
                getList();
            }
        }).setTitleText("城市选择").setDividerColor(Color.BLACK).setTextColorCenter(Color.BLACK)
                .setContentTextSize(20).build();

        pvOptions.setPicker(options1Items, options2Items);//二级选择器

        pvOptions.show();
    }

    /**
     * options2Items and options3Items are appended to, not reset, so this is meant to run once per
     * fragment, as initView does.
     */
    private void initJsonData() {//解析数据
        String JsonData = new GetJsonDataUtil().getJson(mContext, "province.json");//获取assets目录下的json文件数据
        ArrayList<CityJsonBean> jsonBean = parseData(JsonData);//用Gson 转成实体
        /**
         * 添加省份数据
         *
         * 注意：如果是添加的JavaBean实体，则实体类需要实现 IPickerViewData 接口，
         * PickerView会通过getPickerViewText方法获取字符串显示出来。
         */
        options1Items = jsonBean;
        for (int i = 0; i < jsonBean.size(); i++) {//遍历省份
            ArrayList<String> cityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> province_AreaList = new ArrayList<>();//该省的所有地区列表（第三级）
            for (int c = 0; c < jsonBean.get(i).getCityList().size(); c++) {//遍历该省份的所有城市
                String cityName = jsonBean.get(i).getCityList().get(c).getName();
                cityList.add(cityName);//添加城市
                ArrayList<String> city_AreaList = new ArrayList<>();//该城市的所有地区列表
                //如果无地区数据，添加空字符串，防止三个选项长度不匹配
                if (jsonBean.get(i).getCityList().get(c).getArea() == null
                        || jsonBean.get(i).getCityList().get(c).getArea().size() == 0) {
                    city_AreaList.add("");
                } else {
                    city_AreaList.addAll(jsonBean.get(i).getCityList().get(c).getArea());
                }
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

    /**
     * Turns a JSON array string into CityJsonBean objects one element at a time with Gson. Any
     * exception, from bad JSON or a null string or a non-object element, is printed, and the
     * entries parsed before it are returned. For example, if element 2 is not an object, the
     * result holds elements 0 and 1; the method never returns null.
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
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return detail;
    }

    /**
     * Closes this screen whenever an HhscEvent is posted on the bus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)   //订阅事件的方法
    public void onEvent(HhscEvent event) {
        act.finishSelf();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from the bus so this fragment stops getting events after it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Search nationwide with the current keyword: clear the area, then reload from page 1.
            case R.id.tvSearch:
                tvCity.setText("全国");
                scity = "";
                sprovince = "";
                page = 1;
                getList();
                break;
            // Clear both the keyword and the area, then reload from page 1.
            case R.id.ivDelete:
                etKeyWord.setText("");
                tvCity.setText("全国");
                scity = "";
                sprovince = "";
                page = 1;
                getList();
                break;
            case R.id.cbTc:
                // When checked, the city and province saved in preferences filter the list, with
                // fixed defaults if none are saved; when unchecked, the list goes back to
                // nationwide.
                if (cbTc.isChecked()) {
                    scity = SharePrefUtil.getString(getContext(), "city", "郑州市");
                    sprovince = SharePrefUtil.getString(getContext(), "province", "河南省");
                    tvCity.setText(scity);
                    page = 1;
                    getList();
                } else {
                    tvCity.setText("全国");
                    scity = "";
                    sprovince = "";
                    page = 1;
                    getList();
                }
                break;
            case R.id.tvCity:
                // Opens the area dialog with the current area preselected. On confirm the label
                // shows the city if there is one, else the province, else nationwide.
                new BottomChooseAreaDialogFra()
                        .setSelectData(sprovince, scity)
                        .setConfirm(new BottomChooseAreaDialogFra.OnConfirmClick() {
                            @Override
                            public void onConform(String province, String city) {
                                cbTc.setChecked(false);
                                HhscFra.this.sprovince = province;
                                HhscFra.this.scity = city;
                                if (StringUtil.isNoEmpty(scity)) {
                                    tvCity.setText(scity);
                                } else if (StringUtil.isNoEmpty(sprovince)) {
                                    tvCity.setText(sprovince);
                                } else {
                                    tvCity.setText("全国");
                                }
                                page = 1;
                                getList();
                            }
                        }).show(getChildFragmentManager(), "");
                break;
            case R.id.imPush:
                if (!CommentUtil.isLogin(mContext, getActivity())) {
                    return;
                }
                // Only isReal "2" goes on to the server's application check; "1" only shows a
                // toast, and any other value offers the real-name verification screen.
                switch (AppConsts.isReal) {
                    case "2":
                        getFlowerMarketApplyInfo();
                        break;
                    case "1":
                        ToastUtil.show("实名认证审核中，暂时不能发布");
                        break;
                    default:
                        NormalDialog dialog = new NormalDialog(mContext, "温馨提示", "请先进行实名认证", "去认证", "取消", true);
                        dialog.setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                            @Override
                            public void OnRightClick() {
                                Bundle bundle = new Bundle();
                                bundle.putString("state", "未认证");
                                ActivitySwitcher.startFragment(getActivity(), ShiMingFra.class, bundle);
                            }

                            @Override
                            public void OnLeftClick() {
                            }
                        });
                        dialog.show();
                        break;
                }
                break;
        }
    }

    /**
     * Routes by the server's application status: "3" opens the failure screen with the server's
     * info text, "2" the approved screen, "1" the pending screen, and "0" the publish form. Any
     * other status does nothing.
     */
    private void getFlowerMarketApplyInfo(){
        HashMap<String, Object> stringObjectHashMap = new HashMap<>();
        mOkHttpHelper.post_json(getContext(), Url.getFlowerMarketApplyInfo, stringObjectHashMap, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                if (TextUtils.equals("3", resultBean.result.status)) {
                    //审核失败
                    Bundle bundle = new Bundle();
                    bundle.putString("info", resultBean.result.info);
                    ActivitySwitcher.startFragment(getActivity(), HhscFailFra.class, bundle);
                } else if (resultBean.result.status.equals("2")) {
                    //审核通过
                    ActivitySwitcher.startFragment(getActivity(), HhscOkFra.class);
                } else if (resultBean.result.status.equals("1")) {
                    //待审核
                    Bundle bundle = new Bundle();
                    bundle.putString("status", resultBean.result.status);
                    ActivitySwitcher.startFragment(getActivity(), HhscSuccessFra.class, bundle);

                } else if (resultBean.result.status.equals("0")) {
                    //没有发布过,允许发布
                    ActivitySwitcher.startFragment(getActivity(), PushHhscFra.class);
                }
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {

            }
        });
    }

    /**
     * The publish button is visible only when the server reports isOpen as "1".
     */
    private void getIsOpenFlowers() {
        HashMap<String, Object> stringObjectHashMap = new HashMap<>();
        mOkHttpHelper.post_json(getContext(), Url.getIsOpenFlowers, stringObjectHashMap, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                if (TextUtils.equals("1", resultBean.isOpen)) {
                    imPush.setVisibility(View.VISIBLE);
                } else {
                    imPush.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {

            }
        });
    }

    /**
     * Runs only when a login token is saved. It copies the user's profile fields into AppConsts,
     * including the isReal value the publish button checks.
     */
    private void memberinfo() {
        if (StringUtil.isEmpty(SharePrefUtil.getString(getContext(), "token", ""))) {
            return;
        }
        Map<String, Object> stringObjectHashMap = new HashMap<>();
        stringObjectHashMap.put("uid", userId);
        mOkHttpHelper.post_json(getContext(), Url.getUserInfo, stringObjectHashMap, new BaseCallback<ResultBean>() {

            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                SharePrefUtil.saveString(getContext(), "uid", resultBean.result.id);
                AppConsts.shopStatus = resultBean.result.shopStatus;
                AppConsts.shopId = resultBean.result.shopId;
                AppConsts.isEnter = resultBean.result.isEnter;
                AppConsts.isReal = resultBean.result.isReal;
                AppConsts.isPartner = resultBean.result.isPartner;
                AppConsts.userName = resultBean.result.uname;
                AppConsts.realName = resultBean.result.realName;
                AppConsts.phone = resultBean.result.uphone;
                AppConsts.enterName = resultBean.result.enterName;
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {

            }

            @Override
            public void onFailure(Request request, Exception e) {

            }

            @Override
            public void onResponse(Response response) {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading the profile on each resume keeps AppConsts.isReal current after returning from
        // the real-name verification screen.
        memberinfo();
    }
}
