// Stand-in for the Tencent chat kit's input bar, as this app customised it: a text box with send,
// the quick-phrase button (mQuestionButton) and its panel (QuestionFragment), and the actions
// location, goods, payment slip and trade history. The app's screens do the picking: each action
// posts the ImDoEvent that MainActivity turns into a screen (4, 5, 6, 7; 10 asks
// TUIC2CChatFragment to load the phrases, which then calls showQuestionFragment).
package com.tencent.qcloud.tuikit.tuichat.ui.view.input;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dorrivik.baselibrary.AppConsts;
import com.dorrivik.baselibrary.utils.SharePrefUtil;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tencent.qcloud.tuikit.tuichat.bean.ChatInfo;
import com.tencent.qcloud.tuikit.tuichat.event.ImDoEvent;
import com.tencent.qcloud.tuikit.tuichat.ui.view.ChatView;
import com.tencent.qcloud.tuikit.tuichat.ui.view.input.question.QuestionFragment;
import com.tencent.qcloud.tuikit.tuichat.util.ChatMessageBuilder;
import com.tencent.qcloud.tuikit.tuichat.util.TUIChatLog;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the chat kit's input bar, this one has no voice recording, emoji panel or photo, camera,
 * video and file inputs: the only ways to send are typed text, a quick phrase, and the four app
 * actions that post an ImDoEvent.
 */
public class InputView extends LinearLayout {
    public View mQuestionButton;
    private EditText mTextInput;
    private View mSendTextButton;
    private View mLocationAction;
    private View mGoodsAction;
    private View mFkdAction;
    private View mHistoryAction;
    private FrameLayout mQuestionPanel;

    private final ChatView chatView;
    private Fragment hostFragment;
    private ChatInfo chatInfo;
    private QuestionFragment questionFragment;
    private final List<String> questions = new ArrayList<>();

    public InputView(Context context, ChatView chatView) {
        super(context);
        this.chatView = chatView;
        setOrientation(VERTICAL);
        setBackgroundColor(Color.parseColor("#F6F6F6"));

        mQuestionPanel = new FrameLayout(context);
        mQuestionPanel.setId(View.generateViewId());
        mQuestionPanel.setVisibility(GONE);
        addView(mQuestionPanel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        LinearLayout textRow = new LinearLayout(context);
        textRow.setGravity(Gravity.CENTER_VERTICAL);
        mQuestionButton = button("快捷短语");
        textRow.addView(mQuestionButton);
        mTextInput = new EditText(context);
        mTextInput.setBackgroundColor(Color.WHITE);
        textRow.addView(mTextInput, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mSendTextButton = button("发送");
        textRow.addView(mSendTextButton);
        addView(textRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        LinearLayout actionRow = new LinearLayout(context);
        mLocationAction = button("位置");
        actionRow.addView(mLocationAction);
        mGoodsAction = button("商品");
        actionRow.addView(mGoodsAction);
        mFkdAction = button("付款单");
        actionRow.addView(mFkdAction);
        mHistoryAction = button("交易记录");
        actionRow.addView(mHistoryAction);
        addView(actionRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        mSendTextButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = mTextInput.getText().toString();
                if (TextUtils.isEmpty(text.trim())) {
                    return;
                }
                InputView.this.chatView.sendMessage(ChatMessageBuilder.buildTextMessage(text), false);
                mTextInput.setText("");
            }
        });
        mQuestionButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mQuestionPanel.getVisibility() == VISIBLE) {
                    mQuestionPanel.setVisibility(GONE);
                } else {
                    EventBus.getDefault().post(new ImDoEvent(10, getChatId()));
                }
            }
        });
        mLocationAction.setOnClickListener(post(4));
        mGoodsAction.setOnClickListener(post(5));
        mFkdAction.setOnClickListener(post(6));
        mHistoryAction.setOnClickListener(post(7));
    }

    private OnClickListener post(final int type) {
        return new OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new ImDoEvent(type, getChatId()));
            }
        };
    }

    private TextView button(String word) {
        TextView view = new TextView(getContext());
        view.setText(word);
        view.setTextSize(14);
        view.setTextColor(Color.parseColor("#1FB5A7"));
        int pad = (int) (10 * getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        return view;
    }

    private String getChatId() {
        return chatInfo == null ? null : chatInfo.getId();
    }

    public void setHostFragment(Fragment hostFragment) {
        this.hostFragment = hostFragment;
    }

    public void setChatInfo(ChatInfo chatInfo) {
        this.chatInfo = chatInfo;
    }

    /** true hides the goods action. */
    public void disableSendGoodsAction(boolean disable) {
        mGoodsAction.setVisibility(disable ? GONE : VISIBLE);
    }

    /** true hides the location action. */
    public void disableSendLocationAction(boolean disable) {
        mLocationAction.setVisibility(disable ? GONE : VISIBLE);
    }

    /** true hides the trade-history action. */
    public void disablemSendhistoryAction(boolean disable) {
        mHistoryAction.setVisibility(disable ? GONE : VISIBLE);
    }

    /**
     * Opens the quick-phrase panel with the phrases TUIC2CChatFragment stored under
     * AppConsts.QUESTION (the getUserQuickInfoList answer: dataList of {id, title}). Tapping one
     * sends it as a text message.
     */
    public void showQuestionFragment() {
        if (hostFragment == null || !hostFragment.isAdded()) {
            return;
        }
        List<String> list = new ArrayList<>();
        try {
            JsonObject json = new Gson().fromJson(SharePrefUtil.getString(getContext(), AppConsts.QUESTION, ""), JsonObject.class);
            if (json != null && json.has("dataList") && json.get("dataList").isJsonArray()) {
                JsonArray dataList = json.getAsJsonArray("dataList");
                for (JsonElement element : dataList) {
                    JsonElement title = element.getAsJsonObject().get("title");
                    if (title != null && !title.isJsonNull()) {
                        list.add(title.getAsString());
                    }
                }
            }
        } catch (RuntimeException e) {
            TUIChatLog.i("InputView", "bad phrase list: " + e);
        }
        questions.clear();
        questions.addAll(list);
        if (questionFragment == null) {
            questionFragment = new QuestionFragment();
            questionFragment.setListener(new QuestionFragment.OnQuestionClickListener() {
                @Override
                public void OnQuestionClickListener(int position) {
                    chatView.sendMessage(ChatMessageBuilder.buildTextMessage(questions.get(position)), false);
                    mQuestionPanel.setVisibility(GONE);
                }
            });
            hostFragment.getChildFragmentManager().beginTransaction()
                    .replace(mQuestionPanel.getId(), questionFragment).commitNowAllowingStateLoss();
        }
        questionFragment.setQuestions(questions);
        mQuestionPanel.setVisibility(VISIBLE);
    }
}
