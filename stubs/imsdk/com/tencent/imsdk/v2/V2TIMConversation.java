// Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2): a one-to-one conversation kept in memory
// with its messages (oldest first) and its unread count.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.List;

public class V2TIMConversation {
    public static final int V2TIM_C2C = 1;

    private final String userID;
    final List<V2TIMMessage> messages = new ArrayList<>();
    int unreadCount;

    V2TIMConversation(String userID) {
        this.userID = userID;
    }

    public String getUserID() {
        return userID;
    }

    /** The other user's nickname when known, else the user id. */
    public String getShowName() {
        V2TIMUserFullInfo info = V2TIMManager.getInstance().profiles.get(userID);
        return info != null && info.getNickName() != null ? info.getNickName() : userID;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public V2TIMMessage getLastMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }
}
