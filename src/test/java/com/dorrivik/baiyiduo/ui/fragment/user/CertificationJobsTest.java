/*
 * Drives the certification and qualification screens end to end under Robolectric, then reads the
 * results back from the server's in-memory store. Each test signs in a seeded user and sets the
 * user's flags in the store before opening a screen. It then clicks through the screen and feeds
 * in photos with takePhoto. A photo is a PNG made by qrPhoto, so a screen that scans a QR code
 * from the picture reads the given text. takePhoto and qrPhoto are public static so other screen
 * tests reuse them for any image pick.
 */
package com.dorrivik.baiyiduo.ui.fragment.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrivik.baiyiduo.AppTestSupport;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baselibrary.act.NaviActivity;
import com.dorrivik.server.StandInServer;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/** Real-name, enterprise and on-site certification, shop qualifications. */
@RunWith(RobolectricTestRunner.class)
public class CertificationJobsTest {

    /**
     * The shared server from AppTestSupport; tests change its store rows directly and assert on
     * the same rows afterwards.
     */
    private StandInServer server;

    @Before
    public void setUp() {
        server = AppTestSupport.server();
        // Storage and camera permissions are granted before any screen opens, because every test
        // here except the ID-number check goes on to pick a photo.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA");
    }

    private Map<String, Object> user(String id) {
        // Returns the store's own row map, so a put on it changes what the server will answer and
        // a later get sees the server's writes.
        return server.store.first("users", "id", id);
    }

    /** Hands the photo back to the screen the way the camera screen does. */
    public static void takePhoto(NaviActivity screen, File photo) {
        // Uses request code 188 when the caller gives none; the publish-product form passes its
        // own codes through the three-argument form.
        takePhoto(screen, photo, 188);
    }

    public static void takePhoto(NaviActivity screen, File photo, int requestCode) {
        // The result is handed straight to the first fragment of the screen, because the test
        // never launches a picker activity that could answer.
        Fragment fragment = screen.getSupportFragmentManager().getFragments().get(0);
        LocalMedia media = new LocalMedia();
        // Path, real path and the Android Q path all point at the same file, so the screen finds
        // the image whichever of these it reads.
        media.setPath(photo.getPath());
        media.setRealPath(photo.getPath());
        media.setAndroidQToPath(photo.getPath());
        media.setMimeType("image/png");
        // The result intent is built by the picker library's own helper, so the fragment parses it
        // exactly as it would a real pick.
        fragment.onActivityResult(requestCode, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
        // The settle lets the upload and any follow-up server call finish before the caller
        // asserts.
        AppTestSupport.settle();
    }

    /** A picture holding a QR code with the text, as a business licence carries its credit code. */
    public static File qrPhoto(String text) throws Exception {
        // Encodes the text as a 200×200 QR matrix; the image below has the same size so each
        // matrix cell maps to one pixel.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        BufferedImage image = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 200; y++) {
                // Set cells become black and clear cells white, which gives a scanner plain
                // contrast.
                image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        // A fresh temp file per call, so two photos in one test never overwrite each other.
        File file = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            ImageIO.write(image, "png", out);
        }
        return file;
    }

    @Test
    public void submitsTheRealNameForReview() throws Exception {
        // User 2 starts uncertified: isReal "0" and the screen state 未认证 select the form for a
        // first submission.
        AppTestSupport.signIn("2", "13800000002");
        user("2").put("isReal", "0");
        Bundle args = new Bundle();
        args.putString("state", "未认证");
        NaviActivity screen = AppTestSupport.open(ShiMingFra.class, args);
        ((EditText) screen.findViewById(R.id.etName)).setText("王园艺");
        ((EditText) screen.findViewById(R.id.etCode)).setText("11010519491231002X");
        // Tapping the submit button only opens the photo step; the submission to the server
        // happens once takePhoto returns the ID picture.
        screen.findViewById(R.id.tvLogin).performClick();
        takePhoto(screen, qrPhoto("id card"));
        assertEquals("提交成功，请等待审核", AppTestSupport.lastToast());
        // After submission isReal becomes "1", and the certification centre maps that value to the
        // text 审核中.
        assertEquals("1", user("2").get("isReal"));
        NaviActivity centre = AppTestSupport.open(UserAuthFra.class, null);
        assertEquals("审核中", ((TextView) centre.findViewById(R.id.tvShiming)).getText().toString());
    }

    @Test
    public void certifiesTheEnterpriseFromTheLicence() throws Exception {
        AppTestSupport.signIn("1", "13800000001");
        user("1").put("isEnter", "0");
        Bundle args = new Bundle();
        args.putString("state", "未认证");
        // The enterprise form opens in its uncertified state because isEnter was reset to "0"
        // above.
        NaviActivity screen = AppTestSupport.open(CharterFra.class, args);
        screen.findViewById(R.id.llShanchuan).performClick();
        // The QR text is a credit code the server knows, so the screen fills the enterprise name
        // the server ties to it, and submission stores that name on user 1.
        takePhoto(screen, qrPhoto("91410105MA9F3K2L7X"));
        screen.findViewById(R.id.tvSubmit).performClick();
        AppTestSupport.settle();
        assertEquals("提交成功，请等待审核", AppTestSupport.lastToast());
        assertEquals("郑州小李花木有限公司", user("1").get("enterName"));
        assertEquals("1", user("1").get("isEnter"));
    }

