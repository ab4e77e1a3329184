package tvseries;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import base.BaseViewModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import model.Series;

/**
 * Series of the panel: the whole list (after a search or a filter is reset), one category, a name
 * search, and the newest ones for the home screen.
 */
public class SeriesViewModel extends BaseViewModel {

    /**
     * The home row shows at most this many series.
     */
    private static final int LATEST_COUNT = 10;

    private final MutableLiveData<List<Series>> latestSeries = new MutableLiveData<>();
    private final MutableLiveData<List<Series>> searchResults = new MutableLiveData<>();
    private final MutableLiveData<List<Series>> allSeries = new MutableLiveData<>();
    private final MutableLiveData<List<Series>> unfilteredSeries = new MutableLiveData<>();
    private final MutableLiveData<List<Series>> filteredSeries = new MutableLiveData<>();
    private String filterCategory;

    public SeriesViewModel(@NonNull Application application) {
        super(application);
    }

    private void loadSeries(String categoryId, Observer<List<Series>> onLoaded) {
        fetch(api().getSeries(params("get_series", categoryId)), onLoaded);
    }

    /** Newest first, by the panel's last_modified time. */
    public void loadLatestSeries() {
        loadSeries(null, series -> {
            // Sorted on a copy so the loaded list keeps its own order.
            List<Series> sorted = new ArrayList<>(series);
            // b before a sorts descending, so the largest last_modified comes first.
            Collections.sort(sorted, (a, b) -> Long.compare(b.getLastModified(), a.getLastModified()));
            // Fewer than ten series gives them all; none gives an empty list.
            latestSeries.setValue(sorted.subList(0, Math.min(LATEST_COUNT, sorted.size())));
        });
    }

    public LiveData<List<Series>> getLatestSeries() {
        return latestSeries;
    }

    /** Series whose name contains the query, ignoring case. */
    public void search(String query) {
        loadSeries(null, series -> {
            List<Series> found = new ArrayList<>();
            for (Series item : series) {
                if (matches(item.getTitle(), query)) {
                    found.add(item);
                }
            }
            searchResults.setValue(found);
        });
    }

    public LiveData<List<Series>> getSearchResults() {
        return searchResults;
    }

    public void resetSearch() {
        loadSeries(null, allSeries::setValue);
    }

    public LiveData<List<Series>> getAllSeries() {
        return allSeries;
    }

    public void resetFilter() {
        loadSeries(null, unfilteredSeries::setValue);
    }

    public LiveData<List<Series>> getUnfilteredSeries() {
        return unfilteredSeries;
    }

    /** The series of one category; an answer for a category asked for earlier is dropped. */
    public void applyFilter(String categoryId) {
        // Set before the request, so the newest call wins whichever answer arrives last.
        filterCategory = categoryId;
        loadSeries(categoryId, series -> {
            // categoryId must not be null, since equals is called on it. An answer for an older
            // category no longer matches and is ignored.
            if (categoryId.equals(filterCategory)) {
                filteredSeries.setValue(series);
            }
        });
    }

    public LiveData<List<Series>> getFilteredSeries() {
        return filteredSeries;
    }
}
