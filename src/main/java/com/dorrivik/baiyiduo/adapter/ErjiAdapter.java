/*
 * Lists ChildListBean rows as plain clickable items. Binding inflates item_erji and attaches only
 * a click handler that reports the row position to OnItemClickListener, so the row's text and
 * nested list show whatever the layout defines. The listener must be set before the first tap,
 * since the handler calls it without a null check.
 */
package com.dorrivik.baiyiduo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.ChildListBean;

import java.util.List;

public class ErjiAdapter extends RecyclerView.Adapter<ErjiAdapter.MyHolder>{
    private Context context;
    private List<ChildListBean> list;
    public ErjiAdapter(Context context, List<ChildListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_erji, parent, false);
        return new MyHolder(view);
    }
    private ClassifyAdapter classifyAdapter;
    @Override
    public void onBindViewHolder(MyHolder holder, final int position) {
        // The position is captured at bind time, so rows must be rebound after the list changes
        // for taps to report the right index.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.OnItemClickListener(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list==null? 0 : list.size();
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        RecyclerView ryItem;
        TextView tvName;
        public MyHolder(View view) {
            super(view);
            ryItem = view.findViewById(R.id.ryItem);
            tvName = view.findViewById(R.id.tvName);
        }
    }

    /**
     * Receives the adapter position of the tapped row.
     */
    public interface OnItemClickListener {
        void OnItemClickListener(int position);
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
