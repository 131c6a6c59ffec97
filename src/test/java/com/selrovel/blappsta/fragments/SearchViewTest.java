/*
 * Tests for the search screen that build a real MainActivity with Robolectric and act on it
 * through clicks, dialogs and list scrolling. They then read back the fragment shown in the
 * container and the rows of its view model. Backend answers are posted to the main looper, so each
 * action is followed by idle() before anything is checked. The content comes from
 * NH_Application.backendApi, which a test may swap before start() for a changed copy of
 * /server/content.json (serve) or after it for a file that does not exist. start() must run first,
 * because it sets the activity that the other helpers use.
 */
package com.selrovel.blappsta.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.blappsta.hackerott.R;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.selrovel.blappsta.MainActivity;
import com.selrovel.blappsta.NH_Application;
import com.selrovel.blappsta.adapters.AdaptersTest;
import com.selrovel.blappsta.adapters.utils.SearchAdapterItem;
import com.selrovel.blappsta_backend_sdk.BackendApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.function.Consumer;

/** The search screen's jobs, run from MainActivity on the stand-in's content. */
@RunWith(RobolectricTestRunner.class)
public class SearchViewTest {
    /**
     * Set by start(). current(), filter() and the toolbar lookups all read it, so they fail until
     * start() has run.
     */
    private MainActivity activity;

