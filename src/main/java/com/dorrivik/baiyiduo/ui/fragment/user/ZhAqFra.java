/*
 * Account-security screen that shows the user's phone and whether WeChat and QQ accounts are
 * bound, and binds or unbinds them through the UMeng share SDK. memberinfo runs on every resume
 * and after each bind or unbind, and it fills userBean and the labels. Clicks on the WeChat and QQ
 * rows do nothing until userBean is loaded. On a bound account the row confirms and calls
 * membercancelthird with "0" for WeChat or "1" for QQ. On an unbound one it stores that code in
 * threetype and requests platform info with umOauthListener, which requests it again with
 * umAuthListener, and that listener passes the returned openid to memberbindthird.
 */
package com.dorrivik.baiyiduo.ui.fragment.user;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.DataObjectBean;
import com.dorrivik.baiyiduo.bean.ResultBean;
import com.dorrivik.baselibrary.fragment.TitleFragment;
import com.dorrivik.baselibrary.http.SpotsCallBack;
import com.dorrivik.baselibrary.http.Url;
import com.dorrivik.baselibrary.utils.PhoneNumUtils;
import com.dorrivik.baselibrary.utils.StringUtil;
import com.dorrivik.baselibrary.utils.ToastUtil;
import com.dorrivik.baselibrary.view.NormalDialog;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

/**
 * 账户安全
 */
public class ZhAqFra extends TitleFragment implements View.OnClickListener {
    @BindView(R.id.tvPhone)
    TextView tvPhone;
    @BindView(R.id.llPhone)
    LinearLayout llPhone;
    @BindView(R.id.tvWx)
    TextView tvWx;
    @BindView(R.id.llWx)
    LinearLayout llWx;
    @BindView(R.id.tvQQ)
    TextView tvQQ;
    @BindView(R.id.llQQ)
    LinearLayout llQQ;
    Unbinder unbinder;
    /**
     * Stays null until the first memberinfo response that has a dataobject; the WeChat and QQ rows
     * ignore clicks until then.
     */
    DataObjectBean userBean;

