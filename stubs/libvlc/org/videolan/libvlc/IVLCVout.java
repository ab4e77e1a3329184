/*
 * Stand-in for libVLC (org.videolan.libvlc): the real video output hands native surfaces to the
 * engine. This one has nothing to detach.
 */
package org.videolan.libvlc;

/**
 * Video output of a MediaPlayer.
 */
public interface IVLCVout {
    void detachViews();
}
