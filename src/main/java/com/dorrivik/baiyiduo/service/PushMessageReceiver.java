package com.dorrivik.baiyiduo.service;

import android.content.Context;
import android.content.Intent;

import com.dorrivik.baiyiduo.bean.SendmessageBean;
import com.dorrivik.baiyiduo.ui.act.MainActivity;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;

import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

/**
 * 点击推送: brings MainActivity to the front, then hands it the notification's extras (cate, linkId,
 * mm), which open the page of the push. They are posted sticky, so a MainActivity that the tap
 * starts, and that registers only after this post, still receives them.
 */
public class PushMessageReceiver extends JPushMessageReceiver {
    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        context.startActivity(intent);
        SendmessageBean sendmessageBean = new Gson().fromJson(message.notificationExtras, SendmessageBean.class);
        if (sendmessageBean == null) {
            return;
        }
        sendmessageBean.type = "点击推送";
        EventBus.getDefault().postSticky(sendmessageBean);
    }
}
