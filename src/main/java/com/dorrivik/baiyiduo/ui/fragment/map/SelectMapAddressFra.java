/*
 * Lets the user pick a place on an AMap map, either to send as a chat location or to return as an
 * address result. Three inputs start a POI search through one shared PoiSearch and Query: a
 * one-shot location fix, lifting a finger after dragging the map, and typing a keyword. Results
 * arrive in onPoiSearched, which fills listBeans, checks the first entry and centres the map on
 * it. The page and totalPage fields carry paging between refresh, load-more and each new search.
 * The confirm button hands every checked entry on according to type, and then closes the activity.
 */
package com.dorrivik.baiyiduo.ui.fragment.map;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.adapter.SelectMapAdapter;
import com.dorrivik.baiyiduo.bean.L_DataListBean;
import com.dorrivik.baselibrary.actlink.NaviRightListener;
import com.dorrivik.baselibrary.fragment.TitleFragment;
import com.dorrivik.baselibrary.utils.SoftKeyBoardListener;
import com.dorrivik.baselibrary.utils.StringUtil;
import com.dorrivik.baselibrary.utils.ToastUtil;
import com.dorrivik.baselibrary.view.NormalDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.tencent.qcloud.tuikit.tuichat.event.SendMapMessageBean;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import org.greenrobot.eventbus.EventBus;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * <p>
 * 选择地址
 *
 */
public class SelectMapAddressFra extends TitleFragment implements PoiSearch.OnPoiSearchListener, NaviRightListener, View.OnClickListener {

    /**
     * Fixed pin at the map centre. It bounces whenever a drag ends, to show that the centre point
     * is being searched again.
     */
    @BindView(R.id.iv_center)
    ImageView ivCenter;

    @BindView(R.id.map)
    TextureMapView mMapView;

