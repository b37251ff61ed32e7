// Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2): one one-to-one message, text or custom.
package com.tencent.imsdk.v2;

public class V2TIMMessage {
    public static final int V2TIM_ELEM_TYPE_TEXT = 1;
    public static final int V2TIM_ELEM_TYPE_CUSTOM = 2;

    private final String msgID;
    private final String userID;
    private final boolean self;
    private final long timestamp;
    private final V2TIMTextElem textElem;
    private final V2TIMCustomElem customElem;

    V2TIMMessage(String msgID, String userID, boolean self, String text, byte[] data) {
        this.msgID = msgID;
        this.userID = userID;
        this.self = self;
        this.timestamp = System.currentTimeMillis() / 1000;
        this.textElem = data == null ? new V2TIMTextElem(text) : null;
        this.customElem = data == null ? null : new V2TIMCustomElem(data);
    }

    public String getMsgID() {
        return msgID;
    }

    /** The user id of the other side of the conversation. */
    public String getUserID() {
        return userID;
    }

    public boolean isSelf() {
        return self;
    }

    /** Seconds since the epoch. */
    public long getTimestamp() {
        return timestamp;
    }

    public int getElemType() {
        return customElem != null ? V2TIM_ELEM_TYPE_CUSTOM : V2TIM_ELEM_TYPE_TEXT;
    }

    public V2TIMTextElem getTextElem() {
        return textElem;
    }

    public V2TIMCustomElem getCustomElem() {
        return customElem;
    }
}
