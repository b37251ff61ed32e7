/*
 * Bottom-sheet dialog that lists a video's comments page by page from the server and lets the user
 * post a new comment, reply to one, or delete one. onCreateView binds the views, wires listeners
 * in initView, reads videoId from the arguments, then initData builds the adapter and loads page
 * 1. The page, totalPage and commId fields are shared by the pagination callbacks and the post and
 * delete requests. After a successful post or delete, the list is reloaded from page 1 and a
 * VideoEvent is posted on the default EventBus: type "0" for a new comment, and type "2" carrying
 * num for a deletion.
 */
package com.dorrivik.baiyiduo.ui.fragment.video.dialog;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.DataListBean;
import com.dorrivik.baiyiduo.bean.ResultBean;
import com.dorrivik.baiyiduo.ui.fragment.chat.MyInputView;
import com.dorrivik.baiyiduo.ui.fragment.video.adapter.VideoCommentAdapter;
import com.dorrivik.baiyiduo.ui.fragment.video.event.VideoEvent;
import com.dorrivik.baiyiduo.utils.CommentUtil;
import com.dorrivik.baiyiduo.utils.KeyboardManager;
import com.dorrivik.baselibrary.http.BaseCallback;
import com.dorrivik.baselibrary.http.OkHttpHelper;
import com.dorrivik.baselibrary.http.SpotsCallBack;
import com.dorrivik.baselibrary.http.Url;
import com.dorrivik.baselibrary.utils.AppUtil;
import com.dorrivik.baselibrary.utils.KeyboardStateObserver;
import com.dorrivik.baselibrary.utils.KeyboardUtil;
import com.dorrivik.baselibrary.utils.StringUtil;
import com.dorrivik.baselibrary.utils.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * 视频
 */
