/*
 * Plays one video with libVLC behind its own controls. onCreate binds the views with ButterKnife,
 * creates a LibVLC instance with 1500 ms network caching and a MediaPlayer, starts playback and
 * attaches the video layout. From then on, player events passed through onPlayerEvent drive the
 * loading spinner, background image, play/pause buttons, seek bar and time texts. Button clicks
 * and seek bar drags act on the same MediaPlayer. onPause pauses it, and onDestroy stops, detaches
 * and releases the player and LibVLC before unbinding the views.
 */
package com.melmeren.hometv.activities;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.varlite.hometv.R;

import java.util.ArrayList;
import java.util.Locale;

import obfuse3.obfuse.StringPool;

import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.Media;
import org.videolan.libvlc.MediaPlayer;
import org.videolan.libvlc.util.DisplayManager;
import org.videolan.libvlc.util.VLCVideoLayout;

/**
 * In-app VOD player on libVLC: plays the URL extra, with play/pause, ±10 s, a seek bar and the
 * position/duration texts. The title and image extras fill the title and the background.
 */
public class VodVlcActivity extends AppCompatActivity {
    /**
     * Step of the fast-forward and rewind buttons in milliseconds, the unit that getTime and
     * setTime use.
     */
    private static final long SKIP_MS = 10000L;

    @BindView(R.id.loading)
    ProgressBar loadingProgress;
    @BindView(R.id.control_bar)
    ConstraintLayout controlLayout;
    @BindView(R.id.exo_pause)
    Button btnPause;
    @BindView(R.id.exo_play)
    Button btnPlay;
    @BindView(R.id.imageBackground)
    ImageView imageBackground;
    @BindView(R.id.md_movie_name)
    TextView movieNameTxtView;
    @BindView(R.id.seekbar)
    SeekBar seekPlayerProgress;
    @BindView(R.id.exo_duration)
    TextView txtDuration;
    @BindView(R.id.exo_position)
    TextView txtPosition;
    @BindView(R.id.video_layout)
    VLCVideoLayout mVideoLayout;
    @BindView(R.id.player_root)
    View mRootView;

