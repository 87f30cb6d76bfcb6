package vod.download;

import sdk.error.CodedException;

/**
 * 视频下载进度监听器
 */
public interface DownloadListener {

    /**
     * DownloadController leaves onStart empty. Its onError handler stores errStep as the task
     * status.
     */
    void onStart(String format);

    /**
     * 进度改变
     *
     * @param position 已下载大小
     * @param total    视频大小
     */
    void onProgress(long position, long total, String format);

    /**
     * 下载状态改变
     *
     * @param status 当前状态
     */
    void onStatusChanged(String format, int status);

    /**
     * 视频下载完毕
     *
     * @param format 下载文件的格式
     */
    void onFinish(String format);

    /**
     * 视频下载出现错误时会调用此方法 <br>
     * e 中会携带错误的具体信息
     */
    void onError(CodedException e, int errStep);
}
