// Stand-in for the backend SDK (com.selrovel.blappsta_backend_sdk), which is not published.
package com.selrovel.blappsta_backend_sdk.data;

import com.selrovel.blappsta_backend_sdk.data.models.RootBaseModel;

public interface Callback<T> {
    void onSuccess(T result, Boolean firstRun);

    void onFailure(Error errorCode, RootBaseModel response_object);

    enum Error {
        /** A page past the end of the results was asked for. */
        NO_NEW_DATA,
        /** The server's content could not be read. */
        CONTENT_UNREADABLE,
        /** The content holds no search of the asked filter id. */
        NOT_FOUND
    }
}
