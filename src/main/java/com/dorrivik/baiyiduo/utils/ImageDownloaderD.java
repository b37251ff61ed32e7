/*
 * Downloads a file from a url into a "baiyiduo" folder under a public storage directory and
 * reports the outcome by toast. downloadImageToGallery uses the Pictures directory with a ".jpg"
 * default, while saveToGallery takes the directory, the default extension and a label that begins
 * every message. The file name comes from the url's last path segment, or from the current time
 * when that segment has no dot. On success the media scanner is asked to index the new file.
 */
package com.dorrivik.baiyiduo.utils;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;

import com.dorrivik.baselibrary.utils.ToastUtil;

import java.io.File;

/**
 * Saves a picture from the net into the gallery (the public Pictures folder).
 */
public class ImageDownloaderD {

    public static void downloadImageToGallery(Context context, String url) {
        // The application context is passed because the download listener keeps the context until
        // the download ends, so it holds no Activity.
        saveToGallery(context.getApplicationContext(), url, Environment.DIRECTORY_PICTURES, ".jpg", "图片");
    }

    static void saveToGallery(final Context context, String url, String directory, String defaultExtension, final String what) {
        if (url == null || url.isEmpty()) {
            ToastUtil.show(what + "地址为空");
            return;
        }
        String name = Uri.parse(url).getLastPathSegment();
        // For example, ".../a/photo.png?x=1" keeps "photo.png", because getLastPathSegment leaves
        // out the query, while ".../getImage" has no dot and becomes "<current millis>.jpg".
        if (name == null || !name.contains(".")) {
            name = System.currentTimeMillis() + defaultExtension;
        }
        File dir = new File(Environment.getExternalStoragePublicDirectory(directory), "baiyiduo");
        DownloadUtil.get().download(url, dir, name, new DownloadUtil.OnDownloadListener() {
            @Override
            public void onDownloadSuccess(File file) {
                // Lets the gallery see the new file.
                MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
                ToastUtil.show(what + "已保存到相册");
            }

            @Override
            public void onDownloading(int progress) {
            }

            @Override
            public void onDownloadFailed() {
                // Only the end states are reported; onDownloading ignores progress.
                ToastUtil.show(what + "保存失败");
            }
        });
    }
}
