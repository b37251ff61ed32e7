/*
 * Binds product rows for a RecyclerView: each row is sized to half the screen width, shows a
 * product image or a video frame with a play overlay, an optional deal label, a name with a
 * category tag, a price whose decimals are drawn smaller, a view count and up to two feature
 * chips. onCreateViewHolder inflates the row and MyHolder looks up its views once, then
 * onBindViewHolder fills them from the list entry at the bound position. Row taps are passed to
 * the listener set through setOnItemClickListener.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.L_DataListBean;
import com.dorrivik.baiyiduo.utils.MediaFile;
import com.dorrivik.baselibrary.http.Url;
import com.dorrivik.baselibrary.utils.AppUtil;
import com.dorrivik.baselibrary.utils.StringUtil;
import com.dorrivik.baselibrary.utils.StringUtils;
import com.dorrivik.baselibrary.view.TagTextView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品item
 */
public class ShopProductAdapter extends RecyclerView.Adapter<ShopProductAdapter.MyHolder> {

    private Context context;
    /**
     * The constructor stores the caller's list reference, so later changes to that list show up
     * once the caller notifies the adapter.
     */
    private List<L_DataListBean> list;
    private ShopProductAdapter.OnItemClickListener onItemClickListener;

    public ShopProductAdapter(Context context, List<L_DataListBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {
        // Passing the parent with attach set to false gives the row the parent's layout params,
        // and RecyclerView attaches the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_shop_product, parent, false);
        return new MyHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull final ShopProductAdapter.MyHolder holder, final int position) {

        // The cast needs rlAll to sit inside a LinearLayout. The width is (screen width minus
        // 29dp) / 2 in integer pixels, for example (1080 - 87) / 2 = 496 at density 3, and the
        // height is set to the same value so the image area is square.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.rlAll.getLayoutParams();
        layoutParams.width = (StringUtils.getScreenWidth(context) - AppUtil.dp2px(context, 29)) / 2;
        layoutParams.height = layoutParams.width;
        holder.rlAll.setLayoutParams(layoutParams);

        // Video entries load prodImg with Url.VideoEnd appended, so Glide gets a frame image
        // instead of the raw file.
        if (MediaFile.isVideoFileType(list.get(position).prodImg)) {
            Glide.with(context).applyDefaultRequestOptions(
                    new RequestOptions().error(R.mipmap.ic_default)
                            .placeholder(R.mipmap.ic_default)).
                    load(list.get(position).prodImg + Url.VideoEnd).into(holder.riIcon);
            // Both branches set the play overlay's visibility, so a recycled row never keeps the
            // overlay from an earlier item.
            holder.imVideo.setVisibility(View.VISIBLE);
        } else {
            Glide.with(context).applyDefaultRequestOptions(
                    new RequestOptions().error(R.mipmap.ic_default)
                            .placeholder(R.mipmap.ic_default)).
                    load(list.get(position).prodImg).into(holder.riIcon);
            holder.imVideo.setVisibility(View.GONE);
        }


        // itype is compared as a string. "1" hides the tag, "2" and "3" show their labels, and any
        // other value hides the tag.
        switch (list.get(position).itype) {
            case "1":

                holder.tvType.setVisibility(View.GONE);
                break;
            case "2":

                holder.tvType.setVisibility(View.VISIBLE);
                holder.tvType.setText("1元购");
                break;
            case "3":

                holder.tvType.setVisibility(View.VISIBLE);
                holder.tvType.setText("0元送");
                break;
            default:

                holder.tvType.setVisibility(View.GONE);
                break;
        }

        // With a non-empty category the name is drawn with a tag. With an empty category it is set
        // as plain text without a tag.
        if (StringUtils.isNotEmpty(list.get(position).cateName)) {

            switch (list.get(position).cateName) {

                // Each of the three listed category names picks its own TagTextView style, and the
                // category name itself is the tag text.
                case "出租":
                case "服务":
                case "二手":


                    switch (list.get(position).cateName) {

                        case "出租":
                            holder.tvProdName.setContentAndTag(list.get(position).prodName, list.get(position).cateName, TagTextView.Zl);
                            break;
                        case "服务":
                            holder.tvProdName.setContentAndTag(list.get(position).prodName, list.get(position).cateName, TagTextView.FW);

                            break;
                        case "二手":
                            holder.tvProdName.setContentAndTag(list.get(position).prodName, list.get(position).cateName, TagTextView.ES);

                            break;
                        default:
                            break;
                    }


                    break;
                // Any other non-empty category still gets a tag, using the ES style.
                default:

                    holder.tvProdName.setContentAndTag(list.get(position).prodName, list.get(position).cateName, TagTextView.ES);

                    break;

            }

        } else {

            holder.tvProdName.setText(list.get(position).prodName);

        }


        // Decimal digits are drawn at 70% size. For "12.50" the dot is at index 2, so the span
        // covers indexes 3 to 5, which is "50". A price without a dot is shown at one size.
        SpannableString spannableString = new SpannableString(list.get(position).price);

        if (list.get(position).price.contains(".")) {

            int nNumStart = list.get(position).price.indexOf(".");

            spannableString.setSpan(new RelativeSizeSpan(0.7f),

                    nNumStart + 1,

                    list.get(position).price.length(),

                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        holder.tvPrice.setText(spannableString);

        // The address is hidden on every bind, so it never shows on these rows.
        holder.tvAddress.setVisibility(View.GONE);

        // An empty view count is shown as "0" with the same suffix as a real count.
        if (StringUtil.isEmpty(list.get(position).viewNum)) {
            holder.tvChakan.setText("0查看");
        } else {
            holder.tvChakan.setText(list.get(position).viewNum + "查看");
        }

        // Chips hold at most two entries. With isBond "1", the bond label comes first, then
        // serverInfo[0] if present, so ["A","B","C"] gives [bond label, "A"]. Without the bond
        // label, the first two serverInfo entries are used, or the single one if there is only
        // one, so ["A","B","C"] gives ["A","B"].
        List<String> info = new ArrayList<>();

        if (list.get(position).isBond != null && list.get(position).isBond.equals("1")) { //是否交易保障，1是
            info.add("交易保障");
        }

        if (list.get(position).serverInfo.size() > 2 && info.size() == 0) { //serverInfo：商品或服务支持的特色标签

            for (int i = 0; i < 2; i++) {
                info.add(list.get(position).serverInfo.get(i));
            }

        } else if (info.size() == 1 && list.get(position).serverInfo.size() > 0) {

            info.add(list.get(position).serverInfo.get(0));
        } else if (info.size() == 0 && list.get(position).serverInfo.size() > 1) {

            info.add(list.get(position).serverInfo.get(0));
            info.add(list.get(position).serverInfo.get(1));

        } else if (info.size() == 0 && list.get(position).serverInfo.size() > 0) {

            info.add(list.get(position).serverInfo.get(0));
        }


        // A new TagAdapter is built on every bind, so the flow layout shows only this row's chips.
        TagAdapter tagAdapter = new TagAdapter<String>(info) {
            @Override
            public View getView(FlowLayout parent, int position, String o) {
                View view = LayoutInflater.from(context).inflate(R.layout.item_ordertag, parent, false);
                TextView tvTitle = view.findViewById(R.id.tvTitle);
                // Inside getView, position is the chip index within info, not the row position it
                // shadows.
                tvTitle.setText(info.get(position));
                return view;
            }
        };

        holder.tag.setAdapter(tagAdapter);

        // The click sends the row position captured at bind time.
        holder.llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.OnItemClickListener(position);
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows instead of failing.
        return list == null ? 0 : list.size();
    }

    public void setOnItemClickListener(ShopProductAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void OnItemClickListener(int pos);
    }

    /**
     * Caches the row's view lookups, so binding does not call findViewById again for a reused row.
     */
    public class MyHolder extends RecyclerView.ViewHolder {

        private RoundedImageView riIcon;
        private ImageView imVideo;
        private TagTextView tvProdName;
        private TextView tvPrice;
        private RelativeLayout rlAll;
        private TextView tvAddress;
        private TextView tvType;
        private LinearLayout llItem;
        private TagFlowLayout tag;
        private TextView tvChakan;


        public MyHolder(View itemView) {
            super(itemView);
            rlAll = itemView.findViewById(R.id.rlAll);
            riIcon = itemView.findViewById(R.id.riIcon);
            tvType = itemView.findViewById(R.id.tvType);
            imVideo = itemView.findViewById(R.id.imVideo);
            tvProdName = itemView.findViewById(R.id.tvProdName);
            tvPrice = itemView.findViewById(R.id.tvPrice);
            tvChakan = itemView.findViewById(R.id.tvChakan);
            llItem = itemView.findViewById(R.id.llItem);
            tag = itemView.findViewById(R.id.tag);
            tvAddress = itemView.findViewById(R.id.tvAddress);
        }
    }

}
