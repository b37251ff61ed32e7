/*
 * Each row is bound straight from the caller's list with no copy or sorting, so row order is list
 * order. The avatar goes through GlideUtil.setHeadImag, and the name and date are shown as the
 * bean holds them. A null list shows no rows.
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
import com.dorrivik.baselibrary.utils.GlideUtil;

import java.util.List;

/**
 * The users the partner invited: avatar, name and the date of the invitation. A tap reports the
 * position.
 */
public class UserYQAdapter extends RecyclerView.Adapter<UserYQAdapter.MyHolder> {
    private Context context;
    private List<L_DataListBean> list;
    /**
     * Null until setOnItemClickListener; taps are ignored until then.
     */
    private OnItemClickListener onItemClickListener;

    public UserYQAdapter(Context context, List<L_DataListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_user_yq, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, final int position) {
        // The bean's img is handed to the shared head-image loader rather than loaded here
        // directly.
        GlideUtil.setHeadImag(context, list.get(position).img, holder.ivHead);
        holder.tvName.setText(list.get(position).name);
        // date is shown as the bean's string, with no formatting.
        holder.tvTime.setText(list.get(position).date);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // Reports the position captured at bind time; the caller looks the user up in
                    // its own list.
                    onItemClickListener.OnItemClickListener(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return list == null ? 0 : list.size();
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        ImageView ivHead;
        TextView tvName, tvTime;

        public MyHolder(View view) {
            super(view);
            ivHead = view.findViewById(R.id.ivHead);
            tvName = view.findViewById(R.id.tvName);
            tvTime = view.findViewById(R.id.tvTime);
        }
    }

    public interface OnItemClickListener {
        /**
         * Only the position is passed, not the bean.
         */
        void OnItemClickListener(int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
