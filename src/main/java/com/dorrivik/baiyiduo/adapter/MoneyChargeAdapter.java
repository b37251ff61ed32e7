/*
 * Lists recharge amounts as strings, each shown with "元" appended. The one row whose position
 * equals selectPosition is drawn with white text on the main-colour background, and every other
 * row gets dark text on a grey background.
 */
package com.dorrivik.baiyiduo.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrivik.baiyiduo.R;

import java.util.List;

public class MoneyChargeAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    /**
     * -1 matches no row, so nothing is highlighted until a position is set.
     */
    private int selectPosition = -1;

    public MoneyChargeAdapter(List<String> data) {
        super(R.layout.item_money_recharge, data);
    }

    /**
     * A full redraw is needed so the previously selected row also loses its highlight.
     */
    public void setSelectPosition(int position) {
        this.selectPosition = position;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        TextView textView = helper.getView(R.id.tvMoney);
        textView.setText(item + "元");
        if (helper.getPosition() == selectPosition) {
            textView.setTextColor(mContext.getResources().getColor(R.color.white));
            textView.setBackgroundResource(R.drawable.bg_rect_main_2dp);
        } else {
            textView.setTextColor(mContext.getResources().getColor(R.color.txt_33));
            textView.setBackgroundResource(R.drawable.bg_rect_f0f0f0_2dp);
        }


    }
}
