/*
 * Holds the options DownloadController reads once, when it builds a downloader: the token, the
 * starting offset, the quality and whether to resume.
 */
package vod.download;

public class DownloadConfig {
    private String token;
    private long offset;
    /**
     * A negative value leaves the downloader's own quality in place.
     */
    private int quality;
    private boolean resume;

    public String getToken() {
        return token;
    }

    public long getOffset() {
        return offset;
    }

    public int getQuality() {
        return quality;
    }

    public boolean isResume() {
        return resume;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setOffset(long offset) {
        this.offset = offset;
    }

    public void setResume(boolean resume) {
        this.resume = resume;
    }

    public void setQuality(int quality) {
        this.quality = quality;
    }
}
