/*
 * Shows order-item records in RecyclerView rows from item_userdpj. Each row has a shop header, the
 * product image and name, the price, spec and attribute lines, the quantity and the amount paid.
 * onCreateViewHolder inflates the row, MyHolder caches its views, and onBindViewHolder fills them
 * from the entry at that position. Binding also attaches three click handlers that all call the
 * single listener with the position and a tag string naming the tapped part.
 */
package com.dorrivik.baiyiduo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.L_DataListBean;
import com.dorrivik.baselibrary.utils.StringUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class UsetDPJAdapter extends RecyclerView.Adapter<UsetDPJAdapter.MyHolder> {
    private List<L_DataListBean> list;
    private Context context;
    private OnItemClickListener onItemClickListener;
    
    public UsetDPJAdapter(Context context, List<L_DataListBean> list) {
        this.context = context;
        this.list = list;
    }
    
    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_userdpj, viewGroup, false);
        return new MyHolder(view);
    }
    
    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        // The shop logo falls back to ic_head, and the product image below falls back to
        // ic_default, while loading or on failure.
        Glide.with(context).applyDefaultRequestOptions(new RequestOptions()
                .error(R.mipmap.ic_head)
                .placeholder(R.mipmap.ic_head))
                .load(list.get(position).shopImg)
                .into(holder.riShopIcon);
        holder.tvShopName.setText(list.get(position).shopName);
        
        holder.tvTime.setText(list.get(position).date);
        
        Glide.with(context).applyDefaultRequestOptions(new RequestOptions()
                .error(R.mipmap.ic_default)
                .placeholder(R.mipmap.ic_default))
                .load(list.get(position).prodImg)
                .into(holder.riIcon);
        holder.tvproductname.setText(list.get(position).prodName);
        holder.tvPrice.setText(list.get(position).price);
        
        // An empty spec clears the line so no text is left from a recycled row; otherwise the line
        // reads "规格：" plus the spec.
        if (StringUtil.isEmpty(list.get(position).specName)) {
            holder.tvSkuName.setText("");
        } else {
            holder.tvSkuName.setText("规格：" + list.get(position).specName);
        }
        
        // Appends a comma after each value of paramsList, then drops the last character below. For
        // example, ["red","L"] builds "red,L," and shows "属性 red,L". paramsList must be non-null.
        String attrList = "";
        for (int i = 0; i < list.get(position).paramsList.size(); i++) {
            attrList += list.get(position).paramsList.get(i) + ",";
        }
        
        // An empty paramsList leaves attrList empty, which clears the line instead of calling
        // substring on an empty string.
        if (!StringUtil.isEmpty(attrList)) {
            holder.tvShuxing.setText("属性 " + attrList.substring(0, attrList.length() - 1));
        } else {
            holder.tvShuxing.setText("");
        }
        // Example: buyNum 2 shows "x2", and dactMoney "59.00" shows "实付款¥59.00".
        holder.tvNum.setText("x" + list.get(position).buyNum);
        
        holder.tvShifu.setText("实付款¥" + list.get(position).dactMoney);
        
        // The three handlers share one listener and differ only in the tag: "评价" for tvPingjia,
        // "店铺" for the shop name and "商品" for the product block. Each passes the position captured
        // when the row was bound, and the listener must be set before any of them is tapped.
        holder.tvPingjia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClickListener.OnItemClickListener(position,"评价");
            }
        });
        holder.tvShopName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClickListener.OnItemClickListener(position,"店铺");
            }
        });
        holder.llProduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClickListener.OnItemClickListener(position,"商品");
            }
        });
    }
    
    @Override
    public int getItemCount() {
        // A null list yields zero rows.
        return list == null ? 0 : list.size();
    }
    
    public interface OnItemClickListener {
        void OnItemClickListener(int position, String type);
    }
    
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
    
    /**
     * Caches the row's views once per inflation so binding does not repeat findViewById.
     */
    public class MyHolder extends RecyclerView.ViewHolder {
        
        LinearLayout llProduct;
        RoundedImageView riShopIcon;
        RoundedImageView riIcon;
        TextView tvShopName;
        TextView tvproductname;
        TextView tvTime;
        TextView tvPrice;
        TextView tvShifu;
        TextView tvSkuName;
        TextView tvShuxing;
        TextView tvNum;
        TextView tvPingjia;
        
        public MyHolder(@NonNull View itemView) {
            super(itemView);
            
            tvPingjia = itemView.findViewById(R.id.tvPingjia);
            riShopIcon = itemView.findViewById(R.id.riShopIcon);
            tvShopName = itemView.findViewById(R.id.tvShopName);
            tvTime = itemView.findViewById(R.id.tvTime);
            riIcon = itemView.findViewById(R.id.riIcon);
            tvproductname = itemView.findViewById(R.id.tvproductname);
            tvPrice = itemView.findViewById(R.id.tvPrice);
            tvSkuName = itemView.findViewById(R.id.tvSkuName);
            tvNum = itemView.findViewById(R.id.tvNum);
            tvShifu = itemView.findViewById(R.id.tvShifu);
            tvShuxing = itemView.findViewById(R.id.tvShuxing);
            llProduct = itemView.findViewById(R.id.llProduct);
        }
    }
}
