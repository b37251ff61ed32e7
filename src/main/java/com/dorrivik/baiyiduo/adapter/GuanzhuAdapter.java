/*
 * Shows a list of L_DataListBean entries, each either as a person or as a shop, depending on
 * whether shopId is empty. Each row has an optional province line and the uimg image loaded into
 * both avatar views, of which only one is visible. Taps on the row, long presses on the row and
 * taps on tvDelate are passed, with the position from the bind call, to one OnItemClickListener
 * set through setOnItemClickListener. The list is kept by reference, so the caller changes it and
 * then notifies the adapter.
 */
package com.dorrivik.baiyiduo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.L_DataListBean;
import com.dorrivik.baselibrary.utils.StringUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class GuanzhuAdapter extends RecyclerView.Adapter<GuanzhuAdapter.MyHolder> {
    private Context context;
    /**
     * The caller's list object as passed in; getItemCount treats null as an empty list.
     */
    private List<L_DataListBean> list;

    public GuanzhuAdapter(Context context, List<L_DataListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_guanzhu, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, final int position) {
        // An empty shopId shows riUser and the bare uname. Otherwise riShop is shown and the name
        // gains the shop in brackets: uname "A" with shopName "B" shows "A(B)".
        if (StringUtil.isEmpty(list.get(position).shopId)) {
            holder.riUser.setVisibility(View.VISIBLE);
            holder.riShop.setVisibility(View.GONE);
            holder.tvName.setText(list.get(position).uname);
        } else {
            holder.riUser.setVisibility(View.GONE);
            holder.riShop.setVisibility(View.VISIBLE);
            holder.tvName.setText(list.get(position).uname + "(" + list.get(position).shopName + ")");
        }
        // Both branches set the visibility, so a recycled holder never keeps the previous row's
        // province line.
        if (StringUtil.isEmpty(list.get(position).sprovinces)) {
            holder.tvSite.setVisibility(View.GONE);
        } else {
            holder.tvSite.setVisibility(View.VISIBLE);
            holder.tvSite.setText(list.get(position).sprovinces);
        }
        // The same uimg is loaded into both avatar views whichever one is visible, with ic_head
        // shown while loading and on error.
        Glide.with(context).applyDefaultRequestOptions(new RequestOptions().error(R.mipmap.ic_head).placeholder(R.mipmap.ic_head)).load(list.get(position).uimg).into(holder.riUser);
        Glide.with(context).applyDefaultRequestOptions(new RequestOptions().error(R.mipmap.ic_head).placeholder(R.mipmap.ic_head)).load(list.get(position).uimg).into(holder.riShop);
        // Each listener captures the position from this bind call, and the click calls the
        // registered listener with that position.
        holder.llAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.OnItemClickListener(position);
            }
        });
        holder.tvDelate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.OnDelateClickListener(position);
            }
        });
        // Returning true consumes the long press, so Android does not also deliver a click to
        // llAll when the finger lifts.
        holder.llAll.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                onItemClickListener.OnLongClickListener(position);
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of being dereferenced.
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    /**
     * Looks up the row's views once per inflated layout, so onBindViewHolder only sets their
     * content.
     */
    public class MyHolder extends RecyclerView.ViewHolder {
        RoundedImageView riUser, riShop;
        TextView tvName, tvSite, tvDelate;
        LinearLayout llAll;

        public MyHolder(View itemView) {
            super(itemView);
            riUser = itemView.findViewById(R.id.riUser);
            tvName = itemView.findViewById(R.id.tvName);
            tvSite = itemView.findViewById(R.id.tvSite);
            riShop = itemView.findViewById(R.id.riShop);
            tvDelate = itemView.findViewById(R.id.tvDelate);
            llAll = itemView.findViewById(R.id.llAll);
        }
    }

    /**
     * Every callback receives the row position. OnItemClickListener and OnLongClickListener handle
     * tap and long press on llAll, and OnDelateClickListener handles taps on tvDelate.
     */
    public interface OnItemClickListener {
        void OnItemClickListener(int position);

        void OnLongClickListener(int position);

        void OnDelateClickListener(int position);
    }

    /**
     * Read when a click happens, not when a row is bound, so it must be set before the user taps a
     * row. Setting it after binding still affects rows already on screen.
     */
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
