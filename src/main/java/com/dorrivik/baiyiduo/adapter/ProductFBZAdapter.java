/*
 * Binds a list of L_DataListBean products into rows that show an image or video badge, name,
 * price, view count, service tags and a set of action buttons. The host supplies the list and an
 * OnItemClickListener, and every button forwards the row position plus a fixed Chinese label, so
 * the host tells actions apart by that string. The per-row flags check and allcheck drive the
 * selection icon, and reDate decides whether the refresh button is enabled. The listener must be
 * set before any click, because each handler calls it directly.
 */
package com.dorrivik.baiyiduo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class ProductFBZAdapter extends RecyclerView.Adapter<ProductFBZAdapter.MyHolder> {

    private Context context;
    private List<L_DataListBean> list;

    public ProductFBZAdapter(Context context, List<L_DataListBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Receives the clicks from all rows; it is set through setOnItemClickListener.
     */
    private OnItemClickListener onItemClickListener;

    /**
     * Callback with the adapter position and the label of the tapped view: 改价, 选中, 刷新, 推广, 编辑 or
     * 预览.
     */
    public interface OnItemClickListener {
        void OnItemClickListener(int position, String tag);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_productfbz, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        // check picks the filled or empty icon, while allcheck alone decides whether the icon is
        // shown at all, so a checked row stays hidden unless allcheck is also set.
        if (list.get(position).check) {
            holder.imCheck.setImageResource(R.drawable.ic_collect_checked);
        } else {
            holder.imCheck.setImageResource(R.drawable.ic_collect_uncheck);
        }
        if (list.get(position).allcheck) {
            holder.imCheck.setVisibility(View.VISIBLE);
        } else {
            holder.imCheck.setVisibility(View.GONE);
        }
        // Glide shows ic_default while loading and again if the load fails; prodImg may point at a
        // video, which the badge below marks.
        Glide.with(context).applyDefaultRequestOptions(new RequestOptions()
                .error(R.mipmap.ic_default)
                .placeholder(R.mipmap.ic_default)).load(list.get(position).prodImg).into(holder.riIcon);

        if (MediaFile.isVideoFileType(list.get(position).prodImg)) {
            holder.imVideo.setVisibility(View.VISIBLE);
        } else {
            holder.imVideo.setVisibility(View.GONE);
        }

        holder.tvProductName.setText(list.get(position).prodName);
        holder.tvPrice.setText(list.get(position).price);

        // Refresh is enabled when reDate is empty or already past, and is disabled with the 已刷新
        // label otherwise.
        if (!StringUtil.isEmpty(list.get(position).reDate)) {
            // The current time is written in this fixed-width pattern in GMT+08 so that a plain
            // string compareTo orders it like a time against reDate, when reDate uses the same
            // pattern; a positive result means now is later than reDate.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            sdf.setTimeZone(TimeZone.getTimeZone("GMT+08"));
            String now = sdf.format(new Date(System.currentTimeMillis()));//当前时间
            int cha = now.compareTo(list.get(position).reDate);

            if (cha > 0) {
                holder.tvShuaxin.setText("刷新");
                holder.tvShuaxin.setEnabled(true);
                holder.tvShuaxin.setTextColor(context.getResources().getColor(R.color.txt_33));
            } else {
                holder.tvShuaxin.setText("已刷新");
                holder.tvShuaxin.setEnabled(false);
                holder.tvShuaxin.setTextColor(context.getResources().getColor(R.color.txt_99));
            }
        } else {
            holder.tvShuaxin.setText("刷新");
            holder.tvShuaxin.setEnabled(true);
            holder.tvShuaxin.setTextColor(context.getResources().getColor(R.color.txt_33));
        }
        // updDate is shown as received, with no formatting.
        holder.tvTime.setText("上次刷新时间：" + list.get(position).updDate);
        holder.tvChakan.setText(list.get(position).vievNum + "查看");

        // Only status "4" switches the label to 已推广; the click handler below is attached either
        // way.
        if (list.get(position).status.equals("4")) {
            holder.tvTuiguang.setText("已推广");
        } else {
            holder.tvTuiguang.setText("推广");
        }

        // Each handler captures the position passed to this bind, so it reports the index the row
        // had when it was last bound.
        holder.tvGaijia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.OnItemClickListener(position, "改价");
            }
        });
        holder.imCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.OnItemClickListener(position, "选中");
            }
        });

        holder.tvShuaxin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.OnItemClickListener(position, "刷新");
            }
        });

        holder.tvTuiguang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.OnItemClickListener(position, "推广");
            }
        });

        holder.tvBianji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.OnItemClickListener(position, "编辑");
            }
        });

        holder.llProduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.OnItemClickListener(position, "预览");
            }
        });

        // Tags are rebuilt from serverInfo on every bind; with none, the layout is made INVISIBLE
        // rather than GONE, so it keeps its space in the row.
        final List<String> info = list.get(position).serverInfo;
        if (info != null && info.size() > 0) {
            TagAdapter tagAdapter = new TagAdapter<String>(info) {
                @Override
                public View getView(FlowLayout parent, int position, String s) {
                    View view = LayoutInflater.from(context).inflate(R.layout.item_ordertag, parent, false);
                    TextView tvTitle = view.findViewById(R.id.tvTitle);
                    tvTitle.setText(info.get(position));
                    return view;
                }
            };
            holder.tag.setAdapter(tagAdapter);
            holder.tag.setVisibility(View.VISIBLE);
        } else {
            holder.tag.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        if (list == null)
            return 0;
        return list.size();
    }

    public class MyHolder extends RecyclerView.ViewHolder {

        LinearLayout llProduct;
        ImageView imCheck;
        RoundedImageView riIcon;
        TextView tvProductName, tvYulan, tvPrice, tvTime, tvChakan, tvShuaxin, tvTuiguang, tvBianji, tvGaijia;
        TagFlowLayout tag;
        ImageView imVideo;

        public MyHolder(View itemView) {
            super(itemView);

            tag = itemView.findViewById(R.id.tag);
            tvGaijia = itemView.findViewById(R.id.tvGaijia);
            imCheck = itemView.findViewById(R.id.imCheck);
            riIcon = itemView.findViewById(R.id.riIcon);
            tvProductName = itemView.findViewById(R.id.tvProductName);
            tvYulan = itemView.findViewById(R.id.tvYulan);
            tvPrice = itemView.findViewById(R.id.tvPrice);
            tvTime = itemView.findViewById(R.id.tvTime);
            tvChakan = itemView.findViewById(R.id.tvChakan);
            tvShuaxin = itemView.findViewById(R.id.tvShuaxin);
            tvTuiguang = itemView.findViewById(R.id.tvTuiguang);
            tvBianji = itemView.findViewById(R.id.tvBianji);
            llProduct = itemView.findViewById(R.id.llProduct);
            imVideo = itemView.findViewById(R.id.imVideo);
        }
    }
}
