/*
 * Binds reply rows inside a comment: nickname, avatar, time, like count, like icon and text. When
 * the reply targets someone, the text is prefixed with that user's nickname. Tapping the like area
 * posts to Url.dynamiczan with the reply's dcid. On success it toggles iszan and zannum in place
 * and redraws only this nested list.
 */
package com.dorrivik.baiyiduo.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.ResultBean;
import com.dorrivik.baiyiduo.bean.SecondListBean;
import com.dorrivik.baselibrary.http.OkHttpHelper;
import com.dorrivik.baselibrary.http.SpotsCallBack;
import com.dorrivik.baselibrary.http.Url;
import com.dorrivik.baselibrary.utils.GlideUtil;
import com.dorrivik.baselibrary.utils.SharePrefUtil;
import com.dorrivik.baselibrary.utils.StringUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

public class CommentTieItemAdapter extends BaseQuickAdapter<SecondListBean, BaseViewHolder> {
    public CommentTieItemAdapter(List<SecondListBean> data) {
        super(R.layout.item_comment_tie_child, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SecondListBean item) {
        CircleImageView ivUserIcon = helper.getView(R.id.ivUserIcon);
        ImageView ivZan = helper.getView(R.id.ivZan);
        LinearLayout llZan = helper.getView(R.id.llZan);
        helper.setText(R.id.tvUsernickname, item.usernickname);
        // A non-empty taid marks a reply to another user: tanickname "Ann" with content "hi" shows
        // as "@Ann:hi".
        if (StringUtil.isNoEmpty(item.taid)) {
            helper.setText(R.id.tvContent, "@" + item.tanickname + ":" + item.content);
        } else {
            helper.setText(R.id.tvContent, item.content);
        }
        helper.setText(R.id.tvAdtime, item.adtime);
        // Same placeholder rule as the parent row: a null or "0" count shows text instead of a
        // number.
        if (item.zannum != null && !item.zannum.equals("0")) {
            helper.setText(R.id.tvZan, item.zannum);
        } else {
            helper.setText(R.id.tvZan, "赞");
        }
        if (item.iszan != null && item.iszan.equals("1")) {
            ivZan.setImageResource(R.mipmap.ic_zans_item);
        } else {
            ivZan.setImageResource(R.mipmap.ic_zan_item);
        }

        GlideUtil.setImag(mContext, item.usericon, ivUserIcon);

        // A new listener is set on every bind, replacing the one left from the row's previous
        // item.
        llZan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dynamiczan(item);
            }
        });
    }

    /**
     * 点赞
     */
    private void dynamiczan(SecondListBean bean) {
        // Same request as the parent adapter's like call, but the reply is identified by its own
        // dcid.
        Map<String, Object> map = new HashMap<>();
        map.put("uid", SharePrefUtil.getString(mContext, "uid", ""));
        map.put("dcid", bean.dcid);
        map.put("type", "1");
        OkHttpHelper.getInstance().post_json(mContext, Url.dynamiczan, map, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean o) {
                // Toggled from local state: iszan "1" with zannum "1" becomes iszan "0" with
                // zannum "0", which then shows the placeholder again.
                int zannum = bean.zannum != null ? Integer.parseInt(bean.zannum) : 0;
                if (bean.iszan != null && bean.iszan.equals("1")) {
                    bean.iszan = "0";
                    zannum -= 1;
                } else {
                    bean.iszan = "1";
                    zannum += 1;
                }
                bean.zannum = zannum + "";
                // Refreshes only this reply adapter; the parent list is not redrawn here.
                notifyDataSetChanged();
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }
}
