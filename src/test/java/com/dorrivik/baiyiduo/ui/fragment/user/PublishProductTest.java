/*
 * Publishes and edits products through the product form and the screens it opens for results:
 * category, specs, service promises and freight. answer is the link between these screens. It
 * builds the screen the form asked a result of, lets a callback act on it, then passes that
 * screen's result code and intent to the form's fragment, and it nests when a child screen asks
 * its own result. After publishing, the test checks the stored goods row, the shop's product list
 * and the product detail page.
 */
package com.dorrivik.baiyiduo.ui.fragment.user;

import static com.dorrivik.baiyiduo.ui.fragment.BoardScreens.shown;
import static com.dorrivik.baiyiduo.ui.fragment.BoardScreens.tapRow;
import static com.dorrivik.baiyiduo.ui.fragment.user.CertificationJobsTest.qrPhoto;
import static com.dorrivik.baiyiduo.ui.fragment.user.CertificationJobsTest.takePhoto;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.dorrivik.baiyiduo.AppTestSupport;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.ui.act.MainActivity;
import com.dorrivik.baiyiduo.ui.fragment.goods.GoodsDetailFra;
import com.dorrivik.baiyiduo.ui.fragment.main.DiscoveryJobsTest;
import com.dorrivik.baselibrary.act.NaviActivity;
import com.dorrivik.server.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

/** A seller publishes a product from the 发布 sheet through the form's own screens. */
@RunWith(RobolectricTestRunner.class)
public class PublishProductTest {

