/*
 * Each test builds rows by hand and sets one adapter on a RecyclerView shown as a started
 * activity's content. It then reads the laid-out rows back through row. The search test uses live
 * backend results and waits for ImageUtils, whose download runs off the main thread. The other
 * tests check texts, colours from the backend's settings, visibility and how taps are reported.
 */
package com.selrovel.blappsta.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blappsta.hackerott.R;
import com.google.gson.Gson;
import com.selrovel.androidutils.ColorUtils;
import com.selrovel.blappsta.NH_Application;
import com.selrovel.blappsta.adapters.utils.OperationsAdapterItem;
import com.selrovel.blappsta.adapters.utils.PushAdapterItem;
import com.selrovel.blappsta.adapters.utils.SearchAdapterItem;
import com.selrovel.blappsta_backend_sdk.data.Callback;
import com.selrovel.blappsta_backend_sdk.data.models.Colors;
import com.selrovel.blappsta_backend_sdk.data.models.ItemRoot;
import com.selrovel.blappsta_backend_sdk.data.models.Operation;
import com.selrovel.blappsta_backend_sdk.data.models.RootBaseModel;
import com.selrovel.blappsta_backend_sdk.data.models.Search;
import com.selrovel.blappsta_backend_sdk.data.models.SearchItem;
import com.selrovel.blappsta_backend_sdk.data.models.Settings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The adapters as a screen holds them: in a RecyclerView of a started activity, with the stand-in's settings. */
@RunWith(RobolectricTestRunner.class)
public class AdaptersTest {
    /**
     * Builds Operation and ItemRoot models straight from JSON text, giving only the fields a test
     * needs.
     */
    private static final Gson GSON = new Gson();
    private AppCompatActivity activity;
    private RecyclerView list;
    private Settings settings;

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume, so the list set as its
        // content gets laid out when the looper idles.
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        list = new RecyclerView(activity);
        // A vertical linear layout keeps one row per adapter position, so row(i) shows the i-th
        // item passed to the adapter.
        list.setLayoutManager(new LinearLayoutManager(activity));
        activity.setContentView(list);
        // The same settings object the screens read, so the expected colours are the values the
        // adapters use.
        settings = NH_Application.backendApi.getSettings();
    }

    @Test
    public void searchGridRowsShowTheirFieldsAndImage() throws Exception {
        List<SearchAdapterItem> rows = new ArrayList<>();
        for (SearchItem result : searchResults()) {
            // Three results picked by id from one page, kept in the page's order; the rows follow
            // the results, not the order of this id list.
            if (Arrays.asList("n1", "more", "n9").contains(result.getId())) {
                SearchAdapterItem row = new SearchAdapterItem();
                row.item = result;
                rows.add(row);
            }
        }
        list.setAdapter(new SearchGridAdapter(activity, rows, settings, list));
        Colors.ColorsSearchView colors = settings.getColors().getColorsSearchView();

        View withImage = row(0);
        TextView title = withImage.findViewById(R.id.textView);
        assertEquals("Show: A tiny Lisp in 200 lines", title.getText().toString());
        assertEquals(ColorUtils.parseColor(colors.getColorGriditemTitle()), title.getCurrentTextColor());
        assertEquals(View.VISIBLE, withImage.findViewById(R.id.textView_2).getVisibility());
        assertEquals("107 points", ((TextView) withImage.findViewById(R.id.textView_3)).getText().toString());
        ImageView image = withImage.findViewById(R.id.imageView);
        // The image is held to a 4:3 width-to-height ratio through its constraint layout params.
        assertEquals("4:3", ((ConstraintLayout.LayoutParams) image.getLayoutParams()).dimensionRatio);
        // Only ImageUtils' main-thread post after the download hides the progress bar, so the bar
        // is checked once the image is there.
        awaitImage(image);
        assertEquals(View.GONE, withImage.findViewById(R.id.progressBar).getVisibility());

        // The second row has no image, so its image, its progress bar and its second text view are
        // all hidden.
        View plain = row(1);
        assertEquals(View.GONE, plain.findViewById(R.id.imageView).getVisibility());
        assertEquals(View.GONE, plain.findViewById(R.id.progressBar).getVisibility());
        assertEquals(View.GONE, plain.findViewById(R.id.textView_2).getVisibility());
        assertEquals(View.GONE, row(2).findViewById(R.id.textView).getVisibility());
    }

    @Test
    public void operationRowsShowTheirTextsAndReportCheckBoxTaps() {
        // One row of each kind, plus an operation with an empty description, which must hide its
        // second text view.
        OperationsAdapterItem header = new OperationsAdapterItem();
        header.isHeader = true;
        header.headerText = "Choose the operations";
        OperationsAdapterItem section = new OperationsAdapterItem();
        section.isSectionHeader = true;
        section.sectionTitle = "Engine";
        OperationsAdapterItem described = new OperationsAdapterItem();
        described.operation = GSON.fromJson("{'name':'Oil change','description':'Every year'}", Operation.class);
        OperationsAdapterItem bare = new OperationsAdapterItem();
        bare.operation = GSON.fromJson("{'name':'Brakes','description':''}", Operation.class);
        OperationsAdapter adapter = new OperationsAdapter(activity, Arrays.asList(header, section, described, bare), settings);
        list.setAdapter(adapter);
        Colors.ColorsServiceAppoinmentOperations colors = settings.getColors().getColorsServiceAppoinmentOperations();

        assertEquals("Choose the operations", ((TextView) row(0).findViewById(R.id.textView)).getText().toString());
        // The header row's background is a plain ColorDrawable in the header colour.
        assertEquals(ColorUtils.parseColor(colors.getColorHeaderBackground()),
                ((ColorDrawable) row(0).findViewById(R.id.constraintLayout).getBackground()).getColor());
        assertNotNull(((ImageView) row(0).findViewById(R.id.imageView)).getDrawable());
        assertEquals("Engine", ((TextView) row(1).findViewById(R.id.textView)).getText().toString());
        TextView name = row(2).findViewById(R.id.textView);
        assertEquals("Oil change", name.getText().toString());
        assertEquals(ColorUtils.parseColor(colors.getColorListitemTitle()), name.getCurrentTextColor());
        assertEquals(View.VISIBLE, row(2).findViewById(R.id.textView2).getVisibility());
        assertEquals(View.GONE, row(3).findViewById(R.id.textView2).getVisibility());

        CheckBox checkBox = row(2).findViewById(R.id.checkBox);
        // No listener is set yet, so the tap still toggles the box and nothing can be reported.
        checkBox.performClick();
        assertTrue(checkBox.isChecked());
        final List<String> reports = new ArrayList<>();
        // Set after the adapter is attached; the next tap must still reach it.
        adapter.onCheckBoxClickedListener = (checked, position) -> reports.add(checked + "@" + position);
        checkBox.performClick();
        // The second tap unchecks the box, and the report carries the row's adapter position, 2.
        assertEquals(Collections.singletonList("false@2"), reports);
    }

    @Test
    public void pushRowsShowTheirCategoryAndClickTheRowOnToggle() {
        // A top-level category with pushes on and a sub-category with them off; the switches must
        // mirror enabled.
        PushAdapterItem top = new PushAdapterItem();
        top.category = GSON.fromJson("{'title':'Breaking news'}", ItemRoot.class);
        top.enabled = true;
        PushAdapterItem sub = new PushAdapterItem();
        sub.category = GSON.fromJson("{'title':'Science'}", ItemRoot.class);
        sub.subItem = true;
        list.setAdapter(new PushCenterAdapter(activity, Arrays.asList(top, sub), settings, null));

        TextView title = row(0).findViewById(R.id.textView);
        assertEquals("Breaking news", title.getText().toString());
        assertEquals(ColorUtils.parseColor(settings.getColors().getColorsPushCenter().getColorListitemTitle()), title.getCurrentTextColor());
        assertTrue(((SwitchCompat) row(0).findViewById(R.id.simpleSwitch)).isChecked());
        assertEquals("Science", ((TextView) row(1).findViewById(R.id.textView)).getText().toString());
        SwitchCompat subSwitch = row(1).findViewById(R.id.simpleSwitch);
        assertFalse(subSwitch.isChecked());

        final int[] clicks = {0};
        // Replaces the row's click listener with a counter, so the toggle below shows whether a
        // switch change clicks the row.
        row(1).findViewById(R.id.constraintLayout).setOnClickListener(v -> clicks[0]++);
        subSwitch.toggle();
        assertEquals(1, clicks[0]);
    }

    /** Waits for ImageUtils to show the image. */
    public static void awaitImage(ImageView image) throws InterruptedException {
        // Runs up to 500 rounds of 10 ms, about 5 s: each sleep lets the pool thread download, and
        // each idle runs the posted result. The check fails if no drawable was ever set.
        for (int i = 0; i < 500 && image.getDrawable() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(image.getDrawable());
    }

    private View row(int position) {
        // Scrolling makes sure a holder exists for the position, and idling lets the layout pass
        // run, since findViewHolderForAdapterPosition returns null for a row that is not laid out.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static List<SearchItem> searchResults() {
        final List<SearchItem> results = new ArrayList<>();
        // The callback collects one page of results; a failure throws an AssertionError from the
        // callback.
        NH_Application.backendApi.search("news", 0, 20, null, Collections.emptyMap(), new Callback<Search>() {
            @Override
            public void onSuccess(Search result, Boolean firstRun) {
                results.addAll(result.getItems());
            }

            @Override
            public void onFailure(Error errorCode, RootBaseModel response_object) {
                throw new AssertionError(errorCode);
            }
        });
        // Idling runs anything the backend posted to the main looper, so a callback posted there
        // has run before results is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return results;
    }
}
