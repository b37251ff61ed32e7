/*
 * Binds a list of shop records to rows that show the shop's logo, name, business line, address,
 * distance and a set of badges, and nests a horizontal strip of the shop's products in each row.
 * onBindViewHolder reads every field straight from the list given to the constructor, which is
 * held by reference, so a caller that changes that list must notify the adapter afterwards. Each
 * bind builds a fresh AllShopProductAdapter for the row's subs. A tap on a product opens
 * GoodsDetailFra with that product's id, while a tap on the shop area goes to the listener given
 * to setOnItemClickListener.
 */
package com.dorrivik.baiyiduo.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.L_DataListBean;
import com.dorrivik.baiyiduo.ui.fragment.goods.GoodsDetailFra;
import com.dorrivik.baselibrary.biz.ActivitySwitcher;
import com.dorrivik.baselibrary.utils.BigDecimalUtils;
import com.dorrivik.baselibrary.utils.DistanceUtil;
import com.dorrivik.baselibrary.utils.GlideUtil;
import com.dorrivik.baselibrary.utils.StringUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class AllShopApdater extends RecyclerView.Adapter<AllShopApdater.MyHolder> {

    private Context context;
    private List<L_DataListBean> list = new ArrayList<>();
    private List<L_DataListBean> item_list = new ArrayList<>();
    private AllShopProductAdapter allShopProductAdapter;

    /**
     * The list is kept as passed, not copied, and replaces the field's initial empty list; a null
     * list gives zero rows through getItemCount.
     */
    public AllShopApdater(Context context, List<L_DataListBean> data_list) {
        this.context = context;
        this.list = data_list;
    }


    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_all_shop, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        GlideUtil.setImag(context, list.get(position).shopImg, holder.riIcon);
        // Names longer than ten characters are cut to their first ten and followed by "...": a
        // 12-character name shows characters 0 to 9 plus the dots, while a name of exactly ten
        // shows whole. shopName must be non-null here.
        if (list.get(position).shopName.length() <=10) {
            holder.tvName.setText(list.get(position).shopName);
        }else{
            holder.tvName.setText(list.get(position).shopName.substring(0,10)+"...");
        }

        // Each flag below is set both ways, visible or gone, because holders are reused and would
        // otherwise keep the previous shop's state; only the exact string "1" counts as set.
        if("1".equals(list.get(position).iszx)){
            holder.tvZaixain.setVisibility(View.VISIBLE);
        }else{
            holder.tvZaixain.setVisibility(View.GONE);
        }

        holder.tvZhuying.setText("主营："+list.get(position).mainBusiness);
        holder.tvSite.setText(list.get(position).sprovinces+list.get(position).saddress);
        holder.tvDistance.setText(DistanceUtil.formatDistance(list.get(position).distance));
        if (list.get(position).isShid != null && list.get(position).isShid.equals("1")) {
            holder.tvShidi.setVisibility(View.VISIBLE);
        } else {
            holder.tvShidi.setVisibility(View.GONE);
        }

        if (list.get(position).isVip != null && list.get(position).isVip.equals("1")) {
            holder.ivVip.setVisibility(View.VISIBLE);
        } else {
            holder.ivVip.setVisibility(View.GONE);
        }

        if (list.get(position).isEnter != null && list.get(position).isEnter.equals("1")) {
            holder.ivQy.setVisibility(View.VISIBLE);
        } else {
            holder.ivQy.setVisibility(View.GONE);
        }

        // The credit badge shows when credit compares at or above 80, so a credit of "80" shows it
        // and "79.5" does not.
        if (list.get(position).credit != null && BigDecimalUtils.compare(list.get(position).credit, "80") >= 0) {
            holder.tvXy.setVisibility(View.VISIBLE);
        } else {
            holder.tvXy.setVisibility(View.GONE);
        }
        // Hidden first so a recycled row never keeps an old deposit label; it is shown again only
        // for a non-empty bondMoney greater than zero, with the amount appended to the label.
        holder.tvBzj.setVisibility(View.GONE);
        if (!StringUtil.isEmpty(list.get(position).bondMoney) && BigDecimalUtils.compare(list.get(position).bondMoney, "0") > 0) {
            holder.tvBzj.setVisibility(View.VISIBLE);
            holder.tvBzj.setText("保证金" + StringUtil.getStr(list.get(position).bondMoney));
        }
        // The same isVip flag drives both ivVip above and this llVip container.
        if (list.get(position).isVip != null && list.get(position).isVip.equals("1")) {
            holder.llVip.setVisibility(View.VISIBLE);
        } else {
            holder.llVip.setVisibility(View.GONE);
        }
        // The divider above the product strip appears only when the shop has at least one product;
        // subs must be non-null.
        if (list.get(position).subs.size()!=0){
            holder.viLine.setVisibility(View.VISIBLE);
        }else{
            holder.viLine.setVisibility(View.GONE);
        }
        // A new product adapter is made on every bind, and the field holds only the one for the
        // most recently bound row; each row's RecyclerView keeps its own.
        allShopProductAdapter = new AllShopProductAdapter(context, list.get(position).subs);
        // A span count of 1 with horizontal orientation lays the products out as a single
        // scrolling row.
        holder.ryProduct.setLayoutManager(new GridLayoutManager(context, 1, LinearLayoutManager.HORIZONTAL, false));
        holder.ryProduct.setAdapter(allShopProductAdapter);
        allShopProductAdapter.setOnItemClickListener(new AllShopProductAdapter.OnItemClickListener() {
            @Override
            public void OnItemClickListener(int pos) {
                Bundle bundle = new Bundle();
                // position is the shop row captured at bind time and pos is the index within that
                // shop's subs, so together they pick the tapped product's id.
                bundle.putString("id", list.get(position).subs.get(pos).id);
                ActivitySwitcher.startFragment(context, GoodsDetailFra.class, bundle);
            }
        });
        holder.llShop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The outer listener receives the shop row position; setOnItemClickListener must
                // have been called before a shop can be tapped.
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

    public class MyHolder extends RecyclerView.ViewHolder {
        RoundedImageView riIcon;
        TextView tvName,tvDistance,tvShidi,tvBzj,tvXy,tvZhuying,tvSite,tvZaixain;
        RecyclerView ryProduct;
        LinearLayout llShop;
        ImageView ivVip,ivQy;
        LinearLayout llVip;
        View viLine;
        public MyHolder(View itemView) {
            super(itemView);
            riIcon = itemView.findViewById(R.id.riIcon);
            tvName = itemView.findViewById(R.id.tvName);
            tvZhuying = itemView.findViewById(R.id.tvZhuying);
            tvSite = itemView.findViewById(R.id.tvSite);
            tvDistance = itemView.findViewById(R.id.tvDistance);
            ryProduct = itemView.findViewById(R.id.ryProduct);
            llShop = itemView.findViewById(R.id.llShop);
            viLine=itemView.findViewById(R.id.viLine);
            ivVip=itemView.findViewById(R.id.ivVip);
            llVip=itemView.findViewById(R.id.llVip);
            tvBzj=itemView.findViewById(R.id.tvBzj);
            tvShidi=itemView.findViewById(R.id.tvShidi);
            tvXy = itemView.findViewById(R.id.tvXy);
            ivQy=itemView.findViewById(R.id.ivQy);
            tvZaixain=itemView.findViewById(R.id.tvZaixain);
        }
    }


    /**
     * Receives shop-row taps only; product taps are handled inside onBindViewHolder and never
     * reach it.
     */
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void OnItemClickListener(int pos);
    }
}
