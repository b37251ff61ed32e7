/*
 * Drives the product board under Robolectric: claiming a free product, buying a one-yuan product
 * through its sku dialog, paging the free list, the video banner's volume handling, deleting the
 * user's own listing, and the two publish forms. Several tests copy an existing oneZeroProds row,
 * change one field, insert it and open the detail with the new id. Where a test needs pause,
 * resume or destroy, it starts the screen through ActivitySwitcher and builds the NaviActivity
 * from the started intent to get a controller. Orders, stock and toasts are read after
 * AppTestSupport.settle lets the requests finish.
 */
package com.dorrivik.baiyiduo.ui.fragment.yyg;

import static com.dorrivik.baiyiduo.ui.fragment.BoardScreens.follow;
import static com.dorrivik.baiyiduo.ui.fragment.BoardScreens.opened;
import static com.dorrivik.baiyiduo.ui.fragment.BoardScreens.shown;
import static com.dorrivik.baiyiduo.ui.fragment.BoardScreens.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrivik.baiyiduo.AppTestSupport;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.ui.fragment.goods.YygGoodsDetailFra;
import com.dorrivik.baiyiduo.ui.fragment.user.CertificationJobsTest;
import com.dorrivik.baselibrary.act.NaviActivity;
import com.dorrivik.baselibrary.biz.ActivitySwitcher;
import com.dorrivik.server.Store;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Browse, claim (0元送) or buy (1元购) listed products; publish and manage my listing. */
@RunWith(RobolectricTestRunner.class)
public class YygJobsTest {

    /**
     * The test server's store, used to seed products and to read the orders and stock the screens
     * write.
     */
    private Store store;

    @Before
    public void setUp() {
        store = AppTestSupport.server().store;
        // Each test starts signed in as user 2; the two that act as the seller sign in again as
        // user 1.
        AppTestSupport.signIn("2", "13800000002");
    }

    @Test
    public void claimsAFreeProductOnce() {
        NaviActivity tabs = AppTestSupport.open(YiyuangouFra.class, null);
        List<String> texts = shown(tabs);
        assertTrue(texts.toString(), texts.contains("多肉种苗"));
        tapRow(tabs, "多肉种苗");
        NaviActivity detail = follow(tabs);
        assertTrue(shown(detail).contains("多肉种苗"));
        // The first claim creates an order for user 2 tied to product 2 and leaves that product's
        // stock at "4".
        detail.findViewById(R.id.tvBuyCommon).performClick();
        AppTestSupport.settle();
        Map<String, Object> order = store.first("orders", "oneZeroId", "2");
        assertEquals("2", order.get("uid"));
        assertEquals("4", store.first("oneZeroProds", "id", "2").get("stock"));

        // A second claim of the same product by the same user is refused with the "限购一次" toast.
        detail.findViewById(R.id.tvBuyCommon).performClick();
        AppTestSupport.settle();
        assertEquals("限购一次", AppTestSupport.lastToast());
    }

    @Test
    public void buysAOneYuanProductAndGoesToPay() {
        Bundle args = new Bundle();
        args.putString("id", "1");
        NaviActivity detail = AppTestSupport.open(YygGoodsDetailFra.class, args);
        detail.findViewById(R.id.tvBuyCommon).performClick();
        AppTestSupport.settle();
        // The sku dialog is a child DialogFragment of the detail's fragment; the loop keeps the
        // last DialogFragment found.
        DialogFragment sku = null;
        for (Fragment f : detail.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments()) {
            sku = f instanceof DialogFragment ? (DialogFragment) f : sku;
        }
        // '+' past the limit of 1 keeps the count at the limit
        sku.getDialog().findViewById(R.id.ivAdd).performClick();
        // Confirming creates an order for product 1 in status "3" and opens PayFra.
        sku.getDialog().findViewById(R.id.tvAddCar).performClick();
        AppTestSupport.settle();
        Map<String, Object> order = store.first("orders", "oneZeroId", "1");
        assertEquals("3", order.get("status"));
        assertEquals("com.dorrivik.baiyiduo.ui.fragment.user.PayFra", opened(detail));
    }

