/*
 * Runs the shared live-screen checks from LiveScreens against the ExoPlayer live screen, opened
 * through the home tile with player preference 1, and adds a check of its own for the track and
 * aspect-ratio buttons. For that check a local HTTP server sits in front of the panel. It answers
 * every /live/ stream with a generated WAV and relays all other requests to the panel.
 */
package com.melmeren.hometv;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;
import com.melmeren.hometv.activities.LiveActivity;
import com.sun.net.httpserver.HttpServer;
import com.varlite.hometv.R;

import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.util.AppPrefs;

import static com.melmeren.hometv.LiveScreens.*;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertEquals;

/** Live TV with ExoPlayer (player preference 1). */
@RunWith(RobolectricTestRunner.class)
public class LiveActivityTest {

    @Test
    public void listsPlaysAndShowsThePanel() throws Exception {
        LiveActivity screen = open(1, LiveActivity.class);
        // With preference 1 the screen opens listing all six channels, and stream 101 is playing;
        // the panel check at position 1 then expects the all-channels label as the group.
        lists(screen, "Rede Aurora HD", "TV Litoral", "Arena Esportes", "Gol TV",
                "Jornal 24 Horas", "Canal Economia");
        assertEquals(url("101"), playing(screen));
        panel(screen, 1, screen.getString(R.string.all));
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

    /** One second of 8 kHz mono 16-bit silence as a WAV file. */
    private static byte[] wav() {
        // 44 header bytes plus 16000 data bytes: 8000 samples a second × 2 bytes × 1 channel =
        // 16000 bytes, which is one second.
        ByteBuffer wav = ByteBuffer.allocate(44 + 16000).order(ByteOrder.LITTLE_ENDIAN);
        // Standard RIFF/WAVE PCM header. The chunk size 36 + 16000 is the file length minus the 8
        // bytes of RIFF tag and size. Then come format 1 (PCM), 1 channel, 8000 Hz, byte rate
        // 16000, block align 2 and 16 bits. The data bytes are left at zero, which is silence.
        wav.put("RIFF".getBytes()).putInt(36 + 16000).put("WAVEfmt ".getBytes()).putInt(16)
                .putShort((short) 1).putShort((short) 1).putInt(8000).putInt(16000)
                .putShort((short) 2).putShort((short) 16).put("data".getBytes()).putInt(16000);
        return wav.array();
    }

    @Test
    public void trackAndAspectRatioButtons() throws Exception {
        Panel.signIn("ativo");
        // The panel's answers pass through; its streams are a WAV with one audio track
        String panel = System.getProperty("panel.url");
        // Port 0 lets the system pick a free port; it is read back below to build the server URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().toString();
            // The panel URL ends with a slash, so the request path's leading slash is dropped
            // before the two are joined.
            byte[] body = path.startsWith("/live/") ? wav()
                    : new URL(panel + path.substring(1)).openStream().readAllBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // Pointing the server URL at this proxy sends the screen's stream requests to the WAV
        // handler.
        AppPrefs.putString(AppPrefs.KEY_SERVER_URL, "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        LiveActivity screen = start(LiveActivity.class, null);
        PlayerView view = screen.findViewById(R.id.player_view);
        // The server is stopped only after the player reports loaded track groups, which the track
        // dialog lists.
        Panel.waitFor(() -> ((ExoPlayer) view.getPlayer()).getCurrentTrackGroups().length > 0);
        server.stop(0);
        screen.findViewById(R.id.track_selector).performClick();
        idle(1); // a debounced button takes the next click once the main looper has run
        Dialog tracks = ShadowDialog.getLatestDialog();
        assertTrue(tracks.isShowing());
        assertTrue(shows(tracks.getWindow().getDecorView(), screen.getString(R.string.audio_tracks)));
        // 16000 bytes a second × 8 = 128000 bits a second, shown rounded as 0.13 Mbps.
        assertTrue(shows(tracks.getWindow().getDecorView(), "Mono, 0.13 Mbps"));

        // Each click steps the PlayerView resize mode from 1 up to 4 and then wraps back to 0, so
        // five clicks end where they began.
        for (int mode : new int[]{1, 2, 3, 4, 0}) {
            screen.findViewById(R.id.aspect_ratio).performClick();
            idle(1);
            assertEquals(mode, view.getResizeMode());
        }
    }

    /**
     * Depth-first search of the view tree for a TextView whose text equals the given string
     * exactly. The instanceof test in the loop condition skips the loop for any view that is not a
     * ViewGroup.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }
}
