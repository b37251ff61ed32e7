/*
 * Shows a city picker built from the bundled china_city_data.json asset and returns the chosen
 * name to the caller. getJson reads the asset, getAllCity flattens each top-level entry's city
 * list into names, and initDatas wraps them in CityBean objects. The one mDatas list then feeds
 * the adapter, the title decoration and the index bar, so initDatas must run before any of them is
 * set up. Tapping a city or the current-city label puts the name in a "city" extra, sets RESULT_OK
 * and finishes the activity.
 */
package com.dorrivik.baiyiduo.ui.fragment.system;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.lljjcoder.style.citylist.bean.CityInfoBean;
import com.dorrivik.baiyiduo.IndexBar.widget.IndexBar;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.adapter.CityAdapter;
import com.dorrivik.baiyiduo.bean.CityBean;
import com.dorrivik.baiyiduo.decoration.DividerItemDecoration;
import com.dorrivik.baiyiduo.decoration.TitleItemDecoration;
import com.dorrivik.baselibrary.AppConsts;
import com.dorrivik.baselibrary.fragment.TitleFragment;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class SelectCityFra extends TitleFragment {
    Unbinder unbinder;
    @BindView(R.id.tvCurrentCity)
    TextView tvCurrentCity;
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.tvSideBarHint)
    TextView mTvSideBarHint;
    @BindView(R.id.indexBar)
    IndexBar mIndexBar;

    CityAdapter mAdapter;
    private LinearLayoutManager mManager;
    /**
     * Filled once by initDatas; the adapter position of a tapped city indexes into this list.
     */
    private List<CityBean> mDatas;
    private TitleItemDecoration mDecoration;

    @Override
    public String getTitleName() {
        return "城市选择";
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_select_city, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        // Shows AppConsts.city, which this label's click handler returns unchanged.
        tvCurrentCity.setText("当前城市：" + AppConsts.city);
        mRv.setLayoutManager(mManager = new LinearLayoutManager(mContext));
        initDatas();
        mRv.setAdapter(mAdapter = new CityAdapter(mContext, mDatas));
        mAdapter.setOnCityClickListener(new CityAdapter.OnCityClickListener() {
            @Override
            public void onCityClick(int position) {
                Intent intent = new Intent();
                intent.putExtra("city", mDatas.get(position).getCity());
                act.setResult(Activity.RESULT_OK, intent);
                act.finishSelf();
            }
        });
        // Gets the same mDatas as the adapter, so the decoration and the rows share positions.
        mRv.addItemDecoration(mDecoration = new TitleItemDecoration(mContext, mDatas));
        //如果add两个，那么按照先后顺序，依次渲染。
        mRv.addItemDecoration(new DividerItemDecoration(mContext, LinearLayoutManager.VERTICAL));

        mIndexBar.setmPressedShowTextView(mTvSideBarHint)//设置HintTextView
                .setNeedRealIndex(true)//设置需要真实的索引
                .setmLayoutManager(mManager)//设置RecyclerView的LayoutManager
                .setmSourceDatas(mDatas);//设置数据

        tvCurrentCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.putExtra("city", AppConsts.city);
                act.setResult(Activity.RESULT_OK, intent);
                act.finishSelf();
            }
        });
    }

    /**
     * Keeps the order of the names from the asset, one CityBean per name.
     */
    private void initDatas() {
        List<String> data = getAllCity();
        mDatas = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            CityBean cityBean = new CityBean();
            cityBean.setCity(data.get(i));
            mDatas.add(cityBean);
        }
    }

    /**
     * Each array element is read as a CityInfoBean, and the names in its city list are collected
     * in order, leaving out entries named "市辖区". Example: an element whose list holds "市辖区" and
     * two other names adds just those two.
     */
    private List<String> getAllCity(){
        List<String> list = new ArrayList<>();
        JsonParser parser = new JsonParser();  //创建JSON解析器
        JsonArray array = parser.parse(getJson("china_city_data.json", mContext)).getAsJsonArray();  //创建JsonArray数组，
        Gson gson = new Gson();
        for (JsonElement e: array){
            CityInfoBean cityInfoBean = gson.fromJson(e, CityInfoBean.class);
            for (int i = 0; i < cityInfoBean.getCityList().size(); i++) {
                if (!cityInfoBean.getCityList().get(i).getName().equals("市辖区")) {
                    list.add(cityInfoBean.getCityList().get(i).getName());
                }
            }
        }
        return list;
    }

    /**
     * Joins the asset's lines without line breaks, which JSON parsing does not need; on
     * IOException the stack trace is printed and whatever was read so far is returned. The
     * try-with-resources block closes the reader in both cases.
     */
    public String getJson(String fileName, Context context) {
        StringBuilder stringBuilder = new StringBuilder();
        try {
            AssetManager assetManager = context.getAssets();
            try (BufferedReader bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName)))) {
                String line;
                while ((line = bf.readLine()) != null) {
                    stringBuilder.append(line);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }
}
