/*
 * Fills video cards from `DataListBean` items through BaseQuickAdapter, which inflates
 * `item_videolist` for each row and calls `convert`. Each card's cover is sized so two cards fit
 * side by side. The cover is loaded from `img`, or from `videoUrl` when `img` is empty, and the
 * card also shows the uploader's avatar and name, the text and the play count. Taps on the user
 * area are delivered through the adapter's child-click listener.
 */
package com.dorrivik.baiyiduo.ui.fragment.video.adapter;

import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.DataListBean;
import com.dorrivik.baselibrary.utils.AppUtil;
import com.dorrivik.baselibrary.utils.GlideUtil;
import com.dorrivik.baselibrary.utils.ScreenUtil;
import com.dorrivik.baselibrary.utils.StringUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class VideoListAdapter extends BaseQuickAdapter<DataListBean, BaseViewHolder> {

    public VideoListAdapter(List<DataListBean> data) {
        super(R.layout.item_videolist, data);
    }


    @BindView(R.id.tvViewNum)
    TextView tvViewNum;

    @Override
    protected void convert(final BaseViewHolder helper, final DataListBean item) {

        RoundedImageView ivImg = (RoundedImageView) helper.getView(R.id.ivImg);
        ViewGroup.LayoutParams params = ivImg.getLayoutParams();
        // Two columns share the screen width minus 25dp of spacing, and the height is 1.2 times
        // the width. Example: 1080px screen, 25dp = 75px at density 3, so (1080 - 75) / 2 = 502
        // wide and (int) 602.4 = 602 high.
        params.width = (ScreenUtil.getScreenWidth(mContext)-AppUtil.dip2px(mContext,25))/2;
        params.height = (int) (params.width*1.2);
        ivImg.setLayoutParams(params);

        RoundedImageView ivUimg = (RoundedImageView) helper.getView(R.id.ivUimg);
        // Without a cover image, the video URL itself is passed to the image loader.
        if (StringUtil.isEmpty(item.img)) {
            GlideUtil.setImag(mContext, item.videoUrl, ivImg);
        } else {
            GlideUtil.setImag(mContext, item.img, ivImg);
        }
        GlideUtil.setImag(mContext, item.uimg, ivUimg);
        helper.setText(R.id.tvUname, item.uname);
        helper.setText(R.id.tvContent, item.content);
        helper.setText(R.id.tvViewNum, item.viewNum + "播放");
        // Registers `llUser` so its taps go to the adapter's child-click listener instead of
        // counting as a plain item click.
        helper.addOnClickListener(R.id.llUser);
    }
}
