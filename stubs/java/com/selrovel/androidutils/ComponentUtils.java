// Stand-in for the maker's utility library (com.selrovel.androidutils), which is not published.
package com.selrovel.androidutils;

import android.content.res.ColorStateList;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.widget.CompoundButtonCompat;

public class ComponentUtils {
    public static void tintCheckBox(AppCompatCheckBox checkBox, int unchecked, int checked) {
        CompoundButtonCompat.setButtonTintList(checkBox, checkedStates(unchecked, checked));
    }

    public static void tintSwitch(SwitchCompat toggle, int thumbOff, int thumbOn, int trackOff, int trackOn) {
        toggle.setThumbTintList(checkedStates(thumbOff, thumbOn));
        toggle.setTrackTintList(checkedStates(trackOff, trackOn));
    }

    private static ColorStateList checkedStates(int off, int on) {
        return new ColorStateList(new int[][]{{android.R.attr.state_checked}, {}}, new int[]{on, off});
    }
}
