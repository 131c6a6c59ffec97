// Stand-in for the backend SDK (com.selrovel.blappsta_backend_sdk), which is not published.
package com.selrovel.blappsta_backend_sdk.data.models;

public class SearchSortingItem extends RootBaseModel {
    String title;
    /** A key of the items' params, with "-" in front for descending order. */
    String extraRequestParam;
    boolean selected;

    public String getTitle() { return title; }
    public String getExtraRequestParam() { return extraRequestParam; }
    public boolean getSelected() { return selected; }
}
