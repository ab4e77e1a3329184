/*
 * Checks the series section of the app. It covers the category grid and search in the streams
 * screen, and the details screen with its info, seasons, episodes, favourite and play. It also
 * covers how the series player preference picks between VodVlcActivity, VodActivity and the MX
 * Player and VLC apps. details builds a SeriesDetailsActivity for a series id, and clickRow and
 * episode click and read its lists. Panel.waitFor runs the main looper until the panel's answers
 * fill each view.
 */
package com.melmeren.hometv;

import android.content.Intent;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.melmeren.hometv.activities.SeriesDetailsActivity;
import com.melmeren.hometv.activities.StreamsActivity;
import com.melmeren.hometv.activities.VodActivity;
import com.melmeren.hometv.activities.VodVlcActivity;
import com.melmeren.hometv.fragment.SeriesFragment;
import com.varlite.hometv.R;

import model.Episode;

import obfuse3.obfuse.StringPool;

import tvseries.SeriesViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.util.AppPrefs;

import static com.melmeren.hometv.HomeTest.click;
import static com.melmeren.hometv.HomeTest.clickItem;
import static com.melmeren.hometv.HomeTest.glideModel;
import static com.melmeren.hometv.HomeTest.name;
import static com.melmeren.hometv.HomeTest.text;
import static com.melmeren.hometv.MoviesTest.assertDownloadOffer;
import static com.melmeren.hometv.MoviesTest.assertOutsidePlayer;
import static com.melmeren.hometv.MoviesTest.install;
import static com.melmeren.hometv.MoviesTest.streams;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Series: the grid and the details screen. */
@RunWith(RobolectricTestRunner.class)
public class SeriesTest {

    /**
     * A new activity each call, so the favourite button is read from stored state rather than from
     * a screen already on display.
     */
    private static SeriesDetailsActivity details(String id) {
        Intent intent = new Intent(Intent.ACTION_MAIN).putExtra(StringPool.qYgKgVO(), id);
        return Robolectric.buildActivity(SeriesDetailsActivity.class, intent).setup().get();
    }

