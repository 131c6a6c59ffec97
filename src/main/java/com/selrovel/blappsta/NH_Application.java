/*
 * Builds one BackendApi per process from the classpath resource /server/content.json before any
 * activity starts; other classes read it through the static field.
 */
package com.selrovel.blappsta;

import android.app.Application;

import com.selrovel.blappsta_backend_sdk.BackendApi;

public class NH_Application extends Application {
    public static BackendApi backendApi;

    @Override
    public void onCreate() {
        super.onCreate();
        backendApi = new BackendApi(getClass().getResource("/server/content.json"));
    }
}
