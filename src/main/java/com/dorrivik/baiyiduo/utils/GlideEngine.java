/*
 * Implements the picture selector's ImageEngine with Glide and hands out one shared instance
 * through createGlideEngine. Plain, folder, grid and GIF loads go straight into the given
 * ImageView, with folder and grid thumbnails cropped to fixed sizes. Both preview overloads go
 * through loadPreview, which decodes a Bitmap first so it can measure it. An image that
 * MediaUtils.isLongImg judges long is shown in the SubsamplingScaleImageView and the ImageView is
 * hidden; otherwise it is the other way round. The optional callback is told when loading starts
 * and when it ends, by success or by failure.
 */
package com.dorrivik.baiyiduo.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.tools.MediaUtils;
import com.luck.picture.lib.widget.longimage.ImageSource;
import com.luck.picture.lib.widget.longimage.ImageViewState;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

/**
 * Loads the picture selector's images with Glide; long images go to the zoomable long-image view.
 */
public class GlideEngine implements ImageEngine {

    /**
     * Created lazily by createGlideEngine; the constructor is private, so this is the only
     * instance the class makes.
     */
    private static GlideEngine instance;

    private GlideEngine() {
    }

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads that both saw null from each building one.
     */
    public static GlideEngine createGlideEngine() {
        if (instance == null) {
            synchronized (GlideEngine.class) {
                if (instance == null) {
                    instance = new GlideEngine();
                }
            }
        }
        return instance;
    }

    @Override
    public void loadImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    @Override
    public void loadImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView,
                          SubsamplingScaleImageView longImageView, OnImageCompleteCallback callback) {
        // This overload and the one below share loadPreview; this one passes the caller's callback
        // so the loading indicator follows the request.
        loadPreview(context, url, imageView, longImageView, callback);
    }

    @Override
    public void loadImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView,
                          SubsamplingScaleImageView longImageView) {
        // No callback here; loadPreview checks callback for null before each use, so nothing is
        // signalled.
        loadPreview(context, url, imageView, longImageView, null);
    }

    private void loadPreview(Context context, String url, final ImageView imageView,
                             final SubsamplingScaleImageView longImageView, final OnImageCompleteCallback callback) {
        // The image is loaded as a Bitmap into a CustomTarget rather than into a view, because its
        // width and height are needed before choosing which view shows it.
        Glide.with(context).asBitmap().load(url).into(new CustomTarget<Bitmap>() {
            @Override
            public void onLoadStarted(@Nullable Drawable placeholder) {
                if (callback != null) {
                    callback.onShowLoading();
                }
            }

            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                if (callback != null) {
                    callback.onHideLoading();
                }
                // Both views' visibility is set on every load, so a view pair reused for a long
                // image and then a normal one does not keep the old view showing.
                boolean longImage = MediaUtils.isLongImg(resource.getWidth(), resource.getHeight());
                longImageView.setVisibility(longImage ? View.VISIBLE : View.GONE);
                imageView.setVisibility(longImage ? View.GONE : View.VISIBLE);
                if (longImage) {
                    longImageView.setQuickScaleEnabled(true);
                    longImageView.setZoomEnabled(true);
                    // The bitmap goes to the long-image view together with a fixed starting state
                    // that is the same for every image; quick-scale and zoom are switched on just
                    // before.
                    longImageView.setImage(ImageSource.cachedBitmap(resource), new ImageViewState(0, new PointF(0, 0), 0));
                } else {
                    imageView.setImageBitmap(resource);
                }
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                // A failure also ends the loading indicator, so it does not stay up after a failed
                // load.
                if (callback != null) {
                    callback.onHideLoading();
                }
            }

            // Nothing to do here: the bitmap has already been handed to the views, and this target
            // keeps no reference to clear.
            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }

    @Override
    public void loadFolderImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        // Folder covers are decoded as a Bitmap, scaled to 180 by 180 pixels and center-cropped,
        // so a cover is always a still image, even for a GIF.
        Glide.with(context).asBitmap().load(url).override(180, 180).centerCrop().into(imageView);
    }

    @Override
    public void loadAsGifImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        // asGif decodes the url as an animation so the view plays it, unlike the other loads here.
        Glide.with(context).asGif().load(url).into(imageView);
    }

    @Override
    public void loadGridImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        // Grid cells are 200 by 200 and center-cropped; unlike the folder load this keeps Glide's
        // default decoding, so an animated image can still play in the grid.
        Glide.with(context).load(url).override(200, 200).centerCrop().into(imageView);
    }
}
