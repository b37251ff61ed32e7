/*
 * Lists text entries, each with a use button that reports the entry's position to the listener set
 * through setOnItemClickListener. Only the title field of each record is read.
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

public class AutoAdapter extends RecyclerView.Adapter<AutoAdapter.MyHolder> {

    private Context context;
    private List<L_DataListBean> list;

    /**
     * The list is kept as passed; a null list gives zero rows through getItemCount.
     */
    public AutoAdapter(Context context, List<L_DataListBean> data_list) {
        this.context = context;
        this.list = data_list;

    }


    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_auto, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        holder.tvContent.setText(list.get(position).title);
        // Only the use button is wired, so a tap elsewhere on the row does nothing here. The
        // position sent is the one captured at bind time, and a listener must be set before the
        // button is tapped.
        holder.tvShiyong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.OnItemClickListener(position, "使用");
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

    public class MyHolder extends RecyclerView.ViewHolder {
        ImageView imCheck;
        TextView tvContent, tvShiyong;

        public MyHolder(View itemView) {
            super(itemView);
            imCheck = itemView.findViewById(R.id.imCheck);
            tvContent = itemView.findViewById(R.id.tvContent);
            tvShiyong = itemView.findViewById(R.id.tvShiyong);
        }
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        /**
         * type carries the action label. This adapter only ever sends "使用".
         */
        void OnItemClickListener(int pos, String type);
    }
}
