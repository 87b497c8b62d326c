/*
 * A single Companion instance wraps getDefaultSharedPreferences and fetches the preferences afresh
 * on every call. Writes go through apply, so they reach memory at once and disk later.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

/**
 * Reads and writes the app's default preferences, the ones the settings screen writes.
 */
public final class PrefsHelper {
    public static final Companion companion = new Companion();

    public static final class Companion {
        private SharedPreferences prefs(Context context) {
            return PreferenceManager.getDefaultSharedPreferences(context);
        }

        public boolean contains(Context context, String key) {
            return prefs(context).contains(key);
        }

        /**
         * A read right after a put sees the new value, because apply updates the in-memory copy
         * before it returns.
         */
        public void putInt(Context context, String key, int value) {
            prefs(context).edit().putInt(key, value).apply();
        }

        public boolean getBoolean(Context context, String key, boolean defValue) {
            return prefs(context).getBoolean(key, defValue);
        }

        public void putBoolean(Context context, String key, boolean value) {
            prefs(context).edit().putBoolean(key, value).apply();
        }
    }
}
