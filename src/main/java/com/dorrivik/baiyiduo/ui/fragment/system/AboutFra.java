/*
 * Shows an "about us" screen. It posts the user id to the about-info endpoint, puts the returned
 * text into tvContent and the returned image URLs into a list shown by AboutAdapter. Tapping an
 * image opens a full-screen preview at that index over the same list. Tapping the arrow or its row
 * expands or collapses that list.
 */
package com.dorrivik.baiyiduo.ui.fragment.system;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cc.shinichi.library.ImagePreview;

import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.adapter.AboutAdapter;
import com.dorrivik.baiyiduo.bean.L_ResultBean;
import com.dorrivik.baselibrary.fragment.TitleFragment;
import com.dorrivik.baselibrary.http.L_Url;
import com.dorrivik.baselibrary.http.SpotsCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

/**
 * 关于我们
 */
public class AboutFra extends TitleFragment implements View.OnClickListener {
    @BindView(R.id.tvContent)
    TextView tvContent;
    @BindView(R.id.imZhankai)
    ImageView imZhankai;
    @BindView(R.id.ryZhengjian)
    RecyclerView ryZhengjian;
    @BindView(R.id.llZhankai)
    LinearLayout llZhankai;
    Unbinder unbinder;
    /**
     * True while the image list is expanded; starts false, while the list's first visibility comes
     * from the layout.
     */
    private boolean ischeck = false;
    /**
     * Shared by the adapter and the image preview. It is refilled in place on success rather than
     * replaced.
     */
    private List<String> listBeans = new ArrayList<>();
    private AboutAdapter aboutAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_about, container, false);
        // Binding must happen before initView, which uses the bound views.
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        ryZhengjian.setLayoutManager(new LinearLayoutManager(getContext()));
        aboutAdapter = new AboutAdapter(getContext(), listBeans);
        ryZhengjian.setAdapter(aboutAdapter);

        // The preview gets the whole URL list plus the tapped index, so it can page through every
        // image.
        aboutAdapter.setOnItemClickListener(new AboutAdapter.OnItemClickListener() {
            @Override
            public void OnItemClickListener(int position) {
                ImagePreview
                        .getInstance()
                        .setContext(getContext())
                        .setIndex(position)
                        .setImageList(listBeans)
                        .start();
            }
        });
        // Sent after the adapter is attached, so onSuccess can notify it.
        getAboutInfo();
        imZhankai.setOnClickListener(this);
        llZhankai.setOnClickListener(this);
    }

    @Override
    public String getTitleName() {
        return "关于我们";
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llZhankai:
            case R.id.imZhankai:
                // Each tap flips ischeck and swaps the arrow icon and list visibility together,
                // keeping the icon in step with the list.
                if (ischeck) {
                    ischeck = false;
                    imZhankai.setImageResource(R.mipmap.ic_sku_zhankan);
                    ryZhengjian.setVisibility(View.GONE);
                } else {
                    ischeck = true;
                    imZhankai.setImageResource(R.mipmap.ic_sku_shouqi);
                    ryZhengjian.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * 获取关于我们信息
     */
    private void getAboutInfo() {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", userId);
        mOkHttpHelper.post_json(getContext(), L_Url.getAboutInfo, params, new SpotsCallBack<L_ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, L_ResultBean infobean) {
                // Assumes result, content and imgs are present; a null imgs would make addAll
                // throw.
                tvContent.setText(infobean.result.content);
                listBeans.clear();
                listBeans.addAll(infobean.result.imgs);
                aboutAdapter.notifyDataSetChanged();

            }

            // Errors are ignored, so the screen keeps empty text and an empty image list.
            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }
}
