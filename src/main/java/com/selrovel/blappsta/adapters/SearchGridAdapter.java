/*
 * Shows search results as cards with image, title, excerpt and extra info, plus a loading row and
 * a Markdown hint footer, and asks for more results while the user scrolls near the end. The
 * constructor adds a scroll listener to the given RecyclerView. That listener calls
 * onLoadMoreListener once and sets loadRequested, which blocks further calls until the flag is set
 * back to false. The shape of each entry picks its row kind, and onCreateViewHolder inflates the
 * matching holder, which applies the search view colours from Settings once. onBindViewHolder then
 * fills that holder per item. The list is held by reference, so entries the caller adds or removes
 * appear once the adapter is notified.
 */
package com.selrovel.blappsta.adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blappsta.hackerott.R;
import com.selrovel.androidutils.ColorUtils;
import com.selrovel.androidutils.StringUtils;
import com.selrovel.blappsta.adapters.utils.SearchAdapterItem;
import com.selrovel.blappsta.utils.ImageUtils;
import com.selrovel.blappsta_backend_sdk.data.models.SearchItem;
import com.selrovel.blappsta_backend_sdk.data.models.Settings;
import com.selrovel.blappsta_backend_sdk.data.models.enums.IntToBoolean;

import java.util.List;

import ru.noties.markwon.Markwon;
import ru.noties.markwon.SpannableConfiguration;
import ru.noties.markwon.spans.SpannableTheme;

/**
 * Adapter für SearchGrid
 */
