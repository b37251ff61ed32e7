/*
 * Shows a vertically paged feed of recommended videos, fetched page by page from the server, with
 * one shared VideoView moved into whichever page is selected. getVideoList fills mVideoList. The
 * first non-empty result calls initStart, and startPlay then attaches the player, wires the page's
 * controls to onClick and requests the video's info, which shows or hides the follow button. Each
 * page change calls startPlay and fetches the next page when two or fewer items remain ahead. The
 * flags isStart, isVisible, isResume, isJump and isPrepared decide when playback starts or pauses,
 * and EventBus events adjust comment counts or reload the list.
 */
package com.dorrivik.baiyiduo.ui.fragment.video;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.dueeeke.videoplayer.player.VideoView;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.DataListBean;
import com.dorrivik.baiyiduo.bean.ResultBean;
import com.dorrivik.baiyiduo.bean.SendmessageBean;
import com.dorrivik.baiyiduo.event.NormalEvent;
import com.dorrivik.baiyiduo.ui.fragment.goods.GoodsDetailFra;
import com.dorrivik.baiyiduo.ui.fragment.user.UserVideoFra;
import com.dorrivik.baiyiduo.ui.fragment.video.adapter.Tiktok2Adapter;
import com.dorrivik.baiyiduo.ui.fragment.video.component.TikTokView;
import com.dorrivik.baiyiduo.ui.fragment.video.controller.TikTokController;
import com.dorrivik.baiyiduo.ui.fragment.video.dialog.VideoCommentDialogFra;
import com.dorrivik.baiyiduo.ui.fragment.video.dialog.VideoMoreDialogFra;
import com.dorrivik.baiyiduo.ui.fragment.video.event.VideoEvent;
import com.dorrivik.baiyiduo.ui.fragment.video.tiktok.Utils;
import com.dorrivik.baiyiduo.utils.CommentUtil;
import com.dorrivik.baiyiduo.utils.cache.PreloadManager;
import com.dorrivik.baselibrary.biz.ActivitySwitcher;
import com.dorrivik.baselibrary.fragment.CachableFrg;
import com.dorrivik.baselibrary.http.BaseCallback;
import com.dorrivik.baselibrary.http.OkHttpHelper;
import com.dorrivik.baselibrary.http.Url;
import com.dorrivik.baselibrary.widget.VerticalViewPager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Taps on the playing page's avatar, nickname, follow, comment, share, more and goods views all
 * arrive at the one onClick below, which acts on the list item at mCurPos.
 */
public class VideoRecommendFra extends CachableFrg implements View.OnClickListener {

    @BindView(R.id.vvp)
    VerticalViewPager mViewPager;

    /**
     * Not bound by ButterKnife; startPlay points it at the follow button of the page it last
     * attached, and getVideoInfo, onClick and collectUser act on that view.
     */
    ImageView ivAttend;
    @BindView(R.id.ivNoData)
    ImageView ivNoData;
    /**
     * Both are reassigned from the holder of the page being played each time startPlay runs.
     */
    TextView tvShareNum, tvMore;
    /**
     * One player for the whole feed; startPlay detaches it from its old page container and adds it
     * to the newly selected one.
     */
    VideoView mVideoView;

    //当前播放的位置
    private int mCurPos;
    private int mIndex;
    private Tiktok2Adapter mTikTokAdapter;
    private List<DataListBean> mVideoList = new ArrayList<>();
    private PreloadManager mPreloadManager;
    private TikTokController mController;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Set once by initStart after the first non-empty list. Until then, visibility and resume
     * changes don't start playback; after it, page-1 results go through refreshData instead of
     * initStart.
     */
    private boolean isStart = false;
    /**
     * Tracks the user-visible hint; both the delayed start in startPlay and the start in onResume
     * require it.
     */
    private boolean isVisible = false;
    /**
     * Set when TOUSERHOME opens the uploader page while resumed; onPause then keeps the video
     * playing, and onResume clears the flag.
     */
    boolean isJump = false;
    boolean isResume = false;
    /**
     * Set at the end of initView, so the visibility hint, onPause and onResume only touch
     * mVideoView once it has been created.
     */
    private boolean isPrepared;
    /**
     * Page count from the last successful response; the page listeners advance page only while it
     * is below this value.
     */
    int totalPage;
    private String videoId;
    /**
     * Carries only the repeating progress ticks, so clearing it leaves other posted work alone.
     */
    private Handler mHandler = new Handler();

