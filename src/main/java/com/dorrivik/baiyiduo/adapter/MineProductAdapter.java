/*
 * Binds a RecyclerView of the user's products: each row gets an image, name, price and view count,
 * and the item's status string ("1" to "4") decides which panels show and which of up to four
 * action buttons appear with which labels. Status "1" compares the current GMT+08 time with reDate
 * to enable or disable the refresh button. Status "4" works out the promotion time left from
 * endTime. Every button click and qualifying row click goes to one OnItemClickListener with the
 * row position and a label, so the caller dispatches on that text. Service tags fill a
 * TagFlowLayout.
 */
package com.dorrivik.baiyiduo.adapter;

import android.content.Context;
import android.util.Log;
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
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class MineProductAdapter extends RecyclerView.Adapter<MineProductAdapter.MyHolder> {

    private Context context;
    /**
     * Held by reference, not copied. getItemCount treats a null list as empty, and binding reads
     * it by position.
     */
    private List<L_DataListBean> list;
    /**
     * Must be set before any row is clicked, because every click handler below calls it without a
     * null check.
     */
    private OnItemClickListener onItemClickListener;


    public MineProductAdapter(Context context, List<L_DataListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_mineproduct, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyHolder holder, final int position) {
        // The same default image shows while the picture loads and also replaces it if the load
        // fails.
        Glide.with(context).applyDefaultRequestOptions(new RequestOptions()
                .error(R.mipmap.ic_default)
                .placeholder(R.mipmap.ic_default)).load(list.get(position).prodImg).into(holder.riIcon);
        holder.tvProductName.setText(list.get(position).prodName);
        holder.tvPrice.setText(list.get(position).price);
        holder.tvChakan.setText(list.get(position).vievNum+"查看");
        // A null status throws here, as a String switch does. A status outside "1" to "4" sets no
        // visibility, so the recycled holder keeps whatever an earlier bind left.
        switch (list.get(position).status) {
            case "1":
                holder.tvYulan.setVisibility(View.VISIBLE);
                holder.llTuiguang.setVisibility(View.GONE);
                holder.tvZhedang.setVisibility(View.GONE);
                holder.tvTime.setVisibility(View.VISIBLE);
                holder.tvTime.setText("上次刷新时间：" + list.get(position).updDate);
                // An empty reDate means no refresh has been recorded, so the refresh button is
                // offered as enabled.
                if (!StringUtil.isEmpty(list.get(position).reDate)) {
                    // Both strings use the zero-padded fixed-width pattern "yyyy-MM-dd HH:mm:ss",
                    // so comparing them as text orders them by time. reDate must also be written
                    // in GMT+08 for the comparison to line up.
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+08"));
                    int comparison = simpleDateFormat.format(new Date(System.currentTimeMillis())).compareTo(list.get(position).reDate);
                    // A positive result means the current time is past reDate, so refreshing is
                    // allowed again. An equal or earlier time shows "已刷新" greyed out and disabled.
                    if (comparison > 0) {
                        holder.tvButton1.setText("刷新");
                        holder.tvButton1.setEnabled(true);
                        holder.tvButton1.setTextColor(context.getResources().getColor(R.color.txt_33));
                    } else {
                        holder.tvButton1.setText("已刷新");
                        holder.tvButton1.setEnabled(false);
                        holder.tvButton1.setTextColor(context.getResources().getColor(R.color.txt_99));
                    }
                } else {
                    holder.tvButton1.setText("刷新");
                    holder.tvButton1.setEnabled(true);
                    holder.tvButton1.setTextColor(context.getResources().getColor(R.color.txt_33));
                }

                if (list.get(position).status.equals("4")) {
                    holder.tvButton3.setText("已推广");
                } else {
                    holder.tvButton3.setText("推广");
                }
                // Status "1" hides the reason panel and shows all four buttons: refresh, reprice
                // ("改价"), promote and edit ("编辑").
                holder.llPingtai.setVisibility(View.GONE);
                holder.tvButton1.setVisibility(View.VISIBLE);
                holder.tvButton2.setVisibility(View.VISIBLE);
                holder.tvButton2.setText("改价");
                holder.tvButton3.setVisibility(View.VISIBLE);
                holder.tvButton4.setVisibility(View.VISIBLE);
                holder.tvButton4.setText("编辑");
                break;
            // Status "2" keeps only delete and edit. INVISIBLE rather than GONE keeps buttons 1
            // and 2 holding their space, so buttons 3 and 4 stay in the same place.
            case "2":
                holder.tvYulan.setVisibility(View.GONE);
                holder.llTuiguang.setVisibility(View.GONE);
                holder.tvZhedang.setVisibility(View.GONE);
                holder.tvTime.setVisibility(View.INVISIBLE);
                holder.llPingtai.setVisibility(View.GONE);
                holder.tvButton1.setVisibility(View.INVISIBLE);
                holder.tvButton2.setVisibility(View.INVISIBLE);
                holder.tvButton3.setVisibility(View.VISIBLE);
                holder.tvButton3.setText("删除");
                holder.tvButton4.setVisibility(View.VISIBLE);
                holder.tvButton4.setText("编辑");
                break;
            // For status "3", ywyj "0" offers list ("上架"), delete and edit. Any other ywyj leaves
            // only button 4, labelled delete. A null ywyj throws on the equals call.
            case "3":
                holder.tvYulan.setVisibility(View.GONE);
                holder.llTuiguang.setVisibility(View.GONE);
                holder.tvZhedang.setVisibility(View.GONE);
                holder.tvTime.setVisibility(View.INVISIBLE);
                holder.llPingtai.setVisibility(View.GONE);
                if (list.get(position).status.equals("3")) {
                    if (list.get(position).ywyj.equals("0")) {
                        holder.llPingtai.setVisibility(View.GONE);
                        holder.tvButton1.setVisibility(View.INVISIBLE);
                        holder.tvButton2.setVisibility(View.VISIBLE);
                        holder.tvButton2.setText("上架");
                        holder.tvButton3.setVisibility(View.VISIBLE);
                        holder.tvButton3.setText("删除");
                        holder.tvButton4.setVisibility(View.VISIBLE);
                        holder.tvButton4.setText("编辑");
                    } else {
                        holder.llPingtai.setVisibility(View.GONE);
                        holder.tvButton1.setVisibility(View.INVISIBLE);
                        holder.tvButton2.setVisibility(View.INVISIBLE);
                        holder.tvButton3.setVisibility(View.INVISIBLE);
                        holder.tvButton4.setVisibility(View.VISIBLE);
                        holder.tvButton4.setText("删除");
                    }
                } else {
                    holder.llPingtai.setVisibility(View.VISIBLE);
                    holder.tvYuanyin.setText("原因：" + list.get(position).xiaInfo);
                    holder.tvButton1.setVisibility(View.INVISIBLE);
                    holder.tvButton2.setVisibility(View.INVISIBLE);
                    holder.tvButton3.setVisibility(View.INVISIBLE);

                    holder.tvButton4.setVisibility(View.VISIBLE);
                    holder.tvButton4.setText("删除");
                }
                break;

            case "4":
                holder.tvYulan.setVisibility(View.GONE);
                holder.llTuiguang.setVisibility(View.VISIBLE);
                holder.llPingtai.setVisibility(View.GONE);
                holder.tvTime.setVisibility(View.INVISIBLE);
                // "now" is formatted in the device's default zone and then parsed back, which
                // drops milliseconds. endTime is parsed in that same default zone.
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String now = df.format(new Date(System.currentTimeMillis()));
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                try {
                    Date endDate = formatter.parse(list.get(position).endTime);
                    Date nowDate = formatter.parse(now);
                    // remaining promotion time split into days, hours and minutes
                    long diff = endDate.getTime() - nowDate.getTime();
                    long days = diff / (1000 * 60 * 60 * 24);
                    long hours = (diff - days * (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
                    long minutes = (diff - days * (1000 * 60 * 60 * 24) - hours * (1000 * 60 * 60)) / (1000 * 60);
                    Log.e("-=-", "剩余: " + days + "天" + hours + "小时" + minutes + "分");
                    // The promotion is treated as running while the minute component is positive.
                    // A past endTime gives a negative diff: for example -61,000 ms gives days 0,
                    // hours 0 and minutes -1, so the ended branch shows a delete button and a
                    // "再次推广" (promote again) button.
                    if (minutes > 0) {
                        holder.tvShichang.setText("推广时长剩余：" + days + "天" + hours + "小时（共" + list.get(position).dayNum + "天）");
                        holder.tvZhedang.setVisibility(View.GONE);
                        holder.tvButton1.setVisibility(View.INVISIBLE);
                        holder.tvButton2.setVisibility(View.INVISIBLE);
                        holder.tvButton3.setVisibility(View.VISIBLE);
                        holder.tvButton3.setText("修改");
                        holder.tvButton4.setVisibility(View.VISIBLE);
                        holder.tvButton4.setText("更换商品");
                    } else {
                        holder.tvShichang.setText("推广市场已结束");
                        holder.tvZhedang.setVisibility(View.VISIBLE);
                        holder.tvButton1.setVisibility(View.INVISIBLE);
                        holder.tvButton2.setVisibility(View.INVISIBLE);
                        holder.tvButton3.setVisibility(View.VISIBLE);
                        holder.tvButton3.setText("删除");
                        holder.tvButton4.setVisibility(View.VISIBLE);
                        holder.tvButton4.setText("再次推广");
                    }
                } catch (Exception e) {
                    Log.e("-=-", e.getMessage());
                }
                break;
        }

        // Tags are rebuilt for every bind. A null or empty serverInfo hides the tag area.
        List<String> info = list.get(position).serverInfo;
        if (info != null && info.size() > 0) {
            // The getView parameter named position shadows the row position, so info.get(position)
            // reads the tag index, not the row.
            TagAdapter<String> adapter = new TagAdapter<String>(info) {
                @Override
                public View getView(FlowLayout parent, int position, String s) {
                    View view = LayoutInflater.from(context).inflate(R.layout.item_ordertag, parent, false);
                    TextView tvTitle = view.findViewById(R.id.tvTitle);
                    tvTitle.setText(info.get(position));
                    return view;
                }
            };
            holder.tag.setAdapter(adapter);
            holder.tag.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the row height the same whether or not it has tags.
            holder.tag.setVisibility(View.INVISIBLE);
        }


        // Each button reports its own current label, so the caller's action follows the text
        // chosen by the status branches above. The position is captured when the row is bound.
        holder.tvButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClickListener.OnItemClickListener(position, holder.tvButton1.getText().toString());
            }
        });

        holder.tvButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClickListener.OnItemClickListener(position, holder.tvButton2.getText().toString());
            }
        });
        holder.tvButton3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClickListener.OnItemClickListener(position, holder.tvButton3.getText().toString());
            }
        });
        holder.tvButton4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClickListener.OnItemClickListener(position, holder.tvButton4.getText().toString());
            }
        });

        // Tapping the row itself reports "预览" (preview) only for statuses "1", "3" and "4". Status
        // "2", and any other value, does nothing on a row tap.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (list.get(position).status) {
                    case "1":
                    case "3":
                    case "4":
                        onItemClickListener.OnItemClickListener(position, "预览");
                        break;
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * A single callback carries both the row and the action, identified by its label text.
     */
    public interface OnItemClickListener {
        void OnItemClickListener(int position, String title);
    }


    /**
     * Looks up each child view once per inflated row, so rebinding only sets content and
     * visibility.
     */
    public class MyHolder extends RecyclerView.ViewHolder {

        RoundedImageView riIcon;

        TextView tvProductName;

        TextView tvYulan;

        TextView tvPrice;

        TextView tvShichang;

        LinearLayout llTuiguang;

        TextView tvTime;

        LinearLayout llPingtai;

        TextView tvYuanyin;

        TextView tvButton1;

        TextView tvButton2;

        TextView tvButton3;

        TextView tvButton4;

        TextView tvZhedang;
        TagFlowLayout tag;
        TextView tvChakan;

        public MyHolder(View itemView) {
            super(itemView);
            tag = itemView.findViewById(R.id.tag);
            riIcon = itemView.findViewById(R.id.riIcon);
            tvProductName = itemView.findViewById(R.id.tvProductName);
            tvYulan = itemView.findViewById(R.id.tvYulan);
            tvPrice = itemView.findViewById(R.id.tvPrice);
            tvShichang = itemView.findViewById(R.id.tvShichang);
            llTuiguang = itemView.findViewById(R.id.llTuiguang);
            tvTime = itemView.findViewById(R.id.tvTime);
            tvChakan = itemView.findViewById(R.id.tvChakan);
            llPingtai = itemView.findViewById(R.id.llPingtai);
            tvYuanyin = itemView.findViewById(R.id.tvYuanyin);
            tvButton1 = itemView.findViewById(R.id.tvButton1);
            tvButton2 = itemView.findViewById(R.id.tvButton2);
            tvButton3 = itemView.findViewById(R.id.tvButton3);
            tvButton4 = itemView.findViewById(R.id.tvButton4);
            tvZhedang = itemView.findViewById(R.id.tvZhedang);
        }
    }
}
