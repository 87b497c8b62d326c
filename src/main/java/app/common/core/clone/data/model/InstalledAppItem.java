/*
 * Builds a grid entry from the engine's record of an installed package. The label and icon come
 * from the phone's own package manager. Later calls compare the phone's current APK path with the
 * path the engine recorded.
 */
package app.common.core.clone.data.model;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.elrozo.virtual.remote.InstalledAppInfo;

/**
 * The base copy (user 0) of a package installed in the virtual space.
 */
public class InstalledAppItem extends AppEntry {
    public final String packageName;
    public final String apkPath;
    /**
     * Kept so that shouldInstall can query the package manager again at any later time, not only
     * during construction.
     */
    private final Context context;

    public InstalledAppItem(Context context, InstalledAppInfo info) {
        this.context = context;
        this.packageName = info.packageName;
        this.apkPath = info.apkPath;
        PackageManager pm = context.getPackageManager();
        try {
            ApplicationInfo appInfo = pm.getApplicationInfo(packageName, 0);
            label = appInfo.loadLabel(pm).toString();
            icon = appInfo.loadIcon(pm);
        } catch (PackageManager.NameNotFoundException e) {
            // When the phone has no such package, the label falls back to the package name and the
            // icon to the default activity icon.
            label = packageName;
            icon = pm.getDefaultActivityIcon();
        }
    }

    /** True when the phone's app was updated: it now lies at another APK path than the copy's. */
    @Override
    public boolean shouldInstall() {
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(packageName, 0);
            // publicSourceDir is preferred, and sourceDir is used only when it is null. A null
            // result from both gives false below.
            String path = appInfo.publicSourceDir != null ? appInfo.publicSourceDir : appInfo.sourceDir;
            return path != null && !path.equals(apkPath);
        } catch (PackageManager.NameNotFoundException e) {
            // A package that is gone from the phone gives false, so no reinstall is asked for.
            return false;
        }
    }

    @Override
    public String getPackageName() {
        return packageName;
    }
}
