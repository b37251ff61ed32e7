/*
 * Shows a list of ParamsBean entries, one row per position up to the count given to setNum, in the
 * item_shuxing layout. Each row shows one of three sections, chosen by the bean's itype: a single
 * text field (llShuru), a min/max range with units (llFanwei), or a tap-to-open choice list
 * (llXiala). onBindViewHolder fills the chosen section from the bean, then attaches click handlers
 * and TextWatchers that report each edit to the listener given to setOnItemClickListener, keyed by
 * the bound position. The adapter never writes edits back into the beans; the listener receives
 * them. setOnItemClickListener must be called before rows bind, because binding and the handlers
 * call the listener without checking it.
 */
package com.dorrivik.baiyiduo.ui.fragment.yyg.adapter;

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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.adapter.ShuxingAdapter;
import com.dorrivik.baiyiduo.bean.ParamsBean;
import com.dorrivik.baiyiduo.utils.CashierSkuInputFilter;
import com.dorrivik.baselibrary.utils.StringUtil;

import java.util.List;

public class ParamsAdapter extends RecyclerView.Adapter<ParamsAdapter.MyHolder> {
    private Context context;

    private List<ParamsBean> list;
    /**
     * Row count returned by getItemCount; it stays 0 until setNum is called and must not exceed
     * list.size(), since binding reads list.get(position).
     */
    private int number = 0;

    private ShuxingAdapter.OnItemClickListener onItemClickListener;

