/*
 * Each row is bound from the caller's list as it stands, and the adapter never calls a notify
 * method or changes a check flag. So when a listener moves the check in the list, the caller must
 * refresh the adapter before the mark appears on its new row. A null list shows no rows.
 */
package com.dorrivik.baiyiduo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.L_DataListBean;

import java.util.List;

/**
 * Places found around the map point: name (title), address (content) and a mark on the checked
 * one. A tap reports the position and that place's longitude; the listener moves the check.
 */
public class SelectMapAdapter extends RecyclerView.Adapter<SelectMapAdapter.MyHolder> {
    private Context context;
    private List<L_DataListBean> list;
    /**
     * Stays null until setOnItemClickListener is called; taps before then do nothing.
     */
    private OnItemClickListener onItemClickListener;

    public SelectMapAdapter(Context context, List<L_DataListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_select_map, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, final int position) {
        holder.tvTitle.setText(list.get(position).title);
        holder.tvContent.setText(list.get(position).content);
        // INVISIBLE rather than GONE keeps the mark's space, so checked and unchecked rows lay out
        // alike.
        holder.ivCheck.setVisibility(list.get(position).check ? View.VISIBLE : View.INVISIBLE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // position is the one captured when this row was bound, so after the list
                    // changes the rows must be rebound for it to name the same place.
                    onItemClickListener.OnItemClickListener(position, list.get(position).lng);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as no rows, so onBindViewHolder is never reached with it.
        return list == null ? 0 : list.size();
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        TextView tvTitle, tvContent;
        ImageView ivCheck;

        public MyHolder(View view) {
            super(view);
            tvTitle = view.findViewById(R.id.tvTitle);
            tvContent = view.findViewById(R.id.tvContent);
            ivCheck = view.findViewById(R.id.ivCheck);
        }
    }

    public interface OnItemClickListener {
        /**
         * The second argument carries the place's lng field as the list holds it, a string.
         */
        void OnItemClickListener(int position, String longitude);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
