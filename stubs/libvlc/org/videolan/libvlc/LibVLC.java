/*
 * Stand-in for libVLC (org.videolan.libvlc): the real class wraps the native VLC engine, which
 * cannot run on the JVM. This one keeps nothing.
 */
package org.videolan.libvlc;

import android.content.Context;

import java.util.List;

/**
 * The engine instance that Media and MediaPlayer are created from.
 */
public class LibVLC {

    public LibVLC(Context context, List<String> options) {
    }

    public void release() {
    }
}
