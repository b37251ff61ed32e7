/*
 * Binds L_DataListBean.Prods into product rows, and serves as the nested list inside the two
 * right-hand category adapters. Each row shows an image through GlideUtil, the name, a video
 * badge, at most two service tags in a TagFlowLayout, the price with a smaller decimal part, and
 * the view count. A new TagAdapter is built for every bind from that product's serverInfo. Row
 * taps are reported by position to the listener that the parent adapter installs.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.L_DataListBean;
import com.dorrivik.baselibrary.utils.GlideUtil;
import com.dorrivik.baselibrary.utils.StringUtil;
import com.makeramen.roundedimageview.RoundedImageView;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class ShopClassRightItemAdapter extends RecyclerView.Adapter<ShopClassRightItemAdapter.MyHolder> {
    private Context context;
    private List<L_DataListBean.Prods> list;
    private OnItemClickListener onItemClickListener;

    public ShopClassRightItemAdapter(Context context, List<L_DataListBean.Prods> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_shop_class_item_right, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, final int position) {
        GlideUtil.setImag(context, list.get(position).prodImg, holder.riIcon);
        holder.tvTitle.setText(list.get(position).prodName);
        // The video icon is visible only when fmType equals "2"; a null fmType or any other value
        // hides it.
        if (list.get(position).fmType != null) {
            if (list.get(position).fmType.equals("2")) {
                holder.ivVideo.setVisibility(View.VISIBLE);
            } else {
                holder.ivVideo.setVisibility(View.GONE);
            }
        } else {
            holder.ivVideo.setVisibility(View.GONE);
        }

        // Show at most the first two service tags
        List<String> strings = new ArrayList<>();
        // serverInfo is a comma-separated list of tags. A null serverInfo gives no tags.
        String serverInfo = list.get(position).serverInfo;
        // Java's split turns an empty serverInfo into one empty string, which produces a single
        // blank tag. A null serverInfo produces none.
        String[] infos = serverInfo == null ? new String[0] : serverInfo.split(",");
        // strings starts empty, so two or more tags take the first branch and keep only infos[0]
        // and infos[1]. Fewer tags fall to the last branch and copy all of them. Example: "a,b,c"
        // keeps "a" and "b", and "a" keeps "a".
        if (infos.length >= 2 && strings.size() == 0) {
            for (int i = 0; i < 2; i++) {
                strings.add(infos[i]);
            }
        } else if (strings.size() == 1 && infos.length > 0) {
            strings.add(infos[0]);
        } else {
            for (int i = 0; i < infos.length; i++) {
                strings.add(infos[i]);
            }
        }
        // getView reads the tag text from strings by index, which is the same value as its s
        // argument. Each tag is inflated from item_ordertag.
        TagAdapter adapter = new TagAdapter<String>(strings) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                View inflate = LayoutInflater.from(context).inflate(R.layout.item_ordertag, parent, false);
                TextView tvTitle = (TextView) inflate.findViewById(R.id.tvTitle);
                tvTitle.setText(strings.get(position));
                return inflate;
            }
        };
        holder.tvTag.setAdapter(adapter);

        // Shrink the decimal part of the price
        SpannableString ss = new SpannableString(StringUtil.getStr(list.get(position).price));
        if (StringUtil.getStr(list.get(position).price).contains(".")) {
            int dotIndex = StringUtil.getStr(list.get(position).price).indexOf(".");
            ss.setSpan(new RelativeSizeSpan(0.7f), dotIndex + 1, StringUtil.getStr(list.get(position).price).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        holder.tvPrice.setText(ss);
        holder.tvViewNum.setText(list.get(position).viewNum);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The parent adapter sets this listener right after creating the adapter; it is
                // called without a null check.
                onItemClickListener.OnItemClickListener(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null prods list from the parent gives zero rows.
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        private final RoundedImageView riIcon;
        private final TextView tvTitle;
        private final TagFlowLayout tvTag;
        private final TextView tvPrice;
        private final TextView tvViewNum;
        private final ImageView ivVideo;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            riIcon = (RoundedImageView) itemView.findViewById(R.id.riIcon);
            tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
            tvTag = (TagFlowLayout) itemView.findViewById(R.id.tvTag);
            tvPrice = (TextView) itemView.findViewById(R.id.tvPrice);
            tvViewNum = (TextView) itemView.findViewById(R.id.tvViewNum);
            ivVideo = (ImageView) itemView.findViewById(R.id.ivVideo);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void OnItemClickListener(int position);
    }
}
