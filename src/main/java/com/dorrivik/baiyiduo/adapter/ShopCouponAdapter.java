/*
 * Binds L_ResultBean.CouponList entries into coupon rows that show the coupon amount and its
 * minimum-spend condition. Row taps are reported by position to the OnItemClickListener. That
 * listener must be set through setOnItemClickListener before any tap, because it is called without
 * a null check. The adapter holds the caller's list by reference and reads it on each bind.
 */
package com.dorrivik.baiyiduo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.L_ResultBean;

import java.util.List;

public class ShopCouponAdapter extends RecyclerView.Adapter<ShopCouponAdapter.MyHolder> {
    private Context context;
    private List<L_ResultBean.CouponList> list;
    private OnItemClickListener onItemClickListener;

    public ShopCouponAdapter(Context context, List<L_ResultBean.CouponList> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_shop_coupon, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, final int position) {
        // money is passed straight to setText as the displayed amount.
        holder.tvPrice.setText(list.get(position).money);
        // The condition reads "满" + conditionMoney + "使用", meaning the coupon applies once
        // spending reaches that amount; conditionMoney "100" gives "满100使用".
        holder.tvMan.setText("满" + list.get(position).conditionMoney + "使用");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is captured at bind time and is not refreshed if the list changes
                // without a rebind.
                onItemClickListener.OnItemClickListener(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of throwing.
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        private final TextView tvPrice;
        private final TextView tvMan;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            tvPrice = (TextView) itemView.findViewById(R.id.tvPrice);
            tvMan = (TextView) itemView.findViewById(R.id.tvMan);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void OnItemClickListener(int position);
    }
}
