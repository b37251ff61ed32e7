/*
 * Lists deposit transactions in item_baozhengjinlist rows. The type code picks a title and the
 * sign of the amount, the date fills tvTime, and a tap passes the row position to the registered
 * OnItemClickListener. Only type 3, a deduction, shows the imIssue icon.
 */
package com.dorrivik.baiyiduo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.L_DataListBean;

import java.util.List;

public class BaozhengListAdapter extends RecyclerView.Adapter<BaozhengListAdapter.MyHolder> {

    private Context context;
    private List<L_DataListBean> list;

    public BaozhengListAdapter(Context context, List<L_DataListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.item_baozhengjinlist, viewGroup, false);//填充视图
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, final int position) {//这里为每个项绑定数据
        // Type "1" is a payment shown as ¥ plus money. Types "2" (refund) and "3" (deduction) get
        // a leading minus; for example, money "500" with type "2" reads -¥500. Any other type sets
        // no title, price or icon, so a reused row keeps its earlier values.
        switch (list.get(position).type) {
            case "1":
                holder.tvTitle.setText("缴纳保证金");
                holder.tvPrice.setText("¥" + list.get(position).money);
                holder.imIssue.setVisibility(View.INVISIBLE);
                break;
            case "2":
                holder.tvTitle.setText("退还保证金");
                holder.tvPrice.setText("-¥" + list.get(position).money);
                holder.imIssue.setVisibility(View.INVISIBLE);
                break;
            case "3":
                holder.tvTitle.setText("扣除保证金");
                holder.tvPrice.setText("-¥" + list.get(position).money);
                holder.imIssue.setVisibility(View.VISIBLE);
                break;
        }
        // The date is set outside the switch, so it is updated even when the type matches no case.
        holder.tvTime.setText(list.get(position).date);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener must be set before rows are tapped. The position is the one
                // captured when the row was bound.
                onItemClickListener.OnItemClickListener(position);
            }
        });
    }

    @Override
    public int getItemCount() {//这里定义要绑定的数据内全部子项的数量
        // A null list is treated as empty.
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    public interface OnItemClickListener {
        public void OnItemClickListener(int position);
    }

    public class MyHolder extends RecyclerView.ViewHolder {//静态布局中子项的变量

        TextView tvTitle;
        ImageView imIssue;
        TextView tvPrice;
        TextView tvTime;

        public MyHolder(View itemView) {
            super(itemView);

            tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
            imIssue = (ImageView) itemView.findViewById(R.id.imIssue);
            tvPrice = (TextView) itemView.findViewById(R.id.tvPrice);
            tvTime = (TextView) itemView.findViewById(R.id.tvTime);
        }
    }
}
