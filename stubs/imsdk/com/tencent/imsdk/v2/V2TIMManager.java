// Stand-in for the Tencent IM SDK's V2TIMManager (com.tencent.imsdk.v2). The IM cloud can't be had
// here, so this keeps everything in memory, per logged-in user:
// - init/login: initSDK(...) then login(userID, userSig, cb) makes userID the local user (any
//   non-empty id is accepted; no sig check), logout(cb), getLoginUser(), getLoginStatus().
// - profiles: setSelfInfo(info, cb) stores the local user's nickname/face; getUsersInfo(ids, cb)
//   answers the stored profiles and fails (70107) when none of the ids has one.
// - messages: sendC2CTextMessage / sendC2CCustomMessage(.., userID, cb) store a message from the
//   local user in conversation "c2c_" + userID and hand it to cb, and deliver it, as the cloud does,
//   to userID's conversation with the local user, unread, unless userID has blacklisted the sender;
//   receiveC2CMessage(fromUserID, text, data) delivers one from another user to the local user the
//   same way. getC2CMessageList(userID, cb) lists a conversation's messages, oldest first;
//   markC2CMessageAsRead(userID, cb) zeroes its unread count.
// - getConversationManager(): conversation list (newest first), total unread, delete, listeners.
// - getFriendshipManager(): blacklist add/delete/get.
// Callbacks and listeners run on the main thread: at once when called there, else posted to it.
// Without a login every call answers onError(6014, ...).
package com.tencent.imsdk.v2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class V2TIMManager {
    public static final int V2TIM_STATUS_LOGINED = 1;
    public static final int V2TIM_STATUS_LOGOUT = 3;

    static final int ERR_SDK_NOT_LOGGED_IN = 6014;
    static final int ERR_INVALID_PARAMETERS = 6017;

    private static final V2TIMManager INSTANCE = new V2TIMManager();

    /** Profiles of every user who set one, by user id. */
    final Map<String, V2TIMUserFullInfo> profiles = new HashMap<>();
    /** Each user's conversations (by the other user's id) and blacklist. */
    private final Map<String, UserData> users = new HashMap<>();
    private boolean initialized;
    private String loginUser;
    private long lastMsgSeq;

    static class UserData {
        final LinkedHashMap<String, V2TIMConversation> conversations = new LinkedHashMap<>();
        final Set<String> blackList = new LinkedHashSet<>();
    }

    public static V2TIMManager getInstance() {
        return INSTANCE;
    }

    public static V2TIMFriendshipManager getFriendshipManager() {
        return V2TIMFriendshipManager.INSTANCE;
    }

    public static V2TIMConversationManager getConversationManager() {
        return V2TIMConversationManager.INSTANCE;
    }

    public synchronized boolean initSDK(Context context, int sdkAppID, V2TIMSDKConfig config, V2TIMSDKListener listener) {
        initialized = true;
        return true;
    }

    public synchronized void login(String userID, String userSig, V2TIMCallback callback) {
        if (!initialized) {
            fail(callback, 6013, "sdk not init");
            return;
        }
        if (userID == null || userID.isEmpty()) {
            fail(callback, ERR_INVALID_PARAMETERS, "userID is empty");
            return;
        }
        loginUser = userID;
        done(callback);
    }

    public synchronized void logout(V2TIMCallback callback) {
        loginUser = null;
        done(callback);
    }

    public synchronized String getLoginUser() {
        return loginUser;
    }

    public synchronized int getLoginStatus() {
        return loginUser == null ? V2TIM_STATUS_LOGOUT : V2TIM_STATUS_LOGINED;
    }

    public synchronized void getUsersInfo(List<String> userIDList, V2TIMValueCallback<List<V2TIMUserFullInfo>> callback) {
        List<V2TIMUserFullInfo> result = new ArrayList<>();
        if (userIDList != null) {
            for (String id : userIDList) {
                V2TIMUserFullInfo info = profiles.get(id);
                if (info != null) {
                    result.add(info);
                }
            }
        }
        if (result.isEmpty()) {
            fail(callback, 70107, "user not found");
        } else {
            done(callback, result);
        }
    }

    public synchronized void setSelfInfo(V2TIMUserFullInfo info, V2TIMCallback callback) {
        if (loginUser == null) {
            fail(callback, ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        V2TIMUserFullInfo stored = new V2TIMUserFullInfo();
        stored.setNickname(info.getNickName());
        stored.setFaceUrl(info.getFaceUrl());
        profiles.put(loginUser, stored);
        done(callback);
    }

    public String sendC2CTextMessage(String text, String userID, V2TIMValueCallback<V2TIMMessage> callback) {
        return send(userID, text, null, callback);
    }

    public String sendC2CCustomMessage(byte[] customData, String userID, V2TIMValueCallback<V2TIMMessage> callback) {
        return send(userID, null, customData, callback);
    }

    private synchronized String send(String userID, String text, byte[] data, V2TIMValueCallback<V2TIMMessage> callback) {
        if (loginUser == null) {
            fail(callback, ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return null;
        }
        if (userID == null || userID.isEmpty() || (text == null && data == null)) {
            fail(callback, ERR_INVALID_PARAMETERS, "no receiver or content");
            return null;
        }
        V2TIMMessage message = new V2TIMMessage(String.valueOf(++lastMsgSeq), userID, true, text, data);
        store(userData(), userID, message, false);
        if (!userID.equals(loginUser)) {
            deliver(userID, loginUser, message.getMsgID(), text, data);
        }
        done(callback, message);
        return message.getMsgID();
    }

    /**
     * Stores a message that userID fromUserID sent to the local user, unread, and tells the
     * conversation listeners. Returns null (nothing stored) without a login or when the local user
     * has blacklisted the sender.
     */
    public synchronized V2TIMMessage receiveC2CMessage(String fromUserID, String text, byte[] data) {
        return loginUser == null ? null : deliver(loginUser, fromUserID, String.valueOf(++lastMsgSeq), text, data);
    }

    /** Stores the message from fromUserID with toUserID, unread, unless toUserID has blacklisted the sender. */
    private V2TIMMessage deliver(String toUserID, String fromUserID, String msgID, String text, byte[] data) {
        UserData receiver = userData(toUserID);
        if (receiver.blackList.contains(fromUserID)) {
            return null;
        }
        V2TIMMessage message = new V2TIMMessage(msgID, fromUserID, false, text, data);
        store(receiver, fromUserID, message, true);
        return message;
    }

    private void store(UserData owner, String userID, V2TIMMessage message, boolean unread) {
        V2TIMConversation conversation = owner.conversations.remove(userID);
        boolean isNew = conversation == null;
        if (isNew) {
            conversation = new V2TIMConversation(userID);
        }
        // Re-inserted so that the map runs from the oldest to the newest active conversation.
        owner.conversations.put(userID, conversation);
        conversation.messages.add(message);
        if (unread) {
            conversation.unreadCount++;
        }
        // Only the local user's listeners are here to be told.
        if (owner == userData()) {
            V2TIMConversationManager.INSTANCE.notifyChanged(conversation, isNew, unread ? totalUnread() : -1);
        }
    }

    /** The messages of the conversation with userID, oldest first (empty when there is none). */
    public synchronized void getC2CMessageList(String userID, V2TIMValueCallback<List<V2TIMMessage>> callback) {
        if (loginUser == null) {
            fail(callback, ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        V2TIMConversation conversation = userData().conversations.get(userID);
        done(callback, conversation == null ? new ArrayList<V2TIMMessage>() : new ArrayList<>(conversation.messages));
    }

    public synchronized void markC2CMessageAsRead(String userID, V2TIMCallback callback) {
        if (loginUser == null) {
            fail(callback, ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        V2TIMConversation conversation = userData().conversations.get(userID);
        if (conversation != null && conversation.unreadCount > 0) {
            conversation.unreadCount = 0;
            V2TIMConversationManager.INSTANCE.notifyChanged(conversation, false, totalUnread());
        }
        done(callback);
    }

    /** The local user's data; only called while someone is logged in. */
    UserData userData() {
        return userData(loginUser);
    }

    private UserData userData(String userID) {
        UserData data = users.get(userID);
        if (data == null) {
            data = new UserData();
            users.put(userID, data);
        }
        return data;
    }

    long totalUnread() {
        long total = 0;
        for (V2TIMConversation conversation : userData().conversations.values()) {
            total += conversation.unreadCount;
        }
        return total;
    }

    static void onMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }

    static void done(final V2TIMCallback callback) {
        if (callback != null) {
            onMain(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess();
                }
            });
        }
    }

    static <T> void done(final V2TIMValueCallback<T> callback, final T value) {
        if (callback != null) {
            onMain(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(value);
                }
            });
        }
    }

    static void fail(final V2TIMCallback callback, final int code, final String desc) {
        if (callback != null) {
            onMain(new Runnable() {
                @Override
                public void run() {
                    callback.onError(code, desc);
                }
            });
        }
    }

    static void fail(final V2TIMValueCallback<?> callback, final int code, final String desc) {
        if (callback != null) {
            onMain(new Runnable() {
                @Override
                public void run() {
                    callback.onError(code, desc);
                }
            });
        }
    }
}
