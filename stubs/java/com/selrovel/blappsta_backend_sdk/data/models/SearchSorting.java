// Stand-in for the backend SDK (com.selrovel.blappsta_backend_sdk), which is not published.
package com.selrovel.blappsta_backend_sdk.data.models;

import java.util.List;

public class SearchSorting extends RootBaseModel {
    String title;
    List<SearchSortingItem> items;

    public String getTitle() { return title; }
    public List<SearchSortingItem> getItems() { return items; }
}
