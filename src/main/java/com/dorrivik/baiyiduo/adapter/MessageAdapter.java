/*
 * Binds message rows from item_message with title and content, and shows the stateView marker only
 * when state is "0".
 */
package com.dorrivik.baiyiduo.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.DataListBean;

import java.util.List;

public class MessageAdapter extends BaseQuickAdapter<DataListBean, BaseViewHolder> {
    public MessageAdapter(List<DataListBean> data) {
        super(R.layout.item_message, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DataListBean item) {

        helper.setText(R.id.tvTitle, item.title);
        helper.setText(R.id.tvContent, item.content);
        // The null check comes first so a missing state hides the marker instead of throwing.
        // Setting visibility in both branches resets recycled rows.
        if (item.state!=null&&item.state.equals("0")) {
            helper.getView(R.id.stateView).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.stateView).setVisibility(View.GONE);
        }
    }
}
