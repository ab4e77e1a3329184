/*
 * Stand-in for libVLC (org.videolan.libvlc): the real video output hands native surfaces to the
 * engine. This one only tells whether views are attached.
 */
package org.videolan.libvlc;

/**
 * Video output of a MediaPlayer.
 */
public interface IVLCVout {
    /** Detaches the views attached through MediaPlayer.attachViews; harmless when none are. */
    void detachViews();

    boolean areViewsAttached();
}
