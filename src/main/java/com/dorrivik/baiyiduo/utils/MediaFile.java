/*
 * Decides whether a path or web address names a video by its extension, checked case-insensitively
 * against a fixed set.
 */
package com.dorrivik.baiyiduo.utils;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * Tells media files apart by the extension of their path or address.
 */
public class MediaFile {

    private static final Set<String> VIDEO_EXTENSIONS = new HashSet<>(Arrays.asList(
            "mp4", "m4v", "3gp", "3gpp", "3g2", "avi", "mov", "mkv", "wmv", "asf", "flv", "webm", "ts", "mpg", "mpeg"));

    public static boolean isVideoFileType(String path) {
        if (path == null) {
            return false;
        }
        int end = path.length();
        int query = path.indexOf('?');
        if (query >= 0) {
            end = query;
        }
        int dot = path.lastIndexOf('.', end - 1);
        if (dot < 0 || dot < path.lastIndexOf('/', end - 1)) {
            return false;
        }
        return VIDEO_EXTENSIONS.contains(path.substring(dot + 1, end).toLowerCase(Locale.ROOT));
    }
}
