// Stand-in for the Tencent IM SDK's conversation manager (com.tencent.imsdk.v2): the local user's
// in-memory conversations (see V2TIMManager), their unread counts and the listeners told of changes.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Serves the conversations and unread counts that V2TIMManager keeps, under its lock. Here
 * getConversationList answers every conversation in one list, whereas the real SDK takes nextSeq
 * and count, pages the list and answers a V2TIMConversationResult.
 */
public class V2TIMConversationManager {
    static final V2TIMConversationManager INSTANCE = new V2TIMConversationManager();

    private final List<V2TIMConversationListener> listeners = new CopyOnWriteArrayList<>();

    public void addConversationListener(V2TIMConversationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeConversationListener(V2TIMConversationListener listener) {
        listeners.remove(listener);
    }

    /** The local user's conversations, the one with the newest message first. */
    public void getConversationList(V2TIMValueCallback<List<V2TIMConversation>> callback) {
        V2TIMManager manager = V2TIMManager.getInstance();
        synchronized (manager) {
            if (manager.getLoginUser() == null) {
                V2TIMManager.fail(callback, V2TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in");
                return;
            }
            List<V2TIMConversation> list = new ArrayList<>(manager.userData().conversations.values());
            Collections.reverse(list);
            V2TIMManager.done(callback, list);
        }
    }

    public void getTotalUnreadMessageCount(V2TIMValueCallback<Long> callback) {
        V2TIMManager manager = V2TIMManager.getInstance();
        synchronized (manager) {
            if (manager.getLoginUser() == null) {
                V2TIMManager.fail(callback, V2TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in");
                return;
            }
            V2TIMManager.done(callback, manager.totalUnread());
        }
    }

    /** Deletes the conversation "c2c_" + userID with its messages. */
    public void deleteConversation(String conversationID, V2TIMCallback callback) {
        V2TIMManager manager = V2TIMManager.getInstance();
        synchronized (manager) {
            if (manager.getLoginUser() == null) {
                V2TIMManager.fail(callback, V2TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in");
                return;
            }
            if (conversationID == null || !conversationID.startsWith("c2c_")) {
                V2TIMManager.fail(callback, V2TIMManager.ERR_INVALID_PARAMETERS, "invalid conversationID");
                return;
            }
            V2TIMConversation removed = manager.userData().conversations.remove(conversationID.substring(4));
            if (removed != null && removed.unreadCount > 0) {
                notifyTotal(manager.totalUnread());
            }
            V2TIMManager.done(callback);
        }
    }

    /** totalUnread is the new total, or -1 when it did not change. */
    void notifyChanged(final V2TIMConversation conversation, final boolean isNew, final long totalUnread) {
        V2TIMManager.onMain(new Runnable() {
            @Override
            public void run() {
                for (V2TIMConversationListener listener : listeners) {
                    if (isNew) {
                        listener.onNewConversation(Collections.singletonList(conversation));
                    } else {
                        listener.onConversationChanged(Collections.singletonList(conversation));
                    }
                }
            }
        });
        if (totalUnread >= 0) {
            notifyTotal(totalUnread);
        }
    }

    private void notifyTotal(final long totalUnread) {
        V2TIMManager.onMain(new Runnable() {
            @Override
            public void run() {
                for (V2TIMConversationListener listener : listeners) {
                    listener.onTotalUnreadMessageCountChanged(totalUnread);
                }
            }
        });
    }
}
