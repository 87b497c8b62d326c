/*
 * Covers how the main grid is built and filled: which copies it lists and in what order, the cell
 * colours, and how adding reaches the app picker. It also covers what the picker lists and
 * returns, how a picked app is installed and cloned, and the rescan of copies on first load. Tests
 * seed phone apps through Phone.install and copies directly through VirtualCore and VUserManager,
 * then start the main screen and read the adapter or the laid-out cells. Picker tests start
 * SmartFragmentActivity with the fragment class extra, the same intent nextPicker checks the main
 * screen sends.
 */
package com.lanbenia.goapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.common.core.clone.data.model.AppEntry;
import app.prefs.PrefsHelper;
import app.ui.AppListFragment;

import com.elrozo.virtual.client.core.VirtualCore;
import com.elrozo.virtual.os.VUserManager;
import com.lanbenia.goapp.main.ui.MainActivity;
import com.lanbenia.goapp.main.ui.SmartFragmentActivity;
import com.lanbenia.goapp.multiapp.data.model.AppInfoLite;
import com.lanbenia.goapp.multiapp.ui.activty.LoadingActivity;
import com.lanbenia.goapp.multiapp.ui.fragment.ActionBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GridTest {
    private final VirtualCore core = VirtualCore.get();

    @Test
    public void gridShowsBaseCopiesClonesThenFreeCellsInThePatternsColours() {
        Phone.install("com.a", "Alpha", "/data/app/a.apk");
        Phone.install("com.b", "Beta", "/data/app/b.apk");
        core.installPackage("/data/app/a.apk", 72);
        core.installPackage("/data/app/b.apk", 72);
        VUserManager.get().createUser("multi 2", 2);
        VUserManager.get().createUser("multi 3", 2);
        core.installPackageAsUser(2, "com.a");
        core.installPackageAsUser(1, "com.b");
        core.uninstallPackageAsUser("com.b", 0);
        MainActivity activity = Phone.start();
        // Alpha's base copy comes first, then clones labelled with their user id plus one: Alpha
        // under user 2 shows as "Alpha 3", Beta under user 1 as "Beta 2". Beta has no base copy
        // after its user 0 uninstall.
        assertEquals(Arrays.asList("Alpha", "Alpha 3", "Beta 2", "+", "+", "+", "+", "+", "+"), Phone.cells(activity));
        Phone.waitFor(() -> activity.recyclerView.getChildCount() == 9);
        int[] colours = {R.color.cell_blue, R.color.cell_green, R.color.cell_orange};
        for (int i = 0; i < 9; i++) {
            View cell = activity.recyclerView.getLayoutManager().findViewByPosition(i);
            // The colour index shifts by one each row, so rows read blue, green, orange, then
            // green, orange, blue; for cell 4 it is (1 + 1) % 3 = 2, orange.
            int expected = activity.getColor(colours[(i % 3 + i / 3) % 3]);
            assertEquals(expected, ((ColorDrawable) cell.getBackground()).getColor());
        }
    }

    private static Intent nextPicker(MainActivity activity) {
        // Robolectric records plain startActivity calls with request code -1; skipping them leaves
        // only activities started for a result.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        while (started != null && started.requestCode == -1) {
            started = shadowOf(activity).getNextStartedActivityForResult();
        }
        if (started == null) return null;
        // Request code 1 is the code Phone.pick hands back to onActivityResult as the picker's
        // answer.
        assertEquals(1, started.requestCode);
        assertEquals(SmartFragmentActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(AppListFragment.class.getName(), started.intent.getStringExtra("extra_fragment_class_name"));
        return started.intent;
    }

    @Test
    public void addingOpensThePickerAfterTheRewardVideoOrAtOnceWithoutIt() {
        MainActivity activity = Phone.start();
        activity.findViewById(R.id.btn_add).performClick();
        // With the reward video on, the first press shows a dialog instead of the picker;
        // accepting it then opens the picker.
        assertNull(nextPicker(activity));
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(activity.getMainLooper()).idle();
        assertNotNull(nextPicker(activity));

        // With the reward preference off, a tap on a free cell at position 4 opens the picker at
        // once.
        PrefsHelper.companion.putBoolean(activity, "reward_enable", false);
        activity.recyclerView.getLayoutManager().findViewByPosition(4).performClick();
        assertNotNull(nextPicker(activity));
    }

    @Test
    public void pickerListsUserAndUpdatedSystemAppsWithBadgeAndReturnsThePick() {
        Phone.install("com.user", "User", "/data/app/user.apk");
        // Of the four phone apps, only the user app and the updated system app are expected; the
        // plain system app and the disabled one are left out.
        Phone.install("com.sys", "Sys", "/system/app/sys.apk", ApplicationInfo.FLAG_SYSTEM, true);
        Phone.install("com.upd", "Upd", "/data/app/upd.apk",
                ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_UPDATED_SYSTEM_APP, true);
        Phone.install("com.off", "Off", "/data/app/off.apk", 0, false);
        core.installPackage("/data/app/user.apk", 72);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SmartFragmentActivity.class)
                .putExtra("extra_fragment_class_name", AppListFragment.class.getName());
        SmartFragmentActivity picker = Robolectric.buildActivity(SmartFragmentActivity.class, intent).setup().get();
        ListView list = picker.findViewById(android.R.id.list);
        // Waits for two adapter items and two laid-out rows, since rows are read by index below.
        Phone.waitFor(() -> list.getAdapter().getCount() == 2 && list.getChildCount() == 2);
        assertEquals(View.GONE, picker.findViewById(R.id.empty_view).getVisibility());
        for (int i = 0; i < 2; i++) {
            String label = ((android.widget.TextView) list.getChildAt(i).findViewById(R.id.app_label)).getText().toString();
            int badge = list.getChildAt(i).findViewById(R.id.app_badge).getVisibility();
            // Only User, already installed as a copy above, shows the badge.
            assertEquals(label.equals("User") ? View.VISIBLE : View.GONE, badge);
            assertTrue(label.equals("User") || label.equals("Upd"));
        }
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // The pick comes back under "extra_data", the same key Phone.pick uses when it answers
        // MainActivity.
        AppInfoLite lite = shadowOf(picker).getResultIntent().getParcelableExtra("extra_data");
        assertEquals(((android.widget.TextView) list.getChildAt(0).findViewById(R.id.app_label)).getText(), lite.label);
    }

    @Test
    public void pickerWithoutAppsShowsItsEmptyViewAndBackCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SmartFragmentActivity.class)
                .putExtra("extra_fragment_class_name", AppListFragment.class.getName());
        SmartFragmentActivity picker = Robolectric.buildActivity(SmartFragmentActivity.class, intent).setup().get();
        // The list loads asynchronously, so the test waits for the empty view rather than checking
        // it at once.
        Phone.waitFor(() -> picker.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);
        ((ActionBar) picker.findViewById(androidx.preference.R.id.action_bar)).backView.performClick();
        assertTrue(picker.isFinishing());
    }

    @Test
    public void pickedAppIsInstalledThenClonedUnderTheLowestFreeUser() {
        Phone.install("com.a", "Alpha", "/data/app/a.apk");
        MainActivity activity = Phone.start();
        List<Thread> changedOn = new ArrayList<>();
        // Records the thread behind each range change, to show adapter updates reach the main
        // thread while cloning runs elsewhere.
        activity.adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            public void onItemRangeChanged(int start, int count) {
                changedOn.add(Thread.currentThread());
            }
        });
        Phone.pick(activity, "com.a", "/data/app/a.apk");
        // Exactly one range change, sent on the main thread.
        assertEquals(Arrays.asList(activity.getMainLooper().getThread()), changedOn);
        assertTrue(core.isAppInstalledAsUser(0, "com.a"));
        AppEntry added = activity.adapter.getItems().get(0);
        assertEquals("Alpha", added.getName());
        // The entry appears at once in a loading state and only leaves it when the clone work
        // ends.
        assertTrue(added.isLoading());
        long start = System.currentTimeMillis();
        Phone.waitFor(() -> !added.isLoading());
        // The loading state must last more than a second of wall time.
        assertTrue(System.currentTimeMillis() - start > 1000);
        // The first successful add sets the "got_a_trial" preference.
        assertTrue(PrefsHelper.companion.getBoolean(activity, "got_a_trial", false));
        AlertDialog result = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        result.findViewById(R.id.open).performClick();
        Intent opened = Phone.nextStarted(activity);
        assertEquals(new ComponentName(activity, LoadingActivity.class), opened.getComponent());
        assertEquals("com.a", opened.getStringExtra(LoadingActivity.EXTRA_PACKAGE));

        // A second pick of the same app clones it under user 1, which is created and named "multi
        // 2", and its cell reads "Alpha 2".
        Phone.pick(activity, "com.a", "/data/app/a.apk");
        assertTrue(core.isAppInstalledAsUser(1, "com.a"));
        assertEquals("multi 2", VUserManager.get().getUserInfo(1).name);
        Phone.waitFor(() -> Phone.cells(activity).contains("Alpha 2"));
    }

    @Test
    public void pickOfAnAppUpdatedSinceSaysItFailedAndAddsNothing() {
        // The phone's app now lives at a-2.apk, while the pick names a-1.apk.
        Phone.install("com.a", "Alpha", "/data/app/a-2.apk");
        MainActivity activity = Phone.start();
        Phone.pick(activity, "com.a", "/data/app/a-1.apk");
        AlertDialog result = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.add_fail), ((TextView) result.findViewById(R.id.message)).getText().toString());
        // A failed add hides the open button, leaves the first cell free and grants no trial.
        assertEquals(View.GONE, result.findViewById(R.id.open).getVisibility());
        assertEquals("+", Phone.cells(activity).get(0));
        assertFalse(PrefsHelper.companion.getBoolean(activity, "got_a_trial", false));
    }

    @Test
    public void firstLoadReinstallsCopiesOfUpdatedPhoneAppsOnce() {
        Phone.install("com.a", "Alpha", "/data/app/a-1.apk");
        // The copy is made from a-1; then the phone's app moves to a-2, as an update would.
        core.installPackage("/data/app/a-1.apk", 72);
        Phone.install("com.a", "Alpha", "/data/app/a-2.apk");
        MainActivity activity = Phone.start();
        // The first load starts an install task for outdated copies; its field turning null marks
        // the end.
        Phone.waitFor(() -> activity.installTask == null);
        assertEquals("/data/app/a-2.apk", core.getInstalledAppInfo("com.a", 0).apkPath);
        assertEquals(activity.getString(R.string.scan_succ), ShadowToast.getTextOfLatestToast());
        // firstLoad is cleared, so the rescan runs only once.
        assertFalse(activity.firstLoad);
    }

    @Test
    public void firstLoadRunsNothingWhenNoCopyNeedsIt() {
        Phone.install("com.a", "Alpha", "/data/app/a.apk");
        core.installPackage("/data/app/a.apk", 72);
        MainActivity activity = Phone.start();
        // With no outdated copy, no task is created and no toast shown.
        assertNull(activity.installTask);
        assertNull(ShadowToast.getLatestToast());
    }
}
