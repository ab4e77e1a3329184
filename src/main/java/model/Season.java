package model;

import java.util.List;

/**
 * One season of a series, built from the keys of the "episodes" object of get_series_info.
 */
public class Season {

    private String seasonNumber;
    private String title;
    /**
     * Null until setEpisodes runs. The list is kept as given, not copied.
     */
    private List<Episode> episodes;

    public String getSeasonNumber() {
        return seasonNumber;
    }

    public void setSeasonNumber(String seasonNumber) {
        this.seasonNumber = seasonNumber;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<Episode> getEpisodes() {
        return episodes;
    }

    public void setEpisodes(List<Episode> episodes) {
        this.episodes = episodes;
    }
}
