package app.data;

import android.content.Context;
import android.os.Handler;

import app.model.AppInfo;
import app.scan.AppScanner;

import com.elrozo.virtual.client.core.VirtualCore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The phone's apps that can be added, as found by an AppScanner. Each registered handler gets a
 * message with its own what and arg1 1 when a scan starts, 2 when it has finished.
 */
public class AppRepository {
    public static final int SCAN_STARTED = 1;
    public static final int SCAN_FINISHED = 2;

    public final Context context;
    private final ArrayList<AppInfo> apps = new ArrayList<>();
    private final Map<Handler, Integer> handlers = new HashMap<>();
    private Scan scan;
    private int state;

    public AppRepository(Context context) {
        this.context = context;
        refresh();
    }

    private class Scan implements AppScanner.Callback {
        volatile boolean cancelled;

        public void onStart() {
            synchronized (apps) {
                apps.clear();
            }
            notifyHandlers(SCAN_STARTED);
        }

        public void onFinish(int err) {
            if (!cancelled) notifyHandlers(SCAN_FINISHED);
        }

        public void onAppFound(AppInfo info) {
            synchronized (apps) {
                if (!cancelled) apps.add(info);
            }
        }

        public boolean isCancelled() {
            return cancelled;
        }
    }

    /** Starts a new scan, cancelling the one still running. */
    public synchronized void refresh() {
        release();
        scan = new Scan();
        new AppScanner(context, scan).start();
    }

    public synchronized void release() {
        if (scan != null) scan.cancelled = true;
    }

    /** The apps found so far; those already in the virtual space carry the badge. */
    public ArrayList<AppInfo> getApps() {
        ArrayList<AppInfo> list;
        synchronized (apps) {
            list = new ArrayList<>(apps);
        }
        for (AppInfo app : list) {
            app.showBadge = VirtualCore.get().getInstalledAppInfo(app.applicationInfo.packageName, 0) != null;
        }
        return list;
    }

    public void registerHandler(Handler handler, int what) {
        synchronized (handlers) {
            handlers.put(handler, what);
            // A scan that finished before the handler came is told to it at once.
            if (state == SCAN_FINISHED) handler.obtainMessage(what, state, 0).sendToTarget();
        }
    }

    public void unregisterHandler(Handler handler) {
        synchronized (handlers) {
            handlers.remove(handler);
        }
    }

    private void notifyHandlers(int state) {
        synchronized (handlers) {
            this.state = state;
            for (Map.Entry<Handler, Integer> entry : handlers.entrySet()) {
                entry.getKey().obtainMessage(entry.getValue(), state, 0).sendToTarget();
            }
        }
    }
}
