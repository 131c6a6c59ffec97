/*
 * A callback with no arguments, used to ask that more rows be loaded.
 */
package com.selrovel.blappsta.adapters;

public interface OnLoadMoreListener {
    void onLoadMore();
}
