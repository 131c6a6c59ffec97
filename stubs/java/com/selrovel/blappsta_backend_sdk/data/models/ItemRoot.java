// Stand-in for the backend SDK (com.selrovel.blappsta_backend_sdk), which is not published.
package com.selrovel.blappsta_backend_sdk.data.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.selrovel.blappsta_backend_sdk.data.models.enums.ItemType;

/** An item of the server's content; parcelled as its class name and its JSON, so subclasses survive. */
public class ItemRoot extends RootBaseModel implements Parcelable {
    private static final Gson GSON = new Gson();

    String id;
    String title;
    String extraRequestParam;
    ItemType internalType;

    public String getId() { return id; }
    public String getTitle() { return title; }
    public String getExtraRequestParam() { return extraRequestParam; }
    public ItemType getInternalType() { return internalType; }

    public void setInternalType(ItemType internalType) {
        this.internalType = internalType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getClass().getName());
        dest.writeString(GSON.toJson(this));
    }

    public static final Creator<ItemRoot> CREATOR = new Creator<ItemRoot>() {
        @Override
        public ItemRoot createFromParcel(Parcel source) {
            try {
                Class<?> type = Class.forName(source.readString());
                return (ItemRoot) GSON.fromJson(source.readString(), type);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        public ItemRoot[] newArray(int size) {
            return new ItemRoot[size];
        }
    };
}
