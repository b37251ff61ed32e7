// Stand-in for the Tencent chat kit's ConversationPresenter: the local user's conversations from
// the IM stand-in, newest first, narrowed by the search text; reloaded whenever one changes.
package com.tencent.qcloud.tuikit.tuiconversation.presenter;

import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationListener;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuikit.tuichat.util.ChatMessageParser;
import com.tencent.qcloud.tuikit.tuichat.util.TUIChatLog;
import com.tencent.qcloud.tuikit.tuiconversation.bean.ConversationInfo;
import com.tencent.qcloud.tuikit.tuiconversation.ui.view.ConversationListAdapter;

import java.util.ArrayList;
import java.util.List;

public class ConversationPresenter {
    private final List<ConversationInfo> loadedList = new ArrayList<>();
    private final ConversationListAdapter adapter = new ConversationListAdapter(loadedList);
    private String query = "";

    private final V2TIMConversationListener conversationListener = new V2TIMConversationListener() {
        @Override
        public void onNewConversation(List<V2TIMConversation> conversationList) {
            loadConversation();
        }

        @Override
        public void onConversationChanged(List<V2TIMConversation> conversationList) {
            loadConversation();
        }
    };

    /** The rows shown; the adapter shows this very list. */
    public List<ConversationInfo> getLoadedConversationInfoList() {
        return loadedList;
    }

    public ConversationListAdapter getAdapter() {
        return adapter;
    }

    public void start() {
        V2TIMManager.getConversationManager().addConversationListener(conversationListener);
        loadConversation();
    }

    public void destroy() {
        V2TIMManager.getConversationManager().removeConversationListener(conversationListener);
    }

    /** Keeps the conversations whose name or last message contains text ("" keeps all). */
    public void search(String text) {
        query = text == null ? "" : text;
        loadConversation();
    }

    public void loadConversation() {
        // Fetches the whole list in one call and rebuilds the rows each time, where the kit's
        // presenter pages through conversations and also handles pinning and groups.
        V2TIMManager.getConversationManager().getConversationList(new V2TIMValueCallback<List<V2TIMConversation>>() {
            @Override
            public void onSuccess(List<V2TIMConversation> conversations) {
                loadedList.clear();
                for (V2TIMConversation conversation : conversations) {
                    V2TIMMessage last = conversation.getLastMessage();
                    String lastText = last == null ? "" : ChatMessageParser.parseMessage(last).onGetDisplayString();
                    String title = conversation.getShowName();
                    if (title.contains(query) || (lastText != null && lastText.contains(query))) {
                        // Each row is keyed by getUserID, the other user of a one-to-one
                        // conversation.
                        loadedList.add(new ConversationInfo(conversation.getUserID(), title, lastText,
                                conversation.getUnreadCount()));
                    }
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(int code, String desc) {
                TUIChatLog.i("ConversationPresenter", "load failed: " + code + " " + desc);
            }
        });
    }
}
