/*
 * Holds the checks that the ExoPlayer and libVLC live screens share, so each test class only picks
 * the screen type and the player preference. A test first calls open, which signs in and follows
 * the home tile, or start, which builds the screen directly. The other helpers then act on that
 * screen through its category and channel ListViews, key events, and the latest dialog or popup.
 * What plays is read from whichever player the screen holds, or else from the last intent it
 * started; started intents are remembered per screen in one shared map. Timed behaviour is reached
 * by moving the main looper's clock forward with idle.
 */
package com.melmeren.hometv;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.melmeren.hometv.activities.LiveActivityVlc;
import com.melmeren.hometv.activities.MainActivity;
import com.melmeren.hometv.activities.SplashScreen;
import com.varlite.hometv.R;

import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Base64;
import java.util.Map;
import java.util.WeakHashMap;

import model.CategoryItem;
import model.ChannelItem;

import obfuse3.obfuse.StringPool;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.videolan.libvlc.MediaPlayer;

import app.util.AppPrefs;
import channel.ChannelViewModel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test support for the three live screens: opening them from the home tile, what they
 * play or hand off, and the rules they share, run against any of them.
 */
final class LiveScreens {

    /**
     * Last started intent per screen. The shadow hands out each started intent only once, so
     * without this map a later playing call would lose it. Weak keys let finished screens drop
     * out.
     */
    private static final Map<Activity, Intent> handedOff = new WeakHashMap<>();

    private LiveScreens() {
    }

