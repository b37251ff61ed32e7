// Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2): the init options (nothing to set in this stand-in).
package com.tencent.imsdk.v2;

public class V2TIMSDKConfig {
}
