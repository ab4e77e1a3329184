/*
 * Stand-in for libVLC (org.videolan.libvlc): the real Media is a native handle to an MRL. This one
 * keeps the URI and its released state; nothing is opened or parsed.
 */
package org.videolan.libvlc;

import android.net.Uri;

/**
 * A media to play, given by its URI.
 */
public class Media {
    private final LibVLC libVLC;
    private final Uri uri;
    private boolean released;

    public Media(LibVLC libVLC, Uri uri) {
        this.libVLC = libVLC;
        this.uri = uri;
    }

    public Uri getUri() {
        return uri;
    }

    public void release() {
        released = true;
    }

    public boolean isReleased() {
        return released;
    }
}
