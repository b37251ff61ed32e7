/*
 * Binds category groups from DataListBean. Each item_right card shows the group name and a nested
 * three-column grid of its subs through ClassifyAdapter. Tapping a sub-entry builds a Bundle with
 * the sub's id as cateId, its name as keyWord and type 1, then opens SearchResultFra through
 * ActivitySwitcher without involving this adapter's listener. Tapping the card itself reports the
 * group position to the registered listener.
 */
package com.dorrivik.baiyiduo.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.DataListBean;
import com.dorrivik.baiyiduo.ui.fragment.search.SearchResultFra;
import com.dorrivik.baselibrary.biz.ActivitySwitcher;

import java.util.List;

public class RightAdapter extends RecyclerView.Adapter<RightAdapter.MyHolder> {
    private Context context;
    private List<DataListBean> list;
    private OnItemClickListener onItemClickListener;
    /**
     * Holds only the most recently bound ClassifyAdapter. Each bind replaces it, so it does not
     * refer to any particular row.
     */
    private ClassifyAdapter classifyAdapter;

    public RightAdapter(Context context, List<DataListBean> list) {
        this.context = context;
        this.list = list;
    }

    public interface OnItemClickListener {
        void OnItemClickListener(int i);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_right, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, final int position) {

        holder.tvName.setText(list.get(position).name);

        // A new GridLayoutManager and ClassifyAdapter are created on every bind, so the nested
        // grid always shows the subs of the current position.
        holder.ryItem.setLayoutManager(new GridLayoutManager(context, 3));
        classifyAdapter = new ClassifyAdapter(context, list.get(position).subs);
        holder.ryItem.setAdapter(classifyAdapter);

        // i indexes the inner grid, while position is the outer group captured at bind time, so
        // subs.get(i) picks the tapped sub. Example: outer position 2 with inner i 0 sends the
        // first sub of the third group.
        classifyAdapter.setOnItemClickListener(new ClassifyAdapter.OnItemClickListener() {
            @Override
            public void OnItemClickListener(int i) {
                Bundle bundle = new Bundle();
                bundle.putString("cateId", list.get(position).subs.get(i).id);
                bundle.putString("keyWord", list.get(position).subs.get(i).name);
                bundle.putInt("type", 1);
                ActivitySwitcher.startFragment(context, SearchResultFra.class, bundle);

            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener must be set before cards are tapped, because it is called without a
                // check.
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

    public class MyHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        RecyclerView ryItem;

        public MyHolder(View itemView) {
            super(itemView);

            ryItem = (RecyclerView) itemView.findViewById(R.id.ryItem);
            tvName = (TextView) itemView.findViewById(R.id.tvName);

        }
    }
}
