// Stand-in for the maker's utility library (com.selrovel.androidutils), which is not published.
package com.selrovel.androidutils;

import android.graphics.Color;

public class ColorUtils {
    /** The server's colours: "#RRGGBB" or "#AARRGGBB". */
    public static int parseColor(String color) {
        return Color.parseColor(color);
    }
}
