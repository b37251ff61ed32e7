/*
 * Shows a list of L_ResultBean.ZzCertList entries in a RecyclerView, one item_zizhi row each, with
 * the entry's name and its img loaded through GlideUtil. The list is held by reference, so a
 * caller that changes it must notify the adapter itself. Tapping a row sends its position and the
 * tag "大图" to the listener given through setOnItemClickListener.
 */
package com.dorrivik.baiyiduo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.L_ResultBean;
import com.dorrivik.baselibrary.utils.GlideUtil;

import java.util.List;

public class ZizhiAdapter extends RecyclerView.Adapter<ZizhiAdapter.MyHolder> {

    private Context context;
    private List<L_ResultBean.ZzCertList> list;

    public ZizhiAdapter(Context mContext, List<L_ResultBean.ZzCertList> mList) {
        this.context = mContext;
        this.list = mList;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_zizhi, parent, false);
        return new MyHolder(inflate);

    }


    @Override
    public void onBindViewHolder(final MyHolder holder, final int position) {
        holder.tvTitle.setText(list.get(position).name);
        GlideUtil.setImag(context,list.get(position).img,holder.imZizhi);
        // The position passed on is the one captured at bind time; the listener must be set before
        // any row is tapped, because it is called without a null check.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.OnItemClickListener(position, "大图");
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before any data is loaded.
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    public class MyHolder
            extends RecyclerView.ViewHolder {

        TextView tvTitle;
        ImageView imZizhi;

        public MyHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
            imZizhi = (ImageView) itemView.findViewById(R.id.imZizhi);

        }
    }

    public interface OnItemClickListener {
        void OnItemClickListener(int position, String type);
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

}
