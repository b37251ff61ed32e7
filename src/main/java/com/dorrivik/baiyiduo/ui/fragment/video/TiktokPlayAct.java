/*
 * Plays a list of short videos full-screen in a vertical pager, moving one shared VideoView onto
 * whichever page is selected and serving it through PreloadManager's caching URL. The launching
 * screen passes a starting list, index, page number and a source type, and the type picks the list
 * endpoint and filters that getVideoList pages through. Page selection calls startPlay, which
 * binds the visible page's click targets, attaches the player, records mCurPos and requests that
 * video's info; near the end of the list another page is requested. EventBus events adjust comment
 * counts, close the screen after a deletion, or open the author's page. mCurPos, mVideoList, page
 * and totalPage are shared by the pager listener, the network callbacks and the click handlers.
 */
package com.dorrivik.baiyiduo.ui.fragment.video;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dueeeke.videoplayer.player.VideoView;
import com.gyf.immersionbar.ImmersionBar;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.DataListBean;
import com.dorrivik.baiyiduo.bean.ResultBean;
import com.dorrivik.baiyiduo.bean.SendmessageBean;
import com.dorrivik.baiyiduo.event.DoVideoEvent;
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
import com.dorrivik.baselibrary.act.BaseFragAct;
import com.dorrivik.baselibrary.biz.ActivitySwitcher;
import com.dorrivik.baselibrary.http.BaseCallback;
import com.dorrivik.baselibrary.http.OkHttpHelper;
import com.dorrivik.baselibrary.http.Url;
import com.dorrivik.baselibrary.utils.StringUtil;
import com.dorrivik.baselibrary.widget.VerticalViewPager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TiktokPlayAct extends BaseFragAct implements View.OnClickListener {

    /**
     * Intent extra keys, written by the start methods and read back in initView.
     */
    private static final String KEY_BEAN = "bean";
    private static final String KEY_INDEX = "index";
    private static final String KEY_ITYPE = "itype";
    private static final String KEY_UID = "uid";
    private static final String KEY_PAGE = "page";
    private static final String KEY_TYPE = "type";
    private static final String KEY_KEYWORD = "keyword";
    /**
     * The key string ends with a space, so it only matches when read through this same constant.
     */
    private static final String KEY_ShowPing = "ShowPing ";
    private static final String KEY_SHOPID = "shopid";
    private static final String KEY_SPROVINCE = "sprovince";
    private static final String KEY_SCITY = "scity";
    /**
     * Also ends with a space; reads must go through this constant, as initView does.
     */
    private static final String KEY_SREGION = "sregion ";
    /**
     * Bound by ButterKnife in onCreate, before initView uses it.
     */
    @BindView(R.id.vvp)
    VerticalViewPager mViewPager;
    /**
     * Controller set on mVideoView once; startPlay adds the current page's TikTokView to it as a
     * control component.
     */
    private TikTokController mController;
    /**
     * Backing list of both adapters; it is mutated in place and followed by notifyDataSetChanged,
     * never replaced.
     */
    private List<DataListBean> mVideoList = new ArrayList<>();
    private Tiktok2Adapter mTikTokAdapter;
    /**
     * Position of the page that holds the player, set at the end of startPlay when a page child
     * matches; the click handlers, events and preloading all act on this index.
     */
    private int mCurPos;

    /**
     * Caching helper: it gives the play URL for a video and pauses or resumes preloading around
     * mCurPos.
     */
    private PreloadManager mPreloadManager;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * page is the last requested page number, taken first from the intent; totalPage comes from
     * the last successful list response and stays 0 until one arrives.
     */
    int page, totalPage;
    @BindView(R.id.ivBack)
    ImageView ivBack;
    /**
     * Comment dialog, rebuilt each time it is shown.
     */
    VideoCommentDialogFra videoCommentDialogFra;
    private AudioManager mAudioManager;
    /**
     * These view fields point at the current page's views and are reassigned by startPlay on every
     * page change.
     */
    TextView tvMore;
    TextView tvShareNum;
    /**
     * The single player instance that startPlay moves from page to page.
     */
    VideoView mVideoView;
    ImageView ivAttend;
    /**
     * Set only in initStart, after the first successful list load; until then getVideoList calls
     * initStart.
     */
    private boolean isStart = false;
    /**
     * List passed in by the launching screen, copied into mVideoList in initView.
     */
    List<DataListBean> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views must be bound before initView, which uses ivBack, mViewPager and refreshLayout.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_video_play_tiktok);
        ButterKnife.bind(this);

        initView();
        mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Sets the media stream volume to 5 with no flags, so no volume UI is shown.
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
    }

    /**
     * Opens the player for a list already on screen; only the extras for the given type are added
     * (0 for user videos, 1 for a keyword, 2 for a shop), and other types carry only the index,
     * page and list.
     */
    public static void start(Context context, int current, List<DataListBean> videoList, int page, int type, String content, String
            shopid,
                             String itype, String uid) {
        Intent i = new Intent(context, TiktokPlayAct.class);
        i.putExtra(KEY_INDEX, current);
        i.putExtra(KEY_PAGE, page);
        i.putExtra(KEY_TYPE, type);
        if (type == 0) {
            i.putExtra(KEY_ITYPE, itype);
            i.putExtra(KEY_UID, uid);
        }
        if (type == 1) {
            i.putExtra(KEY_KEYWORD, content);
        }
        if (type == 2) {
            i.putExtra(KEY_SHOPID, shopid);
        }
        // The cast throws ClassCastException if the list implementation is not Serializable.
        i.putExtra(KEY_BEAN, (Serializable) videoList);
        context.startActivity(i);
    }

    /**
     * Same as the method above, but also passes showPing; a value of "1" opens the comment dialog
     * as soon as the screen starts.
     */
    public static void start(Context context, int current, List<DataListBean> videoList, int page, int type, String content, String
            shopid,
                             String itype, String uid, String showPing) {
        Intent i = new Intent(context, TiktokPlayAct.class);
        i.putExtra(KEY_INDEX, current);
        i.putExtra(KEY_PAGE, page);
        i.putExtra(KEY_TYPE, type);
        i.putExtra(KEY_ShowPing, showPing);
        if (type == 0) {
            i.putExtra(KEY_ITYPE, itype);
            i.putExtra(KEY_UID, uid);
        }
        if (type == 1) {
            i.putExtra(KEY_KEYWORD, content);
        }
        if (type == 2) {
            i.putExtra(KEY_SHOPID, shopid);
        }
        i.putExtra(KEY_BEAN, (Serializable) videoList);
        context.startActivity(i);
    }

    /**
     * Region variant: it always uses type 4 and passes province, city and region as list filters.
     */
    public static void start(Context context, int current, List<DataListBean> videoList, int page, String sprovince, String scity,
                             String sregion) {
        Intent i = new Intent(context, TiktokPlayAct.class);
        i.putExtra(KEY_INDEX, current);
        i.putExtra(KEY_PAGE, page);
        i.putExtra(KEY_TYPE, 4);
        i.putExtra(KEY_SPROVINCE, sprovince);
        i.putExtra(KEY_SCITY, scity);
        i.putExtra(KEY_SREGION, sregion);
        i.putExtra(KEY_BEAN, (Serializable) videoList);
        context.startActivity(i);
    }

    /**
     * Filters read from the intent; getVideoList sends each non-null one as a request parameter.
     */
    private String itype, uid, content, shopId, videoUrl, sprovince, scity, sregion, isShowPing = "0";
    private int type;

    /**
     * Order matters: initViewPager creates the adapter before the list is filled, and
     * initVideoView creates the player before the posted startPlay runs.
     */
    protected void initView() {
        // Registered here and unregistered in onDestroy.
        EventBus.getDefault().register(this);
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.transparentStatusBar();
        mImmersionBar.init();

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initViewPager();
        initVideoView();
        mPreloadManager = PreloadManager.getInstance(this);
        Intent intent = getIntent();
        int current = intent.getIntExtra(KEY_INDEX, 0);
        page = intent.getIntExtra(KEY_PAGE, 0);
        list = (List<DataListBean>) intent.getSerializableExtra(KEY_BEAN);
        type = intent.getIntExtra(KEY_TYPE, 0);
        // Types 1 and 4 use the same endpoint and differ only in the filters that are sent.
        switch (type) {
            case 0:
                videoUrl = Url.findUserVideoByid;
                break;
            case 1:
                videoUrl = Url.qryVideoListContent;
                break;
            case 2:
                videoUrl = Url.getShopVideoList;
                break;
            case 3:
                videoUrl = Url.findMyFollowVideoList;
                break;
            case 4:
                videoUrl = Url.qryVideoListContent;
                break;
        }
        if (type == 0) {
            uid = intent.getStringExtra(KEY_UID);
            itype = intent.getStringExtra(KEY_ITYPE);
        }
        if (type == 1) {
            content = intent.getStringExtra(KEY_KEYWORD);
        }
        if (type == 2) {
            shopId = intent.getStringExtra(KEY_SHOPID);
        }

        if (type == 4) {
            sprovince = intent.getStringExtra(KEY_SPROVINCE);
            scity = intent.getStringExtra(KEY_SCITY);
            sregion = intent.getStringExtra(KEY_SREGION);

        }
        // Type 5 gets an empty URL so getVideoList returns at once, and pull-to-refresh and
        // load-more are turned off, leaving only the passed list.
        if (type == 5) {
            videoUrl = "";
            refreshLayout.setEnableRefresh(false);
            refreshLayout.setEnableLoadMore(false);
        }

        // getStringExtra returns null when the extra was not put, so this can replace the "0"
        // default with null; the check below allows for that.
        isShowPing = intent.getStringExtra(KEY_ShowPing);

        // The adapter holds mVideoList itself, so it has to be notified after the copy.
        mVideoList.addAll(list);
        mTikTokAdapter.notifyDataSetChanged();

        mViewPager.setCurrentItem(current);
        // startPlay looks up the page's child views and their ViewHolder tags, which exist only
        // after the pager has laid out the new items, so it runs in a posted task.
        mViewPager.post(new Runnable() {
            @Override
            public void run() {
                startPlay(current);
            }
        });

        videoCommentDialogFra = new VideoCommentDialogFra();
        if (StringUtil.isNoEmpty(isShowPing) && isShowPing.equals("1")) {
            Bundle bundle = new Bundle();
            videoCommentDialogFra = new VideoCommentDialogFra();
            // The start index, since startPlay sets mCurPos only once the post above has run.
            bundle.putString("videoId", mVideoList.get(current).id);
            videoCommentDialogFra.setArguments(bundle);
            videoCommentDialogFra.show(getSupportFragmentManager(), "Menu");
        }

    }

    /**
     * One looping player is reused for every page, so each video repeats until the page changes.
     */
    private void initVideoView() {
        mVideoView = new VideoView<>(this);
        mVideoView.setLooping(true);
        mVideoView.setScreenScaleType(VideoView.SCREEN_SCALE_DEFAULT);
        mController = new TikTokController(this);
        mVideoView.setVideoController(mController);
    }

    private void initViewPager() {
        // Keeps up to four pages on each side alive, so nearby children and their ViewHolders stay
        // available.
        mViewPager.setOffscreenPageLimit(4);
        mTikTokAdapter = new Tiktok2Adapter(mVideoList, this);
        mViewPager.setAdapter(mTikTokAdapter);
        mViewPager.setOverScrollMode(ViewPager.OVER_SCROLL_NEVER);
        // Listener shared by swiping: it tracks the scroll direction for preloading, starts
        // playback on page selection and triggers paging.
        mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            private boolean mIsReverseScroll;
            private int mCurItem;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                // mCurItem is the item at drag start; scrolled positions below it mean the user is
                // swiping back.
                if (position == mCurItem) {
                    return;
                }
                mIsReverseScroll = position < mCurItem;
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // The page already holding the player is not restarted.
                if (position == mCurPos) {
                    return;
                }
                startPlay(position);
                // Fires within the last two items, e.g. with 10 items at positions 8 and 9. Before
                // any response, page 0 and totalPage 0 are equal and unequal to 1, so page becomes
                // 1 and the first page is fetched. On the last page of several, paging restarts at
                // page 1, which replaces the list in onSuccess. A single page is reloaded. Page 2
                // of 5 requests page 3. When page exceeds totalPage, nothing is fetched.
                if (position > mVideoList.size() - 3) {
                    if (totalPage == page) {
                        if (totalPage == 1) {
                            getVideoList();
                        } else {
                            page = 1;
                            getVideoList();
                        }
                    } else if (page < totalPage) {
                        page++;
                        getVideoList();
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
                // Records the starting item so onPageScrolled can compare against it.
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    mCurItem = mViewPager.getCurrentItem();
                }
                // Preloading runs only while the pager is idle and is paused during a drag or
                // settle, always centred on mCurPos.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    mPreloadManager.resumePreload(mCurPos, mIsReverseScroll);
                } else {
                    mPreloadManager.pausePreload(mCurPos, mIsReverseScroll);
                }
            }
        });
    }

    /**
     * Called on the first non-empty list response, so that response moves the pager back to item 0
     * and plays it, whatever index the screen opened at.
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
     * Used after a page-1 reload: a new adapter makes the pager rebuild every page from
     * mVideoList. The listener matches initViewPager's, but only two pages on each side are kept
     * alive.
     */
    private void refreshData() {
        mViewPager.setOffscreenPageLimit(2);
        mTikTokAdapter = new Tiktok2Adapter(mVideoList, this);
        mViewPager.setAdapter(mTikTokAdapter);
        mViewPager.setOverScrollMode(ViewPager.OVER_SCROLL_NEVER);
        mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            private boolean mIsReverseScroll;
            private int mCurItem;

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
                if (position == mCurPos) {
                    return;
                }
                startPlay(position);

                if (position > mVideoList.size() - 3) {
                    if (totalPage == page) {
                        if (totalPage == 1) {
                            getVideoList();
                        } else {
                            page = 1;
                            getVideoList();
                        }
                    } else if (page < totalPage) {
                        page++;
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

    private void startPlay(int position) {
        // Videos whose point is "1" fill the screen cropped; the rest use the default scale.
        if (mVideoList.get(position).point != null && mVideoList.get(position).point.equals("1")) {
            mVideoView.setScreenScaleType(VideoView.SCREEN_SCALE_CENTER_CROP);
        } else {
            mVideoView.setScreenScaleType(VideoView.SCREEN_SCALE_DEFAULT);
        }
        // Pull-to-refresh works only on the first item, so a downward swipe elsewhere changes page
        // instead of reloading.
        if (position == 0) {
            refreshLayout.setEnableRefresh(true);
        } else {
            refreshLayout.setEnableRefresh(false);

        }
        // Finds the child whose ViewHolder is for this position; if none is laid out yet, nothing
        // changes, including mCurPos.
        int count = mViewPager.getChildCount();
        for (int i = 0; i < count; i++) {
            View itemView = mViewPager.getChildAt(i);
            final Tiktok2Adapter.ViewHolder viewHolder = (Tiktok2Adapter.ViewHolder) itemView.getTag();
            if (viewHolder.mPosition == position) {
                viewHolder.flHead.setOnClickListener(this);
                viewHolder.tvNickName.setOnClickListener(this);
                viewHolder.tvCommNum.setOnClickListener(this);
                viewHolder.ivAttend.setOnClickListener(this);
                tvShareNum = viewHolder.tvShareNum;
                tvShareNum.setOnClickListener(this);
                tvMore = viewHolder.tvMore;
                tvMore.setOnClickListener(this);
                viewHolder.llGoods.setOnClickListener(this);

                // Double-tap like: it acts only for a logged-in user on a video whose isGive is
                // "0". It marks the item liked, sends the request and adds one to the displayed
                // count, e.g. "12" becomes "13". A second double-tap does nothing because isGive
                // is now "1".
                viewHolder.mTikTokView.setOnDoubleClickListener(new TikTokView.OnDoubleClickListener() {
                    @Override
                    public void OnDoubleClick() {
                        if (!CommentUtil.isLogin(mContext, TiktokPlayAct.this)) {
                            return;
                        }
                        if ("0".equals(mVideoList.get(mCurPos).isGive)) {
                            mVideoList.get(mCurPos).isGive = "1";
                            attentionVideo(mVideoList.get(mCurPos).id);
                            viewHolder.ivAttendVideo.setImageResource(R.mipmap.ship_yiguanzhu);
                            int likeNum = Integer.parseInt(viewHolder.tvAttenNum.getText().toString()) + 1;
                            viewHolder.tvAttenNum.setText(likeNum + "");
                        }
                    }
                });

                ivAttend = viewHolder.ivAttend;
                //移除上个itemView的mVideoView。
                mVideoView.release();
                Utils.removeViewFormParent(mVideoView);
                DataListBean videoInfo = mVideoList.get(position);
                //边播放边缓存
                String proxyUrl = mPreloadManager.getPlayUrl(videoInfo.videoUrl);

                mVideoView.setUrl(proxyUrl);
                //将mVideoView添加到TikTokView中。
                mController.addControlComponent(viewHolder.mTikTokView, true);
                // Index 0 puts the player below the page's other children, so the overlay controls
                // stay on top.
                viewHolder.mPlayerContainer.addView(mVideoView, 0);

                // Playback starts 500 ms after the player is attached, unless the screen is
                // finishing or destroyed by then, since onDestroy releases the player.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!isFinishing() && !isDestroyed()) {
                            mVideoView.start();
                        }

                    }
                }, 500);


                // Set only after the player is attached, so the handlers above already read the
                // new position when they fire.
                mCurPos = position;

                // Also counts a view, through addVideoViewNum.
                getVideoInfo(mVideoList.get(position).id);

                break;
            }
        }
    }

    //视频点赞
    private void attentionVideo(String id) {
        // Sends the like. On success it broadcasts a VideoEvent of type "3", which this class's
        // VideoEvent handler ignores. Failures are ignored, and the local isGive stays "1".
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
                EventBus.getDefault().post(new VideoEvent("3", id));
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }

            @Override
            public void onResponse(Response response) {

            }
        });

    }

    /**
     * Counts a view first, then fetches the video's details to set up the follow button.
     */
    private void getVideoInfo(String id) {
        addVideoViewNum(id);
        Map<String, Object> params = new HashMap<>();
        params.put("videoId", id);
        mOkHttpHelper.post_json(mContext, Url.getVideoInfo, params, new BaseCallback<ResultBean>() {
            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {

            }

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                //关注
                if (!resultBean.result.isFollow.equals("1") && !resultBean.result.uid.equals(userId)) {
                    ivAttend.setVisibility(View.VISIBLE);
                } else {
                    ivAttend.setVisibility(View.INVISIBLE);
                }

            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }

            @Override
            public void onResponse(Response response) {

            }
        });
    }

    //增加播放量
    private void addVideoViewNum(String id) {
        // Fire-and-forget view counter: every callback is empty.
        Map<String, Object> param = new HashMap<>();
        param.put("videoId", id);
        mOkHttpHelper.post_json(mContext, Url.addVideoViewNum, param, new BaseCallback<ResultBean>() {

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
            public void onError(Response response, int code, Exception e) {

            }

            @Override
            public void onResponse(Response response) {

            }
        });
    }

    private void getVideoList() {
        // Returns at once for type 5, whose URL is empty, so that list never pages.
        if (StringUtil.isEmpty(videoUrl)) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        // pageNo is always sent; each filter below is added only when its source type set it.
        map.put("pageNo", page);
        if (shopId != null) {
            map.put("shopId", shopId);
        }
        if (itype != null) {
            map.put("itype", itype);
        }
        if (uid != null) {
            map.put("uid", uid);
        }
        if (content != null) {
            map.put("content", content);
        }
        if (sprovince != null) {
            map.put("sprovince", sprovince);
        }
        if (scity != null) {
            map.put("scity", scity);
        }
        if (sregion != null) {
            map.put("sregion", sregion);
        }
        OkHttpHelper.getInstance().post_json(this, videoUrl, map, new BaseCallback<ResultBean>() {
            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {
                // Failures roll page back so the same page is asked for again on the next trigger;
                // page never drops below 1 here.
                if (page > 1) {
                    page--;
                }
            }

            @Override
            public void onResponse(Response response) {

            }

            @Override
            public void onSuccess(Response response, ResultBean lData) {


                // totalPage is parsed from the response string.
                totalPage = Integer.parseInt(lData.totalPage);
                // Page 1 replaces the list: the refresh spinner is stopped and the old items are
                // cleared before appending.
                if (page == 1) {
                    refreshLayout.finishRefresh();
                    mVideoList.clear();
                }
                if (lData.dataList != null) {
                    mVideoList.addAll(lData.dataList);
                }
                mTikTokAdapter.notifyDataSetChanged();
                // The first non-empty response goes through initStart. Later page-1 reloads
                // rebuild the adapter and play item 0, while later pages only append.
                if (mVideoList.size() > 0) {
                    if (isStart == false) {
                        initStart();
                    } else if (page == 1) {
                        refreshData();
                        startPlay(0);
                    }
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                // Same rollback as onFailure, so an error response does not skip a page.
                if (page > 1) {
                    page--;
                }
            }
        });

    }

    //关注用户
    private void collectUser(String id) {
        // Captured at call time, so a page change before the response arrives does not redirect
        // the hide to another page's button.
        final ImageView attendView = ivAttend;
        Map<String, Object> map = new HashMap<>();
        map.put("uid", id);
        // The same request is made for both follow and unfollow clicks.
        mOkHttpHelper.post_json(mContext, Url.saveCustFollow, map, new BaseCallback<ResultBean>() {
            @Override
            public void onFailure(Request request, Exception e) {

            }

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // On success the follow button is cleared and hidden after 2 seconds.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        attendView.setImageResource(0);
                        attendView.setVisibility(View.GONE);
                    }
                }, 2000);
            }

            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }

            @Override
            public void onResponse(Response response) {

            }
        });
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoEvent(VideoEvent videoEvent) {
        Tiktok2Adapter.ViewHolder viewHolder = null;
        for (int i = 0; i < mViewPager.getChildCount(); i++) {
            Tiktok2Adapter.ViewHolder holder = (Tiktok2Adapter.ViewHolder) mViewPager.getChildAt(i).getTag();
            if (holder.mPosition == mCurPos) {
                viewHolder = holder;
                break;
            }
        }
        if (viewHolder == null) return;
        switch (videoEvent.type) {
            // Type "2" subtracts num from the shown comment count, but never below zero: "5" with
            // num 2 gives 3, and with num 7 gives 0.
            case "2":
                int commentNum = Integer.parseInt(viewHolder.tvCommNum.getText().toString());
                if (commentNum >= videoEvent.num) {
                    commentNum = commentNum - videoEvent.num;
                } else {
                    commentNum = 0;
                }

                viewHolder.tvCommNum.setText(commentNum + "");
                // Every item with the event's videoId gets the new count, so rebuilt pages show it
                // too.
                for (int i = 0; i < mVideoList.size(); i++) {
                    if (mVideoList.get(i).id.equals(videoEvent.videoId)) {
                        mVideoList.get(i).pjNum = commentNum + "";
                    }
                }
                mTikTokAdapter.notifyDataSetChanged();

                break;
            // Type "0" adds one comment, e.g. "3" becomes "4"; other types are ignored.
            case "0":
                int newCommentNum = Integer.parseInt(viewHolder.tvCommNum.getText().toString()) + 1;
                viewHolder.tvCommNum.setText(newCommentNum + "");
                for (int i = 0; i < mVideoList.size(); i++) {
                    if (mVideoList.get(i).id.equals(videoEvent.videoId)) {
                        mVideoList.get(i).pjNum = newCommentNum + "";
                    }
                }
                mTikTokAdapter.notifyDataSetChanged();
                break;

        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoEvent(NormalEvent normalEvent) {
        // After a deletion, a sticky SendmessageBean and a DoVideoEvent are posted for other
        // screens, and this screen closes.
        if (normalEvent.event.equals(NormalEvent.DELVIDEO)) {
            SendmessageBean event = new SendmessageBean();
            event.type = "视频管理刷新";
            EventBus.getDefault().postSticky(event);
            EventBus.getDefault().post(new DoVideoEvent(1));
            finish();
        } else if (normalEvent.event.equals(NormalEvent.TOUSERHOME)) {
            Bundle bundle = new Bundle();
            bundle.putString("uid", mVideoList.get(mCurPos).uid);
            ActivitySwitcher.startFragment(this, UserVideoFra.class, bundle);
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels pending preloads and frees the player; the delayed tasks in startPlay and
        // onPause check for this state before touching the player.
        mPreloadManager.removeAllPreloadTask();
        mVideoView.release();
        // Pairs with the register call in initView.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The pause runs 500 ms later and is skipped while finishing, since onDestroy releases the
        // player, and once the screen is resumed again.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing() && !getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)
                        && (mVideoView.isPlaying())) {
                    mVideoView.pause();
                }
            }
        }, 500);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes once startPlay has put the player on a page, with or without a list load.
        if (!mVideoView.isPlaying() && mVideoView.getParent() != null) {
            mVideoView.start();
        }
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.tvNickname://用户详情
            case R.id.flHead://用户详情
                bundle.putString("uid", mVideoList.get(mCurPos).uid);
                ActivitySwitcher.startFragment(this, UserVideoFra.class, bundle);
                break;
            case R.id.ivAttend://关注
                // Toggles the local follow flag, sends the follow request and keeps the button
                // visible; collectUser then hides it after a successful response.
                if (mVideoList.get(mCurPos).isFollow.equals("1")) {
                    mVideoList.get(mCurPos).isFollow = "0";
                    collectUser(mVideoList.get(mCurPos).uid);
                    ivAttend.setVisibility(View.VISIBLE);
                } else {
                    mVideoList.get(mCurPos).isFollow = "1";
                    collectUser(mVideoList.get(mCurPos).uid);
                    ivAttend.setVisibility(View.VISIBLE);
                    ivAttend.setImageResource(R.mipmap.ic_gz_video2);

                }
                mTikTokAdapter.notifyDataSetChanged();
                break;
            case R.id.llGoods:
                // Opens the goods detail page for the product linked to the video.
                bundle.putString("id", mVideoList.get(mCurPos).prod.prodId);
                ActivitySwitcher.startFragment(this, GoodsDetailFra.class, bundle);
                break;
            case R.id.tvCommNum:
                // A new comment dialog is created for each click, for the current video.
                videoCommentDialogFra = new VideoCommentDialogFra();
                bundle.putString("videoId", mVideoList.get(mCurPos).id);
                videoCommentDialogFra.setArguments(bundle);
                videoCommentDialogFra.show(getSupportFragmentManager(), "Menu");
                break;
            case R.id.tvShareNum://分享
            case R.id.tvMore:
                // Share and more open the same dialog with the whole item and its id.
                VideoMoreDialogFra videoMoreDialogFra = new VideoMoreDialogFra();
                bundle.putSerializable("bean", mVideoList.get(mCurPos));
                bundle.putString("videoId", mVideoList.get(mCurPos).id);
                videoMoreDialogFra.setArguments(bundle);
                videoMoreDialogFra.show(getSupportFragmentManager(), "Menu");
                break;
        }
    }
}
