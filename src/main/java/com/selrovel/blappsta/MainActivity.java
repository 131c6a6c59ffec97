/*
 * Hosts the app's screens as fragments in one container, under a shared toolbar and progress
 * indicator. A fresh start opens the backend's start item. openItem asks FragmentLink for the
 * screen that matches an item type, and show commits it, adding it to the back stack once a screen
 * is already shown. Screens call back here for messages, error dialogs and the progress indicator.
 */
package com.selrovel.blappsta;

import android.app.AlertDialog;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.blappsta.hackerott.R;
import com.selrovel.analytics.Analytics;
import com.selrovel.blappsta.utils.FragmentLink;
import com.selrovel.blappsta.utils.NHToolbar;
import com.selrovel.blappsta_backend_sdk.data.Callback;
import com.selrovel.blappsta_backend_sdk.data.models.ItemRoot;
import com.selrovel.blappsta_backend_sdk.data.models.enums.ItemType;

/** Holds the toolbar and the screens; opens the app's search entry at start. */
public class MainActivity extends AppCompatActivity {
    public NHToolbar toolbar;
    public final Analytics analytics = new Analytics();
    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity);
        toolbar = findViewById(R.id.toolbar);
        // The back arrow acts like the back key: it pops the back stack, or leaves the activity
        // from the root screen.
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        progressBar = findViewById(R.id.progressIndicator);

        // After recreation the fragment manager restores the shown screens itself, so opening the
        // start item again would stack a second copy.
        if (savedInstanceState == null) {
            ItemRoot start = NH_Application.backendApi.getStartItem();
            openItem(start.getInternalType(), start.getTitle(), start, null);
        }
    }

    /** Shows the screen FragmentLink makes for the item; nothing for a type without one. */
    public void openItem(ItemType type, String title, ItemRoot item, Bundle args) {
        Fragment fragment = FragmentLink.create(type, title, item, args);
        if (fragment != null) {
            show(getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment));
        }
    }

    /**
     * The shared element animates into the view that has the transition name name on the new
     * screen; reordering must be allowed for that transition to run.
     */
    public void openFragmentWithSharedElement(Fragment fragment, View sharedElement, String name) {
        show(getSupportFragmentManager().beginTransaction().setReorderingAllowed(true)
                .addSharedElement(sharedElement, name).replace(R.id.container, fragment));
    }

    /** The first screen is the root; later ones go on the back stack. */
    private void show(FragmentTransaction transaction) {
        // An empty container means this is the first screen. It is left off the back stack, so
        // back from it leaves the activity instead of showing an empty container.
        if (getSupportFragmentManager().findFragmentById(R.id.container) != null) {
            transaction.addToBackStack(null);
        }
        transaction.commit();
    }

    public void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    /** Shows the error in a dialog; with closeScreen its button also leaves the screen. */
    public void showError(String title, Callback.Error error, boolean closeScreen) {
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(getString(R.string.error_message, error))
                .setPositiveButton(android.R.string.ok, closeScreen ? (dialog, which) -> onBackPressed() : null)
                .show();
    }

    public void showProgress(boolean show) {
        progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setProgressColor(int color) {
        progressBar.setIndeterminateTintList(ColorStateList.valueOf(color));
    }
}
