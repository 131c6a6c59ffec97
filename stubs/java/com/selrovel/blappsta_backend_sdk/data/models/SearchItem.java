// Stand-in for the backend SDK (com.selrovel.blappsta_backend_sdk), which is not published.
package com.selrovel.blappsta_backend_sdk.data.models;

import com.selrovel.blappsta_backend_sdk.data.models.enums.IntToBoolean;

public class SearchItem extends ItemRoot {
    int pos;
    String excerpt;
    String extraInfo;
    String img;
    Integer imgWidth;
    Integer imgHeight;
    IntToBoolean internalHideTitle;

    public int getPos() { return pos; }
    public String getExcerpt() { return excerpt; }
    public String getExtraInfo() { return extraInfo; }
    public String getImg() { return img; }
    public Integer getImgWidth() { return imgWidth; }
    public Integer getImgHeight() { return imgHeight; }
    public IntToBoolean getInternalHideTitle() { return internalHideTitle; }
}
