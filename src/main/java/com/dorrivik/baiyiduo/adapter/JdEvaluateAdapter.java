/*
 * Renders DataListBean evaluation rows into item_evaluate_jd_user views. Each shows the reviewer's
 * name, icon and time; the reviewed user's icon, nickname and fan count; a satisfied or
 * unsatisfied label from type; and the content split on commas into tags in a TagFlowLayout. The
 * delete icon is always hidden. setTag installs a fresh TagAdapter on every bind, so a recycled
 * row's flow layout is rebuilt from this row's tags only.
 */
package com.dorrivik.baiyiduo.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.DataListBean;
import com.dorrivik.baselibrary.utils.GlideUtil;
import com.dorrivik.baselibrary.utils.StringUtil;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class JdEvaluateAdapter extends BaseQuickAdapter<DataListBean, BaseViewHolder> {

    public JdEvaluateAdapter(List<DataListBean> data) {
        super(R.layout.item_evaluate_jd_user, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final DataListBean item) {
        helper.getView(R.id.ivDelete).setVisibility(View.GONE);
        helper.setText(R.id.tvUserName, item.username);

        CircleImageView ivUserIcon = helper.getView(R.id.ivUserIcon);
        GlideUtil.setImag(mContext, item.usericon, ivUserIcon);
        helper.setText(R.id.tvAdtime, "评论时间:" + item.adtime);
        CircleImageView ivTaicon = helper.getView(R.id.ivTaicon);
        GlideUtil.setImag(mContext, item.taicon, ivTaicon);
        helper.setText(R.id.tvTanickname, item.tanickname);
        helper.setText(R.id.tvTaNum1, "粉丝:" + item.tanum1);
        // type "0" shows "满意". Any other value, null included, shows "不满意".
        if ("0".equals(item.type)) {
            helper.setText(R.id.tvType, "满意");
        } else {
            helper.setText(R.id.tvType, "不满意");
        }
        TagFlowLayout mTagFlowLayout = helper.getView(R.id.flowLayout);
        // Content "a,b,c" yields three tags. split drops trailing empty strings, so "a,b," gives
        // two tags, while "a,,b" keeps an empty middle tag.
        if (StringUtil.isNoEmpty(item.content)) {
            List<String> tagList = Arrays.asList(item.content.split(","));
            setTag(tagList, mTagFlowLayout);
        }else {
            // Empty content still installs an empty adapter, which clears tags left on a recycled
            // view.
            List<String> tagList = new ArrayList<>();
            setTag(tagList, mTagFlowLayout);
        }
    }

    /**
     * 绑定标签
     */
    private void setTag(List<String> tagList, final TagFlowLayout mTagFlowLayout) {
        mTagFlowLayout.setAdapter(new TagAdapter<String>(tagList) {
            @Override
            public View getView(FlowLayout parent, int position, String tag) {
                // Inflated without a parent, so layout_ attributes on the tag layout's root
                // element are not applied.
                TextView tv = (TextView) (LayoutInflater.from(mContext).inflate(R.layout.tv_tag_tie_detail, null, false));
                tv.setText(tag);
                return tv;
            }

            // Both selection callbacks only defer to the base class.
            @Override
            public void onSelected(int position, View view) {
                super.onSelected(position, view);
            }

            @Override
            public void unSelected(int position, View view) {
                super.unSelected(position, view);
            }
        });

        /**
         * 标签被点击时回调
         */
        mTagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            // Returns true and takes no other action for any tag click.
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                return true;
            }
        });
    }
}
