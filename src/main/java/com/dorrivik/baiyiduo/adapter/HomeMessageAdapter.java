/*
 * Shows message-summary rows from L_DataListBean. Each row shows its date and picks one of two
 * icon, label and content styles from itype, and shows an unread badge capped at "99+". Tapping a
 * row passes its bound position to an OnItemClickListener registered through
 * setOnItemClickListener.
 */
package com.dorrivik.baiyiduo.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.L_DataListBean;
import com.dorrivik.baselibrary.utils.BigDecimalUtils;
import com.dorrivik.baselibrary.utils.StringUtil;

import java.util.List;

public class HomeMessageAdapter extends RecyclerView.Adapter<HomeMessageAdapter.MyHolder> {
    private Context context;
    private List<L_DataListBean> list;

    public HomeMessageAdapter(Context context, List<L_DataListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_homemessage, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, final int position) {
        holder.tvXitongTime.setText(list.get(position).date);
        // itype must be non-null. "1" selects the first icon and label with the plain title. Any
        // other value selects the second icon and label and renders content through Html.fromHtml,
        // so markup in the text becomes styled spans.
        if (list.get(position).itype.equals("1")) {
            holder.imIcon.setImageResource(R.mipmap.ic_message_xitong);
            holder.tvXitong.setText("系统消息");
            holder.tvXitongContent.setText(list.get(position).title);
        } else {
            holder.imIcon.setImageResource(R.mipmap.ic_message_hudong);
            holder.tvXitong.setText("互动消息");
            holder.tvXitongContent.setText(Html.fromHtml(list.get(position).content));
        }
        // An empty num hides the badge. Otherwise num is parsed as an int, so it must hold a whole
        // number, and a value of zero or less also hides the badge.
        if (StringUtil.isEmpty(list.get(position).num)) {
            holder.tvXitongNum.setVisibility(View.GONE);
        } else {
            if (Integer.parseInt(list.get(position).num) > 0) {
                holder.tvXitongNum.setVisibility(View.VISIBLE);
                // The cap compares num as a decimal: "150" shows "99+", while "99" and "7" are
                // shown as they are.
                if (BigDecimalUtils.compare(list.get(position).num, "99") > 0) {
                    holder.tvXitongNum.setText("99+");
                } else {
                    holder.tvXitongNum.setText(list.get(position).num);
                }
            } else {
                holder.tvXitongNum.setVisibility(View.GONE);
            }
        }

        // The position from this bind call is captured, and the registered listener is read at tap
        // time, so it must be set before a row is tapped.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.OnItemClickListener(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    /**
     * Caches the five view lookups once per inflated row.
     */
    public class MyHolder extends RecyclerView.ViewHolder {
        ImageView imIcon;
        TextView tvXitongNum, tvXitong, tvXitongTime, tvXitongContent;

        public MyHolder(View itemView) {
            super(itemView);
            imIcon = itemView.findViewById(R.id.imIcon);
            tvXitongNum = itemView.findViewById(R.id.tvXitongNum);
            tvXitong = itemView.findViewById(R.id.tvXitong);
            tvXitongTime = itemView.findViewById(R.id.tvXitongTime);
            tvXitongContent = itemView.findViewById(R.id.tvXitongContent);
        }
    }

    public interface OnItemClickListener {
        void OnItemClickListener(int position);
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
