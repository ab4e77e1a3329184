package com.melmeren.hometv.remote;

import android.os.Handler;
import android.os.Looper;

import app.util.AppPrefs;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit client of the panel. It is built again when the server setting changes.
 */
public class RetroConfection {

    private static Retrofit retrofit;
    private static String baseUrl;

    /**
     * @return the client for the current server; callbacks run on the main thread
     */
    public static synchronized Retrofit getClient() {
        // Read on every call, so a changed server URL builds a new client. Callers that kept an
        // older Retrofit still use the old URL.
        String url = AppPrefs.getServerUrl();
        // url must not be null. Retrofit rejects a base URL that doesn't end in "/".
        if (retrofit == null || !url.equals(baseUrl)) {
            baseUrl = url;
            // The executor posts each callback to the main looper, so callbacks may touch views.
            retrofit = new Retrofit.Builder()
                    .baseUrl(url)
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(cmd -> new Handler(Looper.getMainLooper()).post(cmd))
                    .build();
        }
        return retrofit;
    }
}
