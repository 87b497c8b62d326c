/*
 * Gives the width in pixels from the activity's resources through one shared Companion.
 * LoadingActivity sizes its native ad with this width.
 */
package app.utils;

import android.app.Activity;

public final class ScreenUtils {
    public static final Companion companion = new Companion();

    public static final class Companion {
        /** The screen width in pixels. */
        public int getScreenWidth(Activity activity) {
            return activity.getResources().getDisplayMetrics().widthPixels;
        }
    }
}
