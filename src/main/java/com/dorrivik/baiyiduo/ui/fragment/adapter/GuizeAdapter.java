/*
 * Each L_DataListBean shows only its title, in list order, and the adapter keeps the caller's list
 * without copying or editing it. A tap passes back the row position captured at bind time. A null
 * list shows no rows.
 */
package com.dorrivik.baiyiduo.ui.fragment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.L_DataListBean;

import java.util.List;

/**
 * The rule documents, one title a row. A tap reports the position so the caller opens that rule.
 */
public class GuizeAdapter extends RecyclerView.Adapter<GuizeAdapter.MyHolder> {

    private Context context;
    private List<L_DataListBean> list;
    /**
     * Null until setOnItemClickListener is called; taps do nothing before that.
     */
    private OnItemClickListener onItemClickListener;

    public GuizeAdapter(Context context, List<L_DataListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_guize, parent, false);
        return new MyHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, final int position) {
        // Only title is read from the bean; its other fields are unused here.
        holder.tvTitle.setText(list.get(position).title);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    // The position comes from bind time, so the list must be rebound after changes
                    // for it to stay correct.
                    onItemClickListener.OnItemClickListener(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return list == null ? 0 : list.size();
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;

        public MyHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tvTitle);
        }
    }

    public interface OnItemClickListener {
        /**
         * Gets only the position; the caller looks up the rule in its own list.
         */
        void OnItemClickListener(int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
