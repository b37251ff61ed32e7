/*
 * Binds DataListBean video entries into item_user_video cells through BaseQuickAdapter, which
 * calls convert for each cell. The cover, caption and play count come from the item. The state
 * label and delete icon depend on the adapter-wide isMy and itype passed to the constructor, not
 * on the item.
 */
package com.dorrivik.baiyiduo.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.DataListBean;
import com.dorrivik.baselibrary.utils.GlideUtil;
import com.dorrivik.baselibrary.utils.StringUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class UserVideoAdapter extends BaseQuickAdapter<DataListBean, BaseViewHolder> {

    private String itype;
    private String isMy;

    public UserVideoAdapter(List<DataListBean> list, String itype, String isMy) {
        super(R.layout.item_user_video, list);
        this.itype = itype;
        this.isMy = isMy;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, DataListBean item) {
        // Registers both controls as child clicks, so their taps reach the host's BaseQuickAdapter
        // child-click listener rather than the item click.
        helper.addOnClickListener(R.id.tvState, R.id.ivDelete);
        RoundedImageView ivImg = helper.getView(R.id.ivImg);
        ImageView ivDelete = helper.getView(R.id.ivDelete);
        TextView tvState = helper.getView(R.id.tvState);

        helper.setText(R.id.tvContent, item.content);
        helper.setText(R.id.tvViewNum, item.viewNum + "播放");
        // Without a cover image, the video URL itself is handed to GlideUtil as the thumbnail
        // source.
        if (StringUtil.isEmpty(item.img)) {
            GlideUtil.setImag(mContext, item.videoUrl, ivImg);
        } else {
            GlideUtil.setImag(mContext, item.img, ivImg);
        }

        // isMy "0" hides both controls; any other value shows them and lets itype choose the
        // label. isMy must be non-null.
        if (isMy.equals("0")) {
            tvState.setVisibility(View.GONE);
            ivDelete.setVisibility(View.GONE);
        } else {
            tvState.setVisibility(View.VISIBLE);
            ivDelete.setVisibility(View.VISIBLE);
            // "1" labels 隐藏 without delete, "2" labels 开放 with delete, and "3" labels 取消点赞 without
            // delete. Any other itype keeps both visible and leaves the label text as it already
            // was.
            switch (itype) {
                case "1":
                    tvState.setVisibility(View.VISIBLE);
                    tvState.setText("隐藏");
                    ivDelete.setVisibility(View.GONE);
                    break;
                case "2":
                    tvState.setVisibility(View.VISIBLE);
                    tvState.setText("开放");
                    ivDelete.setVisibility(View.VISIBLE);
                    break;
                case "3":
                    tvState.setVisibility(View.VISIBLE);
                    tvState.setText("取消点赞");
                    ivDelete.setVisibility(View.GONE);
                    break;
            }
        }

    }
}
