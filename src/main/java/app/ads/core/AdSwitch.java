package app.ads.core;

import android.content.Context;

import app.prefs.PrefsHelper;

/**
 * The ad channel switches: each channel (splash_enable, banner_enable, popup_enable,
 * native_enable, reward_enable) is on unless its key is stored as false.
 */
public final class AdSwitch {
    public static boolean isEnabled(Context context, String key) {
        return PrefsHelper.companion.getBoolean(context, key, true);
    }
}
