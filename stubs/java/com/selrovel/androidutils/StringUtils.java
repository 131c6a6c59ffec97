// Stand-in for the maker's utility library (com.selrovel.androidutils), which is not published.
package com.selrovel.androidutils;

public class StringUtils {
    public static boolean isNullOrEmpty(String text) {
        return text == null || text.isEmpty();
    }

    public static boolean isEmpty(String text) {
        return isNullOrEmpty(text);
    }
}
