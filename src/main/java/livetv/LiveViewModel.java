/*
 * Fetches the panel's movie category list through the base class and publishes it as LiveData for
 * the screen to observe, with the all entry put in front by withAll.
 */
package livetv;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import base.BaseViewModel;

import java.util.List;

import model.CategoryItem;

/**
 * Movie categories: "all" first, then the panel's.
 */
public class LiveViewModel extends BaseViewModel {

    private final MutableLiveData<List<CategoryItem>> categories = new MutableLiveData<>();

    public LiveViewModel(@NonNull Application application) {
        super(application);
    }

    public void loadCategories() {
        // The second argument is null, as in MovieViewModel's whole-list loads; each answer
        // replaces the published list.
        fetch(api().getVodCategories(params("get_vod_categories", null)), items -> categories.setValue(withAll(items)));
    }

    public LiveData<List<CategoryItem>> getCategories() {
        return categories;
    }
}