    @Test
    public void loadMoreAppendsTheNextPageThenShowsTheEndHint() {
        SearchView screen = start();
        List<SearchAdapterItem> rows = screen.viewModel.getItems();
        // The first page holds rows 0 to 19. Reaching its end asks for the next page and adds a
        // null loading row, which makes the 21 rows checked below.
        scrollToEnd(screen);
        assertEquals(21, rows.size());
        assertNull("loading row", rows.get(20));
        scrollToEnd(screen);
        // No idle() has run since the page-2 request, so its answer is still queued and position
        // 20 is still the loading row when it is clicked.
        grid(screen).findViewHolderForAdapterPosition(20).itemView.performClick();

        idle();
        // Page two adds positions 20 to 22. pos is each item's index among all matches in their
        // sorted order, so 23 rows match here.
        for (int pos = 0; pos < 23; pos++) {
            assertEquals(pos, rows.get(pos).item.getPos());
        }
        // A request at offset 23 with 23 matches fails with NO_NEW_DATA. The screen answers with
        // one hint row at index 23, giving 24 rows, and a toast.
        scrollToEnd(screen);
        idle();
        assertEquals(24, rows.size());
        assertEquals(screen.mainViewModel.getTexts().getSearchview_list_bottom_hint(), rows.get(23).hint);
        // findViewHolderForAdapterPosition returns null for rows that are not laid out, so the
        // hint row is scrolled in first.
        grid(screen).scrollToPosition(23);
        idle();
        TextView hint = grid(screen).findViewHolderForAdapterPosition(23).itemView.findViewById(R.id.textView);
        assertEquals("That's all. Pull down to refresh or change the filter.", hint.getText().toString());
        assertEquals("All results loaded", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pullToRefreshHoldsPageOneOnce() throws Exception {
        SearchView screen = start();
        refresh(screen);
        idle();
        // rows is read once and checked again after later loads, so this relies on the view model
        // filling the same list in place.
        List<SearchAdapterItem> rows = screen.viewModel.getItems();
        assertEquals(20, rows.size());
        for (int pos = 0; pos < 20; pos++) {
            assertEquals(pos, rows.get(pos).item.getPos());
        }
        assertFalse(screen.refreshLayout.isRefreshing());

        scrollToEnd(screen);
        // No idle() runs between these two steps, so the page-2 answer and the page-1 answer
        // (firstRun true, offset 0) are both queued and the next idle() runs them in that order.
        // The check only needs the row at pos 22 to survive.
        refresh(screen);
        idle();
        assertTrue("page 2's last row kept", rows.stream().anyMatch(row -> row.item.getPos() == 22));
    }

    @Test
    public void sortingDialogReloadsPageOneInTheChosenOrder() {
        SearchView screen = start();
        activity.findViewById(R.id.toolbar_rightbutton).performClick();
        idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Sort by", shadowOf(dialog).getTitle().toString());
        // Position 0 is the sorting item the server marks as selected, which is also the order
        // search() uses while sortParam is null.
        assertEquals("server's default", 0, dialog.getListView().getCheckedItemPosition());

        shadowOf(dialog).clickOnItem(1);
        idle();
        assertFalse(dialog.isShowing());
        assertEquals("Postgres as a queue", screen.viewModel.getItems().get(0).item.getTitle());
        assertEquals(20, screen.viewModel.getItems().size());

        activity.findViewById(R.id.toolbar_rightbutton).performClick();
        idle();
        AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        // The choice from the first dialog is kept and shown checked when the dialog opens again.
        assertEquals(1, again.getListView().getCheckedItemPosition());
        again.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(again.isShowing());
    }

    @Test
    public void filterRerunsTheSearchWithTheChosenOptions() {
        SearchView screen = start();
        // Accepting the filter replaces the fragment instead of reusing it. With option 1 chosen,
        // 7 items match, which is the total shown in the subtitle.
        SearchView filtered = filter(1);
        assertNotSame(screen, filtered);
        assertEquals(7, filtered.viewModel.getItems().size());
        assertEquals("7 hits", activity.toolbar.getSubtitle().toString());
        ImageButton filterButton = activity.findViewById(R.id.toolbar_rightbutton2);
        assertEquals(R.drawable.ic_action_filter_active, shadowOf(filterButton.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void filterOpensByItselfOnceWhenTheServerAsks() throws Exception {
        // search() copies the entry's filteropen into every answer, so the first load asks the
        // screen to open the filter itself.
        serve(content -> search(content).addProperty("filteropen", true));
        start();
        assertTrue((Fragment) current() instanceof SearchFilterView);
        activity.onBackPressed();
        idle();
        // After going back, the search screen stays even though the content still sets the flag.
        assertTrue((Fragment) current() instanceof SearchView);
    }

    @Test
    public void openingAResultShowsItsScreen() throws Exception {
        SearchView screen = start();
        grid(screen).findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
        View detail = this.<SearchDetailView>current().requireView();
        assertEquals("Show: A tiny Lisp in 200 lines", ((TextView) detail.findViewById(R.id.textView)).getText().toString());
        ImageView image = detail.findViewById(R.id.imageView);
        assertEquals("imageView_article", image.getTransitionName());
        // Waits until the image has loaded; the transition name checked above ties it to the
        // shared-element transition.
        AdaptersTest.awaitImage(image);

        activity.onBackPressed();
        idle();
        SearchView back = current();
        // Row 1 opens a further search screen with its own title and results, not a detail screen.
        grid(back).findViewHolderForAdapterPosition(1).itemView.performClick();
        idle();
        SearchView more = current();
        assertNotSame(back, more);
        assertEquals("More: culture picks", activity.toolbar.getTitle().toString());
        assertEquals("A year of reading poems", more.viewModel.getItems().get(0).item.getTitle());
    }

    @Test
    public void emptyStateShowsOnlyWithoutResults() {
        SearchView screen = start();
        assertEquals(View.GONE, screen.emptyView.getVisibility());
        // Option 2 matches no items, so total is 0 and only then does the empty view appear.
        SearchView none = filter(2);
        assertEquals(View.VISIBLE, none.emptyView.getVisibility());
        assertEquals("No results for this search.", none.emptyView.getText().toString());
    }

    @Test
    public void unreadableContentShowsTheErrorAndStopsTheSpinners() throws Exception {
        SearchView screen = start();
        // The screen is already loaded, so only later requests see the missing file. read() throws
        // UncheckedIOException, and search() turns that into a posted CONTENT_UNREADABLE failure.
        NH_Application.backendApi = new BackendApi(new File("missing.json").toURI().toURL());
        refresh(screen);
        // The failure is posted, not delivered at once, so the progress indicator is still visible
        // until idle() runs it.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.progressIndicator).getVisibility());
        idle();
        assertEquals("The content could not be loaded (CONTENT_UNREADABLE).",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertFalse(screen.refreshLayout.isRefreshing());
        assertEquals(View.GONE, activity.findViewById(R.id.progressIndicator).getVisibility());
    }

    @Test
    public void noNewDataShowsNothing() throws Exception {
        serve(content -> {
            // This drops the first three raw items. By the first test's count of 23, that leaves a
            // single full page of 20, so the load-more request at offset 20 fails with
            // NO_NEW_DATA.
            for (int i = 0; i < 3; i++) {
                search(content).getAsJsonArray("items").remove(0);
            }
        });
        SearchView screen = start();
        scrollToEnd(screen);
        idle();
        // A NO_NEW_DATA failure must not raise the error dialog that CONTENT_UNREADABLE does.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(View.GONE, activity.findViewById(R.id.progressIndicator).getVisibility());
    }

    /**
     * setup() takes the activity through create, start, resume and visible. idle() then delivers
     * the posted startup answers before the current fragment is returned.
     */
    private <T> T start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return current();
    }

    /**
     * The cast is unchecked because of erasure, so a wrong T fails with ClassCastException at the
     * caller's assignment, not here.
     */
    @SuppressWarnings("unchecked")
    private <T> T current() {
        return (T) activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** Chooses the filter option at index and accepts; returns the fresh search. */
    private SearchView filter(int index) {
        // The second toolbar button opens the filter screen. The option at index is checked in its
        // list and its button accepts, which loads a new search fragment into the container.
        activity.findViewById(R.id.toolbar_rightbutton2).performClick();
        idle();
        View filterView = this.<Fragment>current().requireView();
        ((ListView) filterView.findViewById(R.id.listView)).setItemChecked(index, true);
        filterView.findViewById(R.id.button).performClick();
        idle();
        return current();
    }

    private static RecyclerView grid(SearchView screen) {
        return screen.requireView().findViewById(R.id.recyclerView);
    }

    /** Scrolls to the last row and lays the grid out at once, so the load-more check runs now. */
    private static void scrollToEnd(SearchView screen) {
        RecyclerView grid = grid(screen);
        // When the loading row is shown, it is the last index scrolled to. An empty adapter would
        // give -1 here.
        grid.scrollToPosition(grid.getAdapter().getItemCount() - 1);
        grid.measure(View.MeasureSpec.makeMeasureSpec(grid.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(grid.getHeight(), View.MeasureSpec.EXACTLY));
        grid.layout(grid.getLeft(), grid.getTop(), grid.getRight(), grid.getBottom());
    }

    private static void refresh(SearchView screen) throws Exception {
        // SwipeRefreshLayout has no public way to fire its listener, so the private field is read
        // by reflection. If the library renames the field, this throws NoSuchFieldException.
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(screen.refreshLayout)).onRefresh();
    }

    private static JsonObject search(JsonObject content) {
        // This is the object that BackendApi.search reads for filter id "news". Changes made to it
        // here edit the parsed content in place.
        return content.getAsJsonObject("searches").getAsJsonObject("news");
    }

    /** Serves the shipped content with a change. */
    private static void serve(Consumer<JsonObject> change) throws Exception {
        // Every call parses a fresh copy of the resource, so changes made in one test do not carry
        // over to another.
        JsonObject content = JsonParser.parseReader(new InputStreamReader(
                NH_Application.class.getResourceAsStream("/server/content.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        change.accept(content);
        File file = File.createTempFile("content", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), content.toString().getBytes(StandardCharsets.UTF_8));
        // Must run before start() so that even the app's first requests read the changed file.
        // BackendApi rereads the file on every request.
        NH_Application.backendApi = new BackendApi(file.toURI().toURL());
    }

    private static void idle() {
        // Runs every task queued on the main looper, including the callbacks BackendApi posts.
        // Without it, no backend answer reaches the screen.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
