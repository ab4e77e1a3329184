package app.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen facts the grids and the build flavour depend on.
 */
public class ScreenUtils {

    /** Width of one grid column, in dp. */
    private static final int COLUMN_WIDTH_DP = 180;

    /**
     * This app is the home build, so the live screens use the category view model.
     */
    public static boolean isHomeBuild(Context context) {
        return true;
    }

    /**
     * Grid columns that fit the screen width, at least 1.
     */
    public static int getColumnCount(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Example: 1920 px at density 2.0 is 960 dp, giving 5 columns of 180 dp. A screen narrower
        // than 180 dp still gets 1.
        int widthDp = (int) (metrics.widthPixels / metrics.density);
        return Math.max(1, widthDp / COLUMN_WIDTH_DP);
    }
}
