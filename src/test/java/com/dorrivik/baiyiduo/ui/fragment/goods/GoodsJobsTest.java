package com.dorrivik.baiyiduo.ui.fragment.goods;

import static com.dorrivik.baiyiduo.ui.fragment.main.DiscoveryJobsTest.follow;
import static com.dorrivik.baiyiduo.ui.fragment.main.DiscoveryJobsTest.root;
import static com.dorrivik.baiyiduo.ui.fragment.main.DiscoveryJobsTest.shows;
import static com.dorrivik.baiyiduo.ui.fragment.main.DiscoveryJobsTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.dorrivik.baiyiduo.AppTestSupport;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.ui.fragment.user.AllShopFra;
import com.dorrivik.baiyiduo.ui.fragment.user.PromotionJobsTest;
import com.dorrivik.baiyiduo.ui.fragment.user.ShopFra;
import com.dorrivik.baselibrary.act.NaviActivity;
import com.dorrivik.baselibrary.biz.ActivitySwitcher;
import com.dorrivik.server.Store;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

/** Goods detail and its SKU sheet, reviews, sharing, a storefront and the shop list. */
@RunWith(RobolectricTestRunner.class)
public class GoodsJobsTest {

    @Before
    public void setUp() {
        AppTestSupport.server();
        AppTestSupport.signIn("2", "13800000002");
    }

    /**
     * The id goes into the bundle as a string under "id"; "99" is used below for goods that do not
     * exist.
     */
    private static NaviActivity goods(String id) {
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        return AppTestSupport.open(GoodsDetailFra.class, bundle);
    }

    /**
     * Looked up again on each call, so after one sheet replaces another it reads the newer sheet.
     */
    private static View dialog() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    @Test
    public void detailShowsTheGoodsCollectsAndBuysAPickedSku() {
        NaviActivity detail = goods("1");
        assertTrue(shows(root(detail), "发财树 1.2米"));
        assertTrue(shows(root(detail), "小李花木园"));
        // Collecting must add a collects row for uid "2" with prodId "1".
        detail.findViewById(R.id.llCollect).performClick();
        AppTestSupport.settle();
        boolean collected = false;
        for (Map<String, Object> row : AppTestSupport.server().store.where("collects", "uid", "2")) {
            collected |= "1".equals(Store.text(row, "prodId"));
        }
        assertTrue(collected);

        detail.findViewById(R.id.tvBuyCommon).performClick();
        AppTestSupport.settle();
        // Picking the 1.5米 option selects the spec that the order below is expected to carry as
        // specId "3".
        tap(dialog(), "1.5米");
        EditText num = dialog().findViewById(R.id.etNum);
        num.setText("9");
        dialog().findViewById(R.id.tvAddCar).performClick();
        // A quantity of 9 must be refused with 库存不足, and no order starts. With 2 the order screen
        // is started from the application context, so it is read from the application's shadow.
        assertEquals("库存不足", AppTestSupport.lastToast());
        num.setText("2");
        dialog().findViewById(R.id.tvAddCar).performClick();
        Intent order = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Bundle args = order.getBundleExtra(NaviActivity.EXTRA_BUNDLE);
        assertEquals("3", args.getString("specId"));
        assertEquals("2", args.getString("num"));
    }

    @Test
    public void collectingGoodsAlreadyCollectedRemovesThem() {
        // Goods 3 is expected to be collected already for user 1, so collecting it again must
        // remove it and leave no collects row with prodId "3".
        AppTestSupport.signIn("1", "13800000001");
        NaviActivity detail = goods("3");
        detail.findViewById(R.id.llCollect).performClick();
        AppTestSupport.settle();
        assertEquals("已取消收藏", AppTestSupport.lastToast());
        for (Map<String, Object> row : AppTestSupport.server().store.where("collects", "uid", "1")) {
            assertFalse("3".equals(Store.text(row, "prodId")));
        }
    }

    @Test
    public void missingGoodsAreRefused() {
        goods("99");
        assertEquals("商品不存在", AppTestSupport.lastToast());
    }

    @Test
    public void reviewsOpenInTabsByKind() {
        NaviActivity detail = goods("2");
        detail.findViewById(R.id.tvMoreEval).performClick();
        // The review screen for goods 2 labels its tabs with counts: two in all, one good and one
        // bad. No 中评 label may appear, and tapping 好评1 must show the good review.
        NaviActivity reviews = follow();
        View root = root(reviews);
        assertTrue(shows(root, "全部2"));
        assertTrue(shows(root, "好评1"));
        assertTrue(shows(root, "差评1"));
        assertFalse(shows(root, "中评"));
        assertTrue(shows(root, "有两片叶子发黄"));
        tap(root, "好评1");
        assertTrue(shows(root, "花苗很壮，包装仔细"));
    }

