package com.dorrivik.baiyiduo.ui.fragment.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrivik.baiyiduo.AppTestSupport;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baselibrary.act.NaviActivity;
import com.dorrivik.server.StandInServer;
import com.dorrivik.server.Store;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;
import java.util.Map;

/** Notifications and the chat helpers' settings, through their screens. */
@RunWith(RobolectricTestRunner.class)
public class MessageJobsTest {

    /**
     * Kept so tests can insert, look up and remove rows in server.store.
     */
    private StandInServer server;

    @Before
    public void setUp() {
        server = AppTestSupport.server();
        // The inserted messages below use uid "1", so they belong to this signed-in user and
        // appear in the lists.
        AppTestSupport.signIn("1", "13800000001");
    }

    /** The n-th row of the screen's list (laid out first). */
    static View row(Activity activity, int listId, int n) {
        // A RecyclerView creates its child rows only during layout. The list is therefore measured
        // exactly at 1080x1920 and laid out before a child is taken.
        RecyclerView list = activity.findViewById(listId);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // getChildAt counts laid-out rows on screen, not adapter positions, so after a scroll n =
        // 0 is the first visible row. It returns null when n is past the rows that fit.
        return list.getChildAt(n);
    }

    /**
     * Same rule as elsewhere: null when nothing was started, otherwise the fragment class name the
     * NaviActivity intent carries.
     */
    static String screenOpened(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getStringExtra(NaviActivity.EXTRA_FRAGMENT);
    }

    @Test
    public void systemMessageIsMarkedReadAndRoutedByItsCategory() {
        NaviActivity screen = AppTestSupport.open(XitongMessageFra.class, null);
        List<String> texts = AppTestSupport.texts(screen.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("反馈回复") && texts.contains("店铺审核通过"));

        // The first row is expected to be seed message 601. Tapping it must set that row's isRead
        // to "1" in the store and open FkhfFra, the screen its category leads to.
        row(screen, R.id.recyclerView, 0).performClick();
        AppTestSupport.settle();

        assertEquals("1", Store.text(server.store.first("messages", "id", "601"), "isRead"));
        assertEquals(FkhfFra.class.getName(), screenOpened(screen));
    }

