package com.dorrivik.baiyiduo.utils;

import android.content.Context;
import android.os.Environment;

import com.dorrivik.baselibrary.utils.ToastUtil;

/**
 * Saves a video from the net into the gallery (the public Movies folder).
 */
public class DownloadVideoUtil {

    public static void downMp4(Context context, String url) {
        ToastUtil.show("开始下载");
        ImageDownloaderD.saveToGallery(context.getApplicationContext(), url, Environment.DIRECTORY_MOVIES, ".mp4", "视频");
    }
}
