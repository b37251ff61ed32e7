/*
 * Binds one row per review in the user's list of their own product reviews: avatar, SKU image,
 * name, date, text, price, product name, spec, star rating, the review photos, and up to three
 * optional blocks (merchant reply, the user's follow-up review, and the merchant reply to that
 * follow-up). onBindViewHolder reads everything from the L_DataListBean at the row position. It
 * shows or hides each optional block by whether its text is empty. A tap on a photo opens
 * PickActivity directly. Taps on the follow-up prompt and on the product area go to the listener
 * given to setOnItemClickListener, which must be set before any such tap.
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
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我点评过商品记录商品列表
 */
public class UsetYPJAdapter extends RecyclerView.Adapter<UsetYPJAdapter.MyHolder> {

    private Context context;
    /**
     * The constructor replaces this empty list with the caller's own reference, so later changes
     * to that list appear only after a notify call.
     */
    private List<L_DataListBean> list = new ArrayList();

    /**
     * Holds only the image adapter of the most recently bound row, because each bind builds a new
     * one for its own row.
     */
    private PingJiaImageAdapter pingJiaImageAdapter;

    public UsetYPJAdapter(Context context, List<L_DataListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_userypj, parent,
                false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, final int position) {

        // Each image uses the same resource as placeholder and error image, so a row shows ic_head
        // or ic_default while loading or when the URL fails.
        Glide.with(context).applyDefaultRequestOptions(new RequestOptions()
                .error(R.mipmap.ic_head).
                        placeholder(R.mipmap.ic_head)).load(list.get(position).uimg).into(holder.riIcon);

        Glide.with(context).applyDefaultRequestOptions(new RequestOptions()
                .error(R.mipmap.ic_default).
                        placeholder(R.mipmap.ic_default)).load(
                list.get(position).specImg).into(holder.riSkuIcon);

        holder.tvName.setText(list.get(position).uname);
        holder.tvTime.setText(list.get(position).date);

        holder.tvContent.setText(list.get(position).content);

        holder.tvPrice.setText(list.get(position).price);
        holder.tvproductname.setText( list.get(position).prodName);

        // The explicit empty branch matters because holders are recycled: without it a row with no
        // spec would keep the spec text of the last row bound to this holder.
        if (!StringUtil.isEmpty(list.get(position).specName)) {
            holder.tvSku.setText(list.get(position).specName);
        } else {
            holder.tvSku.setText("");
        }

        // The score string is parsed as a float, so a null or non-numeric score throws here; "4.5"
        // sets a rating of 4.5.
        holder.star.setRating(Float.parseFloat(list.get(position).score));
        // The outer container is shown when either the merchant reply or the user's follow-up
        // exists; the reply to the follow-up (hui1Info) is not part of this test.
        if (StringUtil.isEmpty(list.get(position).huiInfo) &&
                StringUtil.isEmpty(list.get(position).zhuiInfo)) {
            holder.llZhuiping.setVisibility(View.GONE);
        } else {
            holder.llZhuiping.setVisibility(View.VISIBLE);
        }
        if (StringUtil.isEmpty(list.get(position).huiInfo)) {
            holder.tvHuifu.setVisibility(View.GONE);
            holder.tvHuifuTIme.setVisibility(View.GONE);
        } else {
            holder.tvHuifu.setVisibility(View.VISIBLE);
            holder.tvHuifuTIme.setVisibility(View.VISIBLE);
            holder.tvHuifu.setText("商家回复：" + list.get(position).huiInfo);
            holder.tvHuifuTIme.setText(list.get(position).huiDate);
        }
        // tvZuiping and tvZhuiping are different views: tvZuiping shows the follow-up text, while
        // tvZhuiping is the tappable follow-up prompt. The prompt is therefore visible only while
        // no follow-up exists. For example, zhuiInfo "good" shows "追评：good" and hides the prompt.
        if (StringUtil.isEmpty(list.get(position).zhuiInfo)) {
            holder.tvZuiping.setVisibility(View.GONE);
            holder.tvZhuipingTime.setVisibility(View.GONE);
            holder.tvZhuiping.setVisibility(View.VISIBLE);
        } else {
            holder.tvZuiping.setVisibility(View.VISIBLE);
            holder.tvZhuipingTime.setVisibility(View.VISIBLE);
            holder.tvZhuiping.setVisibility(View.GONE);

            holder.tvZuiping.setText("追评：" + list.get(position).zhuiInfo);
            holder.tvZhuipingTime.setText(list.get(position).zhuiDate);
        }
        if (StringUtil.isEmpty(list.get(position).hui1Info)) {
            holder.tvHuifuZhuiping.setVisibility(View.GONE);
            holder.tvHuifuZhuipingTime.setVisibility(View.GONE);
        } else {
            holder.tvHuifuZhuiping.setVisibility(View.VISIBLE);
            holder.tvHuifuZhuipingTime.setVisibility(View.VISIBLE);
            holder.tvHuifuZhuiping.setText("商家回复追评：" + list.get(position).hui1Info);
            holder.tvHuifuZhuipingTime.setText(list.get(position).hui1Date);
        }

        // Each row gets its own image adapter and a new grid whose column count comes from that
        // adapter's getSpanCount.
        pingJiaImageAdapter = new PingJiaImageAdapter(context, list.get(position).imgs);
        holder.ryImage.setLayoutManager(new GridLayoutManager(context, pingJiaImageAdapter.getSpanCount()));
        holder.ryImage.setAdapter(pingJiaImageAdapter);
        pingJiaImageAdapter.setOnItemClickListener(new PingJiaImageAdapter.OnItemClickListener() {
            @Override
            public void OnItemClickListener(int pos) {
                // PickActivity receives the row's whole photo list under "bean" and the tapped
                // index under "position". The cast requires imgs to be an ArrayList at runtime,
                // otherwise it throws ClassCastException.
                Intent intent = new Intent(context, PickActivity.class);
                intent.putExtra("position", pos);
                intent.putStringArrayListExtra("bean", (ArrayList<String>)
                        list.get(position).imgs);
                context.startActivity(intent);
            }
        });
        // Both handlers call onItemClickListener without a null check and pass the position
        // captured when the row was bound.
        holder.tvZhuiping.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.OnItemClickListener(position);
            }
        });
        holder.llProduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.OnItemProductClickListener(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows instead of throwing.
        if (list == null) return 0;
        return list.size();
    }

    /**
     * Looks up every child view of item_userypj once, when the holder is created, so each bind
     * only sets content.
     */
    public class MyHolder extends RecyclerView.ViewHolder {
        TextView tvproductname;
        RecyclerView ryImage;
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
        TextView tvZhuiping;
        RoundedImageView riSkuIcon;
        LinearLayout llProduct;
        TextView tvPrice;


        public MyHolder(View itemView) {
            super(itemView);
            tvproductname = (TextView) itemView.findViewById(R.id.tvproductname);
            ryImage = (RecyclerView) itemView.findViewById(R.id.ryImage);
            riIcon = (RoundedImageView) itemView.findViewById(R.id.riIcon);
            tvName = (TextView) itemView.findViewById(R.id.tvName);
            tvTime = (TextView) itemView.findViewById(R.id.tvTime);
            star = (RatingBar) itemView.findViewById(R.id.star);
            tvSku = (TextView) itemView.findViewById(R.id.tvSku);
            tvContent = (TextView) itemView.findViewById(R.id.tvContent);
            llZhuiping = (LinearLayout) itemView.findViewById(R.id.llZhuiping);
            tvHuifu = (TextView) itemView.findViewById(R.id.tvHuifu);
            tvHuifuTIme = (TextView) itemView.findViewById(R.id.tvHuifuTIme);
            tvZuiping = (TextView) itemView.findViewById(R.id.tvZuiping);
            tvZhuipingTime = (TextView) itemView.findViewById(R.id.tvZhuipingTime);
            tvHuifuZhuiping = (TextView) itemView.findViewById(R.id.tvHuifuZhuiping);
            tvHuifuZhuipingTime = (TextView) itemView.findViewById(R.id.tvHuifuZhuipingTime);
            tvZhuiping = (TextView) itemView.findViewById(R.id.tvZhuiping);
            riSkuIcon = (RoundedImageView) itemView.findViewById(R.id.riSkuIcon);
            llProduct = (LinearLayout) itemView.findViewById(R.id.llProduct);
            tvPrice = (TextView) itemView.findViewById(R.id.tvPrice);
        }
    }

    /**
     * The two row actions handed to the owner are the follow-up prompt and the product block, and
     * each receives the row's adapter position.
     */
    public interface OnItemClickListener {
        /**
         * 追评
         * @param pos
         */
        void OnItemClickListener(int pos);

        /**
         * 商品详情
         * @param pos
         */
        void OnItemProductClickListener(int pos);
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
