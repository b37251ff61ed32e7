/*
 * Lists hot search terms as plain strings, each with a rank number that starts at 1 and a badge
 * background that singles out the top three.
 */
package com.dorrivik.baiyiduo.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrivik.baiyiduo.R;

import java.util.List;

/**
 * description:搜索热词适配器
 */

public class HotSearchAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public HotSearchAdapter(List<String> data) {
        super(R.layout.item_search_hot, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tvContent, item);
        // Layout position 0 displays "1"; concatenating with "" turns the int into text for
        // setText.
        helper.setText(R.id.tvNum, (helper.getLayoutPosition() + 1) + "");
        // Positions 0, 1 and 2 get bg_1, bg_2 and bg_3, and every later row gets bg_4. The default
        // case also resets a recycled row that once held a top-three background.
        switch (helper.getLayoutPosition()) {
            case 0:
                helper.getView(R.id.tvNum).setBackgroundResource(R.drawable.bg_1);
                break;
            case 1:
                helper.getView(R.id.tvNum).setBackgroundResource(R.drawable.bg_2);
                break;
            case 2:
                helper.getView(R.id.tvNum).setBackgroundResource(R.drawable.bg_3);
                break;
            default:
                helper.getView(R.id.tvNum).setBackgroundResource(R.drawable.bg_4);
                break;
        }
    }
}
