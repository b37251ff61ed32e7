/*
 * Shows selectable deposit amounts as item_baozheng rows, each reading the amount followed by 元. A
 * row whose bean has check set gets the bg_border_1fb5a7_3dp background and the fuwu text colour.
 * Every other row gets bg_border_e7e7e7_3dp and txt_66. A tap only reports the row position to the
 * registered listener, and the adapter never changes check itself.
 */
package com.dorrivik.baiyiduo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.L_DataListBean;

import java.util.List;

public class BaozhengAdapter extends RecyclerView.Adapter<BaozhengAdapter.MyHolder> {

    private Context context;
    private List<L_DataListBean> list;

    public BaozhengAdapter(Context context, List<L_DataListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.item_baozheng, viewGroup, false);//填充视图
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, final int position) {//这里为每个项绑定数据
        holder.tvMoney.setText(list.get(position).money + "元");

        // Both branches set the background and the colour, so a recycled row never keeps the look
        // of its previous item. Several rows appear selected if several beans have check true.
        if (list.get(position).check) {
            holder.llItem.setBackgroundResource(R.drawable.bg_border_1fb5a7_3dp);
            holder.tvMoney.setTextColor(context.getResources().getColor(R.color.fuwu));
        } else {
            holder.llItem.setBackgroundResource(R.drawable.bg_border_e7e7e7_3dp);
            holder.tvMoney.setTextColor(context.getResources().getColor(R.color.txt_66));
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A listener must be registered before rows are tapped. The host has to update
                // check and refresh the adapter, since a tap changes nothing here.
                onItemClickListener.OnItemClickListener(position);
            }
        });
    }

    @Override
    public int getItemCount() {//这里定义要绑定的数据内全部子项的数量
        // A null list is treated as empty instead of throwing.
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    private BaozhengAdapter.OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(BaozhengAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    public interface OnItemClickListener {
        public void OnItemClickListener(int position);
    }

    public class MyHolder extends RecyclerView.ViewHolder {//静态布局中子项的变量

        LinearLayout llItem;
        TextView tvMoney;

        public MyHolder(View itemView) {
            super(itemView);

            llItem = (LinearLayout) itemView.findViewById(R.id.llItem);
            tvMoney = (TextView) itemView.findViewById(R.id.tvMoney);
        }
    }
}
