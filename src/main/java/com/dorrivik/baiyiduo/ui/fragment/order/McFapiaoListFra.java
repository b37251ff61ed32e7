/*
 * Shows one tab of seller orders filtered by invoice status, and pages them in from the server
 * with getMySellOrderVoiceList, 10 rows at a time. Pull-to-refresh, load-more and the
 * "fapiaorefresh" EventBus event all share the page and totalPage fields. Item buttons open detail
 * screens, copy the invoice header to the clipboard, or start an upload. The upload runs from a
 * permission request to the image picker, then onActivityResult, then compression on a worker
 * thread, then the file upload. After that, addOrderVioceImg saves the URL, sends a custom IM
 * message and reloads page 1. The tapped row index is kept in position across these asynchronous
 * steps.
 */
package com.dorrivik.baiyiduo.ui.fragment.order;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.adapter.McFapiaoListAdapter;
import com.dorrivik.baiyiduo.bean.L_DataListBean;
import com.dorrivik.baiyiduo.bean.L_ResultBean;
import com.dorrivik.baiyiduo.bean.SendmessageBean;
import com.dorrivik.baiyiduo.utils.GlideEngine;
import com.dorrivik.baselibrary.biz.ActivitySwitcher;
import com.dorrivik.baselibrary.fragment.TitleFragment;
import com.dorrivik.baselibrary.http.BaseCallback;
import com.dorrivik.baselibrary.http.L_Url;
import com.dorrivik.baselibrary.http.SpotsCallBack;
import com.dorrivik.baselibrary.utils.ListUtil;
import com.dorrivik.baselibrary.utils.StringUtil;
import com.dorrivik.baselibrary.utils.ToastUtil;
import com.luck.picture.lib.config.PictureConfig;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuikit.tuichat.bean.message.CustomFapiaoMessageBean;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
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

import top.zibin.luban.Luban;

public class McFapiaoListFra extends TitleFragment implements View.OnClickListener {

