/*
 * Lists short texts taken from L_DataListBean titles, each row with edit and delete buttons whose
 * taps go to one OnItemClickListener together with a label naming the button pressed.
 */
package com.dorrivik.baiyiduo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.L_DataListBean;

import java.util.List;

public class DuanyuAdapter extends RecyclerView.Adapter<DuanyuAdapter.MyHolder> {

    private Context context;
    private List<L_DataListBean> list;
    private OnItemClickListener onItemClickListener;

    public DuanyuAdapter(Context context, List<L_DataListBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_duanyu, viewGroup, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder myHolder, int position) {
        // Only title is shown; this row ignores every other bean field.
        myHolder.tvContent.setText(list.get(position).title);
        // Both buttons go to the same callback, so the listener tells them apart by the second
        // argument and must be set with setOnItemClickListener before any tap.
        myHolder.tvDelate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.OnItemClickListener(position,"删除");
            }
        });
        myHolder.tvBianji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.OnItemClickListener(position,"编辑");
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of failing.
        if (null == list) {
            return 0;
        } else {
            return list.size();
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * pos is the position captured when the row was bound. type is "删除" for delete or "编辑" for
     * edit.
     */
    public interface OnItemClickListener {
        void OnItemClickListener(int pos,String type);
    }

    /**
     * Holds the three views found once per inflated row, so binding does not search the layout
     * again.
     */
    public class MyHolder extends RecyclerView.ViewHolder {
        TextView tvContent;
        TextView tvBianji;
        TextView tvDelate;

        public MyHolder(@NonNull View view) {
            super(view);
            tvContent = view.findViewById(R.id.tvContent);
            tvBianji = view.findViewById(R.id.tvBianji);
            tvDelate = view.findViewById(R.id.tvDelate);
        }
    }

}
