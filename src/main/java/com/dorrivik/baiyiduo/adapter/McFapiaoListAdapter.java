/*
 * Binds order invoice records into RecyclerView rows: product image, name, order number, spec and
 * price, the invoice header and tax number, and a status line with up to two action buttons chosen
 * by invoiceStatus and isEdit. onCreateViewHolder inflates item_mcfapiaolist, MyHolder looks up
 * the row's views once, and onBindViewHolder fills them from the list entry at that position. Taps
 * reach the single OnItemClickListener as the row position plus a text label, so the host tells
 * actions apart by text. Taps on the row, product area or button area send "发票详情", while the two
 * buttons send whatever text they currently show.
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

public class McFapiaoListAdapter extends RecyclerView.Adapter<McFapiaoListAdapter.MyHolder> {
    private Context context;
    /**
     * Backing data, held by the caller's reference and read by index. It may be null, and then
     * getItemCount reports zero rows.
     */
    private List<L_DataListBean> list;

    public McFapiaoListAdapter(Context context, List<L_DataListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflating against the parent with attachToRoot false gives the row the RecyclerView's
        // layout params but leaves attaching it to RecyclerView.
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_mcfapiaolist, viewGroup, false);
        return new MyHolder(inflate);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, final int position) {
        // Only "1" and "2" show the state text and buttons; any other status clears them.
        // invoiceStatus must not be null, because a switch on a String dereferences it.
        switch (list.get(position).invoiceStatus) {
            case "1":
                holder.tvTaitou.setVisibility(View.VISIBLE);
                holder.tvShuihao.setVisibility(View.VISIBLE);
                holder.tvLeixing.setVisibility(View.VISIBLE);
                // isEdit must be non-null here. "0" gives the state "未开票" with buttons "复制信息" and
                // "上传发票"; any other value gives "发票修改" with "发票详情" and "上传发票".
                if (list.get(position).isEdit.equals("0")) {
                    holder.tvState.setText("未开票");
                    holder.tvButton1.setVisibility(View.VISIBLE);
                    holder.tvButton1.setText("复制信息");
                    holder.tvButton2.setVisibility(View.VISIBLE);
                    holder.tvButton2.setText("上传发票");
                    holder.llButton.setEnabled(true);
                } else {
                    holder.tvState.setText("发票修改");
                    holder.tvButton1.setVisibility(View.VISIBLE);
                    holder.tvButton1.setText("发票详情");
                    holder.tvButton2.setVisibility(View.VISIBLE);
                    holder.tvButton2.setText("上传发票");
                    holder.llButton.setEnabled(true);
                }

                break;
            case "2":
                holder.tvTaitou.setVisibility(View.VISIBLE);
                holder.tvShuihao.setVisibility(View.VISIBLE);
                holder.tvLeixing.setVisibility(View.VISIBLE);
                holder.tvState.setText("已开票");
                // Status "2" hides the first button, so only tvButton2, labelled "发票详情", remains.
                holder.tvButton1.setVisibility(View.GONE);
                holder.tvButton2.setVisibility(View.VISIBLE);
                holder.tvButton2.setText("发票详情");
                holder.llButton.setEnabled(true);

                break;
            default:
                holder.tvState.setText("");
                holder.tvButton1.setVisibility(View.GONE);
                holder.tvButton2.setVisibility(View.GONE);
                break;
        }
        // The default icon shows while the image loads and takes the place of a failed load.
        Glide.with(context)
                .applyDefaultRequestOptions(new RequestOptions().error(R.mipmap.ic_default).placeholder(R.mipmap.ic_default))
                .load(list.get(position).prodImg).into(holder.riIcon);
        holder.tvProductName.setText(list.get(position).prodName);
        holder.tvOrderNum.setText("订单编号：" + list.get(position).orderNo);
        // Text is set in both branches, so a recycled row never keeps an old spec. When
        // StringUtil.isEmpty reports the spec name empty, the line is blank; otherwise it reads
        // "规格：" plus the name.
        if (StringUtil.isEmpty(list.get(position).specName)) {
            holder.tvSku.setText("");
        } else {
            holder.tvSku.setText("规格：" + list.get(position).specName);
        }
        // money is joined as it is, with no formatting, so a value of 12.5 shows as "¥12.5".
        holder.tvPrice.setText("¥" + list.get(position).money);

        // No tax number means a personal header: the tax number line is hidden and the title
        // starts "个人抬头：". Otherwise the title starts "单位抬头：" and "单位税号：" plus the number is shown.
        // This runs after the switch, so it decides tvShuihao's visibility for every status.
        if (StringUtil.isEmpty(list.get(position).dutyNo)) {
            holder.tvShuihao.setVisibility(View.GONE);
            holder.tvTaitou.setText("个人抬头：" + list.get(position).ttName);
        } else {
            holder.tvShuihao.setVisibility(View.VISIBLE);
            holder.tvTaitou.setText("单位抬头：" + list.get(position).ttName);
            holder.tvShuihao.setText("单位税号：" + list.get(position).dutyNo);
        }
        // The invoice type text is the same for every row and is not read from the item.
        holder.tvLeixing.setText("发票类型：增值税电子普通发票");
        // position is captured at bind time, so the listeners are replaced on each bind to keep
        // the index current. onItemClickListener is called with no null check, so
        // setOnItemClickListener must run before the user can tap a row.
        holder.llButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.OnItemClickListener(position, "发票详情");
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.OnItemClickListener(position, "发票详情");
            }
        });
        holder.llProduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.OnItemClickListener(position, "发票详情");
            }
        });

        holder.tvButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the label at click time, so this button reports "复制信息" or "发票详情" depending
                // on the status bound last.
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
        if (null == list) return 0;
        return list.size();
    }

    /**
     * Caches the row's views, found once per inflated row, so binding does not search the view
     * tree again.
     */
    public class MyHolder extends RecyclerView.ViewHolder {
        TextView tvSku, tvPrice, tvButton2, tvButton1, tvState, tvProductName, tvOrderNum, tvTaitou, tvShuihao, tvLeixing;
        RoundedImageView riIcon;
        LinearLayout llButton, llProduct;

        public MyHolder(View itemView) {
            super(itemView);
            tvButton1 = (TextView) itemView.findViewById(R.id.tvButton1);
            tvButton2 = (TextView) itemView.findViewById(R.id.tvButton2);
            tvState = (TextView) itemView.findViewById(R.id.tvState);
            riIcon = (RoundedImageView) itemView.findViewById(R.id.riIcon);
            tvProductName = (TextView) itemView.findViewById(R.id.tvProductName);
            tvPrice = (TextView) itemView.findViewById(R.id.tvPrice);
            tvSku = (TextView) itemView.findViewById(R.id.tvSku);
            llButton = (LinearLayout) itemView.findViewById(R.id.llButton);
            tvOrderNum = (TextView) itemView.findViewById(R.id.tvOrderNum);
            tvTaitou = (TextView) itemView.findViewById(R.id.tvTaitou);
            tvShuihao = (TextView) itemView.findViewById(R.id.tvShuihao);
            tvLeixing = (TextView) itemView.findViewById(R.id.tvLeixing);
            llProduct = (LinearLayout) itemView.findViewById(R.id.llProduct);
        }
    }

    public interface OnItemClickListener {
        /**
         * Receives the bound position and an action label: either the fixed "发票详情" or the current
         * text of one of the two buttons.
         */
        void OnItemClickListener(int position, String text);
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
