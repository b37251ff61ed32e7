/*
 * Shows questions in a RecyclerView, one row per element, inflating item_question_shop and filling
 * its tvName view. Elements are untyped. Each bind converts the element to JSON with Gson and back
 * into a QuestionListBean to read its name. Tapping the name reports the row position to the
 * listener set through setOnItemClickListener, if one has been set.
 */
package com.tencent.qcloud.tuikit.tuichat.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.bean.QuestionListBean;

import java.util.List;

public class ShopQuestionsAdapter extends RecyclerView.Adapter<ShopQuestionsAdapter.MyHolder> {
    /**
     * Kept by reference, not copied, so the owner's later changes appear once the adapter is
     * notified. Elements may be any type Gson can serialize, such as a QuestionListBean or a map
     * with a name key.
     */
    private List<Object> list;
    private Context context;
    private OnItemClickListener onItemClickListener;

    public ShopQuestionsAdapter(Context context, List<Object> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ShopQuestionsAdapter.MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_question_shop, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, final int position) {
        // The Gson round trip matches by JSON key. An element {id=1, name=X} becomes a bean whose
        // name is X. An element without a name key leaves name null, which setText shows as empty
        // text.
        String json = new Gson().toJson(list.get(position));
        Log.e("TAG", "onBindViewHolder: " + json);
        QuestionListBean bean = new Gson().fromJson(json,QuestionListBean.class);
        holder.tvName.setText(bean.name);
        // The position is captured when the row is bound. The listener field is read at click
        // time, so a listener set after binding still receives the click.
        holder.tvName.setOnClickListener(new View.OnClickListener() {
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
        // A null list shows no rows instead of throwing.
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    public class MyHolder extends RecyclerView.ViewHolder {

        TextView tvName;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tvName);
        }
    }

    /**
     * 设置条目点击事件
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void OnItemClickListener(int position);
    }
}
