/*
 * Shows DataListBean coupon rows in item_youhuiquanlist, and the type fixed in the constructor
 * picks which action views appear. tvLjsy, tvZf and tvShopName are registered as child click
 * targets, so the owning screen's child-click listener handles them. The rest of convert formats
 * shop, amount, condition, validity and usage counts into text fields.
 */
package com.dorrivik.baiyiduo.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.DataListBean;
import com.dorrivik.baselibrary.utils.GlideUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

//优惠券
public class YouhuiquanListAdapter extends BaseQuickAdapter<DataListBean, BaseViewHolder> {

    /**
     * 0 shows only tvLjsy. Any other value shows tvStatus and tvZf, whose labels then come from
     * item.status.
     */
    private int type;

    public YouhuiquanListAdapter(List<DataListBean> data, int type) {
        super(R.layout.item_youhuiquanlist, data);
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, DataListBean item) {
        helper.addOnClickListener(R.id.tvLjsy, R.id.tvZf, R.id.tvShopName);

        RoundedImageView ivShopImg1 = (RoundedImageView) helper.getView(R.id.ivShopImg1);
        RoundedImageView ivShopImg = (RoundedImageView) helper.getView(R.id.ivShopImg);
        TextView tvStatus = (TextView) helper.getView(R.id.tvStatus);
        TextView tvZf = (TextView) helper.getView(R.id.tvZf);
        TextView tvLjsy = (TextView) helper.getView(R.id.tvLjsy);


        // The same shopImg is loaded into both image views.
        GlideUtil.setImag(mContext, item.shopImg, ivShopImg1);
        GlideUtil.setImag(mContext, item.shopImg, ivShopImg);


        if (type == 0) {
            tvLjsy.setVisibility(View.VISIBLE);
            tvStatus.setVisibility(View.GONE);
            tvZf.setVisibility(View.GONE);
        } else {
            tvLjsy.setVisibility(View.GONE);
            tvStatus.setVisibility(View.VISIBLE);
            tvZf.setVisibility(View.VISIBLE);

            // Status "1" clears tvStatus and labels tvZf 作废, and "2" sets 已失效 and 删除. Null or any
            // other status writes neither text, so both views keep whatever they already held.
            if (item.status != null) {
                switch (item.status) {
                    case "1":
                        tvStatus.setText("");
                        tvZf.setText("作废");
                        break;
                    case "2":
                        tvStatus.setText("已失效");
                        tvZf.setText("删除");

                        break;
                }
            }

        }

        helper.setText(R.id.tvShopName, item.shopName);
        helper.setText(R.id.tvMoney, item.money);
        helper.setText(R.id.tvTitle, item.name);
        helper.setText(R.id.tvMainBusiness, "主营：" + item.mainBusiness);
        // For example, conditionMoney "100" renders as "满100可用", and tvTime becomes start and end
        // joined by "  至  ", with two spaces on each side.
        helper.setText(R.id.tvConditionMoney, "满" + item.conditionMoney + "可用");
        helper.setText(R.id.tvTime, item.startTime + "  至  " + item.endTime);
        helper.setText(R.id.tvNum, "总劵数" + item.num);
        helper.setText(R.id.tvUsedNum, "已使用" + item.usedNum);

        helper.setText(R.id.tvYouMoney, "已优惠金额¥" + item.youMoney);
    }
}
