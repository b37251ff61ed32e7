/*
 * Lists question rows from L_DataListBean. The title is always shown, and content appears only
 * when the row's check flag is true, so each item acts as an expandable entry. Taps report only
 * the position to the listener, and the answer opens or closes only after check changes and the
 * row is rebound.
 */
package com.dorrivik.baiyiduo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.L_DataListBean;

import java.util.List;

public class QuestionsAdapter extends RecyclerView.Adapter<QuestionsAdapter.MyHolder> {
    private Context context;
    private List<L_DataListBean> list;
    private OnItemClickListener onItemClickListener;

    public QuestionsAdapter(Context context, List<L_DataListBean> list) {
        this.context = context;
        this.list = list;
    }

    public interface OnItemClickListener {
        void OnItemClickListener(int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_question, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, final int position) {
        holder.tvTitle.setText(list.get(position).title);
        // The content is set on every bind whether or not it is visible, so a later bind with
        // check true has the text ready.
        holder.tvDaan.setText(list.get(position).content);

        // Both branches are needed because a recycled holder keeps the previous row's visibility.
        if (list.get(position).check) {
            holder.tvDaan.setVisibility(View.VISIBLE);
        } else {
            holder.tvDaan.setVisibility(View.GONE);
        }


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the position is passed, so the listener must look the row up in its own
                // list.
                onItemClickListener.OnItemClickListener(position);
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows.
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        TextView tvTitle, tvDaan;

        public MyHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
            tvDaan = (TextView) itemView.findViewById(R.id.tvDaan);
        }
    }
}
