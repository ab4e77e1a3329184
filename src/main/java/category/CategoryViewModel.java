package category;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import base.BaseViewModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import model.CategoryItem;
import model.ChannelState;

/**
 * Live categories: "all" first, then the panel's, each with its stored lock and order
 * (ChannelState type 2), sorted by that order.
 */
public class CategoryViewModel extends BaseViewModel {

    private static final int TYPE_CATEGORY = 2;

    private final MutableLiveData<List<CategoryItem>> categories = new MutableLiveData<>();

    public CategoryViewModel(@NonNull Application application) {
        super(application);
    }

    public void loadCategories() {
        fetch(api().getLiveCategories(params("get_live_categories", null)), items -> {
            List<CategoryItem> list = withAll(items);
            Map<String, ChannelState> states = states(TYPE_CATEGORY);
            // A category with no stored state takes its index as its order, so the panel's order
            // is kept and "all" gets 0. Stored and default orders can tie; the stable sort then
            // keeps list position.
            for (int i = 0; i < list.size(); i++) {
                CategoryItem category = list.get(i);
                ChannelState state = states.get(category.getId());
                category.setOrder(state != null ? state.getOrder() : i);
                category.setLocked(state != null && state.isLocked());
            }
            publish(list);
        });
    }

    public LiveData<List<CategoryItem>> getCategories() {
        return categories;
    }

    /** Stores the category's lock and order and publishes the list again. */
    public void updateCategory(CategoryItem category) {
        // Saved before publishing. publish re-sorts the current list, so a changed lock or order
        // shows at once.
        stateDao().insert(state(category));
        publish(categories.getValue());
    }

    /** Stores the lock and order of every category and publishes them in that order. */
    public void updateCategories(List<CategoryItem> list) {
        List<ChannelState> states = new ArrayList<>();
        for (CategoryItem category : list) {
            states.add(state(category));
        }
        stateDao().insertAll(states);
        publish(list);
    }

    private static ChannelState state(CategoryItem category) {
        // The favourite flag is always stored as true here. loadCategories reads back only order
        // and lock.
        return new ChannelState(category.getId(), category.getOrder(), true, category.isLocked(), TYPE_CATEGORY);
    }

    /** Publishes a copy sorted by order (stable, so equal orders keep their places). */
    private void publish(List<CategoryItem> list) {
        // A copy, so the caller's list is not reordered.
        List<CategoryItem> sorted = new ArrayList<>(list);
        Collections.sort(sorted, (a, b) -> Integer.compare(a.getOrder(), b.getOrder()));
        categories.setValue(sorted);
    }
}
