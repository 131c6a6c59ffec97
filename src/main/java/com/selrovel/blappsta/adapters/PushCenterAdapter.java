/*
 * Shows push categories as rows with a switch each, either as a top-level row or as a sub item;
 * both kinds use the same layout and the same binding. getItemViewType picks the kind from each
 * item's subItem flag, onCreateViewHolder inflates pushcenter_item into the matching holder, and
 * onBindViewHolder sets the title, brings the switch to the item's enabled state and applies the
 * push center colours from Settings. Every change of a switch is turned into a click on its row
 * layout, so whatever click handler is set on that layout reacts to it.
 */
package com.selrovel.blappsta.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.blappsta.hackerott.R;
import com.selrovel.androidutils.ColorUtils;
import com.selrovel.androidutils.ComponentUtils;
import com.selrovel.blappsta.adapters.utils.PushAdapterItem;
import com.selrovel.blappsta_backend_sdk.data.models.Language;
import com.selrovel.blappsta_backend_sdk.data.models.Settings;

import java.util.List;

public class PushCenterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Colours are read from its push center section on every bind.
     */
    public final Settings settings;
    /**
     * The caller's list itself; entries must not be null and need a category to supply their
     * title.
     */
    public final List<PushAdapterItem> items;
    /**
     * Only the holder class differs between the two types; layout and binding are the same.
     */
    private static final int ROW_TYPE = 0;
    private static final int ROW_SUBITEM_TYPE = 1;

    /**
     * Adapter Konstruktor
     */
    public PushCenterAdapter(Context context, List<PushAdapterItem> items, Settings settings, Language language) {
        this.items = items;
        this.settings = settings;
    }

    @Override
    public int getItemCount() {
        // A null list gives an empty RecyclerView instead of throwing.
        return (items == null) ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Rows with the subItem flag get ROW_SUBITEM_TYPE, all others ROW_TYPE.
        if (items.get(position).subItem)
            return ROW_SUBITEM_TYPE;

        return ROW_TYPE;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        PushAdapterItem item = items.get(position);
        // Dispatches by holder class; the two branches below do the same work.
        if (viewHolder instanceof ViewHolderRow) {

            ViewHolderRow holder = (ViewHolderRow) viewHolder;
            holder.title.setText(item.category.getTitle());
            // Toggling only on a mismatch matters: toggle() fires the switch's change listener,
            // which clicks the row layout. A recycled switch still checked from another row, bound
            // to an item with enabled false, is toggled once and causes one layout click; a switch
            // that already matches causes none.
            if (holder.toggleSwitch.isChecked() != item.enabled)
                holder.toggleSwitch.toggle();

            // Farben setzen
            holder.layout.setBackgroundColor(ColorUtils.parseColor(settings.getColors().getColorsPushCenter().getColorListitemBackground()));
            holder.separator.setBackgroundColor(ColorUtils.parseColor(settings.getColors().getColorsPushCenter().getColorListDivider()));
            holder.title.setTextColor(ColorUtils.parseColor(settings.getColors().getColorsPushCenter().getColorListitemTitle()));
            // Colours go in this order: thumb unselected, thumb selected, track unselected, track
            // selected.
            ComponentUtils.tintSwitch(holder.toggleSwitch, ColorUtils.parseColor(settings.getColors().getColorsPushCenter().getColorListitemSwitchFieldThumbUnselected()), ColorUtils.parseColor(settings.getColors().getColorsPushCenter().getColorListitemSwitchFieldThumbSelected()), ColorUtils.parseColor(settings.getColors().getColorsPushCenter().getColorListitemSwitchFieldTrackUnselected()), ColorUtils.parseColor(settings.getColors().getColorsPushCenter().getColorListitemSwitchFieldTrackSelected()));

        } else if (viewHolder instanceof ViewHolderSubItem) {
            ViewHolderSubItem holder = (ViewHolderSubItem) viewHolder;

            holder.title.setText(item.category.getTitle());
            if (holder.toggleSwitch.isChecked() != item.enabled)
                holder.toggleSwitch.toggle();

            // Farben setzen
            holder.layout.setBackgroundColor(ColorUtils.parseColor(settings.getColors().getColorsPushCenter().getColorListitemBackground()));
            holder.separator.setBackgroundColor(ColorUtils.parseColor(settings.getColors().getColorsPushCenter().getColorListDivider()));
            holder.title.setTextColor(ColorUtils.parseColor(settings.getColors().getColorsPushCenter().getColorListitemTitle()));
            ComponentUtils.tintSwitch(holder.toggleSwitch, ColorUtils.parseColor(settings.getColors().getColorsPushCenter().getColorListitemSwitchFieldThumbUnselected()), ColorUtils.parseColor(settings.getColors().getColorsPushCenter().getColorListitemSwitchFieldThumbSelected()), ColorUtils.parseColor(settings.getColors().getColorsPushCenter().getColorListitemSwitchFieldTrackUnselected()), ColorUtils.parseColor(settings.getColors().getColorsPushCenter().getColorListitemSwitchFieldTrackSelected()));
        }
    }

    @Override
    public long getItemId(int position) {
        // The position serves as id, so ids shift when items are inserted or removed before it.
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Both kinds inflate the same layout; only the holder class differs.
        if (viewType == ROW_TYPE) {
            View row = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.pushcenter_item, viewGroup, false);
            return new ViewHolderRow(row);
        } else if (viewType == ROW_SUBITEM_TYPE) {
            View row = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.pushcenter_item, viewGroup, false);
            return new ViewHolderSubItem(row);
        }

        // Unknown types yield null; both values getItemViewType returns are handled above.
        return null;
    }

    /**
     * Repräsentiert ein Element in der Liste
     */
    public class ViewHolderRow extends RecyclerView.ViewHolder {
        public final ConstraintLayout layout;
        public final View separator;
        public final TextView title;
        public final SwitchCompat toggleSwitch;

        public ViewHolderRow(View itemView) {
            super(itemView);

            layout = itemView.findViewById(R.id.constraintLayout);
            separator = itemView.findViewById(R.id.seperator);
            title = itemView.findViewById(R.id.textView);
            toggleSwitch = itemView.findViewById(R.id.simpleSwitch);

            // Any checked change, by a tap or by toggle() in onBindViewHolder, is passed on as a
            // click on the row layout. The new state b is not forwarded, so the layout's click
            // handler can only get it from the switch.
            toggleSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    layout.performClick();
                }
            });
        }
    }

    /**
     * Repräsentiert ein SubElement in der Liste
     */
    public class ViewHolderSubItem extends RecyclerView.ViewHolder {
        public final ConstraintLayout layout;
        public final View separator;
        public final TextView title;
        public final SwitchCompat toggleSwitch;

        public ViewHolderSubItem(View itemView) {
            super(itemView);
            layout = itemView.findViewById(R.id.constraintLayout);
            separator = itemView.findViewById(R.id.seperator);
            title = itemView.findViewById(R.id.textView);
            toggleSwitch = itemView.findViewById(R.id.simpleSwitch);

            // Same forwarding as in ViewHolderRow: every checked change becomes a click on the row
            // layout.
            toggleSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    layout.performClick();
                }
            });
        }
    }
}
