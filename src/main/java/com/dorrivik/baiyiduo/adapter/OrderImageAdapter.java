/*
 * Shows order images and videos as square thumbnails, three to a row. onCreateViewHolder inflates
 * item_shop_image and MyHolder caches its views. onBindViewHolder sizes each cell from the screen
 * width, loads the URL with Glide and shows the play icon only for video URLs. Taps are passed on
 * by position to the listener given to setOnItemClickListener.
 */
package com.dorrivik.baiyiduo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.utils.MediaFile;
import com.dorrivik.baselibrary.utils.AppUtil;
import com.dorrivik.baselibrary.utils.StringUtils;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class OrderImageAdapter extends RecyclerView.Adapter<OrderImageAdapter.MyHolder> {
    private Context context;
    private List<String> list;
    /**
     * Width in dp taken off the screen width before it is split into three cells; the
     * three-argument constructor replaces it.
     */
    private int space = 61;

    public OrderImageAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }




    public OrderImageAdapter(Context context, List<String> list, int space) {
        this.context = context;
        this.list = list;
        this.space = space;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_shop_image, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, final int position) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.riAll.getLayoutParams();
        // Side of each square cell is (screen width − space dp) / 3. Example: a 1080 px screen at
        // 3x density gives 61 dp = 183 px, so (1080 − 183) / 3 = 299 px. Integer division drops
        // the remainder.
        layoutParams.width = (StringUtils.getScreenWidth(context) - AppUtil.dp2px(context, space)) / 3;
        // The height copies the width, so every cell is square.
        layoutParams.height = layoutParams.width;
        holder.riAll.setLayoutParams(layoutParams);

        // The placeholder and the error image are both ic_default, so a cell shows it while
        // loading and again if the load fails.
        Glide.with(context)
                .applyDefaultRequestOptions(
                        new RequestOptions()
                                .error(R.mipmap.ic_default)
                                .placeholder(R.mipmap.ic_default))
                .load(list.get(position))
                .into(holder.riIcon);

        // The play overlay is set both ways on every bind because holders are recycled; otherwise
        // a reused video cell would keep its icon over a picture.
        if (MediaFile.isVideoFileType(list.get(position))) {
            holder.imBofang.setVisibility(View.VISIBLE);
        } else {
            holder.imBofang.setVisibility(View.GONE);
        }


        // position is captured at bind time, so the reported index is the one this row had when it
        // was last bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClickListener.OnItemClickListener(position);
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

    public class MyHolder extends RecyclerView.ViewHolder {
        RoundedImageView riIcon;
        RelativeLayout riAll;
        ImageView imBofang;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            riAll = itemView.findViewById(R.id.riAll);
            riIcon = itemView.findViewById(R.id.riIcon);
            imBofang = itemView.findViewById(R.id.imBofang);
        }
    }


    /**
     * Receives the index of the tapped cell; onClick calls it directly, so it must be set before
     * the grid can be tapped.
     */
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void OnItemClickListener(int position);
    }
}
