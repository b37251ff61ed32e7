/*
 * Binds one searched shop per row: the first of its images, its name, its address and its
 * formatted distance, plus a set of badges whose visibility each comes from a string flag or a
 * numeric threshold. Each row holds a horizontal nested list of the shop's `subs` goods, built
 * fresh on every bind. Tapping one of those goods opens `GoodsDetailFra` with that item's id in a
 * bundle. Every badge is both shown and hidden explicitly, because recycled rows keep whatever
 * visibility the previous shop left behind.
 */
package com.dorrivik.baiyiduo.ui.fragment.adapter;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.DataListBean;
import com.dorrivik.baiyiduo.ui.fragment.goods.GoodsDetailFra;
import com.dorrivik.baselibrary.biz.ActivitySwitcher;
import com.dorrivik.baselibrary.utils.BigDecimalUtils;
import com.dorrivik.baselibrary.utils.DistanceUtil;
import com.dorrivik.baselibrary.utils.GlideUtil;
import com.dorrivik.baselibrary.utils.StringUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class ShopSearchAdapter extends BaseQuickAdapter<DataListBean, BaseViewHolder> {
    public ShopSearchAdapter(List<DataListBean> data) {
        super(R.layout.item_shop_search, data);
    }

    @Override
    protected void convert(final BaseViewHolder holder, final DataListBean dataListBean) {
        RecyclerView rvGoods = holder.getView(R.id.rvGoods);
        RoundedImageView ivShopImg = holder.getView(R.id.ivShopImg);
        ImageView ivVip = holder.getView(R.id.ivVip);
        ImageView ivQy = holder.getView(R.id.ivQy);
        TextView tvShidi = holder.getView(R.id.tvShidi);
        LinearLayout llVip = holder.getView(R.id.llVip);
        TextView tvXy = holder.getView(R.id.tvXy);
        TextView tvBzj = holder.getView(R.id.tvBzj);
        TextView tvZaixain = holder.getView(R.id.tvZaixain);
        // shopImg may hold several images separated by "|"; show the first one
        if (dataListBean.shopImg != null && dataListBean.shopImg.contains("|")) {
            // `split` takes a regex, so the pipe must be escaped; "a.jpg|b.jpg" yields "a.jpg".
            GlideUtil.setImag(mContext, dataListBean.shopImg.split("\\|")[0], ivShopImg);
        } else {
            GlideUtil.setImag(mContext, dataListBean.shopImg, ivShopImg);
        }
        // A span count of 1 with HORIZONTAL orientation gives a single row of goods that scrolls
        // sideways.
        rvGoods.setLayoutManager(new GridLayoutManager(mContext, 1, LinearLayoutManager.HORIZONTAL, false));
        // A new nested adapter is created on every bind, so a recycled row never keeps the goods
        // of the shop it showed before.
        ShopGoodsSearchAdapter shopGoodsAdapter = new ShopGoodsSearchAdapter(dataListBean.subs);
        rvGoods.setAdapter(shopGoodsAdapter);
        shopGoodsAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                Bundle bundle = new Bundle();
                // `i` indexes the same `subs` list that was handed to the nested adapter, so the
                // clicked cell maps directly to its product id.
                bundle.putString("id", dataListBean.subs.get(i).id);
                ActivitySwitcher.startFragment(mContext, GoodsDetailFra.class, bundle);
            }
        });
        // Each flag counts only when it is exactly "1"; null or any other value hides its badge.
        if (dataListBean.isShid != null && dataListBean.isShid.equals("1")) {
            tvShidi.setVisibility(View.VISIBLE);
        } else {
            tvShidi.setVisibility(View.GONE);
        }
        if (dataListBean.isVip != null && dataListBean.isVip.equals("1")) {
            ivVip.setVisibility(View.VISIBLE);
        } else {
            ivVip.setVisibility(View.GONE);
        }
        if (dataListBean.isEnter != null && dataListBean.isEnter.equals("1")) {
            ivQy.setVisibility(View.VISIBLE);
        } else {
            ivQy.setVisibility(View.GONE);
        }
        // The credit badge shows when credit compares as at least "80": for example "85" or "80"
        // shows it, "79.5" hides it, and null hides it.
        if (dataListBean.credit != null && BigDecimalUtils.compare(dataListBean.credit, "80") >= 0) {
            tvXy.setVisibility(View.VISIBLE);
        } else {
            tvXy.setVisibility(View.GONE);
        }
        // This container uses the same `isVip` flag as `ivVip`, so the two always appear together.
        if (dataListBean.isVip != null && dataListBean.isVip.equals("1")) {
            llVip.setVisibility(View.VISIBLE);
        } else {
            llVip.setVisibility(View.GONE);
        }
        if (dataListBean.iszx != null && dataListBean.iszx.equals("1")) {
            tvZaixain.setVisibility(View.VISIBLE);
        } else {
            tvZaixain.setVisibility(View.GONE);
        }

        // The deposit label starts hidden and is shown only when `bondMoney` is non-empty and
        // greater than 0, so "0" keeps it hidden.
        tvBzj.setVisibility(View.GONE);
        if (!StringUtil.isEmpty(dataListBean.bondMoney) && BigDecimalUtils.compare(dataListBean.bondMoney, "0") > 0) {
            tvBzj.setVisibility(View.VISIBLE);
            tvBzj.setText("保证金" + StringUtil.getStr(dataListBean.bondMoney));
        }

        holder.setText(R.id.tvShopName, dataListBean.shopName);
        // Province and address are joined with no separator.
        holder.setText(R.id.tvAddress, dataListBean.sprovinces + dataListBean.saddress);
        holder.setText(R.id.tvDistance, DistanceUtil.formatDistance(dataListBean.distance));

    }

}
