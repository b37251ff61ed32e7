// Stand-in for the Tencent chat kit's message parser: turns a stored IM message into the bean of
// its kind. Custom messages carry the app's card JSON; its "businessID" names the card.
package com.tencent.qcloud.tuikit.tuichat.util;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tuikit.tuichat.bean.message.CustomFapiaoMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.CustomGoodsMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.CustomeMapMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.CustomeOrderMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.CustomePayOrderMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.CustomeQuestionsMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TextMessageBean;

import java.util.HashMap;
import java.util.Map;

public class ChatMessageParser {
    private static final Map<String, Class<? extends TUIMessageBean>> CUSTOM_TYPES = new HashMap<>();

    static {
        CUSTOM_TYPES.put("BYD_GOODS_DETAIL", CustomGoodsMessageBean.class);
        CUSTOM_TYPES.put("BYD_MAP_DETAIL", CustomeMapMessageBean.class);
        CUSTOM_TYPES.put("BYD_Order_DETAIL", CustomeOrderMessageBean.class);
        CUSTOM_TYPES.put("BYD_PAYORDER_DETAIL", CustomePayOrderMessageBean.class);
        CUSTOM_TYPES.put("BYD_FAPIAO_DETAIL", CustomFapiaoMessageBean.class);
        CUSTOM_TYPES.put("BYD_QUESTION_DETAIL", CustomeQuestionsMessageBean.class);
    }

    /** The bean class for a custom payload, or null when its businessID is unknown. */
    public static Class<? extends TUIMessageBean> getCustomBeanClass(byte[] data) {
        try {
            JsonObject json = new Gson().fromJson(new String(data), JsonObject.class);
            if (json != null && json.has("businessID") && json.get("businessID").isJsonPrimitive()) {
                return CUSTOM_TYPES.get(json.get("businessID").getAsString());
            }
        } catch (RuntimeException e) {
            TUIChatLog.i("ChatMessageParser", "not a card: " + e);
        }
        return null;
    }

    public static TUIMessageBean parseMessage(V2TIMMessage message) {
        TUIMessageBean bean = null;
        // Only the custom payload's businessID chooses the bean. An unknown or unreadable one
        // becomes a fixed text placeholder.
        if (message.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
            Class<? extends TUIMessageBean> type = getCustomBeanClass(message.getCustomElem().getData());
            if (type != null) {
                try {
                    bean = type.newInstance();
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
                bean.onProcessMessage(message);
            } else {
                // A custom message of a kind the app has no card for.
                TextMessageBean text = new TextMessageBean();
                text.setText("[自定义消息]");
                bean = text;
            }
        } else {
            // Every non-custom element becomes a text bean here, where the kit builds a separate
            // bean for each kind (image, sound, video, file and so on).
            bean = new TextMessageBean();
            bean.onProcessMessage(message);
        }
        bean.setCommonAttribute(message);
        return bean;
    }
}
