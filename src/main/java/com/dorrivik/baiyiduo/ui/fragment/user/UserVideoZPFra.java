/*
 * Shows a user's video works in a two-column grid loaded page by page from the server, and lets
 * the owner delete, hide or open, or unlike items, and start publishing a new video. initView
 * reads the arguments and wires the adapter, the refresh listeners and the push button. onResume
 * and the EventBus handlers set page back to 1 and call getList, which merges server pages into
 * the shared list. Item actions post the video id chosen by grid position, remove that row on
 * success and broadcast events. Publishing checks permissions, opens a single-video picker and
 * hands the chosen file path to PushVideoFra.
 */
package com.dorrivik.baiyiduo.ui.fragment.user;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.adapter.UserVideoAdapter;
import com.dorrivik.baiyiduo.bean.DataListBean;
import com.dorrivik.baiyiduo.bean.ResultBean;
import com.dorrivik.baiyiduo.bean.SendmessageBean;
import com.dorrivik.baiyiduo.event.DoVideoEvent;
import com.dorrivik.baiyiduo.event.NormalEvent;
import com.dorrivik.baiyiduo.ui.fragment.push.PushVideoFra;
import com.dorrivik.baiyiduo.ui.fragment.video.TiktokPlayAct;
import com.dorrivik.baiyiduo.ui.fragment.video.event.VideoEvent;
import com.dorrivik.baiyiduo.utils.GlideEngine;
import com.dorrivik.baselibrary.AppConsts;
import com.dorrivik.baselibrary.biz.ActivitySwitcher;
import com.dorrivik.baselibrary.fragment.CachableFrg;
import com.dorrivik.baselibrary.http.BaseCallback;
import com.dorrivik.baselibrary.http.SpotsCallBack;
import com.dorrivik.baselibrary.http.Url;
import com.dorrivik.baselibrary.utils.StringUtil;
import com.dorrivik.baselibrary.utils.StringUtils;
import com.dorrivik.baselibrary.utils.ToastUtil;
import com.dorrivik.baselibrary.view.LoadingDialog;
import com.dorrivik.baselibrary.view.NormalDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import io.rong.imkit.utils.videocompressor.VideoCompress;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Describe:个人视频作品
 */
public class UserVideoZPFra extends CachableFrg implements View.OnClickListener {
    Unbinder unbinder;

    private UserVideoAdapter adapter;
    /**
     * The same list instance is given to the adapter and to TiktokPlayAct, so it is changed in
     * place (clear, addAll, remove) and never reassigned.
     */
    private List<DataListBean> list = new ArrayList<>();
    private String itype;
    private String uid;

