/*
 * Walks user 2, the buyer, through order, after-sales, review and invoice screens hosted by
 * NaviActivity, then checks the rows the server keeps. Each test inserts the rows it needs, mostly
 * through order(), and opens one screen with a Bundle of arguments. It then clicks and types,
 * settles, and asserts on the maps it inserted, on rows fetched with store.first, or on the latest
 * toast. Status changes are checked as a pair of orderStatus and status codes; for example,
 * confirming receipt turns 13/4 into 14/6. Dialogs are reached through
 * ShadowDialog.getLatestDialog, and controls inside list rows are found by their text, then by
 * climbing parents.
 */
package com.dorrivik.baiyiduo.ui.fragment.order;

import static com.dorrivik.baiyiduo.ui.fragment.order.CheckoutTest.follow;
import static com.dorrivik.baiyiduo.ui.fragment.order.CheckoutTest.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrivik.baiyiduo.AppTestSupport;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.bean.L_DataListBean;
import com.dorrivik.baiyiduo.ui.act.PickActivity;
import com.dorrivik.baiyiduo.ui.fragment.user.PushPJFra;
import com.dorrivik.baiyiduo.ui.fragment.user.UserShoudaoFra;
import com.dorrivik.baiyiduo.ui.fragment.user.UserYPJFra;
import com.dorrivik.baselibrary.act.NaviActivity;
import com.dorrivik.server.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.LinkedHashMap;
import java.util.Map;

/** The buyer's orders, their detail, after-sales, the return shipment, reviews and invoices. */
@RunWith(RobolectricTestRunner.class)
public class BuyerOrderTest {

    /**
     * Set in setUp from AppTestSupport.server(); every helper and test inserts into and reads from
     * its store.
     */
    private StandInServer server;

    @Before
    public void setUp() {
        server = AppTestSupport.server();
        // Every test starts as user 2; theShopRepliesToAReviewItReceived switches to user 1 after
        // its insert.
        AppTestSupport.signIn("2", "13800000002");
    }

    /** An order of user 2 at shop 1 in the app's state code, with its own product name. */
    private Map<String, Object> order(String code, String status, String prodName) {
        // No id is set here; the tests read it back from the returned map, and later assertions
        // read the server's changes from that same map.
        Map<String, Object> order = new LinkedHashMap<>();
        // nanoTime gives each call its own order number, so several orders inserted in one test
        // stay distinct.
        order.put("orderNo", "T" + System.nanoTime());
        order.put("uid", "2");
        order.put("shopId", "1");
        order.put("shopName", "小李花木园");
        order.put("prodId", "2");
        order.put("prodName", prodName);
        order.put("price", "20.00");
        order.put("buyNum", "1");
        order.put("dactMoney", "20.00");
        order.put("itype", "1");
        order.put("orderType", "1");
        order.put("isRefund", "0");
        order.put("iscore", "0");
        order.put("invoiceStatus", "0");
        order.put("createDate", "2024-05-08 10:00:00");
        // orderStatus takes the code argument and status takes the status argument; the assertions
        // below always check the two together.
        order.put("orderStatus", code);
        order.put("status", status);
        return server.store.insert("orders", order);
    }

    /**
     * Clicks the 确定 button of the most recent dialog and settles. If the dialog has no such text,
     * withText returns null and the click throws.
     */
    private static void confirmDialog() {
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        AppTestSupport.settle();
    }

    /**
     * The text view is often not clickable itself, so this climbs parents until one has a click
     * listener and clicks that one. A tree with no listener up to the root ends in an exception
     * instead of a click.
     */
    private static void clickRow(TextView text) {
        View view = text;
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        AppTestSupport.settle();
    }

    @Test
    public void listsMyOrdersAndConfirmsReceipt() {
        // Code 13 with status 4 must show the 确认收货 button; confirming receipt turns it into 14/6.
        Map<String, Object> order = order("13", "4", "列表里的月季");
        // qdata is added after the insert, straight on the returned row.
        order.put("qdata", "2024-05-09 15:00:00");
        Bundle args = new Bundle();
        args.putString("state", "0");
        NaviActivity orders = AppTestSupport.open(OrderFra.class, args);
        View root = orders.getWindow().getDecorView();
        assertTrue(AppTestSupport.texts(root).contains("列表里的月季"));

        View row = withText(root, "列表里的月季");
        // Climbs from the product name to the nearest ancestor that holds tvButton3, so the button
        // clicked belongs to this order's row and not another's.
        while (row.findViewById(R.id.tvButton3) == null) {
            row = (View) row.getParent();
        }
        TextView confirm = row.findViewById(R.id.tvButton3);
        assertEquals("确认收货", confirm.getText().toString());
        confirm.performClick();
        confirmDialog();

        assertEquals("14", order.get("orderStatus"));
        assertEquals("6", order.get("status"));
    }

