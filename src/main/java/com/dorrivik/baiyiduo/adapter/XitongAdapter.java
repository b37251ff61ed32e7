/*
 * Binds a list of L_DataListBean items to RecyclerView rows inflated from item_xitong. Each row
 * shows the item's title, content and date, and cate and linkUrl decide which images appear. The
 * Context and list passed to the constructor are kept and read on every bind and count. Taps and
 * long-presses on a row go to the OnItemClickListener given to setOnItemClickListener. That
 * listener must be set before any row is touched, because both handlers call it directly.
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
import com.dorrivik.baselibrary.utils.StringUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class XitongAdapter extends RecyclerView.Adapter<XitongAdapter.MyHolder> {

    private Context context;

    /**
     * May be null, in which case getItemCount reports zero rows and onBindViewHolder is never
     * reached.
     */
    private List<L_DataListBean> list;

    public XitongAdapter(Context context, List<L_DataListBean> list) {
        this.context = context;
        this.list = list;
    }


    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_xitong, parent, false);
        return new MyHolder(inflate);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {


        holder.tvTitle.setText(list.get(position).title);
        holder.tvContent.setText(list.get(position).content);
        holder.tvTime.setText(list.get(position).date);

        // cate "31" shows ivHongbao and tvLook and hides ivImg. Any other value hides those two
        // and shows ivImg only when linkUrl is non-empty. Every branch sets all three views, so a
        // recycled row never keeps the visibility of its previous item. cate must be non-null
        // because equals is called on it.
        if (list.get(position).cate.equals("31")) {
            holder.ivHongbao.setVisibility(View.VISIBLE);
            holder.tvLook.setVisibility(View.VISIBLE);

            holder.ivImg.setVisibility(View.GONE);
        } else {
            holder.tvLook.setVisibility(View.GONE);
            holder.ivHongbao.setVisibility(View.GONE);

            if (StringUtil.isNoEmpty(list.get(position).linkUrl)) {
                holder.ivImg.setVisibility(View.VISIBLE);
                GlideUtil.setHeadImag(context, list.get(position).linkUrl, holder.ivImg);
            } else {
                holder.ivImg.setVisibility(View.GONE);
            }
        }


        // The position handed to the listener is the one this row was bound with, captured by the
        // anonymous class.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClickListener.OnItemClickListener(position);
            }
        });

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                onItemClickListener.OnDelateClickListener(position);
                // Returning true consumes the long-press, so no click fires when the finger
                // is lifted.
                return true;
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

    /**
     * Looks each child view up once when the row is created, so binds only write to the cached
     * fields.
     */
    public class MyHolder extends RecyclerView.ViewHolder {
        TextView tvWeidu;
        TextView tvTime;
        TextView tvContent;
        RoundedImageView ivImg;
        TextView tvTitle;
        TextView tvLook;
        ImageView ivHongbao;

        public MyHolder(View itemView) {
            super(itemView);
            tvWeidu = (TextView) itemView.findViewById(R.id.tvWeidu);
            tvTime = (TextView) itemView.findViewById(R.id.tvTime);
            tvContent = (TextView) itemView.findViewById(R.id.tvContent);
            ivImg = (RoundedImageView) itemView.findViewById(R.id.ivImg);
            tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
            tvLook = (TextView) itemView.findViewById(R.id.tvLook);
            ivHongbao = (ImageView) itemView.findViewById(R.id.ivHongbao);
        }
    }

    /**
     * OnItemClickListener receives plain taps and OnDelateClickListener receives long-presses,
     * both with the row's bound position.
     */
    public interface OnItemClickListener {
        void OnItemClickListener(int position);

        void OnDelateClickListener(int position);
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
