/*
 * Binds a list of L_DataListBean product rows into item_productxj cards and routes every tap back
 * through one OnItemClickListener as a position plus a type string. onBindViewHolder uses each
 * row's check and allcheck flags for the checkbox, loads prodImg with Glide, and chooses which of
 * tvShangjia, tvBianji and tvShanchu are shown from status and ywyj. The button taps pass the
 * button's current text as the type, so the label set while binding decides what the listener
 * receives. The click handlers call the listener directly, so setOnItemClickListener must run
 * before rows are tapped.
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

import java.util.List;

public class ProductXJAdapter extends RecyclerView.Adapter<ProductXJAdapter.MyHolder> {
    private Context context;
    /**
     * The caller's list is stored by reference, so changes to its beans, such as flipping check,
     * appear once the caller notifies the adapter.
     */
    private List<L_DataListBean> list;

    private OnItemClickListener onItemClickListener;

    public ProductXJAdapter(Context context, List<L_DataListBean> list) {
        this.context = context;
        this.list = list;
    }

    public interface OnItemClickListener {
        /**
         * type is an empty string for the checkbox, the tapped TextView's text for the three
         * buttons, and the literal "预览" for llYulan.
         */
        void OnItemClickListener(int position, String type);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_productxj, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, final int position) {

        // check picks the drawable and allcheck below decides whether the box is shown at all.
        // Both are set on every bind because recycled holders keep the previous row's state.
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

        // ic_default serves as both the placeholder while loading and the error image.
        Glide.with(context).applyDefaultRequestOptions(new RequestOptions().error(R.mipmap.ic_default).placeholder(R.mipmap.ic_default)).load(list.get(position).prodImg).into(holder.riProductIcon);

        // The same prodImg path is tested with MediaFile.isVideoFileType, and imVideo is shown
        // only when it matches.
        if (MediaFile.isVideoFileType(list.get(position).prodImg)) {
            holder.imVideo.setVisibility(View.VISIBLE);
        } else {
            holder.imVideo.setVisibility(View.GONE);
        }

        holder.tvProductName.setText(list.get(position).prodName);

        holder.tvPrice.setText(list.get(position).price);

        // Example: a vievNum of 12 is shown as "12查看".
        holder.tvChakan.setText(list.get(position).vievNum + "查看");

        // status and ywyj are read with equals on the field, so both must be non-null. Status "3"
        // is the only branch that hides llPingtai.
        if (list.get(position).status.equals("3")) {

            // With ywyj "0" all three buttons show and tvBianji reads "编辑". Any other ywyj leaves
            // only tvBianji, relabelled "删除". The other two buttons are INVISIBLE rather than
            // GONE, so they keep their space in the layout.
            if (list.get(position).ywyj.equals("0")) {
                holder.llPingtai.setVisibility(View.GONE);
                holder.tvShangjia.setVisibility(View.VISIBLE);
                holder.tvBianji.setVisibility(View.VISIBLE);
                holder.tvShanchu.setVisibility(View.VISIBLE);
                holder.tvBianji.setText("编辑");
            } else {
                holder.llPingtai.setVisibility(View.GONE);
                holder.tvShangjia.setVisibility(View.INVISIBLE);
                holder.tvBianji.setVisibility(View.VISIBLE);
                holder.tvShanchu.setVisibility(View.INVISIBLE);
                holder.tvBianji.setText("删除");
            }


        } else {
            // Any status other than "3" shows llPingtai. When xiaInfo is non-empty it also shows
            // tvYuanyin, prefixed with "原因：".
            holder.llPingtai.setVisibility(View.VISIBLE);
            if (StringUtil.isEmpty(list.get(position).xiaInfo)) {
                holder.tvYuanyin.setVisibility(View.GONE);
            } else {
                holder.tvYuanyin.setVisibility(View.VISIBLE);
                holder.tvYuanyin.setText("原因：" + list.get(position).xiaInfo);
            }
            // Only tvBianji stays visible here, again labelled "删除", so its tap reports that text
            // rather than "编辑".
            holder.tvShangjia.setVisibility(View.INVISIBLE);
            holder.tvBianji.setVisibility(View.VISIBLE);
            holder.tvShanchu.setVisibility(View.INVISIBLE);
            holder.tvBianji.setText("删除");
        }

        holder.imCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The empty type marks a checkbox tap, which lets the listener tell it apart from
                // the labelled buttons.
                onItemClickListener.OnItemClickListener(position, "");
            }
        });

        holder.tvShangjia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is read at tap time, so the listener gets whatever label the last bind
                // assigned.
                onItemClickListener.OnItemClickListener(position, holder.tvShangjia.getText().toString());
            }
        });
        holder.tvShanchu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.OnItemClickListener(position, holder.tvShanchu.getText().toString());
            }
        });
        holder.tvBianji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // tvBianji's label switches between "编辑" and "删除" above, so the same view reports
                // either action depending on the row's status and ywyj.
                onItemClickListener.OnItemClickListener(position, holder.tvBianji.getText().toString());

            }
        });

        holder.llYulan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.OnItemClickListener(position, "预览");
            }
        });


        // serverInfo fills the TagFlowLayout. A null or empty list hides the layout with
        // INVISIBLE, so it keeps its space.
        List<String> info = list.get(position).serverInfo;

        if (info != null && info.size() > 0) {
            // A new TagAdapter is built on every bind. Its getView parameter position shadows the
            // row position and indexes into info, one item_ordertag view per string.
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
        // A null list counts as zero rows instead of being dereferenced.
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    /**
     * Looks up the card's child views once when the holder is created, so binding does no
     * findViewById calls.
     */
    public class MyHolder extends RecyclerView.ViewHolder {
        RoundedImageView riProductIcon;
        TextView tvProductName, tvPrice, tvYuanyin, tvShangjia, tvShanchu, tvBianji, tvChakan;
        ImageView imVideo, imCheck;
        LinearLayout llPingtai, llYulan;
        TagFlowLayout tag;

        public MyHolder(View itemView) {
            super(itemView);

            tag = (TagFlowLayout) itemView.findViewById(R.id.tag);
            imCheck = (ImageView) itemView.findViewById(R.id.imCheck);
            riProductIcon = (RoundedImageView) itemView.findViewById(R.id.riProductIcon);
            tvProductName = (TextView) itemView.findViewById(R.id.tvProductName);
            tvPrice = (TextView) itemView.findViewById(R.id.tvPrice);
            tvChakan = (TextView) itemView.findViewById(R.id.tvChakan);
            llPingtai = (LinearLayout) itemView.findViewById(R.id.llPingtai);
            tvYuanyin = (TextView) itemView.findViewById(R.id.tvYuanyin);
            tvShangjia = (TextView) itemView.findViewById(R.id.tvShangjia);
            tvShanchu = (TextView) itemView.findViewById(R.id.tvShanchu);
            tvBianji = (TextView) itemView.findViewById(R.id.tvBianji);
            llYulan = (LinearLayout) itemView.findViewById(R.id.llYulan);
            imVideo = (ImageView) itemView.findViewById(R.id.imVideo);

        }
    }
}
