/*
 * Fills item_ylrlist rows for DataListBean items with an avatar, a VIP badge, a sex icon, a masked
 * name, the region and a two-entry tag strip. tvTell is registered as a child click target, so
 * taps on it reach the child-click listener set on the BaseQuickAdapter rather than being handled
 * here.
 */
package com.dorrivik.baiyiduo.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.DataListBean;
import com.dorrivik.baselibrary.utils.GlideUtil;
import com.dorrivik.baselibrary.utils.StringUtil;
import com.makeramen.roundedimageview.RoundedImageView;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class YlrListAdapter extends BaseQuickAdapter<DataListBean, BaseViewHolder> {
    public YlrListAdapter(List<DataListBean> data) {
        super(R.layout.item_ylrlist, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DataListBean item) {
        helper.addOnClickListener(R.id.tvTell);
        TagFlowLayout tag = (TagFlowLayout) helper.getView(R.id.tag);

        RoundedImageView ivUimg = (RoundedImageView) helper.getView(R.id.ivUimg);
        ImageView ivVip = (ImageView) helper.getView(R.id.ivVip);
        ImageView ivSex = (ImageView) helper.getView(R.id.ivSex);

        // Each row has two tags: serverCate, then workYear followed by 年经验, so workYear "3" gives
        // "3年经验". A new TagAdapter is set on every bind, which replaces the recycled
        // TagFlowLayout's previous tags.
        List<String> tagList = new ArrayList<>();
        tagList.add(item.serverCate);
        tagList.add(item.workYear + "年经验");
        tag.setAdapter(new TagAdapter<String>(tagList) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_ylrtag, parent, false);
                TextView tvTitle = inflate.findViewById(R.id.tvTitle);
                tvTitle.setText(tagList.get(position));
                return inflate;
            }
        });
        GlideUtil.setImag(mContext, item.uimg, ivUimg);

        // The badge shows only when isVip is exactly "1". Null or any other value hides it, and
        // both branches set visibility so recycled rows reset.
        if (item.isVip != null && item.isVip.equals("1")) {
            ivVip.setVisibility(View.VISIBLE);
        } else {
            ivVip.setVisibility(View.GONE);
        }

        // "女" selects ic_sex_nv, while null and every other value fall back to ic_sex_nan.
        if (item.isex != null && item.isex.equals("女")) {
            ivSex.setImageResource(R.mipmap.ic_sex_nv);
        } else {
            ivSex.setImageResource(R.mipmap.ic_sex_nan);
        }

        // The name is shown as StringUtil.hindMiddle returns it, not as the raw uname.
        helper.setText(R.id.tvUname, StringUtil.hindMiddle(item.uname));
        helper.setText(R.id.tvSprovinces, item.sprovinces);

    }
}
