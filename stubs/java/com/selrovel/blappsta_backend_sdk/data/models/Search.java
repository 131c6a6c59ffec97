// Stand-in for the backend SDK (com.selrovel.blappsta_backend_sdk), which is not published.
package com.selrovel.blappsta_backend_sdk.data.models;

import java.util.List;

public class Search extends RootBaseModel {
    int total;
    List<SearchItem> items;
    Boolean filteropen;

    public int getTotal() { return total; }
    public List<SearchItem> getItems() { return items; }
    public Boolean getFilteropen() { return filteropen; }
}
