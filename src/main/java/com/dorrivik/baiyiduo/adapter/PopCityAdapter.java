/*
 * Lists city names in a popup and colors the row whose position equals selectPoi with main_color
 * and every other row black.
 */
package com.dorrivik.baiyiduo.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lljjcoder.style.citylist.bean.CityInfoBean;
import com.dorrivik.baiyiduo.R;

import java.util.List;

public class PopCityAdapter extends BaseQuickAdapter<CityInfoBean, BaseViewHolder> {
    /**
     * Defaults to 0, so the first row is highlighted until setSelectPoi is called.
     */
    private int selectPoi;

    public PopCityAdapter(List<CityInfoBean> data) {
        super(R.layout.item_city_pop, data);
    }

    public void setSelectPoi(int selectPoi) {
        this.selectPoi = selectPoi;
        // Rebinds every row so the old selection loses its color and the new one gains it.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder holder, CityInfoBean item) {
        TextView tvCity = holder.getView(R.id.tvCity);
        tvCity.setText(item.getName());
        if (holder.getPosition() == selectPoi) {
            tvCity.setTextColor(mContext.getResources().getColor(R.color.main_color));
        } else {
            tvCity.setTextColor(mContext.getResources().getColor(R.color.black));
        }
    }
}
