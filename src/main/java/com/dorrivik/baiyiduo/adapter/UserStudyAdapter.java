/*
 * Binds study entries in a BaseQuickAdapter list, one item_study_user row per DataListBean,
 * showing its image, name and adtime.
 */
package com.dorrivik.baiyiduo.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.DataListBean;
import com.dorrivik.baselibrary.utils.GlideUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class UserStudyAdapter extends BaseQuickAdapter<DataListBean, BaseViewHolder> {

    public UserStudyAdapter(List<DataListBean> datas) {
        super(R.layout.item_study_user, datas);
    }

    @Override
    protected void convert(BaseViewHolder helper, DataListBean item) {

        // mContext comes from BaseQuickAdapter and is passed with item.image and the rounded view
        // to GlideUtil.setImag.
        RoundedImageView tvImage = helper.getView(R.id.tvImage);
        GlideUtil.setImag(mContext, item.image, tvImage);

        helper.setText(R.id.tvName, item.name);

        helper.setText(R.id.tvAdtime, item.adtime);


    }
}
