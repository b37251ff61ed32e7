package com.dorrivik.baiyiduo.ui.fragment.hhr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrivik.baiyiduo.AppTestSupport;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.ui.act.InviteActivity;
import com.dorrivik.baiyiduo.ui.fragment.user.CertificationJobsTest;
import com.dorrivik.baiyiduo.ui.fragment.user.PromotionJobsTest;
import com.dorrivik.baiyiduo.ui.fragment.user.UserCardFra;
import com.dorrivik.baiyiduo.ui.fragment.user.UserPartnerFra;
import com.dorrivik.baselibrary.act.NaviActivity;
import com.dorrivik.server.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

/** Applying to be a partner, the partner's team, business and card, invitations. */
@RunWith(RobolectricTestRunner.class)
public class PartnerJobsTest {

    private StandInServer server;

    @Before
    public void setUp() {
        server = AppTestSupport.server();
        // Grants the permissions at application level, so screens that check storage or camera
        // access find them already granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA");
    }

    private Map<String, Object> user(String id) {
        return server.store.first("users", "id", id);
    }

    /** Confirms the choice in the wheel dialog the tap opened. */
    private static void choose(NaviActivity screen, int field) {
        // The tap opens the wheel dialog, and settle lets its fragment be added before the code
        // looks it up below.
        screen.findViewById(field).performClick();
        AppTestSupport.settle();
        // The wheel is expected to be the newest child fragment of the activity's first fragment,
        // which is the hosted screen.
        List<Fragment> shown = screen.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments();
        // Confirm is tapped without moving the wheel, so whatever item it preselected is the one
        // taken.
        shown.get(shown.size() - 1).getView().findViewById(R.id.tvConfirm).performClick();
    }

    @Test
    public void appliesToBecomeAPartner() throws Exception {
        // Uses user 3, whose row must read isPartner "1" once the form is sent.
        AppTestSupport.signIn("3", "13800000003");
        NaviActivity intro = AppTestSupport.open(HehuorenFra.class, null);
        // tvOpen starts the application form, and PromotionJobsTest.next opens the screen that tap
        // started.
        intro.findViewById(R.id.tvOpen).performClick();
        NaviActivity form = PromotionJobsTest.next(intro);
        // Each of the two photo lists gets one photo: tapping its first cell starts the picker,
        // and takePhoto hands back a generated image.
        for (int group : new int[]{R.id.ryImage, R.id.ryZhengshu}) {
            ((RecyclerView) form.findViewById(group)).getChildAt(0).performClick();
            CertificationJobsTest.takePhoto(form, CertificationJobsTest.qrPhoto("photo"), 0);
        }
        choose(form, R.id.tvAge);
        // The education wheel is confirmed as it stands, and the partners row below is expected to
        // hold "本科", so that is its preselected value.
        choose(form, R.id.llXuel);
        ((EditText) form.findViewById(R.id.etEmail)).setText("kf@example.com");
        ((EditText) form.findViewById(R.id.etWorkInfo)).setText("花卉顾问");
        ((EditText) form.findViewById(R.id.etUinfo)).setText("从业十年");
        // Sending needs the photos, both wheels and the three text fields above to be filled in.
        form.findViewById(R.id.tvSubmit).performClick();
        AppTestSupport.settle();
        assertEquals("已提交，待审核", AppTestSupport.lastToast());
        // Success shows in three places: the toast, the user's isPartner field and a new partners
        // row keyed by uid.
        assertEquals("1", user("3").get("isPartner"));
        assertEquals("本科", server.store.first("partners", "uid", "3").get("xuel"));
    }

    @Test
    public void aChoiceWheelClosesWhenTheFormIsRecreated() {
        AppTestSupport.signIn("3", "13800000003");
        NaviActivity intro = AppTestSupport.open(HehuorenFra.class, null);
        intro.findViewById(R.id.tvOpen).performClick();
        NaviActivity form = PromotionJobsTest.next(intro);
        form.findViewById(R.id.llXuel).performClick();
        AppTestSupport.settle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // recreate runs the full destroy-and-create cycle, so the check below sees the dialog left
        // behind by the old instance.
        form.recreate();
        AppTestSupport.settle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void managesThePartnerTeamAndCard() {
        AppTestSupport.signIn("1", "13800000001");
        // Sets isPartner to "2" in the store before any partner screen loads, so both screens read
        // that state.
        user("1").put("isPartner", "2");
        NaviActivity partner = AppTestSupport.open(UserPartnerFra.class, null);
        // texts gathers every shown text under the decor view, and the assertion message prints
        // the list when the expected name is missing.
        List<String> texts = AppTestSupport.texts(partner.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("园艺王"));
        NaviActivity card = AppTestSupport.open(UserCardFra.class, null);
        assertTrue(AppTestSupport.texts(card.getWindow().getDecorView()).toString().contains("100001"));
    }

    @Test
    public void showsTheInvitationTotals() {
        AppTestSupport.signIn("1", "13800000001");
        // InviteActivity is built directly rather than through NaviActivity, and settle lets its
        // request answer before the totals are read.
        InviteActivity invite = Robolectric.buildActivity(InviteActivity.class).setup().get();
        AppTestSupport.settle();
        // The expected totals come from the seeded invitation data for user 1.
        assertEquals("5.00", ((TextView) invite.findViewById(R.id.tvHongbao)).getText().toString());
        assertEquals("1", ((TextView) invite.findViewById(R.id.tvYaoqing)).getText().toString());
        assertEquals("1", ((TextView) invite.findViewById(R.id.tvLushang)).getText().toString());
    }

    @Test
    public void aPartnerMustHaveARealName() {
        AppTestSupport.signIn("2", "13800000002");
        // Marks user 2 as not real-name verified, so tapping tvOpen must stop at a dialog rather
        // than open the form.
        user("2").put("isReal", "0");
        NaviActivity intro = AppTestSupport.open(HehuorenFra.class, null);
        intro.findViewById(R.id.tvOpen).performClick();
        assertTrue(AppTestSupport.texts(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains("申请合伙人前应先进行实名认证"));
        // No partners row may exist for user 2, which shows the refusal happened before anything
        // was written.
        assertTrue(server.store.where("partners", "uid", "2").isEmpty());
    }
}
