/*
 * Drives a settings screen: each row either opens another fragment or web page, or runs an action
 * such as checking for and downloading an APK update, cancelling the account, logging out, or
 * clearing the cache. onCreateView binds the views with ButterKnife before initView registers the
 * fragment on EventBus and attaches the click listeners, so the views exist before any listener is
 * set. Each onResume calls getUserInfo, which stores shopStatus and shopId; onClick reads both
 * fields to choose what the store and shipping-template rows do. A LOGOUT event, including the one
 * this screen posts itself on logout, finishes the host activity. onDestroyView unbinds the views
 * and unregisters from EventBus.
 */
package com.dorrivik.baiyiduo.ui.fragment.system;

import android.app.ProgressDialog;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.jpush.android.api.JPushInterface;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.king.app.updater.AppUpdater;
import com.king.app.updater.UpdateConfig;
import com.king.app.updater.callback.UpdateCallback;
import com.king.app.updater.http.OkHttpManager;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.L_ResultBean;
import com.dorrivik.baiyiduo.bean.ResultBean;
import com.dorrivik.baiyiduo.event.NormalEvent;
import com.dorrivik.baiyiduo.ui.fragment.login.ZhuxiaoshibaiFra;
import com.dorrivik.baiyiduo.ui.fragment.user.AccountInfoFra;
import com.dorrivik.baiyiduo.ui.fragment.user.AddressListFra;
import com.dorrivik.baiyiduo.ui.fragment.user.OpenShopFra;
import com.dorrivik.baiyiduo.ui.fragment.user.SetMessageFra;
import com.dorrivik.baiyiduo.ui.fragment.user.ShopFra;
import com.dorrivik.baiyiduo.ui.fragment.user.TuijianFra;
import com.dorrivik.baiyiduo.ui.fragment.user.UserInfoFra;
import com.dorrivik.baiyiduo.ui.fragment.user.YunfeiListFra;
import com.dorrivik.baiyiduo.ui.view.LogoutDialog;
import com.dorrivik.baselibrary.biz.ActivitySwitcher;
import com.dorrivik.baselibrary.fragment.TitleFragment;
import com.dorrivik.baselibrary.http.BaseCallback;
import com.dorrivik.baselibrary.http.L_Url;
import com.dorrivik.baselibrary.http.SpotsCallBack;
import com.dorrivik.baselibrary.http.Url;
import com.dorrivik.baselibrary.utils.AppUtils;
import com.dorrivik.baselibrary.utils.DataCleanManager;
import com.dorrivik.baselibrary.utils.SharePrefUtil;
import com.dorrivik.baselibrary.utils.StringUtil;
import com.dorrivik.baselibrary.utils.ToastUtil;
import com.dorrivik.baselibrary.view.NormalDialog;
import com.makeramen.roundedimageview.RoundedImageView;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.qcloud.tuicore.TUILogin;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 设置
 */
public class SetFra extends TitleFragment implements View.OnClickListener {


