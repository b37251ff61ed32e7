// Stand-in for the Tencent chat kit's ConversationInfo: one row of the conversation list.
package com.tencent.qcloud.tuikit.tuiconversation.bean;

public class ConversationInfo {
    private String id;
    private String title;
    private String lastMessageText;
    private int unRead;

    public ConversationInfo(String id, String title, String lastMessageText, int unRead) {
        this.id = id;
        this.title = title;
        this.lastMessageText = lastMessageText;
        this.unRead = unRead;
    }

    /** The other user's IM id. */
    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getLastMessageText() {
        return lastMessageText;
    }

    public int getUnRead() {
        return unRead;
    }
}
