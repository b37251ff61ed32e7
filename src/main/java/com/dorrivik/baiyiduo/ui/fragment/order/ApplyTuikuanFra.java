/*
 * Refund-application screen for one order, whose id and original price arrive as fragment
 * arguments. On start it fires two independent requests: one loads the refund-reason names and one
 * decides whether the order counts as received. The user picks a reason, may lower the amount,
 * writes a note, attaches evidence media and confirms a phone number before submitting. Evidence
 * goes from a permission request through PictureSelector into onActivityResult, then either to
 * Luban compression and batch upload for images or to a single upload for video, which is
 * compressed first when large. The returned URLs are merged into imageList, the adapter's list,
 * which shares maxNumber and isVideo with the picker launcher and the tile callbacks. A successful
 * submission posts a refresh event and closes the host.
 */
package com.dorrivik.baiyiduo.ui.fragment.order;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.adapter.UpImageaAdapter;
import com.dorrivik.baiyiduo.bean.L_ResultBean;
import com.dorrivik.baiyiduo.bean.SendmessageBean;
import com.dorrivik.baiyiduo.ui.act.PickActivity;
import com.dorrivik.baiyiduo.ui.view.EditPriceDialog;
import com.dorrivik.baiyiduo.utils.GlideEngine;
import com.dorrivik.baiyiduo.utils.MediaFile;
import com.dorrivik.baselibrary.fragment.TitleFragment;
import com.dorrivik.baselibrary.http.BaseCallback;
import com.dorrivik.baselibrary.http.L_Url;
import com.dorrivik.baselibrary.http.SpotsCallBack;
import com.dorrivik.baselibrary.http.Url;
import com.dorrivik.baselibrary.utils.AppUtils;
import com.dorrivik.baselibrary.utils.FileSizeUtil;
import com.dorrivik.baselibrary.utils.ListUtil;
import com.dorrivik.baselibrary.utils.StringUtil;
import com.dorrivik.baselibrary.utils.StringUtils;
import com.dorrivik.baselibrary.utils.ToastUtil;
import com.dorrivik.baselibrary.view.LoadingDialog;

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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import top.zibin.luban.Luban;

/**
 * 申请退款
 */
