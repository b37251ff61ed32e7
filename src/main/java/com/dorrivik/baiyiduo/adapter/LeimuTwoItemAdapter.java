/*
 * Shows the child categories of one parent as a flat list of names. LeimuTwoAdapter creates one
 * instance per parent row and turns this adapter's single-index callback into a parent and child
 * pair. A tap reports the child's position to the listener, which has to be set before rows are
 * tapped because onClick does not check it for null.
 */
package com.dorrivik.baiyiduo.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.L_DataListBean;

import java.util.List;

/**
 * 类别
 */
public class LeimuTwoItemAdapter extends RecyclerView.Adapter<LeimuTwoItemAdapter.MyHolder> {
    private Context context;
    /**
     * These are the nested Lisst entries of one parent bean; a null list is counted as zero rows
     * in getItemCount.
     */
    private List<L_DataListBean.Lisst> list;

    public LeimuTwoItemAdapter(Context context, List<L_DataListBean.Lisst> list) {
        this.context = context;

        this.list = list;
    }

    @Override
    public LeimuTwoItemAdapter.MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_leimutwoitem, parent, false);
        return new MyHolder(v);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull LeimuTwoItemAdapter.MyHolder holder, final int position) {
        holder.tvName.setText(list.get(position).cateName);

        // The position is fixed when the row is bound and stays the reported index until the row
        // is bound again.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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


    /**
     * 自定义的ViewHolder，持有每个Item的的所有界面元素
     */
    public class MyHolder extends RecyclerView.ViewHolder {
        TextView tvName;

        public MyHolder(View view) {
            super(view);
            tvName = (TextView) view.findViewById(R.id.tvName);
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
