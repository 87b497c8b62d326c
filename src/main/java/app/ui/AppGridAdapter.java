/*
 * Shows clone entries as coloured grid cells in a RecyclerView and forwards taps to optional
 * listeners. setItems must supply the list first, because addItem, removeItem, refreshItem and
 * setItemAt edit that same list in place and send the matching change notification.
 * onBindViewHolder fills each cell with an icon, a name and a background colour from getItemColor.
 * It then shows full progress, or starts animateIcon for entries still loading; animateIcon
 * finishes on TaskRunner's shared executor and rereads the icon's tag, which binding set to the
 * current entry.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanbenia.goapp.R;
import com.lanbenia.goapp.virtualapp.widgets.LauncherIconView;

import app.common.core.clone.data.model.AppEntry;

import java.util.List;

public class AppGridAdapter extends RecyclerView.Adapter<AppGridAdapter.ItemHolder> {

    /**
     * Receives the adapter position and the entry of a tapped cell.
     */
    public interface OnItemClickListener {
        void onClick(int i, AppEntry entry);
    }

    /**
     * Unlike the click listener, this one also receives the pressed cell view.
     */
    public interface OnItemLongClickListener {
        void onLongClick(View view, int i, AppEntry entry);
    }

    public class ItemHolder extends RecyclerView.ViewHolder {
        public LauncherIconView icon;
        public TextView title;
        /**
         * Background colour applied during the last binding of this holder.
         */
        public int color;

        public ItemHolder(View view) {
            super(view);

            icon = view.findViewById(R.id.cell_icon);
            title = view.findViewById(R.id.cell_name);
        }
    }

    public LayoutInflater inflater;
    public Context context;
    public List<AppEntry> items;
    public OnItemClickListener clickListener;
    public OnItemLongClickListener longClickListener;
    /**
     * Maps an adapter position to its resolved colour; a missing key reads as 0, which
     * getItemColor treats as not yet computed.
     */
    public SparseIntArray colorCache = new SparseIntArray();

    /**
     * 构造方法
     *
     * @param context
     */
    public AppGridAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }


    /**
     * Colours follow a 3 by 3 pattern that repeats every nine positions: m is the place within a
     * group of three and n picks one of three rotations of blue, green and orange. So i = 9 gives
     * m = 0 and n = 0, the same blue as i = 0.
     */
    public final int getItemColor(int i) {
        int color = colorCache.get(i);
        if (color == 0) {
            // For example, i = 7 gives m = 1 and n = 2, which selects R.color.cell_blue.
            int m = i % 3;
            int n = (i / 3) % 3;
            if (n == 0) {
                if (m == 0) {
                    color = inflater.getContext().getResources().getColor(R.color.cell_blue);
                } else if (m == 1) {
                    color = inflater.getContext().getResources().getColor(R.color.cell_green);
                } else {
                    color = inflater.getContext().getResources().getColor(R.color.cell_orange);
                }
            } else if (n == 1) {
                if (m == 0) {
                    color = inflater.getContext().getResources().getColor(R.color.cell_green);
                } else if (m == 1) {
                    color = inflater.getContext().getResources().getColor(R.color.cell_orange);
                } else {
                    color = inflater.getContext().getResources().getColor(R.color.cell_blue);
                }
            } else {
                if (m == 0) {
                    color = inflater.getContext().getResources().getColor(R.color.cell_orange);
                } else if (m == 1) {
                    color = inflater.getContext().getResources().getColor(R.color.cell_blue);
                } else {
                    color = inflater.getContext().getResources().getColor(R.color.cell_green);
                }
            }

            colorCache.put(i, color);
        }

        return color;
    }

    /**
     * Does nothing when no click listener has been set.
     */
    private void onItemClick(int position, AppEntry entry, View view) {
        if (clickListener != null) {
            clickListener.onClick(position, entry);
        }
    }

    private boolean onItemLongClick(int i, AppEntry entry, View view) {
        if (longClickListener != null) {
            longClickListener.onLongClick(view, i, entry);
        }

        // Returns true even without a listener, so the long press is consumed and no ordinary
        // click follows it.
        return true;
    }

    public List<AppEntry> getItems() {
        return items;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        clickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        longClickListener = listener;
    }

    public void setItems(List<AppEntry> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Appends at the end, so the new index is size - 1 after the add: with three items, the new
     * one is announced at index 3.
     */
    public void addItem(AppEntry entry) {
        items.add(entry);
        notifyItemInserted(items.size() - 1);
    }

    /**
     * Removal relies on the entry's equals; a full refresh is sent because the removed index is
     * not known.
     */
    public void removeItem(AppEntry app) {
        boolean removed = items.remove(app);
        if (removed) {
            notifyDataSetChanged();
        }
    }

    /**
     * An entry that is not in the list is ignored rather than notified.
     */
    public void refreshItem(AppEntry app) {
        final int index = items.indexOf(app);
        if (index >= 0) {
            notifyItemChanged(index);
        }
    }

    /**
     * Replaces in place, so pos must already be a valid index of the list.
     */
    public void setItemAt(int pos, AppEntry entry) {
        items.set(pos, entry);
        notifyItemChanged(pos);
    }

    @Override
    public int getItemCount() {
        // Until setItems is called, the grid is simply empty.
        if (items == null) {
            return 0;
        }

        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, @SuppressLint("RecyclerView") int position) {
        AppEntry entry = items.get(position);
        holder.color = getItemColor(position);
        holder.icon.setImageDrawable(entry.getIcon());
        // The tag lets animateIcon check, after its delay, which entry is now bound to this icon,
        // since holders are reused.
        holder.icon.setTag(entry);
        holder.title.setText(entry.getName());
        holder.itemView.setBackgroundColor(holder.color);      // color
        holder.itemView.setOnClickListener(v -> onItemClick(position, entry, v));

        holder.itemView.setOnLongClickListener(v -> onItemLongClick(position, entry, v));

        // Finished entries jump to full progress without animation; loading ones get the two-step
        // animation.
        if (entry.isLoading()) {
            animateIcon(holder.icon);
        } else {
            holder.icon.setProgress(100, false);
        }
    }

    /**
     * Animates to 40, waits 900 ms on the shared executor, then animates to 80 if the icon still
     * shows an entry that is loading: a recycled holder may show a finished one by then.
     */
    public final void animateIcon(LauncherIconView icon) {
        final int value = 80;
        icon.setProgress(40, true);
        TaskRunner.getExecutor().when(() -> {
            try {
                Thread.sleep(900);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }).done(v -> {
            if (((AppEntry) icon.getTag()).isLoading()) icon.setProgress(value, true);
        });
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemHolder(inflater.inflate(R.layout.item_clone_app, null));
    }
}
