package app.ui;

import android.os.Handler;
import android.os.Looper;

import j.a.i.a;

/**
 * A shared executor and a main-looper handler, each created once when the class loads.
 */
public class TaskRunner {
    public static final a executor = new a();
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static a getExecutor() {
        return executor;
    }
}
