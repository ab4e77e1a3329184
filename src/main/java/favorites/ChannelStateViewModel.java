package favorites;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.melmeren.hometv.database.AppDatabase;
import com.melmeren.hometv.database.ChannelStateDao;

import java.util.List;

import model.ChannelState;

/**
 * Stored favourites and locks (ChannelState rows: type 1 channel, 2 category, 3 movie, 4 series).
 */
public class ChannelStateViewModel extends AndroidViewModel {

    private final ChannelStateDao dao;

    public ChannelStateViewModel(@NonNull Application application) {
        super(application);
        // Every DAO call runs on the caller's thread; the database allows the main thread.
        dao = AppDatabase.getInstance(application).channelStateDao();
    }

    /** Saves one state, replacing the stored one of the same id and type. */
    public void saveState(ChannelState state) {
        dao.insert(state);
    }

    /**
     * Each row of the list replaces any stored row with its (id, type).
     */
    public void saveStates(List<ChannelState> states) {
        dao.insertAll(states);
    }

    /** The number of favourite rows for (id, type); 0 = not a favourite. */
    public int findState(String id, int type) {
        // (id, type) is the primary key, so the count is only ever 0 or 1.
        return dao.countFavorite(id, type);
    }
}
