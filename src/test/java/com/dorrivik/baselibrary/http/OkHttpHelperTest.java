/*
 * Drives OkHttpHelper.post_json and uploadFile against a com.sun HttpServer on a free loopback
 * port, and checks which BaseCallback methods run and with what values. Each test sets status and
 * answer first. The single handler sends them back and stores the request body and Content-Type,
 * so one test can check both what was sent and what was parsed. Requests finish asynchronously, so
 * every test waits in await, which idles the Robolectric main looper until the Call subclass sets
 * done or ten seconds pass.
 */
package com.dorrivik.baselibrary.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;

import com.dorrivik.baiyiduo.bean.L_ResultBean;
import com.dorrivik.baiyiduo.bean.ResultBean;
import com.dorrivik.baselibrary.GlobalBeans;
import com.dorrivik.baselibrary.view.LoadingDialog;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

/** The http layer through OkHttpHelper against a small server inside the test. */
@RunWith(RobolectricTestRunner.class)
public class OkHttpHelperTest {

    /**
     * A new server is created in startServer and stopped in stopServer for each test. base ends in
     * a slash, so endpoint names are appended directly.
     */
    private HttpServer server;
    private String base;
    /** The status and body the server answers next, and the body it last received. */
    private int status = 200;
    /**
     * Must be set before a request reaches the server, because the handler calls answer.getBytes
     * with no default.
     */
    private String answer;
    /**
     * Overwritten by every request that reaches the handler: the body decoded as UTF-8, and the
     * first Content-Type header.
     */
    private String received;
    private String receivedType;

