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

    @SerializedName("category_id")
    private String categoryId;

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

    public String getCategoryId() {
        return categoryId;
    }

    /**
     * The last change of the series, in epoch seconds; 0 when the panel gives none or not a number.
     */
    public long getLastModified() {
        try {
            return Long.parseLong(lastModified);
        } catch (NumberFormatException e) {
            return 0L;
        }
    }
}
