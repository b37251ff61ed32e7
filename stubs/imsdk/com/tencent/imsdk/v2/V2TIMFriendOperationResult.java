// Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2): the result of a blacklist change for one user.
package com.tencent.imsdk.v2;

public class V2TIMFriendOperationResult {
}