    @Test
    public void appliesForOnSiteVerificationWithPhotos() throws Exception {
        AppTestSupport.signIn("1", "13800000001");
        Bundle args = new Bundle();
        args.putString("shopId", "1");
        args.putString("isMy", "1");
        args.putString("userId", "1");
        NaviActivity screen = AppTestSupport.open(SpotFra.class, args);
        for (int group : new int[]{R.id.ryMentou, R.id.ryDiannei, R.id.ryPingzheng}) {
            ((RecyclerView) screen.findViewById(group)).getChildAt(0).performClick();
            takePhoto(screen, qrPhoto("shop"));
        }
        assertEquals("提交申请", ((TextView) screen.findViewById(R.id.btPush)).getText().toString());
        screen.findViewById(R.id.btPush).performClick();
        AppTestSupport.settle();
        // The on-site request is read back by uid; each image group got one photo, so pingImg
        // holds exactly one entry.
        Map<String, Object> applied = server.store.first("shidis", "uid", "1");
        assertEquals("1", applied.get("status"));
        assertEquals(1, ((List<?>) applied.get("pingImg")).size());
    }

    @Test
    public void addsAShopQualification() throws Exception {
        AppTestSupport.signIn("1", "13800000001");
        // isEnter "2" is set before the screen opens, because the qualification editor reads the
        // user's enterprise state when it starts.
        user("1").put("isEnter", "2");
        Bundle args = new Bundle();
        // An empty idList opens the editor with no existing rows, so tvAdd creates the first row.
        args.putStringArrayList("idList", new ArrayList<String>());
        NaviActivity screen = AppTestSupport.open(EditZizhiFra.class, args);
        screen.findViewById(R.id.tvAdd).performClick();
        AppTestSupport.settle();
        View row = ((RecyclerView) screen.findViewById(R.id.recyclerView)).getChildAt(0);
        row.findViewById(R.id.llFenlei).performClick();
        AppTestSupport.settle();
        // The category picker is a dialog, so its list is searched under the dialog's content
        // view, not the activity's.
        ViewGroup popup = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        ((RecyclerView) WalletJobsTest.find(popup, RecyclerView.class, null)).getChildAt(0).performClick();
        AppTestSupport.settle();
        ((RecyclerView) row.findViewById(R.id.ryImage)).getChildAt(0).performClick();
        takePhoto(screen, qrPhoto("licence"));
        screen.findViewById(R.id.btEnter).performClick();
        AppTestSupport.settle();
        assertEquals("提交成功，请等待审核", AppTestSupport.lastToast());
        Map<String, Object> licence = server.store.first("licences", "uid", "1");
        assertEquals("植物检疫证", licence.get("name"));
        // The image field holds the URL the upload returned, which lies under the server host's
        // /files/ path.
        assertTrue(licence.get("img").toString().startsWith(server.host + "/files/"));
    }

    @Test
    public void editsAShopQualificationFromTheList() {
        AppTestSupport.signIn("1", "13800000001");
        Map<String, Object> licence = new java.util.LinkedHashMap<>();
        licence.put("uid", "1");
        licence.put("shopId", "1");
        licence.put("cateId", "2");
        licence.put("name", "种子生产经营许可证");
        licence.put("img", server.host + "/files/0/goods-1.png");
        licence.put("status", "2");
        // The licence is inserted with status "2", so the assertion below shows that a save
        // through the editor moves it to "1".
        server.store.insert("licences", licence);
        NaviActivity list = AppTestSupport.open(ZizhiListFra.class, new Bundle());
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // The row is taken last in the list because the inserted licence is the newest one in the
        // table.
        rows.getChildAt(rows.getChildCount() - 1).findViewById(R.id.tvEdit).performClick();
        // The edit screen is opened with the same bundle the list put in its start intent, so the
        // editor gets exactly the arguments the list passes.
        Bundle args = shadowOf(list).getNextStartedActivity().getBundleExtra(NaviActivity.EXTRA_BUNDLE);
        NaviActivity edit = AppTestSupport.open(EditZizhiFra.class, args);
        edit.findViewById(R.id.btEnter).performClick();
        AppTestSupport.settle();
        // The assertion is on the inserted map itself, which works because the store keeps that
        // map as the row and the server writes into it.
        assertEquals("1", licence.get("status"));
        // Takes the inserted licence back out of the table, so the licences rows end as they were
        // before the test.
        server.store.rows("licences").remove(licence);
    }

    @Test
    public void aLicenceMissingFromTheRegisterIsNotAccepted() throws Exception {
        AppTestSupport.signIn("1", "13800000001");
        user("1").put("isEnter", "0");
        Bundle args = new Bundle();
        args.putString("state", "未认证");
        NaviActivity screen = AppTestSupport.open(CharterFra.class, args);
        screen.findViewById(R.id.llShanchuan).performClick();
        // A credit code the server does not know gives the 请上传正确的营业执照 toast as soon as the photo
        // is read, and a later submit leaves isEnter at "0".
        takePhoto(screen, qrPhoto("91000000000000000X"));
        assertEquals("请上传正确的营业执照", AppTestSupport.lastToast());
        screen.findViewById(R.id.tvSubmit).performClick();
        AppTestSupport.settle();
        assertEquals("0", user("1").get("isEnter"));
    }

    @Test
    public void aWrongIdNumberIsRefusedBeforeThePhoto() {
        AppTestSupport.signIn("2", "13800000002");
        Bundle args = new Bundle();
        args.putString("state", "未认证");
        NaviActivity screen = AppTestSupport.open(ShiMingFra.class, args);
        ((EditText) screen.findViewById(R.id.etName)).setText("王园艺");
        ((EditText) screen.findViewById(R.id.etCode)).setText("110105194912310021");
        screen.findViewById(R.id.tvLogin).performClick();
        assertEquals("请输入正确的身份证号", AppTestSupport.lastToast());
    }
}
