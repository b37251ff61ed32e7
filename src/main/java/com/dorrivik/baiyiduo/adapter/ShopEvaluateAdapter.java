/*
 * Renders product reviews as RecyclerView rows, each with reviewer avatar, name, date, text, star
 * rating, the reviewed product, and any follow-up review and merchant replies. Each bind reads one
 * L_DataListBean and sets every optional section to VISIBLE or GONE depending on whether its text
 * is empty, because reused holders keep the visibility left by their previous item. Review media
 * appears either as one large square tile or as a three-column grid backed by a nested
 * ShopImageAdapter, and tapping either opens PickActivity with the whole list and a start index.
 * Reply-button and product taps go to the listener given through setOnItemClickListener, which is
 * expected to be set before rows are tapped.
 */
package com.dorrivik.baiyiduo.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.L_DataListBean;
import com.dorrivik.baiyiduo.ui.act.PickActivity;
import com.dorrivik.baiyiduo.utils.MediaFile;
import com.dorrivik.baselibrary.utils.AppUtil;
import com.dorrivik.baselibrary.utils.ListUtil;
import com.dorrivik.baselibrary.utils.StringUtil;
import com.dorrivik.baselibrary.utils.StringUtils;
import com.dorrivik.baselibrary.utils.ToastUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class ShopEvaluateAdapter extends RecyclerView.Adapter<ShopEvaluateAdapter.MyHolder> {

    private Context context;
    private List<L_DataListBean> aList;
    /**
     * Receives reply-button taps and product-row taps.
     */
    private ShopEvaluateAdapter.OnItemClickListener onItemClickListener;
    /**
     * Reassigned on every multi-image bind, so it refers to the grid adapter of the most recently
     * bound row, not to any particular row.
     */
    private ShopImageAdapter shopImageAdapter;


    public ShopEvaluateAdapter(Context mContext, List<L_DataListBean> aList) {
        context = mContext;
        this.aList = aList;
    }

    @Override
    public ShopEvaluateAdapter.MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(context).inflate(R.layout.item_shop_evaluate, parent, false);
        return new ShopEvaluateAdapter.MyHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ShopEvaluateAdapter.MyHolder holder, final int position) {
        // The avatar uses ic_head both while loading and on error, so a row with an empty uimg
        // still shows an image.
        Glide.with(context).applyDefaultRequestOptions(new RequestOptions().error(R.mipmap.ic_head).placeholder(R.mipmap.ic_head)).load(aList.get(position).uimg).into(holder.riIcon);
        holder.tvName.setText(aList.get(position).uname);
        holder.tvTime.setText(aList.get(position).date);
        holder.tvContent.setText(aList.get(position).content);
        // The review's prod must be non-null, since price, name, spec and thumbnail are all read
        // from it.
        holder.tvPrice.setText(aList.get(position).prod.price);
        holder.tvproductname.setText(aList.get(position).prod.prodName);
        // The else branch clears the text so a reused row does not keep the previous review's
        // spec.
        if (!StringUtil.isEmpty(aList.get(position).prod.specName)) {
            holder.tvSku.setText(aList.get(position).prod.specName);//规格
        } else {
            holder.tvSku.setText("");
        }
        // The score arrives as a string and is parsed to a float; for example "4.5" gives a rating
        // of 4.5, drawn according to the RatingBar's step size.
        holder.star.setRating(Float.parseFloat(aList.get(position).score));

        //占位图
        if (!StringUtil.isEmpty(aList.get(position).huiInfo)) {
            // The spacer viZhanwei1 is hidden when either a merchant reply or a follow-up review
            // exists, and shown only when both huiInfo and zhuiInfo are empty.
            holder.viZhanwei1.setVisibility(View.GONE);
        } else if (!StringUtil.isEmpty(aList.get(position).zhuiInfo)) {
            holder.viZhanwei1.setVisibility(View.GONE);
        } else {
            holder.viZhanwei1.setVisibility(View.VISIBLE);
        }

        if (!StringUtil.isEmpty(aList.get(position).huiInfo)) {
            // The reply text and its date are toggled by separate checks, so a non-empty huiDate
            // is shown even when huiInfo is empty.
            holder.llShangjiahuifu.setVisibility(View.VISIBLE);
            holder.tvHuifu.setVisibility(View.VISIBLE);
            holder.tvHuifu.setText("商家回复：" + aList.get(position).huiInfo);
        } else {
            holder.tvHuifu.setVisibility(View.GONE);
            holder.llShangjiahuifu.setVisibility(View.GONE);
        }

        if (!StringUtil.isEmpty(aList.get(position).huiDate)) {
            holder.tvHuifuTIme.setVisibility(View.VISIBLE);
            holder.tvHuifuTIme.setText(aList.get(position).huiDate);
        } else {
            holder.tvHuifuTIme.setVisibility(View.GONE);
        }

        if (!StringUtil.isEmpty(aList.get(position).huiInfo1)) {
            // huiInfo1 and huiDate1 fill a separate block under the follow-up, with the same
            // prefix-and-toggle pattern as the first reply.
            holder.tvHuifuZhuiping.setVisibility(View.VISIBLE);
            holder.llHuifuZhuiping.setVisibility(View.VISIBLE);
            holder.tvHuifuZhuiping.setText("商家回复追评：" + aList.get(position).huiInfo1);
        } else {
            holder.tvHuifuZhuiping.setVisibility(View.GONE);
            holder.llHuifuZhuiping.setVisibility(View.GONE);
        }

        if (!StringUtil.isEmpty(aList.get(position).huiDate1)) {
            holder.tvHuifuZhuipingTime.setVisibility(View.VISIBLE);
            holder.tvHuifuZhuipingTime.setText(aList.get(position).huiDate1);
        } else {
            holder.tvHuifuZhuipingTime.setVisibility(View.GONE);
        }

        if (!StringUtil.isEmpty(aList.get(position).zhuiInfo)) {
            // zhuiInfo is the follow-up text; its date is toggled separately by the next block.
            holder.tvZuiping.setVisibility(View.VISIBLE);
            holder.llZhuiping.setVisibility(View.VISIBLE);
            holder.tvZuiping.setText("追评：" + aList.get(position).zhuiInfo);
        } else {
            holder.tvZuiping.setVisibility(View.GONE);
            holder.llZhuiping.setVisibility(View.GONE);
        }

        if (!StringUtil.isEmpty(aList.get(position).zhuiDate)) {
            holder.tvZhuipingTime.setVisibility(View.VISIBLE);
            holder.tvZhuipingTime.setText(aList.get(position).zhuiDate);
        } else {
            holder.tvZhuipingTime.setVisibility(View.GONE);
        }

        // The reply button appears only when isMy is "1". Its label follows reply state: no
        // huiInfo shows 商家回复; huiInfo without zhuiInfo shows 已回复; with zhuiInfo, an empty huiInfo1
        // shows 商家回复 again, otherwise 已回复. For example, huiInfo "ok", zhuiInfo "more", huiInfo1
        // empty gives 商家回复, so a reply to the follow-up can be added.
        if (aList.get(position).isMy.equals("1")) {
            if (StringUtil.isEmpty(aList.get(position).huiInfo)) {
                holder.tvShangjiaHuifu.setVisibility(View.VISIBLE);
                holder.tvShangjiaHuifu.setText("商家回复");
            } else {
                if (StringUtil.isEmpty(aList.get(position).zhuiInfo)) {
                    holder.tvShangjiaHuifu.setVisibility(View.VISIBLE);
                    holder.tvShangjiaHuifu.setText("已回复");
                } else if (!StringUtil.isEmpty(aList.get(position).zhuiInfo)) {
                    if (StringUtil.isEmpty(aList.get(position).huiInfo1)) {
                        holder.tvShangjiaHuifu.setVisibility(View.VISIBLE);
                        holder.tvShangjiaHuifu.setText("商家回复");
                    } else {
                        holder.tvShangjiaHuifu.setVisibility(View.VISIBLE);
                        holder.tvShangjiaHuifu.setText("已回复");
                    }
                }
            }
        } else {
            holder.tvShangjiaHuifu.setVisibility(View.GONE);
        }

        // The product thumbnail uses ic_default as both placeholder and error image.
        Glide.with(context)
                .applyDefaultRequestOptions(new RequestOptions().error(R.mipmap.ic_default).placeholder(R.mipmap.ic_default))
                .load(aList.get(position).prod.img).into(holder.riSkuIcon);

        // Exactly one media item uses the large tile. Zero or several use the grid; with zero the
        // grid is empty and the spacer viZhanwei below is shown instead. imgs must be non-null
        // here.
        if (aList.get(position).imgs.size() == 1) {
            holder.riAll.setVisibility(View.VISIBLE);
            holder.ryImage.setVisibility(View.GONE);

            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.riAll.getLayoutParams();
            // Two tiles' width leaves 40dp of the screen unused, and height equals width for a
            // square. Example: a 1080px-wide screen at density 3 gives (1080 - 120) / 2 = 480px by
            // 480px.
            layoutParams.width = (StringUtils.getScreenWidth(context) - AppUtil.dp2px(context, 40)) / 2;
            layoutParams.height = layoutParams.width;
            holder.riAll.setLayoutParams(layoutParams);

            Glide.with(context)
                    .applyDefaultRequestOptions(new RequestOptions().error(R.mipmap.ic_default).placeholder(R.mipmap.ic_default))
                    .load(aList.get(position).imgs.get(0)).into(holder.riFirsh);

            // A play icon is laid over the tile when MediaFile classifies the path as a video, and
            // hidden otherwise so reused rows do not keep it.
            if (MediaFile.isVideoFileType(aList.get(position).imgs.get(0))) {
                holder.imBofang.setVisibility(View.VISIBLE);
            } else {
                holder.imBofang.setVisibility(View.GONE);
            }
        } else {
            holder.riAll.setVisibility(View.GONE);
            holder.ryImage.setVisibility(View.VISIBLE);

            // A new grid adapter is built on each bind from this review's own list, so the grid
            // never shows another row's media.
            shopImageAdapter = new ShopImageAdapter(context, aList.get(position).imgs);
            holder.ryImage.setLayoutManager(new GridLayoutManager(context, 3));
            holder.ryImage.setAdapter(shopImageAdapter);
            shopImageAdapter.setOnItemClickListener(new ShopImageAdapter.OnItemClickListener() {
                @Override
                public void OnItemClickListener(int pos) {
                    Intent intent = new Intent(context, PickActivity.class);
                    intent.putExtra("position", pos);
                    // The cast requires imgs to be an ArrayList at runtime. PickActivity receives
                    // the full list plus the tapped index from the grid.
                    intent.putStringArrayListExtra("bean", (ArrayList<String>) aList.get(position).imgs);
                    context.startActivity(intent);
                }
            });

        }

        // viZhanwei is shown when ListUtil reports imgs as empty and hidden otherwise.
        if (ListUtil.isNoEmpty(aList.get(position).imgs)) {
            holder.viZhanwei.setVisibility(View.GONE);
        } else {
            holder.viZhanwei.setVisibility(View.VISIBLE);
        }

        holder.tvShangjiaHuifu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label text set above is the only record of reply state checked here. 已回复
                // shows a toast, and any other label forwards the row's position, so the label
                // strings and this comparison must stay in step.
                if (holder.tvShangjiaHuifu.getText().toString().equals("已回复")) {
                    ToastUtil.show("商家已回复");
                } else {
                    onItemClickListener.OnItemClickListener(position);
                }
            }
        });

        holder.llProduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the product area is forwarded with the row position that was captured
                // at bind time.
                onItemClickListener.OnItemDingdanClickListener(position);
            }
        });

        holder.riAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PickActivity.class);
                // The single tile always opens the viewer at index 0, the only item.
                intent.putExtra("position", 0);
                intent.putStringArrayListExtra("bean", (ArrayList<String>) aList.get(position).imgs);
                context.startActivity(intent);
            }
        });


    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        if (aList == null)
            return 0;
        else
            return aList.size();

    }

    /**
     * Looks up every child view once per inflated row, so binds reuse the references instead of
     * searching again.
     */
    public class MyHolder extends RecyclerView.ViewHolder {
        RoundedImageView riSkuIcon;
        RecyclerView ryImage;
        TextView tvproductname;
        RoundedImageView riIcon;
        TextView tvName;
        TextView tvTime;
        RatingBar star;
        TextView tvSku;
        TextView tvContent;
        LinearLayout llZhuiping;
        TextView tvHuifu,tvHuifuTIme,tvZuiping,tvZhuipingTime,tvHuifuZhuiping,tvHuifuZhuipingTime,tvShangjiaHuifu,tvPrice;
        LinearLayout llProduct;
        View viZhanwei,viZhanwei1;
        RelativeLayout riAll;
        RoundedImageView riFirsh;
        ImageView imBofang;
        LinearLayout llShangjiahuifu,llHuifuZhuiping;

        public MyHolder(View itemView) {
            super(itemView);
            riSkuIcon = itemView.findViewById(R.id.riSkuIcon);
            ryImage = itemView.findViewById(R.id.ryImage);
            tvproductname = itemView.findViewById(R.id.tvproductname);
            riIcon = itemView.findViewById(R.id.riIcon);
            tvName = itemView.findViewById(R.id.tvName);
            tvTime = itemView.findViewById(R.id.tvTime);
            star = itemView.findViewById(R.id.star);
            tvSku = itemView.findViewById(R.id.tvSku);
            tvContent = itemView.findViewById(R.id.tvContent);
            llZhuiping = itemView.findViewById(R.id.llZhuiping);
            tvHuifu = itemView.findViewById(R.id.tvHuifu);
            tvHuifuTIme = itemView.findViewById(R.id.tvHuifuTIme);
            tvZuiping = itemView.findViewById(R.id.tvZuiping);
            tvZhuipingTime = itemView.findViewById(R.id.tvZhuipingTime);
            tvHuifuZhuiping = itemView.findViewById(R.id.tvHuifuZhuiping);
            tvHuifuZhuipingTime = itemView.findViewById(R.id.tvHuifuZhuipingTime);
            tvShangjiaHuifu = itemView.findViewById(R.id.tvShangjiaHuifu);
            tvPrice = itemView.findViewById(R.id.tvPrice);
            llProduct = itemView.findViewById(R.id.llProduct);
            viZhanwei = itemView.findViewById(R.id.viZhanwei);
            viZhanwei1 = itemView.findViewById(R.id.viZhanwei1);
            riAll = itemView.findViewById(R.id.riAll);
            riFirsh = itemView.findViewById(R.id.riFirsh);
            imBofang = itemView.findViewById(R.id.imBofang);
            llShangjiahuifu = itemView.findViewById(R.id.llShangjiahuifu);
            llHuifuZhuiping = itemView.findViewById(R.id.llHuifuZhuiping);
        }

    }

    public void setOnItemClickListener(ShopEvaluateAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Implemented by the host. The first method handles reply-button taps, the second product-area
     * taps, and both receive the adapter position.
     */
    public interface OnItemClickListener {
        void OnItemClickListener(int pos);
        void OnItemDingdanClickListener(int pos);
    }

}
