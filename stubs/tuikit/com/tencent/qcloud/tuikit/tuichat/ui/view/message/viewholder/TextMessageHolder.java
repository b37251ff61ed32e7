// Stand-in for the Tencent chat kit's text message holder: a message shown as plain text.
package com.tencent.qcloud.tuikit.tuichat.ui.view.message.viewholder;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean;
import com.tencent.qcloud.tuikit.tuichat.component.face.FaceManager;

/**
 * The text view is built in code here rather than inflated from the kit's text layout resource.
 */
public class TextMessageHolder extends MessageContentHolder {
    private TextView msgBodyText;

    public TextMessageHolder(View itemView) {
        super(itemView);
        msgBodyText = new TextView(itemView.getContext());
        msgBodyText.setTextColor(Color.parseColor("#333333"));
        msgBodyText.setTextSize(15);
        msgBodyText.setMaxWidth((int) (itemView.getResources().getDisplayMetrics().widthPixels * 0.75f));
        msgContentFrame.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
        msgContentFrame.addView(msgBodyText);
    }

    @Override
    public int getVariableLayout() {
        // Returns 0 because there is no layout resource to inflate; the constructor supplies the
        // view instead.
        return 0;
    }

    @Override
    public void layoutVariableViews(TUIMessageBean msg, int position) {
        String text = msg.getExtra() != null ? msg.getExtra() : msg.onGetDisplayString();
        FaceManager.handlerEmojiText(msgBodyText, text, false);
    }
}
