/*
 * Lists goods with a selection checkbox, a delisted overlay, an image, a name, a price, a location
 * and a "人气" view count. Row taps and taps on the `tvDelate` view go to the two callbacks of one
 * listener set through `setOnItemClickListener`. Selection state lives in each bean's `isSelect`,
 * so this adapter only reads it.
 */
package com.dorrivik.baiyiduo.ui.fragment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.L_DataListBean;
import com.dorrivik.baselibrary.utils.StringUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class ZjGoodsAdapter extends RecyclerView.Adapter<ZjGoodsAdapter.MyHolder> {
    private Context context;
    private List<L_DataListBean> list;

    public ZjGoodsAdapter(Context context, List<L_DataListBean> list){
        this.context=context;
        this.list=list;
    }

    private OnItemClickListener onItemClickListener;
    /**
     * Both callbacks receive the row position captured at bind time: `OnItemClickListener` for the
     * whole row, and `OnDelateClickListener` for the `tvDelate` view.
     */
    public interface OnItemClickListener{
        void OnItemClickListener(int position);
        void OnDelateClickListener(int position);
    }
    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener=onItemClickListener;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_goods_zj,parent,false);
        return new MyHolder(view);
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        ImageView ivCheck;
        RoundedImageView ivImage;
        ImageView imXiajia;
        TextView tvName,tvPrice,tvRenqi,tvSite,tvDelate;
        View viXiajia;

        public MyHolder(View itemView) {
            super(itemView);
            ivCheck=itemView.findViewById(R.id.ivCheck);
            ivImage=itemView.findViewById(R.id.ivImage);
            imXiajia=itemView.findViewById(R.id.imXiajia);
            tvName=itemView.findViewById(R.id.tvName);
            tvPrice=itemView.findViewById(R.id.tvPrice);
            tvRenqi=itemView.findViewById(R.id.tvRenqi);
            tvSite=itemView.findViewById(R.id.tvSite);
            tvDelate=itemView.findViewById(R.id.tvDelate);
            viXiajia=itemView.findViewById(R.id.viXiajia);

        }
    }

    @Override
    public void onBindViewHolder(MyHolder holder, final int position) {
        // `status` "2" shows both the `imXiajia` image and the `viXiajia` overlay view; any other
        // value hides them. Both branches are needed because rows are recycled.
        if (list.get(position).status.equals("2")){
            holder.imXiajia.setVisibility(View.VISIBLE);
            holder.viXiajia.setVisibility(View.VISIBLE);
        }else {
            holder.imXiajia.setVisibility(View.GONE);
            holder.viXiajia.setVisibility(View.GONE);
        }
        // The icon reflects `isSelect` only when the row is bound. After the host flips the flag,
        // it has to notify the adapter to redraw the row.
        if (list.get(position).isSelect){
            holder.ivCheck.setImageResource(R.drawable.ic_collect_checked);
        }else {
            holder.ivCheck.setImageResource(R.drawable.ic_collect_uncheck);
        }
        // The checkbox is visible only when `type` is empty, so a bean with any `type` hides it
        // whatever its `isSelect` value.
        if (StringUtil.isEmpty(list.get(position).type)){
            holder.ivCheck.setVisibility(View.VISIBLE);
        }else {
            holder.ivCheck.setVisibility(View.GONE);
        }


        // `applyDefaultRequestOptions` sets defaults on the RequestManager for this context, not
        // only for this load, so later loads through it also get `ic_default` as placeholder and
        // error image.
        Glide.with(context)
                .applyDefaultRequestOptions(new RequestOptions()
                        .error(R.mipmap.ic_default)
                        .placeholder(R.mipmap.ic_default))
                .load(list.get(position).prodImg)
                .into(holder.ivImage);

        holder.tvName.setText(list.get(position).prodName);
        holder.tvPrice.setText(list.get(position).price);
        holder.tvSite.setText(list.get(position).sadd);
        // With `viewNum` "120", the text reads "人气120".
        holder.tvRenqi.setText("人气"+list.get(position).viewNum);


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.OnItemClickListener(position);
            }
        });

        holder.tvDelate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.OnDelateClickListener(position);
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter shows no rows.
        if (list==null){
            return 0;
        }else {
            return list.size();
        }
    }
}