    @Override
    protected int rootLayout() {
        return R.layout.fra_video_recommend;
    }

    @Override
    protected void initView() {
        // Matched by unregister in onDestroy; the three @Subscribe methods receive their events on
        // the main thread.
        EventBus.getDefault().register(this);
        // The pager and adapter must exist before getVideoList, because its success callback
        // notifies mTikTokAdapter and selects pages.
        initViewPager();
        initVideoView();
        mPreloadManager = PreloadManager.getInstance(getContext());

        // With videoId null, which is its starting value, the first request here uses page 1.
        if (videoId != null) {
            videoId = null;
        } else {
            getVideoList();
        }
        isPrepared = true;
        ivNoData.setVisibility(View.GONE);
        refreshLayout.setEnableRefresh(true);
        // Only pull-to-refresh is used; later pages load from onPageSelected, so load-more stays
        // off and its callback is empty.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to page 1 makes the success callback clear the list and finish the
                // refresh animation.
                page = 1;
                getVideoList();
            }
        });
    }

    /**
     * The hint can arrive before initView has built the player, so isPrepared guards every
     * mVideoView call. Playback resumes only once the first list has started (isStart), and it
     * pauses whenever the fragment is hidden.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            if (isPrepared && !mVideoView.isPlaying() && isStart) {
                if (isVisibleToUser) {
                    mVideoView.start();
                }
            }
            isVisible = true;
        } else {
            if (isPrepared && mVideoView.isPlaying()) {
                mVideoView.pause();
            }
            isVisible = false;
        }
    }

    /**
     * Pauses unless isJump marks the jump to the uploader page, in which case the video keeps
     * playing behind it.
     */
    @Override
    public void onPause() {
        super.onPause();
        isResume = false;
        if (isPrepared && mVideoView.isPlaying() && !isJump) {
            mVideoView.pause();
        }
    }

    /**
     * Restarts a stopped video only when the list has started and the fragment is visible, then
     * calls getVideoInfo for the current item to refresh its follow state and count a view.
     */
    @Override
    public void onResume() {
        super.onResume();
        isJump = false;
        isResume = true;
        if (isPrepared && !mVideoView.isPlaying() && isStart && isVisible) {
            mVideoView.start();
            getVideoInfo(mVideoList.get(mCurPos).id);
        }
    }

    private void initVideoView() {
        mVideoView = new VideoView(getContext());
        // Looping keeps each video repeating on its page; the controller gets each page's
        // TikTokView as a component later, in startPlay.
        mVideoView.setLooping(true);
        mVideoView.setScreenScaleType(VideoView.SCREEN_SCALE_CENTER_CROP);
        mController = new TikTokController(getContext());
        mVideoView.setVideoController(mController);
    }

    private void initViewPager() {
        // Keeps three pages alive on each side, so the selected page is normally among the pager's
        // children that startPlay searches.
        mViewPager.setOffscreenPageLimit(3);
        mTikTokAdapter = new Tiktok2Adapter(mVideoList, getActivity());
        mViewPager.setAdapter(mTikTokAdapter);
        mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            // Item index at the moment a drag began; landing on a lower position marks the scroll
            // as reverse, and that flag goes to the preload manager along with mCurPos.
            private int mCurItem;
            private boolean mIsReverseScroll;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                if (position == mCurItem) {
                    return;
                }
                mIsReverseScroll = position < mCurItem;
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Skips re-selecting the page that is already playing.
                if (position == mCurPos) return;
                startPlay(position);
                // Fetches the next page once the selection reaches the last two items. With 10
                // items loaded, size minus 3 is 7, so selecting position 8 requests page 2 if
                // totalPage is at least 2.
                if (position > mVideoList.size() - 3 && page < totalPage) {
                    page += 1;
                    getVideoList();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    mCurItem = mViewPager.getCurrentItem();
                }
                // Preloading pauses while the pager is dragging or settling and resumes around
                // mCurPos once it is idle.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    mPreloadManager.resumePreload(mCurPos, mIsReverseScroll);
                } else {
                    mPreloadManager.pausePreload(mCurPos, mIsReverseScroll);
                }
            }
        });
    }

    /**
     * Playback is posted to the pager's queue so it runs after the adapter's pages exist as
     * children, since startPlay looks for the page among them.
     */
    private void initStart() {
        isStart = true;
        mViewPager.setCurrentItem(0);
        mViewPager.post(new Runnable() {
            @Override
            public void run() {
                startPlay(0);
            }
        });
    }

    /**
     * Finds the pager child whose holder was bound for this position. It lays out that page's
     * thumbnail, wires its controls, moves the shared VideoView into it, sets the URL through the
     * preload manager and records mCurPos. If no child matches, nothing changes and mCurPos keeps
     * its old value.
     */
    private void startPlay(int position) {
        // A point of "1" crops the video to fill the screen; any other value, including null, uses
        // the player's default scaling.
        if (mVideoList.get(position).point != null && mVideoList.get(position).point.equals("1")) {
            mVideoView.setScreenScaleType(VideoView.SCREEN_SCALE_CENTER_CROP);
        } else {
            mVideoView.setScreenScaleType(mVideoView.SCREEN_SCALE_DEFAULT);
        }
        // Pull-to-refresh is enabled only on the first video, so elsewhere a downward swipe pages
        // the pager instead.
        if (position == 0) {
            refreshLayout.setEnableRefresh(true);
        } else {
            refreshLayout.setEnableRefresh(false);
        }
        int count = mViewPager.getChildCount();
        for (int i = 0; i < count; i++) {
            View itemView = mViewPager.getChildAt(i);
            // Each child's tag holds the adapter's ViewHolder, and its mPosition is the item that
            // child was bound for.
            final Tiktok2Adapter.ViewHolder viewHolder = (Tiktok2Adapter.ViewHolder) itemView.getTag();
            int index = viewHolder.mPosition;
            if (index != position) continue;
            // The thumbnail follows the same point rule as the player: "1" crops it to fill the
            // page, and any other value spans the full width with its height taken from its aspect
            // ratio, centred vertically.
            if ("1".equals(mVideoList.get(position).point)) {
                viewHolder.mThumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
                viewHolder.mThumb.setAdjustViewBounds(false);
                viewHolder.mThumb.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER_VERTICAL));
            } else {
                viewHolder.mThumb.setScaleType(ImageView.ScaleType.FIT_XY);
                viewHolder.mThumb.setAdjustViewBounds(true);
                viewHolder.mThumb.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL));
            }

            viewHolder.flHead.setOnClickListener(this);
            viewHolder.ivAttend.setOnClickListener(this);
            viewHolder.tvNickName.setOnClickListener(this);
            viewHolder.tvCommNum.setOnClickListener(this);
            viewHolder.mTikTokView.setOnDoubleClickListener(new TikTokView.OnDoubleClickListener() {
                @Override
                public void OnDoubleClick() {
                    // A double tap only likes a video and never unlikes it. It acts when isGive is
                    // "0": it sets the flag to "1", posts the like and raises the shown count, so
                    // "12" becomes "13".
                    if (!CommentUtil.isLogin(mContext, getActivity())) return;
                    if (mVideoList.get(mCurPos).isGive.equals("0")) {
                        mVideoList.get(mCurPos).isGive = "1";
                        attentionVideo(mVideoList.get(mCurPos).id);
                        viewHolder.ivAttendVideo.setImageResource(R.mipmap.ship_yiguanzhu);
                        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.anim_zan);
                        viewHolder.ivAttendVideo.startAnimation(animation);
                        int num = Integer.parseInt(viewHolder.tvAttenNum.getText().toString()) + 1;
                        viewHolder.tvAttenNum.setText("" + num);
                    }
                }
            });
            // These shared fields now point at this page's views, so later handlers act on the
            // playing page.
            tvShareNum = viewHolder.tvShareNum;
            tvShareNum.setOnClickListener(this);
            tvMore = viewHolder.tvMore;
            tvMore.setOnClickListener(this);
            viewHolder.llGoods.setOnClickListener(this);
            viewHolder.tvBuy.setOnClickListener(this::onClick);
            ivAttend = viewHolder.ivAttend;
            // Releasing before detaching stops the previous page's video, so only one ever plays.
            mVideoView.release();
            Utils.removeViewFormParent(mVideoView);
            DataListBean videoBean = mVideoList.get(position);
            // Records the view only for logged-in users, while addVideoViewNum, called from
            // getVideoInfo, counts the view for everyone.
            saveVideoViewInfo(videoBean.id);
            String playUrl = mPreloadManager.getPlayUrl(videoBean.videoUrl);
            mVideoView.setUrl(playUrl); //设置视频地址
            mController.addControlComponent(viewHolder.mTikTokView, true);
            // Index 0 draws the player beneath the page's other children, keeping the overlay
            // views on top.
            viewHolder.mPlayerContainer.addView(mVideoView, 0);
            mVideoView.setOnStateChangeListener(new VideoView.OnStateChangeListener() {
                @Override
                public void onPlayerStateChanged(int playerState) {
                    Log.e("TAD", "onPlayerStateChanged: " + playerState + "isVisible" + isVisible);
                }

                @Override
                public void onPlayStateChanged(int playState) {
                    Log.e("TAD", "playState:" + playState);
                    // Every play-state change cancels the pending progress ticks, and only play
                    // state STATE_PLAYING restarts them.
                    mHandler.removeCallbacksAndMessages(null);
                    if (playState == VideoView.STATE_PLAYING) {
                        refreshProgress(viewHolder.mTikTokView);
                    }
                }
            });
            // This uses a separate Handler, so the clearing of mHandler above does not cancel it.
            // It plays only if the fragment is still visible after 500 ms, and resumed or on the
            // jump that onPause lets play on; onResume starts it otherwise.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isVisible && (isResume || isJump)) {
                        mVideoView.start();
                    }
                }
            }, 500);

            // Must be set before getVideoInfo and any click, since those read mVideoList at
            // mCurPos.
            mCurPos = position;
            getVideoInfo(mVideoList.get(mCurPos).id);
            break;
        }
    }

    /**
     * Shows the bar in whole seconds and reschedules itself every second through mHandler. A 95.4
     * s video at 30.8 s gives a max of 95 and a progress of 30. The loop ends when a play-state
     * change or onDestroy clears mHandler.
     */
    private void refreshProgress(TikTokView tikTokView) {
        tikTokView.bottom_progress.setMax((int) (mVideoView.getDuration() / 1000));
        tikTokView.bottom_progress.setProgress((int) (mVideoView.getCurrentPosition() / 1000));
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshProgress(tikTokView);
            }
        }, 1000);
    }

    /**
     * Runs for every page-1 result once playback has started. It installs a fresh adapter with two
     * offscreen pages, turns off overscroll and sets a listener that starts over from page 1 after
     * the last page, so the feed keeps cycling.
     */
    private void refreshData() {
        mViewPager.setOffscreenPageLimit(2);
        mTikTokAdapter = new Tiktok2Adapter(mVideoList, getActivity());
        mViewPager.setAdapter(mTikTokAdapter);
        mViewPager.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            private int mCurItem;
            private boolean mIsReverseScroll;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                if (position == mCurItem) {
                    return;
                }
                mIsReverseScroll = position < mCurItem;
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                if (position == mCurPos) return;
                startPlay(position);
                // Near the end of the list, being on the last page reloads page 1; with a single
                // page, page already equals 1. Otherwise the next page is fetched. With totalPage
                // 3, page 3 resets to 1 and page 2 moves to 3.
                if (position > mVideoList.size() - 3) {
                    if (totalPage == page) {
                        if (totalPage == 1) {
                            getVideoList();
                        } else {
                            page = 1;
                            getVideoList();
                        }
                    } else if (page < totalPage) {
                        page += 1;
                        getVideoList();
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    mCurItem = mViewPager.getCurrentItem();
                }
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    mPreloadManager.resumePreload(mCurPos, mIsReverseScroll);
                } else {
                    mPreloadManager.pausePreload(mCurPos, mIsReverseScroll);
                }
            }
        });
    }

    /**
     * Finds the playing page among the pager's children and returns if it isn't there. Type "0"
     * adds one to the comment count, type "2" subtracts event.num but never goes below zero (5
     * minus 7 shows 0), and other types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoEvent(VideoEvent event) {
        Tiktok2Adapter.ViewHolder viewHolder = null;
        for (int i = 0; i < mViewPager.getChildCount(); i++) {
            Tiktok2Adapter.ViewHolder holder = (Tiktok2Adapter.ViewHolder) mViewPager.getChildAt(i).getTag();
            if (holder.mPosition == mCurPos) {
                viewHolder = holder;
                break;
            }
        }
        if (viewHolder == null) return;

        switch (event.type) {
            case "0":
                int num = Integer.parseInt(viewHolder.tvCommNum.getText().toString()) + 1;
                viewHolder.tvCommNum.setText("" + num);
                break;
            case "2":
                int tabNum = Integer.parseInt(viewHolder.tvCommNum.getText().toString());
                if (tabNum >= event.num) {
                    tabNum -= event.num;
                } else {
                    tabNum = 0;
                }
                viewHolder.tvCommNum.setText("" + tabNum);

                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoEvent(NormalEvent event) {
        // After a deletion the pager drops its pages while the list still holds them; the list
        // then reloads from page 1 and the pager gets a fresh adapter.
        if (event.event.equals(NormalEvent.DELVIDEO)) {
            mViewPager.setAdapter(null);
            page = 1;
            getVideoList();
        } else if (event.event.equals(NormalEvent.TOUSERHOME)) {
            if (isResume) {
                isJump = true;
                Bundle bundle = new Bundle();
                bundle.putString("uid", mVideoList.get(mCurPos).uid);
                ActivitySwitcher.startFragment(getActivity(), UserVideoFra.class, bundle);
            }
        } else if (event.getEvent().equals(NormalEvent.REFRESHVIDEO)) {
            page = 1;
            getVideoList();
        }
    }

    /**
     * The next page to request. It starts at 1, and refresh, deletion, publishing and the
     * wrap-around in refreshData reset it to 1.
     */
    int page = 1;

    /**
     * Posts pageNo to the recommended-video endpoint. On success, page 1 replaces the list and
     * later pages append to it. The first non-empty result calls initStart, and any later page-1
     * result rebuilds the adapter through refreshData and plays from position 0. Failures and
     * errors only stop the refresh animation.
     */
    private void getVideoList() {
        Map<String, Object> map = new HashMap<>();
        map.put("pageNo", page);
        mOkHttpHelper.post_json(getContext(), Url.findTuiVideoList, map, new BaseCallback<ResultBean>() {

            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {
                refreshLayout.finishRefresh();
            }

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // Stored before the list changes, so the page listeners compare against the latest
                // count.
                totalPage = Integer.parseInt(resultBean.totalPage);
                if (page == 1) {
                    refreshLayout.finishRefresh();
                    mVideoList.clear();
                }
                if (resultBean.dataList != null) {
                    mVideoList.addAll(resultBean.dataList);
                }
                mTikTokAdapter.notifyDataSetChanged();
                // An empty result leaves playback as it was, since startPlay needs an item to
                // index.
                if (mVideoList.size() > 0) {
                    if (!isStart) {
                        initStart();
                    } else {
                        if (page == 1) {
                            refreshData();
                            startPlay(0);
                        }
                    }
                }
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                refreshLayout.finishRefresh();
            }

            @Override
            public void onResponse(Response response) {
            }
        });
    }

    /**
     * Follows the uploader for logged-in users. On success it broadcasts DOFOLLOW and, two seconds
     * later, clears and hides the button captured when the call began, so a page change in between
     * still hides the right view.
     */
    private void collectUser(String uid) {
        if (!CommentUtil.isLogin(mContext, getActivity()))
            return;
        final ImageView attendView = ivAttend;
        Map<String, Object> map = new HashMap<>();
        map.put("uid", uid);
        mOkHttpHelper.post_json(getContext(), Url.saveCustFollow, map, new BaseCallback<ResultBean>() {

            @Override
            public void onBeforeRequest(Request request) {
            }

            @Override
            public void onFailure(Request request, Exception e) {

            }

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                EventBus.getDefault().post(new NormalEvent(NormalEvent.DOFOLLOW));
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        attendView.setImageResource(0);
                        attendView.setVisibility(View.GONE);
                    }
                }, 2000);
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {

            }

            @Override
            public void onResponse(Response response) {

            }

        });
    }

    /**
     * Records a viewed video; every callback is empty, so the result and any error are ignored.
     */
    private void saveVideoViewInfo(String videoId) {
        if (!CommentUtil.isLogin(mContext, getActivity())) return;
        Map<String, Object> map = new HashMap<>();
        map.put("videoId", videoId);
        mOkHttpHelper.post_json(getContext(), Url.saveVideoViewInfo, map, new BaseCallback<ResultBean>() {

            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {

            }

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {

            }

            @Override
            public void onResponse(Response response) {

            }

        });
    }

    /**
     * Broadcasts a type "3" VideoEvent carrying the id before sending the like request;
     * onVideoEvent here falls to its default case for that type. The response is ignored.
     */
    private void attentionVideo(String id) {
        EventBus.getDefault().post(new VideoEvent("3", id));
        Map<String, Object> map = new HashMap<>();
        map.put("videoId", id);
        OkHttpHelper.getInstance().post_json(mContext, Url.saveVideoGiveInfo, map, new BaseCallback<ResultBean>() {

            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {

            }

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {

            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {

            }

            @Override
            public void onResponse(Response response) {

            }

        });
    }

    private void getVideoInfo(String videoId) {//思路：如果有关注，就隐藏。没有关注，就显示。
        addVideoViewNum(videoId);
        Map<String, Object> map = new HashMap<>();
        map.put("videoId", videoId);
        mOkHttpHelper.post_json(mContext, Url.getVideoInfo, map, new BaseCallback<ResultBean>() {

            @Override
            public void onBeforeRequest(Request request) {
            }

            @Override
            public void onFailure(Request request, Exception e) {
            }

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // The button hides when the uploader is already followed or matches userId, and
                // shows otherwise.
                if (resultBean.result.isFollow.equals("1") || resultBean.result.uid.equals(userId)) {
                    ivAttend.setVisibility(View.GONE);
                    ivAttend.setImageResource(0);
                } else {
                    ivAttend.setVisibility(View.VISIBLE);
                }
                ivAttend.setImageResource(R.mipmap.ic_gz_video);
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
            }

            @Override
            public void onResponse(Response response) {
            }

        });
    }

    /**
     * Counts a view on the server on every call, whether or not the user is logged in; the
     * response is ignored.
     */
    private void addVideoViewNum(String videoId) {
        Map<String, Object> map = new HashMap<>();
        map.put("videoId", videoId);
        mOkHttpHelper.post_json(mContext, Url.addVideoViewNum, map, new BaseCallback<ResultBean>() {

            @Override
            public void onBeforeRequest(Request request) {
            }

            @Override
            public void onFailure(Request request, Exception e) {
            }

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
            }

            @Override
            public void onResponse(Response response) {
            }

        });
    }


    /**
     * Holds the comment dialog shown last; each tap on the comment count creates a new one.
     */
    VideoCommentDialogFra videoCommentDialogFra;

    /**
     * Every branch reads mVideoList at mCurPos, so a click targets the item of the page startPlay
     * last attached. The login-gated branches return early when CommentUtil.isLogin is false.
     */
    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.flHead://头像
            case R.id.tvNickname:
                bundle.putString("uid", mVideoList.get(mCurPos).uid);
                ActivitySwitcher.startFragment(getActivity(), UserVideoFra.class, bundle);
                break;
            // Shows the followed icon at once; collectUser then hides the button two seconds after
            // the server accepts the follow.
            case R.id.ivAttend:
                if (!CommentUtil.isLogin(mContext, getActivity()))
                    return;
                mVideoList.get(mCurPos).isFollow = "0";
                ivAttend.setVisibility(View.VISIBLE);
                ivAttend.setImageResource(R.mipmap.ic_gz_video2);
                collectUser(mVideoList.get(mCurPos).uid);
                break;
            case R.id.llGoods:
            case R.id.tvBuy:
                // Any exception while reading the product id, such as a video with no prod, is
                // caught, and the tap then does nothing.
                try {
                    bundle.putString("id", mVideoList.get(mCurPos).prod.prodId);
                    ActivitySwitcher.startFragment(getActivity(), GoodsDetailFra.class, bundle);
                } catch (Exception e) {
                }
                break;
            case R.id.tvCommNum:
                if (!CommentUtil.isLogin(mContext, getActivity()))
                    return;
                videoCommentDialogFra = new VideoCommentDialogFra();
                bundle.putString("videoId", mVideoList.get(mCurPos).id);
                videoCommentDialogFra.setArguments(bundle);
                videoCommentDialogFra.show(getActivity().getSupportFragmentManager(), "Menu");
                break;
            // Share and more open the same dialog, passing the whole item as Serializable along
            // with its id.
            case R.id.tvShareNum:
            case R.id.tvMore:
                if (!CommentUtil.isLogin(mContext, getActivity()))
                    return;
                VideoMoreDialogFra videoMoreDialogFra = new VideoMoreDialogFra();
                bundle.putSerializable("bean", mVideoList.get(mCurPos));
                bundle.putString("videoId", mVideoList.get(mCurPos).id);
                videoMoreDialogFra.setArguments(bundle);
                videoMoreDialogFra.show(getFragmentManager(), "Menu");
                break;
            default:
                break;
        }
    }

    /**
     * Stops preloading, frees the player, unregisters from EventBus and drops pending progress
     * ticks. The 500 ms delayed start and the two-second hide run on their own Handlers and are
     * not cleared here.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mPreloadManager.removeAllPreloadTask();
        mVideoView.release();
        EventBus.getDefault().unregister(this);
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Reloads from page 1 after a successful video publish, but only while the fragment is
     * attached, since the request and its callback use the fragment's context and views.
     */
    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    public void senmessage(SendmessageBean event) {
        if (event.type.equals("发布视频成功")) {
            if (isAdded()) {
                page = 1;
                getVideoList();
            }
        }
    }
}
