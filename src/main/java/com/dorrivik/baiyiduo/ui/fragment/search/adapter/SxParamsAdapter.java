/*
 * RecyclerView adapter that draws parameter filter rows, each in one of three layouts chosen by
 * the bean's itype: "1" is a single text input, "2" is a min/max input pair sharing one unit, and
 * "3" is a read-only value picked from a dropdown popup. The row count comes from setNum rather
 * than from the list's size, so the caller decides how many leading beans are shown. Edits and
 * picks are not written back into the beans. They are reported by row position through a
 * ShuxingAdapter.OnItemClickListener, which must be set before the user can interact with any row.
 */
package com.dorrivik.baiyiduo.ui.fragment.search.adapter;

import android.content.Context;
import android.text.Editable;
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
import com.dorrivik.baiyiduo.adapter.ShuxingAdapter;
import com.dorrivik.baiyiduo.bean.DataListBean;
import com.dorrivik.baselibrary.utils.StringUtil;

import java.util.List;

public class SxParamsAdapter extends RecyclerView.Adapter<SxParamsAdapter.MyHolder> {
    private List<DataListBean> list;
    private Context context;
    private ShuxingAdapter.OnItemClickListener onItemClickListener;
    /**
     * Rows shown by getItemCount; starts at 0, so nothing is drawn until setNum is called.
     */
    private int number = 0;

    public SxParamsAdapter(Context context, List<DataListBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Does not notify the adapter, so the caller has to trigger a refresh; a value above
     * list.size() makes onBindViewHolder's list.get throw IndexOutOfBoundsException.
     */
    public void setNum(int i) {
        number = i;
    }

    /**
     * Unparseable text becomes NaN, and every comparison with NaN is false, so a non-numeric max
     * such as "abc" never counts as smaller than the min.
     */
    private static double parseOrNaN(String s) {
        try {
            return Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_params_sx, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        // Non-recyclable holders are not handed to other positions; this matters because each bind
        // adds TextWatchers and click listeners capturing this position without removing earlier
        // ones.
        holder.setIsRecyclable(false);

        // Switching on a String throws NullPointerException if itype is null; any other value
        // leaves all three sections at their layout-default visibility.
        switch (list.get(position).itype) {
            case "1":
                holder.llItype1.setVisibility(View.VISIBLE);
                holder.llItype2.setVisibility(View.GONE);
                holder.llItype3.setVisibility(View.GONE);

                holder.tvParamName1.setText(list.get(position).paramName);

                // Empty or missing units are set to "" explicitly so a bound row never keeps an
                // earlier unit.
                if (StringUtil.isNoEmpty(list.get(position).sunit)) {
                    holder.tvSunit1.setText(list.get(position).sunit);
                } else {
                    holder.tvSunit1.setText("");
                }

                if (StringUtil.isNoEmpty(list.get(position).value1)) {
                    holder.etParams1.setText(list.get(position).value1);
                } else {
                    holder.etParams1.setText("");
                }

                break;
            case "2":
                holder.llItype2.setVisibility(View.VISIBLE);
                holder.llItype1.setVisibility(View.GONE);
                holder.llItype3.setVisibility(View.GONE);

                // Min and max show the same unit.
                if (StringUtil.isNoEmpty(list.get(position).sunit)) {
                    holder.tvSunit21.setText(list.get(position).sunit);
                    holder.tvSunit22.setText(list.get(position).sunit);
                } else {
                    holder.tvSunit21.setText("");
                    holder.tvSunit22.setText("");
                }
                holder.tvParamName2.setText(list.get(position).paramName);

                if (StringUtil.isNoEmpty(list.get(position).value1)) {
                    holder.etParams21.setText(list.get(position).value1);
                } else {
                    holder.etParams21.setText("");
                }
                if (StringUtil.isNoEmpty(list.get(position).value2)) {
                    holder.etParams22.setText(list.get(position).value2);
                } else {
                    holder.etParams22.setText("");
                }

                break;
            case "3":
                holder.llItype3.setVisibility(View.VISIBLE);
                holder.llItype1.setVisibility(View.GONE);
                holder.llItype2.setVisibility(View.GONE);
                holder.tvParamName3.setText(list.get(position).paramName);

                // Type 3 shows its value in a TextView, so it changes only through the dropdown
                // popup below.
                if (StringUtil.isNoEmpty(list.get(position).value1)) {
                    holder.tvParams3.setText(list.get(position).value1);
                } else {
                    holder.tvParams3.setText("");
                }

                break;
        }

        // The listener is called without a null check, so tapping a row before
        // setOnItemClickListener throws NullPointerException.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.OnItemClickListener(position);
            }
        });

