/*
 * Shows a horizontal row of users the signed-in user follows, above a paged, pull-to-refresh list
 * of videos from those users, with follow, like, comment, share and profile actions. initView
 * wires both adapters and their listeners, then loads both lists. Pull-to-refresh, the fragment
 * becoming visible and a follow event each reset page to 1 and reload both lists. getList appends
 * pages to videoList, using page and totalPage to track progress, and rolls page back when a
 * request fails. Like taps change the count locally before posting, and VideoEvents sent from
 * elsewhere update the matching loaded video; every request is skipped when no token is stored.
 */
package com.dorrivik.baiyiduo.ui.fragment.video;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.adapter.AttentionVideoAdapter;
import com.dorrivik.baiyiduo.adapter.UserGuanzhuAdapter;
import com.dorrivik.baiyiduo.bean.DataListBean;
import com.dorrivik.baiyiduo.bean.ResultBean;
import com.dorrivik.baiyiduo.event.NormalEvent;
import com.dorrivik.baiyiduo.ui.fragment.user.UserVideoFra;
import com.dorrivik.baiyiduo.ui.fragment.video.dialog.VideoCommentDialogFra;
import com.dorrivik.baiyiduo.ui.fragment.video.dialog.VideoMoreDialogFra;
import com.dorrivik.baiyiduo.ui.fragment.video.event.VideoEvent;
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

/**
 * 关注
 */

public class VideoAttentionFra extends CachableFrg implements View.OnClickListener {
    private UserGuanzhuAdapter adapter;
    /**
     * Backs the horizontal followed-user row; findMYFollowCustList replaces its whole contents,
     * and saveCustFollow flags single entries in it by position.
     */
    private List<DataListBean> list = new ArrayList<>();

    @BindView(R.id.ryUser)
    RecyclerView ryUser;
    /**
     * Renders videoList in ryShipin; its click handlers index into videoList by adapter position.
     */
    private AttentionVideoAdapter videoVideoAdapter;
    @BindView(R.id.ryShipin)
    RecyclerView ryShipin;
    @BindView(R.id.smart)
    SmartRefreshLayout refreshLayout;

    /**
     * Accumulated video pages: a page-1 response clears it first, and later pages append to it.
     */
    private List<DataListBean> videoList=new ArrayList<>();

    /**
     * Page last requested; onLoadMore raises it before the request, and a failed request lowers it
     * again.
     */
    private int page = 1;
    /**
     * Starts at 1, so load-more reports no more data until a response supplies a larger totalPage.
     */
    private int totalPage = 1;
    /**
     * Set at the end of initView; setUserVisibleHint reloads only once it is true, because the
     * views and adapters exist only from then on.
     */
    private boolean isPrepared;
    @BindView(R.id.vitool)
    View vitool;
    @BindView(R.id.rlTool)
    RelativeLayout rlTool;

    @BindView(R.id.ivNoData)
    ImageView ivNoData;
    @BindView(R.id.tvNoData)
    TextView tvNoData;
    @BindView(R.id.llNoData)
    LinearLayout llNoData;


    @Override
    protected int rootLayout() {
        return R.layout.fra_videoattention;
    }

    @Override
    protected void initView() {
        // Paired with unregister in onDestroy; without it neither @Subscribe handler would receive
        // events.
        EventBus.getDefault().register(this);

        // Looks the platform status bar height up by name; if it is not found, resourceId is 0,
        // height stays 0 and the spacer view collapses to nothing.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        int height = 0;
        if (resourceId > 0) {
            height = getResources().getDimensionPixelSize(resourceId);
        }
        // The cast requires vitool's parent in the layout to be a LinearLayout.
        LinearLayout.LayoutParams ll = (LinearLayout.LayoutParams) vitool.getLayoutParams();

        ll.height = height;

        vitool.setLayoutParams(ll);
        rlTool.setVisibility(View.VISIBLE);
        vitool.setVisibility(View.VISIBLE);

        LinearLayoutManager manager2 = new LinearLayoutManager(getContext());
        manager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        ryUser.setLayoutManager(manager2);
        adapter = new UserGuanzhuAdapter(list);
        ryUser.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // Opens the tapped followed user's video page, keyed by that entry's id.
                bundle.putString("uid",list.get(position).id);
                ActivitySwitcher.startFragment(getActivity(), UserVideoFra.class, bundle);
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.ivAdd:
                        //点击关注
                        saveCustFollow(position);
                        break;
                }
            }
        });

        ryShipin.setLayoutManager(new LinearLayoutManager(getContext()));
        videoVideoAdapter = new AttentionVideoAdapter(videoList);
        ryShipin.setAdapter(videoVideoAdapter);
videoVideoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

        // Hands the player the whole loaded list, the tapped index and the current page.
        TiktokPlayAct.start(getContext(), position,videoList,page,3,"","","","");
    }
});
        videoVideoAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                switch (view.getId()) {
                    case R.id.ivMore:
                    case R.id.tvShare:
                        VideoMoreDialogFra videoMoreDialogFra = new VideoMoreDialogFra();
                        // The list item is passed to the dialog through a Serializable cast.
                        bundle.putSerializable("bean", (Serializable) videoList.get(position));
                        bundle.putString("videoId", videoList.get(position).id);
                        videoMoreDialogFra.setArguments(bundle);
                        videoMoreDialogFra.show(getFragmentManager(), "Menu");
                        break;
                    case R.id.llEvalNum:
                        VideoCommentDialogFra videoCommentDialogFra = new VideoCommentDialogFra();
                        bundle.putString("videoId", videoList.get(position).id);
                        videoCommentDialogFra.setArguments(bundle);
                        videoCommentDialogFra.show(getActivity().getSupportFragmentManager(), "Menu");
                        break;
                    case R.id.llGive:
                        // The count changes before the request is sent: with dzNum "5" and isGive
                        // "1" it becomes "4" and "0"; with any other isGive it becomes "6" and
                        // "1".
                        int num =Integer.parseInt(videoList.get(position).dzNum);
                        if ("1".equals(videoList.get(position).isGive)) {
                            num--;
                            videoList.get(position). dzNum=""+num;
                            videoList.get(position).isGive = "0";
                        } else {
                            videoList.get(position).isGive = "1";
                            num++;
                            videoList.get(position). dzNum=""+num;
                        }

                        // Here adapter is the listener's parameter, which is the video adapter
                        // that was clicked, not the user-row field.
                        adapter.notifyDataSetChanged();
                        attentionVideo(videoList.get(position).id);

                        break;
                    case R.id.llUser:
                        bundle.putString("uid", videoList.get(position).uid);
                        // Opens the video author's page by the item's uid, while the user row uses
                        // id.
                        ActivitySwitcher.startFragment(mContext, UserVideoFra.class, bundle);
                        break;

                }
            }
        });

        //刷新相关
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // With totalPage 3, page 3 marks no more data, while page 2 moves to 3 and
                // requests it.
                if (page >= totalPage) {
                    refreshLayout.setNoMoreData(true);
                } else {
                    page++;
                    getList();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resets paging and reloads both lists; clearing no-more-data re-enables load-more
                // after an earlier end was reached.
                page = 1;
                getList();
                findMYFollowCustList();
                refreshLayout.setNoMoreData(false);
            }
        });

        isPrepared = true;
     // First load of both lists once everything is wired.
     findMYFollowCustList();
        getList();


    }

    private void saveCustFollow(final int position) {
        Map<String, Object> map = new HashMap<>();
        // Sends the id of the user at that position; on success only that entry's isDoAttent is
        // set, so the adapter can redraw it.
        map.put("uid", list.get(position).id);

        mOkHttpHelper.post_json(getContext(), Url.saveCustFollow, map, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean jsonBean) {

                list.get(position).isDoAttent=true;
              adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });


    }

    private void findMYFollowCustList() {
        // Without a stored token the user row is left as it is.
        if (StringUtil.isEmpty(SharePrefUtil.getString(mContext, "token", ""))) {
            return;
        }

        HashMap<String, Object> map = new HashMap<>();
        mOkHttpHelper.post_json(getContext(), Url.findMYFollowCustList, map, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean jsonBean) {
                // Replaces the row wholesale; a null dataList leaves it empty.
                list.clear();
                if (jsonBean.dataList != null) {
                    list.addAll(jsonBean.dataList);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Response response, int code, Exception e) {
            }
        });

    }

    private void getList() {
        // Clears the end-of-data flag before the token check, so it happens even when no request
        // is sent.
        if (page == 1) {
            refreshLayout.setNoMoreData(false);
        }
        if (StringUtil.isEmpty(SharePrefUtil.getString(mContext, "token",""))){
            return;
        }

        // pageNo is taken from page at the time of sending; the page size is fixed at 20 per
        // request.
        Map<String, Object> map = new HashMap<>();
        map.put("pageNo", page);
        map.put("pageSize", "20");
        mOkHttpHelper.post_json(getContext(), Url.findMyFollowVideoList, map, new BaseCallback<ResultBean>() {
            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {
                // Undoes the increment from onLoadMore: if loading page 2 fails, page returns to 1
                // and the next load-more asks for 2 again.
                if (page > 1) {
                    page--;
                }
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
            }

            @Override
            public void onSuccess(Response response, ResultBean jsonBean) {

                // A missing totalPage keeps the previous value.
                if (null != jsonBean.totalPage) {
                    totalPage = Integer.parseInt(jsonBean.totalPage);
                }

                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                // Page 1 means refresh, so the old items are dropped before the new ones are
                // added.
                if (page == 1) {
                    videoList.clear();
                    videoVideoAdapter.notifyDataSetChanged();
                }

                if (jsonBean.dataList != null) {
                    videoList.addAll(jsonBean.dataList);
                }
                videoVideoAdapter.notifyDataSetChanged();
                //无数据的显示
                if (videoList.size() == 0) {
                    // The placeholder and the list swap visibility, so exactly one of them shows.
                    llNoData.setVisibility(View.VISIBLE);
                    ryShipin.setVisibility(View.GONE);
                } else {
                    ryShipin.setVisibility(View.VISIBLE);
                    llNoData.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                // Same rollback as onFailure, for a response the server marked as an error.
                if (page > 1) {
                    page--;
                }
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();

            }

            @Override
            public void onResponse(Response response) {

            }
        });

    }

    /**
     * 点赞和取消点赞
     */
    private void attentionVideo(String videoId) {
        if(StringUtil.isEmpty(SharePrefUtil.getString(mContext, "token",""))) {
            return;
        }

        Map<String, Object> map = new HashMap<>();
        map.put("videoId", videoId);

        // No callback changes any state, so the count and flag set in the click handler stay as
        // they are whatever the server answers.
        OkHttpHelper.getInstance().post_json(mContext, Url.saveVideoGiveInfo, map, new BaseCallback<ResultBean>() {
            @Override
            public void onBeforeRequest(Request request) {
            }

            @Override
            public void onFailure(Request request, Exception e) {
            }

            @Override
            public void onSuccess(Response response, ResultBean jsonBean) {
            }

            @Override
            public void onError(Response response, int code, Exception e) {
            }

            @Override
            public void onResponse(Response response) {
            }
        });

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reloads from page 1 each time the fragment becomes visible, but only after initView has
        // run.
        if (getUserVisibleHint() && isPrepared) {
            page = 1;
            getList();
            findMYFollowCustList();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

    }

    /**
     * 接受到消息后的操作
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NormalEvent event) {

        // After a follow elsewhere, both the user row and the video list are reloaded from page 1.
        if (event.getEvent().equals(NormalEvent.DOFOLLOW)) {
            page = 1;
            getList();
            findMYFollowCustList();
            refreshLayout.setNoMoreData(false);
        }
    }

    /**
     * 接受到视频的评论和点赞数量等
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(VideoEvent videoEvent) {
        int position = -1;
        String videoId = videoEvent.videoId;
        // Linear search for the loaded video with the event's id; the first match wins.
        for (int i = 0, size = videoList.size(); i < size; i++) {
            if (videoId.equals(videoList.get(i).id)) {
                position = i;
                break;
            }
        }
        // Events for videos not in the loaded pages are ignored.
        if (position == -1) return;
        switch (videoEvent.type){
            case "0"://评论
                // Increments the comment count shown for that video by one.
                int num1 = Integer.parseInt(videoList.get(position).pjNum);
                num1++;
                videoList.get(position).pjNum=""+num1;
                videoVideoAdapter.notifyDataSetChanged();
                break;
            case "3"://点赞

                int num = Integer.parseInt(videoList.get(position).dzNum);
                // The like flag is flipped and the count follows it.
                if ("1".equals(videoList.get(position).isGive)) {
                    num--;
                    videoList.get(position).isGive = "0";
                } else {
                    videoList.get(position).isGive = "1";
                    num++;
                }
                videoList.get(position).dzNum = "" + num;
                videoVideoAdapter.notifyDataSetChanged();
                break;

        }
    }

}
