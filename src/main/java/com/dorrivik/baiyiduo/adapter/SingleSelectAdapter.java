/*
 * Shows each DataListBean's content as one plain text row with no selection state.
 */
package com.dorrivik.baiyiduo.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.DataListBean;

import java.util.List;

public class SingleSelectAdapter extends BaseQuickAdapter<DataListBean,BaseViewHolder> {
    public SingleSelectAdapter(List<DataListBean> data) {
        super(R.layout.item_single_choose, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DataListBean item) {
        // Sets only content; a null content leaves the row's text empty.
        helper.setText(R.id.tvContent,item.content);
    }
}
