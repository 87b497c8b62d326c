package com.lanbenia.goapp.main.ui;

import android.content.Intent;

import app.ui.AppListFragment;

import com.lanbenia.goapp.R;

import e.p;
import e.v.c.l;

/**
 * Callback given to the reward video. When invoked, it opens the app picker the same way
 * checkTrialAndOpen does. The Boolean argument is ignored.
 */
public class AdRewardListener implements l<Boolean, p> {

    public final MainActivity activity;

    public AdRewardListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public p invoke(Boolean aBoolean) {
        Intent intent = new Intent(activity, SmartFragmentActivity.class);
        intent.putExtra("extra_fragment_class_name", AppListFragment.class.getName());
        // Request code 1 must match the check in MainActivity.onActivityResult.
        activity.startActivityForResult(intent, 1);
        activity.overridePendingTransition(R.anim.push_in_from_right, R.anim.push_stay);
        return null;
    }
}
