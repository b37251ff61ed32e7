// Stand-in for the JVerification SDK's JVerificationInterface (cn.jiguang.verifysdk.api), one-click
// SIM login. That sign-in service needs the carrier's network and can't be had here. This device's
// SIM number is the system property "sim.phone": with it, loginAuth opens no page and answers 6000
// with a one-time login token, which it leaves for the carrier's check as the system property
// "jverification.token.<token>" holding the number (the server stand-in's userPhoneLogin takes it
// from there). Without it there is no SIM: loginAuth reports one-click login unavailable (code
// 2016), so the app's SMS-code and password logins are the ways in. Listeners are called on the
// main thread.
package cn.jiguang.verifysdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class JVerificationInterface {
    /** The code the SDK gives when a login token was got. */
    private static final int CODE_TOKEN = 6000;
    /** The code the SDK gives when the current network does not support one-click login. */
    private static final int CODE_UNAVAILABLE = 2016;

    public static void setCustomUIWithConfig(JVerifyUIConfig config) {
    }

    public static void loginAuth(Context context, boolean autoFinish, final VerifyListener listener,
                                 AuthPageEventListener eventListener) {
        final String phone = System.getProperty("sim.phone");
        final String token = UUID.randomUUID().toString();
        if (phone != null) {
            System.setProperty("jverification.token." + token, phone);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (phone == null) {
                    listener.onResult(CODE_UNAVAILABLE, "one-click login is not available on this device", null, null);
                } else {
                    listener.onResult(CODE_TOKEN, token, null, null);
                }
            }
        });
    }

    /** No authorization page is ever open, so there is nothing to close. */
    public static void dismissLoginAuthActivity() {
    }

    /** The authorization page is never shown, so closing it always succeeds (code 0). */
    public static void dismissLoginAuthActivity(boolean needCloseAnim, final RequestCallback<String> callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(0, "authorization page closed");
            }
        });
    }
}
