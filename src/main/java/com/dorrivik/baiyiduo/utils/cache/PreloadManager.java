package com.dorrivik.baiyiduo.utils.cache;

import android.content.Context;

import com.danikula.videocache.HttpProxyCacheServer;
import com.dorrivik.baiyiduo.MyApp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Caches the videos of the pages around the one playing, so that swiping on plays from disk.
 * While the pager scrolls, preloading pauses for the pages in the swipe direction and the videos
 * behind; it resumes for the PRELOAD_COUNT pages ahead once the pager is idle.
 */
public class PreloadManager {

    /** How many pages ahead of the current one are preloaded. */
    private static final int PRELOAD_COUNT = 2;

    private static PreloadManager sPreloadManager;

    private final HttpProxyCacheServer mProxy;
    private final OkHttpClient mClient = new OkHttpClient();
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();
    private final Map<String, Integer> mPositions = new LinkedHashMap<>();
    private final Map<String, Future<?>> mRunning = new LinkedHashMap<>();
    private boolean mPaused;

    private PreloadManager(Context context) {
        mProxy = MyApp.getProxy(context);
    }

    public static PreloadManager getInstance(Context context) {
        if (sPreloadManager == null) {
            synchronized (PreloadManager.class) {
                if (sPreloadManager == null) {
                    sPreloadManager = new PreloadManager(context.getApplicationContext());
                }
            }
        }
        return sPreloadManager;
    }

    public synchronized void addPreloadTask(String rawUrl, int position) {
        if (rawUrl == null || mPositions.containsKey(rawUrl)) {
            return;
        }
        mPositions.put(rawUrl, position);
        if (!mPaused) {
            start(rawUrl);
        }
    }

    public synchronized void removePreloadTask(String rawUrl) {
        mPositions.remove(rawUrl);
        cancel(rawUrl);
    }

    public synchronized void removeAllPreloadTask() {
        for (String url : mRunning.keySet().toArray(new String[0])) {
            cancel(url);
        }
        mPositions.clear();
    }

    /**
     * Stops preloading while the pager moves: pages ahead in the swipe direction, and those behind
     * the current one.
     */
    public synchronized void pausePreload(int position, boolean isReverseScroll) {
        mPaused = true;
        for (Map.Entry<String, Integer> e : mPositions.entrySet()) {
            int p = e.getValue();
            if (isReverseScroll ? p >= position : p <= position) {
                cancel(e.getKey());
            }
        }
    }

    /**
     * Preloads the PRELOAD_COUNT pages ahead of position in the swipe direction.
     */
    public synchronized void resumePreload(int position, boolean isReverseScroll) {
        mPaused = false;
        for (Map.Entry<String, Integer> e : mPositions.entrySet()) {
            int p = e.getValue();
            boolean ahead = isReverseScroll ? p < position && p >= position - PRELOAD_COUNT
                    : p > position && p <= position + PRELOAD_COUNT;
            if (ahead) {
                start(e.getKey());
            }
        }
    }

    /**
     * The address to play: the cached file when the video is cached, else the video's own address.
     */
    public String getPlayUrl(String rawUrl) {
        return mProxy.getProxyUrl(rawUrl);
    }

    private void start(final String url) {
        final File target = mProxy.getCacheFile(url);
        if (target.exists() || mRunning.containsKey(url)) {
            return;
        }
        final Future<?>[] self = new Future<?>[1];
        self[0] = mExecutor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    download(url, target);
                } finally {
                    synchronized (PreloadManager.this) {
                        if (mRunning.get(url) == self[0]) {
                            mRunning.remove(url);
                        }
                    }
                }
            }
        });
        mRunning.put(url, self[0]);
    }

    private void cancel(String url) {
        Future<?> future = mRunning.remove(url);
        if (future != null) {
            future.cancel(true);
        }
    }

    /**
     * Writes into a part file and renames it once complete, so that only whole videos count as
     * cached; an interrupted download is dropped.
     */
    private void download(String url, File target) {
        File part = new File(target.getPath() + ".download");
        target.getParentFile().mkdirs();
        try (Response response = mClient.newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                return;
            }
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buf = new byte[8192];
                int len;
                while ((len = in.read(buf)) != -1) {
                    if (Thread.currentThread().isInterrupted()) {
                        throw new IOException("cancelled");
                    }
                    out.write(buf, 0, len);
                }
            }
            if (!part.renameTo(target)) {
                part.delete();
            }
        } catch (IOException | IllegalArgumentException e) {
            part.delete();
        }
    }
}
