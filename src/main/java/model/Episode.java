package model;

/**
 * One episode of a season. The stream id is the path part of the play URL
 * ("id.container_extension").
 */
public class Episode {

    /**
     * All fields stay null until their setters run; nothing here checks them.
     */
    private String episodeNumber;
    private String title;
    private String streamId;

    public String getEpisodeNumber() {
        return episodeNumber;
    }

    public void setEpisodeNumber(String episodeNumber) {
        this.episodeNumber = episodeNumber;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getStreamId() {
        return streamId;
    }

    public void setStreamId(String streamId) {
        this.streamId = streamId;
    }
}
