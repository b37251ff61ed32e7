// Stand-in for the Tencent chat kit's chat view, as this app customised it: a follow bar (llFollow
// with tvFollow), a bar offering the product the chat was opened from (flGoods with tvSend), the
// message list and the input bar. Built in code.
package com.tencent.qcloud.tuikit.tuichat.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.tencent.qcloud.tuikit.tuichat.bean.ChatInfo;
import com.tencent.qcloud.tuikit.tuichat.bean.GoodsBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean;
import com.tencent.qcloud.tuikit.tuichat.presenter.C2CChatPresenter;
import com.tencent.qcloud.tuikit.tuichat.ui.view.input.InputView;
import com.tencent.qcloud.tuikit.tuichat.ui.view.message.MessageAdapter;
import com.tencent.qcloud.tuikit.tuichat.util.TUIChatLog;

public class ChatView extends LinearLayout {
    public LinearLayout llFollow;
    public TextView tvFollow;
    public FrameLayout flGoods;
    public TextView tvSend;
    private TextView goodsText;
    private RecyclerView messageLayout;
    private MessageAdapter adapter;
    private InputView inputView;
    private C2CChatPresenter presenter;

    public ChatView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        int pad = (int) (10 * getResources().getDisplayMetrics().density);

        llFollow = new LinearLayout(context);
        llFollow.setGravity(Gravity.CENTER_VERTICAL);
        llFollow.setBackgroundColor(Color.WHITE);
        llFollow.setPadding(pad, pad / 2, pad, pad / 2);
        llFollow.setVisibility(GONE);
        TextView followText = new TextView(context);
        followText.setText("关注对方，及时获取最新动态");
        followText.setTextColor(Color.parseColor("#666666"));
        llFollow.addView(followText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        tvFollow = new TextView(context);
        tvFollow.setText("关注");
        tvFollow.setTextColor(Color.WHITE);
        tvFollow.setBackgroundColor(Color.parseColor("#1FB5A7"));
        tvFollow.setPadding(pad, pad / 2, pad, pad / 2);
        llFollow.addView(tvFollow);
        addView(llFollow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        flGoods = new FrameLayout(context);
        flGoods.setBackgroundColor(Color.WHITE);
        flGoods.setPadding(pad, pad / 2, pad, pad / 2);
        flGoods.setVisibility(GONE);
        goodsText = new TextView(context);
        goodsText.setTextColor(Color.parseColor("#333333"));
        goodsText.setPadding(0, 0, pad * 9, 0);
        flGoods.addView(goodsText, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.CENTER_VERTICAL));
        tvSend = new TextView(context);
        tvSend.setText("发送商品");
        tvSend.setTextColor(Color.WHITE);
        tvSend.setBackgroundColor(Color.parseColor("#1FB5A7"));
        tvSend.setPadding(pad, pad / 2, pad, pad / 2);
        flGoods.addView(tvSend, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.CENTER_VERTICAL));
        addView(flGoods, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // This list is a plain RecyclerView with no scroll handling, so unlike the chat kit's
        // message list it does not fetch older messages when scrolled to the top; only what the
        // presenter's loadMessages puts in the adapter is shown.
        messageLayout = new RecyclerView(context);
        messageLayout.setLayoutManager(new LinearLayoutManager(context));
        adapter = new MessageAdapter();
        messageLayout.setAdapter(adapter);
        addView(messageLayout, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));

        inputView = new InputView(context, this);
        addView(inputView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setPresenter(C2CChatPresenter presenter) {
        this.presenter = presenter;
        presenter.setMessageList(messageLayout, adapter);
    }

    /**
     * Shows the offered product when the chat was opened with one (GoodsBean JSON in
     * getData()), then loads the conversation.
     */
    public void setChatInfo(ChatInfo chatInfo) {
        inputView.setChatInfo(chatInfo);
        if (!TextUtils.isEmpty(chatInfo.getData())) {
            try {
                GoodsBean goods = new Gson().fromJson(chatInfo.getData(), GoodsBean.class);
                goodsText.setText(goods.name + "  ¥" + goods.price);
                flGoods.setVisibility(VISIBLE);
            } catch (RuntimeException e) {
                TUIChatLog.i("ChatView", "bad goods data: " + e);
            }
        }
        presenter.loadMessages();
    }

    /** retry is true when a failed message is sent again; the stand-in sends either way. */
    public void sendMessage(TUIMessageBean message, boolean retry) {
        presenter.sendMessage(message);
    }

    public InputView getInputLayout() {
        return inputView;
    }

    public RecyclerView getMessageLayout() {
        return messageLayout;
    }
}
