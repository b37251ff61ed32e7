/*
 * Shows an expandable two-level category list. Each row displays a parent title and holds a nested
 * RecyclerView with that parent's children, which is fed by a fresh LeimuTwoItemAdapter on each
 * bind. The bean's check flag decides whether the child list is expanded and which arrow icon
 * appears; this adapter only reads the flag, so the caller must toggle it, for example when
 * OnItemClickListener fires, and rebind the row. Title taps report the parent position, and child
 * taps report both the parent and child positions through the one listener.
 */
package com.dorrivik.baiyiduo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.L_DataListBean;

import java.util.List;

public class LeimuTwoAdapter extends RecyclerView.Adapter<LeimuTwoAdapter.MyHolder> {
    private Context context;
    private List<L_DataListBean> list;
    /**
     * Set again on every bind, so it refers to the child adapter of whichever row was bound last,
     * not to a particular row.
     */
    public LeimuTwoItemAdapter leimuTwoItemAdapter;


    public LeimuTwoAdapter(Context context, List<L_DataListBean> list) {
        this.context = context;
        this.list = list;

    }

    @Override
    public LeimuTwoAdapter.MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_leimutwo, parent, false);
        return new MyHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull LeimuTwoAdapter.MyHolder holder, final int position) {
        holder.tvName.setText(list.get(position).cateName);

        // The arrow is hidden for parents with no children. size() is called directly, so each
        // bean's list must be non-null.
        if (list.get(position).list.size() == 0) {
            holder.imIcon.setVisibility(View.GONE);
        } else {
            holder.imIcon.setVisibility(View.VISIBLE);
        }
        // check true shows the child list with the ic_issue_shang icon; false hides it and shows
        // ic_issue_xia.
        if (list.get(position).check) {
            holder.ryItem.setVisibility(View.VISIBLE);
            holder.imIcon.setImageResource(R.mipmap.ic_issue_shang);
        } else {
            holder.ryItem.setVisibility(View.GONE);
            holder.imIcon.setImageResource(R.mipmap.ic_issue_xia);
        }

        // A new layout manager and child adapter are created on each bind, so a recycled holder
        // never keeps the previous row's children.
        holder.ryItem.setLayoutManager(new LinearLayoutManager(context));
        leimuTwoItemAdapter = new LeimuTwoItemAdapter(context, list.get(position).list);
        holder.ryItem.setAdapter(leimuTwoItemAdapter);
        leimuTwoItemAdapter.setOnItemClickListener(new LeimuTwoItemAdapter.OnItemClickListener() {
            @Override
            public void OnItemClickListener(int childPosition) {
                // Pairs the parent position captured by this bind with the child's own position;
                // the outer listener must be set before child rows are tapped.
                onItemClickListener.OnItemItemClickListener(position, childPosition);
            }
        });

        holder.llTitle.setOnClickListener(new View.OnClickListener() {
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
        RecyclerView ryItem;
        LinearLayout llTitle;
        ImageView imIcon;

        public MyHolder(View view) {
            super(view);
            tvName = (TextView) view.findViewById(R.id.tvName);
            ryItem = (RecyclerView) view.findViewById(R.id.ryItem);
            llTitle = (LinearLayout) view.findViewById(R.id.llTitle);
            imIcon = (ImageView) view.findViewById(R.id.imIcon);
        }
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void OnItemClickListener(int position);

        void OnItemItemClickListener(int position, int childPosition);
    }
}
