/*
 * One copy of a video at a quality level: a play URL and a priority, both read from the reply.
 */
package vod.download;

/**
 * 视频对应码率质量的复本信息类
 */
public class VideoCopy {
    private String url;
    /**
     * 0 when the reply gives no priority.
     */
    private int priority;

    /**
     * 获取视频播放的优先级
     *
     * @return 优先级
     */
    public int getPriority() {
        return priority;
    }

    /**
     * 获取播放地址
     *
     * @return 播放地址
     */
    public String getUrl() {
        return url;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
