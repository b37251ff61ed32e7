// Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2): the connection listener given to initSDK.
// No cloud session exists here, so nothing kicks the user off or lets the user sig expire.
package com.tencent.imsdk.v2;

public abstract class V2TIMSDKListener {
    public void onKickedOffline() {
    }

    public void onUserSigExpired() {
    }
}
