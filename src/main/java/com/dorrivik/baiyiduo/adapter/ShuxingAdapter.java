/*
 * Renders spec parameters as form rows, each shown as a free-text input, a min/max range pair or a
 * dropdown, depending on the row's itype. The row count comes from setNum, not from the list. Each
 * bind first fills the views from the row's stored values and only then attaches text watchers and
 * click handlers. Those handlers report every edit through OnItemClickListener with the bind-time
 * position, and the adapter writes nothing back into the beans itself. Every handler calls the
 * listener without a check, so setOnItemClickListener must be called before the user touches a
 * row.
 */
package com.dorrivik.baiyiduo.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.SpecsBean;
import com.dorrivik.baiyiduo.utils.CashierSkuInputFilter;
import com.dorrivik.baselibrary.utils.StringUtil;

import java.util.List;

public class ShuxingAdapter extends RecyclerView.Adapter<ShuxingAdapter.MyHolder>{
    /**
     * Rows shown, kept apart from list.size(); it starts at 0, so nothing appears until setNum is
     * called.
     */
    private int number = 0;
    private Context context;
    private List<SpecsBean.Params> list;
    private OnItemClickListener onItemClickListener;

    public ShuxingAdapter(Context context, List<SpecsBean.Params> list){
        this.context = context;
        this.list = list;
    }

