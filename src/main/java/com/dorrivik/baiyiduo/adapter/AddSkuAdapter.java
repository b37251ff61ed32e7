/*
 * Binds a list of name/value pairs to editable rows and hands every change back through one
 * listener. Each holder keeps the two watchers it attached, so the next bind can detach them
 * before filling the fields and then attach fresh ones for the new position. The adapter never
 * changes the list; the listener writes edits and removals into it, and the caller refreshes the
 * adapter.
 */
package com.dorrivik.baiyiduo.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.SpecsBean;

import java.util.List;

/**
 * Free-form attribute rows: an editable name and value with a delete icon. Edits and deletes are
 * reported by position; the listener writes them into the list.
 */
public class AddSkuAdapter extends RecyclerView.Adapter<AddSkuAdapter.MyHolder> {
    private Context context;
    private List<SpecsBean.Params> list;
    private OnItemClickListener onItemClickListener;

    public AddSkuAdapter(Context context, List<SpecsBean.Params> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_addsku, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, final int position) {
        // The watchers of the row this holder showed before are dropped first, so filling the
        // fields reports nothing and later edits go to this row only.
        holder.etShuxingKey.removeTextChangedListener(holder.keyWatcher);
        holder.etValue.removeTextChangedListener(holder.valueWatcher);
        // The fields are filled while no watcher is attached, so binding does not echo the stored
        // values back as edits.
        holder.etShuxingKey.setText(list.get(position).paramName);
        holder.etValue.setText(list.get(position).paramValue1);

        // Each change reports the field's whole text with the row position captured at this bind.
        holder.keyWatcher = new AfterTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (onItemClickListener != null) {
                    onItemClickListener.OnKeyListener(position, s.toString());
                }
            }
        };
        holder.valueWatcher = new AfterTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (onItemClickListener != null) {
                    onItemClickListener.OnValueListener(position, s.toString());
                }
            }
        };
        holder.etShuxingKey.addTextChangedListener(holder.keyWatcher);
        holder.etValue.addTextChangedListener(holder.valueWatcher);

        // A tap only reports the position; any removal is done by the listener.
        holder.imDelate.setOnClickListener(new View.OnClickListener() {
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

    public class MyHolder extends RecyclerView.ViewHolder {
        EditText etShuxingKey, etValue;
        ImageView imDelate;
        /**
         * The watchers attached at the last bind, kept so they can be removed on rebind.
         */
        TextWatcher keyWatcher, valueWatcher;

        public MyHolder(View itemView) {
            super(itemView);
            etShuxingKey = itemView.findViewById(R.id.etShuxingKey);
            etValue = itemView.findViewById(R.id.etValue);
            imDelate = itemView.findViewById(R.id.imDelate);
        }
    }

    /**
     * Leaves only afterTextChanged to implement, since the other two callbacks do nothing here.
     */
    abstract static class AfterTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    }

    /**
     * Delete, name edit and value edit, each reported with the row position.
     */
    public interface OnItemClickListener {
        void OnItemClickListener(int position);

        void OnKeyListener(int position, String paramName);

        void OnValueListener(int position, String paramValue1);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
