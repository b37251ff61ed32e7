/*
 * Binds comment rows from DataListBean items into item_comment_evaluate: author name, avatar, time
 * and text, plus an optional reply line. When content2 is present, the reply appears with a
 * colored, clickable prefix and the reply button is hidden. Otherwise the reply button's
 * visibility follows the isCanHf flag passed at construction. Taps on tvHf go to whatever child
 * click listener the owner registers on the adapter.
 */
package com.dorrivik.baiyiduo.adapter;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.DataListBean;
import com.dorrivik.baselibrary.utils.GlideUtil;
import com.dorrivik.baselibrary.utils.StringUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class CommentEvluateAdapter extends BaseQuickAdapter<DataListBean, BaseViewHolder> {
    /**
     * Fixed for the adapter's lifetime and consulted only for rows without content2.
     */
    private boolean isCanHf;

    public CommentEvluateAdapter(List<DataListBean> data, boolean isCanHf) {
        super(R.layout.item_comment_evaluate, data);
        this.isCanHf = isCanHf;
    }

    @Override
    protected void convert(BaseViewHolder helper, DataListBean item) {
        // Sends tvHf taps through BaseQuickAdapter's child click mechanism rather than a listener
        // set here.
        helper.addOnClickListener(R.id.tvHf);
        CircleImageView ivUserIcon = helper.getView(R.id.ivUserIcon);
        TextView tvContent2 = helper.getView(R.id.tvContent2);
        TextView tvHf = helper.getView(R.id.tvHf);
        helper.setText(R.id.tvUsername, item.username);
        helper.setText(R.id.tvContent, item.content1);
        helper.setText(R.id.tvAdtime, item.adtime);

        GlideUtil.setImag(mContext, item.usericon, ivUserIcon);

        if (StringUtil.isNoEmpty(item.content2)) {
            tvContent2.setVisibility(View.VISIBLE);
            tvHf.setVisibility(View.INVISIBLE);
            String msg = "回复 " + item.content2;
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(msg);
            //修改字体大小
            spannableStringBuilder.setSpan(new RelativeSizeSpan(1), 0, msg.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            //实现点击事件及字体颜色
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    // Only the color is set and super is not called, so the prefix draws without
                    // the underline a ClickableSpan adds by default.
                    ds.setColor(Color.parseColor("#FF6308"));
                }

                @Override
                public void onClick(@NonNull View widget) {

                }
            };
            // The span covers the first three characters, which are the two-character prefix and
            // its space. For example, content2 "ok" gives a five-character msg with only indices 0
            // to 2 styled.
            spannableStringBuilder.setSpan(clickableSpan, 0, 3, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

            tvContent2.setText(spannableStringBuilder);
        } else {
            if (isCanHf)
                tvHf.setVisibility(View.VISIBLE);
            else
                tvHf.setVisibility(View.GONE);
            tvContent2.setVisibility(View.GONE);
        }

    }
}
