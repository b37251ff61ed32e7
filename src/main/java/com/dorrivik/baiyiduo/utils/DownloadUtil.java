/*
 * Streams the body of an HTTP GET into a file through OkHttp, on OkHttp's background thread, and
 * passes progress, success and failure to a listener by posting them to a main-thread Handler. One
 * lazily created shared instance holds the client and the handler. The public overload places the
 * file in a folder under Download and names it from the URL; the package-level overload takes both
 * the folder and the name.
 */
package com.dorrivik.baiyiduo.utils;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads a file; the listener is called on the main thread.
 */
public class DownloadUtil {

    private static DownloadUtil downloadUtil;
    private final OkHttpClient okHttpClient = new OkHttpClient();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static DownloadUtil get() {
        if (downloadUtil == null) {
            downloadUtil = new DownloadUtil();
        }
        return downloadUtil;
    }

    /**
     * Saves url into saveDir under the public Download folder, named after the last part of url.
     */
    public void download(String url, String saveDir, OnDownloadListener listener) {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), saveDir);
        // The file name is the URL's last path segment, without the query, so
        // ".../files/report.docx?x=1" gives "report.docx".
        download(url, dir, Uri.parse(url).getLastPathSegment(), listener);
    }

    void download(String url, final File dir, final String fileName, final OnDownloadListener listener) {
        okHttpClient.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                failed(listener);
            }

            @Override
            public void onResponse(Call call, Response response) {
                ResponseBody body = response.body();
                // A non-2xx status or a missing body counts as a failure, and the response is
                // closed here because it will not be read.
                if (!response.isSuccessful() || body == null) {
                    response.close();
                    failed(listener);
                    return;
                }
                final File file = new File(dir, fileName);
                long total = body.contentLength();
                long sum = 0;
                int lastProgress = -1;
                byte[] buf = new byte[8192];
                // The result of mkdirs is not checked. If the folder cannot be made, opening the
                // file throws, and that lands in the failure branch below.
                dir.mkdirs();
                try (InputStream is = body.byteStream(); OutputStream fos = new FileOutputStream(file)) {
                    int len;
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        // Progress is the percentage of bytes read so far. For example, 50000 of
                        // 200000 gives 25. An unknown length (contentLength -1) leaves it at 0
                        // throughout.
                        final int progress = total > 0 ? (int) (sum * 100 / total) : 0;
                        // A progress update is posted only when the percentage changes, not once
                        // per 8 KB chunk.
                        if (progress != lastProgress) {
                            lastProgress = progress;
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onDownloading(progress);
                                }
                            });
                        }
                    }
                } catch (IOException e) {
                    // The partial file is removed before reporting the failure.
                    file.delete();
                    failed(listener);
                    return;
                }
                // Success is posted only after try-with-resources has closed both streams, so the
                // file is fully written when the listener gets it.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onDownloadSuccess(file);
                    }
                });
            }
        });
    }

    /**
     * The listener is called with no null check here or in the other callbacks, so callers must
     * pass a non-null listener.
     */
    private void failed(final OnDownloadListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onDownloadFailed();
            }
        });
    }

    public interface OnDownloadListener {

        void onDownloadSuccess(File file);

        void onDownloading(int progress);

        void onDownloadFailed();
    }
}
