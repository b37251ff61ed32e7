/*
 * Binds review rows that show the reviewer, the reviewed person's icon, nickname and fan count, a
 * satisfied or not-satisfied label, and the review content as a row of tags. The content arrives
 * as one comma-separated string; convert splits it and setTag builds a fresh TagFlowLayout adapter
 * from the pieces on each bind. Taps on the delete icon go to the host's child-click listener.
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

public class UserEvaluateJdAdapter extends BaseQuickAdapter<DataListBean, BaseViewHolder> {
    public UserEvaluateJdAdapter(List<DataListBean> list) {
        super(R.layout.item_evaluate_jd_user,list);
    }

    @Override
    protected void convert(BaseViewHolder helper, DataListBean bean) {
        // Delete taps reach the host through the adapter's child-click listener.
        helper.addOnClickListener(R.id.ivDelete);
        helper.setText(R.id.tvUserName,bean.username);
        CircleImageView ivUserIcon = helper.getView(R.id.ivUserIcon);
        GlideUtil.setImag(mContext,bean.usericon,ivUserIcon);
        helper.setText(R.id.tvAdtime,"评论时间:"+bean.adtime);
        CircleImageView ivTaicon = helper.getView(R.id.ivTaicon);
        GlideUtil.setImag(mContext,bean.taicon,ivTaicon);

        helper.setText(R.id.tvTanickname,bean.tanickname);
        helper.setText(R.id.tvTaNum1,"粉丝:"+bean.tanum1);
        // The constant is on the left so a null type falls into the not-satisfied branch instead
        // of throwing. Only "0" means satisfied; "1", "" or null all show not satisfied.
        if("0".equals(bean.type)){
            helper.setText(R.id.tvType,"满意");
        }else{
            helper.setText(R.id.tvType,"不满意");
        }
        TagFlowLayout flowLayout = helper.getView(R.id.flowLayout);
        // For content "fast,polite,clean" three tags are built. An empty or null content passes an
        // empty list so the recycled layout's old tags are cleared.
        if(StringUtil.isNoEmpty(bean.content)){
            setTag(Arrays.asList(bean.content.split(",")),flowLayout);
        }else{
            setTag(new ArrayList<>(),flowLayout);
        }
    }


    /**
     * Replaces the whole tag adapter on every call, so the layout always mirrors the list passed
     * in.
     */
    private void setTag(List<String> data, TagFlowLayout flowLayout) {
        flowLayout.setAdapter(new TagAdapter<String>(data) {
            @Override
            public View getView(FlowLayout parent, int position, String name) {
                // Inflated with a null parent, so layout_ attributes on the tag layout's root are
                // not applied; the FlowLayout lays the view out itself.
                TextView mTagCourse = (TextView) LayoutInflater.from(mContext).inflate(R.layout.tv_tag_tie_detail, null, false);
                mTagCourse.setText(name);
                return mTagCourse;
            }

            @Override
            public void onSelected(int position, View view) {
                super.onSelected(position, view);
            }

            @Override
            public void unSelected(int position, View view) {
                super.unSelected(position, view);
            }
        });
        //设置点击监听器
        flowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // The listener takes no action and returns true for every tag.
                return true;
            }
        });

    }

}
