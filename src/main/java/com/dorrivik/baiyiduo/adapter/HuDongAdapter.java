/*
 * Binds L_DataListBean rows to item_hudong views, each showing a nickname, title, avatar, an
 * optional follow-state label, an optional thumbnail, an unread marker and a time, with a day
 * header above each run of rows that share a day prefix. Taps are passed to the host through
 * OnItemClickListener. They also either open UserVideoFra with the row's guid, or, for cate "27"
 * and "28", fetch video details by linkId in getVideoInfo and open TiktokPlayAct. The listener
 * must be set through setOnItemClickListener before any row is tapped, because every tap handler
 * calls it.
 */
package com.dorrivik.baiyiduo.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.DataListBean;
import com.dorrivik.baiyiduo.bean.L_DataListBean;
import com.dorrivik.baiyiduo.bean.VideoBean;
import com.dorrivik.baiyiduo.ui.fragment.user.UserVideoFra;
import com.dorrivik.baiyiduo.ui.fragment.video.TiktokPlayAct;
import com.dorrivik.baselibrary.biz.ActivitySwitcher;
import com.dorrivik.baselibrary.http.BaseCallback;
import com.dorrivik.baselibrary.http.OkHttpHelper;
import com.dorrivik.baselibrary.http.Url;
import com.dorrivik.baselibrary.utils.GlideUtil;
import com.dorrivik.baselibrary.utils.SharePrefUtil;
import com.dorrivik.baselibrary.utils.StringUtil;
import com.dorrivik.baselibrary.utils.ToastUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

public class HuDongAdapter extends RecyclerView.Adapter<HuDongAdapter.MyHolder> {
    /**
     * Held by reference, so edits the caller makes to this list show up on the next bind.
     * getItemCount treats a null list as empty.
     */
    private List<L_DataListBean> list;
    private Context context;

