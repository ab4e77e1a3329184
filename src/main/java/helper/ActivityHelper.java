package helper;

import android.app.Activity;
import android.view.WindowManager;

/**
 * Window set-up shared by the screens.
 */
public final class ActivityHelper {

    /** Keeps the screen on while the activity shows. */
    public static void setup(Activity activity) {
        // The flag holds only while this window is visible and needs no wake-lock permission.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
}
