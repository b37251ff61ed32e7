/*
 * Binds a list of SpecsBean.Specs entries into item_selectsku rows. Each row shows an image, the
 * spec name, the price, a one-line summary of the entry's params and a check icon.
 * onBindViewHolder builds the summary from the params, uses the entry's allcheck flag to decide
 * whether the check icon appears, and uses its check flag to pick the icon's drawable. Taps on the
 * icon and on the row are reported by position to the OnItemClickListener. That listener must be
 * set through setOnItemClickListener before any tap, because it is called without a null check.
 * The adapter keeps the list it was given by reference and reads from it on every bind.
 */
package com.dorrivik.baiyiduo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.SpecsBean;
import com.dorrivik.baselibrary.utils.StringUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class SelectSkuAdapter extends RecyclerView.Adapter<SelectSkuAdapter.MyHolder> {
    private Context context;
    private List<SpecsBean.Specs> list;
    private OnItemClickListener onItemClickListener;

    public SelectSkuAdapter(Context context, List<SpecsBean.Specs> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_selectsku, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, final int position) {
        // Glide shows ic_default while specImg is loading and also when loading it fails.
        Glide.with(context).applyDefaultRequestOptions(new RequestOptions().error(R.mipmap.ic_default).placeholder(R.mipmap.ic_default)).load(list.get(position).specImg).into(holder.riProductIcon);
        holder.tvName.setText(list.get(position).specName);
        holder.tvPrice.setText(StringUtil.getStr(list.get(position).price));
        // The summary is built from each param as "name:value" followed by two spaces. Params with
        // itype "2" also append sunit and may show a range of two values; other params show only
        // paramValue1.
        String s = "";
        // params must be non-null, and so must each param's itype, since equals is called on it.
        for (int i = 0; i < list.get(position).params.size(); i++) {
            if (list.get(position).params.get(i).itype.equals("2")) {
                // For itype "2", when only one of the two values is non-empty, that value is
                // shown, and when both are empty the param is skipped. Example: paramName
                // "Weight", values "" and "5", sunit "kg" gives "Weight:5kg  ".
                if (StringUtil.isEmpty(list.get(position).params.get(i).paramValue2)) {
                    if (!StringUtil.isEmpty(list.get(position).params.get(i).paramValue1)) {
                        s += list.get(position).params.get(i).paramName +":"+list.get(position).params.get(i).paramValue1 + list.get(position).params.get(i).sunit+"  ";
                    }
                } else {
                    if (StringUtil.isEmpty(list.get(position).params.get(i).paramValue1)) {
                        s += list.get(position).params.get(i).paramName +":"+ list.get(position).params.get(i).paramValue2 + list.get(position).params.get(i).sunit+"  ";
                    } else {
                        // Two equal values collapse to one. Two different values become a range,
                        // e.g. "1" and "3" with sunit "m" give "Size:1-3m  ".
                        if (list.get(position).params.get(i).paramValue1.equals(list.get(position).params.get(i).paramValue2)) {
                            s += list.get(position).params.get(i).paramName +":"+list.get(position).params.get(i).paramValue1 + list.get(position).params.get(i).sunit+"  ";
                        } else {
                            s += list.get(position).params.get(i).paramName +":"+list.get(position).params.get(i).paramValue1 + "-" + list.get(position).params.get(i).paramValue2 + list.get(position).params.get(i).sunit+"  ";
                        }

                    }
                }

            } else {
                // Other itypes show paramValue1 with no unit, and the param is skipped when that
                // value is empty.
                if (!StringUtil.isEmpty(list.get(position).params.get(i).paramValue1)) {
                    s += list.get(position).params.get(i).paramName +":"+list.get(position).params.get(i).paramValue1 + "  ";
                }
            }
        }
        // allcheck decides only whether the icon is present; check, further down, picks which
        // image it shows.
        if (list.get(position).allcheck){
            holder.imCheck.setVisibility(View.VISIBLE);
        }else {
            holder.imCheck.setVisibility(View.GONE);
        }
        if (!StringUtil.isEmpty(s)) {
            // Only one of the two trailing spaces is cut off, so "A:1  B:2  " is displayed as "A:1
            // B:2 ".
            holder.tvSku.setText(s.substring(0, s.length() - 1));
            holder.tvSku.setVisibility(View.VISIBLE);
        } else {
            // The summary line is hidden, not left blank, when no param produced text.
            holder.tvSku.setVisibility(View.GONE);
        }
        if (list.get(position).check) {
            holder.imCheck.setImageResource(R.drawable.ic_collect_checked);
        } else {
            holder.imCheck.setImageResource(R.drawable.ic_collect_uncheck);
        }
        holder.imCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is captured at bind time, so it can go stale if items move without this
                // row being rebound.
                onItemClickListener.OnSelectClickListener(position);
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.OnItemClickListener(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of throwing.
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    public class MyHolder extends RecyclerView.ViewHolder {

        private final ImageView imCheck;
        private final TextView tvName;
        private final TextView tvSku;
        private final RoundedImageView riProductIcon;
        private final TextView tvPrice;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            imCheck = (ImageView) itemView.findViewById(R.id.imCheck);
            tvName = (TextView) itemView.findViewById(R.id.tvName);
            tvSku = (TextView) itemView.findViewById(R.id.tvSku);
            riProductIcon = (RoundedImageView) itemView.findViewById(R.id.riProductIcon);
            tvPrice = (TextView) itemView.findViewById(R.id.tvPrice);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * There is one callback per tap target: OnItemClickListener for the whole row and
     * OnSelectClickListener for the check icon.
     */
    public interface OnItemClickListener {
        void OnItemClickListener(int position);

        void OnSelectClickListener(int position);
    }
}
