package model;

import com.google.gson.annotations.SerializedName;

/**
 * A series of the panel's series list (action get_series).
 */
public class Series {

    @SerializedName("series_id")
    private Integer seriesId;

    @SerializedName("name")
    private String title;

    @SerializedName("cover")
    private String cover;

    @SerializedName("last_modified")
    private String lastModified;

    public Integer getSeriesId() {
        return seriesId;
    }

    public String getTitle() {
        return title;
    }

    public String getCover() {
        return cover;
    }

    /**
     * The last change of the series, in epoch seconds.
     */
    public long getLastModified() {
        // Same rule as Movie.getAdded: lastModified must be a decimal integer, else
        // NumberFormatException.
        return Long.parseLong(lastModified);
    }
}
