/*
 * Shows a list of L_DataListBean records, each with an amount, date, info text, number and status
 * code. onBindViewHolder maps the status code to a label and shows the issue icon only for failed
 * records. A tap on that icon is passed to the listener with the row's position.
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

public class TixianListAdapter extends RecyclerView.Adapter<TixianListAdapter.MyHolder> {

    private List<L_DataListBean> list;
    private Context context;
    private OnItemClickListener onItemClickListener;



    public TixianListAdapter(Context context, List<L_DataListBean> data) {
        this.context = context;
        this.list = data;
    }

    @Override
    public TixianListAdapter.MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_tixianlist, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(TixianListAdapter.MyHolder holder, final int position) {
        // The amount is prefixed with ¥, so money "50.00" shows ¥50.00; the number is wrapped as
        // （编号：applyNo）.
        holder.tvPrice.setText("¥"+list.get(position).money);
        holder.tvTime.setText(list.get(position).date);
        holder.tvOrderNum.setText( list.get(position).info);
        holder.tvNo.setText("（编号："+list.get(position).applyNo+ "）");

        // status must be non-null, because a switch on a null String throws NullPointerException.
        // Codes "1", "2" and "3" give 审核中, 成功 and 失败. Any other value leaves the label and icon as
        // this holder last had them.
        switch (list.get(position).status){
            case "1":
                holder.tvState.setText("审核中");
                holder.imIssue.setVisibility(View.GONE);
                break;

            case "2":
                holder.tvState.setText("成功");
                holder.imIssue.setVisibility(View.GONE);
                break;

            case "3":
                holder.tvState.setText("失败");
                holder.imIssue.setVisibility(View.VISIBLE);
                break;
        }


        // The position is the one at bind time; setOnItemClickListener must be called before any
        // tap, since the listener is used without a null check.
        holder.imIssue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.OnItemClickListener(position);
            }
        });
    }
    @Override
    public int getItemCount() {
        // A null list counts as empty, so nothing is bound.
        if (list == null) {
            return 0;
        } else {
            return list.size();
        }
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        TextView tvState,tvPrice,tvTime,tvOrderNum,tvNo;
        ImageView imIssue;
        public MyHolder(View itemView) {
            super(itemView);
            tvState=itemView.findViewById(R.id.tvState);
            tvPrice=itemView.findViewById(R.id.tvPrice);
            imIssue=itemView.findViewById(R.id.imIssue);
            tvOrderNum=itemView.findViewById(R.id.tvOrderNum);
            tvNo=itemView.findViewById(R.id.tvNo);
            tvTime=itemView.findViewById(R.id.tvTime);

        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Receives the bind-time position of the row whose issue icon was tapped.
     */
    public interface OnItemClickListener {
        void OnItemClickListener(int position);
    }
}
