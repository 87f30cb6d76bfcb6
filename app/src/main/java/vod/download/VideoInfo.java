/*
 * Plain holder for a video's id, title, cover URL, duration, position, quality and status, filled
 * either through the full constructor or field by field with the setters.
 */
package vod.download;

public class VideoInfo {
    private String videoId;
    private String title;
    private String coverUrl;
    private int duration;
    private int position;
    /**
     * Quality is kept as text here, unlike the integer quality codes in VideoQuality and
     * DownloadConfig.
     */
    private String quality;
    private int status;

    public int getPosition() {
        return position;
    }

    public int getDuration() {
        return duration;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public int getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public String getQuality() {
        return quality;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    /**
     * Leaves the strings null and the numbers 0 until the setters fill them.
     */
    public VideoInfo() {
    }

    /**
     * Takes all seven fields in the order id, title, cover URL, duration, position, quality,
     * status, and stores them as given.
     */
    public VideoInfo(String videoId, String title, String coverUrl, int duration, int position, String quality, int status) {
        this.videoId = videoId;
        this.title = title;
        this.coverUrl = coverUrl;
        this.duration = duration;
        this.position = position;
        this.quality = quality;
        this.status = status;
    }
}
