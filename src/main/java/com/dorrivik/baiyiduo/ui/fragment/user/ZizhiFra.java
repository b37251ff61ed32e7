/*
 * Shows a read-only list of qualification certificates taken wholly from the "datalist" argument,
 * with no network loading. When the adapter reports the "大图" action for a row, it opens a
 * full-screen preview of that row's image.
 */
package com.dorrivik.baiyiduo.ui.fragment.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cc.shinichi.library.ImagePreview;

import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.adapter.ZizhiAdapter;
import com.dorrivik.baiyiduo.bean.L_ResultBean;
import com.dorrivik.baselibrary.fragment.TitleFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看资质
 */
public class ZizhiFra extends TitleFragment implements View.OnClickListener {

    Unbinder unbinder;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private ZizhiAdapter zizhiAdapter;
    /**
     * The empty initial list is replaced in initView by the list from the arguments, and the
     * adapter then holds that list.
     */
    private List<L_ResultBean.ZzCertList> datalist = new ArrayList<>();

    @Override
    public String getTitleName() {
        return "查看资质";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_zizhi, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        // Requires an arguments bundle. The cast is unchecked, so a list with other element types
        // fails only when an element is read as ZzCertList.
        datalist = (List<L_ResultBean.ZzCertList>) getArguments().getSerializable("datalist");
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        zizhiAdapter = new ZizhiAdapter(getContext(), datalist);
        recyclerView.setAdapter(zizhiAdapter);
        zizhiAdapter.setOnItemClickListener(new ZizhiAdapter.OnItemClickListener() {
            @Override
            public void OnItemClickListener(int position, String str) {
                switch (str) {
                    case "大图":
                        // The preview is given only the one image of the tapped row, so 0 is its
                        // only valid index.
                        ImagePreview.getInstance()
                                .setContext(getContext())
                                .setIndex(0)
                                .setImage(datalist.get(position).img)
                                .start();
                        break;
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
