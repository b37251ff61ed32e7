/*
 * Binds groups that each hold a title and a list of picture URLs to rows with a title field and a
 * nested picture grid. On each bind, the title watcher is swapped and a fresh three-column
 * UpLoadImageAdapter is made over the group's own imgs list. The nested adapter's delete and add
 * taps are passed up with this row's position added. The listener changes the list and the caller
 * refreshes the adapter.
 */
package com.dorrivik.baiyiduo.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.AlInfoBean;

import java.util.List;

/**
 * Titled picture groups being written (qualifications or cases): each row has a title field and a
 * three-column grid of its pictures with an add tile while fewer than maxNum are there. Title
 * edits, adds and deletes are reported with the row position; the listener changes the list.
 */
public class AddZizhiAdapter extends RecyclerView.Adapter<AddZizhiAdapter.MyHolder> {
    private Context context;
    private List<AlInfoBean> list;
    /**
     * The limit handed to each nested picture adapter.
     */
    private int maxNum;
    private OnItemClickListener onItemClickListener;

    public AddZizhiAdapter(Context context, List<AlInfoBean> list, int maxNum) {
        this.context = context;
        this.list = list;
        this.maxNum = maxNum;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_addzizhi, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, final int position) {
        // The previous row's watcher is dropped first, so filling the field reports nothing and
        // later edits go to this row only.
        holder.etTitle.removeTextChangedListener(holder.titleWatcher);
        // Filled before the new watcher is attached, so binding reports no edit.
        holder.etTitle.setText(list.get(position).title);
        // Reports the field's whole text after each change, with the row position captured at this
        // bind.
        holder.titleWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (onItemClickListener != null) {
                    onItemClickListener.onInputTextListener(position, s.toString());
                }
            }
        };
        holder.etTitle.addTextChangedListener(holder.titleWatcher);

        // A new grid layout manager and adapter are set on each bind, so a reused row shows only
        // this group's pictures.
        holder.ryImage.setLayoutManager(new GridLayoutManager(context, 3));
        // The nested adapter gets the group's imgs list itself, not a copy.
        UpLoadImageAdapter imageAdapter = new UpLoadImageAdapter(context, list.get(position).imgs, maxNum);
        holder.ryImage.setAdapter(imageAdapter);
        // A delete reports the row and the picture index within it. An add reports only the row.
        imageAdapter.setOnItemClickListener(new UpLoadImageAdapter.OnItemClickListener() {
            @Override
            public void OnDeleteClick(int index) {
                if (onItemClickListener != null) {
                    onItemClickListener.onDeleteImageListener(position, index);
                }
            }

            @Override
            public void OnAddClick() {
                if (onItemClickListener != null) {
                    onItemClickListener.onAddImageListencer(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        EditText etTitle;
        RecyclerView ryImage;
        /**
         * The watcher attached at the last bind, kept so it can be removed on rebind.
         */
        TextWatcher titleWatcher;

        public MyHolder(View view) {
            super(view);
            etTitle = view.findViewById(R.id.etTitle);
            ryImage = view.findViewById(R.id.ryImage);
        }
    }

    /**
     * Every callback carries the outer row position, so the listener knows which group to change.
     */
    public interface OnItemClickListener {
        void onAddImageListencer(int position);

        void onDeleteImageListener(int position, int index);

        void onInputTextListener(int position, String text);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
