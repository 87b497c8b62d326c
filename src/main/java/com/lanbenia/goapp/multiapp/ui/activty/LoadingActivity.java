/*
 * Started through launch with a package name and a virtual user id. onCreate fills in the icon and
 * label from the engine's user-0 record when one exists, asks the engine to start the app as the
 * given user, and requests a native ad sized to the screen width. The ad result comes back through
 * an ActivityListCallback to onListLoaded, which puts the first item into adContainer.
 */
package com.lanbenia.goapp.multiapp.ui.activty;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.core.AdController;
import app.ads.core.format.AdItem;
import app.common.core.clone.data.model.InstalledAppItem;
import app.loading.ActivityListCallback;
import app.utils.ScreenUtils;

import com.elrozo.virtual.client.core.VirtualCore;
import com.elrozo.virtual.remote.InstalledAppInfo;
import com.lanbenia.goapp.R;

import java.util.List;

/**
 * Shows the app's icon and name while the engine starts it as the given virtual user, with a
 * native ad below.
 */
public class LoadingActivity extends AppCompatActivity {
    public static final String EXTRA_PACKAGE = "extra_package";
    public static final String EXTRA_USER_ID = "extra_user_id";

    public final AdController adManager = AdController.Factory.getInstance();
    public ViewGroup adContainer;

    public static void launch(Activity activity, String packageName, int userId) {
        Intent intent = new Intent(activity, LoadingActivity.class);
        intent.putExtra(EXTRA_PACKAGE, packageName);
        intent.putExtra(EXTRA_USER_ID, userId);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loading);
        adContainer = findViewById(R.id.ad_container);
        String packageName = getIntent().getStringExtra(EXTRA_PACKAGE);
        // The icon and label come from the user-0 install even when another user id is launched.
        // If the engine has no record of the package, the layout's own icon and message are left
        // unchanged.
        InstalledAppInfo info = VirtualCore.get().getInstalledAppInfo(packageName, 0);
        if (info != null) {
            InstalledAppItem app = new InstalledAppItem(this, info);
            ((ImageView) findViewById(R.id.icon)).setImageDrawable(app.getIcon());
            ((TextView) findViewById(R.id.message)).setText(getString(R.string.loading_app, app.getLabel()));
        }
        // A missing user id extra gives 0, the base copy.
        VirtualCore.get().launchApp(getIntent().getIntExtra(EXTRA_USER_ID, 0), packageName);
        adManager.bindView(this, adContainer);
        adManager.showNativeAd(ScreenUtils.companion.getScreenWidth(this), 1, new ActivityListCallback(this));
    }

    /** Shows the first native ad of the list. */
    public void onListLoaded(List list) {
        // An empty list leaves adContainer untouched.
        if (!list.isEmpty()) {
            ((AdItem) list.get(0)).show(adContainer);
        }
    }
}
