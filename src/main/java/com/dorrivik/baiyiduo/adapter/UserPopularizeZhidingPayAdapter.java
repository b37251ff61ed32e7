/*
 * Lists pin-duration payment options, one item_user_popularizeopenzhiding row per L_DataListBean,
 * highlighting beans whose check flag is set and badging them by isTui. Its label is built from
 * dayNum rather than a name field. Otherwise it binds money, check and isTui as the VIP option
 * list does and reports taps by position to the listener set with setOnItemClickListener.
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

public class UserPopularizeZhidingPayAdapter extends RecyclerView.Adapter<UserPopularizeZhidingPayAdapter.MyHolder> {

    private Context context;
    private List<L_DataListBean> list;
    private OnItemClickListener onItemClickListener;

    public UserPopularizeZhidingPayAdapter( Context context,  List<L_DataListBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_user_popularizeopenzhiding, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, final int position) {
        // Either background is set on every bind so a reused holder never keeps another row's
        // selection.
        if (list.get(position).check){
            holder.llAll.setBackgroundResource(R.drawable.bg_vip_true);
        }else {
            holder.llAll.setBackgroundResource(R.drawable.bg_vip_false);
        }
        // Null, empty or "0" hides the badge; any other value, such as "1", shows it.
        if (StringUtil.isEmpty(list.get(position).isTui)){
            holder.imTuijian.setVisibility(View.GONE);
        }else if (list.get(position).isTui.equals("0")){
            holder.imTuijian.setVisibility(View.GONE);
        }else {
            holder.imTuijian.setVisibility(View.VISIBLE);
        }
        holder.tvMoney.setText(list.get(position).money);
        // dayNum is concatenated into a fixed label, so a dayNum of 7 reads 置顶7天.
        holder.tvTime.setText("置顶"+list.get(position).dayNum+"天");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is the one captured at bind time.
                onItemClickListener.OnItemClickListener(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Returning 0 for a null list means onBindViewHolder never reads it.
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

        TextView tvMoney;
        TextView tvTime;
        LinearLayout llAll;
        ImageView imTuijian;
public MyHolder(View view) {
super(view);
    tvMoney = (TextView) view.findViewById(R.id.tvMoney);
    tvTime = (TextView) view.findViewById(R.id.tvTime);
    llAll = (LinearLayout) view.findViewById(R.id.llAll);
    imTuijian = (ImageView) view.findViewById(R.id.imTuijian);
}
}
}
