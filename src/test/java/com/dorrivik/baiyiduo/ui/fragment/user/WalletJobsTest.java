package com.dorrivik.baiyiduo.ui.fragment.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dorrivik.baiyiduo.AppTestSupport;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baselibrary.act.NaviActivity;
import com.dorrivik.server.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

/** J53-J55: the deposit, the balance and statements, withdrawals and bank cards. */
@RunWith(RobolectricTestRunner.class)
public class WalletJobsTest {

    private StandInServer server;

    @Before
    public void setUp() {
        server = AppTestSupport.server();
        AppTestSupport.signIn("1", "13800000001");
    }

    private Map<String, Object> user(String id) {
        return server.store.first("users", "id", id);
    }

    /** Types the APP password into the dialog the screen shows and confirms it. */
    static void enterPayPassword(String pwd) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ViewGroup root = (ViewGroup) dialog.findViewById(android.R.id.content);
        EditText field = find(root, EditText.class, null);
        field.setText(pwd);
        find(root, TextView.class, "确定").performClick();
        AppTestSupport.settle();
    }

    @SuppressWarnings("unchecked")
    static <T extends View> T find(View view, Class<T> type, String text) {
        if (type.isInstance(view) && (text == null || text.equals(((TextView) view).getText().toString()))) {
            return (T) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void paysTheDepositFromTheBalance() {
        user("1").put("balance", "1000");
        String before = user("1").get("bondMoney").toString();
        NaviActivity screen = AppTestSupport.open(BaozhengFra.class, null);
        screen.findViewById(R.id.llYue).performClick();
        screen.findViewById(R.id.tvPay).performClick();
        AppTestSupport.settle();
        enterPayPassword("123456");
        assertEquals("支付成功！", AppTestSupport.lastToast());
        assertEquals("500", user("1").get("balance"));
        assertEquals(Integer.parseInt(before) + 500, Integer.parseInt(user("1").get("bondMoney").toString()));
    }
}
