/*
 * RecyclerView adapter for the longer invite list. Each L_DataListBean row shows a title built
 * from the masked phone and uname, the date, and a money or pending line chosen by type. Taps are
 * reported by bound position to the OnItemClickListener set through setOnItemClickListener, and a
 * null list yields no rows.
 */
package com.dorrivik.baiyiduo.ui.fragment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.L_DataListBean;
import com.dorrivik.baselibrary.utils.PhoneNumUtils;

import java.util.List;

/*
* 更多邀请
* */
public class MoreInviteAdapter extends RecyclerView.Adapter<MoreInviteAdapter.MyHolder> {

    private Context context;
    private List<L_DataListBean> list;

    public MoreInviteAdapter(Context context, List<L_DataListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_more_invite, parent,
                false);
        return new MyHolder(v);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        // When uname equals uphone, the title is only the masked phone. Otherwise the name follows
        // in brackets; for example, uname "abc" gives "<masked phone>(abc)".
        if (list.get(position).uphone.equals(list.get(position).uname)) {
            holder.tvTitle.setText(PhoneNumUtils.hindMiddle(list.get(position).uphone));
        } else {
            holder.tvTitle.setText(PhoneNumUtils.hindMiddle(list.get(position).uphone) + "(" + list.get(position).uname + ")");
        }
        holder.tvTime.setText(list.get(position).date);
        String type = list.get(position).type;
        // Type "1" shows money as given and makes tvState visible. Type "2" replaces the amount
        // with the fixed 红包在路上 text and hides tvState. Other values set neither view.
        switch (type) {
            case "1":
                holder.tvMoney.setText(list.get(position).money);
                holder.tvState.setVisibility(View.VISIBLE);
                break;
            case "2":
                holder.tvMoney.setText("红包在路上");
                holder.tvState.setVisibility(View.GONE);
                break;
        }


        // Reports the position captured when the row was bound. A listener must be registered
        // before rows are tapped.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.OnItemClickListener(position);
            }
        });

    }


    @Override
    public int getItemCount() {
        if (list == null) {
            return 0;
        } else {
            return list.size();
        }
    }

    /**
     * Finds all four TextViews once per holder so binds only set text and visibility.
     */
    public class MyHolder extends RecyclerView.ViewHolder {
        TextView tvState, tvMoney, tvTitle, tvTime;

        public MyHolder(View itemView) {
            super(itemView);
            tvState = (TextView) itemView.findViewById(R.id.tvState);
            tvMoney = (TextView) itemView.findViewById(R.id.tvMoney);
            tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
            tvTime = (TextView) itemView.findViewById(R.id.tvTime);
        }
    }

    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void OnItemClickListener(int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
