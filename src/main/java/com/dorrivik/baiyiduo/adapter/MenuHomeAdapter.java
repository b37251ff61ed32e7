/*
 * Fills each cell of a home menu grid with an icon and a name, through BaseQuickAdapter, which
 * inflates item_menu_home and calls convert for each item. Every cell's width is set to a fifth of
 * the screen width less a fixed margin. Items with an empty type load their picture from img with
 * Glide, and items with a type show a bundled icon instead.
 */
package com.dorrivik.baiyiduo.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.DataListBean;
import com.dorrivik.baselibrary.utils.AppUtil;
import com.dorrivik.baselibrary.utils.ScreenUtil;
import com.dorrivik.baselibrary.utils.StringUtil;

import java.util.List;

public class MenuHomeAdapter extends BaseQuickAdapter<DataListBean, BaseViewHolder> {


    public MenuHomeAdapter(List<DataListBean> data) {
        super(R.layout.item_menu_home, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DataListBean item) {
        ImageView ivImage = helper.itemView.findViewById(R.id.ivImage);
        LinearLayout llItem = helper.itemView.findViewById(R.id.llItem);

        ViewGroup.LayoutParams layoutParams = llItem.getLayoutParams();
        // Integer division shares the remaining width among five cells: on a 1080 px screen where
        // dip2px gives 102 px for 34 dp, each cell is (1080 - 102) / 5 = 195 px and the leftover
        // pixel is dropped.
        layoutParams.width = (ScreenUtil.getScreenWidth(mContext) - AppUtil.dip2px(mContext, 34)) / 5;
        llItem.setLayoutParams(layoutParams);

        if (StringUtil.isEmpty(item.type)) {
            // DiskCacheStrategy.ALL stores both the original download and the resized result on
            // disk, so showing the menu again need not fetch it anew.
            Glide.with(mContext)
                    .applyDefaultRequestOptions(new RequestOptions().error(R.mipmap.ic_default).placeholder(R.mipmap.ic_default))
                    .load(item.img)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(ivImage);
        } else {
            // Clearing Glide first cancels any remote load still pending on this recycled
            // ImageView, which could otherwise replace the local icon when it finished. The null
            // drawable keeps an unmatched type from showing the previous cell's image.
            Glide.with(mContext).clear(ivImage);
            ivImage.setImageDrawable(null);
            // Types "1" to "10" map to bundled icons. Any other non-empty type leaves the image empty.
            switch (item.type) {
                case "1":
                    ivImage.setImageResource(R.mipmap.ic_home_huahui);
                    break;
                case "2":
                    ivImage.setImageResource(R.mipmap.ic_home_youqihui);
                    break;
                case "3":
                    ivImage.setImageResource(R.mipmap.ic_home_yuanlinren);
                    break;
                case "4":
                    ivImage.setImageResource(R.mipmap.ic_home_wuliu);
                    break;
                case "5":
                    ivImage.setImageResource(R.mipmap.ic_home_zhuanzuzhuanrang);
                    break;
                case "6":
                    ivImage.setImageResource(R.mipmap.ic_home_yiyuangou);
                    break;
                case "7":
                    ivImage.setImageResource(R.mipmap.ic_home_hehuoren);
                    break;
                case "8":
                    ivImage.setImageResource(R.mipmap.ic_home_hangyezixun);
                    break;
                case "9":
                    ivImage.setImageResource(R.mipmap.ic_home_youhuiquan);
                    break;
                case "10":
                    ivImage.setImageResource(R.mipmap.ic_home_shangpu);
                    break;
            }
        }
        helper.setText(R.id.tvName, item.name);
    }
}
