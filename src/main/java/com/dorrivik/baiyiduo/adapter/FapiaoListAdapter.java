/*
 * Renders one invoice row per order: product image, name, spec, price and order number, plus a
 * status line, invoice header, tax number and invoice type whose visibility and button labels
 * follow invoiceStatus. Binding runs in order: the status switch sets labels and visibility, then
 * the product fields are filled, then the header block runs and can override the tax-number
 * visibility. Every tap is reported through a single callback as the position plus an action
 * string. Three of the four handlers read that string from a button label, so the labels set in
 * bind are also the values the listener receives.
 */
package com.dorrivik.baiyiduo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.L_DataListBean;
import com.dorrivik.baselibrary.utils.StringUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class FapiaoListAdapter extends RecyclerView.Adapter<FapiaoListAdapter.MyHolder> {
    private Context context;
    private List<L_DataListBean> list;

    public FapiaoListAdapter(Context context, List<L_DataListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_fapiaolist, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, final int position) {
        // invoiceStatus "0" is 待申请 (not yet applied), "1" 申请中 (applying) and "2" 已开票 (issued).
        // Any other value matches no case, and the holder keeps its previous texts and visibility.
        // invoiceStatus must not be null, because a switch on a null String throws
        // NullPointerException.
        switch (list.get(position).invoiceStatus) {
            case "2":
                holder.tvState.setText("已开票");
                holder.tvTaitou.setVisibility(View.VISIBLE);
                holder.tvShuihao.setVisibility(View.VISIBLE);
                holder.tvLeixing.setVisibility(View.VISIBLE);

                holder.tvButton1.setVisibility(View.VISIBLE);
                holder.tvButton1.setText("保存发票");
                holder.tvButton2.setVisibility(View.VISIBLE);
                holder.tvButton2.setText("发票详情");

                holder.llButton.setEnabled(true);

                break;
            case "1":
                holder.tvState.setText("申请中");
                holder.tvTaitou.setVisibility(View.VISIBLE);
                holder.tvShuihao.setVisibility(View.VISIBLE);
                holder.tvLeixing.setVisibility(View.VISIBLE);

                holder.tvButton1.setVisibility(View.GONE);
                holder.tvButton2.setVisibility(View.VISIBLE);
                holder.tvButton2.setText("发票详情");
                holder.llButton.setEnabled(true);

                break;
            case "0":
                holder.tvState.setText("待申请");
                holder.tvTaitou.setVisibility(View.GONE);
                holder.tvShuihao.setVisibility(View.GONE);
                holder.tvLeixing.setVisibility(View.GONE);

                holder.tvButton1.setVisibility(View.GONE);
                holder.tvButton2.setVisibility(View.VISIBLE);
                holder.tvButton2.setText("申请发票");
                    holder.llButton.setEnabled(true);

                break;
        }

        // ic_default serves as both the loading placeholder and the image shown when loading
        // fails.
        Glide.with(context).applyDefaultRequestOptions(new RequestOptions()
                .error(R.mipmap.ic_default)
                .placeholder(R.mipmap.ic_default))
                .load(list.get(position).prodImg)
                .into(holder.riIcon);
        holder.tvProductName.setText(list.get(position).prodName);
        // An empty specName blanks the line instead of leaving a bare "规格：" prefix.
        if (StringUtil.isEmpty(list.get(position).specName)) {
            holder.tvSku.setText("");
        } else {
            holder.tvSku.setText("规格：" + list.get(position).specName);
        }
        // money is shown as given after a "¥" sign, with no formatting, so "12.5" shows as
        // "¥12.5".
        holder.tvPrice.setText("¥" + list.get(position).money);
        holder.tvOrderNum.setText("订单编号：" + list.get(position).orderNo);

        // This runs after the status switch, so the tvShuihao visibility set here takes precedence
        // over the one set there. An empty dutyNo means a personal header. Otherwise the row shows
        // a company header with its tax number, which stays hidden, like the header, while pending.
        if (StringUtil.isEmpty(list.get(position).dutyNo)) {
            holder.tvShuihao.setVisibility(View.GONE);
            holder.tvTaitou.setText("个人抬头：" + list.get(position).ttName);
        } else {
            holder.tvShuihao.setVisibility(list.get(position).invoiceStatus.equals("0") ? View.GONE : View.VISIBLE);
            holder.tvShuihao.setText("单位税号：" + list.get(position).dutyNo);
            holder.tvTaitou.setText("单位抬头：" + list.get(position).ttName);
        }

        // Every row shows the same fixed invoice type.
        holder.tvLeixing.setText("发票类型：增值税电子普通发票");

        // This handler maps status to action by itself: "2" and "1" both send "发票详情" (details),
        // "0" sends "申请发票" (apply), and any other status sends nothing. Like the bind switch, it
        // needs a non-null invoiceStatus.
        holder.llButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (list.get(position).invoiceStatus) {
                    case "2":
                    case "1":
                        onItemClickListener.OnItemClickListener(position, "发票详情");
                        break;
                    case "0":
                        onItemClickListener.OnItemClickListener(position, "申请发票");
                        break;
                }
            }
        });

        // Tapping the product area sends whatever the second button currently reads, so it acts
        // like tapping that button: details for statuses "1" and "2", apply for "0".
        holder.llProduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.OnItemClickListener(position, holder.tvButton2.getText().toString());
            }
        });
        // This button's label is only ever set to "保存发票" (save invoice), and only status "2" shows
        // it.
        holder.tvButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.OnItemClickListener(position, holder.tvButton1.getText().toString());
            }
        });
        holder.tvButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.OnItemClickListener(position, holder.tvButton2.getText().toString());
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        TextView tvButton1, tvButton2;
        TextView tvState;
        RoundedImageView riIcon;
        TextView tvProductName;
        TextView tvPrice;
        TextView tvSku;
        TextView tvTaitou;
        TextView tvLeixing;
        TextView tvShuihao;
        LinearLayout llButton, llProduct;
        TextView tvOrderNum;

        public MyHolder(View view) {
            super(view);
            tvButton1 = view.findViewById(R.id.tvButton1);
            tvButton2 = view.findViewById(R.id.tvButton2);
            tvState = view.findViewById(R.id.tvState);
            riIcon = view.findViewById(R.id.riIcon);
            tvProductName = view.findViewById(R.id.tvProductName);
            tvPrice = view.findViewById(R.id.tvPrice);
            tvSku = view.findViewById(R.id.tvSku);
            tvTaitou = view.findViewById(R.id.tvTaitou);
            tvShuihao = view.findViewById(R.id.tvShuihao);
            tvLeixing = view.findViewById(R.id.tvLeixing);
            llButton = view.findViewById(R.id.llButton);
            llProduct = view.findViewById(R.id.llProduct);
            tvOrderNum = view.findViewById(R.id.tvOrderNum);
        }
    }

    /**
     * type carries the action label set in bind, such as "发票详情", "申请发票" or "保存发票".
     */
    public interface OnItemClickListener {
        void OnItemClickListener(int position, String type);
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
