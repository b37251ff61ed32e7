package com.dorrivik.baiyiduo.ui.fragment.yhq;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;

import com.dorrivik.baiyiduo.AppTestSupport;
import com.dorrivik.server.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
}
