/*
 * Lists L_DataListBean records in RecyclerView rows built from item_user_yw. Each row shows a user
 * or shop avatar, a name, a date, content text and a signed money amount. onCreateViewHolder
 * inflates the row, MyHolder caches its views, and onBindViewHolder fills them from the entry at
 * that position. Row taps go to the listener set through setOnItemClickListener, which has to be
 * set before any tap because it is called unchecked.
 */
package com.dorrivik.baiyiduo.adapter;

import android.content.Context;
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
import com.dorrivik.baselibrary.utils.StringUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class UserYWAdapter extends RecyclerView.Adapter<UserYWAdapter.MyHolder> {
    private List<L_DataListBean> list;
    private Context context;
    private OnItemClickListener onItemClickListener;

    public UserYWAdapter(Context context, List<L_DataListBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_user_yw, viewGroup, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        // itype "1" is a user entry and shows the plain name. Any other itype shows the shop
        // avatar and appends the shop name when present; for example, name "Li" with shopName
        // "Mart" gives "Li(Mart)".
        if (list.get(position).itype.equals("1")) {
            holder.riUser.setVisibility(View.VISIBLE);
            holder.riShop.setVisibility(View.GONE);
            holder.tvName.setText(list.get(position).name);
        } else {
            holder.riUser.setVisibility(View.GONE);
            holder.riShop.setVisibility(View.VISIBLE);
            if (StringUtil.isEmpty(list.get(position).shopName)) {
                holder.tvName.setText(list.get(position).name);
            } else {
                holder.tvName.setText(list.get(position).name + "(" + list.get(position).shopName + ")");
            }
        }
        // The same URL goes into both avatars, with ic_head as placeholder and error image; only
        // the avatar made visible above is seen.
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
        holder.tvTime.setText(list.get(position).date);
        holder.tvFenrun.setText(list.get(position).content);
        // shouz "1" prefixes the money with "+" and any other value with "-", so money "20" shows
        // "+20" or "-20". shouz must be non-null.
        if (list.get(position).shouz.equals("1")) {
            holder.tvPrice.setText("+" + list.get(position).money);
        } else {
            holder.tvPrice.setText("-" + list.get(position).money);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Receives the position captured when the row was bound.
                onItemClickListener.OnItemClickListener(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows.
        return list == null ? 0 : list.size();
    }


    public interface OnItemClickListener {
        void OnItemClickListener(int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public class MyHolder extends RecyclerView.ViewHolder {

        RoundedImageView riUser;
        RoundedImageView riShop;
        TextView tvName;
        TextView tvTime;
        TextView tvPrice;
        TextView tvFenrun;
        TextView tvJiaoyi;

        public MyHolder(@NonNull View itemView) {
            super(itemView);

            riUser = itemView.findViewById(R.id.riUser);
            riShop = itemView.findViewById(R.id.riShop);
            tvName = itemView.findViewById(R.id.tvName);
            tvTime = itemView.findViewById(R.id.tvTime);
            tvPrice = itemView.findViewById(R.id.tvPrice);
            tvFenrun = itemView.findViewById(R.id.tvFenrun);
            tvJiaoyi = itemView.findViewById(R.id.tvJiaoyi);
        }
    }
}
