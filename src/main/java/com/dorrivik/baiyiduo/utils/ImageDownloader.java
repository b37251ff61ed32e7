package com.dorrivik.baiyiduo.utils;

import android.content.Context;

/**
 * Saves the picture at the url given to execute into the gallery.
 */
public class ImageDownloader {

    private Context context;

    public ImageDownloader(Context context) {
        this.context = context;
    }

    public void execute(String url) {
        ImageDownloaderD.downloadImageToGallery(context, url);
    }
}
