package com.dorrivik.baiyiduo.ui.fragment.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.EditText;

import com.dorrivik.baiyiduo.AppTestSupport;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.L_DataListBean;
import com.dorrivik.baiyiduo.ui.fragment.user.CertificationJobsTest;
import com.dorrivik.baiyiduo.ui.fragment.user.ShopJobsTest;
import com.dorrivik.baiyiduo.zxing.ScanFra;
import com.dorrivik.baselibrary.act.NaviActivity;
import com.dorrivik.server.StandInServer;
import com.dorrivik.server.Store;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Seller side, sold orders, through their own screens. */
@RunWith(RobolectricTestRunner.class)
public class SoldOrderJobsTest {

    /**
     * Taken fresh in setUp from AppTestSupport; its store is where orders are inserted and where
     * results are read back.
     */
    private StandInServer server;

    @Before
    public void setUp() {
        server = AppTestSupport.server();
        // User 1 is the seller; every order made here belongs to buyer 2 at shop 1.
        AppTestSupport.signIn("1", "13800000001");
    }

    /** A fresh order of seed buyer 2 at shop 1 in the stored status, made from seed order 101. */
    private Map<String, Object> order(String status, String prodName) {
        // The copy leaves seed order 101 unchanged; the fields put below override the copied ones.
        Map<String, Object> order = new LinkedHashMap<>(server.store.first("orders", "id", "101"));
        order.put("status", status);
        // the code the order screens show for that state (OrderApi keeps both)
        order.put("orderStatus", "3".equals(status) ? "10" : "1".equals(status) ? "11" : "2".equals(status) ? "12" : "16");
        order.put("prodName", prodName);
        // nanoTime keeps the order number distinct across calls, so inserted orders never share
        // one.
        order.put("orderNo", "T" + System.nanoTime());
        return server.store.insert("orders", order);
    }

    /**
     * The list screen picks its tab from type and its sub-state from state: "11" is 待发货, "12" is
     * 待自提, and "16" with state "1" is the 待受理 after-sales tab.
     */
    private Activity list(String type, String state) {
        Bundle args = new Bundle();
        args.putString("type", type);
        args.putString("state", state);
        return AppTestSupport.open(OrderListMcFra.class, args);
    }

    /** The 待发货 tab lists the orders to ship with their state and actions. */
    @Test
    public void listsOrdersToShip() {
        order("1", "待发的茉莉");
        order("3", "未付的茉莉");
        // The tab is read as all visible texts under the window's decor view.
        List<String> texts = AppTestSupport.texts(list("11", null).getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("待发的茉莉"));
        assertTrue(texts.toString(), texts.contains("发货"));
        // The status "3" order is unpaid, so it must not appear among orders to ship.
        assertTrue(texts.toString(), !texts.contains("未付的茉莉"));
    }

    /** The seller changes the price of an order waiting for payment. */
    @Test
    public void changesPrice() {
        Map<String, Object> order = order("3", "改价的茉莉");
        // The bean carries the name and current price that EditPriceFra shows; the screen receives
        // it serialized under "productBean".
        L_DataListBean bean = new L_DataListBean();
        bean.prodName = "改价的茉莉";
        bean.dactMoney = "98.00";
        Bundle args = new Bundle();
        args.putString("orderId", Store.text(order, "id"));
        args.putSerializable("productBean", bean);
        Activity act = AppTestSupport.open(EditPriceFra.class, args);
        ((EditText) act.findViewById(R.id.etMoney)).setText("80");
        act.findViewById(R.id.tvEnter).performClick();
        AppTestSupport.settle();
        assertEquals("修改成功", AppTestSupport.lastToast());
        // The stored price moves from the seed's 98.00 to the typed 80.
        assertEquals("80", Store.text(order, "dactMoney"));
    }

    /** Only an order waiting for payment takes a new price; the refusal is shown. */
    @Test
    public void refusesPriceOfPaidOrder() {
        Map<String, Object> order = order("1", "已付的茉莉");
        Bundle args = new Bundle();
        args.putString("orderId", Store.text(order, "id"));
        args.putSerializable("productBean", new L_DataListBean());
        Activity act = AppTestSupport.open(EditPriceFra.class, args);
        ((EditText) act.findViewById(R.id.etMoney)).setText("1");
        act.findViewById(R.id.tvEnter).performClick();
        AppTestSupport.settle();
        assertEquals("仅待付款订单可修改价格", AppTestSupport.lastToast());
        // A refused change leaves the 98.00 copied from seed order 101.
        assertEquals("98.00", Store.text(order, "dactMoney"));
    }