    /** Opens the screen the activity asked a result of, lets the user act there and hands its result back. */
    private static void answer(NaviActivity from, Consumer<NaviActivity> user) {
        // Reads the last start-for-result request, so it must be called right after the click that
        // opens the child screen.
        ShadowActivity.IntentForResult asked = shadowOf(from).getNextStartedActivityForResult();
        NaviActivity screen = Robolectric.buildActivity(NaviActivity.class, asked.intent).setup().get();
        AppTestSupport.settle();
        user.accept(screen);
        // Every screen is a NaviActivity, so the result goes to the asking screen by its request code.
        from.getSupportFragmentManager().getFragments().get(0)
                .onActivityResult(asked.requestCode, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        AppTestSupport.settle();
    }

    /**
     * Adds one spec on the specs screen: name, unit price, minimum order 2 and a photo, then
     * saves, which returns it to the specs screen through answer.
     */
    private static void addSpec(NaviActivity specs, String name, String price) {
        specs.findViewById(R.id.tvAdd).performClick();
        answer(specs, spec -> {
            ((EditText) spec.findViewById(R.id.etSkuName)).setText(name);
            ((EditText) spec.findViewById(R.id.etDanjia)).setText(price);
            ((EditText) spec.findViewById(R.id.etQidingliang)).setText("2");
            try {
                takePhoto(spec, qrPhoto(name), 188);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
            spec.findViewById(R.id.tvSave).performClick();
        });
    }

    /** Confirming the freight type the form already holds closes the screen and keeps its template. */
    @Test
    public void confirmingTheHeldFreightKeepsItsTemplate() {
        AppTestSupport.signIn("1", "13800000001");
        // Goods 1 uses template 1; a save stores the template's name beside its id.
        AppTestSupport.server().store.first("goods", "id", "1").put("yunName", "按件计费");
        Bundle args = new Bundle();
        args.putString("productId", "1");
        args.putString("intentType", "0");
        // intentType "0" with productId "1" opens the form on the existing product 1, so it loads
        // the stored freight name.
        NaviActivity form = AppTestSupport.open(PushProductFra.class, args);
        TextView freight = form.findViewById(R.id.tvYunfei);
        assertEquals("按件计费", freight.getText().toString());
        form.findViewById(R.id.llYunfei).performClick();
        answer(form, choice -> {
            choice.findViewById(R.id.tvEnter).performClick();
            // Confirming without a new choice finishes the freight screen, and answer then passes
            // its result back to the form.
            assertTrue(choice.isFinishing());
        });
        assertEquals("按件计费", freight.getText().toString());
    }

    /** Editing a product shows its whole ship-from address, district included (a save sends what it holds). */
    @Test
    public void editingAProductKeepsItsShipFromDistrict() {
        Store store = AppTestSupport.server().store;
        AppTestSupport.signIn("1", "13800000001");
        Map<String, Object> prod = store.first("goods", "id", "2");
        prod.put("sprovince", "江苏省");
        prod.put("scity", "南京市");
        prod.put("sregion", "建邺区");
        prod.put("saddress", "花市路1号");
        Bundle args = new Bundle();
        args.putString("productId", "2");
        NaviActivity form = AppTestSupport.open(PushProductFra.class, args);
        // The four address parts are joined with no separator, so the shown text holds the
        // district between the city and the street.
        assertEquals("江苏省南京市建邺区花市路1号", ((TextView) form.findViewById(R.id.tvFahuoTime)).getText().toString());
    }

    @Test
    public void publishesAProductWithImagesSpecsCategoryFreightAndPromise() throws Exception {
        Store store = AppTestSupport.server().store;
        AppTestSupport.signIn("1", "13800000001");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppTestSupport.settle();
        main.findViewById(R.id.ivPush).performClick();
        AppTestSupport.settle();
        // The publish sheet is a DialogFragment added with the empty tag, so it is found by that
        // tag.
        DialogFragment sheet = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("");
        sheet.getDialog().findViewById(R.id.llPushGoods).performClick();
        AppTestSupport.settle();
        // DiscoveryJobsTest.follow opens whichever screen the last tap started, here the product
        // form.
        NaviActivity form = DiscoveryJobsTest.follow();

        ((EditText) form.findViewById(R.id.etName)).setText("丰花月季新苗");
        AppTestSupport.settle();
        form.findViewById(R.id.llLeimu).performClick();
        answer(form, categories -> {
            categories.findViewById(R.id.tvWei).performClick();
            AppTestSupport.settle();
            List<String> groups = shown(categories);
            // The category screen shows groups only after tvWei is tapped; the groups must include
            // 绿植 and 花卉 before 花卉 and then 月季 are picked.
            assertTrue(groups.toString(), groups.contains("绿植") && groups.contains("花卉"));
            DiscoveryJobsTest.tap(categories.getWindow().getDecorView(), "花卉");
            shown(categories);
            DiscoveryJobsTest.tap(categories.getWindow().getDecorView(), "月季");
        });
        assertEquals("花卉-月季", ((TextView) form.findViewById(R.id.tvLeimu)).getText().toString());
        // Request code 0 routes the image to the product's picture list; two calls give the two
        // images checked below.
        takePhoto(form, qrPhoto("正面"), 0);
        takePhoto(form, qrPhoto("侧面"), 0);
        form.findViewById(R.id.btSetSku).performClick();
        answer(form, specs -> {
            addSpec(specs, "单株", "35");
            addSpec(specs, "三株", "99.5");
            specs.findViewById(R.id.tvSave).performClick();
        });
        form.findViewById(R.id.llFuwu).performClick();
        answer(form, promises -> {
            tapRow(promises, "坏苗包赔");
            promises.findViewById(R.id.tvEnter).performClick();
        });
        form.findViewById(R.id.llYunfei).performClick();
        answer(form, freight -> {
            freight.findViewById(R.id.tvMuBan).performClick();
            // Picking the template is a nested request: the freight screen asks the template list
            // for a result, and the outer answer then passes the freight choice on to the form.
            answer(freight, templates -> tapRow(templates, "按件计费"));
        });
        ((EditText) form.findViewById(R.id.etMiaoshu)).setText("盆栽两年苗");
        form.findViewById(R.id.btPush).performClick();
        AppTestSupport.settle();

        Map<String, Object> prod = store.first("goods", "prodName", "丰花月季新苗");
        // 花卉-月季 is stored as category 4, and the 按件计费 template is template 1.
        assertEquals("4", Store.text(prod, "cateId"));
        assertEquals(2, ((List<?>) prod.get("imgs")).size());
        // 在线交易 is stored along with the promise ticked here, so serverInfo lists both.
        assertEquals("[在线交易, 坏苗包赔]", String.valueOf(prod.get("serverInfo")));
        assertEquals("1", Store.text(prod, "yunId"));
        // The stored price is 35.00, the price of the first and cheaper spec, written with two
        // decimals.
        assertEquals("35.00", Store.text(prod, "price"));
        // Publishing opens a done screen, and its btGuanli button leads to the product admin list
        // that should now list the new product.
        NaviActivity done = DiscoveryJobsTest.follow();
        done.findViewById(R.id.btGuanli).performClick();
        NaviActivity admin = DiscoveryJobsTest.follow();
        assertTrue(shown(admin).contains("丰花月季新苗"));

        Bundle args = new Bundle();
        args.putString("id", Store.text(prod, "id"));
        List<String> detail = shown(AppTestSupport.open(GoodsDetailFra.class, args));
        assertTrue(detail.toString(), detail.contains("单株") && detail.contains("¥35.00"));
        // The detail page shows each spec price with two decimals, so 99.5 appears as ¥99.50.
        assertTrue(detail.toString(), detail.contains("三株") && detail.contains("¥99.50"));
    }
}