public class SearchGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Holders are inner classes and read it in their constructors for colours.
     */
    public final Settings settings;
    /**
     * Used for image loading and for the Markwon theme of the footer.
     */
    public final Context context;
    /**
     * Optional; the load trigger still sets loadRequested when it is null.
     */
    public OnLoadMoreListener onLoadMoreListener;
    public final List<SearchAdapterItem> items;

    /**
     * Set to true when the scroll listener asks for more. Nothing in this class sets it back, so
     * it must be reset from outside before another request can fire.
     */
    public boolean loadRequested;
    /**
     * Overwritten from the layout manager on every scroll event.
     */
    public int totalItemCount;
    public int lastVisibleItem;

    private static final int VIEW_TYPE_ROW = 0;
    private static final int VIEW_TYPE_LOADING = 1;
    private static final int VIEW_TYPE_FOOTER = 2;

    public SearchGridAdapter(Context activity, List<SearchAdapterItem> items, Settings settings, RecyclerView gridView) {
        this.items = items;
        this.context = activity;
        this.settings = settings;

        // Read once here, so the RecyclerView needs a LinearLayoutManager, or a subclass such as
        // GridLayoutManager, set before this adapter is built; the listener keeps using this
        // instance even if the layout manager is replaced later.
        final LinearLayoutManager layoutManager = (LinearLayoutManager) gridView.getLayoutManager();
        gridView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                totalItemCount = layoutManager.getItemCount();
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();

                // Load More Posts starting 5 items before the end of the list.
                if (!loadRequested && totalItemCount <= lastVisibleItem + 5) {
                    if (onLoadMoreListener != null) {
                        onLoadMoreListener.onLoadMore();
                    }
                    // Set even without a listener, so a listener added later is not called until
                    // the flag is reset.
                    loadRequested = true;
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return (items == null) ? 0 : items.size();
    }

    @Override
    public long getItemId(int position) {
        // Rows use the item's pos as their id. Entries without an item all share id 0.
        return items.get(position).item != null ? items.get(position).item.getPos() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry stands for the loading row. An entry without an item stands for the
        // hint footer. Everything else is a result row.
        if (items.get(position) == null) {
            return VIEW_TYPE_LOADING;
        } else if (items.get(position).item == null) {
            return VIEW_TYPE_FOOTER;
        } else {
            return VIEW_TYPE_ROW;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Dispatches by holder class, which onCreateViewHolder chose from getItemViewType.
        if (viewHolder instanceof ViewHolderRow) {
            SearchItem item = items.get(position).item;

            ViewHolderRow holder = (ViewHolderRow) viewHolder;

            // Texts are set even when empty, and the visibility checks below then hide the empty
            // fields. The image also gets the transition name id + "_image", e.g. "42_image" for
            // id 42, for shared element transitions.
            holder.title.setText(item.getTitle());
            holder.excerpt.setText(item.getExcerpt());
            holder.extraInfo.setText(item.getExtraInfo());

            //noinspection ConstantConditions
            if (StringUtils.isNullOrEmpty(item.getImg())) {
                // Without an image, the progress bar is stopped and hidden too, so a recycled
                // holder shows no spinner left from an earlier row.
                holder.image.setVisibility(View.GONE);
                holder.progressBar.clearAnimation();
                holder.progressBar.setVisibility(View.GONE);
            } else {
                // With a known size the ratio string is width:height; for example, 800 wide and
                // 600 high gives "800:600". It is set on the image's constraints, so the height
                // follows the width before the image arrives.
                if (item.getImgHeight() != 0 && item.getImgWidth() != 0) {
                    String ratio = item.getImgWidth().toString() + ":" + item.getImgHeight().toString();

                    ConstraintSet set = new ConstraintSet();
                    set.clone(holder.layout);
                    set.setDimensionRatio(R.id.imageView, ratio);
                    set.applyTo(holder.layout);

                    ViewGroup.LayoutParams imageViewParams = holder.image.getLayoutParams();
                    // Height 0 means match constraints in a ConstraintLayout, which lets the
                    // dimension ratio decide the height.
                    imageViewParams.height = 0;
                    holder.image.setLayoutParams(imageViewParams);
                } else {
                    ViewGroup.LayoutParams imageViewParams = holder.image.getLayoutParams();
                    // With no known size, wrap content also undoes a height of 0 left by an
                    // earlier bind of this recycled holder.
                    imageViewParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    holder.image.setLayoutParams(imageViewParams);
                }

                // ImageUtils gets the progress bar along with the target view and shows the image
                // with CENTER_INSIDE scaling.
                ImageUtils.loadImage(context, item.getImg(), holder.image, holder.progressBar, ImageView.ScaleType.CENTER_INSIDE);

                holder.image.setVisibility(View.VISIBLE);
            }

            //noinspection ConstantConditions
            if (item.getInternalHideTitle() == IntToBoolean.YES || StringUtils.isNullOrEmpty(item.getTitle())) {
                // The title is hidden when the item asks for it with IntToBoolean.YES or has no
                // text.
                holder.title.setVisibility(View.GONE);
            } else {
                holder.title.setVisibility(View.VISIBLE);
            }

            //noinspection ConstantConditions
            if (StringUtils.isNullOrEmpty(item.getExcerpt())) {
                holder.excerpt.setVisibility(View.GONE);
            } else {
                holder.excerpt.setVisibility(View.VISIBLE);
            }

            //noinspection ConstantConditions
            if (StringUtils.isNullOrEmpty(item.getExtraInfo())) {
                holder.extraInfo.setVisibility(View.GONE);
            } else {
                holder.extraInfo.setVisibility(View.VISIBLE);
            }

            //noinspection ConstantConditions
            ViewCompat.setTransitionName(holder.image, item.getId() + "_image");
        } else if (viewHolder instanceof ViewHolderLoading) {
            ViewHolderLoading holder = (ViewHolderLoading) viewHolder;
            // Set on each bind, so the spinner animates without a known progress value.
            holder.progressBar.setIndeterminate(true);
        } else if (viewHolder instanceof ViewHolderFooter) {
            ViewHolderFooter holder = (ViewHolderFooter) viewHolder;

            // The hint is rendered as Markdown; links in it take the footer link colour from the
            // holder's configuration.
            String text = items.get(position).hint;
            Markwon.setMarkdown(holder.textView, holder.markwonConfiguration, text);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Each row kind has its own layout.
        if (viewType == VIEW_TYPE_ROW) {
            View row = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.grid_view_item_3, viewGroup, false);
            return new ViewHolderRow(row);
        } else if (viewType == VIEW_TYPE_LOADING) {
            View row = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.grid_view_item_progressbar, viewGroup, false);
            return new ViewHolderLoading(row);
        } else if (viewType == VIEW_TYPE_FOOTER) {
            View row = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.grid_view_item_hint, viewGroup, false);
            return new ViewHolderFooter(row);
        }
        // Unknown types yield null; all three values getItemViewType returns are handled above.
        return null;
    }

    /**
     * Repräsentiert eine Zeile im Searchgrid
     */
    public class ViewHolderRow extends RecyclerView.ViewHolder {
        /**
         * These colours depend only on settings, so the constructor applies them once and binds do
         * not repeat them.
         */
        public final ConstraintLayout layout;
        public final TextView title;
        public final TextView excerpt;
        public final TextView extraInfo;
        public final ImageView image;
        public final ProgressBar progressBar;

        public ViewHolderRow(View itemView) {
            super(itemView);

            // The card is not kept as a field; only its background colour is set here.
            CardView cardView = itemView.findViewById(R.id.cardview);
            layout = itemView.findViewById(R.id.constraintLayout);
            title = itemView.findViewById(R.id.textView);
            excerpt = itemView.findViewById(R.id.textView_2);
            extraInfo = itemView.findViewById(R.id.textView_3);
            image = itemView.findViewById(R.id.imageView);
            progressBar = itemView.findViewById(R.id.progressBar);

            // Farben setzen
            cardView.setBackgroundColor(ColorUtils.parseColor(settings.getColors().getColorsSearchView().getColorGriditemBackground()));
            layout.setBackgroundColor(ColorUtils.parseColor(settings.getColors().getColorsSearchView().getColorGriditemBackground()));
            title.setTextColor(ColorUtils.parseColor(settings.getColors().getColorsSearchView().getColorGriditemTitle()));
            excerpt.setTextColor(ColorUtils.parseColor(settings.getColors().getColorsSearchView().getColorGriditemExcerpt()));
            extraInfo.setTextColor(ColorUtils.parseColor(settings.getColors().getColorsSearchView().getColorGriditemExtraInfo()));
            // Tints the spinner shown while this row's image loads.
            progressBar.setIndeterminateTintList(ColorStateList.valueOf(ColorUtils.parseColor(settings.getColors().getColorsSearchView().getColorGriditemActivityindicator())));
        }
    }

    /**
     * Repräsentiert den Ladeindikator
     */
    public class ViewHolderLoading extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public ViewHolderLoading(View itemView) {
            super(itemView);

            progressBar = itemView.findViewById(R.id.progressBar);
            // Tinted with the load-more indicator colour, which is separate from the image spinner
            // colour of result rows.
            progressBar.setIndeterminateTintList(ColorStateList.valueOf(ColorUtils.parseColor(settings.getColors().getColorsSearchView().getColorGridLoadMoreActivityindicator())));
        }
    }

    /**
     * Repräsentiert den Hinweis
     */
    public class ViewHolderFooter extends RecyclerView.ViewHolder {
        public TextView textView;
        /**
         * Built once per holder and reused by every bind of the footer.
         */
        public SpannableConfiguration markwonConfiguration;

        public ViewHolderFooter(View itemView) {
            super(itemView);

            textView = itemView.findViewById(R.id.textView);

            // Starts from Markwon's default theme and changes only the link colour.
            SpannableTheme.Builder themeBuilder = SpannableTheme.builderWithDefaults(context);
            themeBuilder.linkColor(ColorUtils.parseColor(settings.getColors().getColorsSearchView().getColorFooterCellTextLink()));

            SpannableConfiguration.Builder configurationBuilder = SpannableConfiguration.builder(context);
            configurationBuilder.theme(themeBuilder.build());
            markwonConfiguration = configurationBuilder.build();

            // Colour for the plain text; link spans keep the theme's link colour.
            textView.setTextColor(ColorUtils.parseColor(settings.getColors().getColorsSearchView().getColorFooterCellText()));
        }
    }
}
