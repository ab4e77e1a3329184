/*
 * Drives movie and episode playback through both in-app players under Robolectric.
 * playFilmAndEpisode signs in and stores one player choice for both movies and series. It then
 * opens the details screens for movie 1002 and series 501, clicks play and the first episode, and
 * checks the two intents started. Each test builds the player activity from those intents and
 * checks what it plays and how it answers the remote, its controls and leaving the screen. The VLC
 * tests read the private mediaPlayer field by reflection to inspect the player directly.
 */
package com.melmeren.hometv;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.exoplayer2.ui.PlayerView;
import com.melmeren.hometv.activities.MovieDetailsActivity;
import com.melmeren.hometv.activities.SeriesDetailsActivity;
import com.melmeren.hometv.activities.VodActivity;
import com.melmeren.hometv.activities.VodVlcActivity;
import com.varlite.hometv.R;

import obfuse3.obfuse.StringPool;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;
import org.videolan.libvlc.MediaPlayer;

import app.util.AppPrefs;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Film and episode playback in the two in-app players. */
@RunWith(RobolectricTestRunner.class)
public class PlayersTest {

    /**
     * No per-test setup: playFilmAndEpisode signs in through Panel itself, and the controls test
     * builds its activity from a bare intent.
     */
    @Before
    public void setUp() {
    }

    /** Signs in, sets the movies and series player choice and plays movie 1002 and episode 50101. */
    private Intent[] playFilmAndEpisode(int player, Class<? extends Activity> expected) throws Exception {
        Panel.signIn("ativo");
        // Both keys get the same value, so the film and the episode are expected in the same
        // activity class.
        AppPrefs.putInt(StringPool.BBxb(), player);
        AppPrefs.putInt(StringPool.tUgGmBsE(), player);
        Activity movie = Robolectric.buildActivity(MovieDetailsActivity.class, new Intent()
                .putExtra(StringPool.VZOcApdDL(), "1002")).setup().get();
        TextView name = movie.findViewById(R.id.md_movie_name);
        // Waits for the panel's answer to fill in the name before clicking play.
        Panel.waitFor(() -> name.length() > 0);
        movie.findViewById(R.id.md_play_btn).performClick();
        // Idling lets the click's posted work run, so the started activity is recorded before it
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent film = shadowOf(movie).getNextStartedActivity();
        Activity series = Robolectric.buildActivity(SeriesDetailsActivity.class, new Intent()
                .putExtra(StringPool.AEgJ(), "501")).setup().get();
        ListView episodes = series.findViewById(R.id.episodes_list);
        Panel.waitFor(() -> episodes.getAdapter() != null && episodes.getCount() > 0);
        // A null view at position 0 clicks the first episode, 50101 in the URL checked below.
        episodes.performItemClick(null, 0, 0);
        Intent[] opened = {film, shadowOf(series).getNextStartedActivity()};
        String server = AppPrefs.getServerUrl();
        // URLs follow server, kind, account, password and id with an extension, where ativo and
        // 1234 are the values Panel.signIn stores. The film is an mkv and the episode an mp4.
        String[] urls = {server + "movie/ativo/1234/1002.mkv", server + "series/ativo/1234/50101.mp4"};
        for (int i = 0; i < 2; i++) {
            assertEquals(expected.getName(), opened[i].getComponent().getClassName());
            assertEquals(urls[i], opened[i].getStringExtra(StringPool.AodVDvDD()));
        }
        // Film and episode give the player the same extras, one key each.
        assertEquals(opened[0].getExtras().keySet(), opened[1].getExtras().keySet());
        assertEquals("Vento do Sert\u00e3o", opened[0].getStringExtra(StringPool.wH()));
        assertTrue(opened[1].getStringExtra(StringPool.wH()).startsWith("Sert\u00e3o Profundo"));
        return opened;
    }

