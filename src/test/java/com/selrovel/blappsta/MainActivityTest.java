/*
 * Starts the real activity and checks the first screen: a search grid holding the first page of
 * results, with the entry's title and the hit count in the toolbar.
 */
package com.selrovel.blappsta;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blappsta.hackerott.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void startShowsFirstPageOfTheSearchEntry() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the work queued on the main thread, such as the committed fragment transaction,
        // before anything is read.
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView grid = activity.findViewById(R.id.recyclerView);
        // 20 rows make one page, fewer than the 23 hits shown in the subtitle.
        assertEquals(20, grid.getAdapter().getItemCount());
        TextView title = grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.textView);
        assertEquals("Show: A tiny Lisp in 200 lines", title.getText().toString());
        assertEquals("Hacker Ott", activity.toolbar.getTitle().toString());
        assertEquals("23 hits", activity.toolbar.getSubtitle().toString());
    }
}
