/*
 * Supplies rows of SecondListBean items inflated from item_comment_evaluate_child; convert writes
 * nothing into the views, so every row shows the inflated layout unchanged.
 */
package com.dorrivik.baiyiduo.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.SecondListBean;

import java.util.List;

public class CommentEvaluateItemAdapter extends BaseQuickAdapter<SecondListBean, BaseViewHolder> {
    public CommentEvaluateItemAdapter(List<SecondListBean> data) {
        super(R.layout.item_comment_evaluate_child, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SecondListBean item) {

    }
}
