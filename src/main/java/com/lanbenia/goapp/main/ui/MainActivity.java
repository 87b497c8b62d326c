/*
 * Shows a three-column grid of apps held in the VirtualCore space, lets the user add, clone,
 * launch, rename, shortcut and uninstall them, and shows banner, popup, interstitial and
 * reward-video ads. onCreate builds the grid and loads entries on a background executor; the first
 * load may start InstallTask, which installs entries flagged shouldInstall and then reloads the
 * grid. Adding goes through checkTrialAndOpen, an optional reward video, the picker activity and
 * onActivityResult, which starts CloneTask to install or clone the picked package. CloneTask puts
 * a loading entry into the first placeholder cell, and prepareApp clears its loading state after
 * at least 1.5 seconds. The cloneTask and installTask fields hold the running task, so at most one
 * of each is started at a time.
 */
package com.lanbenia.goapp.main.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.ads.core.AdController;
import app.loading.LoadingDialog;
import app.common.core.clone.data.model.AppEntry;
import app.common.core.clone.data.model.CloneAppItem;
import app.common.core.clone.data.model.EmptyItem;
import app.common.core.clone.data.repository.EntryBuilder;
import app.common.core.clone.data.model.InstalledAppItem;
import app.prefs.PrefsHelper;
import app.ui.AppGridAdapter;
import app.ui.AppListFragment;
import app.ui.SpacingDecoration;
import app.ui.TaskRunner;
import app.common.core.clone.HostUtils;

import com.elrozo.virtual.client.core.VirtualCore;
import com.elrozo.virtual.os.VUserManager;
import com.elrozo.virtual.remote.InstallResult;
import com.elrozo.virtual.remote.InstalledAppInfo;
import com.lanbenia.goapp.InitApp;
import com.lanbenia.goapp.R;
import com.lanbenia.goapp.base.activity.SettingsActivity;
import com.lanbenia.goapp.multiapp.data.model.AppInfoLite;
import com.lanbenia.goapp.multiapp.ui.activty.LoadingActivity;

