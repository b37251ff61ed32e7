/*
 * Shows a shop's on-site verification record and lets the owner fill in, submit, re-edit or delete
 * it. On start it fetches the shop's details and the verification result in two separate requests,
 * and the result's status decides which views, title actions and grid contents appear. There are
 * three three-column grids, each backed by one string list and one adapter. While the form is
 * editable, each list ends with a "+" placeholder entry. Tapping the placeholder sets selectIndex
 * to the grid's number, then the flow runs through the permission request, pmsSuccess, the picker,
 * onActivityResult and uploadImage or uploadVideo, and the upload callback uses selectIndex to
 * choose which list gets the returned URLs. Submitting sends each list's real entries joined with
 * "|" and then reloads the result.
 */
package com.dorrivik.baiyiduo.ui.fragment.user;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.adapter.UpImageaAdapter;
import com.dorrivik.baiyiduo.bean.L_ResultBean;
import com.dorrivik.baiyiduo.bean.L_SpotBean;
import com.dorrivik.baiyiduo.bean.ResultBean;
import com.dorrivik.baiyiduo.ui.act.PickActivity;
import com.dorrivik.baiyiduo.utils.GlideEngine;
import com.dorrivik.baiyiduo.utils.MediaFile;
import com.dorrivik.baselibrary.act.NaviActivity;
import com.dorrivik.baselibrary.actlink.NaviRightListener;
import com.dorrivik.baselibrary.fragment.TitleFragment;
import com.dorrivik.baselibrary.http.BaseCallback;
import com.dorrivik.baselibrary.http.L_Url;
import com.dorrivik.baselibrary.http.SpotsCallBack;
import com.dorrivik.baselibrary.http.Url;
import com.dorrivik.baselibrary.utils.AppUtils;
import com.dorrivik.baselibrary.utils.ListUtil;
import com.dorrivik.baselibrary.utils.StringUtil;
import com.dorrivik.baselibrary.utils.StringUtils;
import com.dorrivik.baselibrary.utils.ToastUtil;
import com.dorrivik.baselibrary.view.LoadingDialog;
import com.dorrivik.baselibrary.view.NormalDialog;

import io.rong.imkit.utils.videocompressor.VideoCompress;

import java.io.File;
import java.io.IOException;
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

import top.zibin.luban.Luban;

/**
 * 实地认证
 */
public class SpotFra extends TitleFragment implements View.OnClickListener, NaviActivity.NaviRigthImageListener, NaviRightListener {

    /**
     * ButterKnife assigns these views in onCreateView, so they stay null until bind has run; this
     * is why initView, which touches them, is called after the bind.
     */
    @BindView(R.id.tvShopName)
    TextView tvShopName;
    @BindView(R.id.tvId)
    TextView tvId;
    @BindView(R.id.tvAddress)
    TextView tvAddress;
    /**
     * Displays imageList3 through upImageaAdapter3, the grid that selectIndex 3 refers to.
     */
    @BindView(R.id.ryPingzheng)
    RecyclerView ryPingzheng;
    @BindView(R.id.tvContent)
    TextView tvContent;
    @BindView(R.id.tvWeitongguo)
    TextView tvWeitongguo;
    @BindView(R.id.llButton)
    LinearLayout llButton;
    @BindView(R.id.btPush)
    TextView btPush;
    @BindView(R.id.imYirenzheng)
    ImageView imYirenzheng;
    /**
     * Displays imageList1 through upImageaAdapter1, the grid that selectIndex 1 refers to.
     */
    @BindView(R.id.ryMentou)
    RecyclerView ryMentou;
    /**
     * Displays imageList2 through upImageaAdapter2, the grid that selectIndex 2 refers to.
     */
    @BindView(R.id.ryDiannei)
    RecyclerView ryDiannei;
    /**
     * Each adapter is built around one of the image lists below. The code changes a grid by
     * mutating that list in place and then calling notifyDataSetChanged, and never hands the
     * adapter a new list.
     */
    private UpImageaAdapter upImageaAdapter1;
    private UpImageaAdapter upImageaAdapter2;
    private UpImageaAdapter upImageaAdapter3;
    /**
     * Holds the picker's latest selection. onActivityResult replaces it on every successful
     * CHOOSE_REQUEST.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Absolute path of the public Downloads directory, resolved when the field is initialised.
     * videoCompress writes its output here under a name built from a timestamp.
     */
    private String outputDir = Environment.getExternalStoragePublicDirectory(
            Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
    /**
     * The latest verification result. It is null until getShopShidiResult succeeds. The edit paths
     * in onClick and onRightClicked read its result image lists, so they depend on that response
     * having arrived.
     */
    private L_SpotBean spotBean;
    /**
     * Set to 1, 2 or 3 when a grid's placeholder is tapped. pmsSuccess reads it to configure the
     * picker, and the upload callbacks read it again to pick the target list. If another grid is
     * tapped before an upload returns, the upload's result lands in the grid tapped last.
     */
    private int selectIndex;
    /**
     * When a grid's flag is true, pmsSuccess opens the picker in image-only mode for that grid. A
     * video upload sets the flag, deleting a video entry clears it, and onRightClicked recomputes
     * it from the saved file types.
     */
    private boolean isVideo1 = false;
    private boolean isVideo2 = false;
    private boolean isVideo3 = false;
    /**
     * The URLs or paths shown in each grid. While editable, plusPath is appended as the last entry
     * whenever a list holds fewer than three real entries.
     */
    private List<String> imageList1 = new ArrayList<>();
    private List<String> imageList2 = new ArrayList<>();
    private List<String> imageList3 = new ArrayList<>();
    /**
     * How many items the picker may still return for each grid, computed as 3 minus the count of
     * real entries. For example, two uploaded items leave 1.
     */
    private int maxNumber1 = 3;
    private int maxNumber2 = 3;
    private int maxNumber3 = 3;
    private String plusPath;//+号默认图片路径
    /**
     * Read from the fragment arguments. When it is empty or null, the record belongs to someone
     * else: the add and delete handlers return early, and the title-bar edit and delete actions
     * stay hidden.
     */
    private String isMy;//是否自己查看
    private LoadingDialog mDialog;
    /**
     * shopId keys the shop-details request, and userId is sent as "uid" for the verification
     * result.
     */
    private String shopId;
    private String userId;
    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_spot, container, false);
        unbinder = ButterKnife.bind(this, rootView);

