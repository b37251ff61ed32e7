/*
 * Shows product rows, each with a check icon, an image with a video marker, name, price, view
 * count, delete and edit buttons, and a row of service tags. Taps are not handled here: each one
 * goes to the OnItemClickListener with the row position and a type string, "" for the check icon,
 * "删除" for delete and "编辑" for edit. The adapter never changes the check flag itself; the caller
 * updates the bean and rebinds. setOnItemClickListener must be called before any row is tapped,
 * since the handlers call the listener directly.
 */
package com.dorrivik.baiyiduo.adapter;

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
import com.dorrivik.baiyiduo.utils.MediaFile;
import com.dorrivik.baselibrary.utils.StringUtil;
import com.makeramen.roundedimageview.RoundedImageView;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

public class ProductCGAdapter extends RecyclerView.Adapter<ProductCGAdapter.MyHolder> {
    private Context context;
    /**
     * Held by reference; getItemCount treats a null list as empty.
     */
    private List<L_DataListBean> list;
    private OnItemClickListener onItemClickListener;

    public ProductCGAdapter(Context context, List<L_DataListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_productcg, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, final int position) {
        // The bean's check flag alone picks the checked or unchecked icon.
        if (list.get(position).check) {
            holder.imCheck.setImageResource(R.drawable.ic_collect_checked);
        } else {
            holder.imCheck.setImageResource(R.drawable.ic_collect_uncheck);
        }
        // Default options on the request manager show ic_default while the image loads and when it
        // fails.
        Glide.with(context).applyDefaultRequestOptions(new RequestOptions().error(R.mipmap.ic_default).placeholder(R.mipmap.ic_default)).load(list.get(position).prodImg).into(holder.riProductIcon);
        // The same prodImg URL decides whether the video marker shows, by its file type.
        if (MediaFile.isVideoFileType(list.get(position).prodImg)) {
            holder.imVideo.setVisibility(View.VISIBLE);
        } else {
            holder.imVideo.setVisibility(View.GONE);
        }
        holder.tvProductName.setText(list.get(position).prodName);
        // An empty price shows "0".
        if (StringUtil.isEmpty(list.get(position).price)) {
            holder.tvPrice.setText("0");
        } else {
            holder.tvPrice.setText(list.get(position).price);
        }
        // The count is followed by "查看"; an empty count shows "0查看", and "12" shows "12查看".
        if (StringUtil.isEmpty(list.get(position).vievNum)) {
            holder.tvChakan.setText("0" + "查看");
        } else {
            holder.tvChakan.setText(list.get(position).vievNum + "查看");
        }
        // Each handler captures the position at bind time.
        holder.imCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.OnItemClickListener(position, "");
            }
        });
        holder.tvDelate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.OnItemClickListener(position, "删除");
            }
        });
        holder.tvBianji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.OnItemClickListener(position, "编辑");
            }
        });
        // Builds a fresh TagAdapter on each bind; inside getView, position is the tag index, not
        // the row index.
        List<String> info = list.get(position).serverInfo;
        if (info != null && info.size() > 0) {
            TagAdapter tagAdapter = new TagAdapter<String>(info) {
                @Override
                public View getView(FlowLayout parent, int position, String s) {
                    View mTag = LayoutInflater.from(context).inflate(R.layout.item_ordertag, parent, false);
                    TextView tvTitle = mTag.findViewById(R.id.tvTitle);
                    tvTitle.setText(info.get(position));
                    return mTag;
                }
            };
            holder.tag.setAdapter(tagAdapter);
            // With no tags the layout becomes INVISIBLE, not GONE, so the row keeps the same
            // height.
            holder.tag.setVisibility(View.VISIBLE);
        } else {
            holder.tag.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        TagFlowLayout tag;
        ImageView imCheck;
        ImageView imVideo;
        RoundedImageView riProductIcon;
        TextView tvProductName;
        TextView tvPrice;
        TextView tvChakan;
        TextView tvDelate;
        TextView tvBianji;

        /**
         * Looks up each child view once, when the row is created.
         */
        public MyHolder(View itemView) {
            super(itemView);
            tag = itemView.findViewById(R.id.tag);
            imCheck = itemView.findViewById(R.id.imCheck);
            riProductIcon = itemView.findViewById(R.id.riProductIcon);
            tvProductName = itemView.findViewById(R.id.tvProductName);
            tvPrice = itemView.findViewById(R.id.tvPrice);
            tvChakan = itemView.findViewById(R.id.tvChakan);
            tvDelate = itemView.findViewById(R.id.tvDelate);
            tvBianji = itemView.findViewById(R.id.tvBianji);
            imVideo = itemView.findViewById(R.id.imVideo);
        }
    }
    /**
     * 添加一个信息监听器
     *
     * @param onItemClickListener 监听器
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        // Replaces any earlier listener; one listener serves every row.
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * 信息监听器
     */
    public interface OnItemClickListener {
        /**
         * type is "" for the check icon, "删除" for delete and "编辑" for edit.
         */
        void OnItemClickListener(int position, String type);
    }
}
