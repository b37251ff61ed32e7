/*
 * Each string in the caller's list is one row, shown as is, in list order. Taps pass only the row
 * position back through the listener. The adapter keeps the list it was given and never edits it,
 * so changes show only after the caller refreshes it.
 */
package com.dorrivik.baiyiduo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrivik.baiyiduo.R;

import java.util.List;

/**
 * The system's suggested quick phrases, one a row. A tap reports the position.
 */
public class XitongTuijianAdapter extends RecyclerView.Adapter<XitongTuijianAdapter.MyHolder> {
    private Context context;
    private List<String> list;
    private OnItemClickListener onItemClickListener;

    public XitongTuijianAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_xitong_tuijian, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, final int position) {
        // The phrase text is set unchanged; the listener gets only its position.
        holder.tvContent.setText(list.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // The position was captured at bind time, so the list must be rebound after it
                    // changes for this to name the same phrase.
                    onItemClickListener.OnItemClickListener(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return list == null ? 0 : list.size();
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        TextView tvContent;

        public MyHolder(View view) {
            super(view);
            tvContent = view.findViewById(R.id.tvContent);
        }
    }

    public interface OnItemClickListener {
        /**
         * The caller reads the phrase from its own list at this position.
         */
        void OnItemClickListener(int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
