/*
 * Bottom-sheet dialog of actions on one video: share to the WEIXIN or WEIXIN_CIRCLE target, save
 * the video file, copy a share text, report or delete it, or cancel. onCreateView reads the "bean"
 * and "videoId" arguments and renames the report entry when the viewer owns the video. onResume
 * places the window full-width at the bottom and attaches the click handlers, and onClick
 * dispatches on the view id. Saving passes through requiresPermission, which EasyPermissions calls
 * again after a grant, and deleting posts a NormalEvent on the default EventBus once the server
 * accepts it.
 */
package com.dorrivik.baiyiduo.ui.fragment.video.dialog;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.DataListBean;
import com.dorrivik.baiyiduo.bean.ResultBean;
import com.dorrivik.baiyiduo.event.NormalEvent;
import com.dorrivik.baiyiduo.ui.fragment.video.VideoReportFra;
import com.dorrivik.baiyiduo.utils.DownloadVideoUtil;
import com.dorrivik.baiyiduo.utils.ShareUtil;
import com.dorrivik.baselibrary.AppConsts;
import com.dorrivik.baselibrary.biz.ActivitySwitcher;
import com.dorrivik.baselibrary.http.OkHttpHelper;
import com.dorrivik.baselibrary.http.SpotsCallBack;
import com.dorrivik.baselibrary.http.Url;
import com.dorrivik.baselibrary.utils.AppUtil;
import com.dorrivik.baselibrary.utils.StringUtil;
import com.dorrivik.baselibrary.utils.ToastUtil;
import com.dorrivik.baselibrary.view.NormalDialog;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class VideoMoreDialogFra extends DialogFragment implements View.OnClickListener {

    /**
     * Root view inflated in onCreateView and returned as the dialog's content.
     */
    View frView;
    /**
     * Dialog window, fetched again on each onResume because it exists only once the dialog is
     * built.
     */
    Window window;
    /**
     * Video record passed in as the serializable "bean" argument; its id, content, videoUrl and
     * isMy feed every action below.
     */
    DataListBean bean;
    private static final int REQUEST_IMAGE = 2;

    /**
     * ButterKnife fills these views in onCreateView; they are usable only until unbind in
     * onDestroyView.
     */
    @BindView(R.id.llWx)
    LinearLayout llWx;
    @BindView(R.id.llCircle)
    LinearLayout llCircle;

    @BindView(R.id.llReport)
    LinearLayout llReport;
    @BindView(R.id.llSave)
    LinearLayout llSave;
    @BindView(R.id.llCopy)
    LinearLayout llCopy;

    @BindView(R.id.tvCancel)
    TextView tvCancel;
    @BindView(R.id.tvReport)
    TextView tvReport;
    @BindView(R.id.ivDelete)
    ImageView ivDelete;

    Unbinder unbinder;
    /**
     * Taken from the separate "videoId" argument and used only for the report screen, while
     * sharing, copying and deleting use bean.id.
     */
    private String videoId;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Dropping the title bar has to happen before the dialog's content view is set, so it
        // comes before inflation.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Inflated with no parent, so the root's layout params are not applied here; width and
        // gravity are set on the window in onResume instead.
        frView = inflater.inflate(R.layout.dialog_fra_video_more, null);
        unbinder = ButterKnife.bind(this, frView);

        tvCancel.setOnClickListener(this);

        // The arguments must hold a "bean" whose isMy is non-null, otherwise the check below
        // throws.
        bean = (DataListBean) getArguments().getSerializable("bean");
        videoId = getArguments().getString("videoId");
        // An owner sees "删除" in place of report, and the llReport branch of onClick then deletes
        // instead of reporting.
        if (bean.isMy.equals("1")) {
            tvReport.setText("删除");
        }
        return frView;
    }

    /**
     * Called from onResume, so the listeners are set again on each resume; each call replaces the
     * previous listener rather than adding one.
     */
    private void initData() {
        llSave.setOnClickListener(this::onClick);
        tvCancel.setOnClickListener(this::onClick);
        llCircle.setOnClickListener(this::onClick);
        llReport.setOnClickListener(this::onClick);
        llWx.setOnClickListener(this::onClick);
        llCopy.setOnClickListener(this::onClick);
    }

    @Override
    public void onResume() {
        super.onResume();
        window = getDialog().getWindow();
        // A transparent background lets the layout's own shape show; with bottom gravity, full
        // screen width and the ani_bottom animation, the dialog acts as a bottom sheet.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setWindowAnimations(R.style.ani_bottom);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = AppUtil.getScreenWidth(getContext());
        window.setAttributes(layoutParams);
        initData();
    }

    /**
     * Sends the video id as JSON under "videoId"; on success it broadcasts DELVIDEO and closes,
     * and on error the dialog stays open with nothing shown by this code.
     */
    private void delMyVideo() {
        Map<String, Object> params = new HashMap<>();
        params.put("videoId", bean.id);
        OkHttpHelper.getInstance().post_json(getContext(), Url.delMyVideo, params, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                EventBus.getDefault().post(new NormalEvent(NormalEvent.DELVIDEO));
                VideoMoreDialogFra.this.dismiss();
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Passing the result to EasyPermissions lets it call the @AfterPermissionGranted(1005)
        // method again once both storage permissions are granted.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * The 1005 here must match the request code in requestPermissions below, or a grant would not
     * re-run this method.
     */
    @AfterPermissionGranted(1005)
    private void requiresPermission() {
        String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // 判断是否有读写权限
        if (EasyPermissions.hasPermissions(getActivity(), perms)) {
            // The dialog closes before the download starts; with an empty videoUrl it just closes
            // and nothing is downloaded.
            dismiss();
            // 有权限，
            if (StringUtil.isNoEmpty(bean.videoUrl)) {
                DownloadVideoUtil.downMp4(getContext(), bean.videoUrl);
            }
        } else {
            // 没有权限，申请权限。
            EasyPermissions.requestPermissions(this, "使用此功能需要存储权限，是否请求权限？", 1005, perms);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    private void copy(String content) {
        // 得到剪贴板管理器
        ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        // Puts the text on the system clipboard as plain text labelled "simple text" and confirms
        // with a toast.
        cmb.setPrimaryClip(ClipData.newPlainText("simple text", content));
        ToastUtil.show("复制成功！");
    }

    private void collectVideo(String videoId) {

    }

    /**
     * Both share branches return early, leaving the dialog open, when the package com.tencent.mm
     * is missing. Otherwise they write the global AppConsts share fields, which stay set after the
     * dialog closes, and then share. Example: bean.id "42" gives ShareUrl equal to shareUrl5
     * followed by "42".
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llWx:
                if (!isWeixinAvilible(getContext())) {
                    ToastUtil.show("请安装微信客户端");
                    return;
                }
                AppConsts.ShareUrl = AppConsts.shareUrl5 + bean.id;
                AppConsts.SHARETITLE = "【视频】" + bean.content;
                AppConsts.SHAREDES = "推荐你有趣的视频，点击看看吧";
                // The first content argument is the video URL with Url.VideoEnd appended, and the
                // link and description come from the fields just set.
                ShareUtil.getInstance().share(getActivity(), bean.videoUrl + Url.VideoEnd, AppConsts.ShareUrl, AppConsts.SHAREDES, SHARE_MEDIA.WEIXIN);
                dismiss();
                break;
            case R.id.llCircle:
                if (!isWeixinAvilible(getContext())) {
                    ToastUtil.show("请安装微信客户端");
                    return;
                }
                AppConsts.ShareUrl = AppConsts.shareUrl5 + bean.id;
                AppConsts.SHARETITLE = "【视频】" + bean.content;
                AppConsts.SHAREDES = "推荐你有趣的视频，点击看看吧";
                ShareUtil.getInstance().share(getActivity(), bean.videoUrl + Url.VideoEnd, AppConsts.ShareUrl, AppConsts.SHAREDES, SHARE_MEDIA.WEIXIN_CIRCLE);
                dismiss();
                break;
            case R.id.llCollect:
                dismiss();
                break;
            case R.id.llSave:
                // This branch does not dismiss; requiresPermission closes the dialog only when
                // permission is already held.
                requiresPermission();
                break;
            case R.id.llCopy:
                // The copied text is a fixed prefix, the content, the share link and a fixed
                // suffix joined with no separators.
                copy("【百易多•视频】" + bean.content + AppConsts.shareUrl5 + bean.id + "链接来自百易多APP");
                dismiss();
                break;
            case R.id.llReport:
                // An owner gets a confirm dialog whose right button deletes; the return keeps this
                // sheet open until delMyVideo dismisses it on success.
                if (bean.isMy.equals("1")){
                    new NormalDialog(getContext(), "温馨提示", "确定要删除此视频吗？", "确定", "取消", true).setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                        @Override
                        public void OnRightClick() {
                            delMyVideo();
                        }

                        @Override
                        public void OnLeftClick() {
                        }
                    }).show();
                    return;
                }

                // Anyone else opens VideoReportFra with the "videoId" argument, and the sheet
                // closes.
                Bundle bundle = new Bundle();
                bundle.putString("videoId", videoId);
                ActivitySwitcher.startFragment(getActivity(), VideoReportFra.class, bundle);
                dismiss();
                break;
            case R.id.tvCancel:
                dismiss();
                break;
        }
    }

    /**
     * Scans every installed package for an exact match on com.tencent.mm; it returns false when
     * the list is null or has no match.
     */
    public static boolean isWeixinAvilible(Context context) {
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }

        return false;
    }
}
