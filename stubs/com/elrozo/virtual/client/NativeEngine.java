/*
 * Stand-in for the app-virtualization engine, which can't be had (native code that runs other apps).
 * It keeps the real bookkeeping of what is installed for which virtual user, and runs an app
 * through the phone's own launch activity of its package.
 */
package com.elrozo.virtual.client;

import java.util.LinkedHashMap;
import java.util.Map;

public class NativeEngine {
    private static final Map<String, String> redirects = new LinkedHashMap<>();

    /** The engine's own JIT switch: this host runs no engine code to turn it off for. */
    public static void disableJit(int apiLevel) {
    }

    /** From now on a path under root stands for the same path under realRoot. */
    public static synchronized void redirectDirectory(String root, String realRoot) {
        redirects.put(root, realRoot);
    }

    /** The real place of a path: under a redirected root it moves to that root's folder. */
    public static synchronized String getEscapePath(String path) {
        if (path == null) {
            return null;
        }
        for (Map.Entry<String, String> redirect : redirects.entrySet()) {
            String root = redirect.getKey();
            if (path.equals(root) || path.startsWith(root + "/")) {
                return redirect.getValue() + path.substring(root.length());
            }
        }
        return path;
    }
}
