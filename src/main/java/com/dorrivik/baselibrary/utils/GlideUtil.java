package com.dorrivik.baselibrary.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dorrivik.baselibrary.R;

/**
 * Loads a picture from its address into an ImageView.
 */
public class GlideUtil {

    public static void setImag(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    /** A user's head picture; the default head shows while it loads or when there is none. */
    public static void setHeadImag(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url)
                .apply(new RequestOptions().placeholder(R.mipmap.ic_default).error(R.mipmap.ic_default))
                .into(imageView);
    }
}
