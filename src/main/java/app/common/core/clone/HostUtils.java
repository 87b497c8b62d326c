/*
 * Thin helpers over a Context that give the host's own package name and show short toasts, either
 * from a string resource or from a ready message.
 */
package app.common.core.clone;

import android.content.Context;
import android.widget.Toast;

public final class HostUtils {
    public static String getHostPackage(Context context) {
        return context.getPackageName();
    }

    public static void showToast(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public static void showMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
