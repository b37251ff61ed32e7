/*
 * Binds each post row by giving its nested RecyclerView a three-column grid and a new
 * RvImageAdapter over nine Url.PIC entries, so the images fill three rows of three.
 */
package com.dorrivik.baiyiduo.adapter;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.DataListBean;
import com.dorrivik.baselibrary.http.Url;

import java.util.ArrayList;
import java.util.List;

public class TieAdapter extends BaseQuickAdapter<DataListBean, BaseViewHolder> {
    public TieAdapter(List<DataListBean> data) {
        super(R.layout.item_tie, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DataListBean item) {
        RecyclerView rvImage = helper.getView(R.id.rvImage);
        // A new GridLayoutManager with 3 spans is set on every bind and replaces the previous one
        // on the reused view.
        rvImage.setLayoutManager(new GridLayoutManager(mContext, 3));

        List<String> list = new ArrayList<>();
        list.add(Url.PIC);
        list.add(Url.PIC);
        list.add(Url.PIC);
        list.add(Url.PIC);
        list.add(Url.PIC);
        list.add(Url.PIC);
        list.add(Url.PIC);
        list.add(Url.PIC);
        list.add(Url.PIC);

        // A new image adapter is created per bind and replaces the one left by the row's previous
        // binding.
        RvImageAdapter imageAdapter = new RvImageAdapter(mContext,list);
        rvImage.setAdapter(imageAdapter);
    }
}
