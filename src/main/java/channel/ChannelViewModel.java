package channel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import base.BaseViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import model.ChannelItem;
import model.ChannelState;

/**
 * Live channels of the panel, with the stored favourite, lock and order of each (ChannelState type 1):
 * all of them, one category, a name search, and the ones with an archive (on demand).
 */
public class ChannelViewModel extends BaseViewModel {

    private static final int TYPE_CHANNEL = 1;

    private final MutableLiveData<List<ChannelItem>> allChannels = new MutableLiveData<>();
    private final MutableLiveData<List<ChannelItem>> channels = new MutableLiveData<>();
    /**
     * Set before the request, so an earlier, slower answer can be recognised and dropped.
     */
    private String selectedCategory;
    private final MutableLiveData<List<ChannelItem>> searchResults = new MutableLiveData<>();
    private final MutableLiveData<List<ChannelItem>> onDemandItems = new MutableLiveData<>();

    public ChannelViewModel(@NonNull Application application) {
        super(application);
    }

    /** Loads the channels (of one category when categoryId is not null) with their states. */
    private void loadChannels(String categoryId, Observer<List<ChannelItem>> onLoaded) {
        fetch(api().getLiveStreams(params("get_live_streams", categoryId)), items -> {
            Map<String, ChannelState> states = states(TYPE_CHANNEL);
            for (ChannelItem item : items) {
                // States are keyed by the stream id as text, the same form updateChannel writes.
                ChannelState state = states.get(String.valueOf(item.getStreamId()));
                // Without a stored state, the item keeps the panel's favourite, lock and order.
                if (state != null) {
                    item.setFavorite(state.isFavorite());
                    item.setLocked(state.isLocked());
                    item.setOrder(state.getOrder());
                }
            }
            onLoaded.onChanged(items);
        });
    }

    public void loadAllChannels() {
        // Every call fetches the full list again; nothing is cached.
        loadChannels(null, allChannels::setValue);
    }

    public LiveData<List<ChannelItem>> getAllChannels() {
        return allChannels;
    }

    /** The channels of one category; an answer for a category asked for earlier is dropped. */
    public void selectCategory(String categoryId) {
        selectedCategory = categoryId;
        loadChannels(categoryId, items -> {
            // A later selectCategory has changed selectedCategory, so this answer is stale.
            // Selecting the same category twice publishes both answers.
            if (categoryId.equals(selectedCategory)) {
                channels.setValue(items);
            }
        });
    }

    public LiveData<List<ChannelItem>> getChannels() {
        return channels;
    }

    /** Channels whose name contains the query, ignoring case. */
    public void setSearchQuery(String query) {
        // Search fetches every channel and filters on the device. Each query is a new request, and
        // answers are published in the order they arrive.
        loadChannels(null, items -> {
            List<ChannelItem> found = new ArrayList<>();
            for (ChannelItem item : items) {
                if (matches(item.getName(), query)) {
                    found.add(item);
                }
            }
            searchResults.setValue(found);
        });
    }

    public LiveData<List<ChannelItem>> getSearchResults() {
        return searchResults;
    }

    /** On demand = the channels the panel keeps an archive of (tv_archive 1). */
    public void loadOnDemand() {
        loadChannels(null, items -> {
            List<ChannelItem> archived = new ArrayList<>();
            for (ChannelItem item : items) {
                // Any other tv_archive value, including 0, leaves the channel out.
                if (item.getTvArchive() == 1) {
                    archived.add(item);
                }
            }
            onDemandItems.setValue(archived);
        });
    }

    public LiveData<List<ChannelItem>> getOnDemandItems() {
        return onDemandItems;
    }

    /** Stores the channel's favourite, lock and order. */
    public void updateChannel(ChannelItem channel) {
        // Only the state is stored. No LiveData is published again, so the caller refreshes its
        // own views.
        stateDao().insert(new ChannelState(String.valueOf(channel.getStreamId()), channel.getOrder(),
                channel.isFavorite(), channel.isLocked(), TYPE_CHANNEL));
    }
}