    /**
     * page is the page most recently requested; load-more raises it before the request, and the
     * failure callbacks lower it again.
     */
    private int page = 1;
    /**
     * Starts at 1 so load-more stops until a server response supplies the real page count.
     */
    private int totalPage = 1;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.llNoData)
    LinearLayout llNoData;
    @BindView(R.id.ivNoData)
    ImageView ivNoData;
    @BindView(R.id.tvNoData)
    TextView tvNoData;
    @BindView(R.id.tvPush)
    TextView tvPush;

    //压缩后的视频文件存放路径
    private String outputDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();//保存路径

    private List<LocalMedia> selectList = new ArrayList<>();
    private LoadingDialog mDialog;

    /**
     * Only the value "1" shows the push button; any other value, or a missing argument, hides it.
     */
    private String isMy;

    @Override
    protected int rootLayout() {
        return R.layout.fra_uservideozp;
    }

    @Override
    public void initView() {
        // Registration here is paired with the unregister in onDestroy; the three onEvent handlers
        // below only run while registered.
        EventBus.getDefault().register(this);

        // getArguments() is dereferenced directly, so this fragment must be created with an
        // arguments Bundle; the three string arguments themselves may be absent.
        itype = getArguments().getString("itype");
        uid = getArguments().getString("uid");
        isMy = getArguments().getString("isMy");
        if (isMy != null) {
            if (isMy.equals("1")) {
                tvPush.setVisibility(View.VISIBLE);
            } else {
                tvPush.setVisibility(View.GONE);
            }
        } else {
            tvPush.setVisibility(View.GONE);
        }

        mDialog = new LoadingDialog(mContext);

        // initView never calls getList, so the first load comes from onResume.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        // The adapter also receives itype and isMy, which it can use to decide what each row's
        // tvState label shows.
        adapter = new UserVideoAdapter(list, itype, isMy);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Handles taps on views inside a row; taps on the row itself go to the item click
                // listener below.
                switch (view.getId()) {
                    case R.id.ivDelete://删除
                        new NormalDialog(mContext, "提示", "你确定要删除该视频吗？", "确定", "取消", true).setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                            @Override
                            public void OnRightClick() {
                                // The position is captured when the delete icon is tapped and is
                                // used only after the user confirms.
                                delMyVideo(position);
                            }

                            @Override
                            public void OnLeftClick() {

                            }
                        }).show();
                        break;

                    case R.id.tvState:
                        // The action is picked by the label currently shown on the tapped view:
                        // "隐藏" and "开放" both toggle visibility, "取消点赞" unlikes, and any other
                        // label does nothing.
                        String state = ((TextView) view).getText().toString();

                        switch (state) {
                            case "隐藏":
                            case "开放":
                                showOrHideVideo(position);
                                break;
                            case "取消点赞":
                                saveVideoGiveInfo(position);
                                break;
                            default:
                                break;
                        }

                        break;
                    default:
                        break;
                }
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The player receives the tapped position, the whole loaded list and the current
                // page, plus itype and uid.
                TiktokPlayAct.start(getContext(), position, list, page, 0, "", "", itype, uid);
            }
        });


        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Example: with page 3 and totalPage 3, no request is sent and the footer switches
                // to no-more-data.
                if (page >= totalPage) {
                    refreshLayout.setNoMoreData(true);
                    return;
                }
                page++;
                getList();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A pull-to-refresh starts over from the first page; getList then replaces the
                // list instead of appending to it.
                page = 1;
                getList();
                refreshLayout.setNoMoreData(false);
            }
        });

        tvPush.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to this screen refetches from the first page.
        page = 1;
        // Clears any no-more-data state left by an earlier load-more on a list that is now
        // reloaded.
        refreshLayout.setNoMoreData(false);
        getList();
    }

    private void getList() {
        // A reload from page 1 is a new list, so load-more works again for it.
        if (page == 1) {
            refreshLayout.setNoMoreData(false);
        }
        Map<String, Object> params = new HashMap<>();
        // pageNo is sent as a number and pageSize as the string "20"; each call fetches up to
        // twenty videos.
        params.put("pageNo", page);
        params.put("itype", itype);
        params.put("uid", uid);
        params.put("pageSize", "20");
        mOkHttpHelper.post_json(getContext(), Url.findUserVideoByid, params, new BaseCallback<ResultBean>() {

            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {
                // Undoes the increment made by load-more, so the next load-more asks for the same
                // page again; for example, a failed page 2 puts page back to 1. Page 1 never goes
                // lower.
                if (page > 1) {
                    page--;
                }
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
            }

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // Both spinners are stopped whichever gesture started the request, since one
                // callback serves refresh, load-more and event-driven reloads.
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                // totalPage comes from the server as a string and is kept at its old value when
                // the field is absent.
                if (resultBean.totalPage != null)
                    totalPage = Integer.parseInt(resultBean.totalPage);

                // A page-1 response replaces the list; later pages are appended to the rows
                // already shown.
                if (page == 1) {
                    list.clear();
                    adapter.notifyDataSetChanged();
                }

                if (resultBean.dataList != null)
                    list.addAll(resultBean.dataList);

                adapter.notifyDataSetChanged();

                // The empty-state view and the grid are swapped on every successful response, so
                // clearing the last row shows the empty view only after a reload.
                if (list.size() == 0) {
                    llNoData.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                } else {
                    recyclerView.setVisibility(View.VISIBLE);
                    llNoData.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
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
     * 删除我的视频
     *
     * @param position
     */
    private void delMyVideo(int position) {
        Map<String, Object> params = new HashMap<>();
        // The id is read by position at request time; success removes the row at that same
        // position.
        params.put("videoId", list.get(position).id);
        mOkHttpHelper.post_json(getContext(), Url.delMyVideo, params, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                list.remove(position);
                adapter.notifyDataSetChanged();

                SendmessageBean messageBean = new SendmessageBean();
                messageBean.type = "视频管理刷新";
                // Posted sticky so a subscriber that registers after this point still receives the
                // refresh message.
                EventBus.getDefault().postSticky(messageBean);
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {

            }
        });
    }

    /**
     * 隐藏或开放视频
     *
     * @param position
     */
    private void showOrHideVideo(int position) {
        Map<String, Object> params = new HashMap<>();
        params.put("videoId", list.get(position).id);
        mOkHttpHelper.post_json(getContext(), Url.showOrHideVideo, params, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // The row is removed because the item no longer belongs to this list once its
                // visibility has changed.
                list.remove(position);
                adapter.notifyDataSetChanged();
                // An itype of "1" posts DoVideoEvent(1) and any other value posts DoVideoEvent(2).
                // This fragment also subscribes to DoVideoEvent, so its own post makes it reload
                // from page 1.
                if (itype.equals("1")) {
                    EventBus.getDefault().post(new DoVideoEvent(1));
                } else {
                    EventBus.getDefault().post(new DoVideoEvent(2));
                }

                SendmessageBean messageBean = new SendmessageBean();
                messageBean.type = "视频管理刷新";
                EventBus.getDefault().postSticky(messageBean);
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {

            }
        });
    }

    /**
     * 点赞或取消点赞
     *
     * @param position
     */
    private void saveVideoGiveInfo(int position) {
        Map<String, Object> params = new HashMap<>();
        // The item is kept in a local variable so its id is still available for the event after
        // the row has been removed.
        DataListBean item = list.get(position);
        params.put("videoId", item.id);
        mOkHttpHelper.post_json(getContext(), Url.saveVideoGiveInfo, params, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean bean) {
                list.remove(position);
                adapter.notifyDataSetChanged();

                // Type "3" is the value this fragment's own VideoEvent handler reacts to, so this
                // post also triggers a reload from page 1.
                EventBus.getDefault().post(new VideoEvent("3", item.id));
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvPush://推送视频
                // Opening the picker needs camera access plus read and write storage; if all three
                // are already granted, no dialog is shown.
                String[] perms = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                if (EasyPermissions.hasPermissions(mContext, perms)) {
                    // Already have permission, do the thing
                    pmsSuccess();
                } else {
                    // Do not have permissions, request them now
                    new NormalDialog(getContext(), "温馨提示", AppConsts.APPname + "需要申请文件存储权限、相机权限，以便您可以正常使用相册、拍照功能，是否申请权限？", "去申请", "取消", true).setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                        @Override
                        public void OnRightClick() {
                            // The result comes back through onRequestPermissionsResult, which
                            // passes it to PermissionGen so it can call pmsSuccess or pmsFail by
                            // request code.
                            PermissionGen.with(UserVideoZPFra.this)
                                    .addRequestCode(READ_EXTERNAL_WRITE_CAMERA)
                                    .permissions(
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                            Manifest.permission.READ_EXTERNAL_STORAGE,
                                            Manifest.permission.CAMERA
                                    )
                                    .request();
                        }

                        @Override
                        public void OnLeftClick() {

                        }
                    }).show();

                }
                break;
            default:
                break;
        }
    }

    /**
     * PermissionGen routes the grant or denial to pmsSuccess or pmsFail by matching this code.
     */
    private final static int READ_EXTERNAL_WRITE_CAMERA = 1007;

    @PermissionSuccess(requestCode = READ_EXTERNAL_WRITE_CAMERA)
    public void pmsSuccess() {
        // Opens the gallery for exactly one video of at most 61 seconds, with a camera option and
        // three thumbnails per row. The selection returns to onActivityResult under
        // PictureConfig.CHOOSE_REQUEST.
        PictureSelector
                .create(UserVideoZPFra.this)
                .openGallery(PictureMimeType.ofVideo())
                .theme(R.style.picture_default_style)
                .loadImageEngine(GlideEngine.createGlideEngine())
                .maxVideoSelectNum(1)
                .maxSelectNum(1)
                .minSelectNum(1)
                .videoMaxSecond(61)
                .imageSpanCount(3)
                .isCamera(true)
                .sizeMultiplier(0.5f)
                .compress(true)
                .minimumCompressSize(100)
                .enableCrop(false)
                .freeStyleCropEnabled(true)//部分自由裁剪
                .showCropFrame(true)//图片裁剪边框
                .synOrAsy(true)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    @PermissionFail(requestCode = READ_EXTERNAL_WRITE_CAMERA)
    public void pmsFail() {
        ToastUtil.show("请检查相机权限~");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Without this call, the PermissionSuccess and PermissionFail methods would never run.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // This branch runs only when the picker returns a selection
        // and not when the user backs out.
        if (requestCode == PictureConfig.CHOOSE_REQUEST && resultCode == Activity.RESULT_OK) {
            // For each selected item the first non-empty path wins, in this order: compressed,
            // real, Android Q copy, raw path. Items with none of these are skipped.
            List<String> strings = new ArrayList<>();
            selectList = PictureSelector.obtainMultipleResult(intent);
            for (int i = 0; i < selectList.size(); i++) {
                if (StringUtil.isNoEmpty(selectList.get(i).getCompressPath())) {
                    strings.add(selectList.get(i).getCompressPath());
                } else if (StringUtil.isNoEmpty(selectList.get(i).getRealPath())) {
                    strings.add(selectList.get(i).getRealPath());
                } else if (StringUtil.isNoEmpty(selectList.get(i).getAndroidQToPath())) {
                    strings.add(selectList.get(i).getAndroidQToPath());
                } else if (StringUtil.isNoEmpty(selectList.get(i).getPath())) {
                    strings.add(selectList.get(i).getPath());
                }
            }
            if (!strings.isEmpty()) {
                // Only the first path is used. If that file does not exist on disk, nothing
                // further happens.
                File file = new File(strings.get(0));
                if (file.exists()) {
                    // Dismisses the loading dialog before opening the publish screen with the
                    // selected file's path.
                    mDialog.dismiss();
                    Bundle bundle = new Bundle();
                    bundle.putString("url", strings.get(0));
                    ActivitySwitcher.startFragment(getActivity(), PushVideoFra.class, bundle);
                }
            }
        }

        // This check does not depend on the request code, so a result code of 103 from any request
        // shows the camera-permission toast.
        if (resultCode == 103) {
            ToastUtil.show("请检查相机权限~");
        }
    }

    /**
     * 压缩视频
     *
     * @param path
     */
    private void videoCompress(String path) {
        mDialog.show();
        // The output file name comes from the current time down to the second, in the form
        // VID_yyyyMMdd_HHmmss.mp4, so two compressions within the same second get the same path.
        String basePath = outputDir + File.separator + "VID_" + new SimpleDateFormat("yyyyMMdd_HHmmss", StringUtils.getLocale(getContext())).format(new Date()) + ".mp4";//视频路径
        // Compression runs asynchronously; the dialog shown above is updated by onProgress and
        // closed by onSuccess or onFail.
        VideoCompress.compressVideo(getContext(), path, basePath, new VideoCompress.CompressListener() {
            @Override
            public void onStart() {
                Log.e(">>>", "开始");
            }

            @Override
            public void onSuccess() {
                mDialog.setMessage("正在上传，请稍等...");
                Log.e(">>>", "成功大小" + StringUtils.getFileSize(basePath) + "路径：" + basePath);
                List<File> fileList = new ArrayList<>();
                fileList.add(new File(basePath));
                // The compressed file's path, not the original's, is passed to PushVideoFra.
                mDialog.dismiss();
                Bundle bundle = new Bundle();
                bundle.putString("url", basePath);
                ActivitySwitcher.startFragment(getActivity(), PushVideoFra.class, bundle);
            }

            @Override
            public void onFail() {
                Log.e(">>>", "失败");
                mDialog.dismiss();
                ToastUtil.show("视频处理失败");
            }

            @Override
            public void onProgress(float percent) {
                Log.e(">>>", "压缩中" + percent);
                // The cast drops the fraction, so a progress of 42.7 is shown as 42%.
                mDialog.setMessage("视频处理中" + (int) percent + "%，请稍候...");
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DoVideoEvent messageEvent) {
        page = 1;
        getList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(VideoEvent messageEvent) {
        // Only type "3" reloads this list; other VideoEvent types are ignored here.
        if (messageEvent.type.equals("3")) {
            page = 1;
            getList();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NormalEvent messageEvent) {
        // Reloads from the first page only for the REFRESHVIDEO event; all other NormalEvents are
        // ignored.
        if (messageEvent.getEvent().equals(NormalEvent.REFRESHVIDEO)) {
            page = 1;
            getList();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here, and not in onDestroyView, keeps the subscriptions active for the
        // whole life of the fragment instance.
        EventBus.getDefault().unregister(this);
    }
}
