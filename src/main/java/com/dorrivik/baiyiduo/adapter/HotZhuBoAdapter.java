/*
 * Shows DataListBean entries as round avatars with a user name. A tvLiving marker is shown only
 * for entries whose broadcaststate is "1".
 */
package com.dorrivik.baiyiduo.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.DataListBean;
import com.dorrivik.baselibrary.utils.GlideUtil;
import com.dorrivik.baselibrary.utils.StringUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * description:直播热门主播列表适配器
 */
public class HotZhuBoAdapter extends BaseQuickAdapter<DataListBean, BaseViewHolder> {

    public HotZhuBoAdapter(List<DataListBean> data) {
        super(R.layout.item_zhubo_living, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DataListBean bean) {
        CircleImageView ivUserIcon = helper.getView(R.id.ivUserIcon);
        TextView tvLiving = helper.getView(R.id.tvLiving);
        GlideUtil.setImag(mContext, bean.usericon, ivUserIcon);
        helper.setText(R.id.tvUserName, bean.username);
        // The emptiness check comes first, so equals is reached only for a non-empty value. Any
        // state other than "1" hides the marker, and setting GONE explicitly clears a marker left
        // on a recycled row.
        if (StringUtil.isNoEmpty(bean.broadcaststate) && bean.broadcaststate.equals("1")) {
            tvLiving.setVisibility(View.VISIBLE);
        } else {
            tvLiving.setVisibility(View.GONE);
        }
    }
}
