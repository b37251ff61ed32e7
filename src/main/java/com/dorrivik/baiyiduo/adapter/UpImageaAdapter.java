package com.dorrivik.baiyiduo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.utils.MediaFile;
import com.dorrivik.baselibrary.http.Url;
import com.dorrivik.baselibrary.utils.AppUtil;
import com.dorrivik.baselibrary.utils.StringUtils;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class UpImageaAdapter extends RecyclerView.Adapter<UpImageaAdapter.MyHolder> {

    private List<String> list;
    private Context context;
    private OnItemClickListener onItemClickListener;

    /**
     * Controls whether the delete badge appears on real entries; setDelate does not rebind, so a
     * change only shows on the next bind or notify.
     */
    private Boolean isShow = true;

    public void setDelate(boolean isShow) {
        this.isShow = isShow;
    }

    public UpImageaAdapter(Context context, List<String> data) {
        this.context = context;
        this.list = data;
    }

    @Override
    public UpImageaAdapter.MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_uploadimage, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(UpImageaAdapter.MyHolder holder, final int position) {

        // rlAll's parent must be a LinearLayout, or this cast throws ClassCastException.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.rlAll.getLayoutParams();//取控件rlAll当前的布局参数
        // The width from StringUtils.getScreenWidth minus AppUtil.dp2px(context, 92) is split
        // three ways: with 1080 and 276, each cell is (1080 - 276) / 3 = 268 px, and the height
        // copies it.
        layoutParams.width = ((StringUtils.getScreenWidth(context)) - AppUtil.dp2px(context,92)) / 3;// 每行三个正方形
        layoutParams.height = layoutParams.width;
        holder.rlAll.setLayoutParams(layoutParams);//使设置好的布局参数应用到控件rlAll


        // The play badge depends only on the path's file type as judged by
        // MediaFile.isVideoFileType.
        if (MediaFile.isVideoFileType(list.get(position))) {
            holder.imBofang.setVisibility(View.VISIBLE);
        } else {
            holder.imBofang.setVisibility(View.GONE);
        }


        if (list.get(position).contains("android.resource://")) {
            //添加图片

            holder.imDelate.setVisibility(View.GONE);
            Glide.with(context).applyDefaultRequestOptions(new RequestOptions().error(R.mipmap.ic_default).placeholder(R.mipmap.ic_default)).load(list.get(position)).into(holder.image);
        }else {

            if (isShow) {
                holder.imDelate.setVisibility(View.VISIBLE);
            } else {
                holder.imDelate.setVisibility(View.GONE);
            }

            // Video entries load from the path with Url.VideoEnd appended, and other files load
            // from the path itself; both show ic_default as the placeholder and error image.
            if (MediaFile.isVideoFileType(list.get(position))) {
                Glide.with(context).applyDefaultRequestOptions(new RequestOptions().error(R.mipmap.ic_default).placeholder(R.mipmap.ic_default)).load(list.get(position) + Url.VideoEnd).into(holder.image);
            } else {
                Glide.with(context).applyDefaultRequestOptions(new RequestOptions().error(R.mipmap.ic_default).placeholder(R.mipmap.ic_default)).load(list.get(position)).into(holder.image);
            }

        }

        // The listener is used without a null check, so it must be set before the first tap.
        holder.imDelate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.OnDelateClickListener(position);
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.OnItemClickListener(position);
            }
        });
    }
    @Override
    public int getItemCount() {
        if (list == null) {
            return 0;
        } else {
            return list.size();
        }
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        RoundedImageView image;
        ImageView imDelate, imBofang;
        RelativeLayout rlAll;
        public MyHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            imDelate= itemView.findViewById(R.id.imDelate);
            rlAll= itemView.findViewById(R.id.rlAll);
            imBofang= itemView.findViewById(R.id.imBofang);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * OnDelateClickListener fires for the badge and OnItemClickListener for the rest of the cell,
     * each with the bind-time position.
     */
    public interface OnItemClickListener {
        void OnDelateClickListener(int position);
        void OnItemClickListener(int position);
    }
}
