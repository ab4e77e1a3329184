/*
 * Exercises the three pages of SettingsActivity, reached through its navigation menu, and checks
 * their effects elsewhere. These include the account details shown, the player choices stored in
 * AppPrefs and used by the movie screen, the parental password and its rules, starting on boot,
 * the reset that signs out, and the update check that downloads an apk. setUp signs in through
 * Panel and builds a fresh settings screen. The helpers click or type, then idle the main looper
 * so posted work, dialogs and toasts are in place before each assertion.
 */
package com.melmeren.hometv;

import android.app.AlertDialog;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;
import com.melmeren.hometv.activities.MovieDetailsActivity;
import com.melmeren.hometv.activities.SettingsActivity;
import com.melmeren.hometv.activities.SplashScreen;
import com.melmeren.hometv.activities.VodVlcActivity;
import com.melmeren.hometv.database.AppDatabase;
import com.varlite.hometv.R;

import java.io.File;

import model.ChannelState;

import obfuse3.obfuse.StringPool;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import app.util.AppPrefs;
import util.VolleyQueue;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The settings screen's three pages and what they change in the other screens. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * The Robolectric application, used for broadcasts, started activities, the database and the
     * download service.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private SettingsActivity settings;

    @Before
    public void setUp() throws Exception {
        // signIn also resets Panel's singletons and clears the database, so each test starts from
        // the same stored account.
        Panel.signIn("ativo");
        settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    /** Picks the page from the navigation menu, as the user does. */
    private void open(int menuId) {
        NavigationView navigation = settings.findViewById(R.id.settings_navigation);
        // performIdentifierAction runs the menu item's handler as a tap would; idling lets the
        // page switch finish.
        navigation.getMenu().performIdentifierAction(menuId, 0);
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int id) {
        return ((TextView) settings.findViewById(id)).getText().toString();
    }

    private void click(int id) {
        settings.findViewById(id).performClick();
        idle();
    }

    @Test
    public void userInfoShowsTheStoredAccount() {
        open(R.id.menu_user_info);
        // The expiry shown must equal the value stored under exp_date at sign-in; both dates take
        // two digits, two digits and a four-digit year.
        assertEquals(AppPrefs.getString("exp_date"), text(R.id.tv_expireDate));
        assertTrue(text(R.id.tv_expireDate).matches("\\d\\d/\\d\\d/\\d{4}"));
        assertTrue(text(R.id.tv_createDate).matches("\\d\\d/\\d\\d/\\d{4}"));
        assertEquals("0", text(R.id.tv_isTrial));
        assertEquals(StringPool.QHx(), text(R.id.tv_version));
    }

    @Test
    public void playerChoiceOpensThatPlayer() throws Exception {
        // Series is set to 2 before the page opens, so its spinner must start at that position.
        AppPrefs.putInt(StringPool.tUgGmBsE(), 2);
        open(R.id.menu_player);
        int[] spinners = {R.id.spinner_live, R.id.spinner_movies, R.id.spinner_series, R.id.spinner_ondemand};
        assertEquals(2, ((Spinner) settings.findViewById(spinners[2])).getSelectedItemPosition());
        assertEquals(1, ((Spinner) settings.findViewById(spinners[1])).getSelectedItemPosition());
        for (int id : spinners) {
            ((Spinner) settings.findViewById(id)).setSelection(0);
        }
        // Idling lets each spinner's selection listener store 0 under its key.
        idle();
        for (String key : new String[]{StringPool.nhzAYwfmY(), StringPool.BBxb(), StringPool.tUgGmBsE(), StringPool.aOUIq()}) {
            // Reading with a default of 1 makes a key that was never written fail instead of
            // passing as 0.
            assertEquals(0, AppPrefs.prefs.getInt(key, 1));
        }
        MovieDetailsActivity movie = Robolectric.buildActivity(MovieDetailsActivity.class, new Intent()
                .putExtra(StringPool.VZOcApdDL(), "1002")).setup().get();
        TextView name = movie.findViewById(R.id.md_movie_name);
        Panel.waitFor(() -> name.length() > 0);
        movie.findViewById(R.id.md_play_btn).performClick();
        idle();
        // With the movies choice now 0, the movie screen's play button starts VodVlcActivity.
        assertEquals(VodVlcActivity.class.getName(), shadowOf(movie).getNextStartedActivity().getComponent().getClassName());
    }

    /** Types the three password fields and saves; returns the toast. */
    private String savePassword(String old, String password, String confirm) {
        ((EditText) settings.findViewById(R.id.et_old_password)).setText(old);
        ((EditText) settings.findViewById(R.id.et_password)).setText(password);
        ((EditText) settings.findViewById(R.id.et_password_confirm)).setText(confirm);
        click(R.id.btn_save_password);
        // The latest toast is taken, so the result is the message of this save.
        return ShadowToast.getTextOfLatestToast();
    }

    /** Clicks reset and answers the password dialog; returns the dialog that follows, if any. */
    private AlertDialog resetWithPassword(String password) {
        click(R.id.btn_reset);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.password)).setText(password);
        dialog.findViewById(R.id.enter_password).performClick();
        idle();
        AlertDialog next = ShadowAlertDialog.getLatestAlertDialog();
        // A rejected password leaves the same dialog as the latest, returned as null; a new dialog
        // means the password was accepted.
        return next == dialog ? null : next;
    }

    @Test
    public void newParentalPasswordUnlocks() {
        open(R.id.menu_user_settings);
        // none is stored yet: no old password, and no built-in one
        assertEquals(settings.getString(R.string.wrong_old_password), savePassword("12345", "54321", "54321"));
        // An empty old password is accepted while none is stored, and the new one is kept under
        // kQzKLh.
        assertEquals(settings.getString(R.string.password_saved), savePassword("", "54321", "54321"));
        assertEquals("54321", AppPrefs.prefs.getString(StringPool.kQzKLh(), ""));
        assertNull(resetWithPassword("12345"));
        // The wrong password is refused with a toast, and the right one moves on to the next
        // dialog.
        assertEquals("Senha incorreta", ShadowToast.getTextOfLatestToast());
        assertTrue(resetWithPassword("54321").isShowing());
    }

    @Test
    public void passwordRules() {
        open(R.id.menu_user_settings);
        assertEquals(settings.getString(R.string.wrong_old_password), savePassword("00000", "54321", "54321"));
        // Each rule has its own message: empty, not five digits as with 4321, and a mismatched
        // confirmation. No failed save stores anything, so the key stays absent.
        assertEquals(settings.getString(R.string.pass_not_empty), savePassword("", "", ""));
        assertEquals(settings.getString(R.string.pass_only_5_digits), savePassword("", "4321", "4321"));
        assertEquals(settings.getString(R.string.pass_must_be_same), savePassword("", "54321", "54322"));
        assertFalse(AppPrefs.prefs.contains(StringPool.kQzKLh()));
    }

    @Test
    public void runOnStartOpensTheAppOnBoot() {
        open(R.id.menu_user_settings);
        Intent boot = new Intent(Intent.ACTION_BOOT_COMPLETED);
        // The first pass checks the box and the second unchecks it. Reopening the page shows the
        // stored state, and the boot broadcast starts SplashScreen only while it is checked.
        for (boolean checked : new boolean[]{true, false}) {
            click(R.id.cb_run_on_start);
            open(R.id.menu_user_settings);
            assertEquals(checked, ((CheckBox) settings.findViewById(R.id.cb_run_on_start)).isChecked());
            app.sendBroadcast(boot);
            idle();
            // getNextStartedActivity also takes the intent off Robolectric's queue, so the
            // unchecked pass sees null unless a new start happens.
            Intent started = shadowOf(app).getNextStartedActivity();
            assertEquals(checked ? SplashScreen.class.getName() : null,
                    started == null ? null : started.getComponent().getClassName());
        }
    }

    @Test
    public void resetAsksToSignInAgain() {
        // A favourite row is stored first, so the reset can be seen clearing the database.
        AppDatabase.getInstance(app).channelStateDao().insert(new ChannelState("1002", 0, true, false, 3));
        open(R.id.menu_user_settings);
        // no parental password stored: reset asks for none
        click(R.id.btn_reset);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.findViewById(R.id.yes_button).performClick();
        idle();
        // The reset finishes the screen and starts SplashScreen. It empties the values signIn
        // stored under lFNT and QftkFQ and removes the favourite. A new SplashScreen then shows
        // its form.
        assertTrue(settings.isFinishing());
        assertEquals(SplashScreen.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", AppPrefs.getString(StringPool.lFNT()));
        assertEquals("", AppPrefs.getString(StringPool.QftkFQ()));
        assertEquals(0, AppDatabase.getInstance(app).channelStateDao().countFavorite("1002", 3));
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        assertEquals(View.VISIBLE, splash.findViewById(R.id.splash_form).getVisibility());
    }

    @Test
    public void newerVersionDownloadsTheApk() throws Exception {
        // an answer that comes after the page is left is dropped
        boolean[] answered = {false};
        // The listener fires when the request finishes, marking the moment the answer has arrived.
        VolleyQueue.getInstance(app).addRequestFinishedListener(request -> answered[0] = true);
        open(R.id.menu_user_settings);
        click(R.id.btn_check_update);
        open(R.id.menu_player);
        Panel.waitFor(() -> answered[0]);
        // The page was left before the answer arrived, so no update dialog may appear.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        open(R.id.menu_user_settings);
        click(R.id.btn_check_update);
        // This time the page stays open, and the panel's answer opens the update dialog.
        Panel.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.yes_button).performClick();
        idle();
        DownloadManager downloads = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        // The first request queued in the download manager is the apk download; its URI and
        // destination are read through its shadow.
        ShadowDownloadManager.ShadowRequest request = shadowOf(shadowOf(downloads).getRequest(0));
        assertEquals(AppPrefs.getServerUrl() + "apk/hometv.apk", request.getUri().toString());
        // saved in the app's own folder, which needs no storage permission
        assertEquals(Uri.fromFile(new File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "hometv.apk")),
                request.getDestination());
        // Robolectric's download manager neither downloads nor reports: the test does its part.
        request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        // Marking the request successful and sending ACTION_DOWNLOAD_COMPLETE with its id makes
        // the app start the installer.
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, request.getId()));
        idle();
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // The installer gets an ACTION_VIEW of the downloaded file's URI, typed as an Android
        // package, with read permission granted on it.
        assertEquals(downloads.getUriForDownloadedFile(request.getId()), install.getData());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void currentVersionShowsThePanelMessage() throws Exception {
        // A second panel server runs with the first update row's first value replaced by 7.3, and
        // the app is pointed at it. The check then answers with a toast and no dialog.
        Process server = Panel.startEdited(data -> data.replaceFirst("update \\| [^|]*\\|", "update | 7.3 |"));
        try {
            open(R.id.menu_user_settings);
            click(R.id.btn_check_update);
            Panel.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
            assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Voc\u00ea j\u00e1 est\u00e1"));
            assertNull(ShadowAlertDialog.getLatestAlertDialog());
        } finally {
            // destroy in finally stops the edited server even when an assertion fails. The app
            // keeps its URL until the next signIn points it back at the shared server.
            server.destroy();
        }
    }
}
