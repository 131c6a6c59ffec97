// Stand-in for the backend SDK (com.selrovel.blappsta_backend_sdk), which is not published.
package com.selrovel.blappsta_backend_sdk.data.models.enums;

public enum ItemType {
    ARTICLE, POST, PAGE, SEARCH, SEARCHDETAILVIEW, SEARCHFILTER;

    /** The constant of that name; null for null or an unknown name. */
    public static ItemType create(String name) {
        for (ItemType type : values()) {
            if (type.name().equals(name)) {
                return type;
            }
        }
        return null;
    }
}
