/*
 * Binds each DataListBean to a grid card: a square product image sized to half the usable screen
 * width, a video marker, a selected or unselected icon, three text fields and at most two tags.
 * The ivSelect tap is registered as a child click so that the fragment's listener handles
 * selection, and the icon is read from the item's own isSelect flag.
 */
package com.dorrivik.baiyiduo.ui.fragment.push.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.DataListBean;
import com.dorrivik.baselibrary.utils.AppUtil;
import com.dorrivik.baselibrary.utils.GlideUtil;
import com.dorrivik.baselibrary.utils.ScreenUtil;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择商品
 */
public class SelectGoodsAdapter extends BaseQuickAdapter<DataListBean, BaseViewHolder> {

  private int selectPosition = -1;

    public SelectGoodsAdapter(List<DataListBean> list) {
        super(R.layout.item_goods_select, list);
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, final DataListBean item) {

        helper.addOnClickListener(R.id.ivSelect);

        ImageView ivProdImg = helper.getView(R.id.ivProdImg);
        ImageView ivVideo = helper.getView(R.id.ivVideo);
        ImageView ivSelect = helper.getView(R.id.ivSelect);
        ViewGroup.LayoutParams layoutParams = ivProdImg.getLayoutParams();
        // Subtracting 34dp for margins and halving gives each column's width, and the height
        // copies it so the image is square. For example, a 1080px screen at 3x density gives (1080
        // - 102) / 2 = 489px.
        layoutParams.width = (ScreenUtil.getScreenWidth(mContext) - AppUtil.dip2px(mContext, 34)) / 2;
        layoutParams.height = layoutParams.width;
        ivProdImg.setLayoutParams(layoutParams);

        GlideUtil.setImag(mContext, item.prodImg, ivProdImg);

        // A null fmType counts as not "2". The marker is then set to GONE explicitly, so it does
        // not linger from a recycled card.
        if (item.fmType != null && item.fmType.equals("2")) {
            ivVideo.setVisibility(View.VISIBLE);
        } else {
            ivVideo.setVisibility(View.GONE);
        }

        // Both branches set an image because holders are recycled; the fragment toggles the flag.
        if (item.isSelect) {
            ivSelect.setImageResource(R.mipmap.ic_select_goods);
        } else {
            ivSelect.setImageResource(R.mipmap.ic_unselect_goods);
        }

        helper.setText(R.id.tvProdName, item.prodName);
        helper.setText(R.id.tvPrice, item.price);
        helper.setText(R.id.tvViewNum, item.viewNum);

        TagFlowLayout tagLayout = helper.getView(R.id.tag);
        List<String> info = new ArrayList<>();
        //获取前两条标签
        if (item.isBond != null && item.isBond.equals("1")) {//交易保障 固定在第一个
            info.add("交易保障");
        }
        // These branches cap the tags at two. With no bond tag, two or more service entries give
        // the first two. With a bond tag, one service entry is added after it. Otherwise every
        // entry is taken, which here is at most one. For example, bond plus [a, b, c] gives [交易保障,
        // a].
        if (item.serverInfo.size() >= 2 && info.size() == 0) {
            for (int i = 0; i < 2; i++) {
                info.add(item.serverInfo.get(i));
            }
        } else if (info.size() == 1 && item.serverInfo.size() > 0) {
            info.add(item.serverInfo.get(0));
        } else {
            for (int i = 0; i < item.serverInfo.size(); i++) {
                info.add(item.serverInfo.get(i));
            }
        }

        // A new TagAdapter on each bind replaces whatever tags a recycled holder showed. Each tag
        // inflates item_ordertag and takes its text from info by position.
        tagLayout.setAdapter(new TagAdapter<String>(info) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                View view = LayoutInflater.from(mContext).inflate(R.layout.item_ordertag,
                        parent, false);
                TextView tvTitle = (TextView) view.findViewById(R.id.tvTitle);
                tvTitle.setText(info.get(position));
                return view;
            }
        });
    }
}
