/*
 * Displays received reviews, one row per L_DataListBean with the reviewer, rating, review text,
 * the reviewed product and spec, and a grid of review images. Optional sections show a follow-up
 * review and the merchant's replies. onBindViewHolder shows or hides each optional section
 * depending on whether its text and date fields are empty, then sets the reply label from which
 * replies exist. That label is also the state its click handler reads: 商家回复 sends the position to
 * OnItemClickListener, anything else shows a toast. Tapping the product block calls
 * OnItemDingdanClickListener, and tapping a review image opens PickActivity on that image.
 */
package com.dorrivik.baiyiduo.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.L_DataListBean;
import com.dorrivik.baiyiduo.ui.act.PickActivity;
import com.dorrivik.baselibrary.utils.StringUtil;
import com.dorrivik.baselibrary.utils.ToastUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class UserShoudaoAdapter extends RecyclerView.Adapter<UserShoudaoAdapter.MyHolder> {

    private Context context;
    private List<L_DataListBean> list;
    /**
     * Reassigned on every bind, so it refers only to the image adapter of the row bound last; each
     * row's grid keeps its own instance.
     */
    private PingJiaImageAdapter pingJiaImageAdapter;
    private OnItemClickListener onItemClickListener;

    public UserShoudaoAdapter(Context context, List<L_DataListBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_usershoudao, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyHolder holder, final int position) {
        // The avatar falls back to the head icon while loading and on failure.
        Glide.with(context).applyDefaultRequestOptions(new RequestOptions()
                .error(R.mipmap.ic_head)
                .placeholder(R.mipmap.ic_head))
                .load(list.get(position).uimg).into(holder.riIcon);
        holder.tvName.setText(list.get(position).uname);
        holder.tvTime.setText(list.get(position).date);
        holder.tvContent.setText(list.get(position).content);
        holder.tvPrice.setText(list.get(position).price);

        holder.tvproductname.setText(list.get(position).prodName);
        // Cleared explicitly when specName is empty so a recycled holder does not show another
        // review's spec.
        if (!StringUtil.isEmpty(list.get(position).specName)) {
            holder.tvSku.setText(list.get(position).specName);
        } else {
            holder.tvSku.setText("");
        }
        // score arrives as a string and is parsed to the float the RatingBar takes, so it must
        // hold a number such as "4.5".
        holder.star.setRating(Float.parseFloat(list.get(position).score));
        // Each optional block below hides both its text and its container when the field is empty.
        // Otherwise it sets them VISIBLE again, so a reused holder that hid them shows them.
        if (StringUtil.isEmpty(list.get(position).huiInfo)) {
            holder.tvHuifu.setVisibility(View.GONE);
            holder.llShangjiahuifu.setVisibility(View.GONE);
        } else {
            holder.tvHuifu.setVisibility(View.VISIBLE);
            holder.llShangjiahuifu.setVisibility(View.VISIBLE);
            holder.tvHuifu.setText("商家回复：" + list.get(position).huiInfo);
        }
        if (StringUtil.isEmpty(list.get(position).huiDate)) {
            holder.tvHuifuTIme.setVisibility(View.GONE);
        } else {
            holder.tvHuifuTIme.setVisibility(View.VISIBLE);
            holder.tvHuifuTIme.setText(list.get(position).huiDate);
        }

        // hui1Info and hui1Date drive the second reply block, prefixed 商家回复追评：.
        if (StringUtil.isEmpty(list.get(position).hui1Info)) {
            holder.tvHuifuZhuiping.setVisibility(View.GONE);
            holder.llHuifuZhuiping.setVisibility(View.GONE);
        } else {
            holder.tvHuifuZhuiping.setVisibility(View.VISIBLE);
            holder.llHuifuZhuiping.setVisibility(View.VISIBLE);
            holder.tvHuifuZhuiping.setText("商家回复追评：" + list.get(position).hui1Info);
        }
        if (StringUtil.isEmpty(list.get(position).hui1Date)) {
            holder.tvHuifuZhuipingTime.setVisibility(View.GONE);
        } else {
            holder.tvHuifuZhuipingTime.setVisibility(View.VISIBLE);
            holder.tvHuifuZhuipingTime.setText(list.get(position).hui1Date);

        }
        // zhuiInfo and zhuiDate drive the follow-up block in the same way.
        if (StringUtil.isEmpty(list.get(position).zhuiInfo)) {
            holder.tvZuiping.setVisibility(View.GONE);
            holder.llZhuiping.setVisibility(View.GONE);
        } else {
            holder.tvZuiping.setVisibility(View.VISIBLE);
            holder.llZhuiping.setVisibility(View.VISIBLE);
            holder.tvZuiping.setText("追评：" + list.get(position).zhuiInfo);
        }

        if (StringUtil.isEmpty(list.get(position).zhuiDate)) {
            holder.tvZhuipingTime.setVisibility(View.GONE);
        } else {
            holder.tvZhuipingTime.setVisibility(View.VISIBLE);
            holder.tvZhuipingTime.setText(list.get(position).zhuiDate);
        }

        // The label reads 商家回复 when there is no first reply, or when a follow-up exists with no
        // reply to it; otherwise it reads 已回复. For example, huiInfo "thanks", zhuiInfo "still
        // good" and an empty hui1Info give 商家回复, and filling hui1Info turns it into 已回复.
        if (StringUtil.isEmpty(list.get(position).huiInfo)) {
            holder.tvShangjiaHuifu.setVisibility(View.VISIBLE);
            holder.tvShangjiaHuifu.setText("商家回复");
        } else {
            if (!StringUtil.isEmpty(list.get(position).zhuiInfo) && StringUtil.isEmpty(list.get(position).hui1Info)){
                holder.tvShangjiaHuifu.setVisibility(View.VISIBLE);
                holder.tvShangjiaHuifu.setText("商家回复");
            }else {
                holder.tvShangjiaHuifu.setVisibility(View.VISIBLE);
                holder.tvShangjiaHuifu.setText("已回复");
            }
        }

        Glide.with(context).applyDefaultRequestOptions(new RequestOptions()
                .error(R.mipmap.ic_default)
                .placeholder(R.mipmap.ic_default))
                .load(list.get(position).specImg).into(holder.riSkuIcon);

        // A new image adapter is built per bind from imgs. The grid's column count comes from that
        // adapter's getSpanCount, so the layout manager is replaced on each bind as well.
        pingJiaImageAdapter = new PingJiaImageAdapter(context, list.get(position).imgs);
        holder.ryImage.setLayoutManager(new GridLayoutManager(context, pingJiaImageAdapter.getSpanCount()));
        holder.ryImage.setAdapter(pingJiaImageAdapter);
        pingJiaImageAdapter.setOnItemClickListener(new PingJiaImageAdapter.OnItemClickListener() {
            @Override
            public void OnItemClickListener(int p) {
                // The inner p is the image index, while position is the review row captured at
                // bind time.
                Intent intent = new Intent(context, PickActivity.class);
                // index of the tapped image within this review's images
                intent.putExtra("position", p);
                // The cast needs imgs to be an ArrayList at runtime; any other List type throws
                // ClassCastException here.
                intent.putStringArrayListExtra("bean", (ArrayList<String>) list.get(position).imgs);
                context.startActivity(intent);
            }
        });


        holder.tvShangjiaHuifu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Comparing the label text is how the handler learns the reply state computed
                // above, so changing the string in one place but not the other breaks this check.
                if (holder.tvShangjiaHuifu.getText().toString().equals("商家回复")) {
                    onItemClickListener.OnItemClickListener(position);
                } else {
                    // Any other label, that is 已回复, only shows a toast and does not notify the
                    // listener.
                    ToastUtil.show("商家已回复");
                }
            }
        });
        holder.llProduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter opens nothing itself; the caller decides what a product tap does.
                onItemClickListener.OnItemDingdanClickListener(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no bind reads it.
        if (list == null) {
            return 0;
        }
        return list.size();
    }


    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * One callback requests a reply from the reply label; the other reports a tap on the product
     * block.
     */
    public interface OnItemClickListener {
        void OnItemClickListener(int position);

        void OnItemDingdanClickListener(int position);
    }


    /**
     * Looks up every child view once per inflated row.
     */
    public class MyHolder extends RecyclerView.ViewHolder {

        RoundedImageView riSkuIcon;
        LinearLayout llHuifuZhuiping;
        LinearLayout llShangjiahuifu;
        RecyclerView ryImage;
        TextView tvproductname;
        RoundedImageView riIcon;
        TextView tvName;
        TextView tvTime;
        RatingBar star;
        TextView tvSku;
        TextView tvContent;
        LinearLayout llZhuiping;
        TextView tvHuifu;
        TextView tvHuifuTIme;
        TextView tvZuiping;
        TextView tvZhuipingTime;
        TextView tvHuifuZhuiping;
        TextView tvHuifuZhuipingTime;
        TextView tvShangjiaHuifu;
        TextView tvPrice;
        LinearLayout llProduct;

        public MyHolder(View view) {
            super(view);
            riSkuIcon = (RoundedImageView) view.findViewById(R.id.riSkuIcon);
            llHuifuZhuiping = (LinearLayout) view.findViewById(R.id.llHuifuZhuiping);
            llShangjiahuifu = (LinearLayout) view.findViewById(R.id.llShangjiahuifu);
            ryImage = (RecyclerView) view.findViewById(R.id.ryImage);
            tvproductname = (TextView) view.findViewById(R.id.tvproductname);
            riIcon = (RoundedImageView) view.findViewById(R.id.riIcon);
            tvName = (TextView) view.findViewById(R.id.tvName);
            tvTime = (TextView) view.findViewById(R.id.tvTime);
            star = (RatingBar) view.findViewById(R.id.star);
            tvSku = (TextView) view.findViewById(R.id.tvSku);
            tvContent = (TextView) view.findViewById(R.id.tvContent);
            llZhuiping = (LinearLayout) view.findViewById(R.id.llZhuiping);
            tvHuifu = (TextView) view.findViewById(R.id.tvHuifu);
            tvHuifuTIme = (TextView) view.findViewById(R.id.tvHuifuTIme);
            tvZuiping = (TextView) view.findViewById(R.id.tvZuiping);
            tvZhuipingTime = (TextView) view.findViewById(R.id.tvZhuipingTime);
            tvHuifuZhuiping = (TextView) view.findViewById(R.id.tvHuifuZhuiping);
            tvHuifuZhuipingTime = (TextView) view.findViewById(R.id.tvHuifuZhuipingTime);
            tvShangjiaHuifu = (TextView) view.findViewById(R.id.tvShangjiaHuifu);
            tvPrice = (TextView) view.findViewById(R.id.tvPrice);
            llProduct = (LinearLayout) view.findViewById(R.id.llProduct);
        }
    }
}
