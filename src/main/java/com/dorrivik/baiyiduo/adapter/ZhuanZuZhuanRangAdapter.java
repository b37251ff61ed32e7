/*
 * Fills item_zhuanzuzhuanrang listing rows from DataListBean fields. These cover main business,
 * area, contact name and phone, address, title, the first part of the date, and two code-mapped
 * labels. tvTell is registered as a child click target, so the BaseQuickAdapter child-click
 * listener handles taps on it.
 */
package com.dorrivik.baiyiduo.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.DataListBean;

import java.util.List;

public class ZhuanZuZhuanRangAdapter extends BaseQuickAdapter<DataListBean, BaseViewHolder> {
    public ZhuanZuZhuanRangAdapter(List<DataListBean> data) {
        super(R.layout.item_zhuanzuzhuanrang, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DataListBean item) {
        helper.addOnClickListener(R.id.tvTell);

        helper.setText(R.id.tvMainBusiness, "主营：" + item.mainBusiness);
        // mianj is shown with ㎡ appended and no space, so "80" becomes "面积：80㎡".
        helper.setText(R.id.tvMainJ, "面积：" + item.mianj + "㎡");
        helper.setText(R.id.tvUname, item.uname);
        helper.setText(R.id.tvUphone, item.uphone);
        // Province and address are joined with no separator between them.
        helper.setText(R.id.tvSaddress, item.sprovinces + item.saddress);

        helper.setText(R.id.tvTitle, item.title);
        // Only the text before the first space is kept, so "X Y" shows "X" and a value with no
        // space shows whole. date must be non-null.
        helper.setText(R.id.tvDate, item.date.split(" ")[0]);

        // Only the codes "1" and "2" set tvItype and tvIsAdmin. Null or other codes leave tvItype
        // empty and tvIsAdmin unwritten.
        helper.setText(R.id.tvItype, "");
        if (item.itype != null) {
            switch (item.itype) {
                case "1":
                    helper.setText(R.id.tvItype, "转租");
                    break;
                case "2":
                    helper.setText(R.id.tvItype, "转让");
                    break;
            }
        }

        if (item.isAdmin != null) {
            switch (item.isAdmin) {
                case "1":
                    helper.setText(R.id.tvIsAdmin, "官方");
                    break;
                case "2":
                    helper.setText(R.id.tvIsAdmin, "个人");
                    break;
            }
        }

    }
}
