/*
 * Lists service promises as checkable rows. Each row's text is the bean's name, with a left icon
 * chosen by its check flag, and a tap reports the position through OnItemClickListener, which must
 * be set first. The adapter never changes check itself, so the icon only changes after the flag is
 * changed and the row is rebound.
 */
package com.dorrivik.baiyiduo.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.L_DataListBean;

import java.util.List;

public class FuwuAdapter extends RecyclerView.Adapter<FuwuAdapter.MyHolder> {
    private Context context;
    private List<L_DataListBean> list;
    public FuwuAdapter(Context context, List<L_DataListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_fuwu, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, final int position) {
        // A true check uses ic_service_true and a false one ic_service_false, set as the left
        // compound drawable at its intrinsic size. Top, right and bottom drawables are cleared.
        if (list.get(position).check) {
            Drawable drawable = context.getResources().getDrawable(R.drawable.ic_service_true);
            holder.tvChengnuo.setCompoundDrawablesWithIntrinsicBounds(drawable,null,null,null);
        } else {
            Drawable drawable = context.getResources().getDrawable(R.drawable.ic_service_false);
            holder.tvChengnuo.setCompoundDrawablesWithIntrinsicBounds(drawable,null,null,null);
        }
        holder.tvChengnuo.setText(list.get(position).name);
        // The position is captured at bind time, so the row must be rebound after list changes for
        // taps to report the right index.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.OnItemClickListener(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list==null? 0 : list.size();
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        TextView tvChengnuo;
        public MyHolder(View view) {
            super(view);
            tvChengnuo = view.findViewById(R.id.tvChengnuo);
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