    Unbinder unbinder;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.viJianpan)
    View viJianpan;

    /**
     * Backing list shared by reference with selectMapAdapter. Mutating it and then calling
     * notifyDataSetChanged is how the list UI updates, so it must not be replaced with a new list.
     */
    private List<L_DataListBean> listBeans = new ArrayList<>();



    @BindView(R.id.ryAddress)
    RecyclerView ryAddress;

    @BindView(R.id.etContent)
    EditText etContent;

    @BindView(R.id.imDelate)
    ImageView imDelate;

    private SelectMapAdapter selectMapAdapter;

    /**
     * Last point the camera was moved to by a location fix, an item click or a search result. The
     * locate button returns the camera here.
     */
    private LatLng currentLatLng;

    /**
     * 1-based number of the result page being requested. It resets to 1 for each new search and is
     * incremented only by load-more.
     */
    private int page = 1;
    /**
     * Page count reported by the most recent successful search. Load-more stops once page reaches
     * it.
     */
    private int totalPage = 1;
    /**
     * Single search object reused by every trigger. Each trigger swaps in a query and sets or
     * clears the circular bound before calling searchPOIAsyn.
     */
    private PoiSearch poiSearch = null;
    private PoiSearch.Query query;
    private AMapLocationClient mLocationClient = null;
    private LatLonPoint latLonPoint;
    /**
     * 用户定位配置
     **/
    private AMapLocationClientOption mLocationOption = null;
    private AMap aMap;
    private TranslateAnimation animation;

    @BindView(R.id.ivToLocation)
    ImageView ivToLocation;

    /**
     * Pipe-separated POI type codes passed as the type filter of every query built here.
     */
    private String types = "010000|020000|030000|040000|050000|060000|070000|080000|090000|100000|110000|120000|130000|140000|150000|160000|170000|180000|190000|200000|220000|970000|990000";

    /**
     * A value of 1 sends the chosen place as a chat map message. Any other value returns it as the
     * activity result.
     */
    private int type; //判断是选中地址还是聊天地图

    @Override
    public String getTitleName() {
        return "选择地址";
    }

    @Override
    public int rightText() {
        return R.string.confirm;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Pan mode keeps the window from resizing when the keyboard opens. The spacer view set up
        // in initView takes up the keyboard height instead.
        act.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        rootView = inflater.inflate(R.layout.fra_select_address_map, container,false);
        unbinder = ButterKnife.bind(this, rootView);
        // The TextureMapView must receive onCreate before getMap is used. It is also driven
        // through onResume, onPause and onDestroyView below.
        mMapView.onCreate(savedInstanceState);
        aMap = mMapView.getMap();
        //隐藏缩放按钮
        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setZoomControlsEnabled(false);
        // An exception thrown anywhere in setup is only printed. The view is still returned, but
        // the steps of initView after the failing one do not run.
        try {
            initView();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rootView;
    }

    private void initView() throws Exception {

        // Reads the required "type" argument. If there are no arguments this throws, and
        // onCreateView catches the exception.
        type = getArguments().getInt("type");

        //添加软键盘打开关闭的监听
        SoftKeyBoardListener.setListener(getActivity(), new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                // The spacer's height is set to the keyboard height, so content below the input is
                // pushed up by that amount while the keyboard is open.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viJianpan.getLayoutParams();
                layoutParams.height = height;
                viJianpan.setLayoutParams(layoutParams);
                viJianpan.setVisibility(View.VISIBLE);
            }

            @Override
            public void keyBoardHide(int height) {
                viJianpan.setVisibility(View.GONE);
            }
        });



        // Moves the pin up 10 pixels over 200 ms. One reversed repeat brings it back down, which
        // gives a single bounce.
        animation = new TranslateAnimation(0, 0, 0, -10);
        animation.setInterpolator(new OvershootInterpolator());
        animation.setDuration(200);
        animation.setRepeatCount(1);
        animation.setRepeatMode(Animation.REVERSE);

        aMap = mMapView.getMap();
        //隐藏缩放按钮
        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setZoomControlsEnabled(false);

        MyLocationStyle myLocationStyle =new MyLocationStyle();//初始化定位蓝点样式类
        myLocationStyle.interval(60000);
        // The dot's stroke and fill are set fully transparent on the next line. Together with the
        // listed style settings, this is what the map draws for the user's own location.
        myLocationStyle.myLocationType(6);

        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0))
                .radiusFillColor(Color.argb(0, 0, 0, 0));
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setMyLocationEnabled(true);


        aMap.setOnMapTouchListener(new AMap.OnMapTouchListener() {
            @Override
            public void onTouch(MotionEvent motionEvent) {

                //根据手势滑动来确定坐标是否改变
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    page = 1;
                    ivCenter.startAnimation(animation);
                    CameraPosition cameraPosition = aMap.getCameraPosition();
                    lat = cameraPosition.target.latitude + "";
                    lng = cameraPosition.target.longitude + "";
                    latLonPoint = new LatLonPoint(cameraPosition.target.latitude, cameraPosition.target.longitude);
                    // Searches from page 1 again. Because page is also reset, onPoiSearched clears
                    // the old list instead of appending to it.
                    query.setPageSize(10);
                    query.setPageNum(1);
                    poiSearch.setQuery(query);
                    poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(latLonPoint.getLatitude(), latLonPoint.getLongitude()), 999999999));// 设置搜索区域为以地图中心点为圆心的范围
                    poiSearch.searchPOIAsyn();
                }

            }
        });
        try {
            mLocationClient = new AMapLocationClient(mContext);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //设置定位监听
        mLocationClient.setLocationListener(mLocationListener);
        //设置定位参数
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为低功耗模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        //只定位一次
        mLocationOption.setOnceLocation(true);
        mLocationClient.setLocationOption(mLocationOption);

        String[] permissions = new String[]{
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION
        };
        // If permission is already granted, location starts at once. Otherwise the dialog's
        // confirm button requests it, and the outcome is routed to pmsSuccess or pmsFail through
        // request code 1003.
        if (EasyPermissions.hasPermissions(mContext, permissions)) {
            pmsSuccess();
        } else {

            NormalDialog normalDialog = new NormalDialog(getContext(), "提示", "使用选择地址功能需要定位权限，是否请求权限？", "确定", "取消", true);
            normalDialog.setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                @Override
                public void OnRightClick() {
                    PermissionGen.with(SelectMapAddressFra.this).addRequestCode(1003).permissions(permissions).request();
                }

                @Override
                public void OnLeftClick() {
                }
            });
            normalDialog.show();

        }

        // The first query uses the current text of the input, which is normally empty at this
        // point. It gives the location and drag handlers a query to reuse.
        query = new PoiSearch.Query(etContent.getText().toString(), types, "");// 第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示poi搜索区域（空字符串代表全国）
        query.setPageSize(10);// 设置每页最多返回多少条poiitem
        query.setPageNum(1);// 设置查询页码

        try {
            poiSearch = new PoiSearch(getContext(), query);
        } catch (AMapException e) {
            e.printStackTrace();
        }
        poiSearch.setOnPoiSearchListener(this);

        selectMapAdapter = new SelectMapAdapter(getContext(), listBeans);
        ryAddress.setLayoutManager(new LinearLayoutManager(getContext()));
        ryAddress.setAdapter(selectMapAdapter);

        selectMapAdapter.setOnItemClickListener(new SelectMapAdapter.OnItemClickListener() {
            @Override
            public void OnItemClickListener(int position, String longitude) {
                // Single selection: every check flag is cleared before the tapped entry is marked.
                for (int i = 0; i < listBeans.size(); i++) {
                    listBeans.get(i).check = false;
                }
                listBeans.get(position).check = true;
                selectMapAdapter.notifyDataSetChanged();

                // The entry's coordinates are stored as strings and parsed back here. This moves
                // both the shared lat/lng and the locate target to the tapped place.
                lat = listBeans.get(position).lat;
                lng = listBeans.get(position).lng;
                currentLatLng = new LatLng(Double.parseDouble(lat), Double.parseDouble(lng));
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(currentLatLng, 13));   //视角变换
            }
        });

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Example: if pageCount is 3 and page is 3, no further request is made and the
                // footer shows that there is no more data. If page is 1, it becomes 2 and that
                // page's results are appended.
                if (page >= totalPage) {
                    refreshLayout.setNoMoreData(true);
                } else {
                    page++;
                    query.setPageNum(page);
                    poiSearch.setQuery(query);
                    poiSearch.searchPOIAsyn();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A pull-to-refresh repeats the current query and bound from page 1, so the list
                // is rebuilt rather than extended.
                page = 1;

                query.setPageNum(page);
                poiSearch.setQuery(query);
                poiSearch.searchPOIAsyn();

                refreshLayout.setNoMoreData(false);
            }
        });

        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                // The clear icon appears only while the input has text.
                if (!TextUtils.isEmpty(etContent.getText())) {
                    imDelate.setVisibility(View.VISIBLE);
                } else {
                    imDelate.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Every non-empty edit starts a new keyword search with the bound removed, so it
                // is not limited to the area around the map centre. Emptying the field starts no
                // search here.
                if (!StringUtil.isEmpty(etContent.getText().toString())) {
                    page = 1;
                    query = new PoiSearch.Query(etContent.getText().toString(), types, "");// 第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示poi搜索区域（空字符串代表全国）
                    query.setPageSize(10);// 设置每页最多返回多少条poiitem
                    query.setPageNum(1);// 设置查询页码

                    poiSearch.setBound(null);
                    poiSearch.setQuery(query);

                    poiSearch.searchPOIAsyn();
                }
            }
        });

        etContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Only the search action is consumed, by returning true. Any other editor action
                // returns false and gets default handling. An empty query shows a toast instead of
                // searching.
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    if (StringUtil.isEmpty(etContent.getText().toString())) {
                        ToastUtil.show("请输入您要的查询内容");
                    } else {
                        hideKeyboard();

                        page = 1;
                        query = new PoiSearch.Query(etContent.getText().toString(), types, "");// 第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示poi搜索区域（空字符串代表全国）
                        query.setPageSize(10);// 设置每页最多返回多少条poiitem
                        query.setPageNum(1);// 设置查询页码

                        poiSearch.setBound(null);
                        poiSearch.setQuery(query);

                        poiSearch.searchPOIAsyn();
                    }
                    return true;
                }
                return false;
            }
        });

        ivToLocation.setOnClickListener(this);

        imDelate.setOnClickListener(this);

    }
    //动态获取权限成功后执行
    @PermissionSuccess(requestCode = 1003)
    public void pmsSuccess() {
        // Called directly when permission is already held, and by PermissionGen after a grant. The
        // resulting fix arrives in mLocationListener.
        mLocationClient.startLocation();
    }
    //动态获取权限失败后执行
    @PermissionFail(requestCode = 1003)
    public void pmsFail() {
        ToastUtil.show("请检查定位权限~");
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result to PermissionGen, which calls pmsSuccess or pmsFail depending on
        // whether request code 1003 was granted.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }


    @Override
    public void onPoiSearched(PoiResult result, int rcode) {
        // When onDestroyView runs, the unbinder clears the bound views. A search that completes
        // after that is ignored here.
        if (refreshLayout == null) {
            return;
        }
        // On failure, both refresh and load-more indicators are stopped and the current list is
        // kept unchanged.
        if (rcode != AMapException.CODE_AMAP_SUCCESS || result == null) {
            refreshLayout.finishLoadMore();
            refreshLayout.finishRefresh();
            return;
        }
        totalPage = result.getPageCount();

        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();

        // Page 1 means a new search, so earlier entries are dropped. Later pages are appended to
        // the existing list.
        if (page == 1) {
            listBeans.clear();
            // A search from page 1 is a new list, so load-more works again for it.
            refreshLayout.setNoMoreData(false);

        }
        for (int i = 0; i < result.getPois().size(); i++) {
            L_DataListBean selectMapBean = new L_DataListBean();
            selectMapBean.check = false;
            selectMapBean.title = result.getPois().get(i).getTitle();
            // A province is blanked when it equals the city, and a city is blanked when it equals
            // the district. Example: province A, city A, district B, snippet C gives "", A, B, C,
            // which is joined as "ABC".
            String sprovince = result.getPois().get(i).getProvinceName().equals(result.getPois().get(i).getCityName()) ? "" : result.getPois().get(i).getProvinceName();
            String cityName = result.getPois().get(i).getCityName().equals(result.getPois().get(i).getAdName()) ? "" : result.getPois().get(i).getCityName();
            String adName = result.getPois().get(i).getAdName();
            String snippet = result.getPois().get(i).getSnippet();
            List<String> addressList = new ArrayList<>();
            addressList.add(sprovince);
            addressList.add(cityName);
            addressList.add(adName);
            addressList.add(snippet);
            // distinct keeps the first of any equal parts, in their order. So two blanked parts
            // leave one "", and a snippet equal to the district name is dropped. Example: A, B, B,
            // C is joined as "ABC".
            List<String> finalList = addressList.stream().distinct().collect(Collectors.toList());
            String address = "";
            for (int j = 0; j < finalList.size(); j++) {
                address += finalList.toArray()[j];
            }
            selectMapBean.content = address;
            selectMapBean.lat = result.getPois().get(i).getLatLonPoint().getLatitude() + "";
            selectMapBean.lng = result.getPois().get(i).getLatLonPoint().getLongitude() + "";
            selectMapBean.sprovince = result.getPois().get(i).getProvinceName();
            selectMapBean.scity = result.getPois().get(i).getCityName();
            selectMapBean.sregion = result.getPois().get(i).getAdName();
            selectMapBean.saddress = result.getPois().get(i).getTitle();
            listBeans.add(selectMapBean);

        }

        // After any page loads, including a load-more page, the selection is reset to the first
        // entry of the whole list and the camera moves back to it.
        for (int i = 0; i < listBeans.size(); i++) {
            listBeans.get(i).check = false;
        }

        // With an empty list nothing is checked, lat/lng stay as they were, and confirm returns
        // nothing.
        if (listBeans.size() != 0) {
            listBeans.get(0).check = true;
            lat = listBeans.get(0).lat;
            lng = listBeans.get(0).lng;

            currentLatLng = new LatLng(Double.parseDouble(lat), Double.parseDouble(lng));
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(currentLatLng, 13));   //视角变换

        }
        selectMapAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    @Override
    public void onResume() {
        // The AMap view's lifecycle calls are made from the fragment's matching lifecycle methods.
        super.onResume();
        //在activity执行onResume时执行mMapView.onResume (),实现地图生命周期管理
        mMapView.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The map, the location client and the view bindings are all released together with the
        // view. Results that arrive later are stopped by the null check in onPoiSearched.
        mMapView.onDestroy();
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }

        unbinder.unbind();
    }

    @Override
    public void onRightClicked(View v) {

        // Each checked entry is handed on. Selection keeps at most one entry checked, and with
        // none checked the activity simply closes.
        for (int i = 0; i < listBeans.size(); i++) {
            if (listBeans.get(i).check) {
                if (type == 1) {

                    EventBus.getDefault().post(new SendMapMessageBean(listBeans.get(i).lng,listBeans.get(i).lat,listBeans.get(i).content,listBeans.get(i).title));

                } else {
                    Intent intent = new Intent();
                    SelectAddressBean addressBean = null;
                    // For these two titles the first argument is passed as an empty string. All
                    // other titles are passed unchanged, and the other fields are the same in both
                    // branches.
                    if (listBeans.get(i).title.equals("香港") || listBeans.get(i).title.equals("澳门")) {
                        addressBean = new SelectAddressBean("", listBeans.get(i).sprovince, listBeans.get(i).scity, listBeans.get(i).sregion, listBeans.get(i).saddress, listBeans.get(i).lat, listBeans.get(i).lng);
                    } else {
                        addressBean = new SelectAddressBean(listBeans.get(i).title, listBeans.get(i).sprovince, listBeans.get(i).scity, listBeans.get(i).sregion, listBeans.get(i).saddress, listBeans.get(i).lat, listBeans.get(i).lng);
                    }
                    intent.putExtra("address", addressBean);
                    // The activity result is set with result code 1 and the chosen address under
                    // the "address" extra.
                    act.setResult(1, intent);
                }
            }
        }
        act.finishSelf();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imDelate:
                // Clearing the text fires afterTextChanged with empty text, which does not search.
                // The explicit empty-keyword query below does the reload, and it keeps whatever
                // bound was last set.
                etContent.setText("");
                hideKeyboard();

                page = 1;
                query = new PoiSearch.Query("", types, "");// 第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示poi搜索区域（空字符串代表全国）
                query.setPageSize(10);// 设置每页最多返回多少条poiitem
                query.setPageNum(1);// 设置查询页码
                poiSearch.setQuery(query);

                poiSearch.searchPOIAsyn();

                break;

            case R.id.ivToLocation:

                // currentLatLng holds whichever came last: a location fix, a clicked item or the
                // first search result. Before any of them the map stays where it is.
                if (currentLatLng != null) {
                    // Zoom 13 matches the level used by every other camera move in this fragment.
                    aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(currentLatLng, 13));
                }

                break;
        }
    }

    //声明AMapLocationListener监听定位信息
    AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            if (amapLocation != null) {
                // Error code 0 means success. Only then does the map centre on the fix and a
                // bounded search start there from page 1. Other error codes, apart from the two
                // that show a toast, are ignored.
                if (amapLocation.getErrorCode() == 0) {
                    lat = amapLocation.getLatitude() + "";
                    lng = amapLocation.getLongitude() + "";

                    currentLatLng = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());
                    aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(currentLatLng, 13));   //视角变换

                    page = 1;
                    query.setPageSize(10);
                    query.setPageNum(1);
                    poiSearch.setQuery(query);
                    poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(amapLocation.getLatitude(), amapLocation.getLongitude()), 999999999));// 设置搜索区域为以定位点为圆心的范围
                    poiSearch.searchPOIAsyn();
                } else if (amapLocation.getErrorCode() == 12 || amapLocation.getErrorCode() == 13) {
                    ToastUtil.show("定位失败！");
                }
            }
        }
    };
}
