/*
 * Holds shared lifecycle flags: loaded records that onLoaded ran, and visible that a view exists;
 * AppListFragment checks both before reloading.
 */
package app.ui;

public class BaseFragment extends androidx.fragment.app.Fragment {
    public boolean loaded = false;
    public boolean visible = false;

    public void onLoaded() {
        this.loaded = true;
    }

    public boolean canLoad() {
        return false;
    }
};