    /** Signs in, sets the live player preference and opens the screen the home tile starts. */
    static <T extends Activity> T open(int player, Class<T> type) throws Exception {
        // The sign-in result is kept because the home screen is built with it as its intent.
        Intent home = Panel.signIn("ativo");
        AppPrefs.putInt(StringPool.nhzAYwfmY(), player);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, home).setup().get();
        main.findViewById(R.id.lil_live).performClick();
        Intent live = shadowOf(main).getNextStartedActivity();
        // Fails early when the preference leads the tile to a different screen class.
        assertEquals(type.getName(), live.getComponent().getClassName());
        return start(type, live);
    }

    /** Starts the screen and waits for its channel list. */
    static <T extends Activity> T start(Class<T> type, Intent intent) throws Exception {
        // A null intent is allowed; keptAfterRestart uses one to start the screen again without
        // the home tile.
        T screen = Robolectric.buildActivity(type, intent).setup().get();
        // Channel rows arrive asynchronously, and the helpers that read rows need at least one to
        // exist.
        Panel.waitFor(() -> list(screen, R.id.rv_channels).getCount() > 0);
        return screen;
    }

    static ListView list(Activity screen, int id) {
        return screen.findViewById(id);
    }

    static ChannelItem channel(Activity screen, int position) {
        return (ChannelItem) list(screen, R.id.rv_channels).getItemAtPosition(position);
    }

    static String category(Activity screen, int position) {
        return ((CategoryItem) list(screen, R.id.rv_packages).getItemAtPosition(position)).getName();
    }

    static String url(String streamId) {
        // Builds the live stream URL for user ativo with password 1234; stream 101, for example,
        // gives <panel.url>live/ativo/1234/101.ts.
        return System.getProperty("panel.url") + "live/ativo/1234/" + streamId + ".ts";
    }

    static String url(Activity screen, int position) {
        return url(String.valueOf(channel(screen, position).getStreamId()));
    }

    /** The stream URL the screen plays (or last handed to another app); null when stopped. */
    static String playing(Activity screen) throws Exception {
        // mediaPlayer is a private field, so it is read by reflection. A stopped player counts as
        // nothing playing.
        if (screen instanceof LiveActivityVlc) {
            Field field = LiveActivityVlc.class.getDeclaredField("mediaPlayer");
            field.setAccessible(true);
            MediaPlayer player = (MediaPlayer) field.get(screen);
            return player.isPlaying() ? player.getMedia().getUri().toString() : null;
        }
        PlayerView view = screen.findViewById(R.id.player_view);
        if (view != null) {
            Player player = view.getPlayer();
            // Play-when-ready being off, or no current media item, counts as nothing playing.
            return player.getPlayWhenReady() && player.getCurrentMediaItem() != null
                    ? player.getCurrentMediaItem().playbackProperties.uri.toString() : null;
        }
        // A screen with neither player reports the data URL of the last intent it started, or null
        // if it started none.
        Intent last = handedOff(screen);
        return last == null ? null : last.getDataString();
    }

    /** The last intent the screen started. */
    static Intent handedOff(Activity screen) {
        Intent next;
        // Drains every queued intent and keeps only the newest. When none is queued, the intent
        // stored earlier is returned.
        while ((next = shadowOf(screen).getNextStartedActivity()) != null) {
            handedOff.put(screen, next);
        }
        return handedOff.get(screen);
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static void key(Activity screen, int keyCode) {
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
    }

    static void idle(long seconds) {
        // Runs the main-looper tasks due within the given simulated seconds; this is how delayed
        // actions such as typed-number playback are reached.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    static void click(Activity screen, int list, int position) {
        // Only the position matters here: the clicked view is null and the row id is 0.
        list(screen, list).performItemClick(null, position, 0);
    }

    /** Long-presses a row and clicks buttons of the menu that opens, in turn. */
    static void menu(Activity screen, int list, int position, int... buttons) {
        ListView view = list(screen, list);
        // The long-click listener is called directly, not through a touch event.
        view.getOnItemLongClickListener().onItemLongClick(view, null, position, 0);
        for (int button : buttons) {
            // The latest popup is looked up again before each button, so each click goes to
            // whichever popup is newest at that moment.
            shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                    .findViewById(button).performClick();
        }
    }

    /** Types into the password dialog: one text = enter it, two = create it (and confirm). */
    static void password(String... texts) {
        // At least one text must be given: texts[0] is read unchecked, and any text after the
        // second is ignored.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.password)).setText(texts[0]);
        if (texts.length > 1) {
            ((EditText) dialog.findViewById(R.id.confirm_password)).setText(texts[1]);
        }
        dialog.findViewById(texts.length > 1 ? R.id.save_password : R.id.enter_password).performClick();
    }

    static String base64(JSONObject listing, String key) throws Exception {
        // EPG fields come from the panel base64-encoded; this decodes one as UTF-8.
        return new String(Base64.getDecoder().decode(listing.getString(key)), StandardCharsets.UTF_8);
    }

    /** Categories ("all" first) and the channels of the selected one. */
    static void lists(Activity screen, String... channels) throws Exception {
        ListView categories = list(screen, R.id.rv_packages);
        // Four categories are expected: first the all-channels entry, with the id StringPool.jGI()
        // returns and the localized all label, then "Canais Abertos".
        assertEquals(4, categories.getCount());
        assertEquals(StringPool.jGI(), ((CategoryItem) categories.getItemAtPosition(0)).getId());
        assertEquals(screen.getString(R.string.all), category(screen, 0));
        assertEquals("Canais Abertos", category(screen, 1));
        // The channel list must match the given names exactly, in both count and order.
        assertEquals(channels.length, list(screen, R.id.rv_channels).getCount());
        for (int i = 0; i < channels.length; i++) {
            assertEquals(channels[i], channel(screen, i).getName());
        }
    }

    /** The panel of the played channel (number, name, group) with its short EPG. */
    static void panel(Activity screen, int position, String group) throws Exception {
        ChannelItem played = channel(screen, position);
        click(screen, R.id.rv_channels, position);
        assertEquals(url(screen, position), playing(screen));
        // The expected EPG is fetched straight from the panel for the same stream, and only its
        // first listing is compared.
        JSONObject epg = new JSONObject(new String(new URL(System.getProperty("panel.url")
                + "player_api.php?username=ativo&password=1234&action=get_short_epg&stream_id="
                + played.getStreamId()).openStream().readAllBytes(), StandardCharsets.UTF_8))
                .getJSONArray("epg_listings").getJSONObject(0);
        // The first channel's EPG may still be on the panel until the played one's arrives.
        String title = base64(epg, "title");
        Panel.waitFor(() -> text(screen, R.id.egp_title).equals(title));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.channel_details_layout).getVisibility());
        // The channel number shown is one-based, so position 1 shows "2".
        assertEquals(String.valueOf(position + 1), text(screen, R.id.channelNumber));
        assertEquals(played.getName(), text(screen, R.id.channelName));
        assertEquals(group, text(screen, R.id.channelGroup));
        // The expected times are produced with SplashScreen.formatTimestamp and the HH:mm pattern
        // rather than written out.
        assertEquals(SplashScreen.formatTimestamp(epg.getString("start_timestamp"), "HH:mm"), text(screen, R.id.epg_start));
        assertEquals(SplashScreen.formatTimestamp(epg.getString("stop_timestamp"), "HH:mm"), text(screen, R.id.epg_end));
        assertEquals(base64(epg, "description"), text(screen, R.id.egp_description));
    }

    /** Search by name; a result plays. */
    static void search(Activity screen) throws Exception {
        screen.findViewById(R.id.btn_search).performClick();
        ((SearchView) screen.findViewById(R.id.channel_search_view)).setQuery("gol", true);
        // The query is submitted, and filtering is over when exactly one row remains; that row
        // must play stream 202.
        Panel.waitFor(() -> list(screen, R.id.rv_channels).getCount() == 1);
        click(screen, R.id.rv_channels, 0);
        assertEquals(url("202"), playing(screen));
    }

    /** Up and down wrap around; a typed number plays after about four seconds; one too high doesn't. */
    static void zapAndType(Activity screen) throws Exception {
        int count = list(screen, R.id.rv_channels).getCount();
        // The menu is closed first if it is shown; the check that follows makes sure BACK only
        // closed it and did not finish the screen.
        if (screen.findViewById(R.id.menu_layout).getVisibility() == View.VISIBLE) {
            key(screen, KeyEvent.KEYCODE_BACK);
        }
        assertFalse(screen.isFinishing());
        // From the first channel, DOWN wraps to the last (count - 1), and UP then wraps back to
        // position 0.
        key(screen, KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals(url(screen, count - 1), playing(screen));
        key(screen, KeyEvent.KEYCODE_DPAD_UP);
        assertEquals(url(screen, 0), playing(screen));

        // Typing 2 shows the digit at once. The channel is unchanged after 3 s and has switched by
        // 5 s, to position 1, because numbers are one-based.
        key(screen, KeyEvent.KEYCODE_2);
        assertEquals("2", text(screen, R.id.input_key));
        idle(3);
        assertEquals(url(screen, 0), playing(screen));
        idle(2);
        assertEquals(url(screen, 1), playing(screen));
        // Two digits make one number, played four seconds after the last
        key(screen, KeyEvent.KEYCODE_0);
        // "0" then "1" read as 01, that is channel 1 at position 0. The switch comes between 3 and
        // 5 s after this last key.
        key(screen, KeyEvent.KEYCODE_1);
        idle(3);
        assertEquals(url(screen, 1), playing(screen));
        idle(2);
        assertEquals(url(screen, 0), playing(screen));

        // Key codes for 0 to 9 are consecutive, so KEYCODE_1 + count types the digit count + 1: 7
        // with six channels, 3 with two. This holds while count is at most 8.
        key(screen, KeyEvent.KEYCODE_1 + count);
        // The out-of-range number gets this message at once, and 6 s later position 0 is still
        // playing.
        assertEquals("Não existem dados", text(screen, R.id.input_key));
        idle(6);
        assertEquals(url(screen, 0), playing(screen));
    }

    /** "All", then a category: the list of all channels is no longer observed. */
    static void switchCategories(Activity screen) throws Exception {
        // Position 0 is the all entry, and six channels show under it.
        click(screen, R.id.rv_packages, 0);
        Panel.waitFor(() -> list(screen, R.id.rv_channels).getCount() == 6);
        click(screen, R.id.rv_packages, 2);
        Panel.waitFor(() -> "Arena Esportes".equals(channel(screen, 0).getName()));
        ChannelViewModel channels = ViewModelProviders.of((FragmentActivity) screen).get(ChannelViewModel.class);
        // After the switch to a category, the view model's all-channels LiveData must have no
        // observers left.
        assertFalse(channels.getAllChannels().hasObservers());
    }

    /** Channel and category locks: a password is created first; a wrong one doesn't open them. */
    static void locks(Activity screen) throws Exception {
        // No password stored: the lock menu locks nothing and creates one
        menu(screen, R.id.rv_channels, 1, R.id.btn_lock);
        // With no stored password, the lock action leaves the channel unlocked and opens the
        // create dialog, which is filled here with a matching pair.
        assertFalse(channel(screen, 1).isLocked());
        password("54321", "54321");
        assertTrue(ShadowToast.showedToast(screen.getString(R.string.password_saved)));
        menu(screen, R.id.rv_channels, 1, R.id.btn_lock);
        assertTrue(channel(screen, 1).isLocked());
        // A locked row asks for the password before it plays. A wrong one shows a toast and leaves
        // position 0 playing.
        click(screen, R.id.rv_channels, 1);
        password("12345");
        assertTrue(ShadowToast.showedToast("Senha incorreta"));
        assertEquals(url(screen, 0), playing(screen));
        click(screen, R.id.rv_channels, 1);
        password("54321");
        assertEquals(url(screen, 1), playing(screen));
        // Locking an already locked row asks for the password and then unlocks it.
        menu(screen, R.id.rv_channels, 1, R.id.btn_lock);
        password("54321");
        assertFalse(channel(screen, 1).isLocked());

        // The lock goes to the category the menu moved
        menu(screen, R.id.rv_packages, 2, R.id.button_up, R.id.btn_lock);
        // Moving up from position 2 puts "Esportes" at 1. The lock pressed in the same popup
        // applies to that moved category.
        assertEquals("Esportes", category(screen, 1));
        assertTrue(((CategoryItem) list(screen, R.id.rv_packages).getItemAtPosition(1)).isLocked());
        // Opening the locked category needs the password; its channels then list "Arena Esportes"
        // first.
        click(screen, R.id.rv_packages, 1);
        password("54321");
        Panel.waitFor(() -> "Arena Esportes".equals(channel(screen, 0).getName()));
    }

    /** A favourite and a moved category are still there when the screen starts again. */
    static <T extends Activity> void keptAfterRestart(T screen, Class<T> type) throws Exception {
        assertEquals("Rede Aurora HD", channel(screen, 0).getName());
        // Marks the first channel as favourite, then moves category 2 up one place; both changes
        // must survive finish and a fresh start.
        menu(screen, R.id.rv_channels, 0, R.id.btn_favorite);
        menu(screen, R.id.rv_packages, 2, R.id.button_up);
        screen.finish();

        // A null intent starts the screen directly, without going through the home tile.
        T again = start(type, null);
        Panel.waitFor(() -> list(again, R.id.rv_packages).getCount() == 4);
        // Order after the move: "Esportes" at 1, with "Canais Abertos" pushed to 2.
        assertEquals("Esportes", category(again, 1));
        assertEquals("Canais Abertos", category(again, 2));
        click(again, R.id.rv_packages, 2);
        Panel.waitFor(() -> "Rede Aurora HD".equals(channel(again, 0).getName()));
        // Only the marked channel is a favourite; the one after it is not.
        assertTrue(channel(again, 0).isFavorite());
        assertFalse(channel(again, 1).isFavorite());
    }
}
