/*
 * Holds the series categories of the panel for a screen to observe. fetchCategories asks the panel
 * for them and, when the answer has a body, publishes them behind one "all" entry through the
 * LiveData that getCategories returns.
 */
package account;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import base.BaseViewModel;

import java.util.List;

import model.CategoryItem;

/**
 * Series categories: "all" first, then the panel's.
 */
public class AccountViewModel extends BaseViewModel {

    private final MutableLiveData<List<CategoryItem>> categories = new MutableLiveData<>();

    public AccountViewModel(@NonNull Application application) {
        super(application);
    }

    public void fetchCategories() {
        fetch(api().getSeriesCategories(params("get_series_categories", null)), items -> categories.setValue(withAll(items)));
    }

    public LiveData<List<CategoryItem>> getCategories() {
        return categories;
    }
}
