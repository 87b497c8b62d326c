/*
 * A single shared instance turns a package name into an InstalledAppItem, using the engine's
 * record of that package under user 0.
 */
package app.common.core.clone.data.repository;

import app.common.core.clone.data.model.InstalledAppItem;

import com.elrozo.virtual.client.core.VirtualCore;
import com.lanbenia.goapp.InitApp;

public class EntryBuilder {
    /**
     * Created eagerly when the class loads, so getInstance returns this same object on every call.
     */
    private static final EntryBuilder instance = new EntryBuilder();

    public static EntryBuilder getInstance() {
        return instance;
    }

    /** The entry of a package just installed for user 0. */
    public InstalledAppItem build(InitApp app, String packageName) {
        return new InstalledAppItem(app, VirtualCore.get().getInstalledAppInfo(packageName, 0));
    }
}