        // Runs for every itype, so paramList must be non-null even for types 1 and 2, or size()
        // throws.
        final String[] xialaList = new String[list.get(position).paramList.size()];
        for (int i = 0; i < list.get(position).paramList.size(); i++) {
            xialaList[i] = list.get(position).paramList.get(i);
        }

        // The popup is anchored under tvParams3 without a shadow. position1 is the index within
        // the dropdown, while position is the adapter row reported to the listener.
        holder.tvParams3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new XPopup.Builder(context)
                        .hasShadowBg(false)
                        .atView(holder.tvParams3)
                        .asAttachList(xialaList,
                                null,
                                new OnSelectListener() {
                                    @Override
                                    public void onSelect(int position1, String text) {
                                        holder.tvParams3.setText(text);
                                        onItemClickListener.OnXialaListener(position, text);
                                    }
                                }, R.layout.popup_recycle, R.layout.custom_part_shadow_popup)
                        .show();
            }
        });

        // Min field watcher. It changes only the max field's hint, never its text, then always
        // reports the min text, including an empty string.
        holder.etParams21.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Example: min "10" with max "" sets the hint to "10"; min "10" with max "5" also
                // sets it, because 5 < 10; max "20" leaves the hint as it was; clearing min clears
                // the hint.
                if (!StringUtil.isEmpty(s.toString())) {
                    //最大值小于最小值把最大值也改为最小值
                    if (StringUtil.isEmpty(holder.etParams22.getText().toString())) {
                        holder.etParams22.setHint(s.toString());
                    } else if (parseOrNaN(holder.etParams22.getText().toString()) < parseOrNaN(holder.etParams21.getText().toString())) {
                        holder.etParams22.setHint(s.toString());
                    }
                } else {
                    holder.etParams22.setHint("");
                }
                onItemClickListener.OnMinListener(position, s.toString());
            }
        });

        // Max changes are reported as typed, with no check against the min.
        holder.etParams22.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                onItemClickListener.OnMaxListener(position, s.toString());
            }
        });


        // Single-input (type 1) text is reported on every change, empty included.
        holder.etParams1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                onItemClickListener.OnShuruListener(position, s.toString());
            }
        });


    }

    @Override
    public int getItemCount() {
        // Uses number, not list.size(), so it must be kept at or below the list size.
        return number;
    }

    /**
     * Holds the views of all three layouts; onBindViewHolder shows only the section matching
     * itype.
     */
    public class MyHolder extends RecyclerView.ViewHolder {
        EditText etParams21, etParams22, etParams1;
        TextView tvParams3, tvParamName1, tvParamName2, tvParamName3, tvSunit21, tvSunit22, tvSunit1;
        LinearLayout llItype2, llItype3, llItype1;

        public MyHolder(View itemView) {
            super(itemView);
            tvParamName2 = itemView.findViewById(R.id.tvParamName2);
            etParams21 = itemView.findViewById(R.id.etParams21);
            tvSunit21 = itemView.findViewById(R.id.tvSunit21);
            etParams22 = itemView.findViewById(R.id.etParams22);
            tvSunit22 = itemView.findViewById(R.id.tvSunit22);
            llItype2 = itemView.findViewById(R.id.llItype2);
            tvParamName2 = itemView.findViewById(R.id.tvParamName2);
            tvParamName3 = itemView.findViewById(R.id.tvParamName3);
            tvParams3 = itemView.findViewById(R.id.tvParams3);
            llItype3 = itemView.findViewById(R.id.llItype3);
            tvParamName1 = itemView.findViewById(R.id.tvParamName1);
            etParams1 = itemView.findViewById(R.id.etParams1);
            tvSunit1 = itemView.findViewById(R.id.tvSunit1);
            llItype1 = itemView.findViewById(R.id.llItype1);
        }
    }

    /**
     * The stored listener is used by every callback in onBindViewHolder; it is not null-checked
     * there.
     */
    public void setOnItemClickListener(ShuxingAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Callback set matching what onBindViewHolder invokes: row tap, min text, max text, dropdown
     * pick and single-input text, each keyed by adapter position.
     */
    public interface OnItemClickListener {
        void OnItemClickListener(int position);

        void OnMinListener(int position, String text);

        void OnMaxListener(int position, String text);

        void OnXialaListener(int position, String text);

        void OnShuruListener(int position, String text);
    }
}