    @Test
    public void showsAnOrderToPayCancelsAndDeletesIt() {
        Map<String, Object> order = order("10", "3", "待付款的发财树");
        Bundle args = new Bundle();
        args.putString("orderId", order.get("id").toString());
        args.putString("orderType", "1");
        NaviActivity detail = AppTestSupport.open(OrderDetailFra.class, args);
        assertTrue(AppTestSupport.texts(detail.getWindow().getDecorView()).contains("待付款的发财树"));
        // isShown must be false for both the return-address view and the pickup-shop view on this
        // unpaid order.
        assertTrue(!detail.findViewById(R.id.tvTuihuoName).isShown());
        assertTrue(!detail.findViewById(R.id.tvZitiShop).isShown());

        TextView cancel = detail.findViewById(R.id.tvButton3);
        assertEquals("取消订单", cancel.getText().toString());
        cancel.performClick();
        confirmDialog();

        // Cancelling moves 10/3 to 15/0, and the same tvButton3 is rebound to read 删除.
        assertEquals("15", order.get("orderStatus"));
        assertEquals("0", order.get("status"));

        assertEquals("删除", cancel.getText().toString());
        cancel.performClick();
        confirmDialog();
        // Deletion is recorded as buyerDel "1" on the order row.
        assertEquals("1", order.get("buyerDel"));
    }

    @Test
    public void requestsARefundForAnOrderNotYetShippedAndShowsItInTheRecord() {
        Map<String, Object> order = order("11", "1", "待发货的月季");
        Bundle args = new Bundle();
        args.putString("orderId", order.get("id").toString());
        // The price argument is what ends up as refundMoney below.
        args.putString("price", "20.00");
        NaviActivity apply = AppTestSupport.open(ApplyTuikuanFra.class, args);
        assertTrue(AppTestSupport.texts(apply.getWindow().getDecorView()).contains("未收到货"));

        // Opens the reason picker; the reason is then chosen in its dialog by row text.
        apply.findViewById(R.id.llYuanyin).performClick();
        AppTestSupport.settle();
        clickRow(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "不想要了"));
        ((EditText) apply.findViewById(R.id.etShuoming)).setText("拍错了规格");
        ((EditText) apply.findViewById(R.id.etPhone)).setText("13800000002");
        apply.findViewById(R.id.tvPush).performClick();
        AppTestSupport.settle();

        assertEquals("申请成功", AppTestSupport.lastToast());
        // A refund request moves 11/1 to 16/5 and stores both the chosen reason and the 20.00
        // amount.
        assertEquals("16", order.get("orderStatus"));
        assertEquals("5", order.get("status"));
        assertEquals("不想要了", order.get("refundInfo"));
        assertEquals("20.00", order.get("refundMoney"));

