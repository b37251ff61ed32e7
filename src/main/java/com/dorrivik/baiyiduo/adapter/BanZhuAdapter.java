/*
 * Shows a section's moderators with their name, their avatar and one action button, tvDo, whose
 * label depends on who the moderator is. Taps on that button reach the host through the item-child
 * click listener.
 */
package com.dorrivik.baiyiduo.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.ModeratorListBean;
import com.dorrivik.baselibrary.utils.GlideUtil;
import com.dorrivik.baselibrary.utils.SharePrefUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * 版主
 */

public class BanZhuAdapter extends BaseQuickAdapter<ModeratorListBean, BaseViewHolder> {
    public BanZhuAdapter(List<ModeratorListBean> data) {
        super(R.layout.item_bz_bk, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ModeratorListBean item) {
        helper.setText(R.id.tvUserName, item.username);
        helper.addOnClickListener(R.id.tvDo);
        CircleImageView ivUserIcon = helper.getView(R.id.ivUserIcon);
        GlideUtil.setImag(mContext, item.usericon, ivUserIcon);
        // The current user's own row takes precedence. If userid equals the uid saved through
        // SharePrefUtil, the button offers leaving the moderator role. Otherwise an isfollow of
        // "1" shows "followed" and any other value shows "follow".
        if (item.userid.equals(SharePrefUtil.getString(mContext, "uid", ""))) {
            helper.setText(R.id.tvDo, "退出版主权限");
        } else if (item.isfollow.equals("1")) {
            helper.setText(R.id.tvDo, "已关注");
        } else {
            helper.setText(R.id.tvDo, "关注");
        }
    }
}
