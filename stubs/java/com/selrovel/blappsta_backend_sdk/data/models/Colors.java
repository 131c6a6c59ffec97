// Stand-in for the backend SDK (com.selrovel.blappsta_backend_sdk), which is not published.
package com.selrovel.blappsta_backend_sdk.data.models;

/** The app's colours per screen, each "#RRGGBB" or "#AARRGGBB". */
public class Colors extends RootBaseModel {
    ColorsSearchView colorsSearchView;
    ColorsArticleView colorsArticleView;
    ColorsPushCenter colorsPushCenter;
    ColorsServiceAppoinmentOperations colorsServiceAppoinmentOperations;

    public ColorsSearchView getColorsSearchView() { return colorsSearchView; }
    public ColorsArticleView getColorsArticleView() { return colorsArticleView; }
    public ColorsPushCenter getColorsPushCenter() { return colorsPushCenter; }
    public ColorsServiceAppoinmentOperations getColorsServiceAppoinmentOperations() { return colorsServiceAppoinmentOperations; }

    public static class ColorsSearchView {
        String colorToolbarBackground;
        String colorActivityindicator;
        String colorNoResultText;
        String colorBackground;
        String colorGridBackground;
        String colorGriditemBackground;
        String colorGriditemTitle;
        String colorGriditemExcerpt;
        String colorGriditemExtraInfo;
        String colorGriditemActivityindicator;
        String colorGridLoadMoreActivityindicator;
        String colorFooterCellTextLink;
        String colorFooterCellText;

        public String getColorToolbarBackground() { return colorToolbarBackground; }
        public String getColorActivityindicator() { return colorActivityindicator; }
        public String getColorNoResultText() { return colorNoResultText; }
        public String getColorBackground() { return colorBackground; }
        public String getColorGridBackground() { return colorGridBackground; }
        public String getColorGriditemBackground() { return colorGriditemBackground; }
        public String getColorGriditemTitle() { return colorGriditemTitle; }
        public String getColorGriditemExcerpt() { return colorGriditemExcerpt; }
        public String getColorGriditemExtraInfo() { return colorGriditemExtraInfo; }
        public String getColorGriditemActivityindicator() { return colorGriditemActivityindicator; }
        public String getColorGridLoadMoreActivityindicator() { return colorGridLoadMoreActivityindicator; }
        public String getColorFooterCellTextLink() { return colorFooterCellTextLink; }
        public String getColorFooterCellText() { return colorFooterCellText; }
    }

    public static class ColorsArticleView {
        String colorToolbarIconRight;

        public String getColorToolbarIconRight() { return colorToolbarIconRight; }
    }

    public static class ColorsPushCenter {
        String colorListitemBackground;
        String colorListDivider;
        String colorListitemTitle;
        String colorListitemSwitchFieldThumbUnselected;
        String colorListitemSwitchFieldThumbSelected;
        String colorListitemSwitchFieldTrackUnselected;
        String colorListitemSwitchFieldTrackSelected;

        public String getColorListitemBackground() { return colorListitemBackground; }
        public String getColorListDivider() { return colorListDivider; }
        public String getColorListitemTitle() { return colorListitemTitle; }
        public String getColorListitemSwitchFieldThumbUnselected() { return colorListitemSwitchFieldThumbUnselected; }
        public String getColorListitemSwitchFieldThumbSelected() { return colorListitemSwitchFieldThumbSelected; }
        public String getColorListitemSwitchFieldTrackUnselected() { return colorListitemSwitchFieldTrackUnselected; }
        public String getColorListitemSwitchFieldTrackSelected() { return colorListitemSwitchFieldTrackSelected; }
    }

    public static class ColorsServiceAppoinmentOperations {
        String colorHeaderBackground;
        String colorHeaderItemImage;
        String colorHeaderTitle;
        String colorListSectionHeaderBackground;
        String colorListSectionHeaderTitle;
        String colorFooterBackground;
        String colorListitemBackground;
        String colorListitemTitle;
        String colorListitemSubTitle;
        String colorListitemCheckBoxUnSelected;
        String colorListitemCheckBoxSelected;
        String colorListDivider;

        public String getColorHeaderBackground() { return colorHeaderBackground; }
        public String getColorHeaderItemImage() { return colorHeaderItemImage; }
        public String getColorHeaderTitle() { return colorHeaderTitle; }
        public String getColorListSectionHeaderBackground() { return colorListSectionHeaderBackground; }
        public String getColorListSectionHeaderTitle() { return colorListSectionHeaderTitle; }
        public String getColorFooterBackground() { return colorFooterBackground; }
        public String getColorListitemBackground() { return colorListitemBackground; }
        public String getColorListitemTitle() { return colorListitemTitle; }
        public String getColorListitemSubTitle() { return colorListitemSubTitle; }
        public String getColorListitemCheckBoxUnSelected() { return colorListitemCheckBoxUnSelected; }
        public String getColorListitemCheckBoxSelected() { return colorListitemCheckBoxSelected; }
        public String getColorListDivider() { return colorListDivider; }
    }
}
