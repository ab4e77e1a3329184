/*
 * Robolectric tests for the home screen, run against account data set up by Panel.signIn and
 * stored in AppPrefs. Static helpers lay a RecyclerView out at 1920×1080, read its items, click
 * views, and read back the intent that was started. They are package-visible so other tests can
 * use them too. The tests cover the newest movie and series rows, the delayed backdrop, and the
 * screens that tiles and items open. They also check the exit dialog on back, the live tile's
 * choice of screen by preference, and the three forms of the validity label.
 */
package com.melmeren.hometv;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.target.DrawableImageViewTarget;

import com.melmeren.hometv.activities.ExternalActivity;
import com.melmeren.hometv.activities.LiveActivity;
import com.melmeren.hometv.activities.LiveActivityVlc;
import com.melmeren.hometv.activities.MainActivity;
import com.melmeren.hometv.activities.MovieDetailsActivity;
import com.melmeren.hometv.activities.SeriesDetailsActivity;
import com.melmeren.hometv.activities.SettingsActivity;
import com.melmeren.hometv.activities.StreamsActivity;
import com.varlite.hometv.R;

import java.lang.reflect.Field;
import java.time.Duration;

import obfuse3.obfuse.StringPool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import app.util.AppPrefs;

import butterknife.internal.DebouncingOnClickListener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home screen. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /** The URL Glide was last asked to load into the view (null when none). */
    static Object glideModel(ImageView view) {
        // getRequest reads the request that Glide keeps on the view; when none exists, the
        // reflective lookup below throws NullPointerException, which is turned into null.
        Object request = new DrawableImageViewTarget(view).getRequest();
        try {
            Field model = request.getClass().getDeclaredField("model");
            model.setAccessible(true);
            return model.get(request);
        } catch (NullPointerException | ReflectiveOperationException e) {
            return null;
        }
    }

    /** Lays the list out and returns the view of the item at the position. */
    static View item(RecyclerView list, int position) {
        // A RecyclerView creates no view holders until it is measured and laid out, so without
        // this call findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1920, 1080);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The shown name of the list's item at the position. */
    static String name(RecyclerView list, int position) {
        return ((TextView) item(list, position).findViewById(R.id.movie_name)).getText().toString();
    }

    /** Clicks the list's item at the position and returns the screen it opens. */
    static Intent clickItem(Activity activity, RecyclerView list, int position) {
        item(list, position).performClick();
        // Takes the next started intent off the shadow's queue, so each click is checked against
        // its own intent, or null when nothing started.
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Clicks a view of the screen and returns what it opens. ButterKnife's debounce is static and is
     * turned on again by a task that has not run yet between two clicks.
     */
    static Intent click(Activity activity, int id) throws Exception {
        // Forcing the flag on before each click lets several clicks in one test register without
        // running the main looper in between.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static MainActivity home(String username) throws Exception {
        // setup drives the activity through create, start and resume with the intent from signIn,
        // so the account data is already stored when the views are filled.
        return Robolectric.buildActivity(MainActivity.class, Panel.signIn(username)).setup().get();
    }

    @Test
    public void homeShowsTheAccountAndTheNewestMoviesAndSeries() throws Exception {
        MainActivity home = home("ativo");
        RecyclerView movies = home.findViewById(R.id.rv_latest_movies);
        RecyclerView series = home.findViewById(R.id.rv_latest_series);
        // The rows and the on-demand tile are filled asynchronously, so the checks wait until all
        // three are ready.
        Panel.waitFor(() -> movies.getAdapter() != null && series.getAdapter() != null
                && home.findViewById(R.id.lil_ondemand).getVisibility() == View.VISIBLE);
        assertEquals(5, movies.getAdapter().getItemCount());
        assertEquals(3, series.getAdapter().getItemCount());
        assertEquals("Casamento Trocado", name(movies, 0));
        assertEquals("F\u00e9rias em Fam\u00edlia", name(movies, 4));
        assertEquals("Sert\u00e3o Profundo", name(series, 0));
        // Integer division drops any part of a day. For example, 10 days and one hour left gives
        // (864000 + 3600) / 86400 = 10.
        long daysLeft = (Long.parseLong(AppPrefs.getString(StringPool.CEy())) - System.currentTimeMillis() / 1000) / 86400;
        assertEquals("Validade: " + daysLeft + " dias", text(home, R.id.account_valid));
        assertEquals(View.VISIBLE, home.findViewById(R.id.messages_layout).getVisibility());
        assertEquals(AppPrefs.getString(StringPool.cOMQDoAx()), text(home, R.id.messages_txt_view));
        // the featured (newest) movie's backdrop, a second after the rows
        ImageView backdrop = home.findViewById(R.id.background_image);
        // Run with a condition that is already true before the clock moves, so the next assertion
        // sees that no backdrop has been requested yet.
        Panel.waitFor(() -> true);
        assertNull(glideModel(backdrop));
        // Advances the paused main looper clock by one second, which lets the delayed backdrop
        // load run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Panel.waitFor(() -> glideModel(backdrop) != null);
        assertEquals(AppPrefs.getServerUrl() + "images/1101-bg.jpg", glideModel(backdrop));
    }

    @Test
    public void tilesAndItemsOpenTheirScreensAndBackAsksToExit() throws Exception {
        MainActivity home = home("ativo");
        RecyclerView movies = home.findViewById(R.id.rv_latest_movies);
        RecyclerView series = home.findViewById(R.id.rv_latest_series);
        Panel.waitFor(() -> movies.getAdapter() != null && series.getAdapter() != null);
        Intent movie = clickItem(home, movies, 1);
        assertEquals(MovieDetailsActivity.class.getName(), movie.getComponent().getClassName());
        // The chosen item's id reaches the details screen as a string extra under a StringPool
        // key; the series screen below uses a different key.
        assertEquals("1001", movie.getStringExtra(StringPool.VZOcApdDL()));
        Intent show = clickItem(home, series, 0);
        assertEquals(SeriesDetailsActivity.class.getName(), show.getComponent().getClassName());
        assertEquals("501", show.getStringExtra(StringPool.qYgKgVO()));
        // Parallel arrays: tile i must open StreamsActivity with type i.
        String[] types = {"movie", "series", "onDemand"};
        int[] tiles = {R.id.lil_movies, R.id.lil_series, R.id.lil_ondemand};
        for (int i = 0; i < tiles.length; i++) {
            Intent streams = click(home, tiles[i]);
            assertEquals(StreamsActivity.class.getName(), streams.getComponent().getClassName());
            assertEquals(types[i], streams.getStringExtra(StringPool.ugqKQ()));
        }
        assertEquals(SettingsActivity.class.getName(), click(home, R.id.lil_settings).getComponent().getClassName());
        // Back does not finish the screen directly; it opens a confirmation dialog, and only its
        // yes button finishes the activity.
        home.onBackPressed();
        Button yes = ShadowDialog.getLatestDialog().findViewById(R.id.yes_button);
        assertEquals(home.getString(R.string.close), yes.getText().toString());
        assertFalse(home.isFinishing());
        yes.performClick();
        assertTrue(home.isFinishing());
    }

    @Test
    public void livePlayerPreferenceChoosesTheLiveScreen() throws Exception {
        MainActivity home = home("ativo");
        // The array index is the preference value: 0 opens LiveActivityVlc, 1 opens LiveActivity
        // and 2 opens ExternalActivity.
        Class<?>[] screens = {LiveActivityVlc.class, LiveActivity.class, ExternalActivity.class};
        for (int player = 0; player < screens.length; player++) {
            AppPrefs.putInt(StringPool.nhzAYwfmY(), player);
            assertEquals(screens[player].getName(), click(home, R.id.lil_live).getComponent().getClassName());
        }
    }

    @Test
    public void validityShowsLifetimeTheDateOrTheDaysLeft() throws Exception {
        MainActivity lifetime = home("vitalicio");
        assertEquals("Validade: Vital\u00edcia", text(lifetime, R.id.account_valid));
        // The lifetime account shows no message block, unlike the account checked in the first
        // test.
        assertEquals(View.GONE, lifetime.findViewById(R.id.messages_layout).getVisibility());
        // far from expiry: the date
        AppPrefs.putString("exp_date", "31/12/2099");
        // Exactly 11 days ahead is still far enough that the label shows the stored date.
        AppPrefs.putString(StringPool.CEy(), String.valueOf(System.currentTimeMillis() / 1000 + 11 * 86400));
        // Built without a sign-in intent, so the screen reads only the values just written to
        // AppPrefs.
        MainActivity dated = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("Validade: 31/12/2099", text(dated, R.id.account_valid));
        // near expiry: the days left
        AppPrefs.putString(StringPool.CEy(), String.valueOf(System.currentTimeMillis() / 1000 + 10 * 86400 + 3600));
        MainActivity near = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("Validade: 10 dias", text(near, R.id.account_valid));
    }
}
