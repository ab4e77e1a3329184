/*
 * Stand-in for libVLC (org.videolan.libvlc): the real class wraps the native VLC engine, which
 * cannot run on the JVM. This one only keeps the options it was built with and its released state.
 */
package org.videolan.libvlc;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The engine instance that Media and MediaPlayer are created from.
 */
public class LibVLC {
    private final Context context;
    private final List<String> options;
    private boolean released;

    public LibVLC(Context context, List<String> options) {
        this.context = context;
        this.options = options != null ? new ArrayList<>(options) : new ArrayList<String>();
    }

    public Context getAppContext() {
        return context;
    }

    /** Options given at construction, read-only. */
    public List<String> getOptions() {
        return Collections.unmodifiableList(options);
    }

    public void release() {
        released = true;
    }

    public boolean isReleased() {
        return released;
    }
}
