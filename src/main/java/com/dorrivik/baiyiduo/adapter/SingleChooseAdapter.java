/*
 * Shows DataListBean rows as a single-choice list. Each row's label comes from name, or from
 * content when name is empty, and a check icon marks the one row whose position equals selectPoi.
 */
package com.dorrivik.baiyiduo.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.DataListBean;
import com.dorrivik.baselibrary.utils.StringUtil;

import java.util.List;

public class SingleChooseAdapter extends BaseQuickAdapter<DataListBean, BaseViewHolder> {

    /**
     * -1 marks no row, since no holder position is negative.
     */
    private int selectPoi=-1;

    public SingleChooseAdapter(List<DataListBean> data) {
        super(R.layout.item_single_select, data);
    }

    public void setSelectPoi(int selectPoi) {
        this.selectPoi = selectPoi;
        // Rebinds every row so that both the old and the new selection redraw.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, DataListBean item) {
        // When both are set, name overwrites content. When both are empty, tvName is cleared in
        // this bind.
        helper.setText(R.id.tvName, StringUtil.isNoEmpty(item.content) ? item.content : "");
        if (StringUtil.isNoEmpty(item.name)) {
            helper.setText(R.id.tvName, item.name);
        }

        ImageView ivChoose = helper.getView(R.id.ivChoose);
        if (helper.getPosition()==selectPoi){
            ivChoose.setVisibility(View.VISIBLE);
        }else {
            // INVISIBLE, unlike GONE, keeps the icon's space, so unselected rows keep the same
            // width as the selected one.
            ivChoose.setVisibility(View.INVISIBLE);
        }
    }
}
