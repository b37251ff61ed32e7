/*
 * Binds SpecListBean rows in a dialog list, highlighting one selected row and greying the text of
 * specs whose stock is zero or less. The highlighted index is held in selectPosition, and
 * setSelectPosition changes it and then rebinds every row. Each row's parameter summary follows
 * the same rules as the spec list: empty first values are skipped, equal bounds collapse, and a
 * range appears only with a unit. Here the range dash is padded with spaces, and the parameter
 * line is hidden when nothing is written.
 */
package com.dorrivik.baiyiduo.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.SpecListBean;
import com.dorrivik.baselibrary.utils.BigDecimalUtils;
import com.dorrivik.baselibrary.utils.StringUtil;

import java.util.List;

public class GoodsGgSelectAdapter extends BaseQuickAdapter<SpecListBean, BaseViewHolder> {

    public GoodsGgSelectAdapter(List<SpecListBean> data) {
        super(R.layout.item_gg_goods_dialog, data);
    }

    /**
     * Starts at 0, so the first row is highlighted before any selection is made. The value is not
     * range-checked, so an index with no matching row highlights nothing.
     */
    private int selectPosition = 0;

    /**
     * 设置Item被选中
     */
    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
        // A full rebind is needed because the previously selected row must lose its highlight as
        // well as the new row gaining it.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, SpecListBean bean) {
        LinearLayout llItem = helper.getView(R.id.llItem);
        TextView tvParams = helper.getView(R.id.tvParams);
        TextView tvSpecName = helper.getView(R.id.tvSpecName);
        // The check runs on every bind, and both branches set a background, so recycled views
        // never keep a stale highlight.
        if (selectPosition == helper.getAdapterPosition()) {
            llItem.setBackgroundResource(R.drawable.bg_gg_select_dialog);
        } else {
            llItem.setBackgroundResource(R.drawable.bg_gg_dialog);
        }
        // Stock is compared as a decimal string. "0" or "-1" gives a result of zero or less and
        // selects the grey txt_99 colour for both texts, while "3" selects txt_33 for the name and
        // txt_66 for the parameters.
        if (BigDecimalUtils.compare(bean.stock, "0") <= 0) {
            tvSpecName.setTextColor(mContext.getResources().getColor(R.color.txt_99));
            tvParams.setTextColor(mContext.getResources().getColor(R.color.txt_99));
        } else {
            tvSpecName.setTextColor(mContext.getResources().getColor(R.color.txt_33));
            tvParams.setTextColor(mContext.getResources().getColor(R.color.txt_66));
        }
        helper.setText(R.id.tvSpecName, bean.specName);
        if (bean.params != null) {
            StringBuffer stringBuffer = new StringBuffer();
            for (int i = 0; i < bean.params.size(); i++) {
                if (StringUtil.isNoEmpty(bean.params.get(i).paramValue1)) {
                    if (StringUtil.isEmpty(bean.params.get(i).paramValue2)) {
                        if (StringUtil.isNoEmpty(bean.params.get(i).sunit)) {
                            stringBuffer.append(bean.params.get(i).paramName + ":" + bean.params.get(i).paramValue1 + bean.params.get(i).sunit + "   ");
                        } else {
                            stringBuffer.append(bean.params.get(i).paramName + ":" + bean.params.get(i).paramValue1 + "   ");
                        }
                    } else {
                        // With a unit, values "5" and "8" and unit "kg" give "Weight:5 - 8kg   ".
                        // Without a unit only the first value is shown.
                        if (StringUtil.isNoEmpty(bean.params.get(i).sunit)) {
                            if (bean.params.get(i).paramValue1.equals(bean.params.get(i).paramValue2)) {
                                stringBuffer.append(bean.params.get(i).paramName + ":" + bean.params.get(i).paramValue1 + bean.params.get(i).sunit + "   ");
                            } else {
                                stringBuffer.append(bean.params.get(i).paramName + ":" + bean.params.get(i).paramValue1 + " - " + bean.params.get(i).paramValue2 + bean.params.get(i).sunit + "   ");
                            }
                        } else {
                            stringBuffer.append(bean.params.get(i).paramName + ":" + bean.params.get(i).paramValue1 + "   ");
                        }
                    }
                }
            }
            // Visibility follows whether anything was appended, so a spec whose params all have an
            // empty first value shows no blank parameter line.
            if (stringBuffer.length() > 0) {
                tvParams.setVisibility(View.VISIBLE);
                helper.setText(R.id.tvParams, stringBuffer.toString());
            } else {
                tvParams.setVisibility(View.GONE);
            }
        } else {
            tvParams.setVisibility(View.GONE);
        }
    }
}
