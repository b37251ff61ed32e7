/*
 * Renders a list of L_DataListBean team entries in RecyclerView rows built from item_user_td,
 * switching each row between a user look and a shop look by the entry's itype. onCreateViewHolder
 * inflates the row and MyHolder caches its views once. onBindViewHolder then fills those views
 * from the entry at that position: it loads avatars with Glide and formats the bind date, sales
 * amount and order count. A tap on a row goes to the listener given through
 * setOnItemClickListener, which has to be set before rows are tapped because it is called without
 * a check.
 */
package com.dorrivik.baiyiduo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.L_DataListBean;
import com.dorrivik.baselibrary.utils.StringUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class UserTuanDuiAdapter extends RecyclerView.Adapter<UserTuanDuiAdapter.MyHolder> {
    /**
     * The constructor stores the caller's list itself, not a copy, so later changes to it show
     * only after the caller notifies the adapter.
     */
    private List<L_DataListBean> list;
    private Context context;
    private OnItemClickListener onItemClickListener;

    public UserTuanDuiAdapter(Context context, List<L_DataListBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflating with attachToRoot false lets RecyclerView attach the row itself while the
        // parent's layout params still apply.
        View view = LayoutInflater.from(context).inflate(R.layout.item_user_td, viewGroup, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        // itype "1" marks a user entry, which shows only the user avatar; any other value shows
        // the shop avatar plus the llData sales block. itype must be non-null here.
        if (list.get(position).itype.equals("1")) {
            holder.riUser.setVisibility(View.VISIBLE);
            holder.riShop.setVisibility(View.GONE);
            holder.llData.setVisibility(View.GONE);
        } else {
            holder.riUser.setVisibility(View.GONE);
            holder.riShop.setVisibility(View.VISIBLE);
            holder.llData.setVisibility(View.VISIBLE);
        }
        holder.tvName.setText(list.get(position).name);
        // Both avatars get the same img URL, with ic_head as placeholder and error image, so
        // whichever one is visible shows the picture or falls back to the default head.
        Glide.with(context).applyDefaultRequestOptions(new RequestOptions()
                .error(R.mipmap.ic_head)
                .placeholder(R.mipmap.ic_head))
                .load(list.get(position).img)
                .into(holder.riUser);
        Glide.with(context).applyDefaultRequestOptions(new RequestOptions()
                .error(R.mipmap.ic_head)
                .placeholder(R.mipmap.ic_head))
                .load(list.get(position).img)
                .into(holder.riShop);
        // Only the part before the first space is kept, so "D T" shows as "D绑定". tvTime is
        // cleared when date is empty.
        if (!StringUtil.isEmpty(list.get(position).date)) {
            holder.tvTime.setText(list.get(position).date.split(" ")[0] + "绑定");
        } else {
            holder.tvTime.setText("");
        }
        // Example: jyMoney "120" and jyNum "3" give "销售额120元" and "已销售3单".
        holder.tvFenrun.setText("销售额" + list.get(position).jyMoney + "元");
        holder.tvJiaoyi.setText("已销售" + list.get(position).jyNum + "单");

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the position captured when the row was bound.
                onItemClickListener.OnItemClickListener(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so onBindViewHolder is never reached with a null list.
        return list == null ? 0 : list.size();
    }


    public interface OnItemClickListener {
        void OnItemClickListener(int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Looks up each view once per inflated row so binding does not repeat findViewById.
     */
    public class MyHolder extends RecyclerView.ViewHolder {

        RoundedImageView riUser;
        RoundedImageView riShop;
        TextView tvName;
        TextView tvTime;
        TextView tvPrice;
        TextView tvFenrun;
        TextView tvJiaoyi;

        LinearLayout llData;

        public MyHolder(@NonNull View itemView) {
            super(itemView);

            riUser = itemView.findViewById(R.id.riUser);
            riShop = itemView.findViewById(R.id.riShop);
            tvName = itemView.findViewById(R.id.tvName);
            tvTime = itemView.findViewById(R.id.tvTime);
            tvPrice = itemView.findViewById(R.id.tvPrice);
            tvFenrun = itemView.findViewById(R.id.tvFenrun);
            tvJiaoyi = itemView.findViewById(R.id.tvJiaoyi);

            llData = itemView.findViewById(R.id.llData);
        }
    }
}
