/*
 * Binds income and expense records: each row shows a round or shop-style icon, a sign and colour
 * for money in or out, a name, a description, an amount with any refund note, and a date. Row taps
 * go to the listener set through setOnItemClickListener with the bound position.
 */
package com.dorrivik.baiyiduo.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.L_DataListBean;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class ShouzhiListAdapter extends RecyclerView.Adapter<ShouzhiListAdapter.MyHolder> {

    private Context context;
    private List<L_DataListBean> list;
    private OnItemClickListener onItemClickListener;

    public ShouzhiListAdapter(Context context, List<L_DataListBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ShouzhiListAdapter.MyHolder onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_shouzhilist, parent, false);
        return new ShouzhiListAdapter.MyHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull final ShouzhiListAdapter.MyHolder holder, final int position) {

        // Both icon views load the same uimg, and the itype check below decides which of them is
        // visible.
        Glide.with(context).applyDefaultRequestOptions(
                new RequestOptions().error(R.mipmap.ic_head)
                        .placeholder(R.mipmap.ic_head)).
                load(list.get(position).uimg).into(holder.riIcon);
        Glide.with(context).applyDefaultRequestOptions(
                new RequestOptions().error(R.mipmap.ic_head)
                        .placeholder(R.mipmap.ic_head)).
                load(list.get(position).uimg).into(holder.riShopIcon);

        // Only itype "1" shows riIcon. Every other value shows riShopIcon instead.
        if (list.get(position).itype.equals("1")) {
            holder.riIcon.setVisibility(View.VISIBLE);
            holder.riShopIcon.setVisibility(View.GONE);
        } else {
            holder.riIcon.setVisibility(View.GONE);
            holder.riShopIcon.setVisibility(View.VISIBLE);

        }

        // shouz "1" marks incoming money, with a plus sign and #FFB400 on both the sign and the
        // amount. Any other value gets a minus sign and #252526.
        if (list.get(position).shouz.equals("1")) {

            holder.tvMoenyState.setText("＋");
            holder.tvMoenyState.setTextColor(Color.parseColor("#FFB400"));
            holder.tvPrice.setTextColor(Color.parseColor("#FFB400"));

        } else {

            holder.tvMoenyState.setText("－");
            holder.tvMoenyState.setTextColor(Color.parseColor("#252526"));
            holder.tvPrice.setTextColor(Color.parseColor("#252526"));

        }

        holder.tvName.setText(list.get(position).name);
        holder.tvState.setText(list.get(position).content);

        // istk "0" shows only the amount. Otherwise the amount is compared with tuiMoney as
        // strings: equal strings give the full-refund note, and anything else names the refunded
        // sum. For example money "20.00" and tuiMoney "5.00" give "20.00（已退款¥5.00）", while "10"
        // against "10.00" also takes this partial-refund branch.
        if (list.get(position).istk.equals("0")) {
            holder.tvPrice.setText(list.get(position).money);
        } else {

            if (list.get(position).money.equals(list.get(position).tuiMoney)) {
                holder.tvPrice.setText(list.get(position).money + "（已全额退款）");
            } else {
                holder.tvPrice.setText(list.get(position).money + "（已退款¥" + list.get(position).tuiMoney + "）");
            }

        }
        // The date string is shown as it is, without formatting.
        holder.tvTime.setText(list.get(position).date);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.OnItemClickListener(position);
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows.
        return list == null ? 0 : list.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void OnItemClickListener(int pos);

    }

    /**
     * Holds the row's views, looked up once when the row is inflated.
     */
    public class MyHolder extends RecyclerView.ViewHolder {
        RoundedImageView riIcon;
        RoundedImageView riShopIcon;
        TextView tvName;
        TextView tvState;
        TextView tvPrice;
        TextView tvTime;
        TextView tvMoenyState;


        public MyHolder(View itemView) {
            super(itemView);
            riIcon = itemView.findViewById(R.id.riIcon);
            riShopIcon = itemView.findViewById(R.id.riShopIcon);
            tvName = itemView.findViewById(R.id.tvName);
            tvState = itemView.findViewById(R.id.tvState);
            tvPrice = itemView.findViewById(R.id.tvPrice);
            tvTime = itemView.findViewById(R.id.tvTime);
            tvMoenyState = itemView.findViewById(R.id.tvMoenyState);
        }
    }

}
