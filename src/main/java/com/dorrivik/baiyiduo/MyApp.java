package com.dorrivik.baiyiduo;

import android.app.Application;
import android.content.Context;

import com.danikula.videocache.HttpProxyCacheServer;
import com.dorrivik.baselibrary.GlobalBeans;

import cn.jpush.android.api.JPushInterface;

/**
 * The application: keeps itself for the screens that start others without an activity at hand,
 * sets up the base library and push at start, and owns the video cache.
 */
public class MyApp extends Application {

    private static MyApp instance;

    private HttpProxyCacheServer proxy;

    public static MyApp instance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        GlobalBeans.initForMainUI(this);
        JPushInterface.init(this);
    }

    /**
     * The video cache; players are given getProxyUrl(url) so that cached videos play from disk.
     */
    public static HttpProxyCacheServer getProxy(Context context) {
        MyApp app = (MyApp) context.getApplicationContext();
        if (app.proxy == null) {
            app.proxy = new HttpProxyCacheServer(app);
        }
        return app.proxy;
    }
}
