/*
 * Shows selectable ad-duration packages as cards, each with a price, a day count, a recommended
 * badge and a background that depends on its check flag. A tap only reports the position to the
 * listener. The adapter never changes check itself, so the host must update the beans and call a
 * notify method for the highlight to move.
 */
package com.dorrivik.baiyiduo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.L_DataListBean;
import com.dorrivik.baselibrary.utils.StringUtil;

import java.util.List;

public class UserPopularizeGuanggaoPayAdapter extends RecyclerView.Adapter<UserPopularizeGuanggaoPayAdapter.MyHolder> {

    private Context context;
    private List<L_DataListBean> list;
    /**
     * Must be set before any card is tapped; the click handler calls it without a null check.
     */
    private UserPopularizeGuanggaoPayAdapter.OnItemClickListener onItemClickListener;

    public UserPopularizeGuanggaoPayAdapter(Context context, List<L_DataListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_user_popularizeopenzhiding, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, final int position) {

        // check picks between the two card backgrounds, so exactly the beans flagged true look
        // selected.
        if(list.get(position).check){
            holder.llAll.setBackgroundResource(R.drawable.bg_vip_true);
        }else {
            holder.llAll.setBackgroundResource(R.drawable.bg_vip_false);
        }

        // The badge is hidden when isTui is empty or "0" and shown for any other value, such as
        // "1".
        if (StringUtil.isEmpty(list.get(position).isTui)) {
            holder.imTuijian.setVisibility(View.GONE);
        } else {
            if (list.get(position).isTui.equals("0")) {
                holder.imTuijian.setVisibility(View.GONE);
            } else {
                holder.imTuijian.setVisibility(View.VISIBLE);
            }
        }

        holder.tvMoney.setText(list.get(position).money);
        // dayNum is joined into the label as it is, so "30" gives 广告30天.
        holder.tvTime.setText("广告" +list.get(position).dayNum+"天");

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position captured at bind time; this adapter has no other click
                // handling.
                onItemClickListener.OnItemClickListener(position);
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    public void setOnItemClickListener(UserPopularizeGuanggaoPayAdapter.OnItemClickListener itemClickListener) {
        this.onItemClickListener = itemClickListener;
    }

    public interface OnItemClickListener {
        void OnItemClickListener(int position);
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        TextView tvMoney, tvTime;
        LinearLayout llAll;
        ImageView imTuijian;

        public MyHolder(View itemView) {
            super(itemView);
            tvMoney = itemView.findViewById(R.id.tvMoney);
            tvTime = itemView.findViewById(R.id.tvTime);
            llAll = itemView.findViewById(R.id.llAll);
            imTuijian = itemView.findViewById(R.id.imTuijian);
        }
    }
}
