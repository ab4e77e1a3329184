/*
 * Stand-in for libVLC (org.videolan.libvlc): the real MediaPlayer drives the native engine. This
 * one keeps the player's state (media, playing/paused, time, length) and fires the matching events
 * to the listener, synchronously, on the calling thread. No native code and no networking: every
 * media "plays" for LENGTH ms, and time only moves through setTime.
 */
package org.videolan.libvlc;

import org.videolan.libvlc.util.DisplayManager;
import org.videolan.libvlc.util.VLCVideoLayout;

/**
 * Plays one Media at a time and reports its state changes to one EventListener.
 */
public class MediaPlayer {

    /** Length in ms the stand-in gives every media (90 minutes). */
    public static final long LENGTH = 90L * 60L * 1000L;

    /**
     * Video scaling modes of the real player.
     */
    public enum ScaleType {
        SURFACE_FILL
    }

    /**
     * A player event; type is one of the constants below (same values as libVLC's).
     */
    public static class Event {
        public static final int Buffering = 0x103;
        public static final int Playing = 0x104;
        public static final int Paused = 0x105;
        public static final int Stopped = 0x106;
        public static final int EndReached = 0x109;
        public static final int EncounteredError = 0x10a;
        public static final int TimeChanged = 0x10b;
        public static final int LengthChanged = 0x111;

        public final int type;
        private final long arg1;
        private final float argf1;

        Event(int type, long arg1, float argf1) {
            this.type = type;
            this.arg1 = arg1;
            this.argf1 = argf1;
        }

        /** Buffer fill in percent, for Buffering. */
        public float getBuffering() {
            return argf1;
        }

        /** New time in ms, for TimeChanged. */
        public long getTimeChanged() {
            return arg1;
        }

        /** New length in ms, for LengthChanged. */
        public long getLengthChanged() {
            return arg1;
        }
    }

    public interface EventListener {
        void onEvent(Event event);
    }

    private final IVLCVout vout = () -> {
    };
    private EventListener listener;
    private Media media;
    // started: the media is opened (play called since setMedia/stop); playing: not paused.
    private boolean started;
    private boolean playing;
    private long time;

    public MediaPlayer(LibVLC libVLC) {
    }

    public void setEventListener(EventListener listener) {
        this.listener = listener;
    }

    /**
     * Swaps in a new media; the current one is stopped first.
     */
    public void setMedia(Media media) {
        if (started) {
            stop();
        }
        this.media = media;
    }

    public Media getMedia() {
        return media;
    }

    /**
     * Opens the media on the first call (Buffering 0, LengthChanged, Buffering 100), then Playing.
     */
    public void play() {
        if (!started) {
            started = true;
            time = 0;
            fire(Event.Buffering, 0, 0f);
            playing = true;
            fire(Event.LengthChanged, LENGTH, 0f);
            fire(Event.Buffering, 0, 100f);
        }
        playing = true;
        fire(Event.Playing, 0, 0f);
    }

    public void pause() {
        if (playing) {
            playing = false;
            fire(Event.Paused, 0, 0f);
        }
    }

    public void stop() {
        if (started) {
            started = false;
            playing = false;
            time = 0;
            fire(Event.Stopped, 0, 0f);
        }
    }

    public boolean isPlaying() {
        return playing;
    }

    /** Time in ms; 0 when nothing is opened. */
    public long getTime() {
        return started ? time : 0;
    }

    /**
     * Seeks to the given ms (clamped to the length) and fires TimeChanged. Ignored when nothing is
     * opened.
     */
    public void setTime(long newTime) {
        if (!started) {
            return;
        }
        time = Math.max(0, Math.min(newTime, LENGTH));
        fire(Event.TimeChanged, time, 0f);
    }

    /** Length in ms; 0 until the media is opened. */
    public long getLength() {
        return started ? LENGTH : 0;
    }

    public void setVideoScale(ScaleType scale) {
    }

    /**
     * The stand-in draws nothing, so there is nothing to attach.
     */
    public void attachViews(VLCVideoLayout layout, DisplayManager displayManager,
                            boolean enableSubtitles, boolean useTextureView) {
    }

    public void detachViews() {
    }

    public IVLCVout getVLCVout() {
        return vout;
    }

    /**
     * Stops without firing events and drops the listener.
     */
    public void release() {
        listener = null;
        started = false;
        playing = false;
    }

    private void fire(int type, long arg1, float argf1) {
        if (listener != null) {
            listener.onEvent(new Event(type, arg1, argf1));
        }
    }
}
