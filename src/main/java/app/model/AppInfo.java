package app.model;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import java.util.concurrent.atomic.AtomicLong;

/**
 * An app of the phone, as the picker lists it.
 */
public class AppInfo {
    private static final AtomicLong nextId = new AtomicLong();

    public final ApplicationInfo applicationInfo;
    public final long id = nextId.incrementAndGet();
    public String label;
    public boolean showBadge;

    public AppInfo(ApplicationInfo applicationInfo) {
        this.applicationInfo = applicationInfo;
    }

    /** Loads the label; the app is valid when it has one and the phone can launch it. */
    public boolean isValid(Context context) {
        PackageManager pm = context.getPackageManager();
        CharSequence name = applicationInfo.loadLabel(pm);
        label = name == null ? null : name.toString();
        return label != null && !label.trim().isEmpty()
                && pm.getLaunchIntentForPackage(applicationInfo.packageName) != null;
    }

    public Drawable loadIcon(Context context) {
        return applicationInfo.loadIcon(context.getPackageManager());
    }
}
