/*
 * Draws the row of order status tabs. Each L_DataListBean supplies a title, a check flag that
 * marks the selected tab and, for the after-sales tab, a count. onBindViewHolder styles each tab
 * from these fields and passes taps on by position. The adapter never changes check itself, so
 * after a tap the caller must update the flags and refresh.
 */
package com.dorrivik.baiyiduo.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.L_DataListBean;
import com.dorrivik.baselibrary.utils.StringUtil;

import java.util.List;

public class OrderTabAdapter extends RecyclerView.Adapter<OrderTabAdapter.MyHolder> {
    private Context context;
    private List<L_DataListBean> list;

    public OrderTabAdapter(Context context, List<L_DataListBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_order_tab, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, final int position) {
        holder.tvTitle.setText(list.get(position).name);

        // Only the tab titled 售后 can show a badge, and it is matched by its exact title text.
        if (list.get(position).name.equals("售后")) {
            holder.tvNum.setVisibility(View.VISIBLE);
            // An empty count or "0" hides the badge, so a zero is never shown; any other string is
            // displayed as it is.
            if (StringUtil.isEmpty(list.get(position).saleNum) || list.get(position).saleNum.equals("0")) {
                holder.tvNum.setVisibility(View.GONE);
            } else {
                holder.tvNum.setText(list.get(position).saleNum);
            }
        } else {
            holder.tvNum.setVisibility(View.GONE);
        }


        // The selected tab gets a black, bold 15 sp title with its underline shown; the others get
        // a dark grey 14 sp title.
        if (list.get(position).check) {
            holder.tvTitle.setTextColor(Color.parseColor("#000000"));
            holder.tvTitle.setTypeface(Typeface.DEFAULT_BOLD);
            holder.tvTitle.setTextSize(15);
            holder.viLine.setVisibility(View.VISIBLE);
        } else {
            holder.tvTitle.setTextColor(Color.parseColor("#333333"));
            holder.tvTitle.setTypeface(Typeface.DEFAULT);
            holder.tvTitle.setTextSize(14);
            // INVISIBLE rather than GONE keeps the underline's space, so tabs don't change height
            // when the selection moves.
            holder.viLine.setVisibility(View.INVISIBLE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports the bound position; the listener is called directly, so
                // setOnItemClickListener must come first.
                onItemClickListener.OnItemClickListener(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        View viLine;
        TextView tvNum;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            viLine = itemView.findViewById(R.id.viLine);
            tvNum = itemView.findViewById(R.id.tvNum);
        }
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void OnItemClickListener(int position);
    }
}