    @Test
    public void sharingCopiesTheGoodsLink() {
        NaviActivity detail = goods("1");
        detail.findViewById(R.id.ivShare).performClick();
        AppTestSupport.settle();
        dialog().findViewById(R.id.llCopy).performClick();
        assertEquals("复制成功", AppTestSupport.lastToast());
        // The copy must put text containing the goods name into the clipboard's first item.
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().contains("发财树 1.2米"));
    }

    @Test
    public void thePromisesSheetClosesWhenTheScreenIsRecreated() {
        NaviActivity detail = goods("1");
        detail.findViewById(R.id.llChengNuo).performClick();
        AppTestSupport.settle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Recreating the activity must close the promises sheet that was open on the old instance.
        detail.recreate();
        AppTestSupport.settle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** Goods whose first banner item is a video play it muted; while the screen is left the media volume is given back. */
    @Test
    public void aVideoBannerGivesTheMediaVolumeBackWhileLeft() {
        Store store = AppTestSupport.server().store;
        // A copy of goods 1 with a video as its first image is inserted as new goods, so the seed
        // goods 1 stays unchanged for other tests.
        Map<String, Object> goods = new LinkedHashMap<>(store.first("goods", "id", "1"));
        goods.put("imgs", Arrays.asList("clip.mp4", "goods-1.png"));
        Bundle bundle = new Bundle();
        bundle.putString("id", Store.text(store.insert("goods", goods), "id"));
        AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
        // The music volume starts at 7. Opening the screen mutes it to 0, pause gives back 7, and
        // resume mutes again; a controller is kept so these steps can be driven.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 7, 0);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ActivitySwitcher.startFragment(from, GoodsDetailFra.class, bundle);
        ActivityController<NaviActivity> detail = Robolectric.buildActivity(NaviActivity.class,
                shadowOf(from).getNextStartedActivity()).setup();
        AppTestSupport.settle();
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        detail.pause();
        assertEquals(7, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        detail.resume();
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        detail.pause().stop().destroy();
    }

    /**
     * Runs on a 360x800dp screen instead of the default configuration.
     */
    @Test
    @Config(qualifiers = "w360dp-h800dp")
    public void storefrontShowsTheShopAndItsGoods() {
        Bundle bundle = new Bundle();
        bundle.putString("shopId", "1");
        NaviActivity shop = AppTestSupport.open(ShopFra.class, bundle);
        View root = root(shop);
        assertTrue(shows(root, "小李花木园"));
        assertTrue(shows(root, "丰花月季 盆栽"));
        assertFalse(shows(root, "藤本月季苗"));
        // The 分类 page groups the shop's goods by category.
        shop.findViewById(R.id.tvShopClass).performClick();
        AppTestSupport.settle();
        assertFalse(shows(root, "小李花木园"));
        assertTrue(shows(root, "发财树"));
        assertTrue(shows(root, "丰花月季 盆栽"));
        // A category opens its own list, the 名片 the shop's business card.
        tap(shop.findViewById(R.id.ryRight), "月季");
        // next opens the screen the shop just started. The category list must hold only that
        // category's goods.
        View category = root(PromotionJobsTest.next(shop));
        assertTrue(shows(category, "丰花月季 盆栽"));
        assertFalse(shows(category, "发财树 1.2米"));
        shop.findViewById(R.id.tvShopCard).performClick();
        assertTrue(shows(root(PromotionJobsTest.next(shop)), "小李花木园"));
        // tvShopInfo brings back the storefront's home page, so the shop name shows again in the
        // same root view.
        shop.findViewById(R.id.tvShopInfo).performClick();
        AppTestSupport.settle();
        assertTrue(shows(root, "小李花木园"));
    }

    @Test
    public void allShopsListsOpenShopsAndSearchesByName() {
        // The list must show 小李花木园 but not 南京园艺社.
        NaviActivity shops = AppTestSupport.open(AllShopFra.class, null);
        assertTrue(shows(root(shops), "小李花木园"));
        assertFalse(shows(root(shops), "南京园艺社"));
        EditText word = shops.findViewById(R.id.etKeyWord);
        word.setText("没有这家");
        // The search runs through the keyboard's search action rather than a button. A word
        // matching no shop must leave 小李花木园 out of the list.
        word.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppTestSupport.settle();
        assertFalse(shows(root(shops), "小李花木园"));
    }
}
