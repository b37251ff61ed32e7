// Stand-in for the Tencent chat kit's CustomLinkReplyQuoteBean: the quote kind of custom cards.
package com.tencent.qcloud.tuikit.tuichat.bean.message.reply;

public class CustomLinkReplyQuoteBean extends TUIReplyQuoteBean {
}
