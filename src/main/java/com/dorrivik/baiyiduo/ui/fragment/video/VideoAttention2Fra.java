/*
 * Shows a horizontal strip of followed users above a vertical, paged list of their videos, with
 * pull-to-refresh and load-more. initView wires both RecyclerViews, their click handlers and the
 * refresh listener, then loads both lists: findMYFollowCustList fills list and getList fills
 * videoList page by page through the shared page and totalPage counters. Like and comment counts
 * live in the beans: taps change them locally and send a request, and VideoEvent messages from
 * other screens adjust them too. AutoPlayScrollListener starts a visible player when scrolling
 * stops, and playback is released on pause, on hide, on item detach and on a PUSEVIDEO event.
 * EventBus registration in initView is paired with unregistering in onDestroy.
 */
package com.dorrivik.baiyiduo.ui.fragment.video;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.adapter.PlayerAdapter;
import com.dorrivik.baiyiduo.adapter.UserGuanzhuAdapter;
import com.dorrivik.baiyiduo.bean.DataListBean;
import com.dorrivik.baiyiduo.bean.ResultBean;
import com.dorrivik.baiyiduo.event.NormalEvent;
import com.dorrivik.baiyiduo.ui.fragment.user.UserVideoFra;
import com.dorrivik.baiyiduo.ui.fragment.video.dialog.VideoCommentDialogFra;
import com.dorrivik.baiyiduo.ui.fragment.video.dialog.VideoMoreDialogFra;
import com.dorrivik.baiyiduo.ui.fragment.video.event.VideoEvent;
import com.dorrivik.baiyiduo.ui.view.MyJzvdStd;
import com.dorrivik.baselibrary.biz.ActivitySwitcher;
import com.dorrivik.baselibrary.fragment.CachableFrg;
import com.dorrivik.baselibrary.http.BaseCallback;
import com.dorrivik.baselibrary.http.OkHttpHelper;
import com.dorrivik.baselibrary.http.SpotsCallBack;
import com.dorrivik.baselibrary.http.Url;
import com.dorrivik.baselibrary.utils.SharePrefUtil;
import com.dorrivik.baselibrary.utils.StringUtil;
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

public class VideoAttention2Fra extends CachableFrg implements View.OnClickListener {

