/*
 * Binds one shop's products to small tiles showing image, name and price, marks tiles whose media
 * is a video, and reports tile taps to the listener set through setOnItemClickListener. The price
 * is shown as styled text with its decimal digits shrunk. AllShopApdater creates one of these per
 * shop row and uses the reported index to look up the product id.
 */
package com.dorrivik.baiyiduo.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.L_DataListBean;
import com.dorrivik.baiyiduo.utils.MediaFile;
import com.dorrivik.baselibrary.utils.GlideUtil;
import com.dorrivik.baselibrary.view.TagTextView;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class AllShopProductAdapter extends RecyclerView.Adapter<AllShopProductAdapter.MyHolder> {

    private Context context;
    private List<L_DataListBean.Subs> list;

    public AllShopProductAdapter(Context context, List<L_DataListBean.Subs> data_list) {
        this.context = context;
        this.list = data_list;
    }


    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_all_shop_product, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        // prodImg is loaded into the image view in every case; the check below decides only
        // whether the video marker is shown.
        GlideUtil.setImag(context, list.get(position).prodImg, holder.ivProdImg);
        holder.tvProdName.setText(list.get(position).prodName);
        if (MediaFile.isVideoFileType(list.get(position).prodImg)){
            holder.ivVideo.setVisibility(View.VISIBLE);
        }else{
            holder.ivVideo.setVisibility(View.GONE);
        }
        // Show the decimal part of the price in a smaller size
        SpannableString spannableString = new SpannableString(list.get(position).price);
        // The span starts after the first dot and runs to the end at 70% size: for "12.50" the dot
        // is at index 2, so characters 3 to 5, "50", shrink. A price ending in a dot gives an
        // empty span, a price without a dot is shown unchanged, and price must be non-null.
        if (list.get(position).price.contains(".")){
            int pointIndex=list.get(position).price.indexOf(".");
            spannableString.setSpan(new RelativeSizeSpan(0.7f), pointIndex + 1, list.get(position).price.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        holder.tvPrice.setText(spannableString);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 // The index is the tile position captured at bind time; a listener must be set
                 // before any tile is tapped.
                 onItemClickListener.OnItemClickListener(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    /**
     * Holds the four views of one item_all_shop_product tile, looked up once per inflated layout.
     */
    public class MyHolder extends RecyclerView.ViewHolder {
        RoundedImageView ivProdImg;
        TagTextView tvProdName;
        TextView tvPrice;
        ImageView ivVideo;
        public MyHolder(View itemView) {
            super(itemView);
            ivProdImg = itemView.findViewById(R.id.ivProdImg);
            tvProdName = itemView.findViewById(R.id.tvProdName);
            tvPrice = itemView.findViewById(R.id.tvPrice);
            ivVideo =itemView.findViewById(R.id.ivVideo);
        }
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void OnItemClickListener(int pos);
    }
}
