/*
 * Creates one Volley RequestQueue the first time it is asked for and returns that same queue to
 * every later caller.
 */
package util;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * The one Volley request queue of the process.
 */
public class VolleyQueue {

    private static RequestQueue queue;

    public static synchronized RequestQueue getInstance(Context context) {
        if (queue == null) {
            // Built on the application context, so the shared queue keeps no Activity alive.
            queue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return queue;
    }
}
