/*
 * Stand-in for the app-virtualization engine, which can't be had (native code that runs other apps).
 * It keeps the real bookkeeping of what is installed for which virtual user, and runs an app
 * through the phone's own launch activity of its package.
 */
package com.elrozo.virtual.os;

import java.util.TreeMap;

/** The virtual users; user 0 always exists. */
public class VUserManager {
    private static VUserManager instance = new VUserManager();
    private final TreeMap<Integer, VUserInfo> users = new TreeMap<>();

    private VUserManager() {
        users.put(0, new VUserInfo(0, "owner", 0));
    }

    public static VUserManager get() {
        return instance;
    }

    /** The engine's start: user 0 alone. */
    public static void startup() {
        instance = new VUserManager();
    }

    public synchronized VUserInfo getUserInfo(int id) {
        return users.get(id);
    }

    /** Creates a user under the lowest free id. */
    public synchronized VUserInfo createUser(String name, int flags) {
        int id = 0;
        while (users.containsKey(id)) {
            id++;
        }
        VUserInfo user = new VUserInfo(id, name, flags);
        users.put(id, user);
        return user;
    }
}
