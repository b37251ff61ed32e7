package com.dorrivik.baiyiduo.utils;

import android.content.Context;

import com.dorrivik.baiyiduo.bean.ParamsBean;
import com.dorrivik.baiyiduo.ui.fragment.login.ClickLoginFra;
import com.dorrivik.baiyiduo.ui.fragment.login.LoginFra;
import com.dorrivik.baselibrary.biz.ActivitySwitcher;
import com.dorrivik.baselibrary.utils.SharePrefUtil;
import com.dorrivik.baselibrary.utils.StringUtil;

import java.util.List;

/**
 * Helpers several screens share: the login gate and the parameter summary.
 */
public class CommentUtil {

    /**
     * True when a user is logged in (a uid is stored); otherwise opens the login screen from act
     * and returns false.
     */
    public static boolean isLogin(Context context, Context act) {
        if (StringUtil.isNoEmpty(SharePrefUtil.getString(context, "uid", null))) {
            return true;
        }
        ActivitySwitcher.startFragment(act, LoginFra.class);
        return false;
    }

    /**
     * Opens the one-tap phone login.
     */
    public static void onKeyLogin(Context context, Context act) {
        ActivitySwitcher.startFragment(act, ClickLoginFra.class);
    }

    /**
     * "name:value[ - end][unit]   " for every parameter that has a value; the end value shows only
     * with a unit and when it differs from the start value.
     */
    public static String getParam(List<ParamsBean> params) {
        StringBuilder sb = new StringBuilder();
        if (params == null) {
            return sb.toString();
        }
        for (ParamsBean param : params) {
            if (StringUtil.isEmpty(param.paramValue1)) {
                continue;
            }
            sb.append(param.paramName).append(":").append(param.paramValue1);
            if (StringUtil.isNoEmpty(param.sunit)) {
                if (StringUtil.isNoEmpty(param.paramValue2) && !param.paramValue1.equals(param.paramValue2)) {
                    sb.append(" - ").append(param.paramValue2);
                }
                sb.append(param.sunit);
            }
            sb.append("   ");
        }
        return sb.toString();
    }
}
