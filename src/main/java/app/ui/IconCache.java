/*
 * Caches application icons through soft references, so the garbage collector may reclaim them
 * under memory pressure. Cleared references are enqueued, and cleanQueue, which getIcon runs
 * first, drops their map entries. getIcon then returns the cached icon, or loads and stores a
 * fresh one through loadIcon.
 */
package app.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;

import app.model.AppInfo;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.SoftReference;
import java.util.HashMap;

public class IconCache {
    public final Context context;

    public HashMap<AppInfo, IconReference> cache = null;
    public ReferenceQueue<Drawable> queue = null;

    /**
     * Keeps its AppInfo key, so a reclaimed reference can find and remove its own map entry.
     */
    public class IconReference extends SoftReference<Drawable> {
        public AppInfo app = null;

        public IconReference(AppInfo app, Drawable res, ReferenceQueue<Drawable> queue) {
            super(res, queue);

            this.app = app;
        }
    }

    public IconCache(Context context) {
        this.context = context;

        cache = new HashMap<>();
        queue = new ReferenceQueue<>();
    }

    public Drawable loadIcon(AppInfo app) {
        Drawable icon = app.loadIcon(context);
        IconReference ref = new IconReference(app, icon, queue);

        cache.put(app, ref);

        return icon;
    }

    public void cleanQueue() {
        while (true) {
            IconReference ref = (IconReference) queue.poll();
            if (ref == null) {
                break;
            }

            cache.remove(ref.app);
        }
    }

    public Drawable getIcon(AppInfo app) {
        cleanQueue();

        Drawable icon = null;
        if (cache.containsKey(app)) {
            // The referent may already be cleared while the entry is still mapped, so icon can be
            // null here and fall through to a reload.
            icon = cache.get(app).get();
        }

        if (icon == null) {
            icon = loadIcon(app);
        }

        return icon;
    }
}
