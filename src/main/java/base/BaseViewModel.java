package base;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.Observer;

import api.ApiService;

import com.melmeren.hometv.database.AppDatabase;
import com.melmeren.hometv.database.ChannelStateDao;
import com.melmeren.hometv.remote.RetroConfection;
import com.varlite.hometv.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import model.CategoryItem;
import model.ChannelState;

import obfuse3.obfuse.StringPool;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.util.ApiUrls;

/**
 * Base of the view models that read the panel. Answers arrive on the main looper; a failed call
 * leaves the published data as it was.
 */
public abstract class BaseViewModel extends AndroidViewModel {

    public BaseViewModel(@NonNull Application application) {
        super(application);
    }

    /** The panel service, built on the current server setting. */
    protected ApiService api() {
        // A new ApiService is created on each call, from whatever client RetroConfection returns
        // at that moment.
        return RetroConfection.getClient().create(ApiService.class);
    }

    /** Params of one panel action, limited to one category when categoryId is not null. */
    protected static Map<String, String> params(String action, String categoryId) {
        Map<String, String> params = ApiUrls.actionParams(action);
        // Null means no filter; the key is left out rather than sent empty.
        if (categoryId != null) {
            params.put("category_id", categoryId);
        }
        return params;
    }

    /** Runs the call and hands a non-null body to onLoaded. */
    protected static <T> void fetch(Call<T> call, final Observer<T> onLoaded) {
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                // Retrofit gives a null body for error statuses, so those are dropped just like
                // network failures.
                if (response.body() != null) {
                    onLoaded.onChanged(response.body());
                }
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
            }
        });
    }

    /** The panel's categories after one "all" entry. */
    protected List<CategoryItem> withAll(List<CategoryItem> categories) {
        List<CategoryItem> list = new ArrayList<>();
        // The "all" entry is always at index 0. The panel's list itself is not changed.
        list.add(new CategoryItem(StringPool.jGI(), getApplication().getString(R.string.all)));
        list.addAll(categories);
        return list;
    }

    protected ChannelStateDao stateDao() {
        return AppDatabase.getInstance(getApplication()).channelStateDao();
    }

    /** Stored states of one type (1 channel, 2 category, 3 movie, 4 series), by id. */
    protected Map<String, ChannelState> states(int type) {
        Map<String, ChannelState> states = new HashMap<>();
        for (ChannelState state : stateDao().getByType(type)) {
            // A later state with the same id replaces an earlier one.
            states.put(state.getId(), state);
        }
        return states;
    }

    /** True when name contains query, ignoring case. */
    protected static boolean matches(String name, String query) {
        // Lowercasing uses the default locale.
        return name.toLowerCase().contains(query.toLowerCase());
    }
}
