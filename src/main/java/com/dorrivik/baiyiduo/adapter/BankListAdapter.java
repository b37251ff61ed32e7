/*
 * A plain RecyclerView adapter for the user's bank cards. Each item_baklist row shows the bank
 * name, the card number after spaces are removed and it is passed through StringUtil.replaceStr,
 * and the bank logo. A delete label on the row forwards the row position to the
 * OnItemClickListener given to setOnItemClickListener. The list is held by reference and is not
 * changed here.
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
import com.dorrivik.baselibrary.utils.GlideUtil;
import com.dorrivik.baselibrary.utils.StringUtil;

import java.util.List;

public class BankListAdapter extends RecyclerView.Adapter<BankListAdapter.MyHolder> {

    private Context context;
    private List<L_DataListBean> list;

    public BankListAdapter(Context context, List<L_DataListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.item_baklist, viewGroup, false);//填充视图
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, final int position) {//这里为每个项绑定数据

        holder.tvBankName.setText(list.get(position).bankName);
        // All spaces are stripped before replaceStr sees the number, so "6222 0000 1111" is passed
        // as "622200001111".
        holder.tvBankCode.setText(StringUtil.replaceStr(list.get(position).kno.replaceAll(" ", "")));
        holder.tvDelate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setOnItemClickListener must be called before any delete tap, because the
                // listener is invoked directly. The position passed is the one captured when this
                // row was bound.
                onItemClickListener.OnItemClickListener(position);
            }
        });
        GlideUtil.setImag(context, list.get(position).logo, holder.ivLogo);
    }

    @Override
    public int getItemCount() {//这里定义要绑定的数据内全部子项的数量
        // A null list is treated as empty, so the RecyclerView shows no rows.
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    /**
     * This is the single listener shared by every row, and each call to setOnItemClickListener
     * replaces it.
     */
    private BankListAdapter.OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(BankListAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    public interface OnItemClickListener {
        public void OnItemClickListener(int position);
    }

    public class MyHolder extends RecyclerView.ViewHolder {//静态布局中子项的变量

        ImageView ivLogo;
        TextView tvBankName;
        TextView tvBankCode;
        TextView tvDelate;

        public MyHolder(View itemView) {
            super(itemView);

            ivLogo = (ImageView) itemView.findViewById(R.id.ivLogo);
            tvBankName = (TextView) itemView.findViewById(R.id.tvBankName);
            tvBankCode = (TextView) itemView.findViewById(R.id.tvBankCode);
            tvDelate = (TextView) itemView.findViewById(R.id.tvDelate);
        }
    }
}
