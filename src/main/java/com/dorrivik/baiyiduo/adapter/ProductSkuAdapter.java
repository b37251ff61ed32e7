/*
 * Lists product SKU specs (L_ResultBean.SpecList) with an image, a name, a price prefixed by ¥ and
 * a one-line summary of each spec's params. The item count comes from num, not from the list, so
 * the host must call setNum and then notify the adapter before rows appear. num must not exceed
 * the list size, because binding indexes the list by position. Taps report the position through
 * OnItemClickListener.
 */
package com.dorrivik.baiyiduo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.L_ResultBean;
import com.dorrivik.baselibrary.utils.StringUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class ProductSkuAdapter extends RecyclerView.Adapter<ProductSkuAdapter.MyHolder> {

    private Context context;
    private List<L_ResultBean.SpecList> list;
    /**
     * Number of rows to show; it starts at 0, so nothing is displayed until setNum is called.
     */
    private int num = 0;

    public ProductSkuAdapter(Context context, List<L_ResultBean.SpecList> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Only stores the value; the caller must still trigger a refresh, for example with
     * notifyDataSetChanged.
     */
    public void setNum(int num) {
        this.num = num;
    }

    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void OnItemClickListener(int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_productsku, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        Glide.with(context).applyDefaultRequestOptions(new RequestOptions()
                .error(R.mipmap.ic_default)
                .placeholder(R.mipmap.ic_default)).load(list.get(position).specImg).into(holder.riIcon);

        holder.tvSkuName.setText(list.get(position).specName);
        holder.tvPrice.setText("¥" + list.get(position).price);
        // Builds the summary from each param as name:value, followed by sunit when present, with
        // three spaces after every entry.
        String shuxing = "";
        // A param with both values empty adds nothing; a param with only value1 or only value2
        // shows that value; two equal values show once; two different values show as a range, so
        // name W, values 10 and 20 and unit cm give "W:10-20cm   ".
        for (int i = 0; i < list.get(position).params.size(); i++) {
            if (StringUtil.isEmpty(list.get(position).params.get(i).paramValue2)) {
                if (!StringUtil.isEmpty(list.get(position).params.get(i).paramValue1)) {
                    if (StringUtil.isEmpty(list.get(position).params.get(i).sunit)) {
                        shuxing = shuxing + list.get(position).params.get(i).paramName + ":" + list.get(position).params.get(i).paramValue1 + "   ";
                    } else {
                        shuxing = shuxing + list.get(position).params.get(i).paramName + ":" + list.get(position).params.get(i).paramValue1 + list.get(position).params.get(i).sunit + "   ";
                    }
                }
            } else {
                if (!StringUtil.isEmpty(list.get(position).params.get(i).paramValue1)) {
                    if (StringUtil.isEmpty(list.get(position).params.get(i).sunit)) {
                        if (list.get(position).params.get(i).paramValue1.equals(list.get(position).params.get(i).paramValue2)) {
                            shuxing = shuxing + list.get(position).params.get(i).paramName + ":" + list.get(position).params.get(i).paramValue1 + "   ";
                        } else {
                            shuxing = shuxing + list.get(position).params.get(i).paramName + ":" + list.get(position).params.get(i).paramValue1 + "-" + list.get(position).params.get(i).paramValue2 + "   ";
                        }
                    } else {
                        if (list.get(position).params.get(i).paramValue1.equals(list.get(position).params.get(i).paramValue2)) {
                            shuxing = shuxing + list.get(position).params.get(i).paramName + ":" + list.get(position).params.get(i).paramValue1 + list.get(position).params.get(i).sunit + "   ";
                        } else {
                            shuxing = shuxing + list.get(position).params.get(i).paramName + ":" + list.get(position).params.get(i).paramValue1 + "-" + list.get(position).params.get(i).paramValue2 + list.get(position).params.get(i).sunit + "   ";
                        }
                    }
                } else {
                    if (StringUtil.isEmpty(list.get(position).params.get(i).sunit)) {
                        shuxing = shuxing + list.get(position).params.get(i).paramName + ":" + list.get(position).params.get(i).paramValue2 + "   ";
                    } else {
                        shuxing = shuxing + list.get(position).params.get(i).paramName + ":" + list.get(position).params.get(i).paramValue2 + list.get(position).params.get(i).sunit + "   ";
                    }
                }
            }
        }
        // Drops just the final character, so "W:10cm   " becomes "W:10cm  " with two spaces left
        // at the end; an empty summary is set unchanged.
        if (StringUtil.isEmpty(shuxing)) {
            holder.tvShuxing.setText(shuxing);
        } else {
            holder.tvShuxing.setText(shuxing.substring(0, shuxing.length() - 1));
        }

        // Reports the position captured at this bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.OnItemClickListener(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Independent of list.size(); see num.
        return num;
    }

    public class MyHolder extends RecyclerView.ViewHolder {

        RoundedImageView riIcon;
        TextView tvSkuName, tvPrice, tvShuxing;


        public MyHolder(View itemView) {
            super(itemView);

            riIcon = itemView.findViewById(R.id.riIcon);
            tvSkuName = itemView.findViewById(R.id.tvSkuName);
            tvShuxing = itemView.findViewById(R.id.tvShuxing);
            tvPrice = itemView.findViewById(R.id.tvPrice);

        }
    }
}
