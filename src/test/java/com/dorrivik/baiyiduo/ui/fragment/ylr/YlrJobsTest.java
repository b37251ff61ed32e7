/*
 * Drives the 园林人 board screens under Robolectric against the test server, whose store each test
 * seeds and then reads back. The browse test goes from the list to a detail screen by tapping a
 * row. The other two sign in as user 1, insert a copy of profile 1 owned by that user, and push
 * the edit form. Where a click reaches the store, AppTestSupport.settle follows it so the requests
 * it started finish before the store or the last toast is read.
 */
package com.dorrivik.baiyiduo.ui.fragment.ylr;

import static com.dorrivik.baiyiduo.ui.fragment.BoardScreens.follow;
import static com.dorrivik.baiyiduo.ui.fragment.BoardScreens.opened;
import static com.dorrivik.baiyiduo.ui.fragment.BoardScreens.shown;
import static com.dorrivik.baiyiduo.ui.fragment.BoardScreens.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Bundle;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.dorrivik.baiyiduo.AppTestSupport;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.ui.act.MainActivity;
import com.dorrivik.baselibrary.act.NaviActivity;
import com.dorrivik.baselibrary.utils.SharePrefUtil;
import com.dorrivik.server.Store;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Browse 园林人 profiles; publish, edit and delete my profile. */
@RunWith(RobolectricTestRunner.class)
public class YlrJobsTest {

    /**
     * The test server's row store; tests seed rows and inspect the saved values through it
     * directly rather than through the screens.
     */
    private Store store;

    @Before
    public void setUp() {
        store = AppTestSupport.server().store;
    }

    @Test
    public void browsesProfilesByCategoryAndOpensOne() {
        NaviActivity list = AppTestSupport.open(YlrFra.class, null);
        List<String> texts = shown(list);
        // Passing the shown texts as the message prints everything on screen when the row is
        // missing.
        assertTrue(texts.toString(), texts.contains("王*傅"));
        tapRow(list, "王*傅");
        // follow returns the screen that the tap started, here the profile detail.
        NaviActivity detail = follow(list);
        texts = shown(detail);
        assertTrue(texts.toString(), texts.contains("十二年苗木养护经验"));
    }

    /** Moving my loaded profile to where I am now saves no street or coordinates of the old place. */
    @Test
    public void movingMyProfileDropsTheOldStreet() {
        Robolectric.buildActivity(MainActivity.class).setup(); // loads the areas the place dialog lists
        // Lets the area loading started by MainActivity finish before the form and its place
        // dialog are opened.
        AppTestSupport.settle();
        AppTestSupport.signIn("1", "13800000001");
        Context app = RuntimeEnvironment.getApplication();
        // These saved values describe where the user is now; the form is expected to take province
        // and latitude from them when the place is picked.
        SharePrefUtil.saveString(app, "province", "上海市");
        SharePrefUtil.saveString(app, "city", "上海市");
        SharePrefUtil.saveString(app, "district", "浦东新区");
        SharePrefUtil.saveString(app, "lat", "31.22");
        SharePrefUtil.saveString(app, "lng", "121.54");
        // A copy of profile 1 with uid 1 gives the signed-in user a profile of their own. The
        // assertions read this map, so they see the store's update only if the store holds this
        // map itself.
        Map<String, Object> mine = new LinkedHashMap<>(store.first("ylr", "id", "1"));
        mine.put("uid", "1");
        store.insert("ylr", mine);
        Bundle args = new Bundle();
        // The id argument makes the form load this profile, with the street and coordinates copied
        // from profile 1.
        args.putString("id", Store.text(mine, "id"));
        NaviActivity form = AppTestSupport.open(PushYlrFra.class, args);
        form.findViewById(R.id.tvAddress).performClick();
        AppTestSupport.settle();
        // The place dialog is a child fragment of the form's fragment; clicking its tvCity picks
        // the current place.
        for (Fragment f : form.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments()) {
            ((DialogFragment) f).getDialog().findViewById(R.id.tvCity).performClick();
        }
        form.findViewById(R.id.tvPush).performClick();
        AppTestSupport.settle();
        // sprovince and lat come from the preferences set above, while saddress is emptied instead
        // of keeping the copied street.
        assertEquals("上海市", mine.get("sprovince"));
        assertEquals("", mine.get("saddress"));
        assertEquals("31.22", mine.get("lat"));
    }

    @Test
    public void editsAndDeletesMyProfile() {
        AppTestSupport.signIn("1", "13800000001");
        NaviActivity list = AppTestSupport.open(YlrFra.class, null);
        // With no profile of their own yet, the publish button opens the empty PushYlrFra form.
        list.findViewById(R.id.imPush).performClick();
        AppTestSupport.settle();
        assertEquals(PushYlrFra.class.getName(), opened(list));

        // Once a profile owned by user 1 exists, the same button leads to its detail instead,
        // which the rest of the test edits and deletes.
        Map<String, Object> mine = new LinkedHashMap<>(store.first("ylr", "id", "1"));
        mine.put("uid", "1");
        mine.put("uname", "李明");
        store.insert("ylr", mine);
        list.findViewById(R.id.imPush).performClick();
        AppTestSupport.settle();
        NaviActivity detail = follow(list);
        detail.findViewById(R.id.btnEdit).performClick();
        NaviActivity form = follow(detail);
        ((EditText) form.findViewById(R.id.etPhone)).setText("13900000009");
        // Only the phone was changed; saving must write it to uphone and set status to "1".
        form.findViewById(R.id.tvPush).performClick();
        AppTestSupport.settle();
        assertEquals("成功", AppTestSupport.lastToast());
        assertEquals("13900000009", mine.get("uphone"));
        assertEquals("1", mine.get("status"));

        detail.findViewById(R.id.btdDelete).performClick();
        // Delete first asks for confirmation; tvRight of the latest dialog confirms it.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvRight).performClick();
        AppTestSupport.settle();
        // contains compares maps by equality, so this holds only once no row equal to the profile
        // is left.
        assertFalse(store.rows("ylr").contains(mine));
    }
}
