/*
 * Stand-in for the app-virtualization engine, which can't be had (native code that runs other apps).
 * It keeps the real bookkeeping of what is installed for which virtual user, and runs an app
 * through the phone's own launch activity of its package.
 */
package com.elrozo.virtual.client.core;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.os.Environment;

import com.elrozo.virtual.client.NativeEngine;
import com.elrozo.virtual.client.stub.VASettings;
import com.elrozo.virtual.os.VUserManager;
import com.elrozo.virtual.remote.InstallResult;
import com.elrozo.virtual.remote.InstalledAppInfo;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class VirtualCore {
    public static final String EXTRA_USER_ID = "_VA_|_user_id_";
    private static final VirtualCore instance = new VirtualCore();

    private final Map<String, InstalledAppInfo> installed = new LinkedHashMap<>();
    private Context context;

    /** The host app's setup of the engine; this host runs it all in the app's main process. */
    public abstract static class VirtualInitializer {
        public void onMainProcess() {
        }
    }

    /** Lets the caller change the icon and the name of a shortcut before it is requested. */
    public interface OnEmitShortcutListener {
        Bitmap getIcon(Bitmap icon);

        String getName(String name);
    }

    public static VirtualCore get() {
        return instance;
    }

    /** Starts the engine for this process: nothing installed yet, user 0 alone. */
    public synchronized void startup(Context context) {
        this.context = context;
        installed.clear();
        VUserManager.startup();
        if (VASettings.ENABLE_IO_REDIRECT) {
            NativeEngine.redirectDirectory(Environment.getExternalStorageDirectory().getPath(),
                    new File(context.getFilesDir(), "sdcard").getPath());
        }
    }

    public void initialize(VirtualInitializer initializer) {
        initializer.onMainProcess();
    }

    /**
     * Installs the package of the phone that lies at apkPath for user 0, or takes the new APK of a
     * package already installed. The flags choose strategies of the real engine that make no
     * difference to this bookkeeping.
     */
    public synchronized InstallResult installPackage(String apkPath, int flags) {
        InstallResult result = new InstallResult();
        for (ApplicationInfo info : context.getPackageManager().getInstalledApplications(0)) {
            if (apkPath != null && (apkPath.equals(info.publicSourceDir) || apkPath.equals(info.sourceDir))) {
                result.packageName = info.packageName;
            }
        }
        if (result.packageName != null) {
            InstalledAppInfo app = installed.get(result.packageName);
            if (app == null) {
                app = new InstalledAppInfo(result.packageName, apkPath);
                app.users.add(0);
                installed.put(app.packageName, app);
            }
            app.apkPath = apkPath;
            result.isSuccess = true;
        }
        return result;
    }

    public synchronized boolean installPackageAsUser(int userId, String packageName) {
        InstalledAppInfo app = installed.get(packageName);
        if (app == null || VUserManager.get().getUserInfo(userId) == null) {
            return false;
        }
        app.users.add(userId);
        return true;
    }

    public synchronized InstalledAppInfo getInstalledAppInfo(String packageName, int flags) {
        return installed.get(packageName);
    }

    public synchronized List<InstalledAppInfo> getInstalledApps(int flags) {
        return new ArrayList<>(installed.values());
    }

    public synchronized boolean isPackageLaunchable(String packageName) {
        return installed.containsKey(packageName) && launchIntent(packageName) != null;
    }

    public synchronized boolean isAppInstalledAsUser(int userId, String packageName) {
        InstalledAppInfo app = installed.get(packageName);
        return app != null && app.users.contains(userId);
    }

    /** Removes the package for that user; with its last user it leaves the virtual space. */
    public synchronized boolean uninstallPackageAsUser(String packageName, int userId) {
        InstalledAppInfo app = installed.get(packageName);
        if (app == null || !app.users.remove(userId)) {
            return false;
        }
        if (app.users.isEmpty()) {
            installed.remove(packageName);
        }
        return true;
    }

    /** Optimizes the package ahead of its start: on this host there is nothing to compile. */
    public void preOpt(String packageName) throws IOException {
        if (getInstalledAppInfo(packageName, 0) == null) {
            throw new IOException(packageName + " is not installed");
        }
    }

    /** Asks the launcher to pin a shortcut that starts the package as that user. */
    public boolean createShortcut(int userId, String packageName, OnEmitShortcutListener listener) {
        Intent intent = launchIntent(packageName);
        ShortcutManager manager = context.getSystemService(ShortcutManager.class);
        if (!isAppInstalledAsUser(userId, packageName) || intent == null || !manager.isRequestPinShortcutSupported()) {
            return false;
        }
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
            Drawable drawable = info.loadIcon(pm);
            int size = Math.max(1, drawable.getIntrinsicWidth());
            Bitmap bitmap = Bitmap.createBitmap(size, Math.max(1, drawable.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
            drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
            drawable.draw(new Canvas(bitmap));
            intent.putExtra(EXTRA_USER_ID, userId);
            ShortcutInfo shortcut = new ShortcutInfo.Builder(context, packageName + "@" + userId)
                    .setShortLabel(listener.getName(info.loadLabel(pm).toString()))
                    .setIcon(Icon.createWithBitmap(listener.getIcon(bitmap)))
                    .setIntent(intent)
                    .build();
            return manager.requestPinShortcut(shortcut, null);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Starts the package as that user: on this host, the phone's launch activity of it. */
    public boolean launchApp(int userId, String packageName) {
        Intent intent = launchIntent(packageName);
        if (!isAppInstalledAsUser(userId, packageName) || intent == null) {
            return false;
        }
        intent.putExtra(EXTRA_USER_ID, userId);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }

    private Intent launchIntent(String packageName) {
        return context.getPackageManager().getLaunchIntentForPackage(packageName);
    }
}
