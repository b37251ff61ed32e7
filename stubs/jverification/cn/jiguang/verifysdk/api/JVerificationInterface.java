// Stand-in for the JVerification SDK's JVerificationInterface (cn.jiguang.verifysdk.api), one-click
// SIM login. That sign-in service needs the carrier's network and can't be had here: loginAuth
// opens no page and reports through the VerifyListener, on the main thread, that one-click login is
// unavailable (code 2016), so the app's SMS-code and password logins are the ways in.
package cn.jiguang.verifysdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class JVerificationInterface {
    /** The code the SDK gives when the current network does not support one-click login. */
    private static final int CODE_UNAVAILABLE = 2016;

    public static void setCustomUIWithConfig(JVerifyUIConfig config) {
    }

    public static void loginAuth(Context context, boolean autoFinish, final VerifyListener listener,
                                 AuthPageEventListener eventListener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onResult(CODE_UNAVAILABLE, "one-click login is not available on this device", null, null);
            }
        });
    }

    /** No authorization page is ever open, so there is nothing to close. */
    public static void dismissLoginAuthActivity() {
    }

    public static void dismissLoginAuthActivity(boolean needCloseAnim, final RequestCallback<String> callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(1, "no authorization page is open");
            }
        });
    }
}
