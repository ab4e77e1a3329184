/*
 * Gson model of one movie's detail answer: the top level holds two nested objects, info with the
 * descriptive texts and movie_data with what playback needs. Gson fills the private fields by
 * reflection through the SerializedName keys. There are no setters, so callers can only read, and
 * a key absent from the answer leaves its field null.
 */
package dto;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of the panel's get_vod_info: the movie's details and its stream data.
 */
public class MovieInfoResponse {

    /**
     * Null when the answer has no info object; getInfo then returns null.
     */
    @SerializedName("info")
    private Info info;

    @SerializedName("movie_data")
    private MovieData movieData;

    public Info getInfo() {
        return info;
    }

    public MovieData getMovieData() {
        return movieData;
    }

    /**
     * Descriptive fields of the movie.
     */
    public static class Info {

        /**
         * Every detail is stored as a string as received, with no parsing in this class.
         */
        @SerializedName("movie_image")
        private String movieImage;

        @SerializedName("backdrop_path")
        private String backdropPath;

        @SerializedName("age")
        private String age;

        @SerializedName("cast")
        private String cast;

        @SerializedName("director")
        private String director;

        @SerializedName("genre")
        private String genre;

        @SerializedName("plot")
        private String plot;

        /**
         * The JSON key is all lower case while the field is camel case; the annotation bridges the
         * two.
         */
        @SerializedName("releasedate")
        private String releaseDate;

        @SerializedName("rating")
        private String rating;

        public String getMovieImage() {
            return movieImage;
        }

        public String getBackdropPath() {
            return backdropPath;
        }

        public String getAge() {
            return age;
        }

        public String getCast() {
            return cast;
        }

        public String getDirector() {
            return director;
        }

        public String getGenre() {
            return genre;
        }

        public String getPlot() {
            return plot;
        }

        public String getReleaseDate() {
            return releaseDate;
        }

        public String getRating() {
            return rating;
        }
    }

    /**
     * Stream fields of the movie.
     */
    public static class MovieData {

        /**
         * Also a string here, while the list models hold the stream id as an Integer.
         */
        @SerializedName("stream_id")
        private String streamId;

        @SerializedName("name")
        private String name;

        @SerializedName("container_extension")
        private String containerExtension;

        /**
         * The JSON key direct_source is read into a field named streamUrl.
         */
        @SerializedName("direct_source")
        private String streamUrl;

        public String getStreamId() {
            return streamId;
        }

        public String getName() {
            return name;
        }

        public String getContainerExtension() {
            return containerExtension;
        }

        /**
         * The panel's direct source; "" when it gives none, so the URL is built from the stream id.
         */
        public String getStreamUrl() {
            return streamUrl;
        }
    }
}
