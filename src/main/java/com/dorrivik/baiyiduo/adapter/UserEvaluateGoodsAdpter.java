/*
 * Binds review rows for goods, each showing the reviewer, the review text, its photos in a
 * three-column grid, a star rating and the reviewed item's name, price and picture. Each item
 * field has two possible sources on the bean, and they are checked in a fixed order so the second
 * source wins when both are filled. Taps on the delete icon go to the host's child-click listener.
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

public class UserEvaluateGoodsAdpter extends BaseQuickAdapter<DataListBean, BaseViewHolder> {
    public UserEvaluateGoodsAdpter(List<DataListBean> list) {
        super(R.layout.item_evaluate_goods_user,list);
    }

    @Override
    protected void convert(BaseViewHolder helper, DataListBean bean) {
        // Registering the delete icon here routes its taps to the child-click listener set on this
        // adapter by the host, which receives the row position.
        helper.addOnClickListener(R.id.ivDelete);
        RecyclerView rvImage = helper.getView(R.id.rvImage);
        RoundedImageView ivProductimage = helper.getView(R.id.ivProductimage);
        // A new three-column grid manager and a new image adapter are set on every bind, so a
        // recycled row never shows the previous bean's photos.
        rvImage.setLayoutManager(new GridLayoutManager(mContext,3));
        if(bean.images!=null){
            rvImage.setAdapter(new RvImageAdapter(mContext,bean.images));
        }else{
            // A null photo list becomes an empty grid.
            rvImage.setAdapter(new RvImageAdapter(mContext,new ArrayList<>()));
        }

        helper.setText(R.id.tvUserName,bean.username);
        helper.setText(R.id.tvContent,bean.content);
        helper.setText(R.id.tvAdtime,"评论时间："+bean.adtime);
        if(StringUtil.isNoEmpty(bean.productname)){
            // The order matters: if both productname and cpname are filled, cpname is written
            // second and is what stays on screen.
            helper.setText(R.id.tvProductname,bean.productname);
        }
        if(StringUtil.isNoEmpty(bean.cpname)){
            helper.setText(R.id.tvProductname,bean.cpname);
        }
        if(StringUtil.isNoEmpty(bean.skuprice)){
            helper.setText(R.id.tvSkuprice,bean.skuprice);
        }
        // Same order rule as the name: price overrides skuprice when both are non-empty.
        if(StringUtil.isNoEmpty(bean.price)){
            helper.setText(R.id.tvSkuprice,bean.price);
        }
        if(StringUtil.isNoEmpty(bean.productimage)){
            GlideUtil.setImag(mContext,bean.productimage,ivProductimage);
        }
        // cpimage is loaded after productimage, so it wins when both are present.
        if(StringUtil.isNoEmpty(bean.cpimage)){
            GlideUtil.setImag(mContext,bean.cpimage,ivProductimage);
        }

        CircleImageView ivUserIcon = helper.getView(R.id.ivUserIcon);
        RatingBar star = helper.getView(R.id.star);
        GlideUtil.setImag(mContext,bean.usericon,ivUserIcon);
        // star must hold a numeric string such as "4.5"; Float.parseFloat throws on null or
        // non-numeric text.
        star.setRating(Float.parseFloat(bean.star) );
    }
}
