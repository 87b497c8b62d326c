/*
 * Divides pixels by the system display density; for example, 3 px at density 1.5 gives 2.0 dp.
 */
package app.utils;

import android.content.res.Resources;

public final class DisplayUtils {
    public static float px2dp(int px) {
        return px / Resources.getSystem().getDisplayMetrics().density;
    }
}
