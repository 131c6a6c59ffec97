/*
 * Extends the toolbar with two optional image buttons found by id among its child views, each
 * shown only while it has an icon. Screens set the icon, tint and click listener of each button;
 * MainActivityToolbarFragment hides both buttons whenever a screen's view is created.
 */
package com.selrovel.blappsta.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.widget.Toolbar;

import com.blappsta.hackerott.R;
import com.selrovel.androidutils.ColorUtils;
import com.selrovel.blappsta_backend_sdk.data.models.Colors;

/** The app's toolbar, with two buttons on its right (toolbar_rightbutton and toolbar_rightbutton2). */
public class NHToolbar extends Toolbar {
    public interface OnRightNavigationButtonClickedListener {
        void onClick(View v);
    }

    public NHToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only the background colour is taken from colors.
     */
    public void setColors(Colors.ColorsSearchView colors) {
        setBackgroundColor(ColorUtils.parseColor(colors.getColorToolbarBackground()));
    }

    /** Shows the first right button with this icon in this colour; icon 0 hides it. */
    public void setRightIcon(int icon, int color) {
        setButtonIcon(R.id.toolbar_rightbutton, icon, color);
    }

    public void setRightIcon2(int icon, int color) {
        setButtonIcon(R.id.toolbar_rightbutton2, icon, color);
    }

    public void setRightIconListener(OnRightNavigationButtonClickedListener listener) {
        // The listener is adapted to a View.OnClickListener, and calling this again replaces the
        // previous one.
        findViewById(R.id.toolbar_rightbutton).setOnClickListener(listener::onClick);
    }

    public void setRightIcon2Listener(OnRightNavigationButtonClickedListener listener) {
        findViewById(R.id.toolbar_rightbutton2).setOnClickListener(listener::onClick);
    }

    /**
     * Both buttons must be inside this toolbar's view tree, since findViewById searches only this
     * view and its descendants.
     */
    private void setButtonIcon(int buttonId, int icon, int color) {
        ImageButton button = findViewById(buttonId);
        button.setImageResource(icon);
        button.setColorFilter(color);
        // Icon 0 both clears the image and hides the button, so the button takes no space.
        button.setVisibility(icon == 0 ? GONE : VISIBLE);
    }
}
