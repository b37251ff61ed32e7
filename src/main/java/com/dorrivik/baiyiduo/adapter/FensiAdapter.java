/*
 * Lists followers. Each row shows an avatar, a display name, an optional region and a follow-state
 * button. A row with a shopId is shown as a shop, which swaps the avatar view and adds the shop
 * name, and isFollow picks between a mutual-follow and a follow-back style. Taps on the state
 * button and taps on the rest of the row go to separate callbacks of OnItemClickListener, and the
 * listener must be set before either is tapped.
 */
package com.dorrivik.baiyiduo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.L_DataListBean;
import com.dorrivik.baselibrary.utils.StringUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class FensiAdapter extends RecyclerView.Adapter<FensiAdapter.MyHolder> {
    private Context context;
    private List<L_DataListBean> list;

    public FensiAdapter(Context context, List<L_DataListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_fensi, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, final int position) {
        // Both image views load the same uimg, with ic_head as placeholder and error image. Only
        // the visibility set below decides which one shows.
        Glide.with(context).applyDefaultRequestOptions(new RequestOptions()
                .error(R.mipmap.ic_head)
                .placeholder(R.mipmap.ic_head))
                .load(list.get(position).uimg)
                .into(holder.riUser);
        Glide.with(context).applyDefaultRequestOptions(new RequestOptions()
                .error(R.mipmap.ic_head)
                .placeholder(R.mipmap.ic_head))
                .load(list.get(position).uimg)
                .into(holder.riShop);

        // An empty sprovinces hides the region line. The line is made visible again explicitly,
        // because the holder may have been recycled from a hidden row.
        if (StringUtil.isEmpty(list.get(position).sprovinces)) {
            holder.tvSite.setVisibility(View.GONE);
        } else {
            holder.tvSite.setVisibility(View.VISIBLE);
            holder.tvSite.setText(list.get(position).sprovinces);
        }
        // With a shopId, the name reads uname followed by the shop name in parentheses, so "A" and
        // "B" give "A(B)".
        if (StringUtil.isEmpty(list.get(position).shopId)) {
            holder.riUser.setVisibility(View.VISIBLE);
            holder.riShop.setVisibility(View.GONE);
            holder.tvName.setText(list.get(position).uname);
        } else {
            holder.riUser.setVisibility(View.GONE);
            holder.riShop.setVisibility(View.VISIBLE);
            holder.tvName.setText(list.get(position).uname + "(" + list.get(position).shopName + ")");
        }

        // An isFollow of "1" shows "相互关注" (mutual follow) in the red border style, and any other
        // value shows "回关" (follow back) in grey. isFollow must be non-null, since equals is
        // called on it.
        if (list.get(position).isFollow.equals("1")) {
            holder.tvState.setText("相互关注");
            holder.tvState.setBackgroundResource(R.drawable.bg_border_ed3b00_4dp);
            holder.tvState.setTextColor(context.getResources().getColor(R.color.red_4dp));
        } else {
            holder.tvState.setText("回关");
            holder.tvState.setBackgroundResource(R.drawable.bg_border_a2a2a2_4dp);
            holder.tvState.setTextColor(context.getResources().getColor(R.color.tx_35));
        }

        // The state button has its own click handler, so tapping it consumes the touch and does
        // not also fire OnZhuyeClickListener.
        holder.tvState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.OnItemClickListener(position);
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.OnZhuyeClickListener(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        RoundedImageView riUser;
        TextView tvName;
        TextView tvSite;
        TextView tvState;
        RoundedImageView riShop;

        public MyHolder(View view) {
            super(view);
            riUser = view.findViewById(R.id.riUser);
            tvName = view.findViewById(R.id.tvName);
            tvSite = view.findViewById(R.id.tvSite);
            tvState = view.findViewById(R.id.tvState);
            riShop = view.findViewById(R.id.riShop);
        }
    }

    /**
     * Both callbacks receive the position captured at bind time, so rows must be rebound after the
     * list changes.
     */
    public interface OnItemClickListener {
        void OnItemClickListener(int position);

        void OnZhuyeClickListener(int position);
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
