/*
 * Binds short-video rows: a cover image, the author's avatar and shortened name, a title, a play
 * count and a delete icon shown only for the user's own posts. Row, delete and avatar taps go to
 * three callbacks on one listener. Tapping the author area opens UserVideoFra for that author's
 * uid.
 */
package com.dorrivik.baiyiduo.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.DataListBean;
import com.dorrivik.baiyiduo.ui.fragment.user.UserVideoFra;
import com.dorrivik.baselibrary.biz.ActivitySwitcher;
import com.dorrivik.baselibrary.http.Url;
import com.dorrivik.baselibrary.utils.StringUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

/**
 * 短视频list item
 */

public class ShopVideoAdapter extends RecyclerView.Adapter<ShopVideoAdapter.MyHolder> {

    private Context context;
    /**
     * Kept as the caller's reference and read by index during every bind.
     */
    private List<DataListBean> list;
    private OnItemClickListener onItemClickListener;

    public ShopVideoAdapter(Context context, List<DataListBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ShopVideoAdapter.MyHolder onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_shop_video, parent, false);
        return new ShopVideoAdapter.MyHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull final ShopVideoAdapter.MyHolder holder, final int position) {
        // Without a cover image, the cover is loaded from videoUrl with Url.VideoEnd appended, so
        // a frame of the video is shown instead.
        if (StringUtil.isEmpty(list.get(position).img)) {
            Glide.with(context).applyDefaultRequestOptions(
                    new RequestOptions().error(R.mipmap.ic_default)
                            .placeholder(R.mipmap.ic_default)).
                    load(list.get(position).videoUrl + Url.VideoEnd).into(holder.riFengmian);
        } else {

            Glide.with(context).applyDefaultRequestOptions(
                    new RequestOptions().error(R.mipmap.ic_default)
                            .placeholder(R.mipmap.ic_default)).
                    load(list.get(position).img).into(holder.riFengmian);

        }
        // The avatar has its own placeholder and error image, separate from the cover's default
        // image.
        Glide.with(context).applyDefaultRequestOptions(
                new RequestOptions().error(R.mipmap.ic_head)
                        .placeholder(R.mipmap.ic_head)).
                load(list.get(position).uimg).into(holder.riIcon);

        // Only "0" hides the delete icon. Any other value shows it, and both branches set
        // visibility so recycled rows are reset.
        if (list.get(position).isMy.equals("0")) {

            //是否是本人发布，0不是
            holder.imDelate.setVisibility(View.GONE);
        } else {
            holder.imDelate.setVisibility(View.VISIBLE);

        }

        holder.tvTitle.setText(list.get(position).content);

        // All-digit names are cut to 6 characters and other names to 3, each followed by "...".
        // For example "12345678" becomes "123456..." and "abcdef" becomes "abc...". Names at or
        // under the limit are shown whole.
        if (TextUtils.isDigitsOnly(list.get(position).uname)) {
            if (list.get(position).uname.length() > 6) {
                holder.tvName.setText(list.get(position).uname.substring(0, 6) + "...");
            } else {
                holder.tvName.setText(list.get(position).uname);
            }
        } else {
            if (list.get(position).uname.length() > 3) {
                holder.tvName.setText(list.get(position).uname.substring(0, 3) + "...");
            } else {
                holder.tvName.setText(list.get(position).uname);
            }
        }

        // An empty play count is shown as "0" with the play suffix.
        if (StringUtil.isEmpty(list.get(position).viewNum)) {
            holder.tvBofang.setText("0播放");
        } else {
            holder.tvBofang.setText(list.get(position).viewNum + "播放");
        }

        // All three callbacks receive the position captured when the row was bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.OnItemClickListener(position);
            }
        });
        holder.imDelate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.OnDelateClickListener(position);

            }
        });
        holder.riIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.OnIconClickListener(position);

            }
        });

        // Tapping the author area does not go through the listener. It passes the author's uid
        // under the key "uid" to UserVideoFra through ActivitySwitcher.
        holder.ll.setOnClickListener(v -> {

            Bundle bundle = new Bundle();
            bundle.putString("uid", list.get(position).uid);
            ActivitySwitcher.startFragment(context, UserVideoFra.class, bundle);
        });

    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows.
        return list == null ? 0 : list.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * One listener serves the whole row, the delete icon and the avatar, and each callback gets
     * the row position.
     */
    public interface OnItemClickListener {
        void OnItemClickListener(int pos);

        void OnDelateClickListener(int pos);

        void OnIconClickListener(int pos);
    }

    public class MyHolder extends RecyclerView.ViewHolder {

        RoundedImageView riFengmian;
        RoundedImageView riIcon;
        ImageView imDelate;
        TextView tvTitle;
        TextView tvName;
        TextView tvBofang;
        LinearLayout ll;

        public MyHolder(View itemView) {
            super(itemView);
            riFengmian = itemView.findViewById(R.id.riFengmian);
            riIcon = itemView.findViewById(R.id.riIcon);
            imDelate = itemView.findViewById(R.id.imDelate);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvName = itemView.findViewById(R.id.tvName);
            tvBofang = itemView.findViewById(R.id.tvBofang);
            ll = itemView.findViewById(R.id.ll);
        }

    }

}