    @Override
    public String getTitleName() {
        return "账号安全";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_zhaq, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private UMShareAPI mShareAPI;
    /**
     * Binding code ("0" WeChat, "1" QQ) set by onClick before authorization starts and read later
     * by memberbindthird, once the SDK callbacks complete.
     */
    private String threetype;

    private void initView() {
        // Kept in a field because umOauthListener uses it for the second platform-info request.
        mShareAPI = UMShareAPI.get(mContext);
        llPhone.setOnClickListener(this);
        llWx.setOnClickListener(this);
        llQQ.setOnClickListener(this);
    }

    /**
     * 获取用户信息
     */
    private void memberinfo() {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", userId);
        mOkHttpHelper.post_json(mContext, Url.memberinfo, map, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean userBean) {
                // A response without dataobject leaves both userBean and the labels as they were.
                if (userBean.dataobject != null) {
                    ZhAqFra.this.userBean = userBean.dataobject;
                    tvPhone.setText(PhoneNumUtils.hindMiddle(userBean.dataobject.phone));
                    // Each account shows its stored identifier if it is non-empty, or 未绑定
                    // otherwise. onClick applies the same emptiness test to choose between
                    // unbinding and binding.
                    if (StringUtil.isNoEmpty(ZhAqFra.this.userBean.threeqq)) {
                        tvQQ.setText(ZhAqFra.this.userBean.threeqq);
                    } else {
                        tvQQ.setText("未绑定");
                    }
                    if (StringUtil.isNoEmpty(ZhAqFra.this.userBean.threewx)) {
                        tvWx.setText(ZhAqFra.this.userBean.threewx);
                    } else {
                        tvWx.setText("未绑定");
                    }
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    /**
     * 三方解绑
     */
    private void membercancelthird(String type) {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", userId);
        // type is the code passed in from onClick: "0" for WeChat and "1" for QQ.
        map.put("type", type);
        mOkHttpHelper.post_json(mContext, Url.membercancelthird, map, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean userBean) {
                ToastUtil.show("解绑成功！");
                // Reloading the user afterwards updates userBean, so the next click on that row
                // takes the bind branch.
                memberinfo();
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    /**
     * 三方绑定
     */
    private void memberbindthird(String threeid) {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", userId);
        // The platform code comes from threetype, set at click time, not from the platform
        // reported by the SDK callback.
        map.put("type", threetype);
        map.put("threeid", threeid);
        mOkHttpHelper.post_json(mContext, Url.memberbindthird, map, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean userBean) {
                ToastUtil.show("绑定成功！");
                memberinfo();
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        memberinfo();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Tapping the phone row has no action.
            case R.id.llPhone:
                break;
            case R.id.llWx:
                if (userBean == null) {
                    break;
                }
                if (StringUtil.isNoEmpty(userBean.threewx)) {
                    new NormalDialog(mContext, "温馨提示", "您确定要解绑已绑定的微信么？",
                            "确定", "取消", true).setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                        @Override
                        public void OnRightClick() {
                            membercancelthird("0");
                        }

                        @Override
                        public void OnLeftClick() {

                        }
                    }).show();
                } else {
                    // The WeChat package is checked before authorization starts; the QQ branch
                    // makes no such check.
                    if (!isWeixinAvilible(mContext)) {
                        ToastUtil.show("请安装微信客户端");
                        return;
                    }
                    ToastUtil.show("正在跳转微信登录...");
                    threetype = "0";
                    // Starts the first platform-info request; its result arrives in
                    // umOauthListener.
                    UMShareAPI.get(mContext).getPlatformInfo(getActivity(), SHARE_MEDIA.WEIXIN, umOauthListener);
                }
                break;
            case R.id.llQQ:
                if (userBean == null) {
                    break;
                }
                if (StringUtil.isNoEmpty(userBean.threeqq)) {
                    new NormalDialog(mContext, "温馨提示", "您确定要解绑已绑定的QQ么？",
                            "确定", "取消", true).setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                        @Override
                        public void OnRightClick() {
                            membercancelthird("1");
                        }

                        @Override
                        public void OnLeftClick() {
                        }
                    }).show();
                } else {
                    threetype = "1";
                    ToastUtil.show("正在跳转QQ登录...");
                    UMShareAPI.get(mContext).getPlatformInfo(getActivity(), SHARE_MEDIA.QQ, umOauthListener);
                }
                break;
        }
    }

    private UMAuthListener umOauthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            Log.i("onStart", "onStart: ");
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // Repeats the request for the same platform, this time with umAuthListener, which
            // performs the bind.
            if (SHARE_MEDIA.QQ.equals(platform)) {//qq登录
                mShareAPI.getPlatformInfo(getActivity(), SHARE_MEDIA.QQ, umAuthListener);
            } else if (SHARE_MEDIA.WEIXIN.equals(platform)) {//微信登录
                mShareAPI.getPlatformInfo(getActivity(), SHARE_MEDIA.WEIXIN, umAuthListener);
            } else if (SHARE_MEDIA.SINA.equals(platform)) {//微博登录
                mShareAPI.getPlatformInfo(getActivity(), SHARE_MEDIA.SINA, umAuthListener);
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            // Failure and cancellation are only logged. No message is shown and threetype keeps
            // its value.
            Log.i("onError", "onError: 授权失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            Log.i("onCancel", "onCancel: 授权取消");
        }
    };

    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            //授权开始的回调
            Log.i("onStart", "onStart: ");
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // A missing "openid" key yields null, and that null is still sent to memberbindthird.
            String openid = data.get("openid");
            memberbindthird(openid);
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to the UMeng SDK so it can finish authorization and call the
        // listeners.
        UMShareAPI.get(mContext).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Scans every installed package for the WeChat package name and returns true on the first
     * match. It returns false if none matches or if the list is null.
     */
    public static boolean isWeixinAvilible(Context context) {// 判断是否安装微信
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
