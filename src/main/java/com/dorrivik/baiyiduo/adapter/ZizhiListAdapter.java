/*
 * Lists L_DataListBean records in a RecyclerView, one item_zizhilist row each, showing name and
 * img and switching the row's status label and action buttons by the record's status string. Taps
 * on the upload, edit, delete and image views all go to the single listener set by
 * setOnItemClickListener, with the bound position and a tag: "编辑" for upload and edit, "删除" for
 * delete and "大图" for the image. A null list is treated as empty.
 */
package com.dorrivik.baiyiduo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.L_DataListBean;
import com.dorrivik.baselibrary.utils.GlideUtil;

import java.util.List;

public class ZizhiListAdapter extends RecyclerView.Adapter<ZizhiListAdapter.MyHolder> {

    private Context context;
    private List<L_DataListBean> list;

    public ZizhiListAdapter(Context mContext, List<L_DataListBean> mList) {
        this.context = mContext;
        this.list = mList;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_zizhilist, parent, false);
        return new MyHolder(inflate);

    }


    @Override
    public void onBindViewHolder(final MyHolder holder, final int position) {
        holder.tvTitle.setText(list.get(position).name);
        GlideUtil.setImag(context,list.get(position).img,holder.imZizhi);
        // Each case sets the visibility of all five status views, since recycled holders keep
        // whatever the previous row left; a status other than "1", "2" or "3" matches no case and
        // leaves them unchanged, and a null status throws NullPointerException in the string
        // switch.
        switch (list.get(position).status){
            // Status "1" shows only the label, hiding the reason line and every action button.
            case "1":{// 1:待审核 2:已审核 3:被驳回
                holder.tvBohui.setVisibility(View.VISIBLE);
                holder.tvYuanyin.setVisibility(View.GONE);
                holder.tvBohui.setText("审核中");
                holder.tvUpload.setVisibility(View.GONE);
                holder.tvEdit.setVisibility(View.GONE);
                holder.tvDelate.setVisibility(View.GONE);
            }
            break;
            // Status "2" puts the record's date in the reason line and offers edit and delete but
            // not upload.
            case "2":{
                holder.tvBohui.setVisibility(View.VISIBLE);
                holder.tvBohui.setText("已审核");
                holder.tvYuanyin.setVisibility(View.VISIBLE);
                holder.tvYuanyin.setText(list.get(position).date);
                holder.tvUpload.setVisibility(View.GONE);
                holder.tvEdit.setVisibility(View.VISIBLE);
                holder.tvDelate.setVisibility(View.VISIBLE);
            }
            break;
            // Status "3" shows refundInfo after the "原因：" prefix and offers upload and delete but
            // not edit.
            case "3":{
                holder.tvBohui.setVisibility(View.VISIBLE);
                holder.tvBohui.setText("被驳回");
                holder.tvUpload.setVisibility(View.VISIBLE);
                holder.tvEdit.setVisibility(View.GONE);
                holder.tvDelate.setVisibility(View.VISIBLE);
                holder.tvYuanyin.setVisibility(View.VISIBLE);
                holder.tvYuanyin.setText("原因："+list.get(position).refundInfo);
            }
            break;
        }
        // Upload and edit both send "编辑", so the listener cannot tell them apart by tag alone.
        holder.tvUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.OnItemClickListener(position, "编辑");
            }
        });
        holder.tvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.OnItemClickListener(position, "编辑");
            }
        });
        holder.tvDelate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.OnItemClickListener(position, "删除");
            }
        });
        holder.imZizhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.OnItemClickListener(position, "大图");
            }
        });
    }

    @Override
    public int getItemCount() {
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    public class MyHolder
            extends RecyclerView.ViewHolder {

        /**
         * Views are looked up once when the holder is built, so binding does no findViewById
         * calls.
         */
        TextView tvTitle,tvUpload,tvEdit,tvDelate,tvBohui,tvYuanyin;
        ImageView imZizhi;

        public MyHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
            tvUpload = (TextView) itemView.findViewById(R.id.tvUpload);
            tvEdit = (TextView) itemView.findViewById(R.id.tvEdit);
            tvDelate = (TextView) itemView.findViewById(R.id.tvDelate);
            imZizhi = (ImageView) itemView.findViewById(R.id.imZizhi);
            tvBohui = (TextView) itemView.findViewById(R.id.tvBohui);
            tvYuanyin = (TextView) itemView.findViewById(R.id.tvYuanyin);
        }
    }

    public interface OnItemClickListener {
        void OnItemClickListener(int position, String type);
    }

    /**
     * Shared by every row's click handlers; it must be set before any tap reaches them.
     */
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

}
