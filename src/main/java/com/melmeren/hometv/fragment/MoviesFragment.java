/*
 * Shows a grid of movies chosen by category radio buttons or by a search query, and opens a
 * details screen on a click. Category names come from LiveViewModel. Each becomes a radio button
 * whose id is its index, and checking one calls loadMovies, which observes MovieViewModel's
 * all-movies or category LiveData and pushes each list into MovieAdapter. A submitted query
 * observes the search results instead. Injection in onCreate must come before onViewCreated, which
 * builds both ViewModels from the injected factory.
 */
package com.melmeren.hometv.fragment;

import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.widget.SearchView;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.melmeren.hometv.activities.MovieDetailsActivity;
import com.melmeren.hometv.adapter.MovieAdapter;
import com.melmeren.hometv.utils.GridLayoutManager;
import com.varlite.hometv.R;

import java.util.List;

import javax.inject.Inject;

import movies.MovieViewModel;

import livetv.LiveViewModel;

import obfuse3.obfuse.StringPool;

import base.BaseFragment;

import model.CategoryItem;
import model.Movie;

import app.util.AppPrefs;
import app.util.ScreenUtils;
import factory.ViewModelFactory;
import inject.Injector;

public class MoviesFragment extends BaseFragment implements MovieAdapter.OnItemClickListener {

    @BindView(R.id.rv_movies)
    RecyclerView mMoviesRV;
    @BindView(R.id.pac_content)
    RadioGroup radioGroup;
    @BindView(R.id.search_view)
    SearchView searchView;

    private LiveViewModel categoryViewModel;
    /**
     * Id of the checked category. It stays null until the first check and is reused when an empty
     * query is submitted.
     */
    private String selectedCategory;
    private MovieViewModel movieViewModel;
    private MovieAdapter movieAdapter;
    @Inject
    ViewModelFactory viewModelFactory;

    public MoviesFragment() {
        // Required empty public constructor
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragmen_movies;
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        // Both ViewModels are scoped to this fragment, not to its view, so their LiveData can
        // outlive a destroyed view; every observer here is tied to getViewLifecycleOwner for that
        // reason.
        movieViewModel = ViewModelProviders.of(this, viewModelFactory).get(MovieViewModel.class);
        categoryViewModel = ViewModelProviders.of(this, viewModelFactory).get(LiveViewModel.class);

        // The adapter is created here, before the category and movie observers that call setMovies
        // on it are set up.
        setupRecyclerView();
        setupSearchView();
        loadCategories();
    }

    public void setupRecyclerView() {
        // The column count comes from ScreenUtils for this screen, and setHasFixedSize tells
        // RecyclerView that adapter changes do not change its own size.
        int scolumn = ScreenUtils.getColumnCount(requireActivity());
        GridLayoutManager layoutManager = new GridLayoutManager(requireActivity(), scolumn, GridLayoutManager.VERTICAL, false);
        mMoviesRV.setLayoutManager(layoutManager);
        mMoviesRV.setHasFixedSize(true);
        movieAdapter = new MovieAdapter(requireActivity(), this);
        mMoviesRV.setAdapter(movieAdapter);
    }

