package app.adsdk.component.base.thread;

import android.os.Handler;
import android.os.Looper;

public final class MainThreadPoster {
    private static final Handler handler = new Handler(Looper.getMainLooper());

    /** Runs the task on the main thread once its looper turns. */
    public static void execute(RunnableTask task) {
        handler.post(task);
    }
}
