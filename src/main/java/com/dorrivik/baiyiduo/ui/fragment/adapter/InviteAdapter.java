/*
 * Plain RecyclerView adapter for the invite-record list. Each L_DataListBean row shows the
 * invitee's phone with its middle masked by PhoneNumUtils.hindMiddle and the reward as "+money元".
 * Row taps are reported by position to the single OnItemClickListener registered through
 * setOnItemClickListener, and a null list shows no rows.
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
* 邀请记录
* */
public class InviteAdapter extends RecyclerView.Adapter<InviteAdapter.MyHolder> {

    private Context context;
    private List<L_DataListBean> list;

    public InviteAdapter(Context context, List<L_DataListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_invite, parent,
                false);
        return new MyHolder(v);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        holder.tvPhone.setText(PhoneNumUtils.hindMiddle(list.get(position).uphone));
        // money is concatenated as given, so a value of 5 reads "+5元".
        holder.tvMoeny.setText("+"+list.get(position).money+"元");


        // The handler uses the position captured at bind time, and it calls onItemClickListener
        // directly. A listener is therefore expected to be registered before rows can be tapped.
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
     * Looks up both TextViews once when the holder is created, so binding does not repeat
     * findViewById.
     */
    public class MyHolder extends RecyclerView.ViewHolder {
        TextView tvPhone, tvMoeny;

        public MyHolder(View itemView) {
            super(itemView);
            tvPhone = (TextView) itemView.findViewById(R.id.tvPhone);
            tvMoeny = (TextView) itemView.findViewById(R.id.tvMoeny);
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