    /**
     * Only stores the count and sends no notification, so a new count appears only after the
     * caller refreshes the adapter.
     */
    public void setNum(int num){
        this.number = num;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_shuxing, parent,
                false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyHolder holder, final int position) {
        // Keeps this holder from being reused for another position, so the watchers and listeners
        // added below stay tied to the one row whose position they captured.
        holder.setIsRecyclable(false);

        // "1" shows the text input, "2" the range pair and "3" the dropdown; any other value
        // changes no visibility and leaves the layout defaults.
        switch (list.get(position).itype){
            case "1":
                holder.llFanwei.setVisibility(View.GONE);
                holder.llXiala.setVisibility(View.GONE);
                holder.llShuru.setVisibility(View.VISIBLE);

                // An empty isRequire or "0" hides the required marker, and any other value, e.g.
                // "1", shows it; INVISIBLE keeps the marker's space in the layout.
                if (StringUtil.isEmpty(list.get(position).isRequire)){
                    holder.tvShuruBitian.setVisibility(View.INVISIBLE);
                }else {
                    if (list.get(position).isRequire.equals("0")){
                        holder.tvShuruBitian.setVisibility(View.INVISIBLE);
                    }else {
                        holder.tvShuruBitian.setVisibility(View.VISIBLE);
                    }
                }

                holder.tvShuruTitle.setText(list.get(position).paramName);
                break;
            case "2":
                holder.llFanwei.setVisibility(View.VISIBLE);
                holder.llXiala.setVisibility(View.GONE);
                holder.llShuru.setVisibility(View.GONE);

                if (StringUtil.isEmpty(list.get(position).isRequire)){
                    holder.tvFanweiBitian.setVisibility(View.INVISIBLE);
                }else {
                    if (list.get(position).isRequire.equals("0")){
                        holder.tvFanweiBitian.setVisibility(View.INVISIBLE);
                    }else {
                        holder.tvFanweiBitian.setVisibility(View.VISIBLE);
                    }
                }

                // The same unit text is shown beside both bounds of the range.
                holder.tvMaxDanwei.setText(list.get(position).sunit);
                holder.tvMinDanwei.setText(list.get(position).sunit);
                holder.tvFanweiTitle.setText(list.get(position).paramName);
                break;
            case "3":
                holder.llFanwei.setVisibility(View.GONE);
                holder.llXiala.setVisibility(View.VISIBLE);
                holder.llShuru.setVisibility(View.GONE);

                if (StringUtil.isEmpty(list.get(position).isRequire)){
                    holder.tvXialaBitian.setVisibility(View.INVISIBLE);
                }else {
                    if (list.get(position).isRequire.equals("0")){
                        holder.tvXialaBitian.setVisibility(View.INVISIBLE);
                    }else {
                        holder.tvXialaBitian.setVisibility(View.VISIBLE);
                    }
                }

                holder.tvXialaTitle.setText(list.get(position).paramName);
                break;
        }

        //填充数据
        holder.tvXiala.setText(list.get(position).paramValue1);
        // Every widget is filled whatever the type, hidden sections included: paramValue1 feeds
        // the dropdown label, the text input and the min field, and paramValue2 feeds only the max
        // field.
        holder.etShuru.setText(list.get(position).paramValue1);
        // The filters are set before setText, and TextView applies its filters to setText, so
        // stored values also pass through CashierSkuInputFilter.
        InputFilter[] filter = {new CashierSkuInputFilter()};
        holder.etFanweiMin.setFilters(filter);
        holder.etFanweiMax.setFilters(filter);
        // Values are written before any watcher is added, so the first fill of a row is not
        // reported through OnMinListener, OnMaxListener or OnShuruListener.
        holder.etFanweiMin.setText(list.get(position).paramValue1);
        holder.etFanweiMax.setText(list.get(position).paramValue2);


        //各个item的监听
        holder.itemView.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                // A tap anywhere on the row reports only its position.
                onItemClickListener.OnItemClickListener(position);
            }
        });

        //处理下拉的数据和事件
        String[] xialaList = new String[list.get(position).paramList.size()];
        // Copies paramList into the String[] that asAttachList takes; the copy is made at bind
        // time, so later changes to paramList show only after a rebind.
        for (int i=0;i<list.get(position).paramList.size();i++){
            xialaList[i] = list.get(position).paramList.get(i);
        }

        holder.llXialaItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a list popup anchored to the dropdown row without a shadow; only the
                // chosen text is used, and the popup's own index position1 is ignored.
                new XPopup.Builder(context)
                        .hasShadowBg(false)
                        .atView(holder.llXialaItem)
                        .asAttachList(xialaList, null,
                                new OnSelectListener() {
                                    @Override
                                    public void onSelect(int position1, String text) {
                                        // The label is updated in place as well as reported,
                                        // because no rebind follows the selection.
                                        holder.tvXiala.setText(text);
                                        onItemClickListener.OnXialaListener(position,text);
                                    }
                                }, R.layout.popup_recycle, R.layout.custom_part_shadow_popup)
                        .show();
            }
        });

        //输入框、value框的数据监听
        holder.etFanweiMin.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!StringUtil.isEmpty(editable.toString())){
                    // A lone "0" is cleared: typing "0" empties the field, while "05" or "0.5"
                    // (length 2 or more) is kept.
                    if (editable.toString().length() == 1 && editable.toString().startsWith("0")){
                        editable.clear();
                    }else {
                        // Shows min as the max hint when max is empty, or when max is below min,
                        // e.g. max "3" and min "5" give 3 < 5 and hint "5"; with max "8" and min
                        // "5" the hint is left as it was.
                        if (StringUtil.isEmpty(holder.etFanweiMax.getText().toString())){
                            holder.etFanweiMax.setHint(editable.toString());
                        }else {
                            // Both fields are parsed as doubles, so this branch relies on their
                            // text being numeric.
                            if (Double.parseDouble(holder.etFanweiMax.getText().toString())<Double.parseDouble(holder.etFanweiMin.getText().toString())){
                                holder.etFanweiMax.setHint(editable.toString());
                            }
                        }
                    }
                }else {
                    // An empty min also clears the max hint.
                    holder.etFanweiMax.setHint("");
                }
                // Reports the text as it stands after any clearing, so a typed lone "0" reaches
                // the listener as "".
                onItemClickListener.OnMinListener(position,editable.toString());
            }
        });
        holder.etFanweiMax.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!StringUtil.isEmpty(editable.toString())){
                    // Max rejects only a lone "0" and is not compared with min here; that
                    // comparison happens only in the min watcher.
                    if (editable.toString().length() == 1 && editable.toString().startsWith("0")){
                        editable.clear();
                    }
                }
                onItemClickListener.OnMaxListener(position,editable.toString());
            }
        });
        holder.etShuru.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Free-text input is reported on every change without filtering.
                onItemClickListener.OnShuruListener(position,editable.toString());
            }
        });
    }

    @Override
    public int getItemCount() {
        // Returns the count from setNum, so a count larger than list.size() would make list.get
        // fail in onBindViewHolder.
        return number;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Receives every edit and tap; position is the bind-time position and value is the raw field
     * text after the min/max zero check.
     */
    public interface OnItemClickListener {
        void OnItemClickListener(int position);
        void OnXialaListener(int position,String str);
        void OnMinListener(int position,String value);
        void OnMaxListener(int position,String value);
        void OnShuruListener(int position,String value);
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        LinearLayout llItem;
        LinearLayout llFanwei;
        TextView tvFanweiBitian,tvFanweiTitle;
        EditText etFanweiMin,etFanweiMax;
        LinearLayout llXialaItem,llXiala;
        TextView tvXialaBitian,tvXialaTitle,tvXiala;
        LinearLayout llShuru;
        TextView tvShuruBitian,tvShuruTitle;
        EditText etShuru;
        TextView tvMinDanwei,tvMaxDanwei;

        public MyHolder(View itemView) {
            super(itemView);
            llFanwei = itemView.findViewById(R.id.llFanwei);
            tvFanweiBitian = itemView.findViewById(R.id.tvFanweiBitian);
            tvFanweiTitle = itemView.findViewById(R.id.tvFanweiTitle);
            etFanweiMin = itemView.findViewById(R.id.etFanweiMin);
            etFanweiMax = itemView.findViewById(R.id.etFanweiMax);

            llXialaItem= itemView.findViewById(R.id.llXialaItem);
            llXiala = itemView.findViewById(R.id.llXiala);
            tvXialaBitian = itemView.findViewById(R.id.tvXialaBitian);
            tvXialaTitle = itemView.findViewById(R.id.tvXialaTitle);
            tvXiala = itemView.findViewById(R.id.tvXiala);

            llShuru = itemView.findViewById(R.id.llShuru);
            tvShuruBitian = itemView.findViewById(R.id.tvShuruBitian);
            tvShuruTitle = itemView.findViewById(R.id.tvShuruTitle);
            etShuru = itemView.findViewById(R.id.etShuru);

            tvMinDanwei = itemView.findViewById(R.id.tvMinDanwei);
            tvMaxDanwei = itemView.findViewById(R.id.tvMaxDanwei);

            llItem = itemView.findViewById(R.id.llItem);
        }
    }
}
