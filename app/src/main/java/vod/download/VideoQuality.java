/*
 * One quality level of a video, parsed from an entry of the qualities array, together with the
 * copies that can serve it.
 */
package vod.download;

import java.util.ArrayList;

/**
 * 视频播放视频的码率质量信息类
 */
public class VideoQuality {
    /**
     * quality, mediaType and description are read with optInt and optString, so a missing key
     * gives 0 or an empty string.
     */
    private int quality;
    private int mediaType;
    private String description;
    /**
     * Every copy entry, in reply order, including entries with no URL.
     */
    private ArrayList<VideoCopy> copies;

    /**
     * 该视频的码率复本
     *
     * @return 码率复本列表
     */
    public ArrayList<VideoCopy> getCopies() {
        return copies;
    }

    /**
     * 当前视频的码率描述信息
     *
     * @return 码率描述信息
     */
    public String getDescription() {
        return description;
    }

    /**
     * 获取视频的播放码率类型
     *
     * @return 码率类型
     */
    public int getMediaType() {
        return mediaType;
    }

    /**
     * 获取当前视频的清晰度
     */
    public int getQuality() {
        return quality;
    }

    public void setCopies(ArrayList<VideoCopy> copies) {
        this.copies = copies;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public void setQuality(int quality) {
        this.quality = quality;
    }

}
