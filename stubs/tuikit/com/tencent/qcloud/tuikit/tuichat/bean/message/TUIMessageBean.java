// Stand-in for the Tencent chat kit's TUIMessageBean: one chat message as the kit shows it. A bean
// is either built to be sent (ChatMessageBuilder: it holds the text or custom bytes to send) or
// parsed from a stored IM message (ChatMessageParser: onProcessMessage fills it). Fields are
// transient because the app turns its card beans into JSON with Gson.
package com.tencent.qcloud.tuikit.tuichat.bean.message;

import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tuikit.tuichat.bean.message.reply.TUIReplyQuoteBean;

public abstract class TUIMessageBean {
    private transient V2TIMMessage v2TIMMessage;
    private transient String extra;
    private transient byte[] customData;

    /** Fills the bean from a stored message. */
    public abstract void onProcessMessage(V2TIMMessage v2TIMMessage);

    /** The short text the conversation list shows for this message. */
    public abstract String onGetDisplayString();

    public Class<? extends TUIReplyQuoteBean> getReplyQuoteBeanClass() {
        return TUIReplyQuoteBean.class;
    }

    public void setCommonAttribute(V2TIMMessage v2TIMMessage) {
        this.v2TIMMessage = v2TIMMessage;
    }

    public V2TIMMessage getV2TIMMessage() {
        return v2TIMMessage;
    }

    /** True for a message the local user sent; a bean not sent yet counts as the local user's. */
    public boolean isSelf() {
        return v2TIMMessage == null || v2TIMMessage.isSelf();
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    /** The payload of a custom message waiting to be sent. */
    public byte[] getCustomData() {
        return customData;
    }

    public void setCustomData(byte[] customData) {
        this.customData = customData;
    }
}