    /** Clicks the row of the list at the position and returns the screen it opens. */
    private static Intent clickRow(SeriesDetailsActivity activity, int listId, int position) {
        ListView list = activity.findViewById(listId);
        // The row's view is built from the adapter, so the click carries a real view instead of
        // null.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, 0);
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String episode(SeriesDetailsActivity activity, int position) {
        ListView episodes = activity.findViewById(R.id.episodes_list);
        // Reads the title from the adapter's Episode rather than the row view, so it does not
        // depend on how the row is drawn.
        return ((Episode) episodes.getAdapter().getItem(position)).getTitle();
    }

    @Test
    public void seriesScreenShowsCategoriesGridAndSearch() throws Exception {
        StreamsActivity streams = streams(R.id.lil_series);
        assertTrue(streams.getSupportFragmentManager().findFragmentById(R.id.streams_container) instanceof SeriesFragment);
        RadioGroup categories = streams.findViewById(R.id.pac_content);
        RecyclerView grid = streams.findViewById(R.id.rv_movies);
        // Waits for both lists together: three category buttons, and a grid that holds two series
        // at first although All holds three.
        Panel.waitFor(() -> categories.getChildCount() == 3 && grid.getAdapter().getItemCount() == 2);
        // all series, asked for at start, no longer replace the category's
        SeriesViewModel series = ViewModelProviders.of(streams.getSupportFragmentManager()
                .findFragmentById(R.id.streams_container)).get(SeriesViewModel.class);
        // No observer left on the all-series data means that answer can no longer overwrite the
        // grid once a category list is showing.
        assertFalse(series.getAllSeries().hasObservers());
        assertEquals(streams.getString(R.string.all), ((TextView) categories.getChildAt(0)).getText().toString());
        assertEquals("Sert\u00e3o Profundo", name(grid, 0));
        // The third button is a category with a single series.
        categories.getChildAt(2).performClick();
        Panel.waitFor(() -> grid.getAdapter().getItemCount() == 1);
        assertEquals("Turma do Quintal", name(grid, 0));
        categories.getChildAt(0).performClick();
        // Back to All, the grid holds all three series.
        Panel.waitFor(() -> grid.getAdapter().getItemCount() == 3);
        ((SearchView) streams.findViewById(R.id.search_view)).setQuery("cais", true);
        // Submitting "cais" narrows All to the one title containing it, so the match ignores case.
        Panel.waitFor(() -> grid.getAdapter().getItemCount() == 1);
        assertEquals("Mist\u00e9rios do Cais", name(grid, 0));
        Intent details = clickItem(streams, grid, 0);
        assertEquals(SeriesDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The details intent carries the series id under the same qYgKgVO key that details() uses.
        assertEquals("502", details.getStringExtra(StringPool.qYgKgVO()));
    }

    @Test
    public void seriesDetailsShowInfoSeasonsEpisodesFavouriteAndPlay() throws Exception {
        Panel.signIn("ativo");
        SeriesDetailsActivity series = details("501");
        ListView seasons = series.findViewById(R.id.seasons_list);
        // One wait covers the screen: the seasons adapter appears with the panel answer, and info,
        // images and episodes are then checked without further waits.
        Panel.waitFor(() -> seasons.getAdapter() != null);
        assertEquals("Sert\u00e3o Profundo", text(series, R.id.md_movie_name));
        assertEquals("Drama, Policial", text(series, R.id.md_movie_genre));
        assertEquals("2022", text(series, R.id.md_movie_year));
        // The rating is compared with a 0.01 tolerance because RatingBar works in floats.
        assertEquals(4.5f, ((RatingBar) series.findViewById(R.id.md_movie_rating)).getRating(), 0.01f);
        String server = AppPrefs.getServerUrl();
        // Poster and background are read back as the model handed to Glide, built from the
        // server's images path.
        assertEquals(server + "images/501.jpg", glideModel(series.findViewById(R.id.iv_poster)));
        assertEquals(server + "images/501-bg1.jpg", glideModel(series.findViewById(R.id.background_image)));
        // seasons; the first one's episodes, then another's on click
        assertEquals(2, seasons.getAdapter().getCount());
        ListView episodes = series.findViewById(R.id.episodes_list);
        // Before any click the first season's three episodes are shown; clicking the second season
        // replaces them with its two.
        assertEquals(3, episodes.getAdapter().getCount());
        assertTrue(episode(series, 0).startsWith("O Primeiro Sumi\u00e7o"));
        clickRow(series, R.id.seasons_list, 1);
        assertEquals(2, episodes.getAdapter().getCount());
        assertTrue(episode(series, 1).startsWith("O Po\u00e7o"));
        // the favourite, on and off, read back on the next visit
        click(series, R.id.md_fav_btn);
        // A new screen for 501 reads the favourite back as set, while 502 stays unset, so the
        // state is kept per series.
        assertEquals(series.getString(R.string.remove_fav), text(details("501"), R.id.md_fav_btn));
        assertEquals(series.getString(R.string.add_fav), text(details("502"), R.id.md_fav_btn));
        // A second click on the same screen clears it, as the next visit shows.
        click(series, R.id.md_fav_btn);
        assertEquals(series.getString(R.string.add_fav), text(details("501"), R.id.md_fav_btn));
        // an episode plays through the default player
        Intent play = clickRow(series, R.id.episodes_list, 1);
        assertEquals(VodActivity.class.getName(), play.getComponent().getClassName());
        // Row 1 of the second season plays its mkv from the series path with the stored account
        // and password.
        assertEquals(server + "series/ativo/1234/50202.mkv", play.getStringExtra(StringPool.AodVDvDD()));
        assertTrue(play.getStringExtra(StringPool.wH()).startsWith("Sert\u00e3o Profundo   O Po\u00e7o"));
    }

    @Test
    public void seriesPlayerPreferenceChoosesThePlayer() throws Exception {
        Panel.signIn("ativo");
        SeriesDetailsActivity series = details("503");
        // Only the episodes list is waited for; the player choice then changes between clicks on
        // this same screen.
        Panel.waitFor(() -> ((ListView) series.findViewById(R.id.episodes_list)).getAdapter() != null);
        String url = AppPrefs.getServerUrl() + "series/ativo/1234/50301.mp4";
        // Value 0 sends the episode to VodVlcActivity with the unchanged URL.
        AppPrefs.putInt(StringPool.tUgGmBsE(), 0);
        Intent vlcScreen = clickRow(series, R.id.episodes_list, 0);
        assertEquals(VodVlcActivity.class.getName(), vlcScreen.getComponent().getClassName());
        assertEquals(url, vlcScreen.getStringExtra(StringPool.AodVDvDD()));
        // With 2 and MX Player missing, the click only offers the download; after installing it,
        // the same click hands the URL to that app.
        AppPrefs.putInt(StringPool.tUgGmBsE(), 2);
        clickRow(series, R.id.episodes_list, 0);
        assertDownloadOffer(series, "MX Player", "com.mxtech.videoplayer.ad");
        install(series, "com.mxtech.videoplayer.ad");
        assertOutsidePlayer(clickRow(series, R.id.episodes_list, 0), "com.mxtech.videoplayer.ad", url);
        // Value 3 repeats the same pattern for VLC.
        AppPrefs.putInt(StringPool.tUgGmBsE(), 3);
        clickRow(series, R.id.episodes_list, 0);
        assertDownloadOffer(series, "VLC", "org.videolan.vlc");
        install(series, "org.videolan.vlc");
        assertOutsidePlayer(clickRow(series, R.id.episodes_list, 0), "org.videolan.vlc", url);
    }
}
