/*
 * Writes a bitmap into the shared image collection through the ContentResolver. A MediaStore row
 * is inserted first, the JPEG is streamed into the URI that insert returns, and the row is deleted
 * again if any step fails, so a failed save leaves no empty album entry. The result is shown to
 * the user as a toast either way.
 */
package com.dorrivik.baselibrary.utils;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.OutputStream;

public class BitmapUtil {

    /** Saves the picture into the phone's album (Pictures) as a JPEG and says whether it worked. */
    public static void SaveImage(Context context, Bitmap bitmap) {
        ContentValues values = new ContentValues();
        // Naming each file by the current millisecond keeps successive saves apart.
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_" + System.currentTimeMillis() + ".jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
        boolean saved = false;
        Uri uri = null;
        try {
            uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (uri != null) {
                OutputStream out = context.getContentResolver().openOutputStream(uri);
                if (out != null) {
                    try {
                        // Quality 100 is the highest JPEG setting. compress returns false when it
                        // cannot write, and that counts as a failure below.
                        saved = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    } finally {
                        // Closing in finally releases the stream even when compress throws.
                        out.close();
                    }
                }
            }
        } catch (Exception e) {
            saved = false;
        }
        // uri is null only when insert itself failed, and then there is no row to remove.
        if (!saved && uri != null) {
            context.getContentResolver().delete(uri, null, null);
        }
        ToastUtil.show(saved ? "图片已保存到相册" : "图片保存失败");
    }
}
