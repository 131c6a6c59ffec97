/*
 * Reports a checkbox tap with the box's new state and its row position.
 */
package com.selrovel.blappsta.adapters;

public interface OnCheckBoxClickedListener {
    void onCheckBoxClicked(boolean checked, int position);
}
