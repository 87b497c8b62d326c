/*
 * Stand-in for the app-virtualization engine, which can't be had (native code that runs other apps).
 * It keeps the real bookkeeping of what is installed for which virtual user, and runs an app
 * through the phone's own launch activity of its package.
 */
package com.elrozo.virtual.client.stub;

public class VASettings {
    /** Whether startup moves the phone's external storage into a folder of this app. */
    public static boolean ENABLE_IO_REDIRECT = false;
    public static boolean ENABLE_INNER_SHORTCUT = true;
}
