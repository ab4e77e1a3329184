package helper;

import android.app.Activity;
import android.os.StrictMode;
import android.view.WindowManager;

/**
 * Window set-up shared by the screens.
 */
public final class ActivityHelper {

    private ActivityHelper() {
    }

    /** Keeps the screen on while the activity shows. */
    public static void setup(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /** Same as setup, and logs network calls made on the main thread. */
    public static void enableStrictMode(Activity activity) {
        setup(activity);
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectNetwork().penaltyLog().build());
    }
}
