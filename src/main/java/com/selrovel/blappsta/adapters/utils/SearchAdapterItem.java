package com.selrovel.blappsta.adapters.utils;

import com.selrovel.blappsta_backend_sdk.data.models.SearchItem;

/** A row of SearchGridAdapter: a result, or the end hint when item is null. */
public class SearchAdapterItem {
    public SearchItem item;
    /**
     * Shown only in the end-hint row, where item is null.
     */
    public String hint;
}
