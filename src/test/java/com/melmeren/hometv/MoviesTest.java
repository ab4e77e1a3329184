/*
 * Tests the movie grid, the movie details screen and the choice of player, using activities that
 * Robolectric builds. Each test signs in first. Screens are then reached from home tiles, with
 * HomeTest helpers turning a click into the started intent, or built directly from an intent that
 * carries the movie id. The player test changes a stored preference between clicks on the same
 * details screen and checks the intent each click starts. It uses the package-manager shadow to
 * make an outside player appear installed. One test runs an edited panel as a separate process and
 * destroys it afterwards.
 */
package com.melmeren.hometv;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.melmeren.hometv.activities.MainActivity;
import com.melmeren.hometv.activities.MovieDetailsActivity;
import com.melmeren.hometv.activities.StreamsActivity;
import com.melmeren.hometv.activities.VodActivity;
import com.melmeren.hometv.activities.VodVlcActivity;
import com.melmeren.hometv.fragment.MoviesFragment;
import com.melmeren.hometv.remote.RetroConfection;
import com.varlite.hometv.R;

import movies.MovieViewModel;

import obfuse3.obfuse.StringPool;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.util.AppPrefs;

import static com.melmeren.hometv.HomeTest.click;
import static com.melmeren.hometv.HomeTest.clickItem;
import static com.melmeren.hometv.HomeTest.glideModel;
import static com.melmeren.hometv.HomeTest.name;
import static com.melmeren.hometv.HomeTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Movies: the grid and the details screen. */
@RunWith(RobolectricTestRunner.class)
public class MoviesTest {

    /** Signs in, opens the home screen and follows the given tile to its StreamsActivity. */
    static StreamsActivity streams(int tile) throws Exception {
        // Waiting for the on-demand tile keeps the tile click from running before the home screen
        // has finished loading.
        MainActivity home = Robolectric.buildActivity(MainActivity.class, Panel.signIn("ativo")).setup().get();
        Panel.waitFor(() -> home.findViewById(R.id.lil_ondemand).getVisibility() == View.VISIBLE);
        return Robolectric.buildActivity(StreamsActivity.class, click(home, tile)).setup().get();
    }

    /** Installs an outside player app, as the package manager reports it. */
    static void install(Activity activity, String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        // After this the package manager reports the package, and a play click then starts that
        // player instead of offering a download.
        shadowOf(activity.getPackageManager()).installPackage(info);
    }

