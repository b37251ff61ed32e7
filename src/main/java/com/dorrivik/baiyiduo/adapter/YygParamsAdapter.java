/*
 * Builds one text line per ParamsBean in item_yyg_params from its name, one or two values and an
 * optional unit.
 */
package com.dorrivik.baiyiduo.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.ParamsBean;
import com.dorrivik.baselibrary.utils.StringUtil;

import java.util.List;

public class YygParamsAdapter extends BaseQuickAdapter<ParamsBean, BaseViewHolder> {
    public YygParamsAdapter(List<ParamsBean> data) {
        super(R.layout.item_yyg_params, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ParamsBean item) {
        // With paramName "W", value1 "10", value2 "20" and sunit "kg", the result is "W:10-20kg".
        // If value2 equals value1 the result is "W:10kg". The unit is appended only when value1 is
        // non-empty.
        StringBuffer str = new StringBuffer();
        if (StringUtil.isNoEmpty(item.paramValue1)) {
            str.append(item.paramName + ":" + item.paramValue1);
        }

        // When paramValue2 is set, equals is called on paramValue2, which is non-null there. If
        // paramValue1 is empty, the result is just "-value2".
        if (StringUtil.isNoEmpty(item.paramValue2) && !item.paramValue2.equals(item.paramValue1)) {
            str.append("-" + item.paramValue2);
        }

        if (StringUtil.isNoEmpty(item.paramValue1)){
            if (StringUtil.isNoEmpty(item.sunit)){
                str.append(item.sunit);
            }
        }

        helper.setText(R.id.tvParams, str);
    }
}
