/*
 * Lists DataListBean rows from item_classify_sx. Each row shows the item's name and a selection
 * mark driven by its isSelect flag. The adapter only reads the flag, so a change to it shows on
 * the next bind.
 */
package com.dorrivik.baiyiduo.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.DataListBean;

import java.util.List;

public class ClassifySxAdapter extends BaseQuickAdapter<DataListBean, BaseViewHolder> {
    public ClassifySxAdapter(List<DataListBean> data) {
        super(R.layout.item_classify_sx, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DataListBean item) {
        helper.setText(R.id.tvName, item.name);
        ImageView ivSelect = helper.getView(R.id.ivSelect);
        // GONE rather than INVISIBLE removes the mark from the layout, not just from view, when
        // the item is unselected.
        if (item.isSelect) {
            ivSelect.setVisibility(View.VISIBLE);
        } else {
            ivSelect.setVisibility(View.GONE);
        }
    }
}
