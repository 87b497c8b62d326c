package app.common.core.clone.data.model;

import android.content.Context;

import com.lanbenia.goapp.R;

/**
 * A further copy of an installed app, under the virtual user userId.
 */
public class CloneAppItem extends AppEntry {
    public final InstalledAppItem app;
    public final int userId;

    public CloneAppItem(Context context, InstalledAppItem app, int userId) {
        this.app = app;
        this.userId = userId;
        icon = app.getIcon();
        label = context.getString(R.string.clone_label, app.getLabel(), userId + 1);
    }

    @Override
    public String getPackageName() {
        return app.packageName;
    }
}
