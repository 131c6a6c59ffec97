/*
 * Builds its AlertDialog from the values that newInstance stored in its fields: a title, the items
 * with one of them preselected, a callback for a choice, and a decline button.
 */
package com.selrovel.blappsta.utils.customViews;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

/** A dialog with a single-choice list and a decline button. */
public class SingleChoiceFragment extends DialogFragment {
    private String title;
    private CharSequence[] items;
    private int checked;
    private DialogInterface.OnClickListener onChoose;
    private String declineText;
    private DialogInterface.OnClickListener onDecline;

    /**
     * checked is the index shown as selected, or -1 for none.
     */
    public static SingleChoiceFragment newInstance(String title, CharSequence[] items, int checked, DialogInterface.OnClickListener onChoose,
                                                   String declineText, DialogInterface.OnClickListener onDecline) {
        SingleChoiceFragment fragment = new SingleChoiceFragment();
        fragment.title = title;
        fragment.items = items;
        fragment.checked = checked;
        fragment.onChoose = onChoose;
        fragment.declineText = declineText;
        fragment.onDecline = onDecline;
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setTitle(title)
                .setSingleChoiceItems(items, checked, onChoose)
                .setNegativeButton(declineText, onDecline)
                .create();
    }
}
