package app.init;

import android.app.Application;

import androidx.preference.PreferenceManager;

import com.lanbenia.goapp.R;

/**
 * App-wide setup that runs before the ad SDK.
 */
public final class AppInitializer {
    public static final class Companion {
        public static AppInitializer create() {
            return new AppInitializer();
        }
    }

    /** The settings' defaults are written before anything reads the app's preferences. */
    public void init(Application application) {
        PreferenceManager.setDefaultValues(application, R.xml.root_preferences, false);
    }
}
