/*
 * Binds a list of L_DataListBean rows to item_daijiesuan views for a RecyclerView.
 * onCreateViewHolder inflates a row, MyHolder looks up its child views once, and onBindViewHolder
 * fills them from the bean at that position. Taps on the whole row and on llriIcon are passed,
 * with the bound position, to the OnItemClickListener given through setOnItemClickListener. That
 * listener must be set before the user can tap. The list reference is stored, not copied, so the
 * caller changes it and then notifies the adapter to refresh.
 */
package com.dorrivik.baiyiduo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.L_DataListBean;
import com.dorrivik.baselibrary.utils.StringUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import java.math.BigDecimal;
import java.util.List;

public class DaijiesuanAdapter extends RecyclerView.Adapter<DaijiesuanAdapter.MyHolder> {

    private Context context;
    private List<L_DataListBean> list;
    private OnItemClickListener onItemClickListener;

    public DaijiesuanAdapter(Context context, List<L_DataListBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // attachToRoot is false so the row takes the parent's layout params while RecyclerView
        // attaches it itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_daijiesuan, viewGroup, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder myHolder, int position) {
        // Loads uimg into riIcon, showing ic_head while loading and when the load fails; the
        // product image below uses ic_default the same way.
        Glide.with(context).applyDefaultRequestOptions(new RequestOptions()
                .error(R.mipmap.ic_head)
                .placeholder(R.mipmap.ic_head))
                .load(list.get(position).uimg)
                .into(myHolder.riIcon);
        Glide.with(context).applyDefaultRequestOptions(new RequestOptions()
                .error(R.mipmap.ic_default)
                .placeholder(R.mipmap.ic_default))
                .load(list.get(position).prodImg)
                .into(myHolder.riProductIcon);
        myHolder.tvName.setText(list.get(position).uname);
        myHolder.tvProductName.setText(list.get(position).prodName);
        myHolder.tvPrice.setText(list.get(position).money);
        myHolder.tvTime.setText("付款时间：" + list.get(position).date);
        // Both branches set the text because holders are recycled; skipping the empty case would
        // leave the previous row's spec on screen.
        if (StringUtil.isEmpty(list.get(position).specName)) {
            myHolder.tvSku.setText("");
        } else {
            myHolder.tvSku.setText("规格：" + list.get(position).specName);
        }
        // discount must be a decimal string such as "5" or "2.5"; a null or non-numeric value
        // makes this constructor throw and the bind fails.
        BigDecimal bigDecimal = new BigDecimal(list.get(position).discount);
        bigDecimal = bigDecimal.multiply(new BigDecimal(10));
        // tvJieusan is hidden when isj is empty or "0" and shown for any other value; each branch
        // sets visibility so a recycled row does not keep the old state.
        if (StringUtil.isEmpty(list.get(position).isj)) {
            myHolder.tvJieusan.setVisibility(View.GONE);
        } else if (list.get(position).isj.equals("0")) {
            myHolder.tvJieusan.setVisibility(View.GONE);
        } else {
            myHolder.tvJieusan.setVisibility(View.VISIBLE);
        }
        // With money1 "9.5" and discount "5" this shows "（9.5元已扣除5%）": the amount, then the
        // percentage deducted.
        myHolder.tvYikouchu.setText("（" + list.get(position).money1 + "元已扣除" + list.get(position).discount + "%）");
        myHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the position captured at bind time, not one looked up at click time.
                onItemClickListener.OnItemClickListener(position);
            }
        });
        myHolder.llriIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.OnIconlickListener(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be built before data arrives.
        if (null == list) {
            return 0;
        } else {
            return list.size();
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * OnItemClickListener receives a tap on the whole row and OnIconlickListener a tap on the
     * llriIcon area; both get the bound position.
     */
    public interface OnItemClickListener {
        void OnItemClickListener(int pos);

        void OnIconlickListener(int pos);
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        RoundedImageView riIcon;
        TextView tvName;
        RoundedImageView riProductIcon;
        TextView tvProductName;
        TextView tvPrice;
        TextView tvSku;
        TextView tvYikouchu;
        TextView tvTime;
        TextView tvJieusan;
        LinearLayout llriIcon;

        public MyHolder(@NonNull View view) {
            super(view);
            riIcon = view.findViewById(R.id.riIcon);
            tvName = view.findViewById(R.id.tvName);
            riProductIcon = view.findViewById(R.id.riProductIcon);
            tvProductName = view.findViewById(R.id.tvProductName);
            tvPrice = view.findViewById(R.id.tvPrice);
            tvSku = view.findViewById(R.id.tvSku);
            tvYikouchu = view.findViewById(R.id.tvYikouchu);
            tvTime = view.findViewById(R.id.tvTime);
            tvJieusan = view.findViewById(R.id.tvJieusan);
            llriIcon = view.findViewById(R.id.llriIcon);
        }
    }

}
