/*
 * Covers the seller screens: opening a shop, shop admin and data, product take-down and draft
 * deletion, freight templates and return addresses. Tests open each screen with AppTestSupport,
 * enter text and tap controls, then check the store rows, which the server updates in place. click
 * and find are the shared helpers; find searches the view tree depth-first for a TextView with
 * exactly the given text, and click taps it or its nearest clickable ancestor. Other test classes
 * reuse both helpers.
 */
package com.dorrivik.baiyiduo.ui.fragment.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.dorrivik.baiyiduo.AppTestSupport;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.ui.fragment.order.TuiHuoAddressFra;
import com.dorrivik.baselibrary.act.NaviActivity;
import com.dorrivik.baselibrary.AppConsts;
import com.dorrivik.baselibrary.utils.SharePrefUtil;
import com.dorrivik.server.StandInServer;
import com.dorrivik.server.Store;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Seller side, shop and products, through their own screens (publishing a product: PublishProductTest). */
@RunWith(RobolectricTestRunner.class)
public class ShopJobsTest {

    /**
     * The shared server; its store rows are the maps the tests assert on.
     */
    private StandInServer server;

    @Before
    public void setUp() {
        server = AppTestSupport.server();
    }

    /** A user without a shop fills in the form, picks a flower market and applies. */
    @Test
    public void opensShop() {
        Store store = server.store;
        Map<String, Object> user = store.first("users", "id", "2");
        // User 2 is reset to shopStatus "0" with an empty shopId, so the screen treats the user as
        // having no shop.
        user.put("shopStatus", "0");
        user.put("shopId", "");
        AppTestSupport.signIn("2", "13800000002");
        // Province and city are saved in preferences before the form opens, so the flower-market
        // picker lists markets in that city.
        SharePrefUtil.saveString(ApplicationProvider.getApplicationContext(), "province", "江苏省");
        SharePrefUtil.saveString(ApplicationProvider.getApplicationContext(), "city", "南京市");
        Activity act = AppTestSupport.open(OpenShopFra.class, new Bundle());
        ((EditText) act.findViewById(R.id.etShopName)).setText("王家花圃");
        ((EditText) act.findViewById(R.id.etZhuying)).setText("月季");
        ((EditText) act.findViewById(R.id.etXiangxiSite)).setText("花市路1号");
        act.findViewById(R.id.llHuahuishichang).performClick();
        AppTestSupport.settle();
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "南京江心洲花市");
        act.findViewById(R.id.tvSave).performClick();
        AppTestSupport.settle();
        assertEquals("提交成功，请等待审核", AppTestSupport.lastToast());
        // Applying sets shopStatus to "1" and points the user's shopId at a new shops row that
        // carries the entered name.
        assertEquals("1", Store.text(user, "shopStatus"));
        assertEquals("王家花圃", Store.text(store.first("shops", "id", Store.text(user, "shopId")), "shopName"));
    }

    /** The owner renames the shop in 店铺管理 and reads the shop's data. */
    @Test
    public void editsShopAndShowsData() {
        AppTestSupport.signIn("1", "13800000001");
        // The static shop id is set before ShopAdminFra opens, so the admin screen loads shop 1.
        AppConsts.jinrushopId = "1";
        Map<String, Object> shop = server.store.first("shops", "id", "1");
        Activity act = AppTestSupport.open(ShopAdminFra.class, new Bundle());
        EditText name = act.findViewById(R.id.etShopName);
        assertEquals(Store.text(shop, "shopName"), name.getText().toString());
        name.setText("小李花木园二店");
        act.findViewById(R.id.tvAdd).performClick();
        AppTestSupport.settle();
        assertEquals("小李花木园二店", Store.text(shop, "shopName"));

        Bundle args = new Bundle();
        args.putString("bondMoney", "500");
        act = AppTestSupport.open(ShopDataFra.class, args);
        // The fan count on the data screen equals the number of follows rows whose did is "1".
        assertEquals(String.valueOf(server.store.where("follows", "did", "1").size()),
                ((TextView) act.findViewById(R.id.tvFensi)).getText().toString());
    }

    /** A rename saved in 店铺管理 shows on the storefront that is still open. */
    @Test
    public void renamedShopShowsOnOpenStorefront() {
        AppTestSupport.signIn("1", "13800000001");
        Bundle args = new Bundle();
        args.putString("shopId", "1");
        // The storefront stays open behind the admin screen, so the final assertion shows it
        // updated without being reopened.
        Activity shop = AppTestSupport.open(ShopFra.class, args);
        Activity admin = AppTestSupport.open(ShopAdminFra.class, new Bundle());
        ((EditText) admin.findViewById(R.id.etShopName)).setText("小李花木园三店");
        admin.findViewById(R.id.tvAdd).performClick();
        AppTestSupport.settle();
        assertEquals("小李花木园三店", ((TextView) shop.findViewById(R.id.tvShopName)).getText().toString());
    }

    /** A product on sale is listed with the tab counts and taken down in batch. */
    @Test
    public void takesProductDown() {
        AppTestSupport.signIn("1", "13800000001");
        Map<String, Object> prod = new HashMap<>();
        prod.put("shopId", "1");
        prod.put("prodName", "测试绿萝");
        prod.put("price", "12.00");
        prod.put("status", "1");
        server.store.insert("goods", prod);
        Activity act = AppTestSupport.open(ProductAdminFra.class, new Bundle());
        List<String> texts = AppTestSupport.texts(act.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("测试绿萝"));
        // The first tap on btXiajia enters selection mode and shows the check boxes; the second
        // tap, after a row is ticked, asks for confirmation.
        act.findViewById(R.id.btXiajia).performClick();
        AppTestSupport.settle();
        View row = find(act.getWindow().getDecorView(), "测试绿萝");
        // The matched text is a child of the row, so the loop climbs until it reaches the view
        // that holds imCheck.
        while (row.findViewById(R.id.imCheck) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.imCheck).performClick();
        act.findViewById(R.id.btXiajia).performClick();
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        // After confirming, the product's status is "3"; click already settles, so the server
        // write has landed by the time the map is read.
        assertEquals("3", Store.text(prod, "status"));
    }

    /** A draft deleted after the second page was loaded is gone, and the list starts over from its first page. */
    @Test
    public void deletesADraftAfterLoadingTheSecondPage() {
        AppTestSupport.signIn("1", "13800000001");
        for (int i = 1; i <= 12; i++) {
            Map<String, Object> prod = new HashMap<>();
            prod.put("shopId", "1");
            prod.put("prodName", "草稿" + i);
            prod.put("price", "10.00");
            prod.put("status", "2");
            server.store.insert("goods", prod);
        }
        Bundle args = new Bundle();
        // Tab index 1 is the drafts page, which is a child fragment of the admin screen and is
        // found by type.
        args.putInt("index", 1);
        NaviActivity act = AppTestSupport.open(ProductAdminFra.class, args);
        Fragment admin = act.getSupportFragmentManager().findFragmentById(R.id.navi_content);
        View page = null;
        for (Fragment child : admin.getChildFragmentManager().getFragments()) {
            if (child instanceof ProductCGFra) {
                page = child.getView();
            }
        }
        RecyclerView list = page.findViewById(R.id.ryProduct);
        // Twelve drafts give a first page of 10; the drag on the smart refresh layout below loads
        // the other 2.
        assertEquals(10, list.getAdapter().getItemCount());

        list.scrollToPosition(9);
        AppTestSupport.settle();
        View smart = page.findViewById(R.id.smart);
        smart.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 100, 800, 0));
        smart.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 10, android.view.MotionEvent.ACTION_MOVE, 100, 400, 0));
        smart.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 20, android.view.MotionEvent.ACTION_UP, 100, 400, 0));
        AppTestSupport.settle();
        assertEquals(12, list.getAdapter().getItemCount());

        list.scrollToPosition(0);
        AppTestSupport.settle();
        View row = find(list, "草稿12");
        // Climbs from the matched text up to the row view that holds the delete button.
        while (row.findViewById(R.id.tvDelate) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.tvDelate).performClick();
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        AppTestSupport.settle();
        // After the delete the list reloads from its first page: 11 drafts remain but only 10 are
        // shown, and 草稿12 is not among the rows.
        assertEquals(10, list.getAdapter().getItemCount());
        assertTrue(find(list, "草稿12") == null);
    }

    /** A freight template (first N items + money, each extra N + money) is saved. */
    @Test
    public void savesFreightTemplate() {
        AppTestSupport.signIn("1", "13800000001");
        Activity act = AppTestSupport.open(YunfeiFra.class, new Bundle());
        act.findViewById(R.id.tvSave).performClick();
        // Saving with an empty name fails on the screen itself, so the toast is there without a
        // settle.
        assertEquals("请输入模板名称", AppTestSupport.lastToast());
        ((EditText) act.findViewById(R.id.etName)).setText("省内包邮");
        ((EditText) act.findViewById(R.id.etMinNum)).setText("2");
        ((EditText) act.findViewById(R.id.etMinYunfei)).setText("8");
        ((EditText) act.findViewById(R.id.etZengNum)).setText("1");
        ((EditText) act.findViewById(R.id.etZengYunfei)).setText("3");
        act.findViewById(R.id.tvSave).performClick();
        AppTestSupport.settle();
        Map<String, Object> saved = server.store.first("yunTemplates", "title", "省内包邮");
        assertEquals("1", Store.text(saved, "shopId"));
        // The template is stored under the signed-in user's shop, and initMoney takes the
        // first-items fee typed into etMinYunfei.
        assertEquals("8", Store.text(saved, "initMoney"));
    }

    /** A return address added through the form is listed when the list opens again. */
    @Test
    public void addsReturnAddressAndListsIt() {
        AppTestSupport.signIn("1", "13800000001");
        NaviActivity add = AppTestSupport.open(EditeTuihuoAddressFra.class, new Bundle());
        ((EditText) add.findViewById(R.id.etName)).setText("李四");
        ((EditText) add.findViewById(R.id.etPhone)).setText("13900000008");
        ((EditText) add.findViewById(R.id.etAddress)).setText("三号库房");
        add.findViewById(R.id.tvArea).performClick();
        AppTestSupport.settle();
        Fragment form = add.getSupportFragmentManager().findFragmentById(R.id.navi_content);
        // The area picker is the first child fragment of the form, added when tvArea is tapped.
        View picker = form.getChildFragmentManager().getFragments().get(0).getView();
        for (int list : new int[]{R.id.rvProvince, R.id.rvCity, R.id.rvArea}) {
            ((RecyclerView) picker.findViewById(list)).getLayoutManager().findViewByPosition(0).performClick();
            AppTestSupport.settle();
        }
        add.findViewById(R.id.tvSave).performClick();
        AppTestSupport.settle();
        Bundle args = new Bundle();
        args.putString("shopId", "1");
        Activity list = AppTestSupport.open(TuiHuoAddressFra.class, args);
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // The new address is the last row, so the list scrolls there before its texts are read.
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        AppTestSupport.settle();
        assertTrue(AppTestSupport.texts(rows).contains("李四"));
        // closeAll shuts the screens this test opened.
        AppTestSupport.closeAll();
    }

    /** A return address is loaded into the form, edited and saved. */
    @Test
    public void editsReturnAddress() {
        AppTestSupport.signIn("1", "13800000001");
        Map<String, Object> address = new HashMap<>();
        address.put("shopId", "1");
        address.put("uname", "张三");
        address.put("phone", "13800000009");
        address.put("sprovince", "河南省");
        address.put("scity", "郑州市");
        address.put("sregion", "金水区");
        address.put("saddress", "一号库房");
        address.put("isEdit", "1");
        address.put("isDefault", "0");
        // insert gives the map an id, which is read back from the same map to open the form on
        // this address.
        server.store.insert("shopAddresses", address);
        Bundle args = new Bundle();
        args.putString("id", Store.text(address, "id"));
        Activity act = AppTestSupport.open(EditeTuihuoAddressFra.class, args);
        EditText street = act.findViewById(R.id.etAddress);
        assertEquals("一号库房", street.getText().toString());
        street.setText("二号库房");
        act.findViewById(R.id.tvSave).performClick();
        AppTestSupport.settle();
        assertEquals("保存成功！", AppTestSupport.lastToast());
        // The save writes the new street into the stored row, which is this same map.
        assertEquals("二号库房", Store.text(address, "saddress"));
    }

    /** Clicks the first view (or its clickable parent) that shows the text. */
    public static void click(View root, String text) {
        View view = find(root, text);
        assertTrue("no view shows " + text, view != null);
        // Climbs to the nearest clickable ancestor, because the text is often in a plain TextView
        // inside a clickable row; it stops at the root if none is clickable.
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        AppTestSupport.settle();
    }

    /**
     * Searches depth-first and returns the first TextView whose text equals the given string,
     * comparing characters so styled text matches too. Visibility is not checked, and it returns
     * null when nothing matches.
     */
    public static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
