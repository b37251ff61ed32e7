/*
 * Lists province names in a popup and marks the row at selectPoi with a visible indicator,
 * main_color text and the space background color. Other rows get a hidden indicator and black text
 * on white; setSelectPoi stores the index and rebinds every row.
 */
package com.dorrivik.baiyiduo.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrivik.baiyiduo.R;

import java.util.List;

public class PopProvinceAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    /**
     * Defaults to 0, so the first province shows as selected until setSelectPoi is called.
     */
    private int selectPoi;

    public PopProvinceAdapter(List<String> data) {
        super(R.layout.item_province_pop, data);
    }

    public void setSelectPoi(int selectPoi) {
        this.selectPoi = selectPoi;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder holder, String item) {
        View selectView = holder.getView(R.id.selectView);
        TextView tvProvince = holder.getView(R.id.tvProvince);
        tvProvince.setText(item);
        if (holder.getPosition() == selectPoi) {
            selectView.setVisibility(View.VISIBLE);
            tvProvince.setTextColor(mContext.getResources().getColor(R.color.main_color));
            tvProvince.setBackgroundColor(mContext.getResources().getColor(R.color.space));
        } else {
            // INVISIBLE rather than GONE keeps the indicator's space, so text does not shift when
            // the selection moves.
            selectView.setVisibility(View.INVISIBLE);
            tvProvince.setTextColor(mContext.getResources().getColor(R.color.black));
            tvProvince.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        }
    }
}
