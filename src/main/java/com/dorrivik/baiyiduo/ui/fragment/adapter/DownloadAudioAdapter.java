/*
 * Draws item_download_audio rows whose border shows selection state, read from each item's
 * isSelect flag.
 */
package com.dorrivik.baiyiduo.ui.fragment.adapter;

import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.DataListBean;

import java.util.List;

public class DownloadAudioAdapter extends BaseQuickAdapter<DataListBean, BaseViewHolder> {

    public DownloadAudioAdapter(List<DataListBean> datas) {
        super(R.layout.item_download_audio, datas);
    }

    @Override
    protected void convert(BaseViewHolder helper, DataListBean item) {

        LinearLayout llItem = helper.getView(R.id.item);

        // Both branches set a background, so a recycled row never keeps the border of an earlier
        // item: selected rows get bg_border_main_15dp and the rest get bg_border_e5e5e5_5dp.
        if (item.isSelect) {
            llItem.setBackgroundResource(R.drawable.bg_border_main_15dp);
        } else {
            llItem.setBackgroundResource(R.drawable.bg_border_e5e5e5_5dp);
        }

    }
}
