package app.common.core.clone.data.model;

import android.content.res.Resources;

/**
 * A free cell of the grid: a "+" and no name.
 */
public class EmptyItem extends AppEntry {
    public EmptyItem() {
        label = "";
        icon = Resources.getSystem().getDrawable(android.R.drawable.ic_input_add, null);
    }

    @Override
    public String getPackageName() {
        return null;
    }
}
