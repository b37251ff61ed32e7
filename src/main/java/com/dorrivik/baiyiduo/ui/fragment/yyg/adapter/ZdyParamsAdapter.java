/*
 * Shows each ParamsBean as an editable row of two fields, paramName and paramValue1, plus a delete
 * icon, in the item_addsku layout. onBindViewHolder fills the fields, then attaches fresh
 * TextWatchers that report key and value edits to the listener by position, and the delete icon
 * reports its position the same way. Each holder stores its current watchers so the next bind can
 * detach them before touching the text. The adapter never writes edits into the beans; the
 * listener receives them.
 */
package com.dorrivik.baiyiduo.ui.fragment.yyg.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.adapter.AddSkuAdapter;
import com.dorrivik.baiyiduo.bean.ParamsBean;

import java.util.List;

public class ZdyParamsAdapter extends RecyclerView.Adapter<ZdyParamsAdapter.MyHolder> {

    private Context context;

    private List<ParamsBean> list;

    private AddSkuAdapter.OnItemClickListener onItemClickListener;

    public ZdyParamsAdapter(Context context, List<ParamsBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_addsku, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        // Every bind removes the holder's previous TextWatchers before adding its own. Keeping
        // holders out of the recycled pool also stops a holder from being moved to another row.
        holder.setIsRecyclable(false);

        holder.etShuxingKey.removeTextChangedListener(holder.keyWatcher);
        holder.etValue.removeTextChangedListener(holder.valueWatcher);
        // The text is set while no watcher of this holder is attached, so the bean's values are
        // not echoed back to the listener as edits.
        holder.etShuxingKey.setText(list.get(position).paramName);
        holder.etValue.setText(list.get(position).paramValue1);

        // The position is the one captured at bind time, so after the list changes, rows must be
        // bound again for reported indexes to match the list.
        holder.imDelate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.OnItemClickListener(position);
            }
        });


        holder.keyWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Each keystroke reports the full current key text, not just the change.
                onItemClickListener.OnKeyListener(position, s.toString());
            }
        };
        holder.etShuxingKey.addTextChangedListener(holder.keyWatcher);

        holder.valueWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                onItemClickListener.OnValueListener(position, s.toString());
            }
        };
        holder.etValue.addTextChangedListener(holder.valueWatcher);
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows instead of failing on size().
        if (list == null){
            return 0;
        }else {
            return list.size();
        }
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        EditText etShuxingKey, etValue;
        ImageView imDelate;
        /**
         * The watchers currently attached to the two fields are kept so the next bind can remove
         * exactly these instances.
         */
        TextWatcher keyWatcher, valueWatcher;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            this.etShuxingKey = itemView.findViewById(R.id.etShuxingKey);
            this.etValue = itemView.findViewById(R.id.etValue);
            this.imDelate = itemView.findViewById(R.id.imDelate);
        }
    }

    public interface OnItemClickListener {

        void OnItemClickListener(int positon);

        void OnKeyListener(int position, String str);

        void OnValueListener(int position, String value);
    }




    public void setOnItemClickListener(AddSkuAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
