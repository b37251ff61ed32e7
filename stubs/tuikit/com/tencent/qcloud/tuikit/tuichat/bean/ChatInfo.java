// Stand-in for the Tencent chat kit's ChatInfo: who a one-to-one chat is with. TUIC2CChatActivity
// builds it from the "chatId", "chatName" and "chatDATA" extras the app passes.
package com.tencent.qcloud.tuikit.tuichat.bean;

import java.io.Serializable;

public class ChatInfo implements Serializable {
    private String id;
    private String chatName;
    /** Optional GoodsBean JSON of a product to offer as a card ("chatDATA"); null when none. */
    private String data;

    public ChatInfo(String id, String chatName, String data) {
        this.id = id;
        this.chatName = chatName;
        this.data = data;
    }

    /** The other user's IM id. */
    public String getId() {
        return id;
    }

    public String getChatName() {
        return chatName;
    }

    public String getData() {
        return data;
    }
}
