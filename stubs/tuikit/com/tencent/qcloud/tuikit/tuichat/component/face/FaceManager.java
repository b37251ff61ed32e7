// Stand-in for the Tencent chat kit's FaceManager, which draws emoji codes such as [微笑] as
// pictures inside text. The stand-in has no emoji pictures: the text is shown as it is.
package com.tencent.qcloud.tuikit.tuichat.component.face;

import android.widget.TextView;

public class FaceManager {

    /** typing is true while the text is being edited in an input box. */
    public static void handlerEmojiText(TextView textView, String content, boolean typing) {
        textView.setText(content);
    }
}
