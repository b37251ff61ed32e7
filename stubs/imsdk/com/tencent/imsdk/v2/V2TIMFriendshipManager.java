// Stand-in for the Tencent IM SDK's friendship manager (com.tencent.imsdk.v2): the local user's
// blacklist, kept in memory (see V2TIMManager). A blacklisted user's messages are not received.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.List;

/**
 * Edits the local user's blacklist in V2TIMManager's memory. Each V2TIMFriendOperationResult it
 * answers is empty here, whereas the real SDK's results carry the user id and a per-user result
 * code and info.
 */
public class V2TIMFriendshipManager {
    static final V2TIMFriendshipManager INSTANCE = new V2TIMFriendshipManager();

    public void addToBlackList(List<String> userIDList, V2TIMValueCallback<List<V2TIMFriendOperationResult>> callback) {
        change(userIDList, true, callback);
    }

    public void deleteFromBlackList(List<String> userIDList, V2TIMValueCallback<List<V2TIMFriendOperationResult>> callback) {
        change(userIDList, false, callback);
    }

    private void change(List<String> userIDList, boolean add, V2TIMValueCallback<List<V2TIMFriendOperationResult>> callback) {
        V2TIMManager manager = V2TIMManager.getInstance();
        synchronized (manager) {
            if (manager.getLoginUser() == null) {
                V2TIMManager.fail(callback, V2TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in");
                return;
            }
            if (userIDList == null || userIDList.isEmpty()) {
                V2TIMManager.fail(callback, V2TIMManager.ERR_INVALID_PARAMETERS, "userIDList is empty");
                return;
            }
            List<V2TIMFriendOperationResult> results = new ArrayList<>();
            for (String id : userIDList) {
                if (add) {
                    manager.userData().blackList.add(id);
                } else {
                    manager.userData().blackList.remove(id);
                }
                results.add(new V2TIMFriendOperationResult());
            }
            V2TIMManager.done(callback, results);
        }
    }

    public void getBlackList(V2TIMValueCallback<List<V2TIMFriendInfo>> callback) {
        V2TIMManager manager = V2TIMManager.getInstance();
        synchronized (manager) {
            if (manager.getLoginUser() == null) {
                V2TIMManager.fail(callback, V2TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in");
                return;
            }
            List<V2TIMFriendInfo> list = new ArrayList<>();
            for (String id : manager.userData().blackList) {
                list.add(new V2TIMFriendInfo(id));
            }
            V2TIMManager.done(callback, list);
        }
    }
}
