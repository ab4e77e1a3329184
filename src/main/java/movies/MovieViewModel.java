/*
 * Holds five LiveData results for the movie screens, each filled by fetching the panel's VOD
 * stream list through the base class. The featured, newest, search and full-list loads fetch the
 * whole list and then sort, cut or filter it on the device. loadByCategory asks the panel for one
 * category and drops answers that are out of date by comparing with the last category asked for.
 * Nothing is cached, so every load call sends a new request.
 */
package movies;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import base.BaseViewModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import model.Movie;

/**
 * Movies of the panel: the whole list, one category, a name search, and the newest ones for the
 * home screen.
 */
public class MovieViewModel extends BaseViewModel {

    /**
     * Upper bound of the newest list; fewer movies give a shorter list.
     */
    private static final int LATEST_COUNT = 10;

    private final MutableLiveData<Movie> featuredMovie = new MutableLiveData<>();
    private final MutableLiveData<List<Movie>> latestMovies = new MutableLiveData<>();
    private final MutableLiveData<List<Movie>> searchResults = new MutableLiveData<>();
    private final MutableLiveData<List<Movie>> allMovies = new MutableLiveData<>();
    private final MutableLiveData<List<Movie>> categoryMovies = new MutableLiveData<>();
    /**
     * Last category passed to loadByCategory, read again when an answer comes back.
     */
    private String category;

    public MovieViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * A null categoryId, which every loader but loadByCategory passes, goes into params unchanged.
     */
    private void loadMovies(String categoryId, Observer<List<Movie>> onLoaded) {
        fetch(api().getVodStreams(params("get_vod_streams", categoryId)), onLoaded);
    }

    /** Newest first, by the panel's added time. */
    private static List<Movie> newestFirst(List<Movie> movies) {
        // Sorting a copy leaves the fetched list in its own order.
        List<Movie> sorted = new ArrayList<>(movies);
        // Descending by added time, e.g. added 100, 300, 200 sorts to 300, 200, 100; getAdded
        // parses the text, so a value that is not a number throws NumberFormatException here.
        Collections.sort(sorted, (a, b) -> Long.compare(b.getAdded(), a.getAdded()));
        return sorted;
    }

    /** The featured movie is the newest one. */
    public void loadFeaturedMovie() {
        loadMovies(null, movies -> {
            // An empty answer leaves the previous featured movie in place.
            if (!movies.isEmpty()) {
                featuredMovie.setValue(newestFirst(movies).get(0));
            }
        });
    }

    public LiveData<Movie> getFeaturedMovie() {
        return featuredMovie;
    }

    public void loadLatestMovies() {
        loadMovies(null, movies -> {
            List<Movie> sorted = newestFirst(movies);
            // Keeps at most ten: 25 movies give the first 10 and 4 give all 4; the published list
            // is a subList view of the sorted copy.
            latestMovies.setValue(sorted.subList(0, Math.min(LATEST_COUNT, sorted.size())));
        });
    }

    public LiveData<List<Movie>> getLatestMovies() {
        return latestMovies;
    }

    /** Movies whose name contains the query, ignoring case. */
    public void searchMovies(String query) {
        // Searching fetches the whole list and filters it here with the base class's matches.
        loadMovies(null, movies -> {
            List<Movie> found = new ArrayList<>();
            for (Movie movie : movies) {
                if (matches(movie.getName(), query)) {
                    found.add(movie);
                }
            }
            // An answer with no match publishes an empty list, not null.
            searchResults.setValue(found);
        });
    }

    public LiveData<List<Movie>> getSearchResults() {
        return searchResults;
    }

    public void loadAll() {
        loadMovies(null, allMovies::setValue);
    }

    public LiveData<List<Movie>> getAllMovies() {
        return allMovies;
    }

    /** The movies of one category; an answer for a category asked for earlier is dropped. */
    public void loadByCategory(String categoryId) {
        // Set before the request so the callback below can compare against it.
        category = categoryId;
        loadMovies(categoryId, movies -> {
            // E.g. asking for 5 and then 7 sets category to 7, so if 5's answer comes back later
            // it is dropped; categoryId must not be null, as equals is called on it.
            if (categoryId.equals(category)) {
                categoryMovies.setValue(movies);
            }
        });
    }

    public LiveData<List<Movie>> getCategoryMovies() {
        return categoryMovies;
    }
}
