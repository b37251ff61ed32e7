/*
 * Binds a list of L_DataListBean categories into single-text rows, where one row, chosen by index,
 * is drawn highlighted. setSelectPositon stores that index and redraws all rows. onBindViewHolder
 * compares each row's position with the stored index and chooses either the rounded background
 * with white text or no background with dark grey text. Row taps are only reported by position;
 * the adapter does not move the highlight itself, so the caller must call setSelectPositon to
 * change it.
 */
package com.dorrivik.baiyiduo.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.L_DataListBean;

import java.util.List;

public class ShopClassLeftAdapter extends RecyclerView.Adapter<ShopClassLeftAdapter.MyHolder> {
    private Context context;
    private List<L_DataListBean> list;
    private OnItemClickListener onItemClickListener;
    /**
     * This defaults to 0, so the first row is highlighted until setSelectPositon is called. An
     * index outside the list highlights no row.
     */
    private int selectPositon;

    public void setSelectPositon(int selectPositon) {
        this.selectPositon = selectPositon;
        // A full refresh is needed so that the previously highlighted row is also redrawn plain,
        // not just the new one.
        notifyDataSetChanged();
    }

    public ShopClassLeftAdapter(Context context, List<L_DataListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_shop_class_left, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, final int position) {
        holder.tvTitle.setText(list.get(position).name);
        if (position == selectPositon) {
            holder.tvTitle.setBackgroundResource(R.drawable.bg_rect_1fb5a7_13dp);
            holder.tvTitle.setTextColor(Color.parseColor("#FFFFFF"));
        } else {
            // The background has to be cleared explicitly because a recycled holder may still
            // carry the highlight from another position.
            holder.tvTitle.setBackground(null);
            holder.tvTitle.setTextColor(Color.parseColor("#333333"));
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setOnItemClickListener must have been called beforehand, since the listener is
                // used without a null check.
                onItemClickListener.OnItemClickListener(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows zero rows.
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        private final TextView tvTitle;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void OnItemClickListener(int position);
    }
}