    @BindView(R.id.ivNoData)
    ImageView ivNoData;
    @BindView(R.id.tvNoData)
    TextView tvNoData;
    @BindView(R.id.llNoData)
    LinearLayout llNoData;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    Unbinder unbinder;
    /**
     * Invoice-status filter read from the "state" argument and sent unchanged as invoiceStatus on
     * every list request; McFra passes "", "2" or "1".
     */
    private String state;
    private McFapiaoListAdapter mcFapiaoListAdapter;
    /**
     * Current 1-based page. onLoadMore raises it before a request, and both error callbacks lower
     * it again, so after a failed load-more it names the last page that loaded.
     */
    private int page = 1;
    /**
     * Page count from the last response that carried one. Because it starts at 1, a load-more
     * before any response only marks no more data.
     */
    private int totalPage = 1;
    private boolean isLoad = false;
    /**
     * Replaced by each picker result and read only inside onActivityResult.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    private List<L_DataListBean> listBeans = new ArrayList<>();
    /**
     * Row index of the last upload-invoice tap. The permission, picker and upload callbacks get no
     * index of their own, so the order id, receiver uid and message fields are read from listBeans
     * at this index after the upload succeeds.
     */
    private int position;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstance) {
        rootView = inflater.inflate(R.layout.layout_recyclerview, parent, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        isLoad = true;
        // getArguments() is null unless arguments were set before the view is created, so this
        // fragment must be made with a Bundle, as McFra does. A missing "state" key yields null,
        // which goes into the request map as is.
        state = getArguments().getString("state");
        // EventBus throws if the same subscriber registers twice; this check keeps a repeated
        // initView from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);//订阅
        }
        // The adapter is given listBeans itself, so the clear and addAll calls in the list
        // callback change its rows directly and need only notifyDataSetChanged.
        mcFapiaoListAdapter = new McFapiaoListAdapter(getContext(), listBeans);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(mcFapiaoListAdapter);
        mcFapiaoListAdapter.setOnItemClickListener(new McFapiaoListAdapter.OnItemClickListener() {
            @Override
            public void OnItemClickListener(int position, String label) {
                Bundle bundle = new Bundle();
                // Labels arrive from McFapiaoListAdapter as display text; a label that matches no
                // case does nothing.
                switch (label) {
                    case "订单详情":
                        bundle.putString("orderId", listBeans.get(position).id);
                        ActivitySwitcher.startFragment(getActivity(), OrderDetailMcFra.class, bundle);
                        break;
                    case "上传发票":
                        // The rest of the upload flow reads this row back through the field.
                        McFapiaoListFra.this.position = position;
                        //判断权限
                        PermissionGen.with(McFapiaoListFra.this)
                                .addRequestCode(1007)
                                .permissions(
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                        Manifest.permission.READ_EXTERNAL_STORAGE,
                                        Manifest.permission.CAMERA
                                ).request();
                        break;
                    case "发票详情":
                        bundle.putString("type", "1");
                        bundle.putString("orderId", listBeans.get(position).id);
                        ActivitySwitcher.startFragment(getActivity(), FapiaoDetailFra.class, bundle);
                        break;
                    case "复制信息":
                        // An empty tax number selects the two-line personal text: header name,
                        // then invoice type. Otherwise the company text adds the tax number as a
                        // middle line: name, tax number, then the fixed type.
                        if (StringUtil.isEmpty(listBeans.get(position).dutyNo)) {
                            ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                            // 将文本内容放到系统剪贴板里。
                            ClipData mClipData = ClipData.newPlainText("simple text", "个人抬头：" + listBeans.get(position).ttName + "\n" +
                                    "发票类型：" + "增值税电子普通发票");// 新建一个剪贴数据集包含一个普通文本数据条目（需要复制的数据）
                            clipboard.setPrimaryClip(mClipData);// 把数据集设置（复制）到剪贴板
                            ToastUtil.show("复制成功");

                        } else {
                            ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                            // 将文本内容放到系统剪贴板里。
                            ClipData mClipData = ClipData.newPlainText("simple text", "单位抬头：" + listBeans.get(position).ttName + "\n" +
                                    "单位税号：" + listBeans.get(position).dutyNo + "\n" +
                                    "发票类型：" + "增值税电子普通发票");// 新建一个剪贴数据集包含一个普通文本数据条目（需要复制的数据）
                            clipboard.setPrimaryClip(mClipData);// 把数据集设置（复制）到剪贴板
                            ToastUtil.show("复制成功");
                        }
                        break;
                }
            }
        });
        //刷新与加载
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // With totalPage 3, page 3 stops and shows no more data, while page 2 becomes 3
                // and is fetched.
                if (page >= totalPage) {
                    refreshLayout.setNoMoreData(true);
                } else {
                    page++;
                    getMySellOrderVoiceList();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh always restarts at page 1, whose success callback replaces the list
                // rather than appending to it.
                page = 1;
                getMySellOrderVoiceList();
                refreshLayout.setNoMoreData(false);//恢复上拉状态
            }
        });
        getMySellOrderVoiceList();
    }


    //接收事件
    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    public void senmessage(SendmessageBean message) {
        // Any other event type is ignored. Every registered instance receives the event, so each
        // open tab reloads from page 1.
        if (message.type.equals("fapiaorefresh")) {
            page = 1;
            getMySellOrderVoiceList();
        }

    }

    /**
     * Posts one page request. The callbacks read page when the response arrives: on page 1 they
     * replace the list, and on later pages they extend it.
     */
    private void getMySellOrderVoiceList() {
        // A reload from page 1 is a new list, so load-more works again for it.
        if (page == 1) {
            refreshLayout.setNoMoreData(false);
        }
        Map<String, String> map = new HashMap<>();
        map.put("uid", userId);
        map.put("invoiceStatus", state);
        // Page number and size are sent as strings, with the size fixed at 10 rows.
        map.put("pageNo", page + "");
        map.put("pageSize", "10");
        mOkHttpHelper.post_json(getContext(), L_Url.getMySellOrderVoiceList, map, new BaseCallback<L_ResultBean>() {


            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {
                // Undoes the increment made by onLoadMore so the next load-more asks for the same
                // page; page 1 is never lowered.
                if (page > 1) page--;
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
            }

            @Override
            public void onSuccess(Response response, L_ResultBean resultBean) {
                // A response without totalPage keeps the previous count; a non-numeric value makes
                // parseInt throw NumberFormatException.
                if (resultBean.totalPage != null) {
                    totalPage = Integer.parseInt(resultBean.totalPage);
                }
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                // Page 1 replaces the list: with 4 rows shown and 2 returned, 2 remain. Later
                // pages append.
                if (page == 1) {
                    listBeans.clear();
                    mcFapiaoListAdapter.notifyDataSetChanged();
                }
                if (resultBean.dataList != null) listBeans.addAll(resultBean.dataList);
                mcFapiaoListAdapter.notifyDataSetChanged();
                // The empty view is chosen from the whole accumulated list, not from this page
                // alone.
                if (listBeans.size() == 0) {
                    llNoData.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                } else {
                    recyclerView.setVisibility(View.VISIBLE);
                    llNoData.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                if (page > 1) page--;
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
            }

            @Override
            public void onResponse(Response response) {

            }
        });

    }


    /**
     * Records the uploaded image URL for an order. On success it sends an IM message to the uid on
     * the saved row and reloads page 1.
     */
    private void addOrderVioceImg(String orderId, String img) {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", userId);
        map.put("orderId", orderId);
        map.put("img", img);
        mOkHttpHelper.post_json(getContext(), L_Url.addOrderVioceImg, map, new BaseCallback<L_ResultBean>() {


            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {

            }

            @Override
            public void onSuccess(Response response, L_ResultBean resultBean) {
                ToastUtil.show(resultBean.msg);
                // Set before the reload at the end, so that reload replaces the list. The row at
                // position is read below, before that reload's response clears listBeans.
                page = 1;
                Gson gson = new Gson();
                CustomFapiaoMessageBean fapiaoMessageBean = new CustomFapiaoMessageBean();
                fapiaoMessageBean.setOrderId(orderId);
                fapiaoMessageBean.setIcon(listBeans.get(position).prodImg);
                fapiaoMessageBean.setOrderNo(listBeans.get(position).orderNo);
                fapiaoMessageBean.setIsProguctName(listBeans.get(position).prodName);
                fapiaoMessageBean.setIsSku(listBeans.get(position).specName);
                fapiaoMessageBean.setMoney(listBeans.get(position).money);
                // The invoice id field carries the order id.
                fapiaoMessageBean.setFapiaoId(orderId);
                fapiaoMessageBean.setFapiaoType(listBeans.get(position).ttType);
                fapiaoMessageBean.setFapiaoTaiTou(listBeans.get(position).ttName);
                fapiaoMessageBean.setFapiaoShuiHao(listBeans.get(position).dutyNo);
                // The bean goes out as JSON bytes in a one-to-one custom message.
                String json = gson.toJson(fapiaoMessageBean);
                // Both send callbacks are empty, so a failed send is not reported and the reload
                // still runs.
                V2TIMManager.getInstance().sendC2CCustomMessage(json.getBytes(), listBeans.get(position).uid, new V2TIMValueCallback<V2TIMMessage>() {
                    @Override
                    public void onError(int code, String desc) {

                    }

                    @Override
                    public void onSuccess(V2TIMMessage message) {

                    }
                });

                getMySellOrderVoiceList();
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                // Only stops the refresh and load-more indicators; page is left unchanged.
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
            }

            @Override
            public void onResponse(Response response) {

            }
        });

    }

    @Override
    public void onClick(View v) {

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picker results return with PictureConfig.CHOOSE_REQUEST, the code passed to forResult in
        // pmsSuccess.
        switch (requestCode) {
            case PictureConfig.CHOOSE_REQUEST:
                if (resultCode == Activity.RESULT_OK) {
                    ArrayList<String> filePaths = new ArrayList<>();
                    // 图片、视频、音频选择结果回调
                    selectList = PictureSelector.obtainMultipleResult(data);
                    for (int i = 0; i < selectList.size(); i++) {
                        // On API level 29 and above, the picker's getAndroidQToPath is used. Below
                        // that, the plain path is used, with a fallback to the real path when the
                        // plain path is empty.
                        if (Build.VERSION.SDK_INT > 28) {
                            filePaths.add(selectList.get(i).getAndroidQToPath());
                        } else {
                            if (StringUtil.isEmpty(selectList.get(i).getPath())) {
                                filePaths.add(selectList.get(i).getRealPath());
                            } else {
                                filePaths.add(selectList.get(i).getPath());
                            }
                        }
                    }
                    // Only the first path is checked, matching the picker's one-image limit; if
                    // that file is missing, the flow stops without a message.
                    if (!filePaths.isEmpty() && new File(filePaths.get(0)).exists()) {
                        uploadImage(filePaths);
                    }
                }
                break;
        }
        // Checked for any request code, after the switch.
        if (resultCode == 103) {
            ToastUtil.show("请检查相机权限~");
        }
    }

    // 图片上传并获取图片URL
    private void uploadImage(ArrayList<String> list) {
        // Copied so the worker thread works on its own list.
        List<String> filePaths = new ArrayList<>();
        List<File> files = new ArrayList<>();
        filePaths.addAll(list);
        // Compression runs on a new plain thread, off the main thread. The upload call and its
        // callbacks then start back on the UI thread through act.
        new Thread(() -> {
            try {
                // Luban compresses synchronously here. If it throws, no upload is sent.
                files.addAll(Luban.with(mContext).load(filePaths).get());
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
            act.runOnUiThread(() -> {
                Map<String, List<File>> params = new HashMap<>();
                // files中存储的是压缩后的图片
                if (!ListUtil.isEmpty(files)) {
                    params.put("files", files);
                }
                mOkHttpHelper.uploadFile(mContext, L_Url.uploadFiles, params, new SpotsCallBack<L_ResultBean>(mContext) {

                    @Override
                    public void onSuccess(Response response, L_ResultBean l_resultBean) {
                        // Only the first returned URL is used, for the row saved in position.
                        addOrderVioceImg(listBeans.get(position).id, l_resultBean.urlList.get(0));
                    }

                    @Override
                    public void onError(Response response, int code, Exception e) {

                    }
                });
            });
        }).start();
    }

    /**
     * 通过Annotation声明请求权限的回调方法
     */

    @PermissionSuccess(requestCode = 1007)
    public void pmsSuccess() {
        /**
         * 选择图片
         */
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_default_style)
                .loadImageEngine(GlideEngine.createGlideEngine())
                .maxSelectNum(1)
                .minSelectNum(1)
                .imageSpanCount(3)
                .isCamera(true)
                .sizeMultiplier(0.5f)
                .compress(true)
                .minimumCompressSize(100)
                .enableCrop(false)
                .freeStyleCropEnabled(true)
                .showCropFrame(true)
                .synOrAsy(true)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * PermissionGen calls this for request code 1007 when the requested permissions are not
     * granted.
     */
    @PermissionFail(requestCode = 1007)
    public void pmsFail() {
        ToastUtil.show("请检查相机权限~");
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding lets PermissionGen match the request code and call the annotated methods
        // above.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * 一定要在onDestroyView中取消订阅
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, the isRegistered check in initView lets a recreated view register again.
        EventBus.getDefault().unregister(this);//取消订阅
    }


    @Override
    public void onResume() {
        super.onResume();
    }

}
