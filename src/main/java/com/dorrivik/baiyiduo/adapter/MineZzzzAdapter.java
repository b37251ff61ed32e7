/*
 * Binds listing rows through BaseQuickAdapter: main business, area in ㎡, contact name and phone,
 * province plus address, title, the date part of date, and a label for itype. In manager mode each
 * row shows a check image that reflects item.isSelect. Taps on edit, delete and the check image go
 * to the adapter's child click listener.
 */
package com.dorrivik.baiyiduo.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.DataListBean;

import java.util.List;

public class MineZzzzAdapter extends BaseQuickAdapter<DataListBean, BaseViewHolder> {
    private boolean isManager;

    public MineZzzzAdapter(List<DataListBean> data) {
        super(R.layout.item_minezzzz, data);
    }

    /**
     * Redraws all rows so every check image shows or hides together.
     */
    public void setManager(boolean manager) {
        isManager = manager;
        notifyDataSetChanged();
    }
    @Override
    protected void convert(BaseViewHolder helper, DataListBean item) {
        // These ids are reported through the item child click listener, not a whole-row click.
        helper.addOnClickListener(R.id.tvEdit,R.id.tvDelate,R.id.ivCheck);
        ImageView ivCheck = helper.getView(R.id.ivCheck);
        if (isManager){
            ivCheck.setVisibility(View.VISIBLE);
        }else {
            ivCheck.setVisibility(View.GONE);
        }

        // Null fields are concatenated as text here and are not filtered out.
        helper.setText(R.id.tvMainBusiness,"主营："+item.mainBusiness);
        helper.setText(R.id.tvMainJ,"面积："+item.mianj+"㎡");
        helper.setText(R.id.tvUname,item.uname);
        helper.setText(R.id.tvUphone,item.uphone);
        helper.setText(R.id.tvSaddress,item.sprovinces+item.saddress);
        helper.setText(R.id.tvTitle,item.title);
        // Keeps the text before the first space, so a value like "A B" shows "A". A date with no
        // space shows whole, and a null date throws.
        helper.setText(R.id.tvDate,item.date.split(" ")[0]);
        // A null itype, or one other than "1" or "2", leaves tvItype empty.
        helper.setText(R.id.tvItype, "");
        if (item.itype!=null) {
            switch (item.itype) {
                case "1":
                    helper.setText(R.id.tvItype, "转租");
                    break;
                case "2":
                    helper.setText(R.id.tvItype, "转让");

                    break;
            }

        }
        // The selection image is updated even in normal mode, so entering manager mode shows the
        // right state.
        if (item.isSelect){
            ivCheck.setImageResource(R.drawable.ic_collect_checked);
        }else {
            ivCheck.setImageResource(R.drawable.ic_collect_uncheck);
        }

    }
}
