/*
 * Binds review rows for study items, each showing the reviewer, the review text, its photos in a
 * three-column grid, a star rating, and the item's name, price, picture and a free or member-free
 * label. The label is picked from type, and the item fields are written only when they are
 * non-empty.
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
import com.dorrivik.baselibrary.utils.StringUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class UserEvaluateStudyAdapter extends BaseQuickAdapter<DataListBean, BaseViewHolder> {
    public UserEvaluateStudyAdapter(List<DataListBean> list) {
        super(R.layout.item_evaluate_study_user,list);
    }

    @Override
    protected void convert(BaseViewHolder helper, DataListBean bean) {
        helper.addOnClickListener(R.id.ivDelete);
        RecyclerView rvImage = helper.getView(R.id.rvImage);
        RoundedImageView ivimage = helper.getView(R.id.ivimage);
        // A new grid manager and image adapter are set on every bind, so recycled rows never keep
        // old photos; a null list shows an empty grid.
        rvImage.setLayoutManager(new GridLayoutManager(mContext,3));
        if(bean.images!=null){
            rvImage.setAdapter(new RvImageAdapter(mContext,bean.images));
        }else{
            rvImage.setAdapter(new RvImageAdapter(mContext,new ArrayList<>()));
        }

        helper.setText(R.id.tvUserName,bean.username);
        helper.setText(R.id.tvContent,bean.content);
        helper.setText(R.id.tvAdtime,"评论时间："+bean.adtime);
        // Only type "1" gives the member-free label; "2", an empty string or null all give the
        // plain free label.
        if (StringUtil.isNoEmpty(bean.type)) {
            if (bean.type.equals("1")) {
                helper.setText(R.id.tvType,"会员免费");
            } else {
                helper.setText(R.id.tvType,"免费");
            }
        } else {
            helper.setText(R.id.tvType,"免费");
        }
        // Name, price and picture are written only when non-empty; otherwise the views keep
        // whatever they last held.
        if (StringUtil.isNoEmpty(bean.name)) {
            helper.setText(R.id.tvname, bean.name);
        }
        if (StringUtil.isNoEmpty(bean.price)) {
            helper.setText(R.id.tvprice, bean.price);
        }
        if(StringUtil.isNoEmpty(bean.image)){
            GlideUtil.setImag(mContext,bean.image,ivimage);
        }

        CircleImageView ivUserIcon = helper.getView(R.id.ivUserIcon);
        RatingBar star = helper.getView(R.id.star);
        GlideUtil.setImag(mContext,bean.usericon,ivUserIcon);
        // star must be numeric text; Float.parseFloat throws on null or other text.
        star.setRating(Float.parseFloat(bean.star) );
    }
}
