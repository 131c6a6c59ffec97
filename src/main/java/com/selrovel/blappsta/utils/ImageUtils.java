/*
 * Downloads images on two background threads and posts each result to the main thread. There the
 * view is checked against the URL it was last asked to load before anything is changed.
 */
package com.selrovel.blappsta.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageUtils {
    /**
     * At most two downloads run at once; further requests wait in the pool's queue.
     */
    private static final ExecutorService LOADER = Executors.newFixedThreadPool(2);

    /**
     * Loads the image at url off the main thread into imageView with scaleType; the progress bar (if
     * any) shows while it loads. A view bound to another url meanwhile keeps that one.
     */
    public static void loadImage(Context context, String url, ImageView imageView, ProgressBar progressBar, ImageView.ScaleType scaleType) {
        Handler mainThread = new Handler(Looper.getMainLooper());
        imageView.setTag(url);
        // Cleared so the view does not keep showing its previous image while this one loads.
        imageView.setImageDrawable(null);
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
        LOADER.execute(() -> {
            Bitmap bitmap = null;
            try (InputStream in = new URL(url).openStream()) {
                // decodeStream returns null for data it cannot decode; like an IOException, this
                // leaves the view empty but still hides the progress bar.
                bitmap = BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                Log.w("ImageUtils", "cannot load " + url, e);
            }
            // An effectively final copy, needed because bitmap is reassigned and a lambda can
            // capture only such values.
            Bitmap loaded = bitmap;
            mainThread.post(() -> {
                if (!url.equals(imageView.getTag())) {
                    // A newer request owns the view and its progress bar, so neither is touched.
                    return;
                }
                if (loaded != null) {
                    imageView.setScaleType(scaleType);
                    imageView.setImageBitmap(loaded);
                }
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
            });
        });
    }
}