    private LibVLC libVlc;
    private MediaPlayer mediaPlayer;
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vod_vlc);
        // Binding must come before any use of the annotated fields below; the returned Unbinder is
        // released in onDestroy.
        unbinder = ButterKnife.bind(this);

        movieNameTxtView.setText(getIntent().getStringExtra(StringPool.wH()));
        Glide.with(this).load(getIntent().getStringExtra("image")).into(imageBackground);

        ArrayList<String> options = new ArrayList<String>();
        // The caching value is in milliseconds, so about 1.5 s of the stream is buffered.
        options.add("--network-caching=1500");
        libVlc = new LibVLC(this, options);
        mediaPlayer = new MediaPlayer(libVlc);
        // The listener is set before play so that early Buffering and Playing events reach the UI.
        mediaPlayer.setEventListener(this::onPlayerEvent);
        seekPlayerProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only the user's moves seek; progress set from player events does not.
                if (fromUser) {
                    // Seek bar units are milliseconds, because its max is the media length and its
                    // progress the playback time; dragging to 90000 seeks to 1:30.
                    mediaPlayer.setTime(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // The spinner stays visible until a Buffering event at 100% or the Playing event hides it.
        loadingProgress.setVisibility(View.VISIBLE);
        mediaPlayer.setMedia(new Media(libVlc, Uri.parse(getIntent().getStringExtra(StringPool.AodVDvDD()))));
        mediaPlayer.play();
        // Renders into mVideoLayout; the last two flags turn subtitles on and the texture view
        // off.
        mediaPlayer.attachViews(mVideoLayout, new DisplayManager(this, null, false, false, false), true, false);
        // Keeps the display awake while this layout is shown.
        mRootView.setKeepScreenOn(true);
    }

    /**
     * Buffering below 100% shows the loading indicator; Playing hides it and the background
     * image. Time and length events move the seek bar and the texts.
     */
    private void onPlayerEvent(MediaPlayer.Event event) {
        switch (event.type) {
            case MediaPlayer.Event.Buffering:
                // Buffering reports a percentage: 42.5 shows the spinner and 100 hides it.
                loadingProgress.setVisibility(event.getBuffering() < 100F ? View.VISIBLE : View.GONE);
                break;
            case MediaPlayer.Event.Playing:
                loadingProgress.setVisibility(View.GONE);
                imageBackground.setVisibility(View.GONE);
                showPlaying(true);
                // The length is read on Playing as well as on LengthChanged, so the max and the
                // duration text are set by whichever event comes first.
                updateLength(mediaPlayer.getLength());
                break;
            case MediaPlayer.Event.Paused:
            // Paused, Stopped and EndReached share one branch that leaves only the play button
            // visible.
            case MediaPlayer.Event.Stopped:
            case MediaPlayer.Event.EndReached:
                showPlaying(false);
                break;
            case MediaPlayer.Event.LengthChanged:
                updateLength(event.getLengthChanged());
                break;
            case MediaPlayer.Event.TimeChanged:
                // The int cast holds up to Integer.MAX_VALUE ms, which is about 596 hours.
                seekPlayerProgress.setProgress((int) event.getTimeChanged());
                txtPosition.setText(formatTime(event.getTimeChanged()));
                break;
            case MediaPlayer.Event.EncounteredError:
                // On error the spinner hides and the play button returns; no retry is made.
                loadingProgress.setVisibility(View.GONE);
                showPlaying(false);
                break;
        }
    }

    private void updateLength(long length) {
        seekPlayerProgress.setMax((int) length);
        txtDuration.setText(formatTime(length));
    }

    /**
     * While playing only the pause button shows; otherwise only the play button.
     */
    private void showPlaying(boolean playing) {
        btnPause.setVisibility(playing ? View.VISIBLE : View.GONE);
        btnPlay.setVisibility(playing ? View.GONE : View.VISIBLE);
    }

    /**
     * mm:ss, or HH:mm:ss from one hour on.
     */
    private static String formatTime(long ms) {
        // Negative input clamps to 0, so -5000 gives 00:00.
        long seconds = Math.max(0, ms / 1000);
        long hours = seconds / 3600;
        if (hours > 0) {
            // Example: 3725000 ms is 3725 s, which is 1 h 2 min 5 s and gives 01:02:05.
            return String.format(Locale.ENGLISH, "%02d:%02d:%02d", hours, (seconds / 60) % 60, seconds % 60);
        }
        // Example: 125000 ms gives 02:05.
        return String.format(Locale.ENGLISH, "%02d:%02d", seconds / 60, seconds % 60);
    }

    @OnClick(R.id.exo_play)
    void onPlayClick() {
        mediaPlayer.play();
        // The buttons swap at once instead of waiting for the Playing event.
        showPlaying(true);
    }

    @OnClick(R.id.exo_pause)
    void onPauseClick() {
        mediaPlayer.pause();
        showPlaying(false);
    }

    @OnClick(R.id.exo_ffwd)
    void onffwdClicked() {
        // Clamped to the length: at time 95000 with length 100000, a skip seeks to 100000.
        mediaPlayer.setTime(Math.min(mediaPlayer.getTime() + SKIP_MS, mediaPlayer.getLength()));
    }

    @OnClick(R.id.exo_rew)
    void onRewClicked() {
        // Clamped at 0: a rewind from 4000 ms seeks to 0.
        mediaPlayer.setTime(Math.max(mediaPlayer.getTime() - SKIP_MS, 0));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen pauses playback; playback resumes only when play is pressed.
        mediaPlayer.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player is stopped and detached from its views before release, and LibVLC is released
        // only after the MediaPlayer created from it.
        mediaPlayer.stop();
        mediaPlayer.detachViews();
        mediaPlayer.release();
        libVlc.release();
        unbinder.unbind();
    }
}
