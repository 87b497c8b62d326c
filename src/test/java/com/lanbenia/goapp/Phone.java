package com.lanbenia.goapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;

import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import app.ads.core.AdController;
import app.ads.core.ttad.TtAdController;
import app.common.core.clone.data.model.AppEntry;
import app.common.core.clone.data.model.EmptyItem;

import com.lanbenia.goapp.ad.ttad.SplashActivity;
import com.lanbenia.goapp.main.ui.MainActivity;
import com.lanbenia.goapp.multiapp.data.model.AppInfoLite;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPackageManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The phone's part: the app's start, apps installed on the phone, and waiting for the app. */
public final class Phone {
    /** Robolectric made InitApp from the manifest; the provider, then the launcher activity follow. */
    public static MainActivity start() {
        newProcess();
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        main = Robolectric.buildActivity(MainActivity.class, launcher);
        MainActivity activity = main.setup().get();
        waitFor(() -> activity.adapter.getItemCount() > 0);
        return activity;
    }

    /** The main screen of the last start. */
    public static ActivityController<MainActivity> main;

    /** What a process holds outlives Robolectric's app from test to test: count as a new process. */
    public static void newProcess() {
        TtAdController.interactionAllowed = TtAdController.fullScreenAllowed = true;
        try {
            Field shared = AdController.Factory.class.getDeclaredField("instance");
            shared.setAccessible(true);
            shared.set(null, null);
            for (String field : new String[] {"mStartedCounter", "mResumedCounter", "mPauseSent", "mStopSent"}) {
                Field counter = ProcessLifecycleOwner.class.getDeclaredField(field);
                counter.setAccessible(true);
                counter.set(ProcessLifecycleOwner.get(), field.endsWith("Sent") ? (Object) true : (Object) 0);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The next activity that the app started, leaving aside the app-open splash. */
    public static Intent nextStarted(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        while (intent != null && intent.getComponent().getClassName().equals(SplashActivity.class.getName())) {
            intent = shadowOf(activity).getNextStartedActivity();
        }
        return intent;
    }

    /** Lets the main looper and the app's threads run until the condition holds. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The names of the grid's cells, "+" for a free one. */
    public static List<String> cells(MainActivity activity) {
        List<String> names = new ArrayList<>();
        for (AppEntry entry : activity.adapter.getItems()) {
            names.add(entry instanceof EmptyItem ? "+" : entry.getName());
        }
        return names;
    }

    /** The picker's answer to MainActivity: the app it picked; then the CloneTask runs. */
    public static void pick(MainActivity activity, String packageName, String path) {
        Intent data = new Intent().putExtra("extra_data", new AppInfoLite(packageName, path, true));
        activity.onActivityResult(1, Activity.RESULT_OK, data);
        waitFor(() -> activity.cloneTask == null);
    }

    /** Installs an app on the phone with its APK path and a launch activity. */
    public static void install(String packageName, String label, String apkPath) {
        install(packageName, label, apkPath, 0, true);
    }

    public static void install(String packageName, String label, String apkPath, int flags, boolean enabled) {
        ApplicationInfo info = new ApplicationInfo();
        info.flags = flags;
        info.packageName = packageName;
        info.name = label;
        info.nonLocalizedLabel = label;
        info.sourceDir = info.publicSourceDir = apkPath;
        info.enabled = enabled;
        PackageInfo pkg = new PackageInfo();
        pkg.packageName = packageName;
        pkg.applicationInfo = info;
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.installPackage(pkg);
        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        pm.addActivityIfNotPresent(main);
        pm.addIntentFilterForActivity(main, new android.content.IntentFilter(Intent.ACTION_MAIN) {{
            addCategory(Intent.CATEGORY_LAUNCHER);
        }});
    }
}
