/*
 * Shows category rows as "parent＞child", or just the child name when there is no parent name, and
 * highlights the first match of a search keyword inside the child name. setKeyword switches the
 * rows into search mode. A tap on a row passes its adapter position to the listener given through
 * setOnItemClickListener, which must be set before any row is tapped because onClick calls it
 * without a null check.
 */
package com.dorrivik.baiyiduo.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.L_DataListBean;
import com.dorrivik.baselibrary.utils.StringUtils;

import java.util.List;

/**
 * 类别
 */
public class LeimuAdapter extends RecyclerView.Adapter<LeimuAdapter.MyHolder> {
    private Context context;
    private List<L_DataListBean> list;
    /**
     * Null means no search is active and rows show plain text; any non-null value makes
     * onBindViewHolder look for it in cateName.
     */
    private String keyword;

    public LeimuAdapter(Context context, List<L_DataListBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Does not call notifyDataSetChanged, so rows already bound keep their old text until the
     * caller refreshes them.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public LeimuAdapter.MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_leimu, parent, false);
        return new MyHolder(v);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull LeimuAdapter.MyHolder holder, final int position) {
        String s;
        if (StringUtils.isNotEmpty(list.get(position).parentName)) {
            // The separator is a single "＞" character, for example parent "Food" and child "Fruit"
            // give "Food＞Fruit"; the highlight offsets below rely on that one-character length.
            s = list.get(position).parentName + "＞" + list.get(position).cateName;
        } else {
            s = list.get(position).cateName;
        }
        if (keyword != null) {//判断是否是搜索
            if (list.get(position).cateName.contains(keyword)) {
                if (StringUtils.isNotEmpty(list.get(position).parentName)) {
                    // Converts the match index in cateName into an index in s by skipping the
                    // parent name and the separator. Example: parent "Food" (4), child "Fresh
                    // Fruit", keyword "Fruit" gives indexOf 6, start 6+4+1=11, end 16, so
                    // s.substring(11,16) is "Fruit".
                    int startindex = list.get(position).cateName.indexOf(keyword) + list.get(position).parentName.length() + 1;
                    int endIndex = startindex + keyword.length();
                    // The text before the match is shown in #333333, the match in #1FB5A7, and the
                    // rest of the string unstyled.
                    String html = "<font color='#333333'>" + s.substring(0, startindex) + "</font>" + "<font color='#1FB5A7'>" + s.substring(startindex, endIndex) + "</font>" + s.substring(endIndex);
                    holder.tvName.setText(Html.fromHtml(html));
                } else {
                    // With no parent, s equals cateName, so the index needs no offset; for child
                    // "Fruit tea" and keyword "tea" the highlighted range is 6 to 9.
                    int startindex = list.get(position).cateName.indexOf(keyword);
                    int endIndex = startindex + keyword.length();
                    String html = "<font color='#333333'>" + s.substring(0, startindex) + "</font>" + "<font color='#1FB5A7'>" + s.substring(startindex, endIndex) + "</font>" + s.substring(endIndex);
                    holder.tvName.setText(Html.fromHtml(html));
                }

            } else {
                // Only cateName is searched, so a keyword found only in the parent name leaves the
                // row unhighlighted.
                holder.tvName.setText(s);
            }
        } else {
            holder.tvName.setText(s);
        }

        // The position is captured at bind time, so it stays the reported value until the row is
        // bound again.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.OnItemClickListener(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so no bind runs on it.
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    /**
     * 自定义的ViewHolder，持有每个Item的的所有界面元素
     */
    public class MyHolder extends RecyclerView.ViewHolder {
        TextView tvName;

        public MyHolder(View view) {
            super(view);
            tvName = (TextView) view.findViewById(R.id.tvName);
        }
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void OnItemClickListener(int position);
    }
}
