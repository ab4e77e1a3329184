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

    @SerializedName("added")
    private String added;

    public Integer getStreamId() {
        return streamId;
    }

    public String getName() {
        return name;
    }

    public String getPosterUrl() {
        return posterUrl;
    }

    /**
     * The time the movie was added, in epoch seconds.
     */
    public long getAdded() {
        // added must be a decimal integer. Null or other text makes parseLong throw
        // NumberFormatException, also inside a sort that compares by it.
        return Long.parseLong(added);
    }
}
