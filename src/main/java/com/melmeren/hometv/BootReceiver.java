package com.melmeren.hometv;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.melmeren.hometv.activities.SplashScreen;

import app.util.AppPrefs;
import obfuse3.obfuse.StringPool;

/**
 * Opens the app after the device boots, when the user turned on "start with the device".
 */
public class BootReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Relies on the Application having run AppPrefs.init, which happens before any receiver
        // runs. The setting is off by default.
        if (AppPrefs.prefs.getBoolean(StringPool.UBxmHWbR(), false)) {
            Intent start = new Intent(context, SplashScreen.class);
            // Starting an activity from a receiver's context requires NEW_TASK.
            start.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(start);
        }
    }
}
