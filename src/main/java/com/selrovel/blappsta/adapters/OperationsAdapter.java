/*
 * Shows a list of operations to pick in a RecyclerView, mixed with a header row and section
 * titles. getItemViewType reads each item's flags to choose a row kind, onCreateViewHolder
 * inflates the matching layout and holder, and onBindViewHolder casts back to that holder and
 * fills in text and colours from the shared Settings. Operation rows have a checkbox, and its taps
 * go to the optional OnCheckBoxClickedListener together with the new checked state and the row
 * position. Every colour is parsed from the service appointment operations section of the settings
 * on each bind.
 */
package com.selrovel.blappsta.adapters;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.blappsta.hackerott.R;
import com.selrovel.androidutils.ColorUtils;
import com.selrovel.androidutils.ComponentUtils;
import com.selrovel.androidutils.StringUtils;
import com.selrovel.blappsta.adapters.utils.OperationsAdapterItem;
import com.selrovel.blappsta_backend_sdk.data.models.Operation;
import com.selrovel.blappsta_backend_sdk.data.models.Settings;

import java.util.List;

/**
 * Adapter für die Operationen
 */
public class OperationsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Source of all row colours; each bind reads it again and parses the colour strings through
     * ColorUtils.
     */
    public final Settings settings;
    /**
     * The caller's list itself, not a copy; entries must not be null, since getItemViewType reads
     * their flags directly.
     */
    public final List<OperationsAdapterItem> items;
    /**
     * Optional; while null, checkbox taps are ignored. Each tap reads the field anew, so it can be
     * set or replaced at any time.
     */
    public OnCheckBoxClickedListener onCheckBoxClickedListener;

    /**
     * Row kinds; onCreateViewHolder and onBindViewHolder must map each value to the same holder
     * class, or the casts in onBindViewHolder fail.
     */
    private static final int VIEW_TYPE_HEADER_VIEW = 0;
    private static final int VIEW_TYPE_FOOTER_VIEW = 1;
    private static final int VIEW_TYPE_SECTION_HEADER = 2;
    private static final int VIEW_TYPE_OPERATION = 3;

    public OperationsAdapter(Context context, List<OperationsAdapterItem> items, Settings settings) {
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
        OperationsAdapterItem item = items.get(position);

        // The section header flag is tested first, so an item with both flags set shows as a
        // section header; an item with neither flag becomes an operation row.
        if (item.isSectionHeader) {
            return VIEW_TYPE_SECTION_HEADER;
        } else if (item.isHeader) {
            return VIEW_TYPE_HEADER_VIEW;
        } else {
            return VIEW_TYPE_OPERATION;
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int position) {
        // Asks getItemViewType again instead of checking the holder class; this relies on
        // RecyclerView handing over a holder created for the same type.
        switch (getItemViewType(position)) {
            case VIEW_TYPE_OPERATION:
                OperationsAdapterItem item = items.get(position);
                ViewHolderRow holder = (ViewHolderRow) viewHolder;
                holder.init(item, position);
                break;

            case VIEW_TYPE_HEADER_VIEW:
                OperationsAdapterItem headerItem = items.get(position);
                ViewHolderHeaderView headerHolder = (ViewHolderHeaderView) viewHolder;

                headerHolder.textView.setText(headerItem.headerText);

                // Farben setzen
                headerHolder.layout.setBackgroundColor(ColorUtils.parseColor(settings.getColors().getColorsServiceAppoinmentOperations().getColorHeaderBackground()));
                // SRC_IN keeps the image's shape but replaces its colours with the header item
                // colour.
                headerHolder.imageView.setColorFilter(ColorUtils.parseColor(settings.getColors().getColorsServiceAppoinmentOperations().getColorHeaderItemImage()), PorterDuff.Mode.SRC_IN);
                headerHolder.textView.setTextColor(ColorUtils.parseColor(settings.getColors().getColorsServiceAppoinmentOperations().getColorHeaderTitle()));
                break;
            case VIEW_TYPE_SECTION_HEADER:
                OperationsAdapterItem sectionItem = items.get(position);
                ViewHolderSectionHeader sectionHolder = (ViewHolderSectionHeader) viewHolder;

                sectionHolder.textView.setText(sectionItem.sectionTitle);
                // Farben setzen
                sectionHolder.layout.setBackgroundColor(ColorUtils.parseColor(settings.getColors().getColorsServiceAppoinmentOperations().getColorListSectionHeaderBackground()));
                sectionHolder.textView.setTextColor(ColorUtils.parseColor(settings.getColors().getColorsServiceAppoinmentOperations().getColorListSectionHeaderTitle()));
                break;
            case VIEW_TYPE_FOOTER_VIEW:
                ViewHolderFooterView footerHolder = (ViewHolderFooterView) viewHolder;

                // Farben setzen
                footerHolder.layout.setBackgroundColor(ColorUtils.parseColor(settings.getColors().getColorsServiceAppoinmentOperations().getColorFooterBackground()));
                break;
        }
    }

    @Override
    public long getItemId(int position) {
        // The position serves as id, so an item's id changes whenever items before it are inserted
        // or removed.
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        switch (viewType) {
            case VIEW_TYPE_OPERATION:
                // Inflating with the parent but attachToRoot false resolves the layout params
                // against the RecyclerView and leaves the attaching to RecyclerView.
                View row = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.operation_item, viewGroup, false);
                return new ViewHolderRow(row);
            case VIEW_TYPE_HEADER_VIEW:
                View headerView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.formular_image_text, viewGroup, false);
                return new ViewHolderHeaderView(headerView);
            case VIEW_TYPE_FOOTER_VIEW:
                View footerView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.empty_footer_view, viewGroup, false);
                return new ViewHolderFooterView(footerView);
            case VIEW_TYPE_SECTION_HEADER:
                View sectionHeaderView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_sectionheader, viewGroup, false);
                return new ViewHolderSectionHeader(sectionHeaderView);
            default:
                // Unknown types yield null; each value getItemViewType returns is handled above.
                return null;
        }
    }

    /**
     * Repräsentiert eine Operation in der Liste
     */
    public class ViewHolderRow extends RecyclerView.ViewHolder {
        /**
         * Inner class, so init can read the adapter's settings and listener.
         */
        public final ConstraintLayout layout;
        public final TextView title;
        public final TextView subtitle;
        public final AppCompatCheckBox checkBox;
        public final View separator;

        public ViewHolderRow(View itemView) {
            super(itemView);

            layout = itemView.findViewById(R.id.constraintLayout);
            title = itemView.findViewById(R.id.textView);
            subtitle = itemView.findViewById(R.id.textView2);
            checkBox = itemView.findViewById(R.id.checkBox);
            separator = itemView.findViewById(R.id.seperator);
        }

        /**
         * Runs on every bind, so each step overwrites what a recycled holder still shows from an
         * earlier row.
         */
        void init(OperationsAdapterItem item, final int position) {
            // Without an operation, title and subtitle keep whatever text they had.
            if (item.operation != null) {
                final Operation operation = item.operation;
                title.setText(operation.getName());
                subtitle.setText(operation.getDescription());
                // A null or empty description hides the subtitle, so the title stands alone in the
                // row.
                if (StringUtils.isNullOrEmpty(operation.getDescription())) {
                    subtitle.setVisibility(View.GONE);
                } else {
                    subtitle.setVisibility(View.VISIBLE);
                }
            }

            // setChecked does not trigger an OnClickListener, so binding the stored state never
            // reports a tap.
            checkBox.setChecked(item.isChecked);

            // A new listener per bind captures this row's position. A CompoundButton toggles
            // before its click listener runs, so isChecked() in onClick is the state after the
            // tap. The item's isChecked is not updated here; only the listener learns the new
            // state.
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onCheckBoxClickedListener != null) {
                        onCheckBoxClickedListener.onCheckBoxClicked(((AppCompatCheckBox) view).isChecked(), position);
                    }
                }
            });

            // Farben setzen
            layout.setBackgroundColor(ColorUtils.parseColor(settings.getColors().getColorsServiceAppoinmentOperations().getColorListitemBackground()));
            title.setTextColor(ColorUtils.parseColor(settings.getColors().getColorsServiceAppoinmentOperations().getColorListitemTitle()));
            subtitle.setTextColor(ColorUtils.parseColor(settings.getColors().getColorsServiceAppoinmentOperations().getColorListitemSubTitle()));
            // Unselected colour is passed first, selected colour second.
            ComponentUtils.tintCheckBox(checkBox, ColorUtils.parseColor(settings.getColors().getColorsServiceAppoinmentOperations().getColorListitemCheckBoxUnSelected()), ColorUtils.parseColor(settings.getColors().getColorsServiceAppoinmentOperations().getColorListitemCheckBoxSelected()));
            separator.setBackgroundColor(ColorUtils.parseColor(settings.getColors().getColorsServiceAppoinmentOperations().getColorListDivider()));
        }
    }

    /**
     * Repräsentiert einen ListSectionHeader
     */
    public class ViewHolderSectionHeader extends RecyclerView.ViewHolder {
        public final ConstraintLayout layout;
        public final TextView textView;

        public ViewHolderSectionHeader(View itemView) {
            super(itemView);

            layout = itemView.findViewById(R.id.constraintLayout);
            textView = itemView.findViewById(R.id.textView);
        }
    }

    /**
     * Repräsentiert den HeaderView der Liste
     */
    public class ViewHolderHeaderView extends RecyclerView.ViewHolder {
        public final ConstraintLayout layout;
        public final ImageView imageView;
        public final TextView textView;

        public ViewHolderHeaderView(View itemView) {
            super(itemView);

            layout = itemView.findViewById(R.id.constraintLayout);
            imageView = itemView.findViewById(R.id.imageView);
            textView = itemView.findViewById(R.id.textView);
        }
    }

    /**
     * Repräsentiert einen leeren Footer der Liste
     */
    public class ViewHolderFooterView extends RecyclerView.ViewHolder {
        public final ConstraintLayout layout;

        public ViewHolderFooterView(View itemView) {
            super(itemView);

            layout = itemView.findViewById(R.id.constraintLayout);
        }
    }
}
