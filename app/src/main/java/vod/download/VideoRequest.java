/*
 * Names one video for PlayInfoFetcher: requests with a null or empty id are skipped, and the view
 * code is sent as the vc parameter.
 */
package vod.download;

public class VideoRequest {
    private String videoId;
    private String viewCode;

    public String getViewCode() {
        return viewCode;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setViewCode(String viewCode) {
        this.viewCode = viewCode;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public VideoRequest(String videoId, String viewCode) {
        this.videoId = videoId;
        this.viewCode = viewCode;
    }
}
