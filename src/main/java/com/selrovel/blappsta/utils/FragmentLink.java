/*
 * Maps an item type to a new screen and fills in the argument keys that screen reads; only SEARCH,
 * SEARCHDETAILVIEW and SEARCHFILTER have screens.
 */
package com.selrovel.blappsta.utils;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.selrovel.blappsta.fragments.SearchDetailView;
import com.selrovel.blappsta.fragments.SearchFilterView;
import com.selrovel.blappsta.fragments.SearchView;
import com.selrovel.blappsta_backend_sdk.data.models.ItemRoot;
import com.selrovel.blappsta_backend_sdk.data.models.enums.ItemType;

/** The screen for an item of a type, with the arguments it reads; null for a type without a screen. */
public class FragmentLink {
    public static Fragment create(ItemType type, String title, ItemRoot item, Bundle args) {
        // A bundle passed in is written into and used as it is, so its own keys travel with the
        // screen; where a key clashes, the values set below win.
        Bundle arguments = args != null ? args : new Bundle();
        Fragment fragment;
        if (type == ItemType.SEARCH) {
            fragment = new SearchView();
            arguments.putParcelable("search_params", item);
            // type.name() is always "SEARCH" here; title may be null, as it is when
            // SearchFilterView passes it.
            arguments.putString("search_itemtype", type.name());
            arguments.putString("search_title", title);
        } else if (type == ItemType.SEARCHDETAILVIEW) {
            fragment = new SearchDetailView();
            arguments.putParcelable("item", item);
        } else if (type == ItemType.SEARCHFILTER) {
            fragment = new SearchFilterView();
            arguments.putParcelable("search_params", item);
        } else {
            return null;
        }
        fragment.setArguments(arguments);
        return fragment;
    }
}
