/*
 * Holds values the activity's screens share. Settings, texts and the search filter are fetched
 * once from the backend when the model is created, and plain fields hold the current search's
 * paging and results. Screens get one instance per activity, so every screen sees the same filter
 * object.
 */
package com.selrovel.blappsta.viewModels;

import androidx.lifecycle.ViewModel;

import com.selrovel.blappsta.NH_Application;
import com.selrovel.blappsta_backend_sdk.data.models.SearchFilter;
import com.selrovel.blappsta_backend_sdk.data.models.SearchItem;
import com.selrovel.blappsta_backend_sdk.data.models.Settings;
import com.selrovel.blappsta_backend_sdk.data.models.Texts;

import java.util.ArrayList;
import java.util.List;

/** State shared by the activity's fragments: the server's settings and texts, the filter and the search's paging. */
public class MainViewModel extends ViewModel {
    /**
     * Requires NH_Application.backendApi to be set before the model is first created.
     */
    private final Settings config = NH_Application.backendApi.getSettings();
    private final Texts texts = NH_Application.backendApi.getTexts();
    private final SearchFilter searchFilter = NH_Application.backendApi.getSearchFilter();

    public int offset;
    public int pageSize = 20;
    public int totalHits;
    public String sortParam;
    public List<SearchItem> searchResults = new ArrayList<>();

    public Settings getConfig() {
        return config;
    }

    public Texts getTexts() {
        return texts;
    }

    public SearchFilter getSearchFilter() {
        return searchFilter;
    }
}
