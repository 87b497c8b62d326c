/*
 * Backs a ListView of installed applications. setApps takes the list and drops the entry for this
 * app's own package, and getView binds the label, badge and icon into recycled rows. Icons come
 * from an IconCache built in the constructor, which reloads any icon the garbage collector has
 * reclaimed; a default drawable is shown when none is available.
 */
package app.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.model.AppInfo;

import com.lanbenia.goapp.R;

import java.util.ArrayList;

public class AppListAdapter extends BaseAdapter {
    public static class ViewHolder {
        public ImageView icon;
        public ImageView badge;
        public TextView label;
        public AppInfo app;
    }

    /**
     * Soft-reference cache, so scrolling back does not reload every icon.
     */
    public IconCache iconCache = null;
    public Context context = null;
    public ArrayList<AppInfo> apps = null;
    /**
     * Holds whichever icon getView fetched last; each call overwrites it.
     */
    public Drawable defaultIcon = null;

    public AppListAdapter(Context context) {
        this.context = context;

        this.iconCache = new IconCache(context);
    }

    /**
     * Returns null for positions at or past the end instead of throwing; the fragment's
     * onItemClick checks for that null.
     */
    public AppInfo getApp(int pos) {
        if (apps == null) {
            return null;
        }

        if (pos >= apps.size()) {
            return null;
        }

        return apps.get(pos);
    }

    public void setApps(ArrayList<AppInfo> apps) {
        this.apps = apps;

        // Only the first match is removed, and breaking right after the removal stops the loop
        // from continuing over the changed list.
        for (AppInfo app : apps) {
            if (app.applicationInfo.packageName.equals(context.getPackageName())) {
                apps.remove(app);
                break;
            }
        }
    }

    @Override
    public int getCount() {
        if (apps != null) {
            return apps.size();
        }

        return 0;
    }

    @Override
    public Object getItem(int index) {
        return apps.get(index);
    }

    @Override
    public long getItemId(int id) {
        // Row ids come from the app's id field, not from the position.
        return apps.get(id).id;
    }

    @Override
    public View getView(int index, View view, ViewGroup parent) {
        ViewHolder holder = null;

        // A new row looks up its views once and stores them as its tag; recycled rows reuse that
        // holder.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_app, null);

            holder = new ViewHolder();
            holder.icon = view.findViewById(R.id.app_icon);
            holder.badge = view.findViewById(R.id.app_badge);
            holder.label = view.findViewById(R.id.app_label);

            view.setTag(holder);
        } else {
            holder = (ViewHolder)(view.getTag());
        }

        AppInfo app = apps.get(index);

        holder.app = app;
        holder.label.setText(app.label.trim());
        holder.badge.setVisibility(app.showBadge ? View.VISIBLE : View.GONE);

        defaultIcon = iconCache.getIcon(app);

        if (defaultIcon != null) {
            holder.icon.setImageDrawable(defaultIcon);
        } else {
            holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_default_app));
        }

        return view;
    }
};
