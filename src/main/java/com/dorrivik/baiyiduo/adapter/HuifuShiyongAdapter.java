/*
 * Binds each reply entry's title and content to a row and reports taps by position. The listener
 * resolves the position against the caller's list to open that entry.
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

/**
 * The automatic replies in use: each row shows the question (title) and its reply (content). A tap
 * reports the position for editing.
 */
public class HuifuShiyongAdapter extends RecyclerView.Adapter<HuifuShiyongAdapter.MyHolder> {
    private Context context;
    /**
     * Held by reference; a null list gives zero rows.
     */
    private List<L_DataListBean> list;
    private OnItemClickListener onItemClickListener;

    public HuifuShiyongAdapter(Context context, List<L_DataListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_huifu_shiyong, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, final int position) {
        // Shows the question from title and the reply from content.
        holder.tvTitle.setText(list.get(position).title);
        holder.tvContent.setText(list.get(position).content);
        // Re-attached on each bind with the position captured then. Taps are dropped while no
        // listener is set.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.OnItemClickListener(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * Looks up both text views once per inflated row.
     */
    public class MyHolder extends RecyclerView.ViewHolder {
        TextView tvTitle, tvContent;

        public MyHolder(View view) {
            super(view);
            tvTitle = view.findViewById(R.id.tvTitle);
            tvContent = view.findViewById(R.id.tvContent);
        }
    }

    /**
     * The only callback, carrying the tapped row's position.
     */
    public interface OnItemClickListener {
        void OnItemClickListener(int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
