package model;

import com.google.gson.annotations.SerializedName;

/**
 * A movie of the panel's VOD list (action get_vod_streams).
 */
public class Movie {

    @SerializedName("stream_id")
    private Integer streamId;

    @SerializedName("name")
    private String name;

    @SerializedName("stream_icon")
    private String posterUrl;

    @SerializedName("category_id")
    private String categoryId;

    @SerializedName("container_extension")
    private String containerExtension;

    @SerializedName("added")
    private String added;

    @SerializedName("rating")
    private String rating;

    public Integer getStreamId() {
        return streamId;
    }

    public String getName() {
        return name;
    }

    public String getPosterUrl() {
        return posterUrl;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getContainerExtension() {
        return containerExtension;
    }

    public String getRating() {
        return rating;
    }

    /**
     * The time the movie was added, in epoch seconds; 0 when the panel gives none or not a number.
     */
    public long getAdded() {
        try {
            return Long.parseLong(added);
        } catch (NumberFormatException e) {
            return 0L;
        }
    }
}