    @Before
    public void startServer() throws Exception {
        GlobalBeans.initForMainUI(RuntimeEnvironment.getApplication());
        // Port 0 lets the system choose a free port, and backlog 0 uses the system default queue
        // length.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // One context at the root catches every path, so whatever endpoint a test posts to
        // receives the same status and answer.
        server.createContext("/", exchange -> {
            received = read(exchange.getRequestBody());
            receivedType = exchange.getRequestHeaders().getFirst("Content-Type");
            byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
            // The length is the UTF-8 byte count, not the character count. For {"msg":"没有此接口"}
            // there are 10 ASCII characters and 5 three-byte characters, so the string length is
            // 15 but 25 bytes are sent.
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        // The port is read back from the bound address because 0 was requested.
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @After
    public void stopServer() {
        // A delay of 0 stops the server without waiting for open exchanges to finish.
        server.stop(0);
    }

    @Test
    public void answersAreParsedIntoTheCallbackTypeAndReachOnSuccess() {
        // The code is a JSON string and the object is nested under result. This checks parsing
        // into L_ResultBean and also that the post went out as JSON carrying the uid that post
        // adds.
        answer = "{\"code\":\"200\",\"msg\":\"ok\",\"isKe\":\"1\",\"result\":{\"allmoney\":\"12.50\"}}";
        Call<L_ResultBean> shop = post("findShareInfoList", new Call<L_ResultBean>() { });
        assertEquals("12.50", shop.bean.result.allmoney);
        assertEquals("1", shop.bean.isKe);
        assertTrue(received.contains("\"uid\":\"7\""));
        assertTrue(receivedType.startsWith("application/json"));

        // Here code is a JSON number rather than a string, and ResultBean still parses and exposes
        // the token.
        answer = "{\"code\":200,\"token\":\"t1\",\"uid\":\"7\"}";
        Call<ResultBean> login = post("userPhoneCodeLogin", new Call<ResultBean>() { });
        assertEquals("t1", login.bean.token);

        // Screens handle code 320 themselves in onSuccess.
        answer = "{\"code\":\"320\",\"msg\":\"店铺已关闭\"}";
        // A non-200 code in the body under HTTP 200 still reaches onSuccess with code and msg
        // filled in.
        Call<L_ResultBean> closed = post("getUserShopInfoById", new Call<L_ResultBean>() { });
        assertEquals("320", closed.bean.code);
        assertEquals("店铺已关闭", closed.bean.msg);

        // With String as the type argument, the body is handed over as it came, even when it is a
        // JSON array.
        answer = "[\"a\",\"b\"]";
        Call<String> raw = post("getUserQuickInfoList", new Call<String>() { });
        assertEquals(answer, raw.bean);
    }

    @Test
    public void errorAnswersReachOnErrorWithTheServersMessage() {
        answer = "{\"code\":\"500\",\"msg\":\"验证码错误\"}";
        // With HTTP 200 and body code 500, onError receives 500 and an exception carrying msg.
        // onResponse has already run, and bean stays null.
        Call<ResultBean> refused = post("userPhoneCodeLogin", new Call<ResultBean>() { });
        assertNull(refused.bean);
        assertEquals(500, refused.code);
        assertEquals("验证码错误", refused.error.getMessage());
        assertTrue(refused.responded);

        // JUnit builds a new instance for each test method, so this 404 only affects the rest of
        // this test.
        status = 404;
        answer = "{\"msg\":\"没有此接口\"}";
        // The HTTP 404 becomes the error code, and the message still comes from msg even though
        // the body has no code field.
        Call<L_ResultBean> missing = post("nothing", new Call<L_ResultBean>() { });
        assertNull(missing.bean);
        assertEquals(404, missing.code);
        assertEquals("没有此接口", missing.error.getMessage());
    }

    @Test
    public void anUnreachableServerReachesOnFailure() throws Exception {
        int port;
        // Binding port 0 and closing the socket again yields a port with nothing listening on it
        // when the post is made, so the call goes to onFailure.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        Call<L_ResultBean> call = new Call<L_ResultBean>() { };
        OkHttpHelper.getInstance().post_json(context(), "http://127.0.0.1:" + port + "/getUserInfo", new HashMap<String, Object>(), call);
        await(call);
        assertNotNull(call.failure);
        assertNull(call.bean);
        // onBeforeRequest runs even though the connection then fails, and no bean is delivered.
        assertTrue(call.before);
    }

    @Test
    public void uploadFileSendsEachFileAsAPartOfItsField() throws Exception {
        File file = File.createTempFile("photo", ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("picture-bytes".getBytes(StandardCharsets.UTF_8));
        }
        answer = "{\"code\":\"200\",\"urlList\":[\"http://x/1.jpg\"]}";
        // Maps a form field name to its files. The assertions below expect each file as its own
        // part, named by that field and by the file's name.
        Map<String, List<File>> files = new HashMap<>();
        files.put("files", Collections.singletonList(file));
        Call<L_ResultBean> call = new Call<L_ResultBean>() { };
        OkHttpHelper.getInstance().uploadFile(context(), base + "uploadFiles", files, call);
        await(call);
        assertEquals("http://x/1.jpg", call.bean.urlList.get(0));
        assertTrue(receivedType.startsWith("multipart/form-data"));
        assertTrue(received.contains("name=\"files\"; filename=\"" + file.getName() + "\""));
        assertTrue(received.contains("picture-bytes"));
    }

    @Test
    public void spotsCallBackShowsTheLoadingDialogWhileTheRequestRuns() {
        // SpotsCallBack is given an Activity, so a real activity is built for it instead of the
        // application context.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        answer = "{\"code\":\"200\",\"msg\":\"ok\"}";
        final boolean[] done = new boolean[1];
        OkHttpHelper.getInstance().post_json(activity, base + "getUserInfo", new HashMap<String, Object>(),
                new SpotsCallBack<L_ResultBean>(activity) {
                    @Override
                    public void onSuccess(Response response, L_ResultBean bean) {
                        done[0] = true;
                    }

                    @Override
                    public void onError(Response response, int code, Exception e) {
                        done[0] = true;
                    }
                });
        // Read right after post_json returns, before the looper is idled, so the dialog must
        // already be showing at that point.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof LoadingDialog && dialog.isShowing());
        long end = System.currentTimeMillis() + 10000;
        // Same ten-second deadline as await, but it idles without sleeping and stops on either
        // outcome.
        while (!done[0] && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done[0]);
        // The dialog must be dismissed once onSuccess or onError has run.
        assertFalse(dialog.isShowing());
    }

    /**
     * Every request carries uid=7. The same call object is returned so a test can chain its
     * assertions on it.
     */
    private <T> Call<T> post(String path, Call<T> call) {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", "7");
        OkHttpHelper.getInstance().post_json(context(), base + path, params, call);
        await(call);
        return call;
    }

    private static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper until the callback has its answer. */
    private static void await(Call<?> call) {
        // Each round idles the main looper so queued callbacks run, then sleeps 5 ms to give the
        // request time to progress before the next check.
        long end = System.currentTimeMillis() + 10000;
        while (!call.done && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                // An interrupt during the wait becomes a test failure rather than being swallowed.
                throw new AssertionError(e);
            }
        }
        // Fails with "no answer" if none of onFailure, onSuccess or onError ran within ten
        // seconds.
        assertTrue("no answer", call.done);
    }

    private static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        // Copies up to 4096 bytes at a time until read returns -1; an empty body yields an empty
        // string.
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    /** Records what reached each callback; subclassed anonymously so the type argument is kept. */
    abstract static class Call<T> extends BaseCallback<T> {
        /**
         * before and responded only record that onBeforeRequest and onResponse ran. done is set by
         * onFailure, onSuccess and onError, the three outcomes await waits for.
         */
        boolean before;
        boolean responded;
        boolean done;
        /**
         * bean is set only by onSuccess, code and error only by onError, and failure only by
         * onFailure; each stays at its default otherwise.
         */
        T bean;
        int code;
        Exception error;
        Exception failure;

        @Override
        public void onBeforeRequest(Request request) {
            before = true;
        }

        @Override
        public void onFailure(Request request, Exception e) {
            failure = e;
            done = true;
        }

        @Override
        public void onResponse(Response response) {
            responded = true;
        }

        @Override
        public void onSuccess(Response response, T t) {
            bean = t;
            done = true;
        }

        @Override
        public void onError(Response response, int code, Exception e) {
            this.code = code;
            error = e;
            done = true;
        }
    }
}
