/*
 * Shows a grid of series whose contents come from LiveData lists in SeriesViewModel, and lets a
 * search box and a row of category radio buttons switch which list the adapter follows. Before
 * each new list is observed, the observers on the lists it replaces are removed, so only the
 * latest request keeps calling seriesAdapter.setMovies. The order of calls matters: onCreate
 * injects viewModelFactory, and onViewCreated builds both view models and creates the adapter
 * before any observer can fire. Tapping a poster opens the details screen, passing the series id
 * and a shared-element transition on the poster.
 */
package com.melmeren.hometv.fragment;

import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.widget.SearchView;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import app.util.AppPrefs;
import app.util.ScreenUtils;

import com.melmeren.hometv.activities.SeriesDetailsActivity;
import com.melmeren.hometv.adapter.SeriesAdapter;
import com.melmeren.hometv.utils.GridLayoutManager;
import com.varlite.hometv.R;

import java.util.List;

import tvseries.SeriesViewModel;
import account.AccountViewModel;
import factory.ViewModelFactory;
import base.BaseFragment;
import inject.Injector;
import model.CategoryItem;
import model.Series;

import obfuse3.obfuse.StringPool;

public class SeriesFragment extends BaseFragment implements SeriesAdapter.OnItemClickListener {

    /**
     * Holds the all, search, filtered and unfiltered series lists. It is created in onViewCreated,
     * so none of the private helpers may run before that.
     */
    private SeriesViewModel seriesViewModel;
    /**
     * Used here only to fetch and observe the category list behind the radio buttons.
     */
    private AccountViewModel categoryViewModel;
    private SeriesAdapter seriesAdapter;

    @BindView(R.id.rv_movies)
    RecyclerView mSeriesRV;
    @BindView(R.id.pac_content)
    RadioGroup radioGroup;
    @BindView(R.id.search_view)
    SearchView searchView;

    /**
     * Set by Injector.inject in onCreate and stays null until then, so the view models can only be
     * built after onCreate.
     */
    ViewModelFactory viewModelFactory;

