package model;

import com.google.gson.annotations.SerializedName;

/**
 * A live channel of the panel (action get_live_streams). Favourite, lock and order are the app's
 * own state, merged from the stored ChannelState rows; Gson leaves them out.
 */
public class ChannelItem {

    @SerializedName("name")
    private String name;

    /**
     * Integer, so a missing stream_id stays null; unboxing it to int would throw
     * NullPointerException.
     */
    @SerializedName("stream_id")
    private Integer streamId;

    @SerializedName("stream_icon")
    private String logoUrl;

    @SerializedName("category_id")
    private String categoryId;

    /** 1 when the panel keeps a catch-up archive of the channel. */
    @SerializedName("tv_archive")
    private int tvArchive;

    /**
     * After parsing: not favourite, not locked, order 0. A missing tv_archive also gives 0.
     */
    private transient boolean favorite;
    private transient boolean locked;
    private transient int order;

    public String getName() {
        return name;
    }

    public Integer getStreamId() {
        return streamId;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public int getTvArchive() {
        return tvArchive;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }
}