    /** The seller agrees to a buyer's refund request from the 待受理 after-sales tab. */
    @Test
    public void agreesToRefund() {
        Map<String, Object> order = order("5", "退款的茉莉");
        // Set after insert but before the list opens, so the list request already sees the refund
        // request.
        order.put("refundType", "1");
        Activity act = list("16", "1");
        ShopJobsTest.click(act.getWindow().getDecorView(), "同意");
        // Tapping 同意 opens a confirmation dialog; 同意售后 inside it sends the agreement.
        ShopJobsTest.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "同意售后");
        // The order moves from after-sales code 16 to 20.
        assertEquals("20", Store.text(order, "orderStatus"));
    }

    /** The seller ships by courier; the courier is found from the tracking number. */
    @Test
    public void shipsOrder() {
        Map<String, Object> order = order("1", "发货的茉莉");
        Bundle args = new Bundle();
        args.putString("orderId", Store.text(order, "id"));
        args.putString("intentType", "1");
        Activity act = AppTestSupport.open(FahuoFra.class, args);
        ((EditText) act.findViewById(R.id.etDanhao)).setText("SF1234567890");
        // Settling after typing lets the courier lookup from the tracking number finish before the
        // tap; an SF number must resolve to the code "shunfeng".
        AppTestSupport.settle();
        act.findViewById(R.id.tvEnter).performClick();
        AppTestSupport.settle();
        assertEquals("发货成功", AppTestSupport.lastToast());
        // Shipping moves the order from code 11 to 13.
        assertEquals("13", Store.text(order, "orderStatus"));
        assertEquals("shunfeng", Store.text(order, "kdCode"));
    }

    /** 核销 in the 待自提 list opens the scanner, and the buyer's code alone writes the order off. */
    @Test
    public void writesOffPickupFromTheList() {
        Map<String, Object> order = order("2", "扫码自提的茉莉");
        // The code the buyer would show; the scanner form must match it.
        order.put("offCode", "778899");
        Activity act = list("12", null);
        ShopJobsTest.click(act.getWindow().getDecorView(), "核销");
        // The tap starts a NaviActivity that names ScanFra in its extras. Robolectric does not run
        // that start, so the scanner is opened by hand with the same bundle.
        Intent next = shadowOf(act).getNextStartedActivity();
        assertEquals(ScanFra.class.getName(), next.getStringExtra(NaviActivity.EXTRA_FRAGMENT));
        Activity scan = AppTestSupport.open(ScanFra.class, next.getBundleExtra(NaviActivity.EXTRA_BUNDLE));
        // The scanner's form is the first child of navi_content; child 1 is the code field and
        // child 2 the submit view, so the test breaks if that order changes.
        ViewGroup form = (ViewGroup) ((ViewGroup) scan.findViewById(R.id.navi_content)).getChildAt(0);
        ((EditText) form.getChildAt(1)).setText("778899");
        form.getChildAt(2).performClick();
        AppTestSupport.settle();
        assertEquals("核销成功", AppTestSupport.lastToast());
        // Write-off moves the pickup order from code 12 to 14.
        assertEquals("14", Store.text(order, "orderStatus"));
    }

    /** The seller writes off a to-pick-up order with the buyer's code from the order detail. */
    @Test
    public void writesOffPickup() {
        Map<String, Object> order = order("2", "自提的茉莉");
        order.put("offCode", "556677");
        Bundle args = new Bundle();
        args.putString("orderId", Store.text(order, "id"));
        Activity act = AppTestSupport.open(OrderDetailMcFra.class, args);
        ((EditText) act.findViewById(R.id.etHexiao)).setText("556677");
        ShopJobsTest.click(act.getWindow().getDecorView(), "确认");
        assertEquals("核销成功", AppTestSupport.lastToast());
        assertEquals("14", Store.text(order, "orderStatus"));
    }

    /** 我卖出的 lists the orders whose buyer asked for an invoice; the seller uploads the invoice image for one. */
    @Test
    public void issuesInvoice() throws Exception {
        // Granted up front so the picture picker launches without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA");
        // Seed order 102 is used directly, not copied, so its invoice fields in the store change.
        Map<String, Object> order = server.store.first("orders", "id", "102");
        Bundle args = new Bundle();
        // Index "1" selects the 我卖出的 list.
        args.putString("index", "1");
        NaviActivity act = AppTestSupport.open(FapiaoFra.class, args);
        String shown = AppTestSupport.texts(act.getWindow().getDecorView()).toString();
        // The order number must appear and no field may render as the text "null".
        assertTrue(shown, shown.contains("订单编号：" + order.get("orderNo")) && !shown.contains("null"));
        ShopJobsTest.click(act.getWindow().getDecorView(), "上传发票");
        LocalMedia photo = new LocalMedia();
        // The chosen photo points at a real generated image file, so the upload has content.
        photo.setAndroidQToPath(CertificationJobsTest.qrPhoto("invoice").getPath());
        // Feeds the picker's result back to the intent the upload button started, as if the user
        // had chosen the photo.
        shadowOf(act).receiveResult(shadowOf(act).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(photo))));
        AppTestSupport.settle();
        assertEquals("上传成功", AppTestSupport.lastToast());
        assertEquals("2", Store.text(order, "invoiceStatus"));
        // After upload the stored invoice image is a URL from the server.
        assertTrue(Store.text(order, "invoiceImg").startsWith("http"));
    }
}
