// Stand-in for the backend SDK (com.selrovel.blappsta_backend_sdk), which is not published.
package com.selrovel.blappsta_backend_sdk.data.models;

/**
 * Plain holder of six text fields, each returned unchanged by its own getter.
 */
public class Texts extends RootBaseModel {
    String hits;
    String searchNoResult;
    String searchview_list_bottom_hint;
    String listviewLoadingMoreDataCompleted;
    String filterDialogDecline;
    String filterDialogAccept;

    public String getHits() { return hits; }
    public String getSearchNoResult() { return searchNoResult; }
    public String getSearchview_list_bottom_hint() { return searchview_list_bottom_hint; }
    public String getListviewLoadingMoreDataCompleted() { return listviewLoadingMoreDataCompleted; }
    public String getFilterDialogDecline() { return filterDialogDecline; }
    public String getFilterDialogAccept() { return filterDialogAccept; }
}
