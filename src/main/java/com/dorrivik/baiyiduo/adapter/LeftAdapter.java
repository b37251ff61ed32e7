/*
 * Backs a single-choice list of DataListBean names. onBindViewHolder highlights the row at
 * selectPositon with the primary text color, a space-colored background and a visible marker, and
 * gives every other row the plain style. A tap on a row passes its position to the
 * OnItemClickListener. The owner calls setSelectPositon to move the highlight, which redraws every
 * row.
 */
package com.dorrivik.baiyiduo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.DataListBean;

import java.util.List;

public class LeftAdapter extends RecyclerView.Adapter<LeftAdapter.MyHolder> {

    private Context context;
    private List<DataListBean> list;
    /**
     * Starts at 0, so the first row is highlighted before any selection is made.
     */
    private int selectPositon;

    public LeftAdapter(Context context, List<DataListBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setSelectPositon(int selectPositon) {
        this.selectPositon = selectPositon;
        notifyDataSetChanged();
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_left, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyHolder holder, final int position) {

        // Both branches set all three properties, so a recycled row never keeps the highlight from
        // its previous position.
        if (position == selectPositon) {
            holder.tvTitle.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            holder.llAll.setBackgroundColor(context.getResources().getColor(R.color.space));
            holder.viSelect.setVisibility(View.VISIBLE);
        } else {
            holder.tvTitle.setTextColor(context.getResources().getColor(R.color.txt_33));
            holder.llAll.setBackgroundColor(context.getResources().getColor(R.color.white));
            holder.viSelect.setVisibility(View.INVISIBLE);
        }
        holder.tvTitle.setText(list.get(position).name);

        // The position is fixed when the row binds. The listener is invoked without a null check,
        // so it must be set before any row is tapped. Tapping does not move the highlight by
        // itself.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.OnItemClickListener(position);

            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of failing.
        if (list == null) {
            return 0;
        }
        return list.size();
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
     * Looks up each child view once per holder, not on every bind.
     */
    public class MyHolder extends RecyclerView.ViewHolder {
        LinearLayout llAll;
        View viSelect;
        TextView tvTitle;

        public MyHolder(View v) {
            super(v);
            llAll = (LinearLayout) v.findViewById(R.id.llAll);
            viSelect = v.findViewById(R.id.viSelect);
            tvTitle = (TextView) v.findViewById(R.id.tvTitle);
        }
    }
}
