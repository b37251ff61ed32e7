/*
 * Lists invoice headers, each row showing its type, name and tax number with set-default, edit and
 * delete actions. ttType decides the type label and whether the tax number is visible, and
 * isDefault decides how the default toggle looks. The adapter changes no data itself: every tap
 * goes to the one OnItemClickListener with the row position and a fixed string that names the
 * action.
 */
package com.dorrivik.baiyiduo.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.L_DataListBean;

import java.util.List;

public class TaitouAdapter extends RecyclerView.Adapter<TaitouAdapter.MyHolder> {
    private Context context;
    private List<L_DataListBean> list;
    private OnItemClickListener onItemClickListener;

    public TaitouAdapter(Context context, List<L_DataListBean> list){
        this.context = context;
        this.list = list;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_taitou, parent,
                false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, final int position) {
        // ttType "1" is labelled personal/public institution and hides the tax number; any other
        // value is labelled as a company and shows it.
        if (list.get(position).ttType.equals("1")){
            holder.tvType.setText("个人/事业单位");

            holder.tvShuihao.setVisibility(View.GONE);
        }else{
            holder.tvType.setText("单位");

            holder.tvShuihao.setVisibility(View.VISIBLE);
        }
        holder.tvName.setText(list.get(position).ttName);
        // The tax line is written for every row, even when it is hidden.
        holder.tvShuihao.setText("税号："+list.get(position).dutyNo);
        // isDefault "1" shows the checked icon, the label "默认" and the primary colour; any other
        // value shows the unchecked icon and the prompt "设为默认" in grey.
        if (list.get(position).isDefault.equals("1")){
            Drawable img = context.getResources().getDrawable(R.drawable.ic_moren_checked);
            holder.tvMoren.setCompoundDrawablesWithIntrinsicBounds(img,null,null,null);
            holder.tvMoren.setText("默认");
            holder.tvMoren.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        }else {
            Drawable img = context.getResources().getDrawable(R.drawable.ic_moren_chected);
            holder.tvMoren.setCompoundDrawablesWithIntrinsicBounds(img,null,null,null);
            holder.tvMoren.setText("设为默认");
            holder.tvMoren.setTextColor(context.getResources().getColor(R.color.txt_66));
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap on the row body sends an empty type, which the listener tells apart from
                // the three buttons.
                onItemClickListener.OnItemClickListener(position,"");
            }
        });

        //设为默认
        holder.tvMoren.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends "默认" even when the button reads "设为默认", so a row with isDefault "0" still
                // reports "默认"; the listener must compare against these exact strings.
                onItemClickListener.OnItemClickListener(position,"默认");
            }
        });

        //编辑
        holder.tvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends "编辑"; any change to this literal must match the listener's check.
                onItemClickListener.OnItemClickListener(position,"编辑");
            }
        });

        //删除
        holder.tvDelate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends "删除" for the delete button.
                onItemClickListener.OnItemClickListener(position,"删除");
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return list == null ? 0 : list.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * type names the action: an empty string for a row tap, otherwise the button's label.
     */
    public interface OnItemClickListener {
        void OnItemClickListener(int position,String type);
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        TextView tvType,tvName,tvShuihao;
        TextView tvMoren,tvEdit,tvDelate;

        public MyHolder(View itemView) {
            super(itemView);
            tvType = itemView.findViewById(R.id.tvType);
            tvName = itemView.findViewById(R.id.tvName);
            tvMoren = itemView.findViewById(R.id.tvMoren);
            tvEdit = itemView.findViewById(R.id.tvEdit);
            tvDelate = itemView.findViewById(R.id.tvDelate);
            tvShuihao = itemView.findViewById(R.id.tvShuihao);
        }
    }
}
