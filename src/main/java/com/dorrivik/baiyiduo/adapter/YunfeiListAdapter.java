/*
 * Binds L_DataListBean shipping templates to item_yunfeilist rows. Each row shows a name and a fee
 * description chosen by itype, and a hint shows under the last row. A single OnItemClickListener
 * receives row taps, delete taps and edit taps, told apart by a string argument. It must be set
 * through setOnItemClickListener before any of these views is tapped.
 */
package com.dorrivik.baiyiduo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.L_DataListBean;

import java.util.List;

public class YunfeiListAdapter extends RecyclerView.Adapter<YunfeiListAdapter.MyHolder> {

    private Context context;

    /**
     * May be null, in which case getItemCount returns zero and no row is bound.
     */
    private List<L_DataListBean> list;

    public YunfeiListAdapter(Context context, List<L_DataListBean> list) {
        this.context = context;
        this.list = list;
    }


    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_yunfeilist, parent, false);
        return new MyHolder(inflate);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {

        holder.tvName.setText(list.get(position).title);

        // itype "1" uses the per-piece template: initNum 2, initMoney 10, addNum 1, addMoney 5
        // give "2件内运费10元，每增加1件，增加运费5元". Any other value uses the minimum/free-over template:
        // minMoney 8, manMoney 99 give "最低运费8元，满99元免运费". itype must be non-null.
        if (list.get(position).itype.equals("1")) {
            holder.tvContent.setText(list.get(position).initNum + "件内运费" + list.get(position).initMoney + "元，每增加" + list.get(position).addNum + "件，增加运费" + list.get(position).addMoney + "元");
        } else {
            holder.tvContent.setText("最低运费" + list.get(position).minMoney + "元，满" + list.get(position).manMoney + "元免运费");
        }

        // The hint shows only on the row at size−1, which is row 0 in a one-item list. When the
        // list grows or shrinks, the former last row must be rebound for its hint to change.
        if (position == list.size() - 1) {
            holder.tvHint.setVisibility(View.VISIBLE);
        } else {
            holder.tvHint.setVisibility(View.GONE);
        }

        // The row passes "", tvDelate passes 删除 and tvEdit passes 编辑, all with the position this
        // row was bound with.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.OnItemClickListener(position, "");
            }
        });


        holder.tvDelate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClickListener.OnItemClickListener(position, "删除");
            }
        });


        holder.tvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClickListener.OnItemClickListener(position, "编辑");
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
        TextView tvEdit;
        TextView tvDelate;
        TextView tvContent;
        TextView tvHint;

        public MyHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tvName);
            tvEdit = (TextView) itemView.findViewById(R.id.tvEdit);
            tvDelate = (TextView) itemView.findViewById(R.id.tvDelate);
            tvContent = (TextView) itemView.findViewById(R.id.tvContent);
            tvHint = (TextView) itemView.findViewById(R.id.tvHint);
        }
    }

    /**
     * One callback serves every action, and type is "" for a row tap, 删除 for delete or 编辑 for
     * edit.
     */
    public interface OnItemClickListener {
        void OnItemClickListener(int position, String type);

    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
