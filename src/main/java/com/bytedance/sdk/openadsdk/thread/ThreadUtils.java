package com.bytedance.sdk.openadsdk.thread;

import android.os.Looper;

import app.adsdk.component.base.thread.MainThreadPoster;
import app.adsdk.component.base.thread.RunnableTask;

/**
 * Looper.myLooper() returns null on a thread with no looper, so such threads run the task in
 * place.
 */
public class ThreadUtils {
    public static void runOnMainThread(final RunnableTask task) {
        // On the main thread the task is handed off; elsewhere it runs in place.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            MainThreadPoster.execute(task);
        } else {
            task.run();
        }
    }

}
