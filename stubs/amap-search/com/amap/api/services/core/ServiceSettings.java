// Stand-in for the AMap search SDK's ServiceSettings (com.amap.api.services.core): the privacy
// consent that searches need first, as in the SDK.
package com.amap.api.services.core;

import android.content.Context;

public class ServiceSettings {
    private static boolean privacyShown;
    private static boolean privacyAgreed;

    public static synchronized void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
        privacyShown = isContains && isShow;
    }

    public static synchronized void updatePrivacyAgree(Context context, boolean isAgree) {
        privacyAgreed = isAgree;
    }

    static synchronized boolean isPrivacyAgreed() {
        return privacyShown && privacyAgreed;
    }

    /** Throws as the SDK does when a search object is made before the privacy consent. */
    public static void checkPrivacy() throws AMapException {
        if (!isPrivacyAgreed()) {
            throw new AMapException("privacy consent missing: call updatePrivacyShow and updatePrivacyAgree with true first");
        }
    }
}
