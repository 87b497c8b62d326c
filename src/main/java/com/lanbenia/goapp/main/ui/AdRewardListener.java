/*
 * Kotlin function callback, passed to the ad controller's reward-video call, that ignores its
 * Boolean argument and opens the app picker (SmartFragmentActivity hosting AppListFragment) on the
 * given MainActivity with request code 1, as MainActivity.checkTrialAndOpen does when no reward ad
 * is needed.
 */
package com.lanbenia.goapp.main.ui;

import android.content.Intent;

import app.ui.AppListFragment;

import com.lanbenia.goapp.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class AdRewardListener implements Function1<Boolean, Unit> {

    public final MainActivity activity;

    public AdRewardListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public Unit invoke(Boolean aBoolean) {
        Intent intent = new Intent(activity, SmartFragmentActivity.class);
        intent.putExtra("extra_fragment_class_name", AppListFragment.class.getName());
        activity.startActivityForResult(intent, 1);
        activity.overridePendingTransition(R.anim.push_in_from_right, R.anim.push_stay);
        return null;
    }
}
