/*
 * Exercises what a user can do with copies already on the grid: open one through the loading
 * screen, rename it, pin a launcher shortcut to it and uninstall it, plus the cells that offer
 * nothing. Setup feeds the same app to the main screen twice as a picker result, so position 0
 * holds the user 0 copy, position 1 the user 1 copy, and the rest are free. The helpers act as a
 * person would: long-press a cell, pick a popup item and answer the dialog that follows. They then
 * idle the main looper so toasts and adapter changes are in place before the assertions.
 */
package com.lanbenia.goapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Bitmap;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import app.common.core.clone.data.model.AppEntry;

import com.elrozo.virtual.client.core.VirtualCore;
import com.lanbenia.goapp.main.ui.MainActivity;
import com.lanbenia.goapp.multiapp.ui.activty.LoadingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CopyTest {
    private MainActivity activity;

    /** Alpha added through the app twice: its base copy (user 0) and a second copy (user 1). */
    @Before
    public void addCopies() {
        Phone.install("com.a", "Alpha", "/data/app/a.apk");
        activity = Phone.start();
        Phone.pick(activity, "com.a", "/data/app/a.apk");
        Phone.pick(activity, "com.a", "/data/app/a.apk");
        // Cloning finishes off the main thread, so waiting until no entry is loading keeps tests
        // from seeing a half-made copy.
        Phone.waitFor(() -> activity.adapter.getItems().stream().noneMatch(AppEntry::isLoading));
        Phone.waitFor(() -> activity.recyclerView.getChildCount() == 9);
    }

    /** The menu that a long press on the cell shows, or null. */
    private PopupMenu longPress(int position) {
        // Robolectric keeps the last popup shown, so comparing with the one from before the press
        // tells whether this press opened a new menu.
        PopupMenu before = ShadowPopupMenu.getLatestPopupMenu();
        activity.recyclerView.getLayoutManager().findViewByPosition(position).performLongClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        return popup == before ? null : popup;
    }

    /** Long-presses a cell, picks the menu item and answers the dialog that follows. */
    private void menu(int position, int itemId, String answer) {
        PopupMenu popup = longPress(position);
        // Goes through the listener the app registered on the popup, the same path a tap on the
        // item would take.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(itemId));
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // A null answer is for dialogs with no name field, such as the uninstall one; otherwise
        // the field must start filled with the cell's label.
        if (answer != null) {
            EditText input = dialog.findViewById(R.id.hostName);
            assertEquals(activity.adapter.getItems().get(position).getLabel(), input.getText().toString());
            input.setText(answer);
        }
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling runs the work the positive button posted, so its toast and grid change exist when
        // this returns.
        shadowOf(activity.getMainLooper()).idle();
    }

    @Test
    public void openStartsTheCopyAsItsUserWithANativeAd() {
        // Position 1 is the second copy, so the launch intent must carry user id 1.
        activity.recyclerView.getLayoutManager().findViewByPosition(1).performClick();
        Intent intent = Phone.nextStarted(activity);
        assertEquals(1, intent.getIntExtra(LoadingActivity.EXTRA_USER_ID, -1));
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class, intent).setup().get();
        shadowOf(loading.getMainLooper()).idle();
        assertEquals(loading.getString(R.string.loading_app, "Alpha"),
                ((TextView) loading.findViewById(R.id.message)).getText().toString());
        // Once idled, the loading screen itself has started the copy's launcher activity
        // com.a.Main, registered by Phone.install.
        Intent app = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.a.Main", app.getComponent().getClassName());
        assertEquals(1, app.getIntExtra(VirtualCore.EXTRA_USER_ID, -1));
        // The single child in the ad container is the native ad shown while loading.
        assertEquals(1, loading.adContainer.getChildCount());
    }

    @Test
    public void loadingCopiesAndFreeCellsGiveNoMenuAndALoadingCopyDoesNotOpen() {
        // A third pick leaves a new copy at position 2 still loading when pick returns, because
        // pick only waits for the clone task field to clear.
        Phone.pick(activity, "com.a", "/data/app/a.apk");
        assertTrue(activity.adapter.getItems().get(2).isLoading());
        activity.recyclerView.getLayoutManager().findViewByPosition(2).performClick();
        assertNull(Phone.nextStarted(activity));
        assertNull(longPress(2));
        // Position 5 is a free "+" cell.
        assertNull(longPress(5));
    }

    @Test
    public void renameShowsTheNewNameAndRefusesAnEmptyOne() {
        menu(0, R.id.menu_rename, "Work");
        assertEquals(activity.getString(R.string.rename_succ), ShadowToast.getTextOfLatestToast());
        Phone.waitFor(() -> ((TextView) activity.recyclerView.getLayoutManager().findViewByPosition(0)
                .findViewById(R.id.cell_name)).getText().toString().equals("Work"));
        // An empty name is refused with an error toast, and the earlier name stays.
        menu(0, R.id.menu_rename, "");
        assertEquals(activity.getString(R.string.host_name_error), ShadowToast.getTextOfLatestToast());
        assertEquals("Work", activity.adapter.getItems().get(0).getName());
    }

    @Test
    public void shortcutIsPinnedWithTheTypedNameAndLauncherSizedIconOrRefused() {
        ShortcutManager launcher = activity.getSystemService(ShortcutManager.class);
        menu(1, R.id.menu_shortcut, "Alpha work");
        List<ShortcutInfo> pinned = launcher.getPinnedShortcuts();
        assertEquals(1, pinned.size());
        assertEquals("Alpha work", pinned.get(0).getShortLabel().toString());
        assertEquals("com.a", pinned.get(0).getIntent().getComponent().getPackageName());
        assertEquals(1, pinned.get(0).getIntent().getIntExtra(VirtualCore.EXTRA_USER_ID, -1));
        Bitmap icon = pinned.get(0).getIcon().getBitmap();
        // The icon's width must equal the system launcher icon size, so the app scales the bitmap
        // to that dimension.
        assertEquals((int) activity.getResources().getDimension(android.R.dimen.app_icon_size), icon.getWidth());

        menu(1, R.id.menu_shortcut, "");
        assertEquals(activity.getString(R.string.host_name_error), ShadowToast.getTextOfLatestToast());
        // With user 1's copy gone, making a shortcut for that cell fails with a toast.
        VirtualCore.get().uninstallPackageAsUser("com.a", 1);
        menu(1, R.id.menu_shortcut, "Gone");
        assertEquals(activity.getString(R.string.failToCreateShortcut), ShadowToast.getTextOfLatestToast());
        // When the launcher does not support pinning, even the base copy fails, and the count
        // stays at the one shortcut made first.
        shadowOf(launcher).setIsRequestPinShortcutSupported(false);
        menu(0, R.id.menu_shortcut, "Alpha");
        assertEquals(activity.getString(R.string.failToCreateShortcut), ShadowToast.getTextOfLatestToast());
        assertEquals(1, launcher.getPinnedShortcuts().size());
    }

    @Test
    public void uninstallRemovesOnlyThatUsersCopy() {
        menu(1, R.id.menu_uninstall, null);
        // After the removal the grid lists eight entries: the base copy and seven free cells.
        assertEquals(Arrays.asList("Alpha", "+", "+", "+", "+", "+", "+", "+"), Phone.cells(activity));
        assertFalse(VirtualCore.get().isAppInstalledAsUser(1, "com.a"));
        assertTrue(VirtualCore.get().isAppInstalledAsUser(0, "com.a"));
    }
}
