/*
 * Registers and signs users in against a StandInServer through OkHttpHelper.post_json, using the
 * app's Url and L_Url endpoints. After sendCode, the verification code is read back from the
 * server's state through UserApi.codeSentTo. post blocks by idling the main looper until an Answer
 * records an outcome, so each request completes before the next one starts. Answer stores both the
 * onError message and the onFailure exception text in one String, so assertions compare the
 * server's message directly.
 */
package com.dorrivik.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dorrivik.baiyiduo.bean.L_ResultBean;
import com.dorrivik.baiyiduo.bean.ResultBean;
import com.dorrivik.baselibrary.http.BaseCallback;
import com.dorrivik.baselibrary.http.L_Url;
import com.dorrivik.baselibrary.http.OkHttpHelper;
import com.dorrivik.baselibrary.http.Url;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

/** Sign-in against the server stand-in, through the app's own OkHttpHelper and addresses. */
@RunWith(RobolectricTestRunner.class)
public class StandInServerTest {

    /**
     * Assigned by startServer before each test from StandInServer.start. The tests pass it to
     * UserApi.codeSentTo to read codes.
     */
    private StandInServer server;

    @Before
    public void startServer() {
        server = StandInServer.start();
    }

    @Test
    public void registeredUserLogsInWithThePasswordSet() {
        String phone = "13700000101";
        post(Url.sendCode, params("phone", phone, "cate", "5"), new Answer<ResultBean>() { });
        // Works only after the sendCode post above, since it reads the code the server recorded
        // for this phone.
        String code = UserApi.codeSentTo(server, phone);
        assertNotNull(code);
        Answer<ResultBean> registered = post(Url.userRegister, params("phone", phone, "password", "secret1", "code", code), new Answer<ResultBean>() { });
        assertNotNull("register refused: " + registered.error, registered.bean);

        Answer<ResultBean> login = post(Url.userPasswordLogin, params("phone", phone, "password", "secret1", "token", ""), new Answer<ResultBean>() { });
        assertNotNull("login refused: " + login.error, login.bean);
        // The uid returned by login feeds getUserInfo, and the stored phone and id must match the
        // registered user.
        Answer<L_ResultBean> info = post(L_Url.getUserInfo, params("uid", login.bean.uid), new Answer<L_ResultBean>() { });
        assertEquals(phone, info.bean.result.uphone);
        assertEquals(login.bean.uid, info.bean.result.id);

        // A wrong password arrives through onError, and error holds the server's msg.
        Answer<ResultBean> wrongPassword = post(Url.userPasswordLogin, params("phone", phone, "password", "secret2"), new Answer<ResultBean>() { });
        assertEquals("账号或密码错误", wrongPassword.error);
    }

    @Test
    public void wrongCodeIsRefusedAndTheSentOneLogsIn() {
        String phone = "13700000102";
        post(Url.sendCode, params("phone", phone, "cate", "1"), new Answer<ResultBean>() { });
        String code = UserApi.codeSentTo(server, phone);
        // Picks a six-digit code that always differs from the sent one: 111111 if the sent code is
        // 000000, otherwise 000000.
        String wrong = code.equals("000000") ? "111111" : "000000";

        Answer<ResultBean> refused = post(Url.userPhoneCodeLogin, params("phone", phone, "code", wrong), new Answer<ResultBean>() { });
        // The refusal reaches onError with code 500, not onFailure.
        assertEquals(500, refused.code);
        assertEquals("验证码错误", refused.error);

        Answer<ResultBean> login = post(Url.userPhoneCodeLogin, params("phone", phone, "code", code), new Answer<ResultBean>() { });
        assertNotNull("login refused: " + login.error, login.bean);
        assertTrue(login.bean.token.length() > 0);
    }

    /**
     * Arguments alternate key and value: ("phone", p, "cate", "5") gives {phone=p, cate=5}. A
     * repeated key keeps its later value, and an odd count throws ArrayIndexOutOfBoundsException
     * on the last key.
     */
    private static Map<String, Object> params(String... pairs) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put(pairs[i], pairs[i + 1]);
        }
        return map;
    }

    /** Posts through OkHttpHelper and runs the main looper until the answer has arrived. */
    private static <T> Answer<T> post(String url, Map<String, Object> params, Answer<T> answer) {
        OkHttpHelper.getInstance().post_json(RuntimeEnvironment.getApplication(), url, params, answer);
        // Ten-second deadline; each round idles the main looper and sleeps 5 ms.
        long end = System.currentTimeMillis() + 10000;
        while (!answer.done && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // The failure message names the url that never answered.
        assertTrue("no answer from " + url, answer.done);
        return answer;
    }

    /**
     * Created as an anonymous subclass at each call site ({ }), so the concrete type argument is
     * recorded in that subclass's generic superclass.
     */
    private abstract static class Answer<T> extends BaseCallback<T> {
        boolean done;
        T bean;
        int code;
        /**
         * Holds the exception message from onError, or String.valueOf of the exception (its
         * toString) from onFailure.
         */
        String error;

        @Override
        public void onBeforeRequest(Request request) {
        }

        @Override
        public void onFailure(Request request, Exception e) {
            error = String.valueOf(e);
            done = true;
        }

        @Override
        public void onResponse(Response response) {
        }

        @Override
        public void onSuccess(Response response, T t) {
            bean = t;
            done = true;
        }

        @Override
        public void onError(Response response, int code, Exception e) {
            this.code = code;
            error = e.getMessage();
            done = true;
        }
    }
}
