/*
 * Shows entries of a SpecsBean.Specs list as item_pushsku rows, each with an image, a name, a
 * price and a one-line summary built from its params. The row count comes from setNumber, not the
 * list size, so the caller decides how many entries appear and must keep number at or below the
 * list size. imDelate is hidden on every bind, so only whole-row taps reach the listener, with the
 * type "编辑".
 */
package com.dorrivik.baiyiduo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.SpecsBean;
import com.dorrivik.baselibrary.utils.StringUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class PushSkuAdapter extends RecyclerView.Adapter<PushSkuAdapter.MyHolder> {
    private Context context;
    private OnItemClickListener onItemClickListener;
    /**
     * Starts at 0, so no rows are shown until setNumber is called.
     */
    private int number = 0;
    private List<SpecsBean.Specs> list;

    public PushSkuAdapter(Context context, List<SpecsBean.Specs> list) {
        this.context = context;
        this.list = list;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public interface OnItemClickListener {
        void OnItemClickListener(int position, String type);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_pushsku, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, final int position) {
        // Reset on every bind, so no recycled holder keeps the imDelate icon visible.
        holder.imDelate.setVisibility(View.GONE);

        Glide.with(context).applyDefaultRequestOptions(new RequestOptions().error(R.mipmap.ic_default).placeholder(R.mipmap.ic_default)).load(list.get(position).specImg).into(holder.riProductIcon);

        holder.tvSkuname.setText(list.get(position).specName);

        holder.tvPrice.setText(StringUtil.getStr(list.get(position).price));

        // jieshu collects "name:value" pairs, each followed by two spaces. params must be
        // non-null, and each itype is compared with equals.
        String jieshu = "";
        for (int i = 0; i < list.get(position).params.size(); i++) {

            // itype "2" params are ranges using paramValue1, paramValue2 and sunit. An empty end
            // is dropped, equal ends collapse to one value, and different ends are joined with
            // "-". Example: name W, values 10 and 20, unit cm gives "W:10-20cm  ", while 10 and 10
            // give "W:10cm  ".
            if (list.get(position).params.get(i).itype.equals("2")) {
                if (StringUtil.isEmpty(list.get(position).params.get(i).paramValue2)) {
                    if (StringUtil.isEmpty(list.get(position).params.get(i).paramValue1)) {
                    } else {
                        jieshu = jieshu + list.get(position).params.get(i).paramName + ":" + list.get(position).params.get(i).paramValue1 + list.get(position).params.get(i).sunit + "  ";
                    }
                } else {
                    if (StringUtil.isEmpty(list.get(position).params.get(i).paramValue1)) {
                        jieshu = jieshu + list.get(position).params.get(i).paramName + ":" + list.get(position).params.get(i).paramValue2 + list.get(position).params.get(i).sunit + "  ";
                    } else {
                        if (list.get(position).params.get(i).paramValue1.equals(list.get(position).params.get(i).paramValue2)) {
                            jieshu = jieshu + list.get(position).params.get(i).paramName + ":" + list.get(position).params.get(i).paramValue1 + list.get(position).params.get(i).sunit + "  ";
                        } else {
                            jieshu = jieshu + list.get(position).params.get(i).paramName + ":" + list.get(position).params.get(i).paramValue1 + "-" + list.get(position).params.get(i).paramValue2 + list.get(position).params.get(i).sunit + "  ";
                        }
                    }
                }
            } else {
                // Other itypes use paramValue1 only, with no unit, and are skipped when it is
                // empty.
                if (StringUtil.isEmpty(list.get(position).params.get(i).paramValue1)) {

                } else {
                    jieshu = jieshu + list.get(position).params.get(i).paramName + ":" + list.get(position).params.get(i).paramValue1 + "  ";
                }
            }
        }

        // When no param produced text, the summary line is hidden. Otherwise substring removes
        // only the final character, so "W:10cm  " is displayed as "W:10cm ".
        if (StringUtil.isEmpty(jieshu)) {
            holder.tvSku.setVisibility(View.GONE);
        } else {
            holder.tvSku.setText(jieshu.substring(0, jieshu.length() - 1));
            holder.tvSku.setVisibility(View.VISIBLE);
        }


        holder.imDelate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.OnItemClickListener(position, "删除");
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.OnItemClickListener(position, "编辑");
            }
        });


    }

    /**
     * Returns number rather than list.size(), so binding indexes list from 0 to number - 1.
     */
    @Override
    public int getItemCount() {

        return number;
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        RoundedImageView riProductIcon;
        ImageView imDelate;
        TextView tvSkuname, tvPrice, tvSku;

        public MyHolder(View itemView) {
            super(itemView);


            riProductIcon = (RoundedImageView) itemView.findViewById(R.id.riProductIcon);
            imDelate = (ImageView) itemView.findViewById(R.id.imDelate);
            tvSkuname = (TextView) itemView.findViewById(R.id.tvSkuname);
            tvPrice = (TextView) itemView.findViewById(R.id.tvPrice);
            tvSku = (TextView) itemView.findViewById(R.id.tvSku);
        }
    }
}
