// Stand-in for the backend SDK (com.selrovel.blappsta_backend_sdk), which is not published.
package com.selrovel.blappsta_backend_sdk.data.models.enums;

import com.google.gson.annotations.SerializedName;

/** The server's 1 and 0 flags. */
public enum IntToBoolean {
    @SerializedName("1") YES,
    @SerializedName("0") NO
}
