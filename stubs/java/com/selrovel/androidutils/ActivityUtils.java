// Stand-in for the maker's utility library (com.selrovel.androidutils), which is not published.
package com.selrovel.androidutils;

import android.app.Activity;

public class ActivityUtils {
    public static void setStatusBarColor(Activity activity, String color) {
        activity.getWindow().setStatusBarColor(ColorUtils.parseColor(color));
    }
}
