/*
 * Reads one search result from its arguments once its view exists, and fills the toolbar title,
 * the body texts and the image from it. The image loads off the main thread through ImageUtils, or
 * its view is hidden when the result has no image URL.
 */
package com.selrovel.blappsta.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.blappsta.hackerott.R;
import com.selrovel.androidutils.StringUtils;
import com.selrovel.blappsta.utils.ImageUtils;
import com.selrovel.blappsta_backend_sdk.data.models.SearchItem;

/** A search result in full: its image (the shared element "imageView_article"), title, excerpt and extra info. */
public class SearchDetailView extends MainActivityToolbarFragment {
    public SearchDetailView() {
        super(R.layout.search_detail_view);
    }

    @Override
    public String getScreenName() {
        return "SearchDetailView";
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // FragmentLink stores the result under this key for SEARCHDETAILVIEW; requireArguments
        // throws if the screen has no arguments.
        SearchItem item = requireArguments().getParcelable("item");
        setToolbarTitle(item.getTitle());

        ImageView image = view.findViewById(R.id.imageView);
        // Set before the image loads, so a shared-element transition opened with the same name can
        // target this view.
        ViewCompat.setTransitionName(image, "imageView_article");
        if (StringUtils.isNullOrEmpty(item.getImg())) {
            image.setVisibility(View.GONE);
        } else {
            ImageUtils.loadImage(getContext(), item.getImg(), image, null, ImageView.ScaleType.FIT_CENTER);
        }
        ((TextView) view.findViewById(R.id.textView)).setText(item.getTitle());
        ((TextView) view.findViewById(R.id.textView_2)).setText(item.getExcerpt());
        ((TextView) view.findViewById(R.id.textView_3)).setText(item.getExtraInfo());
    }
}
