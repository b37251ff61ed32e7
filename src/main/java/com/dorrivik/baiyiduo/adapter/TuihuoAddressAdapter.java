/*
 * Lists saved addresses from L_DataListBean records, each with a name, phone, joined address, a
 * default marker, and edit and delete actions. onBindViewHolder fills the row and hooks four tap
 * targets. Each target reports the row position plus an action word to the single listener, which
 * can tell the actions apart only by that word.
 */
package com.dorrivik.baiyiduo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.L_DataListBean;

import java.util.List;

public class TuihuoAddressAdapter extends RecyclerView.Adapter<TuihuoAddressAdapter.MyHolder> {

    private List<L_DataListBean> list;
    private Context context;
    private OnItemClickListener onItemClickListener;



    public TuihuoAddressAdapter(Context context, List<L_DataListBean> data) {
        this.context = context;
        this.list = data;
    }

    @Override
    public TuihuoAddressAdapter.MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_address_user, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(TuihuoAddressAdapter.MyHolder holder, final int position) {
        holder.tvName.setText(list.get(position).uname);
        holder.tvPhone.setText(list.get(position).phone);

        // When province and city are the same string the province is left out, so "A", "A", "B",
        // "C" shows ABC rather than AABC; the parts are joined with no separator, and sprovince
        // must be non-null since equals is called on it.
        if(list.get(position).sprovince.equals(list.get(position).scity)){
            holder.tvAddress.setText(list.get(position).scity+
                    list.get(position).sregion+
                    list.get(position).saddress);
        }else{
            holder.tvAddress.setText(list.get(position).sprovince+
                    list.get(position).scity+
                    list.get(position).sregion+
                    list.get(position).saddress);
        }

        // An isEdit of exactly "0" hides both edit and delete, and any other value shows them;
        // isEdit must be non-null.
        if (list.get(position).isEdit.equals("0")) {
            holder.tvEdit.setVisibility(View.GONE);
            holder.tvDelate.setVisibility(View.GONE);
        } else {
            holder.tvEdit.setVisibility(View.VISIBLE);
            holder.tvDelate.setVisibility(View.VISIBLE);
        }

        // An isDefault of "0" shows the unchecked icon with 设为默认, and any other value marks the
        // row as the default; it must be non-null.
        if (list.get(position).isDefault.equals("0")) {
            holder.ivCheck.setImageResource(R.mipmap.ic_address_false);
            holder.tvMoren.setText("设为默认");
        } else {
            holder.ivCheck.setImageResource(R.mipmap.ic_address_ture);
            holder.tvMoren.setText("默认");
        }



        // The listener receives only the position and one of the words 复制, 编辑, 删除 or 默认. It must
        // be set before any tap, as it is called without a null check.
        holder.tvCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.OnItemClickListener(position, "复制");
            }
        });

        holder.tvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.OnItemClickListener(position, "编辑");
            }
        });

        holder.tvDelate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.OnItemClickListener(position, "删除");
            }
        });

        // The whole check area, not just its icon, sends the 默认 action.
        holder.llCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.OnItemClickListener(position, "默认");
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        if (list == null) {
            return 0;
        } else {
            return list.size();
        }
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        TextView tvName, tvPhone, tvCopy, tvAddress, tvEdit, tvDelate, tvMoren;
        LinearLayout llCheck;
        ImageView ivCheck;
        public MyHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tvName);
            tvPhone = itemView.findViewById(R.id.tvPhone);
            tvCopy = itemView.findViewById(R.id.tvCopy);
            tvAddress = itemView.findViewById(R.id.tvAddress);
            llCheck = itemView.findViewById(R.id.llCheck);
            ivCheck = itemView.findViewById(R.id.ivCheck);
            tvEdit = itemView.findViewById(R.id.tvEdit);
            tvDelate = itemView.findViewById(R.id.tvDelate);
            tvMoren = itemView.findViewById(R.id.tvMoren);

        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * type is one of 复制, 编辑, 删除 or 默认; position is the row's position at bind time.
     */
    public interface OnItemClickListener {
        void OnItemClickListener(int position, String type);
    }
}
