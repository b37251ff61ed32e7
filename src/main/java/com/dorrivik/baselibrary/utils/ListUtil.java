/*
 * Null-safe checks and joining for lists. A null list counts as empty and joins to "".
 */
package com.dorrivik.baselibrary.utils;

import java.util.List;

public class ListUtil {

    public static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isNoEmpty(List<?> list) {
        return !isEmpty(list);
    }

    /** Joins the items with the separator: ["a", "b"] and "|" give "a|b". */
    public static String separateList(List<String> list, String separator) {
        StringBuilder sb = new StringBuilder();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                // The separator goes before every item but the first, so there is no trailing
                // separator, and a one-item list joins to just that item.
                if (i > 0) {
                    sb.append(separator);
                }
                sb.append(list.get(i));
            }
        }
        return sb.toString();
    }
}