        // The same Bundle, still carrying price, is reused to open the negotiation record, which
        // must show the reason.
        args.putString("orderId", order.get("id").toString());
        NaviActivity record = AppTestSupport.open(XieshangjiluFra.class, args);
        assertTrue(AppTestSupport.texts(record.getWindow().getDecorView()).contains("申请原因：不想要了"));
    }

    @Test
    public void sendsTheReturnBackByCourierRecognisedFromTheTrackingNumber() {
        // Code 18 with status 5 is the state in which this return form is filled in.
        Map<String, Object> order = order("18", "5", "要退回的月季");
        Bundle args = new Bundle();
        args.putString("orderId", order.get("id").toString());
        args.putString("shopId", "1");
        // A deadline far in the future; showsNoDeadlineInTheHintsOfAReturnThatHasNone opens the
        // same screen without one.
        args.putString("refundAddKdDate", "2099-01-01 00:00:00");
        NaviActivity tuihuo = AppTestSupport.open(TuihuoFra.class, args);

        ((EditText) tuihuo.findViewById(R.id.etDanhao)).setText("SF1122334455");
        // Settling lets the courier be recognised from the number before tvWuliu is read.
        AppTestSupport.settle();
        assertEquals("顺丰速运", ((TextView) tuihuo.findViewById(R.id.tvWuliu)).getText().toString());
        tuihuo.findViewById(R.id.tvSubmit).performClick();
        AppTestSupport.settle();

        // Submission moves the order to 23 and records the tracking number, the courier code
        // shunfeng and a refundTuiAddId of "1".
        assertEquals("23", order.get("orderStatus"));
        assertEquals("SF1122334455", order.get("refundKnNo"));
        assertEquals("shunfeng", order.get("refundKdCode"));
        assertEquals("1", order.get("refundTuiAddId"));
    }

    @Test
    public void reviewsAFinishedOrderThenAddsAFollowUp() {
        Map<String, Object> order = order("14", "6", "评价用的发财树");
        Bundle args = new Bundle();
        args.putString("orderId", order.get("id").toString());
        L_DataListBean product = new L_DataListBean();
        product.prodName = "评价用的发财树";
        // The product bean supplies the name shown on the review form, under the key productBean.
        args.putSerializable("productBean", product);
        NaviActivity review = AppTestSupport.open(PushPJFra.class, args);
        ((EditText) review.findViewById(R.id.etPingjia)).setText("长势很好");
        review.findViewById(R.id.tvSubmit).performClick();
        AppTestSupport.settle();

        assertEquals("评价成功", AppTestSupport.lastToast());
        // No star rating is touched, so the score "5" is the screen's default; scoreId on the
        // order points to the new evals row.
        assertEquals("1", order.get("iscore"));
        Map<String, Object> eval = server.store.first("evals", "id", order.get("scoreId").toString());
        assertEquals("长势很好", eval.get("content"));
        assertEquals("5", eval.get("score"));

        NaviActivity mine = AppTestSupport.open(UserYPJFra.class, new Bundle());
        View row = withText(mine.getWindow().getDecorView(), "长势很好");
        // Climbs to the row that holds the follow-up button for this review.
        while (row.findViewById(R.id.tvZhuiping) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.tvZhuiping).performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) dialog.findViewById(R.id.etCotent)).setText("一个月后依然很好");
        // tvRight confirms the dialog; the follow-up text lands in zhuiInfo of the same eval row.
        dialog.findViewById(R.id.tvRight).performClick();
        AppTestSupport.settle();

        assertEquals("一个月后依然很好", eval.get("zhuiInfo"));
    }

    @Test
    public void aReviewsSecondPictureOpensTheViewerAtThatPicture() {
        Map<String, Object> eval = new LinkedHashMap<>();
        eval.put("uid", "2");
        eval.put("shopId", "1");
        eval.put("content", "附了两张图");
        eval.put("score", "5");
        // Two images, so the row's image grid has children 0 and 1.
        eval.put("imgs", new java.util.ArrayList<>(java.util.Arrays.asList("a.jpg", "b.jpg")));
        server.store.insert("evals", eval);
        NaviActivity mine = AppTestSupport.open(UserYPJFra.class, new Bundle());
        View row = withText(mine.getWindow().getDecorView(), "附了两张图");
        while (row.findViewById(R.id.ryImage) == null) {
            row = (View) row.getParent();
        }
        ((ViewGroup) row.findViewById(R.id.ryImage)).getChildAt(1).performClick();

        // Clicking child 1 must start PickActivity with position 1, the index of the clicked
        // image.
        Intent viewer = shadowOf(mine).getNextStartedActivity();
        assertEquals(PickActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(1, viewer.getIntExtra("position", -1));
    }

    /** 发票管理 lists the bought orders; 申请发票 on a finished one sends the title asked for. */
    @Test
    public void requestsAnInvoiceForAFinishedOrder() {
        // Uses the seeded order with id 2 rather than one made by order().
        Map<String, Object> order = server.store.first("orders", "id", "2");
        Bundle args = new Bundle();
        args.putString("index", "0");
        NaviActivity list = AppTestSupport.open(FapiaoFra.class, args);
        // The parent of the order-number line is the row that holds the 申请发票 action.
        View row = (View) withText(list.getWindow().getDecorView(), "订单编号：" + order.get("orderNo")).getParent();
        withText(row, "申请发票").performClick();
        // follow opens the application form that the click started.
        NaviActivity apply = follow(list);

        // tvGeren selects a personal title, which is stored as ttType "1"; the company choice in
        // addsACompanyInvoiceTitleOnlyWithAValidTaxNumber gives "2".
        apply.findViewById(R.id.tvGeren).performClick();
        ((EditText) apply.findViewById(R.id.etGerenTaitou)).setText("王园");
        apply.findViewById(R.id.tvSend).performClick();
        AppTestSupport.settle();

        Map<String, Object> invoice = server.store.first("orderInvoices", "orderId", order.get("id").toString());
        assertEquals("王园", invoice.get("ttName"));
        assertEquals("1", invoice.get("ttType"));
        // The request also sets the order's invoiceStatus to "1".
        assertEquals("1", order.get("invoiceStatus"));
    }
    @Test
    public void refusesASecondReviewOfTheSameOrder() {
        Map<String, Object> order = order("14", "6", "评过的月季");
        // iscore "1" marks the order as already reviewed, so submitting is refused with a toast.
        order.put("iscore", "1");
        Bundle args = new Bundle();
        args.putString("orderId", order.get("id").toString());
        args.putSerializable("productBean", new L_DataListBean());
        NaviActivity review = AppTestSupport.open(PushPJFra.class, args);
        ((EditText) review.findViewById(R.id.etPingjia)).setText("再评一次");
        review.findViewById(R.id.tvSubmit).performClick();
        AppTestSupport.settle();

        assertEquals("该订单已评价", AppTestSupport.lastToast());
    }

    @Test
    public void theShopRepliesToAReviewItReceived() {
        Map<String, Object> eval = new LinkedHashMap<>();
        eval.put("uid", "2");
        eval.put("shopId", "1");
        eval.put("content", "包装很用心");
        eval.put("score", "5");
        // An empty huiInfo is the unanswered state that the reply writes over.
        eval.put("huiInfo", "");
        server.store.insert("evals", eval);
        // Switches to user 1 after the insert, so the received-reviews screen is seen from the
        // shop side.
        AppTestSupport.signIn("1", "13800000001");
        NaviActivity received = AppTestSupport.open(UserShoudaoFra.class, new Bundle());
        View row = withText(received.getWindow().getDecorView(), "包装很用心");
        while (row.findViewById(R.id.tvShangjiaHuifu) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.tvShangjiaHuifu).performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) dialog.findViewById(R.id.etCotent)).setText("感谢支持");
        dialog.findViewById(R.id.tvRight).performClick();
        AppTestSupport.settle();

        assertEquals("感谢支持", eval.get("huiInfo"));
    }

    @Test
    public void addsACompanyInvoiceTitleOnlyWithAValidTaxNumber() {
        NaviActivity add = AppTestSupport.open(AddTaitouFra.class, new Bundle());
        // llDanwei switches the form to a company title, which needs a tax number.
        add.findViewById(R.id.llDanwei).performClick();
        ((EditText) add.findViewById(R.id.tvDanwei)).setText("南京园艺社有限公司");
        ((EditText) add.findViewById(R.id.etShibie)).setText("123");
        add.findViewById(R.id.tvSave).performClick();
        AppTestSupport.settle();
        assertEquals("请输入正确的税号", AppTestSupport.lastToast());

        ((EditText) add.findViewById(R.id.etShibie)).setText("91320100MA1XXXXX0A");
        add.findViewById(R.id.tvSave).performClick();
        AppTestSupport.settle();

        Map<String, Object> title = server.store.first("invoiceTitles", "ttName", "南京园艺社有限公司");
        assertEquals("2", title.get("ttType"));
        // uid comes from the signed-in user 2, not from the form.
        assertEquals("2", title.get("uid"));
    }

    @Test
    public void anInvoiceRequestCanBeChangedOnlyOnce() {
        Map<String, Object> order = order("14", "6", "改两次发票的月季");
        Bundle args = new Bundle();
        args.putString("orderId", order.get("id").toString());
        args.putString("type", "订单");
        NaviActivity apply = AppTestSupport.open(ApplyFapiaoFra.class, args);
        EditText name = apply.findViewById(R.id.etGerenTaitou);
        // Three submissions, each confirmed: the first creates the request, the second changes it,
        // and the third is refused, so the stored name stays the second one, 王园林.
        for (String title : new String[]{"王园", "王园林", "王园艺"}) {
            name.setText(title);
            apply.findViewById(R.id.tvSend).performClick();
            confirmDialog();
        }

        assertEquals("发票只支持修改一次", AppTestSupport.lastToast());
        assertEquals("王园林", server.store.first("orderInvoices", "orderId", order.get("id").toString()).get("ttName"));
    }
    @Test
    public void cancelsTheAfterSalesRequestFromTheDetail() {
        Map<String, Object> order = order("18", "5", "撤销售后的月季");
        // refundFrom "13" is the code before after-sales began; cancelling puts the order back to
        // 13 with status 4.
        order.put("refundFrom", "13");
        order.put("refundType", "2");
        Bundle args = new Bundle();
        args.putString("orderId", order.get("id").toString());
        args.putString("orderType", "1");
        NaviActivity detail = AppTestSupport.open(OrderDetailFra.class, args);
        withText(detail.getWindow().getDecorView(), "撤销售后").performClick();
        confirmDialog();

        assertEquals("13", order.get("orderStatus"));
        assertEquals("4", order.get("status"));
    }

    @Test
    public void asksThePlatformToStepIntoARefusedCase() {
        Map<String, Object> order = order("17", "5", "平台介入的月季");
        Bundle args = new Bundle();
        args.putString("orderId", order.get("id").toString());
        NaviActivity report = AppTestSupport.open(PingtaiFra.class, args);
        // right is the NaviActivity's right-hand action view. With no description the request is
        // refused at once, before any settle.
        report.right.performClick();
        assertEquals("请输入问题描述", AppTestSupport.lastToast());

        ((EditText) report.findViewById(R.id.etContent)).setText("商家拒绝退款但花苗已枯萎");
        report.right.performClick();
        AppTestSupport.settle();

        // A refused case at 17/5 moves to 22 and keeps the description in pttjInfo.
        assertEquals("22", order.get("orderStatus"));
        assertEquals("商家拒绝退款但花苗已枯萎", order.get("pttjInfo"));
    }

    @Test
    public void stillAddsImagesAfterThePlatformRefusesTheRequest() {
        // Storage and camera permissions are granted so that tapping the image cell can start its
        // picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA");
        // 14/6 is a state in which platform help is refused, as the toast below confirms.
        Map<String, Object> order = order("14", "6", "已完成的月季");
        Bundle args = new Bundle();
        args.putString("orderId", order.get("id").toString());
        NaviActivity report = AppTestSupport.open(PingtaiFra.class, args);
        ((EditText) report.findViewById(R.id.etContent)).setText("想请平台看看");
        report.right.performClick();
        AppTestSupport.settle();
        assertEquals("当前状态不能申请平台介入", AppTestSupport.lastToast());

        ((RecyclerView) report.findViewById(R.id.ryImage)).getChildAt(0).performClick();
        assertNotNull(shadowOf(report).getNextStartedActivityForResult());
    }

    @Test
    public void showsNoDeadlineInTheHintsOfAReturnThatHasNone() {
        // Unlike the courier test, no refundAddKdDate argument is passed here.
        Map<String, Object> order = order("18", "5", "没有期限的月季");
        Bundle args = new Bundle();
        args.putString("orderId", order.get("id").toString());
        args.putString("shopId", "1");
        NaviActivity tuihuo = AppTestSupport.open(TuihuoFra.class, args);

        // Neither hint may contain the text null, which would appear if a missing deadline were
        // joined into it; a null hint also passes.
        for (int id : new int[]{R.id.etDanhao, R.id.tvSongdaTime}) {
            CharSequence hint = ((TextView) tuihuo.findViewById(id)).getHint();
            assertTrue(String.valueOf(hint), hint == null || !hint.toString().contains("null"));
        }
    }

    @Test
    public void refusesAReturnWhileTheShopHasNoReturnAddress() {
        Map<String, Object> order = order("18", "5", "无退货地址的月季苗");
        // Moves the order to shop 2, which has no return address in this test.
        order.put("shopId", "2");
        Bundle args = new Bundle();
        args.putString("orderId", order.get("id").toString());
        args.putString("shopId", "2");
        args.putString("refundAddKdDate", "2099-01-01 00:00:00");
        NaviActivity tuihuo = AppTestSupport.open(TuihuoFra.class, args);
        assertTrue(AppTestSupport.texts(tuihuo.getWindow().getDecorView()).contains("请联系商家获取退货地址"));

        ((EditText) tuihuo.findViewById(R.id.etDanhao)).setText("JD0011223344");
        AppTestSupport.settle();
        tuihuo.findViewById(R.id.tvSubmit).performClick();
        AppTestSupport.settle();

        // Submission is refused with the same text the screen shows, and the order code stays 18.
        assertEquals("请联系商家获取退货地址", AppTestSupport.lastToast());
        assertEquals("18", order.get("orderStatus"));
    }
    @Test
    public void searchesMyOrdersByKeyword() {
        // Two orders in the same state, but only one name contains the keyword.
        order("11", "1", "搜索专用的茶花");
        order("11", "1", "别的盆景");
        Bundle args = new Bundle();
        args.putString("index", "0");
        args.putString("title", "我买到的");
        NaviActivity search = AppTestSupport.open(SeachOrderFra.class, args);
        ((EditText) search.findViewById(R.id.etSeach)).setText("搜索专用");
        search.findViewById(R.id.tvSearch).performClick();
        AppTestSupport.settle();

        java.util.List<String> shown = AppTestSupport.texts(search.getWindow().getDecorView());
        assertTrue(shown.contains("搜索专用的茶花"));
        assertTrue(!shown.contains("别的盆景"));
    }
    @Test
    public void makesAnotherTitleTheDefaultAndDeletesOne() {
        // title() clears isDefault on user 2's existing titles first, so 默认抬头甲 starts as the only
        // default.
        Map<String, Object> first = title("默认抬头甲", "1");
        Map<String, Object> second = title("抬头乙", "0");
        Bundle args = new Bundle();
        args.putString("type", "1");
        NaviActivity titles = AppTestSupport.open(TaitouFra.class, args);
        // lastRow expects 抬头乙 in the list's last row, because it was inserted last.
        View rowOfSecond = CheckoutTest.lastRow(titles, "抬头乙");
        // Making this title the default must also clear the flag on the first title, so exactly
        // one default remains.
        rowOfSecond.findViewById(R.id.tvMoren).performClick();
        AppTestSupport.settle();
        assertEquals("1", second.get("isDefault"));
        assertEquals("0", first.get("isDefault"));

        // The row is looked up again because the list is rebound after the change.
        CheckoutTest.lastRow(titles, "抬头乙").findViewById(R.id.tvDelate).performClick();
        confirmDialog();
        // Deletion removes the title from the store, so first returns null.
        assertEquals(null, server.store.first("invoiceTitles", "ttName", "抬头乙"));
    }

    @Test
    public void requestsAReturnForAReceivedOrderFromTheAfterSalesChoice() {
        Map<String, Object> order = order("14", "6", "要退货的茶花");
        Bundle args = new Bundle();
        args.putString("orderId", order.get("id").toString());
        L_DataListBean product = new L_DataListBean();
        product.price = "20.00";
        args.putSerializable("productBean", product);
        // On the after-sales choice screen, llTuihuo starts the return form, which follow then
        // opens.
        NaviActivity choice = AppTestSupport.open(ShouhouFra.class, args);
        choice.findViewById(R.id.llTuihuo).performClick();
        NaviActivity apply = CheckoutTest.follow(choice);

        // With no reason chosen yet, tvPush brings up the reason dialog rather than submitting.
        apply.findViewById(R.id.tvPush).performClick();
        AppTestSupport.settle();
        clickRow(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "商品损坏"));
        ((EditText) apply.findViewById(R.id.etShuoming)).setText("叶子发黄");
        apply.findViewById(R.id.tvPush).performClick();
        AppTestSupport.settle();

        // A return moves 14/6 to 16 and records refundType "2". It keeps the previous code, 14, in
        // refundFrom, which a later cancel restores.
        assertEquals("16", order.get("orderStatus"));
        assertEquals("2", order.get("refundType"));
        assertEquals("商品损坏", order.get("refundInfo"));
        assertEquals("14", order.get("refundFrom"));
    }

    /**
     * Inserts an invoice title for user 2 after setting isDefault "0" on each of that user's
     * existing titles, so passing "1" makes the new title the only default.
     */
    private Map<String, Object> title(String name, String isDefault) {
        for (Map<String, Object> title : server.store.where("invoiceTitles", "uid", "2")) {
            title.put("isDefault", "0");
        }
        Map<String, Object> title = new LinkedHashMap<>();
        title.put("uid", "2");
        title.put("ttType", "1");
        title.put("ttName", name);
        title.put("dutyNo", "");
        title.put("isDefault", isDefault);
        return server.store.insert("invoiceTitles", title);
    }
}
