// Stand-in for the Tencent chat kit's TUIC2CChatActivity: the one-to-one chat screen. The app opens
// it with extras "chatId" (partner's IM id), "chatName", "chatType" (one-to-one; the only kind
// here) and, optionally, "chatDATA"
// (GoodsBean JSON of a product to offer); it hosts the app's TUIC2CChatFragment with a ChatInfo
// under "chatInfo".
package com.tencent.qcloud.tuikit.tuichat.ui.page;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.tencent.qcloud.tuikit.tuichat.bean.ChatInfo;
import com.tencent.qcloud.tuikit.tuichat.presenter.C2CChatPresenter;

public class TUIC2CChatActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        if (extras == null || TextUtils.isEmpty(extras.getString("chatId"))) {
            finish();
            return;
        }
        // A fragment restored after the activity was recreated needs its presenter again before
        // its view is made.
        Fragment restored = getSupportFragmentManager().findFragmentById(android.R.id.content);
        if (restored instanceof TUIC2CChatFragment) {
            ((TUIC2CChatFragment) restored).setPresenter(new C2CChatPresenter());
            return;
        }
        ChatInfo chatInfo = new ChatInfo(extras.getString("chatId"), extras.getString("chatName"),
                extras.getString("chatDATA"));
        Bundle arguments = new Bundle();
        arguments.putSerializable("chatInfo", chatInfo);
        TUIC2CChatFragment fragment = new TUIC2CChatFragment();
        fragment.setArguments(arguments);
        fragment.setPresenter(new C2CChatPresenter());
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
    }
}
