/*
 * Measures a file or a whole folder tree in bytes and turns the count into text or into a
 * unit-scaled number. sizeOf walks folders recursively and, being package-private, is shared with
 * DataCleanManager and StringUtils. The SIZETYPE constants pick the divisor used by
 * getFileOrFilesSize.
 */
package com.dorrivik.baselibrary.utils;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;

public class FileSizeUtil {

    public static final int SIZETYPE_B = 1;
    public static final int SIZETYPE_KB = 2;
    public static final int SIZETYPE_MB = 3;
    public static final int SIZETYPE_GB = 4;

    /** The size of a file, or of everything in a folder, in B, KB, MB or GB (sizeType 1 to 4). */
    public static double getFileOrFilesSize(String filePath, int sizeType) {
        long bytes = sizeOf(new File(filePath));
        // sizeType 1 gives 1024^0 = 1 (bytes) and 3 gives 1024^2 (MB), so 3145728 bytes at type 3
        // comes out as 3.00.
        double unit = Math.pow(1024, sizeType - 1);
        return new BigDecimal(bytes / unit).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    static long sizeOf(File file) {
        if (file.isDirectory()) {
            long size = 0;
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    size += sizeOf(child);
                }
            }
            return size;
        }
        // A plain file gives its length, and a path that does not exist gives 0.
        return file.length();
    }

    /** A byte count as text: "512B", "1.50KB", "2.25MB", "1.00GB". */
    static String formatSize(long bytes) {
        if (bytes < 1024) {
            return bytes + "B";
        }
        String[] units = {"KB", "MB", "GB"};
        double size = bytes;
        int i = -1;
        // Divides by 1024 until the value drops below 1024 or reaches GB. For 1572864 bytes: 1536
        // (KB), then 1.5, giving "1.50MB". i starts at -1 because the loop always runs at least
        // once here.
        while (size >= 1024 && i < units.length - 1) {
            size /= 1024;
            i++;
        }
        return new BigDecimal(size).setScale(2, RoundingMode.HALF_UP).toPlainString() + units[i];
    }
}
