package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.TypedValue;

import com.varlite.hometv.R;

/**
 * The app's shared preferences. init(Context) must run first; the Application class calls it.
 */
public class AppPrefs {

    /** Key of the panel's base URL. */
    public static final String KEY_SERVER_URL = "server_url";

    /**
     * Null until init runs. Every reader here dereferences it, so access before
     * Application.onCreate throws.
     */
    public static SharedPreferences prefs;

    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
        // package + "_preferences" is the default shared preferences name, so values saved through
        // the default preferences are read here too.
        prefs = appContext.getSharedPreferences(appContext.getPackageName() + "_preferences",
                Context.MODE_PRIVATE);
    }

    /**
     * @return the stored value, or "" when there is none
     */
    public static String getString(String key) {
        return prefs.getString(key, "");
    }

    /**
     * Stores the value; null removes the key.
     */
    public static void putString(String key, String value) {
        // apply writes to disk in the background; the next read sees the new value at once.
        prefs.edit().putString(key, value).apply();
    }

    public static void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public static void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public static void putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    /**
     * The panel's base URL (ends with "/"): the stored setting, else the resource default.
     */
    public static String getServerUrl() {
        String url = getString(KEY_SERVER_URL);
        // An empty stored value counts as unset, so clearing the setting falls back to the
        // resource.
        return url.isEmpty() ? appContext.getString(R.string.server_url) : url;
    }

    /**
     * Converts density-independent pixels to pixels, rounded.
     */
    public static int dpToPx(Context context, float dp) {
        // Example: 10 dp at density 1.5 gives 15 px.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }
}
