/*
 * Binds the buyer reviews shown on the goods detail page. Each row gets a three-column grid of
 * review images through RvImageAdapter, the user name, content, time, sku name, comment and like
 * counts, the avatar and a star rating parsed from star.
 */
package com.dorrivik.baiyiduo.adapter;

import android.widget.RatingBar;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.DataListBean;
import com.dorrivik.baselibrary.utils.GlideUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品详情买家评论Adapter
 */
public class GoodsDetailEvaluateAdpter extends BaseQuickAdapter<DataListBean, BaseViewHolder> {
    public GoodsDetailEvaluateAdpter(List<DataListBean> data) {
        super(R.layout.item_comment_goods_detail, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DataListBean bean) {
        RecyclerView rvImage = helper.getView(R.id.rvImage);
        // The layout manager is replaced on every bind, so a recycled row always gets a fresh
        // three-span grid.
        rvImage.setLayoutManager(new GridLayoutManager(mContext, 3));
        // When images exist, RvImageAdapter is given 62 as a third argument. A null list gets an
        // empty adapter instead, so a recycled row does not keep the previous review's pictures.
        if (bean.images != null) {
            RvImageAdapter adapter = new RvImageAdapter(mContext, bean.images, 62);
            rvImage.setAdapter(adapter);
        } else {
            rvImage.setAdapter(new RvImageAdapter(mContext, new ArrayList<>()));
        }

        helper.setText(R.id.tvUserName, bean.username);
        helper.setText(R.id.tvContent, bean.content);
        helper.setText(R.id.tvAdtime, bean.adtime);
        helper.setText(R.id.tvSkuname, bean.skuname);
        helper.setText(R.id.tvCommnum, bean.commnum);
        helper.setText(R.id.tvZannum, bean.zannum);

        CircleImageView ivUserIcon = helper.getView(R.id.ivUserIcon);
        RatingBar star = helper.getView(R.id.star);

        GlideUtil.setImag(mContext, bean.usericon, ivUserIcon);
        // star must be numeric text: "4.5" sets 4.5, while null or non-numeric text makes
        // Float.parseFloat throw.
        star.setRating(Float.parseFloat(bean.star));
    }
}
