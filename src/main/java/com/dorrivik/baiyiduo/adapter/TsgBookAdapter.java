/*
 * Shows DataListBean rows from item_book_tsg whose height is one fifth of a height given by the
 * caller; no item data is bound.
 */
package com.dorrivik.baiyiduo.adapter;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.DataListBean;

import java.util.List;

public class TsgBookAdapter extends BaseQuickAdapter<DataListBean, BaseViewHolder> {

    private int height;

    public TsgBookAdapter(List<DataListBean> data) {
        super(R.layout.item_book_tsg, data);
    }

    /**
     * Stores the height and rebinds every row so the new size applies at once.
     */
    public void setHeight(int height) {
        this.height = height;
        this.notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, DataListBean item) {
        FrameLayout ll = helper.getView(R.id.item);
        ViewGroup.LayoutParams lp = ll.getLayoutParams();
        // Integer division: a height of 1003 gives rows of 200 px, and before setHeight is called
        // the height is 0, so rows are 0 tall.
        lp.height = height / 5;
        ll.setLayoutParams(lp);
    }
}