public class ApplyTuikuanFra extends TitleFragment implements View.OnClickListener {
    Unbinder unbinder;
    @BindView(R.id.tvShouhuo)
    TextView tvShouhuo;
    @BindView(R.id.llShouhuoState)
    LinearLayout llShouhuoState;
    @BindView(R.id.tvYuanyin)
    TextView tvYuanyin;
    @BindView(R.id.llYuanyin)
    LinearLayout llYuanyin;
    @BindView(R.id.tvPrice)
    TextView tvPrice;
    @BindView(R.id.tvSelect)
    TextView tvSelect;
    @BindView(R.id.etShuoming)
    EditText etShuoming;
    @BindView(R.id.tvShuomingNum)
    TextView tvShuomingNum;
    @BindView(R.id.ryImage)
    RecyclerView ryImage;
    @BindView(R.id.etPhone)
    EditText etPhone;
    @BindView(R.id.imDelataPhone)
    ImageView imDelataPhone;
    @BindView(R.id.tvPush)
    TextView tvPush;
    private LoadingDialog mDialog;
    /**
     * orderId is sent with both requests; price is shown as the default refund amount and is the
     * upper bound for an edited amount.
     */
    private String orderId, price;
    /**
     * Android resource URI of the plus icon, built in initView; list entries containing it act as
     * the "add media" tile rather than uploaded media.
     */
    private String plusPath;
    private UpImageaAdapter upImageaAdapter;
    /**
     * Backing list of upImageaAdapter, holding uploaded media URLs plus the plus tile; submission
     * skips entries containing the plus-icon prefix.
     */
    private List<String> imageList = new ArrayList<>();
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Refund-reason names filled by getSqyyCateList; while it is null the reason popups do not
     * open.
     */
    private String[] strings;
    /**
     * "2" stands for the first option ("未收到货") and "1" for the second ("已收到货"); set by the popup
     * or by checkOrderisqian and sent with the refund.
     */
    private String shouType = "2";
    /**
     * Passed to the picker as maxSelectNum and recomputed as 9 minus the media entries after each
     * upload or deletion, e.g. 3 media entries give 6.
     */
    private int maxNumber = 9;
    /**
     * MIME category of the first selected item; it decides between the video path and the image
     * path in onActivityResult.
     */
    private int mediaType;
    /**
     * Set true after a video is added and reset when a video entry is deleted; while true,
     * pmsSuccess limits the gallery to images.
     */
    private boolean isVideo = false;
    /**
     * Public Downloads directory where compressed videos are written before upload.
     */
    private String outputDir = Environment.getExternalStoragePublicDirectory(
            Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();

    @Override
    public String getTitleName() {
        return "申请退款";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding has to happen before initView, because initView uses the bound views.
        rootView = inflater.inflate(R.layout.fra_applttuikuan, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }


    private void initView() {
        // The plus-icon prefix string resource, the package name, "/mipmap/" and the icon's
        // resource id form a URI Glide can load, and the prefix also marks the placeholder in
        // later checks.
        plusPath = getString(R.string.glide_plus_icon_string) + AppUtils.getPackageInfo(mContext).packageName+ "/mipmap/" + R.mipmap.ic_plus;
        // Both values are read as strings from the arguments; price is later parsed as a double
        // when the amount is edited or validated.
        orderId = getArguments().getString("orderId");
        price = getArguments().getString("price");
        mDialog = new LoadingDialog(mContext);
        tvPrice.setText(price);
        // Prefilled with the inherited userPhone so the user usually only confirms it.
        etPhone.setText(userPhone);
        // The clear-phone button is visible only while the phone field has focus.
        etPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    imDelataPhone.setVisibility(View.VISIBLE);
                } else {
                    imDelataPhone.setVisibility(View.GONE);
                }
            }
        });

        final StaggeredGridLayoutManager layoutManager2 = new StaggeredGridLayoutManager(3,
                StaggeredGridLayoutManager.VERTICAL);
        ryImage.setLayoutManager(layoutManager2);
        upImageaAdapter = new UpImageaAdapter(getContext(), imageList);
        ryImage.setAdapter(upImageaAdapter);
        // Tile taps and delete taps both index into imageList, so the index i refers to that list
        // including the placeholder.
        upImageaAdapter.setOnItemClickListener(new UpImageaAdapter.OnItemClickListener() {
            @Override
            public void OnItemClickListener(int i) {
                // A tap on the plus tile asks for storage and camera permissions under request
                // code 1007; PermissionGen then calls pmsSuccess or pmsFail.
                if (imageList.get(i).contains("android.resource://")) {
                    PermissionGen.with(ApplyTuikuanFra.this)
                            .addRequestCode(1007)
                            .permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.CAMERA)
                            .request();
                } else {
                    // A tap on a media tile opens PickActivity with only the real media entries
                    // and the tapped index; the index matches the filtered list while the
                    // placeholder sits after all media entries.
                    List<String> strings = new ArrayList<>();
                    for (int j = 0; j < imageList.size(); j++) {
                        if (!imageList.get(j).contains("android.resource://")) {
                            strings.add(imageList.get(j));
                        }
                    }
                    Intent intent = new Intent(mContext, PickActivity.class);
                    intent.putExtra("position", i);
                    intent.putStringArrayListExtra("bean", (ArrayList<String>) strings);
                    startActivity(intent);
                }
            }

            @Override
            public void OnDelateClickListener(int i) {
                // Removing a video frees the video slot, so the picker may again offer videos.
                if (MediaFile.isVideoFileType(imageList.get(i))) {
                    isVideo = false;
                }
                // The tapped entry and the placeholder are removed, maxNumber is taken from what
                // remains, and the placeholder goes back at the end, e.g. 4 media plus tile minus
                // one gives 3 media, maxNumber 6, and then the tile.
                imageList.remove(i);
                for (int j = 0; j < imageList.size(); j++) {
                    if (imageList.get(j).contains("android.resource://")) {
                        imageList.remove(j);
                    }
                }
                maxNumber = 9 - imageList.size();
                imageList.add(plusPath);
                upImageaAdapter.notifyDataSetChanged();
            }
        });
        // The grid starts with only the plus tile.
        imageList.clear();
        imageList.add(plusPath);
        upImageaAdapter.notifyDataSetChanged();

        etShuoming.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Live counter of the note length against 100, e.g. 37 characters show "37/100".
                tvShuomingNum.setText(editable.toString().length() + "/100");
            }
        });


        // The two requests run independently; until the reasons arrive, the reason popup and the
        // reason check on submit do nothing.
        getSqyyCateList();
        checkOrderisqian();

        llShouhuoState.setOnClickListener(this);
        llYuanyin.setOnClickListener(this);
        tvSelect.setOnClickListener(this);
        imDelataPhone.setOnClickListener(this);
        tvPush.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imDelataPhone:
                etPhone.setText("");
                break;
            case R.id.llShouhuoState:
                // The two-item popup maps position 0 to shouType "2" and position 1 to shouType
                // "1", and the label shows the chosen text.
                new XPopup.Builder(getContext()).hasShadowBg(false).atView(llShouhuoState)
                        .asAttachList(new String[]{"未收到货", "已收到货"}, null, new OnSelectListener() {
                            @Override
                            public void onSelect(int position, String text) {
                                tvShouhuo.setText(text);
                                if (position == 0) {
                                    shouType = "2";
                                } else if (position == 1) {
                                    shouType = "1";
                                }
                            }
                        }, R.layout.popup_recycle, R.layout.custom_part_shadow_popup)
                        .show();
                break;
            case R.id.llYuanyin:
                if (strings == null) {
                    break;
                }
                new XPopup.Builder(getContext()).hasShadowBg(false).atView(llYuanyin)
                        .asAttachList(strings, null, new OnSelectListener() {
                            @Override
                            public void onSelect(int position, String text) {
                                tvYuanyin.setText(text);
                            }
                        }, R.layout.popup_recycle, R.layout.custom_part_shadow_popup)
                        .show();
                break;
            case R.id.tvSelect:
                // The entered amount replaces the label only if it does not exceed the original
                // price, e.g. with price 50 an entry of 60 shows a toast and 30 is accepted.
                new EditPriceDialog(mContext, "修改金额", "确定", "取消", true, true)
                        .setOnButtonClickListener(new EditPriceDialog.OnButtonClick() {
                            @Override
                            public void OnRightClick(String content) {
                                if (Double.parseDouble(content) > Double.parseDouble(price)) {
                                    ToastUtil.show("请输入正确的金额");
                                } else {
                                    tvPrice.setText(content);
                                }

                            }

                            @Override
                            public void OnLeftClick() {

                            }
                        })
                        .show();
                break;
            case R.id.tvPush:
                // Checks run in order and the first failure stops submission: reason (a missing
                // one opens the reason popup instead of a toast), amount above zero, a non-empty
                // note, evidence when the goods were received, and a phone number.
                if (StringUtil.isEmpty(tvYuanyin.getText().toString())) {
                    if (strings == null) {
                        return;
                    }
                    new XPopup.Builder(getContext()).hasShadowBg(false).atView(llYuanyin)
                            .asAttachList(strings, null, new OnSelectListener() {
                                @Override
                                public void onSelect(int position, String text) {
                                    tvYuanyin.setText(text);
                                }
                            }, R.layout.popup_recycle, R.layout.custom_part_shadow_popup)
                            .show();
                    return;
                }
                if (StringUtil.isEmpty(tvPrice.getText().toString()) || Double.parseDouble(tvPrice.getText().toString()) <= 0) {
                    ToastUtil.show("请输入正确的金额");
                    return;
                }
                if (StringUtil.isEmpty(etShuoming.getText().toString())) {
                    ToastUtil.show("请输入申请说明");
                    return;
                }
                // The "|"-joined media URLs are built here only to test whether any evidence is
                // attached.
                String imgs = "";
                for (int i = 0; i < imageList.size(); i++) {
                    if (!imageList.get(i).contains(getString(R.string.glide_plus_icon_string))) {
                        imgs = imgs + imageList.get(i) + "|";
                    }
                }
                // Evidence is required only when the label reads the received option, whether the
                // user chose it or checkOrderisqian set it.
                if (tvShouhuo.getText().toString().equals("已收到货") && StringUtil.isEmpty(imgs)) {
                    ToastUtil.show("请上传凭证");
                    return;
                }
                if (StringUtil.isEmpty(etPhone.getText().toString())) {
                    ToastUtil.show("请输入联系人电话");
                    return;
                }
                applyOrderRefund();
                break;
        }
    }

    /**
     * 申请退款判断是否是已收到货
     */
    private void checkOrderisqian() {
        // Posts the user and order id; an isqian of "0" selects not received (shouType "2") and
        // any other value selects received (shouType "1"), while failures leave the current state
        // unchanged.
        Map<String, Object> map = new HashMap<>();
        map.put("uid", userId);
        map.put("ordId", orderId);
        mOkHttpHelper.post_json(getContext(), L_Url.checkOrderisqian, map, new BaseCallback<L_ResultBean>() {
            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {

            }

            @Override
            public void onSuccess(Response response, L_ResultBean o) {
                if (o.isqian.equals("0")) {
                    tvShouhuo.setText("未收到货");
                    shouType = "2";
                } else {
                    tvShouhuo.setText("已收到货");
                    shouType = "1";
                }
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
     * 获取申请原因分类
     */
    private void getSqyyCateList() {
        // Sends an empty body and copies each dataList entry's name into strings in server order.
        HashMap<String, Object> map = new HashMap<>();
        mOkHttpHelper.post_json(getContext(), L_Url.getSqyyCateList, map, new BaseCallback<L_ResultBean>() {
            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {

            }

            @Override
            public void onSuccess(Response response, L_ResultBean o) {
                strings = new String[o.dataList.size()];
                for (int i = 0; i < o.dataList.size(); i++) {
                    strings[i] = o.dataList.get(i).name;
                }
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
     * 订单申请退款
     */
    private void applyOrderRefund() {
        // The refund is sent with a fixed itype "1" and the displayed amount, which may have been
        // lowered through the edit dialog.
        Map<String, Object> map = new HashMap<>();
        map.put("uid", userId);
        map.put("itype", "1");
        map.put("refundInfo", tvYuanyin.getText().toString());
        map.put("refundMoney", tvPrice.getText().toString());
        map.put("refundDetail", etShuoming.getText().toString());
        map.put("phone", etPhone.getText().toString());
        map.put("orderId", orderId);

        map.put("shouType", shouType);
        // Media URLs are joined with "|" and the trailing separator is cut, e.g. two URLs a and b
        // give "a|b|" then "a|b"; the key is left out when no media is attached.
        String imgs = "";
        for (int i = 0; i < imageList.size(); i++) {
            if (!imageList.get(i).contains(getString(R.string.glide_plus_icon_string))) {
                imgs = imgs + imageList.get(i) + "|";
            }
        }
        if (!StringUtil.isEmpty(imgs)) {
            map.put("imgs", imgs.substring(0, imgs.length() - 1));
        }
        // On success the server message is shown, a SendmessageBean of type "refresh" with content
        // "999" is posted on EventBus, and the host is closed through act.finishSelf.
        mOkHttpHelper.post_json(getContext(), L_Url.applyOrderRefund, map, new SpotsCallBack<L_ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, L_ResultBean o) {
                ToastUtil.show(o.msg);
                SendmessageBean sendmessageBean = new SendmessageBean();
                sendmessageBean.type = "refresh";
                sendmessageBean.content = "999";
                EventBus.getDefault().post(sendmessageBean);
                act.finishSelf();
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {

            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful PictureSelector result is processed; other results fall through to the
        // resultCode 103 check.
        if (requestCode == PictureConfig.CHOOSE_REQUEST && resultCode == Activity.RESULT_OK) {
            ArrayList<String> photoList = new ArrayList<>();
            selectList = PictureSelector.obtainMultipleResult(data);
            // For each selection the first non-empty of compress path, real path, Android Q copy
            // path and original path is used; a selection with none of these is skipped.
            for (int i = 0; i < selectList.size(); i++) {
                if (StringUtil.isNoEmpty(selectList.get(i).getCompressPath())) {
                    photoList.add(selectList.get(i).getCompressPath());
                } else if (StringUtil.isNoEmpty(selectList.get(i).getRealPath())) {
                    photoList.add(selectList.get(i).getRealPath());
                } else if (StringUtil.isNoEmpty(selectList.get(i).getAndroidQToPath())) {
                    photoList.add(selectList.get(i).getAndroidQToPath());
                } else if (StringUtil.isNoEmpty(selectList.get(i).getPath())) {
                    photoList.add(selectList.get(i).getPath());
                }
            }
            if (photoList.isEmpty()) {
                return;
            }
            // Only the first path is checked for existence; a missing file aborts the whole batch.
            File file = new File(photoList.get(0));
            if (!file.exists()) {
                return;
            }
            // The first item's type decides for the batch: for a video only the first path is
            // uploaded, otherwise every collected path goes to image upload.
            mediaType = PictureMimeType.getMimeType(selectList.get(0).getMimeType());
            if (mediaType == PictureConfig.TYPE_VIDEO) {
                String path = photoList.get(0);
                // size in MB
                double fileSize = FileSizeUtil.getFileOrFilesSize(path, FileSizeUtil.SIZETYPE_MB);
                // Files over 10 MB are compressed first, e.g. 25 MB goes to videoCompress and 8 MB
                // goes straight to uploadVideo.
                if (fileSize > 10.0) {
                    videoCompress(path);
                } else {
                    uploadVideo(path);
                }

            } else {
                uploadImage(photoList);
            }
        }
        // This toast depends on resultCode alone, whatever the requestCode.
        if (resultCode == 103) {
            ToastUtil.show("请检查相机权限~");
        }
    }

    /**
     * EventBus handler on the main thread; only events of type "申请售后(未收到货)" are handled, and their
     * url is uploaded as a video.
     */
    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    public void senmessage(SendmessageBean sendmessageBean) {
        if (sendmessageBean.type.equals("申请售后(未收到货)")) {
            uploadVideo(sendmessageBean.url);
        }
    }

    /**
     * 压缩视频上传
     */
    private void videoCompress(String path) {
        // The loading dialog stays up during compression; the output name is "VID_" plus a
        // yyyyMMdd_HHmmss timestamp in outputDir.
        mDialog.show();
        String currentDateandTime = new SimpleDateFormat("yyyyMMdd_HHmmss", StringUtils.getLocale(getContext())).format(new Date());
        String destPath = outputDir + File.separator + "VID_" + currentDateandTime + ".mp4";
        VideoCompress.compressVideo(mContext, path, destPath, new VideoCompress.CompressListener() {
            @Override
            public void onStart() {
                Log.e(">>>", "开始");
            }

            @Override
            public void onSuccess() {
                // After compression the dialog is dismissed and the compressed file, not the
                // source, is uploaded.
                mDialog.setMessage("正在上传，请稍等...");
                Log.e(">>>", "成功大小" + StringUtils.getFileSize(destPath) + "路径：" + destPath);
                List<File> files = new ArrayList<>();
                files.add(new File(destPath));
                mDialog.dismiss();
                uploadVideo(destPath);
            }

            @Override
            public void onFail() {
                Log.e(">>>", "失败");
                mDialog.dismiss();
                ToastUtil.show("视频处理失败，请重试");
            }

            @Override
            public void onProgress(float percent) {
                Log.e(">>>", "压缩中" + percent);
                mDialog.setMessage("视频处理中" + (int) percent + "%，请稍候...");
            }
        });
    }

    /**
     * 上传视频
     */
    private void uploadVideo(String path) {
        // A single file is sent under the key "file" to Url.uploadoneFile; the response carries
        // one url.
        List<File> files = new ArrayList<>();
        files.add(new File(path));
        Map<String, List<File>> fileList = new HashMap<>();
        if (!ListUtil.isEmpty(files)) {
            fileList.put("file", files);
        }
        mOkHttpHelper.uploadFile(mContext, Url.uploadoneFile, fileList, new SpotsCallBack<L_ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, L_ResultBean o) {
                // On success the placeholder is dropped and the existing entries are copied aside,
                // so the new video URL goes first, ahead of the earlier entries; e.g. two images
                // become video, image, image, tile with maxNumber 6.
                for (int i = 0; i < imageList.size(); i++) {
                    if (imageList.get(i).contains(getString(R.string.glide_plus_icon_string))) {
                        imageList.remove(i);
                    }
                }
                List<String> strings = new ArrayList<>();
                for (int i = 0; i < imageList.size(); i++) {
                    strings.add(imageList.get(i));
                }
                isVideo = true;
                imageList.clear();
                imageList.add(o.url);
                for (int i = 0; i < strings.size(); i++) {
                    imageList.add(strings.get(i));
                }
                maxNumber = 9 - imageList.size();
                // The plus tile is restored only while fewer than nine media entries exist.
                if (imageList.size() < 9) {
                    imageList.add(plusPath);
                }
                upImageaAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {

            }
        });
    }

    /**
     * 上传图片
     */
    private void uploadImage(ArrayList<String> photoList) {
        // Paths are copied and the dialog shown; Luban's blocking get() runs on a worker thread,
        // and all UI and upload work goes back through act.runOnUiThread.
        List<String> pathList = new ArrayList<>();
        List<File> files = new ArrayList<>();
        pathList.addAll(photoList);
        mDialog.show();
        new Thread(() -> {
            try {
                // Luban compresses the images first. If it throws, nothing is uploaded.
                files.addAll(Luban.with(mContext).load(pathList).get());
            } catch (IOException e) {
                e.printStackTrace();
                act.runOnUiThread(() -> {
                    mDialog.dismiss();
                    ToastUtil.show("图片处理失败");
                });
                return;
            }
            act.runOnUiThread(() -> {
                mDialog.dismiss();
                // The compressed files are sent under the key "files" to L_Url.uploadFiles, and
                // the response lists one URL per file in urlList.
                Map<String, List<File>> fileList = new HashMap<>();
                if (!ListUtil.isEmpty(files)) {
                    fileList.put("files", files);
                }
                mOkHttpHelper.uploadFile(mContext, L_Url.uploadFiles, fileList, new SpotsCallBack<L_ResultBean>(mContext) {
                    @Override
                    public void onSuccess(Response response, L_ResultBean o) {
                        //删除加号图片
                        for (int i = 0; i < imageList.size(); i++) {
                            if (imageList.get(i).contains(getString(R.string.glide_plus_icon_string))) {
                                imageList.remove(i);
                            }
                        }
                        List<String> strings = new ArrayList<>();
                        for (int i = 0; i < imageList.size(); i++) {
                            strings.add(imageList.get(i));
                        }
                        // If the first returned URL is a video, only that URL is kept and placed
                        // ahead of the existing entries; otherwise all returned URLs are appended
                        // after them, e.g. 3 existing plus 2 new give 5 entries and maxNumber 4.
                        if (MediaFile.isVideoFileType(o.urlList.get(0))) {
                            isVideo = true;
                            imageList.clear();
                            imageList.add(o.urlList.get(0));
                            for (int i = 0; i < strings.size(); i++) {
                                imageList.add(strings.get(i));
                            }
                        } else {
                            imageList.addAll(o.urlList);
                        }
                        maxNumber = 9 - imageList.size();
                        if (imageList.size() < 9) {
                            imageList.add(plusPath);
                        }
                        upImageaAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Response response, int errorCode, Exception e) {

                    }
                });
            });
        }).start();
    }

    @PermissionSuccess(requestCode = 1007)
    public void pmsSuccess() {
        // With a video already in the list the gallery opens for images only; otherwise it offers
        // all media types.
        int mediaType = isVideo ? PictureMimeType.ofImage() : PictureMimeType.ofAll();
        // The picker allows 1 to maxNumber items in three columns, with a camera entry, built-in
        // compression and no cropping, and returns through onActivityResult with CHOOSE_REQUEST.
        PictureSelector.create(this)
                .openGallery(mediaType)
                .theme(R.style.picture_default_style)
                .loadImageEngine(GlideEngine.createGlideEngine())
                .maxSelectNum(maxNumber)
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

    @PermissionFail(requestCode = 1007)
    public void pmsFail() {
        ToastUtil.show("请检查相机权限~");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result lets PermissionGen call the methods annotated for request code
        // 1007.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the fragment from EventBus when it is destroyed, so senmessage receives no
        // further events.
        EventBus.getDefault().unregister(this);
    }
}
