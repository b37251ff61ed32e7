/*
 * Binds each DataListBean to a two-column home goods card built from item_goods_home. convert
 * makes the product image a square sized to half the usable screen width. It loads the product and
 * shop images through GlideUtil, tags the product name by category, caps the service-tag flow at
 * two entries, and formats the address, shop name and price. The shop image and the shop name both
 * pass the bean's shopId to ActivitySwitcher for ShopFra. No state is kept between rows; every
 * value comes from the bean given to convert.
 */
package com.dorrivik.baiyiduo.ui.fragment.adapter;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.DataListBean;
import com.dorrivik.baiyiduo.ui.fragment.user.ShopFra;
import com.dorrivik.baselibrary.biz.ActivitySwitcher;
import com.dorrivik.baselibrary.utils.AppUtil;
import com.dorrivik.baselibrary.utils.GlideUtil;
import com.dorrivik.baselibrary.utils.ListUtil;
import com.dorrivik.baselibrary.utils.ScreenUtil;
import com.dorrivik.baselibrary.utils.StringUtil;
import com.dorrivik.baselibrary.utils.StringUtils;
import com.dorrivik.baselibrary.view.TagTextView;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class HomeGoodsAdapter extends BaseQuickAdapter<DataListBean, BaseViewHolder> {

    public HomeGoodsAdapter(List<DataListBean> datas) {
        super(R.layout.item_goods_home, datas);
    }

    /**
     * serverInfo, addName and shopName are dereferenced unchecked, so each must be non-null.
     */
    @Override
    protected void convert(final BaseViewHolder holder, final DataListBean bean) {
        ImageView ivProdImg = holder.getView(R.id.ivProdImg);
        TagTextView tvProdName = holder.getView(R.id.tvProdName);
        ImageView ivVideo = holder.getView(R.id.ivVideo);
        ImageView ivShopImg = holder.getView(R.id.ivShopImg);
        TextView tvShopName = holder.getView(R.id.tvShopName);
        TagFlowLayout flowLayout = holder.getView(R.id.tag);

        // 两列布局，图片宽高相等
        ViewGroup.LayoutParams params = ivProdImg.getLayoutParams();
        // Each card takes half of the screen width after 34 dp of margins, using integer division.
        // For example, a 1080 px screen with 34 dp converted to 102 px gives (1080 − 102) / 2 =
        // 489 px. The height is set to match, so the image stays square.
        params.width = (ScreenUtil.getScreenWidth(mContext) - AppUtil.dip2px(mContext, 34.0f)) / 2;
        params.height = params.width;
        ivProdImg.setLayoutParams(params);

        GlideUtil.setImag(mContext,bean.prodImg,ivProdImg);
        // Any exception from loading the shop image is caught and dropped, so the rest of the row
        // still binds.
        try {
            GlideUtil.setImag(mContext,bean.shopImg,ivShopImg);
        }catch (Exception e){

        }

        //商品标签
        if (StringUtils.isNotEmpty(bean.cateName)) {
            // The two named categories each get their own TagTextView style, and every other
            // non-empty cateName uses ES. An empty cateName falls through to plain product-name
            // text with no tag.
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

        // Only fmType "2" shows the video icon. The null check comes first because fmType may be
        // absent.
        if (bean.fmType != null && bean.fmType.equals("2")) {
            ivVideo.setVisibility(View.VISIBLE);
        } else {
            ivVideo.setVisibility(View.GONE);
        }

        final List<String> info = new ArrayList<>();
        // info starts empty on each call. Two or more serverInfo entries give exactly the first
        // two, e.g. [a, b, c] becomes [a, b]. Zero or one entry is copied whole by the final loop.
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
        // The tag adapter reads from the capped info list, not from serverInfo, so at most two
        // tags are inflated from item_ordertag.
        flowLayout.setAdapter(new TagAdapter<String>(info) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                View view = LayoutInflater.from(mContext).inflate(R.layout.item_ordertag, parent, false);
                TextView tvTitle = view.findViewById(R.id.tvTitle);
                tvTitle.setText(info.get(position));
                return view;
            }
        });

        // Only the exact value "0" hides the online marker. A null iszx, or any other value, shows
        // it.
        if ("0".equals(bean.iszx)) {
            holder.setVisible(R.id.viZaixian,false);
        } else {
            holder.setVisible(R.id.viZaixian,true);
        }

        // Both full special-administrative-region names are shortened wherever they appear in
        // addName. The replacements run in sequence on the result of the previous one.
        holder.setText(R.id.tvAddress,bean.addName.replaceAll("澳门特别行政区","澳门").replaceAll("香港特别行政区","香港"));

        // Shop names longer than four chars are cut to their first four, e.g. "ABCDEFG" shows as
        // "ABCD...".
        if (bean.shopName.length() > 4) {
            holder.setText(R.id.tvShopName,bean.shopName.substring(0, 4)+"...");
        } else {
            holder.setText(R.id.tvShopName,bean.shopName);
        }

        // 小数部分缩小显示
        SpannableString spannableString = new SpannableString(StringUtil.getStr(bean.price));
        // The span covers everything after the first dot at 0.7 size. For "12.50", indexOf gives
        // 2, so chars 3 to 5 ("50") are shrunk while "12." stays full size.
        if (StringUtil.getStr(bean.price).contains(".")) {
            int spot = StringUtil.getStr(bean.price).indexOf(".");
            spannableString.setSpan(new RelativeSizeSpan(0.7f), spot + 1, StringUtil.getStr(bean.price).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        holder.setText(R.id.tvPrice,spannableString);
        holder.setText(R.id.tvViewNum,bean.viewNum);

        // This line gets the full serverInfo list with a comma separator, while the tag flow above
        // shows at most two entries.
        holder.setText(R.id.tvServerInfo, ListUtil.separateList(bean.serverInfo, ","));

        // The shop image and the shop name both build the same bundle, with shopId under the key
        // "shopId". The bean is captured at bind time, so a click uses the bean this row was last
        // bound to.
        ivShopImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("shopId", bean.shopId);
                ActivitySwitcher.startFragment(mContext, ShopFra.class, bundle);
            }
        });

        tvShopName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("shopId", bean.shopId);
                ActivitySwitcher.startFragment(mContext, ShopFra.class, bundle);
            }
        });
    }

}
