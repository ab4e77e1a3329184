package com.melmeren.hometv;

import com.melmeren.hometv.activities.LiveActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.melmeren.hometv.LiveScreens.*;

/** Live TV with ExoPlayer (issue 5, player preference 1). */
@RunWith(RobolectricTestRunner.class)
public class LiveActivityTest {

    @Test
    public void listsPlaysAndShowsThePanel() throws Exception {
        LiveActivity screen = open(1, LiveActivity.class);
        listsAndPlays(screen, 0, "Rede Aurora HD", "TV Litoral", "Arena Esportes", "Gol TV",
                "Jornal 24 Horas", "Canal Economia");
        panel(screen, 1, screen.getString(com.varlite.hometv.R.string.all));
        search(screen);
    }

    @Test
    public void zappingAndTypedNumbers() throws Exception {
        zapAndType(open(1, LiveActivity.class));
    }

    @Test
    public void locks() throws Exception {
        LiveScreens.locks(open(1, LiveActivity.class));
    }

    @Test
    public void favouriteAndOrderKeptAfterRestart() throws Exception {
        keptAfterRestart(open(1, LiveActivity.class), LiveActivity.class);
    }
}
