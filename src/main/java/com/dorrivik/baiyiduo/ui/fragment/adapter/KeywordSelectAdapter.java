/*
 * Shows each DataListBean.content as a keyword chip whose look follows the bean's isSelect flag.
 */
package com.dorrivik.baiyiduo.ui.fragment.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.DataListBean;

import java.util.List;

public class KeywordSelectAdapter extends BaseQuickAdapter<DataListBean, BaseViewHolder> {

    public KeywordSelectAdapter(List<DataListBean> listBeans) {
        super(R.layout.item_keyword_select, listBeans);
    }

    @Override
    protected void convert(BaseViewHolder holder, DataListBean listBean) {
        TextView tvKeyword = holder.getView(R.id.tvKeyword);

        tvKeyword.setText(listBean.content);

        // Both branches set the background and the text colour together, so a recycled chip never
        // keeps the other state's style. A selected chip is filled with white text; an unselected
        // one is outlined with main_color text.
        if (listBean.isSelect) {
            tvKeyword.setBackgroundResource(R.drawable.bg_rect_main_50dp);
            tvKeyword.setTextColor(mContext.getResources().getColor(R.color.white));
        } else {
            tvKeyword.setBackgroundResource(R.drawable.bg_border_main_50dp);
            tvKeyword.setTextColor(mContext.getResources().getColor(R.color.main_color));
        }
    }
}
