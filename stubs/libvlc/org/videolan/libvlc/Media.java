/*
 * Stand-in for libVLC (org.videolan.libvlc): the real Media is a native handle to an MRL. This one
 * keeps the URI; nothing is opened or parsed.
 */
package org.videolan.libvlc;

import android.net.Uri;

/**
 * A media to play, given by its URI.
 */
public class Media {
    private final Uri uri;

    public Media(LibVLC libVLC, Uri uri) {
        this.uri = uri;
    }

    public Uri getUri() {
        return uri;
    }
}
