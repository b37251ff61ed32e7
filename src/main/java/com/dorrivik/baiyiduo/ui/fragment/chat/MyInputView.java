/*
 * Builds its two children in code rather than from a layout: a text field that takes the spare
 * width and a send label. setMessageHandler must be called before a send does anything, and
 * setActivity before the keyboard can be hidden. After a send it clears the field, hides the
 * keyboard, then asks the handler to scroll.
 */
package com.dorrivik.baiyiduo.ui.fragment.chat;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrivik.baiyiduo.ui.fragment.video.dialog.VideoCommentDialogFra;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean;
import com.tencent.qcloud.tuikit.tuichat.util.ChatMessageBuilder;

/**
 * A chat-style input row (text field and 发送) used by the video comment dialog. 发送 hands the typed
 * text on as a text message to the MessageHandler, then empties the field.
 */
public class MyInputView extends LinearLayout {

    public EditText mTextInput;
    private TextView mSendTextButton;
    private MessageHandler mMessageHandler;
    private Activity mActivity;

    public MyInputView(Context context) {
        this(context, null);
    }

    public MyInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(Color.parseColor("#F6F6F6"));
        // Ten dp in pixels; at density 3 that is 30 px of padding on each side of the send label.
        int pad = (int) (10 * getResources().getDisplayMetrics().density);

        mTextInput = new EditText(context);
        mTextInput.setBackgroundColor(Color.WHITE);
        mTextInput.setTextSize(14);
        // Zero width with weight 1 lets the field take all the width the send label leaves.
        addView(mTextInput, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        mSendTextButton = new TextView(context);
        mSendTextButton.setText("发送");
        mSendTextButton.setTextSize(14);
        mSendTextButton.setTextColor(Color.parseColor("#1FB5A7"));
        mSendTextButton.setPadding(pad, pad, pad, pad);
        addView(mSendTextButton);

        mSendTextButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mMessageHandler == null) {
                    // With no handler set, a tap keeps the text and does nothing.
                    return;
                }
                // The handler decides what an empty text means, so it is called either way.
                mMessageHandler.sendMessage(ChatMessageBuilder.buildTextMessage(mTextInput.getText().toString()));
                // Cleared only after the message is built from the text, so the sent text is not
                // lost.
                mTextInput.setText("");
                hideSoftInput();
                mMessageHandler.scrollToEnd();
            }
        });
    }

    public void setActivity(Activity activity, VideoCommentDialogFra fragment) {
        // Only the activity is kept; the fragment argument is not stored.
        mActivity = activity;
    }

    public void setMessageHandler(MessageHandler handler) {
        mMessageHandler = handler;
    }

    private void hideSoftInput() {
        if (mActivity == null) {
            // Without an activity the keyboard stays open after a send.
            return;
        }
        InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // The field's window token names the window whose keyboard is closed.
            imm.hideSoftInputFromWindow(mTextInput.getWindowToken(), 0);
        }
    }

    public interface MessageHandler {
        void sendMessage(TUIMessageBean message);

        void scrollToEnd();
    }
}
