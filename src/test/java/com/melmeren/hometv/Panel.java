package com.melmeren.hometv;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.melmeren.hometv.activities.SplashScreen;
import com.melmeren.hometv.database.AppDatabase;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.UnaryOperator;

import obfuse3.obfuse.StringPool;

import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import app.util.AppPrefs;

import butterknife.internal.DebouncingOnClickListener;
import util.VolleyQueue;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test support: the panel stand-in (stubs/panel), started once per test JVM with README's command,
 * the app pointed at it, and sign-in through SplashScreen.
 */
public final class Panel {

    private Panel() {
    }

    /**
     * Starts the stand-in if needed, points the app at it and drops the singletons that an earlier
     * test's application made.
     */
    public static String start() throws Exception {
        String url = System.getProperty("panel.url");
        if (url == null) {
            int port = freePort();
            Process server = launch(port);
            // Nothing else stops the child process. Without this hook it would outlive the test
            // JVM.
            Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
            url = "http://127.0.0.1:" + port + "/";
            System.setProperty("panel.url", url);
        }
        // Robolectric makes a new application for each test, but static singletons survive it.
        // Nulling every non-String static makes the next getInstance build against the new
        // application.
        for (Class<?> type : new Class<?>[]{AppDatabase.class, VolleyQueue.class}) {
            for (java.lang.reflect.Field field : type.getDeclaredFields()) {
                if (java.lang.reflect.Modifier.isStatic(field.getModifiers()) && !field.getType().equals(String.class)) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
        // ButterKnife drops clicks until the main looper runs once after a click; a test that ended
        // right after one leaves them dropped.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        // This is set on every call, since each test's application starts with fresh preferences.
        AppPrefs.putString(AppPrefs.KEY_SERVER_URL, url);
        return url;
    }

    /**
     * Starts a second stand-in on the edited data and points the app at it; the caller stops it.
     */
    public static Process startEdited(UnaryOperator<String> edit) throws Exception {
        // The edited copy lives in a temp file that is removed when the JVM exits. The shared data
        // file is left untouched.
        Path data = Files.createTempFile("panel", ".txt");
        data.toFile().deleteOnExit();
        Files.write(data, edit.apply(Files.readString(Path.of("stubs/panel/panel-data.txt"))).getBytes());
        int port = freePort();
        Process server = launch(port, data.toString());
        AppPrefs.putString(AppPrefs.KEY_SERVER_URL, "http://127.0.0.1:" + port + "/");
        return server;
    }

    private static int freePort() throws Exception {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    /** README's command for the stand-in, on the port and, if given, another data file. */
    private static Process launch(int port, String... data) throws Exception {
        List<String> command = new ArrayList<>(Arrays.asList(System.getProperty("java.home") + "/bin/java",
                "stubs/panel/PanelServer.java", String.valueOf(port)));
        command.addAll(Arrays.asList(data));
        Process server = new ProcessBuilder(command).redirectErrorStream(true).start();
        String line = new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
        if (line == null || !line.contains("listening")) {
            fail("panel stand-in did not start: " + line);
        }
        return server;
    }

    /**
     * Signs in as the given stand-in account through SplashScreen, as the app does with stored
     * credentials, and returns the intent of the screen it opens.
     */
    public static Intent signIn(String username) throws Exception {
        start();
        AppPrefs.putString(StringPool.lFNT(), username);
        AppPrefs.putString(StringPool.QftkFQ(), "1234");
        Activity splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // SplashScreen finishes only after the sign-in answer has been handled.
        waitFor(splash::isFinishing);
        // A late answer to an earlier test may have reopened that test's database: start empty.
        AppDatabase.getInstance(splash).clearAllTables();
        // This is null if the splash started no screen.
        return shadowOf(splash).getNextStartedActivity();
    }

    /**
     * Runs the main looper until the condition holds (answers of the stand-in arrive there).
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // 15 s is the limit for each wait.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            // This gives the network threads time to deliver before the next poll.
            Thread.sleep(20);
        }
    }
}
