/*
 * Lists DetailListBean entries in item_zj_kc rows and shows a trial label on entries whose state
 * is "1". The label text depends on type, and setIsCanPlay(true) hides every label and redraws the
 * list.
 */
package com.dorrivik.baiyiduo.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.DetailListBean;

import java.util.List;

public class KcZjAdapter extends BaseQuickAdapter<DetailListBean, BaseViewHolder> {

    /**
     * Defaults to false, so trial labels stay visible until setIsCanPlay(true) is called.
     */
    private boolean isCanPlay;

    public KcZjAdapter(List<DetailListBean> data) {
        super(R.layout.item_zj_kc, data);
    }

    public void setIsCanPlay(boolean isCanPlay) {
        this.isCanPlay = isCanPlay;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, DetailListBean item) {
        TextView tvLook = helper.getView(R.id.tvLook);
        helper.setText(R.id.tvName, item.name);
        // type "0" and type "1" choose different label texts. Both require a non-null state and
        // show the label only when state is "1".
        switch (item.type) {
            case "0":
                if (item.state.equals("1")) {
                    helper.setText(R.id.tvLook, "免费试看");
                    tvLook.setVisibility(View.VISIBLE);
                } else {
                    tvLook.setVisibility(View.GONE);
                }
                break;
            case "1":
                if (item.state.equals("1")) {
                    helper.setText(R.id.tvLook, "免费试停");
                    tvLook.setVisibility(View.VISIBLE);
                } else {
                    tvLook.setVisibility(View.GONE);
                }
                break;
        }
        // This check runs last so that it overrides whatever the switch decided.
        if (isCanPlay) {
            tvLook.setVisibility(View.GONE);
        }

    }
}