    public ParamsAdapter(Context context, List<ParamsBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setNum(int number) {
        this.number = number;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_shuxing, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        // Keeping the holder out of the recycled pool stops its listeners, which capture this
        // position, from being reused for another row.
        holder.setIsRecyclable(false);
        String itype = list.get(position).itype; //参数类型1输入框、2输入范围、3下拉框
        // An itype other than "1", "2" or "3" matches no case, so the sections keep their inflated
        // visibility while the filters and listeners below are still attached.
        switch (itype) {
            case "1":
                if (StringUtil.isNoEmpty(list.get(position).paramValue1)) {
                    holder.etShuru.setText(list.get(position).paramValue1);
                }
                holder.llFanwei.setVisibility(View.GONE);
                holder.llXiala.setVisibility(View.GONE);
                holder.llShuru.setVisibility(View.VISIBLE);
                // The required marker shows unless isRequire is exactly "0"; a null or empty value
                // also shows it, and INVISIBLE rather than GONE keeps the marker's space in the
                // layout.
                if (StringUtil.isNoEmpty(list.get(position).isRequire)) {
                    if (list.get(position).isRequire.equals("0")) {
                        holder.tvShuruBitian.setVisibility(View.INVISIBLE);
                    } else {
                        holder.tvShuruBitian.setVisibility(View.VISIBLE);
                    }
                } else {
                    holder.tvShuruBitian.setVisibility(View.VISIBLE);
                }
                holder.tvShuruTitle.setText(list.get(position).paramName);
                break;
            case "2":
                if (StringUtil.isNoEmpty(list.get(position).paramValue1)) {
                    holder.etFanweiMin.setText(list.get(position).paramValue1);
                }
                // An empty paramValue2 makes the upper bound default to paramValue1, and the
                // listener is told that max at once. For example, bean values "10" and "" show 10
                // in both fields and report OnMaxListener(position, "10"). This call runs during
                // binding, so the listener must already be set.
                if (StringUtil.isNoEmpty(list.get(position).paramValue2)) {
                    holder.etFanweiMax.setText(list.get(position).paramValue2);
                } else {
                    holder.etFanweiMax.setText(list.get(position).paramValue1);
                    onItemClickListener.OnMaxListener(position, list.get(position).paramValue1);
                }
                holder.llFanwei.setVisibility(View.VISIBLE);
                holder.llXiala.setVisibility(View.GONE);
                holder.llShuru.setVisibility(View.GONE);
                if (StringUtil.isNoEmpty(list.get(position).isRequire)) {
                    if (list.get(position).isRequire.equals("0")) {
                        holder.tvFanweiBitian.setVisibility(View.INVISIBLE);
                    } else {
                        holder.tvFanweiBitian.setVisibility(View.VISIBLE);
                    }
                } else {
                    holder.tvFanweiBitian.setVisibility(View.VISIBLE);
                }
                holder.tvMaxDanwei.setText(list.get(position).sunit);
                holder.tvMinDanwei.setText(list.get(position).sunit);
                holder.tvFanweiTitle.setText(list.get(position).paramName);
                break;
            case "3":
                if (StringUtil.isNoEmpty(list.get(position).paramValue1)) {
                    holder.tvXiala.setText(list.get(position).paramValue1);
                }
                holder.llFanwei.setVisibility(View.GONE);
                holder.llXiala.setVisibility(View.VISIBLE);
                holder.llShuru.setVisibility(View.GONE);
                if (StringUtil.isNoEmpty(list.get(position).isRequire)) {
                    if (list.get(position).isRequire.equals("0")) {
                        holder.tvXialaBitian.setVisibility(View.INVISIBLE);
                    } else {
                        holder.tvXialaBitian.setVisibility(View.VISIBLE);
                    }
                } else {
                    holder.tvXialaBitian.setVisibility(View.VISIBLE);
                }
                holder.tvXialaTitle.setText(list.get(position).paramName);
                break;
        }
        // Both range fields get the input filter whatever the itype, because the range views exist
        // in every row.
        InputFilter[] pointFilters = new InputFilter[]{new CashierSkuInputFilter()};
        holder.etFanweiMin.setFilters(pointFilters);
        holder.etFanweiMax.setFilters(pointFilters);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.OnItemClickListener(position);
            }
        });
        // The choice popup is wired only when paramList is non-null, and its entries are copied
        // into the array the popup call takes.
        if (list.get(position).paramList != null) {
            String xialaList[] = new String[list.get(position).paramList.size()];
            for (int i = 0; i < list.get(position).paramList.size(); i++) {
                xialaList[i] = list.get(position).paramList.get(i);
            }

            holder.llXialaItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new XPopup.Builder(context)
                            .hasShadowBg(false)
                            .atView(holder.llXialaItem)
                            .asAttachList(xialaList, null,
                                    new OnSelectListener() {
                                        @Override
                                        public void onSelect(int pos, String text) {
                                            // A pick updates the shown text and reports it;
                                            // updating the bean is left to the listener.
                                            holder.tvXiala.setText(text);
                                            onItemClickListener.OnXialaListener(position, text);
                                        }
                                    }, R.layout.popup_recycle, R.layout.custom_part_shadow_popup
                            )
                            .show();
                }
            });
        }
        // Watchers are attached only after the fields are filled above, so the values set from the
        // bean are not reported as edits during this bind.
        holder.etFanweiMin.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Min edits keep the max field's hint in step. With max empty, typing "5" sets the
                // max hint to "5" and reports max "5". With max "3", typing "10" sets the hint to
                // "10" and reports max "10", because 3 < 10. The min text is reported at the end
                // in every case.
                if (!StringUtil.isEmpty(s.toString())) {
                    // A lone "0" is cleared, so the final report carries an empty string; longer
                    // values that start with 0, such as "05", are kept.
                    if (s.toString().length() == 1 && s.toString().startsWith("0")) {
                        s.clear();
                    } else {
                        if (StringUtil.isEmpty(holder.etFanweiMax.getText().toString())) {
                            holder.etFanweiMax.setHint(s.toString());
                            onItemClickListener.OnMaxListener(position, holder.etFanweiMin.getText().toString());
                        } else {
                            if (Double.parseDouble(holder.etFanweiMax.getText().toString()) < Double.parseDouble(holder.etFanweiMin.getText().toString())) {
                                holder.etFanweiMax.setHint(s.toString());
                                onItemClickListener.OnMaxListener(position, holder.etFanweiMin.getText().toString());
                            }
                        }
                    }
                } else {
                    // Emptying min clears the max hint but reports no new max.
                    holder.etFanweiMax.setHint("");

                }
                onItemClickListener.OnMinListener(position, s.toString());
            }
        });

        holder.etFanweiMax.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Max edits apply only the same lone-"0" rule and then report the text; max is not
                // compared with min here.
                if (!StringUtil.isEmpty(s.toString())) {
                    if (s.toString().length() == 1 && s.toString().startsWith("0")) {
                        s.clear();
                    }
                }
                onItemClickListener.OnMaxListener(position, s.toString());
            }
        });
        // etShuru is filled again here for every itype, before its watcher is attached below, so
        // this fill is not reported either.
        if (StringUtil.isNoEmpty(list.get(position).paramValue1)) {
            holder.etShuru.setText(list.get(position).paramValue1);
        }
                holder.etShuru.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each change to the text field is reported, including text that code sets later.
                onItemClickListener.OnShuruListener(position, s.toString());
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count comes from setNum, not from the list's size.
        return number;
    }

    /**
     * Holds the views of all three sections; each bind sets which of them are visible.
     */
    public class MyHolder extends RecyclerView.ViewHolder {
        LinearLayout llFanwei;
        TextView tvFanweiBitian;
        TextView tvFanweiTitle;
        EditText etFanweiMin;
        EditText etFanweiMax;
        TextView tvMinDanwei;
        TextView tvMaxDanwei;
        LinearLayout llXiala;
        TextView tvXialaBitian;
        TextView tvXialaTitle;
        LinearLayout llXialaItem;
        TextView tvXiala;
        LinearLayout llShuru;
        TextView tvShuruBitian;
        TextView tvShuruTitle;
        EditText etShuru;
        LinearLayout llItem;


        public MyHolder(@NonNull View itemView) {
            super(itemView);
            this.llFanwei = itemView.findViewById(R.id.llFanwei);
            this.tvFanweiBitian = itemView.findViewById(R.id.tvFanweiBitian);
            this.tvFanweiTitle = itemView.findViewById(R.id.tvFanweiTitle);
            this.etFanweiMin = itemView.findViewById(R.id.etFanweiMin);
            this.etFanweiMax = itemView.findViewById(R.id.etFanweiMax);
            this.tvXialaBitian = itemView.findViewById(R.id.tvXialaBitian);
            this.tvXialaTitle = itemView.findViewById(R.id.tvXialaTitle);
            this.llXialaItem = itemView.findViewById(R.id.llXialaItem);
            this.tvXiala = itemView.findViewById(R.id.tvXiala);
            this.llXiala = itemView.findViewById(R.id.llXiala);
            this.llShuru = itemView.findViewById(R.id.llShuru);
            this.tvShuruBitian = itemView.findViewById(R.id.tvShuruBitian);
            this.tvShuruTitle = itemView.findViewById(R.id.tvShuruTitle);
            this.etShuru = itemView.findViewById(R.id.etShuru);
            this.tvMinDanwei = itemView.findViewById(R.id.tvMinDanwei);
            this.tvMaxDanwei = itemView.findViewById(R.id.tvMaxDanwei);
            this.llItem = itemView.findViewById(R.id.llItem);
        }
    }

    public interface OnItemClickListener {
        void OnMinListener(int position, String number);

        void OnMaxListener(int position, String number);

        void OnShuruListener(int position, String number);

        void OnXialaListener(int position, String str);

        void OnItemClickListener(int position);
    }



    /**
     * The listener is stored as given, and binding and each handler call it directly.
     */
    public void setOnItemClickListener(ShuxingAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
