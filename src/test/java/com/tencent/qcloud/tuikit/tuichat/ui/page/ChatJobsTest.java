/*
 * Runs chat flows under Robolectric. Each test signs a seeded user in through AppTestSupport,
 * rebuilds MainActivity and opens TUIC2CChatActivity for a partner id. It then taps real views and
 * checks the StandInServer store, the last toast and the messages read back from V2TIMManager.
 * Before each new MainActivity, dropOtherMainActivities takes older ones off EventBus, so a chat
 * event reaches only one MainActivity and one chat fragment. RecyclerViews are measured and laid
 * out by hand so their rows exist before getChildAt. Screens started by a tap are rebuilt from
 * getNextStartedActivity, and AppTestSupport.settle runs between steps.
 */
package com.tencent.qcloud.tuikit.tuichat.ui.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrivik.baiyiduo.AppTestSupport;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.ui.act.MainActivity;
import com.dorrivik.baiyiduo.ui.fragment.user.BackListMsgFra;
import com.dorrivik.baselibrary.act.NaviActivity;
import com.dorrivik.server.StandInServer;
import com.dorrivik.server.Store;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** One-to-one chat, goods and payment-slip cards, blocking, with MainActivity running as in the app (IM login, chat events). */
@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest {

    /**
     * The store is both read for assertions and changed directly to seed rows.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.server();
        // Tests act as buyer 2 unless sellerTaps or a later signIn switches to seller 1.
        AppTestSupport.signIn("2", "13800000002");
        // Must run before MainActivity is built: it unregisters every MainActivity on the bus, so
        // calling it afterwards would also remove the new one.
        dropOtherMainActivities();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Lets the work queued during activity setup run before the test taps anything.
        AppTestSupport.settle();
    }

    /**
     * The app has one MainActivity, which never unregisters from EventBus; earlier tests' ones
     * would handle each chat event again, so they are taken off the bus first, with earlier chat screens.
     */
    public static void dropOtherMainActivities() throws Exception {
        // Reads EventBus's private typesBySubscriber map by reflection; its keys are the
        // registered subscribers.
        java.lang.reflect.Field field = EventBus.class.getDeclaredField("typesBySubscriber");
        field.setAccessible(true);
        // The keys are copied into a new list first, because unregister removes entries from the
        // map being iterated.
        for (Object subscriber : new ArrayList<>(((Map<?, ?>) field.get(EventBus.getDefault())).keySet())) {
            // Only MainActivity and TUIC2CChatFragment subscribers are removed; all others stay
            // registered.
            if (subscriber instanceof MainActivity || subscriber instanceof TUIC2CChatFragment) {
                EventBus.getDefault().unregister(subscriber);
            }
        }
    }

    /**
     * Replaced each time a test signs in again. Intents started from chat screens are read from
     * its shadow.
     */
    private MainActivity main;

    private TUIC2CChatActivity openChat(String id, String name) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TUIC2CChatActivity.class);
        intent.putExtra("chatId", id);
        intent.putExtra("chatName", name);
        // setup() runs the activity through create, start and resume, and settle then lets the
        // chat's loading finish.
        TUIC2CChatActivity chat = Robolectric.buildActivity(TUIC2CChatActivity.class, intent).setup().get();
        AppTestSupport.settle();
        return chat;
    }

    /**
     * Depth-first search that returns the first TextView whose text equals text exactly, or null.
     * EditText and Button are TextViews, so an input already holding that text also matches.
     */
    static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Pre-order depth-first search, so the root is tested before its children and the first match
     * in child order wins.
     */
    static <T extends View> T first(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = first(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Returns whatever the callback delivered by the time settle ends. The list is empty if
     * onError ran or nothing arrived, and callers take its last element as the newest message.
     */
    private List<V2TIMMessage> messagesWith(String id) {
        final List<V2TIMMessage> out = new ArrayList<>();
        V2TIMManager.getInstance().getC2CMessageList(id, new V2TIMValueCallback<List<V2TIMMessage>>() {
            @Override
            public void onSuccess(List<V2TIMMessage> messages) {
                out.addAll(messages);
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
        AppTestSupport.settle();
        return out;
    }

    @Test
    public void chatWithASellerSendsTextAndTellsTheServer() {
        // Partner 1 is a seller, so the title bar shows the shop icon. Opening the chat must also
        // leave a chatNotices row from 1 to 2 on the server.
        TUIC2CChatActivity chat = openChat("1", "花农小李");
        View root = chat.getWindow().getDecorView();
        TUIC2CChatFragment fragment = (TUIC2CChatFragment) chat.getSupportFragmentManager().findFragmentById(android.R.id.content);
        assertEquals(View.VISIBLE, fragment.titleBar.mShopIcon.getVisibility());
        boolean told = false;
        // The matches are ORed together, so any one chatNotices row for fuid 1 with suid 2 passes.
        for (Map<String, Object> row : server.store.where("chatNotices", "fuid", "1")) {
            told |= "2".equals(Store.text(row, "suid"));
        }
        assertTrue(told);

        // The first EditText in the window is taken as the message input.
        first(root, EditText.class).setText("还有货吗");
        withText(root, "发送").performClick();
        AppTestSupport.settle();

        List<V2TIMMessage> sent = messagesWith("1");
        assertEquals("还有货吗", sent.get(sent.size() - 1).getTextElem().getText());
        // The sent text must also appear in the chat's own views.
        assertNotNull(withText(root, "还有货吗"));
    }

    @Test
    public void partnerIsBlockedFromTheChatAndUnblockedFromTheBlacklist() {
        TUIC2CChatFragment fragment = (TUIC2CChatFragment) openChat("1", "花农小李")
                .getSupportFragmentManager().findFragmentById(android.R.id.content);
        // The right icon opens a dialog listing actions. The second item is tapped, and tvRight in
        // the dialog that follows confirms it.
        fragment.titleBar.getRightIcon().performClick();
        RecyclerView items = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView);
        // An exact 600 by 800 measure and layout make the list bind its rows, so getChildAt(1)
        // exists.
        items.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        items.layout(0, 0, 600, 800);
        items.getChildAt(1).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvRight).performClick();
        AppTestSupport.settle();

        assertEquals("拉黑成功", AppTestSupport.lastToast());
        // Exactly one msgBlacks row for user 2 after a single block.
        assertEquals(1, server.store.where("msgBlacks", "uid", "2").size());
        // The test expects receiveC2CMessage to return null for a message from the blocked
        // partner.
        assertEquals(null, V2TIMManager.getInstance().receiveC2CMessage("1", "在吗", null));

        // The blacklist row shows the shop name with the partner's name in brackets.
        NaviActivity blacklist = AppTestSupport.open(BackListMsgFra.class, null);
        assertTrue(AppTestSupport.texts(blacklist.getWindow().getDecorView()).contains("小李花木园（花农小李）"));
        RecyclerView list = blacklist.findViewById(R.id.recyclerView);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // Tapping the text view of the first row unblocks, which must leave no msgBlacks row for
        // user 2.
        list.getChildAt(0).findViewById(R.id.text).performClick();
        AppTestSupport.settle();

        assertEquals("取消黑名单成功！", AppTestSupport.lastToast());
        assertTrue(server.store.where("msgBlacks", "uid", "2").isEmpty());
    }

    /** Opens the title-bar menu and returns its items, laid out. */
    private static RecyclerView menuOf(TUIC2CChatFragment fragment) {
        // Each call reopens the dialog, so its labels reflect the block state at that moment.
        fragment.titleBar.getRightIcon().performClick();
        RecyclerView items = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView);
        items.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        items.layout(0, 0, 600, 800);
        return items;
    }

    @Test
    public void partnerRemovedFromTheBlacklistInTheChatIsOfferedBlockingAgain() {
        RecyclerView items = menuOf((TUIC2CChatFragment) openChat("1", "花农小李")
                .getSupportFragmentManager().findFragmentById(android.R.id.content));
        // Blocks the partner first, with the same confirmation steps as the block test.
        items.getChildAt(1).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvRight).performClick();
        AppTestSupport.settle();

        // A freshly opened chat must show the blocked state. Its second menu item then removes the
        // block directly, with no confirmation dialog.
        TUIC2CChatFragment again = (TUIC2CChatFragment) openChat("1", "花农小李")
                .getSupportFragmentManager().findFragmentById(android.R.id.content);
        items = menuOf(again);
        assertEquals("移除", AppTestSupport.texts(items.getChildAt(1)).get(0));
        items.getChildAt(1).performClick();
        AppTestSupport.settle();

        assertEquals("移除成功", AppTestSupport.lastToast());
        assertTrue(server.store.where("msgBlacks", "uid", "2").isEmpty());
        // After removal, the same fragment's menu offers blocking again.
        assertEquals("拉黑", AppTestSupport.texts(menuOf(again).getChildAt(1)).get(0));
    }

    @Test
    public void pastOrderIsPickedAndPostedAsACard() {
        TUIC2CChatActivity chat = openChat("1", "花农小李");
        // The trade-record entry starts a NaviActivity whose EXTRA_FRAGMENT names
        // SelectHistoryOrderFra; the intent is read from main's shadow.
        withText(chat.getWindow().getDecorView(), "交易记录").performClick();
        AppTestSupport.settle();
        Intent next = org.robolectric.Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(com.dorrivik.baiyiduo.ui.fragment.order.SelectHistoryOrderFra.class.getName(),
                next.getStringExtra(NaviActivity.EXTRA_FRAGMENT));

        NaviActivity history = Robolectric.buildActivity(NaviActivity.class, next).setup().get();
        AppTestSupport.settle();
        RecyclerView list = history.findViewById(R.id.recyclerView);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // On failure, the message lists every text in the list so a missing order is easy to see.
        assertTrue(AppTestSupport.texts(list).toString(), AppTestSupport.texts(list).contains("发财树 1.2米"));
        list.getChildAt(0).performClick();
        AppTestSupport.settle();

        List<V2TIMMessage> sent = messagesWith("1");
        // The card is the custom element's byte payload turned back into a String. The check looks
        // for the product name under isProguctName.
        String card = new String(sent.get(sent.size() - 1).getCustomElem().getData());
        assertTrue(card, card.contains("\"isProguctName\":\"发财树 1.2米\""));
        // Picking an order must also close the history screen.
        assertTrue(history.isFinishing());
    }

    @Test
    public void quickPhraseIsPickedFromThePanelAndSent() {
        TUIC2CChatActivity chat = openChat("1", "花农小李");
        View root = chat.getWindow().getDecorView();
        // The quick-phrase panel opens inside the chat window, and tapping a phrase sends it with
        // no further confirmation.
        withText(root, "快捷短语").performClick();
        AppTestSupport.settle();

        withText(root, "请问包邮吗？").performClick();
        AppTestSupport.settle();

        List<V2TIMMessage> sent = messagesWith("1");
        assertEquals("请问包邮吗？", sent.get(sent.size() - 1).getTextElem().getText());
    }

    @Test
    public void pickedPlaceIsPostedAsAMapCard() {
        openChat("1", "花农小李");
        // Location permissions are granted before the map screen opens, unlike the locate test
        // below.
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION");
        android.os.Bundle bundle = new android.os.Bundle();
        bundle.putInt("type", 1);
        NaviActivity map = AppTestSupport.open(com.dorrivik.baiyiduo.ui.fragment.map.SelectMapAddressFra.class, bundle);
        ((EditText) map.findViewById(R.id.etContent)).setText("西湖");
        AppTestSupport.settle();
        RecyclerView places = map.findViewById(R.id.ryAddress);
        places.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        places.layout(0, 0, 1080, 1920);
        places.getChildAt(0).performClick();
        map.right.performClick();
        AppTestSupport.settle();

        List<V2TIMMessage> sent = messagesWith("1");
        String card = new String(sent.get(sent.size() - 1).getCustomElem().getData());
        // The card must hold both the searched name and a coordinate from the picked result.
        assertTrue(card, card.contains("西湖") && card.contains("30.242865"));
    }

    /** Without a location fix (no permission), the locate button leaves the map to be dragged and a place picked. */
    @Test
    public void locateBeforeAnyFixKeepsTheMapUsable() {
        openChat("1", "花农小李");
        android.os.Bundle bundle = new android.os.Bundle();
        bundle.putInt("type", 1);
        NaviActivity map = AppTestSupport.open(com.dorrivik.baiyiduo.ui.fragment.map.SelectMapAddressFra.class, bundle);
        map.findViewById(R.id.ivToLocation).performClick();
        View mapView = map.findViewById(R.id.map);
        // A short drag on the map view: down at (100,100) at time 0, a one-pixel move at 10 ms,
        // and up at 20 ms.
        mapView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
        mapView.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 101, 101, 0));
        mapView.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 101, 101, 0));
        AppTestSupport.settle();
        map.right.performClick();
        AppTestSupport.settle();

        List<V2TIMMessage> sent = messagesWith("1");
        String card = new String(sent.get(sent.size() - 1).getCustomElem().getData());
        // Confirming after the drag still posts a card, with the place the map then reports.
        assertTrue(card, card.contains("天安门广场"));
    }

    @Test
    public void deactivatedPartnerOffersNoActions() {
        // Partner 601 is a deactivated account, so the menu tap only shows a toast.
        TUIC2CChatFragment fragment = (TUIC2CChatFragment) openChat("601", "已注销用户")
                .getSupportFragmentManager().findFragmentById(android.R.id.content);
        android.app.Dialog before = ShadowDialog.getLatestDialog();
        fragment.titleBar.getRightIcon().performClick();

        assertEquals("该账号已注销", AppTestSupport.lastToast());
        // Identity comparison proves that no new dialog was shown by the tap.
        assertTrue(before == ShadowDialog.getLatestDialog());
    }

    /** Signs the seed seller (user 1, shop 1) in and opens the chat with buyer 2, then taps the panel entry. */
    private NaviActivity sellerTaps(String entry) throws Exception {
        // Same order as setUp, but for seller 1: sign in, drop old subscribers, then build a new
        // MainActivity.
        AppTestSupport.signIn("1", "13800000001");
        dropOtherMainActivities();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppTestSupport.settle();
        // Opens the chat with buyer 2, taps the panel entry by its label, and builds the screen it
        // started from main's next intent.
        withText(openChat("2", "买家").getWindow().getDecorView(), entry).performClick();
        AppTestSupport.settle();
        NaviActivity screen = Robolectric.buildActivity(NaviActivity.class,
                org.robolectric.Shadows.shadowOf(main).getNextStartedActivity()).setup().get();
        AppTestSupport.settle();
        return screen;
    }

    private static RecyclerView laidOut(RecyclerView list) {
        // A 1080 by 1920 exact measure and layout, so rows are created and bound before
        // getChildAt.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /**
     * Assumes at least one message exists with id; an empty list makes get(-1) throw
     * IndexOutOfBoundsException.
     */
    private String lastCardWith(String id) {
        List<V2TIMMessage> sent = messagesWith(id);
        return new String(sent.get(sent.size() - 1).getCustomElem().getData());
    }

    @Test
    public void sellerPicksOwnGoodsAndPostsThemAsACard() throws Exception {
        NaviActivity pick = sellerTaps("商品");
        RecyclerView list = laidOut((RecyclerView) pick.findViewById(R.id.recyclerView));
        // Seller 1's seeded goods list has exactly two items.
        assertEquals(2, list.getAdapter().getItemCount());
        list.getChildAt(0).findViewById(R.id.ivSelect).performClick();
        // Counted before confirming, so the assertion below proves exactly one message was added.
        int before = messagesWith("2").size();
        pick.findViewById(R.id.tvConfirm).performClick();
        AppTestSupport.settle();

        assertEquals(before + 1, messagesWith("2").size());
        assertTrue(lastCardWith("2"), lastCardWith("2").contains("发财树 1.2米"));
        assertTrue(pick.isFinishing());
    }

    @Test
    public void goodsCardWithoutServiceTagsShowsNoneOnAReusedRow() throws Exception {
        AppTestSupport.signIn("1", "13800000001");
        dropOtherMainActivities();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppTestSupport.settle();
        View root = openChat("2", "买家").getWindow().getDecorView();
        RecyclerView messages = first(root, RecyclerView.class);
        // The test relies on this map being the row the server reads, so put and remove here
        // change what later goods answers contain.
        Map<String, Object> goods = server.store.first("goods", "id", "1");
        goods.put("serverInfo", new ArrayList<>(java.util.Arrays.asList("包邮", "七天无理由")));
        // The first round posts a card for goods with two service tags. serverInfo is then
        // removed, so the second card has none and its row has to clear tags left over from the
        // first.
        for (int card = 0; card < 2; card++) {
            withText(root, "商品").performClick();
            AppTestSupport.settle();
            NaviActivity pick = Robolectric.buildActivity(NaviActivity.class,
                    org.robolectric.Shadows.shadowOf(main).getNextStartedActivity()).setup().get();
            AppTestSupport.settle();
            laidOut((RecyclerView) pick.findViewById(R.id.recyclerView)).getChildAt(0).findViewById(R.id.ivSelect).performClick();
            pick.findViewById(R.id.tvConfirm).performClick();
            AppTestSupport.settle();
            // Laid out after each card so the new row is bound, which gives the second card a
            // chance to reuse the first card's row view.
            laidOut(messages);
            goods.remove("serverInfo");
        }

        // The second-to-last row is the tagged card and the last row the untagged one.
        View tagged = messages.getChildAt(messages.getChildCount() - 2);
        View last = messages.getChildAt(messages.getChildCount() - 1);
        assertEquals(2, ((ViewGroup) tagged.findViewById(R.id.tag)).getChildCount());
        assertEquals(0, ((ViewGroup) last.findViewById(R.id.tag)).getChildCount());
    }

    @Test
    public void sellerPostsAPaymentSlipThatTheBuyerPays() throws Exception {
        NaviActivity goods = sellerTaps("付款单");
        // tvEdit on the first goods row opens the slip editor, whose intent is read from the goods
        // screen's shadow.
        laidOut((RecyclerView) goods.findViewById(R.id.recyclerView)).getChildAt(0).findViewById(R.id.tvEdit).performClick();
        NaviActivity edit = Robolectric.buildActivity(NaviActivity.class,
                org.robolectric.Shadows.shadowOf(goods).getNextStartedActivity()).setup().get();
        AppTestSupport.settle();
        ((EditText) edit.findViewById(R.id.etYhMoney)).setText("2");
        edit.findViewById(R.id.ivAdd).performClick();
        AppTestSupport.settle();
        edit.findViewById(R.id.tvSend).performClick();
        AppTestSupport.settle();

        String card = lastCardWith("2");
        assertTrue(card, card.contains("发财树 1.2米") && card.contains("\"buyNum\":\"2\""));
        assertTrue(edit.isFinishing());

        // Switches to buyer 2 with a balance of 500, payPwd set to 1 and a payPasswords row for
        // 123456, so the balance payment below can be confirmed.
        AppTestSupport.signIn("2", "13800000002");
        server.store.first("users", "id", "2").put("balance", "500");
        server.store.first("users", "id", "2").put("payPwd", "1");
        Map<String, Object> password = new java.util.LinkedHashMap<>();
        password.put("uid", "2");
        password.put("pwd", "123456");
        server.store.insert("payPasswords", password);
        dropOtherMainActivities();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppTestSupport.settle();
        // Tab index 3 shows the conversation list as the first child of the frg container.
        main.mTabHost.setCurrentTab(3);
        AppTestSupport.settle();
        RecyclerView conversations = laidOut((RecyclerView) ((ViewGroup) main.findViewById(R.id.frg)).getChildAt(0));
        List<String> row = AppTestSupport.texts(conversations.getChildAt(0));
        // The first conversation row must show the seller's name with the shop name in brackets,
        // and a 1.
        assertTrue(row.toString(), row.contains("花农小李(小李花木园)") && row.contains("1"));
        conversations.getChildAt(0).performClick();
        TUIC2CChatActivity chat = Robolectric.buildActivity(TUIC2CChatActivity.class,
                org.robolectric.Shadows.shadowOf(main).getNextStartedActivity()).setup().get();
        AppTestSupport.settle();
        RecyclerView messages = laidOut(first(chat.getWindow().getDecorView(), RecyclerView.class));
        // llAll on the last message row, which is the payment slip, opens the confirm screen.
        messages.getChildAt(messages.getChildCount() - 1).findViewById(R.id.llAll).performClick();
        AppTestSupport.settle();

        NaviActivity confirm = Robolectric.buildActivity(NaviActivity.class,
                org.robolectric.Shadows.shadowOf(main).getNextStartedActivity()).setup().get();
        AppTestSupport.settle();
        // Submit opens the pay screen, whose intent is read from the confirm screen's shadow.
        // llYue then selects balance, and tvPay opens the password dialog.
        confirm.findViewById(R.id.tvSubmit).performClick();
        AppTestSupport.settle();
        NaviActivity pay = Robolectric.buildActivity(NaviActivity.class,
                org.robolectric.Shadows.shadowOf(confirm).getNextStartedActivity()).setup().get();
        AppTestSupport.settle();
        pay.findViewById(R.id.llYue).performClick();
        pay.findViewById(R.id.tvPay).performClick();
        AppTestSupport.settle();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The first EditText in the password dialog receives the password stored above.
        first(dialog, EditText.class).setText("123456");
        withText(dialog, "确定").performClick();
        AppTestSupport.settle();

        List<Map<String, Object>> orders = server.store.rows("orders");
        // The newest order is the last row, and it must belong to shop 1 with orderStatus 11.
        Map<String, Object> order = orders.get(orders.size() - 1);
        assertEquals("支付成功！", AppTestSupport.lastToast());
        assertEquals("1", order.get("shopId"));
        assertEquals("11", order.get("orderStatus"));
    }

    /** 催发货 in my orders hands the order card to the shop's chat, also when the chat opens late. */
    @Test
    public void anOrderCardReachesAChatThatOpensLate() throws Exception {
        Map<String, Object> order = new java.util.LinkedHashMap<>();
        // nanoTime keeps the orderNo distinct from any order already in the store.
        order.put("orderNo", "T" + System.nanoTime());
        order.put("uid", "2");
        order.put("shopId", "1");
        order.put("shopUid", "1");
        order.put("shopName", "小李花木园");
        order.put("prodId", "2");
        order.put("prodName", "催发货的月季");
        order.put("buyNum", "1");
        order.put("dactMoney", "20.00");
        order.put("orderType", "1");
        order.put("isRefund", "0");
        order.put("createDate", "2024-05-08 10:00:00");
        order.put("orderStatus", "11");
        order.put("status", "1");
        server.store.insert("orders", order);
        android.os.Bundle args = new android.os.Bundle();
        args.putString("state", "0");
        NaviActivity orders = AppTestSupport.open(com.dorrivik.baiyiduo.ui.fragment.order.OrderFra.class, args);
        View row = withText(orders.getWindow().getDecorView(), "催发货的月季");
        // Climbs from the product-name view through its parents until one contains tvButton3; that
        // ancestor is the order's row.
        while (row.findViewById(R.id.tvButton3) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.tvButton3).performClick();
        // Advances the main looper clock by one second so work posted with a delay runs before the
        // chat activity exists.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));

        // The chat is built only after that delay, from the intent the orders screen started.
        TUIC2CChatActivity chat = Robolectric.buildActivity(TUIC2CChatActivity.class,
                org.robolectric.Shadows.shadowOf(orders).getNextStartedActivity()).setup().get();
        AppTestSupport.settle();
        laidOut(first(chat.getWindow().getDecorView(), RecyclerView.class));
        // The order card's text must appear in the chat that opened after the delay.
        assertTrue(AppTestSupport.texts(chat.getWindow().getDecorView()).contains("亲，订单已付款，请尽快发货"));
    }
}
