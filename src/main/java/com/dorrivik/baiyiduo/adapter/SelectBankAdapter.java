/*
 * Shows bank-card choices from L_DataListBean, each with bankName, the kno number passed through
 * StringUtil.replaceStr, and a check mark. The mark is visible only on rows whose check flag is
 * true. Taps report the position to the listener, and the mark moves only after the beans' check
 * flags change and the rows are rebound.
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
import com.dorrivik.baiyiduo.bean.L_DataListBean;
import com.dorrivik.baselibrary.utils.StringUtil;

import java.util.List;

public class SelectBankAdapter extends RecyclerView.Adapter<SelectBankAdapter.MyHolder> {
    private Context context;
    private List<L_DataListBean> list;
    private OnItemClickListener onItemClickListener;

    public SelectBankAdapter(Context context, List<L_DataListBean> list) {
        this.context = context;
        this.list = list;
    }

    public interface OnItemClickListener {
        void OnItemClickListener(int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_selectbank, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, final int position) {
        holder.tvBankName.setText(list.get(position).bankName);

        // The screen shows the result of StringUtil.replaceStr, not the raw kno.
        holder.tvBankNo.setText(StringUtil.replaceStr(list.get(position).kno));

        // Both branches are needed because recycled holders keep the last row's visibility, which
        // would otherwise leave stale check marks.
        if (list.get(position).check) {
            holder.imCheck.setVisibility(View.VISIBLE);
        } else {
            holder.imCheck.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click handler calls the listener directly, so it must be registered before
                // rows are tapped.
                onItemClickListener.OnItemClickListener(position);
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows.
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        TextView tvBankName, tvBankNo;
        ImageView imCheck;

        public MyHolder(View itemView) {
            super(itemView);

            tvBankName = (TextView) itemView.findViewById(R.id.tvBankName);
            tvBankNo = (TextView) itemView.findViewById(R.id.tvBankNo);
            imCheck = (ImageView) itemView.findViewById(R.id.imCheck);

        }
    }
}
