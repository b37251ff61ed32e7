/*
 * Shows VIP membership options as selectable cards, one per DataListBean, and highlights the
 * single card whose position equals selectPosition. setSelectPosition stores the new index and
 * redraws every row, so the old card loses its highlight and the new one gains it.
 */
package com.dorrivik.baiyiduo.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.DataListBean;

import java.util.List;

public class VipAdapter extends BaseQuickAdapter<DataListBean, BaseViewHolder> {

    /**
     * Starts at 0, so the first option is highlighted before any selection is made.
     */
    private int selectPosition = 0;

    public VipAdapter(List<DataListBean> data) {
        super(R.layout.item_vip_kc, data);
    }

    public void setSelectPosition(int pos) {
        selectPosition = pos;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, DataListBean item) {
        LinearLayout llItem = helper.getView(R.id.llItem);
        TextView tvtimes = helper.getView(R.id.tvtimes);
        TextView tvPrice = helper.getView(R.id.tvprice);
        TextView tvRmb = helper.getView(R.id.tvRmb);

        // The selected card gets a filled background and white text, and every other card a
        // bordered background and main-color text. Both branches set all four properties, so a
        // recycled row never keeps the other style.
        if (helper.getPosition() == selectPosition) {
            llItem.setBackgroundResource(R.drawable.bg_rect_main_5dp);
            tvtimes.setTextColor(mContext.getResources().getColor(R.color.white));
            tvPrice.setTextColor(mContext.getResources().getColor(R.color.white));
            tvRmb.setTextColor(mContext.getResources().getColor(R.color.white));
        } else {
            llItem.setBackgroundResource(R.drawable.bg_border_main_15dp);
            tvtimes.setTextColor(mContext.getResources().getColor(R.color.main_color));
            tvPrice.setTextColor(mContext.getResources().getColor(R.color.main_color));
            tvRmb.setTextColor(mContext.getResources().getColor(R.color.main_color));
        }
        // The label appends the month suffix to times, so times 12 shows "12个月VIP"; the price is
        // shown as given.
        helper.setText(R.id.tvtimes, item.times + "个月VIP");
        helper.setText(R.id.tvprice, item.price);
    }
}
