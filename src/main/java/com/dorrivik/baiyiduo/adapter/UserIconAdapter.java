/*
 * Shows a row of avatars that overlap each other by giving every item except the last a negative
 * end margin. Each row's tap is passed to the listener set by setOnItemClickListener, with the
 * position at bind time. A null list shows no items.
 */
package com.dorrivik.baiyiduo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrivik.baiyiduo.R;
import com.dorrivik.baselibrary.utils.GlideUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class UserIconAdapter extends RecyclerView.Adapter<UserIconAdapter.MyHolder> {

    private Context context;
    /**
     * Each string is an image address loaded into one avatar.
     */
    private List<String> list;
    /**
     * Must be set before any avatar is tapped, because the click handler calls it without a null
     * check.
     */
    private UserIconAdapter.OnItemClickListener onItemClickListener;

    public UserIconAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_usericon, parent, false);
        return new UserIconAdapter.MyHolder(view);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, final int position) {

        GlideUtil.setImag(context,list.get(position),holder.riIcon);
        try {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // For three avatars, positions 0 and 1 get an end margin of -20 pixels, so the next
            // avatar overlaps them, and position 2 gets 0, so the row does not draw past its end.
            if(position==(list.size()-1)){
                layoutParams.setMarginEnd(0);
            }else{
                layoutParams.setMarginEnd(-20);
            }
            holder.relayout.setLayoutParams(layoutParams);
        }catch (Exception ex){}
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the final value captured at bind time, so it can be stale if items
                // move without a rebind.
                onItemClickListener.OnItemClickListener(position);
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of throwing.
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    public void setOnItemClickListener( UserIconAdapter.OnItemClickListener itemClickListener) {
        this.onItemClickListener = itemClickListener;
    }

    public interface OnItemClickListener {
        void OnItemClickListener(int position);
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        RoundedImageView riIcon;
        LinearLayout relayout;
        public MyHolder(View itemView) {
            super(itemView);
            riIcon = itemView.findViewById(R.id.riIcon);
           relayout = itemView.findViewById(R.id.relayout);
        }
    }
}
