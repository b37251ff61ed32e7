/*
 * Downloads a URL into the public Download folder under the name given at construction. It shows a
 * toast when the download starts, another with the saved path on success, and another on failure;
 * progress is not shown.
 */
package com.dorrivik.baiyiduo.utils;

import android.content.Context;
import android.os.Environment;

import com.dorrivik.baselibrary.utils.ToastUtil;

import java.io.File;

/**
 * Downloads a document into the public Download folder under the given file name.
 */
public class DocxDownloader {

    private Context context;
    private String fileName;

    public DocxDownloader(Context context, String fileName) {
        this.context = context;
        this.fileName = fileName;
    }

    public void execute(String url) {
        ToastUtil.show("开始下载");
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        // Uses the overload that takes a file name, so the name does not come from the URL. Its
        // callbacks run on the main thread, which is where the toasts are shown.
        DownloadUtil.get().download(url, dir, fileName, new DownloadUtil.OnDownloadListener() {
            @Override
            public void onDownloadSuccess(File file) {
                ToastUtil.show("下载成功，已保存到" + file.getAbsolutePath());
            }

            @Override
            public void onDownloading(int progress) {
            }

            @Override
            public void onDownloadFailed() {
                ToastUtil.show("下载失败");
            }
        });
    }
}
