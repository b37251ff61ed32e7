/*
 * Binds a feed of DataListBean entries in three row layouts, picked per item by the view type
 * registered in the constructor. convert first fills what every row shares: author, time, comment
 * count and like state. It also registers the child click ids. It then switches on the row's view
 * type to fill the body: an image grid, a single cover with a title, or a video thumbnail with
 * text. Clicks on the registered ids go to whatever child-click listener the owner sets on the
 * adapter.
 */
package com.dorrivik.baiyiduo.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.DataListBean;
import com.dorrivik.baselibrary.http.Url;
import com.dorrivik.baselibrary.utils.GlideUtil;
import com.dorrivik.baselibrary.utils.ListUtil;
import com.dorrivik.baselibrary.utils.StringUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class TieHomeAdapter extends BaseMultiItemQuickAdapter<DataListBean, BaseViewHolder> {

    /**
     * These view fields are filled by TieHomeAdapter_ViewBinding from a source view and set back
     * to null by its unbind; convert looks its views up from the holder instead.
     */
    @BindView(R.id.ivUserIcon)
    CircleImageView ivUserIcon;
    @BindView(R.id.tvUserName)
    TextView tvUserName;
    @BindView(R.id.tvAdtime)
    TextView tvAdtime;
    @BindView(R.id.ivMore)
    ImageView ivMore;
    @BindView(R.id.tvContent)
    TextView tvContent;
    @BindView(R.id.rvImage)
    RecyclerView rvImage;
    @BindView(R.id.tvShare)
    TextView tvShare;
    @BindView(R.id.tvCommnum)
    TextView tvCommnum;
    @BindView(R.id.ivZan)
    ImageView ivZan;
    @BindView(R.id.tvZan)
    TextView tvZan;
    @BindView(R.id.llZan)
    LinearLayout llZan;

    /**
     * Each type constant is paired with its layout, so the holder passed to convert carries the
     * views of that item's layout; the switch in convert relies on these pairings.
     */
    public TieHomeAdapter(List<DataListBean> data) {
        super(data);
        addItemType(DataListBean.TIE, R.layout.item_tie);
        addItemType(DataListBean.VIDEO, R.layout.item_video);
        addItemType(DataListBean.ARTICLE, R.layout.item_article);
    }

    @Override
    protected void convert(BaseViewHolder helper, final DataListBean item) {
        // Registers the avatar, like area, more button and share text as child click targets; the
        // adapter reports a tap on any of them to its child-click listener with the position.
        helper.addOnClickListener(R.id.ivUserIcon);
        helper.addOnClickListener(R.id.llZan);
        helper.addOnClickListener(R.id.ivMore);
        helper.addOnClickListener(R.id.tvShare);

        helper.setText(R.id.tvUserName, item.username);
        helper.setText(R.id.tvAdtime, item.adtime);
        helper.setText(R.id.tvCommnum, item.commnum);
        ImageView ivUserIcon = helper.getView(R.id.ivUserIcon);
        ImageView ivZan = helper.getView(R.id.ivZan);
        TextView tvZan = helper.getView(R.id.tvZan);
        GlideUtil.setImag(mContext, item.usericon, ivUserIcon);

        // A like count is shown only when it is non-empty and not "0": "12" shows 12, while "0" or
        // an empty value shows the 点赞 label instead.
        if (StringUtil.isNoEmpty(item.zannum) && !item.zannum.equals("0")) {
            tvZan.setText(item.zannum);
        } else {
            tvZan.setText("点赞");
        }
        // Only the exact string "1" selects ic_zans_item; null or any other value gets
        // ic_zan_item, so a reused row is always reset.
        if (item.iszan != null && item.iszan.equals("1")) {//点赞
            ivZan.setImageResource(R.mipmap.ic_zans_item);
        } else {
            ivZan.setImageResource(R.mipmap.ic_zan_item);
        }

        // The cases test the literal values 0, 1 and 2, so each body only works if the layout
        // registered for that value holds the ids it looks up.
        switch (helper.getItemViewType()) {
            case 0://贴子
                RecyclerView rvImage = (RecyclerView) helper.itemView.findViewById(R.id.rvImage);
                // A new three-column grid manager and image adapter are set on every bind, because
                // the holder may be reused for another post.
                rvImage.setLayoutManager(new GridLayoutManager(mContext, 3));
                if (item.images != null) {
                    RvImageAdapter adapter = new RvImageAdapter(mContext, item.images);
                    rvImage.setAdapter(adapter);
                } else {
                    // Clearing the adapter keeps a reused row from showing the previous post's
                    // images.
                    rvImage.setAdapter(null);
                }
                break;
            case 1://文章
                ImageView ivImage = (ImageView) helper.getView(R.id.ivImage);
                // The cover frame is hidden when the list is null or empty; otherwise only the
                // first image is loaded.
                if (ListUtil.isNoEmpty(item.images)) {
                    helper.getView(R.id.flImage).setVisibility(View.VISIBLE);
                    GlideUtil.setImag(mContext, item.images.get(0), ivImage);
                } else {
                    helper.getView(R.id.flImage).setVisibility(View.GONE);
                }
                helper.setText(R.id.tvTitle, item.title);
                break;
            case 2://视频
                helper.setText(R.id.tvContent, item.content);
                ImageView ivVideos = (ImageView) helper.getView(R.id.ivVideos);
                // The thumbnail address is the video address with Url.VideoEnd appended; no load
                // starts when videos is empty.
                if (StringUtil.isNoEmpty(item.videos)) {
                    GlideUtil.setImag(mContext, item.videos + Url.VideoEnd, ivVideos);
                }
                break;
        }
    }
}
