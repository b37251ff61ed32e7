// Stand-in for the Tencent chat kit's TUIReplyQuoteBean: the kind of quote a message shows when
// replied to. The stand-in has no reply feature; message beans only name their quote class.
package com.tencent.qcloud.tuikit.tuichat.bean.message.reply;

public class TUIReplyQuoteBean {
}
