// Stand-in for the analytics service: it only logs the screens that the app reports.
package com.selrovel.analytics;

import android.util.Log;

public class Analytics {
    public void trackScreen(String screen, String className) {
        Log.i("Analytics", "screen " + screen + " (" + className + ")");
    }
}
