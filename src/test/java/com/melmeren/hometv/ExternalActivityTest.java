/*
 * Robolectric tests for the live screen that hands channels to an outside player app, using shared
 * helpers from LiveScreens. The main test first checks the screen with no player installed and
 * then with MX installed. It then switches the player preference and starts the screen again,
 * expecting VLC. The other two tests run the shared lock and restart checks once MX is installed,
 * so the screen gets past the missing-player dialog.
 */
package com.melmeren.hometv;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.TextView;

import com.melmeren.hometv.activities.ExternalActivity;
import com.varlite.hometv.R;

import obfuse3.obfuse.StringPool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import app.util.AppPrefs;

import static com.melmeren.hometv.LiveScreens.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Live TV handed to MX Player or the VLC app (any other player preference). */
@RunWith(RobolectricTestRunner.class)
public class ExternalActivityTest {

    private static final String MX = "com.mxtech.videoplayer.ad";
    private static final String VLC = "org.videolan.vlc";

    /**
     * Registers a package with Robolectric's package manager so the screen's installed-app check
     * finds it.
     */
    private static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    @Test
    public void handsTheChannelToTheInstalledPlayer() throws Exception {
        // MX Player missing: the download dialog, whose button opens the store
        ExternalActivity screen = open(2, ExternalActivity.class);
        // Nothing is handed off or played while MX is absent; only the dialog appears.
        assertEquals(null, playing(screen));
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.yes_button).performClick();
        assertEquals("market://details?id=" + MX, handedOff(screen).getDataString());

        install(MX);
        lists(screen, "Rede Aurora HD", "TV Litoral", "Arena Esportes", "Gol TV",
                "Jornal 24 Horas", "Canal Economia");
        click(screen, R.id.rv_channels, 1);
        Intent mx = handedOff(screen);
        // The MX intent is only limited to MX's package, while the VLC intent below names an
        // explicit component.
        assertEquals(MX, mx.getPackage());
        assertEquals(Intent.ACTION_VIEW, mx.getAction());
        assertEquals(url("102"), mx.getDataString());
        switchCategories(screen);

        // Any other preference: the VLC app, opened on the channel when the screen starts
        AppPrefs.putInt(StringPool.nhzAYwfmY(), 3);
        install(VLC);
        // Starting with a null intent, the screen opens VLC by itself on the channel behind
        // url("101"), without a click.
        Intent vlc = handedOff(start(ExternalActivity.class, null));
        assertEquals(VLC, vlc.getComponent().getPackageName());
        assertEquals(url("101"), vlc.getDataString());
    }

    @Test
    public void locks() throws Exception {
        install(MX);
        LiveScreens.locks(open(2, ExternalActivity.class));
    }

    @Test
    public void favouriteAndOrderKeptAfterRestart() throws Exception {
        install(MX);
        keptAfterRestart(open(2, ExternalActivity.class), ExternalActivity.class);
    }
}