    /**
     * Restyles the SearchView's inner text field and icons, found by their appcompat ids, and then
     * wires submit handling.
     */
    private void setupSearchView() {
        EditText txtSearch = searchView.findViewById(R.id.search_src_text);
        txtSearch.setTextColor(getResources().getColor(R.color.colorPrimary));
        txtSearch.setHintTextColor(getResources().getColor(R.color.grey_light));

        txtSearch.setOnClickListener(this::showKeyboard);

        ((ImageView)searchView.findViewById(R.id.search_close_btn)).setImageResource(R.drawable.ic_close_white_24dp);
        ((ImageView)searchView.findViewById(R.id.search_button)).setImageResource(R.drawable.ic_search_white_24dp);
        // Expanding the view and then clearing its focus shows the text field without the keyboard
        // popping up straight away.
        searchView.setIconified(false);
        searchView.clearFocus();

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener(){
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submitting an empty query leaves search mode and goes back to the full list.
                if (!query.isEmpty()) {
                    seriesViewModel.search(query);
                    // Each search replaces the earlier observer; it lives as long as the view.
                    seriesViewModel.getSearchResults().removeObservers(getViewLifecycleOwner());
                    seriesViewModel.getSearchResults().observe(getViewLifecycleOwner(), new Observer<List<Series>>() {
                        @Override
                        public void onChanged(List<Series> movies) {
                            seriesAdapter.setMovies(movies);
                        }
                    });
                } else {
                    loadAllSeries();
                }

                // Returning false tells the SearchView the listener did not fully handle the
                // submit, so it still runs its default handling.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Typing alone does nothing; a search only runs on submit.
                return false;
            }
        });
    }

    /**
     * Clears any search state, then re-observes the full list. Removing the old observer first
     * stops repeated calls from stacking observers that would each call setMovies.
     */
    private void loadAllSeries() {
        seriesViewModel.resetSearch();
        seriesViewModel.getAllSeries().removeObservers(getViewLifecycleOwner());
        seriesViewModel.getAllSeries().observe(getViewLifecycleOwner(), new Observer<List<Series>>() {
            @Override
            public void onChanged(List<Series> movies) {
                seriesAdapter.setMovies(movies);
            }
        });
    }

    private void filterSeries(String categoryId) {
        // Only the list asked for last is shown.
        seriesViewModel.getAllSeries().removeObservers(getViewLifecycleOwner());
        seriesViewModel.getUnfilteredSeries().removeObservers(getViewLifecycleOwner());
        seriesViewModel.getFilteredSeries().removeObservers(getViewLifecycleOwner());
        // A category id equal to this pooled constant takes the reset path and shows the
        // unfiltered list. Any other id is passed to applyFilter and the filtered list is
        // observed.
        if (categoryId.equals(StringPool.sDCyUS())) {
            try {
                seriesViewModel.resetFilter();
                seriesViewModel.getUnfilteredSeries().observe(getViewLifecycleOwner(), new Observer<List<Series>>() {
                    @Override
                    public void onChanged(List<Series> movies) {
                        seriesAdapter.setMovies(movies);
                        // Each new list starts scrolled to its first item rather than at the old
                        // list's position.
                        mSeriesRV.smoothScrollToPosition(0);
                    }
                });
            } catch (Exception e) {

            }

        }
        else {
            seriesViewModel.applyFilter(categoryId);
            seriesViewModel.getFilteredSeries().observe(getViewLifecycleOwner(), new Observer<List<Series>>() {
                @Override
                public void onChanged(List<Series> movies) {
                    seriesAdapter.setMovies(movies);
                    mSeriesRV.smoothScrollToPosition(0);
                }
            });
        }

    }

    /**
     * Starts the fetch and then observes the result. A null list is skipped, so no buttons are
     * built from it.
     */
    private void loadCategories() {
        categoryViewModel.fetchCategories();
        categoryViewModel.getCategories().observe(getViewLifecycleOwner(), new Observer<List<CategoryItem>>() {
            @Override
            public void onChanged(final List<CategoryItem> channelGroups) {
                if (channelGroups != null) {
                    populateCategories(channelGroups);
                }
            }
        });
    }

    private void populateCategories(final List<CategoryItem> channelGroups) {
        // Each button's id is its index in the list
        for (int i = 0; i < channelGroups.size(); i++) {
            RadioButton radioButton = (RadioButton) LayoutInflater.from(requireActivity())
                    .inflate(R.layout.package_item, radioGroup, false);
            radioButton.setText(channelGroups.get(i).getName());
            radioButton.setId(i);
            RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // Gives each button a 3dp margin on the left, top and right and none at the bottom,
            // converted to pixels for the current screen.
            layoutParams.setMargins(AppPrefs.dpToPx(requireActivity(), 3.0F), AppPrefs.dpToPx(requireActivity(), 3.0F),
                    AppPrefs.dpToPx(requireActivity(), 3.0F), 0);
            radioGroup.addView(radioButton, layoutParams);
        }

        // This is set after all buttons are added, so adding them does not trigger filtering.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // checkedId can be used as a list index because each button's id was set to its
                // index. For example, checking the button with id 2 filters by
                // channelGroups.get(2).getId().
                CategoryItem channelGroup = channelGroups.get(checkedId);
                filterSeries(channelGroup.getId());
            }
        });
        // check() fires the listener above, so an initial filter is applied at once and replaces
        // the all-series observer. With three categories, min(1, 2) = 1 selects the second; with
        // one category, min(1, 0) = 0 selects the first.
        if (channelGroups.size() > 0) {
            // The first category after "all", or "all" when it is the only one
            radioGroup.check(Math.min(1, channelGroups.size() - 1));
            radioGroup.requestFocus();
        }
    }

    private void showKeyboard(View target) {
        // The service name is taken from the pool. The null check skips the call if no input
        // service is returned.
        InputMethodManager imm = (InputMethodManager) requireActivity().getSystemService(StringPool.Mosn());
        if (imm != null) {
            imm.showSoftInput(target, 0);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragmen_movies;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        seriesViewModel = ViewModelProviders.of(this,viewModelFactory).get(SeriesViewModel.class);
        categoryViewModel = ViewModelProviders.of(this,viewModelFactory).get(AccountViewModel.class);
        setupRecyclerView();
        setupSearchView();
        loadAllSeries();
        loadCategories();
    }

    public void setupRecyclerView() {
        // The column count is taken from the screen, and setHasFixedSize tells the RecyclerView
        // that adapter changes do not alter its own size.
        int numColumns = ScreenUtils.getColumnCount(requireActivity());
        GridLayoutManager layoutManager = new GridLayoutManager(requireActivity(), numColumns, RecyclerView.VERTICAL, false);
        mSeriesRV.setLayoutManager(layoutManager);
        mSeriesRV.setHasFixedSize(true);

        seriesAdapter = new SeriesAdapter(requireActivity(), this);
        mSeriesRV.setAdapter(seriesAdapter);
    }

    @Override
    public void onItemClick(View view, int position) {
        Series series = seriesAdapter.getItem(position);
        Intent i = new Intent(requireActivity(), SeriesDetailsActivity.class);
        String seriesId = series.getSeriesId().toString();
        i.putExtra(StringPool.OY(), seriesId);
        ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(
                requireActivity(), view.findViewById(R.id.iv_poster),
                getString(R.string.transition_poster));
        startActivity(i, options.toBundle());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Injector.inject(this);
    }
}
