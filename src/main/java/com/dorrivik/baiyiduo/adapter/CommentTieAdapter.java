/*
 * Shows top-level comments with their like count, like state, avatar and a nested list of replies;
 * each row hosts its own CommentTieItemAdapter. Reply taps are passed up, together with the parent
 * comment, to the listener set through setOnChildItemClickListener. Tapping the like area posts to
 * Url.dynamiczan. On success it flips the item's iszan and adjusts zannum locally, then redraws
 * the whole list.
 */
package com.dorrivik.baiyiduo.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.DataListBean;
import com.dorrivik.baiyiduo.bean.ResultBean;
import com.dorrivik.baiyiduo.bean.SecondListBean;
import com.dorrivik.baselibrary.http.OkHttpHelper;
import com.dorrivik.baselibrary.http.SpotsCallBack;
import com.dorrivik.baselibrary.http.Url;
import com.dorrivik.baselibrary.utils.GlideUtil;
import com.dorrivik.baselibrary.utils.SharePrefUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

public class CommentTieAdapter extends BaseQuickAdapter<DataListBean, BaseViewHolder> {
    /**
     * Lets the owner handle a reply tap knowing both the parent comment and the tapped reply.
     */
    public interface OnChildItemClickListener {
        void onChildItemClick(DataListBean item, SecondListBean childItem);
    }

    private OnChildItemClickListener onChildItemClickListener;

    public void setOnChildItemClickListener(OnChildItemClickListener onChildItemClickListener) {
        this.onChildItemClickListener = onChildItemClickListener;
    }

    public CommentTieAdapter(List<DataListBean> data) {
        super(R.layout.item_comment_tie, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DataListBean item) {
        CircleImageView ivUserIcon = helper.getView(R.id.ivUserIcon);
        ImageView ivZan = helper.getView(R.id.ivZan);
        LinearLayout llZan = helper.getView(R.id.llZan);
        helper.setText(R.id.tvUsernickname, item.usernickname);
        helper.setText(R.id.tvContent, item.content);
        helper.setText(R.id.tvAdtime, item.adtime);
        // A missing or "0" count shows the placeholder text instead of a number.
        if (item.zannum != null && !item.zannum.equals("0")) {
            helper.setText(R.id.tvZannum, item.zannum);
        } else {
            helper.setText(R.id.tvZannum, "赞");
        }
        if (item.iszan != null && item.iszan.equals("1")) {
            ivZan.setImageResource(R.mipmap.ic_zans_item);
        } else {
            ivZan.setImageResource(R.mipmap.ic_zan_item);
        }

        GlideUtil.setImag(mContext, item.usericon, ivUserIcon);

        RecyclerView rvItem = helper.getView(R.id.rvItem);

        // Each bind builds a fresh layout manager and reply adapter, so a recycled row never keeps
        // a previous comment's replies.
        rvItem.setLayoutManager(new LinearLayoutManager(mContext));
        CommentTieItemAdapter commentTieItemAdapter;
        // A null secondList is replaced by an empty list, so the nested list still gets an
        // adapter, with zero rows.
        if (item.secondList != null)
            commentTieItemAdapter = new CommentTieItemAdapter(item.secondList);
        else
            commentTieItemAdapter = new CommentTieItemAdapter(new ArrayList<>());
        rvItem.setAdapter(commentTieItemAdapter);
        commentTieItemAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes item.secondList, the list the reply adapter was built on. When
                // secondList is null that adapter has no rows, so this line is not reached. The
                // listener is expected to be set before any reply is tapped.
                onChildItemClickListener.onChildItemClick(item, item.secondList.get(position));
            }
        });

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
    private void dynamiczan(DataListBean bean) {
        // Sends the stored uid (empty string if none) and the comment's dcid. Only success or
        // failure matters; the result body is not read.
        Map<String, Object> map = new HashMap<>();
        map.put("uid", SharePrefUtil.getString(mContext, "uid", ""));
        map.put("dcid", bean.dcid);
        map.put("type", "1");
        OkHttpHelper.getInstance().post_json(mContext, Url.dynamiczan, map, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean o) {
                // The new state comes from the local copy, not the response. For example, iszan
                // "0" with zannum "3" becomes iszan "1" with zannum "4"; a null zannum counts as
                // 0.
                int zannum = bean.zannum == null ? 0 : Integer.parseInt(bean.zannum);
                if (bean.iszan != null && bean.iszan.equals("1")) {
                    bean.iszan = "0";
                    zannum -= 1;
                } else {
                    bean.iszan = "1";
                    zannum += 1;
                }
                bean.zannum = zannum + "";
                // Rebinds every row, which also rebuilds each row's reply adapter.
                notifyDataSetChanged();
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }
}
