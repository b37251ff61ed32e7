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

import androidx.test.core.app.ApplicationProvider;

import com.dorrivik.baiyiduo.AppTestSupport;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baselibrary.utils.SharePrefUtil;
import com.dorrivik.server.StandInServer;
import com.dorrivik.server.Store;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

/** Seller side, shop and products: J36-J40 and J47 through their own screens. */
@RunWith(RobolectricTestRunner.class)
public class ShopJobsTest {

    private StandInServer server;

    @Before
    public void setUp() {
        server = AppTestSupport.server();
    }

    /** J36: a user without a shop fills in the form, picks a flower market and applies. */
    @Test
    public void opensShop() {
        Store store = server.store;
        Map<String, Object> user = store.first("users", "id", "2");
        user.put("shopStatus", "0");
        user.put("shopId", "");
        AppTestSupport.signIn("2", "13800000002");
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
        assertEquals("1", Store.text(user, "shopStatus"));
        assertEquals("王家花圃", Store.text(store.first("shops", "id", Store.text(user, "shopId")), "shopName"));
    }

    /** Clicks the first view (or its clickable parent) that shows the text. */
    static void click(View root, String text) {
        View view = find(root, text);
        assertTrue("no view shows " + text, view != null);
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        AppTestSupport.settle();
    }

    private static View find(View view, String text) {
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