    @Test
    public void freeListShowsEachProductOnceAfterLoadingMoreAndComingBack() {
        // Ten extra copies of product 2 with distinct names make the free list long enough to need
        // a second page.
        for (int i = 0; i < 10; i++) {
            Map<String, Object> prod = new LinkedHashMap<>(store.first("oneZeroProds", "id", "2"));
            prod.put("prodName", "多肉种苗" + i);
            store.insert("oneZeroProds", prod);
        }
        // Starting through ActivitySwitcher from a plain activity and building NaviActivity from
        // the started intent yields a controller for the later pause and resume.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ActivitySwitcher.startFragment(from, YiyuangouFra.class);
        ActivityController<NaviActivity> controller = Robolectric
                .buildActivity(NaviActivity.class, shadowOf(from).getNextStartedActivity()).setup();
        AppTestSupport.settle();
        View page = null;
        // The free tab is the LyFra child fragment; its view holds both the list and the refresh
        // layout.
        for (Fragment f : controller.get().getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments()) {
            page = f instanceof LyFra ? f.getView() : page;
        }
        RecyclerView list = page.findViewById(R.id.recyclerView);
        // The first load shows ten rows.
        assertEquals(10, list.getAdapter().getItemCount());

        // pull up at the end of the list: the next page is appended
        shown(controller.get());
        View refresh = page.findViewById(R.id.refreshLayout);
        // A drag from y 800 up to y 400, released there, is a 400-pixel pull up that asks for the
        // next page.
        refresh.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 800, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 100, 400, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 100, 400, 0));
        AppTestSupport.settle();
        // The next page adds one row to the ten: eleven.
        assertEquals(11, list.getAdapter().getItemCount());

        // Coming back reloads from the first page and replaces the rows, so the count returns to
        // ten instead of growing with repeats.
        controller.pause().resume();
        AppTestSupport.settle();
        assertEquals(10, list.getAdapter().getItemCount());
        // Ends the lifecycle of the activity this test built itself.
        controller.pause().stop().destroy();
    }

    @Test
    public void buysTheCountTypedIntoTheField() {
        // A copy of product 1 with limitNum "3" lets a typed count of 2 stay within the limit;
        // insert returns the new row, whose id the detail opens.
        Map<String, Object> prod = new LinkedHashMap<>(store.first("oneZeroProds", "id", "1"));
        prod.put("limitNum", "3");
        String id = Store.text(store.insert("oneZeroProds", prod), "id");
        Bundle args = new Bundle();
        args.putString("id", id);
        NaviActivity detail = AppTestSupport.open(YygGoodsDetailFra.class, args);
        detail.findViewById(R.id.tvBuyCommon).performClick();
        AppTestSupport.settle();
        DialogFragment sku = null;
        for (Fragment f : detail.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments()) {
            sku = f instanceof DialogFragment ? (DialogFragment) f : sku;
        }
        ((EditText) sku.getDialog().findViewById(R.id.etNum)).setText("2");
        // The count typed into etNum, rather than the default of one, becomes the order's buyNum.
        sku.getDialog().findViewById(R.id.tvAddCar).performClick();
        AppTestSupport.settle();
        assertEquals("2", store.first("orders", "oneZeroId", id).get("buyNum"));
    }

    /** A product whose first banner item is a video plays it muted; while the screen is left the media volume is given back. */
    @Test
    public void aVideoBannerGivesTheMediaVolumeBackWhileLeft() {
        Map<String, Object> prod = new LinkedHashMap<>(store.first("oneZeroProds", "id", "1"));
        // prodImgs lists banner items separated by '|'; the video comes first, so the banner
        // starts on it.
        prod.put("prodImgs", "clip.mp4|goods-1.png");
        Bundle args = new Bundle();
        args.putString("id", Store.text(store.insert("oneZeroProds", prod), "id"));
        AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
        // A known non-zero volume of 7 shows whether the muted stream is given back.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 7, 0);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ActivitySwitcher.startFragment(from, YygGoodsDetailFra.class, args);
        ActivityController<NaviActivity> detail = Robolectric
                .buildActivity(NaviActivity.class, shadowOf(from).getNextStartedActivity()).setup();
        AppTestSupport.settle();
        // Playing the banner video muted the music stream.
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        detail.pause();
        // Pausing restores the 7 set above, and resuming mutes again.
        assertEquals(7, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        detail.resume();
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        detail.pause().stop().destroy();
    }

    @Test
    public void certifiedSellerOpensAndDeletesMyFreeListing() {
        AppTestSupport.signIn("1", "13800000001");
        // With isEnter "2" and a listing of their own, user 1's publish button leads to that
        // listing's detail.
        store.first("users", "id", "1").put("isEnter", "2");
        Map<String, Object> mine = new LinkedHashMap<>(store.first("oneZeroProds", "id", "2"));
        mine.put("prodName", "我的多肉");
        store.insert("oneZeroProds", mine);

        NaviActivity tabs = AppTestSupport.open(YiyuangouFra.class, null);
        tabs.findViewById(R.id.imPush).performClick();
        AppTestSupport.settle();
        NaviActivity detail = follow(tabs);
        assertTrue(shown(detail).contains("我的多肉"));
        detail.findViewById(R.id.btdDelete).performClick();
        // Confirms the delete through tvRight of the latest dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvRight).performClick();
        AppTestSupport.settle();
        assertEquals("删除成功！", AppTestSupport.lastToast());
        assertFalse(store.rows("oneZeroProds").contains(mine));
    }

    /** On the 0元送 form, granting the permissions opens the picker, and the picked photo joins the add tile. */
    @Test
    public void freeFormAddsAPickedPhotoOnceThePermissionsAreGranted() throws Exception {
        NaviActivity form = AppTestSupport.open(PushLingYuanFra.class, null);
        // Called first so the form's views, including the photo grid, are in place before the tap.
        shown(form);
        RecyclerView grid = form.findViewById(R.id.ryImage);
        // The grid's first cell is the add tile; tapping it requests permissions before any picker
        // opens.
        grid.getChildAt(0).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(form).getLastRequestedPermission();
        // A new int array is all zeros, which is PackageManager.PERMISSION_GRANTED, so every
        // requested permission counts as granted and the picker is started.
        form.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        // The picker's result is built by hand: one LocalMedia whose Android Q path points at a
        // generated image file.
        LocalMedia photo = new LocalMedia();
        photo.setAndroidQToPath(CertificationJobsTest.qrPhoto("gift").getPath());
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(photo))));
        // One picked photo plus the add tile gives two items.
        assertEquals(2, grid.getAdapter().getItemCount());
    }

    @Test
    public void newListingTakesItsCategoryFromTheTitle() {
        AppTestSupport.signIn("1", "13800000001");
        Bundle args = new Bundle();
        args.putInt("type", 1);
        NaviActivity form = AppTestSupport.open(PushYiYuanFra.class, args);
        // Choosing a category before a title is entered is refused with a toast.
        form.findViewById(R.id.llCate).performClick();
        assertEquals("请输入标题", AppTestSupport.lastToast());
        ((EditText) form.findViewById(R.id.etProdName)).setText("丰花月季小苗");
        // With a title, the category is matched from it: "丰花月季小苗" resolves to "花卉-月季".
        form.findViewById(R.id.llCate).performClick();
        AppTestSupport.settle();
        assertEquals("花卉-月季", ((TextView) form.findViewById(R.id.tvCate)).getText().toString());
        ((EditText) form.findViewById(R.id.etProdName)).setText("石头");
        // A title that matches no category leaves the choice to the user and says so in a toast.
        form.findViewById(R.id.llCate).performClick();
        AppTestSupport.settle();
        assertEquals("暂无匹配项，请手动选择", AppTestSupport.lastToast());
    }
}