    @BindView(R.id.ivIcon)
    CircleImageView ivIcon;
    @BindView(R.id.llHead)
    LinearLayout llHead;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvZhanghu)
    TextView tvZhanghu;
    @BindView(R.id.tvOpenShopTitle)
    TextView tvOpenShopTitle;
    @BindView(R.id.tvOpenShopState)
    TextView tvOpenShopState;
    @BindView(R.id.tvAddress)
    LinearLayout tvAddress;
    @BindView(R.id.llOpenShop)
    LinearLayout llOpenShop;
    @BindView(R.id.tvYunfei)
    TextView tvYunfei;
    @BindView(R.id.tvTuijian)
    TextView tvTuijian;
    @BindView(R.id.tvMessage)
    TextView tvMessage;
    @BindView(R.id.tvHelp)
    TextView tvHelp;
    @BindView(R.id.tvBbgx)
    TextView tvBbgx;
    @BindView(R.id.tvZxzh)
    TextView tvZxzh;
    @BindView(R.id.tvGywm)
    TextView tvGywm;
    @BindView(R.id.tvTcdl)
    TextView tvTcdl;
    /**
     * Returned by ButterKnife.bind and kept so onDestroyView can release the view bindings.
     */
    Unbinder unbinder;
    @BindView(R.id.tvYszc)
    TextView tvYszc;
    /**
     * A server status string, filled by getUserInfo. The code handles "0" to "3" (the existing
     * case comments describe them). It is null until the first user-info response arrives, and
     * onClick treats null or empty the same as "not opened".
     */
    private String shopStatus;
    /**
     * The store id from the last user-info response; it is passed as the "shopId" argument only
     * when the status is "2".
     */
    private String shopId;
    private LinearLayout ll_ll;
    private LinearLayout ll_search;
    private PopupWindow popupWindow, popupWindow1;
    private LinearLayout ll_sell;
    /**
     * Holds the most recent updater. Each download start replaces it with a new AppUpdater, and
     * the old reference is dropped.
     */
    private AppUpdater mAppUpdater;
    @BindView(R.id.tvYhxy)
    TextView tvYhxy;
    @BindView(R.id.tvClear)
    TextView tvClear;
    /**
     * A human-readable cache size, computed once in initView. If that computation throws, it stays
     * null, and the clear-cache prompt then shows the text "null", because Java string
     * concatenation does that.
     */
    private String huancun;
    @BindView(R.id.tvGuize)
    TextView tvGuize;

    private RelativeLayout rl;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is kept in the field because state1 later anchors its popup on it.
        rootView = inflater.inflate(R.layout.fra_set, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    /**
     * The installed app's version code, read once in initView; checkVersion compares the server's
     * versionCode against it.
     */
    private int verCode;

    private void initView() {
        // Registration happens here, on every view creation, and is undone in onDestroyView. The
        // two calls must stay paired, or EventBus throws on a second register or keeps a reference
        // to a destroyed fragment.
        EventBus.getDefault().register(this);
        verCode = AppUtils.getVersionCode(getContext());
        // A failure while measuring the cache is only logged, so the screen still opens.
        try {
            huancun = DataCleanManager.getTotalCacheSize(mContext);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //个人信息
        llHead.setOnClickListener(this);
        tvZhanghu.setOnClickListener(this);
        llOpenShop.setOnClickListener(this);
        tvAddress.setOnClickListener(this);
        tvYunfei.setOnClickListener(this);
        tvTuijian.setOnClickListener(this);
        tvMessage.setOnClickListener(this);
        tvHelp.setOnClickListener(this);
        tvBbgx.setOnClickListener(this);
        tvZxzh.setOnClickListener(this);
        tvGywm.setOnClickListener(this);
        tvTcdl.setOnClickListener(this);
        tvYszc.setOnClickListener(this);
        tvYhxy.setOnClickListener(this);
        tvClear.setOnClickListener(this);
        tvGuize.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // One Bundle is made per click but filled only by the branches that pass arguments, such
        // as the store, help, privacy and agreement rows; the other branches ignore it.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.llHead://个人信息
                ActivitySwitcher.startFragment(act, UserInfoFra.class);
                break;


            case R.id.llOpenShop://开通店铺
                // An empty or missing status counts as no store, so the user goes straight to the
                // open-store screen without a dialog.
                if (StringUtil.isEmpty(shopStatus)) {
                    ActivitySwitcher.startFragment(getActivity(), OpenShopFra.class);
                    return;
                }
                // A status outside "0" to "3" matches no case, so the tap does nothing.
                switch (shopStatus) {
                    case "0"://未开通
                        ActivitySwitcher.startFragment(getActivity(), OpenShopFra.class);
                        break;
                    case "1"://审核中
                        new NormalDialog(mContext, "温馨提示", "店铺申请正在审核", "确定", "", true)
                                .setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                                    @Override
                                    public void OnLeftClick() {
                                    }

                                    @Override
                                    public void OnRightClick() {
                                    }
                                }).show();
                        break;
                    case "2"://已开通
                        // Only an opened store gets the shopId argument, taken from the last
                        // user-info response.
                        bundle.putString("shopId", shopId);
                        ActivitySwitcher.startFragment(getActivity(), ShopFra.class, bundle);
                        break;
                    case "3"://审核未通过
                        ActivitySwitcher.startFragment(getActivity(), OpenShopFra.class);
                        break;
                }
                break;


            case R.id.tvAddress://收货地址
                ActivitySwitcher.startFragment(act, AddressListFra.class);
                break;


            case R.id.tvYunfei://运费模版
                // Shipping templates are reachable only when shopStatus is "2". An empty status,
                // "0" and "3" all show the same open-store prompt, whose right-button callback
                // opens OpenShopFra. "1" shows an information dialog whose callbacks do nothing.
                if (StringUtil.isEmpty(shopStatus)) {
                    new NormalDialog(mContext, "温馨提示", "设置运费模版前请先开通店铺！", "开通", "取消", true)
                            .setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                                @Override
                                public void OnLeftClick() {

                                }

                                @Override
                                public void OnRightClick() {
                                    ActivitySwitcher.startFragment(getActivity(), OpenShopFra.class);
                                }
                            }).show();
                    return;
                }

                switch (shopStatus) {
                    case "0"://未开通
                        new NormalDialog(mContext, "温馨提示", "设置运费模版前请先开通店铺！", "开通", "取消", true)
                                .setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                                    @Override
                                    public void OnLeftClick() {

                                    }

                                    @Override
                                    public void OnRightClick() {
                                        ActivitySwitcher.startFragment(getActivity(), OpenShopFra.class);
                                    }
                                }).show();
                        break;
                    case "1"://审核中
                        new NormalDialog(mContext, "温馨提示", "店铺申请正在审核", "确定", "", true)
                                .setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                                    @Override
                                    public void OnLeftClick() {
                                    }

                                    @Override
                                    public void OnRightClick() {
                                    }
                                }).show();
                        break;
                    case "2"://已开通
                        ActivitySwitcher.startFragment(act, YunfeiListFra.class);
                        break;
                    case "3"://审核未通过
                        new NormalDialog(mContext, "温馨提示", "设置运费模版前请先开通店铺！", "开通", "取消", true)
                                .setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                                    @Override
                                    public void OnLeftClick() {

                                    }

                                    @Override
                                    public void OnRightClick() {
                                        ActivitySwitcher.startFragment(getActivity(), OpenShopFra.class);
                                    }
                                }).show();
                        break;
                }
                break;


            case R.id.tvTuijian://推荐有奖
                ActivitySwitcher.startFragment(act, TuijianFra.class);
                break;


            case R.id.tvMessage://消息设置
                ActivitySwitcher.startFragment(act, SetMessageFra.class);
                break;

            case R.id.tvHelp://帮助
                bundle.putString("title", "帮助中心");
                // The help page is a web view of a server path built on the base address Url.IP;
                // it reuses the shared WebFra with a title and url pair, like the privacy and
                // agreement rows.
                bundle.putString("url", Url.IP + "/display/appAgreement?id=8");
                ActivitySwitcher.startFragment(act, WebFra.class, bundle);
                break;

            case R.id.tvBbgx://版本更新
                // Posts to the version endpoint; any dialog or download follows asynchronously
                // from its callback.
                checkVersion();
                break;

            case R.id.tvZxzh://注销账户
                // Account cancellation runs only from the dialog's left-button callback; the
                // right-button callback does nothing.
                new LogoutDialog(mContext, true).setOnButtonClickListener(new LogoutDialog.OnButtonClick() {
                    @Override
                    public void OnLeftClick() {

                        logoutUser();
                    }

                    @Override
                    public void OnRightClick() {
                    }
                }).show();
                break;

            case R.id.tvGywm://关于我们
                ActivitySwitcher.startFragment(act, AboutFra.class);
                break;

            case R.id.tvTcdl://退出登录
                // Only the left-button callback logs out; the right-button callback just
                // dismisses.
                new NormalDialog(mContext, "温馨提示", "确定要退出登录吗？", "取消", "确定", true)
                        .setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                            @Override
                            public void OnLeftClick() {

                                // Local logout steps: clear pending push notifications, remove the
                                // push alias, revoke the WEIXIN authorization through Umeng, then
                                // log out of the Tencent IM login. The first three are
                                // fire-and-forget; only the IM logout decides when the local
                                // session is cleared.
                                JPushInterface.clearAllNotifications(getActivity());
                                //清除别名
                                JPushInterface.deleteAlias(mContext, (int) System.currentTimeMillis());

                                // Revocation is asynchronous, and umOauthListener only logs its
                                // outcome, so a failed revocation does not stop the logout.
                                UMShareAPI.get(mContext).deleteOauth(getActivity(), SHARE_MEDIA.WEIXIN, umOauthListener);// 删除微信授权

                                // Both callbacks clear "uid" and "token" and post LOGOUT, so the
                                // local session ends whether or not the IM logout succeeds. Only
                                // the success path also resets the launcher badge.
                                TUILogin.logout(new V2TIMCallback(){

                                    @Override
                                    public void onSuccess() {
                                        SharePrefUtil.saveString(mContext, "uid", "");
                                        SharePrefUtil.saveString(mContext, "token", "");

                                        // LOGOUT is broadcast so other subscribers can react. This
                                        // fragment also receives it through onEvent while it is
                                        // registered.
                                        EventBus.getDefault().post(new NormalEvent(NormalEvent.LOGOUT));
                                        act.finishSelf();

                                        try {
                                            Bundle bundle = new Bundle();
                                            bundle.putString("package", act.getPackageName());
                                            // getLaunchIntentForPackage can return null, and the
                                            // launcher's content provider may not exist; either
                                            // way the exception lands in the empty catch, so the
                                            // badge reset is best-effort and never blocks logout.
                                            bundle.putString("class", act.getPackageManager().getLaunchIntentForPackage(act.getPackageName()).getComponent().getClassName());
                                            bundle.putInt("badgenumber", 0);
                                            // Sends the "change_badge" call with a count of 0 so
                                            // the launcher icon clears its unread badge.
                                            act.getContentResolver().call(Uri.parse("content://com.huawei.android.launcher.settings/badge/"), "change_badge", null, bundle);
                                        } catch (Exception e) {
                                        }

                                    }

                                    @Override
                                    public void onError(int i, String s) {
                                        SharePrefUtil.saveString(mContext, "uid", "");
                                        SharePrefUtil.saveString(mContext, "token", "");

                                        EventBus.getDefault().post(new NormalEvent(NormalEvent.LOGOUT));
                                        act.finishSelf();
                                    }
                                });


                            }

                            @Override
                            public void OnRightClick() {

                            }
                        }).show();
                break;

            case R.id.tvYszc://隐私政策
                bundle.putString("url", Url.YSZC);
                bundle.putString("title", "隐私协议");
                ActivitySwitcher.startFragment(act, WebFra.class, bundle);
                break;

            case R.id.tvYhxy://用户协议
                bundle.putString("url", Url.ZCXY);
                bundle.putString("title", "用户协议");
                ActivitySwitcher.startFragment(act, WebFra.class, bundle);
                break;
            case R.id.tvClear://清理缓存
                // The prompt shows the size measured when the view was created, not the size now.
                new NormalDialog(mContext, "温馨提示", "您确定要清理" + huancun + "缓存数据吗？", "确定", "取消", true)
                        .setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                            @Override
                            public void OnLeftClick() {

                            }

                            @Override
                            public void OnRightClick() {
                                // The success toast is shown before clearAllCache runs, so it
                                // appears even if clearing later fails. huancun is not recomputed,
                                // so a second tap shows the old size again.
                                ToastUtil.show("清空缓存成功！");
                                DataCleanManager.clearAllCache(mContext);

                            }
                        }).show();
                break;

            case R.id.tvGuize:
                // The rules screen opens with no arguments.
                ActivitySwitcher.startFragment(act, GuizeFra.class);
                break;
        }
    }

    //注销账户
    private void logoutUser() {
        // The request body is an empty JSON map; this method adds no user id.
        HashMap<String, Object> hashMap = new HashMap<>();

        // SpotsCallBack is built with a context, unlike the plain BaseCallback used in
        // getUserInfo, because this request starts from a user action.
        mOkHttpHelper.post_json(mContext, L_Url.logoutUser, hashMap, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // An itm of "1" means the server accepted the cancellation. Any other value sends
                // the server's reason to the failure screen, and the session is kept. A null itm
                // would throw here.
                if (resultBean.itm.equals("1")){
                    ToastUtil.show("账户注销成功");
                    // Cancellation repeats part of the logout sequence (alias removal, IM logout,
                    // clearing uid and token). It posts no LOGOUT event and does not revoke the
                    // WEIXIN authorization; it only finishes this activity.
                    JPushInterface.deleteAlias(mContext, (int) System.currentTimeMillis());
                    TUILogin.logout(new V2TIMCallback(){

                        @Override
                        public void onSuccess() {
                            // Both callbacks clear the stored credentials and close the screen, so
                            // the result of the IM logout does not change the local outcome.
                            SharePrefUtil.saveString(mContext, "uid", "");
                            SharePrefUtil.saveString(mContext, "token", "");
                            act.finishSelf();
                        }

                        @Override
                        public void onError(int i, String s) {
                            SharePrefUtil.saveString(mContext, "uid", "");
                            SharePrefUtil.saveString(mContext, "token", "");
                            act.finishSelf();
                        }
                    });
                }else {
                    Bundle bundle = new Bundle();
                    bundle.putString("reason", resultBean.reason);
                    ActivitySwitcher.startFragment(getActivity(), ZhuxiaoshibaiFra.class, bundle);
                }
            }

            // Request failures are ignored here; nothing on this screen changes.
            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }
    /**
     * Passed to deleteOauth during logout. Each callback only logs or does nothing, so the
     * revocation result never changes the flow.
     */
    private UMAuthListener umOauthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