    public HuDongAdapter(Context context, List<L_DataListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_hudong, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, final int position) {
        // Each handler below calls list.get(position) when tapped, not when bound, so it sees any
        // later edits to that row's bean.
        holder.tvTitle.setText(list.get(position).nickname);
        holder.tvContent.setText(list.get(position).title);
        GlideUtil.setHeadImag(context, list.get(position).wxImg, holder.ivHead);

        // Avatar and nickname taps do the same thing: report the position through
        // OnYiduClickListener, then open UserVideoFra with the row's guid under key "uid".
        holder.ivHead.setOnClickListener(v -> {
            onItemClickListener.OnYiduClickListener(position);
            Bundle bundle = new Bundle();
            bundle.putString("uid", list.get(position).guid);
            ActivitySwitcher.startFragment(context, UserVideoFra.class, bundle);
        });

        holder.tvTitle.setOnClickListener(v -> {
            onItemClickListener.OnYiduClickListener(position);
            Bundle bundle = new Bundle();
            bundle.putString("uid", list.get(position).guid);
            ActivitySwitcher.startFragment(context, UserVideoFra.class, bundle);
        });

        // The follow-state label only reports the position, so the host decides what a tap on it
        // does.
        holder.tvState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.OnItemClickListener(position);
            }
        });
        // Row taps branch on cate. For "27" or "28" without a videoUrl, a toast shows and the
        // method returns before OnYiduClickListener is called. With a videoUrl, the video is
        // fetched by linkId. Any other cate opens the user page, as the avatar does.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.equals("27", list.get(position).cate) || TextUtils.equals("28", list.get(position).cate)) {
                    if (StringUtil.isEmpty(list.get(position).videoUrl)) {
                        ToastUtil.show("该视频已删除");
                        return;
                    }
                    onItemClickListener.OnYiduClickListener(position);
                    getVideoInfo(list.get(position).linkId, list.get(position).cate);
                } else {
                    onItemClickListener.OnYiduClickListener(position);
                    Bundle bundle = new Bundle();
                    bundle.putString("uid", list.get(position).guid);
                    ActivitySwitcher.startFragment(context, UserVideoFra.class, bundle);
                }
            }
        });

        // The thumbnail passes cate "999", which is not "28", so getVideoInfo starts the player
        // with the shorter argument list even on a "28" row. This handler does not check videoUrl.
        holder.ivImg.setOnClickListener(v -> {
            onItemClickListener.OnYiduClickListener(position);
            getVideoInfo(list.get(position).linkId, "999");
        });

        // OnDelateClickListener gets the position on a long press anywhere on the row.
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                onItemClickListener.OnDelateClickListener(position);
                // Returning true consumes the long press, so the row click does not also fire.
                return true;
            }
        });

        // Status "0" hides the label. Otherwise the label shows only when iszhux is "0", and
        // status "2", "3" or "4" each pick their own text and background, with any other value
        // falling to "关注". Example: status "3" with iszhux "0" shows "回关" on bg_border_1fb5a7_5dp.
        // Both fields must be non-null, because equals is called on them.
        if (list.get(position).status.equals("0")) {
            holder.tvState.setVisibility(View.GONE);
        } else {
            if (list.get(position).iszhux.equals("0")) {
                holder.tvState.setVisibility(View.VISIBLE);
                if (list.get(position).status.equals("2")) {
                    holder.tvState.setText("已关注");
                    holder.tvState.setBackgroundResource(R.drawable.bg_border_1fb5a7_5dp);
                } else if (list.get(position).status.equals("3")) {
                    holder.tvState.setText("回关");
                    holder.tvState.setBackgroundResource(R.drawable.bg_border_1fb5a7_5dp);
                } else if (list.get(position).status.equals("4")) {
                    holder.tvState.setText("相互关注");
                    holder.tvState.setBackgroundResource(R.drawable.bg_rect_e8fffd_5dp);
                } else {
                    holder.tvState.setText("关注");
                    holder.tvState.setBackgroundResource(R.drawable.bg_rect_e8fffd_5dp);
                }
            } else {
                holder.tvState.setVisibility(View.GONE);
            }
        }

        // Reset before the cate check because holders are recycled; without it, a thumbnail from
        // an earlier "27" or "28" row would stay visible here.
        holder.ivImg.setVisibility(View.GONE);

        // The two cate branches do the same thing. linkUrl is loaded when set; otherwise videoUrl
        // with Url.VideoEnd appended is loaded.
        if (TextUtils.equals("27", list.get(position).cate)) {
            holder.ivImg.setVisibility(View.VISIBLE);
            if (StringUtil.isEmpty(list.get(position).linkUrl)) {
                GlideUtil.setImag(context, list.get(position).videoUrl + Url.VideoEnd, holder.ivImg);
            } else {
                GlideUtil.setImag(context, list.get(position).linkUrl, holder.ivImg);
            }
        } else if (TextUtils.equals("28", list.get(position).cate)) {
            holder.ivImg.setVisibility(View.VISIBLE);
            if (StringUtil.isEmpty(list.get(position).linkUrl)) {
                GlideUtil.setImag(context, list.get(position).videoUrl + Url.VideoEnd, holder.ivImg);
            } else {
                GlideUtil.setImag(context, list.get(position).linkUrl, holder.ivImg);
            }
        }

        // isRead "0" shows tvWeidu and any other non-null value hides it. Both branches are needed
        // for recycled holders.
        if (list.get(position).isRead.equals("0")) {
            holder.tvWeidu.setVisibility(View.VISIBLE);
        } else {
            holder.tvWeidu.setVisibility(View.GONE);
        }

        // The first 10 characters of date are the day key and the rest is the time text. For a
        // 16-character date, the time text is characters 10 to 15. date must have at least 10
        // characters or substring throws.
        String date = list.get(position).date.substring(0,10);
        String times = list.get(position).date.substring(10, list.get(position).date.length());
        holder.tvitemTime.setText(times);
        // A header shows on row 0 and wherever the day key differs from the previous row's. Rows
        // must therefore arrive grouped by day for each day to get a single header. Visibility is
        // set in every branch because recycled holders keep their old state.
        if (position == 0){
            holder.tvTime.setVisibility(View.VISIBLE);
            holder.tvTime.setText(date);
        }else {
            if (TextUtils.equals(date, list.get(position - 1).date.substring(0,10))) {
                holder.tvTime.setVisibility(View.GONE);
            } else {
                holder.tvTime.setVisibility(View.VISIBLE);
                holder.tvTime.setText(date);
            }
        }
    }

    /**
     * Posts videoId as JSON to Url.getVideoInfo. On success it wraps the one result in a list and
     * starts TiktokPlayAct at index 0 with the uid stored at that moment, or null if none is
     * stored. Cate "28" uses the overload with an extra trailing "1". The failure, response and
     * error callbacks here do nothing, so no player opens after a failed call.
     */
    private void getVideoInfo(String id, String cate) {
        Map<String, Object> map = new HashMap<>();
        map.put("videoId", id);
        OkHttpHelper.getInstance().post_json(context, Url.getVideoInfo, map, new BaseCallback<VideoBean>() {

            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {

            }

            @Override
            public void onResponse(Response response) {

            }

            @Override
            public void onSuccess(Response response, VideoBean videoBean) {
                // This local list shadows the adapter's field; the adapter's rows are not touched.
                List<DataListBean> list = new ArrayList<>();
                list.add(videoBean.result);
                if (TextUtils.equals("28", cate)) {
                    TiktokPlayAct.start(context, 0, list, 0, 0, "", "", "1", SharePrefUtil.getString(context, "uid", null), "1");
                } else {
                    TiktokPlayAct.start(context, 0, list, 0, 0, "", "", "1", SharePrefUtil.getString(context, "uid", null));
                }
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {

            }
        });
    }

    @Override
    public int getItemCount() {
        if (list == null)
            return 0;
        return list.size();
    }

    /**
     * Looks up each child view once per inflated row, so onBindViewHolder reuses the references on
     * every rebind.
     */
    public class MyHolder extends RecyclerView.ViewHolder {

        TextView tvWeidu, tvTitle, tvTime, tvContent, tvState, tvitemTime;
        RoundedImageView ivImg, ivHead;

        public MyHolder(View itemView) {
            super(itemView);
            tvWeidu = (TextView) itemView.findViewById(R.id.tvWeidu);
            tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
            tvTime = (TextView) itemView.findViewById(R.id.tvTime);
            tvContent = (TextView) itemView.findViewById(R.id.tvContent);
            tvState = (TextView) itemView.findViewById(R.id.tvState);
            ivImg = (RoundedImageView) itemView.findViewById(R.id.ivImg);
            ivHead = (RoundedImageView) itemView.findViewById(R.id.ivHead);
            tvitemTime = (TextView) itemView.findViewById(R.id.tvitemTime);
        }
    }

    private OnItemClickListener onItemClickListener;

    /**
     * OnItemClickListener fires for the follow-state label, OnDelateClickListener for long
     * presses, and OnYiduClickListener before each navigation or video fetch.
     */
    public interface OnItemClickListener {
        void OnItemClickListener(int position);

        void OnDelateClickListener(int position);

        void OnYiduClickListener(int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

}
