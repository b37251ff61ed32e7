/*
 * Renders a horizontal-style tab strip from L_DataListBean rows. A row's check flag decides its
 * style: the checked tab gets black bold 15sp text and a visible underline, and the others get
 * grey 14sp text. Taps only report the position, so the caller must move the check flag and
 * refresh for the highlight to change.
 */
package com.dorrivik.baiyiduo.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.L_DataListBean;

import java.util.List;

public class TabAdapter extends RecyclerView.Adapter<TabAdapter.MyHolder> {
    private Context context;
    private List<L_DataListBean> list;
    private OnItemClickListener onItemClickListener;

    public TabAdapter(Context context, List<L_DataListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_tab, parent,
                false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, final int position) {
        holder.tvTitle.setText(list.get(position).name);
        // The check flag is read at each bind, so more than one tab can look selected if the
        // caller sets several flags.
        if (list.get(position).check){
            holder.tvTitle.setTextColor(Color.parseColor("#000000"));
            holder.tvTitle.setTypeface(Typeface.DEFAULT_BOLD);
            // setTextSize(float) uses sp units, so the selected tab grows from 14sp to 15sp.
            holder.tvTitle.setTextSize(15);
            holder.viLine.setVisibility(View.VISIBLE);
        }else {
            holder.tvTitle.setTextColor(Color.parseColor("#333333"));
            holder.tvTitle.setTypeface(Typeface.DEFAULT);
            holder.tvTitle.setTextSize(14);
            // INVISIBLE keeps the underline's space, so the row height stays the same when the
            // selection moves.
            holder.viLine.setVisibility(View.INVISIBLE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the position captured at bind time and does not change any check flag
                // itself.
                onItemClickListener.OnItemClickListener(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so the adapter can be built before data arrives.
        return list == null ? 0 : list.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void OnItemClickListener(int position);
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        View viLine;

        public MyHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            viLine = itemView.findViewById(R.id.viLine);
        }
    }
}
