/*
 * Adapts a Kotlin one-argument callback to the loading screen: each call casts its argument to a
 * list, passes it to the activity's onListLoaded and returns null.
 */
package app.loading;

import com.lanbenia.goapp.multiapp.ui.activty.LoadingActivity;

import kotlin.jvm.functions.Function1;

import java.util.List;

public final class ActivityListCallback implements Function1 {
    public final LoadingActivity activity;

    public ActivityListCallback(LoadingActivity loadingActivity) {
        this.activity = loadingActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        this.activity.onListLoaded((List) obj);
        return null;
    }
}
