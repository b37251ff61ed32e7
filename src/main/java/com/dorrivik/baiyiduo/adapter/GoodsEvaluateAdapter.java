/*
 * Binds customer review rows in a four-column image grid. Tapping an image opens ImagePreview at
 * that image, over the same review's image list. The user name, content, time, like count, sku
 * name, comment count, avatar and a rating parsed from score fill the rest.
 */
package com.dorrivik.baiyiduo.adapter;

import android.widget.RatingBar;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.shinichi.library.ImagePreview;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.DataListBean;
import com.dorrivik.baselibrary.utils.GlideUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 顾客评价的 Adapter
 */
public class GoodsEvaluateAdapter extends BaseQuickAdapter<DataListBean, BaseViewHolder> {
    public GoodsEvaluateAdapter(List<DataListBean> data) {
        super(R.layout.item_comment_goods, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DataListBean bean) {
        RecyclerView rvImage = helper.getView(R.id.rvImage);
        // A fresh four-span grid is set on every bind so recycled rows start clean.
        rvImage.setLayoutManager(new GridLayoutManager(mContext, 4));
        if (bean.images != null) {
            // RvImageAdapter gets 20 and 4, the latter matching the span count set above.
            RvImageAdapter adapter = new RvImageAdapter(mContext, bean.images, 20, 4);
            rvImage.setAdapter(adapter);

            // The listener captures this row's bean, so a tap previews only its images. Tapping
            // the third image starts the preview at index 2.
            adapter.setOnItemClickListener(new RvImageAdapter.OnItemClickListener() {
                @Override
                public void OnItemClick(int position) {
                    ImagePreview.getInstance()
                            // 上下文
                            .setContext(mContext)
                            // 设置从第几张开始看（索引从0开始）
                            .setIndex(position)
                            // 设置需要显示的图片
                            .setImageList(bean.images)
                            // 开启预览
                            .start();
                }
            });
        } else {
            // A null image list gets an empty adapter so a recycled row drops the earlier review's
            // pictures.
            rvImage.setAdapter(new RvImageAdapter(mContext, new ArrayList<>()));
        }

        helper.setText(R.id.tvUserName, bean.username);
        helper.setText(R.id.tvContent, bean.content);
        helper.setText(R.id.tvAdtime, bean.adtime);
        helper.setText(R.id.tvZannum, bean.zannum);
        helper.setText(R.id.tvSkuname, bean.skuname);
        helper.setText(R.id.tvCommnum, bean.commnum);

        CircleImageView ivUserIcon = helper.getView(R.id.ivUserIcon);
        RatingBar star = helper.getView(R.id.star);

        GlideUtil.setImag(mContext, bean.usericon, ivUserIcon);
        // score must be numeric text, or Float.parseFloat throws.
        star.setRating(Float.parseFloat(bean.score));
    }
}
