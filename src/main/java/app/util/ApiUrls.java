package app.util;

import java.util.LinkedHashMap;
import java.util.Map;

import obfuse3.obfuse.StringPool;

/**
 * Queries and URLs of the panel, built from the server setting and the stored credentials.
 */
public class ApiUrls {

    /**
     * Credentials are read from preferences on every call, so a changed login applies to the next
     * query. An unset value gives "".
     */
    private static String username() {
        return AppPrefs.getString(StringPool.lFNT());
    }

    private static String password() {
        return AppPrefs.getString(StringPool.QftkFQ());
    }

    /**
     * Query of player_api.php for one action: username, password and action.
     */
    public static Map<String, String> actionParams(String action) {
        // LinkedHashMap keeps insertion order, so the query lists username, password and action
        // first, then the extra arguments.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("username", username());
        params.put("password", password());
        params.put("action", action);
        return params;
    }

    public static Map<String, String> vodInfoParams(String id) {
        Map<String, String> params = actionParams("get_vod_info");
        params.put("vod_id", id);
        return params;
    }

    public static Map<String, String> shortEpgParams(String streamId) {
        Map<String, String> params = actionParams("get_short_epg");
        params.put("stream_id", streamId);
        return params;
    }

    /**
     * Play URL: server + type + "/" + user + "/" + pass + "/" + path (type e.g. "movie",
     * path e.g. "12.mp4").
     */
    public static String streamUrl(String type, String path) {
        return AppPrefs.getServerUrl() + type + "/" + username() + "/" + password() + "/" + path;
    }

    /**
     * URL of get_series_info for one series (read with Volley).
     */
    public static String seriesInfoUrl(String id) {
        return AppPrefs.getServerUrl() + "player_api.php?username=" + username() + "&password="
                + password() + "&action=get_series_info&series_id=" + id;
    }

    /**
     * Catch-up URL of a stream: duration in minutes, start as "yyyy-MM-dd:HH-mm".
     */
    public static String timeshiftUrl(String streamId, String start, String durationMinutes, String ext) {
        return AppPrefs.getServerUrl() + "timeshift/" + username() + "/" + password() + "/"
                + durationMinutes + "/" + start + "/" + streamId + "." + ext;
    }
}
