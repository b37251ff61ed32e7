/*
 * Binds top-level L_DataListBean categories, each a title above a nested vertical list of its
 * prods drawn by ShopClassRightItemAdapter. The nested list is rebuilt with a new layout manager
 * and adapter on every bind. A tap on a nested product opens GoodsDetailFra through
 * ActivitySwitcher with the product id under "id". A tap on the row itself is reported by position
 * to this adapter's listener. Only the final row shows the extra viZhanwei view beneath its
 * content.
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

public class ShopClassRightAllAdapter extends RecyclerView.Adapter<ShopClassRightAllAdapter.MyHolder> {
    private Context context;
    private List<L_DataListBean> list;
    private OnItemClickListener onItemClickListener;

    public ShopClassRightAllAdapter(Context context, List<L_DataListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_shop_class_right_all, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, final int position) {
        holder.tvTitle.setText(list.get(position).name);
        // The layout manager is set again on each bind because holders are recycled between
        // categories.
        holder.ryItem.setLayoutManager(new LinearLayoutManager(context));
        // The nested adapter receives this category's prods directly, and reports a null list as
        // zero rows.
        ShopClassRightItemAdapter adapter = new ShopClassRightItemAdapter(context, list.get(position).prods);
        holder.ryItem.setAdapter(adapter);
        adapter.setOnItemClickListener(new ShopClassRightItemAdapter.OnItemClickListener() {
            @Override
            public void OnItemClickListener(int position1) {
                Bundle bundle = new Bundle();
                // position is the category index fixed at bind time, and position1 is the
                // product's index inside that category's prods.
                bundle.putString("id", list.get(position).prods.get(position1).id);

                ActivitySwitcher.startFragment(context, GoodsDetailFra.class, bundle);
            }
        });
        // Only the row at the last index shows viZhanwei; with 3 categories, only position 2 does.
        // Every other row hides it explicitly, because a recycled holder may still have it visible
        // from an earlier bind.
        if (position == list.size() - 1) {
            holder.viZhanwei.setVisibility(View.VISIBLE);
        } else {
            holder.viZhanwei.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener must have been set before a tap, since there is no null check.
                onItemClickListener.OnItemClickListener(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows nothing.
        if (list == null) {
            return 0;
        }

        return list.size();
    }

    public class MyHolder extends RecyclerView.ViewHolder {

        private final RecyclerView ryItem;
        private final TextView tvTitle;
        private final View viZhanwei;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            ryItem = (RecyclerView) itemView.findViewById(R.id.ryItem);
            tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
            viZhanwei = itemView.findViewById(R.id.viZhanwei);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void OnItemClickListener(int position);
    }
}
