/*
 * Lists area names and colours the row at the selected position with txt_00 and every other row
 * with txt_99.
 */
package com.dorrivik.baiyiduo.ui.fragment.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrivik.baiyiduo.R;

import java.util.List;

/**
 * 选择所在地
 */
public class SelectAreaAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * -1 matches no row, so nothing is highlighted until setSeletPosition is called.
     */
    private int seletPosition = -1;

    public SelectAreaAdapter(List<String> listBeans) {
        super(R.layout.item_area_select, listBeans);
    }

    public void setSeletPosition(int seletPosition) {
        this.seletPosition = seletPosition;
        // Rebinds every row, so both the old and the new selection repaint.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder holder, String name) {
        TextView tvName = holder.getView(R.id.tvName);
        if (holder.getPosition() == seletPosition) {
            tvName.setTextColor(mContext.getResources().getColor(R.color.txt_00));
        } else {
            tvName.setTextColor(mContext.getResources().getColor(R.color.txt_99));
        }

        tvName.setText(name);

    }

}
