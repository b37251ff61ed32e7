/*
 * Inflates item_question_shop for each string, binds the text to tvName and, when that text is
 * tapped, passes the row's current adapter position to the listener set with
 * setOnItemClickListener. The listener is read at tap time, so it can be set before or after rows
 * are bound.
 */
package com.tencent.qcloud.tuikit.tuichat.ui.view.input.question;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tuikit.tuichat.R;

import java.util.List;

/**
 * Shows one row per question string. A tap reports the row's position to the listener.
 */
public class QuestionInputAdapter extends RecyclerView.Adapter<QuestionInputAdapter.MyHolder> {
    private List<String> list;
    private Context context;
    private OnItemClickListener onItemClickListener;

    public QuestionInputAdapter(Context context, List<String> list) {
        this.context = context;
        // The list is kept by reference, and a null list shows no rows.
        this.list = list;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the parent only supplies layout params, and RecyclerView
        // attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_question_shop, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        holder.tvName.setText(list.get(position));
        holder.tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // The position is read when tapped, not captured at bind time, so a moved row
                    // reports where it is now. A row already removed reports
                    // RecyclerView.NO_POSITION (-1).
                    onItemClickListener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public class MyHolder extends RecyclerView.ViewHolder {

        TextView tvName;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tvName);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