    /** The download offer of a missing player; its yes button opens the store page. */
    static void assertDownloadOffer(Activity activity, String player, String packageName) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The message is download_msg formatted with the player's name.
        assertEquals(activity.getString(R.string.download_msg, player),
                ((TextView) dialog.findViewById(R.id.dialog_text)).getText().toString());
        dialog.findViewById(R.id.yes_button).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + packageName, store.getDataString());
        // Dismissed so that the next click starts with no dialog open.
        dialog.dismiss();
    }

    /** An outside player's intent: the view action on the URL, for the player's package. */
    static void assertOutsidePlayer(Intent intent, String packageName, String url) {
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(packageName, intent.getPackage());
        assertEquals(url, intent.getDataString());
    }

    private static MovieDetailsActivity details(String id) {
        // The movie id travels as a string extra under the key StringPool.VZOcApdDL().
        Intent intent = new Intent(Intent.ACTION_MAIN).putExtra(StringPool.VZOcApdDL(), id);
        return Robolectric.buildActivity(MovieDetailsActivity.class, intent).setup().get();
    }

    @Test
    public void moviesScreenShowsCategoriesGridAndSearch() throws Exception {
        StreamsActivity streams = streams(R.id.lil_movies);
        assertTrue(streams.getSupportFragmentManager().findFragmentById(R.id.streams_container) instanceof MoviesFragment);
        RadioGroup categories = streams.findViewById(R.id.pac_content);
        RecyclerView grid = streams.findViewById(R.id.rv_movies);
        // The grid must hold the three movies shown at start before anything is checked.
        Panel.waitFor(() -> grid.getAdapter().getItemCount() == 3);
        assertEquals(3, categories.getChildCount());
        assertEquals(streams.getString(R.string.all), ((TextView) categories.getChildAt(0)).getText().toString());
        // There are three category buttons with the all label first, and the one with checked id 1
        // is selected at start.
        assertEquals(1, categories.getCheckedRadioButtonId());
        assertEquals("O \u00daltimo Trem", name(grid, 0));
        // Child 2 lists two movies; child 0, the all entry, then lists all five.
        categories.getChildAt(2).performClick();
        Panel.waitFor(() -> grid.getAdapter().getItemCount() == 2);
        assertEquals("Casamento Trocado", name(grid, 0));
        categories.getChildAt(0).performClick();
        Panel.waitFor(() -> grid.getAdapter().getItemCount() == 5);
        // only the list asked for last is observed
        MovieViewModel movies = ViewModelProviders.of(streams.getSupportFragmentManager()
                .findFragmentById(R.id.streams_container)).get(MovieViewModel.class);
        assertFalse(movies.getCategoryMovies().hasObservers());
        ((SearchView) streams.findViewById(R.id.search_view)).setQuery("sertão", true);
        // The submitted search narrows the grid to one movie, and tapping it starts the details
        // screen for id 1002.
        Panel.waitFor(() -> grid.getAdapter().getItemCount() == 1);
        assertEquals("Vento do Sert\u00e3o", name(grid, 0));
        Intent details = clickItem(streams, grid, 0);
        assertEquals(MovieDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("1002", details.getStringExtra(StringPool.VZOcApdDL()));
    }

    @Test
    public void aPanelWithoutCategoriesShowsAllMoviesAndSeries() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class, Panel.signIn("ativo")).setup().get();
        Panel.waitFor(() -> home.findViewById(R.id.lil_ondemand).getVisibility() == View.VISIBLE);
        // In multiline mode the regex blanks every line that starts with vod_category or
        // series_category, so the edited panel has neither kind of category. The home screen was
        // already loaded before this.
        Process panel = Panel.startEdited(data -> data.replaceAll("(?m)^(vod|series)_category .*$", ""));
        try {
            // Each pair is a tile and the count its grid must reach: 5 movies and 3 series.
            for (int[] tile : new int[][]{{R.id.lil_movies, 5}, {R.id.lil_series, 3}}) {
                StreamsActivity streams = Robolectric.buildActivity(StreamsActivity.class, click(home, tile[0])).setup().get();
                RadioGroup categories = streams.findViewById(R.id.pac_content);
                RecyclerView grid = streams.findViewById(R.id.rv_movies);
                // With no categories only the all button exists, and it is the checked one (id 0).
                Panel.waitFor(() -> categories.getChildCount() == 1 && grid.getAdapter().getItemCount() == tile[1]);
                assertEquals(0, categories.getCheckedRadioButtonId());
            }
        } finally {
            // The edited panel process is destroyed even when an assertion fails.
            panel.destroy();
        }
    }

    @Test
    public void movieDetailsShowTheInfoKeepTheFavouriteAndPlay() throws Exception {
        Panel.signIn("ativo");
        MovieDetailsActivity movie = details("1001");
        // Details load asynchronously; a non-empty name marks their arrival.
        Panel.waitFor(() -> text(movie, R.id.md_movie_name).length() > 0);
        assertEquals("O \u00daltimo Trem", text(movie, R.id.md_movie_name));
        assertEquals("14", text(movie, R.id.md_movie_age));
        assertEquals("Marta Lins", text(movie, R.id.md_movie_director));
        assertEquals("A\u00e7\u00e3o, Suspense", text(movie, R.id.md_movie_genre));
        assertEquals("2021", text(movie, R.id.md_movie_year));
        // 7.8 halved, in the bar's half stars
        assertEquals(4f, ((RatingBar) movie.findViewById(R.id.md_movie_rating)).getRating(), 0.01f);
        // The progress bar must be hidden once the details are shown.
        assertEquals(View.GONE, movie.findViewById(R.id.progressBar).getVisibility());
        String server = AppPrefs.getServerUrl();
        // The poster is requested from the server's images path with the movie id.
        assertEquals(server + "images/1001.jpg", glideModel(movie.findViewById(R.id.iv_poster)));
        // the favourite, on and off, read back on the next visit
        assertEquals(movie.getString(R.string.add_fav), text(movie, R.id.md_fav_btn));
        // Each tap flips the button label. A new details screen for the same id reads the stored
        // state back, so both on and off must survive a new visit.
        click(movie, R.id.md_fav_btn);
        assertEquals(movie.getString(R.string.remove_fav), text(movie, R.id.md_fav_btn));
        MovieDetailsActivity again = details("1001");
        assertEquals(again.getString(R.string.remove_fav), text(again, R.id.md_fav_btn));
        click(again, R.id.md_fav_btn);
        assertEquals(again.getString(R.string.add_fav), text(details("1001"), R.id.md_fav_btn));
        // play: the default player
        Intent play = click(movie, R.id.md_play_btn);
        assertEquals(VodActivity.class.getName(), play.getComponent().getClassName());
        // The play URL is the server's movie path for user ativo, password 1234 and id 1001,
        // ending in .mp4 here.
        assertEquals(server + "movie/ativo/1234/1001.mp4", play.getStringExtra(StringPool.AodVDvDD()));
        assertEquals("O \u00daltimo Trem", play.getStringExtra(StringPool.wH()));
    }

    @Test
    public void aMovieThePanelDoesNotKnowShowsTheFailure() throws Exception {
        Panel.signIn("ativo");
        MovieDetailsActivity movie = details("9999");
        // The wait is for any toast; its text is checked afterwards.
        Panel.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(movie.getString(R.string.failed_movie_info), ShadowToast.getTextOfLatestToast());
        // The name stays empty because no details were applied.
        assertEquals("", text(movie, R.id.md_movie_name));
    }

    @Test
    public void moviePlayerPreferenceChoosesThePlayer() throws Exception {
        Panel.signIn("ativo");
        MovieDetailsActivity movie = details("1002");
        Panel.waitFor(() -> text(movie, R.id.md_movie_name).length() > 0);
        // Movie 1002 plays from a .mkv URL, and every player choice below must receive this same
        // URL.
        String url = AppPrefs.getServerUrl() + "movie/ativo/1234/1002.mkv";
        // Preference 0 keeps playback in the app, in VodVlcActivity.
        AppPrefs.putInt(StringPool.BBxb(), 0);
        Intent vlcScreen = click(movie, R.id.md_play_btn);
        assertEquals(VodVlcActivity.class.getName(), vlcScreen.getComponent().getClassName());
        assertEquals(url, vlcScreen.getStringExtra(StringPool.AodVDvDD()));
        AppPrefs.putInt(StringPool.BBxb(), 2);
        // With preference 2 and its player missing, the click offers a download instead of
        // starting anything. Once the player is installed, the click starts a view intent for that
        // package.
        click(movie, R.id.md_play_btn);
        assertDownloadOffer(movie, "MX Player", "com.mxtech.videoplayer.ad");
        install(movie, "com.mxtech.videoplayer.ad");
        assertOutsidePlayer(click(movie, R.id.md_play_btn), "com.mxtech.videoplayer.ad", url);
        AppPrefs.putInt(StringPool.BBxb(), 3);
        // Preference 3 behaves the same way, and its intent also names that player's video
        // activity.
        click(movie, R.id.md_play_btn);
        assertDownloadOffer(movie, "VLC", "org.videolan.vlc");
        install(movie, "org.videolan.vlc");
        Intent vlc = click(movie, R.id.md_play_btn);
        assertOutsidePlayer(vlc, "org.videolan.vlc", url);
        assertEquals("org.videolan.vlc.gui.video.VideoPlayerActivity", vlc.getComponent().getClassName());

        // before the details arrive, an outside player waits for them; a closed screen drops them
        MovieDetailsActivity early = Robolectric.buildActivity(MovieDetailsActivity.class, movie.getIntent()).create().get();
        // The screen is only created, not started or resumed, so play is pressed before its
        // details can be shown.
        click(early, R.id.md_play_btn);
        // A second screen is created and destroyed at once, which leaves its request without a
        // live screen.
        Robolectric.buildActivity(MovieDetailsActivity.class, movie.getIntent()).create().destroy();
        Dispatcher calls = ((OkHttpClient) RetroConfection.getClient().callFactory()).dispatcher();
        // Waits until OkHttp has no running calls, then idles the main looper so that what those
        // calls posted gets run. Nothing is asserted here: the test fails only if that work
        // throws.
        Panel.waitFor(() -> calls.runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
