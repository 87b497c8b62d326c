/*
 * Stand-in for the app-virtualization engine, which can't be had (native code that runs other apps).
 * It keeps the real bookkeeping of what is installed for which virtual user, and runs an app
 * through the phone's own launch activity of its package.
 */
package com.elrozo.virtual.remote;

import java.util.concurrent.ConcurrentSkipListSet;

/** A package installed in the virtual space, the APK it was installed from and its users. */
public class InstalledAppInfo {
    public final String packageName;
    public String apkPath;
    public final ConcurrentSkipListSet<Integer> users = new ConcurrentSkipListSet<>();

    public InstalledAppInfo(String packageName, String apkPath) {
        this.packageName = packageName;
        this.apkPath = apkPath;
    }

    /** The users that hold the package, in ascending order. */
    public int[] getInstalledUsers() {
        return users.stream().mapToInt(Integer::intValue).toArray();
    }
}
