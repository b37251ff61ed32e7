/*
 * Parses a received custom IM message holding a list of common questions and a welcome text into a
 * chat message bean. onProcessMessage decodes the JSON, stores both values and passes the welcome
 * text to setExtra. The overrides give the quote bean class and a fixed list label.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.message;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tuikit.tuichat.bean.message.reply.CustomLinkReplyQuoteBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.reply.TUIReplyQuoteBean;

import java.util.HashMap;
import java.util.List;

/**
 * 自定义面板-常见问题
 */
public class CustomeQuestionsMessageBean extends TUIMessageBean {

    public String businessID = "BYD_QUESTION_DETAIL";

    private List<Object> dataList;
    private String welcome;

    @Override
    public void onProcessMessage(V2TIMMessage v2TIMMessage) {
        String content = new String(v2TIMMessage.getCustomElem().getData());
        try {
            HashMap msg = new Gson().fromJson(content, HashMap.class);
            if (msg != null) {
                // The elements are Gson's untyped results: objects become maps, strings stay
                // String and numbers become Double, so readers must cast each entry.
                dataList = (List<Object>) msg.get("dataList");
                welcome = (String) msg.get("welcome");
            }
        } catch (JsonSyntaxException e) {

        }
        // Receives null when the JSON was empty, was malformed or had no welcome key.
        setExtra(welcome);
    }

    public List<Object> getDataList() {
        return dataList;
    }

    public String getWelcome() {
        return welcome;
    }

    public void setWelcome(String welcome) {
        this.welcome = welcome;
    }

    public void setDataList(List<Object> dataList) {
        this.dataList = dataList;
    }

    @Override
    public Class<? extends TUIReplyQuoteBean> getReplyQuoteBeanClass() {
        return CustomLinkReplyQuoteBean.class;
    }

    @Override
    public String onGetDisplayString() {
        return "【常见问题列表】";
    }
}
