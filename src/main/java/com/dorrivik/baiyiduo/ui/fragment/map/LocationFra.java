/*
 * Shows one location from the fragment arguments on an AMap map, centred at zoom 16 under a custom
 * marker labelled with the address. Tapping the marker opens a bottom menu of three map apps, and
 * the chosen entry passes the point and address to MapNavigationUtil. For one entry the point
 * first goes through GCJ2BD. onCreateView must bind views and create the MapView before initView
 * reads the map, and onDestroyView releases both.
 */
package com.dorrivik.baiyiduo.ui.fragment.map;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.utils.MapNavigationUtil;
import com.dorrivik.baselibrary.fragment.TitleFragment;
import com.dorrivik.baselibrary.view.BottomMenuFra;

import java.util.ArrayList;
import java.util.List;

public class LocationFra extends TitleFragment {

    @BindView(R.id.mapView)
    MapView mapView;
    Unbinder unbinder;
    AMap aMap;
    @BindView(R.id.iv_center)
    ImageView ivCenter;


    /**
     * Set once in initView and read later by the marker click handler, so it must be set before
     * any tap.
     */
    LatLng latLng;
    private String address;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Pans the window instead of resizing it when the keyboard opens.
        act.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        rootView = inflater.inflate(R.layout.fra_location, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        // The MapView needs this lifecycle call before getMap is used.
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        aMap.getUiSettings().setZoomControlsEnabled(false);
        initView();
        return rootView;
    }

    private void initView() {
        // Fails if no arguments were set; a missing "lat" or "lng" reads as 0.0.
        address = getArguments().getString("poi");
        latLng = new LatLng(getArguments().getDouble("lat"), getArguments().getDouble("lng"));
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16f));
        addMark(address);
    }


    private void addMark(String address) {
        // Removes earlier markers, so the single-marker click handler below only ever sees this
        // one.
        aMap.clear();
        View view1 = LayoutInflater.from(mContext).inflate(R.layout.item_point_map, null);
        TextView tvAddress = view1.findViewById(R.id.tvAddress);
        TextView tvShare = view1.findViewById(R.id.tvShare);
        tvShare.setText("导航");
        tvAddress.setText(address);

        //返回对应View的bitmapDescriptor
        final BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromView(view1);
        MarkerOptions markerOption = new MarkerOptions()
                .position(latLng)
                .icon(bitmapDescriptor);

        aMap.addMarker(markerOption);
        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                List<String> items = new ArrayList<>();
                items.add("高德地图");
                items.add("百度地图");
                items.add("腾讯地图");
                new BottomMenuFra().setItems(items).setOnItemClick(new BottomMenuFra.OnItemClick() {
                    @Override
                    public void onItemClick(int position) {
                        // Matches on the item text rather than the index, so the labels added
                        // above must equal these case labels exactly.
                        switch (items.get(position)) {
                            case "高德地图":
                                new MapNavigationUtil(mContext).goToGaodeMap(latLng.latitude + "", latLng.longitude + "", address);
                                break;
                            case "百度地图":
                                // Only this entry converts the point; the other two pass the raw
                                // coordinates.
                                new MapNavigationUtil(mContext).goToBaiduMap(MapNavigationUtil.GCJ2BD(latLng).latitude + "", MapNavigationUtil.GCJ2BD(latLng).longitude + "", address);
                                break;
                            case "腾讯地图":
                                new MapNavigationUtil(mContext).goToTengxunMap(latLng.latitude + "", latLng.longitude + "", address);
                                break;
                        }
                    }
                }).show(getActivity().getSupportFragmentManager(), "Menu");
                // Returning false leaves the click unconsumed, so the map's default marker
                // handling still runs.
                return false;
            }
        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Destroyed before unbind, while the field is still bound.
        mapView.onDestroy();
        unbinder.unbind();
    }

    @Override
    public String getTitleName() {
        return "位置信息";
    }
}
