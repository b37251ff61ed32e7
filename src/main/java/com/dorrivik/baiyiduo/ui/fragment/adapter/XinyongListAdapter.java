/*
 * Shows a list of score-change records in a plain RecyclerView adapter. Each row gets an info
 * line, a date, a signed point change, optional reason text, an optional report category, and a
 * three-column image grid that opens `PickActivity`. Depending on the record's `type`, the row
 * also shows a product block, a shop block, or no block. Taps on a whole row are passed to the
 * single `OnItemClickListener` registered through `setOnItemClickListener`, together with the row
 * position.
 */
package com.dorrivik.baiyiduo.ui.fragment.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.adapter.ImageAdapter;
import com.dorrivik.baiyiduo.bean.L_DataListBean;
import com.dorrivik.baiyiduo.ui.act.PickActivity;
import com.dorrivik.baiyiduo.ui.view.ExpandableTextView;
import com.dorrivik.baiyiduo.utils.MediaFile;
import com.dorrivik.baselibrary.http.Url;
import com.dorrivik.baselibrary.utils.StringUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class XinyongListAdapter extends RecyclerView.Adapter<XinyongListAdapter.MyHolder> {
    private Context context;
    /**
     * The list is held by reference, not copied; `getItemCount` treats null as an empty list.
     */
    private List<L_DataListBean> list;

    public XinyongListAdapter(Context context, List<L_DataListBean> list){
        this.context=context;
        this.list=list;
    }

    private OnItemClickListener onItemClickListener;
    /**
     * This is a single callback that receives the adapter position of the row that was tapped.
     */
    public interface OnItemClickListener{
        void OnItemClickListener(int position);
    }
    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener=onItemClickListener;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but `attachToRoot` false applies the parent's layout params
        // and leaves attaching the view to RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.item_xinyonglist,parent,false);
        return new MyHolder(view);
    }

    /**
     * Looks up every row view once when the row is inflated, so binding only sets values.
     */
    public class MyHolder extends RecyclerView.ViewHolder {
        TextView tvState,tvFen,tvName,tvSku,tvPrice,tvNum,tvTime,tvClassName;
        RoundedImageView riIcon;
        LinearLayout llNull;
        ExpandableTextView tvYuanyin;
        RecyclerView ryJubao;

        public MyHolder(View itemView) {
            super(itemView);

            tvState = itemView.findViewById(R.id.tvState);
            tvFen = itemView.findViewById(R.id.tvFen);
            riIcon=itemView.findViewById(R.id.riIcon);
            tvName=itemView.findViewById(R.id.tvName);
            tvSku=itemView.findViewById(R.id.tvSku);
            tvPrice=itemView.findViewById(R.id.tvPrice);
            tvNum=itemView.findViewById(R.id.tvNum);
            tvTime=itemView.findViewById(R.id.tvTime);
            llNull=itemView.findViewById(R.id.llNull);
            tvYuanyin=itemView.findViewById(R.id.tvYuanyin);
            tvClassName=itemView.findViewById(R.id.tvClassName);
            ryJubao=itemView.findViewById(R.id.ryJubao);



        }
    }

    @Override
    public void onBindViewHolder(MyHolder holder, final int position) {
        holder.tvState.setText(list.get(position).info);
        holder.tvTime.setText(list.get(position).date);
        // `sz` equal to "1" gives a gain and anything else a loss: with `fen` "5", sz "1" shows
        // "+5分" and sz "0" shows "-5分".
        if (list.get(position).sz.equals("1")){
            holder.tvFen.setText("+"+list.get(position).fen+"分");
        }else {
            holder.tvFen.setText("-"+list.get(position).fen+"分");
        }
        // The reason view is hidden when `content` is empty; otherwise it receives the text
        // through `setContent` rather than `setText`.
        if (StringUtil.isEmpty(list.get(position).content)){
            holder.tvYuanyin.setVisibility(View.GONE);
        }else {
            holder.tvYuanyin.setVisibility(View.VISIBLE);
            holder.tvYuanyin.setContent(list.get(position).content);
        }
        // The category line appears only when `className` is non-empty, prefixed with the literal
        // "举报分类：".
        if (StringUtil.isEmpty(list.get(position).className)){
            holder.tvClassName.setVisibility(View.GONE);
        }else {
            holder.tvClassName.setVisibility(View.VISIBLE);
            holder.tvClassName.setText("举报分类："+list.get(position).className);
        }
        //图片
        final ImageAdapter imageAdapter = new ImageAdapter(context,list.get(position).juImages,74,3);
        // Three grid columns match the 3 that is passed to `ImageAdapter` above. A new image
        // adapter is made on every bind, so recycled rows never keep old images.
        holder.ryJubao.setLayoutManager(new GridLayoutManager(context,3));
        holder.ryJubao.setAdapter(imageAdapter);
        imageAdapter.setOnItemClickListener(new ImageAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(int i) {
                // `PickActivity` receives the tapped index as "position" and the whole image list
                // as "bean". The cast requires `juImages` to be an `ArrayList` at runtime.
                Intent intent = new Intent(context, PickActivity.class);
                intent.putExtra("position",i);
                intent.putStringArrayListExtra("bean", (ArrayList<String>) list.get(position).juImages);
                context.startActivity(intent);
            }
        });
        // type "1": product info, "2": shop info, "3": no info block
        switch (list.get(position).type){
            // In the product case, a `prodImg` that `MediaFile` classifies as video gets
            // `Url.VideoEnd` appended before loading; other images load as they are. Both use
            // `ic_default` as placeholder and error image.
            case "1":
                holder.llNull.setVisibility(View.VISIBLE);

                if (MediaFile.isVideoFileType(list.get(position).prodImg)){
                    Glide.with(context).load(list.get(position).prodImg+Url.VideoEnd)
                            .apply(new RequestOptions().dontAnimate()
                                    .error(R.mipmap.ic_default)
                                    .placeholder(R.mipmap.ic_default))
                            .into(holder.riIcon);
                }else {
                    Glide.with(context).load(list.get(position).prodImg)
                            .apply(new RequestOptions().dontAnimate()
                                    .error(R.mipmap.ic_default)
                                    .placeholder(R.mipmap.ic_default))
                            .into(holder.riIcon);
                }

                holder.tvName.setText(list.get(position).prodName);
                holder.tvSku.setText(list.get(position).specName);
                holder.tvPrice.setText("¥"+list.get(position).price);
                // An empty `num` clears the text, so a recycled row never shows a stale count; "3"
                // shows as "×3".
                if (StringUtil.isEmpty(list.get(position).num)){
                    holder.tvNum.setText("");
                }else {
                    holder.tvNum.setText("×"+list.get(position).num);
                }
                break;
            // The shop case reuses the same icon and name views, and it blanks price, count and
            // SKU so text left by a product row does not remain.
            case "2":
                holder.llNull.setVisibility(View.VISIBLE);
                Glide.with(context).load(list.get(position).shopImg)
                        .apply(new RequestOptions().dontAnimate()
                                .error(R.mipmap.ic_default)
                                .placeholder(R.mipmap.ic_default))
                        .into(holder.riIcon);
                holder.tvName.setText(list.get(position).shopName);
                holder.tvPrice.setText("");
                holder.tvNum.setText("");
                holder.tvSku.setText("");
                break;
            // Type "3" hides the whole product/shop block.
            case "3":
                holder.llNull.setVisibility(View.GONE);
                break;
        }


        //点击事件
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // `position` is the final parameter captured at bind time, so the callback gets
                // the position the row had when it was bound.
                onItemClickListener.OnItemClickListener(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        if (list==null){
            return 0;
        }else {
            return list.size();
        }
    }
}
