package com.bytedance.sdk.openadsdk.thread;

import android.os.Looper;

import app.adsdk.component.base.thread.MainThreadPoster;
import app.adsdk.component.base.thread.RunnableTask;

/**
 * Looper.myLooper() returns null on a thread with no looper, so such threads post the task to the
 * main thread too.
 */
public class ThreadUtils {
    public static void runOnMainThread(final RunnableTask task) {
        // On the main thread the task runs at once; elsewhere it is posted to the main thread.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            task.run();
        } else {
            MainThreadPoster.execute(task);
        }
    }

}
