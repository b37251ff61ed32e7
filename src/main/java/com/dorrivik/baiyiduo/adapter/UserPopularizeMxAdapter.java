/*
 * Lists promotion payment records, each with a date, an amount, a product label from type and an
 * invoice action from status. The invoice text is underlined and coloured by status. A row tap
 * opens the invoice-application screen for status "1" and the invoice-detail screen for every
 * other status. Both screens get the record id as orderId, and the application screen also gets
 * the whole bean.
 */
package com.dorrivik.baiyiduo.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.L_DataListBean;
import com.dorrivik.baiyiduo.ui.fragment.order.ApplyFapiaoFra;
import com.dorrivik.baiyiduo.ui.fragment.order.TGFapiaoDetailFra;
import com.dorrivik.baselibrary.biz.ActivitySwitcher;
import com.dorrivik.baselibrary.utils.StringUtil;

import java.util.List;

public class UserPopularizeMxAdapter extends RecyclerView.Adapter<UserPopularizeMxAdapter.MyHolder> {

    private Context context;
    private List<L_DataListBean> list;
    /**
     * Stored by setOnItemClickListener, but the row taps here call ActivitySwitcher directly
     * instead.
     */
    private UserPopularizeMxAdapter.OnItemClickListener onItemClickListener;

    public UserPopularizeMxAdapter(Context context, List<L_DataListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_user_popularize_mx, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, final int position) {

        holder.tvTime.setText(list.get(position).date);
        // The money value goes through StringUtil.getStr and then gets the currency character, so
        // "12.5" becomes 12.5元.
        holder.text3.setText(StringUtil.getStr(list.get(position).money) + "元");

        // 设置下划线文字
        holder.text4.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // 设置下划线文字 抗锯齿
        holder.text4.getPaint().setAntiAlias(true);

        // Only types "1", "2" and "3" set a label; any other value leaves the text the recycled
        // view last held.
        if (TextUtils.equals("1", list.get(position).type)) {
            holder.text1.setText("VIP会员");
        } else if (TextUtils.equals("2", list.get(position).type)) {
            holder.text1.setText("置顶推广");
        }else if (TextUtils.equals("3", list.get(position).type)){
            holder.text1.setText("广告推广");
        }

        //1:申请开票 2待开发票 3发票详情
        if (TextUtils.equals("1", list.get(position).status)) {
            holder.text4.setText("申请开票");
            holder.text4.setTextColor(Color.parseColor("#1FB5A7"));
        } else if (TextUtils.equals("2", list.get(position).status)) {
            holder.text4.setText("待开发票");
            holder.text4.setTextColor(Color.parseColor("#2299F9"));
        } else if (TextUtils.equals("3", list.get(position).status)) {
            holder.text4.setText("发票详情");
            holder.text4.setTextColor(Color.parseColor("#FF5353"));
        }
        holder.itemView.setOnClickListener(view -> {
            // Only status "1" goes to the application screen. "2", "3" or any other value opens
            // the detail screen with just orderId.
            if (TextUtils.equals("1", list.get(position).status)) { //申请开票
                Bundle bundle = new Bundle();
                bundle.putString("type", "推广");
                bundle.putString("orderId", list.get(position).id);
                // L_DataListBean is passed through putSerializable, so the bean type must stay
                // Serializable for this to compile.
                bundle.putSerializable("listBean", list.get(position));
                ActivitySwitcher.startFragment(context, ApplyFapiaoFra.class, bundle);
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("orderId", list.get(position).id);
                ActivitySwitcher.startFragment(context, TGFapiaoDetailFra.class, bundle);
            }

        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of throwing.
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    public void setOnItemClickListener(UserPopularizeMxAdapter.OnItemClickListener itemClickListener) {
        this.onItemClickListener = itemClickListener;
    }

    public interface OnItemClickListener {
        void OnItemClickListener(int position);
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        /**
         * text1 holds the product label, text3 the amount and text4 the underlined invoice action.
         */
        TextView text1, tvTime, text3, text4;

        public MyHolder(View itemView) {
            super(itemView);
            text1 = itemView.findViewById(R.id.text1);
            tvTime = itemView.findViewById(R.id.tvTime);
            text3 = itemView.findViewById(R.id.text3);
            text4 = itemView.findViewById(R.id.text4);
        }
    }
}
