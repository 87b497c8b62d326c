package app.common.core.clone.data.model;

import android.graphics.drawable.Drawable;

/**
 * One cell of the main grid: a copy of an app in the virtual space, or a free cell.
 */
public abstract class AppEntry {
    public String label;
    public Drawable icon;
    public boolean loading;
    public boolean firstOpen;

    public Drawable getIcon() {
        return icon;
    }

    /** The name shown in the grid, the label itself, so a rename shows there. */
    public String getName() {
        return label;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public boolean isLoading() {
        return loading;
    }

    /** Whether the copy must be installed again from the phone before it is used. */
    public boolean shouldInstall() {
        return false;
    }

    public abstract String getPackageName();
}
