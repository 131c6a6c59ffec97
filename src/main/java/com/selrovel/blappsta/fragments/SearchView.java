/*
 * Shows backend search results in a paged one-column grid, with pull-to-refresh, infinite
 * scrolling, a sorting dialog and a link to the filter screen. onViewCreated reads the fragment
 * arguments into the fragment-scoped SearchViewModel, styles the toolbar, seeds the list from
 * mainViewModel.searchResults and wires the adapter and its callbacks, then starts the first
 * forced load. loadSearchResults requests one page at mainViewModel.offset and appends it to both
 * mainViewModel.searchResults and the view model's item list, advancing the offset. The chosen
 * sort order and the paging state live in mainViewModel, and resetting offset to 0 before a load
 * is what makes that load start over.
 */
package com.selrovel.blappsta.fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.transition.Fade;
import androidx.transition.Transition;
import androidx.transition.TransitionInflater;

import com.blappsta.hackerott.R;
import com.selrovel.androidutils.ActivityUtils;
import com.selrovel.androidutils.ColorUtils;
import com.selrovel.androidutils.StringUtils;
import com.selrovel.blappsta.NH_Application;
import com.selrovel.blappsta.adapters.OnLoadMoreListener;
import com.selrovel.blappsta.adapters.SearchGridAdapter;
import com.selrovel.blappsta.adapters.utils.SearchAdapterItem;
import com.selrovel.blappsta.utils.FragmentLink;
import com.selrovel.blappsta.utils.ItemClickSupport;
import com.selrovel.blappsta.utils.NHToolbar;
import com.selrovel.blappsta.utils.customViews.SingleChoiceFragment;
import com.selrovel.blappsta.viewModels.SearchViewModel;
import com.selrovel.blappsta_backend_sdk.data.Callback;
import com.selrovel.blappsta_backend_sdk.data.models.ItemRoot;
import com.selrovel.blappsta_backend_sdk.data.models.RootBaseModel;
import com.selrovel.blappsta_backend_sdk.data.models.Search;
import com.selrovel.blappsta_backend_sdk.data.models.SearchSorting;
import com.selrovel.blappsta_backend_sdk.data.models.SearchSortingItem;
import com.selrovel.blappsta_backend_sdk.data.models.enums.ItemType;

import style.ToolbarStyle;

import java.util.ArrayList;

/**
 * Acts as the View click listener for both toolbar icons and as the DialogInterface click listener
 * for the sorting dialog's single-choice list.
 */
@SuppressWarnings("Duplicates")
public class SearchView extends MainActivityToolbarFragment implements NHToolbar.OnRightNavigationButtonClickedListener, DialogInterface.OnClickListener {
    public final String className = getClass().getSimpleName();
    /**
     * Created in onCreateView and scoped to this fragment; holds the item list, the sorting
     * options, the search parameters and the loaded flag.
     */
    public SearchViewModel viewModel;

    /**
     * Created in onViewCreated only after a context check; the refresh, load-more and search
     * callbacks all dereference it.
     */
    public SearchGridAdapter gridAdapter;

    public SwipeRefreshLayout refreshLayout;
    public TextView emptyView;

    @Override
    public String getScreenName() {
        return "SearchView";
    }

    @Override
    public boolean hasMenuButton() {
        return false;
    }