import org.jdeferred.Promise;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    public static final String TAG = MainActivity.class.getSimpleName();
    public Context appContext;
    public RecyclerView recyclerView;
    public AppGridAdapter adapter;
    /**
     * Assigned here and otherwise unused in this class.
     */
    public int pendingCount = 0;
    /**
     * True until the first onAppsLoaded call, so the automatic InstallTask is started at most once
     * per activity instance, even though InstallTask itself reloads the grid.
     */
    public boolean firstLoad = true;
    public AdController adManager;
    public boolean trialStarted = false;
    /**
     * Non-null while a CloneTask runs; onActivityResult ignores new picks until
     * CloneTask.onPostExecute clears it.
     */
    public CloneTask cloneTask = null;
    public InstallTask installTask = null;

    /**
     * The ad controller is fetched at construction, so it already exists when onCreate and
     * initRecyclerView use it.
     */
    public MainActivity() {
        adManager = AdController.Factory.getInstance();
    }
    
    /**
     * Taps on an entry that is still loading do nothing; otherwise the cell is redrawn and the
     * entry is launched, or, for a placeholder, the add flow starts.
     */
    private void onItemClick(int position, AppEntry entry) {
        if (!entry.isLoading()) {
            adapter.notifyItemChanged(position);
            launchItem(entry);
        }
    }
    
    /**
     * Long-press handler; loading entries and EmptyItem placeholders get no menu, so the menu
     * actions below only ever see InstalledAppItem or CloneAppItem entries.
     */
    private void showItemMenu(View view, int position, AppEntry entry) {
        if (!entry.isLoading()) {
            if (entry instanceof EmptyItem) {
                return;
            }
            PopupMenu menu = new PopupMenu(this, view);
            menu.getMenuInflater().inflate(R.menu.menu_item, menu.getMenu());
            menu.setOnMenuItemClickListener(item -> onItemMenuSelected(entry, item));
            menu.show();
        }
    }
    
    /**
     * Returns true for the three handled menu ids so the popup treats the click as consumed;
     * shortcut and rename share the same input layout, prefilled with the current label.
     */
    private boolean onItemMenuSelected(AppEntry entry, MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.menu_shortcut) {
            LayoutInflater inflater = LayoutInflater.from(appContext);
            View inputView = inflater.inflate(R.layout.dialog_input, null);
            EditText editText = inputView.findViewById(R.id.hostName);
            editText.setText(entry.getLabel());
            new AlertDialog.Builder(this)
                .setTitle(R.string.create_shortcut)
                .setView(inputView)
                .setPositiveButton(android.R.string.yes, (dialog, which) -> confirmShortcutName(editText, entry, dialog, which))
                .setNegativeButton(android.R.string.no, null)
                .show();
            return true;
        } else if (id == R.id.menu_rename) {
            LayoutInflater inflater = LayoutInflater.from(appContext);
            View inputView = inflater.inflate(R.layout.dialog_input, null);
            EditText editText = inputView.findViewById(R.id.hostName);
            editText.setText(entry.getLabel());
            new AlertDialog.Builder(this)
                .setTitle(R.string.rename_app)
                .setView(inputView)
                .setPositiveButton(android.R.string.yes, (dialog, which) -> confirmRename(editText, entry, dialog, which))
                .setNegativeButton(android.R.string.no, null)
                .show();
            return true;
        } else if (id == R.id.menu_uninstall) {
            new AlertDialog.Builder(this)
                .setTitle(R.string.uninstall_app)
                .setMessage(appContext.getString(R.string.uninstall_msg, entry.getLabel()))
                .setPositiveButton(android.R.string.yes, (dialog, which) -> uninstallItem(entry, dialog, which))
                .setNegativeButton(android.R.string.no, null)
                .show();
            return true;
        }
        return false;
    }
    
    /**
     * An empty name only shows the host_name_error toast; the dialog still closes, so the user
     * must reopen it to retry.
     */
    private void confirmRename(EditText editText, AppEntry entry, DialogInterface dialog, int which) {
        String text = editText.getText().toString();
        if (TextUtils.isEmpty(text)) {
            HostUtils.showToast(appContext, R.string.host_name_error);
        } else {
            renameItem(entry, text);
        }
    }
    
    private void confirmShortcutName(EditText editText, AppEntry entry, DialogInterface dialog, int which) {
        String text = editText.getText().toString();
        if (TextUtils.isEmpty(text)) {
            HostUtils.showToast(appContext, R.string.host_name_error);
        } else {
            createShortcut(entry, text);
        }
    }
    
    /**
     * The cell is removed before uninstalling, so if the uninstall throws, the error is only
     * printed and the entry stays gone from the grid until the next load. The cast in the else
     * branch holds because showItemMenu never opens for placeholders.
     */
    private void uninstallItem(AppEntry entry, DialogInterface dialog, int which) {
        try {
            adapter.removeItem(entry);
            if (entry instanceof InstalledAppItem) {
                // Plain installed apps are uninstalled for user 0; clones use their own user id.
                VirtualCore.get().uninstallPackageAsUser(((InstalledAppItem) entry).packageName, 0);
            } else {
                CloneAppItem cloneItem = (CloneAppItem) entry;
                VirtualCore.get().uninstallPackageAsUser(cloneItem.app.packageName, cloneItem.userId);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Lists every launchable app installed in user 0 of the virtual space as an InstalledAppItem,
     * when it is installed for user 0, plus one CloneAppItem per other user id. For example,
     * installed users {0, 2} give one InstalledAppItem and one CloneAppItem for user 2; users {3}
     * give only a clone for user 3, still built from an InstalledAppItem.
     */
    private List queryInstalledApps() throws Exception {
        List<InstalledAppInfo> installedAppInfos = VirtualCore.get().getInstalledApps(0);
        List appItems = new ArrayList();
        for (InstalledAppInfo info : installedAppInfos) {
            if (!VirtualCore.get().isPackageLaunchable(info.packageName)) {
                continue;
            }
            InstalledAppItem appItem = new InstalledAppItem(appContext, info);
            if (VirtualCore.get().isAppInstalledAsUser(0, info.packageName)) {
                appItems.add(appItem);
            }
            for (int userId : info.getInstalledUsers()) {
                if (userId != 0) {
                    appItems.add(new CloneAppItem(appContext, appItem, userId));
                }
            }
        }
        return appItems;
    }
    
    public void onLoadError(Throwable throwable) {
        throwable.printStackTrace();
    }
    
    /**
     * Runs with the result of getAppsTask. For example, four loaded apps get five EmptyItems, so
     * the grid shows nine cells and addShortcutItem has placeholders to fill.
     */
    public void onAppsLoaded(List<AppEntry> entryList) {
        // fill the grid with placeholders up to nine cells
        while (entryList.size() < 9) {
            entryList.add(new EmptyItem());
        }
        adapter.setItems(entryList);
        if (firstLoad) {
            firstLoad = false;
            // The set is only read here, so every entry whose shouldInstall is true is queued for
            // InstallTask.
            HashSet set = new HashSet();
            ArrayList list = new ArrayList();
            for (AppEntry entry : entryList) {
                if (!entry.shouldInstall() || set.contains(entry.getPackageName())) {
                    continue;
                } else {
                    list.add(entry);
                }
            }
            if (list.size() > 0) {
                // A running InstallTask is not replaced; InstallTask.onPostExecute reloads the
                // grid, but by then firstLoad is false, so this block does not start a new task.
                if (installTask == null) {
                    installTask = new InstallTask(list);
                    installTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
            }
        }
    }
    
    /**
     * Querying runs on the TaskRunner executor; errors are only printed and the grid keeps its
     * previous items.
     */
    public final void loadApps() {
        getAppsTask().done(entries -> onAppsLoaded(entries))
                .fail(throwable -> onLoadError(throwable));
    }
    
    public void updateItem(AppEntry entry) {
        adapter.refreshItem(entry);
    }
    
    /**
     * Puts a new entry into the first EmptyItem cell; with no placeholder left, it appends the
     * entry and scrolls to it. Callers off the UI thread go through runOnUiThread, as CloneTask
     * does.
     */
    public void addShortcutItem(AppEntry entry) {
        List<AppEntry> list = adapter.getItems();
        boolean replaced = false;
        for (int i = 0; i < list.size(); i++) {
            AppEntry item = list.get(i);
            if (item instanceof EmptyItem) {
                adapter.setItemAt(i, entry);
                replaced = true;
                break;
            }
        }
        if (!replaced) {
            adapter.addItem(entry);
            recyclerView.smoothScrollToPosition(adapter.getItemCount() - 1);
        }
    }
    
    /**
     * Clearing firstOpen before launching turns off the first-open state that onAppPrepared set.
     * Installed apps start in user 0 and clones in their own user; a placeholder opens the add
     * flow instead. Any exception is only printed.
     */
    public void launchItem(AppEntry entry) {
        try {
            if (entry instanceof InstalledAppItem) {
                InstalledAppItem appItem = (InstalledAppItem) entry;
                appItem.firstOpen = false;
                LoadingActivity.launch(this, appItem.packageName, 0);
            } else if (entry instanceof CloneAppItem) {
                CloneAppItem cloneItem = (CloneAppItem) entry;
                cloneItem.firstOpen = false;
                LoadingActivity.launch(this, cloneItem.app.packageName, cloneItem.userId);
            } else if (entry instanceof EmptyItem) {
                checkTrialAndOpen();
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }
    
    /**
     * Only the in-memory label is changed here, then the cell is redrawn through updateItem.
     */
    public void renameItem(AppEntry entry, String newName) {
        entry.setLabel(newName);
        HostUtils.showToast(appContext, R.string.rename_succ);
        updateItem(entry);
    }
    
    /**
     * The listener gives VirtualCore the icon scaled to the system app icon size, falling back to
     * the unscaled bitmap if scaling throws, and always returns the name typed in the dialog,
     * ignoring the name passed in.
     */
    public void createShortcut(AppEntry entry, String name) {
        VirtualCore.OnEmitShortcutListener listener = new VirtualCore.OnEmitShortcutListener() {
            public Bitmap getIcon(Bitmap bitmap) {
                try {
                    int size = (int) getResources().getDimension(android.R.dimen.app_icon_size);
                    bitmap = Bitmap.createScaledBitmap(bitmap, size, size, false);
                } catch (Exception e) {
                }
                return bitmap;
            }
            
            public String getName(String str) {
                return name;
            }
        };
        // Stays false for any entry type other than the two handled below, which then gets the
        // failure toast.
        boolean created = false;
        if (entry instanceof InstalledAppItem) {
            created = VirtualCore.get().createShortcut(0, ((InstalledAppItem) entry).packageName, listener);
        } else if (entry instanceof CloneAppItem) {
            CloneAppItem cloneItem = (CloneAppItem) entry;
            created = VirtualCore.get().createShortcut(cloneItem.userId, cloneItem.app.packageName, listener);
        }
        if (created) {
            HostUtils.showToast(appContext, R.string.rename_succ);
        } else {
            HostUtils.showToast(appContext, R.string.failToCreateShortcut);
        }
    }
    
    /**
     * Entry point of the add flow from both the add button and placeholder cells. With reward ads
     * on, the user must confirm watching a video first; otherwise the picker opens at once with
     * request code 1, which onActivityResult expects.
     */
    public final void checkTrialAndOpen() {
        if (adManager.isRewardEnabled()) {
            new AlertDialog.Builder(this)
                    .setMessage("需要观看完一段广告视频，才可以试用此功能！")
                    .setPositiveButton("观看视频", (dialog, which) -> onWatchAdConfirmed(dialog, which))
                    .setNegativeButton("取消", (dialog, which) -> {
                    }).show();
        } else {
            Intent intent = new Intent(this, SmartFragmentActivity.class);
            intent.putExtra("extra_fragment_class_name", AppListFragment.class.getName());
            startActivityForResult(intent, 1);
            overridePendingTransition(R.anim.push_in_from_right, R.anim.push_stay);
        }
    }
    
    /**
     * AdRewardListener opens the same picker as the else branch above. If no video could be shown,
     * another reward ad is requested and nothing opens, so the user has to tap again.
     */
    private void onWatchAdConfirmed(DialogInterface dialog, int which) {
        boolean showed = adManager.showRewardVideo(new AdRewardListener(this));
        if (!showed) {
            adManager.loadReward();
        }
    }
    
    /**
     * Completion step of prepareApp: marks the entry ready and first-opened, then redraws its cell
     * so the loading state disappears.
     */
    private void onAppPrepared(AppEntry entry, Void unused) {
        if (entry instanceof InstalledAppItem) {
            InstalledAppItem appItem = (InstalledAppItem) entry;
            appItem.loading = false;
            appItem.firstOpen = true;
        } else if (entry instanceof CloneAppItem) {
            CloneAppItem cloneItem = (CloneAppItem) entry;
            cloneItem.loading = false;
            cloneItem.firstOpen = true;
        }
        updateItem(entry);
    }
    
    /**
     * Must run after appContext is set in onCreate, since the adapter and spacing decoration take
     * it. Clicks and long presses go to onItemClick and showItemMenu; the ad calls set up the
     * banner, a popup and a preloaded reward video.
     */
    public final void initRecyclerView() {
        setSupportActionBar(findViewById(R.id.toolbar));
        recyclerView = findViewById(R.id.list);
        recyclerView.setHasFixedSize(true);
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new AppGridAdapter(appContext);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new SpacingDecoration(appContext, R.dimen.grid_spacing));
        adapter.setOnItemClickListener((position, entry) -> onItemClick(position, entry));
        adapter.setOnItemLongClickListener((view, position, entry) -> showItemMenu(view, position, entry));
        findViewById(R.id.btn_add).setOnClickListener(MainActivity.this);
        adManager.bindView(this, findViewById(R.id.mAdView));
        adManager.showBanner(1, findViewById(R.id.mAdContainerView));
        adManager.showPopup(2);
        adManager.loadReward();
    }
    
    /**
     * The promise resolves with the entries built by queryInstalledApps on the TaskRunner
     * executor; loadApps attaches the handlers.
     */
    public Promise<List<AppEntry>, Throwable, Void> getAppsTask() {
        return TaskRunner.getExecutor().when(() -> queryInstalledApps());
    }
    
    /**
     * Runs on the TaskRunner executor: optionally pre-optimises the package, then sleeps for
     * whatever is left of 1500 ms. For example, a 400 ms preOpt is followed by a 1100 ms sleep; a
     * 2000 ms preOpt gets no sleep. A failed preOpt is printed and the wait still happens, and
     * onAppPrepared runs afterwards in both cases.
     */
    public final void prepareApp(AppEntry entry, String packageName, boolean preOpt) {
        long preOptTime = 1500;
        TaskRunner.getExecutor().when(() -> {
            long startTime = System.currentTimeMillis();
            if (preOpt) {
                try {
                    VirtualCore.get().preOpt(packageName);
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
            // keep the loading state visible for at least the minimum time
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed < preOptTime) {
                try {
                    Thread.sleep(preOptTime - elapsed);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).done(unused -> onAppPrepared(entry, unused));
    }
    
    public final void setupToolbar() {
    }

    /**
     * appContext must be assigned before initRecyclerView and loadApps, which both use it.
     */
    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appContext = getApplicationContext();
        setContentView(R.layout.activity_main);
        setupToolbar();
        initRecyclerView();
        loadApps();
    }
    
    @Override public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }
    
    @Override public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_settings) {
            startActivity(new Intent(this, SettingsActivity.class));
            overridePendingTransition(R.anim.push_in_from_right, R.anim.push_stay);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    
    /**
     * The add button goes straight to checkTrialAndOpen; other views are ignored.
     */
    @Override public void onClick(View v) {
        if (v == null) {
            return;
        }
        if (v.getId() == R.id.btn_add) {
            checkTrialAndOpen();
            return;
        }
    }
    
    public static String getTag() {
        return TAG;
    }
    
    /**
     * Only a successful result for request code 1, the picker, is handled; the picked AppInfoLite
     * is expected under extra_data. A pick that arrives while a CloneTask runs is dropped. A new
     * reward ad is loaded either way, since the previous one may have been used.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != 1 || resultCode != RESULT_OK) {
            return;
        }
        AppInfoLite app = data.getParcelableExtra("extra_data");
        if (cloneTask == null) {
            ArrayList list = new ArrayList();
            list.add(app);
            cloneTask = new CloneTask(list);
            cloneTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
        adManager.loadReward();
    }
    
    /**
     * Back is always consumed here: if the ad controller shows an interstitial the activity stays;
     * otherwise the normal back handling runs.
     */
    @Override public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (event.getAction() != KeyEvent.ACTION_UP) {
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!adManager.showInterstitial()) {
                super.onBackPressed();
            }
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }
    
    @Override public void onDestroy() {
        adManager.onDestroy();
        super.onDestroy();
    }
    
    @Override
    public void onPause() {
        super.onPause();
    }
    
    @Override
    public void onResume() {
        super.onResume();
    }
    
    /**
     * Static accessors used by the inner task classes to reach the activity's state and methods.
     */
    public static Context getAppContext(MainActivity activity) {
        return activity.appContext;
    }
    
    public static void prepareAndOpen(MainActivity activity, AppEntry entry, String packageName, boolean preOpt) {
        activity.prepareApp(entry, packageName, preOpt);
    }
    
    public static CloneTask setCloneTask(MainActivity activity, CloneTask task) {
        activity.cloneTask = task;
        return task;
    }
    
    public static void triggerLoad(MainActivity activity) {
        activity.loadApps();
    }
    
    public static InstallTask setInstallTask(MainActivity activity, InstallTask task) {
        activity.installTask = task;
        return task;
    }

    /**
     * Installs or clones the packages chosen in the picker on a background thread, showing a
     * LoadingDialog with progress, and reports success or failure when done.
     */
    public class CloneTask extends AsyncTask<Integer, Integer, Integer> {
        public final int typeProgress = 1;
        public final int resultSuccess = 2;
        public final int resultFailed = 3;
        public final int typeDone = 1;
        public int progressCount = 0;
        public ArrayList<AppInfoLite> items = null;
        public LoadingDialog loadingDialog = null;
        public String currentName = "";
        public boolean cancelled = false;
        
        public CloneTask(ArrayList<AppInfoLite> items) {
            this.items = items;
        }
        
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // The dialog is created even when the activity is finishing, so progress updates and
            // onPostExecute still have an object to call.
            loadingDialog = new LoadingDialog(MainActivity.this);
            if (!isFinishing()) {
                loadingDialog.show();
            }
        }
        
        @Override
        public void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            // values carry {type, index, total}; for example, index 1 of 4 gives 25 percent, and
            // the final call with total, total gives 100.
            if (values[0] == typeProgress) {
                loadingDialog.setProgress(values[1] * 100 / values[2]);
                loadingDialog.setMessage(getAppContext(MainActivity.this).getString(R.string.loading_app, currentName));
            }
        }
        
        /**
         * The listener lets the result dialog launch the entry that doInBackground handed over
         * with setItem; a failure only replaces the message before the result is shown.
         */
        @Override
        public void onPostExecute(Integer result) {
            super.onPostExecute(result);
            try {
                loadingDialog.setListener(new LoadingDialog.ActionListener() {
                    public void onConfirm(AppEntry entry) {
                        launchItem(entry);
                    }
                    public void onCancel() {
                    }
                });
                if (result != resultSuccess) {
                    loadingDialog.setMessage(getAppContext(MainActivity.this).getString(R.string.add_fail));
                }
                loadingDialog.showResult();
            } catch (Exception e) {
                Log.w(getTag(), "Failed to dismiss mProgressDialog: " + e.getMessage());
            }
            // Clearing cloneTask lets the next pick start a new task. The added entry keeps its
            // cell and stays loading until prepareApp ends: a reload here would replace it.
            setCloneTask(MainActivity.this, null);
        }

        /**
         * Each item is handled in its own try block, so one failure marks the whole run failed
         * while later items are still attempted.
         */
        @Override public Integer doInBackground(Integer... voids) {
            int totalCount = this.items.size();
            boolean failed = false;
            for (int index = 0; index < this.items.size(); index++) {
                AppInfoLite item = this.items.get(index);
                try {
                    ApplicationInfo applicationInfo = getAppContext(MainActivity.this).getPackageManager().getApplicationInfo(item.packageName, 0);
                    CharSequence labelSequence = applicationInfo.loadLabel(getAppContext(MainActivity.this).getPackageManager());
                    // The label comes from the host package manager; when it yields null, the
                    // label picked in the picker is used.
                    currentName = labelSequence != null ? labelSequence.toString() : item.label;
                    publishProgress(typeProgress, index, totalCount);
                    class InstallState {
                        public boolean installed;
                        private int userId;
                        private InstalledAppItem app;
                    }
                    InstallState state = new InstallState();
                    // A non-null result means the package is already in the virtual space, so it
                    // is added for another user instead of being installed from its file.
                    InstalledAppInfo appInfo = VirtualCore.get().getInstalledAppInfo(item.packageName, 0);
                    if (appInfo != null) {
                        state.installed = true;
                        int[] installedUsers = appInfo.getInstalledUsers();
                        // pick the lowest user id that does not hold this package yet
                        int userId = installedUsers.length;
                        // The first index whose entry differs from that index is taken. For
                        // example, users {0, 1, 3} give user 2, users {0, 1} give user 2, and
                        // users {1} give user 0.
                        for (int i = 0; i < installedUsers.length; i++) {
                            if (installedUsers[i] != i) {
                                userId = i;
                                break;
                            }
                        }
                        state.userId = userId;
                        if (VUserManager.get().getUserInfo(userId) == null) {
                            // For example, user id 2 gets the name "multi 3" when it does not
                            // exist yet.
                            String userName = "multi " + (userId + 1);
                            if (VUserManager.get().createUser(userName, 2) == null) {
                                throw new IllegalStateException();
                            }
                        }
                        // Any failed step throws and is caught below, so the item is skipped
                        // without an entry, a preparing step or the trial flag, and the task
                        // reports the failure.
                        if (!VirtualCore.get().installPackageAsUser(userId, item.packageName)) {
                            throw new IllegalStateException();
                        }
                    } else {
                        // A fresh install from the item's path; fastOpen selects the second flag
                        // value.
                        int flags = 72;
                        if (item.fastOpen) {
                            flags = 104;
                        }
                        if (!VirtualCore.get().installPackage(item.path, flags).isSuccess) {
                            throw new IllegalStateException();
                        }
                    }
                    state.app = EntryBuilder.getInstance().build((InitApp) getApplication(), item.packageName);
                    // Only an existing package added for a non-zero user becomes a CloneAppItem; a
                    // fresh install, or an existing one placed in user 0, is shown as a plain
                    // installed app.
                    boolean isCloned = state.installed && state.userId != 0;
                    if (!isCloned) {
                        InstalledAppItem appItem = state.app;
                        appItem.loading = true;
                        // The grid can only be changed on the UI thread; prepareAndOpen
                        // pre-optimises the fresh install and skips that step for a clone.
                        runOnUiThread(() -> addShortcutItem(appItem));
                        prepareAndOpen(MainActivity.this, appItem, item.packageName, true);
                        loadingDialog.setItem(appItem);
                    } else {
                        CloneAppItem cloneItem = new CloneAppItem(getAppContext(MainActivity.this), state.app, state.userId);
                        cloneItem.loading = true;
                        runOnUiThread(() -> addShortcutItem(cloneItem));
                        prepareAndOpen(MainActivity.this, cloneItem, item.packageName, false);
                        loadingDialog.setItem(cloneItem);
                    }
                    // The flag is written for each item that gets this far, after its entry has
                    // been added.
                    PrefsHelper.companion.putBoolean(getAppContext(MainActivity.this), "got_a_trial", true);
                } catch (Exception e) {
                    failed = true;
                }
            }
            // Always ends at 100 percent, even when items failed.
            publishProgress(typeProgress, totalCount, totalCount);
            return failed ? resultFailed : resultSuccess;
        }
    }
    
    /**
     * Installs, in the background, the apps that the first grid load marked shouldInstall, from
     * their source files on the device, with a progress dialog, and then reloads the grid.
     */
    public class InstallTask extends AsyncTask<Integer, Integer, Integer> {
        public final int typeProgress = 1;
        public final int resultSuccess = 2;
        public final int typeDone = 1;
        public int progressCount = 0;
        public ArrayList<AppEntry> apps = null;
        public ProgressDialog progressDialog = null;
        public String currentName = "";
        public boolean cancelled = false;
        
        public InstallTask(ArrayList<AppEntry> apps) {
            this.apps = apps;
        }

        @Override public Integer doInBackground(Integer... numbers) {
            int total = this.apps.size();
            for (int i = 0; i < this.apps.size(); i++) {
                AppEntry entry = this.apps.get(i);
                try {
                    PackageManager packageManager = getAppContext(MainActivity.this).getPackageManager();
                    // Package info and the source file come from the host package manager, not the
                    // virtual one.
                    ApplicationInfo appInfo = packageManager.getApplicationInfo(entry.getPackageName(), 0);
                    CharSequence label = appInfo.loadLabel(getAppContext(MainActivity.this).getPackageManager());
                    currentName = label != null ? label.toString() : entry.getName();
                    publishProgress(typeProgress, i, total);
                    // publicSourceDir is preferred; sourceDir is the fallback when it is null.
                    String sourceDir = appInfo.publicSourceDir;
                    if (sourceDir == null) {
                        sourceDir = appInfo.sourceDir;
                    }
                    InstallResult result = VirtualCore.get().installPackage(sourceDir, 4);
                    if (result.isSuccess) {
                        // Only successful installs are pre-optimised; a failed install, or any
                        // exception for this entry, skips it without telling the user.
                        VirtualCore.get().preOpt(result.packageName);
                    }
                } catch (Exception e2) {
                }
            }
            publishProgress(typeProgress, total, total);
            // The result is always success, whatever happened to individual entries.
            return resultSuccess;
        }
        
        /**
         * Dismiss errors are logged and the remaining steps still run: the success message and the
         * reload that shows the newly installed apps.
         */
        @Override public void onPostExecute(Integer result) {
            super.onPostExecute(result);
            try {
                progressDialog.dismiss();
            } catch (Exception e) {
                Log.w(getTag(), "Failed to dismiss mProgressDialog: " + e.getMessage());
            }
            // Clearing installTask before the reload keeps the null check in onAppsLoaded consistent.
            setInstallTask(MainActivity.this, null);
            HostUtils.showMessage(getAppContext(MainActivity.this), getAppContext(MainActivity.this).getString(R.string.scan_succ));
            triggerLoad(MainActivity.this);
        }
        
        @Override public void onProgressUpdate(Integer... numbers) {
            super.onProgressUpdate(numbers);
            if (numbers[0] == typeProgress) {
                // numbers carry {type, index, total}; for example, index 2 of 5 shows 40 percent.
                progressDialog.setProgress(numbers[1] * 100 / numbers[2]);
                progressDialog.setMessage(getAppContext(MainActivity.this).getString(R.string.scanning_app, currentName));
            }
        }
        
        @Override public void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(MainActivity.this);
            if (!isFinishing()) {
                progressDialog.show();
            }
        }
    }
}
