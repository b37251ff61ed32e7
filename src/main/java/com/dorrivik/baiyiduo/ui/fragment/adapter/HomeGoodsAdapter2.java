/*
 * Binds each DataListBean to a two-column home goods card built from item_goods_home2. Compared
 * with HomeGoodsAdapter, it adds read-state colouring, a promotion badge and a distance line.
 * convert sizes a square product image, loads the product and shop images, tags the name by
 * category and caps the service tags at two. It also shrinks the decimal part of the price. The
 * tag field, set only through the two-argument constructor, is read once per bind to decide
 * whether the promotion badge may show. A click on llShop passes the bean's shopId to
 * ActivitySwitcher for ShopFra.
 */
package com.dorrivik.baiyiduo.ui.fragment.adapter;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.DataListBean;
import com.dorrivik.baiyiduo.ui.fragment.user.ShopFra;
import com.dorrivik.baselibrary.biz.ActivitySwitcher;
import com.dorrivik.baselibrary.utils.AppUtil;
import com.dorrivik.baselibrary.utils.DistanceUtil;
import com.dorrivik.baselibrary.utils.GlideUtil;
import com.dorrivik.baselibrary.utils.ScreenUtil;
import com.dorrivik.baselibrary.utils.StringUtil;
import com.dorrivik.baselibrary.utils.StringUtils;
import com.dorrivik.baselibrary.view.TagTextView;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class HomeGoodsAdapter2 extends BaseQuickAdapter<DataListBean, BaseViewHolder> {

    // 不为 -1 时不显示推广标识
    private int tag = -1;

    /**
     * With this constructor tag stays -1, so the promotion badge follows each bean's isTui.
     */
    public HomeGoodsAdapter2(List<DataListBean> datas) {
        super(R.layout.item_goods_home2, datas);
    }

    /**
     * Passing -1 behaves like the one-argument constructor. Any other value hides the promotion
     * badge on every row, whatever isTui says.
     */
    public HomeGoodsAdapter2(List<DataListBean> datas,int tag) {
        super(R.layout.item_goods_home2, datas);
        this.tag = tag;
    }

    /**
     * serverInfo is dereferenced unchecked, so it must be non-null.
     */
    @Override
    protected void convert(final BaseViewHolder holder, final DataListBean bean) {
        ImageView ivProdImg = holder.getView(R.id.ivProdImg);
        TagTextView tvProdName = holder.getView(R.id.tvProdName);
        ImageView ivVideo = holder.getView(R.id.ivVideo);
        ImageView ivTg = holder.getView(R.id.ivTg);
        ImageView ivShopImg = holder.getView(R.id.ivShopImg);
        LinearLayout llShop = holder.getView(R.id.llShop);

        // 两列布局，图片宽高相等
        ViewGroup.LayoutParams params = ivProdImg.getLayoutParams();
        // The width is half of the screen width after 34 dp of margins, with integer division; for
        // instance, 1080 px minus a 102 px margin gives 489 px. The height copies the width, so
        // the image is square.
        params.width = (ScreenUtil.getScreenWidth(mContext) - AppUtil.dip2px(mContext, 34.0f)) / 2;
        params.height = params.width;
        ivProdImg.setLayoutParams(params);

        GlideUtil.setImag(mContext,bean.prodImg,ivProdImg);
        // Unlike HomeGoodsAdapter, this call has no try block, so an exception from loading
        // shopImg propagates out of convert.
        GlideUtil.setImag(mContext,bean.shopImg,ivShopImg);

        //商品标签
        if (StringUtils.isNotEmpty(bean.cateName)) {
            // The two named categories each get their own TagTextView style, and any other
            // non-empty cateName uses ES. An empty cateName shows the plain product name.
            switch (bean.cateName) {
                case "服务":
                    tvProdName.setContentAndTag(bean.prodName,bean.cateName, TagTextView.FW);
                    break;
                case "出租":
                    tvProdName.setContentAndTag(bean.prodName,bean.cateName,TagTextView.Zl);
                    break;
                default:
                    tvProdName.setContentAndTag(bean.prodName,bean.cateName,TagTextView.ES);
                    break;
            }
        }else {
            tvProdName.setText(bean.prodName);
        }


        // The colour is set on both branches so that a recycled row never keeps the previous
        // bean's read-state colour.
        if (bean.isYidu) {// 已读
            tvProdName.setTextColor(Color.parseColor("#999999"));
        } else {// 未读
            tvProdName.setTextColor(Color.parseColor("#000000"));
        }

        if (bean.fmType != null && bean.fmType.equals("2")) {
            ivVideo.setVisibility(View.VISIBLE);
        } else {
            ivVideo.setVisibility(View.GONE);
        }

        // The badge shows only when isTui is exactly "1". A null isTui hides it.
        if (bean.isTui != null && bean.isTui.equals("1")) {
            ivTg.setVisibility(View.VISIBLE);
        } else {
            ivTg.setVisibility(View.GONE);
        }
        // This check runs after the isTui check so it can override it: any tag other than -1
        // forces the badge off.
        if (tag != -1) {
            ivTg.setVisibility(View.GONE);
        }

        TagFlowLayout flowLayout = holder.getView(R.id.tag);
        final List<String> info = new ArrayList<>();
        // info is new on each call. Two or more serverInfo entries give the first two, e.g. [a, b,
        // c] becomes [a, b]. Zero or one entry is copied as it is by the last loop.
        if (bean.serverInfo.size() >= 2 && info.size() == 0) {
            for (int i = 0; i < 2; i++) {
                info.add(bean.serverInfo.get(i));
            }
        } else if (info.size() == 1 && bean.serverInfo.size() > 0) {
            info.add(bean.serverInfo.get(0));
        } else {
            for (int i = 0; i < bean.serverInfo.size(); i++) {
                info.add(bean.serverInfo.get(i));
            }
        }
        // A fresh TagAdapter is built per bind. getView inflates item_ordertag and reads the text
        // from the final info list.
        flowLayout.setAdapter(new TagAdapter<String>(info) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                View view = LayoutInflater.from(mContext).inflate(R.layout.item_ordertag, parent, false);
                TextView tvTitle = view.findViewById(R.id.tvTitle);
                tvTitle.setText(info.get(position));
                return view;
            }
        });

        holder.setText(R.id.tvAddr, bean.addName);
        holder.setText(R.id.tvShopName, bean.shopName);
        // 小数部分缩小显示
        SpannableString spannableString = new SpannableString(StringUtil.getStr(bean.price));
        // Only the part after the first dot is shrunk to 0.7 size. For example, "8.99" has its dot
        // at index 1, so the span runs from index 2 to 4 and covers "99".
        if (StringUtil.getStr(bean.price).contains(".")) {
            int spot = StringUtil.getStr(bean.price).indexOf(".");
            spannableString.setSpan(new RelativeSizeSpan(0.7f), spot + 1, StringUtil.getStr(bean.price).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        holder.setText(R.id.tvPrice, spannableString);
        holder.setText(R.id.tvViewNum, bean.viewNum);

        // Only "0" hides the online marker. A null iszx, or any other value, shows it.
        if ("0".equals(bean.iszx)) {
            holder.setVisible(R.id.viZaixian,false);
        } else {
            holder.setVisible(R.id.viZaixian,true);
        }

        // The line shows the formatted distance, a dot separator, and then marketName. When
        // marketName is empty, sregion takes its place.
        if (StringUtil.isNoEmpty(bean.marketName)) {
            holder.setText(R.id.tvInfo,DistanceUtil.formatDistance(bean.distance) + "·" + bean.marketName);
        } else {
            holder.setText(R.id.tvInfo,DistanceUtil.formatDistance(bean.distance) + "·" + bean.sregion);
        }

        // The whole llShop area is the click target here. It puts the bean captured at bind time
        // under the key "shopId" before handing off to ShopFra.
        llShop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("shopId", bean.shopId);
                ActivitySwitcher.startFragment(mContext, ShopFra.class, bundle);
            }
        });
    }

}