    /**
     * The sorting icon passes false so that missing sorting options are fetched first; the filter
     * icon opens the filter screen with the current search parameters.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_rightbutton:
                showSortingDialog(false);
                break;
            case R.id.toolbar_rightbutton2:
                getMainActivity().openItem(ItemType.SEARCHFILTER, null, viewModel.searchParams, null);
                break;
        }
    }

    @Override
    public boolean hasBackButton() {
        return true;
    }

    /**
     * Fragments only get this callback when their options menu is enabled, and onCreateView
     * disables it.
     */
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.info, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.search_view, container, false);

        rootView.setTag("SearchView");

        setHasOptionsMenu(false);
        // Because the view model is scoped to this fragment, its loaded flag and items survive
        // view recreation.
        viewModel = new ViewModelProvider(this).get(SearchViewModel.class);

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        if (getMainActivity() != null) {
            getMainActivity().analytics.trackScreen("SearchView", className);
        }
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The title is cleared every time; on restored state the arguments are not read again, so
        // the title falls back to searchParams' title, and itemType stays null.
        viewModel.title = null;
        String itemType = null;
        if (savedInstanceState == null) {

            Bundle receivedBundle = getArguments();
            if (receivedBundle != null) {
                viewModel.searchParams = receivedBundle.getParcelable("search_params");
                itemType = receivedBundle.getString("search_itemtype");
                viewModel.title = receivedBundle.getString("search_title");
            }
        }
        // itemType is null when state is restored or no arguments were given, and is passed to
        // ItemType.create as it is.
        viewModel.setItemType(ItemType.create(itemType));

        ActivityUtils.setStatusBarColor(getActivity(), mainViewModel.getConfig().getColors().getColorsSearchView().getColorToolbarBackground());
        this.toolbar.setColors(mainViewModel.getConfig().getColors().getColorsSearchView());
        ToolbarStyle.apply(mainViewModel, this.toolbar);
        this.toolbar.setRightIcon(R.drawable.ic_action_swap_vert, ColorUtils.parseColor(mainViewModel.getConfig().getColors().getColorsArticleView().getColorToolbarIconRight()));
        this.toolbar.setRightIconListener(this);
        // Picks the active filter icon only when a filter exists and has at least one active
        // selection; a missing filter shows the plain icon.
        if (mainViewModel.getSearchFilter() != null && mainViewModel.getSearchFilter().selection.activeCount > 0) {
            this.toolbar.setRightIcon2(R.drawable.ic_action_filter_active, ColorUtils.parseColor(mainViewModel.getConfig().getColors().getColorsArticleView().getColorToolbarIconRight()));
        } else {
            this.toolbar.setRightIcon2(R.drawable.ic_action_filter, ColorUtils.parseColor(mainViewModel.getConfig().getColors().getColorsArticleView().getColorToolbarIconRight()));
        }
        this.toolbar.setRightIcon2Listener(this);

        // Title precedence: explicit title argument, then the search parameters' title; with
        // neither, the toolbar title is left unchanged.
        if (!StringUtils.isEmpty(viewModel.title)) {
            setToolbarTitle(viewModel.title);

        } else {
            if (viewModel.searchParams != null) {
                setToolbarTitle(viewModel.searchParams.getTitle());
            }
        }

        // Built from the last known total, e.g. totalHits 42 gives "42 " followed by the hits
        // text; the search success handler replaces it.
        String subTitle = mainViewModel.totalHits + " " + this.mainViewModel.getTexts().getHits();
        if (subTitle != null) {
            this.toolbar.setSubtitle(subTitle);
        }

        setProgressColor(ColorUtils.parseColor(mainViewModel.getConfig().getColors().getColorsSearchView().getColorActivityindicator()));

        emptyView = view.findViewById(R.id.textView_noItems);
        emptyView.setTextColor(ColorUtils.parseColor(mainViewModel.getConfig().getColors().getColorsSearchView().getColorNoResultText()));
        emptyView.setText(mainViewModel.getTexts().getSearchNoResult());
        // Uses mainViewModel.searchResults, so results kept from an earlier search decide the
        // empty state before the first request returns.
        updateEmptyState();

        view.setBackgroundColor(ColorUtils.parseColor(mainViewModel.getConfig().getColors().getColorsSearchView().getColorBackground()));

        // Without a context the refresh layout, list and adapter are never set up.
        if (this.getContext() == null) {
            return;
        }

        refreshLayout = view.findViewById(R.id.swipe_refresh_layout);
        refreshLayout.setColorSchemeColors(ColorUtils.parseColor(mainViewModel.getConfig().getColors().getColorsSearchView().getColorActivityindicator()));
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clears the adapter's pending-load flag so scrolling can trigger paging again
                // after the refresh.
                gridAdapter.loadRequested = false;
                mainViewModel.offset = 0;
                showProgress();
                // Not forced, so the list is only cleared when the response reports firstRun with
                // offset 0.
                loadSearchResults(false);
            }
        });

        final RecyclerView lv = view.findViewById(R.id.recyclerView);
        lv.setBackgroundColor(ColorUtils.parseColor(mainViewModel.getConfig().getColors().getColorsSearchView().getColorGridBackground()));

        // Span count 1 makes the grid behave as a vertical list.
        final GridLayoutManager layoutManager = new GridLayoutManager(this.getActivity(), 1, RecyclerView.VERTICAL, false);
        lv.setVerticalScrollBarEnabled(false);
        lv.setLayoutManager(layoutManager);

        // Rebuilds the items from the shared results so a recreated view shows already loaded
        // pages without a request.
        viewModel.getItems().clear();
        viewModel.addItems(mainViewModel.searchResults);

        gridAdapter = new SearchGridAdapter(this.getActivity(), viewModel.getItems(), mainViewModel.getConfig(), lv);
        lv.setAdapter(gridAdapter);

        ItemClickSupport.addTo(lv).onItemClickListener = new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(final RecyclerView parent, final int position, final View view) {
                if (getMainActivity() == null) {
                    return;
                }

                // Rows without an item, such as the loading row and the scroll hint row, are not
                // clickable.
                if (viewModel.getItems().get(position) == null || viewModel.getItems().get(position).item == null) {
                    return;
                }

                if (viewModel.getItems().get(position).item.getInternalType() == ItemType.ARTICLE ||
                        viewModel.getItems().get(position).item.getInternalType() == ItemType.POST ||
                        viewModel.getItems().get(position).item.getInternalType() == ItemType.PAGE ||
                        viewModel.getItems().get(position).item.getInternalType() == ItemType.SEARCHDETAILVIEW) {

                    // content items open in the search detail view with a shared image transition
                    ItemRoot backendItemRoot = viewModel.getItems().get(position).item;
                    // Retypes the list item object itself so FragmentLink builds the search detail
                    // fragment; later clicks on it take this branch again.
                    backendItemRoot.setInternalType(ItemType.SEARCHDETAILVIEW);

                    final Fragment nextFrag = FragmentLink.create(viewModel.getItems().get(position).item.getInternalType(), null, backendItemRoot, null);
                    final ImageView imageView = view.findViewById(R.id.imageView);

                    // The same image transition is used for entering and returning, while other
                    // views fade.
                    final Transition imageTransition = TransitionInflater.from(getActivity()).inflateTransition(R.transition.change_image_transform);

                    nextFrag.setSharedElementEnterTransition(imageTransition);
                    nextFrag.setEnterTransition(new Fade());
                    setExitTransition(new Fade());
                    nextFrag.setSharedElementReturnTransition(imageTransition);

                    getMainActivity().openFragmentWithSharedElement(nextFrag, imageView, "imageView_article");
                } else {
                    getMainActivity().openItem(viewModel.getItems().get(position).item.getInternalType(), null, viewModel.getItems().get(position).item, null);
                }
            }
        };

        gridAdapter.onLoadMoreListener = new OnLoadMoreListener() {

            @Override
            public void onLoadMore() {
                // A size that is a multiple of pageSize means the last page was full, so another
                // may exist: with pageSize 20, 40 items requests the next page, while 35 items
                // adds the hint row instead.
                if (viewModel.getItems().size() % mainViewModel.pageSize == 0) {

                    // A null row marks loading; the search success handler removes a trailing null
                    // before appending the new page.
                    viewModel.getItems().add(null);
                    gridAdapter.notifyItemInserted(viewModel.getItems().size() - 1);
                    loadSearchResults(false);

                } else {
                    final String messageToScroll = mainViewModel.getTexts().getSearchview_list_bottom_hint();

                    final SearchAdapterItem scrollHintItem = new SearchAdapterItem();
                    scrollHintItem.hint = messageToScroll;
                    viewModel.getItems().add(scrollHintItem);
                    gridAdapter.notifyItemInserted(viewModel.getItems().size() - 1);

                    if (getMainActivity() != null) {
                        getMainActivity().showMessage(mainViewModel.getTexts().getListviewLoadingMoreDataCompleted());
                    }
                }
            }
        };

        // The first creation forces a load from offset 0, which clears the old results and
        // refreshes the sorting options.
        if (!viewModel.loaded) {
            viewModel.loaded = true;

            mainViewModel.offset = 0;
            showProgress();
            loadSearchResults(true);
        }
    }

    /**
     * Fetches the sorting options into the view model; with showSorting true it then opens the
     * dialog, passing true so a missing result cannot trigger another fetch.
     */
    public final void loadSortingOptions(boolean forceLoad, final boolean showSorting) {
        NH_Application.backendApi.loadSearchSorting(forceLoad, new Callback<SearchSorting>() {
            @Override
            public void onSuccess(SearchSorting result, Boolean firstRun) {
                // The callback can arrive after the fragment is detached, when touching the view
                // or activity is not possible.
                if (!isAdded()) {
                    return;
                }

                if (result != null) {
                    viewModel.sorting = result;
                    if (showSorting) {
                        showSortingDialog(true);
                    }
                }
            }

            @Override
            public void onFailure(final Error errorCode, final RootBaseModel response_object) {
                if (!isAdded()) {
                    return;
                }

                // NO_NEW_DATA is not reported to the user; other failures are.
                if (getMainActivity() != null && errorCode != Error.NO_NEW_DATA) {
                    getMainActivity().showError(null, errorCode, false);
                }
            }
        });
    }

    /**
     * Requests the page at mainViewModel.offset; forceLoad also clears the current list on success
     * and refreshes the sorting options.
     */
    public final void loadSearchResults(final Boolean forceLoad) {

        if (this.getContext() == null) {
            return;
        }

        // Hidden while the request runs; both callbacks call updateEmptyState to restore it.
        emptyView.setVisibility(View.GONE);

        String filterId = null;
        // Only a non-empty extra request parameter is sent as the filter id; otherwise null is
        // passed.
        if (viewModel.searchParams != null && !StringUtils.isEmpty(viewModel.searchParams.getExtraRequestParam())) {
            filterId = viewModel.searchParams.getExtraRequestParam();
        }

        if (forceLoad) {
            // Reloads sorting without opening the dialog.
            loadSortingOptions(forceLoad, false);
        }

        NH_Application.backendApi.search(filterId, mainViewModel.offset, mainViewModel.pageSize, mainViewModel.sortParam, mainViewModel.getSearchFilter().toRequestParams(), new Callback<Search>() {

            @Override
            public void onSuccess(Search result, Boolean firstRun) {
                if (!isAdded()) {
                    return;
                }

                // result is dereferenced without a null check.
                mainViewModel.totalHits = result.getTotal();

                setSubTitle(mainViewModel.totalHits + " " + mainViewModel.getTexts().getHits());

                // Reads as forceLoad or (offset 0 and firstRun); a refresh passes false and relies
                // on the second part.
                if (forceLoad || mainViewModel.offset == 0 && firstRun) {
                    mainViewModel.searchResults.clear();
                    viewModel.getItems().clear();
                }

                // Advances by a full page whatever the response holds, e.g. offset 0 with pageSize
                // 20 becomes 20 even if 5 items arrived.
                mainViewModel.offset += mainViewModel.pageSize;

                // remove loading progress bar
                if (viewModel.getItems().size() > 0 && viewModel.getItems().get(viewModel.getItems().size() - 1) == null) {
                    // After removal the size equals the removed row's old index, which is why it
                    // is passed to notifyItemRemoved.
                    viewModel.getItems().remove(viewModel.getItems().size() - 1);
                    gridAdapter.notifyItemRemoved(viewModel.getItems().size());
                }

                if (result.getItems() != null) {
                    if (result.getItems().size() > 0) {
                        // Both lists get the same page so the seeding in onViewCreated matches
                        // what was shown.
                        mainViewModel.searchResults.addAll(result.getItems());
                        viewModel.addItems(result.getItems());
                    }
                }

                gridAdapter.notifyDataSetChanged();
                gridAdapter.loadRequested = false;

                updateEmptyState();

                // A one-shot flag: after a result it is cleared, and the filter screen opens only
                // if the server asks for it and no filter is active.
                if (viewModel.checkFilterOpen) {
                    viewModel.checkFilterOpen = false;
                    if (result.getFilteropen() != null && result.getFilteropen() && mainViewModel.getSearchFilter().selection.activeCount == 0) {
                        getMainActivity().openItem(ItemType.SEARCHFILTER, null, viewModel.searchParams, null);
                    }
                }

                // Stops both the pull-to-refresh spinner and the fragment's own progress
                // indicator.
                refreshLayout.setRefreshing(false);
                hideProgress();
            }

            @Override
            public void onFailure(final Error errorCode, final RootBaseModel response_object) {
                if (!isAdded()) {
                    return;
                }

                // The list is left as it is; only the empty state and indicators are updated.
                updateEmptyState();
                refreshLayout.setRefreshing(false);
                hideProgress();

                if (getMainActivity() != null && errorCode != Error.NO_NEW_DATA) {
                    getMainActivity().showError(null, errorCode, false);
                }
            }
        });
    }

    /**
     * Lists the sorting titles with the current choice preselected; if the options are not loaded
     * yet and showEmptyMessage is false, it fetches them and the fetch reopens this dialog.
     */
    public final void showSortingDialog(final boolean showEmptyMessage) {

        if (getMainActivity() != null) {
            getMainActivity().analytics.trackScreen("SearchViewSorting", className);
        }

        if (viewModel.sorting != null) {

            CharSequence[] items = null;
            int preSelected = -1;

            final ArrayList<CharSequence> liste = new ArrayList<>();
            for (int i = 0; i < viewModel.sorting.getItems().size(); i++) {
                SearchSortingItem sortingItem = viewModel.sorting.getItems().get(i);

                boolean selected = false;
                // Before any choice the server's selected flag decides; afterwards the item whose
                // request parameter equals sortParam. If several match the last wins; if none, -1
                // leaves nothing preselected.
                if (mainViewModel.sortParam == null) {
                    selected = sortingItem.getSelected();
                } else {
                    selected = sortingItem.getExtraRequestParam().equals(mainViewModel.sortParam);
                }

                if (selected) {
                    preSelected = i;
                }
                liste.add(sortingItem.getTitle());
            }

            items = liste.toArray(new CharSequence[liste.size()]);

            // This fragment receives the choice through onClick(DialogInterface, int); the decline
            // button only dismisses.
            final SingleChoiceFragment frag = SingleChoiceFragment.newInstance(viewModel.sorting.getTitle(), items, preSelected, this, mainViewModel.getTexts().getFilterDialogDecline(), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });

            frag.show(getChildFragmentManager(), "SearchViewSorting");

        } else {
            // With showEmptyMessage true and no options nothing happens, which stops a
            // fetch-and-reopen cycle from repeating.
            if (!showEmptyMessage) {
                loadSortingOptions(true, true);
            }
        }
    }

    /**
     * Shows the empty text only when the shared results exist and are empty; a null list hides it.
     */
    public final void updateEmptyState() {
        if (mainViewModel.searchResults != null && mainViewModel.searchResults.size() < 1) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        dialog.dismiss();

        // The index is checked against the options list before it is used.
        if (viewModel.sorting.getItems().size() > which) {
            SearchSortingItem sortingItem = viewModel.sorting.getItems().get(which);

            // Storing the choice in mainViewModel makes later page requests and the dialog's
            // preselection use it.
            mainViewModel.sortParam = sortingItem.getExtraRequestParam();

            // Starting from offset 0 with a forced load replaces the list with the newly sorted
            // results.
            mainViewModel.offset = 0;
            showProgress();
            loadSearchResults(true);
        }
    }
}
