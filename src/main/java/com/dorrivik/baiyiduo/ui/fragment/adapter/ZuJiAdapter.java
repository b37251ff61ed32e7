/*
 * Renders a RecyclerView list of L_DataListBean records, each as an item_zj row with date, product
 * image, name, price, location, popularity and up to two service tags. onCreateViewHolder inflates
 * the row and MyHolder caches its views. onBindViewHolder fills those views for one position and
 * wires three click targets to the single OnItemClickListener given through
 * setOnItemClickListener. The adapter keeps the list reference it was given, so callers change
 * that list and then notify the adapter to refresh the rows. The listener must be set before any
 * row is tapped, because the click handlers call it directly.
 */
package com.dorrivik.baiyiduo.ui.fragment.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.L_DataListBean;
import com.dorrivik.baselibrary.utils.StringUtil;
import com.makeramen.roundedimageview.RoundedImageView;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class ZuJiAdapter extends RecyclerView.Adapter<ZuJiAdapter.MyHolder> {
    /**
     * Backing list, held by reference; getItemCount treats null as zero rows.
     */
    private List<L_DataListBean> list;
    private Context context;
    private ZjGoodsAdapter zjGoodsAdapter;

    public ZuJiAdapter(Context context, List<L_DataListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_zj, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyHolder holder, final int position) {
        holder.tvTime.setText(list.get(position).date);
        // Status "2" shows both the imXiajia icon and the viXiajia overlay, and any other value
        // hides them. A null status throws here because equals is called on it.
        if (list.get(position).status.equals("2")) {
            holder.imXiajia.setVisibility(View.VISIBLE);
            holder.viXiajia.setVisibility(View.VISIBLE);
        } else {
            holder.imXiajia.setVisibility(View.GONE);
            holder.viXiajia.setVisibility(View.GONE);
        }

        // Each if/else sets the view in both branches because a recycled holder keeps the state of
        // the row it last showed.
        if (list.get(position).isSelect) {
            holder.ivCheck.setImageResource(R.drawable.ic_collect_checked);
        } else {
            holder.ivCheck.setImageResource(R.drawable.ic_collect_uncheck);
        }
        // The selection check appears only for records whose type is empty; a non-empty type hides
        // it whatever isSelect holds.
        if (StringUtil.isEmpty(list.get(position).type)) {
            holder.ivCheck.setVisibility(View.VISIBLE);
        } else {
            holder.ivCheck.setVisibility(View.GONE);
        }

        // The default image covers both loading and failed loads, so a row with a missing prodImg
        // still shows a picture.
        Glide.with(context)
                .applyDefaultRequestOptions(new RequestOptions()
                        .error(R.mipmap.ic_default)
                        .placeholder(R.mipmap.ic_default))
                .load(list.get(position).prodImg)
                .into(holder.ivImage);

        holder.tvName.setText(list.get(position).prodName);
        // Shrinks the digits after the decimal point to 70% size. For the price "12.50" the dot is
        // at index 2, so the span covers indices 3 to 5 ("50") and "12." stays full size. A price
        // without a dot gets no span.
        SpannableString sb1 = new SpannableString(StringUtil.getStr(list.get(position).price));
        if(StringUtil.getStr(list.get(position).price).contains(".")){
            int indexof = StringUtil.getStr(list.get(position).price).indexOf(".");
            sb1.setSpan(new RelativeSizeSpan(0.7f), indexof + 1, StringUtil.getStr(list.get(position).price).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        holder.tvPrice.setText(sb1);
        holder.tvSite.setText(list.get(position).sadd);
        holder.tvRenqi.setText("人气" + list.get(position).viewNum);

        // info starts empty on every bind, so these branches take the first two serverInfo entries
        // when there are two or more, and the single entry when there is one. For example, three
        // entries give two tags, one entry gives one tag and none gives no tags. serverInfo must
        // be non-null.
        List<String> info = new ArrayList<>();
        if(list.get(position).serverInfo.size() > 2 && info.size() == 0){
            for (int i = 0; i < 2; i++) {
                info.add(list.get(position).serverInfo.get(i));
            }
        }else if(info.size() == 1 && list.get(position).serverInfo.size() > 0){
            info.add(list.get(position).serverInfo.get(0));
        }else if(info.size() == 0 && list.get(position).serverInfo.size() > 1){
            info.add(list.get(position).serverInfo.get(0));
            info.add(list.get(position).serverInfo.get(1));

        }else if(info.size() == 0 && list.get(position).serverInfo.size() > 0){
            info.add(list.get(position).serverInfo.get(0));
        }
        // Inside getView, position is the tag's index in info, not an adapter row.
        TagAdapter adapter = new TagAdapter<String>(info) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                final View view = LayoutInflater.from(context).inflate(R.layout.item_ordertag,
                        parent, false);
                final TextView tvTitle = view.findViewById(R.id.tvTitle);
                tvTitle.setText(info.get(position));
                return view;
            }
        };
        holder.tag.setAdapter(adapter);

        // All three handlers pass the bound position as both arguments, so the second argument
        // adds nothing; which listener method is called identifies the tapped view.
        holder.rlAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.OnItemClickListener(position, position);
            }
        });
        holder.tvDelate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.OnDelateClickListener(position, position);
            }
        });
        holder.tvXiangsi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    onItemClickListener.OnXiangsiClickListener(position, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        if (list == null) {
            return 0;
        } else {
            return list.size();
        }
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * Looks up every row view once, when the holder is created, so binding makes no findViewById
     * calls.
     */
    public class MyHolder extends RecyclerView.ViewHolder {
        RecyclerView rvGoods;
        TextView tvTime;
        ImageView ivCheck;
        RoundedImageView ivImage;
        ImageView imXiajia;
        TextView tvName;
        TextView tvPrice;
        TextView tvRenqi;
        TextView tvSite;
        TextView tvDelate;
        View viXiajia;
        RelativeLayout rlAll;
        TextView tvXiangsi;
        TagFlowLayout tag;
        public MyHolder(View itemView) {
            super(itemView);
            rvGoods = (RecyclerView) itemView.findViewById(R.id.rvGoods);
            tvTime = (TextView) itemView.findViewById(R.id.tvTime);
            ivCheck = (ImageView) itemView.findViewById(R.id.ivCheck);
            ivImage = (RoundedImageView) itemView.findViewById(R.id.ivImage);
            imXiajia = (ImageView) itemView.findViewById(R.id.imXiajia);
            tvName = (TextView) itemView.findViewById(R.id.tvName);
            tvPrice = (TextView) itemView.findViewById(R.id.tvPrice);
            tvRenqi = (TextView) itemView.findViewById(R.id.tvRenqi);
            tvSite = (TextView) itemView.findViewById(R.id.tvSite);
            tvDelate = (TextView) itemView.findViewById(R.id.tvDelate);
            viXiajia = itemView.findViewById(R.id.viXiajia);
            rlAll = itemView.findViewById(R.id.rlAll);
            tvXiangsi = itemView.findViewById(R.id.tvXiangsi);
            tag = itemView.findViewById(R.id.tag);
        }
    }

    /**
     * Declares one callback for each clickable area: the whole row, the delete text and tvXiangsi.
     */
    public interface OnItemClickListener {
        void OnItemClickListener(int position, int type);

        void OnDelateClickListener(int position, int type);

        void OnXiangsiClickListener(int position, int type);
    }
}
