/*
 * Renders one order-confirmation card per DataListBean, each carrying two products with their shop
 * names, images, quantities and SKU prices. During binding it computes two line totals, stores
 * them on the item as allGoodsMoney and mdGoodsMoney, and shows their sum and parts. Two remark
 * fields copy what the user types into remarks1 and remarks2 on the bound item. Each EditText
 * keeps its watcher in its view tag, so a recycled row can drop that watcher before rebinding.
 */
package com.dorrivik.baiyiduo.adapter;

import android.graphics.Paint;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.DataListBean;
import com.dorrivik.baselibrary.utils.BigDecimalUtils;
import com.dorrivik.baselibrary.utils.GlideUtil;
import com.dorrivik.baselibrary.utils.StringUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class ConfirmOrderShopAdapter extends BaseQuickAdapter<DataListBean, BaseViewHolder> {
    public ConfirmOrderShopAdapter(List<DataListBean> data) {
        super(R.layout.item_confirm_order, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DataListBean item) {
        RoundedImageView ivp2image = helper.getView(R.id.ivp2image);
        EditText etRemark1 = helper.getView(R.id.etRemark1);
        TextView tvGoodsAllPrice = helper.getView(R.id.tvGoodsAllPrice);
        TextView tvMdGoodsPrice = helper.getView(R.id.tvMdGoodsPrice);
        TextView tvMdGoodsPrice2 = helper.getView(R.id.tvMdGoodsPrice2);
        TextView tvSfPrice = helper.getView(R.id.tvSfPrice);
        TextView tvsku2price = helper.getView(R.id.tvsku2price);
        EditText etRemark2 = helper.getView(R.id.etRemark2);
        RoundedImageView ivp1image = helper.getView(R.id.ivp1image);
        GlideUtil.setImag(mContext, item.p1image, ivp1image);
        GlideUtil.setImag(mContext, item.p2image, ivp2image);
        helper.setText(R.id.tvp2name, item.p2name);
        helper.setText(R.id.tvamount2, "x" + item.amount2);
        helper.setText(R.id.tvsku2name, item.sku2name);
        helper.setText(R.id.tvsku2price, "¥" + item.sku2price);

        helper.setText(R.id.tvs1name, item.s1name);
        helper.setText(R.id.tvs2name, item.s2name);
        helper.setText(R.id.tvamount1, "x" + item.amount1);
        helper.setText(R.id.tvp1name, item.p1name);
        helper.setText(R.id.tvsku1name, item.sku1name);
        // The item count is amount1 plus amount2, so both must hold integer text: "2" and "1" show
        // "3".
        helper.setText(R.id.tvGoodsNum, "" + (Integer.parseInt(item.amount1) + Integer.parseInt(item.amount2)));
        helper.setText(R.id.tvsku1price, "¥" + item.sku1price);
        // OR-ing keeps the paint's existing flags and adds strike-through to the second product's
        // unit price.
        tvsku2price.getPaint().setFlags(tvsku2price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        // Totals are computed with BigDecimalUtils from the string fields and saved onto the item,
        // so they are recomputed every time the row binds. For example, sku1price "10" and amount1
        // "2" give a product of 20 before get2Str formatting.
        item.allGoodsMoney =      StringUtil.get2Str(""+ BigDecimalUtils.multiply(item.sku1price,item.amount1));
        item.mdGoodsMoney =    StringUtil.get2Str(""+  BigDecimalUtils.multiply(item.sku2price,item.amount2));

        // The card total adds both stored totals; tvSfPrice and tvsku11price show only the first
        // product's total.
        tvGoodsAllPrice.setText("¥" + StringUtil.get2Str("" + BigDecimalUtils.add(item.allGoodsMoney,  item.mdGoodsMoney)));
        tvMdGoodsPrice.setText("¥" + item.mdGoodsMoney);
        tvMdGoodsPrice2.setText("¥" + item.mdGoodsMoney);
        tvSfPrice.setText("¥" + item.allGoodsMoney);

        helper.setText(R.id.tvsku11price, "¥" + item.allGoodsMoney);

        // The old watcher has to come off before the setText calls below. Otherwise, setting this
        // item's remark on a recycled view would fire the old watcher and write it into the
        // previously bound item, and watchers would pile up on the view.
        if (etRemark1.getTag(R.id.etRemark1) instanceof TextWatcher) {
            etRemark1.removeTextChangedListener((TextWatcher) etRemark1.getTag(R.id.etRemark1));
        }
        if (etRemark2.getTag(R.id.etRemark2) instanceof TextWatcher) {
            etRemark2.removeTextChangedListener((TextWatcher) etRemark2.getTag(R.id.etRemark2));
        }
        // Restores text typed earlier, since the EditText may have been recycled from another
        // item.
        if (StringUtil.isNoEmpty(item.remarks1)) {
            etRemark1.setText(item.remarks1);
        } else {
            etRemark1.setText("");
        }
        if (StringUtil.isNoEmpty(item.remarks2)) {
            etRemark2.setText(item.remarks2);
        } else {
            etRemark2.setText("");
        }

        TextWatcher watcher1 = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Captures this bind's item, so typed text is stored on the row's current data.
                item.remarks1 = s.toString();
            }
        };
        etRemark1.addTextChangedListener(watcher1);
        // Keyed by the view's own id, so the next bind of this view can find and remove exactly
        // this watcher.
        etRemark1.setTag(R.id.etRemark1, watcher1);


        TextWatcher watcher2 = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                item.remarks2 = s.toString();
            }
        };
        etRemark2.addTextChangedListener(watcher2);
        etRemark2.setTag(R.id.etRemark2, watcher2);
    }
}
