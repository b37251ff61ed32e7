// Stand-in for the Tencent chat kit's TextMessageBean: a plain text message.
package com.tencent.qcloud.tuikit.tuichat.bean.message;

import com.tencent.imsdk.v2.V2TIMMessage;

/**
 * Holds plain message text, which setText also stores as the bean's extra.
 */
public class TextMessageBean extends TUIMessageBean {
    private String text;

    @Override
    public void onProcessMessage(V2TIMMessage v2TIMMessage) {
        if (v2TIMMessage.getTextElem() != null) {
            setText(v2TIMMessage.getTextElem().getText());
        }
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
        setExtra(text);
    }

    @Override
    public String onGetDisplayString() {
        return text;
    }
}
