/*
 * Sends a share to one chat or social app through an ACTION_SEND intent aimed at that app's
 * package. platformIntent maps the SHARE_MEDIA value to a display name and a package. When
 * UMShareAPI reports the app missing, it shows a toast and returns null, which ends the share;
 * otherwise it targets the package. The text share puts title, description and url on three lines,
 * and the picture share first inserts the bitmap into the MediaStore and sends its content uri.
 * shareHongBao shares the app's fixed link and description.
 */
package com.dorrivik.baiyiduo.utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.dorrivik.baselibrary.AppConsts;
import com.dorrivik.baselibrary.utils.ToastUtil;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Shares a link (title AppConsts.SHARETITLE) or a picture to WeChat, WeChat moments, QQ or Weibo
 * through the platform's app; without the app installed it only says so.
 */
public class ShareUtil {

    /**
     * Created eagerly; the class keeps no state, so one instance serves all callers.
     */
    private static final ShareUtil INSTANCE = new ShareUtil();

    public static ShareUtil getInstance() {
        return INSTANCE;
    }

    /**
     * Shares url with the description; the platform apps take no thumbnail from a plain share, so
     * imageUrl is not sent.
     */
    public void share(Activity activity, String imageUrl, String url, String desc, SHARE_MEDIA media) {
        share(activity, url, desc, media);
    }

    public void share(Activity activity, String url, String desc, SHARE_MEDIA media) {
        Intent intent = platformIntent(activity, media);
        if (intent == null) {
            return;
        }
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, AppConsts.SHARETITLE);
        intent.putExtra(Intent.EXTRA_TEXT, AppConsts.SHARETITLE + "\n" + desc + "\n" + url);
        activity.startActivity(intent);
    }

    public void share(Context context, Bitmap bitmap, SHARE_MEDIA media) {
        // The context must be an Activity; any other context makes this cast throw
        // ClassCastException.
        Activity activity = (Activity) context;
        Intent intent = platformIntent(activity, media);
        if (intent == null) {
            return;
        }
        // insertImage writes the bitmap into the shared image store, so each picture share leaves
        // a copy in the gallery; a null return means the write failed.
        String uri = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, AppConsts.SHARETITLE, null);
        if (uri == null) {
            ToastUtil.show("图片保存失败，无法分享");
            return;
        }
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(uri));
        activity.startActivity(intent);
    }

    /**
     * The invitation: the app's share link.
     */
    public void shareHongBao(Activity activity, SHARE_MEDIA media) {
        share(activity, AppConsts.ShareUrl, AppConsts.SHAREDES, media);
    }

    private Intent platformIntent(Activity activity, SHARE_MEDIA media) {
        String name;
        String packageName;
        switch (media) {
            case WEIXIN:
            case WEIXIN_CIRCLE:
                name = "微信";
                packageName = "com.tencent.mm";
                break;
            case QQ:
                name = "QQ";
                packageName = "com.tencent.mobileqq";
                break;
            // The default branch covers every other SHARE_MEDIA value, so anything that is not
            // WeChat, moments or QQ gets the Weibo name and package.
            default:
                name = "微博";
                packageName = "com.sina.weibo";
                break;
        }
        if (!UMShareAPI.get(activity).isInstall(activity, media)) {
            ToastUtil.show("请先安装" + name);
            return null;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        // Moments goes to an explicit timeline component inside the same package as WeChat. Every
        // other case only restricts the package and leaves the app to pick the receiving screen.
        if (media == SHARE_MEDIA.WEIXIN_CIRCLE) {
            intent.setComponent(new ComponentName(packageName, "com.tencent.mm.ui.tools.ShareToTimeLineUI"));
        } else {
            intent.setPackage(packageName);
        }
        return intent;
    }
}
