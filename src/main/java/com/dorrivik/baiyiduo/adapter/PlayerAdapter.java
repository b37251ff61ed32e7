/*
 * Shows a list of video posts, each row holding a sized video player card, a poster image, author
 * details and like, comment, share and more controls. onBindViewHolder reads the DataListBean at
 * the row's position and sizes the card from the screen. It passes the proxied video URL to a
 * looping player source, loads the poster with Glide and fills the text views. Every tap goes to
 * the single OnItemChildClickListener set through setOnItemChildClickListener, with a null adapter
 * and the position captured at bind time; with no listener set, taps do nothing. Holders are kept
 * out of recycling, so each row keeps its own player view.
 */
package com.dorrivik.baiyiduo.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.JZDataSource;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrivik.baiyiduo.MyApp;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.DataListBean;
import com.dorrivik.baiyiduo.ui.view.MyJzvdStd;
import com.dorrivik.baselibrary.http.L_Url;
import com.dorrivik.baselibrary.utils.AppUtil;
import com.dorrivik.baselibrary.utils.GlideUtil;
import com.dorrivik.baselibrary.utils.ScreenUtil;
import com.dorrivik.baselibrary.utils.StringUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.LinkedHashMap;
import java.util.List;

public class PlayerAdapter extends RecyclerView.Adapter<PlayerAdapter.ViewHolder> {

    /**
     * Used for inflation, screen measurements and image loading.
     */
    private Context context;

    /**
     * Held by reference, not copied, so changes the caller makes to this list show up at the next
     * bind or count.
     */
    private List<DataListBean> videoList;

    /**
     * Null until setOnItemChildClickListener is called; every click handler checks for null first.
     */
    private BaseQuickAdapter.OnItemChildClickListener mOnItemChildClickListener;

    public PlayerAdapter(Context context, List<DataListBean> videoList) {
        this.context = context;
        this.videoList = videoList;

    }

