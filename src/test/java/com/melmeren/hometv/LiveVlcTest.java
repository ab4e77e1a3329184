/*
 * Runs the shared live-screen checks against the libVLC live screen, which the home tile opens
 * with player preference 0.
 */
package com.melmeren.hometv;

import com.melmeren.hometv.activities.LiveActivityVlc;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.melmeren.hometv.LiveScreens.*;
import static org.junit.Assert.assertEquals;

/** Live TV with the built-in libVLC player (player preference 0). */
@RunWith(RobolectricTestRunner.class)
public class LiveVlcTest {

    @Test
    public void listsPlaysAndShowsThePanel() throws Exception {
        LiveActivityVlc screen = open(0, LiveActivityVlc.class);
        // This screen opens with two channels listed, so the panel check expects "Canais Abertos"
        // as the group instead of the all label.
        lists(screen, "Rede Aurora HD", "TV Litoral");
        assertEquals(url("101"), playing(screen));
        panel(screen, 1, "Canais Abertos");
        search(screen);
        // The category switch is checked only on this screen.
        switchCategories(screen);
    }

    @Test
    public void zappingAndTypedNumbers() throws Exception {
        zapAndType(open(0, LiveActivityVlc.class));
    }

    @Test
    public void locks() throws Exception {
        LiveScreens.locks(open(0, LiveActivityVlc.class));
    }

    @Test
    public void favouriteAndOrderKeptAfterRestart() throws Exception {
        keptAfterRestart(open(0, LiveActivityVlc.class), LiveActivityVlc.class);
    }
}
