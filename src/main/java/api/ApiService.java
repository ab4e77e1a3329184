/*
 * Declares the Retrofit calls to the panel. All of them are GET requests to the same
 * player_api.php path, so the query map alone selects what the panel answers. Each method only
 * fixes the type the body is parsed into: one VOD's info, a short EPG, three category lists, and
 * the live, VOD and series lists.
 */
package api;

import java.util.List;
import java.util.Map;

import dto.MovieInfoResponse;
import model.CategoryItem;
import model.ChannelItem;
import model.Movie;
import model.Series;
import response.EpgResponse;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/**
 * The panel's player_api.php. Every call takes the query of one of the ApiUrls params methods
 * (credentials, action and its arguments).
 */
public interface ApiService {

    @GET("player_api.php")
    Call<MovieInfoResponse> getVodInfo(@QueryMap Map<String, String> params);

    @GET("player_api.php")
    Call<EpgResponse> getShortEpg(@QueryMap Map<String, String> params);

    @GET("player_api.php")
    Call<List<CategoryItem>> getLiveCategories(@QueryMap Map<String, String> params);

    @GET("player_api.php")
    Call<List<CategoryItem>> getVodCategories(@QueryMap Map<String, String> params);

    /**
     * The series categories; AccountViewModel reads this list and puts its "all" entry first.
     */
    @GET("player_api.php")
    Call<List<CategoryItem>> getSeriesCategories(@QueryMap Map<String, String> params);

    @GET("player_api.php")
    Call<List<ChannelItem>> getLiveStreams(@QueryMap Map<String, String> params);

    @GET("player_api.php")
    Call<List<Movie>> getVodStreams(@QueryMap Map<String, String> params);

    @GET("player_api.php")
    Call<List<Series>> getSeries(@QueryMap Map<String, String> params);
}
