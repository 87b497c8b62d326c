/*
 * Scans installed applications on its own background thread and reports each usable one through a
 * Callback. run calls onStart, fetches every installed application from the package manager,
 * filters the list and reports each one that passes via onAppFound. It then ends with a single
 * onFinish code: 2 when no list comes back, 1 when isCancelled turns true mid-scan, and 0 after a
 * full pass. Every callback runs on the scanner thread, not the caller's.
 */
package app.scan;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Process;

import app.common.core.clone.HostUtils;
import app.model.AppInfo;

import java.util.ArrayList;
import java.util.List;

public class AppScanner extends Thread {
    public static final String TAG = AppScanner.class.getSimpleName();

    public final Context context;
    public Callback callback = null;

    public AppScanner(Context context, Callback cb) {
        this.context = context;

        callback = cb;
    }

    // enabled apps that are either user-installed or updated system apps
    public static boolean isScannable(ApplicationInfo info) {
        if (!info.enabled) {
            return false;
        }

        if ((info.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0) {
            return true;
        }

        if ((info.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
            return true;
        }

        return false;
    }

    @Override
    public void run() {
        super.run();

        // Lowers the thread priority so the scan does not compete with the UI thread.
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        callback.onStart();

        List<ApplicationInfo> installedApps = context.getPackageManager().getInstalledApplications(0);
        if (installedApps == null) {
            callback.onFinish(2);
            return;
        }

        // The host's own package and one fixed package are never reported, whatever their flags.
        List<String> excludedApps = new ArrayList<>();
        String selfPkg = HostUtils.getHostPackage(context);
        if (selfPkg != null) {
            excludedApps.add(selfPkg);
        }
        excludedApps.add("com.sina.weibo");

        for (ApplicationInfo info : installedApps) {
            // Cancellation is checked once per application, so a cancel takes effect before the
            // next entry is examined.
            if (callback.isCancelled()) {
                callback.onFinish(1);
                return;
            }

            // skip excluded packages
            if (excludedApps.contains(info.packageName)) {
                continue;
            }

            // not scannable
            if (!isScannable(info)) {
                continue;
            }

            // Entries that pass the flag checks still need AppInfo.isValid before they are
            // reported.
            AppInfo appInfo = new AppInfo(info);
            if (!appInfo.isValid(context)) {
                continue;
            }

            callback.onAppFound(appInfo);
        }

        callback.onFinish(0);
    }

    public interface Callback {
        void onStart();

        void onFinish(int err);

        void onAppFound(AppInfo info);

        boolean isCancelled();
    }
}