//授权开始的回调
            Log.i("onStart", "onStart: ");
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            Log.i("onError", "onError: 授权失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            Log.i("onCancel", "onCancel: 授权取消");
        }
    };

    private void checkVersion() {
        HashMap<String, Object> hashMap = new HashMap<>();
        mOkHttpHelper.post_json(mContext, L_Url.checkVersion, hashMap, new SpotsCallBack<L_ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, L_ResultBean resultBean) {
                // An empty server versionCode is treated as no update available.
                if (StringUtil.isEmpty(resultBean.result.versionCode)) {
                    ToastUtil.show("已是最新版本！");
                } else {
                    // Compares versions as integers. For example, installed 12 and server "13"
                    // gives 12 < 13, so the upgrade dialog appears; server "12" gives the
                    // up-to-date toast.
                    if (verCode < Integer.parseInt(resultBean.result.versionCode)) {
                        new NormalDialog(mContext, "有新版本可以升级", resultBean.result.updateInfo, "立即升级", "", true)
                                .setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                                    @Override
                                    public void OnLeftClick() {

                                    }

                                    @Override
                                    public void OnRightClick() {
                                        // The progress dialog is built when the button is tapped
                                        // but appears only when the updater calls onStart. It is
                                        // non-cancelable, so only onFinish, onError or onCancel
                                        // can close it.
                                        ProgressDialog progress = new ProgressDialog(getContext());
                                        progress.setTitle(resultBean.result.updateInfo);
                                        progress.setMessage(resultBean.result.latestVersion);
                                        progress.setIcon(R.mipmap.ic_logo);
                                        progress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                                        progress.setIndeterminate(false);
                                        // A max of 100 matches the percentage computed in
                                        // onProgress.
                                        progress.setMax(100);
                                        progress.setCancelable(false);
                                        progress.setProgressDrawable(getResources().getDrawable(R.drawable.load_msg_progress));
                                        UpdateConfig config = new UpdateConfig();
                                        config.setUrl(resultBean.result.downloadUrl);
                                        // Each tap builds a new AppUpdater over OkHttp for the
                                        // server's downloadUrl. If a download is already running,
                                        // onDownloading(true) shows a warning toast instead of a
                                        // second progress dialog.
                                        mAppUpdater = new AppUpdater(getContext(), config)
                                                .setHttpManager(OkHttpManager.getInstance())
                                                .setUpdateCallback(new UpdateCallback() {
                                                    @Override
                                                    public void onDownloading(boolean b) {
                                                        //b为true时表示已在下载中
                                                        if (b) {
                                                            ToastUtil.show("已经在下载中,请勿重复下载。");
                                                        }
                                                    }

                                                    @Override
                                                    public void onStart(String url) {
                                                        //开始下载,显示进度框
                                                        progress.show();
                                                    }

                                                    @Override
                                                    public void onProgress(long progress1, long total, boolean b) {
                                                        if (b) {
                                                            //按百分比更新进度框
                                                            int percent = Math.round(progress1 * 1.0f / total * 100.0f);
                                                            progress.setProgress(percent);
                                                        }
                                                    }

                                                    @Override
                                                    public void onFinish(File file) {
                                                        //下载完成
                                                        progress.dismiss();
                                                    }

                                                    @Override
                                                    public void onError(Exception e) {
                                                        //下载失败
                                                        progress.dismiss();
                                                    }

                                                    @Override
                                                    public void onCancel() {
                                                        //取消下载
                                                        progress.dismiss();
                                                    }
                                                });
                                        mAppUpdater.start();
                                    }
                                }).show();
                    } else {
                        ToastUtil.show("已是最新版本！");
                    }
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    /**
     * Shows a full-screen update popup. apkurl is the download source, and content and adtime
     * become the progress dialog's title and message. "Agree" starts the same AppUpdater flow as
     * checkVersion; "disagree" only closes the popup.
     */
    public void state1(String apkurl, String content, String adtime) {
        popupWindow = new PopupWindow(act);
        //始终隐藏软键盘
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // 弹窗显示时背景变暗
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        // Dims the whole activity window to 60% opacity. The dismiss listener restores it to 1, so
        // every way of closing the popup must go through dismiss().
        lp.alpha = 0.6f;  //0.0-1.0
        getActivity().getWindow().setAttributes(lp);
        View contentView = getLayoutInflater().inflate(R.layout.popup_tanchuang, null);
        // 设置弹窗大小宽高
        popupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        // 设置弹窗外可点击
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // With clipping off, the full-screen popup can extend over the system bar area instead of
        // being limited to the window bounds.
        popupWindow.setClippingEnabled(false);
        popupWindow.setFocusable(true);
        //点击空白取消
        popupWindow.setOutsideTouchable(true);
        popupWindow.setContentView(contentView);
        ll_sell = (LinearLayout) contentView.findViewById(R.id.ll_sell);
        TextView tv_agree = (TextView) contentView.findViewById(R.id.tv_agree);
        TextView tv_disAgree = (TextView) contentView.findViewById(R.id.tv_disAgree);
        RoundedImageView img = (RoundedImageView) contentView.findViewById(R.id.image);
        tv_disAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss() fires poponDismissListener, which brings the window's brightness back
                // before any further UI runs.
                popupWindow.dismiss();
                ll_sell.clearAnimation();
            }
        });
        tv_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is closed before the download setup so the dimmed overlay does not
                // stay behind the progress dialog.
                popupWindow.dismiss();
                ll_sell.clearAnimation();
                ProgressDialog progress = new ProgressDialog(getContext());
                progress.setTitle(content);
                progress.setMessage(adtime);
                progress.setIcon(R.mipmap.ic_logo);
                progress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                progress.setIndeterminate(false);
                progress.setMax(100);
                progress.setCancelable(false);
                progress.setProgressDrawable(getResources().getDrawable(R.drawable.load_msg_progress));
                UpdateConfig config = new UpdateConfig();
                config.setUrl(apkurl);
                mAppUpdater = new AppUpdater(getContext(), config)
                        .setHttpManager(OkHttpManager.getInstance())
                        .setUpdateCallback(new UpdateCallback() {
                            @Override
                            public void onDownloading(boolean b) {
                                //b为true时表示已在下载中
                                if (b) {
                                    ToastUtil.show("已经在下载中,请勿重复下载。");
                                }
                            }

                            @Override
                            public void onStart(String url) {
                                //开始下载,显示进度框
                                progress.show();
                            }

                            @Override
                            public void onProgress(long progress1, long total, boolean b) {
                                if (b) {
                                    //按百分比更新进度框
                                    int percent = Math.round(progress1 * 1.0f / total * 100.0f);
                                    progress.setProgress(percent);
                                }
                            }

                            @Override
                            public void onFinish(File file) {
                                //下载完成
                                progress.dismiss();
                            }

                            @Override
                            public void onError(Exception e) {
                                //下载失败
                                progress.dismiss();
                            }

                            @Override
                            public void onCancel() {
                                //取消下载
                                progress.dismiss();
                            }
                        });
                mAppUpdater.start();
            }
        });
        //添加pop窗口关闭事件
        popupWindow.setOnDismissListener(new poponDismissListener());
        // Shown centered over this fragment's root view, which must already be inflated and
        // attached.
        popupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
    }


    /**
     * The one dismiss hook for state1's popup; routing every close through it keeps the dimming
     * and undimming paired.
     */
    class poponDismissListener implements PopupWindow.OnDismissListener {

        @Override
        public void onDismiss() {
            backgroundAlpha();

        }

    }

    /**
     * 恢复背景的透明度
     */
    private void backgroundAlpha() {
        //背景不透明
        WindowManager.LayoutParams lp = act.getWindow().getAttributes();
        // An alpha of 1 is full opacity, undoing the 0.6 set in state1.
        lp.alpha = 1f;
        act.getWindow().setAttributes(lp);
    }

    /**
     * Sends the stored uid (null if none is saved) and, on success, fills the avatar, the name,
     * and the store row. It also records shopStatus and shopId for onClick. It uses a plain
     * BaseCallback with empty hooks, so no spinner appears and failures leave the previous values
     * in place.
     */
    private void getUserInfo() {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", SharePrefUtil.getString(getContext(), "uid", null));
        mOkHttpHelper.post_json(getContext(), L_Url.getUserInfo, map, new BaseCallback<L_ResultBean>() {
            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {

            }

            @Override
            public void onSuccess(Response response, L_ResultBean resultBean) {
                // The ic_head image serves as both placeholder and error image, so a missing or
                // broken avatar URL still shows a default head.
                Glide.with(getActivity()).load(resultBean.result.uimg)//头像
                        .apply(new RequestOptions().dontAnimate().error(R.mipmap.ic_head).placeholder(R.mipmap.ic_head)).into(ivIcon);
                tvName.setText(resultBean.result.uname);//用户名
                shopStatus = resultBean.result.shopStatus;//店铺状态
                shopId = resultBean.result.shopId;

                // An empty status and "3" give the same labels. "2" relabels the row as entering
                // the store and hides the state text. "0" or any unlisted value matches no case
                // and leaves both labels as they were.
                if (StringUtil.isEmpty(shopStatus)) {
                    tvOpenShopState.setText("未开通");
                    tvOpenShopTitle.setText("开通店铺");
                    tvOpenShopState.setVisibility(View.VISIBLE);
                } else {
                    switch (shopStatus) {
                        case "1"://审核中
                            tvOpenShopState.setText("审核中");
                            tvOpenShopTitle.setText("开通店铺");
                            tvOpenShopState.setVisibility(View.VISIBLE);
                            break;
                        case "2"://已开通
                            tvOpenShopState.setText("已开通");
                            tvOpenShopTitle.setText("进入店铺");
                            tvOpenShopState.setVisibility(View.GONE);
                            break;
                        case "3"://审核未通过
                            tvOpenShopState.setText("未开通");
                            tvOpenShopTitle.setText("开通店铺");
                            tvOpenShopState.setVisibility(View.VISIBLE);
                            break;
                    }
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

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing on every resume means that returning from the open-store or profile screens
        // shows the latest status and name, and updates the shopStatus that onClick reads.
        getUserInfo();
    }

    /**
     * Runs on the main thread, so finishing the activity is safe whichever thread posted the
     * event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NormalEvent event) {
        // Only LOGOUT is handled; other NormalEvent values are ignored.
        if (event.getEvent().equals(NormalEvent.LOGOUT)) {
            act.finishSelf();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Bindings are released before unregistering; after this, neither view callbacks nor
        // events can reach the destroyed view.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public String getTitleName() {
        // TitleFragment shows this as the screen title.
        return "设置";
    }


}
