/*
 * Holds process-wide helpers: one shared jdeferred AndroidDeferredManager for background work
 * whose done callbacks run on the UI thread, and a Handler for posting to the main looper.
 */
package app.ui;

import android.os.Handler;
import android.os.Looper;

import org.jdeferred.android.AndroidDeferredManager;

public class TaskRunner {
    public static final AndroidDeferredManager executor = new AndroidDeferredManager();
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static AndroidDeferredManager getExecutor() {
        return executor;
    }
}
