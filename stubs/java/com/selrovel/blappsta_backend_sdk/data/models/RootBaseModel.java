// Stand-in for the backend SDK (com.selrovel.blappsta_backend_sdk), which is not published.
package com.selrovel.blappsta_backend_sdk.data.models;

/** Base of the models the server sends. */
public class RootBaseModel {
}
