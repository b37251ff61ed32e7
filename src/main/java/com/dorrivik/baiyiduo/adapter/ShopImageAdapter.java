/*
 * Shows one review's media paths as square tiles, used by ShopEvaluateAdapter inside a
 * three-column GridLayoutManager. Each bind sizes the tile from the screen width, loads the path
 * with Glide using ic_default as placeholder and error image, and overlays a play icon for video
 * paths. A tap reports the tile's position to the listener given through setOnItemClickListener,
 * and the caller maps that position back into the same list it passed in.
 */
package com.dorrivik.baiyiduo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.utils.MediaFile;
import com.dorrivik.baselibrary.utils.AppUtil;
import com.dorrivik.baselibrary.utils.StringUtils;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class ShopImageAdapter extends RecyclerView.Adapter<ShopImageAdapter.MyHolder> {

    private Context context;
    private List<String> aList;
    private ShopImageAdapter.OnItemClickListener onItemClickListener;

    public ShopImageAdapter(Context mContext, List<String> aList) {
        context = mContext;
        this.aList = aList;
    }

    @Override
    public ShopImageAdapter.MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(context).inflate(R.layout.item_shop_image, parent, false);
        return new ShopImageAdapter.MyHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, final int position) {

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.riAll.getLayoutParams();
        // Three tiles share the screen width minus 52dp, and height equals width for a square.
        // Example: a 1080px screen at density 3 gives (1080 - 156) / 3 = 308px per side.
        layoutParams.width = (StringUtils.getScreenWidth(context) - AppUtil.dp2px(context, 52)) / 3;
        layoutParams.height = layoutParams.width;
        holder.riAll.setLayoutParams(layoutParams);

        Glide.with(context)
                .applyDefaultRequestOptions(new RequestOptions().error(R.mipmap.ic_default).placeholder(R.mipmap.ic_default))
                .load(aList.get(position)).into(holder.riIcon);

        // The play icon is set both ways because reused holders would otherwise keep the previous
        // path's state.
        if (MediaFile.isVideoFileType(aList.get(position))) {
            holder.imBofang.setVisibility(View.VISIBLE);
        } else {
            holder.imBofang.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Forwards the position captured at bind time, which the caller uses as the start
                // index into the media list.
                onItemClickListener.OnItemClickListener(position);
            }
        });

    }


    @Override
    public int getItemCount() {
        // A null list is treated as empty, so the grid simply shows nothing.
        if (aList == null)
            return 0;
        else
            return aList.size();

    }

    /**
     * Holds the tile container that gets resized, the play overlay and the image target.
     */
    public class MyHolder extends RecyclerView.ViewHolder {
        RelativeLayout riAll;
        ImageView imBofang;
        RoundedImageView riIcon;

        public MyHolder(View itemView) {
            super(itemView);
            riAll = itemView.findViewById(R.id.riAll);
            imBofang = itemView.findViewById(R.id.imBofang);
            riIcon = itemView.findViewById(R.id.riIcon);
        }

    }

    public void setOnItemClickListener(ShopImageAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void OnItemClickListener(int pos);
    }

}
