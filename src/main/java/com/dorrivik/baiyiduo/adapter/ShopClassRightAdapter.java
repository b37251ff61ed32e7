/*
 * Binds L_DataListBean.Subs sections, each a title above a nested vertical list of its prods drawn
 * by ShopClassRightItemAdapter. Every bind gives the row's inner RecyclerView a new
 * LinearLayoutManager and a new nested adapter. A tap on a nested product starts GoodsDetailFra
 * through ActivitySwitcher, passing the product id in a Bundle. A tap on the section row itself
 * goes to this adapter's own listener.
 */
package com.dorrivik.baiyiduo.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.L_DataListBean;
import com.dorrivik.baiyiduo.ui.fragment.goods.GoodsDetailFra;
import com.dorrivik.baselibrary.biz.ActivitySwitcher;

import java.util.List;

public class ShopClassRightAdapter extends RecyclerView.Adapter<ShopClassRightAdapter.MyHolder> {
    private Context context;
    private List<L_DataListBean.Subs> list;
    private OnItemClickListener onItemClickListener;

    public ShopClassRightAdapter(Context context, List<L_DataListBean.Subs> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_shop_class_right, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, final int position) {
        holder.tvTitle.setText(list.get(position).name);
        // The layout manager and nested adapter are replaced on every bind because the holder may
        // have been recycled from a different section.
        holder.ryItem.setLayoutManager(new LinearLayoutManager(context));
        ShopClassRightItemAdapter shopClassRightItemAdapter = new ShopClassRightItemAdapter(context, list.get(position).prods);
        holder.ryItem.setAdapter(shopClassRightItemAdapter);
        shopClassRightItemAdapter.setOnItemClickListener(new ShopClassRightItemAdapter.OnItemClickListener() {
            @Override
            public void OnItemClickListener(int position1) {

                Bundle bundle = new Bundle();
                // The product id is passed under the key "id" in the bundle given to the detail
                // fragment.
                bundle.putString("id", list.get(position).prods.get(position1).id);

                ActivitySwitcher.startFragment(context, GoodsDetailFra.class, bundle);

            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener must be set beforehand; it is called without a null check.
                onItemClickListener.OnItemClickListener(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list yields zero sections.
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        private final TextView tvTitle;
        private final RecyclerView ryItem;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
            ryItem = (RecyclerView) itemView.findViewById(R.id.ryItem);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void OnItemClickListener(int position);
    }
}
