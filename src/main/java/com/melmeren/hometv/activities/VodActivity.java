package com.melmeren.hometv.activities;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;
import com.varlite.hometv.R;

import obfuse3.obfuse.StringPool;

/**
 * In-app VOD player (ExoPlayer): plays the URL extra with the player view's own controls and shows
 * the title extra.
 */
public class VodActivity extends AppCompatActivity {
    private PlayerView playerView;
    private SimpleExoPlayer player;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vod);
        playerView = findViewById(R.id.player_view);
        TextView movieName = findViewById(R.id.md_movie_name);

        movieName.setText(getIntent().getStringExtra(StringPool.wH()));

        player = new SimpleExoPlayer.Builder(this).build();
        // The view is bound before the media is prepared, so the first frames and controls have
        // somewhere to render.
        playerView.setPlayer(player);
        player.setMediaItem(MediaItem.fromUri(getIntent().getStringExtra(StringPool.AodVDvDD())));
        player.prepare();
        player.setPlayWhenReady(true);
    }

    /**
     * The player view takes the remote's keys first, so they reach its controls even while these
     * are hidden.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return playerView.dispatchKeyEvent(event) || super.dispatchKeyEvent(event);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Nothing resumes playback in onStart, so after returning the video stays paused until the
        // user presses play.
        player.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The view lets go of the player before release(), so it never holds a released player.
        playerView.setPlayer(null);
        player.release();
    }
}
