/*
 * Shows one picture per URL in the list and passes taps back by position. The caller sets the
 * listener and looks up the tapped URL in its own list.
 */
package com.dorrivik.baiyiduo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrivik.baiyiduo.R;
import com.dorrivik.baselibrary.utils.GlideUtil;

import java.util.List;

/**
 * The company's certificate pictures, one a row. A tap reports the position for the preview.
 */
public class AboutAdapter extends RecyclerView.Adapter<AboutAdapter.MyHolder> {
    private Context context;
    /**
     * Held by reference; a null list gives zero rows.
     */
    private List<String> list;
    private OnItemClickListener onItemClickListener;

    public AboutAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_about, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, final int position) {
        // Loading is left to GlideUtil with the row's URL and this row's image view.
        GlideUtil.setImag(context, list.get(position), holder.ivImage);
        // The listener is re-attached on each bind and reports the position this row had when
        // bound. A tap does nothing until a listener is set.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.OnItemClickListener(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * Looks up the picture view once per inflated row.
     */
    public class MyHolder extends RecyclerView.ViewHolder {
        ImageView ivImage;

        public MyHolder(View view) {
            super(view);
            ivImage = view.findViewById(R.id.ivImage);
        }
    }

    public interface OnItemClickListener {
        void OnItemClickListener(int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
