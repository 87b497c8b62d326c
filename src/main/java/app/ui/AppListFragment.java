/*
 * Lists installed applications so one can be picked. The chosen app's package, APK path and label
 * go back to the host activity as its result, and the activity closes. onAttach creates the
 * AppRepository, registers the message handler with it and builds the adapter, and onCreateView
 * builds the list. Apps load on whichever of onLoaded and onCreateView comes second, because a
 * reload needs both the loaded flag and a visible view. onDestroy unregisters the handler before
 * releasing the repository.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import app.data.AppRepository;
import app.model.AppInfo;

import com.lanbenia.goapp.R;
import com.lanbenia.goapp.multiapp.data.model.AppInfoLite;
import com.lanbenia.goapp.multiapp.ui.fragment.ActionBar;

import java.util.ArrayList;

public class AppListFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    public static final String TAG = AppListFragment.class.getSimpleName();

    public Context context = null;
    public Activity activity = null;
    public AppRepository manager = null;
    public AppListAdapter adapter = null;
    public ListView listView = null;

    /**
     * A message with what 1 carries a sub-code in arg1 for onMessage; what 2 asks the repository
     * to refresh itself.
     */
    public class MessageHandler extends Handler {
        @Override
        public void handleMessage(Message message) {
            switch(message.what) {
                case 1: {
                    onMessage(message);
                } break;

                case 2: {
                    if (manager != null) {
                        manager.refresh();
                    }
                } break;
            }
        }
    }

    /**
     * Built with the no-argument Handler constructor, so it delivers on the looper of the thread
     * that creates the fragment.
     */
    public final MessageHandler handler = new MessageHandler();

    @Override
    public void onLoaded() {
        super.onLoaded();

        if (visible) {
            reloadApps();
        }
    }

    /**
     * Only arg1 2 triggers a reload; other codes are ignored.
     */
    public final void onMessage(Message msg) {
        switch(msg.arg1) {
            case 2: {
                reloadApps();
            } break;
        }
    }

    public final void initViews(View view) {
        ActionBar actionBar = view.findViewById(R.id.action_bar);
        // The back button closes the host activity with a custom transition.
        actionBar.backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
                activity.overridePendingTransition(2130771997, 2130772007);
            }
        });

        listView = view.findViewById(android.R.id.list);
        TextView empty = view.findViewById(R.id.empty_view);

        // The empty view takes the list's place whenever the adapter reports no items.
        listView.setEmptyView(empty);
        listView.setOnItemClickListener(this);
        listView.setAdapter(adapter);
    }

    /**
     * The adapter strips this app's own package from the fetched list before the refresh is
     * announced.
     */
    public void reloadApps() {
        if (manager != null) {
            ArrayList<AppInfo> apps = manager.getApps();

            adapter.setApps(apps);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean canLoad() {
        return false;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        this.activity = activity;
        this.context = activity.getApplicationContext();

        this.manager = new AppRepository(context);

        this.manager.registerHandler(handler, 1);

        this.adapter = new AppListAdapter(context);
    }

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
        View view = inflater.inflate(R.layout.fragment_app_list, container, false);

        initViews(view);

        // Set before onLoaded is replayed, so the replay passes its visible check and reloads.
        visible = true;

        if (loaded) {
            onLoaded();
        }

        return view;
    }

    @Override
    public void onDestroy() {
        if (manager != null) {
            manager.unregisterHandler(handler);
            manager.release();
        }

        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Cleared so that onLoaded skips reloading while no list view exists.
        visible = false;

        super.onDestroyView();
    }

    @Override
    public void onItemClick(AdapterView<?> adapter, View view, int pos, long id) {
        AppInfo app = this.adapter.getApp(pos);
        if (app == null) {
            return;
        }

        // Prefers the public APK path and falls back to sourceDir when it is null.
        String apkPath = app.applicationInfo.publicSourceDir;
        if (apkPath == null) {
            apkPath = app.applicationInfo.sourceDir;
        }

        AppInfoLite lite = new AppInfoLite(app.applicationInfo.packageName, apkPath, true);
        lite.label = app.label;

        Intent intent = new Intent();
        intent.putExtra("extra_data", lite);
        activity.setResult(Activity.RESULT_OK, intent);

        activity.finish();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
};
