package com.selrovel.blappsta.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.blappsta.hackerott.R;
import com.selrovel.blappsta.MainActivity;
import com.selrovel.blappsta.utils.NHToolbar;
import com.selrovel.blappsta.viewModels.MainViewModel;

/** A screen of MainActivity: it shares the activity's toolbar, progress indicator and MainViewModel. */
public abstract class MainActivityToolbarFragment extends Fragment {
    public MainViewModel mainViewModel;
    public NHToolbar toolbar;

    /**
     * The framework needs a no-argument constructor to recreate the fragment.
     */
    public MainActivityToolbarFragment() {
    }

    /** A screen whose view is this layout, inflated by Fragment.onCreateView. */
    public MainActivityToolbarFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    public abstract String getScreenName();

    public boolean hasMenuButton() {
        return false;
    }

    /** The toolbar shows the back arrow while this is true. */
    public boolean hasBackButton() {
        return true;
    }

    public MainActivity getMainActivity() {
        return (MainActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Scoped to the activity, so every screen gets the same MainViewModel and its state
        // outlives moving between screens.
        mainViewModel = new ViewModelProvider(requireActivity()).get(MainViewModel.class);
        // Read here rather than in a constructor, because the activity exists only once the
        // fragment is attached.
        toolbar = getMainActivity().toolbar;
        // Returns the view inflated from the layout given to the constructor, or null for the
        // no-argument one.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /** Sets the toolbar up for this screen; a screen shows its own right buttons and subtitle. */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        toolbar.setNavigationIcon(hasBackButton() ? AppCompatResources.getDrawable(requireContext(), R.drawable.abc_ic_ab_back_material) : null);
        // The toolbar is shared, so this clears the previous screen's right buttons and subtitle.
        // Subclasses set their own after calling super.
        toolbar.setRightIcon(0, 0);
        toolbar.setRightIcon2(0, 0);
        toolbar.setSubtitle(null);
    }

    public void setToolbarTitle(String title) {
        toolbar.setTitle(title);
    }

    public void setSubTitle(String subTitle) {
        toolbar.setSubtitle(subTitle);
    }

    public void setProgressColor(int color) {
        getMainActivity().setProgressColor(color);
    }

    public void showProgress() {
        getMainActivity().showProgress(true);
    }

    public void hideProgress() {
        getMainActivity().showProgress(false);
    }
}
