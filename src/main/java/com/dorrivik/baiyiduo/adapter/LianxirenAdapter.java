/*
 * Lists contacts and chooses, row by row, between a user avatar view and a shop avatar view
 * depending on whether shopId is empty. The label becomes "name(uname)" for users and
 * "name(shopName)" for shops, and uphone goes into tvSite. Both image views load the same uimg URL
 * through Glide with ic_head as the placeholder and the error image, so only their visibility sets
 * them apart. Tapping a row passes its position to the listener set through
 * setOnItemClickListener.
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

/**
 * 联系人
 */
public class LianxirenAdapter extends RecyclerView.Adapter<LianxirenAdapter.MyHolder> {
    private Context context;
    private List<L_DataListBean> list;

    public LianxirenAdapter(Context context, List<L_DataListBean> list) {
        this.context = context;
        this.list = list;
    }


    @Override
    public LianxirenAdapter.MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_lianxiren, parent, false);
        return new MyHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull LianxirenAdapter.MyHolder holder, final int position) {
        // An empty shopId marks a personal contact: riUser is shown, riShop is hidden, and the
        // bracket holds uname; otherwise the bracket holds shopName.
        if (StringUtil.isEmpty(list.get(position).shopId)) {
            holder.riUser.setVisibility(View.VISIBLE);
            holder.riShop.setVisibility(View.GONE);
            holder.tvName.setText(list.get(position).name + "(" + list.get(position).uname + ")");
        } else {
            holder.riUser.setVisibility(View.GONE);
            holder.riShop.setVisibility(View.VISIBLE);
            holder.tvName.setText(list.get(position).name + "(" + list.get(position).shopName + ")");
        }
        // tvSite receives the phone number, not a location.
        holder.tvSite.setText(list.get(position).uphone);
        // Both loads run whichever view is visible, so the hidden avatar view is still filled from
        // the same URL.
        Glide.with(context).applyDefaultRequestOptions(new RequestOptions()
                .error(R.mipmap.ic_head)//加载错误之后的错误图
                .placeholder(R.mipmap.ic_head))//加载成功之前占位图
                .load(list.get(position).uimg).into(holder.riUser);

        Glide.with(context).applyDefaultRequestOptions(new RequestOptions()
                .error(R.mipmap.ic_head)//加载错误之后的错误图
                .placeholder(R.mipmap.ic_head))//加载成功之前占位图
                .load(list.get(position).uimg).into(holder.riShop);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onClick calls the listener without a null check, so it must be set before rows
                // are tapped.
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

    /**
     * 自定义的ViewHolder，持有每个Item的的所有界面元素
     */
    public class MyHolder extends RecyclerView.ViewHolder {
        RoundedImageView riUser;
        RoundedImageView riShop;
        TextView tvName;
        TextView tvSite;
        TextView tvBeizhu;

        public MyHolder(View view) {
            super(view);
            riUser = (RoundedImageView) view.findViewById(R.id.riUser);
            riShop = (RoundedImageView) view.findViewById(R.id.riShop);
            tvName = (TextView) view.findViewById(R.id.tvName);
            tvSite = (TextView) view.findViewById(R.id.tvSite);
            tvBeizhu = (TextView) view.findViewById(R.id.tvBeizhu);

        }
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void OnItemClickListener(int position);
    }
}