    @BindView(R.id.rlTool)
    RelativeLayout rlTool;
    @BindView(R.id.vitool)
    View vitool;
    @BindView(R.id.ryUser)
    RecyclerView ryUser;
    @BindView(R.id.ryShipin)
    RecyclerView ryShipin;
    @BindView(R.id.smart)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.ivNoData)
    ImageView ivNoData;
    @BindView(R.id.tvNoData)
    TextView tvNoData;
    @BindView(R.id.llNoData)
    LinearLayout llNoData;

    private List<DataListBean> list = new ArrayList<>();        //关注的用户头像
    private List<DataListBean> videoList = new ArrayList<>();   //关注的视频

    /**
     * Page number of the video page last requested, starting at 1. Refresh, becoming visible and
     * the DOFOLLOW and REFRESHVIDEO events reset it to 1. Only load-more increments it.
     */
    private int page = 1;
    /**
     * Page count from the last successful video response that carried one. It stays 1 until such a
     * response arrives, so load-more before that is treated as having no more data.
     */
    private int totalPage = 1;

    private PlayerAdapter videoVideoAdapter;

    private UserGuanzhuAdapter adapter;
    /**
     * Set at the end of initView. setUserVisibleHint skips its reload until this is true, because
     * the views and adapters are created in initView.
     */
    private boolean isPrepared;

    @Override
    protected int rootLayout() {
        return R.layout.fra_videoattention;
    }

    @Override
    protected void initView() {

        EventBus.getDefault().register(this);

        // Reads the system status_bar_height dimension so the spacer vitool can push the toolbar
        // below the status bar. If the resource id is not found, the spacer stays at height 0.
        int statusBarHeight = 0;
        int resourceId = this.getResources().getIdentifier("status_bar_height","dimen","android");
        if (resourceId > 0) {
            statusBarHeight = this.getResources().getDimensionPixelSize(resourceId);
        }

        // The cast requires vitool's parent to be a LinearLayout; with any other parent type it
        // throws ClassCastException.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) vitool.getLayoutParams();
        params.height = statusBarHeight;
        vitool.setLayoutParams(params);


        rlTool.setVisibility(View.VISIBLE);
        vitool.setVisibility(View.VISIBLE);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        ryUser.setLayoutManager(linearLayoutManager);

        adapter = new UserGuanzhuAdapter(list);
        ryUser.setAdapter(adapter);

        // Tapping an avatar opens that user's video page, passing the user's id as "uid".
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                Bundle bundle = new Bundle();
                bundle.putString("uid", list.get(position).id);
                ActivitySwitcher.startFragment(getActivity(), UserVideoFra.class, bundle);
            }
        });

        // Only the ivAdd child reacts. It follows the user at that position, and any other child
        // id is ignored.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                switch (view.getId()) {

                    case R.id.ivAdd:

                        saveCustFollow(position);
                        break;
                    default:
                        break;
                }
            }
        });

        ryShipin.setLayoutManager(new LinearLayoutManager(getContext()));
        videoVideoAdapter = new PlayerAdapter(getActivity(), videoList);
        ryShipin.setAdapter(videoVideoAdapter);

        ryShipin.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                // release the playing video once its item leaves the screen, unless it is in fullscreen
                Jzvd jzVideo = view.findViewById(R.id.videoplayer);
                // Matches this item's player to the global current player by checking whether its
                // data source contains the current URL, so detaching an item that is not playing
                // does nothing.
                if (jzVideo != null && Jzvd.CURRENT_JZVD != null
                        && jzVideo.jzDataSource.containsTheUrl(Jzvd.CURRENT_JZVD.jzDataSource.getCurrentUrl())) {
                    if (Jzvd.CURRENT_JZVD != null && Jzvd.CURRENT_JZVD.screen != Jzvd.SCREEN_FULLSCREEN) {
                        Jzvd.releaseAllVideos();
                    }
                }
            }


        });

        // Starts a visible video each time scrolling comes to rest.
        ryShipin.addOnScrollListener(new AutoPlayScrollListener(getContext()));

        videoVideoAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                // With a null view, the tap opens TiktokPlayAct at this position, passing the
                // whole videoList and the current page, with 3 and four empty strings as the
                // remaining arguments.
                if (view == null) {

                    Log.e("TAD", "position:" + position);
                    TiktokPlayAct.start(getContext(), position, videoList, page,
                            3, "", "", "", "");
                    return;
                }
                Bundle bundle = new Bundle();
                String videoId = "";
                switch (view.getId()) {
                    case R.id.llUser:

                        bundle.putString("uid", videoList.get(position).uid);
                        ActivitySwitcher.startFragment(mContext, UserVideoFra.class, bundle);
                        break;

                    // Flips the like state locally before sending the request. For example, dzNum
                    // "12" with isGive "1" becomes "11" and "0", and "12" with "0" becomes "13"
                    // and "1". dzNum must parse as an int.
                    case R.id.llGive:

                        int num = Integer.parseInt(videoList.get(position).dzNum);
                        if (videoList.get(position).isGive.equals("1")){

                            --num;
                            videoList.get(position).dzNum = num + "";
                            videoList.get(position).isGive = "0";

                        }else {

                            videoList.get(position).isGive = "1";
                            ++num;
                            videoList.get(position).dzNum = num + "";
                        }

                        videoId = videoList.get(position).id;
                        attentionVideo(videoId);

                        break;
                    // Opens the comment dialog with the video id as its only argument, shown
                    // through the activity's fragment manager.
                    case R.id.llEvalNum:

                        Bundle bundle1 = new Bundle();
                        VideoCommentDialogFra fra = new VideoCommentDialogFra();
                        bundle1.putString("videoId",videoList.get(position).id);
                        fra.setArguments(bundle1);

                        fra.show(getActivity().getSupportFragmentManager(), "Menu");
                        break;

                    // tvShare falls through to ivMore, so both open the more-actions dialog, which
                    // gets the whole bean plus its video id.
                    case R.id.tvShare:

                    case R.id.ivMore:

                        VideoMoreDialogFra moreDialogFra1 = new VideoMoreDialogFra();
                        bundle.putSerializable("bean", videoList.get(position));
                        bundle.putString("videoId",videoList.get(position).id);
                        moreDialogFra1.setArguments(bundle);
                        moreDialogFra1.show(getFragmentManager(), "Menu");
                        break;
                    default:
                        break;
                }
            }
        });

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {

                // At or past the last known page, load-more is closed and marked as having no more
                // data instead of requesting. With totalPage 3, page 3 stops here, while page 2
                // moves to 3 and requests it.
                if (page >= totalPage) {

                    refreshLayout.setNoMoreData(true);
                } else {

                    ++page;
                    getList();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {

                // Refresh restarts from page 1, reloads both videos and followed users, and
                // re-enables load-more.
                page = 1;
                getList();
                findMYFollowCustList();
                refreshLayout.setNoMoreData(false);
            }
        });

        // Marked prepared before the first loads so that later visibility changes may reload.
        isPrepared = true;
        findMYFollowCustList();
        getList();

    }

    /**
     * Follows the user shown at position in the avatar strip. On success only that item's
     * isDoAttent is set and the strip is redrawn; an error leaves it unchanged. position is read
     * again inside the callback, so list must still hold the same item when the reply arrives.
     */
    private void saveCustFollow(int position) {

        Map<String, Object> params = new HashMap<>();
        params.put("uid", list.get(position).id);

        mOkHttpHelper.post_json(getContext(), Url.saveCustFollow, params, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {

                list.get(position).isDoAttent = true;
                adapter.notifyDataSetChanged();

            }

            @Override
            public void onError(Response response, int code, Exception e) {
            }
        });
    }

    /**
     * Loads the followed users with an empty request body, and only when a token is stored;
     * without one, list keeps its contents.
     */
    private void findMYFollowCustList() {

        if (StringUtil.isEmpty(SharePrefUtil.getString(mContext, "token", ""))) {

            return;
        }

        Map<String, Object> params = new HashMap<>();

        mOkHttpHelper.post_json(getContext(), Url.findMYFollowCustList, params, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {

                // The list is cleared before refilling, so a reply with a null dataList empties
                // the strip.
                list.clear();
                if (resultBean.dataList != null) {

                    list.addAll(resultBean.dataList);
                }

                adapter.notifyDataSetChanged();

            }

            @Override
            public void onError(Response response, int code, Exception e) {
            }
        });
    }

    /**
     * Requests the page held in page, 20 videos per page. On page 1 load-more is re-enabled first,
     * even if the request is then skipped. Without a stored token nothing is sent and videoList is
     * left as it is.
     */
    private void getList() {
        if (page == 1) {
            refreshLayout.setNoMoreData(false);
        }

        if (StringUtil.isEmpty(SharePrefUtil.getString(mContext, "token", ""))) {

            return;
        }

        Map<String, Object> map = new HashMap<>();
        map.put("pageNo", page);
        map.put("pageSize", "20");

        mOkHttpHelper.post_json(getContext(), Url.findMyFollowVideoList, map, new BaseCallback<ResultBean>() {
            @Override
            public void onBeforeRequest(Request request) {

            }

            // A failed request only closes the refresh and load-more indicators. page and
            // videoList are left as they were.
            @Override
            public void onFailure(Request request, Exception e) {
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
            }

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {

                // totalPage is replaced only when the response carries it, and it must parse as an
                // int.
                if (resultBean.totalPage != null) {
                    totalPage = Integer.parseInt(resultBean.totalPage);
                }

                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                // Page 1 replaces the list: old items are cleared and the adapter notified before
                // the new ones are added. Later pages append. For example, page 2 with 20 items
                // grows a 20-item list to 40.
                if (page == 1) {
                    videoList.clear();
                    videoVideoAdapter.notifyDataSetChanged();
                }

                if (resultBean.dataList != null) {
                    videoList.addAll(resultBean.dataList);
                }
                videoVideoAdapter.notifyDataSetChanged();

                // With no videos after the merge, the no-data layout takes the list's place;
                // otherwise the list is shown and the no-data layout hidden.
                if (videoList.size() == 0) {

                    llNoData.setVisibility(View.VISIBLE);
                    ryShipin.setVisibility(View.GONE);

                } else {

                    ryShipin.setVisibility(View.VISIBLE);
                    llNoData.setVisibility(View.GONE);
                }
            }

            // A server error closes both indicators just like a transport failure, leaving the
            // data untouched.
            @Override
            public void onError(Response response, int code, Exception e) {

                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
            }

            @Override
            public void onResponse(Response response) {

            }
        });
    }


    /**
     * Sends only the video id for the like toggle and ignores the reply. The caller has already
     * changed the local state, and that change stays even when no token is stored and nothing is
     * sent.
     */
    private void attentionVideo(String videoId){  //点赞

        if (StringUtil.isEmpty(SharePrefUtil.getString(mContext, "token", ""))) {

            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("videoId",videoId);

        OkHttpHelper.getInstance().post_json(mContext, Url.saveVideoGiveInfo, params, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {

            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });

    }

    /**
     * Becoming visible reloads page 1 of the videos and the followed users once initView has run.
     * Becoming hidden releases every Jzvd player.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {

            if (isPrepared) {

                page = 1;
                getList();
                findMYFollowCustList();
            }

        } else {
            JzvdStd.releaseAllVideos();
        }
    }

    /**
     * Leaving the foreground stops and releases every player.
     */
    @Override
    public void onPause() {
        super.onPause();

        JzvdStd.releaseAllVideos();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            default:
                break;
        }
    }

    /**
     * 滚动自动播放视频视图。
     * 当滚动停止时，查看视图可见项目的坐标。
     */
    private static class AutoPlayScrollListener extends RecyclerView.OnScrollListener {
        private Context context;
        /**
         * Positions saved by the last onScrolled call. visibleCount is last minus first, so one
         * item on screen gives 0 and items 4 to 6 give 2.
         */
        private int firstVisibleItem = 0, lastVisibleItem = 0, visibleCount = 0;

        public AutoPlayScrollListener(Context context) {
            this.context = context;
        }

        /**
         * 滚动停止时自动播放
         */
        @Override
        public void onScrollStateChanged(RecyclerView recyclerVie, int newState) {
            super.onScrollStateChanged(recyclerVie, newState);
            // Only the idle state triggers playback, so nothing is started mid-scroll.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                autoPlayVideo(recyclerVie, VideoTagEnum.TAG_AUTO_PLAY_VIDEO);
            }
        }

        /**
         * 滚动时获取第一个可见项和最后一个可见项
         */
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            // Only a LinearLayoutManager is read; with any other manager the previous values
            // remain.
            if (layoutManager instanceof LinearLayoutManager) {
                firstVisibleItem = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
                lastVisibleItem = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                visibleCount = lastVisibleItem - firstVisibleItem;
            }
        }

        /**
         * 根据枚举情况播放或暂停视频的主要代码
         */
        private void autoPlayVideo(RecyclerView recyclerView, VideoTagEnum vte) {

            Log.e("TAD", "visibleCount:" + visibleCount);
            // A visibleCount of 0 means a single visible item, so the first child's player is
            // handled without checking how much of it shows.
            if (visibleCount == 0) {

                if (recyclerView != null && recyclerView.getChildAt(0) != null &&
                        recyclerView.getChildAt(0).findViewById(R.id.videoplayer) != null) {
                    MyJzvdStd jzVideoPlayerStandard = (MyJzvdStd) recyclerView.getChildAt(0).findViewById(R.id.videoplayer);
                    Rect rect = new Rect();
                    jzVideoPlayerStandard.getLocalVisibleRect(rect);
                    handleVideo(vte, jzVideoPlayerStandard);
                }
            } else {


                // Otherwise the first visibleCount children are checked in order, and only the
                // first player that lies wholly in view is handled. With children 0 to 2 on
                // screen, visibleCount is 2, so children 0 and 1 are checked.
                for (int i = 0; i < visibleCount; i++) {

                    if (recyclerView != null && recyclerView.getChildAt(i) != null &&
                            recyclerView.getChildAt(i).findViewById(R.id.videoplayer) != null) {
                        MyJzvdStd jzVideoPlayerStandard = (MyJzvdStd) recyclerView.getChildAt(i).findViewById(R.id.videoplayer);
                        Rect rect = new Rect();
                        jzVideoPlayerStandard.getLocalVisibleRect(rect);
                        int videoheight = jzVideoPlayerStandard.getHeight();
                        // Wholly in view means the local visible rect runs from 0 to the player's
                        // height. For example, a 600 px player scrolled 100 px off the top has
                        // rect.top 100 and is skipped.
                        if (rect.top == 0 && rect.bottom == videoheight) {
                            handleVideo(vte, jzVideoPlayerStandard);
                            break;
                        }
                    }
                }
            }
        }

        /**
         * 播放和暂停
         */
        private void handleVideo(VideoTagEnum vte, MyJzvdStd jzVideoPlayerStandard) {

            // The enum value decides the action. Each branch first checks the player's current
            // state, so repeated calls do not toggle or restart it.
            switch (vte) {
                case TAG_PAUSE_VIDEO:
                    // When the state is not STATE_PAUSE, pausing is done by clicking the player's own start
                    // button.
                    if (jzVideoPlayerStandard.state != Jzvd.STATE_PAUSE) {
                        jzVideoPlayerStandard.startButton.performClick();
                    }
                    break;
                case TAG_AUTO_PLAY_VIDEO:
                    // startVideo is skipped when the state is already STATE_PLAYING, so a player in that state
                    // is not started again.
                    if (jzVideoPlayerStandard.state != Jzvd.STATE_PLAYING) {
                        Log.e("TAD", "homeGSYVideoPlayer:" + jzVideoPlayerStandard.jzDataSource.urlsMap.get("高清"));

                        jzVideoPlayerStandard.startVideo();
                    }
                    break;
                default:
                    break;

            }
        }

        /**
         * 视频标签枚举
         */
        private enum VideoTagEnum {
            TAG_AUTO_PLAY_VIDEO,
            TAG_PAUSE_VIDEO
        }
    }

    /**
     * Undoes the EventBus registration made in initView, so the bus stops delivering events to
     * this destroyed fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread, so the handlers may touch views and adapters directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NormalEvent event) {

        // DOFOLLOW and REFRESHVIDEO reload both lists from page 1, which re-enables load-more.
        if (event.getEvent().equals(NormalEvent.DOFOLLOW)){

            page = 1;
            getList();
            findMYFollowCustList();
            refreshLayout.setNoMoreData(false);
        }else if (event.getEvent().equals(NormalEvent.PUSEVIDEO)){

            JzvdStd.releaseAllVideos();
        }else if (event.getEvent().equals(NormalEvent.REFRESHVIDEO)){

            page = 1;
            getList();
            findMYFollowCustList();
        }
    }

    /**
     * Finds the video by id with a linear scan, and an id that is not in videoList is ignored.
     * event.videoId must be non-null. Type "0" adds one comment, "2" removes one, and "3" flips
     * the like state and count as a tap on llGive does. Any other type changes nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(VideoEvent event) {

        String videoId = event.videoId;
        int index = -1;
        for (int i = 0; i < videoList.size(); i++) {

            if (videoId.equals(videoList.get(i).id)) {

                index = i;
                break;
            }
        }

        if (index == -1) {

            return;
        }

        switch (event.type) {
            case "0":

                // pjNum must parse as an int. For example, "4" becomes "5" here, and "5" becomes
                // "4" in the type "2" branch.
                int commentNum = Integer.parseInt(videoList.get(index).pjNum);
                ++commentNum;
                videoList.get(index).pjNum = commentNum + "";
                videoVideoAdapter.notifyDataSetChanged();

                break;
            case "2":

                commentNum = Integer.parseInt(videoList.get(index).pjNum);
                --commentNum;
                videoList.get(index).pjNum = commentNum + "";
                videoVideoAdapter.notifyDataSetChanged();

                break;

            case "3":

                int num = Integer.parseInt(videoList.get(index).dzNum);
                if (videoList.get(index).isGive.equals("1")) {  //已点赞则取消点赞

                    videoList.get(index).isGive = "0";
                    videoList.get(index).dzNum = String.valueOf(num - 1);

                } else {

                    videoList.get(index).isGive = "1";
                    videoList.get(index).dzNum = String.valueOf(num + 1);
                }
                videoVideoAdapter.notifyDataSetChanged();
                break;
        }
    }
}