    @Test
    public void vodActivityPlaysFilmAndEpisode() throws Exception {
        for (Intent intent : playFilmAndEpisode(1, VodActivity.class)) {
            // The controller is kept so the lifecycle can be driven through pause and stop at the
            // end of the loop.
            ActivityController<VodActivity> controller = Robolectric.buildActivity(VodActivity.class, intent).setup();
            Activity vod = controller.get();
            PlayerView view = vod.findViewById(R.id.player_view);
            assertEquals(intent.getStringExtra(StringPool.AodVDvDD()),
                    view.getPlayer().getCurrentMediaItem().playbackProperties.uri.toString());
            assertEquals(intent.getStringExtra(StringPool.wH()),
                    ((TextView) vod.findViewById(R.id.md_movie_name)).getText().toString());
            // With the controls hidden, the remote's keys still reach them.
            view.hideController();
            // DPAD_CENTER is consumed and brings back the hidden controls; the pause key then
            // leaves playWhenReady false.
            assertTrue(vod.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER)));
            assertTrue(view.isControllerVisible());
            vod.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PAUSE));
            assertFalse(view.getPlayer().getPlayWhenReady());
            // Leaving the screen pauses the film.
            view.getPlayer().play();
            controller.pause().stop();
            assertFalse(view.getPlayer().getPlayWhenReady());
        }
    }

    @Test
    public void vodVlcActivityPlaysFilmAndEpisode() throws Exception {
        for (Intent intent : playFilmAndEpisode(0, VodVlcActivity.class)) {
            ActivityController<VodVlcActivity> controller = Robolectric.buildActivity(VodVlcActivity.class, intent).setup();
            Activity vlc = controller.get();
            // mediaPlayer is private to the activity, so reflection is used to compare its media
            // URI and playing state with the intent.
            MediaPlayer player = ReflectionHelpers.getField(vlc, "mediaPlayer");
            assertEquals(intent.getStringExtra(StringPool.AodVDvDD()), player.getMedia().getUri().toString());
            assertTrue(player.isPlaying());
            assertEquals(intent.getStringExtra(StringPool.wH()),
                    ((TextView) vlc.findViewById(R.id.md_movie_name)).getText().toString());
            // Once playback starts, the loading view and background image are hidden and the
            // duration is shown as hours, minutes and seconds.
            assertEquals(View.GONE, vlc.findViewById(R.id.loading).getVisibility());
            assertEquals(View.GONE, vlc.findViewById(R.id.imageBackground).getVisibility());
            assertEquals("01:30:00", ((TextView) vlc.findViewById(R.id.exo_duration)).getText().toString());
            // Leaving the screen pauses the film.
            controller.pause();
            assertFalse(player.isPlaying());
        }
    }

    /**
     * Idles the main looper after the click so the handler's posted UI updates land before the
     * asserts.
     */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void vodVlcControlsDriveThePlayer() throws Exception {
        // A bare intent with only a URL: the controls are exercised without sign-in or the panel.
        Intent intent = new Intent().putExtra(StringPool.AodVDvDD(), "http://127.0.0.1/movie/a/b/1.mp4");
        Activity vlc = Robolectric.buildActivity(VodVlcActivity.class, intent).setup().get();
        MediaPlayer player = ReflectionHelpers.getField(vlc, "mediaPlayer");
        // The player is already playing after setup, so the first click pauses it and swaps the
        // pause button for the play button.
        click(vlc, R.id.exo_pause);
        assertFalse(player.isPlaying());
        assertEquals(View.VISIBLE, vlc.findViewById(R.id.exo_play).getVisibility());
        assertEquals(View.GONE, vlc.findViewById(R.id.exo_pause).getVisibility());
        click(vlc, R.id.exo_play);
        assertTrue(player.isPlaying());
        assertEquals(View.VISIBLE, vlc.findViewById(R.id.exo_pause).getVisibility());
        // Each fast-forward adds 10000 ms and rewind takes 10000 ms away: 0 to 10000 to 20000,
        // then back to 10000. The position text shows 20000 ms as 00:20.
        click(vlc, R.id.exo_ffwd);
        click(vlc, R.id.exo_ffwd);
        assertEquals(20000, player.getTime());
        assertEquals("00:20", ((TextView) vlc.findViewById(R.id.exo_position)).getText().toString());
        click(vlc, R.id.exo_rew);
        assertEquals(10000, player.getTime());
        SeekBar seekBar = vlc.findViewById(R.id.seekbar);
        // The seek bar's progress is in milliseconds, matching the player time it follows.
        assertEquals(10000, seekBar.getProgress());
        // The remote's right key moves the bar by a twentieth of the length, as the user does.
        seekBar.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        assertEquals(10000 + MediaPlayer.LENGTH / 20, player.getTime());
    }
}
