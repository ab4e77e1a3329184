package response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Answer of the panel's get_short_epg: the next programmes of one stream.
 */
public class EpgResponse {

    @SerializedName("epg_listings")
    private List<Listing> epgListings;

    /**
     * Null when the answer has no epg_listings key, since Gson leaves absent fields unset.
     */
    public List<Listing> getEpgListings() {
        return epgListings;
    }

    /**
     * One programme. Title and description are Base64; the times are epoch seconds as text.
     */
    public static class Listing {

        @SerializedName("title")
        private String title;

        @SerializedName("description")
        private String description;

        @SerializedName("start_timestamp")
        private String startTimestamp;

        /**
         * The panel's key is stop_timestamp; it is kept here as the end time.
         */
        @SerializedName("stop_timestamp")
        private String endTimestamp;

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public String getStartTimestamp() {
            return startTimestamp;
        }

        public String getEndTimestamp() {
            return endTimestamp;
        }
    }
}
