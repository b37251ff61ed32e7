/*
 * Hosts the app's five-tab main screen and sends incoming actions to detail screens. onCreate
 * builds the FragmentTabHost from the tabs list and registers on EventBus. It then starts the
 * startup requests (area list, shop flag, and a version check when a JPush registration ID
 * exists), logs in to the IM SDK and routes any deep-link intent. onResume refreshes user info and
 * unread counts and logs in to IM again when the stored uid differs. setNum adds the IM unread
 * total (rongMessageNum) and the server notice total (messageNum) into the message-tab badge.
 * EventBus subscribers turn push clicks, chat clicks and IM actions into ActivitySwitcher
 * launches, and an Integer -1 event ends the session.
 */
package com.dorrivik.baiyiduo.ui.act;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTabHost;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.MapsInitializer;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.king.app.updater.AppUpdater;
import com.king.app.updater.UpdateConfig;
import com.king.app.updater.callback.UpdateCallback;
import com.king.app.updater.http.OkHttpManager;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.DataListBean;
import com.dorrivik.baiyiduo.bean.L_ResultBean;
import com.dorrivik.baiyiduo.bean.ResultBean;
import com.dorrivik.baiyiduo.bean.SendmessageBean;
import com.dorrivik.baiyiduo.bean.VideoBean;
import com.dorrivik.baiyiduo.event.LoginEvent;
import com.dorrivik.baiyiduo.event.NormalEvent;
import com.dorrivik.baiyiduo.ui.fragment.chat.HuDongMessageFra;
import com.dorrivik.baiyiduo.ui.fragment.chat.KuaijieSetFra;
import com.dorrivik.baiyiduo.ui.fragment.chat.XitongMessageFra;
import com.dorrivik.baiyiduo.ui.fragment.dialog.CheckVersionDialog;
import com.dorrivik.baiyiduo.ui.fragment.dialog.HongBaoDialogFra;
import com.dorrivik.baiyiduo.ui.fragment.dialog.PushDialog;
import com.dorrivik.baiyiduo.ui.fragment.goods.GoodsDetailFra;
import com.dorrivik.baiyiduo.ui.fragment.goods.YygGoodsDetailFra;
import com.dorrivik.baiyiduo.ui.fragment.hhr.HehuorenFra;
import com.dorrivik.baiyiduo.ui.fragment.hhsc.HhscDetailFra;
import com.dorrivik.baiyiduo.ui.fragment.hhsc.HhscFailFra;
import com.dorrivik.baiyiduo.ui.fragment.hhsc.HhscOkFra;
import com.dorrivik.baiyiduo.ui.fragment.hhsc.HhscSuccessFra;
import com.dorrivik.baiyiduo.ui.fragment.hhsc.PushHhscFra;
import com.dorrivik.baiyiduo.ui.fragment.hyzx.ZixunDetailFra;
import com.dorrivik.baiyiduo.ui.fragment.login.LoginFra;
import com.dorrivik.baiyiduo.ui.fragment.main.HomeFra;
import com.dorrivik.baiyiduo.ui.fragment.main.MessageFra;
import com.dorrivik.baiyiduo.ui.fragment.main.MineFra;
import com.dorrivik.baiyiduo.ui.fragment.main.VideoFra;
import com.dorrivik.baiyiduo.ui.fragment.map.SelectMapAddressFra;
import com.dorrivik.baiyiduo.ui.fragment.order.FapiaoDetailFra;
import com.dorrivik.baiyiduo.ui.fragment.order.FkdFra;
import com.dorrivik.baiyiduo.ui.fragment.order.OrderDetailFra;
import com.dorrivik.baiyiduo.ui.fragment.order.OrderDetailMcFra;
import com.dorrivik.baiyiduo.ui.fragment.order.SelectHistoryOrderFra;
import com.dorrivik.baiyiduo.ui.fragment.order.TGFapiaoDetailFra;
import com.dorrivik.baiyiduo.ui.fragment.push.PushVideoFra;
import com.dorrivik.baiyiduo.ui.fragment.push.SelectGoodsFra;
import com.dorrivik.baiyiduo.ui.fragment.user.BaozhengFra;
import com.dorrivik.baiyiduo.ui.fragment.user.CharterFra;
import com.dorrivik.baiyiduo.ui.fragment.user.ShopFra;
import com.dorrivik.baiyiduo.ui.fragment.user.ShouzhiFra;
import com.dorrivik.baiyiduo.ui.fragment.user.SpotFra;
import com.dorrivik.baiyiduo.ui.fragment.user.TixianListFra;
import com.dorrivik.baiyiduo.ui.fragment.user.TxlFra;
import com.dorrivik.baiyiduo.ui.fragment.user.UserPopularizeOpenVipFra;
import com.dorrivik.baiyiduo.ui.fragment.user.UserVideoFra;
import com.dorrivik.baiyiduo.ui.fragment.user.ZizhiListFra;
import com.dorrivik.baiyiduo.ui.fragment.video.TiktokPlayAct;
import com.dorrivik.baiyiduo.ui.fragment.video.VideoReportFra;
import com.dorrivik.baiyiduo.ui.fragment.wl.WuliuGsDetailFra;
import com.dorrivik.baiyiduo.ui.fragment.wl.WuliuXxDetailFra;
import com.dorrivik.baiyiduo.ui.fragment.ylr.YlrDetailFra;
import com.dorrivik.baiyiduo.ui.fragment.yqh.YqhDetailFra;
import com.dorrivik.baiyiduo.ui.fragment.yqh.YqhFra;
import com.dorrivik.baiyiduo.ui.fragment.yyg.PushYiYuanFra;
import com.dorrivik.baiyiduo.ui.fragment.zzzz.ZhuanZuZhuanRangDetailFra;
import com.dorrivik.baiyiduo.utils.CommentUtil;
import com.dorrivik.baiyiduo.utils.GlideEngine;
import com.dorrivik.baselibrary.AppConsts;
import com.dorrivik.baselibrary.GlobalBeans;
import com.dorrivik.baselibrary.act.BaseFragAct;
import com.dorrivik.baselibrary.act.NaviActivity;
import com.dorrivik.baselibrary.biz.ActivitySwitcher;
import com.dorrivik.baselibrary.http.BaseCallback;
import com.dorrivik.baselibrary.http.L_Url;
import com.dorrivik.baselibrary.http.OkHttpHelper;
import com.dorrivik.baselibrary.http.SpotsCallBack;
import com.dorrivik.baselibrary.http.Url;
import com.dorrivik.baselibrary.utils.AppUtils;
import com.dorrivik.baselibrary.utils.ListUtil;
import com.dorrivik.baselibrary.utils.ScreenUtil;
import com.dorrivik.baselibrary.utils.SharePrefUtil;
import com.dorrivik.baselibrary.utils.StringUtil;
import com.dorrivik.baselibrary.utils.StringUtils;
import com.dorrivik.baselibrary.utils.ToastUtil;
import com.dorrivik.baselibrary.view.LoadingDialog;
import com.dorrivik.baselibrary.view.NormalDialog;
import com.luck.picture.lib.config.PictureConfig;
import com.makeramen.roundedimageview.RoundedImageView;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMConversationListener;
import com.tencent.imsdk.v2.V2TIMFriendOperationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMSDKListener;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuicore.TUILogin;
import com.tencent.qcloud.tuikit.tuichat.event.FapiaoEvent;
import com.tencent.qcloud.tuikit.tuichat.event.GoodsMessageClickEvent;
import com.tencent.qcloud.tuikit.tuichat.event.ImDoEvent;
import com.tencent.qcloud.tuikit.tuichat.event.OrderMessageClickEvent;
import com.yanzhenjie.permission.AndPermission;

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
 * Implements OnTabChangeListener so onTabChanged can send a switch to tab 1 or 3 back to the
 * previous tab when no user is logged in. It also keeps the selected icon in step with curTab.
 */
public class MainActivity extends BaseFragAct implements TabHost.OnTabChangeListener {

    /**
     * Injected by ButterKnife.bind in onCreate and null before that call, so initTabHost and
     * everything that touches tabs must run after the bind.
     */
    @BindView(R.id.tabhost)
    public FragmentTabHost mTabHost;

    private long backPressTime;
    private static final int SECOND = 1000;
    /**
     * curTab is the tab whose icon is drawn selected. tabIdx is the tab last reported by the host,
     * and onResume re-applies it, so writing tabIdx elsewhere changes which tab shows on the next
     * resume.
     */
    private int curTab = 0;
    private int tabIdx = 0;
    /**
     * Intent extra; when it is non-empty onCreate makes sure tab 0 is the one marked selected.
     */
    private String type;
    /**
     * Public Downloads directory, resolved when the activity object is built; videoCompress writes
     * its output file here.
     */
    private String outputDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
    private LoadingDialog mDialog;
    private PopupWindow popupWindow, popupWindow1;
    private AppUpdater mAppUpdater;
    private LinearLayout ll_sell, ll_ll, ll_search;
    /**
     * Badge views taken from the message tab (index 3) and the mine tab (index 4) in initTabHost.
     * They are null until initTabHost has run, which is why the IM and event callbacks check them
     * for null.
     */
    private TextView tvNum, tvMineNum;
    private RelativeLayout rl;
    /**
     * rongMessageNum holds the IM SDK's total unread count and messageNum the sum of server-side
     * notice counts. setNum adds them into allNum for the message badge.
     */
    public int rongMessageNum = 0;
    public int messageNum = 0;
    public int allNum = 0;
    @BindView(R.id.ivPush)
    ImageView ivPush;
    private String money;
    /**
     * Counts push-click navigations since the last onResume. senmessage opens a push target only
     * while this is 0, so repeated 点击推送 events in one visit open just one screen.
     */
    private int isOpen = 0;
    @BindView(R.id.rlAll)
    RelativeLayout rlAll;
    AnimationDrawable animationDrawable;
    /**
     * True while the kicked-offline dialog is up, so repeated onKickedOffline callbacks don't
     * stack dialogs; its confirm button clears it.
     */
    private boolean isShow = false;

