package com.selrovel.blappsta.adapters.utils;

import com.selrovel.blappsta_backend_sdk.data.models.ItemRoot;

/** A row of PushCenterAdapter: a push category and whether its pushes are enabled. */
public class PushAdapterItem {
    public ItemRoot category;
    public boolean subItem;
    /**
     * The row's switch shows this state.
     */
    public boolean enabled;
}
