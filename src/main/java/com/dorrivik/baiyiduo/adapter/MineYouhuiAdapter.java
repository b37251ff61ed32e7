/*
 * Shows rows inflated from item_mineyouhuiquan. Binding attaches only a click handler that reports
 * the row position to OnItemClickListener; no field from the list is written to the views. The row
 * count is fixed at five.
 */
package com.dorrivik.baiyiduo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.DataListBean;

import java.util.List;

public class MineYouhuiAdapter extends RecyclerView.Adapter<MineYouhuiAdapter.MyHolder> {

    private Context context;
    private List<DataListBean> list;
    /**
     * Must be set before a row is tapped, because the click handler calls it without a null check.
     */
    private OnItemClickListener onItemClickListener;


    public MineYouhuiAdapter(Context context, List<DataListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_mineyouhuiquan, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyHolder holder, final int position) {
        // The position is captured when the row is bound and passed straight through to the
        // caller.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClickListener.OnItemClickListener(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Returns five whatever the size of the list, including when the list is null.
        return 5;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void OnItemClickListener(int position);
    }


    /**
     * Caches two child views per inflated row.
     */
    public class MyHolder extends RecyclerView.ViewHolder {

        ImageView imXiajia;

        View viXiajia;

        public MyHolder(View itemView) {
            super(itemView);
            imXiajia = itemView.findViewById(R.id.imXiajia);
            viXiajia = itemView.findViewById(R.id.viXiajia);
        }
    }
}
