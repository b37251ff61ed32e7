package com.tencent.qcloud.tuikit.tuichat.event;

/**
 * An action asked for from the chat screens; MainActivity lists the meaning of each type. uid is
 * the chat partner and may be null; shopId is set only by the shop icon.
 */
public class ImDoEvent {
    private int type;
    private String uid;
    private String shopId;

    public ImDoEvent(int type, String uid) {
        this.type = type;
        this.uid = uid;
    }

    public ImDoEvent(int type, String uid, String shopId) {
        this.type = type;
        this.uid = uid;
        this.shopId = shopId;
    }

    public int getType() {
        return type;
    }

    public String getUid() {
        return uid;
    }

    public String getShopId() {
        return shopId;
    }
}
