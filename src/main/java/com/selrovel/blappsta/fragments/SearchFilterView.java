/*
 * Reads the search params from its arguments and the filter from the activity-wide MainViewModel,
 * so the selection written on accept is the one later screens get from getSearchFilter. The accept
 * handler's back-stack steps rely on this screen sitting above the search it filters.
 */
package com.selrovel.blappsta.fragments;

import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import androidx.fragment.app.FragmentManager;

import com.blappsta.hackerott.R;
import com.selrovel.blappsta.MainActivity;
import com.selrovel.blappsta_backend_sdk.data.models.ItemRoot;
import com.selrovel.blappsta_backend_sdk.data.models.SearchFilter;
import com.selrovel.blappsta_backend_sdk.data.models.enums.ItemType;

import java.util.ArrayList;
import java.util.List;

/**
 * The search filter's options to check. Accept stores the choice and opens a fresh search for the same
 * search params in place of the one below; back leaves the choice as it was.
 */
public class SearchFilterView extends MainActivityToolbarFragment {
    public SearchFilterView() {
        super(R.layout.search_filter_view);
    }

    @Override
    public String getScreenName() {
        return "SearchFilterView";
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Null when opened without an item; the toolbar then keeps its title, and the new search
        // is opened with null params.
        final ItemRoot searchParams = requireArguments().getParcelable("search_params");
        final SearchFilter filter = mainViewModel.getSearchFilter();
        if (searchParams != null) {
            setToolbarTitle(searchParams.getTitle());
        }

        final ListView list = view.findViewById(R.id.listView);
        list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        list.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_multiple_choice, filter.getOptions()));
        // Positions match the adapter's rows, since both come from the same getOptions list.
        for (int i = 0; i < filter.getOptions().size(); i++) {
            list.setItemChecked(i, filter.selection.isChosen(i));
        }

        Button accept = view.findViewById(R.id.button);
        accept.setText(mainViewModel.getTexts().getFilterDialogAccept());
        accept.setOnClickListener(v -> {
            List<Integer> chosen = new ArrayList<>();
            SparseBooleanArray checked = list.getCheckedItemPositions();
            // Only option positions are read, and SparseBooleanArray.get gives false for a
            // position that was never checked.
            for (int i = 0; i < filter.getOptions().size(); i++) {
                if (checked.get(i)) {
                    chosen.add(i);
                }
            }
            filter.selection.set(chosen);

            // Taken before the pops, because once this fragment is popped it no longer has an
            // activity.
            MainActivity activity = getMainActivity();
            FragmentManager fragments = getParentFragmentManager();
            fragments.popBackStackImmediate();
            // If the search below has its own back-stack entry, it is popped too; if it is the
            // root it has none, so it is removed directly. For example, with a root search plus
            // this filter the count goes from 1 to 0 after the first pop, the search is removed,
            // and the new search becomes the root.
            if (fragments.getBackStackEntryCount() > 0) {
                fragments.popBackStackImmediate();
            } else {
                fragments.beginTransaction().remove(fragments.findFragmentById(R.id.container)).commitNow();
            }
            activity.openItem(ItemType.SEARCH, null, searchParams, null);
        });
    }
}
