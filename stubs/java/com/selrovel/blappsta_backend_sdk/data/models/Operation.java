// Stand-in for the backend SDK (com.selrovel.blappsta_backend_sdk), which is not published.
package com.selrovel.blappsta_backend_sdk.data.models;

public class Operation extends RootBaseModel {
    String name;
    String description;

    public String getName() { return name; }
    public String getDescription() { return description; }
}
