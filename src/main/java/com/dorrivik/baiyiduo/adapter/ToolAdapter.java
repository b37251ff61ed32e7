/*
 * Lists DataListBean entries as icon-and-title tiles, using mineIcon as a drawable resource id and
 * mineTitle as the label. A tap anywhere on a tile reports its bind-time position to the listener
 * set through setOnItemClickListener.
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
import com.dorrivik.baiyiduo.bean.DataListBean;

import java.util.List;

public class ToolAdapter extends RecyclerView.Adapter<ToolAdapter.MyHolder> {

    private List<DataListBean> list;
    private Context context;
    private OnItemClickListener onItemClickListener;



    public ToolAdapter(Context context, List<DataListBean> data) {
        this.context = context;
        this.list = data;
    }

    @Override
    public ToolAdapter.MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_tool, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(ToolAdapter.MyHolder holder, final int position) {
        // mineIcon must be a valid resource id, since setImageResource resolves it directly.
        holder.imIcon.setImageResource(list.get(position).mineIcon);
        holder.tvTitle.setText(list.get(position).mineTitle);

        // The listener is called without a null check, so it must be set before tiles can be
        // tapped; the captured position is the one at bind time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.OnItemClickListener(position);
            }
        });
    }
    @Override
    public int getItemCount() {
        // A null list gives zero tiles rather than failing.
        if (list == null) {
            return 0;
        } else {
            return list.size();
        }
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        ImageView imIcon;
        TextView tvTitle;
        public MyHolder(View itemView) {
            super(itemView);
            imIcon=itemView.findViewById(R.id.imIcon);
            tvTitle=itemView.findViewById(R.id.tvTitle);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void OnItemClickListener(int position);
    }
}
