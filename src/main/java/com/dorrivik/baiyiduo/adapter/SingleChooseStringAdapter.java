/*
 * Shows plain strings as a single-choice list and marks with a check icon the one row whose
 * position equals selectPoi.
 */
package com.dorrivik.baiyiduo.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baselibrary.utils.StringUtil;

import java.util.List;

public class SingleChooseStringAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * -1 marks no row as selected.
     */
    private int selectPoi=-1;

    public SingleChooseStringAdapter(List<String> data) {
        super(R.layout.item_single_select, data);
    }

    public void setSelectPoi(int selectPoi) {
        this.selectPoi = selectPoi;
        // A full refresh redraws the previous and the new selection in one pass.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // An empty item clears tvName in this bind.
        if (StringUtil.isNoEmpty(item)) {
            helper.setText(R.id.tvName, item);
        } else {
            helper.setText(R.id.tvName, "");
        }

        ImageView ivChoose = helper.getView(R.id.ivChoose);
        if (helper.getPosition()==selectPoi){
            ivChoose.setVisibility(View.VISIBLE);
        }else {
            // GONE drops the icon's space, so unselected rows lay out without it.
            ivChoose.setVisibility(View.GONE);
        }
    }
}
