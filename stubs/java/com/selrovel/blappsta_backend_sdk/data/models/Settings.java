// Stand-in for the backend SDK (com.selrovel.blappsta_backend_sdk), which is not published.
package com.selrovel.blappsta_backend_sdk.data.models;

public class Settings extends RootBaseModel {
    Colors colors;

    public Colors getColors() { return colors; }
}
