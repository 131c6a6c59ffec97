package com.selrovel.blappsta.viewModels;

import androidx.lifecycle.ViewModel;

import com.selrovel.blappsta.adapters.utils.SearchAdapterItem;
import com.selrovel.blappsta_backend_sdk.data.models.ItemRoot;
import com.selrovel.blappsta_backend_sdk.data.models.SearchItem;
import com.selrovel.blappsta_backend_sdk.data.models.SearchSorting;
import com.selrovel.blappsta_backend_sdk.data.models.enums.ItemType;

import java.util.ArrayList;
import java.util.List;

/** State of one SearchView: what it searches and the grid's rows. */
public class SearchViewModel extends ViewModel {
    public String title;
    public ItemRoot searchParams;
    public ItemType itemType;
    public SearchSorting sorting;
    public boolean loaded;
    /** The filter view opens by itself at most once, when the server asks for it. */
    public boolean checkFilterOpen = true;

    /**
     * addItems appends, and rows already held stay in place.
     */
    private final List<SearchAdapterItem> items = new ArrayList<>();

    public void setItemType(ItemType itemType) {
        this.itemType = itemType;
    }

    public List<SearchAdapterItem> getItems() {
        return items;
    }

    /**
     * Each result becomes a row with no hint. An empty list adds nothing.
     */
    public void addItems(List<SearchItem> results) {
        for (SearchItem result : results) {
            SearchAdapterItem item = new SearchAdapterItem();
            item.item = result;
            items.add(item);
        }
    }
}
