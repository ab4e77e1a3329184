/*
 * Stand-in for libVLC (org.videolan.libvlc): the real MediaPlayer drives the native engine. This
 * one keeps the player's state (media, playing/paused, time, length, volume, scale, attached
 * views) and fires the matching events to the listener, synchronously, on the calling thread. No
 * native code and no networking: every media "plays" for LENGTH ms, and time only moves through
 * setTime/setPosition.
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
        SURFACE_BEST_FIT, SURFACE_FIT_SCREEN, SURFACE_FILL, SURFACE_16_9, SURFACE_4_3, SURFACE_ORIGINAL
    }

    /**
     * A player event; type is one of the constants below (same values as libVLC's).
     */
    public static class Event {
        public static final int Opening = 0x102;
        public static final int Buffering = 0x103;
        public static final int Playing = 0x104;
        public static final int Paused = 0x105;
        public static final int Stopped = 0x106;
        public static final int EndReached = 0x109;
        public static final int EncounteredError = 0x10a;
        public static final int TimeChanged = 0x10b;
        public static final int PositionChanged = 0x10c;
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

        /** New position (0..1), for PositionChanged. */
        public float getPositionChanged() {
            return argf1;
        }
    }

    public interface EventListener {
        void onEvent(Event event);
    }

    /**
     * The video output: remembers the layout attached through attachViews.
     */
    private class VideoOutput implements IVLCVout {
        @Override
        public void detachViews() {
            videoLayout = null;
        }

        @Override
        public boolean areViewsAttached() {
            return videoLayout != null;
        }
    }

    private final LibVLC libVLC;
    private final VideoOutput vout = new VideoOutput();
    private EventListener listener;
    private Media media;
    private VLCVideoLayout videoLayout;
    private ScaleType videoScale = ScaleType.SURFACE_BEST_FIT;
    // started: the media is opened (play called since setMedia/stop); playing: not paused.
    private boolean started;
    private boolean playing;
    private long time;
    private int volume = 100;
    private boolean released;

    public MediaPlayer(LibVLC libVLC) {
        this.libVLC = libVLC;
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
     * Opens the media on the first call (Opening, Buffering 0, LengthChanged, Buffering 100), then
     * Playing. A media without a URI scheme fires EncounteredError instead.
     */
    public void play() {
        if (released || media == null) {
            return;
        }
        if (media.getUri() == null || media.getUri().getScheme() == null) {
            fire(Event.EncounteredError, 0, 0f);
            return;
        }
        if (!started) {
            started = true;
            time = 0;
            fire(Event.Opening, 0, 0f);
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
     * Seeks to the given ms (clamped to the length) and fires TimeChanged and PositionChanged;
     * reaching the end while playing fires EndReached. Ignored when nothing is opened.
     */
    public void setTime(long newTime) {
        if (!started) {
            return;
        }
        time = Math.max(0, Math.min(newTime, LENGTH));
        fire(Event.TimeChanged, time, 0f);
        fire(Event.PositionChanged, 0, getPosition());
        if (time == LENGTH && playing) {
            playing = false;
            fire(Event.EndReached, 0, 0f);
        }
    }

    /** Length in ms; 0 until the media is opened. */
    public long getLength() {
        return started ? LENGTH : 0;
    }

    /** Position in 0..1. */
    public float getPosition() {
        return started ? (float) time / LENGTH : 0f;
    }

    public void setPosition(float position) {
        setTime((long) (position * LENGTH));
    }

    public int getVolume() {
        return volume;
    }

    /** Sets the volume (0..200, libVLC's range); returns 0 as the real call does on success. */
    public int setVolume(int volume) {
        this.volume = Math.max(0, Math.min(volume, 200));
        return 0;
    }

    public void setVideoScale(ScaleType scale) {
        videoScale = scale;
    }

    public ScaleType getVideoScale() {
        return videoScale;
    }

    /**
     * Attaches the video to the layout, replacing any layout attached before. The display
     * manager and the two flags (subtitles, texture view) are ignored by the stand-in.
     */
    public void attachViews(VLCVideoLayout layout, DisplayManager displayManager,
                            boolean enableSubtitles, boolean useTextureView) {
        videoLayout = layout;
    }

    public void detachViews() {
        vout.detachViews();
    }

    public IVLCVout getVLCVout() {
        return vout;
    }

    /** Layout the video is attached to, or null. */
    public VLCVideoLayout getVideoLayout() {
        return videoLayout;
    }

    /**
     * Stops without firing events and drops the listener; later calls do nothing.
     */
    public void release() {
        listener = null;
        started = false;
        playing = false;
        released = true;
    }

    public boolean isReleased() {
        return released;
    }

    private void fire(int type, long arg1, float argf1) {
        if (listener != null) {
            listener.onEvent(new Event(type, arg1, argf1));
        }
    }
}
