// Stand-in for the Tencent chat kit's C2CChatPresenter: the messages of one one-to-one chat. It
// reads them from the IM stand-in, sends through it, and reloads whenever the conversation changes
// (a message sent here or one arriving from the other side).
package com.tencent.qcloud.tuikit.tuichat.presenter;

import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationListener;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuikit.tuichat.bean.ChatInfo;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TextMessageBean;
import com.tencent.qcloud.tuikit.tuichat.ui.view.message.MessageAdapter;
import com.tencent.qcloud.tuikit.tuichat.util.ChatMessageParser;
import com.tencent.qcloud.tuikit.tuichat.util.TUIChatLog;

import java.util.List;

public class C2CChatPresenter {
    private static final String TAG = C2CChatPresenter.class.getSimpleName();

    private ChatInfo chatInfo;
    private MessageAdapter adapter;
    private RecyclerView messageList;

    /**
     * This stub refreshes on conversation changes, unlike the chat kit, which gets new messages
     * through an advanced message listener.
     */
    private final V2TIMConversationListener conversationListener = new V2TIMConversationListener() {
        @Override
        public void onNewConversation(List<V2TIMConversation> conversationList) {
            onConversationChanged(conversationList);
        }

        @Override
        public void onConversationChanged(List<V2TIMConversation> conversationList) {
            for (V2TIMConversation conversation : conversationList) {
                if (chatInfo != null && conversation.getUserID().equals(chatInfo.getId())) {
                    loadMessages();
                    return;
                }
            }
        }
    };

    public void setChatInfo(ChatInfo chatInfo) {
        this.chatInfo = chatInfo;
        V2TIMManager.getConversationManager().addConversationListener(conversationListener);
    }

    public void setMessageList(RecyclerView messageList, MessageAdapter adapter) {
        this.messageList = messageList;
        this.adapter = adapter;
    }

    /** Shows the conversation's messages, oldest first, and marks them read. */
    public void loadMessages() {
        // Unlike the chat kit's presenter, which loads history a page at a time, this stub fetches
        // the whole conversation and rebuilds the list on every load.
        V2TIMManager.getInstance().getC2CMessageList(chatInfo.getId(), new V2TIMValueCallback<List<V2TIMMessage>>() {
            @Override
            public void onSuccess(List<V2TIMMessage> messages) {
                if (adapter == null) {
                    return;
                }
                List<TUIMessageBean> list = adapter.getList();
                list.clear();
                for (V2TIMMessage message : messages) {
                    list.add(ChatMessageParser.parseMessage(message));
                }
                adapter.notifyDataSetChanged();
                if (messageList != null && !list.isEmpty()) {
                    messageList.scrollToPosition(list.size() - 1);
                }
                V2TIMManager.getInstance().markC2CMessageAsRead(chatInfo.getId(), null);
            }

            @Override
            public void onError(int code, String desc) {
                TUIChatLog.i(TAG, "load messages failed: " + code + " " + desc);
            }
        });
    }

    /** Sends a bean from ChatMessageBuilder to the chat partner; the list reloads once it is stored. */
    public void sendMessage(TUIMessageBean message) {
        // The chat kit shows a sent message at once in a sending state; this stub shows it only
        // after the send succeeds and the list reloads.
        V2TIMValueCallback<V2TIMMessage> callback = new V2TIMValueCallback<V2TIMMessage>() {
            @Override
            public void onSuccess(V2TIMMessage v2TIMMessage) {
                loadMessages();
            }

            @Override
            public void onError(int code, String desc) {
                TUIChatLog.i(TAG, "send failed: " + code + " " + desc);
                if (messageList != null) {
                    Toast.makeText(messageList.getContext(), "发送失败", Toast.LENGTH_SHORT).show();
                }
            }
        };
        if (message.getCustomData() != null) {
            V2TIMManager.getInstance().sendC2CCustomMessage(message.getCustomData(), chatInfo.getId(), callback);
        } else {
            V2TIMManager.getInstance().sendC2CTextMessage(((TextMessageBean) message).getText(), chatInfo.getId(), callback);
        }
    }

    public void destroy() {
        V2TIMManager.getConversationManager().removeConversationListener(conversationListener);
    }
}
