/*
 * Shows one full-page video item per DataListBean in a ViewPager and recycles the page views
 * through a local pool. instantiateItem takes a pooled view or inflates a new one, registers a
 * preload task for the video URL, fills the thumbnail, avatar, like state, product row, text, time
 * and city, and attaches click handlers. destroyItem removes the view, cancels that URL's preload
 * task and returns the view to the pool. A like tap flips isGive, updates the icon and count text,
 * and posts the like; on success it broadcasts a VideoEvent through EventBus. The context field is
 * set only in instantiateItem, so the requests and handlers depend on at least one page having
 * been created.
 */
package com.dorrivik.baiyiduo.ui.fragment.video.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.DataListBean;
import com.dorrivik.baiyiduo.bean.ResultBean;
import com.dorrivik.baiyiduo.ui.fragment.video.LocationVideoFra;
import com.dorrivik.baiyiduo.ui.fragment.video.component.TikTokView;
import com.dorrivik.baiyiduo.ui.fragment.video.event.VideoEvent;
import com.dorrivik.baiyiduo.utils.CommentUtil;
import com.dorrivik.baiyiduo.utils.cache.PreloadManager;
import com.dorrivik.baselibrary.biz.ActivitySwitcher;
import com.dorrivik.baselibrary.http.BaseCallback;
import com.dorrivik.baselibrary.http.OkHttpHelper;
import com.dorrivik.baselibrary.http.Url;
import com.dorrivik.baselibrary.utils.GlideUtil;
import com.dorrivik.baselibrary.utils.StringUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class Tiktok2Adapter extends PagerAdapter {
    private List<DataListBean> mVideoBeans;
    /**
     * Views removed by destroyItem wait here until instantiateItem reuses them; their holders come
     * back through the view tag.
     */
    private List<View> mViewPool = new ArrayList<>();
    /**
     * This stays null until the first instantiateItem call, which sets it from the container.
     */
    private Context context;
    /**
     * Passed to CommentUtil.isLogin when a like is tapped.
     */
    private Activity activity;

    public Tiktok2Adapter(List<DataListBean> videoBeans, Activity activity) {
        mVideoBeans = videoBeans;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // A null list gives zero pages.
        return mVideoBeans == null ? 0 : mVideoBeans.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        context = container.getContext();
        View itemView = null;
        // The first pooled view, if there is one, is taken out of the pool before reuse, so a view
        // is never held by two pages at once.
        if (mViewPool.size() > 0) {
            itemView = mViewPool.get(0);
            mViewPool.remove(0);
        }
        ViewHolder holder;
        if (itemView == null) {
            itemView = LayoutInflater.from(context)
                    .inflate(R.layout.item_tik_tok, container, false);
            holder = new ViewHolder(itemView);
        } else {
            // The tag was set in the ViewHolder constructor, so every pooled view carries its
            // holder.
            holder = (ViewHolder) itemView.getTag();
        }
        final DataListBean item = mVideoBeans.get(position);
        // The page position is passed along with the URL to PreloadManager; destroyItem later
        // removes the task by URL only.
        PreloadManager.getInstance(context).addPreloadTask(item.videoUrl, position);
        // When point is "1", the thumbnail fills the page and is cropped. Otherwise it keeps full
        // width, wraps its height and keeps its bounds.
        if (TextUtils.equals("1", item.point)) {
            holder.mThumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
            holder.mThumb.setAdjustViewBounds(false);
            holder.mThumb.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT,Gravity.CENTER_VERTICAL));//设置垂直居中
        } else {
            holder.mThumb.setScaleType(ImageView.ScaleType.FIT_XY);
            holder.mThumb.setAdjustViewBounds(true);
            holder.mThumb.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT,Gravity.CENTER_VERTICAL));
        }
        //清除被回收的Thumb图次
        holder.mThumb.setImageDrawable(null);
        // The thumbnail is loaded from the video URL with Url.VideoEnd appended.
        Glide.with(context)
                .load(item.videoUrl + Url.VideoEnd)
                .into(holder.mThumb);

        GlideUtil.setImag(context,item.uimg,holder.ivAnchorIcon);
        // Only an isGive of "1" shows the liked icon.
        if(TextUtils.equals("1", item.isGive)){
            holder.ivAttendVideo.setImageResource(R.mipmap.ship_yiguanzhu);
        }else {
            holder.ivAttendVideo.setImageResource(R.mipmap.ship_weiguanzhu);
        }

        // When isMy is "1", tvMore is shown and the share count is hidden; any other value does
        // the reverse.
        if(TextUtils.equals("1",item.isMy)){
            holder.tvMore.setVisibility(View.VISIBLE);
            holder.tvShareNum.setVisibility(View.GONE);
        }else {
            holder.tvMore.setVisibility(View.GONE);
            holder.tvShareNum.setVisibility(View.VISIBLE);
        }
        //判断是否存在商品信息
        if (item.prod != null && item.prod.prodId != null) {
            holder.tvProductPrice.setText(StringUtil.getStr(item.prod.price));//现价
            holder.tvProductTitle.setText(item.prod.prodName);
            GlideUtil.setImag(context,item.prod.prodImg,holder.ivProductLogo);
            holder.llGoods.setVisibility(View.VISIBLE);
            //根据isjy设置按钮文字
            if (StringUtil.isEmpty(item.prod.isjy)){
                holder.tvBuy.setText("立即购买");
            } else {
                // Only an isjy of "0" gives the view label; an empty isjy or any other value gives
                // the buy label.
                if (item.prod.isjy.equals("0")){
                    holder.tvBuy.setText("立即查看");
                } else {
                    holder.tvBuy.setText("立即购买");
                }
            }
        } else {
            holder.llGoods.setVisibility(View.GONE);
        }
        holder.tvNickName.setText("@" + item.uname);
        holder.tvIntroduction.setText(item.content);
        // date must be non-null and hold a space followed by a time with at least two
        // colon-separated parts, or this throws; the seconds are dropped, so a time part of
        // "14:30:15" is shown as "14:30".
        String[] dateAndTime = item.date.split(" ");
        String[] timeParts = dateAndTime[1].split(":");
        holder.tvTime.setText(dateAndTime[0] + " " + timeParts[0] + ":" + timeParts[1]);
        holder.tvAttenNum.setText(item.dzNum);
        holder.tvCommNum.setText(item.pjNum);
        // The city label is hidden when sprovinces is empty, but a tap on it sends sprovince,
        // scity and sregion.
        if (StringUtil.isNoEmpty(item.sprovinces)) {
            holder.tvCity.setVisibility(View.VISIBLE);
            holder.tvCity.setText(item.sprovinces);
        }else {
            holder.tvCity.setVisibility(View.GONE);
        }

        holder.tvCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("sprovince", item.sprovince);
                bundle.putString("scity", item.scity);
                bundle.putString("sregion", item.sregion);
                ActivitySwitcher.startFragment(context, LocationVideoFra.class, bundle);
            }
        });

        holder.ivAttendVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the user is not logged in, the tap does nothing.
                if (!CommentUtil.isLogin(context, activity)) {
                    return;
                }
                // Both branches send the same request for item.id and then flip isGive.
                if(TextUtils.equals("1",item.isGive)){//如果是关注的状态
                    attentionVideo(item.id);
                    item.isGive = "0";
                }else {//未关注的状态
                    item.isGive = "1";
                    attentionVideo(item.id);
                }

                // The count is read back from the TextView's current text, so repeated taps keep
                // counting from what is shown, for example "12" to "13" and back; item.dzNum is
                // left unchanged.
                if(TextUtils.equals("1",item.isGive)){//关注的状态
                    holder.ivAttendVideo.setImageResource(R.mipmap.ship_yiguanzhu);
                    Animation animation = AnimationUtils.loadAnimation(context, R.anim.anim_zan);
                    holder.ivAttendVideo.startAnimation(animation);
                    if (!TextUtils.isEmpty(holder.tvAttenNum.getText().toString())) {
                        int dianzanNum = Integer.parseInt(holder.tvAttenNum.getText().toString());
                        dianzanNum++;
                        holder.tvAttenNum.setText(dianzanNum + "");
                    }
                }else {//取消的状态
                    holder.ivAttendVideo.setImageResource(R.mipmap.ship_weiguanzhu);
                    if (!TextUtils.isEmpty(holder.tvAttenNum.getText().toString())) {
                        int dianzanNum = Integer.parseInt(holder.tvAttenNum.getText().toString());
                        // The decrement stops at zero, so "0" stays "0"; text that is not a number
                        // makes parseInt throw.
                        if (dianzanNum > 0) {
                            dianzanNum--;
                        }
                        holder.tvAttenNum.setText(dianzanNum + "");
                    }
                }

            }
        });

        // Records which page this holder is currently showing.
        holder.mPosition = position;
        // The view itself is returned as the page key, which isViewFromObject compares by
        // identity.
        container.addView(itemView);
        return itemView;
    }

    /**
     * 点赞视频
     *
     * @param videoId
     */
    private void attentionVideo(String videoId) {
        // The request body carries only the video's id, in videoId.
        Map<String,Object> params = new HashMap<>();
        params.put("videoId",videoId);

        OkHttpHelper.getInstance().post_json(context, Url.saveVideoGiveInfo, params, new BaseCallback<ResultBean>() {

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
            public void onSuccess(Response response, ResultBean resultBean) {

                // Only on success is a VideoEvent with type "3" and the video id posted to the
                // default EventBus; a failure or an error leaves the local toggle as it is.
                EventBus.getDefault().post(new VideoEvent("3", videoId));
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {

            }
        });


    }



    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // position must still index mVideoBeans here, because the bean is looked up to find which
        // URL's preload task to cancel.
        View itemView = (View) object;
        container.removeView(itemView);
        DataListBean videoBean = mVideoBeans.get(position);
        PreloadManager.getInstance(container.getContext())
                .removePreloadTask(videoBean.videoUrl);
        // The removed view goes back to the pool with its tagged holder for the next
        // instantiateItem call.
        mViewPool.add(itemView);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }

    /**
     * All views are looked up by id once per inflated page. mThumb is searched inside mTikTokView,
     * and mPlayerContainer and container both resolve to the same R.id.container view.
     */
    public static class ViewHolder {
        public int mPosition;
        public TikTokView mTikTokView;
        public FrameLayout mPlayerContainer;
        public FrameLayout container;
        public FrameLayout flHead;
        public ImageView ivProductLogo;
        public TextView tvProductTitle;
        public TextView tvProductPrice;
        public LinearLayout llGoods;
        public TextView tvBuy;
        public ImageView mThumb;
        public CircleImageView ivAnchorIcon;
        public ImageView ivAttend;
        public ImageView ivAttendVideo;
        public TextView tvNickName;
        public TextView tvIntroduction;
        public TextView tvAttenNum;//点赞数
        public TextView tvCommNum;
        public TextView tvShareNum;
        public TextView tvTime;
        public TextView tvMore;
        public TextView tvCity;

        ViewHolder(View itemView) {
            mTikTokView = itemView.findViewById(R.id.tiktok_View);
            mThumb = mTikTokView.findViewById(R.id.iv_thumb);
            ivProductLogo = itemView.findViewById(R.id.ivProductLogo);
            tvProductTitle = itemView.findViewById(R.id.tvProductTitle);
            llGoods = itemView.findViewById(R.id.llGoods);
            tvProductPrice = itemView.findViewById(R.id.tvProductPrice);
            tvBuy = itemView.findViewById(R.id.tvBuy);
            mPlayerContainer = itemView.findViewById(R.id.container);
            ivAnchorIcon = itemView.findViewById(R.id.ivAnchorIcon);
            ivAttend = itemView.findViewById(R.id.ivAttend);
            ivAttendVideo = itemView.findViewById(R.id.ivAttendVideo);
            tvAttenNum = itemView.findViewById(R.id.tvAttenNum);
            tvCommNum = itemView.findViewById(R.id.tvCommNum);
            tvMore = itemView.findViewById(R.id.tvMore);
            tvShareNum = itemView.findViewById(R.id.tvShareNum);
            tvIntroduction = itemView.findViewById(R.id.tvIntroduction);
            container = itemView.findViewById(R.id.container);
            flHead = itemView.findViewById(R.id.flHead);
            tvCity = itemView.findViewById(R.id.tvCity);
            tvNickName = itemView.findViewById(R.id.tvNickname);
            tvTime = itemView.findViewById(R.id.tvTime);
            // The tag lets instantiateItem get this holder back when it reuses a pooled view.
            itemView.setTag(this);
        }
    }
}
