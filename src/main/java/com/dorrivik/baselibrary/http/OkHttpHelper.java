package com.dorrivik.baselibrary.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.dorrivik.baselibrary.GlobalBeans;
import com.dorrivik.baselibrary.bean.BaseBean;
import com.dorrivik.baselibrary.utils.SharePrefUtil;
import com.dorrivik.baselibrary.utils.ToastUtil;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The one http client of the app. post_json sends the params as a JSON body, uploadFile sends
 * the files as a multipart form (one part per file, named by its map key). Every callback runs
 * on the main thread.
 * <p>
 * An answer is an error when its HTTP status, or the "code" it carries, is 400 or more: the
 * server's "msg" is shown and handed to onError as the exception's message, with that code.
 * Any other answer (e.g. "200", or "320" that screens handle themselves in onSuccess) is parsed
 * into the callback's type and reaches onSuccess. No answer at all reaches onFailure.
 */
public class OkHttpHelper {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final MediaType FILE = MediaType.parse("application/octet-stream");

    private static OkHttpHelper mInstance;

    private OkHttpClient mHttpClient;
    private Gson mGson;
    private Handler mHandler;

    private OkHttpHelper() {
        mHttpClient = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .build();
        mGson = new Gson();
        mHandler = new Handler(Looper.getMainLooper());
    }

    public static synchronized OkHttpHelper getInstance() {
        if (mInstance == null) {
            mInstance = new OkHttpHelper();
        }
        return mInstance;
    }

    public <T> void post_json(Context context, String url, Map<String, ?> params, BaseCallback<T> callback) {
        RequestBody body = RequestBody.create(JSON, mGson.toJson(params));
        request(signed(context, url).post(body).build(), callback);
    }

    public <T> void uploadFile(Context context, String url, Map<String, List<File>> files, BaseCallback<T> callback) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, List<File>> entry : files.entrySet()) {
            for (File file : entry.getValue()) {
                builder.addFormDataPart(entry.getKey(), file.getName(), RequestBody.create(FILE, file));
            }
        }
        // A multipart body needs at least one part.
        if (files.isEmpty()) {
            builder.addFormDataPart("files", "");
        }
        request(signed(context, url).post(builder.build()).build(), callback);
    }

    /** Every request carries the token that login saved, so the server knows who is calling. */
    private Request.Builder signed(Context context, String url) {
        return new Request.Builder().url(url).header("token", SharePrefUtil.getString(context, "token", ""));
    }

    private void request(final Request request, final BaseCallback callback) {
        callback.onBeforeRequest(request);
        mHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        showMessage("网络连接失败，请检查网络");
                        callback.onFailure(request, e);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                String text = null;
                IOException readError = null;
                try {
                    text = response.body().string();
                } catch (IOException e) {
                    readError = e;
                } finally {
                    response.close();
                }
                final String body = text;
                final IOException error = readError;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResponse(response);
                        if (error != null) {
                            callback.onError(response, response.code(), error);
                        } else {
                            deliver(response, body, callback);
                        }
                    }
                });
            }
        });
    }

    @SuppressWarnings("unchecked")
    private void deliver(Response response, String body, BaseCallback callback) {
        BaseBean head = null;
        Object result;
        try {
            head = mGson.fromJson(body, BaseBean.class);
        } catch (RuntimeException ignored) {
            // Not a JSON object: only the HTTP status tells.
        }
        int code = response.code();
        if (head != null && head.code != null) {
            try {
                code = Integer.parseInt(head.code.trim());
            } catch (NumberFormatException ignored) {
                code = response.code();
            }
        }
        if (!response.isSuccessful() || code >= 400) {
            String msg = head != null && !TextUtils.isEmpty(head.msg) ? head.msg : response.message();
            showMessage(msg);
            callback.onError(response, code >= 400 ? code : response.code(), new Exception(msg));
            return;
        }
        try {
            result = callback.mType == String.class ? body : mGson.fromJson(body, callback.mType);
        } catch (RuntimeException e) {
            callback.onError(response, response.code(), e);
            return;
        }
        callback.onSuccess(response, result);
    }

    private void showMessage(String msg) {
        // Toasts need the Application that GlobalBeans holds once the main screen has set it.
        if (!TextUtils.isEmpty(msg) && GlobalBeans.getSelf() != null) {
            ToastUtil.show(msg);
        }
    }
}
