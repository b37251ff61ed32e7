/*
 * Binds promoted products (L_DataListBean) into rows with an image or video badge, name, price,
 * views, up to two service tags and a countdown to endTime. The time left sets the text of the two
 * buttons, and because their handlers forward that text as tvtype, it also sets the action the
 * host receives: 更换商品 or 修改 while the promotion runs, and 再次推广 after it ends. Taps on the product
 * area send 浏览. The listener must be set before any click.
 */
package com.dorrivik.baiyiduo.adapter;

import android.content.Context;
import android.util.Log;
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
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ProductTGAdapter extends RecyclerView.Adapter<ProductTGAdapter.MyHolder> {

    private Context context;
    private List<L_DataListBean> list;

    public ProductTGAdapter(Context context, List<L_DataListBean> list) {
        this.context = context;
        this.list = list;
    }

    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void OnItemClickListener(int position, String tvtype);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_producttg, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        Glide.with(context).applyDefaultRequestOptions(new RequestOptions()
                .error(R.mipmap.ic_default)
                .placeholder(R.mipmap.ic_default)).load(list.get(position).prodImg).into(holder.riProductIcon);

        if (MediaFile.isVideoFileType(list.get(position).prodImg)) {
            holder.imVideo.setVisibility(View.VISIBLE);
        } else {
            holder.imVideo.setVisibility(View.GONE);
        }

        holder.tvProductName.setText(list.get(position).prodName);
        holder.tvPrice.setText(list.get(position).price);
        holder.tvChakan.setText(list.get(position).vievNum + "查看");

        // now is formatted in the device's default time zone and parsed back below, which drops
        // milliseconds so that both dates compare at whole-second precision.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        String now = sdf.format(curDate);
        // With an empty or unparsable endTime the countdown views are not touched, so a recycled
        // holder keeps the texts and visibility from the row it showed before.
        if (!StringUtil.isEmpty(list.get(position).endTime)) {
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置日期格式
            try {
                Date d1 = df.parse(list.get(position).endTime);
                Date d2 = df.parse(now);
                long diff = d1.getTime() - d2.getTime();//这样得到的差值是毫秒级别
                // Splits the millisecond difference into whole days, hours and minutes; diff =
                // 90,000,000 ms gives days 1, hours 1, minutes 0. The minutes reach only the log.
                long days = diff / (1000 * 60 * 60 * 24);
                long hours = (diff - days * (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
                long minutes = (diff - days * (1000 * 60 * 60 * 24) - hours * (1000 * 60 * 60)) / (1000 * 60);
                Log.e("-=-", "剩余: " + days + "天" + hours + "小时" + minutes + "分");
                // A zero or negative difference counts as ended; tvZhedang is hidden in both
                // outcomes.
                if (diff > 0) {
                    holder.tvShichang.setText("推广时长剩余：" + days + "天" + hours + "小时（共" + list.get(position).dayNum + "天）");
                    holder.tvZhedang.setVisibility(View.GONE);

                    holder.tvGenghuan.setVisibility(View.VISIBLE);
                    holder.tvGenghuan.setText("更换商品");
                    holder.tvBianji.setVisibility(View.VISIBLE);
                    holder.tvBianji.setText("修改");
                } else {
                    holder.tvShichang.setText("推广时长已结束");
                    holder.tvZhedang.setVisibility(View.GONE);

                    // tvGenghuan is hidden here, but its text is still set to 删除, which is the
                    // label its handler would send.
                    holder.tvGenghuan.setVisibility(View.GONE);
                    holder.tvGenghuan.setText("删除");

                    holder.tvBianji.setVisibility(View.VISIBLE);
                    holder.tvBianji.setText("再次推广");
                }
            } catch (Exception e) {
                Log.e("-=-", e.getMessage());
            }
        }
        // Reading the label at click time ties the reported action to whatever text the countdown
        // branch last set.
        holder.tvGenghuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.OnItemClickListener(position, holder.tvGenghuan.getText().toString());
            }
        });

        holder.tvBianji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.OnItemClickListener(position, holder.tvBianji.getText().toString());
            }
        });

        holder.llProduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.OnItemClickListener(position, "浏览");
            }
        });

        // Copies at most the first two serverInfo entries; four entries give two tags, and one
        // entry gives one.
        List<String> info = new ArrayList<>();
        if (list.get(position).serverInfo.size() > 2) {
            for (int i = 0; i < 2; i++) {
                info.add(list.get(position).serverInfo.get(i));
            }
        } else {
            info.addAll(list.get(position).serverInfo);
        }
        // An empty result hides the tag layout with INVISIBLE, which keeps its space.
        if (info.size() > 0) {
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
        // A null list yields no rows.
        if (list == null)
            return 0;
        return list.size();
    }

    public class MyHolder extends RecyclerView.ViewHolder {

        LinearLayout llProduct;
        RoundedImageView riProductIcon;
        TextView tvProductName, tvPrice, tvChakan, tvShichang, tvZhedang, tvGenghuan, tvBianji;
        TagFlowLayout tag;
        ImageView imVideo;

        public MyHolder(View itemView) {
            super(itemView);

            tag = itemView.findViewById(R.id.tag);

            riProductIcon = itemView.findViewById(R.id.riProductIcon);
            tvProductName = itemView.findViewById(R.id.tvProductName);
            tvPrice = itemView.findViewById(R.id.tvPrice);
            tvChakan = itemView.findViewById(R.id.tvChakan);
            tvShichang = itemView.findViewById(R.id.tvShichang);
            tvZhedang = itemView.findViewById(R.id.tvZhedang);
            tvGenghuan = itemView.findViewById(R.id.tvGenghuan);
            tvBianji = itemView.findViewById(R.id.tvBianji);
            llProduct = itemView.findViewById(R.id.llProduct);
            imVideo = itemView.findViewById(R.id.imVideo);
        }
    }
}