    @Test
    public void systemMessagesAreNotRepeatedOnComingBackAfterLoadingMore() {
        // Twelve extra messages push the total past one page, so the first load is asserted at
        // exactly 10 items.
        for (int i = 0; i < 12; i++) {
            Map<String, Object> message = new java.util.LinkedHashMap<>();
            message.put("uid", "1");
            message.put("itype", "1");
            message.put("cate", "1");
            message.put("title", "通知" + i);
            message.put("isRead", "0");
            server.store.insert("messages", message);
        }
        // The screen is started from a plain Activity and kept as a controller, because
        // AppTestSupport.open returns only the activity and this test must drive pause and resume.
        Activity from = org.robolectric.Robolectric.buildActivity(Activity.class).setup().get();
        com.dorrivik.baselibrary.biz.ActivitySwitcher.startFragment(from, XitongMessageFra.class);
        org.robolectric.android.controller.ActivityController<NaviActivity> controller = org.robolectric.Robolectric
                .buildActivity(NaviActivity.class, shadowOf(from).getNextStartedActivity()).setup();
        AppTestSupport.settle();
        RecyclerView list = controller.get().findViewById(R.id.recyclerView);
        assertEquals(10, list.getAdapter().getItemCount());

        // pull up at the end of the list: the next page is appended
        list.scrollToPosition(9);
        // Laying the list out again after the scroll puts its last rows on screen before the pull
        // gesture.
        row(controller.get(), R.id.recyclerView, 0);
        View refresh = controller.get().findViewById(R.id.refreshLayout);
        // Down at y 800, move to y 400, then up, over 20 ms: an upward drag on the refresh layout
        // while the list sits at its end, which must load and append the next page.
        refresh.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 100, 800, 0));
        refresh.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 10, android.view.MotionEvent.ACTION_MOVE, 100, 400, 0));
        refresh.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 20, android.view.MotionEvent.ACTION_UP, 100, 400, 0));
        AppTestSupport.settle();
        int all = list.getAdapter().getItemCount();
        assertTrue(String.valueOf(all), all > 10);

        // Pausing and resuming reloads the list. The count must fall back to exactly 10, so the
        // reload replaces the list from the first page and does not add that page again to what
        // was shown.
        controller.pause().resume();
        AppTestSupport.settle();
        assertEquals(10, list.getAdapter().getItemCount());
        // The controller is taken through to destroy so that this screen does not stay alive into
        // later tests.
        controller.pause().stop().destroy();
    }

    @Test
    public void longPressDeletesAMessageAfterConfirming() {
        Map<String, Object> message = new java.util.LinkedHashMap<>();
        message.put("uid", "1");
        message.put("itype", "1");
        message.put("cate", "1");
        message.put("title", "待删除的通知");
        message.put("isRead", "0");
        // insert returns the stored row with its new id, which is kept to check the deletion. The
        // new message is expected at the top, so row 0 is the one long-pressed.
        String id = Store.text(server.store.insert("messages", message), "id");
        NaviActivity screen = AppTestSupport.open(XitongMessageFra.class, null);

        row(screen, R.id.recyclerView, 0).performLongClick();
        // tvRight on the confirm dialog accepts the deletion. Afterwards the row must be gone both
        // from the store, where first returns null, and from the screen.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tvRight).performClick();
        AppTestSupport.settle();

        assertEquals(null, server.store.first("messages", "id", id));
        assertTrue(!AppTestSupport.texts(screen.getWindow().getDecorView()).contains("待删除的通知"));
    }

    @Test
    public void aLongPressAsksToDeleteWithoutOpeningTheMessage() {
        Map<String, Object> message = new java.util.LinkedHashMap<>();
        message.put("uid", "1");
        message.put("itype", "1");
        message.put("cate", "1");
        message.put("title", "长按的通知");
        message.put("isRead", "0");
        server.store.insert("messages", message);
        NaviActivity screen = AppTestSupport.open(XitongMessageFra.class, null);

        View row = row(screen, R.id.recyclerView, 0);
        // A real touch sequence is used instead of performLongClick. Down, then one second of
        // main-looper time so the long press fires, then up with the same down time. The up must
        // not also count as a tap, so isRead stays "0" and no screen opens.
        long down = SystemClock.uptimeMillis();
        row.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        row.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 10, 0));
        AppTestSupport.settle();
        // The other tests of this JVM expect the seed messages on top again.
        server.store.rows("messages").remove(message);

        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        assertEquals("0", Store.text(message, "isRead"));
        assertEquals(null, screenOpened(screen));
    }

    @Test
    public void interactionMessageFollowsBack() {
        NaviActivity screen = AppTestSupport.open(HuDongMessageFra.class, null);
        // The first interaction row is expected to offer 回关 on tvState. Tapping it must add a
        // follows row from user 1 to did "2" and change the label to 相互关注.
        View tvState = row(screen, R.id.recyclerView, 0).findViewById(R.id.tvState);
        assertEquals("回关", ((android.widget.TextView) tvState).getText().toString());

        tvState.performClick();
        AppTestSupport.settle();

        boolean following = false;
        for (Map<String, Object> f : server.store.where("follows", "uid", "1")) {
            following |= "2".equals(Store.text(f, "did"));
        }
        assertTrue(following);
        assertTrue(AppTestSupport.texts(screen.getWindow().getDecorView()).contains("相互关注"));
    }

    @Test
    public void longPressOnAnInteractionMessageOnlyAsksToDeleteIt() {
        NaviActivity screen = AppTestSupport.open(HuDongMessageFra.class, null);
        View row = row(screen, R.id.recyclerView, 0);
        long down = SystemClock.uptimeMillis();
        // Here the events go straight to the row's onTouchEvent, skipping dispatch to its
        // children. The idle time is half a second more than the platform long-press timeout.
        row.onTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 500));
        row.onTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
        AppTestSupport.settle();

        assertEquals(null, screenOpened(screen));
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing() && AppTestSupport.texts(dialog.getWindow().getDecorView()).contains("确认删除该条消息吗？"));
    }

    @Test
    public void quickPhraseIsAddedAndSwitchedOn() {
        NaviActivity list = AppTestSupport.open(KuaijieSetFra.class, null);
        List<String> texts = AppTestSupport.texts(list.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("欢迎光临小李花木园") && texts.contains("现货充足，拍下当天发货"));
        // Switching ckSwitch must be saved as isPhrase "1" on user 1's row.
        list.findViewById(R.id.ckSwitch).performClick();
        AppTestSupport.settle();
        assertEquals("1", Store.text(server.store.first("users", "id", "1"), "isPhrase"));

        NaviActivity edit = AppTestSupport.open(EditKuaijieFra.class, null);
        // No text is typed: tapping tvShiyong must fill the phrase field, since the saved title
        // checked below is the same example sentence.
        edit.findViewById(R.id.tvShiyong).performClick();
        edit.findViewById(R.id.tvSave).performClick();
        AppTestSupport.settle();

        assertEquals("保存成功", AppTestSupport.lastToast());
        assertTrue(edit.isFinishing());
        List<String> mine = new java.util.ArrayList<>();
        for (Map<String, Object> row : server.store.where("quickPhrases", "uid", "1")) {
            mine.add(Store.text(row, "title"));
        }
        assertTrue(mine.toString(), mine.contains("例：您好，苗木均为基地直发，欢迎咨询"));
    }

    @Test
    public void autoReplyAndWelcomeAreSaved() {
        // The question and answer are saved through AutoFra and the welcome text through
        // EditWelcomeFra. WelcomeSet2Fra must then show both, with its label reading 自动回复（1/10）.
        NaviActivity auto = AppTestSupport.open(AutoFra.class, null);
        ((android.widget.EditText) auto.findViewById(R.id.etWenti)).setText("有货吗？");
        ((android.widget.EditText) auto.findViewById(R.id.etHuiFu)).setText("常年有货");
        auto.findViewById(R.id.tvSave).performClick();
        AppTestSupport.settle();
        assertEquals("保存成功", AppTestSupport.lastToast());

        NaviActivity welcome = AppTestSupport.open(EditWelcomeFra.class, null);
        ((android.widget.EditText) welcome.findViewById(R.id.etContent)).setText("欢迎光临");
        welcome.findViewById(R.id.tvSave).performClick();
        AppTestSupport.settle();

        NaviActivity settings = AppTestSupport.open(WelcomeSet2Fra.class, null);
        List<String> texts = AppTestSupport.texts(settings.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("欢迎光临") && texts.contains("有货吗？") && texts.contains("自动回复（1/10）"));
    }

    @Test
    public void emptyPhraseAndEmptyAnswerAreRefused() {
        NaviActivity edit = AppTestSupport.open(EditKuaijieFra.class, null);
        // No settle before the toast check: the empty phrase must be refused at once, on the tap
        // itself.
        edit.findViewById(R.id.tvSave).performClick();
        assertEquals("请输入短语", AppTestSupport.lastToast());

        NaviActivity auto = AppTestSupport.open(AutoFra.class, null);
        ((android.widget.EditText) auto.findViewById(R.id.etWenti)).setText("能便宜吗？");
        auto.findViewById(R.id.tvSave).performClick();
        AppTestSupport.settle();
        assertEquals("请输入回复", AppTestSupport.lastToast());
        // The refused answer must also leave no autoReplies row with that question.
        assertTrue(server.store.where("autoReplies", "title", "能便宜吗？").isEmpty());
    }

    /** MessageSetFra as reached in the app: the message tab's settings icon, with the user's info loaded at start. */
    private static NaviActivity openMessageSettings() {
        // A full MainActivity is built so the user's info is loaded at start. Tab 3 is then set on
        // mTabHost directly rather than by tapping, and the imSet tap starts the settings screen,
        // which is built from that intent.
        com.dorrivik.baiyiduo.ui.act.MainActivity main = org.robolectric.Robolectric
                .buildActivity(com.dorrivik.baiyiduo.ui.act.MainActivity.class).setup().get();
        AppTestSupport.settle();
        main.mTabHost.setCurrentTab(3);
        AppTestSupport.settle();
        main.findViewById(R.id.imSet).performClick();
        NaviActivity settings = org.robolectric.Robolectric.buildActivity(NaviActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        AppTestSupport.settle();
        return settings;
    }

    @Test
    public void welcomeSettingsAreOfferedToShopOwnersOnly() {
        NaviActivity owner = openMessageSettings();
        assertTrue(AppTestSupport.texts(owner.getWindow().getDecorView()).contains("欢迎语与自动回复"));

        // The same path is followed as user 2 with a new MainActivity. The settings must still
        // list 快捷短语 but drop the welcome entry that user 1 saw.
        AppTestSupport.signIn("2", "13800000002");
        NaviActivity buyer = openMessageSettings();
        List<String> texts = AppTestSupport.texts(buyer.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("快捷短语") && !texts.contains("欢迎语与自动回复"));
    }
}
