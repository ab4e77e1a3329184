/*
 * Stand-in for libVLC (org.videolan.libvlc.util): the real manager picks the display (or a
 * renderer) the video goes to. This one has one display and keeps nothing.
 */
package org.videolan.libvlc.util;

import android.app.Activity;

/**
 * Display settings passed to MediaPlayer.attachViews.
 */
public class DisplayManager {
    /**
     * All arguments are accepted and ignored.
     */
    public DisplayManager(Activity activity, Object selectedRender, boolean textureView,
                          boolean cloneMode, boolean benchmark) {
    }
}
