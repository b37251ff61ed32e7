/*
 * Shows a list of history records, one row per L_DataListBean, in a RecyclerView. Each bind first
 * fills the sender's avatar, name, date and text and hides every optional field. It then reveals
 * and fills only the fields that the record's type string selects. Rows with tracking entries get
 * a nested JiluWuLiuAdapter that starts collapsed to one entry and toggles when tapped. Rows of
 * types 6, 12, 19 and 23 get a three-column image grid whose taps open PickActivity. A copy button
 * puts recipient and address on the clipboard, and a row tap goes to the listener the caller set.
 */
package com.dorrivik.baiyiduo.adapter;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.L_DataListBean;
import com.dorrivik.baiyiduo.ui.act.PickActivity;
import com.dorrivik.baselibrary.utils.GlideUtil;
import com.dorrivik.baselibrary.utils.ListUtil;
import com.dorrivik.baselibrary.utils.StringUtil;
import com.dorrivik.baselibrary.utils.ToastUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class XieshangjiluAdapter extends RecyclerView.Adapter<XieshangjiluAdapter.MyHolder> {

    private Context context;
    /**
     * Every record needs a non-null fromType and type, because equals and the string switch are
     * called on them directly.
     */
    private List<L_DataListBean> list;
    /**
     * Used without a null check when a row is tapped.
     */
    private OnItemClickListener onItemClickListener;


    /**
     * Filled with the image URLs of the row being bound by the first switch. It is cleared before
     * each fill, so it holds only the most recently bound row's list.
     */
    private List<String> iamgelist = new ArrayList<>();

    /**
     * Keeps the given list itself rather than a copy, so the caller's later edits show once the
     * adapter is notified.
     */
    public XieshangjiluAdapter(Context context, List<L_DataListBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false so RecyclerView can attach the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_xieshangjilu, parent, false);
        return new MyHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, final int position) {
        // Marks the holder as not recyclable, so RecyclerView does not hand these views to another
        // position, and each row keeps its own nested adapters and visibility.
        holder.setIsRecyclable(false);

        // A fromType of "1" puts the avatar in riUser and hides riShop; any other value uses
        // riShop instead.
        if (list.get(position).fromType.equals("1")) {
            holder.riUser.setVisibility(View.VISIBLE);
            holder.riShop.setVisibility(View.GONE);
            GlideUtil.setHeadImag(context, list.get(position).uimg, holder.riUser);
        } else {
            holder.riUser.setVisibility(View.GONE);
            holder.riShop.setVisibility(View.VISIBLE);
            GlideUtil.setHeadImag(context, list.get(position).uimg, holder.riShop);
        }
        holder.tvName.setText(list.get(position).uname);
        holder.tvTime.setText(list.get(position).date);
        holder.tvContent.setText(list.get(position).info);


        // Every optional view is hidden before the switch so that each type shows only what its
        // case turns back on. Types 1 to 4 and any type not listed keep just the avatar, name,
        // time and content.
        holder.tvTuikuanjine.setVisibility(View.GONE);
        holder.tvTuikuanleixing.setVisibility(View.GONE);
        holder.tvShenqingyuanyin.setVisibility(View.GONE);
        holder.tvLianxifangshi.setVisibility(View.GONE);
        holder.tvWentimiaoshu.setVisibility(View.GONE);
        holder.tvJujueyuanyin.setVisibility(View.GONE);
        holder.tvJujueshuoming.setVisibility(View.GONE);
        holder.ryImage.setVisibility(View.GONE);
        holder.tvKuaidigongsi.setVisibility(View.GONE);
        holder.tvKuaididanhao.setVisibility(View.GONE);
        holder.ryKuaidi.setVisibility(View.GONE);
        holder.tvPingtaijujueyuanyin.setVisibility(View.GONE);
        holder.tvTuihuodizhi.setVisibility(View.GONE);
        holder.tvShoujianren.setVisibility(View.GONE);
        holder.tvBeizhu.setVisibility(View.GONE);
        holder.viLine.setVisibility(View.GONE);
        holder.tvCopySite.setVisibility(View.GONE);


        // The type is compared by string value; a null type throws before any case runs.
        switch (list.get(position).type) {
            case "1":
                //原始状态
                break;
            case "2":
                //原始状态
                break;
            case "3":
                //原始状态
                break;
            case "4":
                //原始状态
                break;
            // Types 5, 7, 15 and 22 share this case and show the amount with a ¥ prefix plus the
            // type name.
            case "5": //退款金额，退款类型
            case "7":
            case "15":
            case "22":
                //退款金额
                holder.tvTuikuanjine.setVisibility(View.VISIBLE);
                holder.tvTuikuanjine.setText("退款金额：¥" + list.get(position).tuiMoney);
                //退款类型
                holder.tvTuikuanleixing.setVisibility(View.VISIBLE);
                holder.tvTuikuanleixing.setText("退款类型：" + list.get(position).tuiTypeName);
                break;
            // Type 6 shows reason, explanation and the image grid. juImgs must be non-null because
            // addAll rejects null. The grid itself is built in the second switch below.
            case "6": //拒绝原因，拒绝说明，图片
                //拒绝原因
                holder.tvJujueyuanyin.setVisibility(View.VISIBLE);
                holder.tvJujueyuanyin.setText("拒绝原因：" + list.get(position).juInfo);
                //拒绝说明
                holder.tvJujueshuoming.setVisibility(View.VISIBLE);
                holder.tvJujueshuoming.setText("拒绝说明：" + list.get(position).juContent);
                //图片
                holder.ryImage.setVisibility(View.VISIBLE);
                iamgelist.clear();
                iamgelist.addAll(list.get(position).juImgs);
                break;
            // Types 10 and 11 show company and number and make ryKuaidi visible. The nested
            // tracking list is built later for any row whose kdList has entries, but for other
            // types it stays hidden.
            case "10": //快递公司，快递单号，物流信息
            case "11":
                //快递公司
                holder.tvKuaidigongsi.setVisibility(View.VISIBLE);
                holder.tvKuaidigongsi.setText("快递公司：" + list.get(position).kdName);
                //快递单号
                holder.tvKuaididanhao.setVisibility(View.VISIBLE);
                holder.tvKuaididanhao.setText("快递单号：" + list.get(position).kdNo);
                //物流信息
                holder.ryKuaidi.setVisibility(View.VISIBLE);
                break;

            // Type 12 makes the grid visible for peiImgs, which must be non-null.
            case "12": //图片
                //图片
                holder.ryImage.setVisibility(View.VISIBLE);
                iamgelist.clear();
                iamgelist.addAll(list.get(position).peiImgs);
                break;
            // Types 13, 16, 14, 18 and 21 all reuse tvPingtaijujueyuanyin, each with its own label
            // prefix.
            case "13": //平台拒绝原因
                //拒绝原因
                holder.tvPingtaijujueyuanyin.setVisibility(View.VISIBLE);
                holder.tvPingtaijujueyuanyin.setText("平台拒绝原因：" + list.get(position).pingJuInfo);
                break;
            // Type 16 shows the line only when pingTiaojie is non-empty.
            case "16": //调解内容
                //调解内容
                if (!TextUtils.isEmpty(list.get(position).pingTiaojie)) {
                    holder.tvPingtaijujueyuanyin.setVisibility(View.VISIBLE);
                    holder.tvPingtaijujueyuanyin.setText("调解内容：" + list.get(position).pingTiaojie);
                } else holder.tvPingtaijujueyuanyin.setVisibility(View.GONE);
                break;

            // Types 14, 18 and 21 show the optional agreement text, the address, the recipient, an
            // optional remark, and the divider with the copy button. The copy button later joins
            // these same tuiAdd and tuiUname fields.
            case "14": //同意售后内容,退货地址,收件人,商家备注,复制地址按钮
            case "18":
            case "21":
                //同意售后内容
                if (StringUtil.isEmpty(list.get(position).tongInfo)) {
                    holder.tvPingtaijujueyuanyin.setVisibility(View.GONE);
                } else {
                    holder.tvPingtaijujueyuanyin.setVisibility(View.VISIBLE);
                    holder.tvPingtaijujueyuanyin.setText("同意售后：" + list.get(position).tongInfo);
                }
                //退货地址
                holder.tvTuihuodizhi.setVisibility(View.VISIBLE);
                holder.tvTuihuodizhi.setText("退货地址：" + list.get(position).tuiAdd);
                //收件人
                holder.tvShoujianren.setVisibility(View.VISIBLE);
                holder.tvShoujianren.setText("收件人：" + list.get(position).tuiUname);
                //商家备注
                holder.tvBeizhu.setVisibility(View.VISIBLE);
                // The remark line stays visible only for a non-empty tuiRemark; this branch
                // overrides the visible setting just above.
                if (!TextUtils.isEmpty(list.get(position).tuiRemark)) {
                    holder.tvBeizhu.setVisibility(View.VISIBLE);
                    holder.tvBeizhu.setText("备注：" + list.get(position).tuiRemark);
                } else holder.tvBeizhu.setVisibility(View.GONE);
                //复制地址按钮
                holder.viLine.setVisibility(View.VISIBLE);
                holder.tvCopySite.setVisibility(View.VISIBLE);

                break;

            // Types 19 and 23 show amount, reason, phone and description, and make the grid
            // visible for shenImgs, which must be non-null.
            case "19": //退款金额,申请原因,联系方式,问题描述,图片
            case "23":
                //退款金额
                holder.tvTuikuanjine.setVisibility(View.VISIBLE);
                holder.tvTuikuanjine.setText("退款金额：¥" + list.get(position).tuiMoney);
                //申请原因
                holder.tvShenqingyuanyin.setVisibility(View.VISIBLE);
                holder.tvShenqingyuanyin.setText("申请原因：" + list.get(position).shenInfo);
                //联系方式
                holder.tvLianxifangshi.setVisibility(View.VISIBLE);
                holder.tvLianxifangshi.setText("联系方式：" + list.get(position).shenPhone);
                //问题描述
                holder.tvWentimiaoshu.setVisibility(View.VISIBLE);
                holder.tvWentimiaoshu.setText("申请说明：" + list.get(position).shenContent);
                //图片
                iamgelist.clear();
                iamgelist.addAll(list.get(position).shenImgs);
                holder.ryImage.setVisibility(View.VISIBLE);
                break;


        }

        //物流信息
        if (ListUtil.isNoEmpty(list.get(position).kdList)) {

            // This local list shadows the adapter's field, which is why the record is reached
            // through XieshangjiluAdapter.this.list inside this block.
            List<L_DataListBean.KdList> list = new ArrayList<>();

            // The nested adapter is created over the still-empty local list, which is filled below
            // once the tap handler is attached.
            JiluWuLiuAdapter adapter = new JiluWuLiuAdapter(context, list);
            holder.ryKuaidi.setLayoutManager(new LinearLayoutManager(context));
            holder.ryKuaidi.setAdapter(adapter);
            // A tap on any tracking entry toggles the record's isShow flag. When collapsed it
            // calls setSize with the full entry count; when expanded it calls setSize(1), or
            // setSize(0) for an empty list. With 4 entries: bind gives setSize(1), the first tap
            // sets isShow true and calls setSize(4), and the second tap sets isShow false and
            // calls setSize(1).
            adapter.setOnItemClickListener(new JiluWuLiuAdapter.OnItemClickListener() {
                @Override
                public void OnItemClickListener(int p) {
                    if (!XieshangjiluAdapter.this.list.get(position).isShow) {
                        XieshangjiluAdapter.this.list.get(position).isShow = true;
                        adapter.setSize(list.size());
                        adapter.notifyDataSetChanged();
                    } else {
                        XieshangjiluAdapter.this.list.get(position).isShow = false;
                        if (list.size() != 0) {
                            adapter.setSize(1);
                        } else {
                            adapter.setSize(list.size());
                        }
                        adapter.notifyDataSetChanged();
                    }
                }
            });
            // Copies the record's tracking entries into the list the nested adapter was given,
            // skipping a null kdList.
            list.clear();
            if (XieshangjiluAdapter.this.list.get(position).kdList != null) {
                list.addAll(XieshangjiluAdapter.this.list.get(position).kdList);
            }

            // Each bind resets isShow to false and sizes the nested adapter to 1 when entries
            // exist. A row therefore starts collapsed on its first entry even if it was expanded
            // before.
            XieshangjiluAdapter.this.list.get(position).isShow = false;
            if (list.size() != 0) {
                adapter.setSize(1);
            }
            adapter.notifyDataSetChanged();

        }


        //图片
        switch (list.get(position).type) {

            // Builds the grid only for the types whose first-switch case made ryImage visible.
            // Each case casts its list to ArrayList, so the record's list must be an ArrayList or
            // the cast throws.
            case "6": //拒绝图片
            {
                ImageAdapter imageAdapter = new ImageAdapter(context, (ArrayList<String>) list.get(position).juImgs, 82, 3);
                holder.ryImage.setLayoutManager(new GridLayoutManager(context, 3));
                holder.ryImage.setAdapter(imageAdapter);
                imageAdapter.setOnItemClickListener(new ImageAdapter.OnItemClickListener() {
                    @Override
                    public void OnItemClick(int p) {
                        Intent intent = new Intent(context, PickActivity.class);
                        intent.putExtra("position", p);
                        // Picks the list to send by the record's type at tap time, so the tapped
                        // index sent as "position" and the list sent as "bean" refer to the same
                        // images.
                        switch (list.get(position).type) {
                            case "6":
                            {
                                intent.putStringArrayListExtra("bean", (ArrayList<String>) list.get(position).juImgs);
                                break;
                            }
                            case "12":
                            {
                                intent.putStringArrayListExtra("bean", (ArrayList<String>) list.get(position).peiImgs);
                                break;
                            }
                            case "19":
                            case "23":
                            {
                                intent.putStringArrayListExtra("bean", (ArrayList<String>) list.get(position).shenImgs);
                                break;
                            }
                        }
                        context.startActivity(intent);
                    }
                });
                break;
            }
            // Type 12 builds the same three-column grid over peiImgs, with the same tap handling.
            case "12": //配货图片
            {
                ImageAdapter imageAdapter = new ImageAdapter(context, (ArrayList<String>) list.get(position).peiImgs, 82, 3);
                holder.ryImage.setLayoutManager(new GridLayoutManager(context, 3));
                holder.ryImage.setAdapter(imageAdapter);
                imageAdapter.setOnItemClickListener(new ImageAdapter.OnItemClickListener() {
                    @Override
                    public void OnItemClick(int p) {
                        Intent intent = new Intent(context, PickActivity.class);
                        intent.putExtra("position", p);
                        switch (list.get(position).type) {
                            case "6":
                            {
                                intent.putStringArrayListExtra("bean", (ArrayList<String>) list.get(position).juImgs);
                                break;
                            }
                            case "12":
                            {
                                intent.putStringArrayListExtra("bean", (ArrayList<String>) list.get(position).peiImgs);
                                break;
                            }
                            case "19":
                            case "23":
                            {
                                intent.putStringArrayListExtra("bean", (ArrayList<String>) list.get(position).shenImgs);
                                break;
                            }
                        }
                        context.startActivity(intent);
                    }
                });
                break;
            }
            // Types 19 and 23 build the grid over shenImgs.
            case "19": //申请图片
            case "23":
            {
                ImageAdapter imageAdapter = new ImageAdapter(context, (ArrayList<String>) list.get(position).shenImgs, 82, 3);
                holder.ryImage.setLayoutManager(new GridLayoutManager(context, 3));
                holder.ryImage.setAdapter(imageAdapter);
                imageAdapter.setOnItemClickListener(new ImageAdapter.OnItemClickListener() {
                    @Override
                    public void OnItemClick(int p) {
                        Intent intent = new Intent(context, PickActivity.class);
                        intent.putExtra("position", p);
                        switch (list.get(position).type) {
                            case "6":
                            {
                                intent.putStringArrayListExtra("bean", (ArrayList<String>) list.get(position).juImgs);
                                break;
                            }
                            case "12":
                            {
                                intent.putStringArrayListExtra("bean", (ArrayList<String>) list.get(position).peiImgs);
                                break;
                            }
                            case "19":
                            case "23":
                            {
                                intent.putStringArrayListExtra("bean", (ArrayList<String>) list.get(position).shenImgs);
                                break;
                            }
                        }
                        context.startActivity(intent);
                    }
                });
                break;
            }

        }

        // Copies recipient and address as one plain-text clip labelled "simple text", then shows a
        // toast. For recipient R and address A the text is "收件人：R  退货地址：A". The listener is set on
        // every row, but the button is visible only for types 14, 18 and 21.
        holder.tvCopySite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //获取剪贴板管理器：
                ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                // 创建普通字符型ClipData
                ClipData mClipData = ClipData.newPlainText("simple text", "收件人：" + list.get(position).tuiUname + "  退货地址：" + list.get(position).tuiAdd);
                // 将ClipData内容放到系统剪贴板里。
                cm.setPrimaryClip(mClipData);
                ToastUtil.show("复制成功！");
            }
        });

        // Forwards the position captured at bind time. setOnItemClickListener must be called
        // before any row is tapped.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.OnItemClickListener(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty rather than throwing.
        return list == null ? 0 : list.size();
    }

    /**
     * Replaces any earlier listener, and the new one is used for every row from the next tap on.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Callback that receives the position of the tapped row.
     */
    public interface OnItemClickListener {
        void OnItemClickListener(int p);
    }


    /**
     * Looks each view up by id once when the holder is created, so binding only reads these
     * fields.
     */
    public class MyHolder extends RecyclerView.ViewHolder {
        RoundedImageView riUser;
        RoundedImageView riShop;
        TextView tvName;
        TextView tvTime;
        TextView tvContent;
        TextView tvTuikuanjine;
        TextView tvTuikuanleixing;
        TextView tvShenqingyuanyin;
        TextView tvLianxifangshi;
        TextView tvWentimiaoshu;
        TextView tvJujueyuanyin;
        TextView tvJujueshuoming;
        RecyclerView ryImage;
        TextView tvKuaidigongsi;
        TextView tvKuaididanhao;
        RecyclerView ryKuaidi;
        TextView tvPingtaijujueyuanyin;
        TextView tvTuihuodizhi;
        TextView tvShoujianren;
        TextView tvBeizhu;
        View viLine;
        TextView tvCopySite;

        public MyHolder(@NonNull View itemView) {
            super(itemView);

            riUser = itemView.findViewById(R.id.riUser);
            riShop = itemView.findViewById(R.id.riShop);

            tvName = itemView.findViewById(R.id.tvName);
            tvTime = itemView.findViewById(R.id.tvTime);
            tvContent = itemView.findViewById(R.id.tvContent);
            tvTuikuanjine = itemView.findViewById(R.id.tvTuikuanjine);
            tvTuikuanleixing = itemView.findViewById(R.id.tvTuikuanleixing);
            tvShenqingyuanyin = itemView.findViewById(R.id.tvShenqingyuanyin);
            tvLianxifangshi = itemView.findViewById(R.id.tvLianxifangshi);
            tvWentimiaoshu = itemView.findViewById(R.id.tvWentimiaoshu);
            tvJujueyuanyin = itemView.findViewById(R.id.tvJujueyuanyin);
            tvJujueshuoming = itemView.findViewById(R.id.tvJujueshuoming);
            ryImage = itemView.findViewById(R.id.ryImage);
            tvKuaidigongsi = itemView.findViewById(R.id.tvKuaidigongsi);
            tvKuaididanhao = itemView.findViewById(R.id.tvKuaididanhao);
            ryKuaidi = itemView.findViewById(R.id.ryKuaidi);
            tvPingtaijujueyuanyin = itemView.findViewById(R.id.tvPingtaijujueyuanyin);
            tvTuihuodizhi = itemView.findViewById(R.id.tvTuihuodizhi);
            tvShoujianren = itemView.findViewById(R.id.tvShoujianren);
            tvBeizhu = itemView.findViewById(R.id.tvBeizhu);
            viLine = itemView.findViewById(R.id.viLine);
            tvCopySite = itemView.findViewById(R.id.tvCopySite);
        }
    }

}
