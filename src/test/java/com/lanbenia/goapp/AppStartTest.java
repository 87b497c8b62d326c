/*
 * Checks, under Robolectric, that the manifest's application is InitApp and that a fresh start of
 * the main screen fills its grid with nine cells.
 */
package com.lanbenia.goapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import com.lanbenia.goapp.main.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void appStartsFromItsManifestWithNineCells() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof InitApp);
        MainActivity activity = Phone.start();
        // Nine child views means every cell was laid out, not just counted by the adapter.
        Phone.waitFor(() -> activity.recyclerView.getChildCount() == 9);
        assertEquals(9, activity.adapter.getItemCount());
    }
}
