package com.melmeren.hometv;

import android.app.Application;

import app.util.AppPrefs;

/**
 * Sets up the preferences before any screen reads them.
 */
public class HomeTvApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs before any activity, service or receiver of the process is created.
        AppPrefs.init(this);
    }
}
