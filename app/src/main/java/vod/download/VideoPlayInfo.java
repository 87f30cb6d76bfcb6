/*
 * Result of one play-info request for a single video, built by PlayInfoFetcher: the id is always
 * set, and the other fields are filled as the reply is parsed.
 */
package vod.download;

import java.util.ArrayList;

/**
 * 视频播放信息类 <br />
 * 请求一次视频的播放信息可以获取到相应视频的码率播放地址
 */
public class VideoPlayInfo {
    private String videoId;
    /**
     * Check this first: a failed request may leave the other fields unset or only partly filled.
     */
    private boolean success;
    /**
     * Set before the qualities list, so it can hold a value even on a failed result.
     */
    private int defaultQuality;
    private String statusInfo;
    private String title;
    /**
     * Set only once the whole qualities array has been parsed, so it is null otherwise.
     */
    private ArrayList<VideoQuality> qualities;

    /**
     * 获取默认播放的码率
     *
     * @return 默认播放的码率
     */
    public int getDefaultQuality() {
        return defaultQuality;
    }

    public ArrayList<VideoQuality> getQualities() {
        return qualities;
    }

    /**
     * 用于返回关于视频状态的信息
     *
     * @return 返回视频的状态信息
     */
    public String getStatusInfo() {
        return statusInfo;
    }

    public String getTitle() {
        return title;
    }

    /**
     * 获取请求的视频id信息
     *
     * @return 视频id
     */
    public String getVideoId() {
        return videoId;
    }

    /**
     * 判断视频请求是否成功
     *
     * @return 如果视频请求成功返回true
     */
    public boolean isSuccess() {
        return success;
    }

    public void setDefaultQuality(int defaultQuality) {
        this.defaultQuality = defaultQuality;
    }

    public void setQualities(ArrayList<VideoQuality> qualities) {
        this.qualities = qualities;
    }

    public void setStatusInfo(String statusInfo) {
        this.statusInfo = statusInfo;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

}
