package model;

import androidx.annotation.NonNull;
import androidx.room.Entity;

/**
 * Stored state of one item: order, favourite and lock. Type 1 is a channel, 2 a category,
 * 3 a movie and 4 a series; the same id may exist once per type.
 */
@Entity(tableName = "channel_state", primaryKeys = {"id", "type"})
public class ChannelState {

    // id and type form the primary key. @NonNull makes the id column NOT NULL.
    @NonNull
    private String id;
    private int order;
    private boolean favorite;
    private boolean locked;
    private int type;

    // Room builds rows through this constructor, so its parameter names must stay equal to the
    // field names.
    public ChannelState(@NonNull String id, int order, boolean favorite, boolean locked, int type) {
        this.id = id;
        this.order = order;
        this.favorite = favorite;
        this.locked = locked;
        this.type = type;
    }

    @NonNull
    public String getId() {
        return id;
    }

    public int getOrder() {
        return order;
    }

    public boolean isFavorite() {
        return favorite;
    }

    // The only setter: change the favourite, then save the row again to replace the stored one.
    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public boolean isLocked() {
        return locked;
    }

    public int getType() {
        return type;
    }
}