    protected void onCreate(Bundle savedInstanceState) {
        // GlobalBeans is set up before super.onCreate, so it is already initialised when the base
        // class's onCreate runs.
        if (GlobalBeans.getSelf() == null) {
            GlobalBeans.initForMainUI(getApplication());
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // AppConsts.userId is reloaded from the stored uid on every creation; an empty string
        // stands for no logged-in user.
        AppConsts.userId = SharePrefUtil.getString(this, "uid", "");
        type = getIntent().getStringExtra("type");
        money = getIntent().getStringExtra("money");
        // Binding has to happen before initTabHost and the ivPush setup below, because both use
        // the bound views.
        ButterKnife.bind(this);
        initTabHost();
        // With a type extra, tab 0's icon is selected and tab 0's state reset if the host reports
        // another tab. The unconditional setTabSelected that follows then marks curTab, which is 0
        // unless changed here.
        if (!StringUtil.isEmpty(type)) {
            tabIdx = mTabHost.getCurrentTab();
            if (tabIdx != 0) {
                setTabSelected(0, false);
                curTab = 0;
                setTabSelected(curTab, true);
            }
        }

        setTabSelected(curTab, true);
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.transparentStatusBar();

        mImmersionBar.init();
        // EventBus throws if a subscriber registers twice, so the check guards against that.
        // onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mDialog = new LoadingDialog(this);
        // The AMap privacy flags are set here, before initLocation builds an AMapLocationClient
        // further down in onCreate or later from senmessage.
        MapsInitializer.updatePrivacyShow(mContext, true, true);
        MapsInitializer.updatePrivacyAgree(mContext, true);
        // The centre push button is one fifth of the screen width, the same as one of the five tab
        // slots; on a 1080 px wide screen it is 216 px.
        ViewGroup.LayoutParams layoutParams = ivPush.getLayoutParams();
        layoutParams.width = ScreenUtil.getScreenWidth(mContext) / 5;
        ivPush.setLayoutParams(layoutParams);
        ivPush.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Closing PushDialog leads to the video picker. With camera and storage already
                // granted, pmsSuccess runs directly. Otherwise a rationale dialog offers a
                // PermissionGen request with code 1007, whose grant routes back to pmsSuccess and
                // whose denial goes to pmsFail.
                new PushDialog().setData(new PushDialog.OnDismissClick() {
                    @Override
                    public void onDismissClick() {

                        String[] perms = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                        if (EasyPermissions.hasPermissions(mContext, perms)) {
                            pmsSuccess();
                        } else {
                            new NormalDialog(MainActivity.this, "温馨提示", AppConsts.APPname + "需要申请文件存储权限、相机权限，以便您可以正常使用相册、拍照功能，是否申请权限？",
                                    "去申请", "取消", true).setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                                @Override
                                public void OnRightClick() {
                                    PermissionGen.with(MainActivity.this).addRequestCode(1007).permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA).request();
                                }

                                @Override
                                public void OnLeftClick() {

                                }

                            }).show();
                        }

                    }
                }).show(getSupportFragmentManager(), "");
            }
        });

        // Both getVersionIsUpd and saveVersionhulue send the JPush registration ID as sensorNo, so
        // while it is still empty no update prompt is shown on this launch.
        if (!StringUtil.isEmpty(JPushInterface.getRegistrationID(this))) {
            getVersionIsUpd();
        }
        // These two requests and the version check above are started without waiting on each
        // other. Each callback only writes a global (siteBean, isKe) or, for the version check,
        // may show a dialog.
        getAllAreaList();
        getIsShopByUid();
        initIM();
        // Routes a deep link carried by the launching intent; links that arrive while the activity
        // is alive come through onNewIntent instead.
        handleIntent(getIntent());
        // A non-empty money extra opens the red-envelope dialog, whose 查看红包 button opens
        // ShouzhiFra; any other button text does nothing.
        if (StringUtil.isNoEmpty(money)) {
            new HongBaoDialogFra().setData(money, new HongBaoDialogFra.OnDismissClick() {
                @Override
                public void onDismissClick(String text) {

                    switch (text) {
                        case "查看红包":
                            ActivitySwitcher.startFragment(MainActivity.this, ShouzhiFra.class);
                            break;
                    }
                }
            }).show(getSupportFragmentManager(), "");
        }

        // Location starts here only when the permission is already held; otherwise it waits for a
        // 请求定位 event, which asks for the permission in senmessage.
        if (AndPermission.hasPermissions(MainActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)) {
            initLocation();
        }
    }

    /**
     * Requests the area list with an empty body and stores the whole response, serialised back to
     * JSON, in AppConsts.siteBean for other screens to parse. A failed request leaves the old
     * value in place.
     */
    private void getAllAreaList() {
        HashMap<String, Object> map = new HashMap<>();
        OkHttpHelper.getInstance().post_json(MainActivity.this, Url.getAllAreaList, map, new BaseCallback<L_ResultBean>() {
            @Override
            public void onBeforeRequest(Request request) {
            }

            @Override
            public void onFailure(Request request, Exception e) {

            }

            @Override
            public void onSuccess(Response response, L_ResultBean resultBean) {
                AppConsts.siteBean = new Gson().toJson(resultBean);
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
     * Asks the server about the current user (did = stored uid, or null when none is stored) and
     * caches resultBean.isKe in AppConsts.isKe. The one-argument overload further down looks up
     * another user and navigates instead.
     */
    private void getIsShopByUid() {
        Map<String, Object> map = new HashMap<>();
        map.put("did", SharePrefUtil.getString(this, "uid", null));
        mOkHttpHelper.post_json(this, L_Url.getIsShopByUid, map, new BaseCallback<L_ResultBean>() {
            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onResponse(Response response) {

            }

            @Override
            public void onSuccess(Response response, L_ResultBean resultBean) {
                AppConsts.isKe = resultBean.isKe;
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {

            }

            @Override
            public void onFailure(Request request, Exception e) {

            }

        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    /**
     * Only ACTION_VIEW intents with a type query parameter are routed, and only for a logged-in
     * user, because CommentUtil.isLogin returns false otherwise. Each type, even 5 which ignores
     * it, also needs a non-empty id. For example ?type=2&id=88 opens ShopFra with shopId 88, and
     * an unknown type does nothing.
     */
    private void handleIntent(Intent intent) {
        if (Intent.ACTION_VIEW.equals(intent.getAction())) {
            Uri uri = intent.getData();
            if (uri != null) {
                String type = uri.getQueryParameter("type");
                String id = uri.getQueryParameter("id");
                if (type != null) {
                    if (!CommentUtil.isLogin(mContext, this)) {
                        return;
                    }
                    if (!StringUtil.isEmpty(id)) {
                        Bundle bundle = new Bundle();
                        switch (type) {
                            case "0":
                                bundle.putString("id", id);
                                ActivitySwitcher.startFragment(this, GoodsDetailFra.class, bundle);
                                break;
                            case "1":
                                bundle.putString("id", id);
                                ActivitySwitcher.startFragment(this, YygGoodsDetailFra.class, bundle);
                                break;
                            case "2":
                                //跳转店铺
                                bundle.putString("shopId", id);
                                ActivitySwitcher.startFragment(this, ShopFra.class, bundle);
                                break;
                            // Type 3 is routed exactly like type 2, to ShopFra with the id as
                            // shopId.
                            case "3":
                                bundle.putString("shopId", id);
                                ActivitySwitcher.startFragment(this, ShopFra.class, bundle);
                                break;
                            case "4":
                                //跳转花卉市场
                                bundle.putString("id", id);
                                ActivitySwitcher.startFragment(this, HhscDetailFra.class, bundle);
                                break;
                            case "5":
                                // The only case that switches tabs rather than opening a screen;
                                // onTabChanged still applies its login check for tab 1.
                                mTabHost.setCurrentTab(1);
                                break;
                            case "6":
                                bundle.putString("id", id);
                                bundle.putInt("type", 1);
                                ActivitySwitcher.startFragment(this, WuliuGsDetailFra.class, bundle);
                                break;
                            case "7":
                                //跳转我的物流信息
                                bundle.putString("id", id);
                                ActivitySwitcher.startFragment(this, WuliuXxDetailFra.class, bundle);
                                break;
                            case "8":
                                bundle.putString("id", id);
                                ActivitySwitcher.startFragment(this, YqhDetailFra.class, bundle);
                                break;
                            case "9":
                                bundle.putString("id", id);
                                ActivitySwitcher.startFragment(this, YlrDetailFra.class, bundle);
                                break;
                            case "10":
                                //跳转转租转让
                                bundle.putString("id", id);
                                ActivitySwitcher.startFragment(this, ZhuanZuZhuanRangDetailFra.class, bundle);
                                break;
                            case "11":
                                //跳转资讯详情
                                bundle.putString("id", id);
                                ActivitySwitcher.startFragment(this, ZixunDetailFra.class, bundle);
                                break;
                        }
                    }
                }
            }
        }
    }


    /**
     * Asks the server whether this device, identified by its JPush registration ID, should see the
     * update prompt. Only an ishl of "0" goes on to checkVersion; errors and failures are ignored.
     */
    private void getVersionIsUpd() {
        Map<String, Object> map = new HashMap<>();
        map.put("sensorNo", JPushInterface.getRegistrationID(this));
        mOkHttpHelper.post_json(mContext, L_Url.getVersionIsUpd, map, new BaseCallback<L_ResultBean>() {
            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onResponse(Response response) {

            }

            @Override
            public void onSuccess(Response response, L_ResultBean resultBean) {
                if (resultBean.ishl.equals("0")) {
                    checkVersion();
                }
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {

            }

            @Override
            public void onFailure(Request request, Exception e) {
            }
        });
    }

    /**
     * Reports, with the same sensorNo as getVersionIsUpd, that the update prompt was closed or
     * skipped on this device; the response is ignored.
     */
    private void saveVersionhulue() {
        Map<String, Object> map = new HashMap<>();
        map.put("sensorNo", JPushInterface.getRegistrationID(this));
        mOkHttpHelper.post_json(mContext, L_Url.saveVersionhulue, map, new BaseCallback<L_ResultBean>() {
            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onResponse(Response response) {

            }

            @Override
            public void onSuccess(Response response, L_ResultBean resultBean) {
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {

            }

            @Override
            public void onFailure(Request request, Exception e) {
            }
        });
    }

    /**
     * 版本更新
     */
    private void checkVersion() {
        HashMap<String, Object> map = new HashMap<>();


        // Fetches the latest version info with an empty body. The dialog appears only when the
        // server's versionCode is above the installed one.
        mOkHttpHelper.post_json(mContext, L_Url.checkVersion, map, new SpotsCallBack<L_ResultBean>(this) {

            @Override
            public void onSuccess(Response response, L_ResultBean resultBean) {
                int versionCode = AppUtils.getVersionCode(MainActivity.this);//当前安装的app的版本
                Boolean isCancel;
                // isCancel decides whether the dialog can be dismissed: an empty isForce means
                // optional, and otherwise only "0" is optional. The raw isForce, or an empty
                // string when absent, is saved under "isForce" for other code to read.
                if (StringUtil.isEmpty(resultBean.result.isForce)) {
                    isCancel = true;
                    SharePrefUtil.saveString(MainActivity.this, "isForce", "");
                } else {
                    isCancel = resultBean.result.isForce.equals("0");
                    SharePrefUtil.saveString(MainActivity.this, "isForce", resultBean.result.isForce);
                }
                // The server version arrives as a numeric string and is compared with the
                // installed code. With 12 installed, "13" shows the dialog and "12" shows nothing.
                // A non-numeric string makes parseInt throw NumberFormatException out of
                // onSuccess.
                int newVersionCode = Integer.parseInt(resultBean.result.versionCode);//获取到的最新版本

                if (versionCode < newVersionCode) {
                    new CheckVersionDialog(MainActivity.this, resultBean.result.latestVersion, resultBean.result.updateInfo, isCancel, false)
                            .setOnButtonClickListener(new CheckVersionDialog.OnButtonClick() {
                                @Override
                                public void OnButtonClick(String text) {
                                    switch (text) {
                                        // Closing the dialog and skipping this version both report
                                        // the dismissal through saveVersionhulue.
                                        case "关闭弹窗":
                                            saveVersionhulue();
                                            break;
                                        case "忽略本次":
                                            saveVersionhulue();
                                            break;
                                        case "立即升级":
                                            // A new non-cancelable progress dialog is built for
                                            // each click, so the user stays on it until AppUpdater
                                            // reports finish, error or cancel, and each of those
                                            // dismisses it.
                                            ProgressDialog progressDialog = new ProgressDialog(MainActivity.this);
                                            progressDialog.setTitle(resultBean.result.latestVersion);
                                            progressDialog.setIcon(R.mipmap.ic_logo);
                                            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                                            progressDialog.setIndeterminate(false);
                                            progressDialog.setMax(100);
                                            progressDialog.setCancelable(false);

                                            progressDialog.setProgressDrawable(getResources().getDrawable(R.drawable.load_msg_progress));

                                            UpdateConfig config = new UpdateConfig();
                                            config.setUrl(resultBean.result.downloadUrl);

                                            // The updater is kept in mAppUpdater so it outlives
                                            // this click handler. onDownloading(true) means a
                                            // download is already running, and the toast reports
                                            // that instead of starting another.
                                            mAppUpdater = new AppUpdater(MainActivity.this, config)
                                                    .setHttpManager(OkHttpManager.getInstance())
                                                    .setUpdateCallback(new UpdateCallback() {

                                                        @Override
                                                        public void onDownloading(boolean isDownloading) {
                                                            if (isDownloading) {
                                                                ToastUtil.show("已经在下载中,请勿重复下载。");
                                                            }
                                                        }

                                                        @Override
                                                        public void onStart(String url) {
                                                            progressDialog.show();
                                                        }

                                                        @Override
                                                        public void onProgress(long progress, long total, boolean isChange) {
                                                            if (isChange) {
                                                                // The percentage is worked out in float, so
                                                                // 3,500,000 of 7,000,000 bytes gives round(0.5 ×
                                                                // 100) = 50. With a total of 0 the division gives
                                                                // infinity or NaN, which Math.round turns into
                                                                // Integer.MAX_VALUE or 0.
                                                                int rate = Math.round(progress * 1.0f / total * 100);
                                                                progressDialog.setProgress(rate);
                                                            }
                                                        }

                                                        @Override
                                                        public void onFinish(File file) {
                                                            progressDialog.dismiss();
                                                        }

                                                        @Override
                                                        public void onError(Exception e) {
                                                            progressDialog.dismiss();
                                                        }

                                                        @Override
                                                        public void onCancel() {
                                                            progressDialog.dismiss();
                                                        }
                                                    });
                                            mAppUpdater.start();
                                            break;
                                    }
                                }
                            }).show();
                }
            }


            @Override
            public void onError(Response response, int errorCode, Exception e) {

            }
        });

    }

    /**
     * Builds a full-screen, non-focusable popup that offers to download the file URL. It dims the
     * window to 0.6 alpha, and lighton restores the alpha on dismiss. Accepting starts the same
     * AppUpdater flow as checkVersion, titled with content and with adtime as the message.
     */
    public void state1(String file, String content, String adtime, String qiangzhi) {
        popupWindow = new PopupWindow(this);//申明弹窗对象
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.6f;
        getWindow().setAttributes(lp);
        View contentView = getLayoutInflater().inflate(R.layout.popup_tanchuang, null);

        popupWindow.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);  //设置弹窗的宽跟高
        popupWindow.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        popupWindow.setBackgroundDrawable(new BitmapDrawable()); //设置弹窗背景
        popupWindow.setClippingEnabled(false);
        popupWindow.setFocusable(false); //设置弹窗焦点
        popupWindow.setOutsideTouchable(false);
        popupWindow.setContentView(contentView); //设置弹窗布局
        ll_sell = contentView.findViewById(R.id.ll_sell);
        TextView tv_agree = contentView.findViewById(R.id.tv_agree);
        TextView tv_disAgree = contentView.findViewById(R.id.tv_disAgree);
        RoundedImageView img = contentView.findViewById(R.id.image);
        // qiangzhi "0" shows the decline button; any other value hides it and leaves only accept.
        // The equals call needs a non-null qiangzhi.
        if (qiangzhi.equals("0")) {
            tv_disAgree.setVisibility(View.VISIBLE);
        } else {
            tv_disAgree.setVisibility(View.GONE);
        }
        tv_disAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                ll_sell.clearAnimation();

            }
        });
        tv_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                ll_sell.clearAnimation();

                ProgressDialog progressDialog = new ProgressDialog(MainActivity.this);
                progressDialog.setTitle(content);
                progressDialog.setMessage(adtime);
                progressDialog.setIcon(R.mipmap.ic_logo);
                progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                progressDialog.setIndeterminate(false);
                progressDialog.setMax(100);
                progressDialog.setCancelable(false);

                progressDialog.setProgressDrawable(getResources().getDrawable(R.drawable.load_msg_progress));

                UpdateConfig config = new UpdateConfig();
                config.setUrl(file);

                mAppUpdater = new AppUpdater(MainActivity.this, config)
                        .setHttpManager(OkHttpManager.getInstance())
                        .setUpdateCallback(new UpdateCallback() {

                            @Override
                            public void onDownloading(boolean isDownloading) {
                                if (isDownloading) {
                                    ToastUtil.show("已经在下载中,请勿重复下载。");
                                }
                            }

                            @Override
                            public void onStart(String url) {
                                progressDialog.show();
                            }

                            @Override
                            public void onProgress(long progress, long total, boolean isChange) {
                                if (isChange) {
                                    int rate = Math.round(progress * 1.0f / total * 100);
                                    progressDialog.setProgress(rate);
                                }
                            }

                            @Override
                            public void onFinish(File file) {
                                progressDialog.dismiss();
                            }

                            @Override
                            public void onError(Exception e) {
                                progressDialog.dismiss();
                            }

                            @Override
                            public void onCancel() {
                                progressDialog.dismiss();
                            }
                        });
                mAppUpdater.start();
            }
        });
        // Both buttons dismiss the popup, so this listener is the single place where the dimming
        // is undone.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                lighton();
            }
        });


    }

    /**
     * Sets the window alpha back to 1 after state1 dimmed it to 0.6.
     */
    private void lighton() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 1f;
        getWindow().setAttributes(lp);
    }

    /**
     * Sets up the IM SDK with listeners for an expired signature and for being kicked offline,
     * then logs in with userId and the stored txtoken when userId is non-empty. onCreate calls it,
     * and so does onResume when IM isn't logged in or is logged in as another uid.
     */
    private void initIM() {
        // Built once per initIM call and reused by onKickedOffline under the isShow guard, so a
        // second kick while it is showing doesn't open another.
        NormalDialog dialog = new NormalDialog(mContext, "下线通知", "您的帐号已在其他终端登录！", "确定", "", false);
        TUILogin.init(getApplicationContext(), AppConsts.IMAPPID, null, new V2TIMSDKListener() {
            // Clears the badges and the stored uid and token, then posts -1, which onMessageEvent
            // turns into the login screen and finish(). When the post is made from the main
            // thread, EventBus delivers the MAIN subscriber at once, so isFinishing may already be
            // true and the dialog is then skipped.
            @Override
            public void onUserSigExpired() {
                // 用户签名过期了，需要刷新 userSig 重新登录 IM SDK
                super.onUserSigExpired();
                if (tvMineNum != null) {
                    tvMineNum.setVisibility(View.GONE);
                }
                if (tvNum != null) {
                    tvNum.setVisibility(View.GONE);
                }
                SharePrefUtil.saveString(MainActivity.this, "uid", "");
                SharePrefUtil.saveString(MainActivity.this, "token", "");
                EventBus.getDefault().post(-1);

                if (!isFinishing()) {
                    // The time in milliseconds, truncated to int, serves only as the JPush
                    // sequence number for matching this call's callback.
                    JPushInterface.deleteAlias(mContext, (int) System.currentTimeMillis());
                    SendmessageBean sendmessageBean = new SendmessageBean();
                    sendmessageBean.type = "重新登陆";
                    EventBus.getDefault().post(sendmessageBean);

                    NormalDialog dialog = new NormalDialog(MainActivity.this, "温馨提示", "账号过期，请重新登录！", "确定", "", false);
                    dialog.setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                        @Override
                        public void OnRightClick() {
                            // Only the video tab (1) and the message tab (3) require login, so
                            // only they are sent back to tab 0 and the login check.
                            if (tabIdx == 3 || tabIdx == 1) {
                                tabIdx = 0;
                                mTabHost.setCurrentTab(tabIdx);
                                CommentUtil.isLogin(MainActivity.this, MainActivity.this);
                            }

                        }

                        @Override
                        public void OnLeftClick() {

                        }
                    });
                    dialog.show();
                }
            }

            @Override
            public void onKickedOffline() {
                // 账号在其他地方登录了
                super.onKickedOffline();

                SharePrefUtil.saveString(mContext, "uid", "");
                SharePrefUtil.saveString(mContext, "token", "");
                if (tvMineNum != null) {
                    tvMineNum.setVisibility(View.GONE);
                }
                if (tvNum != null) {
                    tvNum.setVisibility(View.GONE);
                }
                EventBus.getDefault().post(-1);

                if (!isFinishing() && !isShow) {
                    JPushInterface.deleteAlias(mContext, (int) System.currentTimeMillis());
                    SendmessageBean sendmessageBean = new SendmessageBean();
                    sendmessageBean.type = "重新登陆";
                    EventBus.getDefault().post(sendmessageBean);


                    dialog.setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                        @Override
                        public void OnRightClick() {
                            isShow = false;
                            if (tabIdx == 3 || tabIdx == 1) {
                                tabIdx = 0;
                                mTabHost.setCurrentTab(tabIdx);
                                CommentUtil.isLogin(MainActivity.this, MainActivity.this);
                            }

                        }

                        @Override
                        public void OnLeftClick() {

                        }
                    });

                    isShow = true;
                    dialog.show();

                }
            }
        });

        // Without a user the SDK is initialised but not logged in, so setIM never runs and no
        // alias or unread listener is set.
        if (StringUtil.isEmpty(userId)) {
            return;
        }
        TUILogin.login(userId, SharePrefUtil.getString(mContext, "txtoken", ""), new V2TIMCallback() {

            @Override
            public void onError(int i, String s) {
                Log.d("IMMMMMMMMMMMMMMMM", "登录失败-->" + s);
                // Only these SDK error codes are treated as a dead session; any other login error
                // is just logged. The session is cleared only while a uid is still stored, so a
                // repeat failure after the first has cleared it does nothing more.
                if ((i == 6206 || i == 70001 || i == 70003 || i == 70005)) {
                    if (!StringUtil.isEmpty(SharePrefUtil.getString(MainActivity.this, "uid", ""))) {
                        SharePrefUtil.saveString(mContext, "uid", "");
                        SharePrefUtil.saveString(mContext, "token", "");
                        if (tvMineNum != null) {
                            tvMineNum.setVisibility(View.GONE);
                        }
                        if (tvNum != null) {
                            tvNum.setVisibility(View.GONE);
                        }
                        EventBus.getDefault().post(-1);

                        if (!isFinishing()) {
                            JPushInterface.deleteAlias(mContext, (int) System.currentTimeMillis());
                            SendmessageBean sendmessageBean = new SendmessageBean();
                            sendmessageBean.type = "重新登陆";
                            EventBus.getDefault().post(sendmessageBean);

                            NormalDialog dialog = new NormalDialog(mContext, "温馨提示", "账号过期，请重新登录！", "确定", "", false);
                            dialog.setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                                @Override
                                public void OnRightClick() {
                                    if (tabIdx == 3 || tabIdx == 1) {
                                        tabIdx = 0;
                                        mTabHost.setCurrentTab(tabIdx);
                                        CommentUtil.isLogin(MainActivity.this, MainActivity.this);
                                    }

                                }

                                @Override
                                public void OnLeftClick() {

                                }
                            });
                            dialog.show();
                        }
                    }

                }

            }

            @Override
            public void onSuccess() {
                Log.d("IMMMMMMMMMMMMMMMM", "登录成功-->");
                setIM();
            }
        });
    }

    /**
     * Shows rongMessageNum + messageNum on the message badge, hidden at 0 and capped at "99+": 60
     * + 45 shows 99+, 3 + 0 shows 3. The total then goes to a launcher badge content provider;
     * without that provider the call throws and the catch swallows it. tvNum must exist, so
     * initTabHost must have run first.
     */
    public void setNum() {
        allNum = rongMessageNum + messageNum;
        if (allNum == 0) {
            tvNum.setVisibility(View.GONE);
        } else {
            tvNum.setVisibility(View.VISIBLE);
        }
        if (allNum > 99) {
            tvNum.setText("99+");
        } else {
            tvNum.setText("" + allNum);
        }
        try {
            // 获取程序的Package
            String packageName = getPackageName();
            PackageManager packageManager = getPackageManager();
            // 获取程序的启动类名
            String launcherClassName = packageManager.getLaunchIntentForPackage(packageName).getComponent().getClassName();
            Bundle extra = new Bundle();
            extra.putString("package", packageName);
            extra.putString("class", launcherClassName);
            extra.putInt("badgenumber", allNum);
            // 将应用数据传输给华为Launcher
            Uri CONTENT_URI = Uri.parse("content://com.huawei.android.launcher.settings/badge/");
            getContentResolver().call(CONTENT_URI, "change_badge", null, extra);
        } catch (Exception e) {

        }
    }

    /**
     * Stops and destroys any existing client, so only one runs, then requests location. Several
     * options are set twice; the later Battery_Saving mode and setOnceLocation(true) override the
     * earlier high-accuracy and continuous settings, so mLocationListener gets a single fix.
     */
    private void initLocation() {
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
        try {
            mLocationClient = new AMapLocationClient(this);
        } catch (Exception e) {
            e.printStackTrace();
        }


        //初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置是否GPS优先
        mLocationOption.setGpsFirst(true);
        //设置网络请求超时时间
        mLocationOption.setHttpTimeOut(30000);
        //设置定位间隔,单位毫秒
        mLocationOption.setInterval(2000);
        //设置是否返回地址信息
        mLocationOption.setNeedAddress(true);
        //设置是否只定位一次
        mLocationOption.setOnceLocation(false);
        //设置是否等待设备wifi刷新
        mLocationOption.setOnceLocationLatest(false);
        //设置网络定位请求的协议
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);
        //设置是否使用传感器
        mLocationOption.setSensorEnable(false);
        //设置是否开启wifi扫描,如果设置为false时同样不会获取wifi列表
        mLocationOption.setWifiScan(true);
        //设置是否开启缓存
        mLocationOption.setLocationCacheEnable(true);
        //设置希望定位返回的语言
        mLocationOption.setGeoLanguage(AMapLocationClientOption.GeoLanguage.DEFAULT);
        // 设置定位模式为Battery_Saving，低功耗模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        //设置为单次定位
        mLocationOption.setOnceLocation(true);

        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        //设置定位监听
        mLocationClient.setLocationListener(mLocationListener);

        //启动定位
        mLocationClient.startLocation();
    }


    /**
     * Created as a field initialiser, so it exists before initLocation attaches it. On errorCode 0
     * it puts the city in AppConsts and saves address, lat, lng, city, province and district as
     * strings in shared preferences, then posts a "location" NormalEvent. Fixes with another error
     * code are dropped without notice.
     */
    AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            if (amapLocation != null) {
                if (amapLocation.getErrorCode() == 0) {
                    //定位成功回调信息，设置相关消息
                    //定位的城市
                    Log.e("onLocationChanged", amapLocation.getCity());

                    AppConsts.city = amapLocation.getCity();
                    //完整的地址
                    SharePrefUtil.saveString(mContext, "address", amapLocation.getAddress());
                    //纬度
                    SharePrefUtil.saveString(mContext, "lat", amapLocation.getLatitude() + "");
                    //经度
                    SharePrefUtil.saveString(mContext, "lng", amapLocation.getLongitude() + "");
                    //定位的城市
                    SharePrefUtil.saveString(mContext, "city", amapLocation.getCity());
                    //省份
                    SharePrefUtil.saveString(mContext, "province", amapLocation.getProvince());

                    SharePrefUtil.saveString(mContext, "district", amapLocation.getDistrict());

                    EventBus.getDefault().post(new NormalEvent("location"));


                }
            }
        }
    };


    //声明AMapLocationClient类对象
    AMapLocationClient mLocationClient = null;
    //声明AMapLocationClientOption对象
    AMapLocationClientOption mLocationOption = null;


    // Sticky, so a "点击推送" posted before this activity has registered still reaches it once it
    // does; it is taken off the bus when handled. The only other type posted sticky, "视频管理刷新",
    // is not handled here.
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void senmessage(SendmessageBean sendmessageBean) {
        // The checks below are separate ifs, not else-ifs; each type string matches at most one of
        // them, so only one branch runs.
        if (sendmessageBean.type.equals("请求定位")) {
            // Without location permission a rationale dialog comes first. AndPermission's
            // rationale continues the request straight away, and only onGranted starts location.
            // After a denial, location stays off until the next 请求定位.
            if (!AndPermission.hasPermissions(MainActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)) {
                new NormalDialog(MainActivity.this, "位置权限使用说明", "需要您的位置信息为您推荐周边生活服务", "去申请", "取消", false).setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                    @Override
                    public void OnRightClick() {
                        AndPermission.with(MainActivity.this)
                                .runtime()
                                .permission(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                                .rationale((context, data, executor) -> executor.execute())
                                .onGranted(data -> {
                                    initLocation();
                                })
                                .start();
                    }

                    @Override
                    public void OnLeftClick() {

                    }
                }).show();
            } else {
                initLocation();
            }
        }
        if (sendmessageBean.type.equals("店铺")) {
            tabIdx = 0;

            if (tabIdx == 0) {
                return;
            }
            setTabSelected(0, false);
            curTab = 0;
            setTabSelected(curTab, true);
        }
        // Only tabIdx is set here; the switch to the video tab happens in the next onResume, which
        // applies tabIdx.
        if (sendmessageBean.type.equals("发布视频成功")) {
            tabIdx = 1;
        }

        // Hides both badges and zeroes both counts without calling setNum, so allNum keeps its old
        // value until setNum next runs.
        if (sendmessageBean.type.equals("账号冻结")) {
            if (tvMineNum != null)
                tvMineNum.setVisibility(View.GONE);
            if (tvNum != null)
                tvNum.setVisibility(View.GONE);
            rongMessageNum = 0;
            messageNum = 0;
        }

        if (sendmessageBean.type.equals("点击推送")) {
            // The sticky event is removed before the login check, so it is not delivered again on
            // the next registration even when the user is not logged in.
            EventBus.getDefault().removeStickyEvent(sendmessageBean);
            if (!CommentUtil.isLogin(mContext, this)) {
                return;
            }
            // 防止同一次显示期间重复打开推送页面，onResume 时重置
            if (isOpen != 0) {
                return;
            }
            isOpen++;
            Bundle bundle = new Bundle();
            // cate picks the target screen, and several codes share one target (5/6, 7/8, and so
            // on). linkId carries the record or order id, and mm "1" versus any other value
            // chooses between two order or invoice views.
            switch (sendmessageBean.cate) {
                case "1":
                    bundle.putInt("index", 0);
                    ActivitySwitcher.startFragment(this, TxlFra.class, bundle);
                    break;
                case "2":
                    ActivitySwitcher.startFragment(this, HuDongMessageFra.class);
                    break;
                case "3":
                    bundle.putString("state", "已认证");
                    ActivitySwitcher.startFragment(this, CharterFra.class, bundle);
                    break;
                case "4":

                    bundle.putString("state", "审核失败");
                    ActivitySwitcher.startFragment(this, CharterFra.class, bundle);
                    break;

                case "5":
                case "6":
                    ActivitySwitcher.startFragment(this, HehuorenFra.class);
                    break;
                case "7":
                case "8":
                    ActivitySwitcher.startFragment(this, BaozhengFra.class);
                    break;
                case "9":
                case "10":
                    bundle.putString("id", sendmessageBean.linkId);
                    bundle.putInt("type", 1);
                    ActivitySwitcher.startFragment(this, YlrDetailFra.class, bundle);
                    break;
                case "11":
                case "12":
                    ActivitySwitcher.startFragment(this, YqhFra.class);
                    break;
                case "13":
                case "14":
                    // ZizhiListFra is started without a bundle, so the shop id goes through the
                    // AppConsts.jinrushopId global, set just before the screen opens.
                    AppConsts.jinrushopId = sendmessageBean.linkId;
                    ActivitySwitcher.startFragment(this, ZizhiListFra.class);
                    break;
                case "15":
                case "16":
                    // 15/16 and 17/18 differ only in the itype passed to getMYlyyyInfo ("1" or
                    // "2"). The lookup result then decides between the form and the detail screen.
                    getMYlyyyInfo("1");
                    break;
                case "17":
                case "18":
                    getMYlyyyInfo("2");
                    break;

                case "19":
                case "20":
                    ActivitySwitcher.startFragment(this, TixianListFra.class);
                    break;
                case "21":
                case "22":
                    ActivitySwitcher.startFragment(this, UserPopularizeOpenVipFra.class);
                    break;
                case "23":
                case "24":
                case "26":
                    ActivitySwitcher.startFragment(this, XitongMessageFra.class);
                    break;
                case "25":
                    if (sendmessageBean.mm.equals("1")) {
                        bundle.putString("orderId", sendmessageBean.linkId);
                        ActivitySwitcher.startFragment(this, OrderDetailFra.class, bundle);
                    } else {
                        bundle.putString("orderId", sendmessageBean.linkId);
                        ActivitySwitcher.startFragment(this, OrderDetailMcFra.class, bundle);
                    }
                    break;
                case "27":
                case "28":
                    ActivitySwitcher.startFragment(this, HuDongMessageFra.class);
                    break;
                case "29":
                case "30":
                    // AppConsts.shopId is filled by getUserInfo on resume, so this uses whatever
                    // that last response stored.
                    bundle.putString("shopId", AppConsts.shopId);
                    bundle.putString("isMy", "0");
                    bundle.putString("userId", SharePrefUtil.getString(this, "uid", null));
                    ActivitySwitcher.startFragment(this, SpotFra.class, bundle);
                    break;
                case "31":
                    ActivitySwitcher.startFragment(this, ShouzhiFra.class);
                    break;
                case "32":
                case "33":
                    getFlowerMarketApplyInfo();
                    break;
                case "34":
                case "35":
                    getMYWlgsInfo();
                    break;
                case "36":
                    bundle.putString("orderId", sendmessageBean.linkId);
                    ActivitySwitcher.startFragment(this, OrderDetailFra.class, bundle);
                    break;
                case "37":
                    bundle.putString("orderId", sendmessageBean.linkId);
                    ActivitySwitcher.startFragment(this, TGFapiaoDetailFra.class, bundle);
                    break;
                case "38":
                    bundle.putString("id", sendmessageBean.linkId);
                    ActivitySwitcher.startFragment(this, ZixunDetailFra.class, bundle);
                    break;
                // 100 to 103 all route the same way: mm "1" opens FapiaoDetailFra with only
                // orderId, and any other mm adds type "1".
                case "100":
                case "101":
                    if (sendmessageBean.mm.equals("1")) {
                        bundle.putString("orderId", sendmessageBean.linkId);
                        ActivitySwitcher.startFragment(this, FapiaoDetailFra.class, bundle);
                    } else {
                        bundle.putString("orderId", sendmessageBean.linkId);
                        bundle.putString("type", "1");
                        ActivitySwitcher.startFragment(this, FapiaoDetailFra.class, bundle);
                    }
                    break;
                case "102": {
                    if (sendmessageBean.mm.equals("1")) {
                        bundle.putString("orderId", sendmessageBean.linkId);
                        ActivitySwitcher.startFragment(this, FapiaoDetailFra.class, bundle);
                    } else {
                        bundle.putString("orderId", sendmessageBean.linkId);
                        bundle.putString("type", "1");
                        ActivitySwitcher.startFragment(this, FapiaoDetailFra.class, bundle);
                    }
                }
                break;
                case "103": {
                    if (sendmessageBean.mm.equals("1")) {
                        bundle.putString("orderId", sendmessageBean.linkId);
                        ActivitySwitcher.startFragment(this, FapiaoDetailFra.class, bundle);
                    } else {
                        bundle.putString("orderId", sendmessageBean.linkId);
                        bundle.putString("type", "1");
                        ActivitySwitcher.startFragment(this, FapiaoDetailFra.class, bundle);
                    }
                }
                break;
            }

        }

    }


    /**
     * Looks up the current user's record (empty body) and opens WuliuGsDetailFra with its id,
     * status, refund and type 1. onError does nothing, so on error no screen opens.
     */
    private void getMYWlgsInfo() {
        HashMap<String, Object> map = new HashMap<>();
        mOkHttpHelper.post_json(this, Url.getMYWlgsInfo, map, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                Bundle bundle = new Bundle();
                bundle.putString("id", resultBean.result.id);
                bundle.putString("status", resultBean.result.status);
                bundle.putString("refund", resultBean.result.refund);
                bundle.putInt("type", 1);
                ActivitySwitcher.startFragment(MainActivity.this, WuliuGsDetailFra.class, bundle);
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {

            }
        });
    }

    /**
     * Routes by application status: "3" opens HhscFailFra with the info text, "2" opens HhscOkFra,
     * "1" opens HhscSuccessFra with the status, and "0" opens the PushHhscFra form. Any other
     * status opens nothing.
     */
    private void getFlowerMarketApplyInfo() {
        HashMap<String, Object> map = new HashMap<>();
        mOkHttpHelper.post_json(this, Url.getFlowerMarketApplyInfo, map, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {


                if (TextUtils.equals("3", resultBean.result.status)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("info", resultBean.result.info);
                    ActivitySwitcher.startFragment(MainActivity.this, HhscFailFra.class, bundle);
                } else if (resultBean.result.status.equals("2")) {
                    ActivitySwitcher.startFragment(MainActivity.this, HhscOkFra.class);
                } else if (resultBean.result.status.equals("1")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("status", resultBean.result.status);
                    ActivitySwitcher.startFragment(MainActivity.this, HhscSuccessFra.class, bundle);

                } else if (resultBean.result.status.equals("0")) {
                    ActivitySwitcher.startFragment(MainActivity.this, PushHhscFra.class);
                }


            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {

            }
        });
    }

    private String orderId = "abc";

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OrderMessageClickEvent event) {
        // orderId starts at the sentinel "abc". A click on the same order is dropped while a role
        // lookup is in flight. The sentinel is restored when getUserOrderRole's request succeeds
        // or fails, so the same order stays blocked only until that request ends.
        if (!orderId.equals(event.getOrderId())) {
            orderId = event.getOrderId();
            getUserOrderRole(event.getOrderId(), event.getOrderType());
        }

    }


    /**
     * protype "1" opens YygGoodsDetailFra, and an empty or any other protype opens GoodsDetailFra;
     * both get the goods id as "id". Exceptions are swallowed, so a malformed event opens nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GoodsMessageClickEvent event) {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("id", event.getGoodsId());
            if (StringUtil.isNoEmpty(event.getprotype())) {
                if (event.getprotype().equals("1")) {
                    ActivitySwitcher.startFragment(this, YygGoodsDetailFra.class, bundle);
                } else {
                    ActivitySwitcher.startFragment(this, GoodsDetailFra.class, bundle);

                }
            } else {
                ActivitySwitcher.startFragment(this, GoodsDetailFra.class, bundle);
            }
        } catch (Exception e) {

        }

    }

    /**
     * Fetches the current user's record of kind itype. With no result or an empty id it opens the
     * PushYiYuanFra form, adding type 1 only for itype "2". Otherwise it opens YygGoodsDetailFra
     * with id, status, refund, type 1 and itype. For example, itype "2" with no record opens
     * PushYiYuanFra with type=1.
     */
    private void getMYlyyyInfo(String itype) {
        Map<String, Object> map = new HashMap<>();
        map.put("itype", itype);


        mOkHttpHelper.post_json(this, Url.getMYlyyyInfo, map, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                if (resultBean.result == null || !StringUtil.isNoEmpty(resultBean.result.id)) {
                    Bundle bundle = new Bundle();
                    if (TextUtils.equals("2", itype)) {
                        bundle.putInt("type", 1);
                    }
                    ActivitySwitcher.startFragment(MainActivity.this, PushYiYuanFra.class, bundle);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", resultBean.result.id);
                    bundle.putString("status", resultBean.result.status);
                    bundle.putString("refund", resultBean.result.refund);
                    bundle.putInt("type", 1);
                    bundle.putString("itype", itype);
                    ActivitySwitcher.startFragment(MainActivity.this, YygGoodsDetailFra.class, bundle);
                }
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {

            }
        });
    }


    /**
     * Asks the server for the user's role on orderId. Role "2" opens OrderDetailMcFra with only
     * orderId; an empty or any other role opens OrderDetailFra with orderId and orderType.
     * onEvent(FapiaoEvent) also calls this, with orderType "1".
     */
    private void getUserOrderRole(String orderId, String orderType) {
        Map<String, Object> map = new HashMap<>();
        map.put("orderId", orderId);
        OkHttpHelper.getInstance().post_json(this, Url.getUserOrderRole, map, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                Bundle bundle = new Bundle();
                if (StringUtil.isNoEmpty(resultBean.role) && resultBean.role.equals("2")) {
                    bundle.putString("orderId", orderId);
                    ActivitySwitcher.startFragment(MainActivity.this, OrderDetailMcFra.class, bundle);
                    MainActivity.this.orderId = "abc";
                } else {
                    bundle.putString("orderId", orderId);
                    bundle.putString("orderType", orderType);
                    ActivitySwitcher.startFragment(MainActivity.this, OrderDetailFra.class, bundle);
                    MainActivity.this.orderId = "abc";
                }
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                MainActivity.this.orderId = "abc";
            }

            @Override
            public void onFailure(Request request, Exception e) {
                // The super call keeps the base callback's failure behaviour before the sentinel
                // is reset.
                super.onFailure(request, e);
                MainActivity.this.orderId = "abc";
            }
        });
    }

    /**
     * Maps IM chat actions, chosen by event type, to screens or SDK calls. Type 6, which is not in
     * the list below, opens FkdFra, and unknown types do nothing. The bundle starts with uid, and
     * each case adds its own keys.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ImDoEvent event) {
        Bundle bundle = new Bundle();
        bundle.putString("uid", event.getUid());
        /**
         * 0:举报
         * 1：加入黑名单
         * 2：查看他的个人空间
         * 3:解除黑名单
         * 4:获取当前定位
         * 5.发送商品 7.交易记录 8.进入他的店铺 9.快捷设置
         * 11：点击头像的时候判断是否注销
         */
        switch (event.getType()) {
            // Types 11 and 2 both go through getIsShopByUid(uid). It shows a cancelled-account
            // toast, or opens the user's shop, or opens their video page.
            case 11:
                getIsShopByUid(event.getUid());
                break;
            case 0:
                ActivitySwitcher.startFragment(this, VideoReportFra.class, bundle);
                break;
            case 1:
                //加入黑名单
                List<String> strings = new ArrayList<>();
                strings.add(event.getUid());
                // Block flow: add the uid to the SDK blacklist, then on success delete the
                // conversation "c2c_" + uid and report to saveMsgBlack with huid. The server
                // report doesn't wait for the deletion, and its result is ignored.
                V2TIMManager.getFriendshipManager().addToBlackList(strings, new V2TIMValueCallback<List<V2TIMFriendOperationResult>>() {
                    @Override
                    public void onSuccess(List<V2TIMFriendOperationResult> v2TIMFriendOperationResults) {
                        ToastUtil.show("拉黑成功");
                        V2TIMManager.getConversationManager().deleteConversation("c2c_" + event.getUid(), new V2TIMCallback() {
                            @Override
                            public void onSuccess() {
                            }

                            @Override
                            public void onError(int i, String s) {
                                Log.e("TAD", "i:" + i + s);
                            }
                        });
                        Map<String, Object> map = new HashMap<>();
                        map.put("huid", event.getUid());
                        mOkHttpHelper.post_json(MainActivity.this, Url.saveMsgBlack, map, new BaseCallback<L_ResultBean>() {

                            @Override
                            public void onBeforeRequest(Request request) {

                            }

                            @Override
                            public void onFailure(Request request, Exception e) {

                            }

                            @Override
                            public void onSuccess(Response response, L_ResultBean resultBean) {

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
                    public void onError(int i, String s) {
                        ToastUtil.show("拉黑失败");
                    }
                });
                break;
            case 3:
                //解除黑名单
                List<String> strings2 = new ArrayList<>();
                strings2.add(event.getUid());
                // Unblocking follows the block flow without deleting any conversation, and reports
                // to the same saveMsgBlack endpoint with huid.
                V2TIMManager.getFriendshipManager().deleteFromBlackList(strings2, new V2TIMValueCallback<List<V2TIMFriendOperationResult>>() {
                    @Override
                    public void onSuccess(List<V2TIMFriendOperationResult> v2TIMFriendOperationResults) {
                        ToastUtil.show("移除成功");

                        Map<String, Object> map = new HashMap<>();
                        map.put("huid", event.getUid());
                        mOkHttpHelper.post_json(MainActivity.this, Url.saveMsgBlack, map, new BaseCallback<L_ResultBean>() {

                            @Override
                            public void onBeforeRequest(Request request) {

                            }

                            @Override
                            public void onFailure(Request request, Exception e) {

                            }

                            @Override
                            public void onSuccess(Response response, L_ResultBean resultBean) {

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
                    public void onError(int i, String s) {
                        ToastUtil.show("移除失败");
                    }
                });
                break;
            case 2:
                getIsShopByUid(event.getUid());
                //个人空间
                break;
            case 4:
                //获取当前定位
                bundle.putInt("type", 1);
                ActivitySwitcher.startFragment(this, SelectMapAddressFra.class, bundle);
                break;
            case 5:
                bundle.putInt("type", 1);
                ActivitySwitcher.startFragment(this, SelectGoodsFra.class, bundle);
                break;
            case 6:
                ActivitySwitcher.startFragment(this, FkdFra.class);
                break;
            case 7:
                bundle.putString("duid", event.getUid());
                ActivitySwitcher.startFragment(this, SelectHistoryOrderFra.class, bundle);
                break;
            case 8:
                bundle.putString("shopId", event.getShopId());
                ActivitySwitcher.startFragment(this, ShopFra.class, bundle);
                break;
            case 9:
                ActivitySwitcher.startFragment(this, KuaijieSetFra.class);
                break;

        }
    }

    /**
     * Order type "0" opens FapiaoDetailFra directly with type and orderId. Any other value
     * resolves the user's role first through getUserOrderRole with orderType "1". Exceptions, for
     * example from a null order type, are swallowed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FapiaoEvent event) {
        try {
            if (event.getOrdetType().equals("0")) {
                Bundle bundle = new Bundle();
                bundle.putString("type", event.getType());
                bundle.putString("orderId", event.getOrderId());
                ActivitySwitcher.startFragment(this, FapiaoDetailFra.class, bundle);
            } else {
                getUserOrderRole(event.getOrderId(), "1");
            }
        } catch (Exception e) {

        }
    }

    /**
     * Returns without a request while userId is empty. isable "2" shows the 该账号已注销 toast.
     * Otherwise a non-empty shopId opens ShopFra, and an empty one opens UserVideoFra for uid.
     */
    private void getIsShopByUid(String uid) {
        if (StringUtil.isEmpty(userId)) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("did", uid);
        OkHttpHelper.getInstance().post_json(this, Url.getIsShopByUid, map, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                Bundle bundle = new Bundle();
                if (StringUtil.isNoEmpty(resultBean.isable) && resultBean.isable.equals("2")) {
                    ToastUtil.show("该账号已注销");
                } else {
                    if (StringUtil.isNoEmpty(resultBean.shopId)) {
                        bundle.putString("shopId", resultBean.shopId);
                        ActivitySwitcher.startFragment(MainActivity.this, ShopFra.class, bundle);
                    } else {
                        bundle.putString("uid", uid);
                        ActivitySwitcher.startFragment(MainActivity.this, UserVideoFra.class, bundle);
                    }
                }

            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {

            }
        });
    }


    /**
     * Loads one video by id and opens TiktokPlayAct with a one-item list; cate "28" picks the
     * overload that takes an extra trailing "1".
     */
    private void getVideoInfo(String id, String cate) {
        Map<String, Object> map = new HashMap<>();
        map.put("videoId", id);
        OkHttpHelper.getInstance().post_json(this, Url.getVideoInfo, map, new SpotsCallBack<VideoBean>(this) {
            @Override
            public void onSuccess(Response response, VideoBean resultBean) {
                List<DataListBean> lis = new ArrayList<>();
                lis.add(resultBean.result);
                if (TextUtils.equals("28", cate)) {
                    TiktokPlayAct.start(MainActivity.this, 0, lis, 0, 0, "", "", "1", SharePrefUtil.getString(MainActivity.this, "uid", null), "1");
                } else {
                    TiktokPlayAct.start(MainActivity.this, 0, lis, 0, 0, "", "", "1", SharePrefUtil.getString(MainActivity.this, "uid", null));
                }
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {

            }
        });
    }


    /**
     * Kept so setIM can remove the previous listener before adding a new one, and so onDestroy can
     * remove it. Otherwise every IM re-login would add another listener, each updating the count.
     */
    private V2TIMConversationListener conversationListener;

    private void setIM() {
        // The JPush alias is set to the user id only after the IM login succeeds; the
        // session-clearing paths in initIM delete it.
        JPushInterface.setAlias(mContext, (int) System.currentTimeMillis(), userId);


        if (conversationListener != null) {
            V2TIMManager.getConversationManager().removeConversationListener(conversationListener);
        }
        conversationListener = new V2TIMConversationListener() {
            @Override
            public void onTotalUnreadMessageCountChanged(long totalUnreadCount) {
                Log.i("imsdk", "onTotalUnreadMessageCountChanged");
                // The long count is narrowed to int before setNum, which only tells apart 0, 1 to
                // 99, and more than 99.
                rongMessageNum = new Long(totalUnreadCount).intValue();
                setNum();
            }
        };
        V2TIMManager.getConversationManager().addConversationListener(conversationListener);
        // The listener fires only on changes, so the current total is fetched once here to seed
        // the badge straight after login.
        V2TIMManager.getConversationManager().getTotalUnreadMessageCount(new V2TIMValueCallback<Long>() {
            @Override
            public void onSuccess(Long aLong) {
                Log.i("imsdk", "success");
                rongMessageNum = new Long(aLong).intValue();
                setNum();
            }

            @Override
            public void onError(int code, String desc) {
                Log.i("imsdk", "failure, code:" + code + ", desc:" + desc);
            }
        });
    }

    /**
     * Adds the num strings of every dataList item into messageNum, starting from 0 so repeated
     * calls don't pile up: items "2" and "5" give 7. An empty list gives 0, and setNum still runs
     * to clear the badge. A non-numeric num throws in parseInt and the badge isn't updated.
     */
    private void getUserNewMessage() {
        if (StringUtil.isEmpty(SharePrefUtil.getString(mContext, "uid", null))) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("uid", SharePrefUtil.getString(mContext, "uid", null));
        mOkHttpHelper.post_json(mContext, L_Url.getUserNewMessage, map, new BaseCallback<L_ResultBean>() {
            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {

            }

            @Override
            public void onSuccess(Response response, L_ResultBean resultBean) {
                messageNum = 0;
                if (ListUtil.isNoEmpty(resultBean.dataList)) {
                    for (int i = 0; i < resultBean.dataList.size(); i++) {
                        messageNum += Integer.parseInt(resultBean.dataList.get(i).num);
                    }
                }
                setNum();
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
     * Stores shopId in AppConsts and shows mnum + bnum on the mine badge, hidden at 0 and "99+"
     * above 99 ("40" + "70" shows 99+). It also saves isKuaijie under AppConsts.KUAIJIE. tvMineNum
     * must already exist.
     */
    private void getUserInfo() {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", SharePrefUtil.getString(this, "uid", null));
        mOkHttpHelper.post_json(this, L_Url.getUserInfo, map, new BaseCallback<L_ResultBean>() {
            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {

            }

            @Override
            public void onSuccess(Response response, L_ResultBean resultBean) {
                AppConsts.shopId = resultBean.result.shopId;
                int mnum = Integer.parseInt(resultBean.result.mnum) + Integer.parseInt(resultBean.result.bnum);
                if (mnum == 0) {
                    tvMineNum.setVisibility(View.GONE);
                } else {
                    tvMineNum.setVisibility(View.VISIBLE);
                }
                if (mnum > 99) {
                    tvMineNum.setText("99+");
                } else {
                    tvMineNum.setText(mnum + "");
                }
                SharePrefUtil.saveString(MainActivity.this, AppConsts.KUAIJIE, resultBean.result.isKuaijie);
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
     * Re-applies tabIdx, resets the push guard and refreshes per-user state. With a uid stored it
     * reloads user info and server counts, and reruns initIM when IM isn't logged in or is logged
     * in as a different uid. Without a uid both counts are zeroed and setNum hides the badge.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // tabIdx may have changed while the activity was away (1 after 发布视频成功), so this is where
        // that switch takes effect.
        mTabHost.setCurrentTab(tabIdx);
        isOpen = 0;
        if (!StringUtil.isEmpty(SharePrefUtil.getString(this, "uid", null))) {
            getUserInfo();
            getUserNewMessage();
            if (TUILogin.isUserLogined()) {
                if (!TextUtils.equals(TUILogin.getUserId(), SharePrefUtil.getString(this, "uid", null))) {
                    initIM();
                }
            } else {
                initIM();
            }
            Log.e("TAD", "TUILogin.getLoginUser():" + TUILogin.getUserId());
            Log.e("TAD", "TUILogin.getLoginUser():" + SharePrefUtil.getString(this, "uid", null));
        } else {
            if (tvMineNum != null)
                tvMineNum.setVisibility(View.GONE);
            if (tvNum != null)
                tvNum.setVisibility(View.GONE);
            rongMessageNum = 0;
            messageNum = 0;
            setNum();
        }
    }


    /**
     * 初始化tabhost
     */
    private void initTabHost() {
        // Tab fragments go into R.id.realtabcontent. Each TabDesc becomes one tab in list order,
        // so a tab's index is its position in tabs: 0 home, 1 video, 2 the icon-less centre slot,
        // 3 message, 4 mine.
        mTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
        for (int i = 0; i < tabs.size(); ++i) {
            TabDesc desc = tabs.get(i);
            View tabView = makeTabView();
            TextView tvLab = (TextView) tabView.findViewById(R.id.tab_label);
            // The message and mine tabs each keep a reference to their own badge view, for setNum
            // and getUserInfo.
            if (i == 3) {
                tvNum = (TextView) tabView.findViewById(R.id.tv_message_num);
            } else if (i == 4) {
                tvMineNum = (TextView) tabView.findViewById(R.id.tv_message_num);
            }
            // Only tabs 0, 1 and 4 get click and double-tap handlers on their icon; on tabs 2 and
            // 3 the host's own selection handles a tap.
            if (i == 0) {
                ImageView tab_image = (ImageView) tabView.findViewById(R.id.tab_image);
                tab_image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mTabHost.getCurrentTab() != 0) {
                            mTabHost.setCurrentTab(0);
                        }

                    }
                });

                // A second ACTION_DOWN within DOUBLE_CLICK_TIME_DELTA (500 ms) of the saved time
                // posts a refresh and consumes the touch, so no click fires. Otherwise the time is
                // saved and the click listener runs. Taps at 1000 and 1300 ms refresh; at 1000 and
                // 1600 ms the second only saves its time.
                tab_image.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            //与上次点击时刻作差
                            long currentTime = System.currentTimeMillis();
                            // lastClickTime is shared by tabs 0, 1 and 4, so tapping home and then
                            // video within 500 ms counts as a double tap on video.
                            if (currentTime - lastClickTime < DOUBLE_CLICK_TIME_DELTA) {
                                EventBus.getDefault().post(new NormalEvent(NormalEvent.REFRESHHOME));
                                return true;
                            } else {
                                //保存这次点击时刻
                                lastClickTime = currentTime;
                            }
                        }
                        return false;
                    }
                });
            } else if (i == 1) {
                ImageView tab_image = (ImageView) tabView.findViewById(R.id.tab_image);
                tab_image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mTabHost.getCurrentTab() != 1) {
                            mTabHost.setCurrentTab(1);
                        }
                    }
                });
                tab_image.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            //与上次点击时刻作差
                            long currentTime = System.currentTimeMillis();
                            if (currentTime - lastClickTime < DOUBLE_CLICK_TIME_DELTA) {
                                EventBus.getDefault().post(new NormalEvent(NormalEvent.REFRESHVIDEO));
                                return true;
                            } else {
                                //保存这次点击时刻
                                lastClickTime = currentTime;
                            }
                        }
                        return false;
                    }
                });

            } else if (i == 4) {
                ImageView tab_image = tabView.findViewById(R.id.tab_image);
                tab_image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (mTabHost.getCurrentTab() != 4) {
                            mTabHost.setCurrentTab(4);
                        }
                    }
                });

                tab_image.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            //与上次点击时刻作差
                            long currentTime = System.currentTimeMillis();
                            if (currentTime - lastClickTime < DOUBLE_CLICK_TIME_DELTA) {
                                EventBus.getDefault().post(new NormalEvent(NormalEvent.REFRESHMINE));
                                return true;
                            } else {
                                //保存这次点击时刻
                                lastClickTime = currentTime;
                            }
                        }
                        return false;
                    }
                });
            }


            tvLab.setText(desc.name);
            refreshTab(tabView, desc, false);
            // The tab tag doubles as the fragment tag, which onActivityResult uses to find the
            // "mine" and "home" fragments.
            mTabHost.addTab(mTabHost.newTabSpec(desc.tag).setIndicator(tabView), desc.frgClass, null);
        }
        mTabHost.getTabWidget().setDividerDrawable(null);
        // The listener is attached only after every tab is added, so onTabChanged sees only
        // changes made after setup.
        mTabHost.setOnTabChangedListener(this);
    }

    /**
     * Order matters because indices are fixed elsewhere: 1 and 3 need login, 3 and 4 own the
     * badges, 0 is where back returns, and the position sets each tab's index.
     */
    private final List<TabDesc> tabs = new ArrayList<TabDesc>() {
        {
            add(TabDesc.make("home", R.string.home, R.mipmap.ic_home, R.mipmap.ic_home_choose, HomeFra.class));
            add(TabDesc.make("video", R.string.video_app, R.mipmap.ic_video_main, R.mipmap.ic_video_choose, VideoFra.class));
            // Slot under the centre push button: icon resources are 0, so setImageResource clears
            // the image, and its content is a second VideoFra.
            add(TabDesc.make("none", R.string.none, 0, 0, VideoFra.class));
            add(TabDesc.make("message", R.string.message, R.mipmap.ic_message, R.mipmap.ic_message_choose, MessageFra.class));
            add(TabDesc.make("mine", R.string.mine, R.mipmap.ic_mine, R.mipmap.ic_mine_choose, MineFra.class));
        }
    };

    private static class TabDesc {
        String tag;
        int name;
        int icNormal;
        int icSelect;
        Class<? extends Fragment> frgClass;

        static TabDesc make(String tag, int name, int icNormal, int icSelect, Class<? extends Fragment> frgClass) {
            TabDesc desc = new TabDesc();
            desc.tag = tag;
            desc.name = name;
            desc.icNormal = icNormal;
            desc.icSelect = icSelect;
            desc.frgClass = frgClass;
            return desc;
        }
    }

    /**
     * Changes the icon of the tab at index. It reads the host's tab widget children, so it works
     * only after initTabHost has added the tabs.
     */
    private void setTabSelected(int index, boolean selected) {
        TabDesc desc = tabs.get(index);
        View tabView = mTabHost.getTabWidget().getChildAt(index);
        refreshTab(tabView, desc, selected);
    }

    private View makeTabView() {
        return getLayoutInflater().inflate(R.layout.maintab, mTabHost.getTabWidget(), false);
    }

    /**
     * Every icon refresh, selected or not, also posts PUSEVIDEO. A tab change therefore posts it
     * twice, once for the old tab and once for the new, and setup posts it once per tab.
     */
    private void refreshTab(View tabView, TabDesc desc, boolean selected) {
        ImageView imgView = (ImageView) tabView.findViewById(R.id.tab_image);
        imgView.setImageResource(selected ? desc.icSelect : desc.icNormal);
        EventBus.getDefault().post(new NormalEvent(NormalEvent.PUSEVIDEO));
    }

    /**
     * The picker's CHOOSE_REQUEST with RESULT_OK opens PushVideoFra with a local path. Request 123
     * with RESULT_OK goes to the "mine" fragment, and every other result, a cancelled picker
     * included, goes to the "home" fragment.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a RESULT_OK return from the video picker is handled here.
        if (requestCode == PictureConfig.CHOOSE_REQUEST && resultCode == RESULT_OK) {
            List<String> list = new ArrayList<>();
            // 图片、视频、音频选择结果回调
            selectList = PictureSelector.obtainMultipleResult(data);
            // For each item the first non-empty of compressed path, real path, Android Q copy path
            // and plain path is kept, so a compressed copy is used whenever the picker made one.
            for (int i = 0; i < selectList.size(); i++) {
                if (StringUtil.isNoEmpty(selectList.get(i).getCompressPath()))
                    list.add(selectList.get(i).getCompressPath());
                else if (StringUtil.isNoEmpty(selectList.get(i).getRealPath())) {
                    list.add(selectList.get(i).getRealPath());
                } else if (StringUtil.isNoEmpty(selectList.get(i).getAndroidQToPath())) {
                    list.add(selectList.get(i).getAndroidQToPath());
                } else if (StringUtil.isNoEmpty(selectList.get(i).getPath()))
                    list.add(selectList.get(i).getPath());
            }
            if (!list.isEmpty()) {
                // Only the first path is used, since pmsSuccess limits the selection to one video;
                // a path whose file doesn't exist opens nothing.
                File file = new File(list.get(0));
                if (file.exists()) {
                    mDialog.dismiss();
                    Bundle bundle = new Bundle();
                    bundle.putString("url", list.get(0));
                    ActivitySwitcher.startFragment(this, PushVideoFra.class, bundle);
                }


            }
            if (resultCode == 103) {
                ToastUtil.show("请检查相机权限~");
            }

        } else if (requestCode == 123 && resultCode == RESULT_OK) {
            Fragment mineFra = getSupportFragmentManager().findFragmentByTag("mine");
            mineFra.onActivityResult(requestCode, resultCode, data);
        } else {
            Fragment homeFra = getSupportFragmentManager().findFragmentByTag("home");
            homeFra.onActivityResult(requestCode, resultCode, data);
        }


    }

    /**
     * Compresses url into outputDir as "VID_" plus a yyyyMMdd_HHmmss timestamp and ".mp4". While
     * it runs the loading dialog shows whole-number progress. On success it opens PushVideoFra
     * with the local compressed path; a failure is only logged.
     */
    private void videoCompress(String url) {
        mDialog.show();
        String videoName = "VID_" + new SimpleDateFormat("yyyyMMdd_HHmmss", StringUtils.getLocale(this)).format(new Date()) + ".mp4";
        String outPath = outputDir + File.separator + videoName;

        VideoCompress.compressVideo(this, url, outPath, new VideoCompress.CompressListener() {
            @Override
            public void onStart() {
                Log.e(">>>", "开始");
            }

            @Override
            public void onSuccess() {
                mDialog.setMessage("正在上传，请稍等...");
                Log.e(">>>", "成功大小" + StringUtils.getFileSize(outPath) + "路径：" + outPath);
                List<File> fileList = new ArrayList<>();
                File file = new File(outPath);
                fileList.add(file);

                mDialog.dismiss();
                Bundle bundle = new Bundle();
                bundle.putString("url", outPath);
                ActivitySwitcher.startFragment(MainActivity.this, PushVideoFra.class, bundle);
            }

            @Override
            public void onFail() {
                Log.e(">>>", "失败");
            }

            @Override
            public void onProgress(float percent) {

                Log.e(">>>", "压缩中" + percent);
                // The cast truncates, so 42.9 is shown as 42%.
                mDialog.setMessage("视频处理中" + (int) percent + "%，请稍候...");
            }
        });
    }

    /**
     * Filled from the picker result in onActivityResult under CHOOSE_REQUEST.
     */
    private List<LocalMedia> selectList = new ArrayList<>();

    /**
     * Uploads the file as the single entry of the "file" part. On success it opens PushVideoFra
     * with the server's url rather than the local path.
     */
    private void uploadVideo(String url) {
        List<File> fileList = new ArrayList<>();
        File file = new File(url);
        fileList.add(file);

        Map<String, List<File>> fileMap = new HashMap<>();
        if (!ListUtil.isEmpty(fileList)) {
            fileMap.put("file", fileList);
        }
        OkHttpHelper.getInstance().uploadFile(MainActivity.this,
                Url.uploadoneFile, fileMap, new SpotsCallBack<L_ResultBean>(MainActivity.this) {

                    @Override
                    public void onSuccess(Response response, L_ResultBean resultBean) {
                        mDialog.dismiss();
                        Bundle bundle = new Bundle();
                        bundle.putString("url", resultBean.url);
                        ActivitySwitcher.startFragment(MainActivity.this, PushVideoFra.class, bundle);
                    }


                    @Override
                    public void onError(Response response, int errorCode, Exception e) {

                    }
                });


    }

    /**
     * Called directly when the permissions are already held, and by PermissionGen through this
     * annotation when request 1007 is granted.
     */
    @PermissionSuccess(requestCode = 1007)
    public void pmsSuccess() {
        // Single video, up to 61 seconds, with a camera entry. The result comes back in
        // onActivityResult under CHOOSE_REQUEST.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofVideo())
                .theme(R.style.picture_default_style)// 主题样式设置 具体参考 values/styles
                .loadImageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
                .maxVideoSelectNum(1)
                .maxSelectNum(1)// 最大图片选择数量
                .minSelectNum(1)
                .videoMaxSecond(61)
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

    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);


    }


    @Override
    protected void onStop() {
        super.onStop();

    }

    /**
     * Unregisters first so no event arrives during teardown. It then stops location and removes
     * the IM conversation listener so neither calls back into a destroyed activity.
     */
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
        if (conversationListener != null) {
            V2TIMManager.getConversationManager().removeConversationListener(conversationListener);
            conversationListener = null;
        }
    }

    /**
     * tabhost改变
     *
     * @param tabId
     */
    @Override
    public void onTabChanged(String tabId) {
        // Tabs 1 and 3 need login. When CommentUtil.isLogin returns false the host is put back on
        // curTab, which re-enters this method with tabIdx == curTab and returns at the next check.
        // From home to message while logged out: tabIdx is 3, it is reset to 0, and curTab stays
        // 0.
        tabIdx = mTabHost.getCurrentTab();
        if ((tabIdx == 3 || tabIdx == 1) && !CommentUtil.isLogin(mContext, this)) {
            mTabHost.setCurrentTab(curTab);
            return;
        }
        if (tabIdx == curTab) {
            return;
        }
        setTabSelected(curTab, false);
        curTab = tabIdx;
        setTabSelected(curTab, true);
    }

    /**
     * Taps on the same tab icons closer together than this many milliseconds count as a double tap
     * and post a refresh.
     */
    private static final long DOUBLE_CLICK_TIME_DELTA = 500;//双击间隔

    private long lastClickTime = 0;

    /**
     * Back from any other tab returns to home. From home the app goes to the device home screen
     * instead of finishing, so this activity stays alive.
     */
    @Override
    public void onBackPressed() {
        if (curTab != 0) {
            mTabHost.setCurrentTab(0);
        } else {
            goBackToDesktop();
        }
    }

    // 返回桌面
    private void goBackToDesktop() {
        // Resolves the default home activity and launches it. If the package manager or the
        // resolve result is null, or startActivitySafely fails, the activity finishes instead.
        PackageManager packageManager = getPackageManager();
        if (null == packageManager) {
            finish();
            return;
        }
        ResolveInfo resolveInfo = packageManager.resolveActivity(new Intent(
                Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), 0);
        if (null == resolveInfo) {
            finish();
            return;
        }
        ActivityInfo activityInfo = resolveInfo.activityInfo;
        Intent backIntent = new Intent(Intent.ACTION_MAIN);
        backIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        backIntent.setComponent(new ComponentName(activityInfo.packageName,
                activityInfo.name));
        startActivitySafely(backIntent);
    }

    private void startActivitySafely(Intent intent) {
        // NEW_TASK lets the home activity start in its own task. Any exception or Error from
        // startActivity ends in finish().
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(intent);
        } catch (android.content.ActivityNotFoundException e) {
            finish();
        } catch (java.lang.SecurityException e) {
            finish();
        } catch (java.lang.Exception e) {
            finish();
        } catch (java.lang.Error e) {
            finish();
        }
    }

    private void onExit() {
        finish();
    }


    /**
     * A LOGOUT event hides both badges but leaves rongMessageNum and messageNum unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NormalEvent event) {
        if (event.getEvent().equals(NormalEvent.LOGOUT)) {
            tvMineNum.setVisibility(View.GONE);
            tvNum.setVisibility(View.GONE);
        }
    }

    /**
     * A login event of type 0 closes this activity; other types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginEvent loginEvent) {
        if (loginEvent.getType() == 0) {
            finish();
        }
    }

    /**
     * The initIM callbacks post -1 when the session ends. It clears txtoken and uid, starts
     * NaviActivity on LoginFra in a fresh task, logs out of IM and finishes. CLEAR_TASK removes
     * this and every other activity in the task. -2 only hands login to CommentUtil.isLogin, and
     * other values are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Integer event) {
        if (event == -1) {
            SharePrefUtil.saveString(this, "txtoken", "");
            SharePrefUtil.saveString(this, "uid", "");
            Bundle extras = new Bundle();
            extras.putString(NaviActivity.EXTRA_FRAGMENT, LoginFra.class.getName());
            Intent intent = new Intent(mContext, NaviActivity.class).putExtras(extras);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            TUILogin.logout(null);
            finish();
        } else if (event == -2) {
            // 去登录
            CommentUtil.isLogin(mContext, this);
        }
    }
}
