/*
 * Drives the message tab of MainActivity and the chat screen it leads to, with user 1 signed in on
 * the app's test server. One test injects an incoming C2C text through V2TIMManager. It then
 * checks the notification entries and the conversation list in the frg container, filters that
 * list by search, and opens the conversation. The other test injects a custom location card and
 * follows it from the chat screen to the map. After every step that posts work to the UI, the
 * tests call AppTestSupport.settle before reading views.
 */
package com.dorrivik.baiyiduo.ui.fragment.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrivik.baiyiduo.AppTestSupport;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.ui.act.MainActivity;
import com.tencent.imsdk.v2.V2TIMManager;
import com.dorrivik.baiyiduo.ui.fragment.map.LocationFra;
import com.dorrivik.baselibrary.act.NaviActivity;
import com.tencent.qcloud.tuikit.tuichat.ui.page.TUIC2CChatActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The message tab shows the notification entries and the conversations, searches them and opens a chat. */
@RunWith(RobolectricTestRunner.class)
public class MessageFraTest {

    @Before
    public void setUp() {
        // Runs before each test, so both tests start signed in as user 1 with phone 13800000001.
        AppTestSupport.server();
        AppTestSupport.signIn("1", "13800000001");
    }

    @Test
    public void conversationsAreListedSearchedAndOpened() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppTestSupport.settle();
        // Sender "2" is the chatId that the opened conversation must carry at the end of the test.
        V2TIMManager.getInstance().receiveC2CMessage("2", "你好在吗", null);
        // Tab index 3 is the one whose views, ryMessage and frg, are read below.
        main.mTabHost.setCurrentTab(3);
        AppTestSupport.settle();

        List<String> texts = AppTestSupport.texts(main.findViewById(R.id.ryMessage));
        assertTrue(texts.toString(), texts.contains("系统消息") && texts.contains("互动消息"));
        FrameLayout frg = main.findViewById(R.id.frg);
        assertTrue(AppTestSupport.texts(frg).contains("你好在吗"));

        EditText search = main.findViewById(R.id.search_edit);
        // Text that does not occur in the conversation filters it out of frg.
        search.setText("无关");
        AppTestSupport.settle();
        assertFalse(AppTestSupport.texts(frg).contains("你好在吗"));
        // Clearing the search must bring the conversation back, because the row clicked below is
        // child 0 of the list.
        main.findViewById(R.id.ivDelete).performClick();
        AppTestSupport.settle();

        RecyclerView conversations = (RecyclerView) frg.getChildAt(0);
        // RecyclerView creates its row views only during layout, so without this measure and
        // layout pass getChildAt(0) would return null.
        conversations.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        conversations.layout(0, 0, 1080, 1920);
        conversations.getChildAt(0).performClick();
        Intent chat = shadowOf(main).getNextStartedActivity();
        assertEquals(TUIC2CChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("2", chat.getStringExtra("chatId"));
    }

    /**
     * Depth-first, pre-order search of the view tree that returns the first RecyclerView it meets,
     * or null when the tree has none. It is used because the chat screen's message list is reached
     * from the window's decor view, not by a known id.
     */
    static RecyclerView firstList(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = firstList(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void sharedLocationCardOpensTheMap() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppTestSupport.settle();
        main.mTabHost.setCurrentTab(3);
        AppTestSupport.settle();
        // A custom message body where businessID marks it as a map card and lat/lng are the values
        // the map screen must receive.
        String card = "{\"businessID\":\"BYD_MAP_DETAIL\",\"lat\":\"30.242865\",\"lng\":\"120.148681\","
                + "\"title\":\"西湖\",\"detail\":\"龙井路1号\"}";
        // Sent as raw bytes with null text, so it arrives as a custom message rather than a text
        // one.
        V2TIMManager.getInstance().receiveC2CMessage("2", null, card.getBytes());

        // The chat screen is built directly with the sender's chatId and a display name, not by
        // clicking through the conversation list.
        Intent intent = new Intent(main, TUIC2CChatActivity.class).putExtra("chatId", "2").putExtra("chatName", "园艺王");
        TUIC2CChatActivity chat = Robolectric.buildActivity(TUIC2CChatActivity.class, intent).setup().get();
        AppTestSupport.settle();
        RecyclerView messages = firstList(chat.getWindow().getDecorView());
        messages.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        messages.layout(0, 0, 1080, 1920);
        // The card is the newest message, so it sits in the last laid-out row; the click goes to
        // the view tagged msgContentFrame inside that row.
        messages.getChildAt(messages.getChildCount() - 1).findViewWithTag("msgContentFrame").performClick();

        Intent map = shadowOf(main).getNextStartedActivity();
        // The map opens as LocationFra hosted by NaviActivity; lat is compared with a tolerance of
        // 1e-6 because it arrives as a double, 30.242865, read from the card's string.
        assertEquals(LocationFra.class.getName(), map.getStringExtra(NaviActivity.EXTRA_FRAGMENT));
        assertEquals(30.242865, map.getBundleExtra(NaviActivity.EXTRA_BUNDLE).getDouble("lat"), 1e-6);
    }
}