    private void setupSearchView() {
        // Reaches the appcompat SearchView's own text field and its close and search icons by
        // their ids, then recolours and re-icons them.
        EditText searchEditText = searchView.findViewById(R.id.search_src_text);
        searchEditText.setTextColor(getResources().getColor(R.color.colorPrimary));
        searchEditText.setHintTextColor(getResources().getColor(R.color.grey_light));
        searchEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showKeyboard(v);

            }
        });

        ImageView searchClose = searchView.findViewById(R.id.search_close_btn);
        searchClose.setImageResource(R.drawable.ic_close_white_24dp);
        ImageView searchMag = searchView.findViewById(R.id.search_button);
        searchMag.setImageResource(R.drawable.ic_search_white_24dp);

        // show the search field expanded, without focus
        searchView.setIconified(false);
        searchView.clearFocus();

        // a submitted query searches; an empty one reloads the selected category
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String s) {

                if (!s.isEmpty()) {

                    movieViewModel.searchMovies(s);
                    LiveData<List<Movie>> results = movieViewModel.getSearchResults();
                    // Each submit replaces the earlier observer; it lives as long as the view.
                    results.removeObservers(getViewLifecycleOwner());
                    results.observe(getViewLifecycleOwner(), new Observer<List<Movie>>() {
                        @Override
                        public void onChanged(List<Movie> movies) {
                            movieAdapter.setMovies(movies);
                        }
                    });

                } else loadMovies(selectedCategory);
                // Returning false lets SearchView also run its default submit action.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Typing alone changes nothing; only a submit searches.
                return false;
            }
        });
    }

    private void loadMovies(String categoryId) {
        // Only the list asked for last is shown.
        movieViewModel.getAllMovies().removeObservers(getViewLifecycleOwner());
        movieViewModel.getCategoryMovies().removeObservers(getViewLifecycleOwner());
        // A categoryId equal to the StringPool key loads the whole list through loadAll, and any
        // other id goes to loadByCategory. A null categoryId throws NullPointerException at this
        // comparison.
        if (categoryId.equals(StringPool.jGI())) {
            try {
                movieViewModel.loadAll();
                LiveData<List<Movie>> movies = movieViewModel.getAllMovies();
                movies.observe(getViewLifecycleOwner(), new Observer<List<Movie>>() {
                    @Override
                    public void onChanged(List<Movie> moviesItems) {
                        movieAdapter.setMovies(moviesItems);
                        // Each new list scrolls the grid back to the top.
                        mMoviesRV.smoothScrollToPosition(0);
                    }
                });
            }  catch (Exception ignored){}
        } else {
            movieViewModel.loadByCategory(categoryId);
            LiveData<List<Movie>> movies = movieViewModel.getCategoryMovies();
            movies.observe(getViewLifecycleOwner(), new Observer<List<Movie>>() {
                @Override
                public void onChanged(List<Movie> moviesItems) {
                    movieAdapter.setMovies(moviesItems);
                    mMoviesRV.smoothScrollToPosition(0);
                }
            });
        }


    }

    private void loadCategories() {
        // The load is requested first, and the observer then sends each non-null list to
        // populateCategories.
        categoryViewModel.loadCategories();
        LiveData<List<CategoryItem>> categories = categoryViewModel.getCategories();
        categories.observe(getViewLifecycleOwner(), new Observer<List<CategoryItem>>() {
            @Override
            public void onChanged(List<CategoryItem> categoryTabs) {
                if (categoryTabs != null) {
                    populateCategories(categoryTabs);
                }
            }
        });
    }

    private void populateCategories(List<CategoryItem> categories) {
        for (int i = 0; i < categories.size(); i++) {
            RadioButton radioButton = (RadioButton) LayoutInflater.from(requireActivity()).inflate(R.layout.package_item, radioGroup, false);
            radioButton.setText(categories.get(i).getName());
            // Button id i is the list index, which onCheckedChanged uses to get the category back.
            // A list of n categories gives ids 0 to n-1.
            radioButton.setId(i);

            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT);
            // 3 dp is converted to pixels for the current density and applied left, top and right,
            // with none below.
            int margin = AppPrefs.dpToPx(requireActivity(), 3.0F);
            params.setMargins(margin, margin, margin, 0);
            radioGroup.addView(radioButton, params);
        }
        // The listener is set before radioGroup.check below, so that first check already loads a
        // category's movies.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                CategoryItem category = categories.get(checkedId);
                selectedCategory = category.getId();
                loadMovies(selectedCategory);
            }
        });
        // With categories [all, A, B] the check picks id 1, which is A. With only [all] it picks
        // 0. An empty list checks nothing and loads no movies.
        if (categories.size() > 0) {
            // Checks index 1, the first category after "all", or "all" when it is the only one.
            radioGroup.check(Math.min(1, categories.size() - 1));
            radioGroup.requestFocus();
        }
    }

    @Override
    public void onMovieItemClick(View view, int position) {
        Movie m = movieAdapter.getMovie(position);
        Intent detailIntent = new Intent(requireActivity(), MovieDetailsActivity.class);
        // Only the movie id is passed to the details screen, under one extra key.
        String movie = m.getStreamId().toString();
        detailIntent.putExtra(StringPool.nHEKJohHi(), movie);
        // The poster view inside the clicked item is the shared element of the transition, named
        // by transition_poster.
        ActivityOptions options = ActivityOptions
                .makeSceneTransitionAnimation(requireActivity(),
                        view.findViewById(R.id.iv_poster),
                        getString(R.string.transition_poster));
        startActivity(detailIntent, options.toBundle());
    }

    private void showKeyboard(View v) {
        // Looks up a system service by a StringPool name and casts it to InputMethodManager. When
        // none is returned, no keyboard is shown.
        InputMethodManager imm = (InputMethodManager) requireActivity().getSystemService(StringPool.JIuSFl());
        if (imm != null) {
            imm.showSoftInput(v, 0);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injects viewModelFactory before any view exists, because onViewCreated depends on it.
        Injector.inject(this);
    }
}
