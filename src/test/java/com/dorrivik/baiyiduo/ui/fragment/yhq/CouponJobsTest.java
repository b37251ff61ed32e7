package com.dorrivik.baiyiduo.ui.fragment.yhq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrivik.baiyiduo.AppTestSupport;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.ui.fragment.user.ShopJobsTest;
import com.dorrivik.baselibrary.AppConsts;
import com.dorrivik.server.StandInServer;
import com.dorrivik.server.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** J41, J42: shop coupons. */
@RunWith(RobolectricTestRunner.class)
public class CouponJobsTest {

    /** J42: the coupon list shows the valid coupons with their shop; a voided one is left out. */
    @Test
    public void browsesCoupons() {
        StandInServer server = AppTestSupport.server();
        AppTestSupport.signIn("2", "13800000002");
        Map<String, Object> voided = new LinkedHashMap<>(server.store.first("coupons", "id", "1"));
        voided.put("conditionMoney", "777");
        voided.put("status", "2");
        server.store.insert("coupons", voided);
        Activity act = AppTestSupport.open(YouhuiquanFra.class, new Bundle());
        List<String> texts = AppTestSupport.texts(act.getWindow().getDecorView());
        assertTrue(texts.toString(), String.join("|", texts).contains("100"));
        assertTrue(texts.toString(), !String.join("|", texts).contains("777"));
    }

    /** J41: the shop owner creates a coupon, then voids and deletes it from 我的发布. */
    @Test
    public void createsVoidsAndDeletesCoupon() {
        StandInServer server = AppTestSupport.server();
        AppTestSupport.signIn("1", "13800000001");
        AppConsts.shopStatus = "2"; // as the mine tab sets it for a shop owner
        Activity act = AppTestSupport.open(ChujianyouhuiFra.class, new Bundle());
        ((EditText) act.findViewById(R.id.etConditionMoney)).setText("200");
        ((EditText) act.findViewById(R.id.etMoney)).setText("50");
        ((EditText) act.findViewById(R.id.etNum)).setText("10");
        act.findViewById(R.id.llStartTime).performClick();
        ShopJobsTest.click(dialog(), "确定");
        act.findViewById(R.id.llEndTime).performClick();
        ShopJobsTest.click(dialog(), "确定");
        act.findViewById(R.id.tvConfirm).performClick();
        AppTestSupport.settle();
        Map<String, Object> coupon = server.store.first("coupons", "conditionMoney", "200");
        assertEquals("50", Store.text(coupon, "money"));
        assertTrue(Store.text(coupon, "startTime").compareTo(Store.text(coupon, "endTime")) < 0);

        View list = AppTestSupport.open(MineYouhuiFra.class, new Bundle()).getWindow().getDecorView();
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1); // the new coupon comes last
        AppTestSupport.settle();
        ShopJobsTest.click(row(list, "满200减50"), "作废");
        ShopJobsTest.click(dialog(), "确定");
        assertEquals("2", Store.text(coupon, "status"));
        ShopJobsTest.click(row(list, "满200减50"), "删除");
        ShopJobsTest.click(dialog(), "确定");
        assertTrue(!server.store.rows("coupons").contains(coupon));
        AppConsts.shopStatus = null;
    }

    /** The list row that shows the text. */
    private static View row(View list, String text) {
        View view = ShopJobsTest.find(list, text);
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    private static View dialog() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }
}