public class VideoCommentDialogFra extends DialogFragment implements View.OnClickListener {
    Unbinder unbinder;
    @BindView(R.id.ivClose)
    ImageView ivClose;
    @BindView(R.id.tvComment)
    TextView tvComment;
    @BindView(R.id.etComment)
    EditText etComment;
    @BindView(R.id.tvNoData)
    TextView tvNoData;
    @BindView(R.id.tvCommentNum)
    TextView tvCommentNum;
    @BindView(R.id.llNoData)
    LinearLayout llNoData;
    @BindView(R.id.xRecyclerView)
    RecyclerView xRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    Window window;
    View frView;
    OnConfirmClick onConfirmClick;
    VideoCommentAdapter adapter;
    /**
     * The same list instance is handed to the adapter, so it is cleared and appended to in place
     * and never replaced.
     */
    List<DataListBean> dataListBeans;
    @BindView(R.id.et_input)
    MyInputView inputView;
    /**
     * One-based index of the last page requested; load-more raises it before the request, and a
     * failed request lowers it back.
     */
    private int page = 1;
    /**
     * Starts at 1, so load-more stops at once until a response reports a larger total.
     */
    private int totalPage = 1;
    private String videoId;
    /**
     * Id of the comment being replied to; while it is non-null, commentDynamic sends it as
     * parentId. It is reset to an empty string, not null, after a successful post.
     */
    private String commId;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Requesting no title has to happen before the dialog's content is created, which is why
        // it runs first in onCreateView.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        frView = inflater.inflate(R.layout.dialog_fra_comment_dialog, null);
        // Field binding must finish before any of the bound views are used below.
        unbinder = ButterKnife.bind(this, frView);
        inputView.setActivity(getActivity(), this);
        inputView.mTextInput.setHint("留下你的精彩评论吧");
        initView();
        // Read before initData, because initData ends in getList, which sends videoId; the
        // fragment must be given arguments with this key.
        videoId = getArguments().getString("videoId");
        page = 1;
        initData();
        return frView;
    }

    public VideoCommentDialogFra setOnConfirmClick(OnConfirmClick onConfirmClick) {
        this.onConfirmClick = onConfirmClick;
        return this;
    }

    @SuppressLint("NotifyDataSetChanged")
    private void initView() {
        ivClose.setOnClickListener(this);
        tvComment.setOnClickListener(this);
        // Pull-to-refresh is turned off, so in practice only the load-more branch of this listener
        // fires.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Example: with page 3 and totalPage 3, no request is sent and the footer shows no
                // more data. With page 2 and totalPage 3, page becomes 3 and getList fetches it.
                if (page >= totalPage) {
                    refreshLayout.setNoMoreData(true);
                    return;
                }
                page++;
                getList();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                getList();
                refreshLayout.setNoMoreData(false);
            }
        });

        etComment.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The Done key on etComment submits the text of inputView.mTextInput, the field
                // that the send button also reads.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    //按下了回车键
                    if (!StringUtil.isEmpty(inputView.mTextInput.getText().toString().trim())) {
                        commentDynamic(inputView.mTextInput.getText().toString());
                    } else {
                        ToastUtil.show("请输入评论内容！");
                    }
                    return true;
                }
                return false;
            }
        });
        KeyboardStateObserver.getKeyboardStateObserver(getActivity()).setKeyboardVisibilityListener(new KeyboardStateObserver.OnKeyboardVisibilityListener() {
            @Override
            public void onKeyboardShow() {

            }

            @Override
            public void onKeyboardHide() {

            }
        });
    }

    @SuppressLint("NotifyDataSetChanged")
    private void initData() {
        // The emptiness check reads the input field, but the posted content is taken from the
        // message's extra.
        inputView.setMessageHandler(new MyInputView.MessageHandler() {

            @Override
            public void sendMessage(TUIMessageBean message) {
                if (!StringUtil.isEmpty(inputView.mTextInput.getText().toString().trim())) {
                    if (!CommentUtil.isLogin(getContext(), getActivity())) return;
                    commentDynamic(message.getExtra());
                } else {
                    ToastUtil.show("请输入评论内容！");
                }

            }

            @Override
            public void scrollToEnd() {

            }
        });
        xRecyclerView.setBackgroundColor(getResources().getColor(R.color.white));
        dataListBeans = new ArrayList<>();
        adapter = new VideoCommentAdapter(getContext(), dataListBeans);
        xRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        xRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new VideoCommentAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(int i) {
                // Tapping a top-level comment makes the next post a reply to it, shows the
                // author's name as the hint, and opens the keyboard.
                commId = dataListBeans.get(i).id;
                etComment.requestFocus();
                inputView.mTextInput.requestFocus();
                etComment.setHint("回复：" + dataListBeans.get(i).uname);
                inputView.mTextInput.setHint("回复：" + dataListBeans.get(i).uname);
                KeyboardManager.with().show(inputView.mTextInput);
            }

            @Override
            public void OnRefresh(String id, int num) {
                // The adapter passes the comment id and a count, which delVideoPingInfo forwards
                // in its VideoEvent after deleting.
                delVideoPingInfo(id, num);
            }

            @Override
            public void OnChildItemClick(int i, int i1) {
                // Same as a top-level tap, but the reply target is the i1-th sub-reply of comment
                // i.
                commId = dataListBeans.get(i).subs.get(i1).id;
                etComment.requestFocus();
                etComment.setHint("回复：" + dataListBeans.get(i).subs.get(i1).uname);
                inputView.mTextInput.setHint("回复：" + dataListBeans.get(i).subs.get(i1).uname);
                inputView.mTextInput.requestFocus();
                KeyboardManager.with().show(inputView.mTextInput);
            }

            @Override
            public void OnBottomClick(int i) {

            }
        });
        // Initial load; page was set to 1 in onCreateView.
        getList();
    }


    private void getList() {
        // Loading page 1 clears any earlier no-more-data state so load-more works again after a
        // reload.
        if (page == 1) {
            refreshLayout.setNoMoreData(false);
        }
        Map<String, Object> map = new HashMap<>();
        map.put("videoId", videoId);
        map.put("pageNo", page);
        OkHttpHelper.getInstance().post_json(getContext(), Url.findVideoEvalList, map, new BaseCallback<ResultBean>() {
            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // A blank totalPage keeps the previous total.
                if (!StringUtil.isEmpty(resultBean.totalPage)) {
                    totalPage = Integer.parseInt(resultBean.totalPage);
                }
                // Both indicators are finished because either gesture may have started this
                // request.
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                // Page 1 replaces the list and later pages append. Example: after a post, page 1
                // is fetched again, so the list holds only the fresh first page rather than old
                // and new rows together.
                if (page == 1) {
                    dataListBeans.clear();
                    adapter.notifyDataSetChanged();
                }
                if (resultBean.dataList != null) {
                    dataListBeans.addAll(resultBean.dataList);
                }

                // The empty-state panel shows only when no rows are held at all after the merge.
                if (dataListBeans.size() == 0) {
                    llNoData.setVisibility(View.VISIBLE);
                    xRecyclerView.setVisibility(View.INVISIBLE);
                } else {
                    xRecyclerView.setVisibility(View.VISIBLE);
                    llNoData.setVisibility(View.GONE);
                }
                // The header count comes from the server's num, not from the number of loaded
                // rows.
                tvCommentNum.setText(resultBean.num + " 条评论");
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Request request, Exception e) {
                // Undoes load-more's increment so the next scroll retries the same page. Example:
                // a failed request for page 2 returns page to 1. Page 1 is never lowered.
                if (page > 1) {
                    page--;
                }
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                if (page > 1) {
                    page--;
                }
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
            }

            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onResponse(Response response) {

            }
        });
    }

    /**
     * 添加视频评论
     *
     * @param content
     */
    private void commentDynamic(String content) {
        Map<String, Object> map = new HashMap<>();
        // Without a reply target the parentId key is left out of the request.
        if (commId != null) {
            map.put("parentId", commId);
        }
        map.put("videoId", videoId);
        map.put("content", content);

        OkHttpHelper.getInstance().post_json(getContext(), Url.saveVideoEvalInfo, map, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // On success the reply target and hint are reset to a top-level comment, the list
                // reloads from page 1, and other screens are told through a VideoEvent of type
                // "0".
                KeyboardUtil.hideKeyboard(etComment);
                etComment.setText("");
                etComment.clearFocus();
                commId = "";
                inputView.mTextInput.setHint("留下你的精彩评论吧");
                page = 1;
                getList();
                EventBus.getDefault().post(new VideoEvent("0", videoId));
            }

            @Override
            public void onError(Response response, int code, Exception e) {
            }
        });
    }

    private void delVideoPingInfo(String pingId, int num) {
        Map<String, Object> map = new HashMap<>();
        map.put("pingId", pingId);
        OkHttpHelper.getInstance().post_json(getContext(), Url.delVideoPingInfo, map, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // After a deletion the list reloads from page 1 and a type "2" VideoEvent carries
                // the count the adapter supplied.
                page = 1;
                getList();
                VideoEvent event = new VideoEvent("2", videoId);
                event.num = num;
                EventBus.getDefault().post(event);
            }

            @Override
            public void onError(Response response, int code, Exception e) {
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // The window settings are applied in onResume, when the dialog's window exists, and they
        // are reapplied on each resume.
        window = getDialog().getWindow();
        //去掉Dialog默认的padding
        window.setBackgroundDrawableResource(android.R.color.transparent);
        //设置Dialog的进入和退出动画
        window.setWindowAnimations(R.style.ani_bottom);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;   //底部
        // Full screen width combined with bottom gravity makes the dialog a bottom sheet.
        lp.width = AppUtil.getScreenWidth(getContext());
        window.setAttributes(lp);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivClose:
                dismiss();
                break;
            case R.id.tvComment://评论
                if (!StringUtil.isEmpty(inputView.mTextInput.getText().toString().trim())) {
                    // If the user is not logged in, nothing is sent and the text is kept.
                    if (!CommentUtil.isLogin(getContext(), getActivity())) return;
                    commentDynamic(inputView.mTextInput.getText().toString());
                } else {
                    ToastUtil.show("请输入评论内容！");
                }
                break;
        }
    }

    /**
     * Callback with a string and an id, stored through setOnConfirmClick.
     */
    public interface OnConfirmClick {
        void onConform(String str, String id);
    }
}
