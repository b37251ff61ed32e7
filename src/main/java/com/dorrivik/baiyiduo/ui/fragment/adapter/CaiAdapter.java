/*
 * Plain RecyclerView adapter that shows each L_DataListBean's cateName in an item_cai row and
 * reports taps by list position. onCreateViewHolder inflates the row into MyHolder,
 * onBindViewHolder fills the title and attaches a click handler, and getItemCount sizes the list.
 * Callers register a listener through setOnItemClickListener.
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

public class CaiAdapter extends RecyclerView.Adapter<CaiAdapter.MyHolder> {

    private Context context;
    private List<L_DataListBean> list;

    public CaiAdapter(Context context, List<L_DataListBean> list) {
        this.context = context;
        this.list = list;
    }


    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_cai, parent, false);
        return new MyHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {

        holder.tvTitle.setText(list.get(position).cateName);

        // The handler keeps the position passed at bind time, and onClick calls the listener
        // without a null check, so a listener must be set before any row is tapped.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClickListener.OnItemClickListener(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter shows no rows instead of failing.
        if (list == null) {
            return 0;
        } else {
            return list.size();
        }
    }

    public class MyHolder extends RecyclerView.ViewHolder {

        TextView tvTitle;

        public MyHolder(View view) {

            super(view);

            tvTitle = view.findViewById(R.id.tvTitle);

        }
    }


    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void OnItemClickListener(int index);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {

        this.onItemClickListener = onItemClickListener;

    }
}
