/*
 * Adds row taps to a RecyclerView by giving each row one shared click listener while it is
 * attached and clearing that listener on detach; each tap is reported with the row's adapter
 * position.
 */
package com.selrovel.blappsta.utils;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Reports a tap on a RecyclerView's row to onItemClickListener. */
public class ItemClickSupport {
    public interface OnItemClickListener {
        void onItemClicked(RecyclerView parent, int position, View view);
    }

    /**
     * Read at tap time, so it can be set after addTo; while it is null, taps are ignored.
     */
    public OnItemClickListener onItemClickListener;

    public static ItemClickSupport addTo(final RecyclerView recyclerView) {
        final ItemClickSupport support = new ItemClickSupport();
        final View.OnClickListener onRowClick = row -> {
            int position = recyclerView.getChildAdapterPosition(row);
            // getChildAdapterPosition gives NO_POSITION when the row has no current adapter
            // position, and such taps are dropped.
            if (support.onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                support.onItemClickListener.onItemClicked(recyclerView, position, row);
            }
        };
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View row) {
                row.setOnClickListener(onRowClick);
            }

            @Override
            public void onChildViewDetachedFromWindow(View row) {
                row.setOnClickListener(null);
            }
        });
        return support;
    }
}
