/*
 * Shows KdList entries (content and date) in a RecyclerView whose visible row count is set through
 * setSize: 0 shows every entry, and any other value is returned directly as the count.
 * onBindViewHolder uses size and position to decide where an expand or collapse toggle appears. A
 * tap on that toggle passes the row position to the registered OnItemClickListener. Row 0 always
 * gets its own status icon, and every other row gets the second icon.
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.L_DataListBean;

import java.util.List;

public class JiluWuLiuAdapter extends RecyclerView.Adapter<JiluWuLiuAdapter.ViewHolder> {

    private Context context;
    private List<L_DataListBean.KdList> list;
    /**
     * A value of 0 means no limit; setSize(1) leaves only the first entry visible.
     */
    private int size=0;

    public JiluWuLiuAdapter(Context context, List<L_DataListBean.KdList> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_jilu_wuliu, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        holder.tvAcceptStation.setText(list.get(position).content);
        holder.tvAcceptTime.setText(list.get(position).date);

        // A list with a single entry needs no toggle.
        if (list.size() == 1) {

            holder.llZhankai.setVisibility(View.GONE);

        } else {

            // When collapsed to one row, the toggle on row 0 reads "展开" with the expand icon.
            // Otherwise the toggle reads "收起" and sits on the last list entry; for example, with 4
            // entries and size 0, only position 3 shows it.
            if (size == 1) {
                if (position == 0) {

                    holder.llZhankai.setVisibility(View.VISIBLE);
                    holder.tvZhankai.setText("展开");
                    holder.imZhankai.setImageResource(R.mipmap.ic_sku_zhankan);
                } else {
                    holder.llZhankai.setVisibility(View.GONE);
                }

            } else {
                if (position == list.size()-1) {

                    holder.llZhankai.setVisibility(View.VISIBLE);
                    holder.tvZhankai.setText("收起");
                    holder.imZhankai.setImageResource(R.mipmap.ic_sku_shouqi);
                } else {
                    holder.llZhankai.setVisibility(View.GONE);
                }
            }


        }


        if (position == 0) {
            holder.imZhuangtai.setImageResource(R.mipmap.ic_wuliu_icon);
        } else {
            holder.imZhuangtai.setImageResource(R.mipmap.ic_wuliu_wei_icon);
        }


        // position is captured when the row binds. The listener is called without a null check, so
        // setOnItemClickListener must run before any toggle is tapped.
        holder.llZhankai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                onItemClickListener.OnItemClickListener(position);

            }
        });

    }

    private OnItemClickListener onItemClickListener;

    /**
     * 定义接口
     */
    public interface OnItemClickListener {
        public void OnItemClickListener(int position);


    }

    /**
     * 定义方法并传给外面的使用者
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * This does not notify the adapter, so the caller must trigger a refresh after changing the
     * count.
     */
    public void setSize(int size) {
        this.size=size;
    }

    @Override
    public int getItemCount() {

        // For example, with 6 entries, size 0 yields 6 rows and size 1 yields 1 row.
        if (size==0) {

            return list.size();

        } else {
            return size;
        }

    }

    /**
     * ButterKnife.bind fills these fields through the generated
     * JiluWuLiuAdapter$ViewHolder_ViewBinding, so they must not be private.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.llAll)
        LinearLayout llAll;
        @BindView(R.id.tvTime)
        TextView tvTime;
        @BindView(R.id.tvZhankai)
        TextView tvZhankai;
        @BindView(R.id.llZhankai)
        LinearLayout llZhankai;
        @BindView(R.id.imZhuangtai)
        ImageView imZhuangtai;
        @BindView(R.id.imZhankai)
        ImageView imZhankai;
        @BindView(R.id.tvAcceptStation)
        TextView tvAcceptStation;
        @BindView(R.id.tvAcceptTime)
        TextView tvAcceptTime;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, itemView);
        }
    }
}
