/*
 * Shows a parcel's tracking entries, maps each raw carrier status to one of a few display labels,
 * and supports a collapsed view. The size field sets the row count: 0 shows every entry, and any
 * other value shows that many. onBindViewHolder places an expand or collapse toggle based on size,
 * and taps on it go to the listener given to setOnItemClickListener, which must be set first.
 * setSize changes size but does not refresh the list by itself.
 */
package com.dorrivik.baiyiduo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.L_ResultBean;

import java.util.List;

public class WuLiuAdapter extends RecyclerView.Adapter<WuLiuAdapter.ViewHolder> {
    private Context context;
    private List<L_ResultBean.KdList> list;
    /**
     * 0 means not collapsed. A nonzero value must not exceed list.size(), since binding indexes
     * list directly.
     */
    private int size = 0;

    public WuLiuAdapter(Context context, List<L_ResultBean.KdList> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_wuliu, parent,
                false);
        return new ViewHolder(view);
    }

    // 将快递状态归并为显示文字，未知状态原样显示
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        String status = "";
        // Switching on a null status throws NullPointerException.
        switch (list.get(position).status) {
            case "揽收":
            case "已下单":
            case "待揽收":
            case "已揽收":
                status = "已发货";
                break;
            case "在途":
            case "到达派件城市":
            case "干线":
            case "转递":
                status = "运输中";
                break;
            case "派件":
                status = "派件中";
                break;
            case "投柜或驿站":
                status = "待取件";
                break;
            case "签收":
            case "本人签收":
            case "派件异常后签收":
            case "代签":
            case "投柜或站签收":
                status = "已签收";
                break;
            case "退回":
                status = "退回";
                break;
            default:
                status = list.get(position).status;
                break;
        }
        // The label and date share one line, e.g. "运输中 " followed by the date, and the content
        // goes in the second text view.
        holder.tvAcceptStation.setText(status + " " + list.get(position).date);
        holder.tvAcceptTime.setText(list.get(position).content);
        // A single entry gets no toggle. When collapsed (size 1), "展开" appears on row 0; otherwise
        // "收起" sits on the last row. For example, with 5 entries, size 1 shows one row with 展开,
        // and size 0 shows five rows with 收起 on row 4.
        if (list.size() == 1) {
            holder.llZhankai.setVisibility(View.GONE);
        } else {
            if (size == 1) {
                if (position == 0) {
                    holder.llZhankai.setVisibility(View.VISIBLE);
                    holder.tvZhankai.setText("展开");
                    holder.imZhankai.setImageResource(R.mipmap.ic_sku_zhankan);
                } else {
                    holder.llZhankai.setVisibility(View.GONE);
                }
            } else {
                if (position == list.size() - 1) {
                    holder.llZhankai.setVisibility(View.VISIBLE);
                    holder.tvZhankai.setText("收起");
                    holder.imZhankai.setImageResource(R.mipmap.ic_sku_shouqi);
                } else {
                    holder.llZhankai.setVisibility(View.GONE);
                }
            }
        }

        // Row 0 gets one status icon and every other row a different one, whatever the collapse
        // state.
        if (position == 0) {
            holder.imZhuangtai.setImageResource(R.mipmap.ic_wuliu_icon);
        } else {
            holder.imZhuangtai.setImageResource(R.mipmap.ic_wuliu_wei_icon);
        }
        // The listener is called without a null check and receives the position captured at bind
        // time.
        holder.llZhankai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.OnItemClickListener(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // For a list of 5, size 0 gives 5 rows; after setSize(1), 1 row.
        if (size == 0) {
            return list.size();
        }
        return size;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tvAcceptStation)
        TextView tvAcceptStation;
        @BindView(R.id.tvTime)
        TextView tvTime;
        @BindView(R.id.tvAcceptTime)
        TextView tvAcceptTime;
        @BindView(R.id.tvZhankai)
        TextView tvZhankai;
        @BindView(R.id.imZhuangtai)
        ImageView imZhuangtai;
        @BindView(R.id.imZhankai)
        ImageView imZhankai;
        @BindView(R.id.llAll)
        LinearLayout llAll;
        @BindView(R.id.llZhankai)
        LinearLayout llZhankai;
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    /**
     * Only stores the value, so the list must be refreshed before getItemCount and the toggle text
     * change.
     */
    public void setSize(int size) {
        this.size = size;
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
    public interface OnItemClickListener {
        void OnItemClickListener(int position);
    }
}
