/*
 * Lays out review images and videos as square cells in a grid whose column count depends on the
 * data: one item gets two columns, anything else gets three. spanCount is computed in the
 * constructor and in updateData, and onBindViewHolder sizes each cell from it. The
 * GridLayoutManager is never touched here, so after either call the caller must read getSpanCount
 * and apply it.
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

public class PingJiaImageAdapter extends RecyclerView.Adapter<PingJiaImageAdapter.MyHolder> {
    private Context context;
    private List<String> list;
    private int spanCount; // 记录当前列数

    public PingJiaImageAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
        // 根据列表大小确定列数
        this.spanCount = (list != null && list.size() == 1) ? 2 : 3;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_pingjia_image, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, final int position) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.riAll.getLayoutParams();
        
        // 根据当前列数计算itemWidth，为列间距预留空间
        int horizontalSpacing = 8; // dp为单位的列间距
        // Spacing is converted once for all gaps: three columns have two gaps, 16 dp in total; two
        // columns have one gap, 8 dp.
        int totalHorizontalSpacing = AppUtil.dp2px(context, horizontalSpacing * (spanCount - 1));
        int padding = AppUtil.dp2px(context, 60); // 两侧边距共60dp
        int screenWidth = StringUtils.getScreenWidth(context);
        
        // Example on a 1080 px screen where dp2px scales by 3: three columns give (1080 − 180 −
        // 48) / 3 = 284 px and two columns give (1080 − 180 − 24) / 2 = 438 px. Integer division
        // drops any remainder.
        int itemWidth = (screenWidth - padding - totalHorizontalSpacing) / spanCount;
        
        layoutParams.width = itemWidth;
        layoutParams.height = itemWidth; // 保持正方形
        holder.riAll.setLayoutParams(layoutParams);

        Glide.with(context)
                .applyDefaultRequestOptions(
                        new RequestOptions()
                                .error(R.mipmap.ic_default)
                                .placeholder(R.mipmap.ic_default))
                .load(list.get(position))
                .into(holder.riIcon);

        // The play icon is set both ways on each bind so recycled cells don't keep a stale
        // overlay.
        if (MediaFile.isVideoFileType(list.get(position))) {
            holder.imBofang.setVisibility(View.VISIBLE);
        } else {
            holder.imBofang.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps are ignored until a listener is set.
                if (onItemClickListener != null) {
                    onItemClickListener.OnItemClickListener(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, which matches the spanCount rule that gives three columns
        // for a null or empty list.
        return list == null ? 0 : list.size();
    }

    /**
     * 获取建议的GridLayoutManager列数
     * @return 列数
     */
    public int getSpanCount() {
        return spanCount;
    }

    /**
     * 更新数据并调整列数
     * @param newList 新的数据列表
     */
    public void updateData(List<String> newList) {
        // Replaces the list reference rather than copying it, then rebinds every cell; cell sizes
        // follow the new spanCount on that rebind.
        this.list = newList;
        this.spanCount = (list != null && list.size() == 1) ? 2 : 3;
        notifyDataSetChanged();
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        RelativeLayout riAll;
        ImageView imBofang;
        RoundedImageView riIcon;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            riAll = itemView.findViewById(R.id.riAll);
            imBofang = itemView.findViewById(R.id.imBofang);
            riIcon = itemView.findViewById(R.id.riIcon);
        }
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void OnItemClickListener(int position);
    }
}
