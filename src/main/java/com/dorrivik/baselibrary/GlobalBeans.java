package com.dorrivik.baselibrary;

import android.app.Application;

/**
 * Holds the objects the base library needs everywhere, such as the Application that ToastUtil
 * builds its Toast from. getSelf() stays null until initForMainUI has run.
 */
public class GlobalBeans {

    private static GlobalBeans self;

    private final Application app;

    private GlobalBeans(Application app) {
        this.app = app;
    }

    public static GlobalBeans getSelf() {
        return self;
    }

    public static void initForMainUI(Application app) {
        self = new GlobalBeans(app);
    }

    public Application getApp() {
        return app;
    }
}
