/*
 * Binds each SpecListBean to an item_gg_goods row: it loads the spec image, shows the spec name
 * and the price after a "¥" sign, and builds a one-line parameter summary from the bean's params
 * list. BaseQuickAdapter calls convert once per bound row, so all formatting happens there and no
 * state is kept between rows.
 */
package com.dorrivik.baiyiduo.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.SpecListBean;
import com.dorrivik.baselibrary.utils.GlideUtil;
import com.dorrivik.baselibrary.utils.StringUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class GoodsGgAdapter extends BaseQuickAdapter<SpecListBean, BaseViewHolder> {
    public GoodsGgAdapter(List<SpecListBean> data) {
        super(R.layout.item_gg_goods, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SpecListBean bean) {
        RoundedImageView roundedImageView = helper.getView(R.id.ivSpecImg);
        GlideUtil.setImag(mContext, bean.specImg, roundedImageView);
        helper.setText(R.id.tvSpecName, bean.specName);
        // The price string is appended as-is after the currency sign, with no number formatting.
        helper.setText(R.id.tvPrice, "¥" + bean.price);
        // Setting "" when params is null keeps a recycled row from showing the previous bean's
        // summary.
        if (bean.params != null) {
            StringBuffer stringBuffer = new StringBuffer();
            for (int i = 0; i < bean.params.size(); i++) {
                // Entries with an empty paramValue1 are skipped. Each kept entry ends in three
                // spaces as a separator, so the text has trailing spaces. For example, name
                // "Weight", values "5" and "8" and unit "kg" append "Weight:5-8kg   ".
                if (StringUtil.isNoEmpty(bean.params.get(i).paramValue1)) {
                    if (StringUtil.isEmpty(bean.params.get(i).paramValue2)) {
                        if (StringUtil.isNoEmpty(bean.params.get(i).sunit)) {
                            stringBuffer.append(bean.params.get(i).paramName + ":" + bean.params.get(i).paramValue1 + bean.params.get(i).sunit + "   ");
                        } else {
                            stringBuffer.append(bean.params.get(i).paramName + ":" + bean.params.get(i).paramValue1 + "   ");
                        }
                    } else {
                        // A range is written only when a unit exists. Without a unit only
                        // paramValue1 is shown, even when paramValue2 differs.
                        if (StringUtil.isNoEmpty(bean.params.get(i).sunit)) {
                            // Equal bounds collapse to one value: "5" and "5" with "kg" give
                            // "Weight:5kg   ".
                            if (bean.params.get(i).paramValue1.equals(bean.params.get(i).paramValue2)) {
                                stringBuffer.append(bean.params.get(i).paramName + ":" + bean.params.get(i).paramValue1 + bean.params.get(i).sunit + "   ");
                            } else {
                                stringBuffer.append(bean.params.get(i).paramName + ":" + bean.params.get(i).paramValue1 + "-" + bean.params.get(i).paramValue2 + bean.params.get(i).sunit + "   ");
                            }
                        } else {
                            stringBuffer.append(bean.params.get(i).paramName + ":" + bean.params.get(i).paramValue1 + "   ");
                        }
                    }
                }
            }
            helper.setText(R.id.tvParams, stringBuffer.toString());
        } else {
            helper.setText(R.id.tvParams, "");
        }
    }

}