        initView();

        return rootView;
    }

    private void initView() {
        // Requires non-null arguments. A missing key makes the matching field null, and the isMy
        // checks treat null as not the owner.
        shopId = getArguments().getString("shopId");
        isMy = getArguments().getString("isMy");
        userId = getArguments().getString("userId");
        mDialog = new LoadingDialog(mContext);
        // Both title-bar actions start hidden. getShopShidiResult reveals at most one of them,
        // depending on status and ownership.
        act.img.setVisibility(View.GONE);
        act.right.setVisibility(View.GONE);
        // Builds the placeholder's address from a string-resource prefix, the app's package name,
        // "/mipmap/" and the numeric id of ic_plus. The adapter loads it like any other entry, and
        // the handlers below recognise it by substring rather than by equality.
        plusPath = getString(R.string.glide_plus_icon_string) + AppUtils.getPackageInfo(mContext).packageName + "/mipmap/" + R.mipmap.ic_plus;

        // Three columns, which matches the three-item cap, so each grid fits on a single row.
        StaggeredGridLayoutManager modelFourManager1 = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        ryMentou.setLayoutManager(modelFourManager1);
        upImageaAdapter1 = new UpImageaAdapter(getContext(), imageList1);
        ryMentou.setAdapter(upImageaAdapter1);
        // Handles grid 1. Tapping the placeholder starts the pick-and-upload flow, and tapping a
        // real entry opens PickActivity over the grid's real entries.
        upImageaAdapter1.setOnItemClickListener(new UpImageaAdapter.OnItemClickListener() {
            @Override
            public void OnItemClickListener(int position) {
                if (imageList1.get(position).contains("android.resource://")) {
                    // Non-owners can view entries but cannot add to them.
                    if (StringUtil.isEmpty(isMy)) {
                        return;
                    }
                    // The grid number must be stored before the request, because the granted path
                    // in pmsSuccess runs later and reads selectIndex. PermissionGen calls
                    // pmsSuccess or pmsFail through onRequestPermissionsResult.
                    selectIndex = 1;
                    PermissionGen.with(SpotFra.this)
                            .addRequestCode(1007)
                            .permissions(
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.CAMERA)
                            .request();
                } else {
                    // Copies the real entries without the placeholder. Every path that adds the
                    // placeholder appends it last, so the tapped position still indexes the same
                    // item in this shorter list.
                    List<String> bean = new ArrayList<>();
                    for (int i = 0; i < imageList1.size(); i++) {
                        if (!imageList1.get(i).contains("android.resource://")) {
                            bean.add(imageList1.get(i));
                        }
                    }
                    Intent intent = new Intent(mContext, PickActivity.class);
                    intent.putExtra("position", position);
                    // The cast is valid because bean was created as an ArrayList just above.
                    intent.putStringArrayListExtra("bean", (ArrayList<String>) bean);
                    startActivity(intent);
                }
            }

            @Override
            public void OnDelateClickListener(int position) {
                // Only the owner may delete.
                if (StringUtil.isEmpty(isMy)) {
                    return;
                }
                // Removing a video lets this grid offer video in the picker again.
                if (MediaFile.isVideoFileType(imageList1.get(position))) {
                    isVideo1 = false;
                }
                // The code removes the tapped item, strips the placeholder, recounts and then
                // re-appends the placeholder. For example, [a, b, +] with position 0 becomes [b,
                // +], then [b], so maxNumber1 = 2, and finally [b, +].
                imageList1.remove(position);
                for (int i = 0; i < imageList1.size(); i++) {
                    if (imageList1.get(i).contains("android.resource://")) {
                        imageList1.remove(i);
                    }
                }
                // Computed before the placeholder is re-added, so only real entries are counted.
                maxNumber1 = 3 - imageList1.size();
                imageList1.add(plusPath);
                upImageaAdapter1.notifyDataSetChanged();
            }
        });


        StaggeredGridLayoutManager modelFourManager2 = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        ryDiannei.setLayoutManager(modelFourManager2);
        upImageaAdapter2 = new UpImageaAdapter(getContext(), imageList2);
        ryDiannei.setAdapter(upImageaAdapter2);
        // The same flow as grid 1, applied to imageList2, isVideo2, maxNumber2 and selectIndex 2.
        upImageaAdapter2.setOnItemClickListener(new UpImageaAdapter.OnItemClickListener() {
            @Override
            public void OnItemClickListener(int position) {
                if (imageList2.get(position).contains("android.resource://")) {
                    if (StringUtil.isEmpty(isMy)) {
                        return;
                    }
                    selectIndex = 2;
                    PermissionGen.with(SpotFra.this)
                            .addRequestCode(1007)
                            .permissions(
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.CAMERA)
                            .request();
                } else {
                    List<String> bean = new ArrayList<>();
                    for (int i = 0; i < imageList2.size(); i++) {
                        if (!imageList2.get(i).contains("android.resource://")) {
                            bean.add(imageList2.get(i));
                        }
                    }
                    Intent intent = new Intent(mContext, PickActivity.class);
                    intent.putExtra("position", position);
                    intent.putStringArrayListExtra("bean", (ArrayList<String>) bean);
                    startActivity(intent);
                }
            }

            @Override
            public void OnDelateClickListener(int position) {
                if (StringUtil.isEmpty(isMy)) {
                    return;
                }
                if (MediaFile.isVideoFileType(imageList2.get(position))) {
                    isVideo2 = false;
                }
                imageList2.remove(position);
                for (int i = 0; i < imageList2.size(); i++) {
                    if (imageList2.get(i).contains("android.resource://")) {
                        imageList2.remove(i);
                    }
                }
                maxNumber2 = 3 - imageList2.size();
                imageList2.add(plusPath);
                upImageaAdapter2.notifyDataSetChanged();
            }
        });


        StaggeredGridLayoutManager modelFourManager3 = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        ryPingzheng.setLayoutManager(modelFourManager3);
        upImageaAdapter3 = new UpImageaAdapter(getContext(), imageList3);
        ryPingzheng.setAdapter(upImageaAdapter3);
        // The same flow as grid 1, applied to imageList3, maxNumber3 and selectIndex 3.
        upImageaAdapter3.setOnItemClickListener(new UpImageaAdapter.OnItemClickListener() {
            @Override
            public void OnItemClickListener(int position) {
                if (imageList3.get(position).contains("android.resource://")) {
                    if (StringUtil.isEmpty(isMy)) {
                        return;
                    }
                    selectIndex = 3;
                    PermissionGen.with(SpotFra.this)
                            .addRequestCode(1007)
                            .permissions(
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.CAMERA)
                            .request();
                } else {
                    List<String> bean = new ArrayList<>();
                    for (int i = 0; i < imageList3.size(); i++) {
                        if (!imageList3.get(i).contains("android.resource://")) {
                            bean.add(imageList3.get(i));
                        }
                    }
                    Intent intent = new Intent(mContext, PickActivity.class);
                    intent.putExtra("position", position);
                    intent.putStringArrayListExtra("bean", (ArrayList<String>) bean);
                    startActivity(intent);
                }
            }

            @Override
            public void OnDelateClickListener(int position) {
                if (StringUtil.isEmpty(isMy)) {
                    return;
                }
                // Unlike the other grids, this handler sets isVideo3 to true when the removed
                // entry is not a video and to false otherwise. pmsSuccess does not read isVideo3
                // and always opens grid 3 in image mode.
                if (MediaFile.isVideoFileType(imageList3.get(position))) {
                    isVideo3 = false;
                } else {
                    isVideo3 = true;
                }
                imageList3.remove(position);
                for (int i = 0; i < imageList3.size(); i++) {
                    if (imageList3.get(i).contains("android.resource://")) {
                        imageList3.remove(i);
                    }
                }
                maxNumber3 = 3 - imageList3.size();
                imageList3.add(plusPath);
                upImageaAdapter3.notifyDataSetChanged();
            }
        });

        // The two requests are independent, so their callbacks may finish in either order.
        // tvAddress, which the shop-details callback fills, is later read by userShidiApply.
        getUserShopInfoById();
        getShopShidiResult();

        // Only the submit button is routed to onClick. Title-bar actions arrive through
        // onRightClicked instead.
        btPush.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btPush:
                // The button's visible text acts as its state. One literal reloads the saved lists
                // into edit mode, and the other validates and submits. Any setText on btPush must
                // use exactly these literals, or a click matches no case and does nothing.
                switch (btPush.getText().toString()) {
                    case "编辑":
                        llButton.setVisibility(View.VISIBLE);
                        btPush.setVisibility(View.VISIBLE);
                        btPush.setText("提交申请");
                        tvContent.setVisibility(View.GONE);
                        tvWeitongguo.setVisibility(View.GONE);
                        imageList1.clear();
                        // Reads spotBean, so a click before the result has loaded would
                        // dereference null. The placeholder is appended only if there is room for
                        // more.
                        imageList1.addAll(spotBean.result.menImg);
                        if (imageList1.size() < 3) {
                            imageList1.add(plusPath);
                        }
                        upImageaAdapter1.setDelate(true);
                        upImageaAdapter1.notifyDataSetChanged();

                        imageList2.clear();
                        imageList2.addAll(spotBean.result.shopImg);
                        if (imageList2.size() < 3) {
                            imageList2.add(plusPath);
                        }
                        upImageaAdapter2.setDelate(true);
                        upImageaAdapter2.notifyDataSetChanged();

                        imageList3.clear();
                        imageList3.addAll(spotBean.result.pingImg);
                        if (imageList3.size() < 3) {
                            imageList3.add(plusPath);
                        }
                        upImageaAdapter3.setDelate(true);
                        upImageaAdapter3.notifyDataSetChanged();
                        break;
                    case "提交申请":
                        // In an editable list, a size of 1 means only the placeholder is present:
                        // one real item plus the placeholder gives size 2, and three real items
                        // leave no placeholder. The checks run in grid order, so only the first
                        // empty grid is reported.
                        if (imageList1.size() == 1) {
                            ToastUtil.show("请上传店铺牌匾门头图片/视频");
                        } else if (imageList2.size() == 1) {
                            ToastUtil.show("请上传店内场景图片/视频");
                        } else if (imageList3.size() == 1) {
                            ToastUtil.show("请上传店铺凭证图片/视频");
                        } else {
                            userShidiApply();
                        }
                        break;
                }
                break;
        }
    }

    /**
     * Posts uid and stores the reply in spotBean before rebuilding the screen, so later edit and
     * delete actions see the latest record. It runs from initView and again after a successful
     * submit.
     */
    private void getShopShidiResult() {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", userId);
        mOkHttpHelper.post_json(getContext(), L_Url.getShopShidiResult, params, new SpotsCallBack<L_SpotBean>(getContext()) {
            @Override
            public void onSuccess(Response response, L_SpotBean shop) {
                spotBean = shop;
                // Both title actions are hidden again so that a repeated load does not leave a
                // stale action visible. The status branches below re-show one where appropriate.
                act.img.setVisibility(View.GONE);
                act.right.setVisibility(View.GONE);
                // An empty status means there is no record yet. This shows a blank form in which
                // each grid holds only the placeholder and the adapters allow deletion. The submit
                // row appears only for the owner.
                if (StringUtil.isEmpty(shop.result.status)) {
                    if (StringUtil.isEmpty(isMy)) {
                        llButton.setVisibility(View.GONE);
                    } else {
                        llButton.setVisibility(View.VISIBLE);
                    }
                    btPush.setVisibility(View.VISIBLE);
                    btPush.setText("提交申请");
                    tvContent.setVisibility(View.GONE);
                    tvWeitongguo.setVisibility(View.GONE);
                    imageList1.clear();
                    imageList1.add(plusPath);
                    upImageaAdapter1.setDelate(true);
                    upImageaAdapter1.notifyDataSetChanged();
                    imageList2.clear();
                    imageList2.add(plusPath);
                    upImageaAdapter2.setDelate(true);
                    upImageaAdapter2.notifyDataSetChanged();
                    imageList3.clear();
                    imageList3.add(plusPath);
                    upImageaAdapter3.setDelate(true);
                    upImageaAdapter3.notifyDataSetChanged();
                } else {
                    // Every known status shows the server lists read-only, with deletion off and
                    // no placeholder, so taps on a grid only open the preview. A status outside
                    // "1" to "4" matches no case, and the views keep their previous state.
                    switch (shop.result.status) {
                        case "1"://已提交
                            // This status hides every control and shows a fixed notice.
                            llButton.setVisibility(View.GONE);
                            btPush.setVisibility(View.GONE);
                            tvContent.setVisibility(View.VISIBLE);
                            tvWeitongguo.setVisibility(View.GONE);
                            tvContent.setText("已提交，约3日内审核完成");
                            imageList1.clear();
                            imageList1.addAll(shop.result.menImg);
                            upImageaAdapter1.setDelate(false);
                            upImageaAdapter1.notifyDataSetChanged();
                            imageList2.clear();
                            imageList2.addAll(shop.result.shopImg);
                            upImageaAdapter2.setDelate(false);
                            upImageaAdapter2.notifyDataSetChanged();
                            imageList3.clear();
                            imageList3.addAll(shop.result.pingImg);
                            upImageaAdapter3.setDelate(false);
                            upImageaAdapter3.notifyDataSetChanged();
                            break;
                        case "2"://已认证(可删除操作)
                            // Shows the certified badge. For the owner it also reveals the title
                            // image, which onRightClicked turns into a delete confirmation.
                            imYirenzheng.setVisibility(View.VISIBLE);
                            llButton.setVisibility(View.GONE);
                            if (StringUtil.isEmpty(isMy)) {
                                act.img.setVisibility(View.GONE);
                            } else {
                                act.img.setVisibility(View.VISIBLE);
                            }
                            tvContent.setVisibility(View.GONE);
                            tvWeitongguo.setVisibility(View.GONE);
                            imageList1.clear();
                            imageList1.addAll(shop.result.menImg);
                            upImageaAdapter1.setDelate(false);
                            upImageaAdapter1.notifyDataSetChanged();
                            imageList2.clear();
                            imageList2.addAll(shop.result.shopImg);
                            upImageaAdapter2.setDelate(false);
                            upImageaAdapter2.notifyDataSetChanged();
                            imageList3.clear();
                            imageList3.addAll(shop.result.pingImg);
                            upImageaAdapter3.setDelate(false);
                            upImageaAdapter3.notifyDataSetChanged();
                            break;
                        case "3"://驳回
                            // Shows the rejection text built from juInfo plus the extra notice
                            // view. For the owner it reveals the title text, which onRightClicked
                            // uses to re-enter editing.
                            llButton.setVisibility(View.GONE);
                            if (StringUtil.isEmpty(isMy)) {
                                act.right.setVisibility(View.GONE);
                            } else {
                                act.right.setVisibility(View.VISIBLE);
                            }
                            tvContent.setVisibility(View.VISIBLE);
                            tvWeitongguo.setVisibility(View.VISIBLE);
                            tvContent.setText("驳回原因：" + shop.result.juInfo);
                            imageList1.clear();
                            imageList1.addAll(shop.result.menImg);
                            upImageaAdapter1.setDelate(false);
                            upImageaAdapter1.notifyDataSetChanged();
                            imageList2.clear();
                            imageList2.addAll(shop.result.shopImg);
                            upImageaAdapter2.setDelate(false);
                            upImageaAdapter2.notifyDataSetChanged();
                            imageList3.clear();
                            imageList3.addAll(shop.result.pingImg);
                            upImageaAdapter3.setDelate(false);
                            upImageaAdapter3.notifyDataSetChanged();
                            break;
                        case "4"://已作废
                            // Behaves like the rejected case but shows a fixed message, keeps
                            // tvWeitongguo hidden and still offers the owner the re-edit action.
                            llButton.setVisibility(View.GONE);
                            if (StringUtil.isEmpty(isMy)) {
                                act.right.setVisibility(View.GONE);
                            } else {
                                act.right.setVisibility(View.VISIBLE);
                            }
                            tvContent.setVisibility(View.VISIBLE);
                            tvWeitongguo.setVisibility(View.GONE);
                            tvContent.setText("已作废");
                            imageList1.clear();
                            imageList1.addAll(shop.result.menImg);
                            upImageaAdapter1.setDelate(false);
                            upImageaAdapter1.notifyDataSetChanged();
                            imageList2.clear();
                            imageList2.addAll(shop.result.shopImg);
                            upImageaAdapter2.setDelate(false);
                            upImageaAdapter2.notifyDataSetChanged();
                            imageList3.clear();
                            imageList3.addAll(shop.result.pingImg);
                            upImageaAdapter3.setDelate(false);
                            upImageaAdapter3.notifyDataSetChanged();
                            break;
                    }
                }
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
            }
        });
    }

    /**
     * 实地提交
     */
    private void userShidiApply() {
        // The address is taken from the displayed text, which is the concatenation built in
        // getUserShopInfoById.
        Map<String, Object> params = new HashMap<>();
        params.put("saddress", tvAddress.getText().toString());
        String menImg = "", shopImg = "", pingImg = "";
        // Each real entry is appended followed by "|". For example, [u1, u2, +] yields "u1|u2|". A
        // key is omitted when its grid contributed nothing, and the validation in onClick normally
        // prevents that.
        for (int i = 0; i < imageList1.size(); i++) {
            // Recognises the placeholder by its resource prefix, the same string used to build
            // plusPath.
            if (!imageList1.get(i).contains(getString(R.string.glide_plus_icon_string))) {
                menImg += imageList1.get(i) + "|";
            }
        }
        if (!StringUtil.isEmpty(menImg)) {
            params.put("menImg", menImg);
        }
        for (int i = 0; i < imageList2.size(); i++) {
            if (!imageList2.get(i).contains(getString(R.string.glide_plus_icon_string))) {
                shopImg += imageList2.get(i) + "|";
            }
        }
        if (!StringUtil.isEmpty(shopImg)) {
            params.put("shopImg", shopImg);
        }
        for (int i = 0; i < imageList3.size(); i++) {
            if (!imageList3.get(i).contains(getString(R.string.glide_plus_icon_string))) {
                pingImg += imageList3.get(i) + "|";
            }
        }
        if (!StringUtil.isEmpty(pingImg)) {
            params.put("pingImg", pingImg);
        }

        mOkHttpHelper.post_json(mContext, L_Url.userShidiApply, params, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, ResultBean baseResult) {
                // Reloading the result switches the screen into the read-only view for the new
                // status.
                getShopShidiResult();
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
            }
        });
    }

    /**
     * 删除
     */
    private void delShidiInfo() {
        // Sends an empty parameter map. On success the host activity is closed rather than the
        // screen being refreshed.
        HashMap<String, Object> params = new HashMap<>();
        mOkHttpHelper.post_json(mContext, L_Url.delShidiInfo, params, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, ResultBean bean) {
                act.finishSelf();
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
            }
        });
    }

    private void getUserShopInfoById() {
        Map<String, Object> params = new HashMap<>();
        params.put("shopId", shopId);
        // Uses BaseCallback directly, so every hook must be overridden. Only onSuccess does any
        // work, and failures leave the header fields blank.
        mOkHttpHelper.post_json(getContext(), L_Url.getUserShopInfoById, params, new BaseCallback<L_ResultBean>() {
            @Override
            public void onSuccess(Response response, L_ResultBean shop) {
                tvShopName.setText(shop.result.shopName);
                tvId.setText(shop.result.shopNo);
                // The address is sprovinces, then flowerName if it is present, then saddress,
                // concatenated with no separators.
                if (StringUtil.isEmpty(shop.result.flowerName)) {
                    tvAddress.setText(shop.result.sprovinces + shop.result.saddress);
                } else {
                    tvAddress.setText(shop.result.sprovinces + shop.result.flowerName + shop.result.saddress);
                }
            }

            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {

            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {

            }

            @Override
            public void onResponse(Response response) {

            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful picker result is handled here. The result code 103 check below is
        // separate and applies to any request code.
        if (requestCode == PictureConfig.CHOOSE_REQUEST && resultCode == Activity.RESULT_OK) {
            ArrayList<String> pathList = new ArrayList<>();
            selectList = PictureSelector.obtainMultipleResult(data);
            // For each selection, the first non-empty path is taken in this order: compressed,
            // real, Android Q copy, then original. A selection with none of them is skipped.
            for (int i = 0; i < selectList.size(); i++) {
                if (StringUtil.isNoEmpty(selectList.get(i).getCompressPath())) {
                    pathList.add(selectList.get(i).getCompressPath());
                } else if (StringUtil.isNoEmpty(selectList.get(i).getRealPath())) {
                    pathList.add(selectList.get(i).getRealPath());
                } else if (StringUtil.isNoEmpty(selectList.get(i).getAndroidQToPath())) {
                    pathList.add(selectList.get(i).getAndroidQToPath());
                } else if (StringUtil.isNoEmpty(selectList.get(i).getPath())) {
                    pathList.add(selectList.get(i).getPath());
                }
            }

            // Nothing usable was returned, so nothing is uploaded.
            if (pathList.isEmpty()) {
                return;
            }
            //文件是否存在
            if (!new File(pathList.get(0)).exists()) {
                return;
            }
            // The media type is decided from the first selection alone. A video goes down the
            // single-file path, and anything else sends every collected path to the batch image
            // upload.
            LocalMedia media = selectList.get(0);
            int mimeType = PictureMimeType.getMimeType(media.getMimeType());
            if (mimeType == PictureMimeType.ofVideo()) {
                String path = null;
                for (int i = 0; i < selectList.size(); i++) {
                    if (StringUtil.isNoEmpty(selectList.get(i).getCompressPath())) {
                        path = media.getCompressPath();
                    } else if (StringUtil.isNoEmpty(selectList.get(i).getRealPath())) {
                        path = media.getRealPath();
                    } else if (StringUtil.isNoEmpty(selectList.get(i).getAndroidQToPath())) {
                        path = media.getAndroidQToPath();
                    } else if (StringUtil.isNoEmpty(selectList.get(i).getPath())) {
                        path = media.getPath();
                    }
                }
                // Converts the size to MiB by dividing the byte length by 1024 twice. For example,
                // 12,582,912 bytes gives 12.0, which is above 5, so the video is compressed first.
                // Files of 5 MiB or less are uploaded directly.
                float fileSize = new File(path).length() / 1024f / 1024f;
                if (fileSize > 5) {
                    //上传视频前压缩
                    videoCompress(path);
                } else {
                    //上传视频
                    uploadVideo(path);
                }
            } else {
                //批量文件上传
                uploadImage(pathList);
            }
        }
        if (resultCode == 103) {
            ToastUtil.show("请检查相机权限~");
        }
    }

    /**
     * 压缩视频
     */
    private void videoCompress(String path) {
        mDialog.show();
        // The output name follows VID_yyyyMMdd_HHmmss.mp4, formatted with the locale returned by
        // StringUtils.getLocale.
        String destPath = outputDir + File.separator + "VID_" + new SimpleDateFormat("yyyyMMdd_HHmmss", StringUtils.getLocale(getContext())).format(new Date()) + ".mp4";
        VideoCompress.compressVideo(mContext,
                path, destPath,
                new VideoCompress.CompressListener() {
                    @Override
                    public void onStart() {
                        Log.e(">>>", "开始");
                    }

                    @Override
                    public void onSuccess() {
                        // Hands the compressed file to uploadVideo. That method dismisses the
                        // dialog as its first step.
                        mDialog.setMessage("正在上传，请稍等...");
                        Log.e(">>>", "成功大小" + StringUtils.getFileSize(destPath) + "路径：" + destPath);
                        List<File> fileList = new ArrayList<>();
                        fileList.add(new File(destPath));
                        uploadVideo(destPath);
                    }

                    @Override
                    public void onFail() {
                        Log.e(">>>", "失败");
                        // When compression fails, the dialog is closed and nothing is uploaded.
                        mDialog.dismiss();
                        ToastUtil.show("视频处理失败");
                    }

                    @Override
                    public void onProgress(float percent) {
                        Log.e(">>>", "压缩中" + percent);
                        // The percent value is truncated to an int for display, so 42.7 shows as
                        // 42.
                        mDialog.setMessage("视频处理中" + (int) percent + "%，请稍候...");
                    }
                });
    }

    /**
     * 视频上传
     */
    private void uploadVideo(String path) {
        // Uploads one file under the key "file". The returned URL becomes the first entry of the
        // target grid, followed by the existing real entries, and the grid's video flag is set so
        // that the next pick in that grid allows images only.
        mDialog.dismiss();
        List<File> fileList = new ArrayList<>();
        fileList.add(new File(path));
        Map<String, List<File>> params = new HashMap<>();
        if (!ListUtil.isEmpty(fileList))
            params.put("file", fileList);
        mOkHttpHelper.uploadFile(mContext, Url.uploadoneFile, params, new SpotsCallBack<L_ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, L_ResultBean spots) {
                // selectIndex is read when the response arrives, not when the upload started.
                switch (selectIndex) {
                    case 1:
                        for (int i = 0; i < imageList1.size(); i++) {
                            if (imageList1.get(i).contains(getString(R.string.glide_plus_icon_string))) {
                                imageList1.remove(i);
                            }
                        }
                        List<String> beans = new ArrayList<>();
                        for (int i = 0; i < imageList1.size(); i++) {
                            beans.add(imageList1.get(i));
                        }
                        isVideo1 = true;
                        imageList1.clear();
                        // For example, [img1, +] plus a video URL v becomes [v, img1], so
                        // maxNumber1 = 1, and the placeholder is re-added to give [v, img1, +].
                        imageList1.add(spots.url);
                        for (int i = 0; i < beans.size(); i++) {
                            imageList1.add(beans.get(i));
                        }
                        maxNumber1 = 3 - imageList1.size();
                        if (imageList1.size() < 3) {
                            imageList1.add(plusPath);
                        }
                        upImageaAdapter1.notifyDataSetChanged();
                        break;
                    case 2:
                        for (int i = 0; i < imageList2.size(); i++) {
                            if (imageList2.get(i).contains(getString(R.string.glide_plus_icon_string))) {
                                imageList2.remove(i);
                            }
                        }
                        List<String> beans2 = new ArrayList<>();
                        for (int i = 0; i < imageList2.size(); i++) {
                            beans2.add(imageList2.get(i));
                        }
                        isVideo2 = true;
                        imageList2.clear();
                        imageList2.add(spots.url);
                        for (int i = 0; i < beans2.size(); i++) {
                            imageList2.add(beans2.get(i));
                        }
                        maxNumber2 = 3 - imageList2.size();
                        if (imageList2.size() < 3) {
                            imageList2.add(plusPath);
                        }
                        upImageaAdapter2.notifyDataSetChanged();
                        break;
                    case 3:
                        for (int i = 0; i < imageList3.size(); i++) {
                            if (imageList3.get(i).contains(getString(R.string.glide_plus_icon_string))) {
                                imageList3.remove(i);
                            }
                        }
                        List<String> beans3 = new ArrayList<>();
                        for (int i = 0; i < imageList3.size(); i++) {
                            beans3.add(imageList3.get(i));
                        }
                        isVideo3 = true;
                        imageList3.clear();
                        imageList3.add(spots.url);
                        for (int i = 0; i < beans3.size(); i++) {
                            imageList3.add(beans3.get(i));
                        }
                        maxNumber3 = 3 - imageList3.size();
                        if (imageList3.size() < 3) {
                            imageList3.add(plusPath);
                        }
                        upImageaAdapter3.notifyDataSetChanged();
                        break;
                }
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                mDialog.dismiss();
            }
        });
    }

    /**
     * Compresses the images off the main thread, because Luban's get() blocks, and then returns to
     * the UI thread to upload every result at once under the key "files".
     */
    private void uploadImage(ArrayList<String> list) {
        //压缩图片
        List<String> paths = new ArrayList<>();
        // The worker thread fills this list, and it is read only inside the UI runnable that is
        // posted after addAll has returned.
        List<File> compressFilePaths = new ArrayList<>();
        paths.addAll(list);
        mDialog.show();
        new Thread(() -> {
            try {
                // Luban compresses synchronously on the calling thread. If it throws, the user is
                // told and nothing is uploaded.
                compressFilePaths.addAll(Luban.with(mContext).load(paths).get());
            } catch (IOException e) {
                e.printStackTrace();
                // The dialog and the toast have to be touched on the UI thread, which is why this
                // error path also posts through act.
                act.runOnUiThread(() -> {
                    mDialog.dismiss();
                    ToastUtil.show("图片处理失败，请重试");
                });
                return;
            }
            act.runOnUiThread(() -> {
                mDialog.dismiss();
                Map<String, List<File>> params = new HashMap<>();
                // If compression produced no files, the key is left out and the upload is sent
                // without files.
                if (!ListUtil.isEmpty(compressFilePaths))
                    params.put("files", compressFilePaths);
                mOkHttpHelper.uploadFile(mContext, L_Url.uploadFiles, params, new SpotsCallBack<L_ResultBean>(mContext) {
                    @Override
                    public void onSuccess(Response response, L_ResultBean spots) {
                        // Appends the returned urlList after the target grid's existing real
                        // entries. For example, [a, +] plus [b] becomes [a, b], so maxNumber1 = 1,
                        // and the result is [a, b, +]. When the list reaches three, no placeholder
                        // is added and the grid stops offering more.
                        switch (selectIndex) {
                            case 1:
                                for (int i = 0; i < imageList1.size(); i++) {
                                    if (imageList1.get(i).contains(getString(R.string.glide_plus_icon_string))) {
                                        imageList1.remove(i);
                                    }
                                }
                                List<String> beans = new ArrayList<>();
                                for (int i = 0; i < imageList1.size(); i++) {
                                    beans.add(imageList1.get(i));
                                }
                                imageList1.addAll(spots.urlList);
                                maxNumber1 = 3 - imageList1.size();
                                if (imageList1.size() < 3) {
                                    imageList1.add(plusPath);
                                }
                                upImageaAdapter1.notifyDataSetChanged();
                                break;
                            case 2:
                                for (int i = 0; i < imageList2.size(); i++) {
                                    if (imageList2.get(i).contains(getString(R.string.glide_plus_icon_string))) {
                                        imageList2.remove(i);
                                    }
                                }
                                List<String> beans2 = new ArrayList<>();
                                for (int i = 0; i < imageList2.size(); i++) {
                                    beans2.add(imageList2.get(i));
                                }
                                imageList2.addAll(spots.urlList);
                                maxNumber2 = 3 - imageList2.size();
                                if (imageList2.size() < 3) {
                                    imageList2.add(plusPath);
                                }
                                upImageaAdapter2.notifyDataSetChanged();
                                break;
                            case 3:
                                for (int i = 0; i < imageList3.size(); i++) {
                                    if (imageList3.get(i).contains(getString(R.string.glide_plus_icon_string))) {
                                        imageList3.remove(i);
                                    }
                                }
                                List<String> beans3 = new ArrayList<>();
                                for (int i = 0; i < imageList3.size(); i++) {
                                    beans3.add(imageList3.get(i));
                                }
                                imageList3.addAll(spots.urlList);
                                maxNumber3 = 3 - imageList3.size();
                                if (imageList3.size() < 3) {
                                    imageList3.add(plusPath);
                                }
                                upImageaAdapter3.notifyDataSetChanged();
                                break;
                        }
                    }

                    @Override
                    public void onError(Response response, int errorCode, Exception e) {
                    }
                });
            });
        }).start();
    }

    //执行相册权限成功后的方法
    @PermissionSuccess(requestCode = 1007)
    public void pmsSuccess() {
        // These defaults apply only when selectIndex is not 1, 2 or 3.
        int model = PictureMimeType.ofImage();
        int maxNumbers = 3;
        switch (selectIndex) {
            case 1:
                // Grids 1 and 2 accept videos only while they do not already hold one. Grid 3
                // always opens in image mode.
                if (isVideo1) {
                    model = PictureMimeType.ofImage();
                } else {
                    model = PictureMimeType.ofAll();
                }
                maxNumbers = maxNumber1;
                break;
            case 2:
                if (isVideo2) {
                    model = PictureMimeType.ofImage();
                } else {
                    model = PictureMimeType.ofAll();
                }
                maxNumbers = maxNumber2;
                break;
            case 3:
                model = PictureMimeType.ofImage();
                maxNumbers = maxNumber3;
                break;
        }
        // maxVideoSelectNum(1) allows at most one video per pick, and maxSelectNum limits the pick
        // to the free slots in the grid. The picker returns through onActivityResult with
        // CHOOSE_REQUEST.
        PictureSelector.create(SpotFra.this)
                .openGallery(model)
                .theme(R.style.picture_default_style)
                .loadImageEngine(GlideEngine.createGlideEngine())
                .maxVideoSelectNum(1)
                .maxSelectNum(maxNumbers)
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

    //执行相册权限失败后的方法
    @PermissionFail(requestCode = 1007)
    public void pmsFail() {
        ToastUtil.show("请检查相机权限~");
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the system result to PermissionGen so that it can call the annotated pmsSuccess
        // or pmsFail for request code 1007.
        PermissionGen.onRequestPermissionsResult(SpotFra.this, requestCode, permissions, grantResults);
    }

    @Override
    public void onRightClicked(View v) {
        // The title text is shown only to the owner for statuses "3" and "4", and it re-opens the
        // form with the saved entries. The title image is shown only to the owner for status "2",
        // and it leads to deletion.
        switch (v.getId()) {
            case R.id.navi_right_txt:
                act.right.setVisibility(View.GONE);
                llButton.setVisibility(View.VISIBLE);
                btPush.setVisibility(View.VISIBLE);
                btPush.setText("提交申请");
                tvContent.setVisibility(View.GONE);
                tvWeitongguo.setVisibility(View.GONE);
                imageList1.clear();
                imageList1.addAll(spotBean.result.menImg);
                // Computed before the placeholder is appended, so only saved entries count toward
                // the three-item limit.
                maxNumber1 = 3 - imageList1.size();
                isVideo1 = false;
                // Rebuilds the video flag from the saved entries' file types, so a grid that
                // already holds a video opens the picker in image-only mode.
                for (String path : imageList1) {
                    if (MediaFile.isVideoFileType(path)) {
                        isVideo1 = true;
                    }
                }
                if (imageList1.size() < 3) {
                    imageList1.add(plusPath);
                }
                upImageaAdapter1.setDelate(true);
                upImageaAdapter1.notifyDataSetChanged();

                imageList2.clear();
                imageList2.addAll(spotBean.result.shopImg);
                maxNumber2 = 3 - imageList2.size();
                isVideo2 = false;
                for (String path : imageList2) {
                    if (MediaFile.isVideoFileType(path)) {
                        isVideo2 = true;
                    }
                }
                if (imageList2.size() < 3) {
                    imageList2.add(plusPath);
                }
                upImageaAdapter2.setDelate(true);
                upImageaAdapter2.notifyDataSetChanged();

                // Grid 3 recomputes only its limit. Its picker mode does not depend on a flag.
                imageList3.clear();
                imageList3.addAll(spotBean.result.pingImg);
                maxNumber3 = 3 - imageList3.size();
                if (imageList3.size() < 3) {
                    imageList3.add(plusPath);
                }
                upImageaAdapter3.setDelate(true);
                upImageaAdapter3.notifyDataSetChanged();
                break;
            case R.id.navi_right_img:
                // Reads spotBean, which is set before the title image is made visible, so this
                // action always sees a loaded record. Status "1" deliberately does nothing.
                if (!StringUtil.isEmpty(spotBean.result.status)) {
                    switch (spotBean.result.status) {
                        case "1"://已提交
                            break;
                        case "2"://已认证
                            // For a certified record, the user is warned that the badge will
                            // disappear. The delete request is sent only on the confirm button.
                            new NormalDialog(mContext, "温馨提示", "删除认证后，实地认证标识将消失，如需要可重新提交认证",
                                    "确定", "取消", true)
                                    .setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                                        @Override
                                        public void OnRightClick() {
                                            delShidiInfo();
                                        }

                                        @Override
                                        public void OnLeftClick() {

                                        }
                                    }).show();
                            break;
                        case "3"://驳回
                        case "4"://已作废
                            // Rejected and voided records share one shorter confirmation before
                            // the same delete call.
                            new NormalDialog(mContext, "温馨提示", "是否确认删除",
                                    "确定", "取消", true)
                                    .setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                                        @Override
                                        public void OnRightClick() {
                                            delShidiInfo();
                                        }

                                        @Override
                                        public void OnLeftClick() {

                                        }
                                    }).show();
                            break;
                    }
                }
                break;
        }
    }

    /**
     * Supplies the resource shown as the title bar's right text. Its visibility is controlled
     * through act.right in the code above.
     */
    @Override
    public int rightText() {
        return R.string.edit;
    }

    /**
     * Supplies the resource shown as the title bar's right image. Its visibility is controlled
     * through act.img in the code above.
     */
    @Override
    public int rightImg() {
        return R.mipmap.ic_delate_lishi;
    }

    @Override
    public String getTitleName() {
        return "实地认证";
    }

}
