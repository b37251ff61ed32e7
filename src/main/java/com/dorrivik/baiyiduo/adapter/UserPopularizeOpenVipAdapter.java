/*
 * Shows a selectable list of VIP purchase options in a RecyclerView, one
 * item_user_popularizeopenvip row per L_DataListBean. Each bind reads money, name, isTui and check
 * from the bean at that position. Row taps go back by position to the listener given through
 * setOnItemClickListener. The caller owns the list and the check flags and the adapter never
 * writes them, so a selection change appears only after the caller updates the beans and notifies
 * the adapter.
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
import androidx.recyclerview.widget.RecyclerView;

import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.L_DataListBean;
import com.dorrivik.baselibrary.utils.StringUtil;

import java.util.List;

public class UserPopularizeOpenVipAdapter extends RecyclerView.Adapter<UserPopularizeOpenVipAdapter.MyHolder> {

    private Context context;
    /**
     * Held by reference, as passed to the constructor; a null list yields a count of zero.
     */
    private List<L_DataListBean> list;
    private OnItemClickListener onItemClickListener;

    public UserPopularizeOpenVipAdapter( Context context,  List<L_DataListBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_user_popularizeopenvip, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, final int position) {
        holder.tvMoney.setText(list.get(position).money);
        holder.tvTime.setText(list.get(position).name);
        // The badge shows only for a non-empty isTui other than "0": null, "" or "0" hide it,
        // while "1" shows it. Every branch sets visibility explicitly because a recycled holder
        // keeps the previous row's state.
        if (StringUtil.isEmpty(list.get(position).isTui)){
            holder.imTuijian.setVisibility(View.GONE);
        }else if (list.get(position).isTui.equals("0")){
            holder.imTuijian.setVisibility(View.GONE);
        }else {
            holder.imTuijian.setVisibility(View.VISIBLE);
        }

        // check picks the selected or unselected background. Each bind sets one of them, so no
        // highlight carries over from a recycled row.
        if (list.get(position).check){
            holder.llAll.setBackgroundResource(R.drawable.bg_vip_true);
        }else {
            holder.llAll.setBackgroundResource(R.drawable.bg_vip_false);
        }

        // The tap reports the position captured when the row was bound.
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


    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void OnItemClickListener(int position);
    }


    public class MyHolder extends RecyclerView.ViewHolder {

        LinearLayout llItem;
        TextView tvTime;
        TextView tvMoney;
        LinearLayout llAll;
        ImageView imTuijian;
public MyHolder(View view) {
super(view);
    llItem = (LinearLayout) view.findViewById(R.id.llItem);
    tvTime = (TextView) view.findViewById(R.id.tvTime);
    tvMoney = (TextView) view.findViewById(R.id.tvMoney);
    llAll = (LinearLayout) view.findViewById(R.id.llAll);
    imTuijian = (ImageView) view.findViewById(R.id.imTuijian);
}
}
}