    @Override
    public PlayerAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_recyclerview, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Marks this holder as not recyclable, so RecyclerView does not hand its player and poster
        // to another position.
        holder.setIsRecyclable(false);
        // Skips binding for a null list or a position past its end.
        if (videoList != null && position < videoList.size()) {
            // Duration starts hidden on each bind; it becomes visible only when the bean has a
            // duration or the player reports a time.
            holder.tvDuration.setVisibility(View.GONE);
            final DataListBean videoListBean = videoList.get(position);
            // Logs the raw video URL at error level under the tag "TAD".
            Log.e("TAD", "videoList:" + videoListBean.videoUrl);

            ViewGroup.LayoutParams layoutParams = holder.videoLayout.getLayoutParams();
            // A point of "2" gives a short, wide card; any other value, null included, gives a
            // tall one. On a 1080x1920 screen at density 3, "2" gives height 480 and width 1080 -
            // 126 = 954; otherwise height 960 and width 720.
            if (videoListBean.point != null && videoListBean.point.equals("2")) {
                layoutParams.height = ScreenUtil.getScreenHeight(context) / 4; //设置视频控件高度
                layoutParams.width = ScreenUtil.getScreenWidth(context) - AppUtil.dp2px(context, 42); //设置视频控件宽度
            } else {
                layoutParams.height = ScreenUtil.getScreenHeight(context) * 1 / 2; //设置视频控件高度
                layoutParams.width = ScreenUtil.getScreenWidth(context) * 2 / 3; //设置视频控件宽度
            }
            holder.videoLayout.setLayoutParams(layoutParams);

            // The player loads the URL returned by the app's proxy, not videoUrl itself.
            String proxyUrl = MyApp.getProxy(context).getProxyUrl(videoListBean.videoUrl);
            // Single-entry map keyed "高清" holding the proxied URL, used with an empty title;
            // looping makes playback restart when it ends.
            LinkedHashMap map = new LinkedHashMap<>();
            map.put("高清", proxyUrl);
            JZDataSource jzDataSource = new JZDataSource(map, "");
            jzDataSource.looping = true;
            holder.videoplayer.setUp(jzDataSource, 0);
            // Called on the class rather than the holder, so the setting is not tied to this row.
            MyJzvdStd.setVideoImageDisplayType(1);

            holder.videoplayer.posterImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Clears any earlier poster so nothing stale shows while Glide loads the new one.
            holder.videoplayer.posterImageView.setImageDrawable(null);
            // A non-empty img is the poster; otherwise the poster is requested from videoUrl with
            // L_Url.VideoEnd appended. Both requests skip the memory and disk caches and disable
            // the fade animation.
            if (StringUtil.isNoEmpty(videoListBean.img)) {
                Glide.with(holder.videoplayer.getContext())
                        .load(videoListBean.img)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .apply(new RequestOptions().dontAnimate())
                        .into(holder.videoplayer.posterImageView);
            } else {
                Glide.with(holder.videoplayer.getContext())
                        .load(videoListBean.videoUrl + L_Url.VideoEnd)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .apply(new RequestOptions().dontAnimate())
                        .into(holder.videoplayer.posterImageView);
            }
            GlideUtil.setImag(context, videoListBean.uimg, holder.ivUimg);
            // "1" shows ic_collect; any other value, null included, shows ic_uncloll.
            if ("1".equals(videoListBean.isGive)) {
                holder.ivGive.setImageResource(R.mipmap.ic_collect);
            } else {
                holder.ivGive.setImageResource(R.mipmap.ic_uncloll);
            }
            holder.tvUname.setText(videoListBean.uname);
            // Shown only when the bean has a duration; otherwise it stays hidden from the reset
            // above.
            if (!StringUtil.isEmpty(videoListBean.duration)) {
                holder.tvDuration.setText(videoListBean.duration);
                holder.tvDuration.setVisibility(View.VISIBLE);
            }
            // The like tap later parses this text back into a number.
            holder.ivGiveNum.setText(videoListBean.dzNum);
            holder.tvDate.setText(videoListBean.date);
            holder.tvEvalNum.setText(videoListBean.pjNum);
            holder.tvContent.setText(videoListBean.content);
            // The handlers below capture the position at bind time and pass it with the tapped
            // view; the adapter argument is always null.
            holder.ivMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemChildClickListener != null) {
                        mOnItemChildClickListener.onItemChildClick(null, v, position);
                    }
                }
            });
            holder.llEvalNum.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemChildClickListener != null) {
                        mOnItemChildClickListener.onItemChildClick(null, v, position);
                    }
                }
            });
            holder.llGive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The icon and count change only when a listener is set, and they change
                    // before the listener is told.
                    if (mOnItemChildClickListener != null) {
                        int num;
                        // The text "点赞" counts as 0; any other text is parsed as an integer. With
                        // "5" shown, an isGive of "1" switches to ic_uncloll and "4"; any other
                        // isGive switches to ic_collect and "6".
                        if (holder.ivGiveNum.getText().toString().equals("点赞")) {
                            num = 0;
                        } else {
                            num = Integer.parseInt(holder.ivGiveNum.getText().toString());
                        }
                        if ("1".equals(videoListBean.isGive)) {
                            holder.ivGive.setImageResource(R.mipmap.ic_uncloll);
                            num = num - 1;
                            holder.ivGiveNum.setText("" + num);
                        } else {
                            holder.ivGive.setImageResource(R.mipmap.ic_collect);
                            num = num + 1;
                            holder.ivGiveNum.setText("" + num);
                        }
                        mOnItemChildClickListener.onItemChildClick(null, v, position);
                    }
                }
            });
            holder.tvShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemChildClickListener != null) {
                        mOnItemChildClickListener.onItemChildClick(null, v, position);
                    }
                }
            });
            holder.llUser.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemChildClickListener != null) {
                        mOnItemChildClickListener.onItemChildClick(null, v, position);
                    }
                }
            });

            // The player reports a time: -2 forwards to the listener with a null view, and any
            // other value is shown in tvDuration with an "s" suffix, so 15 shows "15s".
            holder.videoplayer.setOnItemClickListener(new MyJzvdStd.OnItemClickListener() {
                @Override
                public void OnItemClickListener(int time) {
                    if (time == -2){
                        if (mOnItemChildClickListener != null) {
                            mOnItemChildClickListener.onItemChildClick(null, null, position);
                        }
                    }else {
                        holder.tvDuration.setVisibility(View.VISIBLE);
                        holder.tvDuration.setText(time+"s");
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return videoList == null ? 0 : videoList.size();
    }

    /**
     * Replaces any earlier listener; one listener serves every clickable child in every row.
     */
    public void setOnItemChildClickListener(BaseQuickAdapter.OnItemChildClickListener mOnItemChildClickListener) {
        this.mOnItemChildClickListener = mOnItemChildClickListener;
    }

    //ViewHolder用来存放每个item的元素,ViewHolder一般存放一整个item布局中每个控件的id
    class ViewHolder extends RecyclerView.ViewHolder {
        private RoundedImageView ivVideoUrl;
        private LinearLayout llEvalNum;
        private CardView videoLayout;
        private MyJzvdStd videoplayer;
        private RoundedImageView ivUimg;
        private TextView tvUname;
        private TextView tvDate;
        private TextView tvContent;
        private TextView tvEvalNum;
        private LinearLayout tvShare;
        private TextView ivGiveNum;
        private ImageView ivMore;
        private ImageView ivGive;
        private ImageView imJingyin;
        private LinearLayout llGive;
        private LinearLayout llUser;
        private TextView tvDuration;

        /**
         * Looks up each child view once, when the row is created, so binding does not search the
         * layout again.
         */
        public ViewHolder(View itemView) {
            super(itemView);

            ivVideoUrl = itemView.findViewById(R.id.ivVideoUrl);
            llEvalNum = itemView.findViewById(R.id.llEvalNum);
            videoLayout = itemView.findViewById(R.id.videoLayout);
            videoplayer = itemView.findViewById(R.id.videoplayer);
            ivUimg = itemView.findViewById(R.id.ivUimg);
            tvUname = itemView.findViewById(R.id.tvUname);
            tvDate = itemView.findViewById(R.id.tvDate);
            tvContent = itemView.findViewById(R.id.tvContent);
            tvDuration = itemView.findViewById(R.id.tvDuration);
            tvShare = itemView.findViewById(R.id.tvShare);
            ivGiveNum = itemView.findViewById(R.id.ivGiveNum);
            tvEvalNum = itemView.findViewById(R.id.tvEvalNum);
            ivMore = itemView.findViewById(R.id.ivMore);
            imJingyin = itemView.findViewById(R.id.imJingyin);
            ivGive = itemView.findViewById(R.id.ivGive);
            llUser = itemView.findViewById(R.id.llUser);
            llGive = itemView.findViewById(R.id.llGive);
        }
    }
}
