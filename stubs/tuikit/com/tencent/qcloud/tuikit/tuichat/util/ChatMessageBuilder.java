// Stand-in for the Tencent chat kit's ChatMessageBuilder: builds a message bean waiting to be sent
// by the chat view (C2CChatPresenter.sendMessage hands it to the IM stand-in).
package com.tencent.qcloud.tuikit.tuichat.util;

import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TextMessageBean;

public class ChatMessageBuilder {

    /**
     * data is the card JSON that is sent; description and extension would go to offline pushes,
     * which the stand-in has none of.
     */
    public static TUIMessageBean buildCustomMessage(String data, String description, byte[] extension) {
        byte[] bytes = data.getBytes();
        Class<? extends TUIMessageBean> type = ChatMessageParser.getCustomBeanClass(bytes);
        TUIMessageBean bean;
        if (type != null) {
            try {
                bean = type.newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        } else {
            bean = new TextMessageBean();
        }
        bean.setCustomData(bytes);
        return bean;
    }

    public static TextMessageBean buildTextMessage(String text) {
        TextMessageBean bean = new TextMessageBean();
        bean.setText(text);
        return bean;
    }
}
