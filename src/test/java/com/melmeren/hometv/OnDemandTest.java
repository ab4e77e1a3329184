/*
 * Checks the on-demand section of the streams screen under Robolectric. It covers the catch-up
 * grid, the playback intent a tile opens, and how the on-demand player preference in AppPrefs
 * picks the activity or outside app that gets the stream. Helpers from HomeTest and MoviesTest
 * obtain the screen, click tiles and check download offers. Panel.waitFor runs the main looper
 * until the panel's answers fill the grid.
 */
package com.melmeren.hometv;

import android.content.Intent;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.ui.PlayerView;
import com.melmeren.hometv.activities.StreamsActivity;
import com.melmeren.hometv.activities.VodActivity;
import com.melmeren.hometv.activities.VodVlcActivity;
import com.melmeren.hometv.fragment.OnDemandFragment;
import com.varlite.hometv.R;

import java.text.SimpleDateFormat;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import obfuse3.obfuse.StringPool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.util.AppPrefs;

import static com.melmeren.hometv.HomeTest.clickItem;
import static com.melmeren.hometv.HomeTest.name;
import static com.melmeren.hometv.MoviesTest.assertDownloadOffer;
import static com.melmeren.hometv.MoviesTest.install;
import static com.melmeren.hometv.MoviesTest.streams;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** On demand: the catch-up channels and their timeshift. */
@RunWith(RobolectricTestRunner.class)
public class OnDemandTest {

    /**
     * Returns the grid only once its adapter holds at least one item, so callers can count or
     * click without racing the panel's answer; Panel.waitFor fails after about 15 seconds if it
     * stays empty.
     */
    private static RecyclerView grid(StreamsActivity streams) throws Exception {
        RecyclerView grid = streams.findViewById(R.id.movies_list_recycler);
        Panel.waitFor(() -> grid.getAdapter().getItemCount() > 0);
        return grid;
    }

    @Test
    public void onDemandShowsCatchUpChannelsAndPlaysTheirTimeshift() throws Exception {
        StreamsActivity streams = streams(R.id.lil_ondemand);
        assertTrue(streams.getSupportFragmentManager().findFragmentById(R.id.streams_container) instanceof OnDemandFragment);
        RecyclerView grid = grid(streams);
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(3, grid.getAdapter().getItemCount());
        assertEquals("Rede Aurora HD", name(grid, 0));
        assertEquals("Jornal 24 Horas", name(grid, 2));
        // the start is written in UTC, whatever the device's zone
        TimeZone deviceZone = TimeZone.getDefault();
        // A zone hours away from UTC makes the check below meaningful: a start formatted in the
        // device zone would parse hours off, far outside the two-minute tolerance.
        TimeZone.setDefault(TimeZone.getTimeZone("America/Sao_Paulo"));
        Intent play;
        try {
            play = clickItem(streams, grid, 1);
        } finally {
            // Restored in finally so a failing click cannot leak the changed default zone into
            // later tests in the same JVM.
            TimeZone.setDefault(deviceZone);
        }
        assertEquals(VodActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("Arena Esportes", play.getStringExtra(StringPool.wH()));
        // the last 23 hours of the channel
        Matcher url = Pattern.compile(Pattern.quote(AppPrefs.getServerUrl() + "timeshift/ativo/1234/1380/")
                + "(.+)/201\\.m3u8").matcher(play.getStringExtra(StringPool.AodVDvDD()));
        // The server prefix is quoted so its dots and slashes match literally, and the group
        // captures the start between the fixed path and the trailing file name.
        assertTrue(url.matches());
        SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd:HH-mm");
        utc.setTimeZone(TimeZone.getTimeZone("UTC"));
        // The captured start is parsed as UTC at minute precision; the assertion accepts it within
        // 120000 ms of now minus 23 × 3600000 ms, which absorbs the minute truncation and the
        // test's running time.
        long start = utc.parse(url.group(1)).getTime();
        assertEquals(System.currentTimeMillis() - 23 * 3600000.0, start, 120000.0);
        // the default player takes the HLS stream
        VodActivity vod = Robolectric.buildActivity(VodActivity.class, play).setup().get();
        // VodActivity hands the exact URL from the intent to the player behind R.id.player_view,
        // read back as the current media item's URI.
        assertEquals(play.getStringExtra(StringPool.AodVDvDD()), ((PlayerView) vod.findViewById(R.id.player_view))
                .getPlayer().getCurrentMediaItem().playbackProperties.uri.toString());
    }

    @Test
    public void onDemandPlayerPreferenceChoosesThePlayer() throws Exception {
        // Each stored value picks a player: 0 opens VodVlcActivity, 2 offers the MX Player
        // download when it is missing, and 3 sends an ACTION_VIEW to VLC once it is installed.
        AppPrefs.putInt(StringPool.aOUIq(), 0);
        StreamsActivity streams = streams(R.id.lil_ondemand);
        assertEquals(VodVlcActivity.class.getName(), clickItem(streams, grid(streams), 0).getComponent().getClassName());
        AppPrefs.putInt(StringPool.aOUIq(), 2);
        // A new screen is taken after each change, so each click runs with the value just stored.
        streams = streams(R.id.lil_ondemand);
        clickItem(streams, grid(streams), 0);
        assertDownloadOffer(streams, "MX Player", "com.mxtech.videoplayer.ad");
        AppPrefs.putInt(StringPool.aOUIq(), 3);
        streams = streams(R.id.lil_ondemand);
        // VLC is installed first, so the click starts the outside player instead of offering its
        // download.
        install(streams, "org.videolan.vlc");
        Intent vlc = clickItem(streams, grid(streams), 0);
        assertEquals(Intent.ACTION_VIEW, vlc.getAction());
        assertEquals("org.videolan.vlc", vlc.getPackage());
        // The outside player gets the same timeshift path as the in-app one, but the file name
        // ends in 101.m3u8 instead of 201.m3u8.
        assertTrue(vlc.getDataString().matches(".*/timeshift/ativo/1234/1380/.+/101\\.m3u8"));
    }
}
