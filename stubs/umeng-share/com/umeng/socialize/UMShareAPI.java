// Stand-in for the UMeng share SDK's UMShareAPI (com.umeng.socialize): WeChat/QQ/Weibo sign-in
// through their apps. Those apps and services can't be had here. This device's WeChat profile is
// given by the system properties "wechat.openid", "wechat.unionid", "wechat.name" and
// "wechat.iconurl": while "wechat.openid" is set, WeChat counts as installed and getting its profile
// completes with those fields. Otherwise no platform client counts as installed and getting a
// profile reports an error through the listener (so the app's phone and password logins are the
// ways in). Removing an authorization completes at once since none is kept. Listeners are called on
// the main thread.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {
    /** The action codes given to the listener. */
    public static final int ACTION_DELETE = 1;
    public static final int ACTION_GET_PROFILE = 2;
    /** The profile fields read from the "wechat.*" system properties. */
    private static final String[] PROFILE_FIELDS = {"openid", "unionid", "name", "iconurl"};

    private static final UMShareAPI INSTANCE = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        return platform == SHARE_MEDIA.WEIXIN && System.getProperty("wechat.openid") != null;
    }

    public void getPlatformInfo(final Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                if (isInstall(activity, platform)) {
                    Map<String, String> profile = new HashMap<>();
                    for (String field : PROFILE_FIELDS) {
                        profile.put(field, System.getProperty("wechat." + field));
                    }
                    listener.onComplete(platform, ACTION_GET_PROFILE, profile);
                    return;
                }
                listener.onError(platform, ACTION_GET_PROFILE, new Throwable("2008: the " + platform + " client is not installed"));
            }
        });
    }

    public void deleteOauth(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                listener.onComplete(platform, ACTION_DELETE, new HashMap<String, String>());
            }
        });
    }

    /** No authorization is ever in flight, so there is no result to take. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
