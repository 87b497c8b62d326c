package app.loading2;

import com.lanbenia.goapp.multiapp.ui.activty.LoadingActivity;

import e.v.c.l;

import java.util.List;

public final class ActivityListCallback implements l {
    public final LoadingActivity activity;

    public ActivityListCallback(LoadingActivity loadingActivity) {
        this.activity = loadingActivity;
    }

    /**
     * Casts the argument to List unchecked and hands it to the activity. Always returns null.
     */
    @Override
    public final Object invoke(Object obj) {
        this.activity.onListLoaded((List) obj);
        return null;
    }
}
